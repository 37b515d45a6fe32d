/*
 * Inflates R.layout.activity_edit_profile and holds its views as typed fields for
 * EditProfileActivity. inflate builds the tree and passes it to bind; bind looks up each view by ID
 * and throws a NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;

/**
 * Every public view field is final and non-null, because instances exist only after bind has found
 * every required view.
 */
public final class ActivityEditProfileBinding {
  @NonNull
  public final CardView cvChangeLanguage;

  @NonNull
  public final CardView cvChangePassword;

  @NonNull
  public final CardView cvLogout;

  @NonNull
  public final CardView cvViewMore;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final LinearLayout llMoreOptions;

  /**
   * The view given to bind, cast to LinearLayout there, so a layout with any other root type fails
   * with ClassCastException rather than the missing-ID error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCategoryLabel;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvChangeCategory;

  @NonNull
  public final TextView tvChangeImage;

  @NonNull
  public final TextView tvDesignationLabel;

  /**
   * Private, so bind is the only way in and no field can start out null.
   */
  private ActivityEditProfileBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvChangeLanguage, @NonNull CardView cvChangePassword,
      @NonNull CardView cvLogout, @NonNull CardView cvViewMore, @NonNull EditText etPhone,
      @NonNull LinearLayout llMoreOptions, @NonNull TextView tvCategoryLabel,
      @NonNull TextView tvCategoryName, @NonNull TextView tvChangeCategory,
      @NonNull TextView tvChangeImage, @NonNull TextView tvDesignationLabel) {
    this.rootView = rootView;
    this.cvChangeLanguage = cvChangeLanguage;
    this.cvChangePassword = cvChangePassword;
    this.cvLogout = cvLogout;
    this.cvViewMore = cvViewMore;
    this.etPhone = etPhone;
    this.llMoreOptions = llMoreOptions;
    this.tvCategoryLabel = tvCategoryLabel;
    this.tvCategoryName = tvCategoryName;
    this.tvChangeCategory = tvChangeCategory;
    this.tvChangeImage = tvChangeImage;
    this.tvDesignationLabel = tvDesignationLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree comes back detached; the caller must still add getRoot to a parent or pass it to
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding at once means a layout without one of the IDs below fails during inflation, not
    // later in the screen.
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Lookups go in this fixed order, which decides the ID named when several are missing:
      // without both cvLogout and tvChangeImage, the message names cvLogout.
      id = R.id.cvChangeLanguage;
      // findViewById searches the root and its descendants; if a view with this ID has another
      // type, the cast throws ClassCastException before the null check.
      CardView cvChangeLanguage = (CardView) rootView.findViewById(id);
      if (cvChangeLanguage == null) {
        break missingId;
      }

      id = R.id.cvChangePassword;
      CardView cvChangePassword = (CardView) rootView.findViewById(id);
      if (cvChangePassword == null) {
        break missingId;
      }

      id = R.id.cvLogout;
      CardView cvLogout = (CardView) rootView.findViewById(id);
      if (cvLogout == null) {
        break missingId;
      }

      id = R.id.cvViewMore;
      CardView cvViewMore = (CardView) rootView.findViewById(id);
      if (cvViewMore == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = (EditText) rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.llMoreOptions;
      LinearLayout llMoreOptions = (LinearLayout) rootView.findViewById(id);
      if (llMoreOptions == null) {
        break missingId;
      }

      id = R.id.tvCategoryLabel;
      TextView tvCategoryLabel = (TextView) rootView.findViewById(id);
      if (tvCategoryLabel == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = (TextView) rootView.findViewById(id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tvChangeCategory;
      TextView tvChangeCategory = (TextView) rootView.findViewById(id);
      if (tvChangeCategory == null) {
        break missingId;
      }

      id = R.id.tvChangeImage;
      TextView tvChangeImage = (TextView) rootView.findViewById(id);
      if (tvChangeImage == null) {
        break missingId;
      }

      id = R.id.tvDesignationLabel;
      TextView tvDesignationLabel = (TextView) rootView.findViewById(id);
      if (tvDesignationLabel == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new ActivityEditProfileBinding((LinearLayout) rootView, cvChangeLanguage,
          cvChangePassword, cvLogout, cvViewMore, etPhone, llMoreOptions, tvCategoryLabel,
          tvCategoryName, tvChangeCategory, tvChangeImage, tvDesignationLabel);
    }
    // getResourceName gives the full "package:id/name" form, e.g. ending in "id/cvLogout", so the
    // message points at the exact entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it passes straight out of both inflate methods to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

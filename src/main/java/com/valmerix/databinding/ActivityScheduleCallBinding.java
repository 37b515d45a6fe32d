/*
 * Inflates R.layout.activity_schedule_call and holds its views as typed fields for
 * ScheduleCallBackActivity. inflate builds the tree and passes it to bind; bind looks up each view
 * by ID and throws a NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.util.ProgressWheel;

/**
 * Fourteen child views are resolved. bind checks them in the order the constructor takes them, and
 * one absent view aborts the whole binding.
 */
public final class ActivityScheduleCallBinding {
  @NonNull
  public final TextView btnCallBack;

  @NonNull
  public final ImageView dropDown;

  @NonNull
  public final ImageView ivBackButton;

  /**
   * This ListView and the purposeList RecyclerView are separate required views. Both IDs must be
   * present even if a screen shows only one of them.
   */
  @NonNull
  public final ListView lvPurpose;

  /**
   * ProgressWheel comes from the app's util package. The layout must declare that class or a
   * subclass under this ID, or the cast in bind fails.
   */
  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final RecyclerView purposeList;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlPlaceholder;

  @NonNull
  public final RelativeLayout rlPurpose;

  /**
   * Private and returned by getRoot. It is the same view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvPlaceholder;

  @NonNull
  public final TextView tvPurpose;

  /**
   * Eight parameters are TextView or RelativeLayout. Passing two of the same type in the wrong
   * order at the call in bind would compile but would store each view in the other's field.
   */
  private ActivityScheduleCallBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCallBack,
      @NonNull ImageView dropDown, @NonNull ImageView ivBackButton, @NonNull ListView lvPurpose,
      @NonNull ProgressWheel progressWheel, @NonNull RecyclerView purposeList,
      @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlPlaceholder,
      @NonNull RelativeLayout rlPurpose, @NonNull TextView tvChange, @NonNull TextView tvName,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvPlaceholder,
      @NonNull TextView tvPurpose) {
    this.rootView = rootView;
    this.btnCallBack = btnCallBack;
    this.dropDown = dropDown;
    this.ivBackButton = ivBackButton;
    this.lvPurpose = lvPurpose;
    this.progressWheel = progressWheel;
    this.purposeList = purposeList;
    this.rlContent = rlContent;
    this.rlPlaceholder = rlPlaceholder;
    this.rlPurpose = rlPurpose;
    this.tvChange = tvChange;
    this.tvName = tvName;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPlaceholder = tvPlaceholder;
    this.tvPurpose = tvPurpose;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleCallBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false produce a detached root whose layout_ attributes are not applied
    // until it joins a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_schedule_call, parent, false);
    // The inflater returned the root because attaching was off. Adding it here keeps bind working
    // on the root rather than on the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleCallBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Any break from the checks below skips the return and falls through to the error with id
    // still set.
    missingId: {
      // The id is updated before each lookup so that the error path reports the view that failed.
      id = R.id.btnCallBack;
      TextView btnCallBack = (TextView) rootView.findViewById(id);
      if (btnCallBack == null) {
        break missingId;
      }

      id = R.id.dropDown;
      ImageView dropDown = (ImageView) rootView.findViewById(id);
      if (dropDown == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = (ImageView) rootView.findViewById(id);
      if (ivBackButton == null) {
        break missingId;
      }

      // Like every cast here, this succeeds on null. A view that is present but of the wrong class
      // throws ClassCastException at its cast, not the missing-view exception at the end.
      id = R.id.lvPurpose;
      ListView lvPurpose = (ListView) rootView.findViewById(id);
      if (lvPurpose == null) {
        break missingId;
      }

      // A view under this ID that is not a ProgressWheel fails here with ClassCastException before
      // its null check runs.
      id = R.id.progressWheel;
      ProgressWheel progressWheel = (ProgressWheel) rootView.findViewById(id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.purposeList;
      RecyclerView purposeList = (RecyclerView) rootView.findViewById(id);
      if (purposeList == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RelativeLayout rlContent = (RelativeLayout) rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rlPlaceholder;
      RelativeLayout rlPlaceholder = (RelativeLayout) rootView.findViewById(id);
      if (rlPlaceholder == null) {
        break missingId;
      }

      id = R.id.rlPurpose;
      RelativeLayout rlPurpose = (RelativeLayout) rootView.findViewById(id);
      if (rlPurpose == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = (TextView) rootView.findViewById(id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = (TextView) rootView.findViewById(id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvPlaceholder;
      TextView tvPlaceholder = (TextView) rootView.findViewById(id);
      if (tvPlaceholder == null) {
        break missingId;
      }

      id = R.id.tvPurpose;
      TextView tvPurpose = (TextView) rootView.findViewById(id);
      if (tvPurpose == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups return non-null. The root is then cast to
      // LinearLayout to fill the private rootView field.
      return new ActivityScheduleCallBinding((LinearLayout) rootView, btnCallBack, dropDown,
          ivBackButton, lvPurpose, progressWheel, purposeList, rlContent, rlPlaceholder, rlPurpose,
          tvChange, tvName, tvPhoneNumber, tvPlaceholder, tvPurpose);
    }
    // For example, if tvPhoneNumber is the first absent view, the eleven earlier checks pass, id
    // is R.id.tvPhoneNumber, and the name ends in id/tvPhoneNumber.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries only the first missing ID; later views are not checked once one fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

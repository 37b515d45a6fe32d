/*
 * Holds the views of one purchase entry card: a rounded image, a title, a price and two action
 * labels. The inflate method creates item_view_my_purchases under the given parent and calls bind.
 * bind finds each child in order and builds the holder, or throws NullPointerException naming the
 * first id it could not find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemViewMyPurchasesBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RoundedImageView ivImage;

  /**
   * Alias of the root view, set in bind by a cast rather than by an id lookup, so it is never a
   * separate child.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView tvExtend;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRenewNow;

  @NonNull
  public final TextView tvTitle;

  private ItemViewMyPurchasesBinding(@NonNull CardView rootView,
      @NonNull RoundedImageView ivImage, @NonNull CardView cardView, @NonNull TextView tvExtend,
      @NonNull TextView tvPrice, @NonNull TextView tvRenewNow, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.cardView = cardView;
    this.tvExtend = tvExtend;
    this.tvPrice = tvPrice;
    this.tvRenewNow = tvRenewNow;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMyPurchasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent fails at addView. With false, the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.item_view_my_purchases, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMyPurchasesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivImage;
      // The view under this id must be a RoundedImageView; a view of another type throws
      // ClassCastException at this assignment.
      RoundedImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      CardView cardView = (CardView) rootView;

      id = R.id.tvExtend;
      TextView tvExtend = rootView.findViewById(id);
      if (tvExtend == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvRenewNow;
      TextView tvRenewNow = rootView.findViewById(id);
      if (tvRenewNow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemViewMyPurchasesBinding((CardView) rootView, ivImage, cardView, tvExtend,
          tvPrice, tvRenewNow, tvTitle);
    }
    // Example: with tvRenewNow absent, id is R.id.tvRenewNow here and tvTitle was never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

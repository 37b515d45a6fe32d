/*
 * Holds typed references to the views of one item layout rooted at a LinearLayout: two image
 * views, nested layouts, a card and text views. Instances are built only by bind, which looks up
 * each child by id in a fixed order and throws on the first one absent.
 */
package com.valmerix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valmerix.R;

public final class ImageTextItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llImage;

  @NonNull
  public final CardView mCardView;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView tvText2;

  /**
   * Typed as LinearLayout, so the view carrying R.id.tvText3 must be a LinearLayout or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout tvText3;

  private ImageTextItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivImage, @NonNull LinearLayout linearLayout, @NonNull LinearLayout llImage,
      @NonNull CardView mCardView, @NonNull TextView tvText1, @NonNull TextView tvText2,
      @NonNull LinearLayout tvText3) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.linearLayout = linearLayout;
    this.llImage = llImage;
    this.mCardView = mCardView;
    this.tvText1 = tvText1;
    this.tvText2 = tvText2;
    this.tvText3 = tvText3;
  }

  @NonNull
  public static ImageTextItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before every lookup, so after a break it names the first missing view, and views
    // later in the order are never looked up.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llImage;
      LinearLayout llImage = rootView.findViewById(id);
      if (llImage == null) {
        break missingId;
      }

      id = R.id.mCardView;
      CardView mCardView = rootView.findViewById(id);
      if (mCardView == null) {
        break missingId;
      }

      id = R.id.tvText1;
      TextView tvText1 = rootView.findViewById(id);
      if (tvText1 == null) {
        break missingId;
      }

      id = R.id.tvText2;
      TextView tvText2 = rootView.findViewById(id);
      if (tvText2 == null) {
        break missingId;
      }

      id = R.id.tvText3;
      LinearLayout tvText3 = rootView.findViewById(id);
      if (tvText3 == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed, and the root itself must be a LinearLayout
      // for this cast to pass.
      return new ImageTextItemBinding((LinearLayout) rootView, ivClose, ivImage, linearLayout,
          llImage, mCardView, tvText1, tvText2, tvText3);
    }
    // Converts the id to its resource name for the message, then throws NullPointerException
    // instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

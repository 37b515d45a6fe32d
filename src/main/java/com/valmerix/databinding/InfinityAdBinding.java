/*
 * Inflates R.layout.infinity_ad and holds its views as typed fields for FragmentCoursesBinding,
 * FragmentQuizScoreBinding, FragmentRecommendedBinding, FragmentSavedContentBinding,
 * LearnFragmentBinding, LearnTabBinding, RecommendedTestsBinding. inflate builds the tree and
 * passes it to bind; bind looks up each view by ID and throws a NullPointerException naming the
 * first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;

/**
 * All fields are final and set once by the private constructor, so a binding is a fixed snapshot
 * of the views found when bind ran. Views added to the tree later are not picked up, and views
 * removed later stay referenced here.
 */
public final class InfinityAdBinding {
  @NonNull
  public final TextView adAction;

  @NonNull
  public final ImageView adBackground;

  @NonNull
  public final TextView adButton;

  /**
   * CardView here is the androidx class, so the casts in bind need adCard, cardView, cvAd and
   * cvInfinityAd to be that class or a subclass in the layout; any other card type at those IDs
   * throws ClassCastException.
   */
  @NonNull
  public final CardView adCard;

  @NonNull
  public final LinearLayout adContainer;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final ImageView adLogo;

  @NonNull
  public final TextView adSubtitle;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cvAd;

  @NonNull
  public final CardView cvInfinityAd;

  @NonNull
  public final ImageView iconA;

  @NonNull
  public final ImageView iconB;

  @NonNull
  public final ImageView ivAdBackground;

  @NonNull
  public final ImageView ivAdIcon;

  @NonNull
  public final ImageView ivAdImage;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llAdContent;

  @NonNull
  public final TextView offerTimerText;

  /**
   * Kept private and reached only through getRoot; bind casts the view it is given to
   * LinearLayout, so a tree with another root class fails with ClassCastException at the final
   * step of bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as ImageView despite its prefix; bind casts the view with ID tvAdAction to ImageView, so
   * the layout must keep an ImageView there and callers cannot call TextView methods on it.
   */
  @NonNull
  public final ImageView tvAdAction;

  @NonNull
  public final TextView tvAdButton;

  @NonNull
  public final TextView tvAdCta;

  @NonNull
  public final TextView tvAdDescription;

  @NonNull
  public final TextView tvAdFooter;

  @NonNull
  public final TextView tvAdHeading;

  @NonNull
  public final TextView tvAdSubheading;

  @NonNull
  public final TextView tvAdSubtitle;

  @NonNull
  public final TextView tvAdTag;

  @NonNull
  public final TextView tvAdTitle;

  @NonNull
  public final TextView tvOfferTimer;

  @NonNull
  public final TextView tvAdText;

  private InfinityAdBinding(@NonNull LinearLayout rootView, @NonNull TextView adAction,
      @NonNull ImageView adBackground, @NonNull TextView adButton, @NonNull CardView adCard,
      @NonNull LinearLayout adContainer, @NonNull ImageView adImage, @NonNull ImageView adLogo,
      @NonNull TextView adSubtitle, @NonNull TextView adTitle, @NonNull TextView buttonText,
      @NonNull CardView cardView, @NonNull CardView cvAd, @NonNull CardView cvInfinityAd,
      @NonNull ImageView iconA, @NonNull ImageView iconB, @NonNull ImageView ivAdBackground,
      @NonNull ImageView ivAdIcon, @NonNull ImageView ivAdImage, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout llAdContent, @NonNull TextView offerTimerText,
      @NonNull TextView subtitleText, @NonNull TextView timerText, @NonNull TextView titleText,
      @NonNull ImageView tvAdAction, @NonNull TextView tvAdButton, @NonNull TextView tvAdCta,
      @NonNull TextView tvAdDescription, @NonNull TextView tvAdFooter,
      @NonNull TextView tvAdHeading, @NonNull TextView tvAdSubheading,
      @NonNull TextView tvAdSubtitle, @NonNull TextView tvAdTag, @NonNull TextView tvAdTitle,
      @NonNull TextView tvOfferTimer,
      @NonNull TextView tvAdText) {
    // Stores the references as given; no lookup happens here.
    this.rootView = rootView;
    this.adAction = adAction;
    this.adBackground = adBackground;
    this.adButton = adButton;
    this.adCard = adCard;
    this.adContainer = adContainer;
    this.adImage = adImage;
    this.adLogo = adLogo;
    this.adSubtitle = adSubtitle;
    this.adTitle = adTitle;
    this.buttonText = buttonText;
    this.cardView = cardView;
    this.cvAd = cvAd;
    this.cvInfinityAd = cvInfinityAd;
    this.iconA = iconA;
    this.iconB = iconB;
    this.ivAdBackground = ivAdBackground;
    this.ivAdIcon = ivAdIcon;
    this.ivAdImage = ivAdImage;
    this.linearLayout = linearLayout;
    this.llAdContent = llAdContent;
    this.offerTimerText = offerTimerText;
    this.subtitleText = subtitleText;
    this.timerText = timerText;
    this.titleText = titleText;
    this.tvAdAction = tvAdAction;
    this.tvAdButton = tvAdButton;
    this.tvAdCta = tvAdCta;
    this.tvAdDescription = tvAdDescription;
    this.tvAdFooter = tvAdFooter;
    this.tvAdHeading = tvAdHeading;
    this.tvAdSubheading = tvAdSubheading;
    this.tvAdSubtitle = tvAdSubtitle;
    this.tvAdTag = tvAdTag;
    this.tvAdTitle = tvAdTitle;
    this.tvOfferTimer = tvOfferTimer;
    this.tvAdText = tvAdText;
  }

  /**
   * Returns the same view that was passed to bind, so a caller that adds it to a container or sets
   * it as content shares it with every field above.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent to build LayoutParams for the root, and
   * the root's layout_ attributes from the XML are dropped.
   */
  @NonNull
  public static InfinityAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfinityAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.infinity_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing the tree is already attached to
    // parent when the NullPointerException is thrown.
    return bind(root);
  }

  @NonNull
  public static InfinityAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The labeled block is the only route to the exception: every failed check breaks out with id
    // still holding the ID just tried, and the return inside the block is reached only when all
    // lookups succeed.
    missingId: {
      // The checks run in this fixed order and stop at the first miss, so the message names only
      // one ID; for example, with both adCard and tvAdTag absent, id is R.id.adCard when the break
      // happens and only adCard is reported.
      id = R.id.adAction;
      // findViewById searches rootView and its descendants; the cast runs before the null check,
      // so a view of the wrong class at this ID throws ClassCastException rather than the
      // missing-view exception.
      TextView adAction = (TextView) rootView.findViewById(id);
      if (adAction == null) {
        break missingId;
      }

      // Each step sets id before the lookup, never after, so at any break id names exactly the
      // view whose lookup failed.
      id = R.id.adBackground;
      ImageView adBackground = (ImageView) rootView.findViewById(id);
      if (adBackground == null) {
        break missingId;
      }

      id = R.id.adButton;
      TextView adButton = (TextView) rootView.findViewById(id);
      if (adButton == null) {
        break missingId;
      }

      id = R.id.adCard;
      CardView adCard = (CardView) rootView.findViewById(id);
      if (adCard == null) {
        break missingId;
      }

      id = R.id.adContainer;
      LinearLayout adContainer = (LinearLayout) rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adImage;
      ImageView adImage = (ImageView) rootView.findViewById(id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.adLogo;
      ImageView adLogo = (ImageView) rootView.findViewById(id);
      if (adLogo == null) {
        break missingId;
      }

      id = R.id.adSubtitle;
      TextView adSubtitle = (TextView) rootView.findViewById(id);
      if (adSubtitle == null) {
        break missingId;
      }

      id = R.id.adTitle;
      TextView adTitle = (TextView) rootView.findViewById(id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.buttonText;
      TextView buttonText = (TextView) rootView.findViewById(id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cvAd;
      CardView cvAd = (CardView) rootView.findViewById(id);
      if (cvAd == null) {
        break missingId;
      }

      id = R.id.cvInfinityAd;
      CardView cvInfinityAd = (CardView) rootView.findViewById(id);
      if (cvInfinityAd == null) {
        break missingId;
      }

      id = R.id.iconA;
      ImageView iconA = (ImageView) rootView.findViewById(id);
      if (iconA == null) {
        break missingId;
      }

      id = R.id.iconB;
      ImageView iconB = (ImageView) rootView.findViewById(id);
      if (iconB == null) {
        break missingId;
      }

      id = R.id.ivAdBackground;
      ImageView ivAdBackground = (ImageView) rootView.findViewById(id);
      if (ivAdBackground == null) {
        break missingId;
      }

      id = R.id.ivAdIcon;
      ImageView ivAdIcon = (ImageView) rootView.findViewById(id);
      if (ivAdIcon == null) {
        break missingId;
      }

      id = R.id.ivAdImage;
      ImageView ivAdImage = (ImageView) rootView.findViewById(id);
      if (ivAdImage == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llAdContent;
      LinearLayout llAdContent = (LinearLayout) rootView.findViewById(id);
      if (llAdContent == null) {
        break missingId;
      }

      id = R.id.offerTimerText;
      TextView offerTimerText = (TextView) rootView.findViewById(id);
      if (offerTimerText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = (TextView) rootView.findViewById(id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvAdAction;
      // Cast to ImageView, matching the field type, unlike the TextView casts in the tv-prefixed
      // lookups around it.
      ImageView tvAdAction = (ImageView) rootView.findViewById(id);
      if (tvAdAction == null) {
        break missingId;
      }

      id = R.id.tvAdButton;
      TextView tvAdButton = (TextView) rootView.findViewById(id);
      if (tvAdButton == null) {
        break missingId;
      }

      id = R.id.tvAdCta;
      TextView tvAdCta = (TextView) rootView.findViewById(id);
      if (tvAdCta == null) {
        break missingId;
      }

      id = R.id.tvAdDescription;
      TextView tvAdDescription = (TextView) rootView.findViewById(id);
      if (tvAdDescription == null) {
        break missingId;
      }

      id = R.id.tvAdFooter;
      TextView tvAdFooter = (TextView) rootView.findViewById(id);
      if (tvAdFooter == null) {
        break missingId;
      }

      id = R.id.tvAdHeading;
      TextView tvAdHeading = (TextView) rootView.findViewById(id);
      if (tvAdHeading == null) {
        break missingId;
      }

      id = R.id.tvAdSubheading;
      TextView tvAdSubheading = (TextView) rootView.findViewById(id);
      if (tvAdSubheading == null) {
        break missingId;
      }

      id = R.id.tvAdSubtitle;
      TextView tvAdSubtitle = (TextView) rootView.findViewById(id);
      if (tvAdSubtitle == null) {
        break missingId;
      }

      id = R.id.tvAdTag;
      TextView tvAdTag = (TextView) rootView.findViewById(id);
      if (tvAdTag == null) {
        break missingId;
      }

      id = R.id.tvAdTitle;
      TextView tvAdTitle = (TextView) rootView.findViewById(id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = R.id.tvOfferTimer;
      TextView tvOfferTimer = (TextView) rootView.findViewById(id);
      if (tvOfferTimer == null) {
        break missingId;
      }

      // Last lookup; a miss here still goes through the same exit, with id set to R.id.tvAdText.
      id = R.id.tvAdText;
      TextView tvAdText = (TextView) rootView.findViewById(id);
      if (tvAdText == null) {
        break missingId;
      }
      // The root itself is cast to LinearLayout only here, after the lookups, so a tree with every
      // ID present but a different root class fails with ClassCastException at this step.
      return new InfinityAdBinding((LinearLayout) rootView, adAction, adBackground, adButton,
          adCard, adContainer, adImage, adLogo, adSubtitle, adTitle, buttonText, cardView, cvAd,
          cvInfinityAd, iconA, iconB, ivAdBackground, ivAdIcon, ivAdImage, linearLayout,
          llAdContent, offerTimerText, subtitleText, timerText, titleText, tvAdAction, tvAdButton,
          tvAdCta, tvAdDescription, tvAdFooter, tvAdHeading, tvAdSubheading, tvAdSubtitle, tvAdTag,
          tvAdTitle, tvOfferTimer, tvAdText);
    }
    // getResourceName turns the int ID into its full name in package:type/entry form, for example
    // one ending in ":id/adCard", so the message shows a readable name instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned; the exception reaches the caller of bind, or the
    // caller of inflate through it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

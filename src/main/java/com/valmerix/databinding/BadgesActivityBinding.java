/*
 * Holds typed, non-null references to the views of the R.layout.badges_activit layout, so callers
 * reach them without repeated lookups. Both inflate overloads turn the layout into a view tree and
 * pass its root to bind. bind finds 47 child views by ID in a fixed order and passes them, with
 * the root, to the private constructor. An instance is created only when every lookup found a
 * view, and its fields never change afterwards.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;

public final class BadgesActivityBinding {
  /**
   * Root of the tree; bind casts the view it receives to LinearLayout, so the layout's top element
   * must be one. Outside code reaches it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lr100DocsPrgrsbadge;

  @NonNull
  public final LinearLayout lr100TestsPrgrsbadge;

  @NonNull
  public final LinearLayout lr10DocsPrgrsbadge;

  @NonNull
  public final LinearLayout lr10TestsPrgrsbadge;

  @NonNull
  public final LinearLayout lr3x;

  @NonNull
  public final LinearLayout lr50DocsPrgrsbadge;

  @NonNull
  public final LinearLayout lr50TestsPrgrsbadge;

  @NonNull
  public final LinearLayout lr5x;

  @NonNull
  public final LinearLayout lr7x;

  /**
   * Unlike most lr-prefixed fields, this one is a RelativeLayout; bind assigns the found view to a
   * RelativeLayout variable, so any other class under lrDocadge throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout lrDocadge;

  @NonNull
  public final LinearLayout lrPersonalProgress;

  @NonNull
  public final LinearLayout lrStreakXX;

  /**
   * Also a RelativeLayout despite the lr prefix; the same class rule applies to the view found
   * under lrTestsbadge.
   */
  @NonNull
  public final RelativeLayout lrTestsbadge;

  @NonNull
  public final LinearLayout lrVidbadge;

  @NonNull
  public final RelativeLayout rlDoclayout;

  @NonNull
  public final RelativeLayout rlbadglayout;

  @NonNull
  public final RelativeLayout rr1;

  @NonNull
  public final RelativeLayout rr2;

  @NonNull
  public final RelativeLayout rr3;

  @NonNull
  public final RelativeLayout rr44;

  @NonNull
  public final RelativeLayout rr55;

  @NonNull
  public final RelativeLayout rr66;

  @NonNull
  public final RelativeLayout rr77;

  @NonNull
  public final RelativeLayout rr88;

  @NonNull
  public final RelativeLayout rr99;

  /**
   * This class never writes to these TextViews; any text or visibility change is made by callers
   * through these references.
   */
  @NonNull
  public final TextView tt1;

  @NonNull
  public final TextView tt2;

  @NonNull
  public final TextView tt3;

  @NonNull
  public final TextView tvDocCount1;

  @NonNull
  public final TextView tvDocCount2;

  @NonNull
  public final TextView tvTestCount1;

  @NonNull
  public final TextView tvTestCount2;

  @NonNull
  public final TextView tvVidCount1;

  @NonNull
  public final TextView tvVidCount2;

  @NonNull
  public final TextView tvltsachvmntTitle;

  @NonNull
  public final TextView tx3X;

  @NonNull
  public final TextView tx5X;

  @NonNull
  public final TextView tx7X;

  /**
   * Fields from here down are typed only as View, so only View members are available without a
   * cast, and bind accepts a view of any class under these IDs.
   */
  @NonNull
  public final View v100prgrssDoc;

  @NonNull
  public final View v100prgrssTest;

  @NonNull
  public final View v10prgresDoc;

  @NonNull
  public final View v10prgrssTest;

  @NonNull
  public final View v3x;

  @NonNull
  public final View v50prgrssDoc;

  @NonNull
  public final View v50prgrssTest;

  @NonNull
  public final View v5x;

  @NonNull
  public final View v7x;

  /**
   * Private, so bind is the only way to get an instance; it stores each argument unchanged and
   * checks nothing, relying on bind having rejected nulls. Many adjacent parameters share a type,
   * so the argument order in bind must match exactly; a swap would still compile but wire the
   * wrong view to a field.
   */
  private BadgesActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lr100DocsPrgrsbadge, @NonNull LinearLayout lr100TestsPrgrsbadge,
      @NonNull LinearLayout lr10DocsPrgrsbadge, @NonNull LinearLayout lr10TestsPrgrsbadge,
      @NonNull LinearLayout lr3x, @NonNull LinearLayout lr50DocsPrgrsbadge,
      @NonNull LinearLayout lr50TestsPrgrsbadge, @NonNull LinearLayout lr5x,
      @NonNull LinearLayout lr7x, @NonNull RelativeLayout lrDocadge,
      @NonNull LinearLayout lrPersonalProgress, @NonNull LinearLayout lrStreakXX,
      @NonNull RelativeLayout lrTestsbadge, @NonNull LinearLayout lrVidbadge,
      @NonNull RelativeLayout rlDoclayout, @NonNull RelativeLayout rlbadglayout,
      @NonNull RelativeLayout rr1, @NonNull RelativeLayout rr2, @NonNull RelativeLayout rr3,
      @NonNull RelativeLayout rr44, @NonNull RelativeLayout rr55, @NonNull RelativeLayout rr66,
      @NonNull RelativeLayout rr77, @NonNull RelativeLayout rr88, @NonNull RelativeLayout rr99,
      @NonNull TextView tt1, @NonNull TextView tt2, @NonNull TextView tt3,
      @NonNull TextView tvDocCount1, @NonNull TextView tvDocCount2, @NonNull TextView tvTestCount1,
      @NonNull TextView tvTestCount2, @NonNull TextView tvVidCount1, @NonNull TextView tvVidCount2,
      @NonNull TextView tvltsachvmntTitle, @NonNull TextView tx3X, @NonNull TextView tx5X,
      @NonNull TextView tx7X, @NonNull View v100prgrssDoc, @NonNull View v100prgrssTest,
      @NonNull View v10prgresDoc, @NonNull View v10prgrssTest, @NonNull View v3x,
      @NonNull View v50prgrssDoc, @NonNull View v50prgrssTest, @NonNull View v5x,
      @NonNull View v7x) {
    this.rootView = rootView;
    this.lr100DocsPrgrsbadge = lr100DocsPrgrsbadge;
    this.lr100TestsPrgrsbadge = lr100TestsPrgrsbadge;
    this.lr10DocsPrgrsbadge = lr10DocsPrgrsbadge;
    this.lr10TestsPrgrsbadge = lr10TestsPrgrsbadge;
    this.lr3x = lr3x;
    this.lr50DocsPrgrsbadge = lr50DocsPrgrsbadge;
    this.lr50TestsPrgrsbadge = lr50TestsPrgrsbadge;
    this.lr5x = lr5x;
    this.lr7x = lr7x;
    this.lrDocadge = lrDocadge;
    this.lrPersonalProgress = lrPersonalProgress;
    this.lrStreakXX = lrStreakXX;
    this.lrTestsbadge = lrTestsbadge;
    this.lrVidbadge = lrVidbadge;
    this.rlDoclayout = rlDoclayout;
    this.rlbadglayout = rlbadglayout;
    this.rr1 = rr1;
    this.rr2 = rr2;
    this.rr3 = rr3;
    this.rr44 = rr44;
    this.rr55 = rr55;
    this.rr66 = rr66;
    this.rr77 = rr77;
    this.rr88 = rr88;
    this.rr99 = rr99;
    this.tt1 = tt1;
    this.tt2 = tt2;
    this.tt3 = tt3;
    this.tvDocCount1 = tvDocCount1;
    this.tvDocCount2 = tvDocCount2;
    this.tvTestCount1 = tvTestCount1;
    this.tvTestCount2 = tvTestCount2;
    this.tvVidCount1 = tvVidCount1;
    this.tvVidCount2 = tvVidCount2;
    this.tvltsachvmntTitle = tvltsachvmntTitle;
    this.tx3X = tx3X;
    this.tx5X = tx5X;
    this.tx7X = tx7X;
    this.v100prgrssDoc = v100prgrssDoc;
    this.v100prgrssTest = v100prgrssTest;
    this.v10prgresDoc = v10prgresDoc;
    this.v10prgrssTest = v10prgrssTest;
    this.v3x = v3x;
    this.v50prgrssDoc = v50prgrssDoc;
    this.v50prgrssTest = v50prgrssTest;
    this.v5x = v5x;
    this.v7x = v7x;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, not a copy; for inflate callers this is
   * the layout's top view.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so layout_* attributes on the layout's top
   * element are not turned into layout params.
   */
  @NonNull
  public static BadgesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and, if asked, adds the root to parent itself. The
   * returned binding therefore always wraps the layout's own root rather than parent.
   */
  @NonNull
  public static BadgesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so the inflater can build layout params of parent's type from the
    // root element's layout_* attributes.
    View root = inflater.inflate(R.layout.badges_activit, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent here fails with
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout, not only one made by inflate;
   * findViewById searches rootView itself and all its descendants.
   */
  @NonNull
  public static BadgesActivityBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a failed lookup the code below
    // the labeled block knows which ID to report.
    int id;
    // Each lookup breaks out of this labeled block on the first null. Lookups run in declaration
    // order, so if both lr3x and v7x were absent, the error would name only lr3x.
    missingId: {
      id = R.id.lr100DocsPrgrsbadge;
      // findViewById is generic, so assigning its result to a LinearLayout variable casts it. A
      // view of another class under this ID throws ClassCastException instead of reaching the null
      // check.
      LinearLayout lr100DocsPrgrsbadge = rootView.findViewById(id);
      if (lr100DocsPrgrsbadge == null) {
        break missingId;
      }

      id = R.id.lr100TestsPrgrsbadge;
      LinearLayout lr100TestsPrgrsbadge = rootView.findViewById(id);
      if (lr100TestsPrgrsbadge == null) {
        break missingId;
      }

      id = R.id.lr10DocsPrgrsbadge;
      LinearLayout lr10DocsPrgrsbadge = rootView.findViewById(id);
      if (lr10DocsPrgrsbadge == null) {
        break missingId;
      }

      id = R.id.lr10TestsPrgrsbadge;
      LinearLayout lr10TestsPrgrsbadge = rootView.findViewById(id);
      if (lr10TestsPrgrsbadge == null) {
        break missingId;
      }

      id = R.id.lr3x;
      LinearLayout lr3x = rootView.findViewById(id);
      if (lr3x == null) {
        break missingId;
      }

      id = R.id.lr50DocsPrgrsbadge;
      LinearLayout lr50DocsPrgrsbadge = rootView.findViewById(id);
      if (lr50DocsPrgrsbadge == null) {
        break missingId;
      }

      id = R.id.lr50TestsPrgrsbadge;
      LinearLayout lr50TestsPrgrsbadge = rootView.findViewById(id);
      if (lr50TestsPrgrsbadge == null) {
        break missingId;
      }

      id = R.id.lr5x;
      LinearLayout lr5x = rootView.findViewById(id);
      if (lr5x == null) {
        break missingId;
      }

      id = R.id.lr7x;
      LinearLayout lr7x = rootView.findViewById(id);
      if (lr7x == null) {
        break missingId;
      }

      id = R.id.lrDocadge;
      RelativeLayout lrDocadge = rootView.findViewById(id);
      if (lrDocadge == null) {
        break missingId;
      }

      id = R.id.lrPersonalProgress;
      LinearLayout lrPersonalProgress = rootView.findViewById(id);
      if (lrPersonalProgress == null) {
        break missingId;
      }

      id = R.id.lrStreakXX;
      LinearLayout lrStreakXX = rootView.findViewById(id);
      if (lrStreakXX == null) {
        break missingId;
      }

      id = R.id.lrTestsbadge;
      RelativeLayout lrTestsbadge = rootView.findViewById(id);
      if (lrTestsbadge == null) {
        break missingId;
      }

      id = R.id.lrVidbadge;
      LinearLayout lrVidbadge = rootView.findViewById(id);
      if (lrVidbadge == null) {
        break missingId;
      }

      id = R.id.rlDoclayout;
      RelativeLayout rlDoclayout = rootView.findViewById(id);
      if (rlDoclayout == null) {
        break missingId;
      }

      id = R.id.rlbadglayout;
      RelativeLayout rlbadglayout = rootView.findViewById(id);
      if (rlbadglayout == null) {
        break missingId;
      }

      id = R.id.rr1;
      RelativeLayout rr1 = rootView.findViewById(id);
      if (rr1 == null) {
        break missingId;
      }

      id = R.id.rr2;
      RelativeLayout rr2 = rootView.findViewById(id);
      if (rr2 == null) {
        break missingId;
      }

      id = R.id.rr3;
      RelativeLayout rr3 = rootView.findViewById(id);
      if (rr3 == null) {
        break missingId;
      }

      id = R.id.rr44;
      RelativeLayout rr44 = rootView.findViewById(id);
      if (rr44 == null) {
        break missingId;
      }

      id = R.id.rr55;
      RelativeLayout rr55 = rootView.findViewById(id);
      if (rr55 == null) {
        break missingId;
      }

      id = R.id.rr66;
      RelativeLayout rr66 = rootView.findViewById(id);
      if (rr66 == null) {
        break missingId;
      }

      id = R.id.rr77;
      RelativeLayout rr77 = rootView.findViewById(id);
      if (rr77 == null) {
        break missingId;
      }

      id = R.id.rr88;
      RelativeLayout rr88 = rootView.findViewById(id);
      if (rr88 == null) {
        break missingId;
      }

      id = R.id.rr99;
      RelativeLayout rr99 = rootView.findViewById(id);
      if (rr99 == null) {
        break missingId;
      }

      // TextView lookups also accept any TextView subclass under these IDs, such as a Button or an
      // EditText.
      id = R.id.tt1;
      TextView tt1 = rootView.findViewById(id);
      if (tt1 == null) {
        break missingId;
      }

      id = R.id.tt2;
      TextView tt2 = rootView.findViewById(id);
      if (tt2 == null) {
        break missingId;
      }

      id = R.id.tt3;
      TextView tt3 = rootView.findViewById(id);
      if (tt3 == null) {
        break missingId;
      }

      id = R.id.tvDocCount1;
      TextView tvDocCount1 = rootView.findViewById(id);
      if (tvDocCount1 == null) {
        break missingId;
      }

      id = R.id.tvDocCount2;
      TextView tvDocCount2 = rootView.findViewById(id);
      if (tvDocCount2 == null) {
        break missingId;
      }

      id = R.id.tvTestCount1;
      TextView tvTestCount1 = rootView.findViewById(id);
      if (tvTestCount1 == null) {
        break missingId;
      }

      id = R.id.tvTestCount2;
      TextView tvTestCount2 = rootView.findViewById(id);
      if (tvTestCount2 == null) {
        break missingId;
      }

      id = R.id.tvVidCount1;
      TextView tvVidCount1 = rootView.findViewById(id);
      if (tvVidCount1 == null) {
        break missingId;
      }

      id = R.id.tvVidCount2;
      TextView tvVidCount2 = rootView.findViewById(id);
      if (tvVidCount2 == null) {
        break missingId;
      }

      id = R.id.tvltsachvmntTitle;
      TextView tvltsachvmntTitle = rootView.findViewById(id);
      if (tvltsachvmntTitle == null) {
        break missingId;
      }

      id = R.id.tx3X;
      TextView tx3X = rootView.findViewById(id);
      if (tx3X == null) {
        break missingId;
      }

      id = R.id.tx5X;
      TextView tx5X = rootView.findViewById(id);
      if (tx5X == null) {
        break missingId;
      }

      id = R.id.tx7X;
      TextView tx7X = rootView.findViewById(id);
      if (tx7X == null) {
        break missingId;
      }

      // Lookups assigned to View can fail only because the view is absent, never because of its
      // class.
      id = R.id.v100prgrssDoc;
      View v100prgrssDoc = rootView.findViewById(id);
      if (v100prgrssDoc == null) {
        break missingId;
      }

      id = R.id.v100prgrssTest;
      View v100prgrssTest = rootView.findViewById(id);
      if (v100prgrssTest == null) {
        break missingId;
      }

      id = R.id.v10prgresDoc;
      View v10prgresDoc = rootView.findViewById(id);
      if (v10prgresDoc == null) {
        break missingId;
      }

      id = R.id.v10prgrssTest;
      View v10prgrssTest = rootView.findViewById(id);
      if (v10prgrssTest == null) {
        break missingId;
      }

      id = R.id.v3x;
      View v3x = rootView.findViewById(id);
      if (v3x == null) {
        break missingId;
      }

      id = R.id.v50prgrssDoc;
      View v50prgrssDoc = rootView.findViewById(id);
      if (v50prgrssDoc == null) {
        break missingId;
      }

      id = R.id.v50prgrssTest;
      View v50prgrssTest = rootView.findViewById(id);
      if (v50prgrssTest == null) {
        break missingId;
      }

      id = R.id.v5x;
      View v5x = rootView.findViewById(id);
      if (v5x == null) {
        break missingId;
      }

      id = R.id.v7x;
      View v7x = rootView.findViewById(id);
      if (v7x == null) {
        break missingId;
      }

      // Reached only after all 47 lookups succeeded. The cast of rootView is unguarded, so a root
      // of another class throws ClassCastException here, after every child lookup has already run.
      return new BadgesActivityBinding((LinearLayout) rootView, lr100DocsPrgrsbadge,
          lr100TestsPrgrsbadge, lr10DocsPrgrsbadge, lr10TestsPrgrsbadge, lr3x,
          lr50DocsPrgrsbadge, lr50TestsPrgrsbadge, lr5x, lr7x, lrDocadge, lrPersonalProgress,
          lrStreakXX, lrTestsbadge, lrVidbadge, rlDoclayout, rlbadglayout, rr1, rr2, rr3, rr44,
          rr55, rr66, rr77, rr88, rr99, tt1, tt2, tt3, tvDocCount1, tvDocCount2, tvTestCount1,
          tvTestCount2, tvVidCount1, tvVidCount2, tvltsachvmntTitle, tx3X, tx5X, tx7X,
          v100prgrssDoc, v100prgrssTest, v10prgresDoc, v10prgrssTest, v3x, v50prgrssDoc,
          v50prgrssTest, v5x, v7x);
    }
    // Turns the failing ID into its full resource name in package:type/entry form for the message.
    // This call itself throws Resources.NotFoundException if rootView's resources do not know the
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a missing view fail as soon as binding runs, instead of later at the
    // first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

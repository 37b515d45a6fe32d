/*
 * Inflates R.layout.fragment_group_chat and holds its views as typed fields for GroupChatFragment.
 * The included layouts under emptyState, placeholder are wrapped in their own binding. inflate
 * builds the tree and passes it to bind; bind looks up each view by ID and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

/**
 * Holds one reference per required view of the inflated layout; the constructor is private, so
 * instances come only from bind, and every field is non-null once an object exists.
 */
public final class FragmentGroupChatBinding {
  @NonNull
  public final RecyclerView chatRecycler;

  /**
   * Holds a binding object for the included layout rather than a View; bind builds it from the
   * view it finds under this ID.
   */
  @NonNull
  public final LayoutNoDataBinding emptyState;

  @NonNull
  public final LinearLayout llAsk;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llQuestion;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llTest;

  @NonNull
  public final LinearLayout llUpload;

  @NonNull
  public final PlaceholderBinding placeholder;

  @NonNull
  public final RelativeLayout rlShareLayout;

  @NonNull
  private final LinearLayout rootView;

  /**
   * Only stores the views that bind has already found and checked; it runs no lookups or checks of
   * its own.
   */
  private FragmentGroupChatBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView chatRecycler, @NonNull LayoutNoDataBinding emptyState,
      @NonNull LinearLayout llAsk, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llQuestion, @NonNull LinearLayout llShare, @NonNull LinearLayout llTest,
      @NonNull LinearLayout llUpload, @NonNull PlaceholderBinding placeholder,
      @NonNull RelativeLayout rlShareLayout) {
    this.rootView = rootView;
    this.chatRecycler = chatRecycler;
    this.emptyState = emptyState;
    this.llAsk = llAsk;
    this.llContent = llContent;
    this.llQuestion = llQuestion;
    this.llShare = llShare;
    this.llTest = llTest;
    this.llUpload = llUpload;
    this.placeholder = placeholder;
    this.rlShareLayout = rlShareLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is inflated with no parent to resolve its layout
   * parameters against, and it stays detached.
   */
  @NonNull
  public static FragmentGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching goes through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_group_chat, parent, false);
    // Adding the root here, rather than letting the inflater attach it, keeps the returned view
    // equal to the inflated layout root, which is what bind needs; an inflater that attaches
    // returns the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Lookups run in a fixed order and each failure breaks out at once, so only the first missing
    // view is reported; if llAsk and llTest were both absent, id would still hold R.id.llAsk at
    // the break.
    missingId: {
      id = R.id.chatRecycler;
      // A view with this ID but of another class makes this cast throw ClassCastException instead
      // of the missing-view error.
      RecyclerView chatRecycler = (RecyclerView) rootView.findViewById(id);
      if (chatRecycler == null) {
        break missingId;
      }

      id = R.id.emptyState;
      View emptyState = rootView.findViewById(id);
      if (emptyState == null) {
        break missingId;
      }
      // Binding the included layout here means any exception from LayoutNoDataBinding.bind
      // propagates before the remaining views are looked up.
      LayoutNoDataBinding binding_emptyState = LayoutNoDataBinding.bind(emptyState);

      id = R.id.llAsk;
      LinearLayout llAsk = (LinearLayout) rootView.findViewById(id);
      if (llAsk == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llQuestion;
      LinearLayout llQuestion = (LinearLayout) rootView.findViewById(id);
      if (llQuestion == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = (LinearLayout) rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llTest;
      LinearLayout llTest = (LinearLayout) rootView.findViewById(id);
      if (llTest == null) {
        break missingId;
      }

      id = R.id.llUpload;
      LinearLayout llUpload = (LinearLayout) rootView.findViewById(id);
      if (llUpload == null) {
        break missingId;
      }

      id = R.id.placeholder;
      View placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }
      PlaceholderBinding binding_placeholder = PlaceholderBinding.bind(placeholder);

      id = R.id.rlShareLayout;
      RelativeLayout rlShareLayout = (RelativeLayout) rootView.findViewById(id);
      if (rlShareLayout == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast fails even after every lookup has
      // succeeded.
      return new FragmentGroupChatBinding((LinearLayout) rootView, chatRecycler, binding_emptyState,
          llAsk, llContent, llQuestion, llShare, llTest, llUpload, binding_placeholder,
          rlShareLayout);
    }
    // Reached only through a break, with id still set to the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the group detail screen layout and holds typed references to its views, including a
 * nested ToolbarBinding for the toolbar subtree. Callers either use inflate, which creates the
 * view tree and then delegates to bind, or call bind on a tree they already have. bind looks up
 * every required view in a fixed order and throws a NullPointerException naming the first missing
 * one, so every field of a returned instance is set. getRoot returns the RelativeLayout at the top
 * of the tree.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

public final class GroupDetailBinding {
  @NonNull
  public final TextView deleteGroup;

  @NonNull
  public final TextView exitGroup;

  @NonNull
  public final LinearLayout llBlocked;

  @NonNull
  public final LinearLayout llInviteLink;

  @NonNull
  public final NestedScrollView mScroll;

  @NonNull
  public final RecyclerView rvBlocked;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final View seperator;

  @NonNull
  public final View seperator2;

  @NonNull
  public final View seperator3;

  @NonNull
  public final TextView totalParticipants;

  @NonNull
  public final TextView tvBlockedList;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is looked up under R.id.ivUserImage, and the constructor takes it third, out of field
   * declaration order.
   */
  @NonNull
  public final ImageView userImage;

  /**
   * This wraps the view found under R.id.toolbar; its own fields come from ToolbarBinding.bind run
   * on that subtree.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private GroupDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView deleteGroup,
      @NonNull TextView exitGroup, @NonNull ImageView userImage, @NonNull LinearLayout llBlocked,
      @NonNull LinearLayout llInviteLink, @NonNull NestedScrollView mScroll,
      @NonNull RecyclerView rvBlocked, @NonNull RecyclerView rvContacts, @NonNull View seperator,
      @NonNull View seperator2, @NonNull View seperator3, @NonNull ToolbarBinding toolbar,
      @NonNull TextView totalParticipants, @NonNull TextView tvBlockedList,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.deleteGroup = deleteGroup;
    this.exitGroup = exitGroup;
    this.userImage = userImage;
    this.llBlocked = llBlocked;
    this.llInviteLink = llInviteLink;
    this.mScroll = mScroll;
    this.rvBlocked = rvBlocked;
    this.rvContacts = rvContacts;
    this.seperator = seperator;
    this.seperator2 = seperator2;
    this.seperator3 = seperator3;
    this.toolbar = toolbar;
    this.totalParticipants = totalParticipants;
    this.tvBlockedList = tvBlockedList;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // This call passes no parent, so the inflater builds no layout parameters for the root, and
    // the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root. Passing
    // false defers attaching to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_group_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.deleteGroup;
      TextView deleteGroup = (TextView) rootView.findViewById(id);
      if (deleteGroup == null) {
        break missingId;
      }

      id = R.id.exitGroup;
      TextView exitGroup = (TextView) rootView.findViewById(id);
      if (exitGroup == null) {
        break missingId;
      }

      // The ID and field names differ here, as they do for ll_blocked, ll_inviteLink and
      // tv_blockedList. Renaming a field does not change which view is found.
      id = R.id.ivUserImage;
      ImageView userImage = (ImageView) rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.ll_blocked;
      LinearLayout llBlocked = (LinearLayout) rootView.findViewById(id);
      if (llBlocked == null) {
        break missingId;
      }

      id = R.id.ll_inviteLink;
      LinearLayout llInviteLink = (LinearLayout) rootView.findViewById(id);
      if (llInviteLink == null) {
        break missingId;
      }

      id = R.id.mScroll;
      NestedScrollView mScroll = (NestedScrollView) rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.rvBlocked;
      RecyclerView rvBlocked = (RecyclerView) rootView.findViewById(id);
      if (rvBlocked == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = (RecyclerView) rootView.findViewById(id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.seperator;
      View seperator = rootView.findViewById(id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.seperator2;
      View seperator2 = rootView.findViewById(id);
      if (seperator2 == null) {
        break missingId;
      }

      id = R.id.seperator3;
      View seperator3 = rootView.findViewById(id);
      if (seperator3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View and checked for presence before ToolbarBinding.bind
      // examines its children. Any exception from that call propagates out of this bind.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.totalParticipants;
      TextView totalParticipants = (TextView) rootView.findViewById(id);
      if (totalParticipants == null) {
        break missingId;
      }

      id = R.id.tv_blockedList;
      TextView tvBlockedList = (TextView) rootView.findViewById(id);
      if (tvBlockedList == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = (TextView) rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; otherwise a ClassCastException occurs
      // after all lookups have passed.
      return new GroupDetailBinding((RelativeLayout) rootView, deleteGroup, exitGroup, userImage,
          llBlocked, llInviteLink, mScroll, rvBlocked, rvContacts, seperator, seperator2, seperator3,
          binding_toolbar, totalParticipants, tvBlockedList, tvUserName);
    }
    // For example, if seperator2 is absent, id still holds R.id.seperator2 when the block is left.
    // The message names that entry, and later views such as toolbar are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

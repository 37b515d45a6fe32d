/*
 * Inflates R.layout.invite_layout and holds its views as typed fields for LearnFragmentBinding (the
 * inviteLayout include, the invite card). bind looks up each view by ID and throws a NullPointerException naming
 * the first ID it cannot find. btnInvite is the view with ID tvRefer and btnInviteMore the one
 * with ID llShareWithValmeRix: the IDs LearnFragment.onClick handles for inviting a friend.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valmerix.R;

public final class InviteLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView inviteCard;

  @NonNull
  public final TextView btnInvite;

  @NonNull
  public final TextView btnInviteMore;

  private InviteLayoutBinding(@NonNull LinearLayout rootView, @NonNull CardView inviteCard, @NonNull TextView btnInvite, @NonNull TextView btnInviteMore) {
    this.rootView = rootView;
    this.inviteCard = inviteCard;
    this.btnInvite = btnInvite;
    this.btnInviteMore = btnInviteMore;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.invite_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.inviteCard;
      CardView inviteCard = (CardView) rootView.findViewById(id);
      if (inviteCard == null) {
        break missingId;
      }

      id = R.id.tvRefer;
      TextView btnInvite = (TextView) rootView.findViewById(id);
      if (btnInvite == null) {
        break missingId;
      }

      id = R.id.llShareWithValmeRix;
      TextView btnInviteMore = (TextView) rootView.findViewById(id);
      if (btnInviteMore == null) {
        break missingId;
      }
      return new InviteLayoutBinding((LinearLayout) rootView, inviteCard, btnInvite, btnInviteMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the leaderboard fragment layout and gives typed access to its header row, its RecyclerView
 * and three text views. Both inflate overloads read the layout and pass the root to bind. bind
 * looks up each required child by id, in a fixed order, and builds the holder from the results.
 * bind can also wrap a view that was inflated elsewhere. Once built, each field keeps pointing at
 * the same view object.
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
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

public final class ClassInnerLeaderboardBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RecyclerView leaderBoard;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView resultType;

  @NonNull
  public final TextView testCount;

  private ClassInnerLeaderboardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout header, @NonNull RecyclerView leaderBoard, @NonNull TextView name,
      @NonNull TextView resultType, @NonNull TextView testCount) {
    this.rootView = rootView;
    this.header = header;
    this.leaderBoard = leaderBoard;
    this.name = name;
    this.resultType = resultType;
    this.testCount = testCount;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassInnerLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassInnerLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params while the root is
    // added only on request. When attachToParent is true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.fragment_class_inner_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassInnerLeaderboardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.llHeader;
      LinearLayout header = (LinearLayout) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rvLeaderBoard;
      RecyclerView leaderBoard = (RecyclerView) rootView.findViewById(id);
      if (leaderBoard == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = (TextView) rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvResultType;
      TextView resultType = (TextView) rootView.findViewById(id);
      if (resultType == null) {
        break missingId;
      }

      id = R.id.tvTestCount;
      TextView testCount = (TextView) rootView.findViewById(id);
      if (testCount == null) {
        break missingId;
      }

      // This cast runs only after all five ids were found, and it throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ClassInnerLeaderboardBinding((RelativeLayout) rootView, header, leaderBoard, name,
          resultType, testCount);
    }
    // getResourceName turns the int id held at the break into a readable name for the message. For
    // example, a layout without tvName stops at the third lookup, so tvResultType and tvTestCount
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

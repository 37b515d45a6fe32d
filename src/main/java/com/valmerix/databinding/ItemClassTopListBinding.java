/*
 * Binds the image and three text views of the item_class_top_list layout to final fields. Only one
 * inflate overload exists, and it requires the caller to supply a parent and attach flag before
 * delegating to bind. bind looks up the four children in order and throws on the first one that is
 * missing.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;

public final class ItemClassTopListBinding {
    private final LinearLayout root;

    public final ImageView userImage;

    public final TextView rankText;

    public final TextView scoreText;

    public final TextView userNameText;

    private ItemClassTopListBinding(LinearLayout root, ImageView userImage, TextView rankText,
            TextView scoreText, TextView userNameText) {
        this.root = root;
        this.userImage = userImage;
        this.rankText = rankText;
        this.scoreText = scoreText;
        this.userNameText = userNameText;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is then called on it;
     * with false, the parent is used only for layout params.
     */
    public static ItemClassTopListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_class_top_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects a LinearLayout root; any other root type throws ClassCastException only after all
     * four lookups succeed.
     */
    public static ItemClassTopListBinding bind(View rootView) {
        // Leaving the block early keeps in id the view that could not be found.
        int id;
        missingId: {
            id = R.id.ivUserImage;
            ImageView userImage = (ImageView) rootView.findViewById(id);
            if (userImage == null) {
                break missingId;
            }

            id = R.id.tvRank;
            TextView rankText = (TextView) rootView.findViewById(id);
            if (rankText == null) {
                break missingId;
            }

            id = R.id.tvScore;
            TextView scoreText = (TextView) rootView.findViewById(id);
            if (scoreText == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView userNameText = (TextView) rootView.findViewById(id);
            if (userNameText == null) {
                break missingId;
            }

            return new ItemClassTopListBinding((LinearLayout) rootView, userImage, rankText,
                    scoreText, userNameText);
        }
        // id keeps the last id tried. For example, if tvScore is absent, ivUserImage and tvRank
        // were found, id equals R.id.tvScore, and that resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Connects the views of the fragment_saved_doc_video layout to typed final fields, so callers use
 * named references instead of their own findViewById calls. Both inflate methods build the view
 * tree and pass its root to bind, which can also be called on a tree inflated elsewhere. bind
 * looks up every required view under the root in a fixed order and wraps three included
 * sub-layouts in their own binding objects. It constructs an instance only when all lookups
 * succeed, and otherwise throws NullPointerException naming the missing id, so no caller ever
 * receives a partly filled binding.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;

public final class FragmentSavedContentBinding {

    /**
     * The view handed to bind, cast to RelativeLayout; getRoot returns this exact object, the top
     * of the tree that every other field lives under.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView cardAll;
    @NonNull
    public final CardView cardDocs;

    @NonNull
    public final CardView cardVideos;

    @NonNull
    public final LinearLayout filtersLayout;

    /**
     * infinityBanner, placeHolder and noDataView hold binding objects for included layouts rather
     * than views, so their children are reached through those objects, which bind builds from each
     * include's root.
     */
    @NonNull
    public final InfinityAdBinding infinityBanner;

    @NonNull
    public final PlaceholderBinding placeHolder;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final LayoutNoDataBinding noDataView;

    @NonNull
    public final TextView textAll;

    @NonNull
    public final TextView textDocs;

    @NonNull
    public final TextView textName;

    @NonNull
    public final TextView textVideos;

    /**
     * Called only from bind, once every lookup has succeeded; arguments are matched by position,
     * so the call there must keep this parameter order.
     */
    private FragmentSavedContentBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView cardAll, @NonNull CardView cardDocs, @NonNull CardView cardVideos,
            @NonNull LinearLayout filtersLayout, @NonNull InfinityAdBinding infinityBanner,
            @NonNull PlaceholderBinding placeHolder, @NonNull RecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull LayoutNoDataBinding noDataView,
            @NonNull TextView textAll, @NonNull TextView textDocs, @NonNull TextView textName,
            @NonNull TextView textVideos) {
        this.rootView = rootView;
        this.cardAll = cardAll;
        this.cardDocs = cardDocs;
        this.cardVideos = cardVideos;
        this.filtersLayout = filtersLayout;
        this.infinityBanner = infinityBanner;
        this.placeHolder = placeHolder;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.noDataView = noDataView;
        this.textAll = textAll;
        this.textDocs = textDocs;
        this.textName = textName;
        this.textVideos = textVideos;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSavedContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSavedContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root, which
        // bind must cast, instead of parent; parent is still passed so that the root gets
        // LayoutParams suited to it.
        View root = inflater.inflate(R.layout.fragment_saved_doc_video, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView throws
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // With attachToParent true, the root is already inside parent if bind throws here, and the
        // caller gets the exception instead of a binding.
        return bind(root);
    }

    @NonNull
    public static FragmentSavedContentBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Any break jumps past the constructor call to the throw below, with id still set to the
        // lookup that failed. Because lookups run in this order, only the first absent view is
        // reported; for example, if both cvDocs and tvName are missing, the message names cvDocs.
        missingId: {
            id = R.id.cvAll;
            CardView cardAll = rootView.findViewById(id);
            if (cardAll == null) {
                break missingId;
            }

            id = R.id.cvDocs;
            CardView cardDocs = rootView.findViewById(id);
            if (cardDocs == null) {
                break missingId;
            }

            id = R.id.cvVideos;
            CardView cardVideos = rootView.findViewById(id);
            if (cardVideos == null) {
                break missingId;
            }

            id = R.id.llFilters;
            LinearLayout filtersLayout = rootView.findViewById(id);
            if (filtersLayout == null) {
                break missingId;
            }

            id = R.id.llInfinityBanner;
            View llInfinityBanner = rootView.findViewById(id);
            if (llInfinityBanner == null) {
                break missingId;
            }
            // Built only after the include's root was found; anything the nested bind throws
            // leaves this method directly instead of producing the missing-view message.
            InfinityAdBinding infinityBanner = InfinityAdBinding.bind(llInfinityBanner);

            id = R.id.llPlaceHolder;
            View llPlaceHolder = rootView.findViewById(id);
            if (llPlaceHolder == null) {
                break missingId;
            }
            PlaceholderBinding placeHolder = PlaceholderBinding.bind(llPlaceHolder);

            id = R.id.mRecyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.mSwipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.nodataView;
            View nodataView = rootView.findViewById(id);
            if (nodataView == null) {
                break missingId;
            }
            LayoutNoDataBinding noDataView = LayoutNoDataBinding.bind(nodataView);

            id = R.id.tvAll;
            TextView textAll = rootView.findViewById(id);
            if (textAll == null) {
                break missingId;
            }

            id = R.id.tvDocs;
            TextView textDocs = rootView.findViewById(id);
            if (textDocs == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView textName = rootView.findViewById(id);
            if (textName == null) {
                break missingId;
            }

            id = R.id.tvVideos;
            TextView textVideos = rootView.findViewById(id);
            if (textVideos == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the given root is not a RelativeLayout, even
            // if every child lookup succeeded.
            return new FragmentSavedContentBinding((RelativeLayout) rootView, cardAll, cardDocs,
                    cardVideos, filtersLayout, infinityBanner, placeHolder, recyclerView,
                    swipeRefreshLayout, noDataView, textAll, textDocs, textName, textVideos);
        }
        // Reached only through a break; getResourceName turns the numeric id into its
        // package:type/name form so the message shows a name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

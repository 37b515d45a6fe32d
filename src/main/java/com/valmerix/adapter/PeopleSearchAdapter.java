/*
 * Shows people search results as cards in a RecyclerView. In a list with more than one entry, the
 * last position becomes a "view all" tile instead of a person card. Other cards show the name,
 * optional designation, institution, level and city, the avatar, and a follow button. A tap
 * anywhere on a row goes to ItemClickCallback with the adapter position. The follow button sends a
 * follow or unfollow request for mobile-verified users and updates its label from the response.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.Person;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CacheUtils;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PeopleSearchAdapter extends RecyclerView.Adapter<PeopleSearchAdapter.PersonViewHolder> {

    private final ArrayList<Person> people;
    private final ItemClickCallback callback;
    private final Context context;
    /**
     * Read on each bind, both to hide the follow button on the user's own card and to check mobile
     * verification before following.
     */
    private UserSession session;

    public PeopleSearchAdapter(Context context, ArrayList<Person> people, ItemClickCallback callback) {
        this.context = context;
        this.people = people;
        this.callback = callback;
        session = new UserSession(context);
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View rootView = LayoutInflater.from(context).inflate(R.layout.item_view_horizontal_people_search, parent, false);

        final PersonViewHolder holder = new PersonViewHolder(rootView);
        // The click listener is set once per holder. getAdapterPosition is read at click time so
        // the position stays correct after items move.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    callback.onItemClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    /**
     * The last element is never bound as a person when the list has more than one entry. With five
     * entries, positions 0 to 3 show cards and position 4 shows the view-all tile. A single entry
     * shows as a normal card.
     */
    @Override
    public void onBindViewHolder(final PersonViewHolder holder, int position) {
        // The last item of a list with more than one entry is the "view all" card
        if (position == people.size() - 1 && people.size()>1) {
            holder.viewAllLayout.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the card's layout space, while GONE on the tile in the other branch
            // hides it.
            holder.cardView.setVisibility(View.INVISIBLE);
        } else {
            holder.viewAllLayout.setVisibility(View.GONE);
            holder.cardView.setVisibility(View.VISIBLE);
            final Person person = people.get(position);
            holder.nameText.setText(person.getName());
            // Each optional field is hidden when empty and shown again when present, so a recycled
            // card does not keep values from another person.
            if (!TextUtils.isEmpty(person.getDesignation())) {
                holder.designationText.setText(person.getDesignation());
                holder.designationText.setVisibility(View.VISIBLE);
            } else holder.designationText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(person.getInstitution())) {
                holder.instituteText.setText(person.getInstitution());
                holder.instituteText.setVisibility(View.VISIBLE);
            } else holder.instituteText.setVisibility(View.GONE);
            // The level is shown only when the string parses to an integer above zero. "3" shows
            // the level label followed by 3, while a null, empty or "0" value hides the view.
            if (person.getLevelNew() != null && !person.getLevelNew().isEmpty() && Integer.parseInt(person.getLevelNew()) > 0) {
                holder.levelText.setText(String.format("%s %s", context.getString(R.string.level), person.getLevelNew()));
                holder.levelText.setVisibility(View.VISIBLE);
            } else holder.levelText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(person.getCity())) {
                holder.cityText.setText(person.getCity());
                holder.cityText.setVisibility(View.VISIBLE);
            } else holder.cityText.setVisibility(View.GONE);
            // Spaces in the URL become '+'. Without an image, any pending load is cancelled and
            // the placeholder is set directly.
            if (!TextUtils.isEmpty(person.getImage()))
                Picasso.get().load(person.getImage().replace(" ", "+"))
                        .placeholder(R.mipmap.user_icon_placeholder).centerCrop().fit().into(holder.avatarImage);
            else {
                Picasso.get().cancelRequest(holder.avatarImage);
                holder.avatarImage.setImageResource(R.mipmap.user_icon_placeholder);
            }

            // Label priority: following when the user already follows this person, follow back
            // when only the person follows the user, otherwise follow.
            if (person.isFollow()) holder.followButton.setText(R.string.following);
            else if (person.isFollowing()) holder.followButton.setText(R.string.follow_back);
            else holder.followButton.setText(R.string.follow);

            // The follow button is hidden on the signed-in user's own card. The ids are compared
            // as strings, ignoring case.
            if (session.getUserData() != null && person.getUserId().equalsIgnoreCase(String.valueOf(session.getUserData().getUserId())))
                holder.followButton.setVisibility(View.GONE);
            else holder.followButton.setVisibility(View.VISIBLE);

            // Set on each bind, so the listener holds this position's person and holder.
            holder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics event is logged only when the adapter sits in
                    // SearchResultActivity.
                    if(context instanceof SearchResultActivity)
                        FirebaseAnalytics.getInstance(context).logEvent("Search_Screen_Follow", null);
                    UserData userData = session.getUserData();
                    if (userData != null && userData.isMobileVerified()) {
                        final CommonParams commonParams = new CommonParams.Builder()
                                .add("apiKey", "YOUR_API_KEY")
                                .add("token", session.getToken())
                                .add("PeopleUserId", person.getUserId())
                                .build();
                        // context is cast to Activity here and for the dialogs below, so the
                        // adapter must be built with an Activity.
                        RestClient.getNewApiInterface().followUnFollow(commonParams.getMap()).enqueue(new ResponseResolver<String>((Activity) context, true, true,
                                "FollowUnFollow", commonParams.toString()) {
                            @Override
                            public void success(String msg) {
                                // A non-empty, non-numeric body is a server warning: it is shown
                                // in a dialog and the follow state stays as it was.
                                if (!TextUtils.isEmpty(msg) && !AppUtils2.isNumeric(msg)) {
                                    CommonDialog.getInstance((Activity) context).showDialog(context.getString(R.string.warning), msg,
                                            context.getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                                                @Override
                                                public void onOkClick() {

                                                }
                                            });
                                } else {
                                    // Toggle the follow state and the button label to it
                                    person.setIsFollow(holder.followButton.getText().toString().equalsIgnoreCase(context.getString(R.string.follow)) ||
                                            holder.followButton.getText().toString().equalsIgnoreCase(context.getString(R.string.follow_back)));
                                    // The label is recomputed with the same priority as during
                                    // binding. From "Follow back" the toggle sets isFollow to true
                                    // and shows "Following". From "Following", isFollow becomes
                                    // false, and the label falls back to follow back or follow
                                    // depending on isFollowing.
                                    if (person.isFollow())
                                        holder.followButton.setText(R.string.following);
                                    else if (person.isFollowing()) {
                                        holder.followButton.setText(R.string.follow_back);
                                    } else
                                        holder.followButton.setText(R.string.follow);
                                }
                            }

                            @Override
                            public void failure(APIError error) {

                            }
                        });
                    } else {
                        // Missing user data or an unverified number opens mobile verification, and
                        // no request is sent.
                        CacheUtils.openMobileVerification((Activity) context, "");
                    }
                }

            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return people == null ? 0 : people.size();
    }

    /**
     * Holds the card's child views, looked up once per holder, including the card itself and the
     * view-all layout whose visibility onBindViewHolder switches.
     */
    static class PersonViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarImage;
        TextView nameText;
        TextView cityText;
        TextView designationText;
        TextView instituteText;
        TextView levelText;
        TextView followButton;
        CardView cardView;
        LinearLayout viewAllLayout;

        PersonViewHolder(View rootView) {
            super(rootView);
            avatarImage = rootView.findViewById(R.id.ivUserImage);
            nameText = rootView.findViewById(R.id.tvUserName);
            cityText = rootView.findViewById(R.id.tvCity);
            designationText = rootView.findViewById(R.id.tvDesignation);
            instituteText = rootView.findViewById(R.id.tvInstitute);
            levelText = rootView.findViewById(R.id.tvLevel);
            followButton = rootView.findViewById(R.id.tvFollow);
            cardView = rootView.findViewById(R.id.mCardView);
            viewAllLayout = rootView.findViewById(R.id.llViewAll);
        }
    }
}

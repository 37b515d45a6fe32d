/*
 * Shows a list of people as cards. Each card has a name, an optional designation, institution,
 * level and city, an avatar, and a follow button whose label shows the follow state. Tapping a
 * card opens NewProfileActivity with the person's user id and logs the click for list types 1 and
 * 2. The follow and remove buttons get FollowClickListener and RemoveFollowerClickListener, which
 * hold this adapter, the person and the holder so their response resolvers can later rewrite the
 * button or drop the row. The people list, context and session are package-visible because those
 * helpers read them directly.
 */
package com.valmerix.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.datamodels.Person;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PeopleAdapter2 extends RecyclerView.Adapter<PeopleAdapter2.PeopleViewHolder> {
    /**
     * When true, every bound row hides the remove button with GONE and the dot icon with
     * INVISIBLE, so the dot keeps its space in the layout.
     */
    private boolean hideActions;
    /**
     * Backing list, indexed by the bound position. RemoveFollowerResponseResolver removes entries
     * from it after a successful removal request.
     */
    ArrayList<Person> people;
    Context context;
    /**
     * Selects the analytics label on card clicks: 1 logs the Followers Screen, 2 logs the
     * Following Screen, and any other value logs nothing.
     */
    private int listType;
    /**
     * Created once per adapter from the context. It supplies the signed-in user's data and token
     * to the click listeners and to the self-check in binding.
     */
    UserSession session;

    public PeopleAdapter2(Context context, ArrayList<Person> arrayList, int listType, boolean hideActions) {
        this.people = arrayList;
        this.context = context;
        this.listType = listType;
        this.hideActions = hideActions;
        this.session = new UserSession(context);
    }

    @Override
    public PeopleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_people, viewGroup, false);
        return new PeopleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PeopleViewHolder holder, int position) {
        Person person = people.get(position);
        // Visibility is only changed when hideActions is set; otherwise the views are left
        // untouched.
        if (hideActions) {
            holder.removeButton.setVisibility(View.GONE);
            holder.dotButton.setVisibility(View.INVISIBLE);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (PeopleAdapter2.this.listType) {
                    case 1:
                        AppUtils2.logProfileClick(context, "Followers Screen");
                        break;
                    case 2:
                        AppUtils2.logProfileClick(context, "Following Screen");
                        break;
                    default:
                        break;
                }
                // The person's id goes to the profile screen as a String extra under the key
                // user_id.
                Bundle bundle = new Bundle();
                bundle.putString("user_id", person.getUserId());
                Intent intent = new Intent(context, NewProfileActivity.class);
                // The reorder-to-front flag is added only when the REORDER_TASKS result equals
                // PERMISSION_GRANTED. With the flag, an already running profile activity in the
                // task is brought forward instead of a new one being stacked.
                if (androidx.core.content.ContextCompat.checkSelfPermission(PeopleAdapter2.this.context, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                }
                intent.putExtras(bundle);
                PeopleAdapter2.this.context.startActivity(intent);
            }
        });
        holder.userName.setText(person.getName());

        // Each optional text line is filled and made visible only when its value is non-empty; a
        // null or empty value hides the view.
        holder.designationText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(person.getDesignation())) {
            holder.designationText.setText(person.getDesignation());
            holder.designationText.setVisibility(View.VISIBLE);
        }
        holder.institutionText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(person.getInstitution())) {
            holder.institutionText.setText(person.getInstitution());
            holder.institutionText.setVisibility(View.VISIBLE);
        }
        // Level shows only when the string is present and parses above zero. For example "3" gives
        // the level label followed by 3, while "0" shows nothing. A non-numeric string makes
        // Integer.parseInt throw NumberFormatException.
        holder.levelText.setVisibility(View.GONE);
        if (person.getLevelNew() != null && !person.getLevelNew().isEmpty()) {
            if (Integer.parseInt(person.getLevelNew()) > 0) {
                holder.levelText.setText(String.format("%s %s", context.getString(R.string.level), person.getLevelNew()));
                holder.levelText.setVisibility(View.VISIBLE);
            }
        }
        holder.cityText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(person.getCity())) {
            holder.cityText.setText(person.getCity());
            holder.cityText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(person.getImage())) {
            // Spaces in the image URL are replaced with '+' before loading, and the placeholder
            // user icon is passed into the load chain.
            Picasso.get().load(person.getImage().replace(" ", "+")).fit().placeholder(R.mipmap.user_icon_placeholder).into(holder.userImage);
        } else {
            Picasso.get().cancelRequest(holder.userImage);
            holder.userImage.setImageResource(R.mipmap.user_icon_placeholder);
        }
        // isFollow is checked first, so a person who is both followed and following shows the
        // following label. Only that case sets the dark text colour.
        holder.followButton.setTextColor(holder.defaultFollowColors);
        if (person.isFollow()) {
            holder.followButton.setText(R.string.following);
            holder.followButton.setTextColor(context.getResources().getColor(R.color.almost_black));
        } else if (person.isFollowing()) {
            holder.followButton.setText(R.string.follow_back);
        } else {
            holder.followButton.setText(R.string.follow);
        }

        // The current user cannot follow themselves
        if(person.getUserId().equalsIgnoreCase(String.valueOf(session.getUserData().getUserId()))) {
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
        }

        // New listeners are built on every bind so they capture this binding's person and holder;
        // FollowResponseResolver later reads this holder's button text to pick the new state.
        holder.followButton.setOnClickListener(new FollowClickListener(this, person, holder));
        holder.removeButton.setOnClickListener(new RemoveFollowerClickListener(this, person, holder));
    }

    @Override
    public int getItemCount() {
        ArrayList<Person> arrayList = people;
        // A null list counts as empty.
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    /**
     * Holds the child views of item_view_people, looked up once per inflated row.
     */
    static class PeopleViewHolder extends RecyclerView.ViewHolder {
        ImageView userImage,removeButton,dotButton;
        TextView userName, cityText, designationText, institutionText, levelText, followButton;
        CardView cardView;
        ColorStateList defaultFollowColors;

        PeopleViewHolder(View view) {
            super(view);
            userImage = (ImageView) view.findViewById(R.id.ivUserImage);
            userName = (TextView) view.findViewById(R.id.tvUserName);
            cityText = (TextView) view.findViewById(R.id.tvCity);
            designationText = (TextView) view.findViewById(R.id.tvDesignation);
            institutionText = (TextView) view.findViewById(R.id.tvInstitute);
            levelText = (TextView) view.findViewById(R.id.tvLevel);
            followButton = (TextView) view.findViewById(R.id.tvFollow);
            defaultFollowColors = followButton.getTextColors();
            cardView = (CardView) view.findViewById(R.id.mCardView);
            removeButton = (ImageView) view.findViewById(R.id.ivRemoveUser);
            dotButton = (ImageView) view.findViewById(R.id.ivDot);
        }
    }
}

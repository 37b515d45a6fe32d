/*
 * People recommended to the user (Discuss screen, the feed's popular-users card): each row shows
 * the person's picture and name. The shown count starts at the list size and is set by the
 * caller (3 for the collapsed section, the whole list for "View all"). A tap goes to the
 * ItemClickCallback with the position; the caller opens that user's profile.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.ChatList;
import com.valmerix.util.CircleTransform;

import java.util.ArrayList;

public class RecommendedPeopleAdapter extends RecyclerView.Adapter<RecommendedPeopleAdapter.PersonViewHolder> {

    private final Activity activity;
    private final ArrayList<ChatList> people;
    private final ItemClickCallback callback;
    /**
     * What getItemCount reports; callers keep it at or below people.size().
     */
    private int count;

    public RecommendedPeopleAdapter(Activity activity, ArrayList<ChatList> people, ItemClickCallback callback) {
        this.activity = activity;
        this.people = people;
        this.callback = callback;
        this.count = people == null ? 0 : people.size();
    }

    public void setCount(int count) {
        this.count = count;
    }

    @NonNull
    @Override
    public PersonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_contact_list, parent, false);
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PersonViewHolder holder, int position) {
        ChatList person = people.get(position);
        if (!TextUtils.isEmpty(person.getImage())) {
            Picasso.get().load(person.getImage().replace(" ", "+")).fit().centerCrop().transform(new CircleTransform())
                    .placeholder(R.mipmap.user_icon_placeholder).into(holder.userImage);
        } else {
            Picasso.get().cancelRequest(holder.userImage);
            holder.userImage.setImageResource(R.mipmap.user_icon_placeholder);
        }
        holder.userNameText.setText(person.getName());
        // Suggestions carry no chat date or request.
        holder.dateText.setVisibility(View.GONE);
        holder.requestImage.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null)
                    callback.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    static class PersonViewHolder extends RecyclerView.ViewHolder {
        final ImageView userImage;
        final TextView userNameText;
        final TextView dateText;
        final ImageView requestImage;

        PersonViewHolder(View itemView) {
            super(itemView);
            userImage = itemView.findViewById(R.id.ivUserImage);
            userNameText = itemView.findViewById(R.id.tvUserName);
            dateText = itemView.findViewById(R.id.tvLastMessageDate);
            requestImage = itemView.findViewById(R.id.ivRequest);
        }
    }
}

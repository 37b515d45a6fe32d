/*
 * Lists the members of a class group with avatar, name and admin badge, and lets the current user
 * act on other members. Tapping another member's name calls the UserClickListener and then opens
 * the activity's context menu on that row. addUser and removeUser change the users list, which is
 * the same list object passed to the constructor, so the caller sees every change.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.databinding.ClassUserItemBinding;
import com.valmerix.datamodels.ClassGroupUsers;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

public class ClassUsersAdapter2 extends RecyclerView.Adapter<ClassUsersAdapter2.UserViewHolder> {

    private ArrayList<ClassGroupUsers.ClassUsersBean> users;
    private Activity activity;
    private UserClickListener listener;
    private int itemCount;

    public ClassUsersAdapter2(Activity activity, ArrayList<ClassGroupUsers.ClassUsersBean> users, UserClickListener listener) {
        this.activity = activity;
        this.users = users;
        this.listener = listener;
        this.itemCount = users == null? 0 : users.size();
    }

    @Override
    public void onBindViewHolder(final UserViewHolder holder, int position) {
        if(users == null || users.isEmpty())
            return;

        // Spaces in the image URL become '+', so "a b.png" is loaded as "a+b.png". When there is
        // no image link, any earlier load is cleared and the placeholder is shown.
        if(activity != null && !TextUtils.isEmpty(users.get(position).getImg()))
            Glide.with(activity).load(users.get(position).getImg().replace(" ","+"))
                .placeholder(R.mipmap.user_icon_placeholder)
                .into(holder.binding.userImage);
        else {
            Glide.with(holder.binding.userImage).clear(holder.binding.userImage);
            holder.binding.userImage.setImageResource(R.mipmap.user_icon_placeholder);
        }
        holder.binding.userName.setText(users.get(position).getName());

        // Both branches set the badge, so a reused row does not keep the previous user's badge
        // state.
        if(users.get(position).isIsAdmin()){
            holder.binding.adminBadge.setVisibility(View.VISIBLE);
        }else {
            holder.binding.adminBadge.setVisibility(View.GONE);
        }

        // A UserSession is created on each bind to read the signed-in user's id. Only other users'
        // names get a click listener. For the user's own row, any open context menu is closed
        // instead.
        if (new UserSession(activity).getUserId() != users.get(position).getUserId()) {
            holder.binding.userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onUserClick(holder.getAdapterPosition());
                    activity.openContextMenu(holder.binding.getRoot());
                }
            });

        } else {
            holder.binding.userName.setOnClickListener(null);
            activity.closeContextMenu();
        }
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ClassUserItemBinding binding = ClassUserItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new UserViewHolder(binding);
    }

    public void addUser(ClassGroupUsers.ClassUsersBean bean){
        users.add(bean);
        notifyItemInserted(users.size() - 1);
    }

    /**
     * position must be within the list, because ArrayList.remove throws an
     * IndexOutOfBoundsException otherwise.
     */
    public void removeUser(int position){
        users.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        // There is no null check here, unlike in the constructor and onBindViewHolder, so users
        // must be non-null.
        return users.size();
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {

        private ClassUserItemBinding binding;

        public UserViewHolder(final ClassUserItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    public interface UserClickListener {
        void onUserClick(int position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }
}

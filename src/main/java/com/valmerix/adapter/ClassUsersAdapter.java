/*
 * Lists the members of a class group with avatar, name and an admin badge, and lets the viewer
 * open a context menu on any member other than themselves. The list passed in is kept by
 * reference, so addUser and removeUser change the caller's list directly before calling the
 * adapter's own change methods. Tapping another member's name first reports that row's position to
 * OnUserMenuListener, then opens the activity's context menu on the row.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.databinding.ClassUserItemBinding;
import com.valmerix.datamodels.ClassGroupUsers;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

public class ClassUsersAdapter extends RecyclerView.Adapter<ClassUsersAdapter.UserViewHolder> {

    private int count;
    private Activity activity;
    private ArrayList<ClassGroupUsers.ClassUsersBean> users;
    private OnUserMenuListener listener;

    public ClassUsersAdapter(Activity activity, ArrayList<ClassGroupUsers.ClassUsersBean> users, OnUserMenuListener listener) {
        this.activity = activity;
        this.users = users;
        this.listener = listener;
        this.count = users == null ? 0 : users.size();
    }

    public void addUser(ClassGroupUsers.ClassUsersBean user) {
        // Appends at the end, so after the add the new user's index is users.size() - 1, which
        // the following call receives.
        users.add(user);
        notifyItemInserted(users.size() - 1);
    }

    public void removeUser(int position) {
        // ArrayList.remove throws IndexOutOfBoundsException for a position outside 0 to size - 1;
        // on success every later user shifts down by one index.
        users.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, users.size());
    }

    /**
     * Ids are positions, so a user's id changes whenever someone before them is added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(final UserViewHolder holder, int position) {
        if (users == null || users.isEmpty()) return;

        if (activity != null && !TextUtils.isEmpty(users.get(position).getImg())) {
            // Spaces in the image URL are replaced with '+' before loading, with a placeholder
            // image; a null or empty URL skips Glide.
            Glide.with(activity).load(users.get(position).getImg().replace(" ", "+"))
                    .placeholder(R.mipmap.user_icon_placeholder).into(holder.binding.userImage);
        } else {
            Glide.with(holder.itemView).clear(holder.binding.userImage);
            holder.binding.userImage.setImageResource(R.mipmap.user_icon_placeholder);
        }
        holder.binding.nameText.setText(users.get(position).getName());
        if (users.get(position).isIsAdmin()) {
            holder.binding.adminBadge.setVisibility(View.VISIBLE);
        }else {
            holder.binding.adminBadge.setVisibility(View.GONE);
        }

        // A new UserSession is built on each bind to compare the signed-in user's id with the
        // row's id. Only other users' names get the click handler.
        if (new UserSession(activity).getUserId() != users.get(position).getUserId()){
            holder.binding.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the position before openContextMenu is called, so it
                    // already has the row when the menu is shown.
                    listener.onUserMenuRequested(holder.getAdapterPosition());
                    activity.openContextMenu(holder.itemView);
                }
            });
        } else {
            // On the signed-in user's own row, any open context menu is closed.
            holder.binding.nameText.setOnClickListener(null);
            activity.closeContextMenu();
        }
    }

    @Override
   	public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClassUserItemBinding binding = ClassUserItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new UserViewHolder(binding);
    }

    public interface OnUserMenuListener {
        void onUserMenuRequested(int position);
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        private ClassUserItemBinding binding;

        public UserViewHolder(ClassUserItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

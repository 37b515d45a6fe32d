/*
 * A class group (the "leaderboard group") opened from My classes (TopAnswersFragment), the Home
 * class-invite dialog and the /group/Report deep link, always with request code 55 where a result
 * is awaited. The extras are classId, ClassGroupName, classInviteLink and sourceUrl. The class
 * chat is GroupChatFragment, whose attach screens report back to it directly. The toolbar menu
 * (menu_group_chat) shares the invite link or opens the group info (GroupDetailBinding): the
 * members from getClassGroupUsers, exit, and for an admin delete, make-admin and remove through
 * GroupDetailViewModel. Leaving or deleting the class ends the screen with RESULT_OK, so the
 * caller reloads its class list.
 */
package com.valmerix.leaderboardgroupchat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valmerix.R;
import com.valmerix.activity.BaseActivity;
import com.valmerix.adapter.ClassUsersAdapter;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.databinding.GroupDetailBinding;
import com.valmerix.datamodels.ClassGroupUsers;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

/**
 * Implements OnUserMenuListener so the member adapter can report which row's menu was asked for.
 * The activity keeps that position for the context menu that the long-pressed list opens next.
 */
public class LeaderBoardGroupActivity extends BaseActivity implements ClassUsersAdapter.OnUserMenuListener {
    /**
     * Item ids local to the member context menu; onContextItemSelected tells the two actions apart
     * by them.
     */
    private static final int MENU_MAKE_ADMIN = 1;
    private static final int MENU_REMOVE = 2;

    /**
     * 0 when the extra is missing; it is passed unchecked to the chat fragment and to every
     * view-model call.
     */
    private int classId;
    private String groupName, inviteLink;
    private UserSession session;
    /**
     * Obtained from ViewModelProvider with this activity as owner, so it survives a rotation. Each
     * of its calls hands back a LiveData that is observed here.
     */
    private GroupDetailViewModel viewModel;
    /**
     * Null until the group info is first shown; showGroupDetail inflates it once and reuses it
     * afterwards.
     */
    private GroupDetailBinding detailBinding;
    private FrameLayout flDetail;
    private TextView tvTitle;
    private ClassUsersAdapter usersAdapter;
    /**
     * Final and handed to ClassUsersAdapter, so the adapter holds this same list. It is refilled
     * in place and never replaced, which keeps the adapter seeing the current members.
     */
    private final ArrayList<ClassGroupUsers.ClassUsersBean> users = new ArrayList<>();
    /**
     * False until usersObserver finds the signed-in user in the member list. It gates the delete
     * button and the context menu, so before the members load the user acts as a plain member.
     */
    private boolean isAdmin;
    /** The member whose name was tapped last, for the context menu. */
    private int tappedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board_group);
        session = new UserSession(this);
        viewModel = new ViewModelProvider(this).get(GroupDetailViewModel.class);

        // A launch without extras falls back to an empty bundle so the defaults below apply.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        classId = extras.getInt("classId", 0);
        groupName = extras.getString("ClassGroupName", "");
        inviteLink = extras.getString("classInviteLink", "");

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(groupName);
        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Final because the anonymous listener below anchors the popup to it.
        final ImageView ivMore = findViewById(R.id.ivMore);
        ivMore.setImageResource(R.drawable.ic_more_black);
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(LeaderBoardGroupActivity.this, ivMore);
                popup.getMenuInflater().inflate(R.menu.menu_group_chat, popup.getMenu());
                // Without an invite link there is nothing to share.
                popup.getMenu().findItem(R.id.action_share).setVisible(!TextUtils.isEmpty(inviteLink));
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Returning true marks the item as handled; any other item falls through
                        // to false.
                        if (item.getItemId() == R.id.action_info) {
                            showGroupDetail();
                            return true;
                        } else if (item.getItemId() == R.id.action_share) {
                            shareInviteLink();
                            return true;
                        }
                        return false;
                    }
                });
                popup.show();
            }
        });

        flDetail = findViewById(R.id.flDetail);
        // On recreation the FragmentManager restores the existing GroupChatFragment by itself.
        // Replacing it again would throw away that restored instance and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flContainer, GroupChatFragment.newInstance(classId, groupName))
                    .commit();
        }
    }

    /**
     * The chooser is titled with the group name; the same method backs the popup's share item and
     * the invite row in the group info.
     */
    private void shareInviteLink() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, inviteLink);
        startActivity(Intent.createChooser(intent, groupName));
    }

    /** Swaps the chat for the group info and loads the members. */
    private void showGroupDetail() {
        // Everything inside this block runs only on the first opening. Later openings just refresh
        // the delete button, swap the panes and reload the members.
        if (detailBinding == null) {
            // Inflated with attachToRoot false and then added by hand, so the root is attached
            // exactly once.
            detailBinding = GroupDetailBinding.inflate(getLayoutInflater(), flDetail, false);
            flDetail.addView(detailBinding.getRoot());
            detailBinding.toolbar.getRoot().setVisibility(View.GONE);
            // getClassGroupUsers carries no blocked list, so that part stays hidden.
            detailBinding.llBlocked.setVisibility(View.GONE);
            detailBinding.tvUserName.setText(groupName);
            detailBinding.rvContacts.setLayoutManager(new LinearLayoutManager(this));
            // The adapter gets this activity twice: as context and as the OnUserMenuListener that
            // receives menu requests.
            usersAdapter = new ClassUsersAdapter(this, users, this);
            detailBinding.rvContacts.setAdapter(usersAdapter);
            // A long press on a member row now opens the context menu, which onCreateContextMenu
            // builds from tappedPosition.
            registerForContextMenu(detailBinding.rvContacts);
            detailBinding.llInviteLink.setVisibility(TextUtils.isEmpty(inviteLink) ? View.GONE : View.VISIBLE);
            detailBinding.llInviteLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareInviteLink();
                }
            });
            detailBinding.exitGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm("Exit this class?", new Runnable() {
                        @Override
                        public void run() {
                            // Sends the user's own role as of the last member load; closeObserver
                            // ends the screen when the answer arrives.
                            viewModel.leaveClass(classId, LeaderBoardGroupActivity.this, userType(isAdmin)).observe(LeaderBoardGroupActivity.this, closeObserver);
                        }
                    });
                }
            });
            detailBinding.deleteGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm("Delete this class?", new Runnable() {
                        @Override
                        public void run() {
                            // Only reachable while the delete button is visible, that is while
                            // isAdmin is true.
                            viewModel.deleteClass(classId, LeaderBoardGroupActivity.this).observe(LeaderBoardGroupActivity.this, closeObserver);
                        }
                    });
                }
            });
        }
        // Set at once from the role found by the previous load; usersObserver sets it again when
        // fresh members arrive.
        detailBinding.deleteGroup.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        flDetail.setVisibility(View.VISIBLE);
        findViewById(R.id.flContainer).setVisibility(View.GONE);
        // The member list is fetched anew on every opening, not only the first.
        loadUsers();
    }

    /**
     * Only toggles visibility, so the inflated detail and its adapter stay for the next opening.
     */
    private void hideGroupDetail() {
        flDetail.setVisibility(View.GONE);
        findViewById(R.id.flContainer).setVisibility(View.VISIBLE);
    }

    private void loadUsers() {
        // The same usersObserver field is passed on each load, so every answer runs through one
        // handler.
        viewModel.getGroupUsers(classId, this).observe(this, usersObserver);
    }

    private final Observer<ClassGroupUsers> usersObserver = new Observer<ClassGroupUsers>() {
        @Override
        public void onChanged(ClassGroupUsers groupUsers) {
            // Cleared first so a reload replaces the list instead of appending to it. isAdmin is
            // reset so a user who lost the role also loses the admin actions.
            users.clear();
            isAdmin = false;
            if (groupUsers != null && groupUsers.getClassUsers() != null) {
                users.addAll(groupUsers.getClassUsers());
            }
            // The session id is a long, and each member's id is widened to it for the comparison.
            // Example: session id 42 and a member 42 with isIsAdmin true give isAdmin true and a
            // visible delete button. If no member matches, isAdmin stays false.
            long myId = session.getUserId();
            for (ClassGroupUsers.ClassUsersBean user : users) {
                if (user.getUserId() == myId) {
                    isAdmin = user.isIsAdmin();
                }
            }
            usersAdapter.notifyDataSetChanged();
            // For example, three members give "3 Participants"; an empty or null answer gives "0
            // Participants".
            detailBinding.totalParticipants.setText(String.format("%d Participants", users.size()));
            detailBinding.deleteGroup.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        }
    };

    /** Leaving or deleting ends the screen; the caller reloads its classes on RESULT_OK. */
    private final Observer<StatusMessage> closeObserver = new Observer<StatusMessage>() {
        @Override
        public void onChanged(StatusMessage statusMessage) {
            // The result is set before finish so it reaches the caller that started this screen
            // with request code 55.
            setResult(RESULT_OK);
            finish();
        }
    };

    /** Any member change is followed by a fresh member list. */
    private final Observer<StatusMessage> membersObserver = new Observer<StatusMessage>() {
        @Override
        public void onChanged(StatusMessage statusMessage) {
            // Reloads the members, which also recomputes isAdmin and the delete button from the
            // server's new roles.
            loadUsers();
        }
    };

    /** Sent as classUserType: the member's own role, "admin" or "user". */
    private static String userType(boolean admin) {
        // For example, true gives "admin". Leaving sends the user's own role; removing sends the
        // removed member's role.
        return admin ? "admin" : "user";
    }

    private void confirm(String message, final Runnable action) {
        // The action runs only on the positive button; cancel does nothing, so no call is sent.
        CommonDialog2.create(this).show(getString(R.string.warning), message, getString(R.string.okay), getString(R.string.cancel), true, new CommonDialog2.ConfirmDialogListener() {
            @Override
            public void onPositiveClick() {
                action.run();
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    @Override
    public void onUserMenuRequested(int position) {
        // Only stored here; the context menu reads it when the long press that follows opens it.
        tappedPosition = position;
    }

    /** Only an admin gets actions on another member. */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Non-admins get an empty menu. The bounds check covers a list that shrank on reload after
        // the position was stored, for example position 5 when only 4 members remain.
        if (!isAdmin || tappedPosition < 0 || tappedPosition >= users.size()) return;
        // Make admin appears only for members who are not admins yet; Remove appears for every
        // member, admins included.
        if (!users.get(tappedPosition).isIsAdmin()) {
            menu.add(Menu.NONE, MENU_MAKE_ADMIN, Menu.NONE, "Make admin");
        }
        menu.add(Menu.NONE, MENU_REMOVE, Menu.NONE, "Remove");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Checked again because the list may have reloaded between opening the menu and picking an
        // item.
        if (tappedPosition < 0 || tappedPosition >= users.size()) return super.onContextItemSelected(item);
        int userId = users.get(tappedPosition).getUserId();
        if (item.getItemId() == MENU_MAKE_ADMIN) {
            // membersObserver reloads the list after the answer, so the roles shown stay in step
            // with the server.
            viewModel.addAdmin(classId, this, userId).observe(this, membersObserver);
            return true;
        } else if (item.getItemId() == MENU_REMOVE) {
            viewModel.removeUserFromClass(classId, this, userType(users.get(tappedPosition).isIsAdmin()), userId).observe(this, membersObserver);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the group info and returns to the chat; only when the chat is showing
        // does it leave the screen.
        if (flDetail.getVisibility() == View.VISIBLE) {
            hideGroupDetail();
        } else {
            super.onBackPressed();
        }
    }
}

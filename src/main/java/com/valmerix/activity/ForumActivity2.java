/*
 * Lets the user pick a study group for a question passed in the launching intent, then posts the
 * question there. onCreate reads the question and classId extras and wires up the group list. When
 * classId is nonzero it also shows a private option. loadGroupList then fetches groups into a list
 * that GroupListAdapter shares. A tap, or a single returned group when classId is zero, calls
 * saveForumPost. A saved post either opens QuestionActivity or, inside a class, chains into
 * saveClassMessage2, which finishes with RESULT_OK; a blocked post shows the server message, whose
 * links linkifyMessage turns into in-app links that also close this screen.
 */
package com.valmerix.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ForumBinding;
import com.valmerix.datamodels.GroupList;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

public class ForumActivity2 extends BaseActivity {

    /**
     * Holds only the blocked-post dialog built in saveForumPost. It stays null until a blocked
     * message containing a link arrives, and both linkifyMessage's link clicks and onDestroy
     * dismiss it.
     */
    private AlertDialog dialog;
    /**
     * Zero means no class. The private option stays hidden, a lone group is posted to
     * automatically, and a saved post opens QuestionActivity instead of being attached to a class.
     */
    private int classId;
    private String question;
    private UserSession userSession;
    /**
     * The adapter reads this same list instance, so loadGroupList refreshes it in place and the
     * item click handler indexes it by list position.
     */
    private ArrayList<GroupList> groupList;
    private GroupListAdapter adapter;
    private ForumBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        binding = ForumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        userSession = new UserSession(this);
        groupList = new ArrayList<>();
        // Without extras, question stays null and classId stays 0.
        if (getIntent().getExtras() != null) {
            question = getIntent().getExtras().getString("question", "");
            classId = getIntent().getExtras().getInt("classId", 0);
        }
        binding.toolbar.ivBackButton.setVisibility(View.VISIBLE);
        binding.toolbar.ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.toolbar.tvTitle.setText(R.string.ask_a_doubt);
        adapter = new GroupListAdapter(this, groupList);
        binding.lvGroups.setAdapter(adapter);
        // At this point the list is still empty; loadGroupList calls this again once items arrive.
        AppUtils.setListViewHeight(binding.lvGroups);
        binding.lvGroups.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into groupList because the adapter shows that list in
                // order, with no header rows.
                String groupId = groupList.get(position).getId();
                String groupName = groupList.get(position).getName();
                saveForumPost(question, groupName, groupId);
            }
        });
        // Only class posts get the extra private choice, shown alongside the fetched groups.
        if (classId != 0) {
            binding.privateLabel.setVisibility(View.VISIBLE);
            binding.privateDivider.setVisibility(View.VISIBLE);
            binding.privateOption.setVisibility(View.VISIBLE);
            binding.privateOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A private post is sent with the tag "Private" and the fixed group id "141"
                    // instead of a listed group.
                    saveForumPost(question, "Private", "141");
                }
            });
        }
        // The groups are fetched last, after every view and listener is in place, so the results
        // have somewhere to go.
        loadGroupList();
    }

    private void loadGroupList() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        RestClient.getNewApiInterface().getChatGroupList(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<GroupList>>(this, true, "Chat_GroupList", commonParams.toString()) {
                    @Override
                    public void success(final ArrayList<GroupList> data) {
                        // A null or empty reply counts as "no groups". The user gets a dialog
                        // whose only button closes the screen.
                        if (data!=null && data.size()!=0) {
                            // The list is cleared before addAll so that a retry replaces the
                            // groups instead of appending to them.
                            groupList.clear();
                            groupList.addAll(data);
                            adapter.notifyDataSetChanged();
                            AppUtils.setListViewHeight(binding.lvGroups);
                            // Only one group available: post to it directly
                            if(groupList.size()==1 && classId==0){
                                String groupId = groupList.get(0).getId();
                                String groupName = groupList.get(0).getName();
                                saveForumPost(question, groupName, groupId);
                            }
                        } else {
                            CommonDialog.getInstance(ForumActivity2.this)
                                    .showDialog(null,
                                            "No study groups found!",
                                            "OK", false, new CommonDialog.DialogCallback() {
                                        @Override
                                        public void onOkClick() {
                                            finish();
                                        }
                                    });
                        }
                    }

                    @Override
                    public void failure(final APIError error) {
                        // Retry runs loadGroupList again with a freshly built set of params;
                        // cancel closes the screen.
                        CommonDialog2.getInstance(ForumActivity2.this).showDialog(null, error.getMessage(),
                                getString(R.string.retry),
                                getString(R.string.cancel),
                                false, new CommonDialog2.ConfirmDialogListener() {
                                    @Override
                                    public void onNegativeClick() {
                                        finish();
                                    }

                                    @Override
                                    public void onPositiveClick() {
                                        loadGroupList();
                                    }
                                });
                    }
                });
    }

    /**
     * Sends the question as Post, tags as Tags and groupId as ChatForumCategoryId, with forumType
     * fixed at "1". The reply falls into one of three cases: blocked, saved with a forum id, or
     * neither, which does nothing.
     */
    private void saveForumPost(String post, String tags, String groupId) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("Post", post)
                .add("Tags", tags)
                .add("forumType", "1")
                .add("ChatForumCategoryId", groupId)
                .build();
        RestClient.getNewApiInterface().saveForumPost(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "SaveForumPost", commonParams.toString()) {
                    @Override
                    public void success(final StatusMessage data) {
                        // A blocked reply shows its message instead of going on, and that message
                        // may carry HTML links.
                        if (data.isBlocked()) {
                            String message = data.getMessage();
                            // Messages containing "href" get a platform AlertDialog so their links
                            // can be made clickable. Any other message goes to CommonDialog with a
                            // button that only dismisses it.
                            if (!TextUtils.isEmpty(message) && message.contains("href")) {
                                dialog = new AlertDialog.Builder(ForumActivity2.this)
                                        .setTitle(R.string.valmerix)
                                        .setIcon(R.drawable.ic_valmerix_50dp)
                                        .setCancelable(true)
                                        .setMessage(AppUtils2.toSpanned(message))
                                        .create();
                                try {
                                    // Showing is skipped once the activity is finishing or
                                    // destroyed, so no window is attached to an activity that is
                                    // going away.
                                    if(!isFinishing() && !isDestroyed()){
                                        dialog.show();
                                    }
                                    // The message view is looked up after show, when the dialog's
                                    // views exist. If the dialog was not shown the lookup can come
                                    // back null, and linking is then skipped; any exception while
                                    // showing or linking is swallowed.
                                    TextView textView = dialog.findViewById(android.R.id.message);
                                    if (textView != null)
                                        linkifyMessage(textView, message);
                                } catch (Exception ignored){}
                            } else {
                                CommonDialog.getInstance(ForumActivity2.this)
                                        .showDialog(null,
                                                data.getMessage(),
                                                getString(R.string.okay),
                                                true,
                                                new CommonDialog.DialogCallback() {
                                                    @Override
                                                    public void onOkClick() {
                                                    }
                                                });
                            }
                        } else if (!TextUtils.isEmpty(data.getForumId())) {
                            // Outside a class the user is taken to the new question. Inside a
                            // class the forum id is first attached to the class.
                            if (classId == 0) {
                                // RESULT_OK is set before finish so that whoever started this
                                // screen sees success.
                                setResult(RESULT_OK);
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("forum_id", data.getForumId());
                                bundle1.putBoolean("OpenAnswerDialog", false);
                                // QuestionActivity gets the new forum id, with its answer dialog
                                // off and its share dialog on.
                                bundle1.putBoolean("ShareQuestionDialog", true);
                                Intent intent1 = new Intent(ForumActivity2.this, QuestionActivity.class);
                                intent1.putExtras(bundle1);
                                // FLAG_ACTIVITY_REORDER_TO_FRONT is used only when REORDER_TASKS
                                // is granted; otherwise the launch is a normal one.
                                if (android.content.pm.PackageManager.PERMISSION_GRANTED ==
                                        androidx.core.content.ContextCompat.checkSelfPermission(ForumActivity2.this, Manifest.permission.REORDER_TASKS)) {
                                    intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                }
                                startActivity(intent1);
                                finish();
                                // After QuestionActivity starts and this screen finishes, a local
                                // "question_deleted" broadcast goes out and the screen view is
                                // tracked.
                                Intent localIntent = new Intent("question_deleted");
                                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(ForumActivity2.this).sendBroadcast(localIntent);
                                AppUtils2.trackGoogleAnalyticsScreen(ForumActivity2.this,"Ask Question Screen");
                            } else {
                                saveClassMessage2(data.getForumId());
                            }
                        }
                    }

                    @Override
                    public void failure(final APIError error) {

                    }
                });
    }

    /**
     * Attaches the saved forum post to the class in classId as a message of postType 5, with empty
     * text and the forum id as contentId. Any successful reply ends the screen with RESULT_OK.
     */
    private void saveClassMessage2(String forumId) {

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("classId", classId)
                .add("message", "")
                .add("postType", 5)
                .add("contentId", forumId)
                .build();
        RestClient.getNewApiInterface().saveClassMessage(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(this, true, true, "Class_SaveClassMessage", commonParams.toString()) {
                    @Override
                    public void success(final StatusMessage data) {
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void failure(final APIError error) {
                    }
                });
    }

    // Replaces each URL span with one that opens the link in the app and closes this screen
    protected void linkifyMessage(TextView textView, String message) {
        // The raw HTML is parsed again instead of reading the TextView. Each new span copies the
        // old span's start, end and flags, so it covers exactly the same text.
        CharSequence sequence = Html.fromHtml(message);
        SpannableStringBuilder ssb = new SpannableStringBuilder(sequence);
        int end = sequence.length();
        URLSpan[] urls = ssb.getSpans(0, end, URLSpan.class);
        for (final URLSpan span : urls) {
            int start = ssb.getSpanStart(span);
            int end2 = ssb.getSpanEnd(span);
            int flags = ssb.getSpanFlags(span);
            ClickableSpan myActivityLauncher = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // A click opens the link inside the app, finishes this screen and dismisses
                    // the dialog. The dialog field is null-checked because the span reads it only
                    // when clicked.
                    AppUtils2.handleDeepLink(Uri.parse(span.getURL()), ForumActivity2.this, "");
                    finish();
                    if (dialog != null)
                        dialog.dismiss();
                }
            };
            // The URLSpan is removed once its replacement is in place, so only the in-app handler
            // reacts to a tap.
            ssb.setSpan(myActivityLauncher, start, end2, flags);
            ssb.removeSpan(span);
        }
        textView.setText(ssb);
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the links
        // would not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        // Every dialog this screen may have opened is dismissed before the activity is destroyed,
        // so none stays attached to its window.
        CommonDialog.getInstance(this).dismissDialog();
        CommonDialog2.getInstance(this).dismissDialog();
        ProgressDialogHelper.dismiss();
        if(dialog != null)
            dialog.dismiss();
        super.onDestroy();
    }

    /**
     * Static, so it holds no reference to the activity beyond the one passed in. It reads the list
     * it is given directly: callers change that list and then call notifyDataSetChanged.
     */
    private static class GroupListAdapter extends BaseAdapter {
        private final Activity activity;
        private final ArrayList<GroupList> groups;

        GroupListAdapter(Activity activity, ArrayList<GroupList> groups) {
            this.activity = activity;
            this.groups = groups;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return groups == null ? 0 : groups.size();
        }

        @Override
        public Object getItem(int i) {
            return groups.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The item id is simply the position; the click handler identifies groups by getId
            // instead.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            GroupList viewModel = groups.get(i);
            // A recycled row is reused when one is passed in; item_view_category_list is inflated
            // only when there is none.
            View convertView = null;
            if (view == null) {
                LayoutInflater vi = LayoutInflater.from(activity);
                convertView = vi.inflate(R.layout.item_view_category_list, null);
            } else {
                convertView = view;
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tvOption);
            // Names are trimmed for display only. saveForumPost receives the untrimmed name as the
            // tag.
            textView.setText(viewModel.getName().trim());
            return convertView;
        }
    }
}

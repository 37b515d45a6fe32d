/*
 * A personal chat with one contact. The contacts lists of DiscussActivity and a chat push
 * (ChatMessageReceiver) open it with the contact's chat_user_id, chat_user_name, chat_user_image and
 * chat_block_setting. onCreate loads the conversation through getPersonalChatHistory; the send
 * button posts the typed text through savePersonalChatMessage, whose answer is the conversation
 * with the new message in it. A blocked conversation shows only the server's blocked message.
 */
package com.valmerix.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.datamodels.ForumHistoryResponse;
import com.valmerix.datamodels.ForumPost;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.FeedDateUtils;
import com.valmerix.util.LocaleHelper;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;

import java.util.ArrayList;
import java.util.Collections;

public class ContactChatActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * chatUserId goes out as ChatUserId on both the history and the send call; chatUserName titles
     * the screen, names the contact's rows and fills the empty-chat placeholder.
     */
    private String chatUserId, chatUserName;
    /**
     * The conversation, oldest first; the server sends it newest first.
     */
    private final ArrayList<ForumPost> messages = new ArrayList<>();
    private ChatAdapter chatAdapter;
    private RecyclerView chatRecycler;
    private EditText messageEdit;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private ProgressWheel progressWheel;
    /**
     * Gives the token for both calls, plus the user id and name that tell the user's own messages
     * from the contact's.
     */
    private UserSession session;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity's resources come from the context LocaleHelper.onAttach returns, so the
        // strings used below follow it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_contact_chat);

        Bundle extras = getIntent().getExtras();
        // A missing key falls back to its default: an empty id and name, no image, and block
        // setting "0".
        chatUserId = extras.getString("chat_user_id", "");
        chatUserName = extras.getString("chat_user_name", "");
        String chatUserImage = extras.getString("chat_user_image", "");
        // Only the exact value "1" hides the message box below; "0", the default, and any other
        // value leave it shown.
        String blockSetting = extras.getString("chat_block_setting", "0");

        session = new UserSession(this);
        ((TextView) findViewById(R.id.tvTitle)).setText(chatUserName);
        // An image is loaded only when a URL came with the intent; otherwise the layout's own
        // image stays.
        if (!TextUtils.isEmpty(chatUserImage))
            Glide.with(this).load(chatUserImage).into((ImageView) findViewById(R.id.ivUserImage));

        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        progressWheel = findViewById(R.id.progress_wheel);
        messageEdit = findViewById(R.id.etMessage);
        // A contact who blocked chats can't be written to.
        findViewById(R.id.llMessageBox).setVisibility("1".equals(blockSetting) ? View.GONE : View.VISIBLE);

        chatRecycler = findViewById(R.id.rvChat);
        chatRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads the messages field directly, so every change to that list must be
        // followed by a notify call, as ChatResolver does.
        chatAdapter = new ChatAdapter();
        chatRecycler.setAdapter(chatAdapter);

        findViewById(R.id.ivBackButton).setOnClickListener(this);
        findViewById(R.id.ivSend).setOnClickListener(this);

        loadMessages();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackButton:
                onBackPressed();
                break;

            case R.id.ivSend:
                // Trimmed first, so text of only spaces counts as empty: the field shows an error
                // and nothing is sent.
                String message = messageEdit.getText().toString().trim();
                if (message.isEmpty()) {
                    messageEdit.setError(getString(R.string.error_field_required));
                } else {
                    // The text stays in the field until the server accepts it; the keyboard is
                    // hidden straight away.
                    sendMessage(message);
                    AppUtils2.hideKeyboard(this, messageEdit);
                }
                break;
        }
    }

    private void loadMessages() {
        // Only the first load shows the wheel; both ChatResolver branches stop it and hide it
        // again.
        progressWheel.spin();
        progressWheel.setVisibility(View.VISIBLE);
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("ChatUserId", chatUserId)
                .build();

        // The answer goes to ChatResolver, which replaces the whole list rather than adding to it.
        RestClient.getNewApiInterface().getPersonalChatHistory(params.getMap())
                .enqueue(new ChatResolver("PersonalChat_History", params.toString()));
    }

    /**
     * The new message isn't added locally; the list is rebuilt from the conversation the server
     * sends back, so it appears only once the call succeeds.
     */
    private void sendMessage(String message) {
        CommonParams params = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("ChatUserId", chatUserId)
                .add("message", message)
                .build();

        RestClient.getNewApiInterface().savePersonalChatMessage(params.getMap())
                .enqueue(new ChatResolver("PersonalChat_Save", params.toString()) {
                    @Override
                    public void success(ForumHistoryResponse response) {
                        // Cleared only on success, so a failed send keeps the typed text for
                        // another try; super then rebuilds the list from the answer.
                        messageEdit.setText("");
                        super.success(response);
                    }
                });
    }

    /**
     * Both calls answer the conversation, so both fill the list the same way.
     */
    private class ChatResolver extends ResponseResolver<ForumHistoryResponse> {

        ChatResolver(String tag, String params) {
            super(ContactChatActivity.this, tag, params);
        }

        @Override
        public void failure(APIError apiError) {
            // A failure leaves the messages list and the adapter as they were and shows the error
            // text in the placeholder.
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
            placeholderLayout.setVisibility(View.VISIBLE);
            placeholderText.setText(apiError.getMessage());
        }

        @Override
        public void success(ForumHistoryResponse response) {
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
            // Cleared before every answer, so each answer replaces the conversation, and a blocked
            // or empty answer leaves no old rows behind.
            messages.clear();
            // The block check comes first, so a blocked answer shows no history even if it sends
            // one.
            if ("1".equals(response.getIsBlocked())) {
                placeholderLayout.setVisibility(View.VISIBLE);
                placeholderText.setText(response.getBlockedMessage());
            } else if (response.getHistory() == null || response.getHistory().size() == 0) {
                placeholderLayout.setVisibility(View.VISIBLE);
                placeholderText.setText(getString(R.string.say_hello_to, chatUserName));
            } else {
                placeholderLayout.setVisibility(View.GONE);
                messages.addAll(response.getHistory());
                // For example, a history of [c, b, a] becomes [a, b, c], putting the newest
                // message at the bottom.
                Collections.reverse(messages);
            }
            chatAdapter.notifyDataSetChanged();
            // Scrolls to the last index, the newest message: 5 messages scroll to position 4. It
            // is skipped when the list is empty, where the index would be -1.
            if (messages.size() > 0)
                chatRecycler.scrollToPosition(messages.size() - 1);
        }
    }

    /**
     * One row a message: the user's own messages on the right under their name, the contact's on
     * the left under the contact's name.
     */
    private class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MessageHolder> {

        class MessageHolder extends RecyclerView.ViewHolder {
            final LinearLayout messageLayout;
            final TextView nameText, messageText, dateText;

            MessageHolder(View view) {
                super(view);
                messageLayout = view.findViewById(R.id.llMessage);
                nameText = view.findViewById(R.id.tvUserName);
                messageText = view.findViewById(R.id.tvMessage);
                dateText = view.findViewById(R.id.tvDate);
            }
        }

        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            ForumPost message = messages.get(position);
            // The session's user id is compared as a string with the message's user id; any
            // message whose id doesn't match is shown as the contact's.
            boolean own = String.valueOf(session.getUserId()).equals(message.getUserId());
            // Gravity on the row's LinearLayout pushes the message to the right (END) or the left
            // (START).
            holder.messageLayout.setGravity(own ? Gravity.END : Gravity.START);
            holder.nameText.setText(own ? session.getName() : chatUserName);
            holder.messageText.setText(AppUtils2.toSpanned(message.getPost()));
            String date = FeedDateUtils.getRelativeTime(message.getDate());
            // The relative time is shown when getRelativeTime gives one; when it returns null, the
            // formatted date is shown instead.
            holder.dateText.setText(date != null ? date : FeedDateUtils.formatDate(message.getDate()));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}

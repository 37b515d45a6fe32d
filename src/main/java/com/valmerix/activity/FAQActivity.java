/*
 * Shows FAQ categories fetched from the server as a list, and when a category is picked it fetches
 * that category's question and answer pairs and shows them in an expandable list with one answer
 * under each question. onCreate binds the views, builds the expandable adapter over the shared
 * questionTexts and answerTexts lists, then calls loadCategories. A row click calls loadFaqData,
 * and FaqDataResolver writes the reply into those same lists before notifying the adapter. Back,
 * from the toolbar arrow or the system key, first leaves the answers and returns to the
 * categories, and closes the screen only when no answers are loaded. An intent extra "key" can
 * name a category to open automatically once the categories arrive.
 */
package com.valmerix.activity;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.valmerix.R;
import com.valmerix.callback.ShareCallback;
import com.valmerix.datamodels.KeyValue;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

public class FAQActivity extends BaseActivity {

    /**
     * Category rows, hidden while answers are shown and made visible again by back or by an empty
     * answer reply.
     */
    ListView categoryList;
    /**
     * Raw question and answer pairs of the open category; whether it is empty decides if back
     * closes the screen or returns to the categories.
     */
    ArrayList<KeyValue> faqItems;
    /**
     * Questions and answers are index-aligned: entry i of each comes from faqItems entry i. The
     * adapter holds these same list objects, so they are cleared and refilled in place rather than
     * reassigned.
     */
    ArrayList<String> questionTexts;
    ArrayList<String> answerTexts;
    FaqExpandableAdapter faqAdapter;
    private UserSession session;
    /**
     * Categories received so far. While it is empty, loadCategories shows the loading placeholder,
     * and click positions below its size are looked up in it.
     */
    private ArrayList<KeyValue> categories;
    private ImageView backButton;
    private TextView titleView;
    /**
     * Category name from the launch intent, compared case-insensitively with category names to
     * open one automatically; it stays null when the intent has no extras.
     */
    private String selectedCategory;
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private TextView tryAgainView;
    private Button okButton;
    private LinearLayout noInternetLayout;
    /**
     * Wraps the expandable answer list and is visible only while answers are shown.
     */
    NestedScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_faq);
        // A missing "key" extra gives an empty string, and an empty or null value skips the
        // automatic open in loadCategories.
        if(getIntent().getExtras()!=null){
            selectedCategory = getIntent().getExtras().getString("key", "");
        }
        // The lists must exist before the adapter is built at the end of onCreate, because the
        // adapter keeps references to them.
        questionTexts = new ArrayList<>();
        answerTexts = new ArrayList<>();
        categories = new ArrayList<>();
        faqItems = new ArrayList<>();
        session = new UserSession(this);
        titleView = findViewById(R.id.tvTitle);
        titleView.setText(R.string.frequently_asked_questions);
        scrollView = findViewById(R.id.mScroll);
        progressWheel = findViewById(R.id.progress_wheel);
        noInternetLayout = findViewById(R.id.llNoInternet);
        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        tryAgainView = findViewById(R.id.tvTryAgain);
        okButton = findViewById(R.id.btnOk);
        // OK works as retry: it drops any loaded answers, hides the answer view, resets the title
        // and requests the categories again. The no-internet try-again view reuses this path by
        // clicking this button.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faqItems.clear();
                questionTexts.clear();
                answerTexts.clear();
                scrollView.setVisibility(View.GONE);
                faqAdapter.notifyDataSetChanged();
                titleView.setText(R.string.frequently_asked_questions);
                loadCategories();
            }
        });
        backButton = findViewById(R.id.ivBackButton);
        backButton.setVisibility(View.VISIBLE);
        // With answers loaded, back clears them and shows the categories again instead of closing;
        // a second back, with nothing loaded, finishes the activity.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (faqItems.size() == 0) {
                    finish();

                } else {
                    faqItems.clear();
                    questionTexts.clear();
                    answerTexts.clear();
                    scrollView.setVisibility(View.GONE);
                    faqAdapter.notifyDataSetChanged();
                    titleView.setText(R.string.frequently_asked_questions);
                    categoryList.setVisibility(View.VISIBLE);
                }
            }
        });
        // These are assigned before loadCategories runs, because its callbacks use categoryList
        // and faqAdapter.
        categoryList = findViewById(R.id.lvCategories);
        faqAdapter = new FaqExpandableAdapter(this, questionTexts, answerTexts);
        ExpandableListView faqList = findViewById(R.id.elvFaqs);
        faqList.setAdapter(faqAdapter);
        loadCategories();
    }

    /**
     * Requests the FAQ categories and builds the category list from them. The loading placeholder
     * with a quote and a spinner appears only while categories is still empty. On success the
     * names go into a simple list with an extra final row; on failure the placeholder shows either
     * the no-internet layout or the error text with a retry button.
     */
    private void loadCategories() {
        if (categories.size() == 0) {
            placeholderLayout.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            placeholderText.setText(AppUtils2.nextQuote(this));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.GONE);
        }
        // The request carries the session token and the API key, and the tag and params string are
        // handed to ResponseResolver.
        final CommonParams params = new CommonParams.Builder().add("token", session.getToken()).add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().getFaqCategories(params.getMap())
                .enqueue(new ResponseResolver<ArrayList<KeyValue>>(this, "Faq_Categories", params.toString()) {
            @Override
            public void success(ArrayList<KeyValue> dataList) {
                okButton.setVisibility(View.GONE);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                // Replies are appended to categories, while the adapter below is built from this
                // reply alone; click handling looks rows up by position in categories.
                categories.addAll(dataList);
                placeholderLayout.setVisibility(View.GONE);
                ArrayList<String> categoryNames = new ArrayList<>();
                for (KeyValue item : dataList) {
                    categoryNames.add(item.getValue());
                }
                // This last row has no entry in categories, so its position equals
                // dataList.size(); with 4 categories it is at position 4.
                categoryNames.add("Create a Course");
                ArrayAdapter<String> adapter = new ArrayAdapter<>(FAQActivity.this, R.layout.item_view_simple_list_arrow, categoryNames);
                categoryList.setAdapter(adapter);
                categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // A row backed by a category sets the title to "<name> Questions" and
                        // loads that category's answers by its key.
                        if (position != -1 && position < categories.size()) {
                            String key = categories.get(position).getKey();
                            String title = categories.get(position).getValue();
                            titleView.setText(String.format("%s Questions", title));
                            loadFaqData(key);
                        }
                        // the last row opens course creation
                        if (position != -1 && position == (categoryNames.size()-1)) {
                            startActivity(new Intent(FAQActivity.this, CreateCourseActivity.class));
                        }
                    }
                });
                // open the category passed in the intent, if any
                if(!TextUtils.isEmpty(selectedCategory)){
                    // Finds the first category whose name matches ignoring case and simulates a
                    // click at its position so the same handler runs; return stops after that
                    // match, and with no match nothing opens.
                    for (int i=0;i<dataList.size();i++){
                        if(dataList.get(i).getValue().equalsIgnoreCase(selectedCategory)){
                            categoryList.performItemClick(
                                    categoryList.getChildAt(i),
                                    i, 0L);
                            return;
                        }
                    }
                }
            }

            @Override
            public void failure(APIError error) {
                placeholderLayout.setVisibility(View.VISIBLE);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                // A no-internet error shows its own layout, whose try-again view triggers the OK
                // button's retry path; any other error shows the server's message and turns OK
                // into a visible retry button.
                if (error.isNoInternet()) {
                    noInternetLayout.setVisibility(View.VISIBLE);
                    tryAgainView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            okButton.performClick();
                        }
                    });
                } else {
                    placeholderText.setText(error.getMessage());
                    noInternetLayout.setVisibility(View.GONE);
                    okButton.setVisibility(View.VISIBLE);
                    okButton.setText(R.string.retry);
                }
            }
        });
    }

    /**
     * Requests the question and answer pairs of one category by id. FaqDataResolver fills the
     * shared lists on success and offers a retry dialog on failure; the true and false arguments
     * are its showProgress and cancellable flags. FaqRetryCallback calls this again with the same
     * id to repeat a failed request.
     */
    final void loadFaqData(String catId) {
        final CommonParams params = new CommonParams.Builder().add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY").add("catId", catId).build();
        RestClient.getNewApiInterface().getFaqData(params.getMap())
                .enqueue(new FaqDataResolver(this, this, true, false, "Faq_Data", params.toString(), catId));
    }

    /**
     * The system back key takes the same path as the toolbar back arrow.
     */
    @Override
    public void onBackPressed() {
        backButton.performClick();
    }

    /**
     * Expandable adapter over the activity's question and answer lists: each question is a group
     * with one child, the answer at the same index. It reads the lists live, so the activity
     * refreshes it by changing them and calling notifyDataSetChanged.
     */
    class FaqExpandableAdapter extends BaseExpandableListAdapter {
        private Context context;
        private ArrayList<String> groups;
        private ArrayList<String> children;

        FaqExpandableAdapter(Context context, ArrayList<String> groups, ArrayList<String> children) {
            this.context = context;
            this.groups = groups;
            this.children = children;
        }

        @Override
        public int getGroupCount() {
            return groups == null ? 0 : groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every question has exactly one answer row.
            return 1;
        }

        @Override
        public String getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public String getChild(int groupPosition, int childPosition) {
            // The child position is ignored because the answer shares the group's index.
            return children.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled view is offered; text, size and arrow
                // are set every time because a recycled row may still show another question.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_view_faq_group, parent, false);
            }
            String text = getGroup(groupPosition);
            TextView textView = convertView.findViewById(R.id.tvFaqQuestion);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setText(text);
            ImageView imageView = convertView.findViewById(R.id.ivArrow);
            // The arrow points up while the group is open and down while it is closed.
            if (isExpanded) {
                imageView.setImageResource(R.drawable.ic_keyboard_arrow_up);
            } else {
                imageView.setImageResource(R.drawable.ic_keyboard_arrow_down);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_view_faq_answer, parent, false);
            }
            TextView textView = convertView.findViewById(R.id.tvFaqAnswer);
            String text = getChild(groupPosition, childPosition);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Answers are rendered as HTML with clickable links; tapping a link opens a share
            // chooser with a fixed invitation text followed by that link's url.
            AppUtils2.setHtmlWithClickableLinks(textView, text, new ShareCallback() {
                @Override
                public void onShare(View link, String url) {
                    String message = "Hey, I am using the Learnify app for learning videos, tests & discussions. I am sure you would love it too! It will be fun together, just try it out: "+url;
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
                    startActivity(Intent.createChooser(sharingIntent, "Share using"));
                }
            });
            textView.setTextIsSelectable(true);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
        }
    }
}

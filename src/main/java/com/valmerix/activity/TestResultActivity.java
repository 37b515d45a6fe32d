/*
 * Shows a finished test's result in two swipeable tabs, a scorecard and the solutions, and offers
 * a bottom bar that opens the next item of the course. The list of course items and the position
 * of this test come from the launching intent, or, when that list is empty, are rebuilt from a
 * course-details request for either the sub-course or the course. Both the scroll listener and the
 * tab listener call showNextQuizFloat, which decides whether the bar may be shown and records that
 * choice in isNextHidden. Clicks on the share icon and the bar go through onClick. Tapping the bar
 * replaces this screen with the next item.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.adapter.CourseTabsAdapter;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ActivityTestResultBinding;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.CourseDetailsObject;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.fragment.QuizResultFragment;
import com.valmerix.fragment.TestSolutionsFragment;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Tapping the share icon requests a share link, and tapping the bottom bar moves on to the next
 * course item.
 */
public class TestResultActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Static, so it is shared by every instance and outlives the activity; nothing in this class
     * reads or writes it.
     */
    public static ArrayList<Question> questionList;
    /**
     * Filled from intent extras; "0", "-1" or empty for either course id means that id is not
     * usable for a request.
     */
    private String courseId, subCourseId, quizId;
    private boolean isDynamic;
    private UserSession session;
    /**
     * Ordered course items, with this test at currentPosition; stays an empty list when the intent
     * carries none, which lets the course requests fill it.
     */
    private ArrayList<ContentPageList> contentPages;
    /**
     * Index of this test in contentPages, or -1 when unknown; the next item is always read at
     * currentPosition + 1.
     */
    private int currentPosition;
    private ActivityTestResultBinding binding;
    /**
     * Whether showNextQuizFloat last hid the bar, so that returning to the scorecard tab can
     * restore the same state.
     */
    private boolean isNextHidden;
    private FirebaseAnalytics analytics;
    /**
     * Ensures the next-item bar view event is logged at most once per activity instance.
     */
    private boolean isNextTracked;

    /**
     * Asks for the course's details. A non-null details block swaps the share icon for a
     * view-course button. The content list is built from this response only when subCourseId is
     * not usable, so this method and loadSubCourseContent never both fill contentPages.
     */
    private void loadCourseDetails() {
        // No request for a missing or placeholder course id such as "0" or "-1".
        if(TextUtils.isEmpty(courseId) || courseId.equalsIgnoreCase("0") || courseId.equalsIgnoreCase("-1"))
            return;

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("courseId", courseId)
                .build();
        RestClient.getNewApiInterface()
                .getAllCourseDetails(commonParams.getMap())
                .enqueue(new ResponseResolver<CourseDetailsObject>(this, "Course_AllDetails", commonParams.toString()) {
                    @Override
                    public void success(CourseDetailsObject courseDetails) {
                        // The button opens the course by courseId, the id used for this request.
                        if(courseDetails.getCourseDetails() != null){
                            ((View) binding.shareIcon.getParent()).setVisibility(View.GONE);
                            binding.viewCourseButton.setVisibility(View.VISIBLE);
                            binding.viewCourseButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    analytics.logEvent("TestResultScr_view_course_btn_click", null);
                                    ForumNavigator.openCourse(TestResultActivity.this, courseId);
                                }
                            });
                        }
                        // Stop here if the sub-course id is usable, because loadSubCourseContent
                        // owns the list in that case, or if the response has no items.
                        if(!(TextUtils.isEmpty(subCourseId) || subCourseId.equalsIgnoreCase("0") || subCourseId.equalsIgnoreCase("-1"))
                                || courseDetails.getCourseContentList() == null || courseDetails.getCourseContentList().isEmpty() )
                            return;

                        // Keep a list that was passed in the intent and only rebuild when there is
                        // none.
                        if (contentPages.isEmpty()) {
                            ArrayList<CourseContentList> courseContentList = courseDetails.getCourseContentList();
                            for (int i = 0; i < courseContentList.size(); i++) {
                                CourseContentList courseContent = courseContentList.get(i);
                                // Type 2 items are quizzes: they store the time and question
                                // count, with content type "q". Type 3 items are skipped. All
                                // other types keep their duration and their own content type.
                                // Every entry is tagged with courseId.
                                if (courseContent.getType() == 2) {
                                    contentPages.add(new ContentPageList(courseContent.getConId(), courseContent.getType(), courseContent.getQuizId(), courseContent.getTitle(), courseContent.getTime(), courseContent.getQues(), courseId, "q", courseContent.getIconPath()));
                                } else if (courseContent.getType() != 3) {
                                    contentPages.add(new ContentPageList(courseContent.getConId(), courseContent.getType(), courseContent.getQuizId(), courseContent.getTitle(), courseContent.getDuration(), "", courseId, courseContent.getContentType(), courseContent.getIconPath()));
                                }
                            }
                            // The loop does not break, so if several entries share the quiz id,
                            // the last one sets currentPosition.
                            for (int i = 0; i < contentPages.size(); i++) {
                                ContentPageList contentPage = contentPages.get(i);
                                if (!TextUtils.isEmpty(quizId) && quizId.equalsIgnoreCase(contentPage.getQuizId())) {
                                    currentPosition = i;
                                }
                            }
                            // Refresh the bar now that a next item may exist, then give the
                            // scorecard fragment, which is always at adapter index 0, the same
                            // list and position.
                            showNextQuizFloat();
                            CourseTabsAdapter courseTabsAdapter = (CourseTabsAdapter) binding.viewPager.getAdapter();
                            if(courseTabsAdapter != null)
                                ((QuizResultFragment) courseTabsAdapter.getFragment(0)).setContentPages(contentPages, currentPosition);
                        }
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    /**
     * Same flow as loadCourseDetails, but it asks for the sub-course's details. Because a usable
     * subCourseId is the only condition, this request alone builds contentPages whenever a
     * sub-course is known.
     */
    private void loadSubCourseContent() {
        if(TextUtils.isEmpty(subCourseId) || subCourseId.equalsIgnoreCase("0") || subCourseId.equalsIgnoreCase("-1"))
            return;

        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("courseId", subCourseId)
                .build();
        RestClient.getNewApiInterface()
                .getAllCourseDetails(commonParams.getMap())
                .enqueue(new ResponseResolver<CourseDetailsObject>(this, "Course_AllDetails", commonParams.toString()) {
                    @Override
                    public void success(CourseDetailsObject courseDetails) {
                        // An empty or missing item list leaves contentPages and the bar as they
                        // are.
                        if (courseDetails.getCourseContentList() == null || courseDetails.getCourseContentList().isEmpty())
                            return;

                        if (contentPages.isEmpty()) {
                            ArrayList<CourseContentList> courseContentList = courseDetails.getCourseContentList();
                            for (int i = 0; i < courseContentList.size(); i++) {
                                CourseContentList courseContent = courseContentList.get(i);
                                if (courseContent.getType() == 2) {
                                    contentPages.add(new ContentPageList(courseContent.getConId(), courseContent.getType(), courseContent.getQuizId(), courseContent.getTitle(), courseContent.getTime(), courseContent.getQues(), subCourseId, "q", courseContent.getIconPath()));
                                } else if (courseContent.getType() != 3) {
                                    contentPages.add(new ContentPageList(courseContent.getConId(), courseContent.getType(), courseContent.getQuizId(), courseContent.getTitle(), courseContent.getDuration(), "", subCourseId, courseContent.getContentType(), courseContent.getIconPath()));
                                }
                            }
                            for (int i = 0; i < contentPages.size(); i++) {
                                ContentPageList contentPage = contentPages.get(i);
                                if (!TextUtils.isEmpty(quizId) && quizId.equalsIgnoreCase(contentPage.getQuizId())) {
                                    currentPosition = i;
                                }
                            }
                            showNextQuizFloat();
                            CourseTabsAdapter courseTabsAdapter = (CourseTabsAdapter) binding.viewPager.getAdapter();
                            if(courseTabsAdapter != null)
                                ((QuizResultFragment) courseTabsAdapter.getFragment(0)).setContentPages(contentPages, currentPosition);
                        }
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    /**
     * Builds the two tabs in a fixed order, Scorecard at index 0 and Solutions at index 1. Other
     * code relies on that order: the page listener checks for index 1, and the content callbacks
     * cast fragment 0 to QuizResultFragment. Both fragments receive the launching intent's extras.
     */
    private void setupViewPager(ViewPager viewPager) {
        CourseTabsAdapter adapter = new CourseTabsAdapter(getSupportFragmentManager());
        adapter.addFragment(QuizResultFragment.newInstance(getIntent().getExtras(), new QuizResultFragment.ScrollListener() {
            @Override
            public void onBottomVisible() {
                // While the scorecard's bottom space is on screen the bar is hidden, and isNextHidden
                // records this so a later tab switch keeps it hidden.
                isNextHidden = true;
                binding.bottomBar.setVisibility(View.GONE);
            }

            @Override
            public void onBottomHidden() {
                // Once the bottom space scrolls away, the bar is shown again only if a next item still
                // qualifies.
                showNextQuizFloat();
            }
        }), "Scorecard");
        adapter.addFragment(TestSolutionsFragment.newInstance(getIntent().getExtras()), "Solutions");
        viewPager.setAdapter(adapter);
        // A limit of 5 is above the two pages, so neither fragment is destroyed when swiping.
        viewPager.setOffscreenPageLimit(5);
        // Pages shrink as they move away from the centre
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // The scale runs from 1 at the centre to 0.5 at one page width. Position 0 gives
                // |0-1| = 1, scale 1.0. Position ±0.5 gives 0.5, scale 0.75. Position ±1 gives 0,
                // scale 0.5.
                final float normalizedposition = Math.abs(Math.abs(position) - 1);
                page.setScaleX(normalizedposition / 2 + 0.5f);
                page.setScaleY(normalizedposition / 2 + 0.5f);
            }
        });
    }

    /**
     * Shows the bar for the item after currentPosition, or hides it, and records the result in
     * isNextHidden. For example, with 5 pages and position 4 the bar is hidden; with position 2 it
     * describes page 3. The item is also passed to AppUtils2.scheduleContinueLearning each time
     * the bar is shown.
     */
    private void showNextQuizFloat() {
        // Hidden when there is no list, only one item, no known position, or the test is the last
        // item.
        if(contentPages == null || contentPages.size() <= 1 || currentPosition == -1 || currentPosition >= contentPages.size()-1) {
            isNextHidden = true;
            binding.bottomBar.setVisibility(View.GONE);
            return;
        }
        if(!isNextTracked) {
            isNextTracked = true;
            analytics.logEvent("TestResultScr_next_quiz_float_view", null);
        }
        AppUtils2.scheduleContinueLearning(this, contentPages.get(currentPosition+1));
        binding.nextQuizTitle.setText(contentPages.get(currentPosition+1).getTitle());
        ContentPageList nextPage = contentPages.get(currentPosition+1);
        // The icon and label follow the next item's content type: "q" for a quiz, "p" or "t" for a
        // document, and anything else for a video. A null content type would throw here.
        if(nextPage.getContentType().equalsIgnoreCase("q")) {
            binding.nextQuizIcon.setImageResource(R.drawable.icon_test_new);
            binding.nextQuizLabel.setText(R.string.start_next_quiz);
        } else if(nextPage.getContentType().equalsIgnoreCase("p") || nextPage.getContentType().equalsIgnoreCase("t")) {
            binding.nextQuizIcon.setImageResource(R.drawable.icon_doc_new);
            binding.nextQuizLabel.setText(R.string.read_next_doc);
        } else {
            binding.nextQuizIcon.setImageResource(R.drawable.icon_vimeo_video);
            binding.nextQuizLabel.setText(R.string.watch_next_video);
        }
        isNextHidden = false;
        binding.bottomBar.setVisibility(View.VISIBLE);
    }


    /**
     * The order matters. Extras are read before the tabs are built, and the listeners and bar are
     * set up before the network loads, whose callbacks use binding and contentPages. Dynamic
     * results skip sharing, the bar's click listener and both course requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        binding = ActivityTestResultBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("TestResult_Screen_View", null);
        session = new UserSession(this);
        String quizName = "";
        if (getIntent().getExtras() != null) {
            courseId = getIntent().getExtras().getString("courseId", "");
            subCourseId = getIntent().getExtras().getString("subCourseId", "");
            quizId = getIntent().getExtras().getString("quizId", "");
            quizName = getIntent().getExtras().getString("quizName", "");
            // -1 means "no position", which keeps the bar hidden until a request sets a real
            // index.
            currentPosition = getIntent().getExtras().getInt("position", -1);
            isDynamic = getIntent().getExtras().getBoolean("isDynamic", false);
            Gson gson = new Gson();
            // Defaults to the JSON of an empty list, so the parse gives an empty list rather than
            // null when the extra is absent.
            String json = getIntent().getExtras().getString("docsVideosList", gson.toJson(new ArrayList<>()));
            contentPages = gson.fromJson(json, new TypeToken<ArrayList<ContentPageList>>() {
            }.getType());
        }

        binding.backButton.setVisibility(View.VISIBLE);
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if(!TextUtils.isEmpty(quizName))
            binding.titleText.setText(String.format("Result: %s", quizName));
        else
            binding.titleText.setText(R.string.test_result);
        setupViewPager(binding.viewPager);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // On Solutions the bar is re-evaluated, which ignores a hidden scorecard header.
                // On Scorecard the last recorded isNextHidden is reused.
                if (position == 1) {
                    showNextQuizFloat();
                    analytics.logEvent("TestResultScr_solution_tab_click", null);
                } else {
                    analytics.logEvent("TestResultScr_scorecard_tab_click", null);
                    binding.bottomBar.setVisibility(isNextHidden ? View.GONE : View.VISIBLE);
                }
            }
        });

        if(!isDynamic) {
            ((View) binding.shareIcon.getParent()).setVisibility(View.VISIBLE);
            binding.bottomBar.setOnClickListener(this);
            binding.shareIcon.setOnClickListener(this);
            // Evaluate the bar with the intent's list first, then let the requests fill the list
            // if it was empty.
            showNextQuizFloat();
            loadSubCourseContent();
            loadCourseDetails();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes a progress dialog that the share request may still be showing, so it does not
        // outlive the activity.
        ProgressDialogHelper.dismiss();
        super.onDestroy();
    }

    /**
     * Switches tabs by adapter index: 0 is Scorecard and 1 is Solutions.
     */
    public void showPage(int index) {
        binding.viewPager.setCurrentItem(index);
    }

    /**
     * Both listeners set in onCreate share this handler, which branches on the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.shareIcon) {
            //share clicked
            AppUtils2.logShareClick(this, "Test Result Top");
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            // The dialog stays up until the link request finishes.
            ProgressDialogHelper.show(this, "Sharing this test...");

            CommonParams requestModal = new CommonParams.Builder()
                    .add("token", session.getToken())
                    .add("apiKey", "YOUR_API_KEY")
                    .add("Id", quizId)
                    .add("type", 5)
                    .add("userId", session.getUserId())
                    .add("catId", sharedPref.getString("catId", "0"))
                    .add("catName", sharedPref.getString("catName", "0"))
                    .add("linkType", 36)
                    .build();
            RestClient.getNewApiInterface()
                    .createWebUrl(requestModal.getMap())
                    .enqueue(new ResponseResolver<StatusMessage>(TestResultActivity.this, false, true, "CreateWebUrl", requestModal.toString()) {
                        @Override
                        public void success(StatusMessage statusMessage) {
                            ProgressDialogHelper.dismiss();
                            // A non-empty link opens the system share chooser with a text message;
                            // an empty link shows a generic error dialog instead.
                            if(!TextUtils.isEmpty(statusMessage.getUrl())){
                                String sharedLink = "Check out this test: " + statusMessage.getUrl();
                                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, sharedLink);
                                startActivity(Intent.createChooser(shareIntent, "Share using"));
                            } else {
                                CommonDialog.getInstance(TestResultActivity.this).show(null,
                                        getString(R.string.something_went_wrong),
                                        "OK",
                                        false,
                                        new CommonDialog.DialogCallback() {
                                            @Override
                                            public void onOkClick() {
                                            }
                                        }
                                );
                            }
                        }

                        @Override
                        public void failure(APIError error) {
                            ProgressDialogHelper.dismiss();
                        }
                    });
        } else if (id == R.id.bottomBar) {
            analytics.logEvent("TestResultScr_next_quiz_float_click", null);
            // Clicking must not read past the end of the list, even if the bar happens to be
            // visible.
            if(currentPosition == -1 || currentPosition >= contentPages.size()-1)
                return;
            ContentPageList nextPage = contentPages.get(currentPosition+1);
            // Items with conId 0 open through ForumNavigator using their quiz id; all others open
            // ContentPageActivity by conId. Both routes finish this screen first and pass the
            // whole list, the next item's index, source type 4 and this quiz id, so the next
            // screen can keep moving through the course.
            if (nextPage.getConId() == 0) {
                finish();
                ForumNavigator.openContent(this, nextPage.getQuizId(), "", nextPage.getCourseId(), new Gson().toJson(contentPages), contentPages.indexOf(nextPage), 4, quizId);
            } else {
                finish();
                // Disables the closing animation so the switch to the next item has no visible
                // transition.
                overridePendingTransition(0, 0);
                Intent intent = new Intent(TestResultActivity.this, ContentPageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("conId", nextPage.getConId());
                bundle.putString("contentType", nextPage.getContentType());
                bundle.putString("docsVideosList", new Gson().toJson(contentPages));
                // indexOf finds the next item's index for the next screen.
                bundle.putInt("position", contentPages.indexOf(nextPage));
                bundle.putString("click_src", "Test Results");
                bundle.putString("click_src_name", "Test Results");
                bundle.putInt("sourceType", 4);
                bundle.putString("sourceId", quizId);
                intent.putExtras(bundle);
                startActivity(intent);
                AppUtils2.logDocViewEvent(this, TestResultActivity.class.getSimpleName(), nextPage.getContentType());
            }
        }
    }
}

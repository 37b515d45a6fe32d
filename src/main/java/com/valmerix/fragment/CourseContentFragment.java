/*
 * Builds a course content screen from JSON passed in as arguments: a list of content rows, a list
 * of sub-courses, and a dynamic-test card that appears when any content row has type 2.
 * newInstance stores the values as arguments, and onCreateView reads them back, parses them and
 * sets up both lists. When a session token exists, loadTestCounts asks the server for question
 * counts per difficulty and appends up to three free type-3 test rows to the content list. A local
 * "content_purchased" broadcast redraws the content rows while the view exists.
 * testCountsRequested is reset each time a view is built, so the counts are requested at most once
 * per view, either at build time or on the first card tap.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.DynamicTestActivity;
import com.valmerix.adapter.CourseContentAdapter;
import com.valmerix.adapter.SubCourseAdapter2;
import com.valmerix.databinding.CourseContentBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.QuestionTypeCount;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import retrofit2.Call;

public class CourseContentFragment extends Fragment {

    private String courseId, hierarchy;
    private CourseContentAdapter contentAdapter;
    private ArrayList<CourseContentList> contentList;
    private TextView titleView;
    /**
     * True once loadTestCounts has run for the current view, so a card tap does not ask for the
     * counts a second time.
     */
    private boolean testCountsRequested;
    /**
     * Only redraws the existing rows so purchase state can show; it does not reload or reparse any
     * data.
     */
    private final BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(contentAdapter != null)
                contentAdapter.notifyDataSetChanged();
        }
    };

    /**
     * contentList and courseList are JSON arrays of CourseContentList and Course, parsed in
     * onCreateView; every value is stored under the argument key that onCreateView reads back.
     */
    public static CourseContentFragment newInstance(String contentList, String courseList
            , boolean isEnrolled, String courseId,String baseCourseId,String catId,String catName,String hierarchy
            ,int bundleId,boolean isInfinityEduratingBundle) {
        Bundle bundle = new Bundle();
        bundle.putString("course_content", contentList);
        bundle.putString("subcourse", courseList);
        bundle.putString("courseId", courseId);
        bundle.putString("baseCourseId", baseCourseId);
        bundle.putBoolean("isEnrolled", isEnrolled);
        bundle.putString("catId",catId);
        bundle.putString("catName",catName);
        bundle.putString("hierarchy",hierarchy);
        bundle.putInt("bundleId",bundleId);
        bundle.putBoolean("isInfinity",isInfinityEduratingBundle);
        CourseContentFragment fragment = new CourseContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CourseContentBinding binding =CourseContentBinding.inflate(getLayoutInflater());
        super.onCreateView(inflater, container, savedInstanceState);
        // The title is looked up in the host activity's layout, and its text at tap time becomes
        // the "name" extra for the dynamic test.
        titleView = getActivity().findViewById(R.id.tvTitle);
        View root = binding.getRoot();
        // The token is read here for loadTestCounts. The click listener reads it again, so a
        // sign-in after the view is built is seen on the next tap.
        String token = UserSession.getInstance(getActivity()).getToken();
        CardView cvDynamicTest = root.findViewById(R.id.cvDynamicTest);
        RecyclerView courseContentList = root.findViewById(R.id.rvCourseContents);
        courseContentList.setNestedScrollingEnabled(false);
        RecyclerView courseList = root.findViewById(R.id.rvSubCourses);
        courseList.setNestedScrollingEnabled(false);
        boolean isEnrolled = getArguments().getBoolean("isEnrolled", false);
        courseId = getArguments().getString("courseId", "");
        String baseCourseId = getArguments().getString("baseCourseId", "");
        String catId = getArguments().getString("catId", "");
        String catName = getArguments().getString("catName", "");
        hierarchy = getArguments().getString("hierarchy", "");
        // With no default given, a missing bundleId reads as 0.
        int bundleId = getArguments().getInt("bundleId");
        boolean isInfinityEduratingBundle = getArguments().getBoolean("isInfinity",false);

        Gson gson = new Gson();
        // Gson writes an empty ArrayList as "[]", so a missing argument parses to an empty list;
        // Gson yields null only for input such as an empty string or a literal null.
        String json = gson.toJson(new ArrayList<>());
        String courseJson = getArguments().getString("course_content", json);
        contentList = gson.fromJson(courseJson, new TypeToken<ArrayList<CourseContentList>>() {
        }.getType());
        // A null or empty list hides the content list; the count answer can show it again later.
        if (contentList == null || contentList.size() == 0) {
            courseContentList.setVisibility(View.GONE);
        } else {
            courseContentList.setVisibility(View.VISIBLE);
        }
        if (contentList != null) {
            // contentAdapter exists only when contentList is non-null, which is why the receiver
            // and loadTestCounts check it for null.
            contentAdapter = new CourseContentAdapter(getActivity(), contentList,courseId,baseCourseId,catId,catName,hierarchy
                    ,"SubCourse All Screen",bundleId,isInfinityEduratingBundle);
            courseContentList.setLayoutManager(new LinearLayoutManager(getActivity()));
            courseContentList.setAdapter(contentAdapter);
        }

        // The same "[]" default applies here, so a missing sub-course argument hides that list.
        String subcourseJson = getArguments().getString("subcourse", json);
        ArrayList<Course> subcourseList = gson.fromJson(subcourseJson, new TypeToken<ArrayList<Course>>() {
        }.getType());
        if (subcourseList == null || subcourseList.size() == 0) {
            courseList.setVisibility(View.GONE);
        } else {
            courseList.setVisibility(View.VISIBLE);
            courseList.setLayoutManager(new LinearLayoutManager(getActivity()));
            courseList.setAdapter(new SubCourseAdapter2(getActivity(), subcourseList, isEnrolled
                    , baseCourseId,bundleId,isInfinityEduratingBundle));
        }

        // Type-2 rows are gathered only to decide whether the dynamic-test card is shown; the
        // collected rows are not used after that.
        ArrayList<CourseContentList> arr = new ArrayList<>();
        if(contentList!=null){
            for (CourseContentList cont : contentList){
                if (cont.getType() == 2){
                    arr.add(cont);
                }
            }
        }
        // With no type-2 row, the card keeps the visibility set in the layout and has no click
        // handler.
        if(arr.size()==0){
        } else {
            cvDynamicTest.setVisibility(View.VISIBLE);
            cvDynamicTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that arrives after the fragment is detached would have no activity to
                    // use.
                    if (!isAdded())
                        return;

                    String currentToken = UserSession.getInstance(getActivity()).getToken();
                    if(TextUtils.isEmpty(currentToken))
                        AppUtils2.startOneTapSignIn(getActivity());
                    else {
                        // When no token existed while the view was built, the counts are fetched
                        // now, the first time a signed-in user taps.
                        if (!testCountsRequested)
                            loadTestCounts(currentToken);
                        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity());
                        analytics.logEvent("SubCourseScr_allTab_dynamic_test_click", null);
                        Intent intent = new Intent(getActivity(), DynamicTestActivity.class);
                        intent.putExtra("name", titleView.getText().toString().trim());
                        // The test receives the base course as courseId and this fragment's course
                        // as subCourseId.
                        intent.putExtra("courseId", baseCourseId);
                        intent.putExtra("subCourseId",courseId);
                        startActivity(intent);
                    }
                }
            });

        }

        // This reset runs before the build-time request, and the click listener above only reads
        // the flag later, so each newly built view can make one request.
        testCountsRequested = false;
        if(!TextUtils.isEmpty(token))
            loadTestCounts(token);

        // Registered once per built view and unregistered in onDestroyView, so the two calls stay
        // paired.
        if(getActivity()!=null)
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(contentPurchasedReceiver,
                    new IntentFilter("content_purchased"));

        return root;
    }

    @Override
    public void onDestroyView() {
        if(getActivity()!=null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(contentPurchasedReceiver);
        super.onDestroyView();
    }

    private void loadTestCounts(String token) {
        // The flag is set before the call is queued, so a tap while the answer is pending does not
        // start a second request.
        testCountsRequested = true;
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", token)
                .add("apiKey", "YOUR_API_KEY")
                .add("subCourseId", courseId)
                .build();
        Call<QuestionTypeCount> call = RestClient.getNewApiInterface().getQuestionTypeCount(commonParams.getMap());
        // The rows go to the list this view was built with, not to a list rebuilt before the answer.
        final ArrayList<CourseContentList> contentList = this.contentList;
        call.enqueue(new ResponseResolver<QuestionTypeCount>(getActivity(), "GetSubCourseQuestionsCount", commonParams.toString()) {
            @Override
            public void success(QuestionTypeCount questionTypeCount) {
                // A level gets a row only with at least 5 questions. For example, 4 easy questions
                // add no row, while 7 add a 7-question row.
                if (questionTypeCount.getQuestionCountEasy() != 0 && questionTypeCount.getQuestionCountEasy()>=5) {
                    int qCount = questionTypeCount.getQuestionCountEasy();
                    // Counts of 10 or more are rounded down to a multiple of ten. For example, 27
                    // becomes 20 and 45 becomes 40; counts from 5 to 9 are kept as they are.
                    qCount = (qCount>=10)?(qCount/10)*10:qCount;
                    // The cap follows the rounding, so 45 becomes 40 and then 30, while 20 stays
                    // 20.
                    qCount = Math.min(qCount, 30);
                    CourseContentList data = new CourseContentList();
                    data.setTitle(hierarchy+" Test - Level 1 (Easy)");
                    data.setQues(String.valueOf(qCount));
                    // Type 3 keeps these generated rows apart from the type-2 rows that decide the
                    // card, and price "0" marks them as free.
                    data.setType(3);
                    data.setContentType("Easy");
                    data.setPrice("0");
                    // Rows are appended after the server-supplied content, in the order easy,
                    // medium, hard.
                    contentList.add(data);
                }

                // Medium follows the same rules: at least 5 questions, rounded to tens, at most
                // 30.
                if (questionTypeCount.getQuestionCountMedium() != 0 && questionTypeCount.getQuestionCountMedium()>=5) {
                    int qCount = questionTypeCount.getQuestionCountMedium();
                    qCount = (qCount>=10)?(qCount/10)*10:qCount;
                    qCount = Math.min(qCount, 30);
                    CourseContentList data = new CourseContentList();
                    data.setTitle(hierarchy+" Test - Level 2 (Medium)");
                    data.setQues(String.valueOf(qCount));
                    data.setType(3);
                    data.setContentType("Medium");
                    data.setPrice("0");
                    contentList.add(data);
                }

                // Hard follows the same rules; setting the price before contentType makes no
                // difference.
                if (questionTypeCount.getQuestionCountHard() != 0 && questionTypeCount.getQuestionCountHard() >=5) {
                    int qCount = questionTypeCount.getQuestionCountHard();
                    qCount = (qCount>=10)?(qCount/10)*10:qCount;
                    qCount = Math.min(qCount, 30);
                    CourseContentList data = new CourseContentList();
                    data.setTitle(hierarchy+" Test - Level 3 (Hard)");
                    data.setQues(String.valueOf(qCount));
                    data.setType( 3);
                    data.setPrice("0");
                    data.setContentType("Hard");
                    contentList.add(data);
                }
                // The added rows reach the screen only through the adapter, which exists only if
                // the original list was non-null.
                if(contentAdapter!=null) {
                    contentAdapter.notifyDataSetChanged();
                    // The list is shown again only when the view still exists, this is the list
                    // the view holds, and rows are present. That reveals a list that was hidden
                    // because it started empty.
                    if (getView() != null && contentList == CourseContentFragment.this.contentList
                            && !contentList.isEmpty())
                        getView().findViewById(R.id.rvCourseContents).setVisibility(View.VISIBLE);
                }
            }

            // On failure no rows are added, and the list stays as it was passed in.
            @Override
            public void failure(final APIError error) {

            }
        });
    }
}

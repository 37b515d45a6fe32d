/*
 * Shows the user's enrolled courses with their progress and lets each one be dropped with its
 * close button. loadCourses fetches the list, reverses it into the shared courses list, and
 * toggles the placeholder, spinner and no-internet views. It runs on create, on swipe-to-refresh
 * and on try again. CourseAdapter reports a close tap through an ItemClickCallback. Its
 * onItemClick sends a remove request for that course and, on success, drops the row and resizes
 * the list.
 */
package com.valmerix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.callback.CallbackUtils;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;

public class LeaveCourseActivity extends BaseActivity
{
    private UserSession session;
    /**
     * Shared with CourseAdapter; the activity only changes it in place, and the positions the
     * adapter reports index into it.
     */
    private ArrayList<Course> courses;
    private CourseAdapter adapter;
    private ListView listView;
    private RelativeLayout placeholderLayout;
    private TextView placeholderText;
    private ProgressWheel progressWheel;
    private LinearLayout noInternetLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_leave_course);
        session = new UserSession(this);
        courses = new ArrayList<>();
        ImageView backButton = findViewById(R.id.ivBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.tvTitle)).setText(R.string.leave_courses);
        swipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCourses();
            }
        });
        listView = findViewById(R.id.lvLeaveCourses);
        ItemClickCallback callback = new ItemClickCallback() {
            @Override
            public void onItemClick(View view, final int position) {
                // A position outside 0..size-1 sends no request.
                if (position > -1 && position < courses.size()) {
                    final Course course = courses.get(position);
                    CommonParams params = new CommonParams.Builder()
                            .add("token", session.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("CourseId", course.getCourseId())
                            .build();
                    // Each tap sends its own request with that course's CourseId; on failure the
                    // list is left as it is.
                    RestClient.getNewApiInterface().removeEnrolledCourse(params.getMap()).enqueue(new ResponseResolver<StatusMessage>(LeaveCourseActivity.this, true, true, "RemovePurchaseCourse", params.toString()) {
                        @Override
                        public void failure(APIError error) {
                        }

                        @Override
                        public void success(StatusMessage message) {
                            // Removes the row of the course tapped, found by its id wherever it
                            // now sits (a refresh may have replaced the rows), then notifies the
                            // adapter and reapplies the list height, as loadCourses does after
                            // filling the list.
                            for (int i = 0; i < courses.size(); i++) {
                                if (TextUtils.equals(courses.get(i).getCourseId(), course.getCourseId())) {
                                    courses.remove(i);
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                            AppUtils.setListViewHeight(listView);
                        }
                    });
                }
            }

            @Override
            public void onItemLongClick() {
                CallbackUtils.onItemLongClick(this);
            }
        };
        // The adapter holds the same courses list, so rows change through clear, addAll or remove
        // on it followed by notifyDataSetChanged.
        adapter = new CourseAdapter(this, courses, callback);
        listView.setAdapter(adapter);

        placeholderLayout = findViewById(R.id.rlPlaceholder);
        placeholderText = findViewById(R.id.tvPlaceholder);
        progressWheel = findViewById(R.id.progress_wheel);
        noInternetLayout = findViewById(R.id.llNoInternet);
        TextView tryAgain = findViewById(R.id.tvTryAgain);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCourses();
            }
        });

        loadCourses();
    }

    private void loadCourses(){
        // Each load first shows the placeholder with a quote and a spinning wheel and hides the
        // no-internet view; the callbacks below undo these.
        placeholderLayout.setVisibility(View.VISIBLE);
        placeholderText.setText(AppUtils2.nextQuote(this));
        progressWheel.spin();
        progressWheel.setVisibility(View.VISIBLE);
        noInternetLayout.setVisibility(View.GONE);
        // ShowCourseProgress is 1 here, asking for the progress that each row reads through
        // getProgress.
        CommonParams params = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("UserId", session.getUserId())
                .add("ShowCourseProgress", 1)
                .add("token", session.getToken())
                .build();
        RestClient.getNewApiInterface().getEnrolledCourses(params.getMap()).enqueue(new ResponseResolver<CourseDictionary>(LeaveCourseActivity.this, "Course_Enrolled", params.toString()) {
            @Override
            public void failure(APIError error) {
                // On failure the placeholder stays up. A no-internet error shows the retry layout;
                // any other error puts its message into the placeholder text.
                placeholderLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                if(error.isNoInternet()){
                    noInternetLayout.setVisibility(View.VISIBLE);
                } else{
                    placeholderText.setText(error.getMessage());
                    noInternetLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void success(CourseDictionary courseDictionary) {
                swipeRefreshLayout.setRefreshing(false);
                progressWheel.stopSpinning();
                progressWheel.setVisibility(View.GONE);
                // A null body only stops the spinner and leaves the placeholder and quote showing.
                // An empty list keeps the placeholder with the no-courses text and leaves any rows
                // loaded earlier in place.
                if(courseDictionary != null){
                    if(courseDictionary.getPurchasedCourses()!=null && courseDictionary.getPurchasedCourses().size()!=0){
                        ArrayList<Course> Courses = courseDictionary.getPurchasedCourses();
                        // Reverses the returned list in place, so a response of A, B, C is shown
                        // as C, B, A.
                        Collections.reverse(Courses);
                        // Clearing before addAll makes a refresh replace the rows instead of
                        // appending to them.
                        courses.clear();
                        courses.addAll(Courses);
                        adapter.notifyDataSetChanged();
                        AppUtils.setListViewHeight(listView);
                        placeholderLayout.setVisibility(View.GONE);
                    }else {
                        placeholderText.setText(R.string.no_courses_found);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("enrolled_courses"));
        super.onDestroy();
    }

    /**
     * Static, so it holds no implicit reference to the activity and reaches it only through the
     * context and callback passed in.
     */
    static class CourseAdapter extends BaseAdapter {
        private ArrayList<Course> courses;
        private Context context;
        private ItemClickCallback listener;

        CourseAdapter(Context context, ArrayList<Course> courses, ItemClickCallback callback) {
            this.context = context;
            this.courses = courses;
            this.listener = callback;
        }

        @Override
        public Course getItem(int i) {
            return courses.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Ids are plain positions, so they change when a row above is removed.
            return i;
        }

        @Override
        public int getCount() {
            return (courses == null) ? 0 : courses.size();
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Reuses the recycled row view when ListView passes one and inflates only for new
            // rows. Every field is rebound below, so values left over from the earlier row are
            // overwritten.
            if (view == null)
                view = LayoutInflater.from(context).inflate(R.layout.item_view_leave_course, viewGroup, false);
            final Course course = getItem(position);

            ImageView courseImage = view.findViewById(R.id.ivCourseImage);
            TextView title = view.findViewById(R.id.tvTitle);
            TextView closeBtn = view.findViewById(R.id.tvClose);
            TextView totalUsers = view.findViewById(R.id.tvProgress);
            ProgressBar pbBar = view.findViewById(R.id.pbCourseProgress);

            title.setText(course.getTitle());
            Picasso.get().load(course.getImage()).placeholder(R.mipmap.no_image_icon).into(courseImage);
            // A progress of 0 empties the label, while 45 sets the bar to 45 and the label to "45%
            // done".
            if(course.getProgress() == 0){
                pbBar.setProgress(0);
                totalUsers.setText("");
            } else{
                pbBar.setProgress(course.getProgress());
                totalUsers.setText(String.format("%s%% done", course.getProgress()));
            }

            // A new listener on each bind captures this row's position, which the callback uses to
            // find and remove the course.
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
            return view;
        }
    }
}

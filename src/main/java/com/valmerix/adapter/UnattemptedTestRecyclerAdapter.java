/*
 * RecyclerView adapter that lists unattempted tests as flat rows, binding the title, question
 * count, time and unlock badge. The chapter label appears only inside UnAttemptedTestActivity, and
 * only when the test has a parent sub-course title. Tapping a row opens the test through
 * ForumNavigator. The user data for the subscription check is read from the session once, when the
 * adapter is created.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;

import java.util.ArrayList;
import java.util.Locale;

public class UnattemptedTestRecyclerAdapter extends RecyclerView.Adapter<UnattemptedTestRecyclerAdapter.TestViewHolder> {

    private final ArrayList<Test> tests;
    private final Activity activity;
    private final UserData userData;

    public UnattemptedTestRecyclerAdapter(Activity activity, ArrayList<Test> tests) {
        this.tests = tests;
        this.activity = activity;
        UserSession userSession = new UserSession(activity);
        userData = userSession.getUserData();
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_view_unattempted_test, parent, false);
        return new TestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TestViewHolder holder, int position) {

        Test test = tests.get(position);
        // Visibility is set on every branch so a recycled holder never keeps the label state of an
        // earlier row.
        if (activity instanceof UnAttemptedTestActivity) {
            if (!TextUtils.isEmpty(test.getParentSubCourseTitle())) {
                holder.chapterName.setText(test.getParentSubCourseTitle());
                holder.chapterName.setVisibility(View.VISIBLE);
            } else {
                holder.chapterName.setVisibility(View.GONE);
            }
        } else {
            holder.chapterName.setVisibility(View.GONE);
        }

        // For example, title "Mock 1" with category "Physics" shows "Mock 1 | Physics". Without a
        // category, only the title is shown.
        if (!TextUtils.isEmpty(test.getCatName())) {
            holder.title.setText(test.getTitle() + " | " + test.getCatName());
        } else {
            holder.title.setText(test.getTitle());
        }
        holder.totalQuestions.setText(String.format(Locale.UK, "%d Questions", test.getTotalQues()));
        // Practice tests and tests whose time equals 518400 show the no-limit text. Others show
        // minutes, e.g. 45 gives "45 mins".
        if (test.isPractise() || test.getTime() == 518400) {
            holder.totalTime.setText(R.string.no_limit);
        } else {
            holder.totalTime.setText(String.format("%s mins", test.getTime()));
        }
        // The lambda captures this bind's test, so a recycled row opens the test it currently
        // shows.
        holder.attemptLayout.setOnClickListener(view -> openTest(test, view));

        // The test is unlocked when the user holds an active subscription to its course
        boolean isDynamicTest = false;
        // Matches the test's course id against each active subscription's course id as text,
        // ignoring case. An empty course id never matches, so an infinity test with no course id
        // always shows the badge.
        if (userData != null && userData.getActiveSubscriptions() != null && userData.getActiveSubscriptions().size() != 0) {
            for (ActiveSubscription activeSubscription : userData.getActiveSubscriptions()) {
                if (!TextUtils.isEmpty(test.getCourseId()) && test.getCourseId().equalsIgnoreCase(String.valueOf(activeSubscription.getCourseId()))) {
                    isDynamicTest = true;
                    break;
                }
            }
        }

        if (test.isInfinity() && !isDynamicTest) {
            holder.unlockBadge.setVisibility(View.VISIBLE);
        } else {
            holder.unlockBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so onBindViewHolder is never asked for a position.
        return tests == null ? 0 : tests.size();
    }

    /**
     * Looks up the row's views once when the holder is created, so each bind only sets values.
     */
    static class TestViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView totalQuestions;
        TextView totalTime;
        TextView chapterName;
        TextView unlockBadge;
        LinearLayout attemptLayout;

        TestViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvQuizTitle);
            totalQuestions = itemView.findViewById(R.id.tvTotalQuestion);
            totalTime = itemView.findViewById(R.id.tvTotalTime);
            chapterName = itemView.findViewById(R.id.tvChapterName);
            unlockBadge = itemView.findViewById(R.id.tvUnlock);
            attemptLayout = itemView.findViewById(R.id.llUnAttempted);
        }
    }

    private void openTest(Test test, View view) {
        // Passes an empty string as the third argument, as the other test launchers in these
        // adapters do.
        ForumNavigator.startTest(activity, test.getId(), "", test.getCourseId());
    }
}

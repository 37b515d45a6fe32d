/*
 * Expandable list of unattempted tests grouped by chapter, where each group is a chapter name and
 * each child is a test. The constructor copies the chapter names from the map's keys. It orders
 * them by the sort order of the first test in the flat tests list whose parent sub-course title
 * matches the chapter, ignoring case. Child rows show the title, question count and time, open the
 * test on tap, and show an unlock badge for infinity tests the user has no active subscription
 * for. The user data for that check is read from the session once, in the constructor.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public class UnattemptedTestExpandableAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final HashMap<String, ArrayList<Test>> testsByChapter;
    private final ArrayList<String> chapterNames;
    private final UserData userData;

    public UnattemptedTestExpandableAdapter(Context context, HashMap<String, ArrayList<Test>> testsByChapter, ArrayList<Test> tests) {
        this.context = context;
        this.testsByChapter = testsByChapter;
        // Group positions index this list, so its order after sorting is the order in which
        // chapters appear.
        chapterNames = new ArrayList<>(testsByChapter.keySet());

        //Sort group name by sort order
        Collections.sort(chapterNames, (item1, item2) -> {

            // Each comparison scans tests linearly for both chapters and takes the first match's
            // sort order. A chapter with no matching test keeps 0. For example, chapter A with
            // order 3 and chapter B with order 1 compare as 3 against 1, so B comes first.
            int sortOrder1 = 0;
            int sortOrder2 = 0;

            try {

                for (Test test : tests) {
                    if (item1.equalsIgnoreCase(test.getParentSubCourseTitle())) {
                        sortOrder1 = test.getSortOrder();
                        break;
                    }
                }

                for (Test test : tests) {
                    if (item2.equalsIgnoreCase(test.getParentSubCourseTitle())) {
                        sortOrder2 = test.getSortOrder();
                        break;
                    }
                }
            } catch (Exception e) {
                // If the scan throws, for example because tests is null, whatever orders were
                // already found are compared and unmatched sides stay 0.
                e.printStackTrace();
            }
            // Collections.sort is stable, so chapters with equal orders keep the HashMap key
            // order, which has no defined sequence.
            return Integer.compare(sortOrder1, sortOrder2);
        });
        userData = new UserSession(context).getUserData();
    }

    @Override
    public Test getChild(int groupPosition, int childPosition) {
        String chapterName = getGroup(groupPosition);
        // Chapter names come from the map's keys, so the lookup finds an entry. childPosition must
        // be below that chapter's list size.
        return testsByChapter.get(chapterName).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Every field is set below, so no values from the
        // previous test remain.
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_view_test_child, parent, false);
        }
        final Test test = getChild(groupPosition, childPosition);
        TextView tvQuizTitle = v.findViewById(R.id.tvQuizTitle);
        TextView tvTotalQues = v.findViewById(R.id.tvTotalQuestion);
        TextView tvTotalTime = v.findViewById(R.id.tvTotalTime);
        TextView tvUnlock = v.findViewById(R.id.tvUnlock);
        LinearLayout llUnAttempted = v.findViewById(R.id.llUnAttempted);

        tvQuizTitle.setText(test.getTitle());
        // Locale.UK fixes the digit format used for %d.
        tvTotalQues.setText(String.format(Locale.UK, "%d Questions", test.getTotalQues()));
        // Practice tests and tests whose time equals 518400 show the no-limit text. Any other time
        // shows as minutes, e.g. 30 gives "30 mins".
        if (test.isPractise() || test.getTime() == 518400) {
            tvTotalTime.setText(R.string.no_limit);
        } else {
            tvTotalTime.setText(String.format("%s mins", test.getTime()));
        }
        llUnAttempted.setOnClickListener(view -> openTest(test, view));

        // The test is unlocked when the user holds an active subscription to its course
        boolean isDynamicTest = false;
        // Each subscription's course id is converted to text and compared with the test's course
        // id, ignoring case. A test with an empty course id never matches.
        if (userData != null && userData.getActiveSubscriptions() != null && userData.getActiveSubscriptions().size() != 0) {
            for (ActiveSubscription activeSubscription : userData.getActiveSubscriptions()) {
                if (!TextUtils.isEmpty(test.getCourseId()) && test.getCourseId().equalsIgnoreCase(String.valueOf(activeSubscription.getCourseId()))) {
                    isDynamicTest = true;
                    break;
                }
            }
        }

        // The badge shows only for infinity tests without a matching subscription. For example, an
        // infinity test for course "7" hides it when the user has an active subscription to course
        // 7.
        if (test.isInfinity() && !isDynamicTest) {
            tvUnlock.setVisibility(View.VISIBLE);
        } else {
            tvUnlock.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String chapterName = chapterNames.get(groupPosition);
        ArrayList<Test> list = testsByChapter.get(chapterName);
        // A chapter mapped to null reports no children instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return chapterNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return chapterNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_view_test_group_unattempted, parent, false);
        }
        TextView tvChapterName = v.findViewById(R.id.tvChapterName);
        tvChapterName.setText(getGroup(groupPosition));
        return v;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which are not tied to the data, so they are not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void openTest(Test test, View view) {
        // The analytics event is logged only when the host is RecommendedTestActivity, but the
        // test opens either way.
        if (context instanceof RecommendedTestActivity) {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            analytics.logEvent("LearnScr_headerTestScr_unattempted_click", null);
        }
        ForumNavigator.startTest(context, test.getId(), "", test.getCourseId());
    }
}

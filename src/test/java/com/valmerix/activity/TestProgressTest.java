package com.valmerix.activity;

import static com.valmerix.activity.TestTakingTest.await;
import static com.valmerix.activity.TestTakingTest.idle;
import static com.valmerix.activity.TestTakingTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valmerix.R;
import com.valmerix.TestApp;
import com.valmerix.server.ServerStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What a submitted test feeds: the tests hub, the analysis screens, the streak screen, levels and
 * badges, and the study activity lists, each opened as its callers open it.
 */
@RunWith(RobolectricTestRunner.class)
public class TestProgressTest {

    private ServerStandIn server;

    @Before
    public void signIn() throws Exception {
        server = TestApp.freshServer();
        TestApp.signIn(RuntimeEnvironment.getApplication());
        TestTakingTest.enrolledCourse(server);
    }

    @Test
    public void hubShowsTheAttemptInItsFiguresAndAttemptedList() throws Exception {
        TestTakingTest.takeMechanicsTest();
        // as the Learn tab's "take a test" card opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendedTestActivity.class)
                .putExtra("recommended_test", "[{\"id\": 702, \"title\": \"Electromagnetism mock test\", \"courseId\": \"501\", \"totalQues\": 3, \"time\": 15}]")
                .putExtra("popular_test", "[]");
        RecommendedTestActivity hub = Robolectric.buildActivity(RecommendedTestActivity.class, intent).setup().get();
        await(() -> text(hub, R.id.attemptedText).length() > 0);
        assertEquals("50%", text(hub, R.id.accuracyText).toString());
        assertEquals("2", text(hub, R.id.attemptedText).toString());

        ViewPager pager = hub.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        RecyclerView attempted = hub.findViewById(R.id.mRecyclerView);
        await(() -> attempted.getAdapter() != null && attempted.getAdapter().getItemCount() > 0);
        assertEquals(1, attempted.getAdapter().getItemCount());
        assertTrue(row(attempted, 0).contains("Mechanics practice test"));
    }

    @Test
    public void courseAnalysisChartsTheAttempt() throws Exception {
        TestTakingTest.takeMechanicsTest();
        // as the course page's analysis button opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseAnalysisActivity.class)
                .putExtra("courseId", "501").putExtra("sourceUrl", "").putExtra("courseName", "IIT JAM Physics: Complete Course");
        CourseAnalysisActivity analysis = Robolectric.buildActivity(CourseAnalysisActivity.class, intent).setup().get();
        await(() -> analysis.findViewById(R.id.cvPercentageChart).getVisibility() == View.VISIBLE);
        String shown = dump(analysis.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Tests attempted | 1/2 |"));
        assertTrue(shown, shown.contains("Correct : Incorrect Questions | 1 : 1 |"));
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.cvPieChart).getVisibility());
    }

    @Test
    public void streakScreenCountsTheAttempt() throws Exception {
        TestTakingTest.takeMechanicsTest();
        // as the Home streak icon opens it
        StreakDetailActivityNew streak = Robolectric.buildActivity(StreakDetailActivityNew.class).setup().get();
        await(() -> text(streak, R.id.tvTotalTests).toString().equals("1"));
        assertTrue(text(streak, R.id.tvTodayMin).toString().endsWith("/10 min today"));
    }

    static String row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return dump(holder.itemView);
    }

    static String dump(View v) {
        StringBuilder out = new StringBuilder();
        dump(v, out);
        return out.toString();
    }

    private static void dump(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), out);
    }
}

package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;

import org.robolectric.RuntimeEnvironment;

import com.valmerix.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** The course page, its chapters and the lists that lead to them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CourseScreensTest {

    @Before
    public void signIn() throws Exception {
        TestApp.freshServer();
        TestApp.signIn(RuntimeEnvironment.getApplication());
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position, laid out (a list inside a scroll view gets no real size under Robolectric). */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void coursePageShowsTheCourseAndItsChapters() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class);
        intent.putExtra("courseId", "501");
        CourseActivity activity = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        waitFor(() -> activity.courseDetailsObject != null);
        assertEquals("IIT JAM Physics: Complete Course", activity.binding.tvCourseTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.cvLeaveCourse.getVisibility());
        assertEquals(2, activity.binding.rvSubCourses.getAdapter().getItemCount());

        row(activity.binding.rvSubCourses, 0).findViewById(R.id.courseLayout).performClick();
        Intent chapter = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubCourseActivity.class.getName(), chapter.getComponent().getClassName());
        SubCourseActivity sub = Robolectric.buildActivity(SubCourseActivity.class, chapter).setup().get();
        waitFor(() -> sub.courseDetails != null);
        assertEquals(5, sub.binding.tabs.getTabCount());
        assertEquals("Docs (2)", sub.binding.tabs.getTabAt(2).getText().toString());

        // the All tab: a free document opens the content page, a priced one the paywall
        RecyclerView items = sub.findViewById(R.id.rvCourseContents);
        // five items of the chapter, then a dynamic test per level from getQuestionTypeCount
        assertEquals(8, items.getAdapter().getItemCount());
        assertEquals("Mechanics Test - Level 3 (Hard)", ((TextView) row(items, 7).findViewById(R.id.tvContentTitle)).getText().toString());
        row(items, 0).findViewById(R.id.mCardView).performClick();
        Intent page = shadowOf(sub).getNextStartedActivity();
        assertEquals(ContentPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(9001L, page.getLongExtra("conId", 0));
        row(items, 2).findViewById(R.id.mCardView).performClick();
        Intent paywall = shadowOf(sub).getNextStartedActivity();
        assertEquals(SubscriptionPaymentActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals("did=9003", paywall.getStringExtra("id"));
    }
}

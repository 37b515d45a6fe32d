package com.valmerix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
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

import java.time.Duration;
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position, laid out (a list inside a scroll view gets no real size under Robolectric). */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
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

    @Test
    public void examsAddedFromChangeExamAreJoinedTogetherAndListedAsEnrolled() throws Exception {
        ChangeAddRemoveClassActivity change = Robolectric.buildActivity(ChangeAddRemoveClassActivity.class).setup().get();
        change.findViewById(R.id.cvAddClass).performClick();
        Intent add = shadowOf(change).getNextStartedActivity();
        JoinNewCourseActivity join = Robolectric.buildActivity(JoinNewCourseActivity.class, add).setup().get();
        waitFor(() -> false);

        join.findViewById(R.id.llContainer1).performClick();
        RecyclerView subCategories = join.findViewById(R.id.rvSubCategories);
        waitFor(() -> subCategories.getAdapter().getItemCount() == 2);
        ((TextView) row(subCategories, 1).findViewById(R.id.tvSubCategory)).performClick();
        RecyclerView courses = join.findViewById(R.id.rvCategoryCourses);
        waitFor(() -> courses.getAdapter().getItemCount() == 2);
        row(courses, 0).performClick();
        row(courses, 1).performClick();
        join.findViewById(R.id.tvProceed).performClick();
        waitFor(() -> shadowOf(join).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());

        LeaveCourseActivity leave = Robolectric.buildActivity(LeaveCourseActivity.class).setup().get();
        ListView enrolled = leave.findViewById(R.id.lvLeaveCourses);
        waitFor(() -> enrolled.getAdapter().getCount() == 3);
        assertEquals(3, enrolled.getAdapter().getCount());
    }
}

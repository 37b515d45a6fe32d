package com.valmerix.activity;

import static com.valmerix.activity.ForumTest.texts;
import static com.valmerix.activity.ForumTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valmerix.R;
import com.valmerix.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search from the Home search icon: the results' tabs against the stand-in's seed records. */
@RunWith(RobolectricTestRunner.class)
public class ForumSearchTest {

    @Before
    public void signIn() throws Exception {
        TestApp.freshServer();
        TestApp.signIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void searchFindsTheQuestionAndThePerson() throws Exception {
        Bundle fromHome = new Bundle();
        fromHome.putBoolean("default_selection", false);
        fromHome.putBoolean("show_all_courses", true);
        fromHome.putBoolean("show_category_courses", true);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtras(fromHome)).setup().get();
        ((EditText) search.findViewById(R.id.etSearch)).setText("satellite");
        search.findViewById(R.id.ivSearch).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());

        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        View root = activity.findViewById(android.R.id.content);
        waitFor(() -> texts(root).contains("Why does a satellite in a circular orbit not fall"));

        // people are found by name, in the same All tab
        SearchResultActivity people = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("query", "ravi")).setup().get();
        View peopleRoot = people.findViewById(android.R.id.content);
        waitFor(() -> texts(peopleRoot).contains("Ravi Kumar"));
    }

    @Test
    public void searchWithNoMatchGetsTheNoResultsMessage() throws Exception {
        Intent results = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("query", "zqxj");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, results).setup().get();
        View root = activity.findViewById(android.R.id.content);
        waitFor(() -> texts(root).contains("No results found for 'zqxj'."));
    }
}

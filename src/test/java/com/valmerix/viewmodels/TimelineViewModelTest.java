/*
 * Checks how TimelineViewModel reads the cached timeline. With no cached pages, getFeeds holds
 * null rather than an empty list. Pages written under their numbers are read back as one list in
 * page order, whatever order they were saved in.
 */
package com.valmerix.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentValues;

import com.valmerix.datamodels.Feed;
import com.valmerix.sqlite.ActivityFeedContract;
import com.valmerix.sqlite.ActivityFeedProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The profile timeline's cache: pages saved by number come back as one list in page order.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineViewModelTest {

    @Test
    public void cachedPagesAreJoinedInPageOrder() {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is set up under the authority taken from the contract's base Uri, the one
        // the view model reads through.
        Robolectric.setupContentProvider(ActivityFeedProvider.class, ActivityFeedContract.BASE_CONTENT_URI.getAuthority());
        assertNull(new TimelineViewModel(app).getFeeds().getValue());

        // Page 3 is saved before page 2, so the order of the result comes from the page numbers,
        // not from the order of insertion.
        savePage(app, 3, "[{\"auName\":\"c\"}]");
        savePage(app, 2, "[{\"auName\":\"a\"},{\"auName\":\"b\"}]");

        ArrayList<Feed> feeds = new TimelineViewModel(app).getFeeds().getValue();
        // Page 2's two items are followed by page 3's one: "a", "b", then "c".
        assertEquals(3, feeds.size());
        assertEquals("a", feeds.get(0).getAuName());
        assertEquals("c", feeds.get(2).getAuName());
    }

    /**
     * Stores one page's JSON with its number as the text _id, the key the timeline cache uses for
     * its pages.
     */
    private static void savePage(Application app, int page, String json) {
        ContentValues cv = new ContentValues();
        cv.put("_id", String.valueOf(page));
        cv.put("question_data", json);
        app.getContentResolver().insert(ActivityFeedContract.TimelineQuestionContract.CONTENT_URI, cv);
    }
}

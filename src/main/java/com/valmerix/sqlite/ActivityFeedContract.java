/*
 * Addresses of ActivityFeedProvider's three offline tables, whose rows are pages of feed JSON
 * keyed by a numeric _id (the page number): the activity feed (activity_feed_offline), the
 * timeline's documents and videos (timeline_doc_video) and its questions (timeline_question).
 */
package com.valmerix.sqlite;

import android.net.Uri;

public final class ActivityFeedContract {

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + ActivityFeedProvider.AUTHORITY);

    private ActivityFeedContract() {
    }

    /**
     * Rows of offline_feed: _id, feed_data.
     */
    public static final class ActivityFeedOfflineContract {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, ActivityFeedProvider.PATH_FEED);
    }

    /**
     * Rows of offline_doc_video: _id, doc_video_data.
     */
    public static final class TimelineDocVideoContract {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, ActivityFeedProvider.PATH_DOC_VIDEO);
    }

    /**
     * Rows of offline_question: _id, question_data.
     */
    public static final class TimelineQuestionContract {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, ActivityFeedProvider.PATH_QUESTION);
    }
}

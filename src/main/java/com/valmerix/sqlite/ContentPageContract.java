/*
 * Addresses of ContentPageProvider's three offline tables: downloaded content pages
 * (content_page_offline), cached lists stored as JSON under a list name (discuss_offline), and
 * cached question threads under their post id (questions_offline). Append the key as the last
 * path segment to address one row.
 */
package com.valmerix.sqlite;

import android.net.Uri;

public final class ContentPageContract {

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + ContentPageProvider.AUTHORITY);

    private ContentPageContract() {
    }

    /**
     * Rows of offline_content: content_id, content_page_data (JSON).
     */
    public static final class ContentPageOfflineContract {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, ContentPageProvider.PATH_CONTENTS_LIST);
    }

    /**
     * Rows of offline_discuss_list: list_name, list_data (JSON).
     */
    public static final class DiscussOfflineContract {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, ContentPageProvider.PATH_DISCUSS_LIST);
    }

    /**
     * Rows of offline_question_list: post_id, post_data (JSON).
     */
    public static final class QuestionsOfflineContract {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(BASE_CONTENT_URI, ContentPageProvider.PATH_QUESTION_LIST);
    }
}

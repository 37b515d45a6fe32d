package com.valmerix.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.WebViewActivity;

/**
 * Opens the app's main screens from anywhere an item is tapped: a course, a test's instructions,
 * a forum question (optionally with the answer box open), a user's profile, a topic search and
 * a public page. Ids come as numbers or text and are passed on as text, the way the screens read
 * them (the same extras the deep links in AppUtils2 use).
 */
public class ForumNavigator {

    private static String id(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openCourse(Context context, Object courseId) {
        openCourse(context, courseId, "");
    }

    public static void openCourse(Context context, Object courseId, String sourceUrl) {
        Bundle args = new Bundle();
        args.putString("courseId", id(courseId));
        args.putString("baseCourseId", id(courseId));
        args.putString("sourceUrl", sourceUrl);
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtras(args);
        start(context, intent);
    }

    public static void open(Context context, Object courseId) {
        openCourse(context, courseId);
    }

    public static void onCourseSelected(Context context, Object courseId) {
        openCourse(context, courseId);
    }

    /**
     * The course screen opened from the leave-course flow; it returns there instead of home.
     */
    public static void openCourseFromLeave(Context context, Object courseId) {
        Bundle args = new Bundle();
        args.putString("courseId", id(courseId));
        args.putString("baseCourseId", id(courseId));
        args.putBoolean("fromLeave", true);
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtras(args);
        start(context, intent);
    }

    public static void openTest(Context context, Object quizId, String quizGuid, Object courseId) {
        openTest(context, quizId, quizGuid, courseId, 0, "");
    }

    /**
     * sourceType and source say where the test was opened from (for the instructions screen's
     * analytics).
     */
    public static void openTest(Context context, Object quizId, String quizGuid, Object courseId, int sourceType, String source) {
        Intent intent = new Intent(context, TestInstructionsActivity.class);
        intent.putExtra("quizId", id(quizId));
        intent.putExtra("quizGuid", quizGuid);
        intent.putExtra("courseId", id(courseId));
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("source", source);
        start(context, intent);
    }

    public static void startTest(Context context, Object quizId, String quizGuid, Object courseId) {
        openTest(context, quizId, quizGuid, courseId);
    }

    public static void openQuiz(Context context, Object quizId, String quizGuid, Object courseId) {
        openTest(context, quizId, quizGuid, courseId);
    }

    /**
     * A test inside a course's content list: the instructions screen also gets the list (JSON),
     * the test's position in it and the id of the list's source.
     */
    public static void openQuiz(Context context, Object quizId, String quizGuid, Object courseId, String docsVideosList, int position, int sourceType, String sourceId) {
        Intent intent = new Intent(context, TestInstructionsActivity.class);
        intent.putExtra("quizId", id(quizId));
        intent.putExtra("quizGuid", quizGuid);
        intent.putExtra("courseId", id(courseId));
        intent.putExtra("docsVideosList", docsVideosList);
        intent.putExtra("position", position);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("sourceId", sourceId);
        start(context, intent);
    }

    public static void openContent(Context context, Object quizId, String quizGuid, Object courseId, String docsVideosList, int position, int sourceType, String sourceId) {
        openQuiz(context, quizId, quizGuid, courseId, docsVideosList, position, sourceType, sourceId);
    }

    /**
     * A test attempt or result reached by a link: the guid identifies the test.
     */
    public static void openTestAttempt(Context context, Object quizId, String quizGuid, Object courseId, String sourceUrl) {
        Intent intent = new Intent(context, TestInstructionsActivity.class);
        intent.putExtra("quizId", id(quizId));
        intent.putExtra("quizGuid", quizGuid);
        intent.putExtra("courseId", id(courseId));
        intent.putExtra("sourceUrl", sourceUrl);
        start(context, intent);
    }

    /**
     * A feed item for a test question opens the test.
     */
    public static void openQuestion(Context context, Object quizId, String quizGuid, Object courseId) {
        openTest(context, quizId, quizGuid, courseId);
    }

    /**
     * A forum question; openAnswerDialog opens the answer box at once.
     */
    public static void openQuestion(Context context, Object forumId, boolean openAnswerDialog) {
        Bundle bundle = new Bundle();
        bundle.putString("forum_id", id(forumId));
        bundle.putBoolean("OpenAnswerDialog", openAnswerDialog);
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtras(bundle);
        start(context, intent);
    }

    public static void openForumPost(Context context, Object forumId, boolean openAnswerDialog) {
        openQuestion(context, forumId, openAnswerDialog);
    }

    public static void openForum(Context context, Object forumId, boolean openAnswerDialog) {
        openQuestion(context, forumId, openAnswerDialog);
    }

    public static void openUserProfile(Context context, Object userId) {
        Bundle args = new Bundle();
        args.putString("user_id", id(userId));
        Intent intent = new Intent(context, NewProfileActivity.class);
        intent.putExtras(args);
        start(context, intent);
    }

    public static void openProfile(Context context, Object userId) {
        openUserProfile(context, userId);
    }

    /**
     * A topic tag opens the search results for it.
     */
    public static void openTopic(Context context, String topic) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("query", topic);
        intent.putExtra("sourceUrl", "");
        start(context, intent);
    }

    /**
     * A public page of the web site, shown in the in-app browser.
     */
    public static void openPublicPage(Context context, String pageName, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", pageName);
        start(context, intent);
    }
}

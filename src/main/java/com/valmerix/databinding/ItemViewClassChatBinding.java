/*
 * Connects the views of the item_view_class_chat layout, a LinearLayout root holding 49 required
 * child views, to typed final fields that callers read directly. inflate builds the tree,
 * optionally adds it to a parent, and passes its root to bind; bind can also be called on a root
 * inflated elsewhere. bind looks each view up under the root in a fixed order, keeping the id of
 * the current lookup, and constructs the binding only once every lookup has returned a view. A
 * single missing view aborts the whole bind with a NullPointerException naming its id, so no
 * instance ever has a null field.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valmerix.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Every field is final and set once by the constructor, so an instance keeps the views found at
 * bind time; a view later removed from or replaced in the tree is still the one referenced here.
 */
public final class ItemViewClassChatBinding {

    /**
     * The object passed to bind, cast to LinearLayout; getRoot returns it so that callers can add
     * or display the whole item.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout allShareLayout;

    /**
     * Typed LinearLayout: the element under llAnswerButton must stay a LinearLayout or a subclass
     * of it, otherwise the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout answerButton;

    /**
     * answerUserImage and userImage use RoundedImageView from the roundedimageview library, while
     * courseImage is a plain ImageView, so the layout cannot swap one kind for the other without
     * changing these field types.
     */
    @NonNull
    public final RoundedImageView answerUserImage;

    @NonNull
    public final LinearLayout answerLayout;

    /**
     * answerWebView and questionWebView are the only WebView fields and are looked up last, so a
     * missing one is reported only after all 47 other child lookups have succeeded.
     */
    @NonNull
    public final WebView answerWebView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout countLayout;

    @NonNull
    public final ImageView courseImage;

    @NonNull
    public final LinearLayout defaultLayout;

    @NonNull
    public final LinearLayout feedCard;

    @NonNull
    public final LinearLayout forumCard;

    @NonNull
    public final LinearLayout questionAnswerLayout;

    /**
     * The only RelativeLayout among the children, bound from rlRatingCommentLayout; the layout
     * must declare that class or a subclass under this id.
     */
    @NonNull
    public final RelativeLayout ratingCommentLayout;

    @NonNull
    public final WebView questionWebView;

    @NonNull
    public final LinearLayout saveLayout;

    /**
     * Typed as plain View, so bind accepts any view class under R.id.separator.
     */
    @NonNull
    public final View separator;

    @NonNull
    public final LinearLayout shareLayout;

    @NonNull
    public final LinearLayout share2Layout;

    @NonNull
    public final TextView textAnswer;

    @NonNull
    public final TextView textAnswerDate;

    @NonNull
    public final TextView textAnswerUserName;

    @NonNull
    public final TextView textContentCount;

    @NonNull
    public final TextView textContentRating;

    @NonNull
    public final TextView textContentViews;

    @NonNull
    public final TextView textDate;

    @NonNull
    public final TextView textEnrolledCount;

    @NonNull
    public final TextView textMessage;

    @NonNull
    public final TextView textQuestion;

    @NonNull
    public final TextView textQuizCount;

    @NonNull
    public final TextView textSave;

    @NonNull
    public final TextView textSeeMore;

    @NonNull
    public final TextView textSeeMore2;

    @NonNull
    public final TextView textShare;

    @NonNull
    public final TextView textShare2;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final TextView textTotalQuestion;

    @NonNull
    public final TextView textTotalTime;

    @NonNull
    public final TextView textUploadedBy;

    @NonNull
    public final TextView textUpvote;

    @NonNull
    public final TextView textUserName;

    @NonNull
    public final TextView textVideoCount;

    @NonNull
    public final TextView textView;

    @NonNull
    public final LinearLayout unAttemptedLayout;

    @NonNull
    public final LinearLayout upvoteLayout;

    @NonNull
    public final RoundedImageView userImage;

    @NonNull
    public final LinearLayout userActionLayout;

    @NonNull
    public final LinearLayout viewLayout;

    @NonNull
    public final LinearLayout votingLayout;

    @NonNull
    public final LinearLayout whatToDoLayout;

    @NonNull
    public final LinearLayout hintLayout;

    @NonNull
    public final LinearLayout openPostLayout;

    /**
     * Parameters are grouped by view type, not in the field order above, and bind passes arguments
     * by position. Because dozens of them share the type TextView or LinearLayout, swapping two of
     * the same type still compiles; for example, exchanging textSave and textSeeMore in the call
     * would put the tvSeeMore view into the textSave field.
     */
    private ItemViewClassChatBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout feedCard, @NonNull LinearLayout forumCard,
            @NonNull RoundedImageView answerUserImage, @NonNull ImageView courseImage,
            @NonNull RoundedImageView userImage, @NonNull LinearLayout allShareLayout,
            @NonNull LinearLayout answerButton, @NonNull LinearLayout answerLayout,
            @NonNull LinearLayout contentLayout, @NonNull LinearLayout countLayout,
            @NonNull LinearLayout defaultLayout, @NonNull LinearLayout questionAnswerLayout,
            @NonNull LinearLayout saveLayout, @NonNull LinearLayout shareLayout,
            @NonNull LinearLayout share2Layout, @NonNull LinearLayout unAttemptedLayout,
            @NonNull LinearLayout upvoteLayout, @NonNull LinearLayout userActionLayout,
            @NonNull LinearLayout viewLayout, @NonNull LinearLayout votingLayout,
            @NonNull LinearLayout whatToDoLayout, @NonNull RelativeLayout ratingCommentLayout,
            @NonNull View separator, @NonNull TextView textAnswer,
            @NonNull TextView textAnswerDate, @NonNull TextView textAnswerUserName,
            @NonNull TextView textContentCount, @NonNull TextView textContentRating,
            @NonNull TextView textContentViews, @NonNull TextView textDate,
            @NonNull TextView textEnrolledCount, @NonNull TextView textMessage,
            @NonNull TextView textQuestion, @NonNull TextView textQuizCount,
            @NonNull TextView textSave, @NonNull TextView textSeeMore,
            @NonNull TextView textSeeMore2, @NonNull TextView textShare,
            @NonNull TextView textShare2, @NonNull TextView textTitle,
            @NonNull TextView textTotalQuestion, @NonNull TextView textTotalTime,
            @NonNull TextView textUploadedBy, @NonNull TextView textUpvote,
            @NonNull TextView textUserName, @NonNull TextView textVideoCount,
            @NonNull TextView textView, @NonNull WebView answerWebView,
            @NonNull WebView questionWebView,
        @NonNull LinearLayout hintLayout,
        @NonNull LinearLayout openPostLayout) {
        // Assignments go by name, so their order here does not matter; only the parameter list and
        // the call in bind must agree.
        this.rootView = rootView;
        this.allShareLayout = allShareLayout;
        this.answerButton = answerButton;
        this.answerUserImage = answerUserImage;
        this.answerLayout = answerLayout;
        this.answerWebView = answerWebView;
        this.contentLayout = contentLayout;
        this.countLayout = countLayout;
        this.courseImage = courseImage;
        this.defaultLayout = defaultLayout;
        this.feedCard = feedCard;
        this.forumCard = forumCard;
        this.questionAnswerLayout = questionAnswerLayout;
        this.ratingCommentLayout = ratingCommentLayout;
        this.questionWebView = questionWebView;
        this.saveLayout = saveLayout;
        this.separator = separator;
        this.shareLayout = shareLayout;
        this.share2Layout = share2Layout;
        this.textAnswer = textAnswer;
        this.textAnswerDate = textAnswerDate;
        this.textAnswerUserName = textAnswerUserName;
        this.textContentCount = textContentCount;
        this.textContentRating = textContentRating;
        this.textContentViews = textContentViews;
        this.textDate = textDate;
        this.textEnrolledCount = textEnrolledCount;
        this.textMessage = textMessage;
        this.textQuestion = textQuestion;
        this.textQuizCount = textQuizCount;
        this.textSave = textSave;
        this.textSeeMore = textSeeMore;
        this.textSeeMore2 = textSeeMore2;
        this.textShare = textShare;
        this.textShare2 = textShare2;
        this.textTitle = textTitle;
        this.textTotalQuestion = textTotalQuestion;
        this.textTotalTime = textTotalTime;
        this.textUploadedBy = textUploadedBy;
        this.textUpvote = textUpvote;
        this.textUserName = textUserName;
        this.textVideoCount = textVideoCount;
        this.textView = textView;
        this.unAttemptedLayout = unAttemptedLayout;
        this.upvoteLayout = upvoteLayout;
        this.userImage = userImage;
        this.userActionLayout = userActionLayout;
        this.viewLayout = viewLayout;
        this.votingLayout = votingLayout;
        this.whatToDoLayout = whatToDoLayout;
        this.hintLayout = hintLayout;
        this.openPostLayout = openPostLayout;
    }

    /**
     * Returns the root captured at bind time, which is the same object for the life of this
     * binding.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists here, so a caller with no parent passes null and false
     * explicitly; with attachToParent true, parent must be non-null or addView throws
     * NullPointerException.
     */
    @NonNull
    public static ItemViewClassChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the item's own root rather than parent;
        // parent still supplies LayoutParams for that root, and attaching is done by hand below
        // when requested.
        View root = inflater.inflate(R.layout.item_view_class_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // With attachToParent true, the root has already been added to parent when bind runs, so
        // an exception from bind leaves that view in parent with no binding returned.
        return bind(root);
    }

    /**
     * Inflates nothing; rootView must already contain all 49 ids, for example as a tree inflated
     * from item_view_class_chat.
     */
    @NonNull
    public static ItemViewClassChatBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break from any lookup below exits this block, skips the constructor, and falls through
        // to the throw at the end with id holding the failed lookup. Only the first missing view
        // in this order is reported; if ivCourseImage and tvTitle are both absent, the message
        // names ivCourseImage.
        missingId: {
            // Lookups run in alphabetical order of id name, starting with feed_card and
            // forum_card, so their absence is reported ahead of any later missing id.
            id = R.id.feed_card;
            // findViewById is generic, so assigning its result to LinearLayout inserts a cast; an
            // element of another class under this id throws ClassCastException instead of taking
            // the break path.
            LinearLayout feedCard = rootView.findViewById(id);
            if (feedCard == null) {
                break missingId;
            }

            id = R.id.forum_card;
            LinearLayout forumCard = rootView.findViewById(id);
            if (forumCard == null) {
                break missingId;
            }

            id = R.id.ivAnswerUserImage;
            // A plain ImageView under ivAnswerUserImage would fail the cast here, since the
            // declared type is the subclass RoundedImageView.
            RoundedImageView answerUserImage = rootView.findViewById(id);
            if (answerUserImage == null) {
                break missingId;
            }

            id = R.id.ivCourseImage;
            ImageView courseImage = rootView.findViewById(id);
            if (courseImage == null) {
                break missingId;
            }

            id = R.id.ivUserImage;
            RoundedImageView userImage = rootView.findViewById(id);
            if (userImage == null) {
                break missingId;
            }

            // From here through llWhatToDo, sixteen LinearLayout lookups follow; their order
            // matters only for which id a failure reports.
            id = R.id.llAllShare;
            LinearLayout allShareLayout = rootView.findViewById(id);
            if (allShareLayout == null) {
                break missingId;
            }

            id = R.id.llAnswerButton;
            LinearLayout answerButton = rootView.findViewById(id);
            if (answerButton == null) {
                break missingId;
            }

            id = R.id.llAnswerLayout;
            LinearLayout answerLayout = rootView.findViewById(id);
            if (answerLayout == null) {
                break missingId;
            }

            id = R.id.llContentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.llCountLayout;
            LinearLayout countLayout = rootView.findViewById(id);
            if (countLayout == null) {
                break missingId;
            }

            id = R.id.llDefaultLayout;
            LinearLayout defaultLayout = rootView.findViewById(id);
            if (defaultLayout == null) {
                break missingId;
            }

            id = R.id.llQuestionAnswerLayout;
            LinearLayout questionAnswerLayout = rootView.findViewById(id);
            if (questionAnswerLayout == null) {
                break missingId;
            }

            id = R.id.llSave;
            LinearLayout saveLayout = rootView.findViewById(id);
            if (saveLayout == null) {
                break missingId;
            }

            id = R.id.llShare;
            LinearLayout shareLayout = rootView.findViewById(id);
            if (shareLayout == null) {
                break missingId;
            }

            id = R.id.llShare2;
            LinearLayout share2Layout = rootView.findViewById(id);
            if (share2Layout == null) {
                break missingId;
            }

            id = R.id.llUnAttempted;
            LinearLayout unAttemptedLayout = rootView.findViewById(id);
            if (unAttemptedLayout == null) {
                break missingId;
            }

            id = R.id.llUpvote;
            LinearLayout upvoteLayout = rootView.findViewById(id);
            if (upvoteLayout == null) {
                break missingId;
            }

            id = R.id.llUserAction;
            LinearLayout userActionLayout = rootView.findViewById(id);
            if (userActionLayout == null) {
                break missingId;
            }

            id = R.id.llView;
            LinearLayout viewLayout = rootView.findViewById(id);
            if (viewLayout == null) {
                break missingId;
            }

            id = R.id.llVotingLayout;
            LinearLayout votingLayout = rootView.findViewById(id);
            if (votingLayout == null) {
                break missingId;
            }

            id = R.id.llWhatToDo;
            LinearLayout whatToDoLayout = rootView.findViewById(id);
            if (whatToDoLayout == null) {
                break missingId;
            }

            // Must resolve to a RelativeLayout or a subclass; any other class throws
            // ClassCastException at this assignment.
            id = R.id.rlRatingCommentLayout;
            RelativeLayout ratingCommentLayout = rootView.findViewById(id);
            if (ratingCommentLayout == null) {
                break missingId;
            }

            id = R.id.separator;
            // Assigned to View, so this lookup can fail only by returning null, never by
            // ClassCastException.
            View separator = rootView.findViewById(id);
            if (separator == null) {
                break missingId;
            }

            // The 24 TextView lookups run from tvAnswer to tvView; any subclass of TextView, such
            // as a Button, also satisfies these assignments.
            id = R.id.tvAnswer;
            TextView textAnswer = rootView.findViewById(id);
            if (textAnswer == null) {
                break missingId;
            }

            id = R.id.tvAnswerDate;
            TextView textAnswerDate = rootView.findViewById(id);
            if (textAnswerDate == null) {
                break missingId;
            }

            id = R.id.tvAnswerUserName;
            TextView textAnswerUserName = rootView.findViewById(id);
            if (textAnswerUserName == null) {
                break missingId;
            }

            id = R.id.tvContentCount;
            TextView textContentCount = rootView.findViewById(id);
            if (textContentCount == null) {
                break missingId;
            }

            id = R.id.tvContentRating;
            TextView textContentRating = rootView.findViewById(id);
            if (textContentRating == null) {
                break missingId;
            }

            id = R.id.tvContentViews;
            TextView textContentViews = rootView.findViewById(id);
            if (textContentViews == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView textDate = rootView.findViewById(id);
            if (textDate == null) {
                break missingId;
            }

            id = R.id.tvEnrolledCount;
            TextView textEnrolledCount = rootView.findViewById(id);
            if (textEnrolledCount == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            TextView textMessage = rootView.findViewById(id);
            if (textMessage == null) {
                break missingId;
            }

            id = R.id.tvQuestion;
            TextView textQuestion = rootView.findViewById(id);
            if (textQuestion == null) {
                break missingId;
            }

            id = R.id.tvQuizCount;
            TextView textQuizCount = rootView.findViewById(id);
            if (textQuizCount == null) {
                break missingId;
            }

            id = R.id.tvSave;
            TextView textSave = rootView.findViewById(id);
            if (textSave == null) {
                break missingId;
            }

            id = R.id.tvSeeMore;
            TextView textSeeMore = rootView.findViewById(id);
            if (textSeeMore == null) {
                break missingId;
            }

            // tvSeeMore2 and tvShare2 are separate views from tvSeeMore and tvShare, and all four
            // ids must be present for bind to succeed.
            id = R.id.tvSeeMore2;
            TextView textSeeMore2 = rootView.findViewById(id);
            if (textSeeMore2 == null) {
                break missingId;
            }

            id = R.id.tvShare;
            TextView textShare = rootView.findViewById(id);
            if (textShare == null) {
                break missingId;
            }

            id = R.id.tvShare2;
            TextView textShare2 = rootView.findViewById(id);
            if (textShare2 == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView textTitle = rootView.findViewById(id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.tvTotalQuestion;
            TextView textTotalQuestion = rootView.findViewById(id);
            if (textTotalQuestion == null) {
                break missingId;
            }

            id = R.id.tvTotalTime;
            TextView textTotalTime = rootView.findViewById(id);
            if (textTotalTime == null) {
                break missingId;
            }

            id = R.id.tvUploadedBy;
            TextView textUploadedBy = rootView.findViewById(id);
            if (textUploadedBy == null) {
                break missingId;
            }

            id = R.id.tvUpvote;
            TextView textUpvote = rootView.findViewById(id);
            if (textUpvote == null) {
                break missingId;
            }

            id = R.id.tvUserName;
            TextView textUserName = rootView.findViewById(id);
            if (textUserName == null) {
                break missingId;
            }

            id = R.id.tvVideoCount;
            TextView textVideoCount = rootView.findViewById(id);
            if (textVideoCount == null) {
                break missingId;
            }

            id = R.id.tvView;
            TextView textView = rootView.findViewById(id);
            if (textView == null) {
                break missingId;
            }

            // The WebView lookups come last; control reaches the constructor call only when both
            // of them succeed.
            id = R.id.wvAnswer;
            WebView answerWebView = rootView.findViewById(id);
            if (answerWebView == null) {
                break missingId;
            }

            id = R.id.wvQuestion;
            WebView questionWebView = rootView.findViewById(id);
            if (questionWebView == null) {
                break missingId;
            }

            id = R.id.hintLayout;
            LinearLayout hintLayout = (LinearLayout) rootView.findViewById(id);
            if (hintLayout == null) {
              break missingId;
            }

            id = R.id.openPostLayout;
            LinearLayout openPostLayout = (LinearLayout) rootView.findViewById(id);
            if (openPostLayout == null) {
              break missingId;
            }
            // The root cast runs only now, after all 49 lookups, so a root that is not a
            // LinearLayout throws ClassCastException instead of the missing-view message; the
            // arguments follow the constructor's type-grouped order, not the field order.
            return new ItemViewClassChatBinding((LinearLayout) rootView, feedCard, forumCard,
                    answerUserImage, courseImage, userImage, allShareLayout, answerButton,
                    answerLayout, contentLayout, countLayout, defaultLayout, questionAnswerLayout,
                    saveLayout, shareLayout, share2Layout, unAttemptedLayout, upvoteLayout,
                    userActionLayout, viewLayout, votingLayout, whatToDoLayout, ratingCommentLayout,
                    separator, textAnswer, textAnswerDate, textAnswerUserName, textContentCount, textContentRating,
                    textContentViews, textDate, textEnrolledCount, textMessage, textQuestion,
                    textQuizCount, textSave, textSeeMore, textSeeMore2, textShare, textShare2,
                    textTitle, textTotalQuestion, textTotalTime, textUploadedBy, textUpvote,
                    textUserName, textVideoCount, textView, answerWebView, questionWebView, hintLayout, openPostLayout);
        }
        // Reached only through a break; getResourceName maps the failed id to its
        // package:type/name string, which the message appends, so the error names the view instead
        // of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

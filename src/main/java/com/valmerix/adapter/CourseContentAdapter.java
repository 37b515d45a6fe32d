/*
 * Binds a list of course items into RecyclerView rows and sends a tap on each row to the screen
 * that fits it. Items are told apart by an integer type: 1 for documents and videos, 2 for tests,
 * 3 for dynamic tests and 4 for live classes. The constructor also builds a second list of page
 * entries from the items. That list is serialized with Gson and passed to the content and test
 * screens along with an index into it. Each bind picks one of two layouts from the click source,
 * decides whether the row is locked from its price and a subscription flag shared by all rows, and
 * installs a click listener. Locked taps go to the payment screen, open taps start the matching
 * screen, and live class taps run a time check that shows a redirect dialog or an early or late
 * dialog.
 */
package com.valmerix.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.activity.TestInstructionsActivity;
import com.valmerix.activity.VimeoWebViewActivity;
import com.valmerix.databinding.DialogRedirectBinding;
import com.valmerix.databinding.LiveClassErrorBinding;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.datamodels.contentPage.ContentPageList;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.SvgLoader;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the item list it is given by reference, without copying it. getItemCount, every bind and
 * the click listeners read that list directly, and setReadStatus calls change its items in place.
 */
public class CourseContentAdapter extends RecyclerView.Adapter<CourseContentAdapter.ContentViewHolder> {
    private final Activity activity;
    private final String subCourseId;
    private final ArrayList<CourseContentList> courseContents;
    private final String catName;
    private final String hierarchy;
    private final FirebaseAnalytics analytics;
    /**
     * Shared by every row and every click listener. Set to true inside onBindViewHolder when a
     * matching subscription is found and never set back to false in this class, so once any bind
     * finds a match, all rows treat it as found for the adapter's lifetime.
     */
    private boolean hasActiveSubscription;
    /**
     * Created in the constructor to read the sign-in token, then replaced with a new instance on
     * every bind to read the current subscription data.
     */
    private UserSession userSession;
    /**
     * Fixed once at construction from whether the session token is non-empty; a sign-in that
     * happens after the adapter is built is not seen by the click listeners until a new adapter is
     * made.
     */
    private final boolean isLoggedIn;
    /**
     * Page entries built once in the constructor in item order, but with type 3 items left out.
     * Indices into this list, not adapter positions, are what the content and test screens
     * receive.
     */
    private final ArrayList<ContentPageList> contentPages;
    private final String catId, courseId, clickSource;
    /**
     * bundleId and isInfinity are only passed through unchanged to the payment and content
     * screens.
     */
    private final int bundleId;
    private final boolean isInfinity;


    /**
     * Only type 2 items carry their time limit and question count into a page entry, with content
     * type "q". Type 3 items are skipped. Every other type, live classes included, carries its
     * duration and its own content type. Example: items of types 1, 3, 2 give two entries, so the
     * test at adapter position 2 sits at page index 1.
     */
    public CourseContentAdapter(Activity activity, ArrayList<CourseContentList> courseContentList, String subCourseId, String courseId, String catId, String catName, String hierarchy, String sourceName, int bundleId, boolean isInfinity) {
        // Assigns userSession and reads its token in one expression; TextUtils.isEmpty treats both
        // null and "" as signed out.
        isLoggedIn = !TextUtils.isEmpty((userSession = new UserSession(activity)).getToken());
        this.activity = activity;
        courseContents = courseContentList;
        this.subCourseId = subCourseId;
        this.courseId = courseId;
        this.catId = catId;
        this.catName = catName;
        this.hierarchy = hierarchy;
        clickSource = sourceName;
        this.bundleId = bundleId;
        this.isInfinity = isInfinity;
        analytics = FirebaseAnalytics.getInstance(activity);
        contentPages = new ArrayList<>();
        for (CourseContentList content : courseContentList) {
            if (content.getType() == 2) {
                contentPages.add(new ContentPageList(content.getConId(), content.getType(), content.getQuizId(), content.getTitle(), content.getTime(), content.getQues(), subCourseId, "q", content.getIconPath()));
            } else {
                if (content.getType() != 3)
                    contentPages.add(new ContentPageList(content.getConId(), content.getType(), content.getQuizId(), content.getTitle(), content.getDuration(), "", subCourseId, content.getContentType(), content.getIconPath()));
            }
        }
    }

    /**
     * Decides what a tap on a live class row shows by comparing now with the item's start and end
     * strings, both in the pattern month/day/year, 12-hour time with seconds, and AM/PM.
     * meetingStartTime is only used as the join phrase shown in the early dialog.
     */
    private void checkLiveStatus(int position, String meetingStartTime) {
        // The position comes from getAdapterPosition at click time, which is -1 when the row is no
        // longer bound, so any out-of-range value returns without showing a dialog.
        if (position < 0 || position >= courseContents.size()) return;
        Calendar calendar;
        calendar = Calendar.getInstance();
        String meetingStartDateString = courseContents.get(position).getStartDate();
        String meetingEndDateString = courseContents.get(position).getEndDate();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH);
        DebugLog.log("currentTime1", String.valueOf(calendar));

        // The current time is formatted and then parsed back so it drops its milliseconds and has
        // the same whole-second precision as the parsed meeting times. Without this, the equals
        // test below could almost never match.
        String dateTime = dateFormat.format(calendar.getTime());

        try {
            Date currentDate = dateFormat.parse(dateTime);
            DebugLog.log("currentTime", String.valueOf(currentDate));


            Date meetingStartDate = dateFormat.parse(meetingStartDateString);
            Calendar startTen = Calendar.getInstance();
            if (meetingStartDate != null) {
                startTen.setTime(meetingStartDate);
            }
            // joining opens ten minutes before the start time
            startTen.add(Calendar.MINUTE, -10);

            // The shifted start goes through the same format and parse round trip so it also holds
            // whole seconds and compares evenly with currentDate.
            Date meetingStartDatee = dateFormat.parse(dateFormat.format(startTen.getTime()));

            DebugLog.log("meetingStartDate", String.valueOf(meetingStartDate));
            DebugLog.log("meetingStartDate10", String.valueOf(meetingStartDatee));

            Date meetingEndDate = dateFormat.parse(meetingEndDateString);

            // Example with start 10:00:00 AM and end 11:00:00 AM, so the shifted start is 09:50:00
            // AM. At 09:50:00 the equals test matches. At 10:30 the shifted start is before now
            // and the end is after now. Either case shows the redirect dialog.
            if ((meetingStartDatee != null && meetingStartDatee.equals(currentDate)) || (meetingStartDatee != null && meetingStartDatee.before(currentDate) && meetingEndDate != null && meetingEndDate.after(currentDate))) {
                showRedirectDialog(position);
            } else if (meetingStartDatee != null && meetingStartDatee.after(currentDate)) {
                // Now is earlier than ten minutes before the start, for example 09:45 with the
                // start above, so the early dialog is shown; isLiveEnded is false here and picks
                // the early wording.
                showLiveLateDialog(position, meetingStartTime, isLiveEnded(position), isEndedOverTwoDays(position));
            } else if (meetingEndDate != null && meetingEndDate.before(currentDate)) {
                showLiveLateDialog(position, meetingStartTime, isLiveEnded(position), isEndedOverTwoDays(position));
            }
        } catch (ParseException e) {
            // If either string does not match the pattern, the error is only logged and the tap
            // shows no dialog at all.
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the end string parses and is strictly before now, compared at
     * whole-second precision. A parse failure counts as not ended, so the row keeps the live
     * styling.
     */
    private boolean isLiveEnded(int position) {
        Calendar calendar = Calendar.getInstance();
        String meetingEndDateString = courseContents.get(position).getEndDate();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH);

        String dateTime = dateFormat.format(calendar.getTime());

        try {
            Date currentDate = dateFormat.parse(dateTime);

            Date meetingEndDate = dateFormat.parse(meetingEndDateString);

            return meetingEndDate != null && meetingEndDate.before(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Both sides use a date-only pattern. Parsing the start string stops after the year and
     * ignores its time part, and today is cut to midnight the same way. Equality therefore means
     * the same calendar day, whether the class is earlier or later today.
     */
    private boolean isLiveToday(int position) {
        Calendar calendar = Calendar.getInstance();
        String meetingStartDateString = courseContents.get(position).getStartDate();
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

        String dateTime = dateFormat.format(calendar.getTime());

        try {
            Date currentDate = dateFormat.parse(dateTime);

            Date meetingStartDate = dateFormat.parse(meetingStartDateString);

            return meetingStartDate != null && meetingStartDate.equals(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true when more than 48 whole hours have passed since the end time. This decides
     * whether the ended dialog still mentions a recorded lecture.
     */
    private boolean isEndedOverTwoDays(int position) {
        Calendar calendar = Calendar.getInstance();
        String meetingEndDateString = courseContents.get(position).getEndDate();

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.ENGLISH);

        String dateTime = dateFormat.format(calendar.getTime());

        try {
            Date currentDate = dateFormat.parse(dateTime);

            Date meetingEndDate = dateFormat.parse(meetingEndDateString);

            long diff = currentDate.getTime() - meetingEndDate.getTime();
            // TimeUnit.convert truncates toward zero. For example, 48 hours and 59 minutes after
            // the end gives 48, which is not over the limit, while 49 hours gives true. An end
            // time still in the future gives a negative count and false.
            long hours = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS);
            DebugLog.log("hours>>: ", String.valueOf(hours));
            if (hours > 48) return true;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the item's link outside this list screen, or shows a toast when the link is null or
     * empty.
     */
    private void openContentLink(int position) {
        if (courseContents.get(position).getLink() != null && !courseContents.get(position).getLink().isEmpty()) {

            // A link containing "vimeo" anywhere opens in VimeoWebViewActivity. Any other link
            // goes to whatever app handles ACTION_VIEW for it.
            if (!courseContents.get(position).getLink().contains("vimeo")) {
                Uri link;
                if (courseContents.get(position).getLink().startsWith("http://") || courseContents.get(position).getLink().startsWith("https://"))
                    link = Uri.parse(courseContents.get(position).getLink());
                else
                    link = Uri.parse("http://" + courseContents.get(position).getLink());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(link);
                activity.startActivity(intent);

            } else {
                Intent intent = new Intent(activity, VimeoWebViewActivity.class);
                // The raw link is passed unchanged under the "VimeoUrl" key; the prefix step above
                // only applies to the other branch.
                intent.putExtra("VimeoUrl", courseContents.get(position).getLink());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 101 lets the host activity pick out this screen's result in its
                // onActivityResult.
                activity.startActivityForResult(intent, 101);
            }
        } else {
            // Covers both null and empty links; no screen is opened.
            Toast.makeText(activity, "No link found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * isEnded picks the late or early wording. isEndedOverTwoDays only matters when isEnded is
     * true, and drops the line promising a recorded lecture. For example, meetingStartTime "at
     * 10:30 AM" becomes "You can join at 10:30 AM".
     */
    private void showLiveLateDialog(int position, String meetingStartTime, boolean isEnded, boolean isEndedOverTwoDays) {
        // No dialog can be built without a host activity, so the tap does nothing in that case.
        if (activity == null) return;
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        LiveClassErrorBinding view = LiveClassErrorBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(view.getRoot());

        if (isEnded) {
            view.title.setText("Ah, its a bit late!");
            if (isEndedOverTwoDays) {
                view.subtitle.setText("Class has ended.");
            } else {
                view.subtitle.setText("Class has ended.\n Recorded lecture will be updated soon...");
            }
        } else {
            view.title.setText("Ah, its a bit early!");
            view.subtitle.setText(String.format("You can join %s", meetingStartTime));
        }

        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // The meeting icon is loaded through SvgLoader only when an icon link is present;
        // otherwise the image view keeps what the layout gives it.
        if (!(courseContents.get(position).getIconLink() == null || courseContents.get(position).getIconLink().isEmpty())) {
            SvgLoader.with(activity)
                    .load(courseContents.get(position).getIconLink())
                    .placeholder(R.drawable.ic_zoom_live)
                    .centerCrop()
                    .dontAnimate()
                    .into(view.meetingIcon);
        }

        // Cancelable is set above, so back and outside taps close the dialog too; the close image
        // is just one more way to do it.
        view.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


        dialog.show();
    }

    /**
     * Shows a redirect message naming the meeting medium and opens the live link either when the
     * join button is tapped or, at the latest, five seconds after the dialog appears.
     */
    private void showRedirectDialog(int position) {
        if (activity == null) return;
        // A one-element array works as a flag that both the button listener and the delayed
        // runnable can change and read, because locals captured by anonymous classes must be
        // effectively final.
        final boolean[] isClicked = {false};
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        DialogRedirectBinding binding = DialogRedirectBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        if (courseContents.get(position).getIconLink() != null && !courseContents.get(position).getIconLink().isEmpty()) {
            SvgLoader.with(activity)
                    .load(courseContents.get(position).getIconLink())
                    .placeholder(R.drawable.ic_zoom_live)
                    .centerCrop()
                    .dontAnimate()
                    .into(binding.meetingIcon);
        }
        // getLinkMeduim supplies the medium name placed into the redirect sentence.
        binding.redirectText.setText(String.format("We are redirecting you to the live class. Please join on %s", courseContents.get(position).getLinkMeduim()));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        binding.animationView.animate();
        // The listener registered on the animation view has empty callbacks; no step of the
        // redirect waits on the animation.
        binding.animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });


        binding.joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismissing so the delayed runnable later sees it and does
                // not open the link a second time.
                isClicked[0] = true;
                dialog.dismiss();
                openContentLink(position);
            }
        });

        // open the link automatically if the user does not tap within five seconds
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs on the Looper of the thread that created the Handler, here the UI thread
                // that handled the tap. Only the join button sets the flag, so if the dialog was
                // cancelled some other way, the link still opens when the timer fires.
                if (!isClicked[0]) {
                    // The isShowing check skips dismiss when the dialog was already closed by the
                    // user.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    openContentLink(position);
                }
            }

        }, 5000);
        // The timer is posted before show, so the five seconds count from roughly when the dialog
        // appears.
        dialog.show();
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_course_content, parent, false);
        return new ContentViewHolder(itemView);
    }

    /**
     * Runs in three stages: style the row for its type under one of two layouts, set the lock and
     * viewed labels, then fill in type-specific text and install a click listener. Branches set
     * visibility both ways because holders are recycled and would otherwise keep a previous row's
     * state.
     */
    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        CourseContentList courseContent = courseContents.get(position);
        // Stays empty except on live class rows, where it becomes the join phrase later handed to
        // the early dialog.
        String meetingStartTime = "";
        // Any click source other than "Course Screen" (case ignored) gets the icon layout without
        // numbers. The course screen gets the numbered layout without icons.
        if (!clickSource.equalsIgnoreCase("Course Screen")) {
            holder.number.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            holder.videoIconLayout.setVisibility(View.GONE);
            // A type outside 1 to 4 matches no case and keeps whatever visibility the recycled
            // holder had from its last bind.
            switch (courseContent.getType()) {
                case 1:     //documents and videos
                    holder.testImage.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.title.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                    holder.liveStats.setVisibility(View.GONE);
                    holder.contentStats.setVisibility(View.VISIBLE);
                    holder.liveDate.setVisibility(View.GONE);
                    holder.liveDateSubCourse.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(courseContent.getContentType())) {
                        // The video badge needs content type "v" and at least one of icon link,
                        // link or icon path to be non-null.
                        if (!(courseContent.getIconLink() == null && courseContent.getLink() == null && courseContent.getIconPath() == null) && (courseContent.getContentType().equalsIgnoreCase("v")))
                            holder.videoIconLayout.setVisibility(View.VISIBLE);

                        // AppUtils2.loadThumbnail chooses the image from the icon path, icon link
                        // and content type.
                        AppUtils2.loadThumbnail(activity, holder.icon, courseContent.getIconPath(), courseContent.getIconLink(), courseContent.getContentType(), true);

                    } else if (courseContent.getContentType().equalsIgnoreCase("c")) {
                        holder.videoIconLayout.setVisibility(View.GONE);
                        holder.icon.setImageResource(R.drawable.icon_vimeo_video);
                    } else {
                        holder.videoIconLayout.setVisibility(View.GONE);

                        // Clearing any pending Glide load for this recycled holder keeps an
                        // earlier image request from landing on top of the fixed drawable set
                        // next.
                        Glide.with(activity).clear(holder.icon);
                        holder.icon.setImageResource(R.drawable.ic_doc_new_content_big);
                    }
                    break;
                case 2:     //tests
                    holder.testImage.setVisibility(View.VISIBLE);
                    holder.icon.setVisibility(View.GONE);
                    holder.title.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                    holder.liveStats.setVisibility(View.GONE);
                    holder.contentStats.setVisibility(View.VISIBLE);
                    holder.liveDateSubCourse.setVisibility(View.GONE);
                    holder.liveDate.setVisibility(View.GONE);
                    //avoid reloading of empty image in adapter
                    Glide.with(activity).clear(holder.icon);
                    // Tests always show the same fixed drawable; their own icon path is not used
                    // for the image here.
                    holder.icon.setImageResource(R.drawable.ic_recom_tests);
                    break;
                case 3:     //dynamic test
                    holder.videoIconLayout.setVisibility(View.GONE);
                    holder.testImage.setVisibility(View.VISIBLE);
                    holder.icon.setVisibility(View.GONE);
                    holder.title.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                    holder.liveStats.setVisibility(View.GONE);
                    holder.contentStats.setVisibility(View.VISIBLE);
                    holder.liveDateSubCourse.setVisibility(View.GONE);
                    holder.liveDate.setVisibility(View.GONE);
                    //avoid reloading of empty image in adapter
                    Glide.with(activity).clear(holder.icon);
                    // Dynamic tests use the same fixed drawable as regular tests.
                    holder.icon.setImageResource(R.drawable.ic_recom_tests);
                    break;
                case 4:     //live class
                    holder.liveStats.setVisibility(View.VISIBLE);
                    holder.contentStats.setVisibility(View.GONE);
                    holder.liveDateSubCourse.setVisibility(View.VISIBLE);
                    holder.liveDate.setVisibility(View.GONE);
                    holder.icon.setVisibility(View.GONE);
                    holder.testImage.setVisibility(View.GONE);

                    String meetingStartDateString = courseContent.getStartDate();

                    // The start string must match this pattern. Per the catch, a mismatch is only
                    // logged, and startTime stays null, so the formatting below gives empty texts.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
                    Date startTime = null;
                    try {
                        startTime = dateFormat.parse(meetingStartDateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    DateFormat formatDate = new SimpleDateFormat("dd");
                    DateFormat formatMonth = new SimpleDateFormat("MMM");
                    DateFormat formatTime = new SimpleDateFormat("hh:mm a");
                    // For a start of 02:30:00 PM, the time text is "02:30 PM", the day is the
                    // two-digit day of month and the month is its short name, for example "Mar".
                    String dayFormat = startTime == null ? "" : formatDate.format(startTime);
                    String monthFormat = startTime == null ? "" : formatMonth.format(startTime);
                    String timeFormat = startTime == null ? "" : formatTime.format(startTime);
                    // A class today reads "at 02:30 PM"; any other day reads "on Mar 05 at 02:30
                    // PM", using the parts computed above.
                    if (isLiveToday(position)) {
                        meetingStartTime = "at " + timeFormat;
                    } else {
                        meetingStartTime = "on " + monthFormat + " " + dayFormat + " at " + timeFormat;
                    }

                    // The date badge puts the short month on one line and a space plus the
                    // two-digit day on the next.
                    holder.liveDateSubCourse.setText(monthFormat + "\n" + " " + dayFormat);
                    // An ended class is drawn in the tag text color with its time folded into the
                    // label. Both branches set every color, so a recycled row does not keep grey
                    // text from an ended class.
                    if (isLiveEnded(position)) {
                        holder.liveLabel.setTypeface(null, Typeface.NORMAL);
                        holder.liveLabel.setText("Live class ended at " + timeFormat);
                        holder.liveTime.setVisibility(View.GONE);
                        holder.liveDateSubCourse.setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                        holder.liveTime.setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                        holder.liveLabel.setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                        holder.title.setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                    } else {
                        holder.liveLabel.setTypeface(Typeface.DEFAULT_BOLD);
                        holder.liveLabel.setText(R.string.live);
                        holder.liveTime.setVisibility(View.VISIBLE);
                        holder.liveTime.setText("at " + timeFormat);
                        holder.liveDateSubCourse.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
                        holder.liveTime.setTextColor(ContextCompat.getColor(activity, R.color.gray_text2));
                        holder.liveLabel.setTextColor(ContextCompat.getColor(activity, R.color.red));
                        holder.title.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                    }
                    break;
            }
        } else {
            // The numbered layout hides both images on every row type and uses the number text
            // instead.
            holder.icon.setVisibility(View.GONE);
            holder.testImage.setVisibility(View.GONE);
            switch (courseContent.getType()) {
                case 1:     //documents and videos
                    holder.number.setVisibility(View.VISIBLE);
                    holder.title.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                    holder.liveStats.setVisibility(View.GONE);
                    holder.contentStats.setVisibility(View.VISIBLE);
                    holder.liveDate.setVisibility(View.GONE);
                    holder.liveDateSubCourse.setVisibility(View.GONE);

                    break;
                case 2:     //tests
                    holder.number.setVisibility(View.VISIBLE);
                    holder.title.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                    holder.liveStats.setVisibility(View.GONE);
                    holder.contentStats.setVisibility(View.VISIBLE);
                    holder.liveDate.setVisibility(View.GONE);
                    holder.liveDateSubCourse.setVisibility(View.GONE);

                    break;
                case 3:     //dynamic test
                    holder.number.setVisibility(View.VISIBLE);
                    holder.title.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                    holder.liveStats.setVisibility(View.GONE);
                    holder.contentStats.setVisibility(View.VISIBLE);
                    holder.liveDate.setVisibility(View.GONE);
                    holder.liveDateSubCourse.setVisibility(View.GONE);
                    break;
                case 4:     //live class
                    // Live class rows hide the number even on the course screen; the date badge
                    // takes its place.
                    holder.number.setVisibility(View.GONE);
                    holder.liveStats.setVisibility(View.VISIBLE);
                    holder.contentStats.setVisibility(View.GONE);
                    holder.liveDate.setVisibility(View.VISIBLE);
                    holder.liveDateSubCourse.setVisibility(View.GONE);
                    String meetingStartDateString = courseContent.getStartDate();
                    // Same parsing and phrase building as the other layout, but the date goes into
                    // liveDate instead of liveDateSubCourse.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);

                    Date startTime = null;
                    try {
                        startTime = dateFormat.parse(meetingStartDateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    DateFormat formatDate = new SimpleDateFormat("dd");
                    DateFormat formatMonth = new SimpleDateFormat("MMM");
                    DateFormat formatTime = new SimpleDateFormat("hh:mm a");
                    String dayFormat = startTime == null ? "" : formatDate.format(startTime);
                    String monthFormat = startTime == null ? "" : formatMonth.format(startTime);
                    String timeFormat = startTime == null ? "" : formatTime.format(startTime);
                    if (isLiveToday(position))
                        meetingStartTime = "at " + timeFormat;
                    else
                        meetingStartTime = "on " + monthFormat + " " + dayFormat + " at " + timeFormat;

                    // Same month-over-day layout as the other badge.
                    holder.liveDate.setText(monthFormat + "\n" + " " + dayFormat);
                    if (isLiveEnded(position)) {
                        holder.liveLabel.setTypeface(null, Typeface.NORMAL);
                        holder.liveLabel.setText("Live class ended at " + timeFormat);
                        holder.liveTime.setVisibility(View.GONE);
                        holder.liveDateSubCourse.setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                        holder.liveTime.setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                        holder.liveLabel.setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                        holder.title.setTextColor(ContextCompat.getColor(activity, R.color.tag_text));
                    } else {
                        holder.liveLabel.setTypeface(Typeface.DEFAULT_BOLD);
                        holder.liveLabel.setText(R.string.live);
                        holder.liveTime.setVisibility(View.VISIBLE);
                        holder.liveTime.setText("at " + timeFormat);
                        holder.liveDateSubCourse.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
                        holder.liveTime.setTextColor(ContextCompat.getColor(activity, R.color.gray_text2));
                        holder.liveLabel.setTextColor(ContextCompat.getColor(activity, R.color.red));
                        holder.title.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
                    }
                    break;
            }
        }
        // A copy that is never reassigned, so the live row's anonymous click listener can capture
        // it; meetingStartTime itself is reassigned above and cannot be captured.
        String meetingStartTime1 = meetingStartTime;
        // Two-digit numbering from the one-based position: position 0 shows "01." and position 9
        // shows "10." because 10 is past the nine limit.
        if (position + 1 <= 9)
            holder.number.setText(String.format("0%s.", position + 1));
        else
            holder.number.setText(String.format("%s.", position + 1));

        holder.title.setText(courseContent.getTitle());

        // Reread on every bind so a subscription bought while the list is on screen is found the
        // next time a row binds.
        userSession = new UserSession(activity);
        if (userSession.getUserData() != null && userSession.isSubscribed()) {
            List<ActiveSubscription> activeSubscription = userSession.getUserData().getActiveSubscriptions();
            for (int i = 0; i < activeSubscription.size(); i++) {
                // Course ids are compared as text, so the subscription's id is turned into a
                // string first. A match on either the sub-course or the parent course counts, and
                // the first match ends the loop.
                if (String.valueOf(activeSubscription.get(i).getCourseId()).equals(subCourseId)) {
                    hasActiveSubscription = true;
                    break;
                } else if (String.valueOf(activeSubscription.get(i).getCourseId()).equals(courseId)) {
                    hasActiveSubscription = true;
                    break;
                }
            }
        }
        // Only dynamic test rows show their own lock label, set again below; every other row
        // hides one left on a recycled holder.
        holder.unlockDynamicLabel.setVisibility(View.GONE);
        // The price string must parse as an integer. Any positive price locks the row unless a
        // subscription was found on this or an earlier bind; a price of zero never locks it.
        if (Integer.parseInt(courseContent.getPrice()) > 0 && !hasActiveSubscription) {
            holder.unlockLabel.setVisibility(View.VISIBLE);
            holder.unlockLiveLabel.setVisibility(View.VISIBLE);
        } else {
            holder.unlockLabel.setVisibility(View.GONE);
            holder.unlockLiveLabel.setVisibility(View.GONE);
        }
        // Only the exact string "1" counts as viewed. For tests, this label is reused below for
        // the attempted state.
        if (!TextUtils.isEmpty(courseContent.getReadStatus()) && courseContent.getReadStatus().equals("1")) {
            holder.viewedLabel.setVisibility(View.VISIBLE);
            holder.viewedLabel.setText(R.string.viewed);
        } else {
            holder.viewedLabel.setVisibility(View.GONE);
        }
        // Type 1 rows have no question count and show a duration only when one is given.
        if (courseContent.getType() == 1) {

            holder.questionCount.setVisibility(View.GONE);
            String type = courseContent.getContentType();
            // Content types "c" and "v" (case ignored) are labelled video; every other value is
            // labelled document.
            if (type.equalsIgnoreCase("c") || type.equalsIgnoreCase("v"))
                holder.contentTypeLabel.setText(R.string.video);
            else
                holder.contentTypeLabel.setText(R.string.doc);

            if (!TextUtils.isEmpty(courseContent.getDuration())) {
                holder.totalTime.setText(courseContent.getDuration());
                holder.totalTime.setVisibility(View.VISIBLE);
            } else
                holder.totalTime.setVisibility(View.GONE);

            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Signed-out users are sent to sign-in before any lock check or navigation.
                    if (!isLoggedIn) {
                        AppUtils2.startOneTapSignIn(activity);
                        return;
                    }
                    // Lock state is read from the holder's label at click time, so it reflects
                    // this holder's latest bind. The field check lets a subscription found on a
                    // later bind open the row anyway.
                    if (holder.unlockLabel.getVisibility() == View.VISIBLE && !hasActiveSubscription) {
                        AppUtils2.logInfinityScreenView(activity, "Paid Content");
                        Bundle bundle = new Bundle();
                        bundle.putString("courseId", courseId);
                        bundle.putString("catId", catId);
                        bundle.putString("catName", catName);
                        bundle.putString("source", "Paid Content");
                        bundle.putInt("bundleId", bundleId);
                        bundle.putBoolean("isInfinity", isInfinity);
                        // The payment screen identifies the item as "did=" followed by the content
                        // id.
                        bundle.putString("id", "did=" + courseContent.getConId());
                        // Content types "p" and "t" get the locked document message; every other
                        // type, videos included, gets the locked video message.
                        if (type.equalsIgnoreCase("p") || type.equalsIgnoreCase("t")) {
                            bundle.putString("loader", "Locked Document \nPart of Coursely Infinity Package");
                        } else {
                            bundle.putString("loader", "Locked Video \nPart of Coursely Infinity Package");
                        }
                        Intent contentDetailIntent = new Intent(activity, SubscriptionPaymentActivity.class);
                        contentDetailIntent.putExtras(bundle);
                        activity.startActivityForResult(contentDetailIntent, 200);
                    } else {
                        // Finds this item's index in the page list by content id. The loop does
                        // not stop early, so the last match wins, and -1 is passed on if there is
                        // none. The index differs from the adapter position whenever type 3 items
                        // come earlier.
                        int position = -1;
                        for (ContentPageList a : contentPages) {
                            if (courseContent.getConId() == a.getConId()) {
                                position = contentPages.indexOf(a);
                            }
                        }
                        // Marks the item read in the shared list so the viewed label appears the
                        // next time this row binds; nothing here asks the adapter to rebind.
                        courseContent.setReadStatus("1");

                        // A local broadcast stays inside the app process and carries the viewed
                        // content id to any receiver registered for "test_attempted".
                        Intent intent = new Intent("test_attempted");
                        intent.putExtra("ViewedContentID", (courseContent.getConId()));
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                        if (type.equalsIgnoreCase("c") || type.equalsIgnoreCase("v"))     //vimeo and video content
                            analytics.logEvent("Course_Screen_Video_Click", null);
                        else     //document
                            analytics.logEvent("Course_Screen_Document_Click", null);

                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        // The whole page list travels as JSON together with the index found above,
                        // so the content screen can move between neighbouring items.
                        bundle.putString("docsVideosList", new Gson().toJson(contentPages));
                        bundle.putLong("conId", courseContent.getConId());
                        bundle.putBoolean("isCalledFromCourse", true);
                        bundle.putString("contentType", type);
                        bundle.putString("hierarchy", hierarchy);
                        bundle.putString("click_src", clickSource);
                        bundle.putString("click_src_name", "Course");
                        bundle.putString("catName", catName);
                        bundle.putInt("bundleId", bundleId);
                        bundle.putInt("sourceType", 2);
                        bundle.putString("sourceId", subCourseId);

                        Intent openContentPageIntent = new Intent(activity, ContentPageActivity.class);
                        openContentPageIntent.putExtras(bundle);
                        activity.startActivity(openContentPageIntent);
                        AppUtils2.logDocViewEvent(activity, clickSource, type);
                    }
                }
            });
        } else if (courseContent.getType() == 2) {

            // The question count appears as, for example, "25 ques", built from the item's
            // question string.
            holder.questionCount.setVisibility(View.VISIBLE);
            holder.questionCount.setText(String.format("%s ques", courseContent.getQues()));
            // Either the practice flag or the exact time string "518400" gives the no-time-limit
            // label. Any other time string is shown as minutes, so "30" becomes "30 min".
            if (courseContent.isPractise() || courseContent.getTime().equals("518400"))
                holder.totalTime.setText(R.string.no_time_limit);
            else
                holder.totalTime.setText(String.format("%s min", courseContent.getTime()));

            // An attempted test hides its time and question count and reuses the viewed label to
            // say attempted.
            if (courseContent.getIsAttempted()) {
                holder.contentTypeLabel.setText(R.string.result);
                holder.totalTime.setVisibility(View.GONE);
                holder.questionCount.setVisibility(View.GONE);
                holder.viewedLabel.setText(R.string.attempted);
                holder.viewedLabel.setVisibility(View.VISIBLE);
            } else {
                holder.contentTypeLabel.setText(R.string.test);
                holder.totalTime.setVisibility(View.VISIBLE);
                holder.viewedLabel.setVisibility(View.GONE);
            }
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isLoggedIn) {
                        AppUtils2.startOneTapSignIn(activity);
                        return;
                    }
                    if (holder.unlockLabel.getVisibility() == View.VISIBLE && !hasActiveSubscription) {
                        AppUtils2.logInfinityScreenView(activity, "Paid Test");
                        Bundle bundle = new Bundle();
                        bundle.putString("courseId", courseId);
                        bundle.putString("catId", catId);
                        bundle.putString("catName", catName);
                        bundle.putString("source", "Paid Test");
                        bundle.putString("loader", "Locked Test \nPart of Coursely Infinity Package");
                        bundle.putInt("bundleId", bundleId);
                        bundle.putBoolean("isInfinity", isInfinity);
                        // The payment screen identifies a test as "qid=" followed by its quiz id.
                        bundle.putString("id", "qid=" + courseContent.getQuizId());
                        Intent contentDetailIntent = new Intent(activity, SubscriptionPaymentActivity.class);
                        contentDetailIntent.putExtras(bundle);
                        activity.startActivityForResult(contentDetailIntent, 200);
                    } else {
                        // The practice event needs both the practice flag and the "518400" time
                        // string, while the label above needs only one of them.
                        if (courseContent.isPractise() && courseContent.getTime().equals("518400"))
                            analytics.logEvent("Course_Screen_Prctice_Test_Click", null);
                        else
                            analytics.logEvent("Course_Screen_OneTime_Test_Click", null);

                        // Looks up the test's page index by quiz id (case ignored), with the last
                        // match winning and -1 when none is found.
                        int position = -1;
                        for (ContentPageList a : contentPages) {
                            if (courseContent.getQuizId().equalsIgnoreCase(a.getQuizId())) {
                                position = contentPages.indexOf(a);
                            }
                        }
                        Intent intent = new Intent(activity, TestInstructionsActivity.class);
                        intent.putExtra("quizId", (courseContent.getQuizId()));
                        intent.putExtra("quizGuid", "");
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("subCourseId", subCourseId);
                        // The instructions screen gets the same JSON page list and index as
                        // documents do, plus an empty quizGuid.
                        intent.putExtra("docsVideosList", new Gson().toJson(contentPages));
                        intent.putExtra("position", position);
                        intent.putExtra("sourceType", 2);
                        intent.putExtra("sourceId", subCourseId);

                        activity.startActivity(intent);
                        AppUtils2.logTestClick(activity, activity.getClass().getSimpleName());
                    }

                }
            });
        } else if (courseContent.getType() == 3) {
            // Dynamic tests always show their question count and a fixed type label.
            holder.questionCount.setText(String.format("%s ques", courseContent.getQues()));
            holder.contentTypeLabel.setText(R.string.dynamic_test);
            // Dynamic tests ignore price: only the shared subscription flag decides whether they
            // are open, and an open one shows no time limit.
            if (hasActiveSubscription) {
                holder.totalTime.setText(R.string.no_time_limit);
                holder.totalTime.setVisibility(View.VISIBLE);
                holder.unlockDynamicLabel.setVisibility(View.GONE);
            } else {
                holder.totalTime.setVisibility(View.GONE);
                holder.unlockDynamicLabel.setVisibility(View.VISIBLE);
            }
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isLoggedIn) {
                        AppUtils2.startOneTapSignIn(activity);
                        return;
                    }
                    // This check reads the dynamic lock label rather than the price-based one used
                    // by other types.
                    if (holder.unlockDynamicLabel.getVisibility() == View.VISIBLE && !hasActiveSubscription) {
                        AppUtils2.logInfinityScreenView(activity, "Paid Test");
                        Bundle bundle = new Bundle();
                        bundle.putString("courseId", courseId);
                        bundle.putString("catId", catId);
                        bundle.putString("catName", catName);
                        bundle.putString("source", "Paid Test");
                        bundle.putString("loader", "Locked Dynamic Test \nPart of Coursely Infinity Package");
                        bundle.putInt("bundleId", bundleId);
                        bundle.putBoolean("isInfinity", isInfinity);
                        bundle.putString("id", "qid=" + courseContent.getQuizId());
                        Intent contentDetailIntent = new Intent(activity, SubscriptionPaymentActivity.class);
                        contentDetailIntent.putExtras(bundle);
                        activity.startActivityForResult(contentDetailIntent, 200);
                    } else {
                        // The content type string sets the difficulty: "Easy" is 1, "Medium" 2 and
                        // "Hard" 3, matched case-sensitively. Any other value leaves level at 0.
                        int level = 0;
                        switch (courseContent.getContentType()) {
                            case "Easy":
                                level = 1;
                                break;
                            case "Medium":
                                level = 2;
                                break;
                            case "Hard":
                                level = 3;
                                break;
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("Type", courseContent.getContentType());
                        // The analytics event carries the raw difficulty string under "Type".
                        analytics.logEvent("SubCourseScr_content_dynamic_test_click", bundle);

                        Intent test = new Intent(activity, TestActivity.class);
                        test.putExtra("courseId", courseId);
                        test.putExtra("subCourseId", subCourseId);
                        // The question string must parse as an integer, since the test screen
                        // receives it as the question count.
                        test.putExtra("count", Integer.parseInt(courseContent.getQues()));
                        test.putExtra("name", hierarchy);
                        test.putExtra("quesLevel", level);
                        activity.startActivity(test);
                    }
                }
            });
        } else if (courseContent.getType() == 4) {
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Live rows lock on the live unlock label, which is toggled by price alongside
                    // the regular one.
                    if (holder.unlockLiveLabel.getVisibility() == View.VISIBLE && !hasActiveSubscription) {
                        AppUtils2.logInfinityScreenView(activity, "Paid Content");
                        Bundle bundle = new Bundle();
                        bundle.putString("courseId", courseId);
                        bundle.putString("catId", catId);
                        bundle.putString("catName", catName);
                        bundle.putString("source", "Paid Content");
                        bundle.putInt("bundleId", bundleId);
                        bundle.putBoolean("isInfinity", isInfinity);
                        bundle.putString("id", "did=" + courseContent.getConId());
                        bundle.putString("loader", "Locked Live class \nPart of Coursely Infinity Package");
                        Intent contentDetailIntent = new Intent(activity, SubscriptionPaymentActivity.class);
                        contentDetailIntent.putExtras(bundle);
                        activity.startActivityForResult(contentDetailIntent, 200);
                    } else {
                        // Marks the class read and broadcasts its id the same way as documents,
                        // before deciding which dialog to show.
                        courseContent.setReadStatus("1");

                        Intent intent = new Intent("test_attempted");
                        intent.putExtra("ViewedContentID", (courseContent.getConId()));
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                        // Uses the holder's current adapter position rather than the bound one, so
                        // rows inserted above since binding do not shift the lookup;
                        // checkLiveStatus returns early on -1.
                        checkLiveStatus(holder.getAdapterPosition(), meetingStartTime1);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return courseContents == null ? 0 : courseContents.size();
    }

    /**
     * Looks up every child view once per inflated row, so binds reuse the references. findViewById
     * returns null for an id missing from the item layout, and that field would then be null.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView title, contentTypeLabel, questionCount, totalTime, number, premiumLabel, unlockLabel, viewedLabel, liveDate, liveTime, liveLabel, liveDateSubCourse, unlockLiveLabel, unlockDynamicLabel;
        ImageView icon, testImage;
        CardView card, unlockCard;
        RelativeLayout videoIconLayout;
        LinearLayout liveStats, contentStats;

        ContentViewHolder(View itemView) {
            super(itemView);

            testImage = itemView.findViewById(R.id.ivIconTestImage);
            videoIconLayout = itemView.findViewById(R.id.rlVidIcon);
            card = itemView.findViewById(R.id.mCardView);
            unlockCard = itemView.findViewById(R.id.cvUnlock);
            title = itemView.findViewById(R.id.tvContentTitle);
            contentTypeLabel = itemView.findViewById(R.id.tvContentType);
            questionCount = itemView.findViewById(R.id.tvQuestionCount);
            totalTime = itemView.findViewById(R.id.tvTotalTime);
            number = itemView.findViewById(R.id.tvNumber);
            premiumLabel = itemView.findViewById(R.id.tvPremium);
            unlockLabel = itemView.findViewById(R.id.tvUnlock);
            icon = itemView.findViewById(R.id.ivIconImage);
            viewedLabel = itemView.findViewById(R.id.tvViewed);
            liveDate = itemView.findViewById(R.id.tvLiveDate);
            liveStats = itemView.findViewById(R.id.llLiveStats);
            contentStats = itemView.findViewById(R.id.llContentStats);
            liveTime = itemView.findViewById(R.id.tvLiveTime);
            liveLabel = itemView.findViewById(R.id.tvLive);
            liveDateSubCourse = itemView.findViewById(R.id.tvLiveDateSubCourse);
            unlockLiveLabel = itemView.findViewById(R.id.tvUnlockLive);
            unlockDynamicLabel = itemView.findViewById(R.id.tvUnlockDynamic);
        }
    }
}

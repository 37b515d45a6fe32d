/*
 * Fills a RecyclerView with a mixed discussion feed. Each Feed's numeric type picks a row kind in
 * getItemViewType, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it
 * by checking the holder's class. Ordinary rows show a content, course, test or forum card with
 * save, share, profile and see-more actions. Special rows (recommended people, discussion header
 * with groups, my classes, featured content) fetch their own data through Retrofit calls. They
 * keep the results in adapter-owned lists that nested adapters also read. A null entry or an
 * out-of-range position becomes a progress spinner row.
 */
package com.valmerix.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.AnswerQuestionActivity;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.FAQActivity;
import com.valmerix.activity.ForumActivity1;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.MyActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.UploadActivity;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ItemMyClassesBinding;
import com.valmerix.databinding.ItemFeedFooterBinding;
import com.valmerix.databinding.ItemRecommendedPeopleBinding;
import com.valmerix.databinding.ItemFeedAskBinding;
import com.valmerix.databinding.ItemRecommendedTestsBinding;
import com.valmerix.databinding.DialogJoinGroupBinding;
import com.valmerix.databinding.ItemDiscussHeaderBinding;
import com.valmerix.databinding.ItemBannerBinding;
import com.valmerix.databinding.ItemFeaturedBinding;
import com.valmerix.datamodels.ChatList;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.GroupList;
import com.valmerix.datamodels.HomeFeedResponse;
import com.valmerix.datamodels.MyAllClasses;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.DebugLog;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.InputValidator;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Call;

/**
 * The adapter reads the caller's feed list by reference and never adds or removes entries itself.
 * The caller must change that list and send the matching notify calls. The only thing the adapter
 * changes on a Feed is its saved flag, when a save succeeds.
 */
public class FeedAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each entry's getType() decides both the row layout and how the row is filled. Null entries
     * are allowed and map to the progress row.
     */
    private final ArrayList<Feed> feeds;
    private final Activity activity;
    private final String screenName;
    private final UserSession userSession;
    private final ArrayList<GroupList> groups;
    private final GroupListAdapter groupAdapter;
    private final ArrayList<ChatList> recommendedPeople;
    private final ArrayList<Feed> featuredFeeds;
    private final FeedAdapter featuredAdapter;
    /**
     * Default shared preferences. They are read for catName, catId, recommended_tests and
     * AndroidAdvertiserId, and written only for referral_applied.
     */
    private final SharedPreferences preferences;
    private final Typeface regularTypeface, boldTypeface;
    /**
     * CSS color strings built once in the constructor and put into every HTML page the question
     * and answer web views load.
     */
    private final String textColorHex, backgroundColorHex;
    /**
     * Formats ratings with at most one decimal and no trailing zero, so 4.0 becomes "4" and 4.36
     * becomes "4.4".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.#");
    /**
     * Time of the latest ACTION_DOWN on any question or answer web view. It is one field shared by
     * every bound row's touch listeners, and each ACTION_UP compares against it to decide whether
     * the touch was a tap.
     */
    private long lastTouchTime;
    boolean embedded;
    /**
     * The same list instance that classAdapter reads. loadMyClasses clears and refills it,
     * including an appended placeholder entry whose class id is -1.
     */
    private ArrayList<MyAllClasses> myClasses;
    private ClassListAdapter.ClassClickListener classItemListener;
    private final FirebaseAnalytics analytics;
    private GroupActionListener groupActionListener;
    private ClassListAdapter classAdapter;
    /**
     * Read only when the my-classes row is bound, to show or hide that row's footer.
     */
    private boolean footerHidden = false;

    /**
     * Full constructor, used when the host needs group creation and class clicks handled. It
     * builds the empty lists and the nested adapters over them, loads two asset fonts, and turns
     * two color resources into CSS hex strings.
     */
    public FeedAdapter2(
            Activity activity,
            ArrayList<Feed> feeds,
            String screenName,
            boolean embedded,
            GroupActionListener groupActionListener,
            ClassListAdapter.ClassClickListener classItemListener
    ) {
        this.feeds = feeds;
        this.activity = activity;
        this.screenName = screenName;
        this.embedded = embedded;
        analytics = FirebaseAnalytics.getInstance(activity);
        userSession = new UserSession(activity);
        groups = new ArrayList<>();
        recommendedPeople = new ArrayList<>();
        // groupAdapter holds this exact list, so loadChatGroups refills it in place with clear and
        // addAll rather than replacing it. Replacing the list would leave the adapter showing
        // stale rows.
        groupAdapter = new GroupListAdapter(activity, groups);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        featuredFeeds = new ArrayList<>();
        // featuredAdapter reads featuredFeeds directly. loadFeaturedContent fills that list and
        // then calls notifyDataSetChanged on this adapter.
        featuredAdapter = new FeedAdapter(activity, featuredFeeds);

        myClasses = new ArrayList<>();
        this.classItemListener = classItemListener;
        // The class list adapter gets the caller's class click listener and the myClasses list it
        // will read.
        classAdapter = new ClassListAdapter(activity, myClasses, classItemListener);

        this.groupActionListener = groupActionListener;

        // Fonts are loaded from the app's assets once per adapter instead of once per row.
        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");

        // The alpha byte is masked off and the rest is printed with Integer.toHexString, which
        // does not pad leading zeros. 0xFFFFFFFF gives "#ffffff", but a color whose RGB part is
        // all zero gives just "#0". The HTML builders below rewrite "#0;" to "#000;" so the CSS
        // still holds a valid color.
        textColorHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0x00ffffff);
        backgroundColorHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.white) & 0x00ffffff);
    }

    /**
     * Short constructor for hosts without group or class callbacks. It sets up the feed, group,
     * recommended-people and featured state the same way as the full constructor, and leaves
     * embedded at false.
     */
    public FeedAdapter2(Activity activity, ArrayList<Feed> feeds, String screenName) {
        this.feeds = feeds;
        this.activity = activity;
        this.screenName = screenName;
        analytics = FirebaseAnalytics.getInstance(activity);
        userSession = new UserSession(activity);
        groups = new ArrayList<>();
        recommendedPeople = new ArrayList<>();
        groupAdapter = new GroupListAdapter(activity, groups);
        featuredFeeds = new ArrayList<>();
        featuredAdapter = new FeedAdapter(activity, featuredFeeds);
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        regularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");

        textColorHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0x00ffffff);
        backgroundColorHex = "#" + Integer.toHexString(ContextCompat.getColor(activity, R.color.white) & 0x00ffffff);
    }

    /**
     * Fetches popular users for the recommended-people row and builds its vertical list when the
     * request succeeds. It runs only while recommendedPeople is empty, so one successful non-empty
     * load stops further requests from later binds.
     */
    private void loadRecommendedPeople(RecyclerView.ViewHolder holder) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        Call<ArrayList<ChatList>> call = RestClient.getNewApiInterface().getRecommendedPeople(commonParams.getMap());
        call.enqueue(new ResponseResolver<ArrayList<ChatList>>(activity, "RecomendedPeople", commonParams.toString()) {
            @Override
            public void success(ArrayList<ChatList> result) {
                // An empty response hides the whole section. A failed request does the same below,
                // so the row never shows an empty header.
                if (result.size() == 0) {
                    ((RecommendedPeopleHolder) holder).binding.llRecommendedPeople.setVisibility(View.GONE);
                } else {
                    // The cache is cleared before it is filled, so a repeated load replaces the
                    // entries instead of adding duplicates.
                    recommendedPeople.clear();
                    recommendedPeople.addAll(result);
                    // "0" is the stored default meaning no category is set. The title changes only
                    // for a real name, so "Physics" gives "Popular Users of Physics", while "0" or
                    // an empty value keeps the layout's default title.
                    String catName = preferences.getString("catName", "0");

                    ((RecommendedPeopleHolder) holder).binding.llRecommendedPeople.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
                        ((RecommendedPeopleHolder) holder).binding.tvRecommendedTitle.setText(String.format("Popular Users of %s", catName));
                    }

                    ((RecommendedPeopleHolder) holder).binding.rvRecommendedPeople.setVisibility(View.VISIBLE);
                    ((RecommendedPeopleHolder) holder).binding.rvRecommendedPeople.setLayoutManager(new LinearLayoutManager(activity));
                    // The click index is bounds-checked against the response list. That list holds
                    // the same entries as recommendedPeople when this adapter is built, so a
                    // position from the nested list maps straight to a user id.
                    RecommendedPeopleAdapter recommendedPeopleAdapter = new RecommendedPeopleAdapter(activity, recommendedPeople, (itemView, position) -> {
                        if (position > -1 && position < result.size()) {
                            analytics.logEvent("feed_leaderboard_click", null);
                            ForumNavigator.openUserProfile(activity, result.get(position).getUserId());
                        }
                    });
                    ((RecommendedPeopleHolder) holder).binding.rvRecommendedPeople.setAdapter(recommendedPeopleAdapter);

                    // Logged once per successful non-empty load, not on every bind of the row.
                    analytics.logEvent("feed_leaderboard_view", null);
                }
            }

            // On failure the section is hidden. recommendedPeople stays empty, so the next bind of
            // this row tries the request again.
            @Override
            public void failure(APIError error) {
                ((RecommendedPeopleHolder) holder).binding.llRecommendedPeople.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Clears cookies when a feed row is recycled. It only does so for rows inflated from the
     * layout that has both web views, since the fallback layout has none.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof FeedItemHolder) {
            if (((FeedItemHolder) holder).questionWebView != null && ((FeedItemHolder) holder).answerWebView != null) {
                AppUtils.clearCookies(activity);
            }
        }
    }

    /**
     * Only stores the flag. It takes effect the next time the my-classes row is bound, so the
     * caller has to rebind that row to see the change.
     */
    public void setFooterHidden(boolean hidden) {
        this.footerHidden = hidden;
    }

    /**
     * Fetches featured content, drops unusable entries, and shows the rest in a horizontal list
     * inside the featured row. When the response is empty, the container stays visible but its
     * list, title and "more" link are hidden. A failure changes nothing.
     */
    public void loadFeaturedContent(RecyclerView.ViewHolder holder) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        Call<HomeFeedResponse> call = RestClient.getNewApiInterface().getUserStaticContent(commonParams.getMap());
        call.enqueue(new ResponseResolver<HomeFeedResponse>(activity, "Get_UserStaticContent_CatId", commonParams.toString()) {
            @Override
            public void success(HomeFeedResponse result) {
                if (result.getFeedList() == null || result.getFeedList().size() == 0) {
                    ((FeaturedHolder) holder).binding.llFeatured.setVisibility(View.VISIBLE);
                    ((FeaturedHolder) holder).binding.rvFeatured.setVisibility(View.GONE);
                    ((FeaturedHolder) holder).binding.tvFeaturedTitle.setVisibility(View.GONE);
                    ((FeaturedHolder) holder).binding.tvFeaturedMore.setVisibility(View.GONE);
                } else {
                    // Entries with neither a title nor a question title are removed through the
                    // iterator. This avoids a ConcurrentModificationException while walking the
                    // list. From {title "A"}, {both empty}, {qTitle "B"}, two entries remain.
                    Iterator<Feed> iterator = result.getFeedList().iterator();
                    while (iterator.hasNext()) {
                        Feed feed = iterator.next();
                        if (TextUtils.isEmpty(feed.getTitle()) && TextUtils.isEmpty(feed.getQTitle())) {
                            iterator.remove();
                        }
                    }

                    // The filtered response is copied into the shared featuredFeeds list that
                    // featuredAdapter reads. That non-empty list also makes later binds reuse it
                    // instead of requesting again.
                    featuredFeeds.clear();
                    featuredFeeds.addAll(result.getFeedList());
                    DebugLog.log("#feed", "home " + result.getFeedList());
                    featuredAdapter.notifyDataSetChanged();
                    ((FeaturedHolder) holder).binding.rvFeatured.setNestedScrollingEnabled(false);
                    ((FeaturedHolder) holder).binding.rvFeatured.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                    ((FeaturedHolder) holder).binding.rvFeatured.setAdapter(featuredAdapter);
                    ((FeaturedHolder) holder).binding.rvFeatured.setVisibility(View.VISIBLE);
                    ((FeaturedHolder) holder).binding.tvFeaturedTitle.setVisibility(View.VISIBLE);
                    ((FeaturedHolder) holder).binding.llFeatured.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Loads the user's chat groups into the discussion header's ListView. It shows three rows at
     * first, with a view-all/view-less toggle when there are more. The toggle stays hidden until a
     * response arrives.
     */
    public void loadChatGroups(RecyclerView.ViewHolder holder) {
        ((DiscussHeaderHolder) holder).binding.tvViewAllGroups.setVisibility(View.GONE);
        CommonParams commonParams = new CommonParams.Builder().add("token", userSession.getToken()).add("apiKey", "YOUR_API_KEY").build();
        Call<ArrayList<GroupList>> call = RestClient.getNewApiInterface().getChatGroupList(commonParams.getMap());
        call.enqueue(new ResponseResolver<ArrayList<GroupList>>(activity, "Chat_GroupList", commonParams.toString()) {
            @Override
            public void success(ArrayList<GroupList> result) {
                if (result.size() != 0) {
                    DebugLog.log("class api call2", "class api call2");

                    groups.clear();
                    groups.addAll(result);
                    String auName = "";
                    String userJoined = "";
                    // Scans the feed for type-59 entries. The last one found supplies the author
                    // name and joined-user text that are copied onto the first group. With no such
                    // entry, both values stay empty strings.
                    if (feeds != null && !feeds.isEmpty()) {
                        for (int i = 0; i < feeds.size(); i++) {
                            if (feeds.get(i).getType() == 59) {
                                auName = feeds.get(i).getAuName();
                                userJoined = feeds.get(i).getOtherUsers();
                            }
                        }
                    }

                    if (!groups.isEmpty()) {
                        groups.get(0).setAuName(auName);
                        groups.get(0).setUserJoined(userJoined);
                    }

                    ((DiscussHeaderHolder) holder).binding.lvGroups.setVisibility(View.VISIBLE);
                    // The visible row count is capped at three. With 2 groups, 2 rows show and
                    // there is no toggle. With 5 groups, 3 rows show, and the toggle switches
                    // between 5 and 3 rows.
                    if (result.size() <= 3) {
                        groupAdapter.setCount(result.size());
                        ((DiscussHeaderHolder) holder).binding.tvViewAllGroups.setVisibility(View.GONE);
                    } else {
                        groupAdapter.setCount(3);
                        ((DiscussHeaderHolder) holder).binding.tvViewAllGroups.setVisibility(View.VISIBLE);
                        ((DiscussHeaderHolder) holder).binding.tvViewAllGroups.setText(R.string.view_all);
                        ((DiscussHeaderHolder) holder).binding.tvViewAllGroups.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The toggle decides its direction by comparing its current label
                                // with the view_all string. The label is the only expand state
                                // kept, so both branches must set it.
                                if (((DiscussHeaderHolder) holder).binding.tvViewAllGroups.getText().toString().equals(activity.getString(R.string.view_all))) {
                                    ((DiscussHeaderHolder) holder).binding.tvViewAllGroups.setText(R.string.view_less);
                                    groupAdapter.setCount(result.size());
                                    groupAdapter.notifyDataSetChanged();
                                    // AppUtils.setListViewHeight is called again after each count
                                    // change, as it is after the adapter is first set, so the
                                    // header follows the new row count.
                                    AppUtils.setListViewHeight(((DiscussHeaderHolder) holder).binding.lvGroups);
                                } else {
                                    ((DiscussHeaderHolder) holder).binding.tvViewAllGroups.setText(R.string.view_all);
                                    groupAdapter.setCount(3);
                                    groupAdapter.notifyDataSetChanged();
                                    AppUtils.setListViewHeight(((DiscussHeaderHolder) holder).binding.lvGroups);
                                }
                            }
                        });
                    }
                    ((DiscussHeaderHolder) holder).binding.lvGroups.setAdapter(groupAdapter);
                    AppUtils.setListViewHeight(((DiscussHeaderHolder) holder).binding.lvGroups);
                } else {
                    // An empty result clears the group cache. The next bind of the header
                    // therefore requests the list again.
                    groups.clear();
                    ((DiscussHeaderHolder) holder).binding.lvGroups.setVisibility(View.GONE);
                    ((DiscussHeaderHolder) holder).binding.tvViewAllGroups.setVisibility(View.GONE);
                }
            }

            @Override
            public void failure(APIError error) {
                ((DiscussHeaderHolder) holder).binding.lvGroups.setVisibility(View.GONE);
                ((DiscussHeaderHolder) holder).binding.tvViewAllGroups.setVisibility(View.GONE);
            }
        });
    }

	/**
	 * Loads the user's classes into the my-classes row on every bind of that row. A placeholder
	 * entry is appended before the rows are shown with a three-row cap. An empty result shows the
	 * no-class view instead.
	 */
	public void loadMyClasses(RecyclerView.ViewHolder holder) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .build();
        Call<ArrayList<MyAllClasses>> call = RestClient.getNewApiInterface().getAllMyClasses(commonParams.getMap());
        call.enqueue(new ResponseResolver<ArrayList<MyAllClasses>>(activity, "Class_GetAllMyClasses", commonParams.toString()) {
            @Override
            public void success(ArrayList<MyAllClasses> result) {
                if (result.size() != 0) {
                    DebugLog.log("class api call", "class api call");
                    ((MyClassesHolder) holder).binding.tvMyClasses.setVisibility(View.VISIBLE);
                    ((MyClassesHolder) holder).binding.llNoClass.setVisibility(View.GONE);
                    myClasses.clear();
                    // A placeholder class with id -1 is added to the response before it is copied,
                    // so it counts toward the row cap. If the server returns 2 classes, 3 rows
                    // show with no view-all link. If it returns 3, the list holds 4, so 3 show and
                    // the link appears.
                    MyAllClasses myAllClasses = new MyAllClasses();
                    myAllClasses.setClassId(-1);
                    result.add(myAllClasses);
                    myClasses.addAll(result);

                    ((MyClassesHolder) holder).binding.lvClasses.setVisibility(View.VISIBLE);
                    if (result.size() <= 3) {
                        classAdapter.setCount(result.size());
                        ((MyClassesHolder) holder).binding.tvViewAllClasses.setVisibility(View.GONE);
                    } else {
                        classAdapter.setCount(3);
                        ((MyClassesHolder) holder).binding.tvViewAllClasses.setVisibility(View.VISIBLE);
                        ((MyClassesHolder) holder).binding.tvViewAllClasses.setText(R.string.view_all);
                        ((MyClassesHolder) holder).binding.tvViewAllClasses.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Logs the click first. When the link reads view_all, every class
                                // row is shown and the link itself is hidden.
                                analytics.logEvent("Discuss_Groups_view_all", null);
                                if (((MyClassesHolder) holder).binding.tvViewAllClasses.getText().toString().equals(activity.getString(R.string.view_all))) {
                                    ((MyClassesHolder) holder).binding.tvViewAllClasses.setVisibility(View.GONE);
                                    classAdapter.setCount(result.size());
                                    classAdapter.notifyDataSetChanged();
                                    AppUtils.setListViewHeight(((MyClassesHolder) holder).binding.lvClasses);
                                } else {
                                    ((MyClassesHolder) holder).binding.tvViewAllClasses.setText(R.string.view_all);
                                    classAdapter.setCount(3);
                                    classAdapter.notifyDataSetChanged();
                                    AppUtils.setListViewHeight(((MyClassesHolder) holder).binding.lvClasses);
                                }
                            }
                        });
                    }
                    ((MyClassesHolder) holder).binding.lvClasses.setAdapter(classAdapter);
                    AppUtils.setListViewHeight(((MyClassesHolder) holder).binding.lvClasses);
                } else {
                    ((MyClassesHolder) holder).binding.tvMyClasses.setVisibility(View.GONE);
                    ((MyClassesHolder) holder).binding.llNoClass.setVisibility(View.VISIBLE);
                    // With no classes, the cache is cleared and the no-class placeholder is shown
                    // instead of the list.
                    myClasses.clear();
                    ((MyClassesHolder) holder).binding.lvClasses.setVisibility(View.GONE);
                    ((MyClassesHolder) holder).binding.tvViewAllClasses.setVisibility(View.GONE);
                }
            }

            // A failure hides the list and the view-all link but leaves the no-class view and
            // title as they were.
            @Override
            public void failure(APIError error) {
                ((MyClassesHolder) holder).binding.lvClasses.setVisibility(View.GONE);
                ((MyClassesHolder) holder).binding.tvViewAllClasses.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Counts every entry in the caller's list, including null entries, which appear as progress
     * rows.
     */
    @Override
    public int getItemCount() {
        return feeds.size();
    }

    /**
     * Maps a Feed type to a row kind. 0 is the progress row, 4 the create-post row, 2 recommended
     * people, 3 the discussion header, 5 recommended tests, 6 the banner, 7 my classes, 8
     * featured, and any other type is 1, an ordinary feed row. For example, a feed of type 12 (a
     * test) becomes row kind 1.
     */
    @Override
    public int getItemViewType(int position) {
        // A position at or past the end, or a null entry, gives the progress row. That lets the
        // caller append null as a loading marker.
        if (position >= feeds.size() || feeds.get(position) == null) {
            return 0;
        }
        DebugLog.log("feedadpter", feeds.get(position).getType()+"");
        switch (feeds.get(position).getType()) {
            case 0:
                return 4;
            case 1001:
                return 2;
            case 1002:
                return 3;
            case 1003:
                return 5;
            case 1006:
                return 6;
            case 1007:
                return 7;
            case 1008:
                return 8;
            default:
                return 1;
        }
    }

    /**
     * Fills a row by checking the holder's class, not the row kind, so each branch only touches
     * views its binding owns. Ordinary feed rows get most of the work: the header, a body chosen
     * by feed type, counts, and click handlers rebuilt on every bind. Special rows either start
     * their data request or reuse cached data.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This entry may be null for a progress row. It is only read inside the feed-row branch,
        // where it is never null.
        Feed feed = feeds.get(position);

        // Create-post row: shows the signed-in user's avatar and opens a bottom sheet offering a
        // forum question or an upload.
        if (holder instanceof CreatePostHolder) {
            ((CreatePostHolder) holder).binding.llCreatePost.setVisibility(View.VISIBLE);
            String userImageUrl = "";
            if (userSession.getUserData() != null) {
                userImageUrl = userSession.getUserData().getSImage();
            }
            // The avatar loads only when the stored user has a non-empty image URL. Spaces in the
            // URL are replaced with '+' before Picasso crops it into a circle.
            if (!TextUtils.isEmpty(userImageUrl)) {
                Picasso.get().load(userImageUrl.replace(" ", "+")).transform(new CircleTransform()).fit().centerCrop().into(((CreatePostHolder) holder).binding.ivUserImage);
            }

            ((CreatePostHolder) holder).binding.ivUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the signed-in user's own profile, using the id kept in the session.
                    ForumNavigator.openUserProfile(activity, String.valueOf(userSession.getUserId()));
                }
            });

            ((CreatePostHolder) holder).binding.tvCreatePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new bottom sheet is built on each tap, from the post-type layout, so no
                    // state carries over between taps.
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                    View view = LayoutInflater.from(activity).inflate(R.layout.bottom_dialog_post_type, null);
                    LinearLayout llQuestion = view.findViewById(R.id.llQuestionButton);
                    LinearLayout llUpload = view.findViewById(R.id.llUpload);
                    ImageView ivClose = view.findViewById(R.id.ivClose);

                    llQuestion.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.startActivity(new Intent(activity, ForumActivity1.class));
                            bottomSheetDialog.dismiss();
                        }
                    });

                    llUpload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            activity.startActivity(new Intent(activity, UploadActivity.class));
                            bottomSheetDialog.dismiss();
                        }
                    });

                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bottomSheetDialog.dismiss();
                        }
                    });

                    // Back presses and outside taps are disabled, so the sheet closes only through
                    // the close icon or after one of the two choices starts its activity.
                    bottomSheetDialog.setCancelable(false);
                    bottomSheetDialog.setCanceledOnTouchOutside(false);
                    bottomSheetDialog.setContentView(view);
                    // The sheet is shown only while the activity is alive, since showing a dialog
                    // on a finishing or destroyed activity fails.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        bottomSheetDialog.show();
                    }
                }
            });
        } else if (holder instanceof FeedItemHolder) {
            // The top spacer is hidden inside HomeActivity. Elsewhere it shows only on the first
            // row.
            if (activity instanceof HomeActivity) {
                ((FeedItemHolder) holder).spaceView.setVisibility(View.GONE);
            } else if (position == 0) {
                ((FeedItemHolder) holder).spaceView.setVisibility(View.VISIBLE);
            } else {
                ((FeedItemHolder) holder).spaceView.setVisibility(View.GONE);
            }

            // The separator is hidden on the second-to-last row, for example position 8 of 10, and
            // shown elsewhere. The AnswerQuestionActivity branch below resets this rule.
            if (holder.getItemViewType() == 6) {
                ((FeedItemHolder) holder).separatorView.setVisibility(View.GONE);
            } else if (position == feeds.size() - 2) {
                ((FeedItemHolder) holder).separatorView.setVisibility(View.GONE);
            } else {
                ((FeedItemHolder) holder).separatorView.setVisibility(View.VISIBLE);
            }

            ((FeedItemHolder) holder).questionLayoutPending = true;
            ((FeedItemHolder) holder).questionExpanded = false;
            ((FeedItemHolder) holder).answerLayoutPending = true;
            ((FeedItemHolder) holder).answerExpanded = false;

            // Only the first URL of a comma-separated author image list is used, so "a.jpg,b.jpg"
            // loads "a.jpg". Nothing loads when the field is empty, and the recycled image stays.
            String userImage = "";
            if (!TextUtils.isEmpty(feed.getAuImage())) {
                userImage = feed.getAuImage();
                if (userImage.contains(",")) {
                    userImage = userImage.split(",")[0];
                }
                // The same image goes into both the normal header and the ad header, because which
                // of the two is visible depends on the feed type, decided below.
                Picasso.get().load(userImage.replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).fit().centerCrop().into(((FeedItemHolder) holder).userImage);
                Picasso.get().load(userImage.replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).fit().centerCrop().into(((FeedItemHolder) holder).adUserImage);
            }

            // The header line is built as HTML: the author name in bold with the page text color.
            // It is turned into styled text by AppUtils2.toSpanned.
            String name;
            // Inside AnswerQuestionActivity, type-59 rows show the ad header with a "joined"
            // sentence, and all other rows show the normal header.
            if (activity instanceof AnswerQuestionActivity) {
                name = "<span style='color:" + textColorHex + ";'> <b>" + feed.getAuName() + "</b></span>";
                if (feed.getType() == 59) {
                    String about = name + " and " + feed.getOtherUsers() + " others joined Acme Premium";
                    ((FeedItemHolder) holder).adNameAndActionText.setText(AppUtils2.toSpanned(about));
                    ((FeedItemHolder) holder).adUserActionLayout.setVisibility(View.VISIBLE);
                    ((FeedItemHolder) holder).userActionLayout.setVisibility(View.GONE);
                } else {
                    ((FeedItemHolder) holder).userActionLayout.setVisibility(View.VISIBLE);
                    ((FeedItemHolder) holder).adUserActionLayout.setVisibility(View.GONE);
                }

                // This overwrites the name built above, which was only used for the ad sentence.
                // The screen name "recentUnanswered", matched ignoring case, ends the line with
                // "answered". Anything else ends it with "asked a question".
                if (!TextUtils.isEmpty(screenName) && screenName.equalsIgnoreCase("recentUnanswered")) {
                    name = "<span style='color:" + textColorHex + ";'><b> " + feed.getAuName() + "</b></span> <b>" + "answered</b>";
                } else {
                    name = "<span style='color:" + textColorHex + ";'><b> " + feed.getAuName() + "</b></span> <b>" + "asked a question</b>";
                }

                DebugLog.log("feed  els ansrqac", "-" + position);
                // In this activity, the separator is hidden on the true last row instead of the
                // second-to-last.
                if (position == feeds.size() - 1) {
                    ((FeedItemHolder) holder).separatorView.setVisibility(View.GONE);
                } else {
                    ((FeedItemHolder) holder).separatorView.setVisibility(View.VISIBLE);
                }
            } else {
                ((FeedItemHolder) holder).userActionLayout.setVisibility(View.VISIBLE);
                ((FeedItemHolder) holder).adUserActionLayout.setVisibility(View.GONE);
                // Outside AnswerQuestionActivity, the verb depends on the data: type 59 gives
                // "joined", a non-zero answer total gives "and N others answered", and otherwise "
                // answered" is added.
                name = "<span style='color:" + textColorHex + ";'> <b>" + feed.getAuName() + "</b></span>";
                if (feed.getType() == 59) {
                    name += " and " + feed.getOtherUsers() + " others joined Acme Premium";
                } else if (!TextUtils.isEmpty(feed.getPAnsTotalAnswer())
                        && !feed.getPAnsTotalAnswer().equalsIgnoreCase("0")) {
                    // The answer total must be an integer string. "5" produces "and 5 others
                    // answered", while "0" or an empty value falls to the plain " answered" case.
                    name += " and " + Integer.parseInt(feed.getPAnsTotalAnswer()) + " others answered";
                } else {
                    name = name + " answered";
                }
            }

            ((FeedItemHolder) holder).nameAndActionText.setText(AppUtils2.toSpanned(name));

            // The uploader line shows "by <name>" when an uploader name exists, except for type 7,
            // which handles its own uploader line further down.
            if (!TextUtils.isEmpty(feed.getUploaderName()) && feed.getType() != 7) {
                ((FeedItemHolder) holder).uploadedByText.setVisibility(View.VISIBLE);
                ((FeedItemHolder) holder).uploadedByText.setText(String.format("by %s", feed.getUploaderName()));
            } else {
                ((FeedItemHolder) holder).uploadedByText.setVisibility(View.GONE);
            }

            // Picks the card body by feed type. Content and course types use the content card with
            // their title, question and test types use it with the question title, forum types
            // 18–23 and 43 use the forum card, and 59 is a promotional card.
            switch (feed.getType()) {
                case 1:
                case 2:
                case 3:
                case 7:
                case 8:
                case 11:
                case 13:
                case 15:
                case 16:
                case 17:
                case 45:
                    ((FeedItemHolder) holder).cardView.setVisibility(View.VISIBLE);
                    ((FeedItemHolder) holder).forumCard.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).titleText.setText(feed.getTitle());
                    ((FeedItemHolder) holder).titleText.setGravity(Gravity.START);
                    break;
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 43:
                    // Apart from the one case that keeps the content card, forum rows hide the
                    // content card and the ad header, so only the forum card shows.
                    if (activity instanceof AnswerQuestionActivity && holder.getItemViewType() == 3) {
                        if (feed.getType() == 59) {
                            ((FeedItemHolder) holder).adUserActionLayout.setVisibility(View.VISIBLE);
                            ((FeedItemHolder) holder).titleText.setText("Unlimited Tests, Videos and Notes");
                            ((FeedItemHolder) holder).cardView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((FeedItemHolder) holder).adUserActionLayout.setVisibility(View.GONE);
                        ((FeedItemHolder) holder).cardView.setVisibility(View.GONE);
                    }
                    ((FeedItemHolder) holder).forumCard.setVisibility(View.VISIBLE);
                    // Question text is rendered either as HTML in a web view or as plain text,
                    // depending on its markup and whether the layout has a web view.
                    if (!TextUtils.isEmpty(feed.getFPost())) {
                        // Images, subscripts or superscripts need real HTML rendering. Posts
                        // without them, or rows inflated from the layout that has no web view, use
                        // the TextView path instead.
                        if ((feed.getFPost().contains("<img") || feed.getFPost().contains("<sub") || feed.getFPost().contains("<sup")) &&
                                ((FeedItemHolder) holder).questionWebView != null) {
                            // Each "<img " gets an inline max-width of 100%, and the uploadedImage
                            // class is swapped for the same style, so images shrink to the card
                            // width instead of scrolling sideways.
                            String formattedText = feed.getFPost().replace("class=\"uploadedImage\"", "style=\"max-width: 100%\""
                            ).replace("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");
                            ((FeedItemHolder) holder).questionWebView.setVerticalScrollBarEnabled(false);
                            ((FeedItemHolder) holder).questionWebView.setHorizontalScrollBarEnabled(false);
                            ((FeedItemHolder) holder).questionText.setVisibility(View.GONE);
                            ((FeedItemHolder) holder).questionWebView.setVisibility(View.VISIBLE);
                            ((FeedItemHolder) holder).questionWebView.loadUrl("about:blank");
                            // The post is wrapped in bold with the adapter's text and background
                            // colors, then loaded with the asset folder as base URL so the
                            // relative solution.css link resolves. The blank page loaded just
                            // before clears what a recycled web view was showing.
                            String myHtml = "<link rel='stylesheet' type='text/css' href='solution.css' />" + "<style> body {color: " + textColorHex + "; background-color: " + backgroundColorHex + ";}</style> <body style='margin: 0; padding: 0'><b>" + formattedText + "</b></body>";
                            ((FeedItemHolder) holder).questionWebView.loadDataWithBaseURL("file:///android_asset/", myHtml.replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                            ((FeedItemHolder) holder).questionWebView.setOnTouchListener(new View.OnTouchListener() {
                                // Turns a short touch on the web view into a click on the forum
                                // card, so the card opens even though the web view receives the
                                // touches.
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                        lastTouchTime = System.currentTimeMillis();
                                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                        long clickTime = System.currentTimeMillis();
                                        // A touch counts as a tap when ACTION_UP comes no later
                                        // than the system tap timeout plus 50 ms after the last
                                        // ACTION_DOWN. With a timeout of T, a 30 ms press counts
                                        // when 30 ≤ T + 50.
                                        if ((clickTime - lastTouchTime) <= ViewConfiguration.getTapTimeout() + 50) {
                                            ((FeedItemHolder) holder).forumCard.performClick();
                                        }
                                    }
                                    // Returning true consumes every event, so the web view itself
                                    // never scrolls or follows links inside the feed.
                                    return true;
                                }
                            });
                        } else {
                            ((FeedItemHolder) holder).questionText.setVisibility(View.VISIBLE);
                            if (((FeedItemHolder) holder).questionWebView != null) {
                                ((FeedItemHolder) holder).questionWebView.setVisibility(View.GONE);
                            }
                            // Plain-text path: the HTML is turned into styled text and then back
                            // into a plain string, which drops the tags before AppUtils.formatText
                            // runs.
                            String postText = feed.getFPost();
                            String newString = AppUtils.formatText(AppUtils2.toSpanned(postText).toString());
                            ((FeedItemHolder) holder).questionText.setText(newString);
                            ((FeedItemHolder) holder).questionText.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    }
                    // The answer follows the same split as the question, but only "<img" triggers
                    // the web view, and the answer HTML is not wrapped in bold.
                    if (!TextUtils.isEmpty(feed.getPAnswer())) {
                        if (feed.getPAnswer().contains("<img") && ((FeedItemHolder) holder).answerWebView != null) {
                            // replaceAll with "<img " works like a literal replacement, since that
                            // pattern has no regex special characters.
                            String newString = feed.getPAnswer().replace("class=\"uploadedImage\"", "style=\"max-width: 100%\""
                            ).replaceAll("<img ", "<img style=\"max-width: 100%\" ").replaceAll("\"", "\"");
                            ((FeedItemHolder) holder).answerWebView.setVerticalScrollBarEnabled(false);
                            ((FeedItemHolder) holder).answerWebView.setHorizontalScrollBarEnabled(false);
                            ((FeedItemHolder) holder).answerWebView.loadUrl("about:blank");
                            ((FeedItemHolder) holder).answerWebView.loadDataWithBaseURL("", null, "text/html; charset=utf-8", "UTF-8", "");
                            // The answer page uses the same stylesheet, colors and "#0;"
                            // correction as the question page, without bold.
                            String myHtml = "<link rel='stylesheet' type='text/css' href='solution.css' />" + "<style> body {color: " + textColorHex + "; background-color: " + backgroundColorHex + ";}</style> <body style='margin: 0; padding: 0'>" + newString + "</body>";
                            ((FeedItemHolder) holder).answerWebView.loadDataWithBaseURL("file:///android_asset/", myHtml.replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                            ((FeedItemHolder) holder).answerWebView.setVisibility(View.VISIBLE);
                            ((FeedItemHolder) holder).answerText.setVisibility(View.GONE);
                            ((FeedItemHolder) holder).answerWebView.setOnTouchListener(new View.OnTouchListener() {
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                        lastTouchTime = System.currentTimeMillis();
                                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                        long clickTime = System.currentTimeMillis();
                                        if ((clickTime - lastTouchTime) <= ViewConfiguration.getTapTimeout() + 50) {
                                            ((FeedItemHolder) holder).forumCard.performClick();
                                        }
                                    }
                                    return true;
                                }
                            });
                        } else {
                            // Opening and closing div tags are removed before the HTML is parsed,
                            // so "<div class='x'>Hi</div>" becomes "Hi". This avoids the extra
                            // line breaks that div blocks add.
                            String postText = feed.getPAnswer().replaceAll("</*div.*?>", "");
                            String newString = AppUtils2.toSpanned(postText).toString();
                            // Pairs of newlines are collapsed, so "a\n\nb" becomes "a\nb". The
                            // replacement does not overlap, so three newlines in a row become two.
                            newString = newString.replaceAll("\n\n", "\n");
                            ((FeedItemHolder) holder).answerText.setText(newString);
                            ((FeedItemHolder) holder).answerText.setMovementMethod(LinkMovementMethod.getInstance());
                            ((FeedItemHolder) holder).answerText.setVisibility(View.VISIBLE);
                            if (((FeedItemHolder) holder).answerWebView != null) {
                                ((FeedItemHolder) holder).answerWebView.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ((FeedItemHolder) holder).answerText.setVisibility(View.GONE);
                        ((FeedItemHolder) holder).answerCountText.setVisibility(View.GONE);
                        // The web view is null-checked because the fallback layout has no wvAnswer
                        // view.
                        if (((FeedItemHolder) holder).answerWebView != null) {
                            ((FeedItemHolder) holder).answerWebView.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Test and question types show the content card with the question title instead of
                // the content title.
                case 4:
                case 5:
                case 6:
                case 9:
                case 10:
                case 12:
                case 14:
                case 44:
                    ((FeedItemHolder) holder).cardView.setVisibility(View.VISIBLE);
                    ((FeedItemHolder) holder).forumCard.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).titleText.setText(feed.getQTitle());
                    ((FeedItemHolder) holder).titleText.setGravity(Gravity.START);
                    break;
                // The promotional card shows the ad header only inside AnswerQuestionActivity. It
                // uses a fixed title and icon and hides the test and rating rows.
                case 59:
                    if (activity instanceof AnswerQuestionActivity) {
                        ((FeedItemHolder) holder).adUserActionLayout.setVisibility(View.VISIBLE);
                    } else {
                        ((FeedItemHolder) holder).adUserActionLayout.setVisibility(View.GONE);
                    }
                    ((FeedItemHolder) holder).cardView.setVisibility(View.VISIBLE);
                    ((FeedItemHolder) holder).forumCard.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).unattemptedLayout.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).titleText.setText("Unlimited Tests, Videos and Notes");
                    ((FeedItemHolder) holder).courseImage.setImageResource(R.mipmap.ic_infinity_newer);
                    ((FeedItemHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
                    break;
            }

            // Lower section by type. Types 12, 9 and 44 get the test block (time and question
            // count). Rows with an empty content type, other than type 45, fill the block only for
            // type 7 courses. Everything else gets the content block with views, rating and an
            // icon chosen by content type.
            if (feed.getType() != 12 && feed.getType() != 9 && feed.getType() != 44) {
                if (TextUtils.isEmpty(feed.getConType()) && feed.getType() != 45) {
                    // Course block for type 7: it shows the "view" label, the uploader line, the
                    // enrolled count, and document, video and test counts.
                    if (feed.getType() == 7) {
                        ((FeedItemHolder) holder).viewText.setText(R.string.view);
                        ((FeedItemHolder) holder).uploadedByText.setVisibility(View.VISIBLE);
                        ((FeedItemHolder) holder).unattemptedLayout.setVisibility(View.GONE);
                        ((FeedItemHolder) holder).countLayout.setVisibility(View.VISIBLE);
                        ((FeedItemHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(feed.getImage())) {
                            Picasso.get().load(feed.getImage()).placeholder(R.mipmap.no_image_icon).into(((FeedItemHolder) holder).courseImage);
                        }

                        // Enrolled must be an integer string. Values above zero show a formatted
                        // count plus " users", while zero or an empty value hides the line.
                        if (!TextUtils.isEmpty(feed.getEnrolled()) && Integer.parseInt(feed.getEnrolled()) > 0) {
                            ((FeedItemHolder) holder).enrolledCountText.setVisibility(View.VISIBLE);
                            ((FeedItemHolder) holder).enrolledCountText.setText(AppUtils2.formatCount(Long.parseLong(feed.getEnrolled())) + " users");
                        } else {
                            ((FeedItemHolder) holder).enrolledCountText.setVisibility(View.GONE);
                        }

                        // contentText collects the documents part first, so the video count can be
                        // added to it below.
                        String contentText = "";
                        if (!TextUtils.isEmpty(feed.getDCount()) && Integer.parseInt(feed.getDCount()) > 0) {
                            ((FeedItemHolder) holder).contentCountText.setVisibility(View.VISIBLE);
                            contentText = feed.getDCount() + " docs";
                            ((FeedItemHolder) holder).contentCountText.setText(contentText);
                        }

                        if (!TextUtils.isEmpty(feed.getQCount()) && Integer.parseInt(feed.getQCount()) > 0) {
                            ((FeedItemHolder) holder).quizCountText.setVisibility(View.VISIBLE);
                            ((FeedItemHolder) holder).quizCountText.setText(feed.getQCount() + " tests");
                        } else {
                            ((FeedItemHolder) holder).quizCountText.setVisibility(View.GONE);
                        }

                        // Documents and videos share one line. dCount "4" and vCount "2" give "4
                        // docs & 2 videos", and only vCount "2" gives "2 videos".
                        if (!TextUtils.isEmpty(feed.getVCount()) && Integer.parseInt(feed.getVCount()) > 0) {
                            if (!TextUtils.isEmpty(contentText)) {
                                contentText = contentText + " & " + feed.getVCount() + " videos";
                            } else {
                                contentText = feed.getVCount() + " videos";
                            }
                            ((FeedItemHolder) holder).contentCountText.setText(contentText);
                            ((FeedItemHolder) holder).contentCountText.setVisibility(View.VISIBLE);
                        } else {
                            // The line is hidden only when neither count produced text. A
                            // documents-only line stays as set above.
                            if (TextUtils.isEmpty(contentText)) {
                                ((FeedItemHolder) holder).contentCountText.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    ((FeedItemHolder) holder).viewText.setText(R.string.view);
                    ((FeedItemHolder) holder).uploadedByText.setVisibility(View.VISIBLE);
                    ((FeedItemHolder) holder).unattemptedLayout.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).countLayout.setVisibility(View.GONE);
                    ((FeedItemHolder) holder).ratingCommentLayout.setVisibility(View.VISIBLE);
                    // The views line shows for an integer count above zero, for example "120
                    // views", and is hidden otherwise.
                    if (!TextUtils.isEmpty(feed.getViews()) && Integer.parseInt(feed.getViews()) > 0) {
                        ((FeedItemHolder) holder).contentViewsText.setText(feed.getViews() + " views");
                        ((FeedItemHolder) holder).contentViewsText.setVisibility(View.VISIBLE);
                    } else {
                        ((FeedItemHolder) holder).contentViewsText.setVisibility(View.GONE);
                    }

                    // isNumeric is checked before parseDouble, so a non-numeric rating hides the
                    // line instead of throwing. A rating of "4.36" shows "4.4 stars".
                    if (!TextUtils.isEmpty(feed.getRating()) && AppUtils2.isNumeric(feed.getRating()) &&
                            Double.parseDouble(feed.getRating()) > 0) {
                        ((FeedItemHolder) holder).contentRatingText.setVisibility(View.VISIBLE);
                        double rating = Double.parseDouble(feed.getRating());
                        ((FeedItemHolder) holder).contentRatingText.setText(decimalFormat.format(rating) + " stars");
                    } else {
                        ((FeedItemHolder) holder).contentRatingText.setVisibility(View.GONE);
                    }

                    // Icon by content type: "t" and "p" get the document icon, "c" the video icon,
                    // and "v" a thumbnail loaded from the feed's links. Any other value keeps
                    // whatever image the recycled view held.
                    switch (feed.getConType()) {
                        case "t":
                        case "p":
                            ((FeedItemHolder) holder).courseImage.setImageResource(R.drawable.icon_doc_new);
                            break;
                        case "c":
                            ((FeedItemHolder) holder).courseImage.setImageResource(R.drawable.icon_vimeo_video);
                            break;
                        case "v":
                            AppUtils2.loadThumbnail(activity, ((FeedItemHolder) holder).courseImage, feed.getLink(), feed.getIconLink(), "v", false);
                            break;
                    }
                }
            } else {
                ((FeedItemHolder) holder).viewText.setText(R.string.attempt);
                ((FeedItemHolder) holder).courseImage.setImageResource(R.drawable.icon_test_new);
                ((FeedItemHolder) holder).uploadedByText.setVisibility(View.GONE);
                ((FeedItemHolder) holder).unattemptedLayout.setVisibility(View.VISIBLE);
                // The time line shows "<n> mins" from the raw string, so "30" gives "30 mins". The
                // single exact value "518400" shows the no-limit label instead.
                if (!TextUtils.isEmpty(feed.getQTime())) {
                    ((FeedItemHolder) holder).totalTimeText.setVisibility(View.VISIBLE);
                    if (feed.getQTime().equals("518400")) {
                        ((FeedItemHolder) holder).totalTimeText.setText(R.string.no_limit);
                    } else {
                        ((FeedItemHolder) holder).totalTimeText.setText(String.format("%s mins", feed.getQTime()));
                    }
                } else {
                    ((FeedItemHolder) holder).totalTimeText.setVisibility(View.GONE);
                }
                // The question count is shown as given, so "25" becomes "25 Questions". It is
                // hidden when empty.
                if (!TextUtils.isEmpty(feed.getQuesCount())) {
                    ((FeedItemHolder) holder).totalQuestionText.setText(String.format("%s Questions", feed.getQuesCount()));
                    ((FeedItemHolder) holder).totalQuestionText.setVisibility(View.VISIBLE);
                } else {
                    ((FeedItemHolder) holder).totalQuestionText.setVisibility(View.GONE);
                }
                ((FeedItemHolder) holder).countLayout.setVisibility(View.GONE);
                ((FeedItemHolder) holder).ratingCommentLayout.setVisibility(View.GONE);
            }

            // defaultLayout is hidden for forum types 18–23 and 43 and for type 59, and shown for
            // every other type. It must be set on every bind because holders are reused across
            // types.
            switch (feed.getType()) {
                case 18:
                    activity.getSharedPreferences("show_demo",
                            Context.MODE_PRIVATE).getBoolean("demo_answer", false);
                    ((FeedItemHolder) holder).defaultLayout.setVisibility(View.GONE);
                    break;
                case 22:
                    activity.getSharedPreferences("show_demo",
                            Context.MODE_PRIVATE).getBoolean("demo_upvote", false);
                    ((FeedItemHolder) holder).defaultLayout.setVisibility(View.GONE);
                    break;
                case 19:
                case 20:
                case 21:
                case 23:
                case 43:
                case 59:
                    ((FeedItemHolder) holder).defaultLayout.setVisibility(View.GONE);
                    break;
                default:
                    ((FeedItemHolder) holder).defaultLayout.setVisibility(View.VISIBLE);
                    break;
            }

            ((FeedItemHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card click picks a destination in a fixed order. A non-empty content
                    // type opens the content page, types 12 and 44 open a test, a non-empty course
                    // id opens the course, and type 59 opens subscription payment. A type-7 course
                    // with a content type set would therefore open the content page.
                    if (!TextUtils.isEmpty(feed.getConType())) {
                        Bundle bundle = new Bundle();
                        // The content page receives the content id and type, with both
                        // click-source keys set to the discuss tab.
                        bundle.putLong("conId", feed.getConId());
                        bundle.putString("contentType", feed.getConType());
                        bundle.putString("click_src", "Discuss Tab");
                        bundle.putString("click_src_name", "Discuss Tab");
                        Intent intent = new Intent(activity, ContentPageActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        AppUtils2.logDocViewEvent(activity, "Discuss Tab", feed.getConType());
                    } else if (feed.getType() == 12 || feed.getType() == 44) {
                        // Opens the test by its question id with an empty second argument and the
                        // feed's course id.
                        ForumNavigator.openTest(activity, feed.getQId(), "", feed.getCourseId());
                    } else if (!TextUtils.isEmpty(feed.getCourseId()) && feed.getType() != 12) {
                        ForumNavigator.openCourse(activity, feed.getCourseId());
                    } else if (feed.getType() == 59) {
                        AppUtils2.logInfinityScreenView(activity, "Feed Ad");
                        Bundle bundle = new Bundle();
                        // Category id and name come from preferences, with "0" when unset, and the
                        // course id is fixed to "0". The feed title is passed along as the ad
                        // text.
                        bundle.putString("catId", preferences.getString("catId", "0"));
                        bundle.putString("catName", preferences.getString("catName", "0"));
                        bundle.putString("courseId", "0");
                        bundle.putString("source", "Feed Ad");
                        bundle.putString("ad_text", feed.getTitle());
                        Intent intent = new Intent(activity, SubscriptionPaymentActivity.class);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        analytics.logEvent("DiscussTab_joined_infinity_feed_ad", null);
                    }
                }
            });

            ((FeedItemHolder) holder).userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The answerer's id is preferred. The author's id is used only when no answer
                    // user id is present.
                    if (!TextUtils.isEmpty(feed.getPAnswerUserId())) {
                        ForumNavigator.openUserProfile(activity, feed.getPAnswerUserId());
                    } else {
                        ForumNavigator.openUserProfile(activity, feed.getAuUId());
                    }
                }
            });

            ((FeedItemHolder) holder).userActionLayout.setOnClickListener(new View.OnClickListener() {
                // A tap on the name line goes through the avatar's handler, so both follow the
                // same profile rule.
                @Override
                public void onClick(View view) {
                    ((FeedItemHolder) holder).userImage.performClick();
                }
            });

            ((FeedItemHolder) holder).viewLayout.setOnClickListener(new View.OnClickListener() {
                // The view button reuses the card's click routing instead of repeating it.
                @Override
                public void onClick(View view) {
                    ((FeedItemHolder) holder).cardView.performClick();
                }
            });

            // A saved item shows the saved label and a disabled button. Each bind resets both,
            // because the holder may have shown a different item before.
            if (feed.isSaved()) {
                ((FeedItemHolder) holder).saveText.setText(R.string.saved);
                ((FeedItemHolder) holder).saveLayout.setEnabled(false);
            } else {
                ((FeedItemHolder) holder).saveText.setText(R.string.save);
                ((FeedItemHolder) holder).saveLayout.setEnabled(true);
            }

            ((FeedItemHolder) holder).saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The save request maps the feed type to an id and a type code. Content types
                    // send the content id with "1", course types the course id with "2", and test
                    // types the question id with "3". Any other type sends empty id and type
                    // strings.
                    String id = "";
                    String type = "";
                    switch (feed.getType()) {
                        case 1:
                        case 2:
                        case 3:
                        case 13:
                        case 45:
                            id = String.valueOf(feed.getConId());
                            type = "1";
                            break;
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 15:
                        case 16:
                        case 17:
                            id = feed.getCourseId();
                            type = "2";
                            break;
                        case 4:
                        case 5:
                        case 6:
                        case 14:
                        case 44:
                            id = feed.getQId();
                            type = "3";
                            break;
                        case 10:
                        case 12:
                            id = feed.getQId();
                            type = "3";
                            break;
                    }

                    // Save request parameters: session token, API key, the mapped ContentId and
                    // its Type code.
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", userSession.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("ContentId", id)
                            .add("Type", type)
                            .build();

                    Call<StatusMessage> call = RestClient.getNewApiInterface().addToSavedList(commonParams.getMap());
                    // On success, a toast confirms the save and this holder switches to the saved
                    // state right away.
                    call.enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "AddToUsersSavedList", commonParams.toString()) {
                        @Override
                        public void success(StatusMessage result) {
                            Toast.makeText(activity, "Saved to your list", Toast.LENGTH_SHORT).show();
                            ((FeedItemHolder) holder).saveLayout.setEnabled(false);
                            ((FeedItemHolder) holder).saveText.setText(R.string.saved);
                            // The flag is also set on the Feed object, so the row still shows
                            // saved after it scrolls away and is bound again.
                            feed.setSaved(true);
                        }

                        @Override
                        public void failure(APIError error) {

                        }
                    });
                }
            });

            ((FeedItemHolder) holder).shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing uses the same id choice as saving, plus a link type: 17 for content,
                    // 18 for courses (including type 46, which saving does not cover) and 19 for
                    // tests (including 55). Other types send type 0 with an empty id.
                    int linkType = 0;
                    int type = 0;
                    String id = "";
                    switch (feed.getType()) {
                        case 1:
                        case 2:
                        case 3:
                        case 13:
                        case 45:
                            id = String.valueOf(feed.getConId());
                            type = 1;
                            linkType = 17;
                            break;
                        case 7:
                        case 8:
                        case 9:
                        case 11:
                        case 15:
                        case 16:
                        case 17:
                            id = feed.getCourseId();
                            type = 2;
                            linkType = 18;
                            break;
                        case 46:
                            id = feed.getCourseId();
                            type = 2;
                            linkType = 18;
                            break;
                        case 4:
                        case 5:
                        case 6:
                        case 14:
                        case 10:
                        case 12:
                        case 44:
                        case 55:
                            id = feed.getQId();
                            type = 3;
                            linkType = 19;
                            break;
                    }

                    // A progress dialog with a matching message and a share analytics event appear
                    // only for type codes 1 to 3. Type 0 sends the request with neither.
                    switch (type) {
                        case 1:
                            AppUtils2.logShareClick(activity, "Feed Content Share");
                            ProgressDialogHelper.show(activity, "Sharing this content...");
                            break;
                        case 2:
                            AppUtils2.logShareClick(activity, "Feed Course Share");
                            ProgressDialogHelper.show(activity, "Sharing this course...");
                            break;
                        case 3:
                            AppUtils2.logShareClick(activity, "Feed Test Share");
                            ProgressDialogHelper.show(activity, "Sharing this test...");
                            break;
                    }

                    // The share request also carries the user id and the stored category id and
                    // name, each "0" when unset.
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", userSession.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("Id", id)
                            .add("type", type)
                            .add("userId", userSession.getUserId())
                            .add("catId", preferences.getString("catId", "0"))
                            .add("catName", preferences.getString("catName", "0"))
                            .add("linkType", linkType)
                            .build();
                    Call<StatusMessage> call = RestClient.getNewApiInterface().createWebUrl(commonParams.getMap());
                    call.enqueue(new ResponseResolver<StatusMessage>(activity, false, true, "CreateWebUrl", commonParams.toString()) {
                        @Override
                        public void success(StatusMessage result) {
                            // On success, the progress dialog is dismissed and a share chooser
                            // opens with "<user name> shared <url>", using the URL from the
                            // response.
                            ProgressDialogHelper.dismiss();
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_TEXT, userSession.getUserData().getName() + " shared " + result.getUrl());
                            sendIntent.setType("text/plain");
                            activity.startActivity(Intent.createChooser(sendIntent, "Share using"));
                        }

                        @Override
                        public void failure(APIError error) {
                            // On failure, only the progress dialog is dismissed, so the spinner
                            // does not stay on screen.
                            ProgressDialogHelper.dismiss();
                        }
                    });
                }
            });

            ((FeedItemHolder) holder).uploadedByText.setOnClickListener(new View.OnClickListener() {
                // The uploader line opens the same profile as the avatar.
                @Override
                public void onClick(View view) {
                    ((FeedItemHolder) holder).userImage.performClick();
                }
            });

            ((FeedItemHolder) holder).forumCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs a screen-specific analytics event. "topAnswered" logs for every type
                    // except 18, and "recentUnAnswered" has its own event. The forum post is then
                    // opened by its id in every case.
                    switch (screenName) {
                        case "topAnswered":
                            if (feed.getType() != 18) {
                                analytics.logEvent("feed_answered_ques_click", null);
                            }
                            break;
                        case "recentUnAnswered":
                            analytics.logEvent("Discuss_HeaderAnswer_recentTab_ques", null);
                            break;
                        default:
                            break;
                    }

                    ForumNavigator.openForumPost(activity, feed.getFId(), false);
                }
            });

            ((FeedItemHolder) holder).questionText.setOnClickListener(new View.OnClickListener() {
                // Taps on the plain question text are passed to the forum card, which opens the
                // post.
                @Override
                public void onClick(View view) {
                    ((FeedItemHolder) holder).forumCard.performClick();
                }
            });

            ((FeedItemHolder) holder).answerText.setOnClickListener(new View.OnClickListener() {
                // Taps on the plain answer text are passed to the forum card in the same way.
                @Override
                public void onClick(View view) {
                    ((FeedItemHolder) holder).forumCard.performClick();
                }
            });

            // The question's line limit is removed first so the first layout pass reports its full
            // line count. The collapse is then decided only once after layout, when the line count
            // is known.
            if (((FeedItemHolder) holder).questionText.getVisibility() == View.VISIBLE) {
                ((FeedItemHolder) holder).questionText.setMaxLines(Integer.MAX_VALUE);
                ((FeedItemHolder) holder).questionText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The pending flag was set true earlier in this bind, so the check runs
                        // once. The listener also removes itself after its first call, so layouts
                        // that come later never re-collapse the text.
                        if (((FeedItemHolder) holder).questionLayoutPending) {
                            ((FeedItemHolder) holder).questionLayoutPending = false;

                            // Text longer than 10 lines is cut to 8 with a see-more link. A
                            // 12-line question shows 8 lines plus the link, and a 10-line one
                            // shows in full.
                            if (((FeedItemHolder) holder).questionText.getLineCount() > 10) {
                                ((FeedItemHolder) holder).seeMoreText.setVisibility(View.VISIBLE);
                                ObjectAnimator anim = ObjectAnimator.ofInt(((FeedItemHolder) holder).questionText, "maxLines", 8);
                                // A zero-length animation applies the 8-line limit at once,
                                // through the same maxLines property the toggle animates.
                                anim.setDuration(0).start();
                            } else {
                                ((FeedItemHolder) holder).seeMoreText.setVisibility(View.GONE);
                            }
                        }

                        ((FeedItemHolder) holder).questionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                ((FeedItemHolder) holder).seeMoreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Expanding raises the limit to 100 lines over 100 ms and hides the link.
                        // The collapse branch restores 8 lines.
                        if (!((FeedItemHolder) holder).questionExpanded) {
                            ((FeedItemHolder) holder).questionExpanded = true;
                            ObjectAnimator anim = ObjectAnimator.ofInt(((FeedItemHolder) holder).questionText, "maxLines", 100);
                            anim.setDuration(100).start();
                            ((FeedItemHolder) holder).seeMoreText.setVisibility(View.GONE);
                        } else {
                            ((FeedItemHolder) holder).questionExpanded = false;
                            ObjectAnimator anim = ObjectAnimator.ofInt(((FeedItemHolder) holder).questionText, "maxLines", 8);
                            anim.setDuration(100).start();
                            ((FeedItemHolder) holder).seeMoreText.setText(R.string.view_more_small);
                        }
                    }
                });
            } else {
                ((FeedItemHolder) holder).seeMoreText.setVisibility(View.GONE);
            }

            // The answer gets the same measure-then-collapse logic, but only when an answer exists
            // and the plain-text view is in use, not the web view.
            if (!TextUtils.isEmpty(feed.getPAnswer()) && ((FeedItemHolder) holder).answerText.getVisibility() == View.VISIBLE) {
                ((FeedItemHolder) holder).answerText.setMaxLines(Integer.MAX_VALUE);
                ((FeedItemHolder) holder).answerText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (((FeedItemHolder) holder).answerLayoutPending) {
                            ((FeedItemHolder) holder).answerLayoutPending = false;

                            // Same thresholds as the question: more than 10 lines collapses to 8
                            // and shows the second see-more link.
                            if (((FeedItemHolder) holder).answerText.getLineCount() > 10) {
                                ((FeedItemHolder) holder).seeMore2Text.setVisibility(View.VISIBLE);
                                ObjectAnimator anim = ObjectAnimator.ofInt(((FeedItemHolder) holder).answerText, "maxLines", 8);
                                anim.setDuration(0).start();
                            } else {
                                ((FeedItemHolder) holder).seeMore2Text.setVisibility(View.GONE);
                            }
                        }

                        ((FeedItemHolder) holder).answerText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                ((FeedItemHolder) holder).seeMore2Text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Expands the answer to 100 lines and hides the second link. The collapse
                        // branch restores 8 lines.
                        if (!((FeedItemHolder) holder).answerExpanded) {
                            ((FeedItemHolder) holder).answerExpanded = true;
                            ObjectAnimator anim = ObjectAnimator.ofInt(((FeedItemHolder) holder).answerText, "maxLines", 100);
                            anim.setDuration(100).start();
                            ((FeedItemHolder) holder).seeMore2Text.setVisibility(View.GONE);
                        } else {
                            ((FeedItemHolder) holder).answerExpanded = false;
                            ObjectAnimator anim = ObjectAnimator.ofInt(((FeedItemHolder) holder).answerText, "maxLines", 8);
                            anim.setDuration(100).start();
                            ((FeedItemHolder) holder).seeMore2Text.setText(R.string.view_more_small);
                        }
                    }
                });
            } else {
                ((FeedItemHolder) holder).seeMore2Text.setVisibility(View.GONE);
            }

            if (position == -1) {
                ((FeedItemHolder) holder).referralView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(userSession.getUserData().getCouponCode())) {
                    String text = String.format("or Share Code: %s | FAQs", userSession.getUserData().getCouponCode());
                    SpannableString ss = new SpannableString(text);
                    ss.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(activity, FAQActivity.class);
                            intent.putExtra("key", "Invite & Earn");
                            activity.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(true);
                            ds.setColor(Color.parseColor("#000000"));
                            ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.NORMAL));
                        }
                    }, text.indexOf("FAQs"), text.length(), 0);
                    ((FeedItemHolder) holder).shareCodeText.setText(ss);
                    ((FeedItemHolder) holder).shareCodeText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", userSession.getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .build();
                    Call<StatusMessage> call = RestClient.getNewApiInterface().getUserSpecificCouponCode(commonParams.getMap());
                    call.enqueue(new ResponseResolver<StatusMessage>(activity, "GetUserSpecificCouponCode", commonParams.toString()) {
                        @Override
                        public void success(StatusMessage statusMessage) {
                            if (!TextUtils.isEmpty(statusMessage.getMessage())) {
                                String text = String.format("or Share Code: %s | FAQs", statusMessage.getMessage());
                                SpannableString ss = new SpannableString(text);
                                ss.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        Intent intent = new Intent(activity, FAQActivity.class);
                                        intent.putExtra("key", "Invite & Earn");
                                        activity.startActivity(intent);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setUnderlineText(true);
                                        ds.setColor(Color.parseColor("#000000"));
                                        ds.setTypeface(Typeface.create(ds.getTypeface(), Typeface.NORMAL));
                                    }
                                }, text.indexOf("FAQs"), text.length(), 0);
                                ((FeedItemHolder) holder).shareCodeText.setText(ss);
                                ((FeedItemHolder) holder).shareCodeText.setMovementMethod(LinkMovementMethod.getInstance());

                                UserData userData = userSession.getUserData();
                                if (userData != null) {
                                    userData.setCouponCode(statusMessage.getMessage());
                                    userSession.saveUserData(userData);
                                }
                            }
                        }

                        @Override
                        public void failure(APIError error) {

                        }
                    });
                }

                boolean subscribed = userSession.getUserData() != null && userSession.getUserData().isSubscribed();
                AppUtils2.showReferralAd(activity, ((FeedItemHolder) holder).alertTitleText, ((FeedItemHolder) holder).statementText,
                        ((FeedItemHolder) holder).referText, ((FeedItemHolder) holder).referImage, subscribed);
                ((FeedItemHolder) holder).referText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonParams commonParams = new CommonParams.Builder()
                                .add("token", userSession.getToken())
                                .add("apiKey", "YOUR_API_KEY")
                                .build();
                        Call<StatusMessage> call = RestClient.getNewApiInterface().getUserSpecificCouponCode(commonParams.getMap());
                        call.enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "GetUserSpecificCouponInstallLink", commonParams.toString()) {
                            @Override
                            public void success(StatusMessage statusMessage) {
                                if (!TextUtils.isEmpty(statusMessage.getMessage())) {
                                    String inviteMessage = "Hey, I am using the Acme app for learning videos, tests & discussions. I am sure you " +
                                            "would love it too! It will be fun together, just try it out: https://play.google.com/store/" +
                                            "apps/details?id=com.example.app&referrer=" + statusMessage.getMessage();
                                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                    sendIntent.setType("text/plain");
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, inviteMessage);
                                    activity.startActivity(Intent.createChooser(sendIntent, "Share using"));
                                } else {
                                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void failure(APIError error) {

                            }
                        });
                    }
                });

                ((FeedItemHolder) holder).applyCouponText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String code = ((FeedItemHolder) holder).referralCodeInput.getText().toString();
                        if (!TextUtils.isEmpty(code)) {
                            String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                            String adId = preferences.getString("AndroidAdvertiserId", "");
                            String installId = "";
                            CommonParams commonParams = new CommonParams.Builder()
                                    .add("token", userSession.getToken())
                                    .add("apiKey", "YOUR_API_KEY")
                                    .add("couponCode", code)
                                    .add("advertisementId", adId)
                                    .add("androidId", androidId)
                                    .add("instanceId", installId)
                                    .build();
                            Call<StatusMessage> call = RestClient.getNewApiInterface().applyUserSpecificCouponCode(commonParams.getMap());
                            call.enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "ApplyUserSpecificCouponCode", commonParams.toString()) {
                                @Override
                                public void success(StatusMessage response) {
                                    if (!TextUtils.isEmpty(response.getMessage())) {
                                        CommonDialog.create(activity).show(null, response.getMessage(), activity.getString(R.string.okay),
                                                false, new CommonDialog.DialogCallback() {
                                                    @Override
                                                    public void onOkClick() {

                                                    }
                                                });
                                    }
                                    if (response.getStatus() == 200) {
                                        ((FeedItemHolder) holder).applyLayout.setVisibility(View.GONE);
                                        preferences.edit().putBoolean("referral_applied", true).apply();
                                    }
                                }

                                @Override
                                public void failure(APIError error) {

                                }
                            });
                        }
                    }
                });
            } else {
                ((FeedItemHolder) holder).referralView.setVisibility(View.GONE);
            }
        } else if (holder instanceof ProgressHolder) {
            ((ProgressHolder) holder).progressBar.setIndeterminate(true);
        } else if (holder instanceof RecommendedPeopleHolder) {
            // The recommended-people request runs only while the cache is empty. Once a load
            // succeeds, rebinding leaves the row as already filled.
            if (recommendedPeople.size() == 0) {
                loadRecommendedPeople(holder);
            }
        } else if (holder instanceof DiscussHeaderHolder) {
            ((DiscussHeaderHolder) holder).binding.tvAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Ask button opens the forum activity with screenName "feed" after logging
                    // its analytics event.
                    analytics.logEvent("Discuss_HeaderAsk", null);
                    activity.startActivity(new Intent(activity, ForumActivity1.class).putExtra("screenName", "feed"));
                }
            });
            ((DiscussHeaderHolder) holder).binding.tvAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Answer button opens AnswerQuestionActivity, where this adapter changes
                    // its headers and separators.
                    analytics.logEvent("Discuss_HeaderAnswer", null);
                    activity.startActivity(new Intent(activity, AnswerQuestionActivity.class));
                }
            });

            ((DiscussHeaderHolder) holder).binding.tvMyActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the user's own activity screen after logging the header event.
                    analytics.logEvent("Discuss_HeaderMyActivity", null);
                    activity.startActivity(new Intent(activity, MyActivity.class));
                }
            });
            // Groups are requested only while the cache is empty, so scrolling the header back
            // into view does not repeat a successful request.
            if (groups.size() == 0) {
                loadChatGroups(holder);
            }
        } else if (holder instanceof MyClassesHolder) {
            // Unlike the other special rows, classes are requested again on every bind of this
            // row, with no cache check.
            loadMyClasses(holder);
            // The footer's visibility follows setFooterHidden as of this bind.
            if (footerHidden) {
                ((MyClassesHolder) holder).binding.llFooter.setVisibility(View.GONE);
            } else {
                ((MyClassesHolder) holder).binding.llFooter.setVisibility(View.VISIBLE);
            }
            ((MyClassesHolder) holder).binding.ivAddClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The add icon opens a popup menu with create and join actions.
                    PopupMenu popup = new PopupMenu(activity, view);
                    popup.getMenuInflater().inflate(R.menu.menu_join_create_group, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int itemId = item.getItemId();
                            // The create action hands off to the host through GroupActionListener.
                            if (itemId == R.id.action_create) {
                                groupActionListener.onCreateGroup();
                                return true;
                            } else if (itemId == R.id.action_join) {
                                // The join action opens a cancelable dialog with a transparent
                                // window background, where the user pastes an invite link.
                                Dialog joinDialog = new Dialog(activity);
                                joinDialog.setCancelable(true);
                                DialogJoinGroupBinding joinGroupBinding = DialogJoinGroupBinding.inflate(activity.getLayoutInflater());
                                joinDialog.setContentView(joinGroupBinding.getRoot());
                                joinDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                joinGroupBinding.tvSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        InputValidator validator = new InputValidator(activity);
                                        String groupLink = joinGroupBinding.etInviteLink.getText().toString().trim();
                                        // The link goes to the deep-link handler only when
                                        // validator.isEmptyField returns true for the field and
                                        // the trimmed text passes URLUtil.isValidUrl. Otherwise
                                        // the tap does nothing.
                                        if (validator.isEmptyField(joinGroupBinding.etInviteLink) && URLUtil.isValidUrl(groupLink)) {
                                            AppUtils2.handleDeepLink(Uri.parse(groupLink), activity, "Discuss Tab");
                                        }
                                    }
                                });
                                joinGroupBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        joinDialog.dismiss();
                                    }
                                });
                                try {
                                    // The dialog is shown only while the activity is alive.
                                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                                        joinDialog.show();
                                    }
                                } catch (Exception e) {
                                }
                                return true;
                            }
                            return false;
                        }
                    });
                    popup.show();
                }
            });
            ((MyClassesHolder) holder).binding.llNoClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The no-class placeholder starts group creation the same way as the create
                    // menu item.
                    groupActionListener.onCreateGroup();
                }
            });
        } else if (holder instanceof RecommendedTestsHolder) {
            // Recommended tests are read from preferences as JSON. When the key is missing, the
            // default is a serialized empty list, so Gson returns an empty list that hides the
            // section.
            Gson gson = new Gson();
            String s = gson.toJson(new ArrayList<Test>());
            ArrayList<Test> tests = gson.fromJson(preferences.getString("recommended_tests", s), new TypeToken<ArrayList<Test>>() {
            }.getType());
            if (tests == null || tests.size() == 0) {
                ((RecommendedTestsHolder) holder).binding.llRecommendedTests.setVisibility(View.GONE);
                ((RecommendedTestsHolder) holder).binding.rvRecommendedTests.setVisibility(View.GONE);
                ((RecommendedTestsHolder) holder).binding.tvRecommendedTests.setVisibility(View.GONE);
            } else {
                // A visible section gets 9 dp margins on the left, right and bottom, and none on
                // top, converted to pixels for the current screen.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int margin = AppUtils.dpToPx(activity, 9);
                params.setMargins(margin, 0, margin, margin);
                ((RecommendedTestsHolder) holder).binding.llRecommendedTests.setLayoutParams(params);
                ((RecommendedTestsHolder) holder).binding.llRecommendedTests.setVisibility(View.VISIBLE);
                ((RecommendedTestsHolder) holder).binding.rvRecommendedTests.setVisibility(View.VISIBLE);
                ((RecommendedTestsHolder) holder).binding.tvRecommendedTests.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((RecommendedTestsHolder) holder).binding.rvRecommendedTests.setLayoutManager(linearLayoutManager);
                // A tap opens the tapped test by its id and course id, after logging an analytics
                // event.
                RecommendedTestAdapter adapter = new RecommendedTestAdapter(activity, tests, new ItemClickCallback() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        analytics.logEvent("Learn_Screen_RecommTest_Click", null);
                        Test test = tests.get(position);
                        ForumNavigator.openTest(activity, test.getId(), "", test.getCourseId());
                    }
                });
                ((RecommendedTestsHolder) holder).binding.rvRecommendedTests.setAdapter(adapter);
            }
        } else if (holder instanceof FeaturedHolder) {
            // Logs the featured-section analytics event on every bind of this row.
            DebugLog.log("#feed", "featured " + featuredFeeds.size());
            analytics.logEvent("DiscussScr_Watermark_Footer", null);
            // An empty cache starts the request, while a filled one is reattached right away. This
            // holder may be a different view than the one the earlier load filled.
            if (featuredFeeds.size() == 0) {
                loadFeaturedContent(holder);
            } else {
                featuredAdapter.notifyDataSetChanged();
                ((FeaturedHolder) holder).binding.rvFeatured.setNestedScrollingEnabled(false);
                ((FeaturedHolder) holder).binding.rvFeatured.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                ((FeaturedHolder) holder).binding.rvFeatured.setAdapter(featuredAdapter);
                ((FeaturedHolder) holder).binding.rvFeatured.setVisibility(View.VISIBLE);
                ((FeaturedHolder) holder).binding.tvFeaturedTitle.setVisibility(View.VISIBLE);
                ((FeaturedHolder) holder).binding.llFeatured.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof FooterHolder) {
            getItemCount();
            feeds.size();
        }
    }

    /**
     * Inflates the holder for a row kind from getItemViewType. Kinds 0 to 9 each have a layout,
     * and kind 1 has a fallback.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 1) {
            View view;
            // If the normal feed layout fails to inflate, the layout without web views is used.
            // The web view fields then stay null, which is why every use of them is null-checked.
            try {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_feed, parent, false);
            } catch (InflateException e) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_feed_no_webview, parent, false);
            }
            viewHolder = new FeedItemHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_progress_bar, parent, false);
            viewHolder = new ProgressHolder(view);
        } else if (viewType == 2) {
            ItemRecommendedPeopleBinding binding = ItemRecommendedPeopleBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new RecommendedPeopleHolder(binding);
        } else if (viewType == 3) {
            ItemDiscussHeaderBinding binding = ItemDiscussHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new DiscussHeaderHolder(binding);
        } else if (viewType == 4) {
            ItemFeedAskBinding binding = ItemFeedAskBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new CreatePostHolder(binding);
        } else if (viewType == 5) {
            ItemRecommendedTestsBinding binding = ItemRecommendedTestsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new RecommendedTestsHolder(binding);
        } else if (viewType == 6) {
            ItemBannerBinding binding = ItemBannerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new BannerHolder(binding);
        } else if (viewType == 7) {
            ItemMyClassesBinding binding = ItemMyClassesBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new MyClassesHolder(binding);
        } else if (viewType == 8) {
            ItemFeaturedBinding binding = ItemFeaturedBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new FeaturedHolder(binding);
        } else if (viewType == 9) {
            ItemFeedFooterBinding binding = ItemFeedFooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new FooterHolder(binding);
        }
        return viewHolder;
    }

    /**
     * Holds the featured-row binding that loadFeaturedContent and the featured branch of
     * onBindViewHolder use.
     */
    public static class FeaturedHolder extends RecyclerView.ViewHolder {
        private final ItemFeaturedBinding binding;

        public FeaturedHolder(ItemFeaturedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the binding of the feed footer layout for row kind 9.
     */
    public static class FooterHolder extends RecyclerView.ViewHolder {
        private final ItemFeedFooterBinding binding;

        public FooterHolder(ItemFeedFooterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the discussion header binding whose groups list, toggle link and Ask, Answer and My
     * Activity buttons are set up during bind and in loadChatGroups.
     */
    public static class DiscussHeaderHolder extends RecyclerView.ViewHolder {
        private ItemDiscussHeaderBinding binding;

        DiscussHeaderHolder(ItemDiscussHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the my-classes binding, which loadMyClasses and the bind branch use for the class
     * list, the no-class view and the footer.
     */
    public static class MyClassesHolder extends RecyclerView.ViewHolder {
        ItemMyClassesBinding binding;

        MyClassesHolder(ItemMyClassesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Progress row for null entries or positions past the end. Its spinner is set to indeterminate
     * on bind.
     */
    private static class ProgressHolder extends RecyclerView.ViewHolder {
        private final ProgressBar progressBar;

        ProgressHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Holds the recommended-people binding that loadRecommendedPeople fills after its response
     * arrives.
     */
    private static class RecommendedPeopleHolder extends RecyclerView.ViewHolder {
        private ItemRecommendedPeopleBinding binding;

        RecommendedPeopleHolder(ItemRecommendedPeopleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the recommended-tests binding, filled from JSON kept in preferences.
     */
    private static class RecommendedTestsHolder extends RecyclerView.ViewHolder {
        private ItemRecommendedTestsBinding binding;

        RecommendedTestsHolder(ItemRecommendedTestsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the create-post binding with the user's avatar and the post prompt.
     */
    private static class CreatePostHolder extends RecyclerView.ViewHolder {
        private ItemFeedAskBinding binding;

        CreatePostHolder(ItemFeedAskBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Holds the banner binding for row kind 6.
     */
    private static class BannerHolder extends RecyclerView.ViewHolder {
        private ItemBannerBinding binding;

        BannerHolder(ItemBannerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * View references for an ordinary feed row, plus per-row expand state. Some of these views may
     * be null depending on which layout was inflated.
     */
    private static class FeedItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout userActionLayout, adUserActionLayout, ratingCommentLayout, applyLayout;
        LinearLayout buttonLayout, viewLayout, saveLayout, shareLayout, forumCard, unattemptedLayout, countLayout, answerLayout, defaultLayout;
        TextView saveText, questionText, answerText, answerCountText, viewText, contentCountText, enrolledCountText, videoCountText, quizCountText, cancelText,
                inviteText, referText, applyCouponText, shareCodeText, alertTitleText, statementText, uploadedByText,
                titleText, nameAndActionText, contentViewsText, contentRatingText, adNameAndActionText, totalTimeText, totalQuestionText, seeMoreText, seeMore2Text;
        ImageView courseImage, userImage, referImage, adUserImage;
        WebView questionWebView, answerWebView;
        CardView cardView;
        View separatorView, spaceView, referralView;
        EditText referralCodeInput;
        /**
         * Expand and pending-layout flags for the question and answer texts. Every bind resets
         * them to not expanded and pending, so a reused holder measures its new text again.
         */
        boolean questionExpanded, questionLayoutPending, answerExpanded, answerLayoutPending;

        /**
         * Every view is looked up once here. An id missing from the inflated layout leaves its
         * field null, as with both web views in the fallback layout.
         */
        FeedItemHolder(View v) {
            super(v);
            separatorView = v.findViewById(R.id.viewSeparator);
            spaceView = v.findViewById(R.id.space);
            cardView = v.findViewById(R.id.mCardView);
            forumCard = v.findViewById(R.id.forum_card);
            saveText = v.findViewById(R.id.tvSave);
            questionText = v.findViewById(R.id.tvQuestion);
            answerText = v.findViewById(R.id.tvAnswer);
            answerCountText = v.findViewById(R.id.tvAnswerCount);
            viewText = v.findViewById(R.id.tvView);
            nameAndActionText = v.findViewById(R.id.tvNameAndAction);
            adNameAndActionText = v.findViewById(R.id.tvNameAndActionOnlyForAd);
            adUserImage = v.findViewById(R.id.ivUserImageOnlyForAd);
            adUserActionLayout = v.findViewById(R.id.llUserActionOnlyForAd);
            titleText = v.findViewById(R.id.tvTitle);
            uploadedByText = v.findViewById(R.id.tvUploadedBy);
            enrolledCountText = v.findViewById(R.id.tvEnrolledCount);
            contentCountText = v.findViewById(R.id.tvContentCount);
            contentViewsText = v.findViewById(R.id.tvContentViews);
            contentRatingText = v.findViewById(R.id.tvContentRating);
            quizCountText = v.findViewById(R.id.tvQuizCount);
            videoCountText = v.findViewById(R.id.tvVideoCount);
            totalTimeText = v.findViewById(R.id.tvTotalTime);
            totalQuestionText = v.findViewById(R.id.tvTotalQuestion);
            cancelText = v.findViewById(R.id.tvCancel);
            inviteText = v.findViewById(R.id.tvInvite);
            referText = v.findViewById(R.id.tvRefer);
            applyCouponText = v.findViewById(R.id.tvApplyCoupon);
            alertTitleText = v.findViewById(R.id.tvAlertTitle);
            statementText = v.findViewById(R.id.tvStatement);
            shareCodeText = v.findViewById(R.id.tvShareCode);
            userImage = v.findViewById(R.id.ivUserImage);
            courseImage = v.findViewById(R.id.ivCourseImage);
            referImage = v.findViewById(R.id.ivRefer);
            ratingCommentLayout = v.findViewById(R.id.rlRatingCommentLayout);
            applyLayout = v.findViewById(R.id.rlApply);
            unattemptedLayout = v.findViewById(R.id.llUnAttempted);
            countLayout = v.findViewById(R.id.llCountLayout);
            answerLayout = v.findViewById(R.id.llAnswerLayout);
            defaultLayout = v.findViewById(R.id.llDefaultLayout);

            seeMoreText = v.findViewById(R.id.tvSeeMore);
            seeMore2Text = v.findViewById(R.id.tvSeeMore2);

            referralView = v.findViewById(R.id.referral);
            userActionLayout = v.findViewById(R.id.llUserAction);
            buttonLayout = v.findViewById(R.id.llButtonLayout);
            viewLayout = v.findViewById(R.id.llView);
            saveLayout = v.findViewById(R.id.llSave);
            shareLayout = v.findViewById(R.id.llShare);
            answerWebView = v.findViewById(R.id.wvAnswer);
            questionWebView = v.findViewById(R.id.wvQuestion);
            referralCodeInput = v.findViewById(R.id.etReferralCode);
        }
    }

    /**
     * Callback the host supplies for group creation. It fires from the add popup's create action
     * and from the no-class placeholder.
     */
    public interface GroupActionListener {
        void onCreateGroup();
    }
}

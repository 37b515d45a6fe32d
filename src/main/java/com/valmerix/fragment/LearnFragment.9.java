package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.adapter.BannerAdPagerAdapter;
import com.valmerix.adapter.CourseListAdapter3;
import com.valmerix.adapter.FeedAdapter;
import com.valmerix.adapter.RecentlyViewedContentAdapter;
import com.valmerix.adapter.WeakTopicAdapter;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.LearnFragmentBinding;
import com.valmerix.datamodels.BannerAd;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.Feed;
import com.valmerix.datamodels.RecommendedChaptersList;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Learn tab shown inside HomeActivity. It handles clicks for every card and button it wires,
 * changes on the filter radio group, and the back-dialog hook that HomeActivity calls.
 */
@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.BackDialogHandler, Serializable {
    private View infinity,referral, tryValmeRix, recommend_scale, view1, view2, view3, view4;
    private Context mContext;
    private boolean isOnCreateCalled;
    private int contentCount, testCount;
    private boolean activationComplete, isSubscribed, scrollToReferral, isAdDisabled;
    private String catId, catName,telegramLink, valmerixAppLink, firstName = "";
    private Calendar calenderPlanExpire;
    private CategoryAdapter courseCategoryAdapter;
    private ArrayList<Course> enrolledCourses, recommendedCourses;
    private LinkedHashMap<String,Boolean> activationPrefsMap;
    private ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
    private DiscussTabViewModel discussTabViewModel;
    private CourseListAdapter3 enrolledCourseAdapter;
    private RecentlyViewedContentAdapter recentlyViewedContentAdapter;
    public NestedScrollView mScroll;
    private Handler handler;
    private SharedPreferences levelPreferences, notificationPreferences, defaultPreferences,streakPreferences, weakTopicPreferences, appRaterPreferences;
    private FeedAdapter featuredContentAdapter;
    private ArrayList<Content> activationContent, recentlyViewedArrayList,recommendedContent;
    private ArrayList<Feed> featuredContent;
    private int colorPrimary, white, grayLighter, black;
    private RecyclerView.SmoothScroller smoothScroller;
    private AppEventsLogger appEventsLogger;
    private FirebaseAnalytics firebaseAnalytics;
    private Gson gson;
    DateFormat dateFormat_MMM_dd_yyyy;
    private UserSession userCacheManager;
    private UserData mUserdata;
    private boolean recommendedContentViewed;
    private int count; // banner ad count
    private ArrayList<Test> recommendedTest,popularTest;
    private ArrayList<Content> popularContent;
    private ArrayList<BannerAd> bannerAdArrayList;
    /*banner adddd*/
    BannerAdPagerAdapter learnBannerAdapter;
    List<?> sliderItems;
    /*banner addddd end*/
    private ArrayList<WeakTopic> weakTopicArrayList;
    private WeakTopicAdapter weakTopicAdapter;
    private HashMap<String, Integer> bannerAdClickCount;
    private ArrayList<RecommendedChaptersList> mRecommendedChaptersLists;
    private long launch_count;
    private LearnFragmentBinding binding;

    /**
     * Builds the whole tab in one pass. It reads cached preferences and user data, wires adapters
     * and listeners, picks which cards to show, and starts the network loads only at the end, once
     * every list and adapter they fill exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.print("learnFragment","oncreatedView__"+defaultPreferences);
        binding = LearnFragmentBinding.inflate(inflater);
        View rootView = binding.getRoot();
        gson = new Gson();
        handler = new Handler();
        popularTest = new ArrayList<>();
        sliderItems = new ArrayList<>();
        popularContent = new ArrayList<>();
        recommendedTest = new ArrayList<>();
        recommendedContent = new ArrayList<>();
        recommendedCourses = new ArrayList<>();
        activationContent = new ArrayList<>();
        featuredContent = new ArrayList<>();
        bannerAdArrayList = new ArrayList<>();
        bannerAdClickCount = new HashMap<>();
        mRecommendedChaptersLists = new ArrayList<>();
        calenderPlanExpire = Calendar.getInstance();
        dateFormat_MMM_dd_yyyy = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        isOnCreateCalled = true;

        if (getActivity() != null)
            white = ContextCompat.getColor(getActivity(), R.color.white);
        black = ContextCompat.getColor(getActivity(), R.color.pure_black);
        grayLighter = ContextCompat.getColor(getActivity(), R.color.gray_lighter);
        colorPrimary = ContextCompat.getColor(getActivity(), R.color.colorPrimary);
        if (getArguments() != null) {
            scrollToReferral = getArguments().getBoolean("scrollTo", false);
        }
        // SNAP_TO_START makes a scroll to a position end with that item aligned to the top of the
        // list, not just somewhere on screen.
        smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        weakTopicArrayList = new ArrayList<>();

        levelPreferences = getActivity().getSharedPreferences("user_level", Context.MODE_PRIVATE);
        // -1 means no level data is cached yet. If either count is -1, the level details are
        // requested again further down.
        contentCount = levelPreferences.getInt("content", -1);
        testCount = levelPreferences.getInt("test", -1);
        appEventsLogger = AppEventsLogger.newLogger(getActivity());
        firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        notificationPreferences = getActivity().getSharedPreferences("offline_notifications", Context.MODE_PRIVATE);
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        streakPreferences = getActivity().getSharedPreferences("pref_streak_cache", Context.MODE_PRIVATE);
        weakTopicPreferences = getActivity().getSharedPreferences("pref_weak_topic",Context.MODE_PRIVATE);

        // "0" is the value for no category chosen. The analytics switch and the Get Started text
        // both skip a catName of "0".
        catId = defaultPreferences.getString("catId", "0");
        catName = defaultPreferences.getString("catName", "0");
        activationComplete = defaultPreferences.getBoolean("user_activation_complete", false);

        userCacheManager = new UserSession(getActivity());
        mUserdata = userCacheManager.getUserData();
        // Subscription and ad flags start from the cached user, with false when there is none. Any
        // arguments bundle then overrides isSubscribed, and a bundle without the "isSubscribed"
        // key reads as false.
        isSubscribed = mUserdata != null && mUserdata.isSubscribed();
        isAdDisabled = mUserdata != null && mUserdata.isAdDisabled();
        if(getArguments()!=null) {
            isSubscribed = getArguments().getBoolean("isSubscribed");
        }
        valmerixAppLink = defaultPreferences.getString("valmerixAppLink", "");
        telegramLink = defaultPreferences.getString("telegramLink","");
        // The Telegram button is shown only when a non-empty link has been stored.
        if(!TextUtils.isEmpty(telegramLink)){
            binding.telegramButton.setVisibility(View.VISIBLE);
        }else {
            binding.telegramButton.setVisibility(View.GONE);
        }
        categories = new ArrayList<>();
        enrolledCourses = new ArrayList<>();
        recentlyViewedArrayList = new ArrayList<>();

        // LinkedHashMap keeps insertion order, so the activation steps are iterated in the order
        // they are put here.
        activationPrefsMap = new LinkedHashMap<>();
        activationPrefsMap.put("user_activation_read_doc", defaultPreferences.getBoolean("user_activation_read_doc", false));
        activationPrefsMap.put("user_activation_attempt_test", defaultPreferences.getBoolean("user_activation_attempt_test", false));
        activationPrefsMap.put("user_activation_watch_video", defaultPreferences.getBoolean("user_activation_watch_video", false));
        activationPrefsMap.put("user_activation_dynamic_test", defaultPreferences.getBoolean("user_activation_dynamic_test", false));
        activationPrefsMap.put("user_activation_explore_course", defaultPreferences.getBoolean("user_activation_explore_course", false));

        mScroll = rootView.findViewById(R.id.mScroll);
        binding.swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);
        recommend_scale = rootView.findViewById(R.id.recommend_scale);
        tryValmeRix = rootView.findViewById(R.id.tryValmeRix);
        referral = rootView.findViewById(R.id.referral);
        view1=rootView.findViewById(R.id.view1);
        view2=rootView.findViewById(R.id.view2);
        view3=rootView.findViewById(R.id.view3);
        view4=rootView.findViewById(R.id.view4);
        infinity = rootView.findViewById(R.id.infinity);

        binding.promptLayout.getRoot().setOnClickListener(v -> onPromptClick(v));
        final int[] scrollState = new int[1]; //Declared an int array since its elements can be manipulated inside nested classes.
        binding.rvEnrolledCourses.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // onScrolled reads this state. A downward scroll hides the bottom bar only while
                // the list is idle or settling, not during a finger drag. The bar comes back only
                // when dy is below -10 px, so small jitters do not toggle it. mContext must be a
                // HomeActivity for the casts below.
                scrollState[0] = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx , int dy ) {
                super.onScrolled(recyclerView, dx , dy );
                DebugLog.print("dxxx",dy+"");
                // Hide the bottom bar while scrolling down, show it again on a clear upward scroll
                if (dy > 0 && (scrollState[0] == RecyclerView.SCROLL_STATE_IDLE || scrollState[0] == RecyclerView.SCROLL_STATE_SETTLING)) {
                    ((HomeActivity)mContext).bottomNavigation.setVisibility(View.GONE);
                }else if(dy < -10) {
                    ((HomeActivity)mContext).bottomNavigation.setVisibility(View.VISIBLE);
                }
            }
        });

        binding.nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onNestedScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        binding.filterLayout.rgFilter.setOnCheckedChangeListener(this);
        enrolledCourseAdapter = new CourseListAdapter3(getActivity(), enrolledCourses, "", new LearnFragmentViewCallback(this));
        // These lists sit inside a NestedScrollView, so the outer view does the scrolling and each
        // list lays out at full height.
        binding.rvEnrolledCourses.setNestedScrollingEnabled(false);
        binding.rvEnrolledCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvEnrolledCourses.setAdapter(enrolledCourseAdapter);

        weakTopicAdapter = new WeakTopicAdapter(getActivity(), weakTopicArrayList , 1);
        binding.rvWeakTopics.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rvWeakTopics.setAdapter(weakTopicAdapter);
        binding.rvWeakTopics.setNestedScrollingEnabled(false);


        recentlyViewedContentAdapter = new RecentlyViewedContentAdapter(recentlyViewedArrayList, getActivity(), new CourseCategoryAdapter(this));
        binding.rvRecentlyViewed.setNestedScrollingEnabled(false);
        binding.rvRecentlyViewed.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        binding.rvRecentlyViewed.setAdapter(recentlyViewedContentAdapter);


        courseCategoryAdapter = new CategoryAdapter(categories, 0);
        binding.rvCourseCategories.setNestedScrollingEnabled(false);
        binding.rvCourseCategories.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        binding.rvCourseCategories.setAdapter(courseCategoryAdapter);

        binding.rvFeaturedContent.setNestedScrollingEnabled(false);
        binding.rvFeaturedContent.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        featuredContentAdapter = new FeedAdapter(getActivity(), featuredContent);
        binding.rvFeaturedContent.setAdapter(featuredContentAdapter);
        binding.rvRecommendedContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The flag is never reset here, so this event is logged at most once per fragment
                // instance.
                if (!recommendedContentViewed) {
                    firebaseAnalytics.logEvent("Learn_Screen_RecomContent_Scroll", null);
                    recommendedContentViewed = true;
                }
            }
        });

        // mContext is read here, so it must already be set before onCreateView runs.
        learnBannerAdapter = new BannerAdPagerAdapter(mContext, bannerAdArrayList,  new ItemClickCallback() {
            @Override
            public void onItemLongClick() {
                DebugLog.print("itemLongclickCalled","yes");
                // A long press stops the banner auto-advance. After 10 s the slider is posted
                // again with a 6 s delay, so the next slide appears about 16 s after the press.
                // Nothing happens if no slider runnable exists yet.
                if(handler!=null && sliderRunnable!=null) {
                    handler.removeCallbacks(sliderRunnable);
                    learnBannerAdapter.onItemLongPressed();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.postDelayed(sliderRunnable, 6000);
                        }
                    }, 10000);
                }
            }
      @Override
      public void onItemClick(View view, int position) {

         // Positions outside the current banner list are ignored, so a stale click after the list
         // shrinks does nothing.
         if(position > -1 && position < bannerAdArrayList.size()) {
            BannerAd bannerAd = null;
            bannerAd = bannerAdArrayList.get(position);

            /*     Banner Ad Click Count  */

            if (bannerAd != null) {
               try {
                  if (bannerAdClickCount != null) {
                     // With a non-empty map, this leaves count at the stored clicks for this ad's
                     // type, or 0 when the type has no entry.
                     for(Map.Entry<String, Integer> map  : bannerAdClickCount.entrySet()) {
                        if(map.getKey().equals(bannerAd.getType())){
                           count = map.getValue();
                        }
                        else if(bannerAdClickCount.get(bannerAdArrayList.get(position).getType()) != null){
                           count = bannerAdClickCount.get(bannerAdArrayList.get(position).getType());
                        } else {
                           count = 0;
                        }
                     }
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }


            // Click counts are kept per ad type and persisted as JSON under
            // "saved_banner_ad_click". For example, a type clicked twice before is stored as 3
            // after this click.
            bannerAdClickCount.put(bannerAdArrayList.get(position).getType(), count + 1);
            insertIntoDB("saved_banner_ad_click", gson.toJson(bannerAdClickCount));

             /*     Banner Ad Click Count  */

            if (bannerAd != null &&  count >= bannerAd.getMaxAdClick()) {
               loadBannerAdDataFromCache();
            }

            if (bannerAd != null) {
               String bannerAdType = bannerAd.getType();
               // The source is tracked before the deep link opens, so the opened screen can
               // attribute the visit to this banner.
               AppUtils2.logInfinityScreenView(getActivity(), "Learn Tab Banner Ad");
               Bundle bundle = new Bundle();
               bundle.putString("Type", bannerAdType);
               if (getActivity() != null) {
                  FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                  firebaseAnalytics.logEvent("LearnTab_banner_ad_click", bundle);
               }
               AppUtils2.handleDeepLink(Uri.parse(bannerAd.getUrl()), getActivity(), "Learn Tab Banner Ad");
            }
         }
      }
   });
        setupBanners();

        // firstName takes the helper's value inside the condition. When that is empty, the
        // greeting keeps its layout text and "You" is used in the recommendation titles below.
        if (!TextUtils.isEmpty(firstName = AppUtils2.getUserFirstName(getActivity()))) {
            binding.greetingLayout.tvGreeting.setText(String.format("%s, what do you want to do today?", firstName));
        } else {
            firstName = "You";
        }

        binding.themedCardFirst.setOnClickListener(this);
        binding.themedCardSecond.setOnClickListener(this);
        binding.shortcutLeft.setOnClickListener(this);
        binding.shortcutRight.setOnClickListener(this);
        binding.tvShareAppAction.setOnClickListener(this);
        binding.inviteLayout.btnInvite.setOnClickListener(this);
        binding.greetingLayout.greetingActionCenter.setOnClickListener(this);
        binding.greetingLayout.greetingActionRight.setOnClickListener(this);
        binding.greetingLayout.greetingActionLeft.setOnClickListener(this);
        binding.inviteLayout.btnInviteMore.setOnClickListener(this);
        binding.tryValmeRixLayout.btnTryValmeRix.setOnClickListener(this);
        binding.linkSecondary.setOnClickListener(this);
        binding.offerLayout.btnOffer.setOnClickListener(this);
        binding.footerLayout.btnFooter.setOnClickListener(this);
        binding.upgradeCard.setOnClickListener(this);
        binding.infoStrip.btnInfoStrip.setOnClickListener(this);
        binding.filterLayout.filterActionRight.setOnClickListener(this);
        binding.linkPrimary.setOnClickListener(this);
        binding.filterLayout.filterActionLeft.setOnClickListener(this);
        ((HomeActivity) getActivity()).setBackDialogHandler(this);

        binding.statusLayout.btnStatus.setOnClickListener(this);
        binding.getStartedLayout.btnGetStarted.setOnClickListener(this);
        binding.telegramButton.setOnClickListener(this);

        appRaterPreferences = getActivity().getSharedPreferences("apprater", Context.MODE_PRIVATE);
        launch_count = appRaterPreferences.getLong("launch_count", 0);

        // Per-category launch events. Matching is on the lower-cased name, so stored
        // capitalisation does not matter, and names not listed here log nothing.
        if (!TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
            switch (catName.toLowerCase()) {
                case "computer science engineering (cse)":
                    appEventsLogger.logEvent("LearnScr_GATE_CSE");
                    firebaseAnalytics.logEvent("GATE_CSE_Learn", null);
                    break;

                case "electronics and communication engineering (ece)":
                    appEventsLogger.logEvent("LearnScr_GATE_Elec");
                    firebaseAnalytics.logEvent("GATE_Elec_Learn", null);
                    break;

                case "commerce":
                    appEventsLogger.logEvent("LearnScr_Commerce");
                    firebaseAnalytics.logEvent("Commerce_Learn", null);
                    break;

                case "physics":
                    appEventsLogger.logEvent("LearnScr_JAM_Phy");
                    firebaseAnalytics.logEvent("JAM_Phy_Learn", null);
                    break;

                case "mathematics":
                    appEventsLogger.logEvent("LearnScr_JAM_Maths");
                    firebaseAnalytics.logEvent("JAM_Maths_Learn", null);
                    break;

                case "electrical engineering (ee)":
                    appEventsLogger.logEvent("LearnScr_GATE_EEE");
                    firebaseAnalytics.logEvent("GATE_EEE_Learn", null);
                    break;

                case "cat":
                    appEventsLogger.logEvent("LearnScr_CAT");
                    firebaseAnalytics.logEvent("CAT_Learn", null);
                    break;

                case "jee":
                    appEventsLogger.logEvent("LearnScr_JEE");
                    firebaseAnalytics.logEvent("JEE_Learn", null);
                    break;

                case "ssc":
                    appEventsLogger.logEvent("LearnScr_SSC");
                    firebaseAnalytics.logEvent("SSC_Learn", null);
                    break;

                case "clat":
                    appEventsLogger.logEvent("LearnScr_CLAT");
                    firebaseAnalytics.logEvent("CLAT_Learn", null);
                    break;

                case "gmat":
                    appEventsLogger.logEvent("LearnScr_GMAT");
                    firebaseAnalytics.logEvent("GMAT_Learn", null);
                    break;

                case "neet":
                    appEventsLogger.logEvent("LearnScr_NEET");
                    firebaseAnalytics.logEvent("NEET_Learn", null);
                    break;

                case "upsc":
                    appEventsLogger.logEvent("LearnScr_UPSC");
                    firebaseAnalytics.logEvent("UPSC_Learn", null);
                    break;

                case "humanities":
                    appEventsLogger.logEvent("LearnScr_Humanities");
                    firebaseAnalytics.logEvent("Humanities_Learn", null);
                    break;

                case "civil engineering (ce)":
                    appEventsLogger.logEvent("LearnScr_GATE_Civil");
                    firebaseAnalytics.logEvent("GATE_Civil_Learn", null);
                    break;

                case "chemistry":
                    appEventsLogger.logEvent("LearnScr_JAM_Chem");
                    firebaseAnalytics.logEvent("JAM_Chem_Learn", null);
                    break;

                case "class 10":
                    appEventsLogger.logEvent("LearnScr_C10");
                    firebaseAnalytics.logEvent("C10_Learn", null);
                    break;

                case "class 1":
                    appEventsLogger.logEvent("LearnScr_C1");
                    firebaseAnalytics.logEvent("C1_Learn", null);
                    break;

                case "class 2":
                    appEventsLogger.logEvent("LearnScr_C2");
                    firebaseAnalytics.logEvent("C2_Learn", null);
                    break;

                case "class 3":
                    appEventsLogger.logEvent("LearnScr_C3");
                    firebaseAnalytics.logEvent("C3_Learn", null);
                    break;

                case "class 4":
                    appEventsLogger.logEvent("LearnScr_C4");
                    firebaseAnalytics.logEvent("C4_Learn", null);
                    break;

                case "class 5":
                    appEventsLogger.logEvent("LearnScr_C5");
                    firebaseAnalytics.logEvent("C5_Learn", null);
                    break;

                case "class 6":
                    appEventsLogger.logEvent("LearnScr_C6");
                    firebaseAnalytics.logEvent("C6_Learn", null);
                    break;

                case "class 7":
                    appEventsLogger.logEvent("LearnScr_C7");
                    firebaseAnalytics.logEvent("C7_Learn", null);
                    break;

                case "class 8":
                    appEventsLogger.logEvent("LearnScr_C8");
                    firebaseAnalytics.logEvent("C8_Learn", null);
                    break;

                case "class 9":
                    appEventsLogger.logEvent("LearnScr_C9");
                    firebaseAnalytics.logEvent("C9_Learn", null);
                    break;

                case "banking exams":
                    appEventsLogger.logEvent("LearnScr_BankingExams");
                    firebaseAnalytics.logEvent("Banking_Learn", null);
                    break;

                case "ca foundation":
                    appEventsLogger.logEvent("LearnScr_CA");
                    firebaseAnalytics.logEvent("CA_Foundation_Learn", null);
                    break;

                case "mechanical engineering":
                    appEventsLogger.logEvent("LearnScr_GATE_Mech");
                    firebaseAnalytics.logEvent("GATE_Mech_Learn", null);
                    break;
            }
        }

        binding.tvRecommendedContentTitle.setText("Recommended Content for " + firstName);
        binding.tvRecommendedChaptersTitle.setText("Recommended Chapters for " + firstName);

        // Re-fetch only when either count is missing from the cache.
        if (contentCount == -1 || testCount == -1) {
            apiCallForLevelDetails();
        }

        // The ViewModel is scoped to this fragment. The observers are bound to the view lifecycle,
        // so they stop when the view is destroyed and are not added twice when the view is
        // recreated. LiveData delivers the latest value on observe, so fetching before observing
        // loses nothing.
        discussTabViewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
        discussTabViewModel.fetchData("enrolled_courses");
        discussTabViewModel.fetchData("recently_viewed");

        discussTabViewModel.getEnrolledCourses().observe(getViewLifecycleOwner(), courses -> onEnrolledCoursesChanged(courses));

        discussTabViewModel.getRecentlyViewed().observe(getViewLifecycleOwner(), content1 -> onRecentlyViewedChanged(content1));

        loadBannerAdDataFromCache();

        // The rating prompt shows only to subscribers with at least 7 launches who have not yet
        // given a rating. When it is hidden, its container also blocks focus for its children.
        if (isSubscribed && launch_count >= 7 && !defaultPreferences.getBoolean("recommend_rating_given", false)) {

            recommend_scale.setVisibility(View.VISIBLE);
        } else {
            recommend_scale.setVisibility(View.GONE);
            binding.recommendContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        // Odd launch counts (1, 3, 5, ...) show the plain share title. On even counts, subscribers
        // get the string resource and everyone else gets the ValmeRix Money offer.
        if (launch_count == 1 || launch_count % 2 != 0) {
            binding.tvShareAppTitle.setText("Share App with a Friend");
        } else if (isSubscribed) {
            binding.tvShareAppTitle.setText(R.string.share_app);
        } else {
            binding.tvShareAppTitle.setText("Earn ₹50 ValmeRix Money");
        }

        // After more than 5 launches, the try card and the invite card alternate on each view
        // creation through the stored flag. When the flag is false, the try card shows and the
        // flag becomes true. Next time the invite card shows and the flag goes back to false. At 5
        // launches or fewer, all three views stay hidden.
        if (launch_count > 5) {

            if (!AppUtils2.getBooleanPreference(getActivity(), "isTryValmeRixVisible")) {
                AppUtils2.saveBooleanPreference(getActivity(),"isTryValmeRixVisible", true);
                binding.tryValmeRixLayout.tryValmeRixCard.setVisibility(View.VISIBLE);
                firebaseAnalytics.logEvent("LearnScr_SwitchER_view", null);
                binding.inviteLayout.inviteCard.setVisibility(View.GONE);
                binding.inviteSeparator.setVisibility(View.GONE);
                binding.tryValmeRixLayout.tryValmeRixCard.setOnClickListener(v -> onTryValmeRixClick(v));
            } else {
                AppUtils2.saveBooleanPreference(getActivity(),"isTryValmeRixVisible", false);
                binding.tryValmeRixLayout.tryValmeRixCard.setVisibility(View.GONE);
                binding.inviteLayout.inviteCard.setVisibility(View.VISIBLE);
                binding.inviteSeparator.setVisibility(View.VISIBLE);

            }

        } else {
            binding.inviteSeparator.setVisibility(View.GONE);
            binding.inviteLayout.inviteCard.setVisibility(View.GONE);
            binding.tryValmeRixLayout.tryValmeRixCard.setVisibility(View.GONE);

        }
        if (scrollToReferral) {
            // The 1 s delay lets the scroll view finish its first layout, so the referral section
            // has a real position before the scroll.
            binding.nestedScrollView.postDelayed(() -> scrollToReferralSection(), 1000);

        }

        String emoney = defaultPreferences.getString("total_emoney", "");
        // The ValmeRix Money strip appears only for non-subscribers with a stored, non-zero amount.
        // The amount is shown in bold after the rupee sign.
        if (!TextUtils.isEmpty(emoney) && !emoney.equalsIgnoreCase("0") && !isSubscribed) {
            binding.emoneyLayout.emoneyRoot.setVisibility(View.VISIBLE);
            binding.emoneyLayout.tvEmoney.setText(Html.fromHtml("₹<b>" + emoney + "<b>"));
            binding.emoneyLayout.emoneyRoot.setOnClickListener(v -> onEmoneyClick(v));
        } else {
            binding.emoneyLayout.emoneyRoot.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(catName) && !catName.equalsIgnoreCase("0")) {
            binding.getStartedLayout.tvGetStarted.setText(String.format("Get Started with %s", catName));
            setUpCategoryNameFunctions(catName);
        }

        // Runs on every view creation until the "payu_date_fetched" preference is true.
        if (!defaultPreferences.getBoolean("payu_date_fetched", false)) {
            payWithPayUBiz();
        }

        String isDarkTheme = AppUtils2.getDarkMode(getActivity());
        // Dark styling applies if either the app setting says "dark_mode_yes" or the system is in
        // night mode. The margins are in pixels, and the negative top pulls each card up by 10 px.
        // Both cards share the same params object.
        int nightModeFlags =
                mContext.getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        if (isDarkTheme.equalsIgnoreCase("dark_mode_yes") || nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, -10, 20, 10);
            binding.themedCardFirst.setLayoutParams(params);
            binding.themedCardSecond.setLayoutParams(params);
        }

        // Only non-subscribers see the upgrade card.
        if(isSubscribed) {
            binding.upgradeCard.setVisibility(View.GONE);
        }else {
            binding.upgradeCard.setVisibility(View.VISIBLE);
        }
        // These loads start last so that every list, adapter and visibility choice above is
        // already in place when their results arrive.
        showWeakTopics();
        apiCallForRecentlyViewed();
        apiCallForRecommendations();
        apiCallForOldRecommendations();
        apiCallToCreateCouponCode();
        apiCallForRecommendedChapters();
        apiCallForFeaturedContent();

        DebugLog.print("learnFragment","oncreatedView__End"+defaultPreferences);
        return rootView;

    }
}

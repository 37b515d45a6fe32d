/*
 * Gives typed references to the views of the fragment_learn layout, so screen code reads fields
 * instead of repeating id lookups. inflate builds the layout from R.layout.fragment_learn and
 * passes its root to bind, and bind can also be called directly on a root that is already
 * inflated. bind looks up each id under the root in a fixed order and wraps each included
 * sub-layout in its own binding class. Only when every lookup succeeds does it build the object
 * through the private constructor. The first missing id stops binding with a NullPointerException
 * that names that resource, so no caller ever sees a partly bound instance. All fields are final
 * and are set once, in the constructor.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.util.ViewPagerCustomDuration;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * every field is fixed at construction and never reassigned.
 */
public final class LearnFragmentBinding {
    /**
     * The layout root, which bind requires to be a SwipeRefreshLayout. The same object is also
     * stored in swipeRefreshLayout, and getRoot returns it.
     */
    private final SwipeRefreshLayout rootView;

    public final Button btnEnroll;

    /**
     * A nested binding rather than a view: bind finds the included layout's root by
     * R.id.correctQuestions and passes it to CorrectAnswerBinding.bind, so the include's children
     * are reached through this object.
     */
    public final CorrectAnswerBinding correctQuestions;

    public final CardView cvCourseCleaning;

    public final CardView cvValmeRixPricing;

    public final CardView cvOtherOptions;

    public final CardView cvScheduleCall;

    public final CardView cvShareWithFriends;

    public final CardView cvTelegram;

    public final CardView cvUnAttemptedTest;

    /**
     * Holds the same CardView instance as themedCardFirst, since both are looked up by
     * R.id.cvViewAll1 on the same root; a change made through either field affects one view.
     */
    public final CardView cvViewAll1;

    public final CardView cvViewAll3;

    /**
     * Holds the same CardView instance as themedCardSecond, since both come from R.id.cvViewMore1.
     */
    public final CardView cvViewMore1;

    public final CardView cvViewMore3;

    /**
     * This field and the two after it hold binding objects for included layouts, not views; the
     * raw include roots exist only as locals inside bind.
     */
    public final ValmerixMoneyBinding valmerixMoney;

    public final InfinityAdBinding infinity;

    public final InfinityAdAltBinding infinityOld;

    public final ImageView ivCourseCleaning;

    public final ImageView ivShareWithFriends;

    /**
     * A binding for the include found at R.id.lSessionBanner, wrapped in bind right after its null
     * check.
     */
    public final SessionBannerBinding lSessionBanner;

    public final LinearLayout layoutDots;

    public final View lineSeparator;

    public final LinearLayout llBanner;

    public final LinearLayout llBannerAd;

    public final LinearLayout llContainer;

    public final LinearLayout llEnrolledCourses;

    public final LinearLayout llFeaturedContent;

    /**
     * Typed as ViewPlansBinding, a wrapper around the included layout, so it has no LinearLayout
     * methods; reach its views through the binding's own fields.
     */
    public final ViewPlansBinding llPerMonthBanner;

    public final LinearLayout llRecentlyViewed;

    public final LinearLayout llRecommendedChapters;

    public final LinearLayout llRecommendedContent;

    public final LinearLayout llWeakTopics;

    /**
     * A WhatToDoBinding for the include at R.id.llWhatToDo, not a layout container, despite
     * sharing the ll prefix with the real LinearLayout fields around it.
     */
    public final WhatToDoBinding llWhatToDo;

    public final NestedScrollView mScroll;

    /**
     * Never looked up by id: bind casts the root itself into this field, so it is the same object
     * as rootView and as the result of getRoot.
     */
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * This field and the four after it are nested bindings for included layouts, each built from
     * the include root that bind found.
     */
    public final PlaceholderBinding placeholder;

    public final RatingBinding rating;

    /**
     * Bound from the id R.id.recommend_scale; when searching the layout for this view, search for
     * that id rather than the field name.
     */
    public final RecommendScaleBinding recommendScale;

    public final ReferralBinding referral;

    public final RenewBinding renew;

    /**
     * The RecyclerView fields are only found and type-checked here; this class attaches no adapter
     * or layout manager to them.
     */
    public final RecyclerView rvBannerAd;

    public final RecyclerView rvCourseCategories;

    public final RecyclerView rvEnrolledCourses;

    public final RecyclerView rvFeaturedContent;

    public final RecyclerView rvRecentlyViewed;

    public final RecyclerView rvRecommendedChapters;

    public final RecyclerView rvRecommendedContent;

    public final RecyclerView rvWeakTopics;

    /**
     * streakActivation, streakProgress and tryValmeRix are nested bindings built the same way as
     * the other includes.
     */
    public final StreakActivationBinding streakActivation;

    public final StreakProgressBinding streakProgress;

    public final TryValmeRixBinding tryValmeRix;

    public final TextView tvCourseMessage;

    public final TextView tvCoursesJoined;

    public final TextView tvValmeRixPricing;

    public final TextView tvRecommendedChapters;

    public final TextView tvRecommendedContent;

    public final TextView tvShareWithFriends;

    /**
     * Holds the same TextView as linkPrimary, because both lookups use R.id.tvStreakText.
     */
    public final TextView tvStreakText;

    public final TextView tvTimer2;

    public final TextView tvViewAll1;

    public final TextView tvViewAll3;

    public final TextView tvViewMore1;

    public final TextView tvViewMore3;

    public final TextView tvWeakTopics;

    /**
     * A nested binding for the include at R.id.userActivation.
     */
    public final UserActivationBinding userActivation;

    public final View vContinueWhereULeft;

    public final View viewReferralSeparator;

    /**
     * Typed with the custom pager class from com.valmerix.util; the view at R.id.vpBanner must be
     * that class, or bind fails with a ClassCastException.
     */
    public final ViewPagerCustomDuration vpBanner;

    /**
     * A WatermarkBinding for the include at R.id.waterMark.
     */
    public final WatermarkBinding waterMark;

    @NonNull
    public final View inviteSeparator;

    /**
     * Found by R.id.tvStreakText, so it is the very TextView already held in tvStreakText; text or
     * listeners set through one field show through the other.
     */
    @NonNull
    public final TextView linkPrimary;

    /**
     * Bound from R.id.tvStartStreak; no other lookup in this class uses that id.
     */
    @NonNull
    public final TextView linkSecondary;

    /**
     * Found by R.id.llReferralContainer and cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout llReferralContainer;

    @NonNull
    public final LinearLayout recommendContainer;

    /**
     * Found by an id whose name differs from this field name; see the matching lookup in bind
     * before renaming or moving the view in the layout.
     */
    @NonNull
    public final LinearLayout shortcutLeft;

    /**
     * Like shortcutLeft, it is found by an id whose name differs from the field; bind shows which
     * one.
     */
    @NonNull
    public final LinearLayout shortcutRight;

    /**
     * Another reference to the R.id.cvViewAll1 card, the same instance as cvViewAll1.
     */
    @NonNull
    public final CardView themedCardFirst;

    /**
     * Another reference to the R.id.cvViewMore1 card, the same instance as cvViewMore1.
     */
    @NonNull
    public final CardView themedCardSecond;

    @NonNull
    public final TextView tvShareAppAction;

    /**
     * Found by R.id.lrBanner. The view with that id must be a CardView, or the cast in bind
     * throws.
     */
    @NonNull
    public final CardView upgradeCard;

    /**
     * The remaining fields hold nested bindings for eight included layouts, in the same order as
     * their lookups in bind.
     */
    @NonNull
    public final CouponLayoutBinding couponLayout;

    @NonNull
    public final StartStreakLayoutBinding startStreakLayout;

    @NonNull
    public final FilterLayoutBinding filterLayout;

    @NonNull
    public final InviteLayoutBinding inviteLayout;

    @NonNull
    public final OfferLayoutBinding offerLayout;

    @NonNull
    public final FooterLayoutBinding footerLayout;

    @NonNull
    public final InfoStripBinding infoStrip;

    @NonNull
    public final StatusLayoutBinding statusLayout;

    /**
     * Stores each argument in the field of the same name and does nothing else. Many parameters
     * share a type, such as CardView or TextView, so the argument order in bind's return statement
     * must match this list exactly; a swapped pair would still compile but would bind the wrong
     * views.
     */
    private LearnFragmentBinding(@NonNull SwipeRefreshLayout rootView, @NonNull Button btnEnroll,
            @NonNull CorrectAnswerBinding correctQuestions, @NonNull CardView cvCourseCleaning,
            @NonNull CardView cvValmeRixPricing, @NonNull CardView cvOtherOptions,
            @NonNull CardView cvScheduleCall, @NonNull CardView cvShareWithFriends,
            @NonNull CardView cvTelegram, @NonNull CardView cvUnAttemptedTest,
            @NonNull CardView cvViewAll1, @NonNull CardView cvViewAll3,
            @NonNull CardView cvViewMore1, @NonNull CardView cvViewMore3,
            @NonNull ValmerixMoneyBinding valmerixMoney, @NonNull InfinityAdBinding infinity,
            @NonNull InfinityAdAltBinding infinityOld, @NonNull ImageView ivCourseCleaning,
            @NonNull ImageView ivShareWithFriends, @NonNull SessionBannerBinding lSessionBanner,
            @NonNull LinearLayout layoutDots, @NonNull View lineSeparator,
            @NonNull LinearLayout llBanner, @NonNull LinearLayout llBannerAd,
            @NonNull LinearLayout llContainer, @NonNull LinearLayout llEnrolledCourses,
            @NonNull LinearLayout llFeaturedContent, @NonNull ViewPlansBinding llPerMonthBanner,
            @NonNull LinearLayout llRecentlyViewed, @NonNull LinearLayout llRecommendedChapters,
            @NonNull LinearLayout llRecommendedContent, @NonNull LinearLayout llWeakTopics,
            @NonNull WhatToDoBinding llWhatToDo, @NonNull NestedScrollView mScroll,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull PlaceholderBinding placeholder,
            @NonNull RatingBinding rating, @NonNull RecommendScaleBinding recommendScale,
            @NonNull ReferralBinding referral, @NonNull RenewBinding renew,
            @NonNull RecyclerView rvBannerAd, @NonNull RecyclerView rvCourseCategories,
            @NonNull RecyclerView rvEnrolledCourses, @NonNull RecyclerView rvFeaturedContent,
            @NonNull RecyclerView rvRecentlyViewed, @NonNull RecyclerView rvRecommendedChapters,
            @NonNull RecyclerView rvRecommendedContent, @NonNull RecyclerView rvWeakTopics,
            @NonNull StreakActivationBinding streakActivation, @NonNull StreakProgressBinding streakProgress,
            @NonNull TryValmeRixBinding tryValmeRix, @NonNull TextView tvCourseMessage,
            @NonNull TextView tvCoursesJoined, @NonNull TextView tvValmeRixPricing,
            @NonNull TextView tvRecommendedChapters, @NonNull TextView tvRecommendedContent,
            @NonNull TextView tvShareWithFriends, @NonNull TextView tvStreakText,
            @NonNull TextView tvTimer2, @NonNull TextView tvViewAll1,
            @NonNull TextView tvViewAll3, @NonNull TextView tvViewMore1,
            @NonNull TextView tvViewMore3, @NonNull TextView tvWeakTopics,
            @NonNull UserActivationBinding userActivation, @NonNull View vContinueWhereULeft,
            @NonNull View viewReferralSeparator, @NonNull ViewPagerCustomDuration vpBanner,
            @NonNull WatermarkBinding waterMark,
        @NonNull View inviteSeparator,
        @NonNull TextView linkPrimary,
        @NonNull TextView linkSecondary,
        @NonNull LinearLayout llReferralContainer,
        @NonNull LinearLayout recommendContainer,
        @NonNull LinearLayout shortcutLeft,
        @NonNull LinearLayout shortcutRight,
        @NonNull CardView themedCardFirst,
        @NonNull CardView themedCardSecond,
        @NonNull TextView tvShareAppAction,
        @NonNull CardView upgradeCard,
        @NonNull CouponLayoutBinding couponLayout,
        @NonNull StartStreakLayoutBinding startStreakLayout,
        @NonNull FilterLayoutBinding filterLayout,
        @NonNull InviteLayoutBinding inviteLayout,
        @NonNull OfferLayoutBinding offerLayout,
        @NonNull FooterLayoutBinding footerLayout,
        @NonNull InfoStripBinding infoStrip,
        @NonNull StatusLayoutBinding statusLayout) {
        // No checks happen here: bind has already null-checked every view lookup before it calls
        // this constructor.
        this.rootView = rootView;
        this.btnEnroll = btnEnroll;
        this.correctQuestions = correctQuestions;
        this.cvCourseCleaning = cvCourseCleaning;
        this.cvValmeRixPricing = cvValmeRixPricing;
        this.cvOtherOptions = cvOtherOptions;
        this.cvScheduleCall = cvScheduleCall;
        this.cvShareWithFriends = cvShareWithFriends;
        this.cvTelegram = cvTelegram;
        this.cvUnAttemptedTest = cvUnAttemptedTest;
        this.cvViewAll1 = cvViewAll1;
        this.cvViewAll3 = cvViewAll3;
        this.cvViewMore1 = cvViewMore1;
        this.cvViewMore3 = cvViewMore3;
        this.valmerixMoney = valmerixMoney;
        this.infinity = infinity;
        this.infinityOld = infinityOld;
        this.ivCourseCleaning = ivCourseCleaning;
        this.ivShareWithFriends = ivShareWithFriends;
        this.lSessionBanner = lSessionBanner;
        this.layoutDots = layoutDots;
        this.lineSeparator = lineSeparator;
        this.llBanner = llBanner;
        this.llBannerAd = llBannerAd;
        this.llContainer = llContainer;
        this.llEnrolledCourses = llEnrolledCourses;
        this.llFeaturedContent = llFeaturedContent;
        this.llPerMonthBanner = llPerMonthBanner;
        this.llRecentlyViewed = llRecentlyViewed;
        this.llRecommendedChapters = llRecommendedChapters;
        this.llRecommendedContent = llRecommendedContent;
        this.llWeakTopics = llWeakTopics;
        this.llWhatToDo = llWhatToDo;
        this.mScroll = mScroll;
        // Receives the same object as rootView, because bind passes the cast root for both.
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.placeholder = placeholder;
        this.rating = rating;
        this.recommendScale = recommendScale;
        this.referral = referral;
        this.renew = renew;
        this.rvBannerAd = rvBannerAd;
        this.rvCourseCategories = rvCourseCategories;
        this.rvEnrolledCourses = rvEnrolledCourses;
        this.rvFeaturedContent = rvFeaturedContent;
        this.rvRecentlyViewed = rvRecentlyViewed;
        this.rvRecommendedChapters = rvRecommendedChapters;
        this.rvRecommendedContent = rvRecommendedContent;
        this.rvWeakTopics = rvWeakTopics;
        this.streakActivation = streakActivation;
        this.streakProgress = streakProgress;
        this.tryValmeRix = tryValmeRix;
        this.tvCourseMessage = tvCourseMessage;
        this.tvCoursesJoined = tvCoursesJoined;
        this.tvValmeRixPricing = tvValmeRixPricing;
        this.tvRecommendedChapters = tvRecommendedChapters;
        this.tvRecommendedContent = tvRecommendedContent;
        this.tvShareWithFriends = tvShareWithFriends;
        this.tvStreakText = tvStreakText;
        this.tvTimer2 = tvTimer2;
        this.tvViewAll1 = tvViewAll1;
        this.tvViewAll3 = tvViewAll3;
        this.tvViewMore1 = tvViewMore1;
        this.tvViewMore3 = tvViewMore3;
        this.tvWeakTopics = tvWeakTopics;
        this.userActivation = userActivation;
        this.vContinueWhereULeft = vContinueWhereULeft;
        this.viewReferralSeparator = viewReferralSeparator;
        this.vpBanner = vpBanner;
        this.waterMark = waterMark;
        // These assignments cover the @NonNull-annotated fields, in the same order as their
        // declarations and parameters.
        this.inviteSeparator = inviteSeparator;
        this.linkPrimary = linkPrimary;
        this.linkSecondary = linkSecondary;
        this.llReferralContainer = llReferralContainer;
        this.recommendContainer = recommendContainer;
        this.shortcutLeft = shortcutLeft;
        this.shortcutRight = shortcutRight;
        this.themedCardFirst = themedCardFirst;
        this.themedCardSecond = themedCardSecond;
        this.tvShareAppAction = tvShareAppAction;
        this.upgradeCard = upgradeCard;
        this.couponLayout = couponLayout;
        this.startStreakLayout = startStreakLayout;
        this.filterLayout = filterLayout;
        this.inviteLayout = inviteLayout;
        this.offerLayout = offerLayout;
        this.footerLayout = footerLayout;
        this.infoStrip = infoStrip;
        this.statusLayout = statusLayout;
    }

    /**
     * Returns the root view that callers display or attach; it is the same instance as
     * swipeRefreshLayout.
     */
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the layout_ attributes on the XML root are not
     * resolved against any container.
     */
    @NonNull
    public static LearnFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and adds the view itself when asked. This ensures
     * bind receives the layout root, not the parent that LayoutInflater returns when it attaches.
     */
    @NonNull
    public static LearnFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent, even without attaching, lets the inflater build layout params for the
        // root from the parent's type.
        View root = inflater.inflate(R.layout.fragment_learn, parent, false);
        // When attachToParent is true, parent must be non-null; addView places the root after the
        // parent's existing children.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing view fails only once the root has already
        // been added to parent.
        return bind(root);
    }

    /**
     * rootView must be the inflated fragment_learn root, or any tree whose root is a
     * SwipeRefreshLayout and which holds every looked-up id. Each lookup searches that subtree,
     * and the root is the only view cast directly. A type mismatch fails with ClassCastException
     * instead of the missing-view message.
     */
    @NonNull
    public static LearnFragmentBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first required view that is missing.
        int id;
        // The labeled block lets any failed lookup jump past the return at its end; code after the
        // block therefore runs only on failure.
        missingId: {
            // id is set before each findViewById so that after a break it still holds the id that
            // failed. Moving a lookup without its assignment would report the wrong resource name.
            id = R.id.btnEnroll;
            // findViewById takes its target type from the variable. If the view with this id is
            // another class, the implicit cast throws ClassCastException rather than taking the
            // missing-view path.
            Button btnEnroll = rootView.findViewById(id);
            if (btnEnroll == null) {
                break missingId;
            }

            id = R.id.correctQuestions;
            View correctQuestions = rootView.findViewById(id);
            if (correctQuestions == null) {
                break missingId;
            }
            // Each included layout is found as a plain View and wrapped right after its null
            // check, so the nested binding receives the include's root rather than the whole
            // fragment tree.
            CorrectAnswerBinding binding_correctQuestions = CorrectAnswerBinding.bind(correctQuestions);

            id = R.id.cvCourseCleaning;
            CardView cvCourseCleaning = rootView.findViewById(id);
            if (cvCourseCleaning == null) {
                break missingId;
            }

            id = R.id.cvValmeRixPricing;
            CardView cvValmeRixPricing = rootView.findViewById(id);
            if (cvValmeRixPricing == null) {
                break missingId;
            }

            id = R.id.cvOtherOptions;
            CardView cvOtherOptions = rootView.findViewById(id);
            if (cvOtherOptions == null) {
                break missingId;
            }

            id = R.id.cvScheduleCall;
            CardView cvScheduleCall = rootView.findViewById(id);
            if (cvScheduleCall == null) {
                break missingId;
            }

            id = R.id.cvShareWithFriends;
            CardView cvShareWithFriends = rootView.findViewById(id);
            if (cvShareWithFriends == null) {
                break missingId;
            }

            id = R.id.cvTelegram;
            CardView cvTelegram = rootView.findViewById(id);
            if (cvTelegram == null) {
                break missingId;
            }

            id = R.id.cvUnAttemptedTest;
            CardView cvUnAttemptedTest = rootView.findViewById(id);
            if (cvUnAttemptedTest == null) {
                break missingId;
            }

            id = R.id.cvViewAll1;
            CardView cvViewAll1 = rootView.findViewById(id);
            if (cvViewAll1 == null) {
                break missingId;
            }

            id = R.id.cvViewAll3;
            CardView cvViewAll3 = rootView.findViewById(id);
            if (cvViewAll3 == null) {
                break missingId;
            }

            id = R.id.cvViewMore1;
            CardView cvViewMore1 = rootView.findViewById(id);
            if (cvViewMore1 == null) {
                break missingId;
            }

            id = R.id.cvViewMore3;
            CardView cvViewMore3 = rootView.findViewById(id);
            if (cvViewMore3 == null) {
                break missingId;
            }

            // As with correctQuestions, this include and the next two are found as plain Views and
            // wrapped at once; only the binding objects are passed on to the constructor.
            id = R.id.valmerixMoney;
            View valmerixMoney = rootView.findViewById(id);
            if (valmerixMoney == null) {
                break missingId;
            }
            ValmerixMoneyBinding binding_valmerixMoney = ValmerixMoneyBinding.bind(valmerixMoney);

            id = R.id.infinity;
            View infinity = rootView.findViewById(id);
            if (infinity == null) {
                break missingId;
            }
            InfinityAdBinding binding_infinity = InfinityAdBinding.bind(infinity);

            id = R.id.infinityOld;
            View infinityOld = rootView.findViewById(id);
            if (infinityOld == null) {
                break missingId;
            }
            InfinityAdAltBinding binding_infinityOld = InfinityAdAltBinding.bind(infinityOld);

            id = R.id.ivCourseCleaning;
            ImageView ivCourseCleaning = rootView.findViewById(id);
            if (ivCourseCleaning == null) {
                break missingId;
            }

            id = R.id.ivShareWithFriends;
            ImageView ivShareWithFriends = rootView.findViewById(id);
            if (ivShareWithFriends == null) {
                break missingId;
            }

            id = R.id.lSessionBanner;
            View lSessionBanner = rootView.findViewById(id);
            if (lSessionBanner == null) {
                break missingId;
            }
            SessionBannerBinding binding_lSessionBanner = SessionBannerBinding.bind(lSessionBanner);

            id = R.id.layoutDots;
            LinearLayout layoutDots = rootView.findViewById(id);
            if (layoutDots == null) {
                break missingId;
            }

            // Typed as plain View, so only presence is checked; any View subclass in the layout
            // satisfies this lookup.
            id = R.id.lineSeparator;
            View lineSeparator = rootView.findViewById(id);
            if (lineSeparator == null) {
                break missingId;
            }

            id = R.id.llBanner;
            LinearLayout llBanner = rootView.findViewById(id);
            if (llBanner == null) {
                break missingId;
            }

            id = R.id.llBannerAd;
            LinearLayout llBannerAd = rootView.findViewById(id);
            if (llBannerAd == null) {
                break missingId;
            }

            id = R.id.llContainer;
            LinearLayout llContainer = rootView.findViewById(id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.llEnrolledCourses;
            LinearLayout llEnrolledCourses = rootView.findViewById(id);
            if (llEnrolledCourses == null) {
                break missingId;
            }

            id = R.id.llFeaturedContent;
            LinearLayout llFeaturedContent = rootView.findViewById(id);
            if (llFeaturedContent == null) {
                break missingId;
            }

            // The raw include root stays in the local variable, while the field receives the
            // ViewPlansBinding built from it.
            id = R.id.llPerMonthBanner;
            View llPerMonthBanner = rootView.findViewById(id);
            if (llPerMonthBanner == null) {
                break missingId;
            }
            ViewPlansBinding binding_llPerMonthBanner = ViewPlansBinding.bind(llPerMonthBanner);

            id = R.id.llRecentlyViewed;
            LinearLayout llRecentlyViewed = rootView.findViewById(id);
            if (llRecentlyViewed == null) {
                break missingId;
            }

            id = R.id.llRecommendedChapters;
            LinearLayout llRecommendedChapters = rootView.findViewById(id);
            if (llRecommendedChapters == null) {
                break missingId;
            }

            id = R.id.llRecommendedContent;
            LinearLayout llRecommendedContent = rootView.findViewById(id);
            if (llRecommendedContent == null) {
                break missingId;
            }

            id = R.id.llWeakTopics;
            LinearLayout llWeakTopics = rootView.findViewById(id);
            if (llWeakTopics == null) {
                break missingId;
            }

            id = R.id.llWhatToDo;
            View llWhatToDo = rootView.findViewById(id);
            if (llWhatToDo == null) {
                break missingId;
            }
            WhatToDoBinding binding_llWhatToDo = WhatToDoBinding.bind(llWhatToDo);

            // mScroll is checked like the others even though it is a scroll container; a layout
            // that drops it fails here.
            id = R.id.mScroll;
            NestedScrollView mScroll = rootView.findViewById(id);
            if (mScroll == null) {
                break missingId;
            }

            // The root is cast rather than searched for. A root of another class throws
            // ClassCastException here, before the remaining lookups run, and the return statement
            // casts it again for rootView.
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

            id = R.id.placeholder;
            View placeholder = rootView.findViewById(id);
            if (placeholder == null) {
                break missingId;
            }
            PlaceholderBinding binding_placeholder = PlaceholderBinding.bind(placeholder);

            id = R.id.rating;
            View rating = rootView.findViewById(id);
            if (rating == null) {
                break missingId;
            }
            RatingBinding binding_rating = RatingBinding.bind(rating);

            // The only lookup in this block whose id uses an underscore, R.id.recommend_scale,
            // while the field is named recommendScale.
            id = R.id.recommend_scale;
            View recommendScale = rootView.findViewById(id);
            if (recommendScale == null) {
                break missingId;
            }
            RecommendScaleBinding binding_recommendScale = RecommendScaleBinding.bind(recommendScale);

            id = R.id.referral;
            View referral = rootView.findViewById(id);
            if (referral == null) {
                break missingId;
            }
            ReferralBinding binding_referral = ReferralBinding.bind(referral);

            id = R.id.renew;
            View renew = rootView.findViewById(id);
            if (renew == null) {
                break missingId;
            }
            RenewBinding binding_renew = RenewBinding.bind(renew);

            // RecyclerView lookups only confirm presence and type; adapters and layout managers
            // are not touched here.
            id = R.id.rvBannerAd;
            RecyclerView rvBannerAd = rootView.findViewById(id);
            if (rvBannerAd == null) {
                break missingId;
            }

            id = R.id.rvCourseCategories;
            RecyclerView rvCourseCategories = rootView.findViewById(id);
            if (rvCourseCategories == null) {
                break missingId;
            }

            id = R.id.rvEnrolledCourses;
            RecyclerView rvEnrolledCourses = rootView.findViewById(id);
            if (rvEnrolledCourses == null) {
                break missingId;
            }

            id = R.id.rvFeaturedContent;
            RecyclerView rvFeaturedContent = rootView.findViewById(id);
            if (rvFeaturedContent == null) {
                break missingId;
            }

            id = R.id.rvRecentlyViewed;
            RecyclerView rvRecentlyViewed = rootView.findViewById(id);
            if (rvRecentlyViewed == null) {
                break missingId;
            }

            id = R.id.rvRecommendedChapters;
            RecyclerView rvRecommendedChapters = rootView.findViewById(id);
            if (rvRecommendedChapters == null) {
                break missingId;
            }

            id = R.id.rvRecommendedContent;
            RecyclerView rvRecommendedContent = rootView.findViewById(id);
            if (rvRecommendedContent == null) {
                break missingId;
            }

            id = R.id.rvWeakTopics;
            RecyclerView rvWeakTopics = rootView.findViewById(id);
            if (rvWeakTopics == null) {
                break missingId;
            }

            // Three includes in a row, each found and then wrapped in its binding before the next
            // lookup starts.
            id = R.id.streakActivation;
            View streakActivation = rootView.findViewById(id);
            if (streakActivation == null) {
                break missingId;
            }
            StreakActivationBinding binding_streakActivation = StreakActivationBinding.bind(streakActivation);

            id = R.id.streakProgress;
            View streakProgress = rootView.findViewById(id);
            if (streakProgress == null) {
                break missingId;
            }
            StreakProgressBinding binding_streakProgress = StreakProgressBinding.bind(streakProgress);

            id = R.id.tryValmeRix;
            View tryValmeRix = rootView.findViewById(id);
            if (tryValmeRix == null) {
                break missingId;
            }
            TryValmeRixBinding binding_tryValmeRix = TryValmeRixBinding.bind(tryValmeRix);

            id = R.id.tvCourseMessage;
            TextView tvCourseMessage = rootView.findViewById(id);
            if (tvCourseMessage == null) {
                break missingId;
            }

            id = R.id.tvCoursesJoined;
            TextView tvCoursesJoined = rootView.findViewById(id);
            if (tvCoursesJoined == null) {
                break missingId;
            }

            id = R.id.tvValmeRixPricing;
            TextView tvValmeRixPricing = rootView.findViewById(id);
            if (tvValmeRixPricing == null) {
                break missingId;
            }

            id = R.id.tvRecommendedChapters;
            TextView tvRecommendedChapters = rootView.findViewById(id);
            if (tvRecommendedChapters == null) {
                break missingId;
            }

            id = R.id.tvRecommendedContent;
            TextView tvRecommendedContent = rootView.findViewById(id);
            if (tvRecommendedContent == null) {
                break missingId;
            }

            id = R.id.tvShareWithFriends;
            TextView tvShareWithFriends = rootView.findViewById(id);
            if (tvShareWithFriends == null) {
                break missingId;
            }

            // The same id is looked up again later for linkPrimary; both calls on one root with
            // one id yield the same TextView.
            id = R.id.tvStreakText;
            TextView tvStreakText = rootView.findViewById(id);
            if (tvStreakText == null) {
                break missingId;
            }

            id = R.id.tvTimer2;
            TextView tvTimer2 = rootView.findViewById(id);
            if (tvTimer2 == null) {
                break missingId;
            }

            // This TextView and the CardView found at R.id.cvViewAll1 are separate views with
            // separate ids.
            id = R.id.tvViewAll1;
            TextView tvViewAll1 = rootView.findViewById(id);
            if (tvViewAll1 == null) {
                break missingId;
            }

            id = R.id.tvViewAll3;
            TextView tvViewAll3 = rootView.findViewById(id);
            if (tvViewAll3 == null) {
                break missingId;
            }

            id = R.id.tvViewMore1;
            TextView tvViewMore1 = rootView.findViewById(id);
            if (tvViewMore1 == null) {
                break missingId;
            }

            id = R.id.tvViewMore3;
            TextView tvViewMore3 = rootView.findViewById(id);
            if (tvViewMore3 == null) {
                break missingId;
            }

            id = R.id.tvWeakTopics;
            TextView tvWeakTopics = rootView.findViewById(id);
            if (tvWeakTopics == null) {
                break missingId;
            }

            id = R.id.userActivation;
            View userActivation = rootView.findViewById(id);
            if (userActivation == null) {
                break missingId;
            }
            UserActivationBinding binding_userActivation = UserActivationBinding.bind(userActivation);

            // A plain View, so only its presence matters to bind.
            id = R.id.vContinueWhereULeft;
            View vContinueWhereULeft = rootView.findViewById(id);
            if (vContinueWhereULeft == null) {
                break missingId;
            }

            id = R.id.viewReferralSeparator;
            View viewReferralSeparator = rootView.findViewById(id);
            if (viewReferralSeparator == null) {
                break missingId;
            }

            // The custom pager type from com.valmerix.util must match the class declared in the
            // layout for R.id.vpBanner.
            id = R.id.vpBanner;
            ViewPagerCustomDuration vpBanner = rootView.findViewById(id);
            if (vpBanner == null) {
                break missingId;
            }

            id = R.id.waterMark;
            View waterMark = rootView.findViewById(id);
            if (waterMark == null) {
                break missingId;
            }
            WatermarkBinding binding_waterMark = WatermarkBinding.bind(waterMark);

            // Lookups from here use explicit casts as well as type inference; the effect is the
            // same, a ClassCastException on a type mismatch and the missing-view path on null.
            id = R.id.inviteSeparator;
            View inviteSeparator = rootView.findViewById(id);
            if (inviteSeparator == null) {
              break missingId;
            }

            // Repeats the R.id.tvStreakText lookup made earlier, so linkPrimary and tvStreakText
            // end up pointing at one TextView.
            id = R.id.tvStreakText;
            TextView linkPrimary = (TextView) rootView.findViewById(id);
            if (linkPrimary == null) {
              break missingId;
            }

            // R.id.tvStartStreak is looked up on the fragment root, not inside startStreakLayout,
            // so the view is found wherever it sits in the tree.
            id = R.id.tvStartStreak;
            TextView linkSecondary = (TextView) rootView.findViewById(id);
            if (linkSecondary == null) {
              break missingId;
            }

            id = R.id.llReferralContainer;
            LinearLayout llReferralContainer = (LinearLayout) rootView.findViewById(id);
            if (llReferralContainer == null) {
              break missingId;
            }

            id = R.id.recommendContainer;
            LinearLayout recommendContainer = (LinearLayout) rootView.findViewById(id);
            if (recommendContainer == null) {
              break missingId;
            }

            // The field name shortcutLeft and the id llShareWithWhatsApp differ; the id is the one
            // that must exist in the layout.
            id = R.id.llShareWithWhatsApp;
            LinearLayout shortcutLeft = (LinearLayout) rootView.findViewById(id);
            if (shortcutLeft == null) {
              break missingId;
            }

            // shortcutRight is bound from R.id.llShareWithFacebook, another id whose name differs
            // from the field name.
            id = R.id.llShareWithFacebook;
            LinearLayout shortcutRight = (LinearLayout) rootView.findViewById(id);
            if (shortcutRight == null) {
              break missingId;
            }

            // A second lookup of R.id.cvViewAll1, giving themedCardFirst the same instance already
            // in cvViewAll1.
            id = R.id.cvViewAll1;
            CardView themedCardFirst = (CardView) rootView.findViewById(id);
            if (themedCardFirst == null) {
              break missingId;
            }

            // A second lookup of R.id.cvViewMore1, giving themedCardSecond the same instance as
            // cvViewMore1.
            id = R.id.cvViewMore1;
            CardView themedCardSecond = (CardView) rootView.findViewById(id);
            if (themedCardSecond == null) {
              break missingId;
            }

            id = R.id.tvShareAppAction;
            TextView tvShareAppAction = (TextView) rootView.findViewById(id);
            if (tvShareAppAction == null) {
              break missingId;
            }

            // Field upgradeCard is bound from R.id.lrBanner; the layout must declare that id on a
            // CardView.
            id = R.id.lrBanner;
            CardView upgradeCard = (CardView) rootView.findViewById(id);
            if (upgradeCard == null) {
              break missingId;
            }

            // The remaining eight lookups are all includes, each wrapped in its own binding class
            // right after its null check.
            id = R.id.couponLayout;
            View couponLayout = rootView.findViewById(id);
            if (couponLayout == null) {
              break missingId;
            }
            CouponLayoutBinding binding_couponLayout = CouponLayoutBinding.bind(couponLayout);

            id = R.id.startStreakLayout;
            View startStreakLayout = rootView.findViewById(id);
            if (startStreakLayout == null) {
              break missingId;
            }
            StartStreakLayoutBinding binding_startStreakLayout = StartStreakLayoutBinding.bind(startStreakLayout);

            id = R.id.filterLayout;
            View filterLayout = rootView.findViewById(id);
            if (filterLayout == null) {
              break missingId;
            }
            FilterLayoutBinding binding_filterLayout = FilterLayoutBinding.bind(filterLayout);

            id = R.id.inviteLayout;
            View inviteLayout = rootView.findViewById(id);
            if (inviteLayout == null) {
              break missingId;
            }
            InviteLayoutBinding binding_inviteLayout = InviteLayoutBinding.bind(inviteLayout);

            id = R.id.offerLayout;
            View offerLayout = rootView.findViewById(id);
            if (offerLayout == null) {
              break missingId;
            }
            OfferLayoutBinding binding_offerLayout = OfferLayoutBinding.bind(offerLayout);

            id = R.id.footerLayout;
            View footerLayout = rootView.findViewById(id);
            if (footerLayout == null) {
              break missingId;
            }
            FooterLayoutBinding binding_footerLayout = FooterLayoutBinding.bind(footerLayout);

            id = R.id.infoStrip;
            View infoStrip = rootView.findViewById(id);
            if (infoStrip == null) {
              break missingId;
            }
            InfoStripBinding binding_infoStrip = InfoStripBinding.bind(infoStrip);

            id = R.id.statusLayout;
            View statusLayout = rootView.findViewById(id);
            if (statusLayout == null) {
              break missingId;
            }
            // This is the last lookup; on reaching it, every view lookup has succeeded and the
            // constructor call below cannot receive a null view.
            StatusLayoutBinding binding_statusLayout = StatusLayoutBinding.bind(statusLayout);
            // The root is cast again for rootView, while swipeRefreshLayout is the earlier cast of
            // the same object. Arguments must stay in the exact order of the constructor
            // parameters.
            return new LearnFragmentBinding((SwipeRefreshLayout) rootView, btnEnroll,
                    binding_correctQuestions, cvCourseCleaning, cvValmeRixPricing, cvOtherOptions,
                    cvScheduleCall, cvShareWithFriends, cvTelegram, cvUnAttemptedTest, cvViewAll1,
                    cvViewAll3, cvViewMore1, cvViewMore3, binding_valmerixMoney, binding_infinity,
                    binding_infinityOld, ivCourseCleaning, ivShareWithFriends, binding_lSessionBanner,
                    layoutDots, lineSeparator, llBanner, llBannerAd, llContainer, llEnrolledCourses,
                    llFeaturedContent, binding_llPerMonthBanner, llRecentlyViewed,
                    llRecommendedChapters, llRecommendedContent, llWeakTopics, binding_llWhatToDo,
                    mScroll, swipeRefreshLayout, binding_placeholder, binding_rating,
                    binding_recommendScale, binding_referral, binding_renew, rvBannerAd,
                    rvCourseCategories, rvEnrolledCourses, rvFeaturedContent, rvRecentlyViewed,
                    rvRecommendedChapters, rvRecommendedContent, rvWeakTopics,
                    binding_streakActivation, binding_streakProgress, binding_tryValmeRix,
                    tvCourseMessage, tvCoursesJoined, tvValmeRixPricing, tvRecommendedChapters,
                    tvRecommendedContent, tvShareWithFriends, tvStreakText, tvTimer2, tvViewAll1,
                    tvViewAll3, tvViewMore1, tvViewMore3, tvWeakTopics, binding_userActivation,
                    vContinueWhereULeft, viewReferralSeparator, vpBanner, binding_waterMark, inviteSeparator, linkPrimary, linkSecondary, llReferralContainer, recommendContainer, shortcutLeft, shortcutRight, themedCardFirst, themedCardSecond, tvShareAppAction, upgradeCard, binding_couponLayout, binding_startStreakLayout, binding_filterLayout, binding_inviteLayout, binding_offerLayout, binding_footerLayout, binding_infoStrip, binding_statusLayout);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry form. For example, if btnEnroll is absent, id still equals
        // R.id.btnEnroll and the name ends in id/btnEnroll.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never get a partial binding. The
        // message names only the first missing id, even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

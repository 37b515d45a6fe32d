/*
 * Gives code typed, non-null references to the views of the course screen's layout, so callers
 * need no findViewById calls of their own. Control runs from inflate, which builds the view tree
 * from R.layout.activity_course and can attach it to a parent, to bind. bind looks up every
 * required id in a fixed order and passes the results to the private constructor. Three included
 * sub-layouts are wrapped in their own binding objects instead of being exposed as plain views.
 * bind either returns a fully filled instance or throws, so no partly filled binding can exist,
 * and the object keeps no state beyond its final fields.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.util.ExpandableTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.wefika.flowlayout.FlowLayout;

/**
 * One final field per required view, all set once in the constructor and never changed. A binding
 * is tied to the single view tree it was built from. It never reinflates or refreshes anything, so
 * a newly inflated tree needs a new binding from bind or inflate. The class sets no listeners,
 * text or adapters on any view; all behaviour stays with the caller that holds the binding.
 */
public final class ActivityCourseBinding {
  /**
   * Private and reachable only through getRoot. bind fills it by casting the view it was handed,
   * so it is the very object passed to bind, or the one inflate produced.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind only calls the constructor after every lookup succeeded, so each public field below is
   * non-null for the life of the binding. Callers can use them without null checks.
   */
  @NonNull
  public final Button btnDone1;

  @NonNull
  public final Button btnDone6;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cvAddToMyCourse;

  @NonNull
  public final CardView cvAnalysis;

  @NonNull
  public final CardView cvBuyNow;

  @NonNull
  public final CardView cvCourseTypeText;

  @NonNull
  public final CardView cvDemoCourseContent;

  @NonNull
  public final CardView cvDemoLeaveCourse;

  @NonNull
  public final CardView cvDescription;

  @NonNull
  public final CardView cvDescriptionInclude;

  @NonNull
  public final CardView cvDynamicTest;

  @NonNull
  public final CardView cvEnrollNow;

  @NonNull
  public final CardView cvFeedback;

  @NonNull
  public final CardView cvLeaveCourse;

  @NonNull
  public final CardView cvOtherOptions;

  @NonNull
  public final CardView cvProgress;

  @NonNull
  public final CardView cvRaiseDemand;

  @NonNull
  public final CardView cvRating;

  @NonNull
  public final CardView cvRelatedForum;

  @NonNull
  public final CardView cvSearchCourse;

  @NonNull
  public final CardView cvShareCourse;

  @NonNull
  public final CardView cvUpgrade;

  @NonNull
  public final CardView cvUserName;

  @NonNull
  public final CardView cvViewMoreOthers;

  @NonNull
  public final EditText etComment;

  /**
   * Typed as the com.wefika FlowLayout and looked up by R.id.flBagdes, whose spelling the field
   * name mirrors. The view at that id must be that class for bind to succeed.
   */
  @NonNull
  public final FlowLayout flBagdes;

  /**
   * This is a nested binding, not a view. bind finds the included view at R.id.infinity and passes
   * it to InfinityBannerBinding.bind, so the banner's children are reached through this object's
   * own fields.
   */
  @NonNull
  public final InfinityBannerBinding infinityInclude;

  @NonNull
  public final ImageView ivCourseCompleted;

  @NonNull
  public final ImageView ivCourseContent;

  /**
   * Declared as the makeramen RoundedImageView, so the view at R.id.ivCourseImage must be that
   * class or a subclass. A plain ImageView at this id makes the assignment in bind throw
   * ClassCastException; it does not trigger the missing-view path.
   */
  @NonNull
  public final RoundedImageView ivCourseImage;

  @NonNull
  public final RoundedImageView ivFeatureImage;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivRaiseDemand;

  @NonNull
  public final ImageView ivShareCourse;

  @NonNull
  public final ImageView ivTeacher;

  @NonNull
  public final ImageView ivWatermark;

  /**
   * Typed as CardView even though it carries the ll prefix used by the LinearLayout fields around
   * it. Code that uses it gets CardView methods, and the view at R.id.llBuyNow must be a CardView.
   */
  @NonNull
  public final CardView llBuyNow;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llContentDoneStats;

  @NonNull
  public final LinearLayout llCourseAboutDetail;

  @NonNull
  public final LinearLayout llDescription;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llInfinityBanner1;

  @NonNull
  public final LinearLayout llOldCourseDetail;

  @NonNull
  public final LinearLayout llPreview;

  @NonNull
  public final LinearLayout llRating;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llTeacher;

  @NonNull
  public final LinearLayout llTeacherDetail;

  @NonNull
  public final LinearLayout llUserName;

  @NonNull
  public final LinearLayout llyoutubeFragment;

  @NonNull
  public final NestedScrollView mScroll;

  @NonNull
  public final SwipeRefreshLayout mSwipeRefreshLayout;

  @NonNull
  public final ProgressBar pbCourseProgress;

  /**
   * Built from the view at R.id.rating through RatingBinding.bind. It is a separate object from
   * cvRating, llRating, tvRating and rgRating, which are looked up directly in this layout by
   * their own ids.
   */
  @NonNull
  public final RatingBinding ratingInclude;

  /**
   * Each radio button is bound on its own, next to rgRating. The binding does not link them to the
   * group; any grouping comes from the layout itself, and reading the checked choice is left to
   * the caller.
   */
  @NonNull
  public final RadioButton rbAverage;

  @NonNull
  public final RadioButton rbExcellent;

  @NonNull
  public final RadioButton rbPoor;

  /**
   * A nested binding built from the view at R.id.renew through RenewBinding.bind. Like
   * infinityInclude, it exposes the included layout's children through its own fields, not through
   * this class.
   */
  @NonNull
  public final RenewBinding renewInclude;

  @NonNull
  public final RadioGroup rgRating;

  @NonNull
  public final RelativeLayout rlPreview;

  @NonNull
  public final RelativeLayout rlTitleLayout;

  /**
   * Both RecyclerViews are handed over with nothing set on them by this class, no adapter and no
   * layout manager. The caller must set these up before the lists show anything.
   */
  @NonNull
  public final RecyclerView rvCourseContents;

  @NonNull
  public final RecyclerView rvSubCourses;

  /**
   * text1 and text2 are found through R.id.text1 and R.id.text2 from the app's com.valmerix.R, the
   * class this file imports, not through android.R.id.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Typed as com.valmerix.util.ExpandableTextView, so the view at R.id.tvAboutTeacherCourse must be
   * that class or a subclass, or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final ExpandableTextView tvAboutTeacherCourse;

  @NonNull
  public final TextView tvAddToMyCourse;

  @NonNull
  public final TextView tvAnalysis;

  @NonNull
  public final TextView tvBuyNow;

  @NonNull
  public final TextView tvContentDone;

  @NonNull
  public final TextView tvCourseContents;

  @NonNull
  public final TextView tvCourseTitle;

  @NonNull
  public final TextView tvCourseTypeTag;

  @NonNull
  public final TextView tvCourseTypeTag2;

  @NonNull
  public final TextView tvCourseTypeText;

  @NonNull
  public final TextView tvDemoCourseContent;

  @NonNull
  public final TextView tvDemoLeaveCourse;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDynamicTest;

  @NonNull
  public final TextView tvEnrollNow;

  @NonNull
  public final TextView tvEnrolledUsers;

  @NonNull
  public final TextView tvLeaveCourse;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRaiseDemand;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvRelatedForum;

  @NonNull
  public final TextView tvSearchCourse;

  @NonNull
  public final TextView tvShareCourse;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTeacher;

  @NonNull
  public final TextView tvTestsAttempted;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvViewMoreOthers;

  /**
   * Private, so bind is the only way to create an instance, and that is what guarantees every
   * field is non-null. The constructor just stores its arguments and checks nothing itself. The
   * argument list in bind must follow this parameter order exactly: many neighbouring parameters
   * share a type, so a swap would still compile but wire the wrong views to the fields.
   */
  private ActivityCourseBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDone1,
      @NonNull Button btnDone6, @NonNull CardView cardView, @NonNull CardView cvAddToMyCourse,
      @NonNull CardView cvAnalysis, @NonNull CardView cvBuyNow, @NonNull CardView cvCourseTypeText,
      @NonNull CardView cvDemoCourseContent, @NonNull CardView cvDemoLeaveCourse,
      @NonNull CardView cvDescription, @NonNull CardView cvDescriptionInclude,
      @NonNull CardView cvDynamicTest, @NonNull CardView cvEnrollNow, @NonNull CardView cvFeedback,
      @NonNull CardView cvLeaveCourse, @NonNull CardView cvOtherOptions,
      @NonNull CardView cvProgress, @NonNull CardView cvRaiseDemand, @NonNull CardView cvRating,
      @NonNull CardView cvRelatedForum, @NonNull CardView cvSearchCourse,
      @NonNull CardView cvShareCourse, @NonNull CardView cvUpgrade, @NonNull CardView cvUserName,
      @NonNull CardView cvViewMoreOthers, @NonNull EditText etComment,
      @NonNull FlowLayout flBagdes, @NonNull InfinityBannerBinding infinityInclude,
      @NonNull ImageView ivCourseCompleted, @NonNull ImageView ivCourseContent,
      @NonNull RoundedImageView ivCourseImage, @NonNull RoundedImageView ivFeatureImage,
      @NonNull ImageView ivPreview, @NonNull ImageView ivRaiseDemand,
      @NonNull ImageView ivShareCourse, @NonNull ImageView ivTeacher,
      @NonNull ImageView ivWatermark, @NonNull CardView llBuyNow, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llContentDoneStats, @NonNull LinearLayout llCourseAboutDetail,
      @NonNull LinearLayout llDescription, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llInfinityBanner1, @NonNull LinearLayout llOldCourseDetail,
      @NonNull LinearLayout llPreview, @NonNull LinearLayout llRating, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llTeacher, @NonNull LinearLayout llTeacherDetail,
      @NonNull LinearLayout llUserName, @NonNull LinearLayout llyoutubeFragment,
      @NonNull NestedScrollView mScroll, @NonNull SwipeRefreshLayout mSwipeRefreshLayout,
      @NonNull ProgressBar pbCourseProgress, @NonNull RatingBinding ratingInclude,
      @NonNull RadioButton rbAverage, @NonNull RadioButton rbExcellent, @NonNull RadioButton rbPoor,
      @NonNull RenewBinding renewInclude, @NonNull RadioGroup rgRating,
      @NonNull RelativeLayout rlPreview, @NonNull RelativeLayout rlTitleLayout,
      @NonNull RecyclerView rvCourseContents, @NonNull RecyclerView rvSubCourses,
      @NonNull TextView text1, @NonNull TextView text2,
      @NonNull ExpandableTextView tvAboutTeacherCourse, @NonNull TextView tvAddToMyCourse,
      @NonNull TextView tvAnalysis, @NonNull TextView tvBuyNow, @NonNull TextView tvContentDone,
      @NonNull TextView tvCourseContents, @NonNull TextView tvCourseTitle,
      @NonNull TextView tvCourseTypeTag, @NonNull TextView tvCourseTypeTag2,
      @NonNull TextView tvCourseTypeText, @NonNull TextView tvDemoCourseContent,
      @NonNull TextView tvDemoLeaveCourse, @NonNull TextView tvDescription,
      @NonNull TextView tvDynamicTest, @NonNull TextView tvEnrollNow,
      @NonNull TextView tvEnrolledUsers, @NonNull TextView tvLeaveCourse,
      @NonNull TextView tvProgress, @NonNull TextView tvRaiseDemand, @NonNull TextView tvRating,
      @NonNull TextView tvRelatedForum, @NonNull TextView tvSearchCourse,
      @NonNull TextView tvShareCourse, @NonNull TextView tvSubmit, @NonNull TextView tvTeacher,
      @NonNull TextView tvTestsAttempted, @NonNull TextView tvTitle, @NonNull TextView tvUserName,
      @NonNull TextView tvViewMoreOthers) {
    // Each assignment stores the reference it was given unchanged. The binding and the view tree
    // share the same view objects, so changes made through a field show on screen.
    this.rootView = rootView;
    this.btnDone1 = btnDone1;
    this.btnDone6 = btnDone6;
    this.cardView = cardView;
    this.cvAddToMyCourse = cvAddToMyCourse;
    this.cvAnalysis = cvAnalysis;
    this.cvBuyNow = cvBuyNow;
    this.cvCourseTypeText = cvCourseTypeText;
    this.cvDemoCourseContent = cvDemoCourseContent;
    this.cvDemoLeaveCourse = cvDemoLeaveCourse;
    this.cvDescription = cvDescription;
    this.cvDescriptionInclude = cvDescriptionInclude;
    this.cvDynamicTest = cvDynamicTest;
    this.cvEnrollNow = cvEnrollNow;
    this.cvFeedback = cvFeedback;
    this.cvLeaveCourse = cvLeaveCourse;
    this.cvOtherOptions = cvOtherOptions;
    this.cvProgress = cvProgress;
    this.cvRaiseDemand = cvRaiseDemand;
    this.cvRating = cvRating;
    this.cvRelatedForum = cvRelatedForum;
    this.cvSearchCourse = cvSearchCourse;
    this.cvShareCourse = cvShareCourse;
    this.cvUpgrade = cvUpgrade;
    this.cvUserName = cvUserName;
    this.cvViewMoreOthers = cvViewMoreOthers;
    this.etComment = etComment;
    this.flBagdes = flBagdes;
    this.infinityInclude = infinityInclude;
    this.ivCourseCompleted = ivCourseCompleted;
    this.ivCourseContent = ivCourseContent;
    this.ivCourseImage = ivCourseImage;
    this.ivFeatureImage = ivFeatureImage;
    this.ivPreview = ivPreview;
    this.ivRaiseDemand = ivRaiseDemand;
    this.ivShareCourse = ivShareCourse;
    this.ivTeacher = ivTeacher;
    this.ivWatermark = ivWatermark;
    this.llBuyNow = llBuyNow;
    this.llComment = llComment;
    this.llContentDoneStats = llContentDoneStats;
    this.llCourseAboutDetail = llCourseAboutDetail;
    this.llDescription = llDescription;
    this.llFeedback = llFeedback;
    this.llInfinityBanner1 = llInfinityBanner1;
    this.llOldCourseDetail = llOldCourseDetail;
    this.llPreview = llPreview;
    this.llRating = llRating;
    this.llRoot = llRoot;
    this.llTeacher = llTeacher;
    this.llTeacherDetail = llTeacherDetail;
    this.llUserName = llUserName;
    this.llyoutubeFragment = llyoutubeFragment;
    this.mScroll = mScroll;
    this.mSwipeRefreshLayout = mSwipeRefreshLayout;
    this.pbCourseProgress = pbCourseProgress;
    this.ratingInclude = ratingInclude;
    this.rbAverage = rbAverage;
    this.rbExcellent = rbExcellent;
    this.rbPoor = rbPoor;
    this.renewInclude = renewInclude;
    this.rgRating = rgRating;
    this.rlPreview = rlPreview;
    this.rlTitleLayout = rlTitleLayout;
    this.rvCourseContents = rvCourseContents;
    this.rvSubCourses = rvSubCourses;
    this.text1 = text1;
    this.text2 = text2;
    this.tvAboutTeacherCourse = tvAboutTeacherCourse;
    this.tvAddToMyCourse = tvAddToMyCourse;
    this.tvAnalysis = tvAnalysis;
    this.tvBuyNow = tvBuyNow;
    this.tvContentDone = tvContentDone;
    this.tvCourseContents = tvCourseContents;
    this.tvCourseTitle = tvCourseTitle;
    this.tvCourseTypeTag = tvCourseTypeTag;
    this.tvCourseTypeTag2 = tvCourseTypeTag2;
    this.tvCourseTypeText = tvCourseTypeText;
    this.tvDemoCourseContent = tvDemoCourseContent;
    this.tvDemoLeaveCourse = tvDemoLeaveCourse;
    this.tvDescription = tvDescription;
    this.tvDynamicTest = tvDynamicTest;
    this.tvEnrollNow = tvEnrollNow;
    this.tvEnrolledUsers = tvEnrolledUsers;
    this.tvLeaveCourse = tvLeaveCourse;
    this.tvProgress = tvProgress;
    this.tvRaiseDemand = tvRaiseDemand;
    this.tvRating = tvRating;
    this.tvRelatedForum = tvRelatedForum;
    this.tvSearchCourse = tvSearchCourse;
    this.tvShareCourse = tvShareCourse;
    this.tvSubmit = tvSubmit;
    this.tvTeacher = tvTeacher;
    this.tvTestsAttempted = tvTestsAttempted;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
    this.tvViewMoreOthers = tvViewMoreOthers;
  }

  /**
   * Returns the outermost view of the layout, typed as RelativeLayout. It is the object to hand to
   * setContentView or to add to a container, and it is the same instance bind received.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching. Without a parent,
   * LayoutInflater has no container to build LayoutParams from, so the layout_ attributes on the
   * root element are not applied until whoever adds the view supplies params.
   */
  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, and then leaves every lookup to bind, so a
   * missing view shows up here as the same NullPointerException. If attachToParent is true and
   * parent is null, addView throws a NullPointerException before bind runs.
   */
  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's LayoutParams
    // from parent and still return the inflated root. With true it would return parent instead,
    // and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_course, parent, false);
    // Attaching by hand after inflation keeps root as the value given to bind. addView reuses the
    // LayoutParams that were already set during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind always gets the freshly inflated root, whether or not it was attached, so the returned
    // binding refers to the new tree and never to parent.
    return bind(root);
  }

  /**
   * Finds every required id under rootView and returns a binding only when all of them are
   * present. findViewById also checks the view it is called on, so rootView itself counts.
   * rootView must be a RelativeLayout, because the final cast fails with ClassCastException for
   * any other class, and only after all lookups have passed. The method also works on a tree
   * inflated elsewhere, for example by setContentView, as long as the ids are there.
   */
  @NonNull
  public static ActivityCourseBinding bind(@NonNull View rootView) {
    // The first view that cannot be found ends the lookup; its id names it in the exception.
    int id;
    // The labelled block gives an early exit. Each failed lookup breaks to the code after the
    // block. id is reassigned just before every lookup, so at that point it still holds the id
    // that failed. Example: if btnDone1 and btnDone6 are found but cardView is not, the break
    // leaves id equal to R.id.cardView, and no later id is tried.
    missingId: {
      // Lookups follow the field order. That order only decides which id is reported when several
      // are missing, since only the first gap is ever named.
      id = R.id.btnDone1;
      // findViewById searches the whole subtree, the view first and then its children in order, so
      // a view nested inside any child layout counts. If two views share an id, the one reached
      // first is bound. The local's declared type sets the expected class, and a view of another
      // class at the id throws ClassCastException instead of breaking out.
      Button btnDone1 = rootView.findViewById(id);
      if (btnDone1 == null) {
        break missingId;
      }

      id = R.id.btnDone6;
      Button btnDone6 = rootView.findViewById(id);
      if (btnDone6 == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cvAddToMyCourse;
      CardView cvAddToMyCourse = rootView.findViewById(id);
      if (cvAddToMyCourse == null) {
        break missingId;
      }

      id = R.id.cvAnalysis;
      CardView cvAnalysis = rootView.findViewById(id);
      if (cvAnalysis == null) {
        break missingId;
      }

      id = R.id.cvBuyNow;
      CardView cvBuyNow = rootView.findViewById(id);
      if (cvBuyNow == null) {
        break missingId;
      }

      id = R.id.cvCourseTypeText;
      CardView cvCourseTypeText = rootView.findViewById(id);
      if (cvCourseTypeText == null) {
        break missingId;
      }

      id = R.id.cvDemoCourseContent;
      CardView cvDemoCourseContent = rootView.findViewById(id);
      if (cvDemoCourseContent == null) {
        break missingId;
      }

      id = R.id.cvDemoLeaveCourse;
      CardView cvDemoLeaveCourse = rootView.findViewById(id);
      if (cvDemoLeaveCourse == null) {
        break missingId;
      }

      id = R.id.cvDescription;
      CardView cvDescription = rootView.findViewById(id);
      if (cvDescription == null) {
        break missingId;
      }

      id = R.id.cvDescriptionInclude;
      CardView cvDescriptionInclude = rootView.findViewById(id);
      if (cvDescriptionInclude == null) {
        break missingId;
      }

      id = R.id.cvDynamicTest;
      CardView cvDynamicTest = rootView.findViewById(id);
      if (cvDynamicTest == null) {
        break missingId;
      }

      id = R.id.cvEnrollNow;
      CardView cvEnrollNow = rootView.findViewById(id);
      if (cvEnrollNow == null) {
        break missingId;
      }

      id = R.id.cvFeedback;
      CardView cvFeedback = rootView.findViewById(id);
      if (cvFeedback == null) {
        break missingId;
      }

      id = R.id.cvLeaveCourse;
      CardView cvLeaveCourse = rootView.findViewById(id);
      if (cvLeaveCourse == null) {
        break missingId;
      }

      id = R.id.cvOtherOptions;
      CardView cvOtherOptions = rootView.findViewById(id);
      if (cvOtherOptions == null) {
        break missingId;
      }

      id = R.id.cvProgress;
      CardView cvProgress = rootView.findViewById(id);
      if (cvProgress == null) {
        break missingId;
      }

      id = R.id.cvRaiseDemand;
      CardView cvRaiseDemand = rootView.findViewById(id);
      if (cvRaiseDemand == null) {
        break missingId;
      }

      id = R.id.cvRating;
      CardView cvRating = rootView.findViewById(id);
      if (cvRating == null) {
        break missingId;
      }

      id = R.id.cvRelatedForum;
      CardView cvRelatedForum = rootView.findViewById(id);
      if (cvRelatedForum == null) {
        break missingId;
      }

      id = R.id.cvSearchCourse;
      CardView cvSearchCourse = rootView.findViewById(id);
      if (cvSearchCourse == null) {
        break missingId;
      }

      id = R.id.cvShareCourse;
      CardView cvShareCourse = rootView.findViewById(id);
      if (cvShareCourse == null) {
        break missingId;
      }

      id = R.id.cvUpgrade;
      CardView cvUpgrade = rootView.findViewById(id);
      if (cvUpgrade == null) {
        break missingId;
      }

      id = R.id.cvUserName;
      CardView cvUserName = rootView.findViewById(id);
      if (cvUserName == null) {
        break missingId;
      }

      id = R.id.cvViewMoreOthers;
      CardView cvViewMoreOthers = rootView.findViewById(id);
      if (cvViewMoreOthers == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.flBagdes;
      FlowLayout flBagdes = rootView.findViewById(id);
      if (flBagdes == null) {
        break missingId;
      }

      // Included layouts are found by their include id and kept as a plain View at first. Only the
      // null check is needed here; typed access to their children comes from the nested binding
      // built next.
      id = R.id.infinity;
      View infinity = rootView.findViewById(id);
      if (infinity == null) {
        break missingId;
      }
      // The nested bind runs at once, before the rest of this layout's ids are checked. Anything
      // InfinityBannerBinding.bind throws passes straight out of this method, ahead of any later
      // lookup, and never becomes the missing-id message below.
      InfinityBannerBinding infinityInclude = InfinityBannerBinding.bind(infinity);

      id = R.id.ivCourseCompleted;
      ImageView ivCourseCompleted = rootView.findViewById(id);
      if (ivCourseCompleted == null) {
        break missingId;
      }

      id = R.id.ivCourseContent;
      ImageView ivCourseContent = rootView.findViewById(id);
      if (ivCourseContent == null) {
        break missingId;
      }

      id = R.id.ivCourseImage;
      RoundedImageView ivCourseImage = rootView.findViewById(id);
      if (ivCourseImage == null) {
        break missingId;
      }

      id = R.id.ivFeatureImage;
      RoundedImageView ivFeatureImage = rootView.findViewById(id);
      if (ivFeatureImage == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivRaiseDemand;
      ImageView ivRaiseDemand = rootView.findViewById(id);
      if (ivRaiseDemand == null) {
        break missingId;
      }

      id = R.id.ivShareCourse;
      ImageView ivShareCourse = rootView.findViewById(id);
      if (ivShareCourse == null) {
        break missingId;
      }

      id = R.id.ivTeacher;
      ImageView ivTeacher = rootView.findViewById(id);
      if (ivTeacher == null) {
        break missingId;
      }

      id = R.id.ivWatermark;
      ImageView ivWatermark = rootView.findViewById(id);
      if (ivWatermark == null) {
        break missingId;
      }

      // The local is declared CardView to match the field, so R.id.llBuyNow must name a CardView
      // in the layout. A LinearLayout there would end bind with ClassCastException.
      id = R.id.llBuyNow;
      CardView llBuyNow = rootView.findViewById(id);
      if (llBuyNow == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.llContentDoneStats;
      LinearLayout llContentDoneStats = rootView.findViewById(id);
      if (llContentDoneStats == null) {
        break missingId;
      }

      id = R.id.llCourseAboutDetail;
      LinearLayout llCourseAboutDetail = rootView.findViewById(id);
      if (llCourseAboutDetail == null) {
        break missingId;
      }

      id = R.id.llDescription;
      LinearLayout llDescription = rootView.findViewById(id);
      if (llDescription == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      LinearLayout llFeedback = rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.llInfinityBanner1;
      LinearLayout llInfinityBanner1 = rootView.findViewById(id);
      if (llInfinityBanner1 == null) {
        break missingId;
      }

      id = R.id.llOldCourseDetail;
      LinearLayout llOldCourseDetail = rootView.findViewById(id);
      if (llOldCourseDetail == null) {
        break missingId;
      }

      id = R.id.llPreview;
      LinearLayout llPreview = rootView.findViewById(id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.llRating;
      LinearLayout llRating = rootView.findViewById(id);
      if (llRating == null) {
        break missingId;
      }

      // This is not rootView. It is a LinearLayout found somewhere in the tree, while rootView is
      // the RelativeLayout passed in. Their types differ, so the two can never be the same object.
      id = R.id.llRoot;
      LinearLayout llRoot = rootView.findViewById(id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.llTeacher;
      LinearLayout llTeacher = rootView.findViewById(id);
      if (llTeacher == null) {
        break missingId;
      }

      id = R.id.llTeacherDetail;
      LinearLayout llTeacherDetail = rootView.findViewById(id);
      if (llTeacherDetail == null) {
        break missingId;
      }

      id = R.id.llUserName;
      LinearLayout llUserName = rootView.findViewById(id);
      if (llUserName == null) {
        break missingId;
      }

      id = R.id.llyoutubeFragment;
      LinearLayout llyoutubeFragment = rootView.findViewById(id);
      if (llyoutubeFragment == null) {
        break missingId;
      }

      id = R.id.mScroll;
      NestedScrollView mScroll = rootView.findViewById(id);
      if (mScroll == null) {
        break missingId;
      }

      id = R.id.mSwipeRefreshLayout;
      SwipeRefreshLayout mSwipeRefreshLayout = rootView.findViewById(id);
      if (mSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.pbCourseProgress;
      ProgressBar pbCourseProgress = rootView.findViewById(id);
      if (pbCourseProgress == null) {
        break missingId;
      }

      // The include id R.id.rating is separate from R.id.cvRating and R.id.rgRating. Both the
      // included view and those direct views must exist, or the first one absent ends the lookup.
      id = R.id.rating;
      View rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }
      // Like the banner, the rating sub-layout is bound right here. Whatever RatingBinding.bind
      // throws leaves this method before rbAverage or any later id is checked.
      RatingBinding ratingInclude = RatingBinding.bind(rating);

      // The three buttons are checked in the order average, excellent, poor. That is not their
      // order on screen, only the order that decides which missing button gets reported.
      id = R.id.rbAverage;
      RadioButton rbAverage = rootView.findViewById(id);
      if (rbAverage == null) {
        break missingId;
      }

      id = R.id.rbExcellent;
      RadioButton rbExcellent = rootView.findViewById(id);
      if (rbExcellent == null) {
        break missingId;
      }

      id = R.id.rbPoor;
      RadioButton rbPoor = rootView.findViewById(id);
      if (rbPoor == null) {
        break missingId;
      }

      id = R.id.renew;
      View renew = rootView.findViewById(id);
      if (renew == null) {
        break missingId;
      }
      // The last nested binding. After this call, every included sub-layout has been resolved, and
      // the lookups that follow are all direct views of this layout.
      RenewBinding renewInclude = RenewBinding.bind(renew);

      id = R.id.rgRating;
      RadioGroup rgRating = rootView.findViewById(id);
      if (rgRating == null) {
        break missingId;
      }

      id = R.id.rlPreview;
      RelativeLayout rlPreview = rootView.findViewById(id);
      if (rlPreview == null) {
        break missingId;
      }

      id = R.id.rlTitleLayout;
      RelativeLayout rlTitleLayout = rootView.findViewById(id);
      if (rlTitleLayout == null) {
        break missingId;
      }

      id = R.id.rvCourseContents;
      RecyclerView rvCourseContents = rootView.findViewById(id);
      if (rvCourseContents == null) {
        break missingId;
      }

      id = R.id.rvSubCourses;
      RecyclerView rvSubCourses = rootView.findViewById(id);
      if (rvSubCourses == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      // The generic findViewById infers ExpandableTextView from this local, so the type check
      // happens at this assignment, before the null check runs.
      id = R.id.tvAboutTeacherCourse;
      ExpandableTextView tvAboutTeacherCourse = rootView.findViewById(id);
      if (tvAboutTeacherCourse == null) {
        break missingId;
      }

      id = R.id.tvAddToMyCourse;
      TextView tvAddToMyCourse = rootView.findViewById(id);
      if (tvAddToMyCourse == null) {
        break missingId;
      }

      id = R.id.tvAnalysis;
      TextView tvAnalysis = rootView.findViewById(id);
      if (tvAnalysis == null) {
        break missingId;
      }

      id = R.id.tvBuyNow;
      TextView tvBuyNow = rootView.findViewById(id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tvContentDone;
      TextView tvContentDone = rootView.findViewById(id);
      if (tvContentDone == null) {
        break missingId;
      }

      id = R.id.tvCourseContents;
      TextView tvCourseContents = rootView.findViewById(id);
      if (tvCourseContents == null) {
        break missingId;
      }

      id = R.id.tvCourseTitle;
      TextView tvCourseTitle = rootView.findViewById(id);
      if (tvCourseTitle == null) {
        break missingId;
      }

      id = R.id.tvCourseTypeTag;
      TextView tvCourseTypeTag = rootView.findViewById(id);
      if (tvCourseTypeTag == null) {
        break missingId;
      }

      id = R.id.tvCourseTypeTag2;
      TextView tvCourseTypeTag2 = rootView.findViewById(id);
      if (tvCourseTypeTag2 == null) {
        break missingId;
      }

      id = R.id.tvCourseTypeText;
      TextView tvCourseTypeText = rootView.findViewById(id);
      if (tvCourseTypeText == null) {
        break missingId;
      }

      id = R.id.tvDemoCourseContent;
      TextView tvDemoCourseContent = rootView.findViewById(id);
      if (tvDemoCourseContent == null) {
        break missingId;
      }

      id = R.id.tvDemoLeaveCourse;
      TextView tvDemoLeaveCourse = rootView.findViewById(id);
      if (tvDemoLeaveCourse == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDynamicTest;
      TextView tvDynamicTest = rootView.findViewById(id);
      if (tvDynamicTest == null) {
        break missingId;
      }

      id = R.id.tvEnrollNow;
      TextView tvEnrollNow = rootView.findViewById(id);
      if (tvEnrollNow == null) {
        break missingId;
      }

      id = R.id.tvEnrolledUsers;
      TextView tvEnrolledUsers = rootView.findViewById(id);
      if (tvEnrolledUsers == null) {
        break missingId;
      }

      id = R.id.tvLeaveCourse;
      TextView tvLeaveCourse = rootView.findViewById(id);
      if (tvLeaveCourse == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvRaiseDemand;
      TextView tvRaiseDemand = rootView.findViewById(id);
      if (tvRaiseDemand == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = rootView.findViewById(id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvRelatedForum;
      TextView tvRelatedForum = rootView.findViewById(id);
      if (tvRelatedForum == null) {
        break missingId;
      }

      id = R.id.tvSearchCourse;
      TextView tvSearchCourse = rootView.findViewById(id);
      if (tvSearchCourse == null) {
        break missingId;
      }

      id = R.id.tvShareCourse;
      TextView tvShareCourse = rootView.findViewById(id);
      if (tvShareCourse == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTeacher;
      TextView tvTeacher = rootView.findViewById(id);
      if (tvTeacher == null) {
        break missingId;
      }

      id = R.id.tvTestsAttempted;
      TextView tvTestsAttempted = rootView.findViewById(id);
      if (tvTestsAttempted == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // This is the last required id. Once it passes, every local handed to the constructor is
      // non-null, and the block ends in the return below instead of falling through.
      id = R.id.tvViewMoreOthers;
      TextView tvViewMoreOthers = rootView.findViewById(id);
      if (tvViewMoreOthers == null) {
        break missingId;
      }

      // rootView is cast only here, after all lookups. The arguments must stay in the
      // constructor's parameter order, because neighbouring same-typed arguments such as the many
      // TextViews would otherwise land in the wrong fields without any error.
      return new ActivityCourseBinding((RelativeLayout) rootView, btnDone1, btnDone6, cardView,
          cvAddToMyCourse, cvAnalysis, cvBuyNow, cvCourseTypeText, cvDemoCourseContent,
          cvDemoLeaveCourse, cvDescription, cvDescriptionInclude, cvDynamicTest, cvEnrollNow,
          cvFeedback, cvLeaveCourse, cvOtherOptions, cvProgress, cvRaiseDemand, cvRating,
          cvRelatedForum, cvSearchCourse, cvShareCourse, cvUpgrade, cvUserName, cvViewMoreOthers,
          etComment, flBagdes, infinityInclude, ivCourseCompleted, ivCourseContent, ivCourseImage,
          ivFeatureImage, ivPreview, ivRaiseDemand, ivShareCourse, ivTeacher, ivWatermark, llBuyNow,
          llComment, llContentDoneStats, llCourseAboutDetail, llDescription, llFeedback,
          llInfinityBanner1, llOldCourseDetail, llPreview, llRating, llRoot, llTeacher,
          llTeacherDetail, llUserName, llyoutubeFragment, mScroll, mSwipeRefreshLayout,
          pbCourseProgress, ratingInclude, rbAverage, rbExcellent, rbPoor, renewInclude, rgRating,
          rlPreview, rlTitleLayout, rvCourseContents, rvSubCourses, text1, text2,
          tvAboutTeacherCourse, tvAddToMyCourse, tvAnalysis, tvBuyNow, tvContentDone,
          tvCourseContents, tvCourseTitle, tvCourseTypeTag, tvCourseTypeTag2, tvCourseTypeText,
          tvDemoCourseContent, tvDemoLeaveCourse, tvDescription, tvDynamicTest, tvEnrollNow,
          tvEnrolledUsers, tvLeaveCourse, tvProgress, tvRaiseDemand, tvRating, tvRelatedForum,
          tvSearchCourse, tvShareCourse, tvSubmit, tvTeacher, tvTestsAttempted, tvTitle,
          tvUserName, tvViewMoreOthers);
    }
    // Reached only through a break, with id holding the first missing view. getResourceName turns
    // the numeric id into package:type/entry form, for example a name ending in :id/tvTitle when
    // tvTitle was missing. It throws Resources.NotFoundException itself if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view is reported with this one exception type, and it carries only the text,
    // no view or id field. Code that wraps inflate or bind should expect a NullPointerException
    // whose message ends with the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

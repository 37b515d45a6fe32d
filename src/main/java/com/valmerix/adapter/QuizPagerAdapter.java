/*
 * Builds one swipeable quiz page per Question. Each page shows the question and up to five options
 * as styled text, or in a WebView when the HTML carries images, and wires option taps,
 * mark-for-review, discuss, check and submit. Taps record choices on the shared Question object.
 * The check handler grades by answer type, sets the score, sets state 5 or 55 only when the
 * question has neither yet, colours the result and picks a toast from counts over the whole list.
 * The adapter keeps state shared across pages: the last bound submit view, the last posted
 * auto-advance runnable on one Handler, the once-only encouragement flags and a static toast.
 * Because getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every live page
 * from Question state, and values read at bind time take effect then.
 */
package com.valmerix.adapter;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;

import com.valmerix.R;
import com.valmerix.activity.CalculatorActivity;
import com.valmerix.activity.QuestionActivity;
import com.valmerix.activity.TestActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.TapAwareLinearLayout;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

/**
 * Each page's view is its own key object for the pager. The adapter changes the Question objects
 * in the list it was given, so the caller's list sees every answer, state and score change.
 */
public class QuizPagerAdapter extends PagerAdapter {

  private final Activity activity;
  private final ArrayList<Question> questions;
  /**
   * Drives several choices at once: a 1500 ms auto-advance delay instead of 0, instant grading
   * when a single-choice option is tapped, whether the check button and the practice button row
   * appear, and whether the last page shows submit without allowSubmit.
   */
  private final boolean isTestMode;
  private final UserSession userSession;
  /**
   * An empty id keeps mark-for-review local, with no request sent. The discuss request sends an
   * empty string in place of null.
   */
  private final String quizId;
  private final FirebaseAnalytics analytics;
  /**
   * Loaded once per adapter from the assets. The roboto faces replace the lato ones whenever the
   * HTML being shown contains a sub tag.
   */
  private final Typeface latoBoldFont,
      latoBlackFont,
      latoRegularFont,
      robotoBlackFont,
      robotoBoldFont,
      robotoRegularFont;
  /**
   * Resolved once in the constructor. Used as text colours when grading shows a correct or
   * incorrect answer.
   */
  private final int greenColor, redColor;
  /**
   * May stay null. Each call through it is guarded, apart from the auto-advance runnable, which is
   * only posted after a non-null check.
   */
  private QuizAdapterListener listener;
  /**
   * Holds the submit view of the page bound most recently, or of the page whose submit was tapped
   * last. updateSubmitLabel acts on that one.
   */
  private TextView submitView;
  /**
   * Read only when a page is instantiated, so changing it affects pages built afterwards or after
   * a rebuild.
   */
  private boolean calculatorEnabled = false;
  /**
   * The delay before the auto-advance runnable fires: 1500 ms in test mode so the graded colours
   * stay visible, 0 in practice mode so the runnable runs on the next message-loop turn.
   */
  private int autoAdvanceDelay;
  /**
   * Built with the no-argument constructor, so it posts to the Looper of the thread that created
   * the adapter.
   */
  private Handler handler;
  /**
   * Holds the auto-advance runnable posted most recently.
   */
  private Runnable autoAdvanceRunnable;
  /**
   * Read at bind time. In test mode, the last page shows its submit control only when this is
   * true.
   */
  private boolean allowSubmit = false;
  /**
   * One flag per encouragement tier. Each is set to its own number the first time that tier's
   * toast shows, so each tier appears at most once for the adapter's lifetime. The boxed values
   * unbox when compared with an int.
   */
  private Integer level1Start = 0, level2Start = 0, level3Start = 0, level4Start = 0, level5Start = 0;
  /**
   * Static, so it is shared by every adapter instance. Each show method overwrites it, so
   * dismissToast can cancel only the toast created last.
   */
  private static Toast currentToast;
  /**
   * Recomputed on every global layout of a page whose question is shown as text. Whichever page
   * laid out last wins.
   */
  private boolean isScrolledToEnd;
  /**
   * Read when an option is tapped, not at bind time, so setAutoAdvance applies to pages already
   * built. When true, single-choice selections post the delayed runnable. When false, every option
   * tap asks the listener for the next page.
   */
  private boolean autoAdvance;
  /**
   * One timestamp shared by the touch listeners of every question WebView. A down on one page
   * followed by an up on another would be timed as a single gesture.
   */
  private long lastTouchTime;

  /**
   * smoothScrollAllowed only seeds autoAdvance, which setAutoAdvance can change later. The Handler
   * is created here, so the adapter must be built on a thread with a Looper, usually the main
   * thread.
   */
  public QuizPagerAdapter(
      Activity act,
      ArrayList<Question> qLst,
      boolean isTestMode,
      String quizId,
      boolean smoothScrollAllowed) {
    this.activity = act;
    this.questions = qLst;
    this.isTestMode = isTestMode;
    this.userSession = new UserSession(act);
    this.quizId = quizId;
    this.analytics = FirebaseAnalytics.getInstance(act);
    latoBoldFont = Typeface.createFromAsset(act.getAssets(), "fonts/lato_bold.ttf");
    latoBlackFont = Typeface.createFromAsset(act.getAssets(), "fonts/lato_black.ttf");
    latoRegularFont = Typeface.createFromAsset(act.getAssets(), "fonts/lato_regular.ttf");
    robotoBlackFont = Typeface.createFromAsset(act.getAssets(), "fonts/roboto_black.ttf");
    robotoBoldFont = Typeface.createFromAsset(act.getAssets(), "fonts/roboto_bold.ttf");
    robotoRegularFont = Typeface.createFromAsset(act.getAssets(), "fonts/roboto_regular.ttf");
    this.greenColor = ContextCompat.getColor(activity, R.color.green);
    this.redColor = ContextCompat.getColor(activity, R.color.red);
    // Example: in test mode a single-choice tap fires onAutoAdvance 1500 ms later. In practice
    // mode it fires as soon as the Handler's queue reaches it.
    this.autoAdvanceDelay = isTestMode ? 1500 : 0;
    handler = new Handler();
    this.autoAdvance = smoothScrollAllowed;
  }

    /**
     * Cancels only the toast held in the static field, whichever adapter created it. A null field,
     * before any toast has shown, is a no-op.
     */
    public static void dismissToast() {
      if (currentToast != null) currentToast.cancel();
    }

  // Questions in state 99, 5 (correct) or 55 (incorrect)
  private int countAnswered() {
    int count = 0;
    for (Question que : questions) {
      if (que.getState() == 99
          || que.getState() == 5
          || que.getState() == 55) {
        count++;
      }
    }
    return count;
  }

  /**
   * Counts only state 5, the state the check handler sets on a correct first grading. Used as the
   * numerator of the encouragement percentage.
   */
  private int countCorrect() {
    int count = 0;
    for (Question que : questions) {
      if (que.getState() == 5) {
        count++;
      }
    }
    return count;
  }

  /**
   * Wraps an HTML fragment in a full document whose style block declares the asset font under a
   * local family name and sets body text and background from colour resources. Each colour is
   * masked with 0x00ffffff to drop alpha and printed with Integer.toHexString, which writes no
   * leading zeros.
   */
  private String wrapHtml(String html) {
    String wrappedHtml =
        "<html><head><style type=\"text/css\">@font-face {\n"
            + "    font-family: MyFont;\n"
            + "    src: url(\"file:///android_asset/fonts/lato_regular.ttf\")\n"
            + "} body {color: #"
            + Integer.toHexString(ContextCompat.getColor(activity, R.color.pure_black) & 0x00ffffff)
            + "; background-color: #"
            + Integer.toHexString(ContextCompat.getColor(activity, R.color.white) & 0x00ffffff)
            + ";} </style></head><body>"
            + html
            + "</body></html>";

    // A colour whose RGB part is zero prints as the single digit 0. This turns that exact "#0;"
    // into a three-digit hex colour so the CSS parses. Example: 0xFF000000 masked gives 0, which
    // prints as "#0;" and becomes "#000;".
    return wrappedHtml.replace("#0;", "#000;");
  }

  // Questions in state 9 or 99999
  private int countSkipped() {
    int count = 0;
    for (Question que : questions) {
      if (que.getState() == 9
          || que.getState() == 99999) {
        count++;
      }
    }
    return count;
  }

  private boolean isCalculatorEnabled() {
    return calculatorEnabled;
  }

  /**
   * Empty or null HTML falls back to the lato face. Any HTML containing a literal "<sub>" gets the
   * roboto face, matching the check used when the option text was first bound.
   */
  private Typeface boldTypefaceFor(String html) {
    return (!TextUtils.isEmpty(html) && html.contains("<sub>")) ? robotoBoldFont : latoBoldFont;
  }

  /**
   * The regular-weight counterpart of boldTypefaceFor with the same "<sub>" test. Used when an
   * option is deselected or cleared.
   */
  private Typeface regularTypefaceFor(String html) {
    return (!TextUtils.isEmpty(html) && html.contains("<sub>")) ? robotoRegularFont : latoRegularFont;
  }

    /**
     * Shown only when getUserAnswer is empty or equals N in any case, so it stays silent for
     * questions that already carried a recorded answer. Each call inflates a fresh view and
     * replaces currentToast, so an earlier toast can no longer be cancelled through dismissToast.
     */
    private void showCorrectToast(Question question) {
      boolean isUnanswered = TextUtils.isEmpty(question.getUserAnswer()) ||
              question.getUserAnswer().equalsIgnoreCase("N");

      if (isUnanswered) {
        View toastLayout = View.inflate(activity, R.layout.toast_correct, null);
        currentToast = new Toast(activity);
        currentToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.setView(toastLayout);
        currentToast.show();
      }
    }

  /**
   * Mirrors showCorrectToast with the incorrect layout and the same rule: no toast when the
   * question already carried a recorded user answer other than N.
   */
  private void showIncorrectToast(Question question) {
    boolean isUnanswered = TextUtils.isEmpty(question.getUserAnswer()) ||
            question.getUserAnswer().equalsIgnoreCase("N");

    if (isUnanswered) {
      View toastLayout = View.inflate(activity, R.layout.toast_incorrect, null);
      currentToast = new Toast(activity);
      currentToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
      currentToast.setDuration(Toast.LENGTH_SHORT);
      currentToast.setView(toastLayout);
      currentToast.show();
    }
  }
  /**
   * Picks a motivational toast from the share of correct answers among questions that are answered
   * or skipped. It is called only on a first correct grading. Bands are checked in order, and each
   * band shows once, guarded by its flag. When no unshown band matches, it falls back to
   * showCorrectToast. The layout is inflated and configured before the band test, even when
   * nothing from it is shown.
   */
  private void showEncouragementToast(Question question) {
    View toastLayout = View.inflate(activity, R.layout.toast_practise_test, null);
    currentToast = new Toast(activity);
    currentToast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 20);
    currentToast.setDuration(Toast.LENGTH_LONG);
    currentToast.setView(toastLayout);
    ImageView ivEncourage = toastLayout.findViewById(R.id.ivInspirationToast);
    TextView tvEncourageHeading = toastLayout.findViewById(R.id.tvHeadingInspirationToast);
    TextView tvEncourageSubHeading = toastLayout.findViewById(R.id.tvSubHeadingInspirationToast);
    // Integer division truncates. Example: 3 correct out of 25 answered or skipped gives 300 / 25
    // = 12, which is in the 10–14 band. With 3 of 20 the result is 15, which misses the first band
    // and falls through to the correct toast. This runs only after the caller set state 5, so the
    // divisor is at least one.
    int completionPercentage = (countCorrect() * 100) / (countAnswered() + countSkipped());
    // The bands have gaps (15–24, 30–46, 52–71, 77–84, 90 and up). Percentages in a gap, or in a
    // band already used, take the else branch.
    if (completionPercentage >= 10 && completionPercentage < 15 && level1Start != 1) {
      ivEncourage.setImageResource(R.drawable.ic_smiley_face_1);
      tvEncourageHeading.setText("You got that right!");
      tvEncourageSubHeading.setText("Little Progress adds up to big results.");
      currentToast.show();
      level1Start = 1;
    } else if (completionPercentage >= 25 && completionPercentage < 30 && level2Start != 2) {
      ivEncourage.setImageResource(R.drawable.ic_smiley_face_2);
      tvEncourageHeading.setText("Good Going!");
      tvEncourageSubHeading.setText("You are capable of great things");
      currentToast.show();
      level2Start = 2;
    } else if (completionPercentage >= 47 && completionPercentage < 52 && level3Start != 3) {
      ivEncourage.setImageResource(R.drawable.ic_smiley_face_3);
      tvEncourageHeading.setText("This is a Good Attempt!");
      tvEncourageSubHeading.setText("Believe you can and You are halfway there!");
      currentToast.show();
      level3Start = 3;
    } else if (completionPercentage >= 72 && completionPercentage < 77 && level4Start != 4) {
      ivEncourage.setImageResource(R.drawable.ic_smiley_face_4);
      tvEncourageHeading.setText("Getting close to Perfection!");
      tvEncourageSubHeading.setText("Greatness comes to those who work for it");
      currentToast.show();
      level4Start = 4;
    } else if (completionPercentage >= 85 && completionPercentage < 90 && level5Start != 5) {
      ivEncourage.setImageResource(R.drawable.ic_smiley_face_5);
      tvEncourageHeading.setText("You are the MASTER ");
      tvEncourageSubHeading.setText("You own this topic & this was a Great Attempt!");
      currentToast.show();
      level5Start = 5;
    }else {
      showCorrectToast(question);
    }

  }

    /**
     * Restores the submit label after the "submitting" text set by a submit tap. It touches only
     * the view held in submitView and only while that view is visible. Nothing happens before any
     * page has been bound.
     */
    public void updateSubmitLabel() {
      if (submitView != null && submitView.getVisibility() == View.VISIBLE) {
        if (isTestMode) {
          submitView.setText(R.string.exit_test);
        } else {
          submitView.setText(R.string.submit_test);
        }
      }

    }

  /**
   * Divides by the display density and truncates toward zero. Example: 301 px at density 2.75
   * gives 109.45, returned as 109.
   */
  int pxToDp(int px) {
      DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
      return (int) (px / displayMetrics.density);
  }

    @Override
  public void destroyItem(ViewGroup collection, int position, @NonNull Object object) {
    collection.removeView((View) object);
  }

    /**
     * Takes effect on the next option tap of any existing page, because the click handlers read
     * the field at tap time.
     */
    public void setAutoAdvance(boolean autoAdvance) {
      this.autoAdvance = autoAdvance;
    }

    /**
     * Read only in instantiateItem, so it applies to the last page the next time that page is
     * built or rebuilt.
     */
    public void setAllowSubmit(boolean allowSubmit) {
      this.allowSubmit = allowSubmit;
    }

    @Override
  public int getCount() {
    return questions == null ? 0 : questions.size();
  }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
       return view == object;
    }

  public void setListener(QuizAdapterListener mListener) {
    this.listener = mListener;
  }

  /**
   * Read at bind time, so pages already built keep their calculator button state until they are
   * rebuilt.
   */
  public void setCalculatorEnabled(boolean calculatorEnabled) {
    this.calculatorEnabled = calculatorEnabled;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
    public Object instantiateItem(@NonNull ViewGroup collection, int position) {
      View mLayout;
      // If inflating the main layout throws, the fallback layout is used. Its WebViews may be
      // absent, which is why every WebView reference below is null-checked before use.
      try{ mLayout = LayoutInflater.from(activity).inflate(R.layout.item_view_quiz, collection, false);
      } catch (Exception ex){
         mLayout  = LayoutInflater.from(activity).inflate(R.layout.item_view_quiz_no_webview, collection, false);
       }

      Question que = questions.get(position);

//    Options
    TextView tvOptionA = mLayout.findViewById(R.id.tvOptionA);
    TextView tvOptionB = mLayout.findViewById(R.id.tvOptionB);
    TextView tvOptionC = mLayout.findViewById(R.id.tvOptionC);
    TextView tvOptionD = mLayout.findViewById(R.id.tvOptionD);
    TextView tvOptionE = mLayout.findViewById(R.id.tvOptionE);
    LinearLayout llMain = mLayout.findViewById(R.id.llMain);
    TextView tvOptionALabel = mLayout.findViewById(R.id.tvOptionALabel);
    TextView tvOptionBLabel = mLayout.findViewById(R.id.tvOptionBLabel);
    TextView tvOptionCLabel = mLayout.findViewById(R.id.tvOptionCLabel);
    TextView tvOptionDLabel = mLayout.findViewById(R.id.tvOptionDLabel);
    TextView tvOptionELabel = mLayout.findViewById(R.id.tvOptionELabel);
    TextView tvOptionAStatus = mLayout.findViewById(R.id.tvOptionAStatus);
    TextView tvOptionBStatus = mLayout.findViewById(R.id.tvOptionBStatus);
    TextView tvOptionCStatus = mLayout.findViewById(R.id.tvOptionCStatus);
    TextView tvOptionDStatus = mLayout.findViewById(R.id.tvOptionDStatus);
    TextView tvOptionEStatus = mLayout.findViewById(R.id.tvOptionEStatus);
    TextView tvQuestion = mLayout.findViewById(R.id.tvQuestion);
    TextView tvSeeMore = mLayout.findViewById(R.id.tvSeeMore);
    TextView tvSolution= mLayout.findViewById(R.id.tvSolution);
    WebView wvQuestion = mLayout.findViewById(R.id.wvQuestion);
    WebView wvOptionA = mLayout.findViewById(R.id.wvOptionA);
    WebView wvOptionB = mLayout.findViewById(R.id.wvOptionB);
    WebView wvOptionC = mLayout.findViewById(R.id.wvOptionC);
    WebView wvOptionD = mLayout.findViewById(R.id.wvOptionD);
    WebView wvOptionE = mLayout.findViewById(R.id.wvOptionE);
    WebView wvSolution = mLayout.findViewById(R.id.wvSolution);
    TextView tvCorrectAnswer = mLayout.findViewById(R.id.tvCorrectAnswer);
    TextView tvMultipleMsg = mLayout.findViewById(R.id.tvMultipleMsg);
    TextView tvDifficultyLevel = mLayout.findViewById(R.id.tvDifficultyLevel);
//    Other UI
    submitView = mLayout.findViewById(R.id.tvSubmit);
    TextView tvMark = mLayout.findViewById(R.id.tvMark);
    EditText etAnswer = mLayout.findViewById(R.id.etAnswer);
    TapAwareLinearLayout llOptionALayout = mLayout.findViewById(R.id.llOptionALayout);
    TapAwareLinearLayout llOptionBLayout = mLayout.findViewById(R.id.llOptionBLayout);
    TapAwareLinearLayout llOptionCLayout = mLayout.findViewById(R.id.llOptionCLayout);
    TapAwareLinearLayout llOptionDLayout = mLayout.findViewById(R.id.llOptionDLayout);
    TapAwareLinearLayout llOptionELayout = mLayout.findViewById(R.id.llOptionELayout);
    LinearLayout llOptionLayout = mLayout.findViewById(R.id.llOptionLayout);
    LinearLayout llSolution = mLayout.findViewById(R.id.llSolution);
    LinearLayout llAnswer = mLayout.findViewById(R.id.llAnswer);
    LinearLayout llOneTimeButtonLayout = mLayout.findViewById(R.id.llOneTimeButtonLayout);
    LinearLayout llPracticeButtonLayout = mLayout.findViewById(R.id.llPracticeButtonLayout);
    TextView btnMark = mLayout.findViewById(R.id.btnMark);
    TextView btnCheck = mLayout.findViewById(R.id.btnCheck);
    FrameLayout cvDiscuss = mLayout.findViewById(R.id.cvDiscuss);
    FrameLayout cvMark = mLayout.findViewById(R.id.cvMark);
    TextView btnCalculator = mLayout.findViewById(R.id.btnCalculator);
    View space = mLayout.findViewById(R.id.space);
    FrameLayout cvSubmit = mLayout.findViewById(R.id.cvSubmit);
    NestedScrollView nestedScrollView = mLayout.findViewById(R.id.scrollView);
    LinearLayout llQA = mLayout.findViewById(R.id.llQuesAnswer);
    // A one-element array gives the anonymous layout listener a mutable flag, so the
    // collapse-or-expand decision runs only on the first layout pass.
    final boolean[] mF = {true};

    if (isCalculatorEnabled()) {
      btnCalculator.setVisibility(View.VISIBLE);
      btnCalculator.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Opens the calculator as a separate activity over the quiz. The quiz page keeps its
              // state underneath.
              activity.startActivity(new Intent(activity, CalculatorActivity.class));
            }
          });
    } else {
      btnCalculator.setVisibility(View.GONE);
    }

    // Selects the input style: 1 single choice, 2 multiple choice with the hint text shown, 3 free
    // text, 4 signed decimal, 5 digits with '.' and ','. The same number later picks the grading
    // rule in the check handler.
    int answerType = que.getAnswerType();

    // The spacer shows for every type except multiple choice.
    if (answerType != 2) {
      space.setVisibility(View.VISIBLE);
    } else {
      space.setVisibility(View.GONE);
    }

    boolean isSingleChoice = (answerType == 1);
    final Runnable pageAutoAdvanceRunnable;
    // Only single-choice pages get a runnable. Every other type leaves it null and never posts
    // one.
    if (isSingleChoice) {
      // Each single-choice page keeps its own runnable. A tap cancels the one posted last and
      // posts this page's.
      pageAutoAdvanceRunnable =
          new Runnable() {
            @Override
            public void run() {
              // Reports the position captured at bind time. After a rebuild, a runnable posted by
              // the old view still reports that same position.
              listener.onAutoAdvance(position);
            }
          };
    } else {
      pageAutoAdvanceRunnable = null;
    }
    // Answer types outside 1–5 leave the option list, text field and hint as the layout inflated
    // them.
    switch (answerType) {
      case 1:
        tvMultipleMsg.setVisibility(View.GONE);
        llOptionLayout.setVisibility(View.VISIBLE);
        etAnswer.setVisibility(View.GONE);
        break;
      case 2:
        tvMultipleMsg.setVisibility(View.VISIBLE);
        llOptionLayout.setVisibility(View.VISIBLE);
        etAnswer.setVisibility(View.GONE);
        break;
      case 3:
        tvMultipleMsg.setVisibility(View.GONE);
        llOptionLayout.setVisibility(View.GONE);
        etAnswer.setVisibility(View.VISIBLE);
        etAnswer.setInputType(InputType.TYPE_CLASS_TEXT);
        break;
      case 4:
        tvMultipleMsg.setVisibility(View.GONE);
        llOptionLayout.setVisibility(View.GONE);
        etAnswer.setVisibility(View.VISIBLE);
        etAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAnswer.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Accepts digits with an optional sign and decimal point. Setting a key listener also
        // changes the field's input type to match it.
        etAnswer.setKeyListener(DigitsKeyListener.getInstance(true, true));
        break;
      case 5:
        tvMultipleMsg.setVisibility(View.GONE);
        llOptionLayout.setVisibility(View.GONE);
        etAnswer.setVisibility(View.VISIBLE);
        etAnswer.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAnswer.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Restricts entry to the listed characters. A minus sign cannot be typed for this type.
        etAnswer.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
        break;
    }

    // The marked flag counts as set only for the string "1". Null, empty or any other value shows
    // the unmarked style.
    if (!TextUtils.isEmpty(que.getMarked()) && que.getMarked().equalsIgnoreCase("1")) {
      tvMark.setText(R.string.marked);
      btnMark.setText(R.string.marked);
      tvMark.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
      btnMark.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
      tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_mark_question_20dp, 0, 0);
      btnMark.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_mark_question, 0, 0, 0);
    } else {
      tvMark.setText(R.string.mark_for_review);
      btnMark.setText(R.string.mark_for_review);
      tvMark.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
      btnMark.setTextColor(ContextCompat.getColor(activity, R.color.darkest_blue_new));
      tvMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.ic_bookmark_blue, 0, 0);
      btnMark.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
    }


    // A question with no text renders nothing and gets no collapse handling or see-more link.
    if (!TextUtils.isEmpty(que.getQues())) {
    // Image or ordered-list HTML goes to the WebView, when the layout has one. Everything else,
    // including these cases on the fallback layout, goes to the TextView branch.
    if ((que.getQues().contains("<img") || que.getQues().contains("<ol"))
        && wvQuestion != null) {
      tvQuestion.setVisibility(View.GONE);
      wvQuestion.setVisibility(View.VISIBLE);
      // Every img tag gets a style capping its width at the page width. The wrapped document is
      // then enclosed in a b element, so the question renders bold in the WebView.
      wvQuestion.loadDataWithBaseURL(
          "",
          "<b>"
              + wrapHtml(
                      que.getQues()
                          .replaceAll("<img ", "<img style='max-width: 100%; background-color:#FFFFFF' ")
                          .replaceAll("\"", "\""))
                  + "</b>",
          "text/html; charset=utf-8",
          "UTF-8",
          "");
      wvQuestion.setWebViewClient(
          new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
              super.onPageFinished(view, url);
              // page has loaded
              llMain.getMeasuredHeight();
            }
          });

      // Consuming the long press stops the WebView's default long-press handling on question
      // content.
      wvQuestion.setOnLongClickListener(
          new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
              return true;
            }
          });

      // Returning true for every event means the WebView never gets touches itself. A press counts
      // as a tap when its up arrives within the tap timeout plus 50 ms. Example: with a 100 ms
      // timeout, an up 140 ms after the down opens the viewer and one 160 ms later does nothing.
      wvQuestion.setOnTouchListener(
          new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
              if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchTime = System.currentTimeMillis();
              } else if (event.getAction() == MotionEvent.ACTION_UP) {
                long now = System.currentTimeMillis();
                long delta = now - lastTouchTime;
                if (delta <= ViewConfiguration.getTapTimeout() + 50) {
                  // Click event has occurred
                  try {
                    String url = que.getQues();
                    // Passes the whole question HTML to the image viewer, not a single image URL.
                    // Any exception from the viewer is swallowed, so a failed tap has no visible
                    // effect.
                    AppUtils2.openImageViewer(activity, url);
                  } catch (Exception e) {
                  }
                }
              }
              return true;
            }
          });
    } else {
      // Sets a heavier face only when a sub tag is present. Other questions keep the typeface from
      // the layout.
      if (que.getQues().contains("<sub>")) tvQuestion.setTypeface(robotoBlackFont);
      tvQuestion.setVisibility(View.VISIBLE);
      if (wvQuestion != null) wvQuestion.setVisibility(View.GONE);

      try {
          // Wraps each sub and sup tag's content in two small elements so indices shrink further
          // than the tags alone would make them. Example: "H<sub>2</sub>O" becomes
          // "H<sub><small><small>2</small></small></sub>O".
          Spanned spans = AppUtils2.toSpanned(que.getQues()
                  .replaceAll("<sub>", "<sub><small><small>")
                  .replaceAll("</sub>", "</small></small></sub>")
                  .replaceAll("<sup>", "<sup><small><small>")
                  .replaceAll("</sup>", "</small></small></sup>"));

          // The converted spans pass through the helper over their full range before being set, so
          // the page shows the helper's result rather than the raw spans.
          CharSequence trimmed = AppUtils2.trimWhitespace(spans, 0, spans.length());
          SpannableStringBuilder builder = new SpannableStringBuilder(trimmed);


          tvQuestion.setText(builder);
      }
      catch (Exception ex){
          // If the transformed conversion throws, the untransformed question HTML is converted and
          // shown instead.
          tvQuestion.setText(AppUtils2.toSpanned(que.getQues()));
      }

        // Runs after layout, when heights are real. It decides whether the question text must be
        // collapsed behind a see-more link.
        nestedScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The child's bottom minus the viewport height is the largest scroll offset.
                // Example: child bottom 2000 and viewport 1500 give 500. At scrollY 500 the test
                // is false, because only an offset strictly greater than 500 counts as the end.
                double contentHeight = nestedScrollView.getChildAt(0).getBottom() - nestedScrollView.getHeight();
                double currentPosition = nestedScrollView.getScrollY();
                isScrolledToEnd = (currentPosition > contentHeight);

                if (isScrolledToEnd) {
                    DebugLog.log("Hello","true");
                } else {
                    DebugLog.log("Hello","false");
                }
                // Clearing the flag first keeps a later layout pass from running the collapse
                // decision again.
                if (mF[0]) {
                    mF[0] = false;

                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    int screenW = activity.getResources()
                            .getDisplayMetrics().widthPixels;
                    int screenH = activity.getResources()
                            .getDisplayMetrics().heightPixels;
                    double v1 = llMain.getMeasuredHeight();


                    int e = llQA.getMeasuredHeight();
                    DebugLog.log("#Quiz",  v1-e +"screenH="+v1+ "_"+"screenW="+e + "__" +pxToDp(screenH));
                    DebugLog.log("#QuizHellogennhllY44Bottom",  (nestedScrollView.getChildAt(0).getPaddingTop() + "___" +  nestedScrollView.getChildAt(0).getPaddingBottom()));
                    DebugLog.log("#QuizHellogerollY44",  nestedScrollView.getHeight() + "");
                    DebugLog.log("#QuizHelloscrollVight44",  (nestedScrollView.getChildAt(0).getMeasuredHeight() + nestedScrollView.getPaddingTop() + nestedScrollView.getPaddingBottom()) + "");
                    DebugLog.log("#Quiz_____",  (v1 * .10) + "qA:" + llQA.getMeasuredHeight() + "___withpadding"+llQA.getMeasuredHeightAndState() );



                    // content taller than the scroll view: collapse the question and show "see more"
                    if ( (nestedScrollView.getHeight() ) < (nestedScrollView.getChildAt(0).getHeight() + nestedScrollView.getPaddingTop() + nestedScrollView.getPaddingBottom())) {

                        DebugLog.log("#Quiz_____", "true");
                        tvSeeMore.setVisibility(View.VISIBLE);
                        tvSeeMore.setMovementMethod(LinkMovementMethod.getInstance());
                        // A zero-duration animator applies the seven-line cap on the spot, through
                        // the maxLines property setter of the TextView.
                        ObjectAnimator anim = ObjectAnimator.ofInt(tvQuestion, "maxLines",
                                7);
                        anim.setDuration(0).start();
                    } else {
                        // Content that fits is animated to a 500-line cap over 100 ms, which in
                        // practice removes the limit.
                        ObjectAnimator anim = ObjectAnimator.ofInt(tvQuestion, "maxLines",
                                500);
                        anim.setDuration(100).start();
                        tvSeeMore.setVisibility(View.GONE);
                        DebugLog.log("#Quiz_____", "qA:" + "GONE");
                    }

                    // Runs after the cap is set. A question of four lines or fewer never shows the
                    // see-more link and gets enlarged 23 sp text instead.
                    if (tvQuestion.getLineCount() <= 4){
                        tvSeeMore.setVisibility(View.GONE);
                        DebugLog.log("#Quiz_____", "qA:" + "GONE");
                        tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP,23);



                    }
                }

                    tvQuestion.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Expanding is one-way. The link hides and nothing collapses the question again.
        tvSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator anim = ObjectAnimator.ofInt(tvQuestion, "maxLines",
                        500);
                anim.setDuration(100).start();
                tvSeeMore.setVisibility(View.GONE);
             }
        });
    }
    }

    // An empty option A keeps its row visible with the layout's default text. Empty C, D and E
    // rows are hidden below.
    if (!TextUtils.isEmpty(que.getA())) {
      // Image options render in a WebView, wrapped in a p element, when the layout has one.
      // Otherwise the HTML is flattened for the TextView.
      if (que.getA().contains("<img") && wvOptionA != null) {
        tvOptionA.setVisibility(View.GONE);
        wvOptionA.setVisibility(View.VISIBLE);
        wvOptionA.loadDataWithBaseURL(
            "",
            "<p>" + wrapHtml(que.getA()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");

        // Suppresses the WebView's default long-press handling on option content, as for the
        // question.
        wvOptionA.setOnLongClickListener(
            new View.OnLongClickListener() {
              @Override
              public boolean onLongClick(View v) {
                return true;
              }
            });
      } else {
        tvOptionA.setVisibility(View.VISIBLE);
        if (wvOptionA != null) wvOptionA.setVisibility(View.GONE);
        // Strips newlines and every tag whose name starts with p or br, opened or closed, so the
        // option stays one compact line. It then shrinks sub and sup text. Example:
        // "<p>x<sup>2</sup></p>" becomes "x<sup><small><small>2</small></small></sup>".
        String sub =
            que.getA()
                .replaceAll("\n", "")
                .replaceAll("</*p.*?>", "")
                .replaceAll("</*br.*?>", "")
                .replaceAll("<sub>", "<sub><small><small>")
                .replaceAll("</sub>", "</small></small></sub>")
                .replaceAll("<sup>", "<sup><small><small>")
                .replaceAll("</sup>", "</small></small></sup>");
        // Tested after the rewrite, which keeps the opening sub tag intact, so any option with a
        // subscript gets the roboto regular face.
        if (sub.contains("<sub>")) {
          tvOptionA.setTypeface(robotoRegularFont);
        }
        tvOptionA.setText(AppUtils2.toSpanned(sub));
      }
    }

    // Same rendering as option A. An empty B likewise leaves its row visible.
    if (!TextUtils.isEmpty(que.getB())) {
      if (que.getB().contains("<img") && wvOptionB != null) {
        tvOptionB.setVisibility(View.GONE);
        wvOptionB.setVisibility(View.VISIBLE);
        wvOptionB.loadDataWithBaseURL(
            "",
            "<p>" + wrapHtml(que.getB()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");

        wvOptionB.setOnLongClickListener(
            new View.OnLongClickListener() {
              @Override
              public boolean onLongClick(View v) {
                return true;
              }
            });
      } else {
        tvOptionB.setVisibility(View.VISIBLE);
        if (wvOptionB != null) wvOptionB.setVisibility(View.GONE);

        String sub =
            que.getB()
                .replaceAll("\n", "")
                .replaceAll("</*p.*?>", "")
                .replaceAll("</*br.*?>", "")
                .replaceAll("<sub>", "<sub><small><small>")
                .replaceAll("</sub>", "</small></small></sub>")
                .replaceAll("<sup>", "<sup><small><small>")
                .replaceAll("</sup>", "</small></small></sup>");
        if (sub.contains("<sub>")) {
          tvOptionB.setTypeface(robotoRegularFont);
        }
        tvOptionB.setText(AppUtils2.toSpanned(sub));
      }
    }
    // Anonymous listeners can only capture effectively final locals. This and the aliases below
    // are copies of the same view references, used inside the click handlers.
    TextView tvOptionBFinal = tvOptionB;

    // Same rendering as A and B, except that an empty C hides its whole row so it cannot be
    // tapped.
    if (!TextUtils.isEmpty(que.getC())) {
      if (que.getC().contains("<img") && wvOptionC != null) {
        tvOptionC.setVisibility(View.GONE);
        wvOptionC.setVisibility(View.VISIBLE);
        wvOptionC.loadDataWithBaseURL(
            "",
            "<p>" + wrapHtml(que.getC()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");

        wvOptionC.setOnLongClickListener(
            new View.OnLongClickListener() {
              @Override
              public boolean onLongClick(View v) {
                return true;
              }
            });
      } else {
        tvOptionC.setVisibility(View.VISIBLE);
        if (wvOptionC != null) wvOptionC.setVisibility(View.GONE);

        String sub =
            que.getC()
                .replaceAll("\n", "")
                .replaceAll("</*p.*?>", "")
                .replaceAll("</*br.*?>", "")
                .replaceAll("<sub>", "<sub><small><small>")
                .replaceAll("</sub>", "</small></small></sub>")
                .replaceAll("<sup>", "<sup><small><small>")
                .replaceAll("</sup>", "</small></small></sup>");
        if (sub.contains("<sub>")) {
          tvOptionC.setTypeface(robotoRegularFont);
        }
        tvOptionC.setText(AppUtils2.toSpanned(sub));
      }
    } else {
      llOptionCLayout.setVisibility(View.GONE);
    }

    // Same as C. An empty D hides its row.
    if (!TextUtils.isEmpty(que.getD())) {
      if (que.getD().contains("<img") && wvOptionD != null) {
        tvOptionD.setVisibility(View.GONE);
        wvOptionD.setVisibility(View.VISIBLE);
        wvOptionD.loadDataWithBaseURL(
            "",
            "<p>" + wrapHtml(que.getD()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
        wvOptionD.setOnLongClickListener(
            new View.OnLongClickListener() {
              @Override
              public boolean onLongClick(View v) {
                return true;
              }
            });
      } else {
        tvOptionD.setVisibility(View.VISIBLE);
        if (wvOptionD != null) wvOptionD.setVisibility(View.GONE);

        String sub =
            que.getD()
                .replaceAll("\n", "")
                .replaceAll("</*p.*?>", "")
                .replaceAll("</*br.*?>", "")
                .replaceAll("<sub>", "<sub><small><small>")
                .replaceAll("</sub>", "</small></small></sub>")
                .replaceAll("<sup>", "<sup><small><small>")
                .replaceAll("</sup>", "</small></small></sup>");
        if (sub.contains("<sub>")) {
          tvOptionD.setTypeface(robotoRegularFont);
        }
        tvOptionD.setText(AppUtils2.toSpanned(sub));
      }
    } else {
      llOptionDLayout.setVisibility(View.GONE);
    }
    TextView tvOptionDFinal = tvOptionD;

    // Same as C. An empty E hides its row.
    if (!TextUtils.isEmpty(que.getE())) {
      if (que.getE().contains("<img") && wvOptionE != null) {
        tvOptionE.setVisibility(View.GONE);
        wvOptionE.setVisibility(View.VISIBLE);
        wvOptionE.loadDataWithBaseURL(
            "",
            "<p>" + wrapHtml(que.getE()) + "</p>", "text/html; charset=utf-8", "UTF-8", "");
        wvOptionE.setOnLongClickListener(
            new View.OnLongClickListener() {
              @Override
              public boolean onLongClick(View v) {
                return true;
              }
            });
      } else {
        tvOptionE.setVisibility(View.VISIBLE);
        if (wvOptionE != null) wvOptionE.setVisibility(View.GONE);

        String sub =
            que.getE()
                .replaceAll("\n", "")
                .replaceAll("</*p.*?>", "")
                .replaceAll("</*br.*?>", "")
                .replaceAll("<sub>", "<sub><small><small>")
                .replaceAll("</sub>", "</small></small></sub>")
                .replaceAll("<sup>", "<sup><small><small>")
                .replaceAll("</sup>", "</small></small></sup>");
        if (sub.contains("<sub>")) {
          tvOptionE.setTypeface(robotoRegularFont);
        }
        tvOptionE.setText(AppUtils2.toSpanned(sub));
      }
    } else {
      llOptionELayout.setVisibility(View.GONE);
    }
    // Captured copy of the single-choice flag, so the click handlers see the bind-time answer
    // type.
    final boolean singleChoiceCaptured = isSingleChoice;
    TextView tvOptionEFinal = tvOptionE;
    TextView tvOptionAFinal = tvOptionA;
    LinearLayout llOptionCLayoutFinal = llOptionCLayout;
    TextView tvOptionDLabelFinal = tvOptionDLabel;
    TextView tvOptionELabelFinal = tvOptionELabel;
    LinearLayout llOptionDLayoutFinal = llOptionDLayout;
    LinearLayout llOptionELayoutFinal = llOptionELayout;
    TextView tvOptionALabelFinal = tvOptionALabel;
    final LinearLayout llOptionALayoutFinal = llOptionALayout;
    final TextView tvOptionBLabelFinal = tvOptionBLabel;
    final TextView tvOptionCFinal = tvOptionC;
    final TextView tvOptionCLabelFinal = tvOptionCLabel;
    final Question finalQue = que;
    final int finalPosition = position;
    final View.OnClickListener optionAClick;
    // Toggles option A. For single choice it first clears every recorded answer and resets B–E to
    // unselected regular gray, so at most one option stays marked. Tapping a selected A unmarks
    // it. Tapping an unselected A marks it, grades at once in test mode, and may schedule
    // auto-advance. The view's selected state, not the Question, decides the direction of the
    // toggle.
    llOptionALayout.setOnClickListener(
        optionAClick =
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                if (singleChoiceCaptured) {
                  finalQue.clearAnswers();
                  tvOptionBFinal.setTypeface(regularTypefaceFor(finalQue.getB()));
                  tvOptionBLabelFinal.setTypeface(latoRegularFont);
                  llOptionBLayout.setSelected(false);
                  tvOptionBLabelFinal.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                  tvOptionCLabelFinal.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                  tvOptionDLabelFinal.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                  tvOptionELabelFinal.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                  tvOptionCFinal.setTypeface(regularTypefaceFor(finalQue.getC()));
                  tvOptionCLabelFinal.setTypeface(latoRegularFont);
                  llOptionCLayoutFinal.setSelected(false);
                  tvOptionDFinal.setTypeface(regularTypefaceFor(finalQue.getD()));
                  tvOptionDLabelFinal.setTypeface(latoRegularFont);
                  llOptionDLayoutFinal.setSelected(false);
                  tvOptionEFinal.setTypeface(regularTypefaceFor(finalQue.getE()));
                  tvOptionELabelFinal.setTypeface(latoRegularFont);
                  llOptionELayoutFinal.setSelected(false);
                }
                if (llOptionALayoutFinal.isSelected()) {
                  finalQue.unMarkAnswer("A");
                  tvOptionAFinal.setTypeface(regularTypefaceFor(finalQue.getA()));
                  tvOptionALabelFinal.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                  tvOptionALabelFinal.setTypeface(latoRegularFont);
                  llOptionALayout.setBackgroundResource(R.drawable.blue_bg_selector);
                  llOptionALayout.setSelected(false);
                } else {
                  finalQue.markAnswer("A");
                  tvOptionAFinal.setTypeface(boldTypefaceFor(finalQue.getA()));
                  tvOptionALabelFinal.setTypeface(latoBlackFont);
                  tvOptionALabelFinal.setTextColor(
                      ContextCompat.getColor(activity, R.color.pure_black));
                  llOptionALayout.setSelected(true);
                  // In test mode grading runs here, before the state check below. A wrong pick
                  // therefore already carries state 55 and is kept from auto-advancing.
                  if (singleChoiceCaptured && isTestMode) btnCheck.performClick();
                  if (singleChoiceCaptured
                      && listener != null
                      && finalQue.getState() != 55
                      && autoAdvance)
                    {
                      // Removes whichever runnable was posted last, possibly another page's,
                      // before posting this page's. Quick taps across pages therefore leave only
                      // one pending advance.
                      handler.removeCallbacks(autoAdvanceRunnable);
                      handler.postDelayed(autoAdvanceRunnable = pageAutoAdvanceRunnable, autoAdvanceDelay);
                    }
                }

                // Runs on both select and deselect and for every answer type. When auto-advance is
                // off, any tap except on the last page asks the listener for the next page.
                if (listener != null && finalPosition != getCount() - 1 && !autoAdvance) {
                  listener.onNextRequested();
                }
              }
            });

    final LinearLayout llOptionBLayoutFinal = llOptionBLayout;
    final TextView tvOptionBFinal1 = tvOptionBFinal;
    final TextView optionDLabel = tvOptionDLabelFinal;
    final LinearLayout optionDLayout = llOptionDLayoutFinal;
    final LinearLayout optionELayout = llOptionELayoutFinal;
    final TextView tvOptionELabelFinal2 = tvOptionELabelFinal;
    final View.OnClickListener optionBClick;
    // Same toggle as option A with the roles swapped: single choice clears the answers and resets
    // A, C, D and E, then B is marked or unmarked by its selected state, followed by the same
    // test-mode check, auto-advance and next-page rules.
    llOptionBLayout.setOnClickListener(
        optionBClick =
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {

                if (singleChoiceCaptured) {
                  finalQue.clearAnswers();
                  tvOptionAFinal.setTypeface(regularTypefaceFor(finalQue.getA()));
                  tvOptionALabelFinal.setTypeface(latoRegularFont);
                  tvOptionALabelFinal.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                  tvOptionCLabelFinal.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                  optionDLabel.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                  tvOptionELabelFinal2.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                  llOptionALayoutFinal.setSelected(false);
                  tvOptionCFinal.setTypeface(regularTypefaceFor(finalQue.getC()));
                  tvOptionCLabelFinal.setTypeface(latoRegularFont);
                  llOptionCLayoutFinal.setSelected(false);
                  tvOptionDFinal.setTypeface(regularTypefaceFor(finalQue.getD()));
                  optionDLabel.setTypeface(latoRegularFont);
                  optionDLayout.setSelected(false);
                  tvOptionEFinal.setTypeface(regularTypefaceFor(finalQue.getE()));
                  tvOptionELabelFinal2.setTypeface(latoRegularFont);
                  optionELayout.setSelected(false);
                }

                if (llOptionBLayoutFinal.isSelected()) {
                  finalQue.unMarkAnswer("B");
                  tvOptionBFinal1.setTypeface(regularTypefaceFor(finalQue.getB()));
                  tvOptionBLabelFinal.setTypeface(latoRegularFont);
                  llOptionBLayoutFinal.setBackgroundResource(R.drawable.blue_bg_selector);
                  tvOptionBFinal1.setTypeface(regularTypefaceFor(finalQue.getB()));
                  tvOptionBLabelFinal.setTypeface(latoRegularFont);
                  llOptionBLayoutFinal.setSelected(false);
                } else {
                  finalQue.markAnswer("B");
                  tvOptionBFinal1.setTypeface(boldTypefaceFor(finalQue.getB()));
                  tvOptionBLabelFinal.setTypeface(latoBlackFont);
                  tvOptionBLabelFinal.setTextColor(
                      ContextCompat.getColor(activity, R.color.pure_black));
                  llOptionBLayoutFinal.setSelected(true);
                  if (singleChoiceCaptured && isTestMode) btnCheck.performClick();
                  if (singleChoiceCaptured
                      && listener != null
                      && finalQue.getState() != 55
                      && autoAdvance)
                    {
                      handler.removeCallbacks(autoAdvanceRunnable);
                      handler.postDelayed(autoAdvanceRunnable = pageAutoAdvanceRunnable, autoAdvanceDelay);
                    }
                }

                if (listener != null && finalPosition != getCount() - 1 && !autoAdvance) {
                  listener.onNextRequested();
                }
              }
            });

    final TextView tvOptionCFinal1 = tvOptionCFinal;
    final TextView tvOptionCLabelFinal1 = tvOptionCLabelFinal;
    final TextView tvOptionDFinal2 = tvOptionDFinal;
    final LinearLayout optionDLayout2 = llOptionDLayoutFinal;
    final View.OnClickListener optionCClick;
    // Same toggle for option C. Single choice clears the answers and resets A, B, D and E first,
    // then C's selected state decides mark or unmark.
    llOptionCLayout.setOnClickListener(
        optionCClick =
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {

                if (singleChoiceCaptured) {
                  finalQue.clearAnswers();
                  tvOptionAFinal.setTypeface(regularTypefaceFor(finalQue.getA()));
                  tvOptionALabelFinal.setTypeface(latoRegularFont);
                  llOptionALayoutFinal.setSelected(false);
                  tvOptionBFinal1.setTypeface(regularTypefaceFor(finalQue.getB()));
                  tvOptionBLabelFinal.setTypeface(latoRegularFont);
                  llOptionBLayoutFinal.setSelected(false);
                  tvOptionDFinal2.setTypeface(regularTypefaceFor(finalQue.getD()));
                  optionDLabel.setTypeface(latoRegularFont);
                  optionDLayout2.setSelected(false);
                  tvOptionEFinal.setTypeface(regularTypefaceFor(finalQue.getE()));
                  tvOptionELabelFinal2.setTypeface(latoRegularFont);
                  llOptionELayoutFinal.setSelected(false);
                  tvOptionALabelFinal.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                  optionDLabel.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                  tvOptionBLabelFinal.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                  tvOptionELabelFinal2.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                }

                if (llOptionCLayoutFinal.isSelected()) {
                  finalQue.unMarkAnswer("C");
                  tvOptionCFinal1.setTypeface(regularTypefaceFor(finalQue.getC()));
                  tvOptionCLabelFinal1.setTypeface(latoRegularFont);
                  llOptionCLayoutFinal.setBackgroundResource(R.drawable.blue_bg_selector);
                  llOptionCLayoutFinal.setSelected(false);
                } else {
                  finalQue.markAnswer("C");
                  tvOptionCFinal1.setTypeface(boldTypefaceFor(finalQue.getC()));
                  tvOptionCLabelFinal1.setTypeface(latoBlackFont);
                  tvOptionCLabelFinal1.setTextColor(
                      ContextCompat.getColor(activity, R.color.pure_black));
                  llOptionCLayoutFinal.setSelected(true);
                  if (singleChoiceCaptured && isTestMode) btnCheck.performClick();
                  if (singleChoiceCaptured
                      && listener != null
                      && finalQue.getState() != 55
                      && autoAdvance)
                    {
                      handler.removeCallbacks(autoAdvanceRunnable);
                      handler.postDelayed(autoAdvanceRunnable = pageAutoAdvanceRunnable, autoAdvanceDelay);
                    }
                }

                if (listener != null && finalPosition != getCount() - 1 && !autoAdvance) {
                  listener.onNextRequested();
                }
              }
            });
    final TextView tvOptionDFinal3 = tvOptionDFinal;
    final TextView tvOptionDLabelFinal3 = tvOptionDLabelFinal;
    final View.OnClickListener optionDClick;
    // Same toggle for option D. Single choice clears the answers and resets A, B, C and E first,
    // with the same check, auto-advance and next-page rules.
    llOptionDLayout.setOnClickListener(
        optionDClick =
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {

                if (singleChoiceCaptured) {
                  finalQue.clearAnswers();
                  tvOptionAFinal.setTypeface(regularTypefaceFor(finalQue.getA()));
                  tvOptionALabelFinal.setTypeface(latoRegularFont);
                  llOptionALayoutFinal.setSelected(false);
                  tvOptionBFinal1.setTypeface(regularTypefaceFor(finalQue.getB()));
                  tvOptionBLabelFinal.setTypeface(latoRegularFont);
                  llOptionBLayoutFinal.setSelected(false);
                  tvOptionCFinal1.setTypeface(regularTypefaceFor(finalQue.getC()));
                  tvOptionCLabelFinal1.setTypeface(latoRegularFont);
                  llOptionCLayoutFinal.setSelected(false);
                  tvOptionEFinal.setTypeface(regularTypefaceFor(finalQue.getE()));
                  tvOptionELabelFinal2.setTypeface(latoRegularFont);
                  llOptionELayoutFinal.setSelected(false);
                  tvOptionALabelFinal.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                  tvOptionCLabelFinal1.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                  tvOptionELabelFinal2.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                  tvOptionBLabelFinal.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                }

                if (llOptionDLayoutFinal.isSelected()) {
                  finalQue.unMarkAnswer("D");
                  tvOptionDFinal3.setTypeface(regularTypefaceFor(finalQue.getD()));
                  tvOptionDLabelFinal3.setTypeface(latoRegularFont);
                  llOptionDLayoutFinal.setBackgroundResource(R.drawable.blue_bg_selector);
                  llOptionDLayoutFinal.setSelected(false);
                } else {
                  finalQue.markAnswer("D");
                  tvOptionDFinal3.setTypeface(boldTypefaceFor(finalQue.getD()));
                  tvOptionDLabelFinal3.setTypeface(latoBlackFont);
                  tvOptionDLabelFinal3.setTextColor(
                      ContextCompat.getColor(activity, R.color.pure_black));
                  llOptionDLayoutFinal.setSelected(true);
                  if (singleChoiceCaptured && isTestMode) btnCheck.performClick();
                  if (singleChoiceCaptured
                      && listener != null
                      && finalQue.getState() != 55
                      && autoAdvance)
                    {
                      handler.removeCallbacks(autoAdvanceRunnable);
                      handler.postDelayed(autoAdvanceRunnable = pageAutoAdvanceRunnable, autoAdvanceDelay);
                    }
                }

                if (listener != null && finalPosition != getCount() - 1 && !autoAdvance) {
                  listener.onNextRequested();
                }
              }
            });

    final View.OnClickListener optionEClick;
    // Same toggle for option E. Single choice clears the answers and resets A–D first, with the
    // same check, auto-advance and next-page rules.
    llOptionELayout.setOnClickListener(
        optionEClick =
            new View.OnClickListener() {
              @Override
              public void onClick(View view) {

                if (singleChoiceCaptured) {
                  finalQue.clearAnswers();
                  tvOptionAFinal.setTypeface(regularTypefaceFor(finalQue.getA()));
                  tvOptionALabelFinal.setTypeface(latoRegularFont);
                  llOptionALayoutFinal.setSelected(false);
                  tvOptionBFinal1.setTypeface(regularTypefaceFor(finalQue.getB()));
                  tvOptionBLabelFinal.setTypeface(latoRegularFont);
                  llOptionBLayoutFinal.setSelected(false);
                  tvOptionCFinal1.setTypeface(regularTypefaceFor(finalQue.getC()));
                  tvOptionCLabelFinal1.setTypeface(latoRegularFont);
                  llOptionCLayout.setSelected(false);
                  tvOptionDFinal2.setTypeface(regularTypefaceFor(finalQue.getD()));
                  tvOptionDLabelFinal3.setTypeface(latoRegularFont);
                  llOptionDLayoutFinal.setSelected(false);
                  tvOptionALabelFinal.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                  tvOptionCLabelFinal1.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                  tvOptionDLabelFinal3.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                  tvOptionBLabelFinal.setTextColor(ContextCompat.getColor(activity, R.color.gray));
                }

                if (llOptionELayoutFinal.isSelected()) {
                  finalQue.unMarkAnswer("E");
                  tvOptionEFinal.setTypeface(regularTypefaceFor(finalQue.getE()));
                  tvOptionELabelFinal2.setTypeface(latoRegularFont);
                  llOptionELayoutFinal.setBackgroundResource(R.drawable.blue_bg_selector);
                  llOptionELayoutFinal.setSelected(false);
                } else {
                  finalQue.markAnswer("E");
                  tvOptionEFinal.setTypeface(boldTypefaceFor(finalQue.getE()));
                  tvOptionELabelFinal2.setTypeface(latoBlackFont);
                  tvOptionELabelFinal2.setTextColor(
                      ContextCompat.getColor(activity, R.color.pure_black));
                  llOptionELayoutFinal.setSelected(true);
                  if (singleChoiceCaptured && isTestMode) btnCheck.performClick();
                  if (singleChoiceCaptured
                      && listener != null
                      && finalQue.getState() != 55
                      && autoAdvance)
                    {
                      handler.removeCallbacks(autoAdvanceRunnable);
                      handler.postDelayed(autoAdvanceRunnable = pageAutoAdvanceRunnable, autoAdvanceDelay);
                    }
                }

                if (listener != null && finalPosition != getCount() - 1 && !autoAdvance) {
                  listener.onNextRequested();
                }
              }
            });
    final EditText etAnswerFinal = etAnswer;
    // Records typed answers on the Question as they change. Clearing the field wipes every
    // recorded answer and resets the background. The restore step's setText fires this watcher
    // too, recording the restored text again.
    etAnswer.addTextChangedListener(
        new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}

          @Override
          public void afterTextChanged(Editable edt) {
            if (edt.length() != 0) {
              finalQue.editTextAnswer(edt.toString());
            } else {
              etAnswerFinal.setBackgroundResource(R.color.white);
              finalQue.clearAnswers();
            }
          }
        });

    TextView tvMarkFinal = tvMark;
    TextView btnMarkFinal = btnMark;
    // Toggles the review flag locally, then reports it when a quiz id exists. The direction comes
    // from the button's current text, so the marked and mark_for_review strings must read exactly
    // "Marked" and "Mark for review". Text matching neither leaves the UI unchanged and still
    // sends selectedValue 1.
    btnMark.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            analytics.logEvent("TestScr_mark_for_review", null);
            // Starts at 1 for marking. Only the branch that unmarks lowers it to 0, and that value
            // is what the request carries.
            int selectedValue = 1;
            if (btnMarkFinal.getText().toString().equalsIgnoreCase("Mark for review")) {
              finalQue.setMarked("1");
              tvMarkFinal.setText(R.string.marked);
              btnMarkFinal.setText(R.string.marked);
              tvMarkFinal.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
              btnMarkFinal.setTextColor(ContextCompat.getColor(activity, R.color.orange_new));
              tvMarkFinal.setCompoundDrawablesRelativeWithIntrinsicBounds(
                  0, R.drawable.ic_mark_question_20dp, 0, 0);
              btnMarkFinal.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_mark_question, 0, 0, 0);

            } else if (btnMarkFinal.getText().equals("Marked")) {
              selectedValue = 0;
              finalQue.setMarked("0");
              tvMarkFinal.setText(R.string.mark_for_review);
              btnMarkFinal.setText(R.string.mark_for_review);
              tvMarkFinal.setTextColor(
                  ContextCompat.getColor(activity, R.color.darkest_blue_new));
              btnMarkFinal.setTextColor(
                  ContextCompat.getColor(activity, R.color.darkest_blue_new));
              tvMarkFinal.setCompoundDrawablesRelativeWithIntrinsicBounds(
                  0, R.drawable.ic_bookmark_blue, 0, 0);
              btnMarkFinal.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }

            if (TextUtils.isEmpty(quizId)) return;

            // The request carries the quiz, the question, the new flag value and the session
            // token. Its callbacks do nothing, so a failed request leaves the local toggle in
            // place with no retry.
            CommonParams commonParams =
                new CommonParams.Builder()
                    .add("quizid", quizId)
                    .add("QuestionId", finalQue.getId())
                    .add("selectedValue", selectedValue)
                    .add("token", userSession.getToken())
                    .add("apiKey", "YOUR_API_KEY")
                    .build();
            RestClient.getNewApiInterface()
                .markForReview(commonParams.getMap())
                .enqueue(
                    new ResponseResolver<StatusMessage>(
                        activity,
                        "Test_OneTime_SaveQuestionsAnswerMarkForReview",
                        commonParams.toString()) {
                      @Override
                      public void success(StatusMessage result) {}

                      @Override
                      public void failure(APIError error) {}
                    });
          }
        });

    // The second mark control only forwards to the button, so both share one toggle path and one
    // request.
    cvMark.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            btnMarkFinal.performClick();
          }
        });
    // Asks the server to open a discussion for this question and acts on the reply. A blocked
    // reply shows its message, as a handled link when it contains href, otherwise in a dialog. A
    // reply with a forum id offers to open that forum thread. Failures are ignored.
    cvDiscuss.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            CommonParams commonParams =
                new CommonParams.Builder()
                    .add("token", userSession.getToken())
                    .add("apiKey", "YOUR_API_KEY")
                    .add("QuizId", quizId == null ? "" : quizId)
                    .add("QuestionId", finalQue.getId())
                    .build();
            RestClient.getNewApiInterface()
                .discussQuestion(commonParams.getMap())
                .enqueue(
                    new ResponseResolver<StatusMessage>(
                        activity, true, true, "Forum_DiscussQuestion", commonParams.toString()) {
                      @Override
                      public void success(StatusMessage result) {
                        if (result.isBlocked()) {
                          String msg = result.getMessage();
                          if (!TextUtils.isEmpty(msg) && msg.contains("href")) {
                            try {
                              AppUtils2.handleHtmlLink(msg, activity);
                            } catch (Exception e) {
                              e.printStackTrace();
                              Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                            }
                          } else {
                            CommonDialog.getInstance(activity).showDialog(null, result.getMessage(),"OK", true, new CommonDialog.DialogCallback() {
                              @Override
                              public void onOkClick() {
                              }
                            });
                          }
                        } else if (!TextUtils.isEmpty(result.getForumId())) {
                          CommonDialog2.getInstance(activity)
                                  .showConfirmDialog(
                                      null,
                                      activity.getString(R.string.discuss_test_que_success),
                                      activity.getString(R.string.view),
                                      activity.getString(R.string.cancel),
                                      false,
                                      new CommonDialog2.ConfirmDialogListener() {
                                        @Override
                                        public void onPositiveClick() {
                                          Bundle bundle = new Bundle();
                                          bundle.putString("forum_id", result.getForumId());
                                          bundle.putBoolean("OpenAnswerDialog", false);
                                          bundle.putBoolean("ShareQuestionDialog", true);
                                          Intent intent =
                                              new Intent(activity, QuestionActivity.class);
                                          intent.putExtras(bundle);
                                          // The reorder-to-front flag is added only when the
                                          // REORDER_TASKS permission is granted. Otherwise the
                                          // forum screen starts with default flags.
                                          if (ContextCompat.checkSelfPermission(activity, Manifest.permission.REORDER_TASKS)==PackageManager.PERMISSION_GRANTED) {
                                            // Permission is granted
                                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                          }
                                          activity.startActivity(intent);
                                          AppUtils2.logQuestionClick(activity, TestActivity.class.getSimpleName());
                                        }

                                        @Override
                                        public void onNegativeClick() {

                                        }
                                      });
                        }
                      }

                      @Override
                      public void failure(APIError error) {}
                    });
          }
        });
    final LinearLayout llPracticeButtonLayoutFinal = llPracticeButtonLayout;
    final LinearLayout llOneTimeButtonLayoutFinal = llOneTimeButtonLayout;
    final LinearLayout llAnswerFinal = llAnswer;
    final LinearLayout llSolutionFinal = llSolution;
    final TextView tvDifficultyLevelFinal = tvDifficultyLevel;

    // Grades the recorded answer and locks the page. An empty answer string returns at once with
    // nothing changed. The listener is told before grading. Each type then sets the score on every
    // check, but sets state and shows a toast only on the first grading, when the state is neither
    // 5 nor 55. The solution and difficulty are shown at the end.
    btnCheck.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {

            String answerCheck = finalQue.getAnswerString();

            if (TextUtils.isEmpty(answerCheck)) {
              return;
            }
            btnCheck.setVisibility(View.GONE);
            llPracticeButtonLayoutFinal.setVisibility(View.VISIBLE);
            llOneTimeButtonLayoutFinal.setVisibility(View.GONE);
            // correctColor holds a text colour. incorrectColor holds a background drawable id,
            // green_border or button_rounded_corner_red, whichever way the answer went.
            int correctColor;
            int incorrectColor;
            int answerTypeFilled = finalQue.getAnswerType();
            // Every type except single choice reveals the answer panel here, since only single
            // choice marks the true option in place.
            if (answerTypeFilled != 1) llAnswerFinal.setVisibility(View.VISIBLE);
            int msgStringCurrent;
            if (listener != null) {
              listener.onAnswerChecked();
            }

            // state 5 marks a correct answer, 55 an incorrect one
            switch (answerTypeFilled) {
              case 1:
                {
                  boolean showTrueAnswer;
                  // Whole-string comparison ignoring case against the stored answer. Score is the
                  // parsed marks when right and the negated parsed negative when wrong, so both
                  // fields must parse as doubles. Example: marks "4", negative "1" gives 4.0 or
                  // -1.0.
                  if (answerCheck.equalsIgnoreCase(finalQue.getAnswer())) {
                    correctColor = greenColor;
                    showTrueAnswer = false;
                    msgStringCurrent = R.string.correct_answer_emoji;
                    if (finalQue.getState() != 5
                        && finalQue.getState() != 55) {
                      finalQue.setState(5);
                        showEncouragementToast(finalQue);
                    }
                    finalQue.setScore(Double.parseDouble(finalQue.getMarks()));
                    incorrectColor = R.drawable.green_border;
                  } else {
                    correctColor = redColor;
                    finalQue.setScore(0 - Double.parseDouble(finalQue.getNegative()));
                    msgStringCurrent = R.string.your_answer_emoji;
                    showTrueAnswer = true;
                    incorrectColor = R.drawable.button_rounded_corner_red;
                    if (finalQue.getState() != 5
                        && finalQue.getState() != 55) {
                      finalQue.setState(55);
                        showIncorrectToast(finalQue);
                    }
                  }
                  // Only uppercase letters are matched in the user's answer here. Each matching
                  // block selects its own option and resets the other four, so with several
                  // letters the last match decides the selection.
                  if (answerCheck.contains("A")) {
                    llOptionALayout.setBackgroundResource(incorrectColor);
                    tvOptionA.setTypeface(boldTypefaceFor(finalQue.getA()));
                    tvOptionA.setTextColor(correctColor);
                    tvOptionALabelFinal.setTypeface(latoBlackFont);
                    tvOptionALabelFinal.setTextColor(correctColor);
                    llOptionALayout.setSelected(true);
                    llOptionBLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionCLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionDLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionELayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionBLayout.setSelected(false);
                    llOptionCLayout.setSelected(false);
                    llOptionDLayout.setSelected(false);
                    llOptionELayout.setSelected(false);
                    tvOptionAStatus.setText(msgStringCurrent);
                    tvOptionAStatus.setVisibility(View.VISIBLE);
                  }
                  if (answerCheck.contains("B")) {
                    llOptionBLayout.setBackgroundResource(incorrectColor);
                    tvOptionBFinal.setTypeface(boldTypefaceFor(finalQue.getB()));
                    tvOptionBFinal.setTextColor(correctColor);
                    tvOptionBLabel.setTypeface(latoBlackFont);
                    tvOptionBLabel.setTextColor(correctColor);
                    llOptionBLayout.setSelected(true);
                    llOptionALayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionCLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionDLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionELayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionALayout.setSelected(false);
                    llOptionCLayout.setSelected(false);
                    llOptionDLayout.setSelected(false);
                    llOptionELayout.setSelected(false);
                    tvOptionBStatus.setText(msgStringCurrent);
                    tvOptionBStatus.setVisibility(View.VISIBLE);
                  }
                  if (answerCheck.contains("C")) {
                    llOptionCLayout.setBackgroundResource(incorrectColor);
                    tvOptionCFinal.setTypeface(boldTypefaceFor(finalQue.getC()));
                    tvOptionCFinal.setTextColor(correctColor);
                    tvOptionCLabel.setTypeface(latoBlackFont);
                    tvOptionCLabel.setTextColor(correctColor);
                    llOptionCLayout.setSelected(true);
                    llOptionALayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionBLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionDLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionELayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionALayout.setSelected(false);
                    llOptionBLayout.setSelected(false);
                    llOptionDLayout.setSelected(false);
                    llOptionELayout.setSelected(false);
                    tvOptionCStatus.setText(msgStringCurrent);
                    tvOptionCStatus.setVisibility(View.VISIBLE);
                  }
                  if (answerCheck.contains("D")) {
                    llOptionDLayout.setBackgroundResource(incorrectColor);
                    tvOptionDFinal.setTypeface(boldTypefaceFor(finalQue.getD()));
                    tvOptionDFinal.setTextColor(correctColor);
                    tvOptionDLabel.setTypeface(latoBlackFont);
                    tvOptionDLabel.setTextColor(correctColor);
                    llOptionDLayout.setSelected(true);
                    llOptionALayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionBLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionCLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionELayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionALayout.setSelected(false);
                    llOptionBLayout.setSelected(false);
                    llOptionCLayout.setSelected(false);
                    llOptionELayout.setSelected(false);
                    tvOptionDStatus.setText(msgStringCurrent);
                    tvOptionDStatus.setVisibility(View.VISIBLE);
                  }
                  if (answerCheck.contains("E")) {
                    llOptionELayout.setBackgroundResource(incorrectColor);
                    tvOptionEFinal.setTypeface(boldTypefaceFor(finalQue.getE()));
                    tvOptionEFinal.setTextColor(correctColor);
                    tvOptionELabelFinal.setTypeface(latoBlackFont);
                    tvOptionELabelFinal.setTextColor(correctColor);
                    llOptionELayout.setSelected(true);
                    llOptionALayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionBLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionCLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionDLayout.setBackgroundResource(R.drawable.blue_bg_selector);
                    llOptionALayout.setSelected(false);
                    llOptionBLayout.setSelected(false);
                    llOptionCLayout.setSelected(false);
                    llOptionDLayout.setSelected(false);
                    tvOptionEStatus.setText(msgStringCurrent);
                    tvOptionEStatus.setVisibility(View.VISIBLE);
                  }

                  // After a wrong single-choice answer, every letter of the stored answer, in
                  // either case, is outlined green. The user's red pick remains beside it.
                  if (showTrueAnswer) {
                    String trueAnswer = finalQue.getAnswer();
                    if (trueAnswer.contains("A") || trueAnswer.contains("a")) {
                      llOptionALayout.setBackgroundResource(R.drawable.green_border);
                      tvOptionA.setTypeface(boldTypefaceFor(finalQue.getA()));
                      tvOptionA.setTextColor(greenColor);
                      tvOptionALabelFinal.setTypeface(latoBlackFont);
                      tvOptionALabelFinal.setTextColor(greenColor);
                      llOptionALayout.setSelected(true);
                      tvOptionAStatus.setText(R.string.correct_answer_without_emoji);
                      tvOptionAStatus.setVisibility(View.VISIBLE);
                    }
                    if (trueAnswer.contains("B") || trueAnswer.contains("b")) {
                      llOptionBLayout.setBackgroundResource(R.drawable.green_border);
                      tvOptionBFinal.setTypeface(boldTypefaceFor(finalQue.getB()));
                      tvOptionBFinal.setTextColor(greenColor);
                      tvOptionBLabel.setTypeface(latoBlackFont);
                      tvOptionBLabel.setTextColor(greenColor);
                      llOptionBLayout.setSelected(true);
                      tvOptionBStatus.setText(R.string.correct_answer_without_emoji);
                      tvOptionBStatus.setVisibility(View.VISIBLE);
                    }
                    if (trueAnswer.contains("C") || trueAnswer.contains("c")) {
                      llOptionCLayout.setBackgroundResource(R.drawable.green_border);
                      tvOptionCFinal.setTypeface(boldTypefaceFor(finalQue.getC()));
                      tvOptionCFinal.setTextColor(greenColor);
                      tvOptionCLabel.setTypeface(latoBlackFont);
                      tvOptionCLabel.setTextColor(greenColor);
                      llOptionCLayout.setSelected(true);
                      tvOptionCStatus.setText(R.string.correct_answer_without_emoji);
                      tvOptionCStatus.setVisibility(View.VISIBLE);
                    }
                    if (trueAnswer.contains("D") || trueAnswer.contains("d")) {
                      llOptionDLayout.setBackgroundResource(R.drawable.green_border);
                      tvOptionDFinal.setTypeface(boldTypefaceFor(finalQue.getD()));
                      tvOptionDFinal.setTextColor(greenColor);
                      tvOptionDLabel.setTypeface(latoBlackFont);
                      tvOptionDLabel.setTextColor(greenColor);
                      llOptionDLayout.setSelected(true);
                      tvOptionDStatus.setText(R.string.correct_answer_without_emoji);
                      tvOptionDStatus.setVisibility(View.VISIBLE);
                    }
                    if (trueAnswer.contains("E") || trueAnswer.contains("e")) {
                      llOptionELayout.setBackgroundResource(R.drawable.green_border);
                      tvOptionEFinal.setTypeface(boldTypefaceFor(finalQue.getE()));
                      tvOptionEFinal.setTextColor(greenColor);
                      tvOptionELabelFinal.setTypeface(latoBlackFont);
                      tvOptionELabelFinal.setTextColor(greenColor);
                      llOptionELayout.setSelected(true);
                      tvOptionEStatus.setText(R.string.correct_answer_without_emoji);
                      tvOptionEStatus.setVisibility(View.VISIBLE);
                    }
                  }
                  // Removing the option listeners locks the answer once graded. A rebuild of the
                  // page wires them again.
                  llOptionALayout.setOnClickListener(null);
                  llOptionBLayout.setOnClickListener(null);
                  llOptionCLayout.setOnClickListener(null);
                  llOptionDLayout.setOnClickListener(null);
                  llOptionELayout.setOnClickListener(null);
                  break;
                }
              case 2:
                {
                  // Multiple choice compares the whole answer string ignoring case, so a partial
                  // pick is wrong. Example: "A" against a stored "AC" scores the negative mark.
                  if (answerCheck.equalsIgnoreCase(finalQue.getAnswer())) {
                    correctColor = greenColor;
                    msgStringCurrent = R.string.correct_answer_emoji;
                    incorrectColor = R.drawable.green_border;
                    if (finalQue.getState() != 5
                        && finalQue.getState() != 55) {
                      finalQue.setState(5);
                        showEncouragementToast(finalQue);
                    }
                    finalQue.setScore(Double.parseDouble(finalQue.getMarks()));
                  } else {
                    correctColor = redColor;
                    finalQue.setScore(0 - Double.parseDouble(finalQue.getNegative()));
                    msgStringCurrent = R.string.your_answer_emoji;
                    incorrectColor = R.drawable.button_rounded_corner_red;
                    if (finalQue.getState() != 5
                        && finalQue.getState() != 55) {
                      finalQue.setState(55);
                        showIncorrectToast(finalQue);
                    }
                  }

                  // Only the user's picks are coloured, in either case. The true answer for this
                  // type appears through the answer panel, not on the options.
                  if (answerCheck.contains("A") || answerCheck.contains("a")) {
                    llOptionALayout.setBackgroundResource(incorrectColor);
                    tvOptionAFinal.setTypeface(boldTypefaceFor(finalQue.getA()));
                    tvOptionAFinal.setTextColor(correctColor);
                    tvOptionALabelFinal.setTypeface(latoBlackFont);
                    tvOptionALabelFinal.setTextColor(correctColor);
                    llOptionALayout.setSelected(true);
                    tvOptionAStatus.setText(msgStringCurrent);
                    tvOptionAStatus.setVisibility(View.VISIBLE);
                  }
                  if (answerCheck.contains("B") || answerCheck.contains("b")) {
                    llOptionBLayout.setBackgroundResource(incorrectColor);
                    tvOptionBFinal.setTypeface(boldTypefaceFor(finalQue.getB()));
                    tvOptionBFinal.setTextColor(correctColor);
                    tvOptionBLabel.setTypeface(latoBlackFont);
                    tvOptionBLabel.setTextColor(correctColor);
                    llOptionBLayout.setSelected(true);
                    tvOptionBStatus.setText(msgStringCurrent);
                    tvOptionBStatus.setVisibility(View.VISIBLE);
                  }
                  if (answerCheck.contains("C") || answerCheck.contains("c")) {
                    llOptionCLayout.setBackgroundResource(incorrectColor);
                    tvOptionCFinal.setTypeface(boldTypefaceFor(finalQue.getC()));
                    tvOptionCFinal.setTextColor(correctColor);
                    tvOptionCLabel.setTypeface(latoBlackFont);
                    tvOptionCLabel.setTextColor(correctColor);
                    llOptionCLayout.setSelected(true);
                    tvOptionCStatus.setText(msgStringCurrent);
                    tvOptionCStatus.setVisibility(View.VISIBLE);
                  }
                  if (answerCheck.contains("D") || answerCheck.contains("d")) {
                    llOptionDLayout.setBackgroundResource(incorrectColor);
                    tvOptionDFinal.setTypeface(boldTypefaceFor(finalQue.getD()));
                    tvOptionDFinal.setTextColor(correctColor);
                    tvOptionDLabel.setTypeface(latoBlackFont);
                    tvOptionDLabel.setTextColor(correctColor);
                    llOptionDLayout.setSelected(true);
                    tvOptionDStatus.setText(msgStringCurrent);
                    tvOptionDStatus.setVisibility(View.VISIBLE);
                  }
                  if (answerCheck.contains("E") || answerCheck.contains("e")) {
                    llOptionELayout.setBackgroundResource(incorrectColor);
                    tvOptionEFinal.setTypeface(boldTypefaceFor(finalQue.getE()));
                    tvOptionEFinal.setTextColor(correctColor);
                    tvOptionELabelFinal.setTypeface(latoBlackFont);
                    tvOptionELabelFinal.setTextColor(correctColor);
                    llOptionELayout.setSelected(true);
                    tvOptionEStatus.setText(msgStringCurrent);
                    tvOptionEStatus.setVisibility(View.VISIBLE);
                  }
                  llOptionALayout.setOnClickListener(null);
                  llOptionBLayout.setOnClickListener(null);
                  llOptionCLayout.setOnClickListener(null);
                  llOptionDLayout.setOnClickListener(null);
                  llOptionELayout.setOnClickListener(null);
                  break;
                }
              case 3:
                {
                  // Free text matches only an exact string, ignoring case. Surrounding spaces or
                  // different wording count as wrong.
                  if (answerCheck.equalsIgnoreCase(finalQue.getAnswer())) {
                    correctColor = greenColor;
                    incorrectColor = R.drawable.green_border;
                    if (finalQue.getState() != 5
                        && finalQue.getState() != 55) {
                      finalQue.setState(5);
                        showEncouragementToast(finalQue);
                    }
                    finalQue.setScore(Double.parseDouble(finalQue.getMarks()));
                  } else {
                    correctColor = redColor;
                    finalQue.setScore(0 - Double.parseDouble(finalQue.getNegative()));
                    incorrectColor = R.drawable.button_rounded_corner_red;
                    if (finalQue.getState() != 5
                        && finalQue.getState() != 55) {
                      finalQue.setState(55);
                        showIncorrectToast(finalQue);
                    }
                  }
                  // The field takes the result background and is disabled, so the graded text
                  // cannot be edited.
                  etAnswerFinal.setBackgroundResource(incorrectColor);
                  etAnswerFinal.setEnabled(false);
                  etAnswerFinal.setFocusable(false);
                  break;
                }
              case 4:
                {
                  double answer;
                  // A non-numeric value on either side is read as 0.0. Example: a stored "2.50"
                  // and a typed "2.5" both parse to 2.5 and count as correct.
                  if (AppUtils2.isNumeric(finalQue.getAnswer()))
                    answer = Double.parseDouble(finalQue.getAnswer());
                  else answer = 0.0;

                  double user_answer;
                  if (AppUtils2.isNumeric(answerCheck))
                    user_answer = Double.parseDouble(answerCheck);
                  else user_answer = 0.0;

                  if (user_answer == answer) {
                    correctColor = greenColor;
                    incorrectColor = R.drawable.green_border;
                    if (finalQue.getState() != 5
                        && finalQue.getState() != 55) {
                      finalQue.setState(5);
                        showEncouragementToast(finalQue);
                    }
                    finalQue.setScore(Double.parseDouble(finalQue.getMarks()));
                  } else {
                    correctColor = redColor;
                    finalQue.setScore(0 - Double.parseDouble(finalQue.getNegative()));
                    incorrectColor = R.drawable.button_rounded_corner_red;
                    if (finalQue.getState() != 5
                        && finalQue.getState() != 55) {
                      finalQue.setState(55);
                        showIncorrectToast(finalQue);
                    }
                  }
                  etAnswerFinal.setBackgroundResource(incorrectColor);
                  etAnswerFinal.setEnabled(false);
                  etAnswerFinal.setFocusable(false);
                  break;
                }
              case 5:
                {
                  // The stored answer is "low,high", and both bounds are inclusive. Example:
                  // "1.5,2.5" accepts 2 and rejects 3. A missing or non-numeric bound becomes 0.0,
                  // and so does a non-numeric user value.
                  String[] ans_arr = finalQue.getAnswer().split(",");
                  double range1, range2;
                  if (AppUtils2.isNumeric(ans_arr[0])) range1 = Double.parseDouble(ans_arr[0]);
                  else range1 = 0.0;

                  if (ans_arr.length > 1 && AppUtils2.isNumeric(ans_arr[1]))
                    range2 = Double.parseDouble(ans_arr[1]);
                  else range2 = 0.0;

                  double user_answer;
                  if (AppUtils2.isNumeric(answerCheck))
                    user_answer = Double.parseDouble(answerCheck);
                  else user_answer = 0.0;

                  if ((range1 <= user_answer) && (range2 >= user_answer)) {
                    correctColor = greenColor;
                    incorrectColor = R.drawable.green_border;
                    if (finalQue.getState() != 5
                        && finalQue.getState() != 55) {
                      finalQue.setState(5);
                        showEncouragementToast(finalQue);
                    }
                    finalQue.setScore(Double.parseDouble(finalQue.getMarks()));
                  } else {
                    correctColor = redColor;
                    finalQue.setScore(0 - Double.parseDouble(finalQue.getNegative()));
                    incorrectColor = R.drawable.button_rounded_corner_red;
                    if (finalQue.getState() != 5
                        && finalQue.getState() != 55) {
                      finalQue.setState(55);
                        showIncorrectToast(finalQue);
                    }
                  }
                  etAnswerFinal.setBackgroundResource(incorrectColor);
                  etAnswerFinal.setEnabled(false);
                  etAnswerFinal.setFocusable(false);
                  break;
                }
            }

            // The solution renders in the WebView when the layout has one, with images
            // width-capped. Otherwise it renders as spanned text. An empty solution hides the
            // panel.
            if (!TextUtils.isEmpty(finalQue.getSol())) {
              llSolutionFinal.setVisibility(View.VISIBLE);
              String test =
                  finalQue
                      .getSol()
                      .replace("<img ", "<img style=\"max-width: 100%\" ")
                      .replaceAll("\"", "\"");
              if (wvSolution != null) {
                wvSolution.loadDataWithBaseURL(
                    "", wrapHtml(test), "text/html; charset=utf-8", "UTF-8", "");
                wvSolution.setVisibility(View.VISIBLE);
              } else {
                tvSolution.setText(AppUtils2.toSpanned(test));
                tvSolution.setVisibility(View.VISIBLE);
              }
            } else {
              llSolutionFinal.setVisibility(View.GONE);
            }

            // Difficulty shows only in test mode with a non-zero level. Levels 1–3 get an icon.
            // Any other non-zero level shows the label alone.
            if (isTestMode && finalQue.getQuestionDifficultyLevel() != 0) {
              tvDifficultyLevelFinal.setVisibility(View.VISIBLE);
              tvDifficultyLevelFinal.setText(
                  AppUtils2.getDifficultyLabel(finalQue.getQuestionDifficultyLevel()));
              switch (finalQue.getQuestionDifficultyLevel()) {
                case 1:
                  tvDifficultyLevelFinal.setCompoundDrawablesRelativeWithIntrinsicBounds(
                      R.drawable.ic_level_easy, 0, 0, 0);
                  break;
                case 2:
                  tvDifficultyLevelFinal.setCompoundDrawablesRelativeWithIntrinsicBounds(
                      R.drawable.ic_level_medium, 0, 0, 0);
                  break;
                case 3:
                  tvDifficultyLevelFinal.setCompoundDrawablesRelativeWithIntrinsicBounds(
                      R.drawable.ic_level_hard, 0, 0, 0);
                  break;
                default:
                  break;
              }
            } else {
              tvDifficultyLevelFinal.setVisibility(View.GONE);
            }
          }
        });

    // Restores a previously recorded choice on rebuild. The answer string recorded in this session
    // takes precedence. Only when it is empty is the older user answer used, provided it is not n.
    // Letters are matched in either case.
    if (!TextUtils.isEmpty(que.getAnswerString())) {
      String autoChecked = que.getAnswerString();

      if (autoChecked.contains("A") || autoChecked.contains("a")) {
        tvOptionA.setTypeface(boldTypefaceFor(que.getA()));
        tvOptionALabel.setTypeface(latoBlackFont);
        tvOptionALabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
        llOptionALayout.setSelected(true);
      }
      if (autoChecked.contains("B") || autoChecked.contains("b")) {
        tvOptionB.setTypeface(boldTypefaceFor(que.getB()));
        tvOptionBLabel.setTypeface(latoBlackFont);
        tvOptionBLabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
        llOptionBLayout.setSelected(true);
      }
      if (autoChecked.contains("C") || autoChecked.contains("c")) {
        tvOptionC.setTypeface(boldTypefaceFor(que.getC()));
        tvOptionCLabel.setTypeface(latoBlackFont);
        tvOptionCLabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
        llOptionCLayout.setSelected(true);
      }
      if (autoChecked.contains("D") || autoChecked.contains("d")) {
        tvOptionD.setTypeface(boldTypefaceFor(que.getD()));
        tvOptionDLabel.setTypeface(latoBlackFont);
        tvOptionDLabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
        llOptionDLayout.setSelected(true);
      }
      if (autoChecked.contains("E") || autoChecked.contains("e")) {
        tvOptionE.setTypeface(boldTypefaceFor(que.getE()));
        tvOptionELabel.setTypeface(latoBlackFont);
        tvOptionELabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
        llOptionELayout.setSelected(true);
      }

      // For text and numeric types, the stored value refills the field and the cursor moves to its
      // end. The option list is hidden for these types, so letter matches above have no visible
      // effect.
      if (!autoChecked.trim().isEmpty() && answerType >= 3) {
        etAnswer.setText(autoChecked);
        etAnswer.setSelection(autoChecked.length());
      }
      // Test mode re-grades the restored answer at once, so a rebuilt page comes back coloured and
      // locked.
      if (isTestMode) {
        btnCheck.performClick();
      }
    } else {
      if (!TextUtils.isEmpty(que.getUserAnswer())) {
        String userAnswerTa = que.getUserAnswer();
        if (userAnswerTa != null && !userAnswerTa.equalsIgnoreCase("n")) {
          if (userAnswerTa.contains("A") || userAnswerTa.contains("a")) {
            tvOptionA.setTypeface(boldTypefaceFor(que.getA()));
            tvOptionALabel.setTypeface(latoBlackFont);
            tvOptionALabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
            llOptionALayout.setSelected(true);
          }
          if (userAnswerTa.contains("B") || userAnswerTa.contains("b")) {
            tvOptionB.setTypeface(boldTypefaceFor(que.getB()));
            tvOptionBLabel.setTypeface(latoBlackFont);
            tvOptionBLabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
            llOptionBLayout.setSelected(true);
          }
          if (userAnswerTa.contains("C") || userAnswerTa.contains("c")) {
            tvOptionC.setTypeface(boldTypefaceFor(que.getC()));
            tvOptionCLabel.setTypeface(latoBlackFont);
            tvOptionCLabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
            llOptionCLayout.setSelected(true);
          }
          if (userAnswerTa.contains("D") || userAnswerTa.contains("d")) {
            tvOptionD.setTypeface(boldTypefaceFor(que.getD()));
            tvOptionDLabel.setTypeface(latoBlackFont);
            tvOptionDLabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
            llOptionDLayout.setSelected(true);
          }
          if (userAnswerTa.contains("E") || userAnswerTa.contains("e")) {
            tvOptionE.setTypeface(boldTypefaceFor(que.getE()));
            tvOptionELabel.setTypeface(latoBlackFont);
            tvOptionELabel.setTextColor(ContextCompat.getColor(activity, R.color.pure_black));
            llOptionELayout.setSelected(true);
          }

          // An answer restored from the older user answer is also locked against editing, unlike
          // one from the current answer string.
          if (!userAnswerTa.trim().isEmpty() && answerType >= 3) {
            etAnswer.setText(userAnswerTa);
            etAnswer.setSelection(userAnswerTa.length());
            etAnswer.setEnabled(false);
            etAnswer.setFocusable(false);
          }
          if (isTestMode) {
            btnCheck.performClick();
          }
        }
      }
    }

    questions.set(position, que);

    // Single-choice pages in test mode hide the check button because a tap grades them. Other
    // types keep it. Answered pages show the practice row instead of the one-time row.
    if (isTestMode) {
      if (isSingleChoice) {
        btnCheck.setVisibility(View.GONE);
      } else {
        btnCheck.setVisibility(View.VISIBLE);
      }

      // A one-character answer is shown lowercased. Example: "B" displays as "b". Longer answers
      // such as ranges show unchanged.
      if (!TextUtils.isEmpty(que.getAnswer()) && que.getAnswer().length() == 1) {
        tvCorrectAnswer.setText(que.getAnswer().toLowerCase());
      } else {
        tvCorrectAnswer.setText(que.getAnswer());
      }
      if (!TextUtils.isEmpty(que.getAnswerString())) {
        llPracticeButtonLayout.setVisibility(View.VISIBLE);
        llOneTimeButtonLayout.setVisibility(View.GONE);
      } else {
        llPracticeButtonLayout.setVisibility(View.GONE);
        llOneTimeButtonLayout.setVisibility(View.VISIBLE);
      }
    } else {
      btnCheck.setVisibility(View.GONE);
      llPracticeButtonLayout.setVisibility(View.GONE);
      llOneTimeButtonLayout.setVisibility(View.VISIBLE);
    }

    // Submit appears only on the last page: always in practice mode, and in test mode only when
    // allowSubmit is set.
    if (position == getCount() - 1 && (!isTestMode || allowSubmit)) {
      final TextView pageSubmitView = submitView;
      cvSubmit.setVisibility(View.VISIBLE);
      cvSubmit.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Re-points the shared field at this page's view so updateSubmitLabel later resets
              // the label the user actually tapped.
              submitView = pageSubmitView;
              pageSubmitView.setText(R.string.submitting);
              if (listener != null) {
                listener.onSubmit();
              }
            }
          });
    } else {
      cvSubmit.setVisibility(View.GONE);
    }

      // The page must be added to the container before it is returned as its own key, as
      // isViewFromObject expects.
      collection.addView(mLayout);

      return mLayout;
    }

  @Override
  public int getItemPosition(@NonNull Object object) {
    return POSITION_NONE;
  }

  /**
   * onNextRequested follows option taps when auto-advance is off. onSubmit follows a submit tap.
   * onAnswerChecked runs before grading. onAutoAdvance receives the bind-time position of the page
   * after its delay.
   */
  public interface QuizAdapterListener {
    void onNextRequested();

    void onSubmit();

    void onAnswerChecked();
    void onAutoAdvance(int position);
  }
}

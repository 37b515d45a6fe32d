/*
 * Backs an expandable list of quiz solutions where each question is one group row with exactly one
 * child row holding its full solution. getGroupView draws the short summary row: number, preview,
 * time taken, level, result and a mark icon. getChildView builds the question, its options and the
 * solution as HTML for two WebViews, and wires the report, discuss and mark-for-review buttons to
 * REST calls. The adapter and its caller share the Question objects in the list. A child whose
 * title is still empty triggers a per-question fetch, the reply is copied into that same object,
 * and notifyDataSetChanged redraws the row from it.
 */
package com.valmerix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.ReportQuizQuestionDialogBinding;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.valmerix.util.ViewExpander;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * DefaultLocale is suppressed because String.format is called without a locale for the hex
 * colours, labels and time strings.
 */
@SuppressLint("DefaultLocale")
public class SolutionAdapter extends BaseExpandableListAdapter {

    /**
     * Used for inflation, resources and toasts, and cast to Activity for dialogs, intents and
     * network callbacks, so it must be an Activity.
     */
    private final Context context;
    /**
     * Kept as the caller's own list object; fetched solution fields are written into its elements
     * in place.
     */
    private final ArrayList<Question> questions;
    /**
     * Optional; while it is null, lazily fetched questions are only updated inside the list.
     */
    private ChildUpdateListener updateListener;
    /**
     * Supplies the session token sent with every request made from this adapter.
     */
    private final UserSession prefManager;
    /**
     * Sent only with the discuss and mark-for-review requests.
     */
    private final String quizId;
    /**
     * CSS colour strings for the generated HTML; textHex also serves as the "not highlighted"
     * value when option colours are compared.
     */
    private final String backgroundHex, textHex;

    /**
     * Lets the caller mirror a question whose solution getChildView fetched after the list was
     * built.
     */
    public interface ChildUpdateListener {
        void onChildUpdated(String childId, Question updatedChildData);
    }

    /**
     * The list is stored as given, so changes made here to its Question objects are visible to the
     * caller.
     */
    public SolutionAdapter(Context context, ArrayList<Question> questions, String quizId) {
        this.context = context;
        this.questions = questions;
        this.prefManager = new UserSession(context);
        this.quizId = quizId;
        // Masking with 0xFFFFFF drops the alpha byte so the value fits the six-digit CSS form;
        // %06x zero-pads and prints lowercase, e.g. opaque white 0xFFFFFFFF becomes "#ffffff".
        backgroundHex = String.format("#%06x", (0xFFFFFF & ContextCompat.getColor(context, R.color.white)));
        textHex = String.format("#%06x", (0xFFFFFF & ContextCompat.getColor(context, R.color.grey_daker)));
    }

    /**
     * Each group's only child is the group's own Question, so childPosititon is ignored.
     */
    @Override
    public Question getChild(int groupPosition, int childPosititon) {
        return questions.get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    @Override
    public Question getGroup(int groupPosition) {
        return questions.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain positions, so they do not follow a question when the list changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Fetches that finish before a listener is set are not reported to it.
     */
    public void setUpdateListener(ChildUpdateListener listener) {
        this.updateListener = listener;
    }

    /**
     * A new layout is inflated on every call and convertView is not reused, so the holder captured
     * by the listeners and network callbacks below belongs to this row alone. If inflation throws
     * InflateException, the row switches to a layout that offers to open the store page of the
     * system WebView package.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        DebugLog.log("solution", String.format("%s__%s", groupPosition, childPosition));
        try {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_solution_child, parent, false);
            final ViewHolderChild holder = new ViewHolderChild(convertView);

            final Question childData = getChild(groupPosition, childPosition);

            // The last question draws no bottom separator, the same rule getGroupView applies.
            if (groupPosition == questions.size() - 1)
                holder.vSeparator.setVisibility(View.GONE);

            // A non-empty title means the full question is present; otherwise the else branch
            // shows a placeholder and fetches it.
            if (!TextUtils.isEmpty(childData.getTitle())) {
                holder.rlPlaceholder.setVisibility(View.GONE);
                holder.progressWheel.stopSpinning();

                // All five options start in the plain text colour, and only answer types 1 and 2
                // get any highlight.
                String aColor = textHex,
                        bColor = textHex,
                        cColor = textHex,
                        dColor = textHex,
                        eColor = textHex;

                // The picked option takes the state colour; for wrong or skipped answers the correct options turn green
                if (childData.getAnswerType() == 1 || childData.getAnswerType() == 2) {
                    // A null user answer is treated as empty, which falls through to the final
                    // else and leaves every option plain.
                    String UA = childData.getUserAnswer() == null ? "" : childData.getUserAnswer();

                    // bColor first holds the state colour ("#08BD80" for 5, "#EB5757" for 55,
                    // plain text otherwise); each letter branch copies it into the chosen option
                    // and resets the rest, so only the first letter found in order A to E is
                    // coloured, e.g. a user answer "BD" colours only b. Both cases of each letter
                    // are checked.
                    bColor = childData.getState() == 5 ? "#08BD80" : (childData.getState() == 55 ? "#EB5757" : textHex);

                    if (UA.contains("A") || UA.contains("a")) {
                        aColor = bColor;
                        bColor = cColor = dColor = eColor = textHex;
                    } else if (UA.contains("B") || UA.contains("b")) {
                        // For B the state colour already sits in bColor, so only the other four
                        // are reset.
                        aColor = cColor = dColor = eColor = textHex;
                    } else if (UA.contains("C") || UA.contains("c")) {
                        cColor = bColor;
                        aColor = bColor = dColor = eColor = textHex;
                    } else if (UA.contains("D") || UA.contains("d")) {
                        dColor = bColor;
                        aColor = bColor = cColor = eColor = textHex;
                    } else if (UA.contains("E") || UA.contains("e")) {
                        eColor = bColor;
                        aColor = bColor = cColor = dColor = textHex;
                    } else {
                        // No option letter in the user answer, so nothing is highlighted.
                        bColor = textHex;
                    }

                    // For states 55 and 9, every letter in the correct answer is then set to
                    // "#08BD80", overriding the user colour. Example: state 55, user answer "c",
                    // answer "a" gives c in "#EB5757" and a in "#08BD80".
                    if (childData.getState() == 55 || childData.getState() == 9) {
                        String answer = childData.getAnswer();
                        if (answer.contains("A") || answer.contains("a"))
                            aColor = "#08BD80";
                        if (answer.contains("B") || answer.contains("b"))
                            bColor = "#08BD80";
                        if (answer.contains("C") || answer.contains("c"))
                            cColor = "#08BD80";
                        if (answer.contains("D") || answer.contains("d"))
                            dColor = "#08BD80";
                        if (answer.contains("E") || answer.contains("e"))
                            eColor = "#08BD80";
                    }
                }

                // The question HTML starts with the theme's body colours and the bold title, then
                // appends one paragraph for each non-empty option.
                String question = "<style> body {color: " + textHex + "; background-color: " + backgroundHex + ";}</style> " +
                        "<b style='line-height: 1.5;font-size:15px'>" + childData.getTitle() + "</b>";
                // Paragraph tags and newlines are stripped so the option sits inside one labelled
                // wrapper paragraph; the pattern also removes any tag whose name starts with p. A
                // highlighted option that contains an image gets its colour as a border, since a
                // text colour would not show on an image; otherwise the colour goes on the text.
                if (!TextUtils.isEmpty(childData.getA())) {
                    if (childData.getA().contains("<img") && !aColor.equalsIgnoreCase(textHex))
                        question += "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + aColor + ";'>" + "a. &nbsp;" + childData.getA().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                    else
                        question += "<p style='margin-left: 5px; color:" + aColor + "'>" + "a. &nbsp;" + childData.getA().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                }
                // Same rules as option a, using bColor.
                if (!TextUtils.isEmpty(childData.getB())) {
                    if (childData.getB().contains("<img") && !bColor.equalsIgnoreCase(textHex))
                        question += "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + bColor + ";'>" + "b. &nbsp;" + childData.getB().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                    else
                        question += "<p style='margin-left: 5px; color:" + bColor + "'>" + "b. &nbsp;" + childData.getB().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                }
                // Same rules as option a, using cColor.
                if (!TextUtils.isEmpty(childData.getC())) {
                    if (childData.getC().contains("<img") && !cColor.equalsIgnoreCase(textHex))
                        question += "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + cColor + ";'>" + "c. &nbsp;" + childData.getC().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                    else
                        question += "<p style='margin-left: 5px; color:" + cColor + "'>" + "c. &nbsp;" + childData.getC().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                }
                // Same rules as option a, using dColor.
                if (!TextUtils.isEmpty(childData.getD())) {
                    if (childData.getD().contains("<img") && !dColor.equalsIgnoreCase(textHex))
                        question += "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + dColor + ";'>" + "d. &nbsp;" + childData.getD().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                    else
                        question += "<p style='margin-left: 5px; color:" + dColor + "'>" + "d. &nbsp;" + childData.getD().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                }
                // Same rules as option a, using eColor.
                if (!TextUtils.isEmpty(childData.getE())) {
                    if (childData.getE().contains("<img") && !eColor.equalsIgnoreCase(textHex))
                        question += "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + eColor + ";'>" + "e. &nbsp;" + childData.getE().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                    else
                        question += "<p style='margin-left: 5px; color:" + eColor + "'>" + "e. &nbsp;" + childData.getE().replaceAll("</*p.*?>", "").replaceAll("\n", "") + "</p>";
                }

                // Every image gets max-width 100% so it scales down to the WebView width, and gets
                // a white background.
                question = question.replaceAll("<img ", "<img style='max-width: 100%; background-color:#FFFFFF' ");
                question = question.replaceAll("\"", "\"");
                holder.wvQuestion.loadDataWithBaseURL("file:///android_asset/", "<link rel='stylesheet' type='text/css' href='solution.css' />"
                        + question, "text/html; charset=utf-8", "UTF-8", null);
                // The question page's client only calls the default onPageFinished.
                holder.wvQuestion.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                });

                // When the solution page finishes loading, llContainer is expanded through
                // ViewExpander.
                holder.wvSolution.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        ViewExpander.expand(holder.llContainer);
                    }
                });

                // The user's answer line is hidden for answer type 1, and for type 2 when the
                // state is 5. Otherwise it is shown in green for state 5, in red for 55, and in
                // the layout's own colour for any other state.
                if (childData.getAnswerType() != 1) {
                    holder.tvUserAnswer.setVisibility(View.VISIBLE);
                    holder.tvUserAnswer.setText(AppUtils2.toSpanned(String.format("<b>Your Answer:</b> %s", childData.getUserAnswer())));

                    if (childData.getState() == 5) {
                        holder.tvUserAnswer.setTextColor(ContextCompat.getColor(context, R.color.correct_green));
                        if (childData.getAnswerType() == 2)
                            holder.tvUserAnswer.setVisibility(View.GONE);
                    } else if (childData.getState() == 55)
                        holder.tvUserAnswer.setTextColor(ContextCompat.getColor(context, R.color.incorrect_red));
                } else {
                    holder.tvUserAnswer.setVisibility(View.GONE);
                }

                // The correct-answer line is only touched when an answer exists; with an empty
                // answer it keeps the layout's visibility. Type 1 hides it, type 2 shows it
                // upper-cased unless the state is 5, and other types show it as stored.
                if (!TextUtils.isEmpty(childData.getAnswer())) {
                    if (childData.getAnswerType() == 1) {
                        holder.tvCorrectAnswer.setVisibility(View.GONE);
                    } else if (childData.getAnswerType() == 2) {
                        if (childData.getState() == 5)
                            holder.tvCorrectAnswer.setVisibility(View.GONE);
                        else {
                            holder.tvCorrectAnswer.setVisibility(View.VISIBLE);
                            holder.tvCorrectAnswer.setText(AppUtils2.toSpanned(String.format("<b>Correct Answer:</b> %s", childData.getAnswer().toUpperCase())));
                        }
                    } else {
                        holder.tvCorrectAnswer.setVisibility(View.VISIBLE);
                        holder.tvCorrectAnswer.setText(AppUtils2.toSpanned(String.format("<b>Correct Answer:</b> %s", childData.getAnswer())));
                    }
                }

                // An empty or "0" average time shows "0 s"; any other value is shown as received,
                // with no unit added.
                if (!TextUtils.isEmpty(childData.getAvgTime()) && !childData.getAvgTime().equalsIgnoreCase("0"))
                    holder.tvAverageTimeTaken.setText(AppUtils2.toSpanned(String.format("<b>Average Time Taken:</b> %s", childData.getAvgTime())));
                else
                    holder.tvAverageTimeTaken.setText(AppUtils2.toSpanned("<b>Average Time Taken:</b> 0 s"));

                // The solution page has its own stylesheet link and theme colours; the link is
                // prepended after the solution body is appended, so it ends up first in the
                // markup.
                String css = "<link rel='stylesheet' type='text/css' href='solution.css' />";
                String wholeQues = "<style> p {\n" + "  line-height: 1.5;\n" + "} body {color: " + textHex + "; background-color: " + backgroundHex + ";}</style>";
                // With no solution text, the solution section and its WebView are both hidden, so
                // that page never loads and llContainer is not expanded from onPageFinished for
                // this row.
                if (!TextUtils.isEmpty(childData.getSol())) {
                    String solutionHtml = childData.getSol();
                    solutionHtml = solutionHtml.replaceAll("<img ", "<img style='max-width: 100%; background-color:#FFFFFF' ");
                    solutionHtml = solutionHtml.replaceAll("\"", "\"");
                    wholeQues += solutionHtml;
                    wholeQues = css + wholeQues;
                    // Any "#0;" in the combined solution markup is rewritten as "#000;".
                    wholeQues = wholeQues.replace("#0;", "#000;");
                    holder.wvSolution.loadDataWithBaseURL("file:///android_asset/", wholeQues, "text/html; charset=utf-8", "UTF-8", "");
                    holder.wvSolution.setVisibility(View.VISIBLE);
                    holder.llSolution.setVisibility(View.VISIBLE);
                } else {
                    holder.llSolution.setVisibility(View.GONE);
                    holder.wvSolution.setVisibility(View.GONE);
                }

                // Score badges depend on the state: 5 shows only "+marks", 55 only "-negative",
                // and 9 and 99999 show each one that is present. Example: marks "4" and negative
                // "1" at state 9 give "+4" and "-1". Any other state leaves both badges as the
                // layout has them.
                switch (childData.getState()) {
                    case 5:
                        if (!TextUtils.isEmpty(childData.getMarks())) {
                            holder.tvPositive.setVisibility(View.VISIBLE);
                            holder.tvPositive.setText(String.format("+%s", childData.getMarks()));
                        } else
                            holder.tvPositive.setVisibility(View.GONE);
                        holder.tvNegative.setVisibility(View.GONE);
                        break;
                    case 55:
                        if (!TextUtils.isEmpty(childData.getNegative())) {
                            holder.tvNegative.setVisibility(View.VISIBLE);
                            holder.tvNegative.setText(String.format("-%s", childData.getNegative()));
                        } else
                            holder.tvNegative.setVisibility(View.GONE);
                        holder.tvPositive.setVisibility(View.GONE);
                        break;
                    case 9:
                    case 99999:
                        if (!TextUtils.isEmpty(childData.getMarks())) {
                            holder.tvPositive.setVisibility(View.VISIBLE);
                            holder.tvPositive.setText(String.format("+%s", childData.getMarks()));
                        } else
                            holder.tvPositive.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(childData.getNegative())) {
                            holder.tvNegative.setVisibility(View.VISIBLE);
                            holder.tvNegative.setText(String.format("-%s", childData.getNegative()));
                        } else
                            holder.tvNegative.setVisibility(View.GONE);
                        break;
                }

                // The report dialog is built from ReportQuizQuestionDialogBinding, inflated with
                // the activity's inflater.
                holder.tvReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ReportQuizQuestionDialogBinding dialogBinding = ReportQuizQuestionDialogBinding.inflate(((Activity) context).getLayoutInflater());
                        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.MyRounded_MaterialComponents_MaterialAlertDialog);
                        builder.setView(dialogBinding.getRoot());
                        final AlertDialog dialog = builder.create();
                        dialogBinding.reportText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The trimmed text must be non-empty; otherwise a toast asks for
                                // an explanation and the dialog stays open.
                                String edittext = dialogBinding.userInputEdit.getText().toString().trim();
                                if (!TextUtils.isEmpty(edittext)) {
                                    // The dialog closes before the request is sent, so the outcome
                                    // appears over the list and not over the dialog.
                                    dialog.dismiss();
                                    CommonParams commonParams = new CommonParams.Builder()
                                            .add("token", prefManager.getToken())
                                            .add("apiKey", "YOUR_API_KEY")
                                            .add("QuestionId", childData.getId())
                                            .add("ErrorMessage", edittext)
                                            .build();
                                    RestClient.getNewApiInterface()
                                            .reportQuestion(commonParams.getMap())
                                            .enqueue(new ResponseResolver<StatusMessage>((Activity) context, true, true, "Test_ReportQuestion", commonParams.toString()) {
                                                @Override
                                                public void success(final StatusMessage t) {
                                                    // Only status 200 counts as accepted. Any other
                                                    // status shows the server's header text, or the
                                                    // generic error title, with its message. Pressing OK
                                                    // calls performClick on the report button, which
                                                    // reopens the dialog for another try.
                                                    if (t.getStatus() == 200)
                                                        Toast.makeText(context, "Thank you for reporting. \nWe will be asking the teacher to check this again in the next 7 days.", Toast.LENGTH_LONG).show();
                                                    else {
                                                        String title = TextUtils.isEmpty(t.getHeaderText()) ? context.getString(R.string.error) : t.getHeaderText();
                                                        CommonDialog.getInstance((Activity) context)
                                                                .showAlert(title, t.getMessage(), context.getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                                                                    @Override
                                                                    public void onOkClick() {
                                                                        holder.tvReport.performClick();
                                                                    }

                                                                });
                                                    }
                                                }

                                                @Override
                                                public void failure(APIError error) {

                                                }
                                            });
                                } else
                                    Toast.makeText(context, "Please give some explanation", Toast.LENGTH_SHORT).show();

                            }
                        });

                        dialogBinding.cancelText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // The dialog is only shown while the activity is neither finishing nor
                        // destroyed, and any exception from showing it is printed and swallowed.
                        try {
                            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                                dialog.show();
                            }
                        } catch (Exception ignored) {
                            ignored.printStackTrace();
                        }
                    }
                });

                holder.tvDiscuss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The discuss request identifies both the quiz and the question, and an
                        // analytics event is logged before it is sent.
                        CommonParams commonParams = new CommonParams.Builder()
                                .add("token", prefManager.getToken())
                                .add("apiKey", "YOUR_API_KEY")
                                .add("QuizId", quizId)
                                .add("QuestionId", childData.getId())
                                .build();

                        FirebaseAnalytics.getInstance(context).logEvent("TestResultScr_discuss_question_click", null);
                        RestClient.getNewApiInterface()
                                .discussQuestion(commonParams.getMap())
                                .enqueue(new ResponseResolver<StatusMessage>((Activity) context, true, true, "Forum_DiscussQuestion", commonParams.toString()) {
                                    @Override
                                    public void success(StatusMessage statusMessage) {
                                        // A blocked reply carries a message. If it contains an
                                        // href, it is handed to AppUtils2.handleHtmlLink, and a
                                        // toast appears if that throws. Otherwise it is shown in
                                        // an alert whose OK does nothing. An unblocked reply opens
                                        // the forum only when a forum id came back.
                                        if (statusMessage.isBlocked()) {
                                            final String htmlString = statusMessage.getMessage();
                                            if (!TextUtils.isEmpty(htmlString) && htmlString.contains("href"))
                                                try {
                                                    AppUtils2.handleHtmlLink(htmlString, (Activity) context);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                                }
                                            else
                                                CommonDialog.getInstance((Activity) context)
                                                        .showAlert(null, statusMessage.getMessage(), "OK", true, new CommonDialog.DialogCallback() {
                                                            @Override
                                                            public void onOkClick() {
                                                            }
                                                        });
                                        } else if (!TextUtils.isEmpty(statusMessage.getForumId()))
                                            ForumNavigator.openForum(context, statusMessage.getForumId(), false);
                                    }

                                    @Override
                                    public void failure(APIError error) {
                                    }
                                });
                    }
                });

                // Only the value "1", with case ignored, counts as marked; null, empty or anything
                // else shows the mark-for-review label.
                if (!TextUtils.isEmpty(childData.getMarked()) && childData.getMarked().equalsIgnoreCase("1"))
                    holder.tvMark.setText(R.string.marked);
                else
                    holder.tvMark.setText(R.string.mark_for_review);

                // The toggle is optimistic: the model value and the label flip at once, the
                // request carries selectedValue 1 or 0, and a failure restores the saved value and
                // label.
                holder.tvMark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This defaults to 1, so a label matching neither text sends 1 without
                        // changing the model or the label.
                        int selectedValue = 1;
                        final String previousMarked = childData.getMarked();
                        final CharSequence previousLabel = holder.tvMark.getText();
                        // The branch is chosen by the button's current text, not by childData's
                        // marked value.
                        if (holder.tvMark.getText().toString().equalsIgnoreCase("Mark for review")) {
                            childData.setMarked("1");
                            holder.tvMark.setText(R.string.marked);
                        } else if (holder.tvMark.getText().equals("Marked")) {
                            childData.setMarked("0");
                            selectedValue = 0;
                            holder.tvMark.setText(R.string.mark_for_review);
                        }
                        CommonParams commonParams = new CommonParams.Builder()
                                .add("quizid", quizId)
                                .add("QuestionId", childData.getId())
                                .add("selectedValue", selectedValue)
                                .add("token", prefManager.getToken())
                                .add("apiKey", "YOUR_API_KEY")
                                .build();

                        RestClient.getNewApiInterface()
                                .markForReview(commonParams.getMap())
                                .enqueue(new ResponseResolver<StatusMessage>((Activity) context, "Test_OneTime_SaveQuestionsAnswerMarkForReview", commonParams.toString()) {
                                    @Override
                                    public void success(final StatusMessage t) {
                                        // Redraws the list so the group row picks up the marker
                                        // icon from the new marked value.
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void failure(APIError error) {
                                        // Restores the values captured before the flip;
                                        // previousMarked may be null.
                                        childData.setMarked(previousMarked);
                                        holder.tvMark.setText(previousLabel);
                                        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });

            } else {
                // The title is missing, so the loading placeholder is shown while this question's
                // solution is fetched by id.
                holder.rlPlaceholder.setVisibility(View.VISIBLE);
                holder.progressWheel.startSpinning();
                holder.tvPlaceholder.setText(R.string.loading);

                CommonParams commonParams = new CommonParams.Builder()
                        .add("QuestionId", childData.getId())
                        .add("token", prefManager.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .build();
                RestClient.getNewApiInterface()
                        .getSolutionPerQuestion(commonParams.getMap())
                        .enqueue(new ResponseResolver<Question>((Activity) context, "Test_Solutions_PerQuestion", commonParams.toString()) {
                            @Override
                            public void success(Question data) {
                                // The reply is only applied if its id matches the requested one,
                                // with case ignored; a missing or different id shows the
                                // something-went-wrong placeholder.
                                if (!TextUtils.isEmpty(data.getId()) && data.getId().equalsIgnoreCase(childData.getId())) {
                                    holder.rlPlaceholder.setVisibility(View.GONE);
                                    holder.progressWheel.stopSpinning();
                                    // Copies the display fields into the Question held in the
                                    // list; state, answer, user answer and marked status are not
                                    // among them and keep their earlier values.
                                    childData.setTitle(data.getTitle());
                                    childData.setA(data.getA());
                                    childData.setB(data.getB());
                                    childData.setC(data.getC());
                                    childData.setD(data.getD());
                                    childData.setE(data.getE());
                                    childData.setMarks(data.getMarks());
                                    childData.setNegative(data.getNegative());
                                    childData.setAvgTime(data.getAvgTime());
                                    childData.setSol(data.getSol());
                                    // With the title now set, the next getChildView call for this
                                    // row renders fully instead of fetching again.
                                    notifyDataSetChanged();
                                    if (updateListener != null) {
                                        // The listener receives the same object that is stored in
                                        // the list.
                                        updateListener.onChildUpdated(childData.getId(), childData);
                                    }
                                } else {
                                    holder.rlPlaceholder.setVisibility(View.VISIBLE);
                                    holder.progressWheel.stopSpinning();
                                    holder.tvPlaceholder.setText(R.string.something_went_wrong);
                                }
                            }

                            @Override
                            public void failure(APIError error) {
                                // A failed fetch leaves the placeholder up with the APIError
                                // message.
                                holder.rlPlaceholder.setVisibility(View.VISIBLE);
                                holder.tvPlaceholder.setText(error.getMessage());
                                holder.progressWheel.stopSpinning();
                            }
                        });
            }
        } catch (InflateException ex) {
            // The fallback row has one button, which opens the store page of the system WebView
            // package.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_solution_no_webview, parent, false);
            CardView cvOkay = (CardView) convertView.findViewById(R.id.cvOkay);
            cvOkay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        PackageManager pm = context.getPackageManager();
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"));
                        // resolveActivity returns null when no installed app can open the URL, and
                        // then a toast is shown instead.
                        if (intent.resolveActivity(pm) != null) {
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Any exception while launching prints the trace and finishes the
                        // activity.
                        e.printStackTrace();
                        ((Activity) context).finish();
                    }
                }
            });
        }

        // This is the freshly inflated row, or the fallback row after an InflateException.
        return convertView;
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups.
        return questions == null ? 0 : questions.size();
    }

    /**
     * Unlike child rows, group rows reuse convertView and look up their views again on each call.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_view_solution_group, parent, false);
        View vSeparator = convertView.findViewById(R.id.vSeparator);
        TextView tvQuestionNumber = (TextView) convertView.findViewById(R.id.tvQuestionNumber);
        TextView tvTimeTaken = (TextView) convertView.findViewById(R.id.tvTimeTaken);
        TextView tvQlevel = (TextView) convertView.findViewById(R.id.tvQlevel);
        TextView tvQuestionState = (TextView) convertView.findViewById(R.id.tvQuestionState);
        TextView tvQuestion = (TextView) convertView.findViewById(R.id.tvQuestion);
        TextView tvArrow = (TextView) convertView.findViewById(R.id.tvArrow);

        int drawableResId;

        Question question = getGroup(groupPosition);

        // When expanded, the preview and separator are hidden because the child shows the full
        // question, and the arrow points up.
        if (isExpanded) {
            tvQuestion.setVisibility(View.GONE);
            vSeparator.setVisibility(View.GONE);
            drawableResId = R.drawable.ic_keyboard_arrow_up_24dp;
        } else {
            vSeparator.setVisibility(View.VISIBLE);
            tvQuestion.setVisibility(View.VISIBLE);
            drawableResId = R.drawable.ic_keyboard_arrow_down_24dp;
        }

        // This runs after the expand check, so the last group never shows a separator.
        if (groupPosition == questions.size() - 1)
            vSeparator.setVisibility(View.GONE);

        tvQuestionNumber.setText(String.format("Q%s", question.getOrder()));
        // An empty preview text shows the literal "Image".
        if (TextUtils.isEmpty(question.getQuesText()))
            tvQuestion.setText("Image");
        else
            tvQuestion.setText(question.getQuesText());

        // The level label is set only when the level is above 0; otherwise tvQlevel is left as it
        // was. The time formatting is the same in both branches.
        if (question.getQuestionDifficultyLevel() > 0) {
            tvQlevel.setText(AppUtils2.getDifficultyLabel(question.getQuestionDifficultyLevel()));
            if (!TextUtils.isEmpty(question.getTimeTaken()) && !question.getTimeTaken().equalsIgnoreCase("0")) {
                // Time taken is parsed as milliseconds, and a non-numeric value throws
                // NumberFormatException. Under a minute shows whole seconds, so 45,500 gives
                // "45s". Under an hour shows minutes and seconds, so 75,000 gives "1m 15s". Beyond
                // that, 3,725,000 gives 1 hour, 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds,
                // shown as "1h 2m 5s".
                long duration = Long.parseLong(question.getTimeTaken());
                if (duration < 60000)
                    tvTimeTaken.setText(String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(duration)));
                else if (duration < 3600000)
                    tvTimeTaken.setText(String.format("%dm %ds", TimeUnit.MILLISECONDS.toMinutes(duration),
                            TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
                else
                    tvTimeTaken.setText(String.format("%dh %dm %ds", TimeUnit.MILLISECONDS.toHours(duration),
                            TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                            TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
            } else
                tvTimeTaken.setText(context.getString(R.string.zero_s));
        } else {
            if (!TextUtils.isEmpty(question.getTimeTaken()) && !question.getTimeTaken().equalsIgnoreCase("0")) {
                // Same millisecond parsing and formatting as the branch above.
                long duration = Long.parseLong(question.getTimeTaken());
                if (duration < 60000)
                    tvTimeTaken.setText(String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(duration)));
                else if (duration < 3600000)
                    tvTimeTaken.setText(String.format("%dm %ds", TimeUnit.MILLISECONDS.toMinutes(duration),
                            TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
                else
                    tvTimeTaken.setText(String.format("%dh %dm %ds", TimeUnit.MILLISECONDS.toHours(duration),
                            TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                            TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
            } else
                tvTimeTaken.setText(R.string.zero_s);
        }

        // Any state other than 5 or 55, including 9 and 99999, is labelled not attempted in grey.
        if (question.getState() == 5) {
            tvQuestionState.setText(R.string.correct);
            tvQuestionState.setTextColor(ContextCompat.getColor(context, R.color.correct_green));
        } else if (question.getState() == 55) {
            tvQuestionState.setText(R.string.incorrect);
            tvQuestionState.setTextColor(ContextCompat.getColor(context, R.color.incorrect_red));
        } else {
            tvQuestionState.setText(R.string.not_attempted);
            tvQuestionState.setTextColor(ContextCompat.getColor(context, R.color.grey_daker));
        }

        // A value of 0 leaves the start drawable empty; the arrow always sits in the end slot.
        int markerDrawable = !TextUtils.isEmpty(question.getMarked()) && question.getMarked().equalsIgnoreCase("1") ? R.drawable.ic_mark_question_15dp : 0;
        tvArrow.setCompoundDrawablesRelativeWithIntrinsicBounds(markerDrawable, 0, drawableResId, 0);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the child row's views, found once per inflation; the callbacks close over it to update
     * this row when responses arrive.
     */
    private static class ViewHolderChild {
        TextView tvReport, tvDiscuss, tvMark;
        WebView wvSolution;
        LinearLayout llContainer, llSolution;
        View vSeparator;
        ProgressWheel progressWheel;
        RelativeLayout rlPlaceholder;
        TextView tvPlaceholder, tvPositive, tvNegative, tvUserAnswer, tvCorrectAnswer, tvAverageTimeTaken;
        WebView wvQuestion;

        public ViewHolderChild(View itemView) {
            vSeparator = itemView.findViewById(R.id.vSeparator);
            tvReport = itemView.findViewById(R.id.tvReport);
            tvDiscuss = itemView.findViewById(R.id.tvDiscuss);
            tvMark = itemView.findViewById(R.id.tvMark);
            wvSolution = itemView.findViewById(R.id.wvSolution);
            llSolution = itemView.findViewById(R.id.llSolution);
            llContainer = itemView.findViewById(R.id.llContainer);
            tvUserAnswer = itemView.findViewById(R.id.tvUserAnswer);
            tvCorrectAnswer = itemView.findViewById(R.id.tvCorrectAnswer);
            tvAverageTimeTaken = itemView.findViewById(R.id.tvAverageTimeTaken);
            tvPositive = itemView.findViewById(R.id.tvPositive);
            tvNegative = itemView.findViewById(R.id.tvNegative);
            progressWheel = itemView.findViewById(R.id.progress_wheel);
            rlPlaceholder = itemView.findViewById(R.id.rlPlaceholder);
            tvPlaceholder = itemView.findViewById(R.id.tvPlaceholder);
            wvQuestion = itemView.findViewById(R.id.wvQuestion);
        }
    }
}

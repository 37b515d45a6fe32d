/*
 * Lists marked-for-review questions, each rendered as HTML in two WebViews: one for the question
 * and its options, one for the solution. Options are colored from the user's answer, the answer
 * state and the correct answer. The row's question, solution and buttons are revealed when the
 * solution page finishes loading. Each row's discuss button posts the question to the forum API
 * and shows a dialog based on the reply. Its remove button goes through
 * MarkForReviewClickListener, whose resolver edits this adapter's questions list. If inflating the
 * WebView row throws, a fallback row is used whose card fires a view intent for a fixed web
 * address.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.MarkedForReviewActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.Question;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

public class QuestionSolutionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cast to Activity in the callbacks, and to MarkedForReviewActivity for the first row, so it
     * must be that activity.
     */
    final Context context;

    /**
     * Session store read for the token in both the discuss request and the mark-for-review
     * request.
     */
    final UserSession prefs;
    /**
     * Package-visible so MarkForReviewResolver can remove entries from it after a successful
     * request.
     */
    final ArrayList<Question> questions;
    private final String backgroundColorHex;

    public QuestionSolutionAdapter(Context context, ArrayList<Question> questions) {
        this.context = context;
        this.questions = questions;
        prefs = new UserSession(context);
        int colorText = ContextCompat.getColor(context, R.color.pure_black);
        // Alpha is masked off so the value fits a CSS color. toHexString drops leading zeros, so a
        // color that resolves to opaque black gives "#0"; the built HTML later rewrites "#0;" to
        // "#000;".
        textColorHex = "#" + Integer.toHexString(colorText & 0x00ffffff);
        int colorBg = ContextCompat.getColor(context, R.color.white);
        backgroundColorHex = "#" + Integer.toHexString(colorBg & 0x00ffffff);
    }

    public Question getQuestion(int position) {
        return questions.get(position);
    }

    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always the default type, so onCreateViewHolder gets the same viewType for every row and
        // picks the holder class by whether inflation succeeds.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Which branch runs depends on the holder class made in onCreateViewHolder.
        if (holder instanceof QuestionSolutionAdapter.QuestionViewHolder) {
            Question question = getQuestion(position);

            if (!TextUtils.isEmpty(question.getqName())) {
                ((QuestionViewHolder) holder).quizNameText.setVisibility(View.VISIBLE);
                ((QuestionViewHolder) holder).quizNameText.setText(question.getqName());
            } else {
                ((QuestionViewHolder) holder).quizNameText.setVisibility(View.GONE);
            }
            // A null user answer becomes empty, so the letter checks below match nothing.
            String userAnswer = question.getUserAnswer() == null ? "" : question.getUserAnswer();
            String colorA = textColorHex;
            String colorB = textColorHex;
            String colorC = textColorHex;
            String colorD = textColorHex;
            String colorE = textColorHex;

            // the option chosen by the user takes the color of the answer state
            String stateColor = textColorHex;
            // States 5 and 55 each have a fixed color. Any other state leaves the user's option in
            // the normal text color.
            if (question.getState() == 5)
                stateColor = "#08BD80";
            else if (question.getState() == 55)
                stateColor = "#EB5757";

            // The chain stops at the first letter found in A-to-E order, so only one user option
            // is colored: an answer "bd" colors only b.
            if (userAnswer.contains("A") || userAnswer.contains("a")) {
                colorA = stateColor;
            } else if (userAnswer.contains("B") || userAnswer.contains("b")) {
                colorB = stateColor;
            } else if (userAnswer.contains("C") || userAnswer.contains("c")) {
                colorC = stateColor;
            } else if (userAnswer.contains("D") || userAnswer.contains("d")) {
                colorD = stateColor;
            } else if (userAnswer.contains("E") || userAnswer.contains("e")) {
                colorE = stateColor;
            }

            // These checks are independent, so every letter in the correct answer gets the fixed
            // color and overrides the state color. For example, state 55, user "b" and answer "c"
            // give b the state-55 color and c the correct color.
            String correctAns = question.getAnswer();
            if (correctAns.contains("A") || correctAns.contains("a"))
                colorA = "#08BD80";
            if (correctAns.contains("B") || correctAns.contains("b"))
                colorB = "#08BD80";
            if (correctAns.contains("C") || correctAns.contains("c"))
                colorC = "#08BD80";
            if (correctAns.contains("D") || correctAns.contains("d"))
                colorD = "#08BD80";
            if (correctAns.contains("E") || correctAns.contains("e"))
                colorE = "#08BD80";

            // The question HTML starts with body text and background colors from the theme
            // resources, then the bold question text.
            String queData = "<style> body {color: " + textColorHex + "; background-color: " + backgroundColorHex + ";}</style> <b style='line-height: 1.5'>" + question.getQues() + "</b>";

            // An option that holds an image and whose color differs from plain text is boxed with
            // a border in that color, since a text color alone would not mark the image. Other
            // options are written as colored text. The regex strips p tags and newlines are
            // dropped, so each option sits in one paragraph of its own.
            if (!TextUtils.isEmpty(question.getA())) {
                if (question.getA().contains("<img") && !colorA.equalsIgnoreCase(textColorHex)) {
                    queData += "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + colorA + ";'>a. &nbsp;" + question.getA().replaceAll("</*p.*?>","").replaceAll("\\n", "") + "</p>";

                }
                else
                    queData += "<p style='margin-left: 5px; color:" + colorA + "'>a. &nbsp;" + question.getA().replaceAll("</*p.*?>","").replaceAll("\\n", "") + "</p>";
            }
            if (!TextUtils.isEmpty(question.getB())) {
                if (question.getB().contains("<img") && !colorB.equalsIgnoreCase(textColorHex)) {
                    queData += "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + colorB + ";'>b. &nbsp;" + question.getB().replaceAll("</*p.*?>","").replaceAll("\\n", "") + "</p>";

                }
                else
                    queData += "<p style='margin-left: 5px; color:" + colorB + "'>b. &nbsp;" + question.getB().replaceAll("</*p.*?>","").replaceAll("\\n", "") + "</p>";
            }
            if (!TextUtils.isEmpty(question.getC())) {
                if (question.getC().contains("<img") && !colorC.equalsIgnoreCase(textColorHex)) {
                    queData += "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + colorC + ";'>c. &nbsp;" + question.getC().replaceAll("</*p.*?>","").replaceAll("\\n", "") + "</p>";
                }
                else
                    queData += "<p style='margin-left: 5px; color:" + colorC + "'>c. &nbsp;" + question.getC().replaceAll("</*p.*?>","").replaceAll("\\n", "")+ "</p>";
            }
            if (!TextUtils.isEmpty(question.getD())) {
                if (question.getD().contains("<img") && !colorD.equalsIgnoreCase(textColorHex)) {
                    queData += "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + colorD + ";'>d. &nbsp;" + question.getD().replaceAll("</*p.*?>","").replaceAll("\\n", "") + "</p>";
                }
                else
                    queData += "<p style='margin-left: 5px; color:" + colorD + "'>d. &nbsp;" + question.getD().replaceAll("</*p.*?>","").replaceAll("\\n", "") + "</p>";
            }
            if (!TextUtils.isEmpty(question.getE())) {
                if (question.getE().contains("<img") && !colorE.equalsIgnoreCase(textColorHex)) {
                    queData += "<p style='border:1px; border-style:solid; padding: 1em; border-color:" + colorE + ";'>e. &nbsp;" + question.getE().replaceAll("</*p.*?>","").replaceAll("\\n", "") + "</p>";
                }
                else
                    queData += "<p style='margin-left: 5px; color:" + colorE + "'>e. &nbsp;" + question.getE().replaceAll("</*p.*?>","").replaceAll("\\n", "") + "</p>";
            }
            // The stylesheet link is relative and resolves against the android_asset base URL
            // given at load. Images are capped at the view's width.
            queData = "<link rel='stylesheet' type='text/css' href='solution.css' />" + queData.replace("<img ", "<img style='max-width: 100%' ").replaceAll("\"", "\"").replaceAll("#0;", "#000;");

            ((QuestionViewHolder) holder).questionWebView.loadDataWithBaseURL("file:///android_asset/", queData, "text/html; charset=utf-8", "UTF-8", null);
            ((QuestionViewHolder) holder).solutionWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                // This client is on the solution view. The question view, solution view and
                // buttons become visible when the solution page finishes, or at bind when there
                // is no solution.
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // context is cast to MarkedForReviewActivity here, so row 0 must be shown in
                    // that activity.
                    if(position == 0){
                        ((MarkedForReviewActivity)context).onFirstQuestionLoaded();
                    }

                    ((QuestionViewHolder) holder).questionWebView.setVisibility(View.VISIBLE);
                    ((QuestionViewHolder) holder).solutionWebView.setVisibility(View.VISIBLE);
                    ((QuestionViewHolder) holder).buttonLayout.setVisibility(View.VISIBLE);
                }
            });

            // The solution page gets the same stylesheet and colors plus a 1.5 line height. With
            // no solution the row is revealed at once instead of waiting for onPageFinished.
            if (!TextUtils.isEmpty(question.getSol())) {
                String solData = question.getSol().replace("<img ", "<img style='max-width: 100%' ").replaceAll("\"", "\"");
                solData = "<link rel='stylesheet' type='text/css' href='solution.css' />" + "<style> p {\n" + "  line-height: 1.5;\n" + "} body {color: " + textColorHex + "; background-color: " + backgroundColorHex + ";}</style>" + solData;

                ((QuestionViewHolder) holder).solutionWebView.loadDataWithBaseURL("file:///android_asset/", solData.replace("#0;", "#000;"), "text/html; charset=utf-8", "UTF-8", "");
                ((QuestionViewHolder) holder).solutionWebView.setVisibility(View.VISIBLE);
                ((QuestionViewHolder) holder).solutionText.setVisibility(View.VISIBLE);
            } else {
                ((QuestionViewHolder) holder).solutionText.setVisibility(View.GONE);
                ((QuestionViewHolder) holder).solutionWebView.setVisibility(View.GONE);
                ((QuestionViewHolder) holder).questionWebView.setVisibility(View.VISIBLE);
                ((QuestionViewHolder) holder).buttonLayout.setVisibility(View.VISIBLE);
                // Row 0 reports itself loaded here too, because no solution page will finish
                // loading to call it.
                if (position == 0) {
                    ((MarkedForReviewActivity) context).onFirstQuestionLoaded();
                }
            }

            ((QuestionViewHolder) holder).discussButton.setOnClickListener(v -> {
                // The request carries the token, quiz id and question id; the label and parameter
                // text go to ResponseResolver with it.
                CommonParams commonParams = new CommonParams.Builder()
                        .add("token", prefs.getToken())
                        .add("apiKey", "YOUR_API_KEY")
                        .add("QuizId", question.getQuizId())
                        .add("QuestionId", question.getId())
                        .build();
                RestClient.getNewApiInterface().discussQuestion(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>((Activity) context, true, true, "Forum_DiscussQuestion", commonParams.toString()) {
                    @Override
                    public void success(final StatusMessage message) {
                        // A blocked reply shows its message. Text that contains href goes to
                        // handleHtmlLink, with a toast if that throws; plain text goes to a
                        // one-button dialog.
                        if (message.isBlocked()) {
                            String text = message.getMessage();
                            if (!TextUtils.isEmpty(text) && text.contains("href")) {
                                try {
                                    AppUtils2.handleHtmlLink(text, (Activity) context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, R.string.something_went_wrong , Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                CommonDialog.getInstance((Activity) context).showDialog(null, message.getMessage(), "OK", true, new CommonDialog.DialogCallback() {
                                    @Override
                                    public void onOkClick() {
                                    }
                                });
                            }
                        } else if (!TextUtils.isEmpty(message.getForumId())) {
                            // When not blocked and a forum id came back, a confirm dialog offers
                            // to open that forum; with no forum id nothing is shown.
                            CommonDialog2.getInstance((Activity) context).showDialog(null, context.getString(R.string.discuss_test_que_success), context.getString(R.string.view), context.getString(R.string.cancel), false, new CommonDialog2.ConfirmDialogListener() {
                                @Override
                                public void onNegativeClick() {
                                }

                                @Override
                                public void onPositiveClick() {
                                    ForumNavigator.openForum(context, message.getForumId(), false);
                                }
                            });
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
            });

            ((QuestionViewHolder) holder).removeButton.setOnClickListener(new MarkForReviewClickListener(this, question, holder));

            // Only the last row shows the status text. Both branches set it because holders are
            // recycled.
            if(position == questions.size()-1){
                ((QuestionViewHolder) holder).statusText.setVisibility(View.VISIBLE);
            } else {
                ((QuestionViewHolder) holder).statusText.setVisibility(View.GONE);
            }
        } else if (holder instanceof OkayViewHolder) {
            ((OkayViewHolder) holder).okayCard.setOnClickListener(v -> {
                // The view intent starts only if some activity can handle it, otherwise a toast is
                // shown. Any exception finishes the activity.
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    final PackageManager packageManager = context.getPackageManager();
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"));
                    if (intent.resolveActivity(packageManager) != null) {
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, R.string.something_went_wrong , Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ((Activity)context).finish();
                }
            });
        }
    }

    /**
     * Set in the constructor. Besides coloring text, it marks an option as not highlighted in the
     * option checks.
     */
    private final String textColorHex;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // If inflating the WebView row throws, the fallback layout without a WebView is used and
        // bound as OkayViewHolder.
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.item_view_marked_for_review, parent, false);
            return new QuestionViewHolder(view);
        } catch (Exception me) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_view_solution_no_webview, parent, false);
            return new OkayViewHolder(view);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift whenever a row is removed.
        return position;
    }

    /**
     * Holder for the fallback row. Its only view is the card that onBindViewHolder wires to the
     * intent.
     */
    static class OkayViewHolder extends RecyclerView.ViewHolder {
        CardView okayCard;

        OkayViewHolder(View view) {
            super(view);
            okayCard = view.findViewById(R.id.cvOkay);
        }
    }

    /**
     * Views are looked up once at creation and reused across binds.
     */
    static class QuestionViewHolder extends RecyclerView.ViewHolder {
        private TextView discussButton;
        private TextView statusText;
        LinearLayout buttonLayout;
        private TextView removeButton;
        private TextView quizNameText;
        private TextView solutionText;
        private WebView questionWebView;
        private WebView solutionWebView;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            questionWebView = itemView.findViewById(R.id.wvQuestion);
            discussButton = itemView.findViewById(R.id.btnDiscuss);
            removeButton = itemView.findViewById(R.id.btnRemove);
            solutionWebView = itemView.findViewById(R.id.wvSolution);
            buttonLayout = itemView.findViewById(R.id.llButtonl);
            solutionText = itemView.findViewById(R.id.tvSolution);
            quizNameText = itemView.findViewById(R.id.tvQuizName);
            statusText = itemView.findViewById(R.id.tvMarkedForReviewStatement);
        }
    }
}

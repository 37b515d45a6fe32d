/*
 * Lists the questions of an attempted test on the ask-a-question screen. Each row shows the
 * question text and a Discuss action that reports the row's position through the ItemClickCallback.
 * When there are questions, one more row follows them: the in-list filter control, which reports
 * through OnFilterClickListener so the screen can open its filter-by-test dialog. Positions of the
 * question rows are the list indexes, so the callback can look the question up directly.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.Question;

import java.util.ArrayList;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder> {

    private final Activity activity;
    private final ArrayList<Question> questions;
    private final ItemClickCallback callback;
    /**
     * Null until the screen sets it; a tap on the filter row is then ignored.
     */
    private OnFilterClickListener filterClickListener;

    public QuestionAdapter(Activity activity, ArrayList<Question> questions, ItemClickCallback callback) {
        this.activity = activity;
        this.questions = questions;
        this.callback = callback;
    }

    public void setOnFilterClickListener(OnFilterClickListener filterClickListener) {
        this.filterClickListener = filterClickListener;
    }

    public interface OnFilterClickListener {
        void onFilterClick();
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_view_test_question, parent, false);
        final QuestionViewHolder holder = new QuestionViewHolder(view);
        // Attached once per holder; the position is read at click time.
        holder.discussText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(v, holder.getBindingAdapterPosition());
            }
        });
        holder.filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterClickListener != null)
                    filterClickListener.onFilterClick();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {
        // The row after the last question is the filter control.
        if (position >= questions.size()) {
            holder.questionLayout.setVisibility(View.GONE);
            holder.filterLayout.setVisibility(View.VISIBLE);
            return;
        }
        holder.questionLayout.setVisibility(View.VISIBLE);
        holder.filterLayout.setVisibility(View.GONE);

        Question question = questions.get(position);
        // The question text is HTML; a null text leaves the row empty.
        if (!TextUtils.isEmpty(question.getQues()))
            holder.questionText.setText(Html.fromHtml(question.getQues(), Html.FROM_HTML_MODE_LEGACY));
        else
            holder.questionText.setText("");
    }

    @Override
    public int getItemCount() {
        // The filter row is only added below a non-empty list.
        if (questions == null || questions.size() == 0)
            return 0;
        return questions.size() + 1;
    }

    static class QuestionViewHolder extends RecyclerView.ViewHolder {

        final LinearLayout questionLayout, filterLayout;
        final TextView questionText, discussText;

        QuestionViewHolder(View itemView) {
            super(itemView);
            questionLayout = itemView.findViewById(R.id.llQuestion);
            filterLayout = itemView.findViewById(R.id.llFilter);
            questionText = itemView.findViewById(R.id.tvQuestion);
            discussText = itemView.findViewById(R.id.tvDiscuss);
        }
    }
}

/*
 * Lists tests with a title, question count, time limit and score line, and lets the user share a
 * test into a class. The score line shows the user's own score when isScored is true and the
 * average score otherwise, and it is hidden when the maximum score is zero. Tapping share posts a
 * class message of post type 3 carrying the test's guid, or its id when the guid is empty. On
 * success, the hosting activity returns RESULT_OK and finishes.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.databinding.TestItemBinding;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.Test;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.TestViewHolder> {

    private ArrayList<Test> tests;
    /**
     * The class that shared tests are posted into; it is sent as classId with every share.
     */
    private int classId;
    private Activity activity;
    private boolean isScored;
    private String sourceTag;
    /**
     * Formats scores with at most two decimals and no trailing zeros: 7.5 prints as 7.5, 7.456 as
     * 7.46 and 8.0 as 8.
     */
    private DecimalFormat scoreFormat;
    private FirebaseAnalytics analytics;

    public TestAdapter(Activity activity, ArrayList<Test> tests, int classId, boolean isScored,String sourceTag) {
        this.scoreFormat = new DecimalFormat("#.##");
        this.tests = tests;
        this.classId = classId;
        this.activity = activity;
        this.isScored = isScored;
        this.sourceTag = sourceTag;
        this.analytics = FirebaseAnalytics.getInstance(activity);
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TestItemBinding binding = TestItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TestViewHolder(binding);
    }

    /**
     * Posts the content as a class message with empty text. The activity is finished only from the
     * success handler; the failure override here does nothing.
     */
    private void sendContentMessage(String contentId) {
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", UserSession.getInstance(activity).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("classId", classId)
                .add("message", "")
                .add("postType", 3)
                .add("contentId", contentId)
                .build();
        RestClient.getNewApiInterface()
                .saveClassMessage(commonParams.getMap())
                .enqueue(new ResponseResolver<StatusMessage>(activity, true, true, "Class_SaveClassMessage", commonParams.toString()) {
                    @Override
                    public void success(StatusMessage task) {
                        // RESULT_OK is set before finish so that the screen that started this
                        // activity receives it as the result.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }

                    @Override
                    public void failure(APIError ber) {
                    }
                });
    }

    @Override
    public void onBindViewHolder(TestViewHolder holder, int position) {
        Test test = tests.get(position);
        if (isScored) {
            // A max score of 0 hides the line, so no "x/0" text appears. For example, with
            // isScored, a score of 7.5 out of 10 gives "Score: 7.5/10".
            if (test.getMaxScore() != 0) {
                holder.binding.tvScore.setVisibility(View.VISIBLE);
                holder.binding.tvScore.setText(String.format("Score: %s/%s", scoreFormat.format(test.getScore()), scoreFormat.format(test.getMaxScore())));
            } else {
                holder.binding.tvScore.setVisibility(View.GONE);
            }
        } else {
            // For example, an average of 6.333 out of 10 gives "Average Score: 6.33/10".
            if (test.getMaxScore() != 0) {
                holder.binding.tvScore.setVisibility(View.VISIBLE);
                holder.binding.tvScore.setText(String.format("Average Score: %s/%s", scoreFormat.format(test.getAvgScore()), scoreFormat.format(test.getMaxScore())));
            } else {
                holder.binding.tvScore.setVisibility(View.GONE);
            }
        }
        holder.binding.tvTitle.setText(test.getTitle());
        holder.binding.tvQuestionCount.setText(String.format("%s Questions", test.getTotalQues()));
        // Practice tests always show the no-limit text. Other tests show minutes only when getTime
        // is below 6*24*3600 = 518400, so 30 shows "30 mins" while 518400 or more shows the
        // no-limit text.
        if (!test.isPractise() && test.getTime() < 6 * 24 * 3600) {
            holder.binding.tvTime.setText(String.format("%s mins", test.getTime()));
        } else {
            holder.binding.tvTime.setText(R.string.time_no_limit);
        }
        // The share listener is recreated on each bind so it captures this row's test.
        holder.binding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentId;
                if (!TextUtils.isEmpty(test.getGuid())) {
                    contentId = test.getGuid();
                } else {
                    contentId = test.getId();
                }
                sendContentMessage(contentId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (tests == null) {
            return 0;
        }
        return tests.size();
    }

    static class TestViewHolder extends RecyclerView.ViewHolder {
        private TestItemBinding binding;

        public TestViewHolder(TestItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

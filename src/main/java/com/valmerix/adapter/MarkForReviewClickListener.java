/*
 * Handles a tap on a question's remove button in QuestionSolutionAdapter. It sends a
 * mark-for-review request for that question with a selected value of 0 and the session token. The
 * reply goes to MarkForReviewResolver, which holds this listener to reach the adapter and the
 * question.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.datamodels.Question;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;

class MarkForReviewClickListener implements View.OnClickListener {
    final QuestionSolutionAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final Question question;

    MarkForReviewClickListener(QuestionSolutionAdapter adapter, Question question, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.question = question;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context is cast to Activity below, so the adapter must be built with an
        // Activity context.
        CommonParams commonParams = new CommonParams.Builder().add("quizid", question.getQuizId()).add("QuestionId", question.getId()).add("selectedValue", 0).add("token", this.adapter.prefs.getToken()).add("apiKey", "YOUR_API_KEY").build();
        RestClient.getNewApiInterface().markForReview(commonParams.getMap()).enqueue(new MarkForReviewResolver(this, (Activity) this.adapter.context, "Test_OneTime_SaveQuestionsAnswerMarkForReview", commonParams.toString()));
    }
}

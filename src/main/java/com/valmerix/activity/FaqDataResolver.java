/*
 * Handles the reply to a category's FAQ request for FAQActivity. On a non-empty reply it hides the
 * categories, replaces faqItems with the reply and splits each pair into the question and answer
 * lists, key as question and value as answer, then shows the answer view and notifies the adapter.
 * An empty reply only shows the category list again, and a failure opens an error dialog whose
 * retry repeats the request for the same category.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.view.View;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.datamodels.KeyValue;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.ResponseResolver;

import java.util.ArrayList;

class FaqDataResolver extends ResponseResolver<ArrayList<KeyValue>> {
    final FAQActivity activity;
    final String catId;

    FaqDataResolver(FAQActivity activity, Activity context, boolean showProgress, boolean cancellable, String tag, String userInput, String catId) {
        super(context, showProgress, cancellable, tag, userInput);
        this.activity = activity;
        this.catId = catId;
    }

    @Override
    public void failure(APIError error) {
        CommonDialog2.create(activity).show(activity.getString(R.string.error), error.getMessage(), activity.getString(R.string.retry), activity.getString(R.string.cancel), false, new FaqRetryCallback(this));
    }

    @Override
    public void success(ArrayList<KeyValue> dataList) {
        if (dataList.size() != 0) {
            activity.categoryList.setVisibility(View.GONE);
            // All three lists are cleared before filling, which keeps them the same length and
            // index-aligned.
            activity.faqItems.clear();
            activity.questionTexts.clear();
            activity.answerTexts.clear();
            activity.faqItems.addAll(dataList);
            for (KeyValue item : activity.faqItems) {
                activity.questionTexts.add(item.getKey());
                activity.answerTexts.add(item.getValue());
            }
            activity.scrollView.setVisibility(View.VISIBLE);
            activity.faqAdapter.notifyDataSetChanged();
        } else {
            activity.categoryList.setVisibility(View.VISIBLE);
        }
    }
}

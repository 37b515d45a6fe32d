/*
 * Captures a list, its ListView, an EditText, four labels and a label array when built. On each
 * row click it passes all of them, plus the AdapterView arguments, to
 * SubscriptionPaymentActivity.handleRowClick. The activity method does the work; this class only
 * carries the state that handler needs from construction until the click.
 */
package com.valmerix.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public final class HelpOptionClickListener implements AdapterView.OnItemClickListener {
	public final SubscriptionPaymentActivity activity;
	public final ArrayList items;
	public final ListView listView;
	public final EditText editText;
	public final TextView firstLabel;
	public final TextView secondLabel;
	public final TextView thirdLabel;
	public final TextView fourthLabel;
	/**
	 * The array is held by reference, so changes made to its elements after construction are seen
	 * when a row is clicked.
	 */
	public final String[] labels;

	public HelpOptionClickListener(SubscriptionPaymentActivity activity, ArrayList items, ListView listView, EditText editText, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, String[] labels) {
		this.activity = activity;
		this.items = items;
		this.listView = listView;
		this.editText = editText;
		this.firstLabel = firstLabel;
		this.secondLabel = secondLabel;
		this.thirdLabel = thirdLabel;
		this.fourthLabel = fourthLabel;
		this.labels = labels;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.handleRowClick(items, listView, editText, firstLabel, secondLabel, thirdLabel, fourthLabel, labels, parent, view, position, id);
	}
}

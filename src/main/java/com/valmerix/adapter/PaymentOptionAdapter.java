/*
 * Backs a list of payment-option labels in which each row shows a radio button, the label and an
 * icon chosen by matching the label's text. The radio button at selectedIndex is checked and all
 * the others are cleared. Compact mode uses regular 14sp text and full mode uses bold 16sp, but
 * inside SubscriptionPaymentActivity the text is always 16sp and the row is at least 40dp tall.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;

import java.util.ArrayList;

public class PaymentOptionAdapter extends BaseAdapter {
  /**
   * -1 means no row is selected, since no position equals it.
   */
  private int selectedIndex = -1;
  private ArrayList<String> options;
  private Activity activity;
  private boolean isCompact;

  public PaymentOptionAdapter(Activity activity, ArrayList<String> options, boolean isCompact) {
    this.activity = activity;
    this.options = options;
    this.isCompact = isCompact;
  }

  @Override
  public int getCount() {
    return options == null ? 0 : options.size();
  }

  @Override
  public String getItem(int position) {
    return options.get(position);
  }

  /**
   * Does not refresh the list; the caller must redraw it for the radio buttons to change.
   */
  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View v, ViewGroup parent) {
    // A recycled row view is reused and inflated only when none is passed in, so every view
    // property below is set again on each call.
    View view = v;

    if (view == null) {
      LayoutInflater mInflater = LayoutInflater.from(activity);
      view = mInflater.inflate(R.layout.item_view_radio, parent, false);
    }
    RadioButton radioButton = view.findViewById(R.id.rbOption);
    TextView textView = view.findViewById(R.id.tvOption);
    LinearLayout llRadio = view.findViewById(R.id.llRadio);
    // Both typefaces are read from the app's assets on every getView call.
    Typeface fontR = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
    Typeface fontB = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");
    String option = getItem(position);
    textView.setText(AppUtils2.toSpanned(option));
    // If no label matches, resId stays 0, which removes the start drawable so a reused row does
    // not keep the previous option's icon.
    int resId = 0;
    if(option.equalsIgnoreCase("Debit/Credit Card")){
      resId = R.drawable.ic_debit_card;
    } else if(option.equalsIgnoreCase("NetBanking")){
      resId = R.drawable.ic_netbanking;
    } else if(option.equalsIgnoreCase("PayPal/International Cards")){
      resId = R.drawable.ic_paypal;
    } else if(option.equalsIgnoreCase("Paytm")){
      resId = R.drawable.ic_paytm;
    } else if(option.equalsIgnoreCase("PhonePe")){
      resId = R.drawable.ic_phonepe;
    } else if(option.contains("Tez")){
      resId = R.drawable.ic_google_pay_or_tez;
    } else if(option.contains("UPI")){
      resId = R.drawable.ic_upi;
    }
    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
    // Setting checked on every call keeps reused rows in step with selectedIndex.
    radioButton.setChecked(position == selectedIndex);
    if (isCompact) {
      textView.setTypeface(fontR, Typeface.NORMAL);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
    } else {
      textView.setTypeface(fontB, Typeface.BOLD);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
    }

    // This applies after the compact branch, so rows here are 16sp even when isCompact is true.
    if (activity instanceof SubscriptionPaymentActivity) {
      llRadio.setMinimumHeight(AppUtils.dpToPxSystem(40));
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
    }
    return view;
  }
}

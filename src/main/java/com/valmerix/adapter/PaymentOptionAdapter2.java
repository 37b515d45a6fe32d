/*
 * Supplies the rows for a single-choice list of payment option labels. Each row is a radio button
 * beside a text whose icon is picked from the label. Typefaces are loaded from assets once in the
 * constructor and reused for every row. getView reuses convertView when one is given, so it sets
 * every property again on each call. Font and size follow useRegularFont, except inside
 * SubscriptionPaymentActivity, where rows get their own font, size, height and radio margin
 * instead.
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

import androidx.annotation.NonNull;

import com.valmerix.R;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.util.AppUtils;

import java.util.ArrayList;

public class PaymentOptionAdapter2 extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<String> options;
    private final Typeface regularTypeface;
    private final Typeface boldTypeface;
    private final boolean useRegularFont;
    /**
     * -1 matches no position, so until setSelectedPosition is called every row's radio button is
     * unchecked.
     */
    private int selectedPosition = -1;

    public PaymentOptionAdapter2(Activity activity, ArrayList<String> options, boolean useRegularFont) {
        this.activity = activity;
        this.options = options;
        this.useRegularFont = useRegularFont;
        this.regularTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
        this.boldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view requests no rows from it.
        return options == null ? 0 : options.size();
    }

    @Override
    public String getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_view_radio_dialog, parent, false);
        }

        RadioButton rbOption = convertView.findViewById(R.id.rbOption);
        TextView tvOption = convertView.findViewById(R.id.tvOption);
        LinearLayout llRadio = convertView.findViewById(R.id.llRadio);

        String option = getItem(position);
        tvOption.setText(option);

        // Set icon
        int icon = 0;
        // Labels are tested in this order and the first match wins. The first five need the whole
        // label, ignoring case. The last two only look for a case-sensitive substring, so a label
        // holding both substrings gets the earlier one's icon. An unmatched label keeps icon 0,
        // which sets no start drawable and also clears one left on a reused row.
        if (option.equalsIgnoreCase("Debit/Credit Card"))
            icon = R.drawable.ic_debit_card;
        else if (option.equalsIgnoreCase("NetBanking"))
            icon = R.drawable.ic_netbanking;
        else if (option.equalsIgnoreCase("PayPal/International Cards"))
            icon = R.drawable.ic_paypal;
        else if (option.equalsIgnoreCase("Paytm"))
            icon = R.drawable.ic_paytm;
        else if (option.equalsIgnoreCase("PhonePe"))
            icon = R.drawable.ic_phonepe;
        else if (option.contains("Tez"))
            icon = R.drawable.ic_google_pay_or_tez;
        else if (option.contains("UPI"))
            icon = R.drawable.ic_upi;

        tvOption.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);

        // Radio button state
        rbOption.setChecked(position == selectedPosition);

        // Font handling
        if (useRegularFont) {
            tvOption.setTypeface(regularTypeface, Typeface.NORMAL);
            tvOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } else {
            tvOption.setTypeface(boldTypeface, Typeface.BOLD);
            tvOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }

        // Activity-specific tweaks
        if (activity instanceof SubscriptionPaymentActivity) {
            // These settings replace the font choice made above: a regular typeface at 16sp
            // whatever useRegularFont says, a 40dp minimum row height, and a 5dp right margin on
            // the radio button.
            llRadio.setMinimumHeight(AppUtils.dpToPxSystem(40));
            tvOption.setTypeface(regularTypeface, Typeface.NORMAL);
            tvOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, AppUtils.dpToPxSystem(5), 0);
            rbOption.setLayoutParams(layoutParams);
        }

        return convertView;
    }
}

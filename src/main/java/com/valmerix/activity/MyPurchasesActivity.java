/*
 * "My purchases": the subscriptions the signed-in user holds or has held (UserData's used
 * bundles, or the active ones when the server sends no used list), earliest end date first, one
 * ItemViewMyPurchasesBinding card each with its end date. A running plan offers "Extend", an ended
 * one "Renew now"; both open SubscriptionPaymentActivity for that plan's category and bundle.
 * Opened from the drawer header and "My Purchases" item (subscribers) and from the
 * NowInfinityMember notification. The list is shown from the session first and again after
 * getUserInfo has refreshed the user.
 */
package com.valmerix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.databinding.ItemViewMyPurchasesBinding;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.UserData;
import com.valmerix.datamodels.sortByDate;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyPurchasesActivity extends AppCompatActivity {
    /**
     * The list the adapter reads directly. Only showPurchases changes it, clearing and refilling
     * it in place, so the adapter's reference to it stays valid.
     */
    private final ArrayList<ActiveSubscription> purchases = new ArrayList<>();
    private PurchasesAdapter adapter;
    private TextView tvNoPurchases;
    private UserSession userSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        setContentView(R.layout.activity_my_purchases);
        userSession = new UserSession(this);

        ((TextView) findViewById(R.id.tvTitle)).setText("My Purchases");
        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(view -> finish());
        tvNoPurchases = findViewById(R.id.tvNoPurchases);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PurchasesAdapter();
        recyclerView.setAdapter(adapter);

        // adapter and tvNoPurchases are assigned above because showPurchases uses both. The stored
        // user is shown at once, and the refresh below then replaces it.
        showPurchases(userSession.getUserData());
        fetchUserInfo();
    }

    /**
     * Asks the server for the current user with the session's id and token. A reply replaces the
     * stored UserData and redraws the list; a failure leaves the session's list on screen.
     */
    private void fetchUserInfo() {
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("userid", userSession.getUserId())
                .add("token", userSession.getToken())
                .build();
        RestClient.getNewApiInterface()
                .getUserInfo(commonParams.getMap())
                .enqueue(new ResponseResolver<UserData>(this, "GetUserInfo", commonParams.toString()) {
                    @Override
                    public void success(UserData data) {
                        // A null body, or a screen that is already closing, is skipped, so neither
                        // the session nor the views are touched.
                        if (data != null && !isFinishing()) {
                            userSession.saveUserData(data);
                            showPurchases(data);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    @SuppressLint("NotifyDataSetChanged")
    private void showPurchases(UserData userData) {
        // Clearing first means the second call, after the refresh, replaces the cards shown from
        // the session instead of adding to them.
        purchases.clear();
        if (userData != null) {
            // The used-bundles list is preferred whenever it is present, even when it is empty.
            // Only a null used list falls back to the active subscriptions.
            List<ActiveSubscription> list = userData.getUserUsedBundles() != null
                    ? userData.getUserUsedBundles() : userData.getActiveSubscriptions();
            if (list != null) {
                for (ActiveSubscription subscription : list) {
                    // Entries without an end date are dropped here, so hasEnded and the card text
                    // never receive a null date.
                    if (subscription.getEndDate() != null)
                        purchases.add(subscription);
                }
            }
        }
        Collections.sort(purchases, new sortByDate());
        // The whole list may have changed, so every row is rebound. The empty message shows
        // whenever nothing is left, including for a null user or a list with no dated plans.
        adapter.notifyDataSetChanged();
        tvNoPurchases.setVisibility(purchases.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * End dates are "yyyy-MM-dd HH:mm:ss"; one that does not parse counts as still running.
     */
    private static boolean hasEnded(String endDate) {
        // The formatter sets no time zone, so the date is read in the device's default zone. Only
        // an end strictly before the current instant counts as ended.
        try {
            Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(endDate);
            return end != null && end.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Opens the payment screen for the plan's category, with its bundle id when that is a number
     * (a bundle list that will not parse is left out), as the Learn tab's renew banner does.
     */
    private void openPayment(ActiveSubscription subscription, String source, String adText) {
        AppUtils2.logInfinityScreenView(this, source);
        Bundle bundle = new Bundle();
        // Infinity plans never send a bundleId. For a course plan, bundle ids "12" become the int
        // 12, while "12,15" makes Integer.valueOf throw and the extra is left out, so the payment
        // screen gets only the category.
        if (!subscription.getIsInfinity() && !TextUtils.isEmpty(subscription.getBundleIds())) {
            try {
                bundle.putInt("bundleId", Integer.valueOf(subscription.getBundleIds()));
            } catch (Exception ignored) {
            }
        }
        bundle.putString("catId", String.valueOf(subscription.getCatId()));
        // The category name comes from the app's default preferences, not from the plan, and is
        // "0" when none was stored.
        bundle.putString("catName", PreferenceManager.getDefaultSharedPreferences(this).getString("catName", "0"));
        bundle.putString("courseId", String.valueOf(subscription.getCourseId()));
        bundle.putString("source", source);
        // adText is the card's date line, for example "Valid till " followed by the end date.
        bundle.putString("ad_text", adText);
        Intent intent = new Intent(this, SubscriptionPaymentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private class PurchasesAdapter extends RecyclerView.Adapter<PurchasesAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ItemViewMyPurchasesBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final ActiveSubscription subscription = purchases.get(position);
            // The ended state is worked out on each bind, so a card rebound later reflects the
            // time at that bind.
            final boolean ended = hasEnded(subscription.getEndDate());
            holder.binding.tvTitle.setText(subscription.getIsInfinity() ? getString(R.string.infinity_member) : "Course plan");
            holder.binding.tvPrice.setText((ended ? "Ended on " : "Valid till ") + subscription.getEndDate());
            // Exactly one of the two actions is visible on each card. Both listeners are set again
            // on every bind because holders are recycled and would otherwise keep an earlier plan.
            holder.binding.tvExtend.setVisibility(ended ? View.GONE : View.VISIBLE);
            holder.binding.tvRenewNow.setVisibility(ended ? View.VISIBLE : View.GONE);
            holder.binding.tvExtend.setOnClickListener(view -> openPayment(subscription, "My Purchases Extend", holder.binding.tvPrice.getText().toString()));
            holder.binding.tvRenewNow.setOnClickListener(view -> openPayment(subscription, "My Purchases Renew", holder.binding.tvPrice.getText().toString()));
        }

        @Override
        public int getItemCount() {
            return purchases.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ItemViewMyPurchasesBinding binding;

            ViewHolder(ItemViewMyPurchasesBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}

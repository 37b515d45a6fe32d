package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.adapter.CourseListAdapter3;
import com.valmerix.databinding.LearnFragmentBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.util.AppUtils2;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.BackDialogHandler, Serializable {

    private ArrayList<Course> enrolledCourses;
    private CourseListAdapter3 enrolledCourseAdapter;
    private FirebaseAnalytics firebaseAnalytics;
    private AppEventsLogger appEventsLogger;
    private CountDownTimer countDownTimerExpiryBanner;
    private LearnFragmentBinding binding;

    /**
     * Shows the renewal banner and counts down millisUntilFinished in one-second ticks, then
     * switches to the expired view.
     */
    void showExpiryTimerBanner(long millisUntilFinished) {

        binding.renew.getRoot().setVisibility(View.VISIBLE);
        firebaseAnalytics.a("LearnScr_renew_ad_view",null);

        // A tick every 1000 ms is enough because the smallest unit shown is seconds.
        countDownTimerExpiryBanner = new CountDownTimer(millisUntilFinished, 1000) {
            @Override
            public void onFinish() {
                // Runs once when the countdown reaches zero. The timer row is swapped for the
                // expired panel.
                sendSubscriptionExpiredBroadcast();
                appEventsLogger.c("LearnScr_Sub_plan_expired");
                firebaseAnalytics.a("Sub_plan_expired", null);
                binding.renew.llPlanExpired.setVisibility(View.VISIBLE);
                binding.renew.llTimer.setVisibility(View.GONE);
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // On each tick the expired panel is hidden so that only the running timer shows.
                binding.renew.llPlanExpired.setVisibility(View.GONE);
                binding.renew.llTimer.setVisibility(View.VISIBLE);

                // Each unit is shown as two digits, padded with a leading zero below 10
                if (TimeUnit.MILLISECONDS.toDays(millisUntilFinished) < 10)
                    binding.renew.tvDays.setText(AppUtils2.toSpanned("<b>0" + TimeUnit.MILLISECONDS.toDays(millisUntilFinished)+"</b>"));
                else
                    binding.renew.tvDays.setText(AppUtils2.toSpanned("<b>" + TimeUnit.MILLISECONDS.toDays(millisUntilFinished)+"</b>"));

                // Hours within the current day: total hours minus whole days in hours. For
                // 90,061,000 ms (1 d 1 h 1 min 1 s), that is 25 − 24 = 1, shown as "01".
                if (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)) < 10)
                    binding.renew.tvHours.setText(AppUtils2.toSpanned("<b>0" + (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)))+"</b>"));
                else
                    binding.renew.tvHours.setText(AppUtils2.toSpanned("<b>" + (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)))+"</b>"));

                // Minutes within the current hour: total minutes minus whole hours in minutes,
                // giving a value from 0 to 59.
                if (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)) < 10)
                    binding.renew.tvMinutes.setText(AppUtils2.toSpanned("<b>0" + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)))+"</b>"));
                else
                    binding.renew.tvMinutes.setText(AppUtils2.toSpanned("<b>" + (TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)))+"</b>"));

                // Seconds within the current minute, from 0 to 59. For the example above this
                // shows "01".
                if (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) < 10)
                    binding.renew.tvSeconds.setText(AppUtils2.toSpanned("<b>0" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))+"</b>"));
                else
                    binding.renew.tvSeconds.setText(AppUtils2.toSpanned("<b>" + (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))+"</b>"));

            }
        }.start();
    }

    // Entry points that forward to the click handlers set up elsewhere in this fragment
    public void handleCourseClick(View view, int position) {
        onCourseClicked(view, position);
    }

    public void handleCourseLongClick(View view, int position) {
        onCourseLongClicked(view, position);
    }

    public void onBackDialogOptionSelected(TextView txtText, int which, TextView txtYes, String smsText, ArrayList subscriptionPlanOptions, int subscription, ArrayList subscriptionPlanTitles, View viewSelectedPlan, int planDays, View viewItem) {
        onBackDialogOptionClicked(txtText, which, txtYes, smsText, subscriptionPlanOptions, subscription, subscriptionPlanTitles, viewSelectedPlan, planDays, viewItem);
    }

    public void onActivationPopupItemSelected(ArrayList views, View view, int index) {
        onActivationPopupItemClicked(views, view, index);

    }

    public void onActivationPopupConfirmed(View view, int index) {
        onActivationPopupConfirmClicked(view, index);

    }

    public void onActivationPopupOptionSelected(ArrayList views, View view, int index) {
        onActivationPopupOptionClicked(views, view, index);

    }

    public void onActivationPopupCancelled(View view, int index) {
        onActivationPopupCancelClicked(view, index);

    }

    public void onUserActivationBoxOptionSelected(int index, TextView textView, String title, ArrayList options, int selectedIndex, ArrayList selectedViews, View yesView, int maxDays, View completeOptionView) {
        onUserActivationBoxOptionClicked(index, textView, title, options, selectedIndex, selectedViews, yesView, maxDays, completeOptionView);
    }

    /**
     * Category filter chips with a single selected position. Clicking a chip filters
     * enrolledCourseAdapter.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        private final ArrayList<CourseDictionary.UserCategoriesOfInterest> categories;
        private int selectedPosition;

        CategoryAdapter(ArrayList<CourseDictionary.UserCategoriesOfInterest> categories, int selectedPosition) {
            this.categories = categories;
            this.selectedPosition = selectedPosition;
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_course_category, parent, false));
        }

        private void onCategoryClicked(CategoryViewHolder holder, View view) {

            int adapterPosition = holder.l();
            // Reject positions outside the list, such as -1 when the holder is no longer bound.
            // Otherwise categories.get would throw.
            if (adapterPosition <= -1 || adapterPosition >= categories.size()) return;

            selectedPosition = adapterPosition;
            setSelectedPosition(adapterPosition);

            // Every row is rebound so that the previously selected chip loses its selected state.
            notifyDataSetChanged();

            if ((binding.cvViewMore1).getVisibility() == View.VISIBLE) {
                // Index 7 is fixed, so enrolledCourses must hold at least eight entries whenever
                // cvViewMore1 is visible.
                enrolledCourses.get(7).setRowEnabled(true);
                (binding.cvViewMore1).setVisibility(View.GONE);
            }
            (binding.cvViewAll1).setVisibility(View.VISIBLE);

            // The count is reset to the full list before filtering, so a truncated "view more"
            // state does not carry over.
            enrolledCourseAdapter.setCourseCount(enrolledCourses.size());
            // Position 0 always maps to the "all" filter, whatever name that entry carries.
            enrolledCourseAdapter.setFilter(adapterPosition == 0 ? "all" : categories.get(adapterPosition).getName());
            enrolledCourseAdapter.k();

            firebaseAnalytics.a("LearnScr_MyCourse_filter_click", null);
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
            CourseDictionary.UserCategoriesOfInterest category = categories.get(position);

            String categoryName = shortenCategoryName(category.getName());
            holder.categoryText.setText(categoryName);

            // The position is read from the holder at click time, not from the bound position.
            // This keeps it correct after items move.
            holder.categoryText.setOnClickListener(view -> onCategoryClicked(holder, view));

            // This is set on every bind because recycled views keep the state of the row they last
            // showed.
            holder.categoryText.setSelected(position == selectedPosition);
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            return categories == null ? 0 : categories.size();
        }

        void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {
            LinearLayout categoryLayout;

            final TextView categoryText;

            CategoryViewHolder(@NonNull View itemView) {
                super(itemView);
                categoryText = itemView.findViewById(R.id.tvCourseCategory);
                categoryLayout = itemView.findViewById(R.id.llCourseCategory);
            }
        }
    }

}

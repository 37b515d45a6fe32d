/*
 * The streak calendar of StreakDetailActivityNew: 28 day cells in a seven-column grid. dates holds
 * the yyyy-MM-dd keys of streaks in the screen's insertion order, the end Sunday first and each
 * earlier day after it, so the cells are drawn from the end of that list: the first cell is the
 * earliest Monday and every row runs Monday to Sunday. A day with 600 seconds or more of reading
 * (the streak threshold) shows the fire mark; today is in bold; days after today are greyed out.
 * Tapping a day logs the tap.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valmerix.R;
import com.valmerix.datamodels.WeeklyStreak;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeeklyStreakAdapter extends RecyclerView.Adapter<WeeklyStreakAdapter.DayViewHolder> {

    /** Seconds of reading that make a day count for the streak. */
    private static final int STREAK_SECONDS = 600;

    private final Context context;
    private final Map<String, WeeklyStreak> streaks;
    private final List<String> dates;
    private final FirebaseAnalytics analytics;
    private final SimpleDateFormat keyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public WeeklyStreakAdapter(Context context, Map<String, WeeklyStreak> streaks, List<String> dates, FirebaseAnalytics analytics) {
        this.context = context;
        this.streaks = streaks;
        this.dates = dates;
        this.analytics = analytics;
    }

    @NonNull
    @Override
    public DayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_streak_day, parent, false);
        return new DayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DayViewHolder holder, int position) {
        String date = dates.get(dates.size() - 1 - position);
        WeeklyStreak streak = streaks.get(date);
        final int seconds = streak == null ? 0 : parseSeconds(streak.getReadTime());

        Date day = null;
        try {
            day = keyFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (day != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(day);
            holder.dayText.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        } else {
            holder.dayText.setText(date);
        }

        boolean isToday = streak != null && streak.isToday;
        holder.dayText.setTypeface(null, isToday ? Typeface.BOLD : Typeface.NORMAL);
        // A day after today has nothing to show yet.
        boolean isFuture = day != null && !isToday && day.after(new Date());
        holder.dayText.setTextColor(ContextCompat.getColor(context, isFuture ? R.color.gray : R.color.colorPrimary));
        holder.fireImage.setVisibility(seconds >= STREAK_SECONDS ? View.VISIBLE : View.GONE);

        final String cellDate = date;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (analytics != null) {
                    Bundle params = new Bundle();
                    params.putString("date", cellDate);
                    analytics.logEvent("StreakScr_day_click", params);
                }
            }
        });
    }

    /** Read time comes as whole seconds; none is 0. */
    private static int parseSeconds(String readTime) {
        if (TextUtils.isEmpty(readTime)) return 0;
        try {
            return Integer.parseInt(readTime);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
    }

    static class DayViewHolder extends RecyclerView.ViewHolder {
        final TextView dayText;
        final ImageView fireImage;

        DayViewHolder(View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.tvStreakDay);
            fireImage = itemView.findViewById(R.id.ivStreakFire);
        }
    }
}

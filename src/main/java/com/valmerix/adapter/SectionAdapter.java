/*
 * Renders one row per quiz section in a RecyclerView, showing the section name, accuracy,
 * percentage, time taken, score and the correct, incorrect and unattempted counts. The constructor
 * loads two font faces from assets once, and every bind reuses them in spans that enlarge or
 * embolden the leading number of a text. Rows are bound straight from the list passed in, which
 * the adapter holds by reference, and a null list simply yields no rows.
 */
package com.valmerix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.databinding.ItemViewSectionResultBinding;
import com.valmerix.datamodels.QuizResult;
import com.valmerix.util.AppUtils;
import com.valmerix.util.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionResultViewHolder> {

    /**
     * Used both for asset access when loading fonts and for the layout inflater in
     * onCreateViewHolder.
     */
    private final Activity activity;

    private final ArrayList<QuizResult.SectionRelatedData> sections;

    /**
     * Created once per adapter so that binding a row never loads a font again.
     */
    private final Typeface boldTypeface, blackTypeface;

    public SectionAdapter(Activity activity, ArrayList<QuizResult.SectionRelatedData> sections) {
        this.activity = activity;
        this.sections = sections;
        boldTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_bold.ttf");
        blackTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_black.ttf");
    }

    @NonNull
    @Override
    public SectionResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewSectionResultBinding binding = ItemViewSectionResultBinding.inflate(activity.getLayoutInflater(), parent, false);
        return new SectionResultViewHolder(binding);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SectionResultViewHolder holder, int position) {
        QuizResult.SectionRelatedData section = sections.get(position);
        holder.binding.tvSectionName.setText(AppUtils.capitalizeWords(section.getSectionName()));
        // Each value is inserted as a string with a literal percent sign after it, so "85.5"
        // becomes "85.5%".
        holder.binding.tvAccuracy.setText(String.format("%s%%", section.getAccuracy()));
        holder.binding.tvPercentage.setText(String.format("%s%%", section.getPercentage()));
        // An empty time value clears tvTimeTaken. The value is parsed as a double and
        // truncated to whole milliseconds, so "75500.0" is accepted; a non-numeric string makes
        // parseDouble throw.
        if (!TextUtils.isEmpty(section.getTimeTaken())) {
            long timeInMs = (long) Double.parseDouble(section.getTimeTaken());
            // Picks the coarsest unit that fits: 45000 ms shows "45s", 75500 ms shows "1m 15s" and
            // 3725000 ms shows "1h 2m 5s". Each remainder is found by subtracting the whole larger
            // units converted back down.
            if (timeInMs < 60000)
                holder.binding.tvTimeTaken.setText(String.format("%ds", TimeUnit.MILLISECONDS.toSeconds(timeInMs)));
            else if (timeInMs < 3600000)
                holder.binding.tvTimeTaken.setText(String.format("%dm %ds", TimeUnit.MILLISECONDS.toMinutes(timeInMs), TimeUnit.MILLISECONDS.toSeconds(timeInMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMs))
                ));
            else
                holder.binding.tvTimeTaken.setText(String.format("%dh %dm %ds", TimeUnit.MILLISECONDS.toHours(timeInMs), TimeUnit.MILLISECONDS.toMinutes(timeInMs) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMs)),
                        TimeUnit.MILLISECONDS.toSeconds(timeInMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMs))
                ));
        } else {
            holder.binding.tvTimeTaken.setText("");
        }
        // For score 7 and max 10 the text is "7 / 10" and indexOf("/") is 2, so the 1.4x size
        // covers "7 /" and the black face covers "7 ". These ranges rely on the score itself
        // holding no slash.
        String scoreText = String.format("%s / %s", section.getScore(), section.getMaxScore());
        SpannableString scoreString = new SpannableString(scoreText);
        scoreString.setSpan(new RelativeSizeSpan(1.4f), 0, scoreText.indexOf("/") + 1, 0);
        scoreString.setSpan(new CustomTypefaceSpan("", blackTypeface), 0, scoreText.indexOf("/"), 0);
        holder.binding.tvScore.setText(scoreString);
        // The counts are rendered only when all three are present, and they must be integer
        // strings because Integer.parseInt throws otherwise. A count under 10 gets a leading zero,
        // so 7 shows "07 Correct", and the bold span ends at the first space, covering just the
        // number.
        if (!TextUtils.isEmpty(section.getUnAttempted()) && !TextUtils.isEmpty(section.getCorrect()) && !TextUtils.isEmpty(section.getIncorrect())) {
            String correctStr = Integer.parseInt(section.getCorrect()) < 10 ? ("0" + section.getCorrect() + " Correct") : (section.getCorrect() + " Correct");
            SpannableString correctSpannable = new SpannableString(correctStr);
            correctSpannable.setSpan(new CustomTypefaceSpan("", boldTypeface), 0, correctStr.indexOf(" "), 0);
            holder.binding.tvCorrect.setText(correctSpannable);
            String incorrectStr = Integer.parseInt(section.getIncorrect()) < 10 ? ("0" + section.getIncorrect() + " Incorrect") : (section.getIncorrect() + " Incorrect");
            SpannableString incorrectSpannable = new SpannableString(incorrectStr);
            incorrectSpannable.setSpan(new CustomTypefaceSpan("", boldTypeface), 0, incorrectStr.indexOf(" "), 0);
            holder.binding.tvIncorrect.setText(incorrectSpannable);
            int unAttempted = Integer.parseInt(section.getUnAttempted());
            String unAttemptedStr = unAttempted < 10 ? ("0" + unAttempted + " Unattempted") : (unAttempted + " Unattempted");
            SpannableString unAttemptedSpannable = new SpannableString(unAttemptedStr);
            unAttemptedSpannable.setSpan(new CustomTypefaceSpan("", boldTypeface), 0, unAttemptedStr.indexOf(" "), 0);
            holder.binding.tvUnattempted.setText(unAttemptedSpannable);
        } else {
            holder.binding.tvCorrect.setText("");
            holder.binding.tvIncorrect.setText("");
            holder.binding.tvUnattempted.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return sections == null ? 0 : sections.size();
    }

    /**
     * Keeps the generated binding so each bind reaches the row's views without any lookups.
     */
    static class SectionResultViewHolder extends RecyclerView.ViewHolder {

        private final ItemViewSectionResultBinding binding;

        public SectionResultViewHolder(ItemViewSectionResultBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

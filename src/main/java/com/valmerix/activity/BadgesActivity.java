/*
 * Shows document and test badges and the 3x, 5x and 7x counters, using five counts read once from
 * the "dd" bundle in the launching intent. updateBadges decides which sections are shown: badge
 * rows appear from 10, and the 50 and 100 progress markers hide once reached. It then calls
 * updateBadgeLabels, which writes the highest milestone reached (10, 50 or 100). If the intent has
 * no extras, every count stays 0.
 */
package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;

import com.valmerix.databinding.BadgesActivityBinding;
import com.valmerix.util.AppUtils2;

public class BadgesActivity extends BaseActivity {

    BadgesActivityBinding binding;
    /**
     * Each count is 0 unless onCreate reads it from the bundle.
     */
    private int totalDocs, totalTests, threeXCount, fiveXCount, sevenXCount;

    private void updateBadges() {

        // If both counts are zero, the personal-progress section and both badge rows are hidden.
        if (totalDocs == 0 && totalTests == 0) {
            binding.lrPersonalProgress.setVisibility(View.GONE);
            binding.lrTestsbadge.setVisibility(View.GONE);
            binding.lrDocadge.setVisibility(View.GONE);

        }
        // A totalDocs from 1 to 9 hides the document badge. A totalDocs of 0 skips this block,
        // leaving the visibility set above.
        if (totalDocs != 0) {
            if (totalDocs >= 10) {
                binding.lrPersonalProgress.setVisibility(View.VISIBLE);
                binding.lrDocadge.setVisibility(View.VISIBLE);
            } else {
                binding.lrDocadge.setVisibility(View.GONE);
            }
        }
        // The test badge needs at least 10 tests. For example, totalTests 7 hides it, while 12
        // shows it together with the personal-progress section.
        if (totalTests >= 10) {
            binding.lrPersonalProgress.setVisibility(View.VISIBLE);
            binding.lrTestsbadge.setVisibility(View.VISIBLE);
        } else
            binding.lrTestsbadge.setVisibility(View.GONE);


        // Once a milestone is reached, its marker is hidden. updateBadgeLabels sets the same
        // markers again for counts of 10 or more, with the same outcome.
        if (totalTests >= 50) binding.v50prgrssTest.setVisibility(View.GONE);
        else binding.v50prgrssTest.setVisibility(View.VISIBLE);

        if (totalTests >= 100) binding.v100prgrssTest.setVisibility(View.GONE);
        else binding.v100prgrssTest.setVisibility(View.VISIBLE);

        if (threeXCount > 0) {
            binding.v3x.setVisibility(View.GONE);
            binding.lr3x.setVisibility(View.VISIBLE);
            // Chooses singular or plural: 1 gives "1 Time", 4 gives "4 Times".
            if (threeXCount > 1) binding.tx3X.setText(threeXCount + " Times");
            else binding.tx3X.setText(threeXCount + " Time");
        } else {
            // A zero count shows "0 Time" and the v3x view. lr3x keeps whatever visibility the
            // layout gives it.
            binding.tx3X.setText("0 Time");
            binding.v3x.setVisibility(View.VISIBLE);
        }
        if (fiveXCount > 0) {
            binding.getRoot().setVisibility(View.VISIBLE);
            binding.v5x.setVisibility(View.GONE);
            binding.lr5x.setVisibility(View.VISIBLE);
            if (fiveXCount > 1) binding.tx5X.setText(fiveXCount + " Times");
            else binding.tx5X.setText(fiveXCount + " Time");
        } else {
            binding.tx5X.setText("0 Time");
            binding.v5x.setVisibility(View.VISIBLE);
        }

        if (sevenXCount > 0) {
            binding.getRoot().setVisibility(View.VISIBLE);
            binding.v7x.setVisibility(View.GONE);
            binding.lr7x.setVisibility(View.VISIBLE);
            if (sevenXCount > 1) binding.tx7X.setText(sevenXCount + " Times");
            else binding.tx7X.setText(sevenXCount + " Time");
        } else {
            binding.tx7X.setText("0 Time");
            binding.v7x.setVisibility(View.VISIBLE);
        }

        updateBadgeLabels();

    }

    /**
     * Writes the highest milestone reached for each count. For example, totalDocs 73 gives "50"
     * and "50 Docs", keeps the 100 marker visible and hides the 50 and 10 markers. Counts below 10
     * change no labels.
     */
    void updateBadgeLabels() {
        if (totalDocs >= 100) {
            binding.tvDocCount1.setText("100");
            binding.tvDocCount2.setText("100 Docs");
            binding.v100prgrssDoc.setVisibility(View.GONE);
            binding.v50prgrssDoc.setVisibility(View.GONE);
            binding.v10prgresDoc.setVisibility(View.GONE);
        } else if (totalDocs >= 50) {
            binding.tvDocCount1.setText("50");
            binding.tvDocCount2.setText("50 Docs");
            binding.v100prgrssDoc.setVisibility(View.VISIBLE);
            binding.v50prgrssDoc.setVisibility(View.GONE);
            binding.v10prgresDoc.setVisibility(View.GONE);
        } else if (totalDocs >= 10) {
            binding.tvDocCount1.setText("10");
            binding.tvDocCount2.setText("10 Docs");
            binding.v100prgrssDoc.setVisibility(View.VISIBLE);
            binding.v50prgrssDoc.setVisibility(View.VISIBLE);
            binding.v10prgresDoc.setVisibility(View.GONE);
        }

        if (totalTests >= 100) {
            binding.tvTestCount1.setText("100");
            binding.tvTestCount2.setText("100 Tests");
            binding.v100prgrssTest.setVisibility(View.GONE);
            binding.v50prgrssTest.setVisibility(View.GONE);
            binding.v10prgrssTest.setVisibility(View.GONE);
        } else if (totalTests >= 50) {
            binding.tvTestCount1.setText("50");
            binding.tvTestCount2.setText("50 Tests");
            binding.v100prgrssTest.setVisibility(View.VISIBLE);
            binding.v50prgrssTest.setVisibility(View.GONE);
            binding.v10prgrssTest.setVisibility(View.GONE);
        } else if (totalTests >= 10) {
            binding.tvTestCount1.setText("10");
            binding.tvTestCount2.setText("10 Tests");
            binding.v100prgrssTest.setVisibility(View.VISIBLE);
            binding.v50prgrssTest.setVisibility(View.VISIBLE);
            binding.v10prgrssTest.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        binding = BadgesActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getIntent().getExtras() != null) {
            // When any extras are present, they must include a "dd" bundle. Missing keys inside it
            // read as 0.
            Bundle bundle = getIntent().getExtras().getBundle("dd");
            totalDocs = bundle.getInt("totalDocs");
            totalTests = bundle.getInt("totalTests");
            threeXCount = bundle.getInt("3x");
            fiveXCount = bundle.getInt("5x");
            sevenXCount = bundle.getInt("7x");
        }
        // Runs even without extras, where all-zero counts hide both badge rows.
        updateBadges();

    }

}

package com.valmerix.activity;

import android.os.Bundle;
import android.view.View;

import com.valmerix.databinding.BadgesActivityBinding;
import com.valmerix.util.AppUtils2;

/**
 * Shows document and test milestone badges (10, 50 and 100) and the 3x, 5x and 7x counters, all
 * from the "dd" bundle passed in the intent.
 */
public class BadgesActivity extends BaseActivity {

    BadgesActivityBinding binding;
    private int totalDocs, totalTests, threeXCount, fiveXCount, sevenXCount;

    private void updateBadges() {

        // With no documents and no tests, all three sections are hidden. Otherwise the milestone
        // section is made visible only when a total reaches 10.
        if (totalDocs == 0 && totalTests == 0) {
            binding.milestoneBadgesLayout.setVisibility(View.GONE);
            binding.testBadgeLayout.setVisibility(View.GONE);
            binding.docBadgeLayout.setVisibility(View.GONE);

        }
        // When totalDocs is 0, the document section keeps whatever visibility it already has.
        if (totalDocs != 0) {
            if (totalDocs >= 10) {
                binding.milestoneBadgesLayout.setVisibility(View.VISIBLE);
                binding.docBadgeLayout.setVisibility(View.VISIBLE);
            } else {
                binding.docBadgeLayout.setVisibility(View.GONE);
            }
        }
        if (totalTests >= 10) {
            binding.milestoneBadgesLayout.setVisibility(View.VISIBLE);
            binding.testBadgeLayout.setVisibility(View.VISIBLE);
        } else
            binding.testBadgeLayout.setVisibility(View.GONE);


        // These test locks are set again in updateBadgeLabels for totals of 10 or more. Below 10,
        // the values set here remain.
        if (totalTests >= 50) binding.testBadgeLock50.setVisibility(View.GONE);
        else binding.testBadgeLock50.setVisibility(View.VISIBLE);

        if (totalTests >= 100) binding.testBadgeLock100.setVisibility(View.GONE);
        else binding.testBadgeLock100.setVisibility(View.VISIBLE);

        if (threeXCount > 0) {
            binding.badge3xLock.setVisibility(View.GONE);
            binding.badge3x.setVisibility(View.VISIBLE);
            // 1 gives "1 Time" and 3 gives "3 Times". A count of zero gives "0 Time".
            if (threeXCount > 1) binding.tvBadge3xCount.setText(threeXCount + " Times");
            else binding.tvBadge3xCount.setText(threeXCount + " Time");
        } else {
            binding.tvBadge3xCount.setText("0 Time");
            binding.badge3xLock.setVisibility(View.VISIBLE);
        }
        if (fiveXCount > 0) {
            binding.getRoot().setVisibility(View.VISIBLE);
            binding.badge5xLock.setVisibility(View.GONE);
            binding.badge5x.setVisibility(View.VISIBLE);
            if (fiveXCount > 1) binding.tvBadge5xCount.setText(fiveXCount + " Times");
            else binding.tvBadge5xCount.setText(fiveXCount + " Time");
        } else {
            binding.tvBadge5xCount.setText("0 Time");
            binding.badge5xLock.setVisibility(View.VISIBLE);
        }

        if (sevenXCount > 0) {
            binding.getRoot().setVisibility(View.VISIBLE);
            binding.badge7xLock.setVisibility(View.GONE);
            binding.badge7x.setVisibility(View.VISIBLE);
            if (sevenXCount > 1) binding.tvBadge7xCount.setText(sevenXCount + " Times");
            else binding.tvBadge7xCount.setText(sevenXCount + " Time");
        } else {
            binding.tvBadge7xCount.setText("0 Time");
            binding.badge7xLock.setVisibility(View.VISIBLE);
        }

        updateBadgeLabels();

    }

    /**
     * Applies only the highest tier reached. For example, 57 documents show "50", hide the 10 and
     * 50 locks and keep the 100 lock. Totals below 10 change nothing here.
     */
    void updateBadgeLabels() {
        if (totalDocs >= 100) {
            binding.tvDocBadgeCount.setText("100");
            binding.tvDocBadgeLabel.setText("100 Docs");
            binding.docBadgeLock100.setVisibility(View.GONE);
            binding.docBadgeLock50.setVisibility(View.GONE);
            binding.docBadgeLock10.setVisibility(View.GONE);
        } else if (totalDocs >= 50) {
            binding.tvDocBadgeCount.setText("50");
            binding.tvDocBadgeLabel.setText("50 Docs");
            binding.docBadgeLock100.setVisibility(View.VISIBLE);
            binding.docBadgeLock50.setVisibility(View.GONE);
            binding.docBadgeLock10.setVisibility(View.GONE);
        } else if (totalDocs >= 10) {
            binding.tvDocBadgeCount.setText("10");
            binding.tvDocBadgeLabel.setText("10 Docs");
            binding.docBadgeLock100.setVisibility(View.VISIBLE);
            binding.docBadgeLock50.setVisibility(View.VISIBLE);
            binding.docBadgeLock10.setVisibility(View.GONE);
        }

        if (totalTests >= 100) {
            binding.tvTestBadgeCount.setText("100");
            binding.tvTestBadgeLabel.setText("100 Tests");
            binding.testBadgeLock100.setVisibility(View.GONE);
            binding.testBadgeLock50.setVisibility(View.GONE);
            binding.testBadgeLock10.setVisibility(View.GONE);
        } else if (totalTests >= 50) {
            binding.tvTestBadgeCount.setText("50");
            binding.tvTestBadgeLabel.setText("50 Tests");
            binding.testBadgeLock100.setVisibility(View.VISIBLE);
            binding.testBadgeLock50.setVisibility(View.GONE);
            binding.testBadgeLock10.setVisibility(View.GONE);
        } else if (totalTests >= 10) {
            binding.tvTestBadgeCount.setText("10");
            binding.tvTestBadgeLabel.setText("10 Tests");
            binding.testBadgeLock100.setVisibility(View.VISIBLE);
            binding.testBadgeLock50.setVisibility(View.VISIBLE);
            binding.testBadgeLock10.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        binding = BadgesActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // If the intent has any extras, the "dd" bundle must be present. With no extras, every
        // count stays 0 and all badge sections are hidden.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras().getBundle("dd");
            totalDocs = bundle.getInt("totalDocs");
            totalTests = bundle.getInt("totalTests");
            threeXCount = bundle.getInt("3x");
            fiveXCount = bundle.getInt("5x");
            sevenXCount = bundle.getInt("7x");
        }
        updateBadges();

    }

}

/*
 * Shows one ranked list of class members from ClassDetails.AnalysisBean, chosen by the category
 * string and the isTopList flag. The Percentage and Accuracy top lists show average rank with
 * average percentage or accuracy. Tests shows the most active members when isTopList is true and
 * the least active when it is false, with a test count as the score. The row count comes from
 * getItemCount, and each bind indexes by position into the list that onBindViewHolder selects.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.databinding.ItemClassTopListBinding;
import com.valmerix.datamodels.ClassDetails;

public class AnalysisAdapter2 extends RecyclerView.Adapter<AnalysisAdapter2.RankViewHolder> {

    private Activity activity;
    private ClassDetails.AnalysisBean analysis;
    /**
     * Chooses between the most-active and least-active lists for the Tests category in
     * onBindViewHolder.
     */
    private boolean isTopList;
    private String category;

    public AnalysisAdapter2(Activity activity, ClassDetails.AnalysisBean analysis, String category, boolean isTopList) {
        this.activity = activity;
        this.analysis = analysis;
        this.isTopList = isTopList;
        this.category = category;
    }

    @Override
    public void onBindViewHolder(final RankViewHolder holder, int position) {
        // A null analysis or category binds nothing. Category matching ignores case, so tests and
        // Tests select the same list.
        if (analysis == null || category == null) return;

        // Each branch also needs its list to be non-null and non-empty. A combination such as
        // isTopList false with Percentage matches no branch, and the row is left unbound.
        if (isTopList && category.equalsIgnoreCase("Percentage") && analysis.getMostScored()!=null && analysis.getMostScored().size() !=0) {
            ClassDetails.AnalysisBean.MostScoredBean mostScored = analysis.getMostScored().get(position);

            // Spaces in the avatar URL become '+' before Glide loads it with a placeholder image;
            // an empty URL skips loading.
            if(activity!=null && !TextUtils.isEmpty(mostScored.getProfileImg())){
                Glide.with(activity).load(mostScored.getProfileImg().replace(" ","+"))
                        .placeholder(R.mipmap.user_icon_placeholder).into(holder.binding.userImage);
            }
            holder.binding.userNameText.setText(mostScored.getUserName());
            holder.binding.rankText.setText(mostScored.getAvgRank());
            holder.binding.scoreText.setText(mostScored.getAvgPercentage());

        } else if (isTopList && category.equalsIgnoreCase("Accuracy") && analysis.getMostAcurate()!=null && analysis.getMostAcurate().size() !=0) {
            ClassDetails.AnalysisBean.MostAcurateBean mostAcurate = analysis.getMostAcurate().get(position);

            if(activity!=null && !TextUtils.isEmpty(mostAcurate.getProfileImg())){
                Glide.with(activity).load(mostAcurate.getProfileImg().replace(" ","+"))
                        .placeholder(R.mipmap.user_icon_placeholder).into(holder.binding.userImage);
            }
            holder.binding.userNameText.setText(mostAcurate.getUserName());
            holder.binding.rankText.setText(mostAcurate.getAvgRank());
            holder.binding.scoreText.setText(mostAcurate.getAvgAccuracy());

        } else if (isTopList && category.equalsIgnoreCase("Tests") && analysis.getMostActive()!=null && analysis.getMostActive().size() !=0) {
            ClassDetails.AnalysisBean.MostActiveBean mostActive = analysis.getMostActive().get(position);

            if(activity!=null && !TextUtils.isEmpty(mostActive.getProfileImg())){
                Glide.with(activity).load(mostActive.getProfileImg().replace(" ","+"))
                        .placeholder(R.mipmap.user_icon_placeholder).into(holder.binding.userImage);
            }
            holder.binding.userNameText.setText(mostActive.getUserName());
            holder.binding.rankText.setText(mostActive.getAvgRank());
            // Wrapped in String.valueOf so the count itself is shown as text.
            holder.binding.scoreText.setText(String.valueOf(mostActive.getCount()));

        } else if (!isTopList && category.equalsIgnoreCase("Tests") && analysis.getLeastActive()!=null && analysis.getLeastActive().size() !=0) {
            ClassDetails.AnalysisBean.LeastActiveBean leastActive = analysis.getLeastActive().get(position);

            if(activity!=null && !TextUtils.isEmpty(leastActive.getProfileImg())){
                Glide.with(activity).load(leastActive.getProfileImg().replace(" ","+"))
                        .placeholder(R.mipmap.user_icon_placeholder).into(holder.binding.userImage);
            }
            holder.binding.userNameText.setText(leastActive.getUserName());
            holder.binding.rankText.setText(leastActive.getAvgRank());
            holder.binding.scoreText.setText(String.valueOf(leastActive.getCount()));
        }
    }

    @Override
   	public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemClassTopListBinding binding = ItemClassTopListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RankViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null analysis or category gives zero rows.
        if (analysis == null || category == null) {
            return 0;
        }

        // Checks categories in the order Accuracy, Percentage, Tests. For Tests, isTopList picks
        // the mostActive or leastActive size, matching the list that onBindViewHolder indexes.
        // Example: Tests with 5 most active and 3 least active gives 3 rows when isTopList is
        // false.
        if (category.equalsIgnoreCase("Accuracy") && analysis.getMostAcurate() != null && analysis.getMostAcurate().size() != 0) {
            return analysis.getMostAcurate().size();
        } else if (category.equalsIgnoreCase("Percentage") && analysis.getMostScored() != null && analysis.getMostScored().size() != 0) {
            return analysis.getMostScored().size();
        } else if (isTopList && category.equalsIgnoreCase("Tests") && analysis.getMostActive() != null && analysis.getMostActive().size() != 0) {
            return analysis.getMostActive().size();
        } else if (!isTopList && category.equalsIgnoreCase("Tests") && analysis.getLeastActive() != null && analysis.getLeastActive().size() != 0) {
            return analysis.getLeastActive().size();
        }else {
            return 0;
        }
    }

    /**
     * Ids are positions, as in the other list adapters here.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class RankViewHolder extends RecyclerView.ViewHolder {
        private ItemClassTopListBinding binding;

        public RankViewHolder(ItemClassTopListBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }
}

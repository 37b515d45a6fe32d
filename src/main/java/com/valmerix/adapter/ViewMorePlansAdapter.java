/*
 * Shows subscription plans as selectable cards with final price, crossed-out list price, per-month
 * cost and a best-value badge. Selection lives in each plan's planSelected flag, and binding can
 * itself select a plan and fire the click callback, either for a remembered selectedPosition or
 * for a plan flagged as the default option. A click clears every flag, selects the tapped plan,
 * reports it and rebinds all rows. The row count comes only from setItemCount, not from the list.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.PlanItemBinding;
import com.valmerix.datamodels.ViewMorePlansModel;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;

import java.text.DecimalFormat;
import java.util.List;

public class ViewMorePlansAdapter extends RecyclerView.Adapter<ViewMorePlansAdapter.PlansViewHolder>
{
	private boolean applyValmerixMoney;
	/**
	 * -1 means no remembered position.
	 */
	private int selectedPosition=-1;
	private List<ViewMorePlansModel.Plans> plans;
	private Context context;
	private String currency;
	private int itemCount;
	private ItemClickCallback clickListener;
	/**
	 * Set during bind and not cleared in this class, so once true it stops the default-option
	 * selection for the rest of the adapter's life.
	 */
	private boolean hasConflictingPlan;
	/**
	 * Keeps at most one decimal and drops a trailing zero: 499.0 formats as "499" and 499.5 as
	 * "499.5".
	 */
	private final DecimalFormat decimalFormat = new DecimalFormat("#.#");
	private SharedPreferences preferences;

	public ViewMorePlansAdapter(Context context, List<ViewMorePlansModel.Plans> plans, String currency, ItemClickCallback itemClickCallback)
	{
		this.plans=plans;
		this.context=context;
		this.clickListener=itemClickCallback;
		this.currency=currency;
		preferences=PreferenceManager.getDefaultSharedPreferences(context);
	}

	@Override
	public void onBindViewHolder(final PlansViewHolder holder, final int position)
	{
		ViewMorePlansModel.Plans plan = plans.get(position);

		holder.binding.tvTypeMessage.setText(plan.getsTypeMessage());
		holder.binding.tvPlanCostPrice.setText(plan.getsTypeMessage());

		// While a position is remembered, every bind marks that plan selected with the current
		// applyValmerixMoney value and fires the callback again.
		if (selectedPosition != -1) {
			DebugLog.log("clickedPositionAdapter11",selectedPosition+"");
			plans.get(selectedPosition).setApplyValmerixMoney(applyValmerixMoney);
			plans.get(selectedPosition).setPlanSelected(true);
			clickListener.onItemClick(holder.binding.planLayout, holder.getAbsoluteAdapterPosition());
		}
		else {

			// A default-option plan is selected unless the first already-selected plan found has a
			// different plan type; the loop stops at that first selected plan. The callback fires
			// on each bind that selects it.
			if(plan.getSelectedOption()) {
				DebugLog.log("planClicked11","Topplan");
				for (int i = 0; i < plans.size(); i++) {
					if (plans.get(i).isPlanSelected()) {
						DebugLog.log("planClicked33","Topplan");
						if (!plans.get(i).getPlantype().equals(plan.getPlantype()))
							hasConflictingPlan = true;
						break;
					}
				}

				if(!hasConflictingPlan) {
					DebugLog.log("planClicked22","Topplan");
					plan.setPlanSelected(true);
					clickListener.onItemClick(holder.binding.planLayout, holder.getAbsoluteAdapterPosition());
				}
			}
		}

		if(plan.getIsBestValue()) {
			// The best-value plan saves its rounded per-month cost in the default shared
			// preferences under "per_month_cost", e.g. 83.4 is stored as "83".
			preferences.edit().putString("per_month_cost", String.valueOf(Math.round(plan.getPerMonthAmount()))).apply();
			holder.binding.tvPopular.bringToFront();
			holder.binding.tvPopular.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(plan.getMessageLine2())) {
				holder.binding.tvPlanShortMessage.setVisibility(View.VISIBLE);
				holder.binding.tvPlanShortMessage.setText(plan.getMessageLine2());
			}
		}
		else {
			holder.binding.tvPopular.setVisibility(View.GONE);
			holder.binding.tvPlanShortMessage.setVisibility(View.GONE);
		}

		holder.binding.tvPlanPrice.setText(AppUtils2.makeSmallText(String.format("%s%s", currency,
						plan.getFinalPriceAfterUseEmoney())));

		holder.binding.planLayout.setSelected(plan.isPlanSelected());
		// Only a nonzero showing price above the price is crossed out; otherwise the field keeps
		// the type message set above. Example: showing 999, price 499 and currency "$" give "$999"
		// struck through, with its first character at 0.8 size.
		if(plan.getShowingprice() != 0 && plan.getShowingprice() > plan.getPrice()) {
			String priceString = currency + decimalFormat.format(plan.getShowingprice());
			SpannableString PriceStrike = new SpannableString(priceString);
			PriceStrike.setSpan(new StrikethroughSpan(), 0, priceString.length(), 0);
			PriceStrike.setSpan(new RelativeSizeSpan(0.8f), 0, 1, 0);
			holder.binding.tvPlanCostPrice.setText(PriceStrike);
		}

		holder.binding.tvPlanMessage.setText(plan.getMessage());

		// Plan type 1 hides the per-month line.
		if(plan.getPlantype() == 1) {
			holder.binding.tvPlanPerMonth.setVisibility(View.GONE);
		} else {
			holder.binding.tvPlanPerMonth.setVisibility(View.VISIBLE);
		}

		holder.binding.tvPlanPerMonth.setText(AppUtils2.makeSmallText(String.format("%s%s", currency,
				Math.round(plan.getPerMonthAmount())+"/month")));

		holder.binding.planLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DebugLog.log("hello2","hello2");
				// The flags of all plans are cleared before the tapped one is set, so one plan
				// stays selected; notifyDataSetChanged then redraws each card's selected state.
				holder.binding.planLayout.setSelected(true);
				if (selectedPosition != -1) {
					plans.get(selectedPosition).setPlanSelected(false);
					selectedPosition=-1;
				}

				for(int i=0; i<plans.size(); i++) {
					plans.get(i).setPlanSelected(false);
				}

				plan.setPlanSelected(true);

				clickListener.onItemClick(holder.binding.planLayout,holder.getAbsoluteAdapterPosition());
				notifyDataSetChanged();
			}
		});
	}

	@Override
	public PlansViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		PlanItemBinding binding= PlanItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
		return new PlansViewHolder(binding);
	}

	/**
	 * Sets the number of rows shown. It must not exceed the size of plans, because each bind reads
	 * plans at its position.
	 */
	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return itemCount;
	}
	public class PlansViewHolder extends RecyclerView.ViewHolder {
		private PlanItemBinding binding;
		public PlansViewHolder(PlanItemBinding binding) {
			super(binding.getRoot());
			this.binding=binding;
		}
	}
}

/*
 * Shows Reason items as rows of an icon and a statement, with the statement text passed through
 * AppUtils2.toSpanned before display.
 */
package com.valmerix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.datamodels.Reason;
import com.valmerix.util.AppUtils2;

import java.util.ArrayList;

public class ReasonsAdapter extends RecyclerView.Adapter<ReasonsAdapter.ReasonViewHolder> {

    private ArrayList<Reason> reasons;
    private Activity activity;

    public ReasonsAdapter(Activity activity, ArrayList<Reason> reasons)
    {
        this.activity=activity;
        this.reasons=reasons;
    }

	@Override
	public void onBindViewHolder(final ReasonViewHolder holder, final int position) {
		// reasons is non-null here: getItemCount returns 0 for a null list, so no bind happens.
		Reason item=reasons.get(position);
		// getImage is used as a drawable resource id.
		holder.icon.setImageResource(item.getImage());

		holder.statementText.setText(AppUtils2.toSpanned(item.getStatement()));

	}

	@Override
	public long getItemId(int i)
	{
		return i;
	}

	@Override
	public ReasonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

		// Inflated with the activity's inflater; attachToRoot is false because RecyclerView adds
		// the row itself.
		View itemView = LayoutInflater.from(activity)
				.inflate(R.layout.item_view_reason, viewGroup, false);

		return new ReasonViewHolder(itemView);
	}

	@Override
	public int getItemCount() {
		if(reasons==null)
			return 0;
		return reasons.size();
	}

    static class ReasonViewHolder extends RecyclerView.ViewHolder
	{
        TextView statementText;
        ImageView icon;
        RelativeLayout rootLayout;

        ReasonViewHolder(View itemView)
		{
            super(itemView);
            statementText=itemView.findViewById(R.id.tvText);
            icon=itemView.findViewById(R.id.ivImage);
            rootLayout=itemView.findViewById(R.id.rlRoot);

		}
	}
}

/*
 * Shows test search results in a RecyclerView with the title and category, question count,
 * duration and an unlock label, and turns the last slot into a view-all tile once there are more
 * than two results. The signed-in user's data is read once, at construction, and is used to decide
 * for each test whether the user holds an active subscription to its course. Later changes to that
 * data are not seen by this adapter.
 */
package com.valmerix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;

import java.util.ArrayList;

public class TestSearchAdapter extends RecyclerView.Adapter<TestSearchAdapter.SearchTestViewHolder> {

    private final Context context;

    /**
     * Checked for null on every bind, where null counts as having no subscriptions.
     */
    private final UserData userData;

    private final ItemClickCallback callback;

    private final ArrayList<Test> tests;

    public TestSearchAdapter(Context context, ArrayList<Test> tests, ItemClickCallback callback)
    {
        this.context = context;
        this.tests = tests;
        userData = UserSession.getInstance(context).getUserData();
        this.callback = callback;
    }

    @NonNull
    @Override
    public SearchTestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_horizontal_test_search, parent, false);
        final SearchTestViewHolder holder = new SearchTestViewHolder(view);
        // Attached once per holder; the position is read at click time, so it can be
        // RecyclerView.NO_POSITION while the layout is changing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onItemClick(view, holder.getBindingAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchTestViewHolder holder, int position)
    {
        if(tests == null)
            return;
        boolean isSubscribed = false;
        // With one or two results every row is a real test. With three or more, the last test's
        // data is never shown: its card is kept INVISIBLE to hold the space and the view-all tile
        // appears.
        if(position == tests.size()-1 && tests.size() > 2){
            holder.cardView.setVisibility(View.INVISIBLE);
            holder.viewAllLayout.setVisibility(View.VISIBLE);
        }else {
            holder.cardView.setVisibility(View.VISIBLE);
            holder.viewAllLayout.setVisibility(View.GONE);


            Test test = tests.get(position);

            // A category adds a suffix, so "Algebra" in category "Maths" reads "Algebra | Maths".
            if(!TextUtils.isEmpty(test.getCatName()))
                holder.titleView.setText(test.getTitle()+" | "+test.getCatName());
            else
                holder.titleView.setText(test.getTitle());
            holder.questionCountView.setText(String.format("%s Questions", test.getTotalQues()));
            // Practice tests and any time of 518400 or more show the no-limit text; otherwise a
            // time of 30 reads "30 mins".
            if (!test.isPractise() && test.getTime() < 518400)
                holder.durationView.setText(String.format("%s mins", test.getTime()));
            else
                holder.durationView.setText(R.string.no_limit);

            if(userData == null || userData.getActiveSubscriptions() == null || userData.getActiveSubscriptions().size() == 0)
                isSubscribed = false;
            else {
                // A test counts as subscribed when its non-empty course id matches, ignoring case,
                // the text form of any active subscription's course id. The loop stops at the
                // first match.
                for (ActiveSubscription activeSubscription : userData.getActiveSubscriptions()) {
                    if (!TextUtils.isEmpty(test.getCourseId()) && test.getCourseId()
                            .equalsIgnoreCase(String.valueOf(activeSubscription.getCourseId()))) {
                        isSubscribed = true;
                        break;
                    }
                }
            }
            // The unlock label shows only for infinity tests the user is not subscribed to; it is
            // set in both cases because holders are recycled.
            if(test.isInfinity() && !isSubscribed)
                holder.unlockView.setVisibility(View.VISIBLE);
            else
                holder.unlockView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call, and RecyclerView calls this often during layout.
        DebugLog.log("testSize",""+(tests == null ? 0 : tests.size()));
        return tests == null ? 0 : tests.size();
    }

    static class SearchTestViewHolder extends RecyclerView.ViewHolder {

        TextView titleView, durationView, questionCountView,scoreView, unlockView;

        CardView cardView;
        LinearLayout viewAllLayout;
        SearchTestViewHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvQuizTitle);
            durationView = itemView.findViewById(R.id.tvDuration);
            questionCountView = itemView.findViewById(R.id.tvTotalQuestion);
            scoreView = itemView.findViewById(R.id.tvScore);
            unlockView = itemView.findViewById(R.id.tvUnlock);
            cardView = itemView.findViewById(R.id.mCardView);
            viewAllLayout = itemView.findViewById(R.id.llViewAll);
        }
    }
}

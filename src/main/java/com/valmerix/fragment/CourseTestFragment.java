/*
 * Shows a course's test items in a list parsed from JSON arguments, plus a card that opens
 * DynamicTestActivity. newInstance stores the content and identifiers in the argument bundle.
 * onCreateView reads them back, builds the list adapter and wires the card, which sends users
 * without a session token to the login sheet first. Broadcasts named "content_purchased" redraw
 * the list while the view exists, with registration tied to onCreateView and onDestroyView.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.DynamicTestActivity;
import com.valmerix.adapter.CourseContentAdapter;
import com.valmerix.datamodels.CourseContentList;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CourseTestFragment extends Fragment {
    /**
     * Kept as a field so the card's click listener can send the sub-course id read in
     * onCreateView.
     */
    private String subCourseId;
    /**
     * A view of the host activity, not of this fragment's layout. Its text becomes the test name
     * sent to DynamicTestActivity.
     */
    private TextView titleView;
    private CourseContentAdapter adapter;

    private final BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    };

    public CourseTestFragment() {
        // Required empty public constructor
    }

    /**
     * The values travel in the arguments bundle so they are restored when the system recreates the
     * fragment.
     */
    public static CourseTestFragment newInstance(String courseContent, String courseId, String baseCourseId, String catId, String catName, String hierarchy, int bundleId, boolean isInfinity) {
        Bundle bundle = new Bundle();
        bundle.putString("course_content", courseContent);
        bundle.putString("courseId", courseId);
        bundle.putString("baseCourseId", baseCourseId);
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("hierarchy", hierarchy);
        bundle.putInt("bundleId", bundleId);
        bundle.putBoolean("isInfinity", isInfinity);
        CourseTestFragment fragment = new CourseTestFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Looked up in the host activity's own views, so the activity must contain a view with id
        // tvTitle. The text is read only when the card is clicked.
        titleView = getActivity().findViewById(R.id.tvTitle);
        View rootView = inflater.inflate(R.layout.fragment_test, container, false);

        CardView dynamicTestLayout = rootView.findViewById(R.id.cvDynamicTest);
        RecyclerView recyclerView = rootView.findViewById(R.id.rvCourseContents);
        // The list does not take part in nested scrolling, so it moves with the surrounding layout
        // instead of scrolling inside it.
        recyclerView.setNestedScrollingEnabled(false);
        subCourseId = getArguments().getString("courseId", "");
        String baseCourseId = getArguments().getString("baseCourseId", "");
        String catId = getArguments().getString("catId", "");
        String catName = getArguments().getString("catName", "");
        String hierarchy = getArguments().getString("hierarchy", "");
        final int bundleId = getArguments().getInt("bundleId");
        final boolean isInfinity = getArguments().getBoolean("isInfinity", false);
        final Gson gson = new Gson();
        // Defaults to the JSON of an empty list, so a missing content key gives an empty list.
        String defValue = gson.toJson(new ArrayList<CourseContentList>());
        String courses = getArguments().getString("course_content", defValue);
        Type type = new TypeToken<ArrayList<CourseContentList>>() {}.getType();
        ArrayList<CourseContentList> course_content = gson.fromJson(courses, type);
        // Empty or unparsed content hides the list and leaves adapter null, which the purchase
        // receiver checks for.
        if(course_content==null || course_content.size()==0){
            recyclerView.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            // Same adapter class as the document tab, but with the label "SubCourse Test Screen".
            adapter = new CourseContentAdapter(getActivity(), course_content, subCourseId, baseCourseId, catId, catName, hierarchy, "SubCourse Test Screen", bundleId, isInfinity);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }

        dynamicTestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that arrive once the fragment is no longer added, since every later
                // step needs the activity.
                if(!isAdded()) return;
                // An empty token shows the login bottom sheet. Otherwise the click is logged to
                // Firebase Analytics and DynamicTestActivity is started.
                if(TextUtils.isEmpty(UserSession.getInstance(getActivity()).getToken())){
                    AppUtils2.showLoginBottomSheet(getActivity());
                }else {
                    FirebaseAnalytics.getInstance(getActivity()).logEvent("SubCourseScr_testsTab_dynamic_test_click", null);
                    Intent intent = new Intent(getActivity(), DynamicTestActivity.class);
                    // Extras carry the trimmed activity title as name, the base course as
                    // courseId, and this fragment's sub-course as subCourseId.
                    intent.putExtra("name", titleView.getText().toString().trim());
                    intent.putExtra("courseId", baseCourseId);
                    intent.putExtra("subCourseId", subCourseId);
                    startActivity(intent);
                }
            }
        });

        // Registered once per view creation and paired with unregistration in onDestroyView.
        if(getActivity()!=null) LocalBroadcastManager.getInstance(getActivity()).registerReceiver(contentPurchasedReceiver, new IntentFilter("content_purchased"));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if(getActivity()!=null) LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(contentPurchasedReceiver);
        super.onDestroyView();
    }

}

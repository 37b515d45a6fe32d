/*
 * Shows a list of course content items passed in as a JSON string and logs a live-class screen
 * event on creation. newInstance packs the JSON and the course context into arguments;
 * onCreateView parses the JSON into CourseContentList items and hands them, with that context and
 * the source "SubCourse All Live", to CourseContentAdapter. While the view exists it listens for
 * the local "content_purchased" broadcast and then calls the adapter. The receiver is registered
 * in onCreateView and unregistered in onDestroyView, so the two must stay paired.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.CourseContentAdapter;
import com.valmerix.datamodels.CourseContentList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class LiveFragment extends Fragment {
    private CourseContentAdapter adapter;

    /**
     * Arguments are the only path from here to onCreateView; courseContent is expected to be a
     * JSON array of CourseContentList, and bundleId and isInfinity are stored as primitives.
     */
    public static LiveFragment newInstance(String courseContent, String courseId, String baseCourseId, String catId, String catName, String hierarchy, int bundleId, boolean isInfinity) {
        LiveFragment myFragment = new LiveFragment();
        Bundle args = new Bundle();
        args.putString("course_content", courseContent);
        args.putString("courseId", courseId);
        args.putString("baseCourseId", baseCourseId);
        args.putString("catId", catId);
        args.putString("catName", catName);
        args.putString("hierarchy", hierarchy);
        args.putInt("bundleId", bundleId);
        args.putBoolean("isInfinity", isInfinity);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        RecyclerView rvCourseContents = view.findViewById(R.id.rvCourseContents);
        // Nested scrolling is off so the list does not scroll on its own inside a scrolling
        // parent.
        rvCourseContents.setNestedScrollingEnabled(false);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getActivity());
        analytics.logEvent("SubCourseScr_LiveClass", null);

        // Missing string arguments become empty strings and a missing bundleId becomes 0.
        String courseId = getArguments().getString("courseId", "");
        String baseCourseId = getArguments().getString("baseCourseId", "");
        String catId = getArguments().getString("catId", "");
        String catName = getArguments().getString("catName", "");
        String hierarchy = getArguments().getString("hierarchy", "");
        int bundleId = getArguments().getInt("bundleId");
        boolean isInfinity = getArguments().getBoolean("isInfinity", false);

        // When course_content is absent or null, getString falls back to the JSON of an empty
        // list, so parsing yields an empty list instead of failing.
        Gson gson = new Gson();
        ArrayList<CourseContentList> courseContent = new ArrayList<>();
        String sCourse = gson.toJson(courseContent);
        String courseCon = getArguments().getString("course_content", sCourse);
        Type ccType = new TypeToken<ArrayList<CourseContentList>>() {
        }.getType();
        // Gson returns null for an empty string, which the check below treats like an empty list.
        courseContent = gson.fromJson(courseCon, ccType);

        // With no items the list is hidden and no adapter is created, which the receiver checks
        // before using it.
        if (courseContent == null || courseContent.size() == 0) {
            rvCourseContents.setVisibility(View.GONE);
        } else {
            rvCourseContents.setVisibility(View.VISIBLE);
            adapter = new CourseContentAdapter(getActivity(), courseContent, courseId, baseCourseId, catId, catName, hierarchy, "SubCourse All Live", bundleId, isInfinity);
            rvCourseContents.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvCourseContents.setAdapter(adapter);
        }

        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(contentReceiver, new IntentFilter("content_purchased"));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onCreateView, so a recreated view does
        // not add a second live receiver.
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(contentReceiver);
        super.onDestroyView();
    }

    /**
     * Created with the fragment, so it exists before onCreateView registers it; broadcasts are
     * ignored when no adapter was made.
     */
    private final BroadcastReceiver contentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    };
}

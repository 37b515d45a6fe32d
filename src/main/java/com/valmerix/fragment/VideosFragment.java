/*
 * Shows a list of course content items passed in as a JSON string, in the same way as LiveFragment
 * but without the analytics event or the nested-scrolling change. newInstance packs the JSON and
 * the course context into arguments; onCreateView parses the JSON into CourseContentList items and
 * hands them, with the source "SubCourse All Video", to CourseContentAdapter. While the view
 * exists a local "content_purchased" broadcast makes it call the adapter; registration in
 * onCreateView and removal in onDestroyView must stay paired.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class VideosFragment extends Fragment {
    private CourseContentAdapter adapter;

    /**
     * Arguments are the only path to onCreateView; courseContent should be a JSON array of
     * CourseContentList.
     */
    public static VideosFragment newInstance(String courseContent, String courseId, String baseCourseId, String catId, String catName, String hierarchy, int bundleId, boolean isInfinity) {
        VideosFragment myFragment = new VideosFragment();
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

        // Missing string arguments become empty strings and a missing bundleId becomes 0.
        String courseId = getArguments().getString("courseId", "");
        String baseCourseId = getArguments().getString("baseCourseId", "");
        String catId = getArguments().getString("catId", "");
        String catName = getArguments().getString("catName", "");
        String hierarchy = getArguments().getString("hierarchy", "");
        int bundleId = getArguments().getInt("bundleId");
        boolean isInfinity = getArguments().getBoolean("isInfinity", false);

        // If course_content is absent or null, getString returns the JSON of an empty list, so
        // parsing still yields a list.
        Gson gson = new Gson();
        ArrayList<CourseContentList> courseContent = new ArrayList<>();
        String sCourse = gson.toJson(courseContent);
        String courseCon = getArguments().getString("course_content", sCourse);
        Type ccType = new TypeToken<ArrayList<CourseContentList>>() {
        }.getType();
        // An empty string parses to null, handled below like an empty list.
        courseContent = gson.fromJson(courseCon, ccType);

        // With no items the list is hidden and adapter stays null, which the receiver checks.
        if (courseContent == null || courseContent.size() == 0) {
            rvCourseContents.setVisibility(View.GONE);
        } else {
            rvCourseContents.setVisibility(View.VISIBLE);
            adapter = new CourseContentAdapter(getActivity(), courseContent, courseId, baseCourseId, catId, catName, hierarchy, "SubCourse All Video", bundleId, isInfinity);
            rvCourseContents.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvCourseContents.setAdapter(adapter);
        }

        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(contentReceiver, new IntentFilter("content_purchased"));
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so each created view leaves at most one
        // receiver registered.
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(contentReceiver);
        super.onDestroyView();
    }

    /**
     * Created with the fragment, before onCreateView registers it; broadcasts do nothing when no
     * adapter was made.
     */
    private final BroadcastReceiver contentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    };
}

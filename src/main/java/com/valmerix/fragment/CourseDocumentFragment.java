/*
 * Shows a course's document items in a vertical list built from a JSON array passed in the
 * fragment's arguments. newInstance packs the content and the course identifiers into the argument
 * bundle. onCreateView reads them back, parses the list with Gson, and hides the list when it has
 * no items. While the view exists, a local broadcast named "content_purchased" makes the adapter
 * redraw its rows. The receiver is registered in onCreateView and unregistered in onDestroyView.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class CourseDocumentFragment extends Fragment{
    /**
     * Stays null unless onCreateView finds at least one content item, so the receiver checks it
     * before redrawing.
     */
    private CourseContentAdapter adapter;

    /**
     * Redraws every row on a purchase broadcast without reloading or re-parsing the content. The
     * intent's extras are not read.
     */
    private final BroadcastReceiver contentPurchasedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    };

    public CourseDocumentFragment() {
        // Required empty public constructor
    }

    /**
     * The values go into the arguments bundle rather than constructor parameters, so they come
     * back when the system recreates the fragment through the required empty constructor.
     */
    public static CourseDocumentFragment newInstance(String courseContent, String courseId, String baseCourseId, String catId, String catName, String hierarchy, int bundleId, boolean isInfinity) {
        Bundle bundle = new Bundle();
        bundle.putString("course_content", courseContent);
        bundle.putString("courseId", courseId);
        bundle.putString("baseCourseId", baseCourseId);
        bundle.putString("catId", catId);
        bundle.putString("catName", catName);
        bundle.putString("hierarchy", hierarchy);
        bundle.putInt("bundleId", bundleId);
        bundle.putBoolean("isInfinity", isInfinity);
        CourseDocumentFragment fragment = new CourseDocumentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_document, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.rvCourseContents);
        String subCourseId = getArguments().getString("courseId", "");
        String baseCourseId = getArguments().getString("baseCourseId", "");
        String catId = getArguments().getString("catId", "");
        String catName = getArguments().getString("catName", "");
        String hierarchy = getArguments().getString("hierarchy", "");
        final boolean isInfinity = getArguments().getBoolean("isInfinity", false);
        final int bundleId = getArguments().getInt("bundleId");
        final Gson gson = new Gson();
        // The default is the JSON of an empty list, "[]". A missing content key therefore parses
        // to an empty list.
        String defValue = gson.toJson(new ArrayList<CourseContentList>());
        String courses = getArguments().getString("course_content", defValue);
        // The TypeToken keeps the generic element type, which Gson needs in order to build
        // CourseContentList objects instead of generic maps.
        Type type = new TypeToken<ArrayList<CourseContentList>>() {}.getType();
        ArrayList<CourseContentList> course_content = gson.fromJson(courses, type);
        // A null or empty result hides the list and creates no adapter, so adapter stays null for
        // the purchase receiver.
        if(course_content==null || course_content.size()==0){
            recyclerView.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            // The test tab builds the same adapter class with the label "SubCourse Test Screen"
            // instead of this document label.
            adapter = new CourseContentAdapter(getActivity(), course_content, subCourseId, baseCourseId, catId, catName, hierarchy, "SubCourse Document Screen", bundleId, isInfinity);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        }

        // Registration is skipped when there is no host activity. onDestroyView makes the same
        // check before unregistering.
        if(getActivity()!=null) LocalBroadcastManager.getInstance(getActivity()).registerReceiver(contentPurchasedReceiver, new IntentFilter("content_purchased"));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onCreateView, so each created view holds exactly one
        // registration and no receiver outlives the view it redraws.
        if(getActivity()!=null) LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(contentPurchasedReceiver);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}

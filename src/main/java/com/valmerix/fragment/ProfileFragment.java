/*
 * The Profile tab of HomeActivity (page 2): the signed-in user's header (photo, name, level) over
 * an inner pager of Analysis, Questions (asked / answered / upvoted) and Viewed docs and videos (a
 * short list whose link opens the full StudyActivity). HomeActivity reaches into this fragment by
 * its public fields: it expands appBarLayout and calls refreshProfile when the tab is selected,
 * sets tvLevel after a level-up, and moves viewPager to the "profile_tab_index" it was started
 * with.
 */
package com.valmerix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;
import com.valmerix.R;
import com.valmerix.activity.EditProfileActivity;
import com.valmerix.activity.LevelActivity;
import com.valmerix.adapter.CourseTabsAdapter;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.CircleTransform;
import com.valmerix.util.CustomTabLayout;
import com.valmerix.util.UserSession;

public class ProfileFragment extends Fragment implements View.OnClickListener {
    public AppBarLayout appBarLayout;
    public ViewPager viewPager;
    public TextView tvLevel;
    private CustomTabLayout tabLayout;
    private ImageView ivProfileImage;
    private TextView tvName;
    private UserSession userSession;
    private String userId = "";
    private boolean isSubscribed;

    /**
     * HomeActivity passes the signed-in user's id under "data" and the subscription flag under
     * "isSubscribed".
     */
    public static ProfileFragment newInstance(Bundle bundle) {
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        userSession = new UserSession(getActivity());
        if (getArguments() != null) {
            userId = getArguments().getString("data", "");
            isSubscribed = getArguments().getBoolean("isSubscribed", false);
        }
        if (TextUtils.isEmpty(userId))
            userId = String.valueOf(userSession.getUserId());

        appBarLayout = view.findViewById(R.id.appBarLayout);
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabs);
        tvLevel = view.findViewById(R.id.tvLevel);
        ivProfileImage = view.findViewById(R.id.ivProfileImage);
        tvName = view.findViewById(R.id.tvName);
        view.findViewById(R.id.tvEditProfile).setOnClickListener(this);
        tvLevel.setOnClickListener(this);

        setupViewPager();
        refreshProfile();
        return view;
    }

    /**
     * Page order: 0 Analysis, 1 Questions, 2 Viewed. The tab fragments read the user under "userId"
     * and the registration date under "joining_date".
     */
    private void setupViewPager() {
        UserData user = userSession.getUserData();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("joining_date", user != null && user.getRegisteredDateTime() != null ? user.getRegisteredDateTime() : "");

        CourseTabsAdapter adapter = new CourseTabsAdapter(getChildFragmentManager());
        adapter.addFragment(AnalysisFragment.newInstance(new Bundle(args)), "Analysis");
        adapter.addFragment(UserProfileTimelineFragment.newInstance(new Bundle(args)), "Questions");
        adapter.addFragment(ViewedContentFragment.newInstance(new Bundle(args)), getString(R.string.viewed));
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Fills the header again from the user stored in the session, which getUserInfo and the edit
     * profile screen keep up to date.
     */
    public void refreshProfile() {
        if (userSession == null || tvName == null)
            return;
        UserData user = userSession.getUserData();
        if (user == null)
            return;
        tvName.setText(user.getName());
        tvLevel.setText(String.valueOf(user.getLevelNew()));
        if (!TextUtils.isEmpty(user.getSImage()))
            Picasso.get().load(user.getSImage().replace(" ", "+")).placeholder(R.mipmap.user_icon_placeholder).transform(new CircleTransform()).into(ivProfileImage);
        else
            ivProfileImage.setImageResource(R.mipmap.user_icon_placeholder);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvEditProfile:
                startActivity(new Intent(getActivity(), EditProfileActivity.class));
                break;
            case R.id.tvLevel:
                startActivity(new Intent(getActivity(), LevelActivity.class)
                        .putExtra("userId", userId)
                        .putExtra("isSubscribed", isSubscribed));
                break;
        }
    }
}

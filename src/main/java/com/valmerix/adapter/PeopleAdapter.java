/*
 * Fills an AdapterView list with one card per person showing name, designation, institution,
 * level, city, avatar and a follow button, hiding any detail that is empty. getView reuses the
 * recycled row when one is given and looks up its views each time. It wires two listeners: the
 * card opens the person's profile, and the follow button calls the follow/unfollow endpoint and
 * flips its label on success. The button label comes from the Person flags, and the button is
 * hidden on the signed-in user's own row.
 */
package com.valmerix.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.activity.FriendsActivity1;
import com.valmerix.activity.NewProfileActivity;
import com.valmerix.activity.SearchResultActivity;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.datamodels.Person;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.CacheUtils;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PeopleAdapter extends BaseAdapter {

  private final ArrayList<Person> people;
  private final Context context;
  /**
   * Session built once from the constructor's context. It supplies the token and the signed-in
   * user data for the own-row check and the follow call.
   */
  private final UserSession session;

  public PeopleAdapter(Context context, ArrayList<Person> peopleList) {
    this.context = context;
    this.people = peopleList;
    this.session = new UserSession(context);
  }

  @Override
  public int getCount() {
    return people == null ? 0 : people.size();
  }

  @Override
  public Object getItem(int i) {
    return people.get(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int i, View itemview, ViewGroup parent) {
    View view = itemview;
    // Inflates only when no recycled row is passed in. Otherwise the old row's views are
    // overwritten, so every field below must set both its content and its visibility.
    if (itemview == null) view = LayoutInflater.from(context).inflate(R.layout.item_view_people, parent, false);

    ImageView ivUserImage = view.findViewById(R.id.ivUserImage);
    TextView tvUserName = (TextView) view.findViewById(R.id.tvUserName);
    TextView tvCity = (TextView) view.findViewById(R.id.tvCity);
    TextView tvDesignation = (TextView) view.findViewById(R.id.tvDesignation);
    TextView tvInstitute = (TextView) view.findViewById(R.id.tvInstitute);
    TextView tvLevel = (TextView) view.findViewById(R.id.tvLevel);
    TextView tvFollow = (TextView) view.findViewById(R.id.tvFollow);

    CardView mCardView = view.findViewById(R.id.mCardView);
    ImageView ivRemoveUser = view.findViewById(R.id.ivRemoveUser);
    ImageView ivDot = view.findViewById(R.id.ivDot);

    ivRemoveUser.setVisibility(View.GONE);
    ivDot.setVisibility(View.GONE);

    Person person = people.get(i);

    // Logs the profile click with a label chosen by the hosting screen's class, then opens the
    // profile for this person's user id.
    mCardView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(context instanceof SearchResultActivity){
          AppUtils2.logProfileClick(context, "Search People Tab");
        }
        else if(context instanceof FriendsActivity1){
          AppUtils2.logProfileClick(context, "Invite Facebook Friends screen");
        }
        Bundle bundle = new Bundle();
        bundle.putString("user_id", person.getUserId());
        Intent intent = new Intent(context, NewProfileActivity.class);
        // The reorder-to-front flag is only set when REORDER_TASKS is granted. Otherwise the
        // intent carries no flags.
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.REORDER_TASKS) == PackageManager.PERMISSION_GRANTED){
          intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
      }
    });


    tvUserName.setText(person.getName());
    if(!TextUtils.isEmpty(person.getDesignation())){
      tvDesignation.setText(person.getDesignation());
      tvDesignation.setVisibility(View.VISIBLE);
    }
    else{
      tvDesignation.setVisibility(View.GONE);
    }

    if(!TextUtils.isEmpty(person.getInstitution())){
      tvInstitute.setText(person.getInstitution());
      tvInstitute.setVisibility(View.VISIBLE);
    }
    else{
      tvInstitute.setVisibility(View.GONE);
    }

    // Shown only when the level parses to a number above 0, for example "3" gives "<level> 3".
    // Integer.parseInt throws on non-numeric text.
    if(person.getLevelNew() != null && !person.getLevelNew().isEmpty() && Integer.parseInt(person.getLevelNew()) > 0) {
      tvLevel.setText(String.format("%s %s", context.getString(R.string.level), person.getLevelNew()));
      tvLevel.setVisibility(View.VISIBLE);
    }
    else{
      tvLevel.setVisibility(View.GONE);
    }

    if(!TextUtils.isEmpty(person.getCity())){
      tvCity.setText(person.getCity());
      tvCity.setVisibility(View.VISIBLE);
    }
    else{
      tvCity.setVisibility(View.GONE);
    }

    // Spaces become '+' in the image URL. Without a URL, the pending request for this recycled
    // ImageView is cancelled before the placeholder is set, so an earlier row's image cannot
    // replace it.
    if(!TextUtils.isEmpty(person.getImage())){
      Picasso.get().load(person.getImage().replace(" ","+"))
          .placeholder(R.mipmap.user_icon_placeholder)
          .into(ivUserImage);
    }
    else{
      Picasso.get().cancelRequest(ivUserImage);
      ivUserImage.setImageResource(R.mipmap.user_icon_placeholder);
    }

    // The user's own follow flag wins. If they do not follow but the person follows them, the
    // button offers follow back, otherwise plain follow.
    if(person.isFollow()){
      tvFollow.setText(R.string.following);
    }
    else if(person.isFollowing()){
      tvFollow.setText(R.string.follow_back);
    }
    else{
      tvFollow.setText(R.string.follow);
    }

    // The row for the signed-in user hides the follow button. The ids are compared as
    // case-insensitive strings.
    if(session.getUserData() != null && person.getUserId().equalsIgnoreCase(String.valueOf(session.getUserData().getUserId()))){
      tvFollow.setVisibility(View.GONE);
    }
    else{
      tvFollow.setVisibility(View.VISIBLE);
    }

    tvFollow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if(context instanceof SearchResultActivity){
          FirebaseAnalytics.getInstance(context).logEvent("Search_Screen_Follow", null);
        }
        UserData userData = session.getUserData();
        // Following requires signed-in user data with a verified mobile number. Anything else
        // prompts login instead.
        if (userData != null && userData.isMobileVerified()) {
          CommonParams commonParams = new CommonParams.Builder()
                  .add("apiKey", "YOUR_API_KEY")
                  .add("token", session.getToken())
                  .add("PeopleUserId", person.getUserId())
                  .build();
          RestClient.getNewApiInterface()
                  .followUnFollow(commonParams.getMap())
                  .enqueue(new ResponseResolver<String>((Activity)context, true, true, "FollowUnFollow", commonParams.toString()) {
                    @Override
                    public void success(String data) {
                      // A non-empty, non-numeric response is treated as a message and shown in a
                      // warning dialog, with the label unchanged.
                      if(!TextUtils.isEmpty(data) && !AppUtils2.isNumeric(data)){
                        CommonDialog.create((Activity) context).showWithCallback(context.getString(R.string.warning), data, context.getString(R.string.okay), false, new CommonDialog.DialogCallback() {
                          @Override
                          public void onOkClick() {
                          }
                        });
                      }
                      else if(!tvFollow.getText().toString().equalsIgnoreCase(context.getString(R.string.follow)) && !tvFollow.getText().toString().equalsIgnoreCase(context.getString(R.string.follow_back))){
                        person.setIsFollow(false);
                        if(person.isFollowing()){
                          tvFollow.setText(R.string.follow_back);
                        }
                        else {
                          tvFollow.setText(R.string.follow);
                        }
                      }
                      else {
                        person.setIsFollow(true);
                        tvFollow.setText(R.string.following);
                      }
                    }

                    @Override
                    public void failure(APIError error) {

                    }
                  });
        }
        else {
          CacheUtils.promptLogin((Activity)context, "");
        }
      }
    });

    return view;
  }
}

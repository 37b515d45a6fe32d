package com.valmerix.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.activity.ContentPageActivity;
import com.valmerix.activity.CourseActivity;
import com.valmerix.activity.DynamicPopularTestActivity;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.RecommendedTestActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.activity.UnAttemptedTestActivity;
import com.valmerix.adapter.ContentRecommendationAdapter;
import com.valmerix.adapter.CourseListAdapter4;
import com.valmerix.adapter.TestListAdapter;
import com.valmerix.databinding.LearnFragmentBinding;
import com.valmerix.datamodels.Content;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.payment.PaymentData;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;
import com.valmerix.viewmodels.DiscussTabViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.Tasks.GetPaymentRelatedDetailsTask;
import com.payu.paymentparamhelper.PaymentParams;
import com.payu.paymentparamhelper.PostData;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

@SuppressLint("ApplySharedPref,ClickableViewAccessibility")
public class LearnFragment extends Fragment
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, HomeActivity.BackDialogHandler,
        Serializable {

  private LearnFragmentBinding binding;
  private AlertDialog alertDialog;
  private UserSession userCacheManager;
  private ArrayList<Course> enrolledCourses;
  private ArrayList<Test> recommendedTest;
  private String catId, catName;
  private ArrayList<Content> activationContent;
  private SharedPreferences defaultPreferences;
  private DiscussTabViewModel discussTabViewModel;
  private HashMap<String, Integer> bannerAdClickCount;
  private View view1, view2, view3, view4;
  private boolean activationComplete;
  private int colorPrimary, grayLighter, white, black;
  private FirebaseAnalytics firebaseAnalytics;
  private int testCount;
  private Context mContext;

  private final BroadcastReceiver enrolledCourseReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      DebugLog.debug("expp", "recievercalled");
      apiCallForEnrolledCourses();
    }
  };

  private void onInfinityAdClick(String catId, String catName, View view) {
    AppUtils2.logInfinityScreenView(getActivity(), "Learn Tab Ad");
    Bundle bundle = new Bundle();
    bundle.putString("catId", catId);
    bundle.putString("catName", catName);
    bundle.putString("courseId", "0");
    bundle.putString("source", "Learn Tab Ad");
    bundle.putString("ad_text", binding.layoutInfinityAd.tvAdText.getText().toString());
    Intent newIntent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
    newIntent.putExtras(bundle);
    startActivity(newIntent);
    Bundle bundle1 = new Bundle();
    bundle1.putString("Ad_Text", binding.layoutInfinityAd.tvAdText.getText().toString());
    firebaseAnalytics.logEvent("Learn_Tab_Infinity_Ad_Click", bundle1);
  }

  private void onOldInfinityAdClick(String catId, String catName, View view) {
    AppUtils2.logInfinityScreenView(getActivity(), "Learn Tab old Ad");
    Bundle bundle = new Bundle();
    bundle.putString("catId", catId);
    bundle.putString("catName", catName);
    bundle.putString("courseId", "0");
    bundle.putString("source", "Learn Tab old Ad");
    bundle.putString("ad_text", binding.layoutOldInfinityAd.tvAdText.getText().toString());
    Intent newIntent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
    newIntent.putExtras(bundle);
    startActivity(newIntent);
    Bundle bundle1 = new Bundle();
    bundle1.putString("Ad_Text_old", binding.layoutOldInfinityAd.tvAdText.getText().toString());
    firebaseAnalytics.logEvent("Learn_Tab_Infinity_old_Ad_Click", bundle1);
  }

  private void onValmeRixPricingTextAdClick(String catId, String catName, View view) {
    AppUtils2.logInfinityScreenView(getActivity(), "Learn Tab ValmeRix Pricing");
    Bundle bundle = new Bundle();
    bundle.putString("catId", catId);
    bundle.putString("catName", catName);
    bundle.putString("courseId", "0");
    bundle.putString("source", "ValmeRix Pricing Learn Tab");
    Intent newIntent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
    newIntent.putExtras(bundle);
    startActivity(newIntent);
    firebaseAnalytics.logEvent("LearnTab_valmerix_pricing_text_ad", null);
  }

  private void onPerMonthPricingClick(String catId, String catName, View view) {
    Bundle bundle = new Bundle();
    bundle.putString("catId", catId);
    bundle.putString("catName", catName);
    bundle.putString("courseId", "0");
    bundle.putString("source", "ValmeRix Pricing Learn Tab");
    Intent newIntent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
    newIntent.putExtras(bundle);
    startActivity(newIntent);
    firebaseAnalytics.logEvent("Learn_PerMonthPricing_click", null);
  }

  private void onActivationTestsClick(View view) {
    if (testCount < 4) {
      startActivity(new Intent(getActivity(), RecommendedTestActivity.class));
    } else {
      startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
    }
  }

  private void onActivationPopupClick(String type, View view) {
    String value = "";
    switch (type) {
      case "user_activation_explore_course":
        value = "Course";
        break;
      case "user_activation_read_doc":
        value = "Document";
        break;
      case "user_activation_watch_video":
        value = "Video";
        break;
      case "user_activation_attempt_test":
        value = "Test";
        break;
      case "user_activation_dynamic_test":
        value = "Dynamic Test";
        break;
      default:
        break;
    }
    Bundle bundle = new Bundle();
    bundle.putString("type", value);
    firebaseAnalytics.logEvent("Act_checklist_btn_click", bundle);
    openRequiredUserActivationPopup(type);
  }

  private void onActivationCongratsClick(View view) {
    firebaseAnalytics.logEvent("Act_checklist_congrats_btn_click", null);
    binding.layoutUserActivation.llActivationComplete.setVisibility(View.VISIBLE);
    activationComplete = true;
    defaultPreferences.edit().putBoolean("user_activation_complete", true).apply();
  }

  private void onActivationOptionClick(String type, View view) {
    String value = "";
    switch (type) {
      case "user_activation_explore_course":
        value = "Course";
        break;
      case "user_activation_read_doc":
        value = "Document";
        break;
      case "user_activation_watch_video":
        value = "Video";
        break;
      case "user_activation_attempt_test":
        value = "Test";
        break;
      case "user_activation_dynamic_test":
        value = "Dynamic Test";
        break;
      default:
        break;
    }
    Bundle bundle = new Bundle();
    bundle.putString("type", value);
    firebaseAnalytics.logEvent("Act_checklist_btn_click", bundle);
    openRequiredUserActivationPopup(type);
  }

  private void onActivationOptionSelected(int titleResId, TextView selectedBtn, String type,
      ArrayList<TextView> options, int completedCount, ArrayList<View> dots,
      View line, int dotIndex, View dot) {
    binding.layoutUserActivation.tvActivationAction.setText(getString(titleResId));
    if (selectedBtn.getCurrentTextColor() == white) {
      openRequiredUserActivationPopup(type);
    } else {
      for (TextView option : options) {
        option.setBackgroundResource(R.drawable.ic_ring_blue_30dp);
        option.setTextColor(black);
      }
      selectedBtn.setBackgroundResource(R.drawable.ic_circle_blue);
      selectedBtn.setTextColor(white);
      binding.layoutUserActivation.tvActivationAction.setOnClickListener(
          view2 -> onActivationOptionClick(type, view2));
    }
    if (completedCount != 0) {
      for (int i = completedCount - 1; i < dots.size(); i++) {
        dots.get(i).setBackgroundColor(grayLighter);
      }
    }
    if (line != null) {
      if (completedCount != 0 && dotIndex == completedCount) {
        line.setBackgroundColor(colorPrimary);
      } else {
        line.setBackgroundColor(grayLighter);
      }
    }
  }

  private void onActivationTestsClickAlt(View view) {
    if (testCount < 4) {
      startActivity(new Intent(getActivity(), RecommendedTestActivity.class));
    } else {
      startActivity(new Intent(getActivity(), UnAttemptedTestActivity.class));
    }
  }

  private void onReferralShareClick(View view) {
    firebaseAnalytics.logEvent("Share_popup1_share", null);
    if (alertDialog != null) {
      alertDialog.dismiss();
    }
    createShareIntent(0);
  }

  private void onReferralWhatsAppClick(View view) {
    firebaseAnalytics.logEvent("Share_popup1_whatsapp", null);
    if (alertDialog != null) {
      alertDialog.dismiss();
    }
    createShareIntent(1);
  }

  private void onReferralCancelClick(View view) {
    firebaseAnalytics.logEvent("Share_popup1_cancel", null);
    if (alertDialog != null) {
      alertDialog.dismiss();
    }
  }

  private void onShareDialogShareClick(View view) {
    alertDialog.dismiss();
    createShareIntent(0);
  }

  private void onShareDialogWhatsAppClick(View view) {
    alertDialog.dismiss();
    createShareIntent(1);
  }

  private void onShareDialogCancelClick(View view) {
    alertDialog.dismiss();
  }

  private void loadBannerAdDataFromCache() {
    if (discussTabViewModel == null) {
      discussTabViewModel = new ViewModelProvider(this).get(DiscussTabViewModel.class);
    }
    discussTabViewModel.loadHashMapFromCache("saved_banner_ad_click");
    discussTabViewModel.getCachedHashMap().observe(getViewLifecycleOwner(), new Observer<HashMap<String, Integer>>() {
      @Override
      public void onChanged(HashMap<String, Integer> map) {
        if (map != null && map.size() != 0) {
          bannerAdClickCount = map;
        }
      }
    });
    apiCallForBannerAdsList();
  }

  private void openRequiredUserActivationPopup(String type) {
    if (getActivity() == null || !isAdded()) {
      return;
    }
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_recommended_list, null);
    TextView tvHeader = view.findViewById(R.id.tvHeader);
    RecyclerView rvRecommendedList = view.findViewById(R.id.rvRecommendedList);
    rvRecommendedList.setLayoutManager(new LinearLayoutManager(getActivity()));

    // The dynamic test option opens its own screen instead of the dialog
    boolean dialogShow = true;
    String segType = "";
    switch (type) {
      case "user_activation_explore_course":
        CourseListAdapter4 courseListAdapter =
            new CourseListAdapter4(getActivity(), true, enrolledCourses, new LearnFragmentClickListener(this));
        rvRecommendedList.setAdapter(courseListAdapter);
        tvHeader.setText(binding.tvEnrolledCoursesTitle.getText());
        segType = "course";
        break;
      case "user_activation_read_doc":
        segType = "document";
        ArrayList<Content> listItems = new ArrayList<>();
        for (Content item : activationContent) {
          if (!TextUtils.isEmpty(item.getType()) &&
              (item.getType().equalsIgnoreCase("t") || item.getType().equalsIgnoreCase("p"))) {
            listItems.add(item);
          }
        }
        listItems = new ArrayList<>(listItems.subList(0, Math.min(listItems.size(), 5)));
        if (listItems.size() >= 4) {
          listItems.get(3).setEnabled(true);
        }
        ContentRecommendationAdapter resourceAdapter =
            new ContentRecommendationAdapter(getActivity(), listItems, false, new LearnListClickListener2(this, listItems));
        rvRecommendedList.setAdapter(resourceAdapter);
        tvHeader.setText(binding.tvRecommendedContentTitle.getText());
        break;
      case "user_activation_attempt_test":
        segType = "test";
        if (recommendedTest.size() >= 4) {
          recommendedTest.get(3).setEnabled(true);
        }
        TestListAdapter ratestList =
            new TestListAdapter(getContext(), recommendedTest, false, false, new LearnClickListener(this));
        rvRecommendedList.setAdapter(ratestList);
        break;
      case "user_activation_watch_video":
        segType = "video";
        ArrayList<Content> listItems2 = new ArrayList<>();
        for (Content item : activationContent) {
          if (!TextUtils.isEmpty(item.getType()) &&
              (item.getType().equalsIgnoreCase("c") || item.getType().equalsIgnoreCase("v"))) {
            listItems2.add(item);
          }
        }
        listItems2 = new ArrayList<>(listItems2.subList(0, Math.min(listItems2.size(), 5)));
        ContentRecommendationAdapter videoAdapter =
            new ContentRecommendationAdapter(getActivity(), listItems2, false, new LearnItemClickListener(this, listItems2));
        rvRecommendedList.setAdapter(videoAdapter);
        tvHeader.setText(binding.tvRecommendedContentTitle.getText());
        break;
      case "user_activation_dynamic_test":
        dialogShow = false;
        startActivity(new Intent(getActivity(), DynamicPopularTestActivity.class));
        break;
      default:
        break;
    }
    Bundle bundle = new Bundle();
    bundle.putString("type", segType);
    firebaseAnalytics.logEvent("act_checklist_popup_view", bundle);
    alertDialog =
        new AlertDialog.Builder(getActivity()).setView(view).setCancelable(true).create();
    try {
      if (getActivity() != null && !getActivity().isFinishing() &&
          !getActivity().isDestroyed() && dialogShow) {
        alertDialog.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void payWithPayUBiz() {
    CommonParams commonParams = new CommonParams.Builder().add("token", userCacheManager.getToken())
        .add("apiKey", "YOUR_API_KEY")
        .add("CourseId", "0")
        .add("contentType", "")
        .add("ContentId", "")
        .add("CatId", this.catId)
        .add("CatName", this.catName)
        .add("PurchasedType", 2)
        .add("ReferralCode", "")
        .add("PaymentThrough", "Netbanking")
        .add("bundleid", 0)
        .build();
    RestClient.getNewApiInterfaceWithRxJava().getPayUBizData(commonParams.getMap())
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new io.reactivex.rxjava3.core.Observer<PaymentData>() {
          private void onPaymentDetailsFetched(PayuResponse payuResponse) {
            defaultPreferences.edit().putBoolean("payu_date_fetched", true).commit();
          }

          @Override
          public void onComplete() {
          }

          @Override
          public void onError(Throwable th) {
          }

          @Override
          public void onSubscribe(Disposable d) {
          }

          @Override
          public void onNext(PaymentData paymentData) {
            if (!(TextUtils.isEmpty(paymentData.getAmount()) ||
                paymentData.getAmount().equals("0"))) {
              PaymentParams mPaymentParams = new PaymentParams();
              mPaymentParams.setKey(paymentData.getKey());
              mPaymentParams.setAmount(paymentData.getAmount());
              mPaymentParams.setProductInfo(paymentData.getProductinfo());
              if (paymentData.getName() != null) {
                mPaymentParams.setFirstName(paymentData.getName().split(" ")[0]);
              }
              mPaymentParams.setEmail(paymentData.getEmail().replaceAll("[+]+", ""));
              mPaymentParams.setTxnId(paymentData.getTxnid());
              mPaymentParams.setPhone(paymentData.getPhone());
              mPaymentParams.setSurl(paymentData.getSurl());
              mPaymentParams.setFurl(paymentData.getFurl());
              mPaymentParams.setUdf1(paymentData.getUdf1());
              mPaymentParams.setUdf2(paymentData.getUdf2());
              mPaymentParams.setUdf3(paymentData.getUdf3());
              mPaymentParams.setUdf4(paymentData.getUdf4());
              mPaymentParams.setUdf5(paymentData.getUdf5());
              PayuHashes mPayuHashes = AppUtils2.buildPayuHashes(mPaymentParams, paymentData.getSalt());
              mPaymentParams.setHash(mPayuHashes.getPaymentHash());
              PayuConfig mPayuConfig = new PayuConfig();
              mPayuConfig.setEnvironment(0);
              MerchantWebService mMerchantWebService = new MerchantWebService();
              mMerchantWebService.setKey(mPaymentParams.getKey());
              mMerchantWebService.setCommand("payment_related_details_for_mobile_sdk");
              mMerchantWebService.setVar1(mPaymentParams.getUserCredentials() == null ? "default"
                  : mPaymentParams.getUserCredentials());
              mMerchantWebService.setHash(mPayuHashes.getPaymentRelatedDetailsForMobileSdkHash());
              PostData tPostData = new MerchantWebServicePostParams(mMerchantWebService).getMerchantWebServicePostParams();
              if (tPostData.getCode() == 0) {
                mPayuConfig.setData(tPostData.getResult());
                new GetPaymentRelatedDetailsTask(response -> onPaymentDetailsFetched(response))
                    .execute(new PayuConfig[]{mPayuConfig});
              }
            }
          }
        });
  }

  private void registerAllReceivers() {
    if (this.mContext != null) {
      LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this.mContext);
      lbm.registerReceiver(purchaseReceiver, new IntentFilter("content_purchased"));
      lbm.registerReceiver(activationReceiver, new IntentFilter("user_activated"));
      lbm.registerReceiver(profileUpdatedReceiver, new IntentFilter("profile_updated"));
      lbm.registerReceiver(enrolledCourseReceiver, new IntentFilter("enrolled_course"));
    }
  }

  private void scheduleContentNotification(Context context, Content item) {
    Intent intentToLaunch = new Intent(context, ContentPageActivity.class);
    Intent notificationIntent = new Intent(context, MyNotificationPublisher.class);
    notificationIntent.putExtra("conId", item.getConId());
    notificationIntent.putExtra("contentType", item.getType());
    notificationIntent.putExtra("intent", intentToLaunch);
    if (!TextUtils.isEmpty(item.getType())) {
      if (item.getType().equalsIgnoreCase("p") || item.getType().equalsIgnoreCase("t")) {
        notificationIntent.putExtra("title", "Document of the week is here!");
        notificationIntent.putExtra("icon", R.drawable.document_noti);
      } else {
        notificationIntent.putExtra("title", "Video of the week is here!");
        notificationIntent.putExtra("icon", R.drawable.video_noti);
      }
    } else {
      notificationIntent.putExtra("title", "Doc/Video of the week is here!");
    }
    notificationIntent.putExtra("text", item.getTitle());
    notificationIntent.putExtra(MyNotificationPublisher.NOTIFICATION_ID, 270);
    PendingIntent broadcast;
    if (Build.VERSION.SDK_INT >= 23) {
      broadcast = PendingIntent.getBroadcast(context, 270, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    } else {
      broadcast = PendingIntent.getBroadcast(context, 270, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    // Wednesday 10:00; from Wednesday on, the one of the following week
    Calendar calendar = Calendar.getInstance();
    if (calendar.get(Calendar.DAY_OF_WEEK) >= Calendar.WEDNESDAY) {
      calendar.setTimeInMillis(System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 7));
    }
    calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
    calendar.set(Calendar.HOUR_OF_DAY, 10);
    calendar.set(Calendar.MINUTE, 0);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    if (Build.VERSION.SDK_INT >= 31) {
      if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
        alarmManager.cancel(broadcast);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcast);
      } else {
        startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
      }
    } else {
      if (alarmManager != null) {
        alarmManager.cancel(broadcast);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcast);
      }
    }
  }

  private void scheduleCourseNotification(Context context, Course item) {
    Intent intentToLaunch = new Intent(context, CourseActivity.class);
    Intent notificationIntent = new Intent(context, MyNotificationPublisher.class);
    notificationIntent.putExtra("courseId", item.getCourseId());
    notificationIntent.putExtra("intent", intentToLaunch);
    notificationIntent.putExtra("title", "Course of the Week is here!");
    notificationIntent.putExtra("text", item.getTitle());
    notificationIntent.putExtra("icon", R.drawable.course_noti);
    notificationIntent.putExtra(MyNotificationPublisher.NOTIFICATION_ID, 370);
    PendingIntent broadcastPI = PendingIntent.getBroadcast(context, 370, notificationIntent,
        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    // Friday 10:00; from Friday on, the one of the following week
    Calendar calendar = Calendar.getInstance();
    if (calendar.get(Calendar.DAY_OF_WEEK) >= Calendar.FRIDAY) {
      calendar.setTimeInMillis(System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 7));
    }
    calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
    calendar.set(Calendar.HOUR_OF_DAY, 10);
    calendar.set(Calendar.MINUTE, 0);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    if (Build.VERSION.SDK_INT >= 31) {
      if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
        alarmManager.cancel(broadcastPI);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcastPI);
      } else {
        startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
      }
    } else {
      if (alarmManager != null) {
        alarmManager.cancel(broadcastPI);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), broadcastPI);
      }
    }
  }
}

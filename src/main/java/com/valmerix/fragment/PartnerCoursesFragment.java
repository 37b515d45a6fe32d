/*
 * Builds a partner home screen with three sections: study packages, top courses and top educators.
 * Each section is filled from a REST call made with the session token, and an empty response hides
 * that section. Loads run from onResume when the stored category name changes, from
 * pull-to-refresh, and 2000 ms after an enrollment broadcast, which reloads courses and then
 * educators. The course and educator lists show five rows at first, and a view-more card or a
 * see-all label expands them. Rx subscriptions share one CompositeDisposable, which is cleared
 * with the view along with any queued delayed reloads.
 */
package com.valmerix.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.HomeActivity;
import com.valmerix.activity.SubscriptionPaymentActivity;
import com.valmerix.adapter.CourseAdapter;
import com.valmerix.adapter.EducatorAdapter;
import com.valmerix.adapter.PackageListAdapter;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.PartnerFragmentBinding;
import com.valmerix.datamodels.ActiveSubscription;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.Educator;
import com.valmerix.datamodels.MergedTopEducatorAndCourseListModel;
import com.valmerix.datamodels.Package;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.DebugLog;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the click listener for the two expand controls wired in onCreateView. The host must be a
 * HomeActivity, because context is cast to it.
 */
public class PartnerCoursesFragment extends Fragment implements View.OnClickListener {

  private CourseAdapter courseAdapter;
  private EducatorAdapter educatorAdapter;
  private SharedPreferences prefs;
  private UserSession session;
  /**
   * Passed to courseAdapter when the adapter is created. Loads clear and refill this same list in
   * place rather than assigning a new one.
   */
  private ArrayList<Course> courses;
  private ArrayList<Educator> educators;
  private UserData userData;
  private PartnerFragmentBinding binding;
  private ArrayList<MergedTopEducatorAndCourseListModel> mergedList;
  /**
   * Public handle on the binding's scroll view, assigned on each onCreateView.
   */
  public NestedScrollView scrollView;
  /**
   * Starts true and is turned off in onCreateView when the stored category id matches a used
   * bundle's category. It decides whether a synthetic package is prepended.
   */
  private boolean showInfinityPackage = true;
  Context context;
  /**
   * Category name used for the last load. onResume reloads only when the stored name differs from
   * it.
   */
  private String lastCatName;

  /**
   * Fetches packages on an IO thread and handles the result on the main thread. The subscription
   * joins disposables, so clearing them cancels the request. An error leaves the section as it
   * was.
   */
  private void loadStudyPackages() {
    CommonParams commonParams =
        new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("token", session.getToken()).build();
    RestClient.getNewApiInterfaceWithRxJava()
        .getStudyPackages(commonParams.getMap())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ArrayList<Package>>() {
          @Override
          public void onSubscribe(Disposable d) {
            disposables.add(d);
          }

          @Override
          public void onNext(ArrayList<Package> packageArrayList) {
            // An empty response hides the whole packages block. With three packages and the flag
            // on, the adapter receives four entries, and the synthetic one sits at index 0.
            if (packageArrayList.size() != 0) {
              if (showInfinityPackage) {
                // Synthetic entry with bundle id 0, built locally rather than returned by the
                // server.
                Package infinityPkg = new Package();
                infinityPkg.setBundleId(0);
                infinityPkg.setBundleImage("infinityImage");
                infinityPkg.setBundleTitle("Acme Infinity Package");
                packageArrayList.add(0, infinityPkg);
              }
              binding.llPackages.setVisibility(View.VISIBLE);
              binding.rvStudyPackages.setAdapter(new PackageListAdapter(getActivity(), packageArrayList, showInfinityPackage));
            } else {
              binding.llPackages.setVisibility(View.GONE);
            }
          }

          @Override
          public void onError(Throwable e) {

          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * Callback-based load used by pull-to-refresh and onResume. Success and failure both stop the
   * refresh spinner, and failure hides the top-courses block and its view-more card.
   */
  private void loadTopClasses() {

    CommonParams commonParams = new CommonParams.Builder()
            .add("apiKey", "YOUR_API_KEY")
            .add("token", session.getToken()).build();

    RestClient.getNewApiInterface().getTopClasses(commonParams.getMap())
        .enqueue(new ResponseResolver<ArrayList<Course>>(getActivity(), "TopClasses", commonParams.toString()) {
          @Override
          public void success(ArrayList<Course> coursesArrayList) {
            binding.swipeRefreshLayout.setRefreshing(false);
            if (coursesArrayList.size() != 0) {
              // Counts courses per category name. Only courses that carry both a category name and
              // a category id are counted.
              HashMap<String, Integer> catIds = new HashMap<>();
              ArrayList<String> catNames = new ArrayList<>();
              for (Course course : coursesArrayList) {
                if (!TextUtils.isEmpty(course.getCatName()) && !catNames.contains(course.getCatName())) {
                  catNames.add(course.getCatName());
                }
                if (!TextUtils.isEmpty(course.getCatName())
                        && !TextUtils.isEmpty(course.getCatId())) {
                  int currentorderCount = catIds.get(course.getCatName()) == null ? 0 : catIds.get(course.getCatName());
                  catIds.put(course.getCatName(), ++currentorderCount);
                }
              }
              String className = "";
              // Picks the name with the highest count, for example {A=3, B=2} gives A. The strict
              // comparison keeps whichever tied entry the HashMap yields first, and that order is
              // unspecified.
              Map.Entry<String, Integer> maxEntry = null;
              for (Map.Entry<String, Integer> entry : catIds.entrySet()) {
                if (maxEntry == null || entry.getValue().compareTo(maxEntry.getValue()) > 0) {
                  maxEntry = entry;
                }
              }
              if (maxEntry != null) {
                // Keeps the text before the first '+', so a key "X+Y" labels the screen "X".
                className = maxEntry.getKey().split("\\+")[0];
              }
              // Both labels keep their previous text when no name was found or the name is "0".
              if (!TextUtils.isEmpty(className) && !className.equalsIgnoreCase("0")) {
                binding.tvPackageLabel.setText(String.format("%s Study Packages", className));
                binding.tvTopCoursesLabel.setText(String.format("Top %s Courses", className));
              }
              courses.clear();
              int nSizeToShow = courses.size();
              // Caps the list at five visible rows. With 8 courses, five rows show, the card reads
              // "View 3 more", and the fifth course is row-disabled until the card is tapped.
              if (coursesArrayList.size() <= 5) {
                nSizeToShow = coursesArrayList.size();
                binding.cvViewMore1.setVisibility(View.GONE);
              } else {
                nSizeToShow = 5;
                int extra = coursesArrayList.size() - nSizeToShow;
                // Index 4 is the last visible row. onClick re-enables this same index when the
                // list expands.
                coursesArrayList.get(4).setRowEnabled(false);
                binding.tvViewMore1.setText(String.format(Locale.ROOT,
                        "View %d more", extra));
                binding.cvViewMore1.setVisibility(View.VISIBLE);
              }
              // The full list is stored even when only five rows show; setItemCount limits what
              // the adapter displays.
              courses.addAll(coursesArrayList);
              courseAdapter.setItemCount(nSizeToShow);
              courseAdapter.notifyDataSetChanged();
              binding.llTopCourses.setVisibility(View.VISIBLE);
            } else {
              binding.cvViewMore1.setVisibility(View.GONE);
              binding.llTopCourses.setVisibility(View.GONE);
            }
          }

          @Override
          public void failure(APIError error) {
            binding.swipeRefreshLayout.setRefreshing(false);
            binding.cvViewMore1.setVisibility(View.GONE);
            binding.llTopCourses.setVisibility(View.GONE);
          }
        });

  }

  /**
   * Uses the same five-row cap as courses, with the see-all label's text acting as the toggle
   * state. On failure the section is left unchanged.
   */
  private void loadTopEducators() {

    CommonParams commonParams =
        new CommonParams.Builder().add("apiKey", "YOUR_API_KEY").add("token", session.getToken()).build();

    RestClient.getNewApiInterface().getTopEducators(commonParams.getMap())
        .enqueue(new ResponseResolver<ArrayList<Educator>>(getActivity(), "TopEducators", commonParams.toString()) {
          @Override
          public void success(ArrayList<Educator> educatorArrayList) {
            if (educatorArrayList.size() != 0) {
              binding.llTopEducators.setVisibility(View.VISIBLE);
              educators.clear();
              int nSizeToShow;
              // With 7 educators, five are shown and the label reads see-all. With 5 or fewer, all
              // are shown and the toggle is hidden.
              if (educatorArrayList.size() <= 5) {
                nSizeToShow = educatorArrayList.size();
                binding.tvViewAll4.setVisibility(View.GONE);
              } else {
                nSizeToShow = 5;
                // onClick compares the label against this string to decide whether to expand or
                // collapse.
                binding.tvViewAll4.setText(R.string.see_all);
                binding.tvViewAll4.setVisibility(View.VISIBLE);
              }
              educators.addAll(educatorArrayList);
              educatorAdapter.setItemCount(nSizeToShow);
              educatorAdapter.notifyDataSetChanged();
            } else {
              binding.llTopEducators.setVisibility(View.GONE);
            }
          }

          @Override
          public void failure(APIError error) {

          }
        });
  }

  /**
   * Rx variant used by the enrollment receiver. It builds the course section exactly as
   * loadTopClasses does, and its onComplete chains loadTopEducatorsRx, so educators reload only
   * after the course request ends without error.
   */
  private void loadTopClassesRx() {
    CommonParams commonParams = new CommonParams.Builder()
            .add("apiKey", "YOUR_API_KEY")
            .add("token", session.getToken()).build();
    RestClient.getNewApiInterfaceWithRxJava()
            .getTopClasses(commonParams.getMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<Course>>() {
              @Override
              public void onSubscribe(Disposable d) {
                DebugLog.log("obs", "subscribed");
                disposables.add(d);
              }

              @Override
              public void onNext(List<Course> coursesArrayList) {
                binding.swipeRefreshLayout.setRefreshing(false);
                if (coursesArrayList.size() != 0) {
                  HashMap<String, Integer> catIds = new HashMap<>();
                  ArrayList<String> catNames = new ArrayList<>();
                  for (Course course : coursesArrayList) {
                    if (!TextUtils.isEmpty(course.getCatName()) && !catNames.contains(course.getCatName())) {
                      catNames.add(course.getCatName());
                    }
                    if (!TextUtils.isEmpty(course.getCatName())
                            && !TextUtils.isEmpty(course.getCatId())) {
                      int currentorderCount = catIds.get(course.getCatName()) == null ? 0 : catIds.get(course.getCatName());
                      catIds.put(course.getCatName(), ++currentorderCount);
                    }
                  }
                  String className = "";
                  Map.Entry<String, Integer> maxEntry = null;
                  for (Map.Entry<String, Integer> entry : catIds.entrySet()) {
                    if (maxEntry == null || entry.getValue().compareTo(maxEntry.getValue()) > 0) {
                      maxEntry = entry;
                    }
                  }
                  if (maxEntry != null) {
                    className = maxEntry.getKey().split("\\+")[0];
                  }
                  if (!TextUtils.isEmpty(className) && !className.equalsIgnoreCase("0")) {
                    binding.tvPackageLabel.setText(String.format("%s Study Packages", className));
                    binding.tvTopCoursesLabel.setText(String.format("Top %s Courses", className));
                  }
                  courses.clear();
                  int nSizeToShow = courses.size();
                  if (coursesArrayList.size() <= 5) {
                    nSizeToShow = coursesArrayList.size();
                    binding.cvViewMore1.setVisibility(View.GONE);
                  } else {
                    nSizeToShow = 5;
                    int extra = coursesArrayList.size() - nSizeToShow;
                    coursesArrayList.get(4).setRowEnabled(false);
                    binding.tvViewMore1.setText(String.format(Locale.ROOT,
                            "View %d more", extra));
                    binding.cvViewMore1.setVisibility(View.VISIBLE);
                  }
                  courses.addAll(coursesArrayList);
                  courseAdapter.setItemCount(nSizeToShow);
                  courseAdapter.notifyDataSetChanged();
                  binding.llTopCourses.setVisibility(View.VISIBLE);
                } else {
                  binding.cvViewMore1.setVisibility(View.GONE);
                  binding.llTopCourses.setVisibility(View.GONE);
                }
              }


              @Override
              public void onError(Throwable e) {
                // An error ends the stream without calling onComplete, so educators are not
                // reloaded in that case.
                DebugLog.log("#partner", "error: " + e.getMessage());
              }

              @Override
              public void onComplete() {

                loadTopEducatorsRx();
              }
            });
  }

  /**
   * Rx variant of loadTopEducators. Its subscription is tracked in disposables, and errors are
   * ignored.
   */
  private void loadTopEducatorsRx() {
    CommonParams commonParams =
            new CommonParams.Builder()
                    .add("apiKey", "YOUR_API_KEY")
                    .add("token", session.getToken()).build();
    RestClient.getNewApiInterfaceWithRxJava()
            .getTopEducators(commonParams.getMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<Educator>>() {
              @Override
              public void onSubscribe(Disposable d) {
                disposables.add(d);
              }

              @Override
              public void onNext(List<Educator> educatorArrayList) {
                if (educatorArrayList.size() != 0) {
                  binding.llTopEducators.setVisibility(View.VISIBLE);
                  educators.clear();
                  int nSizeToShow;
                  if (educatorArrayList.size() <= 5) {
                    nSizeToShow = educatorArrayList.size();
                    binding.tvViewAll4.setVisibility(View.GONE);
                  } else {
                    nSizeToShow = 5;
                    binding.tvViewAll4.setText(R.string.see_all);
                    binding.tvViewAll4.setVisibility(View.VISIBLE);
                  }
                  educators.addAll(educatorArrayList);
                  educatorAdapter.setItemCount(nSizeToShow);
                  educatorAdapter.notifyDataSetChanged();
                } else {
                  binding.llTopEducators.setVisibility(View.GONE);
                }
              }

              @Override
              public void onError(Throwable e) {

              }

              @Override
              public void onComplete() {

              }
            });
  }

  /**
   * Latches after the first footer event, so that event is logged at most once per fragment
   * instance however often the user scrolls.
   */
  private boolean watermarkSent;

  /**
   * Runs on every scroll change. When any part of the watermark footer is visible on screen, it
   * logs the footer analytics event once.
   */
  private void trackFooterVisibility(NestedScrollView sv, int sx, int sy, int ox, int oy) {
    Rect r = new Rect();
    binding.mScroll.getHitRect(r);
    if (binding.watermark.getRoot().getLocalVisibleRect(r) && !watermarkSent) {
      analytics.logEvent("PartnerScr_Watermark_Footer", null);
      watermarkSent = true;
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Kept for the HomeActivity casts in onCreateView and onResume.
    this.context = context;
  }

  /**
   * The view-more card only appears after more than five courses load, which guarantees index 4
   * exists. Tapping it shows every course and hides the card until the next load.
   */
  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.cvViewMore1) {
      binding.cvViewMore1.setVisibility(View.GONE);
      courses.get(4).setRowEnabled(true);
      courseAdapter.setItemCount(courses.size());
      courseAdapter.notifyDataSetChanged();
    } else if (id == R.id.tvViewAll4) {
      // Toggles by the label's current text. See-all expands to every educator; any other text
      // collapses back to five.
      if (binding.tvViewAll4.getText().equals(getString(R.string.see_all))) {
        binding.tvViewAll4.setText(R.string.see_less);
        educatorAdapter.setItemCount(educators.size());
      } else {
        binding.tvViewAll4.setText(R.string.see_all);
        educatorAdapter.setItemCount(5);
      }
      educatorAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with unregisterReceiver in onDestroy, so the receiver spans the fragment's lifetime
    // rather than a single view.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(enrollReceiver, new IntentFilter("enrolled_partner_course"));
  }

  /**
   * On an enrollment broadcast, waits 2000 ms on the main looper and then reloads top courses,
   * which in turn reloads educators. Packages are not reloaded.
   */
  private final BroadcastReceiver enrollReceiver = new BroadcastReceiver() {

    private void reloadAll() {
      loadTopClassesRx();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      reloadHandler.postDelayed(this::reloadAll, 2000);
    }
  };

  /**
   * Set in onCreateView only when an activity is attached.
   */
  private FirebaseAnalytics analytics;

  /**
   * onDestroyView calls clear rather than dispose, so this container still accepts subscriptions
   * from a recreated view.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Main-thread handler for the delayed reloads. onDestroyView drops any reloads still pending.
   */
  private final Handler reloadHandler = new Handler(Looper.getMainLooper());

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    binding = PartnerFragmentBinding.inflate(inflater);
    ((HomeActivity)context).mainLayout.setVisibility(View.VISIBLE);
    scrollView = binding.mScroll;

    educators = new ArrayList<>();
    courses = new ArrayList<>();
    // onCreateView starts no request itself. Resetting this to null makes the next onResume treat
    // the stored name as changed and load everything.
    lastCatName = null;
    if(getActivity() != null)
      analytics = FirebaseAnalytics.getInstance(getActivity());
    session = new UserSession(getActivity());
    if (session.getUserData() != null) {
      userData = session.getUserData();
    }

    // The stored category id defaults to "0". For example, id "12" with a used bundle of category
    // 12 turns the flag off and stops the scan.
    String catID = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("catId", "0");
    List<Integer> userActiveCatidList = new ArrayList<>();
    if(userData != null && userData.getUserUsedBundles() != null && userData.getUserUsedBundles().size() != 0){
      List<ActiveSubscription> activeSubscriptionList = userData.getUserUsedBundles();
      for(int i = 0; i < activeSubscriptionList.size(); i++) {
        if (catID != null && !catID.isEmpty()) {
          if (Integer.parseInt(catID) == activeSubscriptionList.get(i).getCatId()) {
            showInfinityPackage = false;
            break;
          }
        }
      }
    }
    prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

    mergedList = new ArrayList<>();

    binding.rvTopCourses.setNestedScrollingEnabled(false);
    binding.rvStudyPackages.setNestedScrollingEnabled(true);

    binding.rvTopCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
    // Ignores positions outside the current list. A course with a non-zero bundle id opens the
    // payment screen for that bundle with the stored category; any other course opens directly.
    courseAdapter = new CourseAdapter(getActivity(), courses, new ItemClickCallback() {
      @Override
      public void onItemClick(View v, int position) {
        if (position > -1 && position < courses.size()) {
          analytics.logEvent("pt_TopCourses_Click", null);
          Course selectedCourse = courses.get(position);
          if (selectedCourse.getBundleId() != 0) {
            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String catId = prefs.getString("catId", "0");
            String catName = prefs.getString("catName", "0");
            Bundle bundle = new Bundle();
            bundle.putString("catId", catId);
            bundle.putString("catName", catName);
            bundle.putInt("bundleId", selectedCourse.getBundleId());
            bundle.putString("courseId", "0");
            Intent intent = new Intent(getActivity(), SubscriptionPaymentActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
            analytics.logEvent("PackageScr_BuyPackage", null);
          } else {
            ForumNavigator.openCourse(getActivity(), selectedCourse.getCourseId());
          }
        }
      }
    });
    binding.rvTopCourses.setAdapter(courseAdapter);

    binding.rvTopEducators.setNestedScrollingEnabled(false);
    binding.rvTopEducators.setLayoutManager(new LinearLayoutManager(getActivity()));
    educatorAdapter = new EducatorAdapter(getActivity(), educators);
    binding.rvTopEducators.setAdapter(educatorAdapter);
    binding.rvStudyPackages.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL,
        false));
    prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

    // The cast selects the NestedScrollView listener type for the method reference.
    binding.mScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::trackFooterVisibility);

    // Reloads all three sections through the callback and Rx paths. Only the course load stops the
    // spinner.
    binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        loadTopClasses();
        loadTopEducators();
        loadStudyPackages();
      }
    });

    binding.cvViewMore1.setOnClickListener(this);
    binding.tvViewAll4.setOnClickListener(this);

    return binding.getRoot();
  }

  /**
   * Cancels in-flight Rx requests and queued reloads before the view goes, since their handlers
   * write to binding.
   */
  @Override
  public void onDestroyView() {
    disposables.clear();
    reloadHandler.removeCallbacksAndMessages(null);
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    if(getActivity() != null)
      LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(enrollReceiver);
    super.onDestroy();
  }

  /**
   * Shows the host's main layout again. It reloads all three sections only when the stored
   * category name differs, ignoring case, from the last one loaded.
   */
  @Override
  public void onResume() {
    super.onResume();
    if(context != null)
      ((HomeActivity)context).mainLayout.setVisibility(View.VISIBLE);
    prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
    String catName = prefs.getString("catName", "0");
    if (catName!=null && !catName.equalsIgnoreCase(lastCatName)) {
      lastCatName=catName;
      loadTopClasses();
      loadTopEducators();
      loadStudyPackages();
    }
  }
}

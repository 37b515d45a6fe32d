/*
 * Lets a user choose courses to join and then enrolls them in one request. The user gets there by
 * drilling from main categories to sub-categories, child categories and course lists, or by
 * searching. Each level is fetched through RestClient with the session token and API key, and
 * replies are written into shared ArrayLists that the inner adapters hold by reference, so every
 * refresh is a clear, an addAll and a notify. onCreate reads the launch extras to pick a mode: a
 * preset course list, the normal browse flow, or an isFromLeaveActivity flow with checkable rows.
 * It can also sign the user up from those extras and sets a reminder alarm that a successful
 * enrollment cancels. onBackPressed walks the drill-down back one level at a time by checking
 * which views and layout managers are showing, while selectedCourseIds and selectedCourses drive
 * the join button and the enrollment call.
 */
package com.valmerix.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.adapter.CourseEnrollAdapter;
import com.valmerix.adapter.CourseListAdapter4;
import com.valmerix.adapter.EnrollmentHelper;
import com.valmerix.asynctask.RefreshCoursesTask;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.commondialog.CommonDialog2;
import com.valmerix.customViews.ProgressDialogHelper;
import com.valmerix.databinding.ActivityJoinNewCourseBinding;
import com.valmerix.databinding.DialogErrorBinding;
import com.valmerix.databinding.ItemCategoryBinding;
import com.valmerix.databinding.ItemMainCategoryBinding;
import com.valmerix.databinding.ItemSubCategoryBinding;
import com.valmerix.datamodels.Category;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseWithCategories;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.datamodels.SubCategoryDivided;
import com.valmerix.datamodels.UserData;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.service.MyNotificationPublisher;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.UserSession;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class JoinNewCourseActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Sent as the apiKey parameter on every request this screen builds, including sign-up, which
   * sends no token.
   */
  static final String API_KEY = "YOUR_API_KEY";
  /**
   * Rows of the course list for the chosen category. The same list object backs whichever course
   * adapter onCreate builds, so code that clears it notifies both adapters after a null check and
   * the visible one refreshes.
   */
  ArrayList<Course> courses;
  /**
   * Checkable course adapter, built only in browse mode when the screen is opened with
   * isFromLeaveActivity; it is null in every other mode, which is why callers check it before
   * notifying.
   */
  CourseEnrollAdapter selectableCourseAdapter;
  /**
   * Tap-to-open course adapter, built in default-selection mode and in browse mode outside the
   * isFromLeaveActivity flow; it is null in the flow that uses selectableCourseAdapter.
   */
  CourseListAdapter4 courseAdapter;
  /**
   * When true, back and sub-category taps treat the grouped list (llSubCategoryGroups) as the
   * current view. Back clears subCategories and shows the groups again, and a tap copies the
   * tapped group's rows into subCategories and hides the groups.
   */
  boolean isSubCategoryView;
  SubCategoryAdapter subCategoryAdapter;
  /**
   * Backing list of subCategoryAdapter. It is cleared and refilled in place and never reassigned,
   * because the adapter keeps this exact reference.
   */
  ArrayList<Category> subCategories;
  /**
   * Backing list of childCategoryAdapter. A non-empty list is how onBackPressed tells that the
   * user is at the child level.
   */
  ArrayList<Category> childCategories;
  ChildCategoryAdapter childCategoryAdapter;
  UserSession userSession;
  ActivityJoinNewCourseBinding binding;
  /**
   * onCreate always overwrites this initial value, and it ends up true only when the launch intent
   * carries default_selection=true. In that mode the drill-down starts at the sub-category panel,
   * back asks for confirmation, and up to 10 courses may be picked.
   */
  boolean defaultSelection = true;
  /**
   * Title of the current main category. Back handling compares it with fixed titles to choose the
   * grid width: 3 columns for "Class 1 - Class 12", 2 for everything else.
   */
  private String mainCategoryName;
  /**
   * Link read from the clicked_link preference. After a sign-up that shows courses, or after
   * enrollment, it is opened as a deep link and the preference is removed.
   */
  private String clickedLink;
  /**
   * Main categories left after sorting by orderBy and dropping the first two. loadMainCategories
   * fills it, and MainCategoryAdapter shows it once llContainer3 is tapped.
   */
  private ArrayList<Category> mainCategories;
  /**
   * Created only when llContainer3 is tapped, so any code that uses it runs after that tap.
   */
  private MainCategoryAdapter mainCategoryAdapter;
  /**
   * Cap on the size of selectedCourseIds: 10 in default-selection mode, 8 otherwise. Taps past the
   * cap are ignored silently.
   */
  private int maxSelectableCourses = 8;
  private String firstName;
  /**
   * Number of tries for the current enrollment. It starts at 1, becomes 2 for the single automatic
   * retry, and goes back to 1 when the user taps Retry in the error dialog.
   */
  private int enrollAttempts = 1;
  /**
   * Found by id when the search panel opens. The search callbacks show it when courses or
   * categories came back and hide it otherwise.
   */
  private View transOverlay;
  private SelectedCourseAdapter selectedCourseAdapter;
  private ArrayList<Course> selectedCourses;
  private ArrayList<String> selectedCourseIds;
  private String email;
  private CourseListAdapter4 searchAdapter;
  private ArrayList<Course> searchResults;
  private String password;
  private String gender;
  private Dialog dialog;
  /**
   * Chooses the greeting title "Hi <name>, What are you preparing for?" over the plain explore
   * title wherever the top-level title is restored.
   */
  private boolean isFirstTime;
  /**
   * Number of rows checked in the isFromLeaveActivity list. The proceed button shows while it is
   * above zero.
   */
  private int addedCourseCount = 0;
  /**
   * Last query sent to search. It is set before the request goes out, so a repeat of the same text
   * (case ignored) is not sent again, and it goes back to empty when the text is edited without a
   * trailing space or the search panel is closed.
   */
  private String lastQuery = "";
  private String lastName;
  private boolean fromLeaveActivity;
  private boolean categoryNotification;
  private boolean showCategoryCourses;
  private String categoryName;
  /**
   * Created in onCreate on the main thread, so the staged progress messages and delayed navigation
   * it runs all happen on the UI thread.
   */
  Handler uiHandler;
  private SharedPreferences prefs;
  /**
   * Separate handler for the 10-second slow-enrollment notice, so that notice can be removed on
   * its own schedule.
   */
  private Handler timeoutHandler;
  /**
   * Title restored when back returns to the main options. It is "Select Exam" in the
   * isFromLeaveActivity browse flow and empty otherwise.
   */
  private String headerText = "";
  FirebaseAnalytics analytics;
  private SearchCategoryAdapter searchCategoryAdapter;
  private ArrayList<Category> searchCategories;
  /**
   * Chain of progress messages shown during enrollment. setupAccountRunnable posts
   * creatingProfileRunnable, which posts addingCoursesRunnable, each 1500 ms apart, and every one
   * of them is removed when the enrollment reply arrives.
   */
  private Runnable setupAccountRunnable;
  private Runnable creatingProfileRunnable;
  private Runnable addingCoursesRunnable;
  private Runnable timeoutRunnable;
  /**
   * When true, sub-category and child-category taps load that category's courses directly instead
   * of the next level, and onCreate sets no reminder alarm.
   */
  private boolean showAllCourses;
  /**
   * Launch extra forwarded as the sourceUrl parameter on every sub-category-or-courses request.
   */
  private String sourceUrl;
  /**
   * True when the screen was opened after the user removed all courses. While it stays true, back
   * at the top level shows an error dialog instead of leaving.
   */
  private boolean removedAllCourses;
  private final BroadcastReceiver enrolledReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          // An enrolled_course broadcast means the user has joined something since, so back stops
          // showing the removed-courses dialog.
          removedAllCourses = false;
        }
      };

  /**
   * Click handler for the dismiss button of the dialog that onBackPressed builds; it is wired
   * there as a method reference.
   */
  private void dismissDialog(View view) {
    dialog.dismiss();
  }

  /**
   * Requests the courses of one category by id and passes both the id and the display name on to
   * CourseListResolver along with the reply.
   */
  final void loadCategoryCourses(String id, String categoryName) {
    CommonParams commonParams =
        new CommonParams.Builder()
            .add("token", userSession.getToken())
            .add("apiKey", API_KEY)
            .add("CategoryIds", id)
            .build();
    DebugLog.debug(JoinNewCourseActivity.class.getSimpleName(), "ApiParams: CategoryIds=" + id);
    RestClient.getNewApiInterface()
        .getCategoriesCoursesList(commonParams.getMap())
        .enqueue(
            new CourseListResolver(
                this, this, true, "GetCategoriesCoursesList", commonParams.toString(), categoryName, id));
  }

  /**
   * Fetches the entrance exam sub-categories, split into headed groups, under the fixed main
   * category id. onCreate starts this in browse mode, next to loadMainCategories.
   */
  private void loadEntranceExamSubCategories() {
    CommonParams commonParams =
        new CommonParams.Builder()
            .add("token", userSession.getToken())
            .add("apiKey", API_KEY)
            .add("MainCategoryId", "4") // entrance exam ID
            .build();
    RestClient.getNewApiInterface()
        .getDividedSubCategoriesList(commonParams.getMap())
        .enqueue(
            new ResponseResolver<ArrayList<SubCategoryDivided>>(
                this, true, "GetSubCategoriesListDivided", commonParams.toString()) {
              @Override
              public void failure(APIError error) {
                // Retry repeats the whole request; Cancel leaves the screen exactly as it was.
                CommonDialog2.create(JoinNewCourseActivity.this)
                    .showDialog(
                        "Error",
                        error.getMessage(),
                        getString(R.string.retry),
                        getString(R.string.cancel),
                        false,
                        new CommonDialog2.ConfirmDialogListener() {
                          @Override
                          public void onPositiveClick() {
                            loadEntranceExamSubCategories();
                          }

                          @Override
                          public void onNegativeClick() {}
                        });
              }

              @Override
              public void success(ArrayList<SubCategoryDivided> list) {
                // An empty reply returns at once and leaves every view untouched.
                if (list.size() == 0) return;
                // Several groups are shown as an always-expanded list with one heading per group.
                // A single group is flattened into the plain sub-category grid instead.
                if (list.size() > 1) {
                  DividedSubCategoryAdapter adapter = new DividedSubCategoryAdapter(list);
                  binding.elvEntranceExams1.setVisibility(View.VISIBLE);
                  binding.elvEntranceExams1.setOnGroupClickListener(
                      new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(
                            ExpandableListView parent, View v, int groupPosition, long id) {
                          return true; // This way the expander cannot be collapsed
                        }
                      });
                  // The adapter must be set before the loop below, which reads its group count;
                  // groups start collapsed and header clicks are consumed, so expandGroup is the
                  // only way they open.
                  binding.elvEntranceExams1.setAdapter(adapter);
                  // Expanding the groups
                  for (int i = 0; i < adapter.getGroupCount(); i++) {
                    binding.elvEntranceExams1.expandGroup(i);
                  }
                } else {
                  binding.elvEntranceExams1.setVisibility(View.GONE);
                  // With exactly one group, its sub-categories replace subCategories and any
                  // course rows are cleared.
                  ArrayList<Category> categories = list.get(0).getSubCategoryList();
                  // If that single group is empty, the method returns before anything is cleared.
                  if (categories.size() == 0) return;

                  subCategories.clear();
                  subCategories.addAll(categories);
                  courses.clear();

                  binding.llCategoryCourses.setVisibility(View.GONE);
                  // From the leave flow the rows are in selectableCourseAdapter (as SubCategoryResolver does).
                  if (courseAdapter != null) courseAdapter.notifyDataSetChanged();
                  if (selectableCourseAdapter != null) selectableCourseAdapter.notifyDataSetChanged();
                  // A 2-column grid with selection -1 makes SubCategoryAdapter bind full-width,
                  // two-line tiles; this is the unchosen state.
                  final GridLayoutManager gridLayoutManager =
                      new GridLayoutManager(JoinNewCourseActivity.this, 2);
                  binding.rvSubCategories.setLayoutManager(gridLayoutManager);
                  binding.rvSubCategories.setItemAnimator(new DefaultItemAnimator());
                  subCategoryAdapter.setSelectedPosition(-1);
                  subCategoryAdapter.notifyDataSetChanged();
                }
              }
            });
  }

  /**
   * Shows the loading panel with a quote, then fetches the main categories. On success the panel
   * hides. On failure it stays up with either a retry link (no internet) or the error text plus a
   * retry dialog.
   */
  private void loadMainCategories() {
    binding.includeLoading.llLoading.setVisibility(View.VISIBLE);
    binding.includeLoading.tvLoadingText.setText(AppUtils2.nextQuote(this));
    binding.includeLoading.loadingView.playAnimation();
    binding.includeLoading.loadingView.setVisibility(View.VISIBLE);
    binding.includeLoading.llNoInternet.setVisibility(View.GONE);
    final CommonParams commonParams =
        new CommonParams.Builder()
            .add("token", userSession.getToken())
            .add("apiKey", API_KEY)
            .build();
    RestClient.getNewApiInterface()
        .getMainCategories(commonParams.getMap())
        .enqueue(
            new ResponseResolver<ArrayList<Category>>(
                JoinNewCourseActivity.this, "GetMainCategoriesList", commonParams.toString()) {
              @Override
              public void failure(APIError error) {
                binding.includeLoading.loadingView.cancelAnimation();
                binding.includeLoading.loadingView.setVisibility(View.GONE);
                // The animation stops but llLoading stays visible, so its text or no-internet row
                // can report the failure.
                binding.includeLoading.llLoading.setVisibility(View.VISIBLE);
                if (error.isNoInternet()) {
                  binding.includeLoading.llNoInternet.setVisibility(View.VISIBLE);
                  binding.includeLoading.tvRetry.setOnClickListener(
                      new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          loadMainCategories();
                        }
                      });
                } else {
                  binding.includeLoading.tvLoadingText.setText(error.getMessage());
                  binding.includeLoading.llNoInternet.setVisibility(View.GONE);
                  CommonDialog2.create(JoinNewCourseActivity.this)
                      .showDialog(
                          "Error",
                          error.getMessage(),
                          getString(R.string.retry),
                          getString(R.string.cancel),
                          false,
                          new CommonDialog2.ConfirmDialogListener() {
                            @Override
                            public void onNegativeClick() {}

                            @Override
                            public void onPositiveClick() {
                              loadMainCategories();
                            }
                          });
                }
              }

              @Override
              public void success(ArrayList<Category> list) {
                binding.includeLoading.loadingView.cancelAnimation();
                binding.includeLoading.loadingView.setVisibility(View.GONE);
                binding.includeLoading.llLoading.setVisibility(View.GONE);
                if (list.size() == 0) return;
                // Sorts ascending by orderBy before slicing. For example, orderBy values 3, 1, 2,
                // 5 come out as 1, 2, 3, 5, and the entries ordered 1 and 2 are the ones skipped
                // below.
                Collections.sort(
                    list,
                    new Comparator<Category>() {
                      @Override
                      public int compare(Category cat1, Category cat2) {
                        return Integer.compare(cat1.getOrderBy(), cat2.getOrderBy());
                      }
                    });
                // Skips the first two sorted entries and appends the rest to mainCategories. The
                // list is not cleared first.
                mainCategories.addAll(list.subList(2, list.size()));
                analytics.logEvent("ChooseCatScr1_view", null);
              }
            });
  }

  /**
   * Registers a new account from the name, email, password and gender taken from the launch
   * extras. The request also carries a registrationUrl built from the stored install referrer and
   * the clicked link.
   */
  private void signUpUser() {
    final String referrer = prefs.getString("install_referrer", "");
    // Worked cases: referrer "abc" with link "x" gives "Referrer: abc URL: x"; with no referrer it
    // is " URL: x"; with neither it is empty.
    StringBuilder registrationUrl = new StringBuilder();
    if (!TextUtils.isEmpty(referrer)) {
      registrationUrl.append("Referrer: ").append(referrer);
    }
    if (!TextUtils.isEmpty(clickedLink)) {
      registrationUrl.append(" URL: ").append(clickedLink);
    }
    // onCreate calls this method only when first name, last name, email, password and gender are
    // all non-empty, so FullName always has both parts.
    final String FullName = firstName + " " + lastName;
    CommonParams commonParams =
        new CommonParams.Builder()
            .add("apiKey", API_KEY)
            .add("FullName", FullName)
            .add("Email", email)
            .add("Password", password)
            .add("Gender", gender)
            .add("PhoneNumber", "")
            .add("AppVersion", 349)
            .add("registrationUrl", registrationUrl.toString())
            .add("AndroidAdvertiserId", prefs.getString("AndroidAdvertiserId", ""))
            .build();
    RestClient.getNewApiInterface()
        .signUp(commonParams.getMap())
        .enqueue(
            new ResponseResolver<UserData>(this, "Signup", commonParams.toString()) {
              @Override
              public void failure(APIError error) {
                // Status 402 gets a two-button dialog: OK opens LoginActivity with the email
                // prefilled, and Cancel just closes this screen. Every other error shows a single
                // button that closes the screen.
                if (error.getStatusCode() == 402) {
                  CommonDialog2.create(JoinNewCourseActivity.this)
                      .showDialog(
                          getString(R.string.error),
                          error.getMessage(),
                          getString(R.string.okay),
                          getString(R.string.cancel),
                          false,
                          new CommonDialog2.ConfirmDialogListener() {
                            @Override
                            public void onNegativeClick() {
                              finish();
                            }

                            @Override
                            public void onPositiveClick() {
                              startActivity(
                                  new Intent(JoinNewCourseActivity.this, LoginActivity.class)
                                      .putExtra("email", email));
                              finish();
                            }
                          });
                } else {
                  CommonDialog.create(JoinNewCourseActivity.this)
                      .showDialog(
                          getString(R.string.error),
                          error.getMessage(),
                          getString(R.string.okay),
                          false,
                          new CommonDialog.DialogCallback() {
                            @Override
                            public void onOkClick() {
                              finish();
                            }
                          });
                }
              }

              @Override
              public void success(UserData userData) {
                // accounts_created counts sign-up replies on this device, and new_account flags a
                // fresh account. Both are written before the userId check, so a reply without a
                // valid id still counts.
                int accountsCreated = prefs.getInt("accounts_created", 0);
                prefs.edit().putInt("accounts_created", ++accountsCreated).apply();
                prefs.edit().putBoolean("new_account", true).apply();
                // A null body or a userId of zero or less is treated as a failed sign-up; the
                // screen closes once the warning is acknowledged.
                if (userData == null || userData.getUserId() <= 0) {
                  CommonDialog.create(JoinNewCourseActivity.this)
                      .showDialog(
                          getString(R.string.warning),
                          getString(R.string.error_credentials),
                          getString(R.string.okay),
                          false,
                          new CommonDialog.DialogCallback() {
                            @Override
                            public void onOkClick() {
                              finish();
                            }
                          });
                } else {
                  analytics.logEvent("SignUp_signup_successful", null);
                  AppUtils2.cancelLoginReminder(JoinNewCourseActivity.this);
                  UserSession.getInstance(JoinNewCourseActivity.this).saveUser(userData);
                  prefs.edit().putString("infinity_device_limit", "").apply();
                  // The screen leaves for HomeActivity only when the reply asks to show courses.
                  // Otherwise the user stays here to pick courses, with the new session already
                  // saved.
                  if (userData.isShowCourses()) {
                    if (ProgressDialogHelper.isShowing()) ProgressDialogHelper.dismiss();
                    EnrollmentHelper.setSelectedCount(0);
                    JoinNewCourseActivity.this.finish();
                    Intent newIntent = new Intent(JoinNewCourseActivity.this, HomeActivity.class);
                    // These flags start HomeActivity as the root of a new task, so this screen and
                    // everything below it leave the back stack.
                    newIntent.setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    JoinNewCourseActivity.this.startActivity(newIntent);
                    // A pending link is handled after HomeActivity starts and is then removed from
                    // preferences, so it opens only once.
                    if (!TextUtils.isEmpty(clickedLink)) {
                      AppUtils2.handleDeepLink(
                          Uri.parse(clickedLink), JoinNewCourseActivity.this, "Explore Course");
                      prefs.edit().remove("clicked_link").apply();
                    }
                  }
                }
              }
            });
  }

  /**
   * Searches courses and categories for the query and fills searchResults and searchCategories.
   * lastQuery is stored before the call, so the callers' equalsIgnoreCase checks skip a repeat of
   * the same text even while the request is still in flight.
   */
  private void searchCourses(String query) {
    lastQuery = query;
    CommonParams commonParams =
        new CommonParams.Builder()
            .add("apiKey", API_KEY)
            .add("query", query)
            .add("token", userSession.getToken())
            .build();
    RestClient.getNewApiInterface()
        .searchCourseWithCategories(commonParams.getMap())
        .enqueue(
            new ResponseResolver<CourseWithCategories>(
                this, "Search_Course_With_Categories", commonParams.toString()) {
              @Override
              public void failure(APIError error) {
                // On failure both result lists are emptied and the prompt to search again shows.
                binding.tvSearchPrompt.setVisibility(View.VISIBLE);
                searchResults.clear();
                searchCategories.clear();
                transOverlay.setVisibility(View.GONE);
                searchCategoryAdapter.notifyDataSetChanged();
                searchAdapter.notifyDataSetChanged();
              }

              @Override
              public void success(CourseWithCategories coursesWithCats) {
                binding.tvSearchPrompt.setVisibility(View.GONE);
                boolean isSomethingFound = false;
                // Courses already picked are removed from the results so they cannot be added
                // twice. For example, if selectedCourseIds holds "c7" and the reply lists c3, c7
                // and c9, only c3 and c9 are shown.
                if (coursesWithCats.getCourses().size() != 0) {
                  isSomethingFound = true;
                  ArrayList<Course> courseDataList = coursesWithCats.getCourses();
                  //Remove already selected courses
                  Iterator<Course> iterator = courseDataList.iterator();
                  while (iterator.hasNext()) {
                    Course courseData = iterator.next();
                    if (selectedCourseIds.contains(courseData.getCourseId())) {
                      iterator.remove();
                    }
                  }
                  searchResults.clear();
                  searchResults.addAll(courseDataList);
                } else {
                  searchResults.clear();
                }
                searchAdapter.notifyDataSetChanged();

                if (coursesWithCats.getCategories().size() != 0) {
                  isSomethingFound = true;
                  searchCategories.clear();
                  searchCategories.addAll(coursesWithCats.getCategories());
                } else {
                  searchCategories.clear();
                }
                searchCategoryAdapter.notifyDataSetChanged();

                // The results overlay shows if either courses or categories came back. The
                // no-results text appears only when both are empty.
                if (isSomethingFound) {
                  transOverlay.setVisibility(View.VISIBLE);
                  binding.tvNoResults.setVisibility(View.GONE);
                } else {
                  transOverlay.setVisibility(View.GONE);
                  binding.tvNoResults.setVisibility(View.VISIBLE);
                }
              }
            });
  }

  /**
   * Loads the divided sub-categories of one main category. SubCategoryResolver receives the main
   * id with the reply.
   */
  final void loadSubCategoriesByMain(String id) {
    CommonParams commonParams =
        new CommonParams.Builder()
            .add("token", userSession.getToken())
            .add("apiKey", API_KEY)
            .add("MainCategoryId", id)
            .build();
    RestClient.getNewApiInterface()
        .getDividedSubCategoriesList(commonParams.getMap())
        .enqueue(
            new SubCategoryResolver(
                this, this, true, "GetSubCategoriesListDivided", commonParams.toString(), id));
  }

  /**
   * Loads what sits below a category, with the tapped row position. Search categories pass -1 as
   * the position because they have no row in the sub-category list.
   */
  final void loadSubCategoriesOrCourses(String id, String name, int position) {
    CommonParams commonParams =
        new CommonParams.Builder()
            .add("token", userSession.getToken())
            .add("apiKey", API_KEY)
            .add("CategoryId", id)
            .add("sourceUrl", sourceUrl)
            .build();
    RestClient.getNewApiInterface()
        .getSubCategoriesOrCoursesList(commonParams.getMap())
        .enqueue(
            new CourseSubCategoryResolver(
                this,
                this,
                true,
                "Enroll_GetSubCategoriesOrCoursesList",
                commonParams.toString(),
                position,
                id,
                name));
  }

  /**
   * Enrolls every id in selectedCourseIds with one request. Meanwhile staged progress messages and
   * a 10-second slow notice run on the two handlers until the reply removes them.
   */
  private void enrollSelectedCourses(String progressText) {
    ProgressDialogHelper.show(this, progressText);
    // The ids are joined with commas; for ids 12, 40 and 7 the parameter is "12,40,7".
    CommonParams commonParams =
        new CommonParams.Builder()
            .add("token", userSession.getToken())
            .add("apiKey", API_KEY)
            .add("CourseIdListCommaSeprated", TextUtils.join(",", selectedCourseIds))
            .build();
    // Timeline from here, unless the reply comes first: "Setting up account" at 1.5 s, "Creating
    // Your Profile" at 3 s, "Adding your Courses" at 4.5 s, and the slow notice at 10 s.
    uiHandler.postDelayed(setupAccountRunnable, 1500);
    timeoutHandler.postDelayed(timeoutRunnable, 10000);
    RestClient.getNewApiInterface()
        .enrollMultipleCourses(commonParams.getMap())
        .enqueue(
            new ResponseResolver<StatusMessage>(
                this, "EnrollMultipleCourses", commonParams.toString()) {
              @Override
              public void failure(APIError error) {
                // Every pending stage is removed first, so a late progress message cannot replace
                // the retry progress or cover the error dialog.
                uiHandler.removeCallbacks(setupAccountRunnable);
                uiHandler.removeCallbacks(creatingProfileRunnable);
                uiHandler.removeCallbacks(addingCoursesRunnable);
                timeoutHandler.removeCallbacks(timeoutRunnable);
                // The first failure (attempts 1) retries at once with a "taking longer" message
                // and attempts set to 2. A second failure (attempts 2) shows Retry and Cancel, and
                // Retry starts again at 1. So one user action sends at most two requests before
                // the user is asked.
                if (enrollAttempts < 2) {
                  runOnUiThread(
                      new Runnable() {
                        @Override
                        public void run() {
                          enrollAttempts++;
                          enrollSelectedCourses("This is taking a bit longer, please wait...");
                        }
                      });
                } else if (enrollAttempts == 2) {
                  ProgressDialogHelper.dismiss();
                  CommonDialog2.create(JoinNewCourseActivity.this)
                      .showDialog(
                          "Error",
                          error.getMessage(),
                          getString(R.string.retry),
                          getString(R.string.cancel),
                          false,
                          new CommonDialog2.ConfirmDialogListener() {
                            @Override
                            public void onPositiveClick() {
                              runOnUiThread(
                                  new Runnable() {
                                    @Override
                                    public void run() {
                                      enrollAttempts = 1;
                                      enrollSelectedCourses("Setting up your courses...");
                                    }
                                  });
                            }

                            @Override
                            public void onNegativeClick() {}
                          });
                }
              }

              @Override
              public void success(StatusMessage message) {
                // Cancels the reminder alarm set in onCreate. The same receiver class and request
                // code 687 produce a matching PendingIntent, because extras are not part of the
                // match.
                Intent intent = new Intent(JoinNewCourseActivity.this, MyNotificationPublisher.class);
                PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(
                        JoinNewCourseActivity.this,
                        687,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager =
                    (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                if (alarmManager != null) {
                  alarmManager.cancel(pendingIntent);
                }
                new RefreshCoursesTask(JoinNewCourseActivity.this).execute();
                uiHandler.removeCallbacks(setupAccountRunnable);
                uiHandler.removeCallbacks(creatingProfileRunnable);
                uiHandler.removeCallbacks(addingCoursesRunnable);
                timeoutHandler.removeCallbacks(timeoutRunnable);

                // Navigation waits 1000 ms after the reply. Then the progress dialog closes, the
                // selected count resets, HomeActivity becomes the root of a new task, and any
                // pending link is opened once.
                uiHandler.postDelayed(
                    new Runnable() {
                      @Override
                      public void run() {
                        if (ProgressDialogHelper.isShowing()) ProgressDialogHelper.dismiss();
                        EnrollmentHelper.setSelectedCount(0);
                        JoinNewCourseActivity.this.finish();
                        Intent newIntent =
                            new Intent(JoinNewCourseActivity.this, HomeActivity.class);
                        newIntent.setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        JoinNewCourseActivity.this.startActivity(newIntent);
                        if (!TextUtils.isEmpty(clickedLink)) {
                          AppUtils2.handleDeepLink(
                              Uri.parse(clickedLink), JoinNewCourseActivity.this, "Explore Course");
                          prefs.edit().remove("clicked_link").apply();
                        }
                      }
                    },
                    1000);
              }
            });
  }

  /**
   * Opens JoinNewCourseActivity2 for one category. It passes along the category id and name, the
   * current main category name and the isFromLeaveActivity flag.
   */
  final void openCategoryPage(String id, String name) {
    Bundle bundle = new Bundle();
    bundle.putString("catId", id);
    bundle.putString("catName", name);
    bundle.putString("mainCatName", mainCategoryName);
    bundle.putBoolean("isFromLeaveActivity", fromLeaveActivity);
    Intent intent = new Intent(this, JoinNewCourseActivity2.class);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  /**
   * Steps back one level per press. The checks run in order: the search panel, the
   * default-selection prompt, the child level, a horizontal sub-category strip, a horizontal
   * main-category strip, the open sub-category panel, the removed-courses dialog, and finally
   * leaving the screen.
   */
  @Override
  public void onBackPressed() {
    // Orientation 0 is RecyclerView.HORIZONTAL. A GridLayoutManager reports vertical by default,
    // so a horizontal manager marks a list that was collapsed into a strip after a choice.
    LinearLayoutManager mainCategoryLayoutManager =
        (LinearLayoutManager) binding.rvMainCategories.getLayoutManager();
    LinearLayoutManager subCategoryLayoutManager =
        (LinearLayoutManager) binding.rvSubCategories.getLayoutManager();
    // An open search panel is only hidden here; its query and results remain.
    if (binding.llSearch.getVisibility() == View.VISIBLE) {
      binding.llSearch.setVisibility(View.GONE);
    } else if (defaultSelection) {
      CommonDialog2.create(this)
          .showDialog(
              null,
              "Please select a category before exiting",
              "Okay",
              "Cancel",
              false,
              new CommonDialog2.ConfirmDialogListener() {
                @Override
                public void onPositiveClick() {}

                @Override
                public void onNegativeClick() {
                  finish();
                }
              });
    } else {
      // At the child level the child rows are dropped. The view then returns to the grouped list
      // or the sub-category grid, or to the main options when no sub-categories are left.
      if (childCategories.size() != 0) {
        childCategories.clear();
        childCategoryAdapter.notifyDataSetChanged();
        if (isSubCategoryView) {
          subCategories.clear();
          subCategoryAdapter.notifyDataSetChanged();
          binding.llSubCategoryGroups.setVisibility(View.VISIBLE);
        } else {
          if (subCategories.size() != 0) {
            subCategoryAdapter.setSelectedPosition(-1);
            subCategoryAdapter.notifyDataSetChanged();

            final GridLayoutManager gridLayoutManager;
            // "Class 1 - Class 12" lays its classes out in 3 columns; every other main category
            // uses 2.
            if (mainCategoryName.equalsIgnoreCase("Class 1 - Class 12"))
              gridLayoutManager = new GridLayoutManager(JoinNewCourseActivity.this, 3);
            else gridLayoutManager = new GridLayoutManager(JoinNewCourseActivity.this, 2);
            binding.rvSubCategories.setLayoutManager(gridLayoutManager);
            binding.rvSubCategories.setItemAnimator(new DefaultItemAnimator());
            binding.tvTitle.setText(R.string.select_a_sub_category);
          } else {
            binding.llSubCategories.setVisibility(View.GONE);
            binding.llSubCategoryGroups.setVisibility(View.GONE);
            binding.llCategoryCourses.setVisibility(View.GONE);
            // Leaving the sub-category panel also resets isSubCategoryView, so the next back press
            // no longer targets the grouped list.
            isSubCategoryView = false;
            binding.svCategories.scrollTo(0, 0);
            binding.llMainCategoryOptions.setVisibility(View.VISIBLE);
            binding.rvMainCategories.setVisibility(View.GONE);
            subCategories.clear();
            subCategoryAdapter.notifyDataSetChanged();
            courses.clear();
            if (courseAdapter != null) courseAdapter.notifyDataSetChanged();
            if (selectableCourseAdapter != null) selectableCourseAdapter.notifyDataSetChanged();
            // The title falls back in order: headerText, then the greeting when isFirstTime, then
            // the explore text.
            if (!TextUtils.isEmpty(headerText)) binding.tvTitle.setText(headerText);
            else if (isFirstTime) {
              binding.tvTitle.setText(String.format("Hi %s, What are you\npreparing for?", firstName));
            } else {
              binding.tvTitle.setText(R.string.explore);
            }
          }
        }
      } else if (subCategoryLayoutManager != null
          && subCategoryLayoutManager.getOrientation() == 0
          && subCategories.size() != 0) {
        // The sub-category list is a horizontal strip here, meaning a sub-category was chosen. Its
        // course rows are cleared and the list returns to its grid or grouped form.
        courses.clear();
        // For entrance exams the main options panel is hidden again, matching how llContainer1
        // opens that flow.
        if (mainCategoryName.equalsIgnoreCase("Entrance Exams"))
          binding.llMainCategoryOptions.setVisibility(View.GONE);
        binding.llCategoryCourses.setVisibility(View.GONE);
        if (courseAdapter != null) courseAdapter.notifyDataSetChanged();
        if (selectableCourseAdapter != null) selectableCourseAdapter.notifyDataSetChanged();
        if (isSubCategoryView) {
          subCategories.clear();
          subCategoryAdapter.notifyDataSetChanged();
          binding.llSubCategoryGroups.setVisibility(View.VISIBLE);
        } else {
          subCategoryAdapter.setSelectedPosition(-1);
          subCategoryAdapter.notifyDataSetChanged();

          final GridLayoutManager gridLayoutManager;
          if (mainCategoryName.equalsIgnoreCase("Class 1 - Class 12"))
            gridLayoutManager = new GridLayoutManager(JoinNewCourseActivity.this, 3);
          else gridLayoutManager = new GridLayoutManager(JoinNewCourseActivity.this, 2);
          binding.rvSubCategories.setLayoutManager(gridLayoutManager);
          binding.rvSubCategories.setItemAnimator(new DefaultItemAnimator());
        }
        binding.tvTitle.setText(R.string.select_a_sub_category);
      } else if (mainCategoryLayoutManager != null && mainCategoryLayoutManager.getOrientation() == 0) {
        // The main-category list is a strip here. Back restores the 2-column grid with nothing
        // selected and clears the sub-categories.
        binding.llMainCategoryOptions.setVisibility(View.VISIBLE);

        subCategories.clear();
        subCategoryAdapter.notifyDataSetChanged();
        mainCategoryAdapter.setSelectedPosition(-1);
        mainCategoryAdapter.notifyDataSetChanged();
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        binding.rvMainCategories.setLayoutManager(gridLayoutManager);
        binding.rvMainCategories.setItemAnimator(new DefaultItemAnimator());

        if (isFirstTime) {
          binding.tvTitle.setText(String.format("Hi %s, What are you\npreparing for?", firstName));
        } else {
          binding.tvTitle.setText(R.string.explore);
        }
      } else if (binding.llSubCategories.getVisibility() == View.VISIBLE) {
        // At the top level with the sub-category panel open, everything below the main options is
        // hidden and emptied, and the scroll view returns to the top.
        binding.llSubCategories.setVisibility(View.GONE);
        binding.llSubCategoryGroups.setVisibility(View.GONE);
        binding.llCategoryCourses.setVisibility(View.GONE);
        isSubCategoryView = false;
        binding.svCategories.scrollTo(0, 0);
        binding.llMainCategoryOptions.setVisibility(View.VISIBLE);
        binding.rvMainCategories.setVisibility(View.GONE);
        subCategories.clear();
        subCategoryAdapter.notifyDataSetChanged();
        courses.clear();
        if (courseAdapter != null) courseAdapter.notifyDataSetChanged();
        if (selectableCourseAdapter != null) selectableCourseAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(headerText)) binding.tvTitle.setText(headerText);
        else if (isFirstTime) {
          binding.tvTitle.setText(String.format("Hi %s, What are you\npreparing for?", firstName));
        } else {
          binding.tvTitle.setText(R.string.explore);
        }
      } else if (removedAllCourses) {
        // A user who removed all courses and has not enrolled since gets a dialog that can only be
        // closed with its button (not cancelable), instead of leaving the screen.
        dialog = new Dialog(this);
        dialog.setCancelable(false);
        DialogErrorBinding dialogBinding = DialogErrorBinding.inflate(getLayoutInflater());
        dialogBinding.btnDismiss.setOnClickListener(this::dismissDialog);
        dialog.setContentView(dialogBinding.getRoot());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
          // show is skipped for a finishing or destroyed activity, and any exception thrown by
          // show is ignored.
          if (!isFinishing() && !isDestroyed()) dialog.show();
        } catch (Exception e) {
        }
      } else {
        // Back leaves the screen only when at least one sign-up field is empty. A user whose name,
        // email, password and gender all came in the extras stays here.
        if (TextUtils.isEmpty(firstName)
            || TextUtils.isEmpty(lastName)
            || TextUtils.isEmpty(email)
            || TextUtils.isEmpty(password)
            || TextUtils.isEmpty(gender)) super.onBackPressed();
      }
    }
  }

  /**
   * Sets things up in this order: bindings and handlers, launch extras, shared lists and adapters,
   * the mode-specific course adapter, sign-up, the reminder alarm, the explore button, and last
   * the enrollment receiver.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityJoinNewCourseBinding.inflate(getLayoutInflater());
    AppUtils2.setStatusBarStyle(this);
    setContentView(binding.getRoot());

    analytics = FirebaseAnalytics.getInstance(this);
    prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // Read once here. The preference is removed only after the link is handled following sign-up
    // or enrollment.
    clickedLink = prefs.getString("clicked_link", "");
    uiHandler = new Handler();
    timeoutHandler = new Handler();
    // Each stage replaces the progress message and schedules the next one 1500 ms later; the last
    // stage schedules nothing.
    setupAccountRunnable =
        new Runnable() {
          @Override
          public void run() {
            ProgressDialogHelper.show(JoinNewCourseActivity.this, "Setting up account");
            uiHandler.postDelayed(creatingProfileRunnable, 1500);
          }
        };
    creatingProfileRunnable =
        new Runnable() {
          @Override
          public void run() {
            ProgressDialogHelper.show(JoinNewCourseActivity.this, "Creating Your Profile");
            uiHandler.postDelayed(addingCoursesRunnable, 1500);
          }
        };
    addingCoursesRunnable =
        new Runnable() {
          @Override
          public void run() {
            ProgressDialogHelper.show(JoinNewCourseActivity.this, "Adding your Courses");
          }
        };
    // Shown 10 s after an enrollment starts unless the reply removes it first. It replaces
    // whichever stage message is showing.
    timeoutRunnable =
        new Runnable() {
          @Override
          public void run() {
            ProgressDialogHelper.show(
                JoinNewCourseActivity.this,
                "Sorry, this is taking longer than usual. We'll keep trying to fetch your data.");
          }
        };
    userSession = new UserSession(JoinNewCourseActivity.this);

    if (getIntent().getExtras() != null) {
      Bundle extras = getIntent().getExtras();
      isFirstTime = extras.getBoolean("is_first_time", false);
      firstName = extras.getString("first_name", "");
      // Capitalizes the first letter and lowercases the rest, so "aNNA" becomes "Anna". An empty
      // name is left as is.
      if (!TextUtils.isEmpty(firstName)) {
        firstName =
            firstName.substring(0, 1).toUpperCase() + firstName.substring(1).toLowerCase();
      }
      lastName = extras.getString("last_name", "");
      email = extras.getString("email_address", "");
      password = extras.getString("password", "");
      gender = extras.getString("gender", "");
      showAllCourses = extras.getBoolean("show_all_courses", false);
      fromLeaveActivity = extras.getBoolean("isFromLeaveActivity", false);
      // category_notification defaults to true, so the reminder alarm is set unless this extra
      // turns it off or show_all_courses is on.
      categoryNotification = extras.getBoolean("category_notification", true);
      showCategoryCourses = extras.getBoolean("show_category_courses", false);
      removedAllCourses =
          getIntent()
              .getExtras()
              .getBoolean("removed_all_courses", false);
      sourceUrl = extras.getString("sourceUrl", "");
    }
    // INVISIBLE rather than GONE keeps the close icon's space in the layout; its frame holds the icon and its word.
    if (removedAllCourses) {
      findViewById(R.id.flClose).setVisibility(View.VISIBLE);
    } else {
      findViewById(R.id.flClose).setVisibility(View.INVISIBLE);
    }

    // default_selection counts only when the extra is present; a missing extra means false.
    if (getIntent().hasExtra("default_selection")) {
      defaultSelection = getIntent().getExtras().getBoolean("default_selection", false);
    } else {
      defaultSelection = false;
    }

    // These lists are created once and handed to adapters by reference. Later code has to change
    // their contents and must not reassign them.
    courses = new ArrayList<>();
    selectedCourseIds = new ArrayList<>();
    selectedCourses = new ArrayList<>();
    subCategories = new ArrayList<>();
    childCategories = new ArrayList<>();
    searchResults = new ArrayList<>();
    mainCategories = new ArrayList<>();
    searchCategories = new ArrayList<>();

    // Tapping a search result moves it from searchResults into the selection, up to
    // maxSelectableCourses. At the cap the tap does nothing and the result stays listed.
    searchAdapter =
        new CourseListAdapter4(
            this,
            false,
            searchResults,
            new ItemClickCallback() {
              @Override
              public void onItemClick(View view, int position) {
                DebugLog.log("enroll", "search clicked=" + position);
                // Out-of-range positions are ignored, which covers a tap that lands after the list
                // has changed.
                if (position < 0 || position >= searchResults.size()) return;
                Course course = searchResults.get(position);
                if (selectedCourseIds.size() < maxSelectableCourses) {
                  // Field descriptions:
                  // - selectedCourseIds -> used to enroll
                  // - selectedCourses -> used to populate the clickable horizontal list
                  selectedCourseIds.add(course.getCourseId());
                  selectedCourses.add(course);
                  binding.tvProceed.setVisibility(View.VISIBLE);
                  // Button text follows the count: 1 reads "Join 1 course", 3 reads "Join 3
                  // courses".
                  if (selectedCourseIds.size() == 1) {
                    binding.tvProceed.setText("Join 1 course");
                  } else {
                    binding.tvProceed.setText("Join " + selectedCourseIds.size() + " courses");
                  }

                  // Remove item from search adapter
                  searchResults.remove(position);
                  searchAdapter.notifyDataSetChanged();

                  // Refresh selected course adapter & scroll to added item
                  selectedCourseAdapter.notifyDataSetChanged();
                  // The newest pick is always last in selectedCourses, so the strip scrolls to its
                  // end.
                  binding.rvSelectedCourses.smoothScrollToPosition(selectedCourses.size() - 1);
                }
              }
            });
    // Matching categories from a search show as a horizontal strip above the course results.
    final LinearLayoutManager searchLayoutManager = new LinearLayoutManager(this);
    searchLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
    binding.rvSearchCategories.setLayoutManager(searchLayoutManager);
    searchCategoryAdapter = new SearchCategoryAdapter(searchCategories);
    binding.rvSearchCategories.setAdapter(searchCategoryAdapter);

    final RecyclerView rvCategoryCourses = findViewById(R.id.rvCategoryCourses);

    // Selection -1 makes sub-categories bind as full-width tiles until one is chosen.
    subCategoryAdapter = new SubCategoryAdapter(subCategories, -1, false);
    binding.rvSubCategories.setAdapter(subCategoryAdapter);

    childCategoryAdapter = new ChildCategoryAdapter(childCategories, -1);
    binding.rvChildCategories.setAdapter(childCategoryAdapter);

    rvCategoryCourses.setNestedScrollingEnabled(false);
    rvCategoryCourses.setLayoutManager(new LinearLayoutManager(this));

    final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
    binding.rvSelectedCourses.setLayoutManager(layoutManager);
    selectedCourseAdapter = new SelectedCourseAdapter(selectedCourses);
    binding.rvSelectedCourses.setAdapter(selectedCourseAdapter);

    // Html-styled label: a bold "Others" line over a smaller line of examples.
    binding.tvOthers.setText(
        AppUtils2.toSpanned(
            "<b>Others</b><br><small><small>Graduation, Coding, Languages, Startups etc</small"
                + "></small>"));
    binding.llContainer1.setOnClickListener(this);
    binding.llContainer2.setOnClickListener(this);
    binding.llContainer3.setOnClickListener(this);
    binding.ivSearch.setOnClickListener(this);
    binding.tvProceed.setOnClickListener(this);
    binding.tvSearchPrompt.setOnClickListener(this);
    binding.btnViewCourses.setOnClickListener(this);
    binding.tvJoinLeave.setOnClickListener(this);
    binding.ivClose.setOnClickListener(this);

    // catName defaults to "0", which is not empty, so a missing preference shows change_your_exam.
    // Only a stored empty string gives change_your_exam_class, and a name containing "Class" or
    // "class" gives change_your_class.
    categoryName = prefs.getString("catName", "0");
    if (!TextUtils.isEmpty(categoryName)) {
      if (categoryName.contains("Class") || categoryName.contains("class")) {
        binding.tvJoinLeave.setText(R.string.change_your_class);
      } else {
        binding.tvJoinLeave.setText(R.string.change_your_exam);
      }
    } else {
      binding.tvJoinLeave.setText(R.string.change_your_exam_class);
    }

    // Default-selection mode opens the sub-category panel directly, allows 10 picks and opens a
    // course on tap. headerText is still empty at this point, so the title starts blank.
    if (defaultSelection) {
      binding.llSubCategories.setVisibility(View.VISIBLE);
      maxSelectableCourses = 10;
      courseAdapter =
          new CourseListAdapter4(
              this,
              false,
              courses,
              new ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {
                  DebugLog.log("enroll", "mcourse adapter clicked-ifDefault=" + position);
                  if (position > -1 && position < courses.size()) {
                    Course course = courses.get(position);
                    if (fromLeaveActivity) {
                      ForumNavigator.openCourseFromLeave(JoinNewCourseActivity.this, course.getCourseId());
                    } else {
                      ForumNavigator.openCourse(JoinNewCourseActivity.this, course.getCourseId());
                    }
                  }
                }
              });
      rvCategoryCourses.setAdapter(courseAdapter);
      binding.tvTitle.setText(headerText);
    } else {
      // Both requests run side by side, and each fills its own views when its reply arrives.
      loadMainCategories();
      loadEntranceExamSubCategories();
      if (!fromLeaveActivity) {
        if (TextUtils.isEmpty(firstName)) {
          firstName = AppUtils2.getUserFirstName(this);
          if (!TextUtils.isEmpty(firstName)) {
            firstName =
                firstName.substring(0, 1).toUpperCase() + firstName.substring(1).toLowerCase();
          }
        }

        if (isFirstTime) {
          binding.tvTitle.setText(String.format("Hi %s, What are you\npreparing for?", firstName));
        } else {
          binding.tvTitle.setText(R.string.explore);
        }
        binding.tvTitle.setVisibility(View.VISIBLE);
      } else {
        // In the isFromLeaveActivity flow the title is fixed to "Select Exam" and kept in
        // headerText, so back can restore it.
        headerText = "Select Exam";
        binding.tvTitle.setText(headerText);
        binding.tvTitle.setVisibility(View.VISIBLE);
      }
      maxSelectableCourses = 8;
      if (fromLeaveActivity) {
        // Rows toggle on tap. A checked row is unchecked and removed from both selection lists; an
        // unchecked row is added only while the selection is under the cap of 8.
        selectableCourseAdapter =
            new CourseEnrollAdapter(
                this,
                false,
                courses,
                new ItemClickCallback() {
                  @Override
                  public void onItemClick(View view, int position) {
                    // isAdded marks whether the course is already selected
                    if (courses.get(position).isAdded()) {
                      courses.get(position).setAdded(false);
                      addedCourseCount--;
                      selectedCourseIds.remove(courses.get(position).getCourseId());
                      selectedCourses.remove(courses.get(position));
                    } else {
                      if (selectedCourseIds.size() < maxSelectableCourses) {
                        courses.get(position).setAdded(true);
                        addedCourseCount++;
                        selectedCourseIds.add(courses.get(position).getCourseId());
                        selectedCourses.add(courses.get(position));
                        binding.tvProceed.setVisibility(View.VISIBLE);
                      }
                    }
                    // Only the tapped row is rebound, so the rest of the list keeps its scroll
                    // state.
                    selectableCourseAdapter.notifyItemChanged(position);

                    // The proceed button follows addedCourseCount: it shows the proceed label
                    // above zero and hides at zero.
                    if (addedCourseCount > 0) {
                      binding.tvProceed.setVisibility(View.VISIBLE);
                      binding.tvProceed.setText(R.string.proceed);
                    } else {
                      binding.tvProceed.setVisibility(View.GONE);
                    }
                    DebugLog.log("enroll", "courseEnroll-clicked-else=" + position);
                  }
                });
        rvCategoryCourses.setAdapter(selectableCourseAdapter);
      } else {
        // A tap opens the course and closes this screen.
        courseAdapter =
            new CourseListAdapter4(
                this,
                false,
                courses,
                new ItemClickCallback() {
                  @Override
                  public void onItemClick(View view, int position) {
                    // Clears a leftover checked mark on the tapped row before opening it.
                    if (courses.get(position).isAdded())
                      courses.get(position).setAdded(false);
                    DebugLog.log("enroll", "mcourseadapterclicked-else=" + position);
                    if (position > -1 && position < courses.size()) {
                      Course course = courses.get(position);
                      if (fromLeaveActivity) {
                        ForumNavigator.openCourseFromLeave(JoinNewCourseActivity.this, course.getCourseId());
                      } else {
                        ForumNavigator.openCourse(JoinNewCourseActivity.this, course.getCourseId());
                        finish();
                      }
                    }
                  }
                });
        rvCategoryCourses.setAdapter(courseAdapter);
      }
    }

    // Sign-up runs only when all five sign-up extras are non-empty; onBackPressed uses the same
    // test to decide whether back may leave.
    if (!TextUtils.isEmpty(firstName)
        && !TextUtils.isEmpty(lastName)
        && !TextUtils.isEmpty(email)
        && !TextUtils.isEmpty(password)
        && !TextUtils.isEmpty(gender)) signUpUser();

    // Sets a reminder, 30 minutes out, to come back and pick a category. A successful enrollment
    // cancels it.
    if (!showAllCourses && categoryNotification) {
      Intent intent = new Intent(this, JoinNewCourseActivity.class);
      Intent notificationIntent = new Intent(this, MyNotificationPublisher.class);
      if (getIntent().getExtras() != null) {
        Bundle extras = getIntent().getExtras();
        // The extras attached to the notification drop the name, email, password and gender before
        // being copied over.
        extras.remove("first_name");
        extras.remove("last_name");
        extras.remove("password");
        extras.remove("email_address");
        extras.remove("gender");
        notificationIntent.putExtras(extras);
      }

      // The notification carries an Intent back to this activity plus its title and body text.
      notificationIntent.putExtra("intent", intent);
      notificationIntent.putExtra("title", "Don't miss out on learning");
      notificationIntent.putExtra(
          "text", "Please select a category and discover the new way of learning");
      // Request code 687 matches the PendingIntent cancelled after a successful enrollment, which
      // is how that cancel finds this alarm.
      final PendingIntent pendingIntent =
          PendingIntent.getBroadcast(
              this,
              687,
              notificationIntent,
              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      final AlarmManager alarmManager =
          (AlarmManager) getSystemService(Context.ALARM_SERVICE);
      // On Build.VERSION_CODES.S and later, exact alarms need the user's permission. Without it
      // the user is sent to the system screen to grant it, and no alarm is set on this launch.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
        if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
          alarmManager.cancel(pendingIntent);
          // Fires 30 * 60 * 1000 = 1,800,000 ms after now. Any earlier alarm with the same
          // PendingIntent is cancelled first, so there is only ever one.
          alarmManager.setExact(
              AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 30 * 60 * 1000, pendingIntent);
        } else {
          startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM));
        }
      } else {
        if (alarmManager != null) {
          alarmManager.cancel(pendingIntent);
          alarmManager.setExact(
              AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 30 * 60 * 1000, pendingIntent);
        }
      }
    }

    // Show button to view major category course
    String catId = prefs.getString("catId", "0");
    // The explore button needs showCategoryCourses plus a stored catId and catName that are
    // neither empty nor the "0" default.
    if (!showCategoryCourses
        || TextUtils.isEmpty(catId)
        || catId.equalsIgnoreCase("0")
        || TextUtils.isEmpty(categoryName)
        || categoryName.equalsIgnoreCase("0")) {
      binding.cvExploreAllCourses.setVisibility(View.GONE);
      binding.llCategoryCoursesSection.setVisibility(View.GONE);
      binding.tvCategoryCoursesHeader.setVisibility(View.GONE);
    } else {
      binding.cvExploreAllCourses.setVisibility(View.VISIBLE);
      binding.tvExploreAllCourses.setText("Explore " + categoryName + " Courses");
      binding.cvExploreAllCourses.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              analytics.logEvent("ExploreCourses_ViewCatCourses", null);
              Bundle bundle = new Bundle();
              bundle.putString("catId", catId);
              bundle.putString("catName", categoryName);
              startActivity(new Intent(JoinNewCourseActivity.this, CategoryCourseActivity.class).putExtras(bundle));
            }
          });
    }

    // Registered last and unregistered in onDestroy. An enrolled_course broadcast clears
    // removedAllCourses.
    LocalBroadcastManager.getInstance(this)
        .registerReceiver(enrolledReceiver, new IntentFilter("enrolled_course"));
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ivSearch:
        {
          Bundle bundle = new Bundle();
          bundle.putString("Screen_Name", "Join New Courses");
          analytics.logEvent("ExploreCourses_search_icon", bundle);
          try {
            // The search views and their listeners are wired on every tap of the search icon, not
            // once in onCreate.
            transOverlay = findViewById(R.id.trans_overlay);
            binding.rvSearchCourses.setLayoutManager(new LinearLayoutManager(this));
            binding.rvSearchCourses.setAdapter(searchAdapter);

            ImageView ivBackButton = findViewById(R.id.ivBackButton);
            ImageView ivSearch = findViewById(R.id.ivSearch2);
            binding.etSearch.setHint("What do you want to learn?");

            binding.etSearch.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                  @Override
                  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The search key sends a non-empty query that differs from the last one. In
                    // every other case the keyboard is kept up.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                      String query = binding.etSearch.getText().toString().trim();
                      if (!query.isEmpty() && !lastQuery.equalsIgnoreCase(query)) {
                        searchCourses(query);
                        AppUtils2.hideKeyboard(JoinNewCourseActivity.this, binding.etSearch);
                      } else {
                        AppUtils2.showKeyboard(JoinNewCourseActivity.this, binding.etSearch);
                      }
                    }
                    // Returning false lets the editor's default action run as well.
                    return false;
                  }
                });
            binding.etSearch.addTextChangedListener(
                new TextWatcher() {
                  @Override
                  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                  @Override
                  public void onTextChanged(CharSequence s, int start, int before, int count) {
                    binding.tvNoResults.setVisibility(View.GONE);
                    // The search prompt shows while there is any text, and editing hides a stale
                    // no-results message.
                    if (s.length() > 0) binding.tvSearchPrompt.setVisibility(View.VISIBLE);
                    else binding.tvSearchPrompt.setVisibility(View.GONE);
                  }

                  @Override
                  public void afterTextChanged(Editable s) {
                    String query = s.toString().trim();
                    // Auto-search fires when the trimmed text is longer than 3 characters and the
                    // raw text ends with a space: "java " searches "java", "jav " does not. Any
                    // other edit resets lastQuery and clears the results.
                    if (query.length() > 0
                        && query.length() > 3
                        && s.charAt(s.length() - 1) == ' ') {
                      if (!lastQuery.equalsIgnoreCase(query)) searchCourses(query);
                    } else {
                      lastQuery = "";
                      searchResults.clear();
                      searchCategories.clear();
                      searchAdapter.notifyDataSetChanged();
                      transOverlay.setVisibility(View.GONE);
                    }
                  }
                });
            // The back arrow clears the query, the results and lastQuery, then hides the panel.
            ivBackButton.setOnClickListener(
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    lastQuery = "";
                    binding.etSearch.setText("");
                    searchResults.clear();
                    searchCategories.clear();
                    binding.llSearch.setVisibility(View.GONE);
                    searchAdapter.notifyDataSetChanged();
                  }
                });
            // The inner search icon searches whenever the trimmed text differs from lastQuery,
            // ignoring case.
            ivSearch.setOnClickListener(
                new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    String query = binding.etSearch.getText().toString().trim();
                    if (!lastQuery.equalsIgnoreCase(query)) {
                      searchCourses(query);
                      AppUtils2.hideKeyboard(JoinNewCourseActivity.this, binding.etSearch);
                    }
                  }
                });
            binding.llSearch.setVisibility(View.VISIBLE);
            AppUtils2.showKeyboard(JoinNewCourseActivity.this, binding.etSearch);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        break;

      case R.id.ivClose:
        // The close icon behaves exactly like the back key.
        onBackPressed();
        break;

      case R.id.btnViewCourses:
        {
          Intent intent = new Intent(JoinNewCourseActivity.this, HomeActivity.class);
          intent.putExtra("tab_index", 0);
          // REORDER_TO_FRONT is set only when REORDER_TASKS is granted, so HomeActivity is brought
          // forward instead of stacked. Either way this screen then finishes.
          if (ContextCompat.checkSelfPermission(JoinNewCourseActivity.this, "android.permission.REORDER_TASKS")
              == PackageManager.PERMISSION_GRANTED) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
          }
          startActivity(intent);
          finish();
        }
        break;
      case R.id.tvJoinLeave:
        analytics.logEvent("ExploreCourses_ChangeExam", null);
        startActivity(new Intent(this, ChangeAddRemoveClassActivity.class));
        break;
      case R.id.tvProceed:
        analytics.logEvent("Join_Multiple_Course_Click", null);
        // With no token yet, enrollment starts 2000 ms later. The token is read inside
        // enrollSelectedCourses at that moment, not now.
        if (TextUtils.isEmpty(userSession.getToken())) {
          uiHandler.postDelayed(
              new Runnable() {
                @Override
                public void run() {
                  enrollSelectedCourses("Setting up your courses...");
                }
              },
              2000);
        } else {
          enrollSelectedCourses("Setting up your courses...");
        }
        break;
      case R.id.tvSearchPrompt:
        String query = binding.etSearch.getText().toString().trim();
        if (!query.isEmpty() && !lastQuery.equalsIgnoreCase(query)) {
          searchCourses(query);
          AppUtils2.hideKeyboard(JoinNewCourseActivity.this, binding.etSearch);
        } else {
          AppUtils2.showKeyboard(JoinNewCourseActivity.this, binding.etSearch);
        }
        break;
      case R.id.llContainer1:
        // Entrance Exams uses main category id "4" and hides the main options while its
        // sub-categories load.
        mainCategoryName = "Entrance Exams";
        binding.llMainCategoryOptions.setVisibility(View.GONE);
        binding.rvMainCategories.setVisibility(View.GONE);
        childCategories.clear();
        childCategoryAdapter.notifyDataSetChanged();
        binding.llSubCategories.setVisibility(View.VISIBLE);
        loadSubCategoriesByMain("4");
        binding.tvTitle.setText("Select your Exam");

        Bundle bundle = new Bundle();
        bundle.putString("Cat_Name", mainCategoryName);
        analytics.logEvent("Main_Category_Click", bundle);
        break;

      case R.id.llContainer2:
        // The class flow keeps the main options visible and loads main category id "2".
        mainCategoryName = "Class 1 - Class 12";
        binding.llMainCategoryOptions.setVisibility(View.VISIBLE);
        binding.rvMainCategories.setVisibility(View.GONE);
        childCategories.clear();
        childCategoryAdapter.notifyDataSetChanged();
        binding.llSubCategories.setVisibility(View.VISIBLE);
        loadSubCategoriesByMain("2");
        binding.tvTitle.setText("Choose Your Class");

        bundle = new Bundle();
        bundle.putString("Cat_Name", mainCategoryName);
        analytics.logEvent("Main_Category_Click", bundle);
        break;

      // Shows the remaining main categories as a 2-column grid over mainCategories. A new adapter
      // with no selection is made on every tap.
      case R.id.llContainer3:
        binding.llSubCategories.setVisibility(View.VISIBLE);
        binding.llMainCategoryOptions.setVisibility(View.VISIBLE);
        subCategories.clear();
        subCategoryAdapter.notifyDataSetChanged();
        binding.rvMainCategories.setVisibility(View.VISIBLE);
        mainCategoryAdapter = new MainCategoryAdapter(mainCategories, -1);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(JoinNewCourseActivity.this, 2);
        binding.rvMainCategories.setLayoutManager(gridLayoutManager);
        binding.rvMainCategories.setAdapter(mainCategoryAdapter);
        break;
    }
  }

  @Override
  public void onDestroy() {
    // Resets the static helpers this screen drives: any open progress dialog and
    // EnrollmentHelper's selected count.
    ProgressDialogHelper.dismiss();
    EnrollmentHelper.setSelectedCount(0);
    if (dialog != null) {
      dialog.dismiss();
    }
    LocalBroadcastManager.getInstance(this).unregisterReceiver(enrolledReceiver);
    super.onDestroy();
  }

  // RV for main categories
  private class MainCategoryAdapter
      extends RecyclerView.Adapter<MainCategoryAdapter.MainCategoryViewHolder> {

    /**
     * Same list object as mainCategories when the adapter is created from llContainer3, which lets
     * the "-1" branch below skip the copy.
     */
    ArrayList<Category> categories;
    /**
     * Row bound as selected; -1 means none.
     */
    private int selectedPosition;

    MainCategoryAdapter(ArrayList<Category> categories, int selectedPosition) {
      this.categories = categories;
      this.selectedPosition = selectedPosition;
    }

    @Override
    public MainCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      final ItemMainCategoryBinding binding =
               ItemMainCategoryBinding.inflate(
              LayoutInflater.from(parent.getContext()), parent, false);
      return new MainCategoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MainCategoryViewHolder holder, final int position) {
      final Category category = categories.get(position);
      // A grid means nothing is chosen yet, so rows bind as full-width tiles with large icons. Any
      // other manager means the horizontal strip after a choice, and rows bind as compact chips.
      if (binding.rvMainCategories.getLayoutManager() instanceof GridLayoutManager) {
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.binding.llCategory.setLayoutParams(params);
        if (!TextUtils.isEmpty(category.getTitle())) {
          holder.binding.llCategory.setVisibility(View.VISIBLE);
          holder.binding.tvCategoryTitle.setVisibility(View.VISIBLE);
          holder.binding.tvCategoryTitle.setText(category.getTitle());
          // Tile styling is picked by exact title, case ignored. Titles not listed skip these
          // icon, size and subtitle settings.
          if (category.getTitle().equalsIgnoreCase("Entrance Exams")) {
            holder.binding.ivCategoryIcon.setVisibility(View.VISIBLE);
            holder.binding.ivCategoryIcon.setImageResource(R.drawable.ic_entrance_48dp);
            holder.binding.tvCategorySubtitle.setText("JEE, CAT, GATE, NEET, UPSC & more");
            holder.binding.tvCategorySubtitle.setVisibility(View.VISIBLE);
          } else if (category.getTitle().equalsIgnoreCase("Class 5 - Class 12")
              || category.getTitle().equalsIgnoreCase("Class 1 - Class 12")) {
            holder.binding.tvCategoryTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.binding.tvCategoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            holder.binding.ivCategoryIcon.setVisibility(View.VISIBLE);
            holder.binding.ivCategoryIcon.setImageResource(R.drawable.ic_school_48dp);
            holder.binding.tvCategorySubtitle.setText("All Subjects and Branches");
            holder.binding.tvCategorySubtitle.setVisibility(View.VISIBLE);
          } else if (category.getTitle().equalsIgnoreCase("Other Categories")) {
            holder.binding.tvCategoryTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.binding.tvCategoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            holder.binding.ivCategoryIcon.setVisibility(View.VISIBLE);
            holder.binding.ivCategoryIcon.setImageResource(R.drawable.ic_school_48dp);
            holder.binding.tvCategorySubtitle.setText("Everything else that's not here");
            holder.binding.tvCategorySubtitle.setVisibility(View.VISIBLE);
          } else if (category.getTitle().equalsIgnoreCase("Graduation")) {
            holder.binding.tvCategoryTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.binding.tvCategoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, R.drawable.ic_graduation_48dp, 0, 0);
            holder.binding.tvCategorySubtitle.setVisibility(View.GONE);
            holder.binding.ivCategoryIcon.setVisibility(View.GONE);
          } else if (category.getTitle().equalsIgnoreCase("Finance and Business")) {
            holder.binding.tvCategoryTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.binding.tvCategoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, R.drawable.ic_finance_48dp, 0, 0);
            holder.binding.tvCategorySubtitle.setVisibility(View.GONE);
            holder.binding.ivCategoryIcon.setVisibility(View.GONE);
          } else if (category.getTitle().equalsIgnoreCase("Foreign Languages")) {
            holder.binding.tvCategoryTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.binding.tvCategoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, R.drawable.ic_foreign_languages_48dp, 0, 0);
            holder.binding.tvCategorySubtitle.setVisibility(View.GONE);
            holder.binding.ivCategoryIcon.setVisibility(View.GONE);
          } else if (category.getTitle().equalsIgnoreCase("Programming")) {
            holder.binding.tvCategoryTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.binding.tvCategoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, R.drawable.ic_programming_48dp, 0, 0);
            holder.binding.tvCategorySubtitle.setVisibility(View.GONE);
            holder.binding.ivCategoryIcon.setVisibility(View.GONE);
          } else if (category.getTitle().equalsIgnoreCase("Skill Development")) {
            holder.binding.tvCategoryTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.binding.tvCategoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, R.drawable.ic_skill_development_48dp, 0, 0);
            holder.binding.tvCategorySubtitle.setVisibility(View.GONE);
            holder.binding.ivCategoryIcon.setVisibility(View.GONE);
          } else if (category.getTitle().equalsIgnoreCase("Learn Other Topics")) {
            holder.binding.tvCategoryTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.binding.tvCategoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, R.drawable.ic_miscellaneous_70dp, 0, 0);
            holder.binding.tvCategorySubtitle.setVisibility(View.GONE);
            holder.binding.ivCategoryIcon.setVisibility(View.GONE);
          }
          holder.binding.tvCategoryTitle.setCompoundDrawablePadding(AppUtils.dpToPx(JoinNewCourseActivity.this, 10));
          holder.binding.cvCategory.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // The position is read at click time because the row may have moved since it was
                  // bound.
                  int position = holder.getAdapterPosition();
                  // A category with id "-1" returns the list to the 2-column grid with every main
                  // category, refilling this adapter's list only when it is a different object
                  // from mainCategories.
                  if (category.getId().equalsIgnoreCase("-1")) {
                    final GridLayoutManager gridLayoutManager =
                        new GridLayoutManager(JoinNewCourseActivity.this, 2);
                    binding.rvMainCategories.setLayoutManager(gridLayoutManager);
                    if (categories != mainCategories) {
                      categories.clear();
                      categories.addAll(mainCategories);
                    }
                    MainCategoryAdapter.this.notifyDataSetChanged();
                  } else {
                    // Any other category collapses the list into a horizontal strip scrolled to
                    // it, clears the child rows, loads its sub-categories and marks it selected.
                    mainCategoryName = categories.get(position).getTitle();
                    final LinearLayoutManager layoutManager =
                        new LinearLayoutManager(JoinNewCourseActivity.this);
                    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    binding.rvMainCategories.setLayoutManager(layoutManager);
                    binding.rvMainCategories.smoothScrollToPosition(position);
                    childCategories.clear();
                    childCategoryAdapter.notifyDataSetChanged();
                    loadSubCategoriesByMain(category.getId());

                    // The selection goes through the activity's mainCategoryAdapter field, which
                    // is this adapter when it came from llContainer3.
                    mainCategoryAdapter.setSelectedPosition(position);
                    mainCategoryAdapter.notifyDataSetChanged();
                    binding.tvTitle.setText(R.string.select_a_sub_category);

                    Bundle bundle = new Bundle();
                    bundle.putString("Cat_Name", mainCategoryName);
                    analytics.logEvent("Main_Category_Click", bundle);
                  }
                }
              });

          // Only the row whose position matches selectedPosition shows the selected state.
          holder.binding.cvCategory.setSelected(position == selectedPosition);
        } else {
          // Rows with an empty title are hidden, not removed, so positions still line up with the
          // list.
          holder.binding.llCategory.setVisibility(View.GONE);
          holder.binding.tvCategoryTitle.setVisibility(View.GONE);
        }

      } else {
        // Strip chips first reset size, subtitle, icon and drawables, because holders may be
        // reused from grid tiles.
        holder.binding.tvCategoryTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        holder.binding.tvCategorySubtitle.setVisibility(View.GONE);
        holder.binding.ivCategoryIcon.setVisibility(View.GONE);
        holder.binding.tvCategoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.binding.llCategory.setLayoutParams(params);
        if (!TextUtils.isEmpty(category.getTitle())) {
          holder.binding.llCategory.setVisibility(View.VISIBLE);
          holder.binding.tvCategoryTitle.setVisibility(View.VISIBLE);
          holder.binding.tvCategoryTitle.setText(category.getTitle());
          if (category.getTitle().equalsIgnoreCase("Entrance Exams")) {
            holder.binding.tvCategoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_entrance_24dp, 0, 0, 0);
          } else if (category.getTitle().equalsIgnoreCase("Class 5 - Class 12")
              || category.getTitle().equalsIgnoreCase("Class 1 - Class 12")) {
            holder.binding.tvCategoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_school_24dp, 0, 0, 0);
          } else if (category.getTitle().equalsIgnoreCase("Other Categories")) {
            holder.binding.tvCategoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_school_24dp, 0, 0, 0);
          } else if (category.getTitle().equalsIgnoreCase("Graduation")) {
            holder.binding.tvCategoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_graduation_24dp, 0, 0, 0);
          } else if (category.getTitle().equalsIgnoreCase("Finance and Business")) {
            holder.binding.tvCategoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_finance_24dp, 0, 0, 0);
          } else if (category.getTitle().equalsIgnoreCase("Foreign Languages")) {
            holder.binding.tvCategoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_foreign_languages_24dp, 0, 0, 0);
          } else if (category.getTitle().equalsIgnoreCase("Programming")) {
            holder.binding.tvCategoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_programming_24dp, 0, 0, 0);
          } else if (category.getTitle().equalsIgnoreCase("Skill Development")) {
            holder.binding.tvCategoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_skill_development_24dp, 0, 0, 0);
          } else if (category.getTitle().equalsIgnoreCase("Learn Other Topics")) {
            holder.binding.tvCategoryTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_miscellaneous_24dp, 0, 0, 0);
          }
          holder.binding.tvCategoryTitle.setCompoundDrawablePadding(AppUtils.dpToPx(JoinNewCourseActivity.this, 20));
          holder.binding.cvCategory.setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  int position = holder.getAdapterPosition();
                  // Child rows are cleared first, and only when there are any.
                  if (childCategories.size() != 0) {
                    childCategories.clear();
                    childCategoryAdapter.notifyDataSetChanged();
                  }
                  if (category.getId().equalsIgnoreCase("-1")) {
                    final GridLayoutManager gridLayoutManager =
                        new GridLayoutManager(JoinNewCourseActivity.this, 2);
                    binding.rvMainCategories.setLayoutManager(gridLayoutManager);
                    if (categories != mainCategories) {
                      categories.clear();
                      categories.addAll(mainCategories);
                    }
                    MainCategoryAdapter.this.notifyDataSetChanged();
                  } else {
                    mainCategoryName = categories.get(position).getTitle();
                    final LinearLayoutManager layoutManager =
                        new LinearLayoutManager(JoinNewCourseActivity.this);
                    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    binding.rvMainCategories.setLayoutManager(layoutManager);
                    binding.rvMainCategories.smoothScrollToPosition(position);
                    loadSubCategoriesByMain(category.getId());

                    mainCategoryAdapter.setSelectedPosition(position);
                    mainCategoryAdapter.notifyDataSetChanged();
                    binding.tvTitle.setText(R.string.select_a_sub_category);
                  }
                }
              });

          holder.binding.cvCategory.setSelected(position == selectedPosition);
        } else {
          holder.binding.llCategory.setVisibility(View.GONE);
          holder.binding.tvCategoryTitle.setVisibility(View.GONE);
        }
      }
    }

    @Override
    public int getItemCount() {
      // A null list counts as empty.
      return categories == null ? 0 : categories.size();
    }

    void setSelectedPosition(int selectedPosition) {
      this.selectedPosition = selectedPosition;
    }

    class MainCategoryViewHolder extends RecyclerView.ViewHolder {

      private ItemMainCategoryBinding binding;

      MainCategoryViewHolder(
           ItemMainCategoryBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
      }
    }
  }

  // RV for Sub categories
  class SubCategoryAdapter
      extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryViewHolder> {

    private final ArrayList<Category> categories;
    /**
     * True for adapters inside the grouped entrance exam list. A tap on one of their rows sets the
     * main category name to "Entrance Exams".
     */
    private final boolean isEntranceExamList;
    private int selectedPosition;

    SubCategoryAdapter(
        ArrayList<Category> categories, int selectedPosition, boolean isEntranceExamList) {
      this.categories = categories;
      this.selectedPosition = selectedPosition;
      this.isEntranceExamList = isEntranceExamList;
    }

    @Override
    public SubCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      final ItemSubCategoryBinding binding =
               ItemSubCategoryBinding.inflate(
              LayoutInflater.from(parent.getContext()), parent, false);
      return new SubCategoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(SubCategoryViewHolder holder, final int position) {
      final Category category = categories.get(position);
      String title = category.getTitle();
      // Titles containing "Class" are shown as a bold number with an ordinal suffix: "Class 1" as
      // 1st, "Class 2" as 2nd, "Class 3" as 3rd.
      if (title.contains("Class")) {
        switch (title) {
          case "Class 1":
            holder.binding.tvSubCategory.setText(
                AppUtils2.toSpanned(
                    "<b><big>1</big</b><sup><small><small>st</small></small></sup>"));
            break;
          case "Class 2":
            holder.binding.tvSubCategory.setText(
                AppUtils2.toSpanned(
                    "<b><big>2</big</b><sup><small><small>nd</small></small></sup>"));
            break;
          case "Class 3":
            holder.binding.tvSubCategory.setText(
                AppUtils2.toSpanned(
                    "<b><big>3</big</b><sup><small><small>rd</small></small></sup>"));
            break;
          // Every other class title uses substring(5) plus "th": "Class 10" gives " 10" (leading
          // space kept) with a "th" superscript.
          default:
            holder.binding.tvSubCategory.setText(
                AppUtils2.toSpanned(
                    "<b><big>"
                        + title.substring(5)
                        + "</big</b><sup><small><small>th</small></small></sup>"));
            break;
        }
      } else {
        holder.binding.tvSubCategory.setText(title);
      }
      // At -1 (nothing chosen) a row binds as a full-width, two-line tile at least 220 dp wide.
      // After a choice, rows become single-line chips at least 75 wide, converted with
      // dpToPxSystem.
      if (selectedPosition == -1) {
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.binding.llSubCategory.setLayoutParams(params);
        holder.binding.tvSubCategory.setMinLines(2);
        holder.binding.tvSubCategory.setMinWidth(AppUtils.dpToPx(JoinNewCourseActivity.this, 220));
      } else {
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.binding.llSubCategory.setLayoutParams(params);
        holder.binding.tvSubCategory.setMinWidth(AppUtils.dpToPxSystem(75));
        holder.binding.tvSubCategory.setMinLines(1);
      }

      holder.binding.tvSubCategory.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              int position = holder.getAdapterPosition();
              if (isEntranceExamList) mainCategoryName = "Entrance Exams";
              binding.llMainCategoryOptions.setVisibility(View.VISIBLE);

              // Compared with the selection of the activity's subCategoryAdapter, not this
              // adapter's, so taps in the grouped list are checked against the main list too.
              if (position != subCategoryAdapter.getSelectedPosition()) {
                childCategories.clear();
                childCategoryAdapter.notifyDataSetChanged();
              }
              Bundle bundle = new Bundle();
              bundle.putString("Cat_Name", category.getTitle());
              analytics.logEvent("Sub_Category_Click", bundle);
              analytics.logEvent("ExploreCourses_OtherCourses", null);

              // In showAllCourses mode the list collapses into a horizontal strip scrolled to the
              // tapped row, and that category's courses are loaded directly.
              if (showAllCourses) {
                if (binding.llSubCategories.getVisibility() == View.GONE) {
                  binding.llSubCategories.setVisibility(View.VISIBLE);
                }
                // Coming from the grouped view, this adapter's rows are appended to subCategories
                // and the groups are hidden, so the strip shows them.
                if (isSubCategoryView) {
                  subCategories.addAll(categories);
                  subCategoryAdapter.notifyDataSetChanged();
                  binding.llSubCategoryGroups.setVisibility(View.GONE);
                }

                final LinearLayoutManager layoutManager =
                    new LinearLayoutManager(JoinNewCourseActivity.this);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                binding.rvSubCategories.setLayoutManager(layoutManager);
                binding.rvSubCategories.smoothScrollToPosition(position);
                loadCategoryCourses(category.getId(), category.getTitle());
                subCategoryAdapter.setSelectedPosition(position);
                subCategoryAdapter.notifyDataSetChanged();
              } else {
                // Otherwise the tapped category goes to loadSubCategoriesOrCourses together with
                // its row position.
                loadSubCategoriesOrCourses(category.getId(), category.getTitle(), position);
              }
            }
          });

      holder.binding.tvSubCategory.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
      return categories == null ? 0 : categories.size();
    }

    int getSelectedPosition() {
      return selectedPosition;
    }

    void setSelectedPosition(int selectedPosition) {
      this.selectedPosition = selectedPosition;
    }

    class SubCategoryViewHolder extends RecyclerView.ViewHolder {

      private ItemSubCategoryBinding binding;

      SubCategoryViewHolder(ItemSubCategoryBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
      }
    }
  }

  // LV for Sub categories
  class DividedSubCategoryAdapter extends BaseExpandableListAdapter {

    /**
     * Groups from the divided sub-category reply. Each becomes a heading with exactly one child
     * row.
     */
    private final ArrayList<SubCategoryDivided> groups;

    DividedSubCategoryAdapter(ArrayList<SubCategoryDivided> groups) {
      this.groups = groups;
    }

    /**
     * Returns the group's whole sub-category list whatever childPosition is, since every group has
     * exactly one child.
     */
    @Override
    public ArrayList<Category> getChild(int groupPosition, int childPosition) {
      return groups.get(groupPosition).getSubCategoryList();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
      return childPosition;
    }

    @Override
    public View getChildView(
        int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
      if (view == null) {
        view =
            LayoutInflater.from(JoinNewCourseActivity.this)
                .inflate(R.layout.item_recyclerview_list, parent, false);
      }
      final RecyclerView subCategoriesRV = view.findViewById(R.id.rvSubCategories);
      ArrayList<Category> subCategories = getChild(groupPosition, childPosition);
      // A new SubCategoryAdapter and grid are built on each getChildView call, including for a
      // recycled view.
      SubCategoryAdapter adapter = new SubCategoryAdapter(subCategories, -1, true);
      final GridLayoutManager gridLayoutManager =
          new GridLayoutManager(JoinNewCourseActivity.this, 2);
      subCategoriesRV.setLayoutManager(gridLayoutManager);
      subCategoriesRV.setAdapter(adapter);
      subCategoriesRV.setItemAnimator(new DefaultItemAnimator());

      return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
      // Always one child per group: the inner 2-column grid holding all of that group's
      // sub-categories.
      return 1;
    }

    @Override
    public SubCategoryDivided getGroup(int groupPosition) {
      return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
      return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
      return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
      if (view == null) {
        view =
            LayoutInflater.from(JoinNewCourseActivity.this)
                .inflate(R.layout.item_view_test_group, parent, false);
      }
      // The group heading is centered at 18 sp and shows getCatTitleHeading.
      final TextView tv_group = view.findViewById(R.id.tvChapterName);
      tv_group.setText(getGroup(groupPosition).getCatTitleHeading());
      tv_group.setGravity(Gravity.CENTER_HORIZONTAL);
      tv_group.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
      return view;
    }

    @Override
    public boolean hasStableIds() {
      // Ids are plain positions, so they are not stable across data changes.
      return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
      // The child row itself is not selectable; taps are handled by the views of the inner grid.
      return false;
    }
  }

  // RV for Sub sub categories
  class ChildCategoryAdapter extends RecyclerView.Adapter<ChildCategoryAdapter.ChildCategoryViewHolder> {

    private final ArrayList<Category> categories;
    private int selectedPosition;

    ChildCategoryAdapter(ArrayList<Category> categories, int selectedPosition) {
      this.categories = categories;
      this.selectedPosition = selectedPosition;
    }

    @Override
    public ChildCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      final ItemSubCategoryBinding binding =
               ItemSubCategoryBinding.inflate(
              LayoutInflater.from(parent.getContext()), parent, false);
      return new ChildCategoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ChildCategoryViewHolder holder, int position) {
      final Category category = categories.get(position);
      holder.binding.tvSubCategory.setText(category.getTitle());
      // GridLayoutManager is checked first because it is also a LinearLayoutManager. With neither,
      // the row keeps its previous layout.
      if (binding.rvChildCategories.getLayoutManager() instanceof GridLayoutManager) {
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.binding.llSubCategory.setLayoutParams(params);
        holder.binding.tvSubCategory.setMinWidth(AppUtils.dpToPx(JoinNewCourseActivity.this, 220));
        holder.binding.tvSubCategory.setMinLines(2);
      } else if (binding.rvChildCategories.getLayoutManager() instanceof LinearLayoutManager) {
        LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.binding.llSubCategory.setLayoutParams(params);
        holder.binding.tvSubCategory.setMinWidth(0);
        holder.binding.tvSubCategory.setMinLines(1);
      }

      holder.binding.tvSubCategory.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              DebugLog.log("enroll", "childCategoryAdapter clicked");
              // The position is read at click time so it matches the row's current place in the
              // list.
              int position = holder.getAdapterPosition();
              Bundle bundle = new Bundle();
              bundle.putString("Cat_Name", category.getTitle());
              analytics.logEvent("Child_Category_Click", bundle);
              // In showAllCourses mode the category's courses load directly; otherwise the next
              // level is requested with the row position.
              if (showAllCourses) {
                loadCategoryCourses(category.getId(), category.getTitle());
              } else {
                loadSubCategoriesOrCourses(category.getId(), category.getTitle(), position);
              }
            }
          });

      holder.binding.tvSubCategory.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
      return categories == null ? 0 : categories.size();
    }

    void setSelectedPosition(int selectedPosition) {
      this.selectedPosition = selectedPosition;
    }

    class ChildCategoryViewHolder extends RecyclerView.ViewHolder {

      private ItemSubCategoryBinding binding;

      ChildCategoryViewHolder(ItemSubCategoryBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
      }
    }
  }

  private class SearchCategoryAdapter
      extends RecyclerView.Adapter<SearchCategoryAdapter.CategoryViewHolder> {

    private final ArrayList<Category> categories;

    SearchCategoryAdapter(ArrayList<Category> categories) {
      this.categories = categories;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      final ItemCategoryBinding binding =
               ItemCategoryBinding.inflate(
              LayoutInflater.from(parent.getContext()), parent, false);
      return new CategoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
      final Category category = categories.get(position);

      holder.binding.tvCategoryName.setText(category.getTitle());

      // Open Category
      holder.binding.llCategory.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              DebugLog.log("enrol", "elvEntranceexam clicked");
              // -1 is passed as the position because search categories have no row in the
              // sub-category list.
              loadSubCategoriesOrCourses(category.getId(), category.getTitle(), -1);
            }
          });
    }

    @Override
    public int getItemCount() {
      return categories == null ? 0 : categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

      private ItemCategoryBinding binding;

      CategoryViewHolder(ItemCategoryBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
      }
    }
  }

  // Course horizontal list
  private class SelectedCourseAdapter
      extends RecyclerView.Adapter<SelectedCourseAdapter.CourseViewHolder> {

    /**
     * The same list object as selectedCourses, so changes made by the search and leave-flow taps
     * show up here after a notify.
     */
    private final ArrayList<Course> courses;

    SelectedCourseAdapter(ArrayList<Course> courses) {
      this.courses = courses;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view =
          LayoutInflater.from(parent.getContext())
              .inflate(R.layout.item_view_enroll_course, parent, false);
      return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
      final Course course = courses.get(position);

      String title = course.getTitle();
      // Titles over 15 characters keep their first 13 and get an ellipsis, so "Organic Chemistry
      // Basics" shows as "Organic Chemi…". The Spanned is joined as plain text.
      if (!TextUtils.isEmpty(title) && title.length() > 15) {
        title = title.substring(0, 13) + AppUtils2.toSpanned("&#8230;");
      }
      holder.nameView.setText(title);
      holder.nameView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Step 1: Remove selected course
              selectedCourseIds.remove(course.getCourseId());
              selectedCourses.remove(course);
              // EnrollmentHelper's count is kept equal to the number of courses still selected.
              EnrollmentHelper.setSelectedCount(selectedCourses.size());
              selectedCourseAdapter.notifyDataSetChanged();
              if (selectedCourses.size() > 0) {
                binding.rvSelectedCourses.smoothScrollToPosition(selectedCourses.size() - 1);
              }

              // Step 2: Refresh Join courses button
              if (selectedCourseIds.size() == 1) {
                binding.tvProceed.setText("Join 1 course");
              } else {
                binding.tvProceed.setText("Join " + selectedCourseIds.size() + " courses");
              }

              // Step 3: Uncheck removed course
              for (Course courseData : JoinNewCourseActivity.this.courses) {
                // Rows are matched by title, case ignored. The removed course's flag is cleared,
                // and each matching row goes to EnrollmentHelper.deselectCourse before the course
                // list is refreshed.
                if (courseData.getTitle().equalsIgnoreCase(course.getTitle())) {
                  course.setFlag(false);
                  EnrollmentHelper.deselectCourse(courseData);
                  // Refresh adapter
                  courseAdapter.notifyDataSetChanged();
                }
              }

              // Step 4: Hide/Show Proceed button
              if (selectedCourses.size() == 0) {
                // With nothing left, both the strip and the button hide, so the "Join 0 courses"
                // text set just above never shows.
                binding.llSelectedCourses.setVisibility(View.GONE);
                binding.tvProceed.setVisibility(View.GONE);
              } else {
                binding.llSelectedCourses.setVisibility(View.VISIBLE);
                binding.tvProceed.setVisibility(View.VISIBLE);
              }
            }
          });
    }

    @Override
    public int getItemCount() {
      return courses == null ? 0 : courses.size();
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {

      /**
       * Title label, found by the id tvCategoryName in item_view_enroll_course.
       */
      final TextView nameView;

      CourseViewHolder(View view) {
        super(view);

        nameView = view.findViewById(R.id.tvCategoryName);
      }
    }
  }
}

/*
 * Lists the distinct categories of the user's enrolled courses as checkable rows and removes the
 * chosen ones with one request. onCreate sets the title and proceed button from an intent extra or
 * the saved "catName" preference, wires the views, and calls loadEnrolledCategories. That call
 * fills categoryIds (name to id) and categoryNames, which CategoryAdapter shares. Tapping a row
 * adds or removes its id in selectedCategoryIds and shows or hides the proceed button. Pressing
 * the button joins those ids and calls removeCategories, whose success path picks the next screen
 * by comparing the selection count with the category count.
 */
package com.valmerix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmerix.R;
import com.valmerix.databinding.ActivityLeaveCategoryBinding;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

public class LeaveCategoryActivity extends BaseActivity
{
    /**
     * categoryNames backs the adapter rows; selectedCategoryIds holds the catIds that are
     * currently ticked, in tap order, and is what removeCategories sends.
     */
    private ArrayList<String> categoryNames, selectedCategoryIds;
    private CategoryAdapter adapter;
    /**
     * Maps each category name to the catId of the first purchased course seen with that name; row
     * taps look up ids here by the displayed name.
     */
    private HashMap<String, String> categoryIds;
    private UserSession session;
    /**
     * Set only when the title extra contains "Remove"; it decides the proceed button text and
     * whether a partial removal goes back to HomeActivity.
     */
    private boolean removeMode;
    private TextView leaveLabel, enrollLabel;
    private RelativeLayout statementLayout;
    private SharedPreferences preferences;
    private String savedCatName;
    private ActivityLeaveCategoryBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        binding = ActivityLeaveCategoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        selectedCategoryIds = new ArrayList<>();
        categoryIds = new HashMap<>();
        session = new UserSession(this);
        categoryNames = new ArrayList<>();
        TextView pageTitle = findViewById(R.id.tvTitle);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to "0" when the preference is absent, so the empty-name branches below run only
        // when an empty string was stored; "0" contains no "Class", so the exam wording is used.
        savedCatName = preferences.getString("catName", "0");

        // Without a non-empty title extra the title comes from savedCatName: "Class 10" gives
        // "Change Class" and "Maths" gives "Change Exam". removeMode then stays false and the
        // proceed button keeps its layout text.
        if (getIntent().getExtras()==null || TextUtils.isEmpty(getIntent().getExtras().getString("leaveCategoryActivityTitle", ""))){

            if (!TextUtils.isEmpty(savedCatName))
                if (savedCatName.contains("Class") || savedCatName.contains("class"))
                    pageTitle.setText("Change Class");
                else
                    pageTitle.setText("Change Exam");
            else
                pageTitle.setText("Change Class /Exam");
        }
        else
        {
            String title = getIntent().getExtras().getString("leaveCategoryActivityTitle", "");
            if(!title.isEmpty()){
                pageTitle.setText(title);
            }

            // A title such as "Remove Class" turns on remove mode, where the button starts as
            // proceed with no arrow; any other title shows next step with a forward arrow.
            boolean removeClass = title.contains("Remove");

            if(removeClass){
                removeMode = true;
                binding.tvProceed.setText(R.string.proceed);
                binding.tvProceed.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
            } else{
                removeMode = false;
                binding.tvProceed.setText(R.string.next_step);
                binding.tvProceed.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_forward_arrow_white,0);
            }
        }

        leaveLabel = findViewById(R.id.tvLeave);
        enrollLabel = findViewById(R.id.tvEnroll);
        statementLayout = findViewById(R.id.rlStatement);

        ImageView backButton = findViewById(R.id.ivBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first hides the statement panel and the proceed button if the panel is
                // showing, and finishes only when it is already hidden.
                if(statementLayout.getVisibility() == View.VISIBLE){
                    statementLayout.setVisibility(View.GONE);
                    binding.tvProceed.setVisibility(View.GONE);
                } else{
                    finish();
                }
            }
        });

        RecyclerView categoriesRecyclerView = findViewById(R.id.rvEnrolledCategories);
        categoriesRecyclerView.setNestedScrollingEnabled(false);
        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps a reference to categoryNames, so filling that list later and notifying
        // the adapter is enough to show the rows.
        adapter = new CategoryAdapter(categoryNames);
        categoriesRecyclerView.setAdapter(adapter);

        binding.tvProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected ids become one comma-separated string, e.g. ["12","7"] gives
                // "12,7", which is sent as the catId parameter; the button is visible only while
                // at least one row is ticked.
                String ids = TextUtils.join(",", selectedCategoryIds);
                removeCategories(ids);
            }
        });
        // The list heading uses the same savedCatName rule as the default title.
        if (!TextUtils.isEmpty(savedCatName))
            if (savedCatName.contains("Class") || savedCatName.contains("class"))
                binding.tvLeaveHeading.setText("Select Class(s) you want to leave");
            else
                binding.tvLeaveHeading.setText("Select Exam(s) you want to leave");
        else
            binding.tvLeaveHeading.setText("Select Category(s) you want to leave");

        // Started last so that the adapter and categoryIds exist before the response callback
        // writes to them.
        loadEnrolledCategories();
    }

    /**
     * Requests the enrolled courses without progress data; only the category name and id of each
     * purchased course are used, and a failure leaves the list empty.
     */
    private void loadEnrolledCategories(){
        CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("UserId", session.getUserId())
                .add("ShowCourseProgress", 0)
                .add("token", session.getToken())
                .build();
        RestClient.getNewApiInterface().getEnrolledCourses(commonParams.getMap()).enqueue(new ResponseResolver<CourseDictionary>(LeaveCategoryActivity.this, true, true, "Course_Enrolled", commonParams.toString()) {
            @Override
            public void failure(APIError error) {
            }

            @Override
            public void success(CourseDictionary courseDictionary) {
                // A missing or empty purchased list leaves the screen unchanged.
                if(courseDictionary != null && courseDictionary.getPurchasedCourses()!=null && courseDictionary.getPurchasedCourses().size()!=0){
                    ArrayList<Course> purchasedCourses = new ArrayList<>(courseDictionary.getPurchasedCourses());
                    for(Course course : purchasedCourses){
                        // Several courses can share one category, and only the first id per name
                        // is kept, so three courses in two categories yield two rows.
                        if (!categoryIds.containsKey(course.getCatName())){
                            categoryIds.put(course.getCatName(), course.getCatId());
                        }
                    }
                    // Rows follow the HashMap's key order, not the order of the response.
                    categoryNames.addAll(categoryIds.keySet());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Removes every category in the comma-separated id string with one request. Nothing happens on
     * failure, and the list is not updated here because success always starts another activity.
     */
    private void removeCategories(String enrolledCourseIds){
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", session.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("catId", enrolledCourseIds)
                .build();
        RestClient.getNewApiInterface().removeEnrolledCategoryCourse(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(LeaveCategoryActivity.this, true, true, "RemoveEnrolledCategoryCourse", commonParams.toString()) {
            @Override
            public void failure(APIError error) {
            }

            @Override
            public void success(StatusMessage message) {
                Intent intent;
                // With three categories in remove mode, ticking two sends the user to
                // HomeActivity. Ticking all three, or any selection outside remove mode, opens
                // JoinNewCourseActivity, and removed_all_courses is true only in the all-ticked
                // case.
                if(removeMode && selectedCategoryIds.size()!= categoryNames.size()){
                    intent = new Intent(LeaveCategoryActivity.this, HomeActivity.class);
                    intent.putExtra("showInfinityPopup", false);
                    // NEW_TASK together with CLEAR_TASK clears the existing task, so back from
                    // HomeActivity does not return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                else{
                    intent = new Intent(LeaveCategoryActivity.this, JoinNewCourseActivity.class);
                    intent.putExtra("isFromLeaveActivity", true);
                    intent.putExtra("show_all_courses", false);
                    intent.putExtra("default_selection", false);
                    intent.putExtra("category_notification", false);
                    intent.putExtra("removed_all_courses", selectedCategoryIds.size() == categoryNames.size());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same rule as the toolbar back button: the system back key first closes a visible
        // statement panel.
        if(statementLayout.getVisibility() == View.VISIBLE) {
            statementLayout.setVisibility(View.GONE);
            binding.tvProceed.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    /**
     * Binds each category name to a checkbox row. A tap toggles that category's id in
     * selectedCategoryIds and updates the row border and the proceed button.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        private final ArrayList<String> items;

        class CategoryViewHolder extends RecyclerView.ViewHolder {
            LinearLayout nameLayout;
            RelativeLayout parentLayout;
            CheckBox checkBox;
            CategoryViewHolder(View itemView) {
                super(itemView);
                nameLayout = itemView.findViewById(R.id.llSubCategoryName);
                parentLayout = itemView.findViewById(R.id.rlParent);
                checkBox = itemView.findViewById(R.id.cbCategory);
            }
        }

        CategoryAdapter(ArrayList<String> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(final CategoryViewHolder holder, int position) {
            final String category = items.get(position);
            holder.checkBox.setText(category);
            // Row width is forced to match the parent with wrapped height, and a minimum of two
            // lines gives short names the same height as wrapped ones.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.nameLayout.setLayoutParams(params);
            holder.checkBox.setMinLines(2);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is looked up by name when the row is tapped. Membership in
                    // selectedCategoryIds, not the checkbox's own toggle, decides the new state,
                    // and setChecked then makes the box agree with it.
                    String catId = categoryIds.get(category);
                    if(selectedCategoryIds.contains(catId)){
                        selectedCategoryIds.remove(catId);
                        holder.checkBox.setChecked(false);
                        holder.parentLayout.setBackground(ContextCompat.getDrawable(LeaveCategoryActivity.this, R.drawable.gray_light_border_with_white_and_black_only));
                    } else{
                        selectedCategoryIds.add(catId);
                        holder.checkBox.setChecked(true);
                        holder.parentLayout.setBackground(ContextCompat.getDrawable(LeaveCategoryActivity.this, R.drawable.red_border_with_white_and_black_only));
                    }
                    if(selectedCategoryIds.size() == 0){
                        binding.tvProceed.setVisibility(View.GONE);
                    } else{
                        binding.tvProceed.setVisibility(View.VISIBLE);
                        // In remove mode the text tracks whether every row is ticked: with 3 rows,
                        // 3 ticked shows next step and 1 or 2 ticked shows proceed. This matches
                        // the screen removeCategories opens in each case.
                        if(removeMode){
                            if(selectedCategoryIds.size() == items.size()) {
                                binding.tvProceed.setText(R.string.next_step);
                            } else {
                                binding.tvProceed.setText(R.string.proceed);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Inflated against the parent but not attached, since RecyclerView attaches the row
            // itself.
            View view = LayoutInflater.from(LeaveCategoryActivity.this).inflate(R.layout.item_view_leave_category, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return (items == null) ? 0 : items.size();
        }
    }
}

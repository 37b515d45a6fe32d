/*
 * Shows courses as rows with an image, a title, an optional header above the first row and, only
 * inside RecommendedCourseActivity, progress or a start-now prompt. A hint animation guides the
 * user's first two taps. The tap count is stored in the default SharedPreferences under
 * "my_course_list_click_count" and reloaded on every bind: the hint shows on row 0 while the count
 * is 0, on row 1 while it is 1, and nowhere from 2 on. A category filter set through setFilter
 * hides non-matching rows inside their slots. The row count comes from courseCount rather than
 * from the list itself.
 */
package com.valmerix.adapter;

import android.animation.Animator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valmerix.R;
import com.valmerix.activity.RecommendedCourseActivity;
import com.valmerix.callback.ItemClickCallback;
import com.valmerix.databinding.ItemMyCourseBinding;
import com.valmerix.datamodels.CategoryId;
import com.valmerix.datamodels.Course;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;

import java.util.ArrayList;

public class CourseListAdapter3 extends RecyclerView.Adapter<CourseListAdapter3.CourseViewHolder> {
  private final Activity activity;
  private final ArrayList<Course> courses;
  private final String headerText;
  private final ItemClickCallback callback;
  /**
   * courseCount starts at the list size and can be changed through setCourseCount; clickCount
   * mirrors the stored preference and never goes above 2.
   */
  private int courseCount, clickCount;
  /**
   * Compared ignoring case, so "All", "all" and "ALL" all show every row.
   */
  private String filter = "All";
  /**
   * Assigned on each bind; onHintClick relies on a bind having set it, which is always true for a
   * row that can be clicked.
   */
  private SharedPreferences prefs;

  public CourseListAdapter3(Activity activity, ArrayList<Course> courses, String headerText, ItemClickCallback callback) {
    this.activity = activity;
    this.courses = courses;
    this.courseCount = courses == null ? 0 : courses.size();
    this.callback = callback;
    this.headerText = headerText;
  }

  /**
   * Raises the count by at most one up to 2, hides the hint on the tapped row once the count
   * reaches 2, saves the count, then forwards the tap. For example, the first tap stores 1, so the
   * next bind shows the hint on row 1 instead of row 0.
   */
  private void onHintClick(CourseViewHolder holder, View view) {
    if(clickCount < 2){
      clickCount++;
    }
    if(clickCount == 2) {
      if(holder.binding.animHint.isAnimating()){
        holder.binding.animHint.cancelAnimation();
      }
      holder.binding.animHint.setVisibility(View.GONE);
    }
    prefs.edit().putInt("my_course_list_click_count", clickCount).apply();
    // The position is read when the tap happens, so it matches the row's current place in the
    // adapter.
    callback.onItemClick(view, holder.getAbsoluteAdapterPosition());
  }

  public String getFilter(){
    return filter;
  }

  @Override
  public void onBindViewHolder(CourseViewHolder holder, int position) {
    // The count is reloaded on every bind so that rows rebound after a tap reflect the saved
    // value.
    prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    clickCount = prefs.getInt("my_course_list_click_count", 0);
    Course course = courses.get(position);

    // The header appears only on the first row and only if headerText is non-empty; all other rows
    // hide it explicitly because holders are reused.
    if (!TextUtils.isEmpty(headerText) && position == 0) {
      holder.binding.tvHeader.setVisibility(View.VISIBLE);
      holder.binding.tvHeader.setText(headerText);
    } else {
      holder.binding.tvHeader.setVisibility(View.GONE);
    }

    holder.binding.animHint.animate();
    // Old listeners are cleared before a new one is added, so a recycled holder does not collect a
    // listener for each bind.
    holder.binding.animHint.removeAllAnimatorListeners();
    holder.binding.animHint.addAnimatorListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {

      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });

    // With a stored count of 0 the hint plays on row 0, and with a count of 1 it plays on row 1;
    // every other row stops and hides it.
    if(position == 0 && clickCount == 0){
      holder.binding.animHint.setVisibility(View.VISIBLE);
      holder.binding.animHint.playAnimation();
    } else if(position == 1 && clickCount == 1){
      holder.binding.animHint.setVisibility(View.VISIBLE);
      holder.binding.animHint.playAnimation();
    } else{
      if(holder.binding.animHint.isAnimating()){
        holder.binding.animHint.cancelAnimation();
      }
      holder.binding.animHint.setVisibility(View.GONE);
    }

    // Any non-empty header hides the hint on every row, overriding the choice just made above.
    if (!TextUtils.isEmpty(headerText)) {
      holder.binding.animHint.setVisibility(View.GONE);
    }

    holder.binding.ivCourse.setCornerRadius(AppUtils.dpToPxSystem(5));
    holder.binding.ivCourse.setScaleType(ImageView.ScaleType.CENTER_CROP);
    String darkMode = AppUtils2.getDarkMode(activity);
    // Masking uiMode leaves only the night bits, so the value can be compared with
    // UI_MODE_NIGHT_NO.
    int mode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    // The gradient overlay is used only for row 7 when that course's row is not enabled and either
    // the app's dark-mode setting is "dark_mode_no" or the system is not in night mode. Every
    // other case clears the foreground so that a recycled frame does not keep it.
    if(position == 7 && !course.isRowEnabled() && (darkMode.equalsIgnoreCase("dark_mode_no") || mode == Configuration.UI_MODE_NIGHT_NO)){
      holder.binding.imageFrame.setForeground(ContextCompat.getDrawable(activity, R.drawable.ic_white_gradient));
    } else {
      holder.binding.imageFrame.setForeground(null);
    }
    // Glide is called only while the activity is still alive.
    if (!activity.isFinishing() && !activity.isDestroyed()) {
      Glide.with(activity)
        .load(course.getImage())
        .fitCenter()
        .placeholder(R.mipmap.no_image_icon)
        .into(holder.binding.ivCourse);
    }
    if (!TextUtils.isEmpty(course.getTitle())) {
      holder.binding.tvTitle.setText(course.getTitle());
    } else {
      holder.binding.tvTitle.setText("");
    }

    // Inside RecommendedCourseActivity, a progress of 0 shows the start-now prompt. Any other
    // value, for example 40, fills the bar to 40 and shows "40% done".
    if(activity instanceof RecommendedCourseActivity) {
      if (course.getProgress() == 0) {
        holder.binding.progressBar.setProgress(0);
        holder.binding.tvProgress.setText("");
        holder.binding.tvStart.setText(R.string.start_now);
        holder.binding.progressBar.setVisibility(View.GONE);
        holder.binding.startLayout.setVisibility(View.VISIBLE);
      } else {
        holder.binding.progressBar.setProgress(course.getProgress());
        // "%%" in the format string prints a literal percent sign.
        holder.binding.tvProgress.setText(String.format("%s%% done", course.getProgress()));
        holder.binding.progressBar.setVisibility(View.VISIBLE);
        holder.binding.startLayout.setVisibility(View.GONE);
      }
      holder.binding.progressLayout.setVisibility(View.VISIBLE);
    } else {
      holder.binding.tvProgress.setVisibility(View.GONE);
      holder.binding.progressBar.setVisibility(View.GONE);
      holder.binding.progressLayout.setVisibility(View.GONE);
      holder.binding.startLayout.setVisibility(View.GONE);
    }

    holder.binding.courseLayout.setOnClickListener(view -> onHintClick(holder, view));

    // A course matches when any of its category names equals the filter ignoring case; for
    // example, the filter "Design" matches a category named "design". A null or empty category
    // list never matches.
    boolean isFound = false;
    if(course.getCategoryIdArrayList()!=null && course.getCategoryIdArrayList().size()!=0) {
      for (CategoryId categoryId : course.getCategoryIdArrayList()) {
        if (categoryId.getCategoryName().equalsIgnoreCase(getFilter())) {
          isFound = true;
          break;
        }
      }
    }

    // Non-matching rows keep their adapter position and only their courseLayout is hidden, so
    // getItemCount does not change.
    if(!isFound && !filter.equalsIgnoreCase("all")) {
        holder.binding.courseLayout.setVisibility(View.GONE);
    } else {
      holder.binding.courseLayout.setVisibility(View.VISIBLE);
    }

  }

  @Override
  public CourseListAdapter3.CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ItemMyCourseBinding binding = ItemMyCourseBinding.inflate(activity.getLayoutInflater(),
      parent, false);
    return new CourseListAdapter3.CourseViewHolder(binding);
  }

  /**
   * Must not be set above the list's size, because onBindViewHolder calls courses.get for every
   * position below this count.
   */
  public void setCourseCount(int courseCount) {
    this.courseCount = courseCount;
  }

  /**
   * Nothing is redrawn here; the new filter takes effect only on rows that are bound again
   * afterwards.
   */
  public void setFilter(String filter) {
    this.filter = filter;
  }

  @Override
  public int getItemCount() {
    return courseCount;
  }

  static class CourseViewHolder extends RecyclerView.ViewHolder{
    private final ItemMyCourseBinding binding;
    public CourseViewHolder(ItemMyCourseBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}

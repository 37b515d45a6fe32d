/*
 * Shows a learner's results for one course, or for a course picked from their enrolled courses.
 * The results appear as a summary list, a pie chart of correct, incorrect and unattempted
 * questions, a bar chart of accuracy and percentile per test, a line chart of percentage per test,
 * and a weak-topics list. onCreate reads the course id, days and source from the intent extras and
 * starts the stats and weak-topic requests. When the course id is empty or "0", it also fetches
 * the enrolled courses and turns the course name into a filter. Picking a course, pulling to
 * refresh or tapping try again re-runs both requests for the current course. The stats reply fills
 * analysisList and chartTests, and the two marker views read chartTests back to title a tapped
 * point.
 */
package com.valmerix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.adapter.AnalysisAdapter;
import com.valmerix.adapter.PaymentOptionAdapter;
import com.valmerix.adapter.WeakTopicAdapter;
import com.valmerix.datamodels.Course;
import com.valmerix.datamodels.CourseDictionary;
import com.valmerix.datamodels.CourseStats;
import com.valmerix.datamodels.Test;
import com.valmerix.datamodels.WeakTopic;
import com.valmerix.datamodels.userInfo.Analysis;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.ProgressWheel;
import com.valmerix.util.UserSession;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Also serves as the click listener for both the course-name filter and the try-again button;
 * onClick tells them apart by view id.
 */
public class CourseAnalysisActivity extends BaseActivity implements OnClickListener {
    private TextView placeholderText;
    private ProgressWheel progressWheel;
    private RelativeLayout placeholderLayout;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Rows of the summary list. They are cleared and rebuilt on each successful stats reply. While
     * the list is empty, loadCourseStats shows the loading placeholder.
     */
    private ArrayList<Analysis> analysisList;
    /**
     * Full result list from the latest stats reply that had results; the charts use at most its
     * first ten entries.
     */
    private ArrayList<Test> tests;
    private BarChart accuracyChart;
    private LineChart percentageChart;
    private PieChart pieChart;
    private ListView testsList;
    private CardView pieChartCard;
    private CardView accuracyChartCard;
    private CardView percentageChartCard;
    private CardView weakTopicsCard;
    private RecyclerView weakTopicsList;
    private UserSession userSession;
    /**
     * Copied from the intent extras, with "0" when a key is missing, and sent unchanged with every
     * request; sourceUrl goes only with the stats request.
     */
    private String days;
    private String sourceUrl;
    /**
     * The course id given by the intent. An empty value or "0" switches the screen into filter
     * mode, and it is the fallback whenever no specific course is picked.
     */
    private String courseId;
    private LinearLayout filterLayout;
    /**
     * After the enrolled courses load, index 0 holds a locally made "All Courses" entry.
     * courseTitles holds the title of courses.get(p) at the same position p.
     */
    private ArrayList<Course> courses;
    private ArrayList<String> courseTitles;
    /**
     * 0 means the "All Courses" entry, and -1 is set when the enrolled list comes back empty or
     * the request fails. currentCourseId treats any value outside 1..size-1 as no specific pick.
     */
    private int selectedCourseIndex = 0;
    private PaymentOptionAdapter courseFilterAdapter;
    private TextView courseNameView;
    private NestedScrollView scrollView;
    private AlertDialog filterDialog;
    /**
     * Formats with no fractional digits, e.g. a pie slice of 12.0 shows as "12"; decimalFormat
     * keeps at most one, so 72.46 shows as "72.5".
     */
    private final DecimalFormat wholeNumberFormat = new DecimalFormat("#");
    private final DecimalFormat decimalFormat=new DecimalFormat("#.#");
    private LinearLayout noInternetLayout;
    private Typeface regularTypeface;
    /**
     * Kept so that anonymous callbacks and the inner marker views can pass the activity as a
     * Context.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.activity_course_analysis);
        AppUtils2.setStatusBarStyle(this);

        courses=new ArrayList<>();
        courseTitles=new ArrayList<>();
        // The extras bundle is used without a null check, so this activity must be started with
        // extras; each missing key falls back to the default given here.
        Bundle courseBundle=getIntent().getExtras();
        courseId=courseBundle.getString("courseId","0");
        days=courseBundle.getString("days","0");
        sourceUrl=courseBundle.getString("sourceUrl","0");
        String courseTitle=courseBundle.getString("courseName","");

        TextView titleView=findViewById(R.id.tvTitle);
        titleView.setText(courseTitle);

        ImageView backButton=findViewById(R.id.ivBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        regularTypeface=Typeface.createFromAsset(getAssets(),"fonts/lato_regular.ttf");
        // Receives courseTitles, which loadEnrolledCourses later clears and refills in place
        // rather than replacing.
        courseFilterAdapter=new PaymentOptionAdapter(this,courseTitles,true);
        courseFilterAdapter.setSelectedIndex(selectedCourseIndex);

        analysisList=new ArrayList<>();
        tests=new ArrayList<>();
        userSession =new UserSession(this);
        accuracyChart= (BarChart) findViewById(R.id.accuracyChart);
        accuracyChart.getDescription().setText("");
        percentageChart= (LineChart) findViewById(R.id.percentageChart);
        percentageChart.getDescription().setText("");

        pieChart=findViewById(R.id.pieChart);
        placeholderText = findViewById(R.id.tvPlaceholder);
        courseNameView=findViewById(R.id.tvCourseName);
        progressWheel=  findViewById(R.id.progress_wheel);
        placeholderLayout =  findViewById(R.id.rlPlaceholder);
        refreshLayout =  findViewById(R.id.mSwipeRefreshLayout);
        pieChartCard=findViewById(R.id.cvPieChart);
        accuracyChartCard=findViewById(R.id.cvAccuracyChart);
        percentageChartCard=findViewById(R.id.cvPercentageChart);
        weakTopicsCard=findViewById(R.id.cvWeakTopics);
        testsList =findViewById(R.id.lvTests);
        weakTopicsList=findViewById(R.id.rvWeakTopics);
        // Lets the weak-topic list scroll together with the surrounding NestedScrollView instead
        // of scrolling on its own.
        weakTopicsList.setNestedScrollingEnabled(false);
        scrollView=findViewById(R.id.mScroll);
        filterLayout=findViewById(R.id.llFilterCourse);
        noInternetLayout=findViewById(R.id.llNoInternet);
        TextView tryAgainButton=findViewById(R.id.tvTryAgain);

        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.red);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and try-again reload the course picked in the filter, or the course id
                // from the intent when no specific course is picked.
                loadCourseStats(currentCourseId());
                loadWeakTopics(currentCourseId());
            }
        });

        // Both requests start at once and finish independently. The stats request decides whether
        // the placeholder, spinner or scroll view is shown; the weak-topic request only toggles
        // its own card.
        loadCourseStats(courseId);
        loadWeakTopics(courseId);
        tryAgainButton.setOnClickListener(this);

        // Filter mode: the course name becomes clickable and the enrolled courses are fetched to
        // fill the filter dialog.
        if(TextUtils.isEmpty(courseId)||courseId.equalsIgnoreCase("0")){
            courseNameView.setOnClickListener(this);
            loadEnrolledCourses();
        }
    }

    /**
     * Returns the id of the course picked in the filter, or "0" if that course has an empty id.
     * Index 0, the local "All Courses" entry, and -1 both fall back to the intent's courseId.
     * Example: courses [All, A with id "12", B with id ""]; index 1 gives "12", index 2 gives "0",
     * index 0 gives the intent id.
     */
    private String currentCourseId(){
        if(selectedCourseIndex>0 && selectedCourseIndex<courses.size()){
            String id=courses.get(selectedCourseIndex).getCourseId();
            return TextUtils.isEmpty(id)?"0":id;
        }
        return courseId;
    }

    /**
     * The placeholder and spinner appear only while analysisList is empty, which means before the
     * first successful reply. Each success adds at least the "Average Rank" row, so later reloads
     * keep the old content on screen until the new reply replaces it.
     */
    private void loadCourseStats(String courseId){
        if(analysisList.size()==0){
            placeholderLayout.setVisibility(View.VISIBLE);
            noInternetLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            placeholderText.setText(AppUtils2.nextQuote(this));
            progressWheel.startSpinning();
            progressWheel.setVisibility(View.VISIBLE);
        }

        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", this.userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("courseId", courseId)
                .add("days", days)
                .add("sourceUrl", sourceUrl)
                .build();

        RestClient.getNewApiInterface().getCourseStats(commonParams.getMap())
                .enqueue(new ResponseResolver<CourseStats>(this,"Course_stats",commonParams.toString()) {
                    @Override
                    public void success(CourseStats stats) {
                        // Cleared first so that rows from earlier replies don't pile up when the
                        // screen reloads.
                        analysisList.clear();
                        refreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                        placeholderLayout.setVisibility(View.GONE);
                        noInternetLayout.setVisibility(View.GONE);

                        // Correct and incorrect counts arrive as strings; an empty string counts
                        // as 0.
                        int correct=0, incorrect=0;
                        if(!TextUtils.isEmpty(stats.getCorrect())){
                            correct=Integer.parseInt(stats.getCorrect());
                        }
                        if(!TextUtils.isEmpty(stats.getIncorrect())){
                            incorrect=Integer.parseInt(stats.getIncorrect());
                        }
                        // Whatever remains of the question total. Example: 50 questions, 30
                        // correct and 12 incorrect give 8 unattempted.
                        int unattempted=stats.getQuestions()-correct-incorrect;

                        // The pie is hidden when nothing was answered, even if some questions are
                        // unattempted; otherwise setupPieChart can rely on at least one non-zero
                        // count.
                        if(correct==0 && incorrect==0){
                            pieChartCard.setVisibility(View.GONE);
                        }else {
                            pieChartCard.setVisibility(View.VISIBLE);
                            setupPieChart(correct,incorrect, unattempted);
                        }

                        if(stats.getResults()!=null && stats.getResults().size()!=0){
                            tests.clear();
                            tests.addAll(stats.getResults());

                            ArrayList<Entry> percentageList = new ArrayList<Entry>();
                            ArrayList<BarEntry> _accuracyList = new ArrayList<BarEntry>();
                            ArrayList<BarEntry> _percentileList = new ArrayList<BarEntry>();
                            // A new list is made for each reply with results. Both marker views
                            // read it to map a tapped point back to its test.
                            chartTests=new ArrayList<>();

                            // The charts show at most ten tests: the first ten of the results
                            // list.
                            int max=Math.min(tests.size(),10);
                            for (int i = 0; i < max; i++) {
                                Test test=tests.get(i);
                                chartTests.add(test);
                                DebugLog.log("chart","percentage"+test.getPercentage()+"  _accuracy"+test.getAccuracy()
                                        +"__percentile"+test.getPercentile());
                            }
                            // Reversed so the first result is plotted last. Example: with 12
                            // results, results 0..9 are kept, and after reversal result 9 sits at
                            // x=1 and result 0 at x=10.
                            Collections.reverse(chartTests);

                            for(int i=0;i<chartTests.size();i++){
                                Test test=chartTests.get(i);

                                // A missing or non-numeric value plots as 0, the same rule
                                // parsedOrZero applies when the bar marker looks a test up.
                                float percentile=0;
                                if(!TextUtils.isEmpty(test.getPercentile()) && AppUtils2.isNumeric(test.getPercentile())){
                                    percentile=(float)Double.parseDouble(test.getPercentile());
                                }
                                float percentage=0;
                                if(!TextUtils.isEmpty(test.getPercentage()) && AppUtils2.isNumeric(test.getPercentage())){
                                    percentage=(float)Double.parseDouble(test.getPercentage());
                                }
                                float accuracy=0;
                                if(!TextUtils.isEmpty(test.getAccuracy()) && AppUtils2.isNumeric(test.getAccuracy())){
                                    accuracy=(float)Double.parseDouble(test.getAccuracy());
                                }

                                // X runs from 1, not 0; PercentageMarkerView subtracts 1 to get
                                // back to the chartTests index. Negative values are clamped to 0,
                                // matching the bar chart's axis minimum of 0.
                                percentageList.add(new Entry(i+1f, Math.max(0,percentage)));
                                _accuracyList.add(new BarEntry(i+1f, Math.max(0,accuracy)));
                                _percentileList.add(new BarEntry(i+1f, Math.max(0,percentile)));
                            }

                            percentageChartCard.setVisibility(View.VISIBLE);
                            setupLineChart(percentageList);
                            accuracyChartCard.setVisibility(View.VISIBLE);
                            setupBarChart(_accuracyList,_percentileList);
                        }else{
                            percentageChartCard.setVisibility(View.GONE);
                            accuracyChartCard.setVisibility(View.GONE);
                        }

                        // A "done/total" row is added only when its total is non-zero, e.g. 4 of
                        // 10 tests gives "4/10".
                        if(stats.getTotalTest()!=0){
                            String testText=stats.getTestAttempted()+"/"+stats.getTotalTest();
                            analysisList.add(new Analysis("Tests attempted",testText));
                        }
                        if(stats.getTotalDocs()!=0){
                            String docText=stats.getDocRead()+"/"+stats.getTotalDocs();
                            analysisList.add(new Analysis("Docs and Videos Viewed",docText));
                        }
                        if(stats.getQuestions()!=0){
                            String questionText=stats.getQuestionAttempted()+"/"+stats.getQuestions();
                            analysisList.add(new Analysis("Total Attempted Questions",questionText));
                        }
                        if(!TextUtils.isEmpty(stats.getTimeTaken())){
                            analysisList.add(new Analysis("Total Tests Time",stats.getTimeTaken()));
                        }
                        if(!TextUtils.isEmpty(stats.getAvTimePerQue())){
                            analysisList.add(new Analysis("Average Time Per Question",stats.getAvTimePerQue()));
                        }
                        // The only row added unconditionally, so a successful reply never leaves
                        // analysisList empty.
                        analysisList.add(new Analysis("Average Rank",String.valueOf(stats.getAvRank())));
                        if(!TextUtils.isEmpty(stats.getAvPercentile())) {
                            analysisList.add(new Analysis("Average Percentile",stats.getAvPercentile()));
                        }
                        if(!TextUtils.isEmpty(stats.getAvAccuracy())) {
                            analysisList.add(new Analysis("Average Accuracy", String.valueOf(stats.getAvAccuracy())));
                        }
                        // Shown only when both counts are present, e.g. "30 : 12".
                        if(!TextUtils.isEmpty(stats.getCorrect()) && !TextUtils.isEmpty(stats.getIncorrect())){
                            String cic = stats.getCorrect()+" : "+stats.getIncorrect();
                            analysisList.add(new Analysis("Correct : Incorrect Questions", cic));
                        }

                        // A new adapter is built for each reply, and the list height is set after
                        // it so it matches the new rows.
                        testsList.setAdapter(new AnalysisAdapter(activity, analysisList));
                        AppUtils.setListViewHeight(testsList);
                    }

                    @Override
                    public void failure(APIError error) {
                        // Any failure hides the scroll view, even when an earlier reply filled it,
                        // and shows the placeholder in its place.
                        refreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        placeholderLayout.setVisibility(View.VISIBLE);
                        // A no-internet error shows the layout holding the try-again button; any
                        // other error shows its message in the placeholder text.
                        if(error.isNoInternet()){
                            noInternetLayout.setVisibility(View.VISIBLE);
                        }else {
                            placeholderText.setText(error.getMessage());
                            noInternetLayout.setVisibility(View.GONE);
                        }
                        scrollView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fills the course filter. It runs only in filter mode and only once, from onCreate.
     */
    private void loadEnrolledCourses(){
        final CommonParams commonParams = new CommonParams.Builder()
                .add("apiKey", "YOUR_API_KEY")
                .add("UserId", userSession.getUserId())
                .add("ShowCourseProgress", 1)
                .add("token", userSession.getToken())
                .build();
        RestClient.getNewApiInterface().getEnrolledCourses(commonParams.getMap())
                .enqueue(new ResponseResolver<CourseDictionary>(this,"Course_Enrolled",commonParams.toString()) {
                    @Override
                    public void success(CourseDictionary courseDictionary) {
                        if(courseDictionary != null) {
                            if(courseDictionary.getPurchasedCourses()!=null && courseDictionary.getPurchasedCourses().size()!=0){
                                courses.clear();
                                courses.addAll(courseDictionary.getPurchasedCourses());

                                // A locally made entry placed at index 0 so that the dialog's
                                // first row stands for all courses; currentCourseId never takes
                                // its id.
                                Course allCourses = new Course("All Courses", "", 0, 0, 0,0);
                                courses.add(0, allCourses);

                                // Titles are rebuilt in the same order as courses, so dialog
                                // position p always matches courses.get(p).
                                courseTitles.clear();
                                for (Course course : courses) {
                                    courseTitles.add(course.getTitle());
                                }
                                // Each load resets the filter to "All Courses" and marks that row
                                // as selected in the adapter.
                                courseNameView.setText(R.string.all_courses);
                                selectedCourseIndex=0;
                                courseFilterAdapter.setSelectedIndex(selectedCourseIndex);
                                filterLayout.setVisibility(View.VISIBLE);
                            }else{
                                courses.clear();
                                courseTitles.clear();
                                selectedCourseIndex=-1;
                                filterLayout.setVisibility(View.GONE);
                            }
                        }

                        // These run for any success, including a null dictionary. They act on the
                        // same views as loadCourseStats, so whichever reply arrives last decides
                        // what the spinner and placeholder show.
                        refreshLayout.setRefreshing(false);
                        progressWheel.stopSpinning();
                        progressWheel.setVisibility(View.GONE);
                        placeholderLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void failure(APIError error) {
                        // On failure the filter is hidden and the index becomes -1; the spinner
                        // and placeholder are left to loadCourseStats.
                        courses.clear();
                        courseTitles.clear();
                        selectedCourseIndex=-1;
                        filterLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Unlike the stats request, this one sends no sourceUrl. An empty list, a null list and a
     * failure all hide the weak-topics card.
     */
    private void loadWeakTopics(String courseId){
        final CommonParams commonParams = new CommonParams.Builder()
                .add("token", this.userSession.getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("courseId", courseId)
                .add("days", days)
                .build();

        RestClient.getNewApiInterface().getWeakTopics(commonParams.getMap())
                .enqueue(new ResponseResolver<ArrayList<WeakTopic>>(this,"User_WeakSections",commonParams.toString()) {
                    @Override
                    public void success(ArrayList<WeakTopic> weakTopics) {
                        if(weakTopics!=null && weakTopics.size()!=0){
                            weakTopicsCard.setVisibility(View.VISIBLE);
                            // The layout manager and adapter are replaced on every success, so
                            // each reload shows only the new topics.
                            weakTopicsList.setLayoutManager(new LinearLayoutManager(CourseAnalysisActivity.this));
                            weakTopicsList.setAdapter(new WeakTopicAdapter(CourseAnalysisActivity.this, weakTopics,3));
                        }else {
                            weakTopicsCard.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(APIError error) {
                        weakTopicsCard.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Called only when correct or incorrect is non-zero. It builds one slice per non-zero count,
     * in the fixed order correct, incorrect, unattempted.
     */
    private void setupPieChart(int correct, int incorrect, int unattempted) {
        Typeface tfRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");
        Typeface tfBold = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_black.ttf");

        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 10);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setCenterTextTypeface(tfBold);
        pieChart.setCenterText("Test Questions\nAnalysis");
        pieChart.setCenterTextColor(ContextCompat.getColor(activity, R.color.black_white));
        pieChart.setCenterTextSize(12f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(ContextCompat.getColor(activity, R.color.white_black));
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(116);

        // Both radii are percentages of the pie's radius, so the translucent ring shows as a thin
        // band between 43% and 47%.
        pieChart.setHoleRadius(43f);
        pieChart.setTransparentCircleRadius(47f);
        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);

        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        pieChart.setEntryLabelColor(Color.WHITE);
        // This later call overrides the earlier true, so each slice shows its raw count rather
        // than a percentage.
        pieChart.setUsePercentValues(false);
        pieChart.setEntryLabelTextSize(10f);
        pieChart.setHighlightPerTapEnabled(true);

            // Zero counts get no slice, and no color, so each category keeps its own color.
            ArrayList<PieEntry> entries = new ArrayList<>();
            if(correct!=0){
                entries.add(new PieEntry(correct, "Correct"));
            }
            if(incorrect!=0){
                entries.add(new PieEntry(incorrect, "Incorrect"));
            }
            if(unattempted!=0){
                entries.add(new PieEntry(unattempted, "Unattempted"));
            }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setValueTextColor(ContextCompat.getColor(activity, R.color.white_white));
        dataSet.setValueTextSize(9f);
        dataSet.setSliceSpace(2.2f);

        dataSet.setValueTypeface(tfRegular);

        DebugLog.log("#analysis",""+incorrect+correct);
        // Colors are matched to slices by position. Correct and incorrect take fixed colors, and
        // the unattempted slice takes the first LIBERTY color after them. Example: correct 0,
        // incorrect 5, unattempted 3 gives the colors [red, LIBERTY...], so incorrect is red and
        // unattempted gets the first LIBERTY color.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        if(correct!=0)
            colors.add(ContextCompat.getColor(activity, R.color.barchart_blue));
        if(incorrect!=0)
            colors.add(ContextCompat.getColor(activity, R.color.barchrt_red));

            for (int c : ColorTemplate.LIBERTY_COLORS)
                colors.add(c);

            dataSet.setColors(colors);

        // Counts are whole numbers, so the pattern "#" prints them with no decimal point.
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return wholeNumberFormat.format(value);
            }
        });

            PieData data = new PieData(dataSet);

        pieChart.setData(data);

        // These replace the label color and size set earlier; the last call before invalidate is
        // what gets drawn.
        pieChart.setEntryLabelColor(ContextCompat.getColor(activity, R.color.white_white));
        pieChart.setEntryLabelTypeface(tfBold);
        pieChart.setEntryLabelTextSize(11.f);
        pieChart.invalidate();
    }

    /**
     * Both lists come from the same loop, so they have equal sizes of 1 to 10; the debug line
     * reads index 0, so an empty list is not allowed here.
     */
    private void setupBarChart(ArrayList<BarEntry> _accuracyList,ArrayList<BarEntry> _percentileList) {
        DebugLog.log("analysis","called setup");

        Typeface tfRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");

        int testNumber = Math.max(_accuracyList.size(),_percentileList.size());
        int minYValue = 0;

        accuracyChart.getDescription().setEnabled(false);

        accuracyChart.setDrawBorders(false);
        accuracyChart.setPinchZoom(false);

        accuracyChart.setDrawBarShadow(false);
        accuracyChart.setDrawGridBackground(false);

        accuracyChart.setMaxVisibleValueCount(100);

        // The marker shows the tapped bar's test title and value; see AnalysisMarkerView for how
        // it finds the test.
        MarkerView mv = new AnalysisMarkerView(activity, R.layout.item_view_graph_marker);
        mv.setChartView(accuracyChart);
        accuracyChart.setMarker(mv);

        DebugLog.log("#analysis","acuu="+_accuracyList.size()+"__percentile="+_percentileList.size());
        DebugLog.log("#analysis","acuu="+String.valueOf(_accuracyList.get(0))+
                "__percentile="+String.valueOf(_percentileList.get(0)));

            // Data set order matters. Accuracy is set index 0 and percentile is index 1, and
            // AnalysisMarkerView picks its label and its lookup field by that index.
            BarDataSet set1 = new BarDataSet(_accuracyList, "Accuracy");
        set1.setColor(ContextCompat.getColor(activity,R.color.barchart_blue));
        set1.setDrawValues(false);
        set1.setHighlightEnabled(true);
        set1.setHighLightAlpha(40);
        set1.setHighLightColor(ContextCompat.getColor(activity,R.color.barchart_blue_selected));

        BarDataSet set2 = new BarDataSet(_percentileList, "Percentile");
        set2.setColor(ContextCompat.getColor(activity,R.color.barchrt_red));
        set2.setDrawValues(false);
        set2.setHighlightEnabled(true);
        set2.setHighLightAlpha(40);
        set2.setHighLightColor(ContextCompat.getColor(activity,R.color.barchrt_red_selected));

        BarData data = new BarData(set1, set2);
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTypeface(tfRegular);

        // groupBars rewrites each entry's x so the accuracy and percentile bars of one test sit
        // side by side. With the library's default bar width of 0.85, each group spans 1 + 2 ×
        // 0.85 = 2.7 and the first one starts at 0.3. After this call the x values no longer equal
        // i+1.
        data.groupBars(0.3f, 1f, 0f);

        accuracyChart.setData(data);

        Legend legend = accuracyChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
        legend.setTypeface(tfRegular);
        legend.setYOffset(10f);
        legend.setXOffset(10f);
        legend.setYEntrySpace(10f);
        legend.setTextSize(12f);

        XAxis xAxis = accuracyChart.getXAxis();
        xAxis.setTypeface(tfRegular);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLimitLinesBehindData(true);
        xAxis.setCenterAxisLabels(false);
        xAxis.setDrawLabels(false);
        // Sized to fit all groups. getGroupWidth(1, 0) is 2.7, so 10 tests give 2.7 × 10 + 0.2 =
        // 27.2, and 3 tests give 8.3.
        xAxis.setAxisMaximum(accuracyChart.getBarData().getGroupWidth(1f, 0) * testNumber + 0.2f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(1.8f);
        xAxis.setAxisLineColor(ContextCompat.getColor(activity,R.color.bar_xaxisline_color));

        YAxis leftAxis = accuracyChart.getAxisLeft();
        leftAxis.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineWidth(2f);
        leftAxis.enableGridDashedLine(10f, 11f, 0f);
        leftAxis.setDrawGridLinesBehindData(true);

        // Leaves 35% of the axis range empty above the tallest bar, which gives the marker room to
        // show above it.
        leftAxis.setSpaceTop(35f);

        // Fixed at 0, matching the clamping of negative values when the entries are built.
        leftAxis.setAxisMinimum(minYValue);

        leftAxis.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));

        YAxis rightAxis = accuracyChart.getAxisRight();
        rightAxis.setEnabled(false);

        accuracyChart.getDescription().setEnabled(false);

        accuracyChart.invalidate();
    }

    /**
     * Draws one point per test at x 1..n, in chartTests order. Because these entries are not
     * regrouped, PercentageMarkerView can map x straight back to a test.
     */
    private void setupLineChart(ArrayList<Entry> values) {

        MarkerView mv = new PercentageMarkerView(activity, R.layout.item_view_graph_marker);
        mv.setChartView(percentageChart);
        percentageChart.setMarker(mv);

        Typeface tfRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/lato_regular.ttf");

        percentageChart.setDragEnabled(true);
        percentageChart.setScaleEnabled(true);

        LineDataSet set1 = new LineDataSet(values, "Percentage");
        set1.setColor(ContextCompat.getColor(activity,R.color.barchart_blue));

        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCubicIntensity(0.2f);
        set1.setDrawFilled(true);
        set1.setDrawCircles(true);
        set1.setLineWidth(2.5f);
        set1.setCircleRadius(4.0f);

        set1.setCircleHoleColor(ContextCompat.getColor(activity,R.color.barchrt_red));
        set1.setCircleColor(ContextCompat.getColor(activity,R.color.barchrt_red));

        set1.setValueTextColor(ContextCompat.getColor(activity,R.color.pure_black));
        set1.setValueTextSize(10f);
        set1.setDrawValues(false);

        set1.setValueTypeface(tfRegular);

        set1.setFillColor(ContextCompat.getColor(activity,R.color.barchrt_red));

        // The alpha is on a 0–255 scale, so the area under the curve is only faintly tinted.
        set1.setFillAlpha(15);
        set1.setDrawHorizontalHighlightIndicator(false);

        // the fill below the line reaches down to the left axis minimum
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return percentageChart.getAxisLeft().getAxisMinimum();
            }
        });

        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return decimalFormat.format(value);
            }
        });

        ComponentBase legend = percentageChart.getLegend();
        legend.setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
        legend.setTypeface(tfRegular);

        // A baseline at y = 0 with no label, drawn on the left axis.
        LimitLine ll = new LimitLine(0f, "");
        ll.setLineWidth(1.2f);
        ll.setLineColor(ContextCompat.getColor(activity, R.color.grey_new_1));
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);

        YAxis leftAxis = percentageChart.getAxisLeft();

        leftAxis.addLimitLine(ll);

        percentageChart.getXAxis().setDrawGridLines(false);
        percentageChart.getXAxis().setAxisLineWidth(1f);
        percentageChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        percentageChart.getXAxis().setDrawLabels(false);
        percentageChart.getXAxis().setTextSize(10f);
        percentageChart.getXAxis().setTypeface(tfRegular);
        percentageChart.getXAxis().setYOffset(10f);
        percentageChart.getXAxis().setDrawAxisLine(false);
        percentageChart.getXAxis().setAxisLineColor(ContextCompat.getColor(activity,R.color.grey_new_1));

        percentageChart.getAxisLeft().setSpaceBottom(1f);
        percentageChart.getAxisLeft().setDrawAxisLine(true);
        percentageChart.getAxisLeft().setDrawLabels(true);
        // The top is fixed at 100 while the bottom is computed from the data, with 1% of the range
        // left below the lowest point.
        percentageChart.getAxisLeft().setAxisMaximum(100f);
        percentageChart.getAxisLeft().setDrawGridLines(true);
        percentageChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        percentageChart.getAxisLeft().setAxisLineColor(ContextCompat.getColor(activity,R.color.grey_new_1));
        percentageChart.getAxisLeft().setAxisLineWidth(1f);
        percentageChart.getAxisLeft().setTypeface(tfRegular);
        percentageChart.getAxisLeft().setTextColor(ContextCompat.getColor(activity, R.color.almost_black));

        percentageChart.getAxisRight().setTypeface(tfRegular);
        percentageChart.getAxisRight().setTextColor(ContextCompat.getColor(activity, R.color.almost_black));
        percentageChart.getAxisRight().setEnabled(false);
        percentageChart.setDrawGridBackground(false);


        percentageChart.getDescription().setEnabled(false);

            LineData data = new LineData(set1);

        percentageChart.setData(data);

        percentageChart.invalidate();
    }

    @Override
    public void onClick(View view) {
        // The course name is clickable only in filter mode, and the dialog lists the titles loaded
        // by loadEnrolledCourses.
        if(view.getId()==R.id.tvCourseName){

            filterDialog=new AlertDialog.Builder(this)
                    .setTitle("Filter by Course")
                    .setAdapter(courseFilterAdapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int pos) {
                            // The bounds check protects against a position with no matching
                            // course, for example when courses were cleared after a failed load.
                            if(pos!=-1 && pos<courses.size()){

                                selectedCourseIndex=pos;
                                courseFilterAdapter.setSelectedIndex(selectedCourseIndex);
                                courseNameView.setText(courseTitles.get(pos));

                                Course selectedCourse=courses.get(pos);
                                String selectedCourseId=selectedCourse.getCourseId();
                                // An empty course id is sent as "0"; both requests then reload for
                                // that id.
                                selectedCourseId=TextUtils.isEmpty(selectedCourseId)?"0":selectedCourse.getCourseId();

                                loadCourseStats(selectedCourseId);
                                loadWeakTopics(selectedCourseId);
                            }
                        }
                    })
                    .setCancelable(true)
                    .create();
            try{
                // Showing a dialog on a finishing or destroyed activity fails, so the call is
                // skipped in that case and any exception from show is ignored.
                if(!isFinishing()&& !isDestroyed()){
                    filterDialog.show();
                }
            }catch (Exception e){}
        }else if(view.getId()==R.id.tvTryAgain){
            // Uses the same course as pull-to-refresh: the filtered pick, or else the intent's id.
            loadCourseStats(currentCourseId());
            loadWeakTopics(currentCourseId());
        }
    }

    /**
     * Marker for the percentage line chart. It finds the tapped test by position, because line
     * entries keep x = i + 1.
     */
    private class PercentageMarkerView extends MarkerView {

        private final TextView titleView,subtitleView;

        public PercentageMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            titleView = (TextView) findViewById(R.id.tvMainTitle);
            subtitleView = (TextView) findViewById(R.id.tvSubTitle);
        }


        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            // Turns x back into a chartTests index; x = 3 gives chartTests.get(2), the third
            // plotted test.
            int test=(int)(e.getX()-1);
            DebugLog.log("chart","clicked"+chartTests.get(test).getTitle());
            String marks = e.getY()+"";
            String testName=chartTests.get(test).getTitle();

            int length=testName.length();

            // A title longer than 30 characters is split at its middle onto two lines. Example: 40
            // characters become characters 0–19, a newline and "-", then characters 20–39.
            if(length>30){
                int center=length/2;
                testName = testName.substring(0,center)+"\n-"+testName.substring(center,length);
            }


            titleView.setText(testName);
            subtitleView.setText(String.format("Percentage: %s", marks));

            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            // Centers the marker horizontally on the point and lifts it its own height plus 30
            // pixels, so it sits above the point.
            return new MPPointF(-(getWidth() / 2), -(getHeight()+30));
        }
    }

    /**
     * Marker for the grouped bar chart. groupBars has rewritten the entries' x values, so this
     * view finds the test by matching the bar's y value instead of using its position.
     */
    private class AnalysisMarkerView extends MarkerView {

        private final TextView titleView,subtitleView;

        public AnalysisMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            titleView = (TextView) findViewById(R.id.tvMainTitle);
            subtitleView = (TextView) findViewById(R.id.tvSubTitle);
        }


        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            e.getX();
            String testName="";
            // Set 0 holds accuracy and set 1 holds percentile, so the lookup compares against the
            // matching field of each test.
            if(highlight.getDataSetIndex()==0){
                testName=findTestTitle(e.getY(),1);
            }else {
                testName=findTestTitle(e.getY(),2);
            }

            int length=testName.length();

            if(length>30){
                int center=length/2;
                testName = testName.substring(0,center)+"\n-"+testName.substring(center,length);
            }


            titleView.setText(testName);
            if(highlight.getDataSetIndex()==1){
                subtitleView.setText(String.format("Percentile: %s", e.getY()));
            }else {
                subtitleView.setText(String.format("Accuracy: %s", e.getY()));
            }

            super.refreshContent(e, highlight);
        }

        @Override
        public MPPointF getOffset() {
            return new MPPointF(-(getWidth() / 2), -(getHeight()+30));
        }
    }

    /**
     * Holds the tests currently plotted, in plot order; it is null until a stats reply with
     * results arrives, and both marker views read it.
     */
    ArrayList<Test> chartTests;

    /**
     * Applies the same rule the chart loop uses: a missing or non-numeric string counts as 0.
     */
    private float parsedOrZero(String raw){
        return !TextUtils.isEmpty(raw) && AppUtils2.isNumeric(raw) ? Float.parseFloat(raw) : 0;
    }

    // type 1 matches the value against accuracy, type 2 against percentile
    String findTestTitle(float value, int type){
        // Scans in plot order and returns the first test whose parsed value equals the bar's
        // height, or "" if none matches. Two tests with the same accuracy, e.g. 80, both show the
        // title of the one plotted first.
        for(Test test:chartTests){
            if(type==1 && value==parsedOrZero(test.getAccuracy())){
                return test.getTitle();
            }else if (type==2 && value==parsedOrZero(test.getPercentile())){
                return test.getTitle();
            }
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the filter dialog here keeps it from outliving the activity window it was
        // attached to.
        if(filterDialog!=null){
            filterDialog.dismiss();
        }
    }
}

/*
 * Shows a quiz's questions with their solutions in an expandable list that can be filtered by
 * result and by section. Questions come from a network request, where each one's state is worked
 * out from the user's answer, or, in practice mode, from the result activity's static list, whose
 * states are already set. Both loaders fill allQuestions with the full set and displayedQuestions,
 * the list the adapter draws, with the current view. The radio-group listeners then rebuild
 * displayedQuestions from allQuestions for the chosen state and section. The sections list is also
 * handed to the section dialog's adapter, and its first entry is "All" whenever real sections
 * exist.
 */
package com.valmerix.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valmerix.R;
import com.valmerix.activity.TestResultActivity;
import com.valmerix.adapter.PaymentOptionAdapter;
import com.valmerix.adapter.SolutionAdapter;
import com.valmerix.databinding.DialogFilterBinding;
import com.valmerix.databinding.TestSolutionsBinding;
import com.valmerix.datamodels.Question;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.DebugLog;
import com.valmerix.util.UserSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Create it through newInstance or with arguments set, because onCreate reads quizId and
 * isPractise from them; with no arguments it takes the network path with an empty quiz id.
 */
public class TestSolutionsFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView; every loader and listener reaches the views through it.
     */
    private TestSolutionsBinding binding;
    Context context;
    Activity activity;
    private String quizId = "";
    private SolutionAdapter solutionsAdapter;
    private PaymentOptionAdapter sectionAdapter;
    /**
     * Cleared and refilled in place, never reassigned after onCreateView, so the adapter keeps
     * working on the same object.
     */
    private ArrayList<Question> displayedQuestions;
    /**
     * Holds every loaded question sorted by order; the filters read from it, so it must always
     * hold the full set.
     */
    private ArrayList<Question> allQuestions;
    /**
     * In practice mode, the result activity's own static list, taken in onCreate.
     */
    private ArrayList<Question> resultQuestions;
    /**
     * Distinct non-empty section names in first-seen order, with "All" inserted at index 0 when
     * any exist; empty means the quiz has no sections.
     */
    private ArrayList<String> sections;
    private String selectedSection;
    /**
     * Index into sections chosen in the dialog; once sections are filled, 0 means "All".
     */
    private int selectedSectionIndex;
    private AlertDialog filterDialog;
    /**
     * When true, questions come from the result activity instead of the network, both on first
     * show and on swipe refresh.
     */
    private boolean isPractise;

    public TestSolutionsFragment() {
    }

    /**
     * The loading animation starts only when nothing is shown yet, so a pull-to-refresh over a
     * filled list keeps the list visible. On success each question is graded, its section
     * gathered, the list sorted by order and both lists refilled.
     */
    private void loadSolutions() {
        if (displayedQuestions.size() == 0) {
            binding.loadingLayout.placeholderLayout.setVisibility(View.VISIBLE);
            binding.loadingLayout.tvPlaceholder.setText(AppUtils2.nextQuote(getActivity()));
            binding.loadingLayout.loadingView.playAnimation();
            binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
        }
        DebugLog.log("solutio", "" + quizId);
        CommonParams commonParams = new CommonParams.Builder()
                .add("token", UserSession.getInstance(getActivity()).getToken())
                .add("apiKey", "YOUR_API_KEY")
                .add("QuizId", quizId)
                .build();

        RestClient.getNewApiInterface().getQuizSolutions(commonParams.getMap()).enqueue(new ResponseResolver<ArrayList<Question>>(getActivity(), "Test_Solutions", commonParams.toString()) {
            @Override
            public void failure(APIError error) {
                // Stops the refresh spinner and puts the error message in the placeholder text;
                // the lists keep what they held.
                binding.swipeRefreshLayout.setRefreshing(false);
                binding.loadingLayout.tvPlaceholder.setText(error.getMessage());
                binding.loadingLayout.loadingView.cancelAnimation();
                binding.loadingLayout.loadingView.setVisibility(View.GONE);
            }

            @Override
            public void success(final ArrayList<Question> list) {
                // A null or empty reply keeps the old lists and shows the no-solutions
                // placeholder.
                if (list != null && list.size() != 0) {
                    // Section choice is reset to "All" before sections are gathered again, so an
                    // index left from an earlier load cannot point past the new list.
                    sections.clear();
                    selectedSectionIndex = 0;
                    selectedSection = "All";
                    binding.tvSection.setText(R.string.section);
                    int correct = 0;
                    int incorrect = 0;
                    int unattempted = 0;
                    // question states: 5 = correct, 55 = incorrect, 9 = unattempted
                    for (Question q : list) {
                        // The collapsed row's preview: the question's text without its markup (empty for a picture alone).
                        q.setQuesText(AppUtils2.toSpanned(q.getQues()).toString().replace("\uFFFC", "").trim());
                        String uAns = q.getUserAnswer();
                        int type = q.getAnswerType();

                        if (!TextUtils.isEmpty(q.getSection()) && !sections.contains(q.getSection())) {
                            sections.add(q.getSection());
                        }

                        // A blank answer or "N" counts as unattempted; anything else is graded by
                        // answer type, and types other than 1 to 5 get no state and no count.
                        if (!TextUtils.isEmpty(uAns) && !uAns.equalsIgnoreCase("N")) {
                            // Types 1 to 3 compare the text ignoring case, so "b" matches "B".
                            if (type == 1 || type == 2 || type == 3) {
                                if (uAns.equalsIgnoreCase(q.getAnswer())) {
                                    q.setState(5);
                                    correct++;
                                } else {
                                    q.setState(55);
                                    incorrect++;
                                }
                            } else if (type == 4) {
                                // Compared as numbers, so "2.50" and "2.5" are equal; a value that
                                // is not numeric is taken as 0.
                                double dRealAns = AppUtils2.isNumeric(q.getAnswer()) ? Double.parseDouble(q.getAnswer()) : 0;
                                double dUserAns = AppUtils2.isNumeric(uAns) ? Double.parseDouble(uAns) : 0;

                                if (dUserAns == dRealAns) {
                                    q.setState(5);
                                    correct++;
                                } else {
                                    q.setState(55);
                                    incorrect++;
                                }
                            } else if (type == 5) {
                                // Without a stored range the question is skipped: it gets no state
                                // and is left out of all three counts.
                                if (TextUtils.isEmpty(q.getAnswer()))
                                    continue;
                                // answer holds "min,max"
                                String[] strRanges = q.getAnswer().split(",");
                                // A missing or non-numeric bound becomes 0. With the answer
                                // "2.5,3.5", a user answer of "3" lies inside the range and is
                                // correct, while "4" is incorrect.
                                double dMinRange = AppUtils2.isNumeric(strRanges[0]) ? Double.parseDouble(strRanges[0]) : 0;
                                double dMaxRange = strRanges.length > 1 && AppUtils2.isNumeric(strRanges[1]) ? Double.parseDouble(strRanges[1]) : 0;
                                double dUserAns = AppUtils2.isNumeric(uAns) ? Double.parseDouble(uAns) : 0;

                                if (dMinRange <= dUserAns && dMaxRange >= dUserAns) {
                                    q.setState(5);
                                    correct++;
                                } else {
                                    q.setState(55);
                                    incorrect++;
                                }
                            }
                        } else {
                            q.setState(9);
                            unattempted++;
                        }
                    }
                    // Sorts ascending by order; Collections.sort is stable, so questions with
                    // equal order keep the order of the reply.
                    Collections.sort(list, new Comparator<Question>() {
                        @Override
                        public int compare(Question o1, Question o2) {
                            return Integer.compare(o1.getOrder(), o2.getOrder());
                        }
                    });
                    // With no sections the standalone filter group is used. Otherwise the section
                    // row is shown and "All" is put first, so index 0 selects every section; for
                    // example, sections A and B become All, A, B.
                    if (sections.size() == 0) {
                        binding.rgFilter2.setVisibility(View.VISIBLE);
                        binding.sectionFilterLayout.setVisibility(View.GONE);
                    } else {
                        binding.rgFilter2.setVisibility(View.GONE);
                        binding.sectionFilterLayout.setVisibility(View.VISIBLE);
                        sections.add(0, "All");
                    }
                    // Runs after "All" is inserted, so the sections.size() check inside picks the
                    // section-row group whenever sections exist.
                    updateVisibility(correct, incorrect, unattempted);

                    // Both lists are refilled in place from the sorted reply, so the adapter's
                    // reference stays valid.
                    displayedQuestions.clear();
                    displayedQuestions.addAll(list);
                    allQuestions.clear();
                    allQuestions.addAll(list);
                    solutionsAdapter.notifyDataSetChanged();
                    // Puts both filter groups back on All to match the unfiltered list just set.
                    binding.rbAll.setChecked(true);
                    binding.rbAll2.setChecked(true);

                    // Keeps at most one group open: expanding a group collapses every other one.
                    binding.elvSolutions.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                        @Override
                        public void onGroupExpand(int groupPosition) {
                            SolutionAdapter adapter = (SolutionAdapter) binding.elvSolutions.getExpandableListAdapter();
                            if (adapter == null)
                                return;
                            for (int i = 0; i < adapter.getGroupCount(); i++) {
                                if (i != groupPosition) {
                                    binding.elvSolutions.collapseGroup(i);
                                }
                            }
                        }
                    });
                    // Simulates a tap on the first row, which the list handles like a user tap on
                    // the first group.
                    binding.elvSolutions.performItemClick(binding.elvSolutions.getChildAt(0), 0, binding.elvSolutions.getItemIdAtPosition(0));
                    binding.loadingLayout.tvPlaceholder.setText("");
                    binding.loadingLayout.placeholderLayout.setVisibility(View.GONE);
                } else {
                    binding.loadingLayout.placeholderLayout.setVisibility(View.VISIBLE);
                    binding.loadingLayout.tvPlaceholder.setText(R.string.no_solutions_found);
                }
                // Runs for both outcomes: stops the refresh spinner and hides the loading
                // animation.
                binding.swipeRefreshLayout.setRefreshing(false);
                binding.loadingLayout.loadingView.cancelAnimation();
                binding.loadingLayout.loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The bundle should carry "quizId" and "isPractise", which onCreate reads.
     */
    public static TestSolutionsFragment newInstance(Bundle bundle) {
        TestSolutionsFragment testSolutionsFragment = new TestSolutionsFragment();
        testSolutionsFragment.setArguments(bundle);
        return testSolutionsFragment;
    }

    /**
     * Follows the same steps as the network success path, but over resultQuestions, whose states
     * are already set. Counts come from those states, and no grading or text preview is done.
     */
    private void loadFromResults() {
        binding.swipeRefreshLayout.setRefreshing(false);
        // Null or empty results show the no-solutions placeholder; the spinner is already stopped
        // in either case.
        if (resultQuestions != null && resultQuestions.size() != 0) {
            // These need resultQuestions to be non-null, which the check above ensures.
            int correct = countCorrect();
            int inorrect = countIncorrect();
            int unAttempted = countUnattempted();

            sections.clear();
            selectedSectionIndex = 0;
            selectedSection = "All";
            binding.tvSection.setText(R.string.section);

            for (Question q : resultQuestions) {
                if (!TextUtils.isEmpty(q.getSection()) && !sections.contains(q.getSection())) {
                    sections.add(q.getSection());
                }
            }
            // Sorting here reorders the result activity's list as well, because it is the same
            // object.
            Collections.sort(resultQuestions, new Comparator<Question>() {
                @Override
                public int compare(Question o1, Question o2) {
                    return Integer.compare(o1.getOrder(), o2.getOrder());
                }
            });
            if (sections.size() == 0) {
                binding.rgFilter2.setVisibility(View.VISIBLE);
                binding.sectionFilterLayout.setVisibility(View.GONE);
            } else {
                binding.rgFilter2.setVisibility(View.GONE);
                binding.sectionFilterLayout.setVisibility(View.VISIBLE);
                sections.add(0, "All");
            }
            updateVisibility(correct, inorrect, unAttempted);

            displayedQuestions.clear();
            displayedQuestions.addAll(resultQuestions);
            allQuestions.clear();
            allQuestions.addAll(resultQuestions);
            solutionsAdapter.notifyDataSetChanged();
            binding.rbAll.setChecked(true);
            binding.rbAll2.setChecked(true);

            binding.elvSolutions.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    SolutionAdapter adapter = (SolutionAdapter) binding.elvSolutions.getExpandableListAdapter();
                    if (adapter == null)
                        return;
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        if (i != groupPosition) {
                            binding.elvSolutions.collapseGroup(i);
                        }
                    }
                }
            });
            binding.elvSolutions.performItemClick(binding.elvSolutions.getChildAt(0), 0, binding.elvSolutions.getItemIdAtPosition(0));
            binding.loadingLayout.tvPlaceholder.setText("");
            binding.loadingLayout.placeholderLayout.setVisibility(View.GONE);
        } else {
            binding.loadingLayout.placeholderLayout.setVisibility(View.VISIBLE);
            binding.loadingLayout.tvPlaceholder.setText(R.string.no_solutions_found);
        }
    }

    /**
     * Shows or hides filter buttons from the three counts. It uses the section-row group when
     * sections exist and the standalone group otherwise. It only hides buttons or groups, or shows
     * the correct and incorrect buttons; it never sets a group visible. Example: 3 correct, 0
     * incorrect and 2 unattempted shows Unattempted and hides Incorrect.
     */
    private void updateVisibility(int correct, int inorrect, int unAttempted) {
        if (sections.size() != 0) {  //filter radio group shown next to the section filter
            // With nothing unattempted, the group is hidden unless both correct and incorrect
            // questions exist.
            if (unAttempted == 0) {
                binding.rbUnattempted.setVisibility(View.GONE);
                if ((correct == 0 && inorrect != 0)) {
                    binding.rgFilter.setVisibility(View.GONE);
                } else if (correct == 0 && inorrect == 0) {
                    binding.rgFilter.setVisibility(View.GONE);
                } else if (correct != 0 && inorrect == 0) {
                    binding.rgFilter.setVisibility(View.GONE);
                } else if (correct != 0 && inorrect != 0) {
                    binding.rbCorrect.setVisibility(View.VISIBLE);
                    binding.rbIncorrect.setVisibility(View.VISIBLE);
                }
            } else {
                // With unattempted questions present, the button for whichever of correct or
                // incorrect has a zero count is hidden; the group is hidden only when both counts
                // are zero.
                binding.rbUnattempted.setVisibility(View.VISIBLE);
                if ((correct == 0 && inorrect != 0)) {
                    binding.rbCorrect.setVisibility(View.GONE);
                } else if (correct == 0 && inorrect == 0) {
                    binding.rgFilter.setVisibility(View.GONE);
                } else if (correct != 0 && inorrect == 0) {
                    binding.rbIncorrect.setVisibility(View.GONE);
                } else if (correct != 0 && inorrect != 0) {
                    binding.rbCorrect.setVisibility(View.VISIBLE);
                    binding.rbIncorrect.setVisibility(View.VISIBLE);
                }
            }
        } else {   //standalone filter radio group, no sections
            if (unAttempted == 0) {
                binding.rbUnattempted2.setVisibility(View.GONE);
                if ((correct == 0 && inorrect != 0)) {
                    binding.rgFilter2.setVisibility(View.GONE);
                } else if (correct == 0 && inorrect == 0) {
                    binding.rgFilter2.setVisibility(View.GONE);
                } else if (correct != 0 && inorrect == 0) {
                    binding.rgFilter2.setVisibility(View.GONE);
                } else if (correct != 0 && inorrect != 0) {
                    binding.rbCorrect2.setVisibility(View.VISIBLE);
                    binding.rbIncorrect2.setVisibility(View.VISIBLE);
                }

            } else {
                binding.rbUnattempted2.setVisibility(View.VISIBLE);
                if ((correct == 0 && inorrect != 0)) {
                    binding.rbCorrect2.setVisibility(View.GONE);
                } else if (correct == 0 && inorrect == 0) {
                    binding.rgFilter2.setVisibility(View.GONE);
                } else if (correct != 0 && inorrect == 0) {
                    binding.rbIncorrect2.setVisibility(View.GONE);
                } else if (correct != 0 && inorrect != 0) {
                    binding.rbCorrect2.setVisibility(View.VISIBLE);
                    binding.rbIncorrect2.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Counts state 5 in resultQuestions only, so resultQuestions must be non-null.
     */
    public int countCorrect() {
        int count = 0;

        for (Question question : resultQuestions) {
            if (question.getState() == 5) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts state 55 in resultQuestions, with the same non-null precondition.
     */
    public int countIncorrect() {
        int count = 0;

        for (Question question : resultQuestions) {
            if (question.getState() == 55) {
                count++;
            }
        }
        return count;
    }

    public int countUnattempted() {
        int count = 0;

        // state 99999 is counted as unattempted as well
        for (Question question : resultQuestions) {
            if (question.getState() == 9 || question.getState() == 99999) {
                count++;
            }
        }
        return count;
    }


    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        this.context = ctx;
        activity = getActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cvFilterBySection: {
                DialogFilterBinding dialogBinding = DialogFilterBinding.inflate(getLayoutInflater());
                dialogBinding.startView.setVisibility(View.GONE);
                dialogBinding.endView.setVisibility(View.GONE);
                dialogBinding.tvTitle.setText(R.string.filter_by_section);
                dialogBinding.titleContainer.setGravity(Gravity.CENTER_HORIZONTAL);

                filterDialog = new AlertDialog.Builder(getActivity())
                        .setCustomTitle(dialogBinding.getRoot())
                        .setAdapter(sectionAdapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                // Checks the tapped index against the current size of sections
                                // before using it.
                                if (which > -1 && which < sections.size()) {
                                    binding.tvSection.setText(AppUtils2.toSpanned(sections.get(which)));
                                    selectedSectionIndex = which;
                                    sectionAdapter.setSelectedIndex(which);
                                    // re-check the current filter so the list is rebuilt for the new section
                                    switch (binding.rgFilter.getCheckedRadioButtonId()) {
                                        case R.id.rbAll: {
                                            binding.rgFilter.clearCheck();
                                            binding.rbAll.setChecked(true);
                                            break;
                                        }
                                        case R.id.rbCorrect: {
                                            binding.rgFilter.clearCheck();
                                            binding.rbCorrect.setChecked(true);
                                            break;
                                        }
                                        case R.id.rbIncorrect: {
                                            binding.rgFilter.clearCheck();
                                            binding.rbIncorrect.setChecked(true);
                                            break;
                                        }
                                        case R.id.rbUnattempted: {
                                            binding.rgFilter.clearCheck();
                                            binding.rbUnattempted.setChecked(true);
                                            break;
                                        }
                                    }
                                }
                            }
                        }).create();

                // The dialog is shown only while the activity is neither finishing nor destroyed.
                if (!getActivity().isFinishing() && !getActivity().isDestroyed())
                    filterDialog.show();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            quizId = getArguments().getString("quizId", "");
            isPractise = getArguments().getBoolean("isPractise", false);
            // Takes the result activity's static list by reference, not a copy.
            resultQuestions = TestResultActivity.questionList;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TestSolutionsBinding.inflate(getLayoutInflater(), container, false);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reruns whichever loader filled the list the first time.
                if (!isPractise) {
                    loadSolutions();
                } else {
                    loadFromResults();
                }
            }
        });
        // Collapses every group, then rebuilds displayedQuestions from allQuestions for the
        // checked state and the chosen section.
        binding.rgFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SolutionAdapter adapter = (SolutionAdapter) binding.elvSolutions.getExpandableListAdapter();
                // Returns early if the list has no adapter yet.
                if (adapter == null)
                    return;
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    binding.elvSolutions.collapseGroup(i);
                }
                // Reads the section name from the current index. With no sections it keeps the
                // previous name, or uses "All" if that name is empty.
                if (sections != null && sections.size() != 0) {
                    selectedSection = sections.get(selectedSectionIndex);
                }
                if (TextUtils.isEmpty(selectedSection)) {
                    selectedSection = "All";
                }

                switch (checkedId) {
                    case R.id.rbUnattempted: {
                        displayedQuestions.clear();
                        for (Question q : allQuestions) {
                            // States 9 and 99999 both count as unattempted, as in
                            // countUnattempted. Example: with section B chosen, a question in B
                            // with state 9 is kept and one in A is not.
                            if ((q.getState() == 9 || q.getState() == 99999) && (selectedSection.equals("All") || q.getSection().equals(selectedSection))) {
                                displayedQuestions.add(q);
                            }
                        }
                        break;
                    }
                    case R.id.rbAll: {
                        displayedQuestions.clear();
                        for (Question q : allQuestions) {
                            if (selectedSection.equals("All") || q.getSection().equals(selectedSection)) {
                                displayedQuestions.add(q);
                            }
                        }
                        break;
                    }
                    case R.id.rbCorrect: {
                        displayedQuestions.clear();
                        for (Question q : allQuestions) {
                            if (q.getState() == 5 && (selectedSection.equals("All") || q.getSection().equals(selectedSection))) {
                                displayedQuestions.add(q);
                            }
                        }
                        break;
                    }
                    case R.id.rbIncorrect: {
                        displayedQuestions.clear();
                        for (Question q : allQuestions) {
                            if (q.getState() == 55 && (selectedSection.equals("All") || q.getSection().equals(selectedSection))) {
                                displayedQuestions.add(q);
                            }
                        }
                        break;
                    }
                }
                solutionsAdapter.notifyDataSetChanged();
            }
        });
        // Applies the same filtering for the standalone group used when the quiz has no sections,
        // so selectedSection is normally "All" here.
        binding.rgFilter2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SolutionAdapter adapter = (SolutionAdapter) binding.elvSolutions.getExpandableListAdapter();
                if (adapter == null)
                    return;

                if (sections != null && sections.size() != 0) {
                    selectedSection = sections.get(selectedSectionIndex);
                }
                if (TextUtils.isEmpty(selectedSection)) {
                    selectedSection = "All";
                }
                switch (checkedId) {
                    case R.id.rbUnattempted2: {
                        displayedQuestions.clear();
                        for (Question q : allQuestions) {
                            if ((q.getState() == 9 || q.getState() == 99999) && (selectedSection.equals("All") || q.getSection().equals(selectedSection))) {
                                displayedQuestions.add(q);
                            }
                        }
                        break;
                    }
                    case R.id.rbAll2: {
                        displayedQuestions.clear();
                        for (Question q : allQuestions) {
                            if (selectedSection.equals("All") || q.getSection().equals(selectedSection)) {
                                displayedQuestions.add(q);
                            }
                        }
                        break;
                    }
                    case R.id.rbCorrect2: {
                        displayedQuestions.clear();
                        for (Question q : allQuestions) {
                            if (q.getState() == 5 && (selectedSection.equals("All") || q.getSection().equals(selectedSection))) {
                                displayedQuestions.add(q);
                            }
                        }
                        break;
                    }
                    case R.id.rbIncorrect2: {
                        displayedQuestions.clear();
                        for (Question q : allQuestions) {
                            if (q.getState() == 55 && (selectedSection.equals("All") || q.getSection().equals(selectedSection))) {
                                displayedQuestions.add(q);
                            }
                        }
                        break;
                    }
                }
                solutionsAdapter.notifyDataSetChanged();
            }
        });
        // Created before the adapters below, which are given these same list objects.
        sections = new ArrayList<>();
        displayedQuestions = new ArrayList<>();
        allQuestions = new ArrayList<>();
        // The adapter is given displayedQuestions itself, so the filters change what it shows by
        // editing that list and calling notifyDataSetChanged.
        solutionsAdapter = new SolutionAdapter(getActivity(), displayedQuestions, quizId);
        solutionsAdapter.setUpdateListener(new SolutionAdapter.ChildUpdateListener() {
            @Override
            public void onChildUpdated(String quesId, Question question) {
                Question q;
                for (int i = 0; i < displayedQuestions.size(); i++) {
                    q = displayedQuestions.get(i);
                    if (!TextUtils.isEmpty(q.getId()) && quesId.equalsIgnoreCase(q.getId())) {
                        displayedQuestions.set(i, question); //updating data in list
                    }
                }
                for (int i = 0; i < allQuestions.size(); i++) {
                    q = allQuestions.get(i);
                    if (!TextUtils.isEmpty(q.getId()) && quesId.equalsIgnoreCase(q.getId())) {
                        allQuestions.set(i, question); //updating data in list
                    }
                }
            }
        });
        binding.elvSolutions.setAdapter(solutionsAdapter);
        solutionsAdapter.setUpdateListener(new SolutionAdapter.ChildUpdateListener() {
            @Override
            public void onChildUpdated(String quesId, Question question) {
                Question q;
                for (int i = 0; i < displayedQuestions.size(); i++) {
                    q = displayedQuestions.get(i);
                    if (!TextUtils.isEmpty(q.getId()) && quesId.equalsIgnoreCase(q.getId())) {
                        displayedQuestions.set(i, question); //updating data in list
                    }
                }
                for (int i = 0; i < allQuestions.size(); i++) {
                    q = allQuestions.get(i);
                    if (!TextUtils.isEmpty(q.getId()) && quesId.equalsIgnoreCase(q.getId())) {
                        allQuestions.set(i, question); //updating data in list
                    }
                }
            }
        });
        binding.elvSolutions.setAdapter(solutionsAdapter);
        // Receives the same sections list that the loaders clear and refill, with the current
        // index marked as selected.
        sectionAdapter = new PaymentOptionAdapter(getActivity(), sections, false);
        sectionAdapter.setSelectedIndex(selectedSectionIndex);
        // The fragment's own onClick handles the section card.
        binding.cvFilterBySection.setOnClickListener(this);

        // First load; the flag chooses between the network request and the result activity's list.
        if (!isPractise) {
            loadSolutions();
        } else {
            loadFromResults();
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (filterDialog != null)
            filterDialog.dismiss();
    }
}

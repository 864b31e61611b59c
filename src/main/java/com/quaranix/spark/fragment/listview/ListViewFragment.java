/*
 * Shows the current test run's results as an expandable list grouped by test point, with status
 * buttons that both filter the list and show per-status counts, plus the run date. Otto events and
 * button clicks go through loadTestRun or the on*Clicked handlers. These store the chosen status
 * in ResultService, reset the expansion state when the status changes, and start one of two
 * AsyncTasks. One task runs ORMLite queries for random or unplanned sample plans; the other sorts
 * and filters ResultService's in-memory list. Both fill a RefreshAdapterModel in the background,
 * then update the buttons, the service's ordered list and the adapter on the UI thread.
 */
package com.quaranix.spark.fragment.listview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.adapter.ExpandableListAdapter;
import com.quaranix.spark.dialog.TestMethodsDialog;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.event.RefreshListViewEvent;
import com.quaranix.spark.event.SetupNavigationButtonsEvent;
import com.quaranix.spark.event.ShowListViewFragmentEvent;
import com.quaranix.spark.fragment.BaseFragment;
import com.quaranix.spark.model.RefreshAdapterModel;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.ResultStatus;
import com.quaranix.spark.model.SamplePlan;
import com.quaranix.spark.model.TestDialogAsyncData;
import com.quaranix.spark.model.TestMethod;
import com.quaranix.spark.model.TestRun;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SamplePlanService;
import com.quaranix.spark.services.SparkSQLiteOpenHelper;
import com.quaranix.spark.services.TestMethodService;
import com.quaranix.spark.services.TestRunService;
import com.quaranix.spark.services.WorkflowService;
import com.quaranix.spark.util.LocaleHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ListViewFragment extends BaseFragment {
    private final static String TAG = "ListViewFragment";

    /**
     * Filled by the activity's injector in onCreate, so these are null until then; the bus is
     * registered right after injection.
     */
    @Inject Bus bus;
    @Inject WorkflowService workflowService;
    @Inject ResultService resultService;
    @Inject TestRunService testRunService;
    @Inject TestMethodService testMethodService;
    @Inject SamplePlanService samplePlanService;

    @InjectView(R.id.test_run_list_view) ExpandableListView testRunListView;
    @InjectView(R.id.unrun) Button order;
    @InjectView(R.id.pass) Button pass;
    @InjectView(R.id.caution) Button caution;
    @InjectView(R.id.fail) Button fail;
    @InjectView(R.id.date_time) TextView dateTime;

    // The order list results.
    private List<Result> lvResultData;

    // Group positions the user has clicked.
    private List<Integer> selectedGroupHeader = new ArrayList<Integer>();
    /**
     * Name of the last status passed to saveSelectedFilteredState, compared case-insensitively to
     * detect a change of filter.
     */
    private String sPreviousSelectedFiltered = "";
    /**
     * Decides whether the next adapter rebuild collapses (true) or expands (false) every group;
     * prepareExpandableListAdapter flips it after each rebuild, so repeated refreshes alternate.
     */
    private boolean isExpand = false;

    /*
     * Lifecycle
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreateDialog(" + savedInstanceState + ")");
        ((BaseActivity)getActivity()).inject(this);
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy()");
        // Pairs with the register in onCreate; events posted after this no longer reach the
        // fragment.
        bus.unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView(" + inflater + "," + container + "," +
                savedInstanceState + ")");
        View result = inflater.inflate(R.layout.fragment_list_view, container, false);
        // Binds the view fields and click handlers against the inflated root, so the buttons and
        // list are usable only after this returns.
        ButterKnife.inject(this, result);
        return result;
    }

    /*
     * Event handlers
     */

    @Subscribe
    public void onRefreshListViewEvent(RefreshListViewEvent event) {
        Log.v(TAG, "onRefreshListViewEvent(" + event + ")");
        // Reapplies the stored status filter and leaves the expansion state as it is.
        loadTestRun();
    }

    @Subscribe
    public void onShowListViewFragmentEvent(ShowListViewFragmentEvent event) {
        Log.v(TAG, "onShowListViewFragmentEvent(" + event + ")");
        // Resetting isExpand makes the rebuild expand all groups, unless the recorded header
        // clicks cover every group.
        isExpand = false;
        loadTestRun();
    }

    // Load the test run
    private void loadTestRun() {
        // Maps the stored filter back to its button handler, so a refresh follows the same path as
        // a click; null and UNRUN both go to onOrderClicked, which stores null, and a status
        // outside these four starts no refresh.
        Log.v(TAG, "loadTestRun()");
        ResultStatus resultStatusFilterSet = resultService.getCurrentResultStatusFilter();
        if (resultStatusFilterSet == null) {
            onOrderClicked();
        } else if (resultStatusFilterSet == ResultStatus.UNRUN) {
            onOrderClicked();
        } else if (resultStatusFilterSet == ResultStatus.PASS) {
            onPassClicked();
        } else if (resultStatusFilterSet == ResultStatus.FAIL) {
            onFailClicked();
        } else if (resultStatusFilterSet == ResultStatus.CAUTION) {
            onCautionClicked();
        }
    }
    /*
     * UI action event handlers
     */

    @OnClick(R.id.test_types) public void onTestTypesClicked() {
        try {
            // With zero or one test methods the click does nothing; a SQLException from the count
            // posts a generic error event instead.
            if (testMethodService.countOfTestMethods() > 1) {
                new ShowTestMethodDialogAsyncTask().execute();
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            bus.post(new ErrorEvent(R.string.error_contact_support));
        }
    }

    @OnClick(R.id.down) public void onDownClicked() {
        Log.v(TAG, "onDownClicked()");
        // Pages five rows down, clamped to the last row: with the first visible row at 8 and 10
        // rows, 13 becomes 9. Rows are flat positions, so group headers and expanded children both
        // count.
        int nNextTopLine = testRunListView.getFirstVisiblePosition() + 5;
        if (nNextTopLine >= testRunListView.getCount()) {
            // set to last item
            nNextTopLine = testRunListView.getCount() - 1;
        }
        testRunListView.setSelection(nNextTopLine);
    }

    @OnClick(R.id.up) public void onUpClicked() {
        Log.v(TAG, "onUpClicked()");
        // Pages five rows up, clamped to the top: a first visible row of 3 gives -2, which becomes
        // 0.
        int nNextTopLine = testRunListView.getFirstVisiblePosition() - 5;
        if (nNextTopLine < 0)
            nNextTopLine = 0;
        testRunListView.setSelection(nNextTopLine);
    }

    @OnClick(R.id.unrun) public void onOrderClicked() {
        Log.v(TAG, "onOrderClicked()");
        // The all-results button stores a null filter rather than UNRUN, yet records UNRUN as the
        // selected state.
        resultService.setCurrentResultStatusFilter(null);
        saveSelectedFilteredState(ResultStatus.UNRUN);
        refreshAdapterWithCurrentFilteringSettings();
    }

    @OnClick(R.id.pass) public void onPassClicked() {
        Log.v(TAG, "onPassClicked()");
        resultService.setCurrentResultStatusFilter(ResultStatus.PASS);
        saveSelectedFilteredState(ResultStatus.PASS);
        refreshAdapterWithCurrentFilteringSettings();
    }

    @OnClick(R.id.caution) public void onCautionClicked() {
        Log.v(TAG, "onCautionClicked()");
        resultService.setCurrentResultStatusFilter(ResultStatus.CAUTION);
        saveSelectedFilteredState(ResultStatus.CAUTION);
        refreshAdapterWithCurrentFilteringSettings();
    }

    @OnClick(R.id.fail) public void onFailClicked() {
        Log.v(TAG, "onFailClicked");
        resultService.setCurrentResultStatusFilter(ResultStatus.FAIL);
        saveSelectedFilteredState(ResultStatus.FAIL);
        refreshAdapterWithCurrentFilteringSettings();
    }

    @OnClick(R.id.start_test) public void onStartTestClicked() {
        Log.v(TAG, "onStartTestClicked()");
        // Opens the first result of the list most recently loaded by a refresh task, then asks
        // listeners to rebuild the navigation buttons; a missing or empty list only logs.
        if (lvResultData != null && lvResultData.size() > 0) {
            workflowService.viewResult(lvResultData.get(0).get_id());
            bus.post(new SetupNavigationButtonsEvent());
        } else {
            Log.v(TAG, "There were no unrun results in this test run.");
        }
    }

    private void saveSelectedFilteredState(ResultStatus resultStatus){
        // Only a change of status resets expansion and forgets clicked headers; selecting the same
        // status again keeps them, so prepareExpandableListAdapter can continue its toggle.
        if(!sPreviousSelectedFiltered.equalsIgnoreCase(resultStatus.name())){
            sPreviousSelectedFiltered = resultStatus.name();
            isExpand = false;
            selectedGroupHeader.clear();
        }
    }

    private void refreshAdapterWithCurrentFilteringSettings() {
        try {
            // The filter is read back from the service rather than passed in, so each click
            // handler must store its status before calling this.
            ResultStatus currentResultStatusFilter = resultService.getCurrentResultStatusFilter();
            // Without a current test run no task starts and the list keeps its old contents.
            TestRun currentTestRun = testRunService.getCurrentTestRun(null);
            if (currentTestRun != null) {
                Set<TestMethod> currentTestMethodsFilter = testMethodService.getCurrentTestMethodsFilter();
                if (resultService.isSamplePlanRandomOrUnplanned()) { // random and unplanned data is queried from the database
                    // A new helper is opened for each refresh and handed to the task, which closes
                    // it when its background work ends.
                    SparkSQLiteOpenHelper helper = new SparkSQLiteOpenHelper(getActivity(), bus);
                    new RefreshAdapterFromDatabaseAsyncTask(currentTestRun, currentResultStatusFilter, currentTestMethodsFilter,
                            helper).execute();
                } else {
                    // Other sample plans are filtered in memory from ResultService's result list,
                    // so no helper is needed.
                    new RefreshAdapterFromListAsyncTask(currentTestRun, currentResultStatusFilter, currentTestMethodsFilter)
                            .execute();
                }
            } else {
                Log.v(TAG, "No current test run.");
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            bus.post(new ErrorEvent(R.string.error_contact_support));
        }

    }

    /**
     * Runs on RefreshAdapterFromDatabaseAsyncTask's background thread and counts the rows of the
     * given query four times: with a null status for the total, then for PASS, CAUTION and FAIL. On
     * SQLException the error is only logged, and the model comes back with whatever fields were
     * set before the failure; with no current run it comes back empty.
     */
    private RefreshAdapterModel refreshSamplePlanActiveBar(PreparedQuery<Result> queryForMostRecentResultPerTestPointForSamplePlanSortedByResultStatusFilteredByTestTypes, SparkSQLiteOpenHelper helper){
        Log.v(TAG, "refreshSamplePlanActiveBar()");
        long sResultCount;
        RefreshAdapterModel refreshAdapterModel = new RefreshAdapterModel();



        try {
            TestRun currentTestRun = testRunService.getCurrentTestRun(null);
            if (currentTestRun != null) {

                // A null status asks for the unfiltered count, which feeds the all-results button.
                sResultCount = resultService.countOfComplexResultQueryFilteredByResultStatus(
                        queryForMostRecentResultPerTestPointForSamplePlanSortedByResultStatusFilteredByTestTypes, null, helper);
                refreshAdapterModel.setTestPointCount(sResultCount);

                sResultCount = resultService.countOfComplexResultQueryFilteredByResultStatus(
                        queryForMostRecentResultPerTestPointForSamplePlanSortedByResultStatusFilteredByTestTypes,
                        ResultStatus.PASS, helper);

                refreshAdapterModel.setPassCount(sResultCount);
                sResultCount = resultService.countOfComplexResultQueryFilteredByResultStatus(
                        queryForMostRecentResultPerTestPointForSamplePlanSortedByResultStatusFilteredByTestTypes,
                        ResultStatus.CAUTION, helper);

                refreshAdapterModel.setCautionCount(sResultCount);
                sResultCount = resultService.countOfComplexResultQueryFilteredByResultStatus(
                        queryForMostRecentResultPerTestPointForSamplePlanSortedByResultStatusFilteredByTestTypes,
                        ResultStatus.FAIL, helper);

                refreshAdapterModel.setFailCount(sResultCount);
                SharedPreferences preferences = getActivity().getSharedPreferences(
                        "SparkPreferences", Context.MODE_PRIVATE);
                // The date pattern comes from shared preferences; a missing setting falls back to
                // month/day/year.
                DateTimeFormatter formatter = DateTimeFormat.forPattern(preferences
                        .getString("DateTimeFormatSetting",
                                "MM/dd/yyyy"));
                String sRunDate = formatter.print(currentTestRun.getDateTime());
                refreshAdapterModel.setDataTime(sRunDate);

            } else {
                Log.v(TAG, "No current test run.");
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }

        return refreshAdapterModel;
    }

    /*
     * Helper functions for expandable list views
     */
    private void prepareExpandableListAdapter(List<Result> lvResultData) {
        // Groups results by test point name in order of first appearance and keeps each group's
        // results in list order: A1, B1, A2 gives headers [A, B], with A holding A1 and A2.
        // indexOf scans the header list once for every result.
        List<String> listDataHeader = new ArrayList<String>(); // list for headers;
        HashMap<String, List<Result>> listDataChild = new HashMap<String, List<Result>>(); // list for child (key: listDataHeader)

        // Prepare group list data
        for (int i = 0; i < lvResultData.size(); i++) {
            Result tempResult = lvResultData.get(i);
            String sTestPointName = tempResult.getTestPointName();
            int index = listDataHeader.indexOf(sTestPointName);
            if (index < 0) {
                List<Result> listTestPoints = new ArrayList<Result>();
                listTestPoints.add(tempResult);
                listDataChild.put(sTestPointName, listTestPoints);
                listDataHeader.add(sTestPointName);
            } else {
                listDataChild.get(sTestPointName).add(tempResult);
            }
        }

        try {
            // Without a current test run the adapter is not replaced.
            TestRun currentTestRun = testRunService.getCurrentTestRun(null);
            if (currentTestRun != null) {
                ExpandableListAdapter listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);
                listAdapter.notifyDataSetChanged();
                testRunListView.setAdapter(listAdapter);

                //if every group header was clicked, flip the saved isExpand state.
                int group_count = listAdapter.getGroupCount();
                // Traced: with three groups, isExpand false and no recorded clicks, every group
                // expands and isExpand ends true; the next rebuild with no clicks collapses all
                // and ends false. With zero groups and zero clicks the sizes match, so isExpand
                // flips twice and is unchanged.
                if (selectedGroupHeader.size() == group_count) {
                    isExpand = !isExpand;
                }

                //execute according to previous saved isExpand value
                for (int position = 0; position < group_count; position++) {
                    if (isExpand) {
                        testRunListView.collapseGroup(position);
                    } else {
                        testRunListView.expandGroup(position);
                    }
                }
                //change state to opposite
                isExpand = !isExpand;

                //Reset selectedGroupHeader list
                selectedGroupHeader.clear();
            } else {
                Log.v(TAG, "No current test run.");
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            bus.post(new ErrorEvent(R.string.error_contact_support));
        }


        // Listview Group click listener.
        testRunListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                try {
                    // Toggles the group's membership, so the list holds the headers clicked an odd
                    // number of times since the last rebuild.
                    if(selectedGroupHeader.contains(groupPosition) && selectedGroupHeader.size() > 0) {
                        // Integer.valueOf makes List.remove delete that value rather than the
                        // element at index groupPosition.
                        selectedGroupHeader.remove(Integer.valueOf(groupPosition));
                    }else{
                        selectedGroupHeader.add(groupPosition);
                    }
                } catch (Exception e) {
                    Log.v(TAG, "No position to remove");
                }
                return false; // Returning false keeps the default expand and collapse handling.
            }
        });

        // Listview Child click listener.
        testRunListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Finds the clicked result through the same header list and map the adapter was
                // built from. Its index in the list passed to this method is stored, and that list
                // is the one the refresh tasks give to setCurrentOrderedListResult, so the
                // position matches the service's list.
                Result resultSelected =  listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                int index = lvResultData.indexOf(resultSelected);
                workflowService.viewResult(resultSelected.get_id());

                //set current position based on selected results in list.
                resultService.setCurrentPosition(index);
                bus.post(new SetupNavigationButtonsEvent());
                // Returning false leaves the click to the list's default handling as well.
                return false;
            }
        });
    }

    /**
     * Builds the counts for the in-memory path on RefreshAdapterFromListAsyncTask's background
     * thread. The total is the size of the given list. The status counts come from the
     * string-returning helper and are parsed back to long.
     * Date formatting matches the query-based version; on SQLException the partly filled model is
     * returned.
     */
    private RefreshAdapterModel samplePlanActiveBarModelFromList(List<Result> lvResultData){
        Log.v(TAG, "refreshSamplePlanActiveBar()");
        String sResultCount;
        RefreshAdapterModel refreshAdapterModel = new RefreshAdapterModel();

        try {
            TestRun currentTestRun = testRunService.getCurrentTestRun(null);
            if (currentTestRun != null) {
                refreshAdapterModel.setTestPointCount(lvResultData.size());

                sResultCount = String.valueOf(countOfComplexResultQueryFilteredByResultStatus(lvResultData, ResultStatus.PASS));
                refreshAdapterModel.setPassCount(Long.parseLong(sResultCount));


                sResultCount = String.valueOf(countOfComplexResultQueryFilteredByResultStatus(lvResultData, ResultStatus.CAUTION));
                refreshAdapterModel.setCautionCount(Long.parseLong(sResultCount));

                sResultCount = String.valueOf(countOfComplexResultQueryFilteredByResultStatus(lvResultData, ResultStatus.FAIL));
                refreshAdapterModel.setFailCount(Long.parseLong(sResultCount));
                SharedPreferences preferences = getActivity().getSharedPreferences(
                        "SparkPreferences", Context.MODE_PRIVATE);
                DateTimeFormatter formatter = DateTimeFormat.forPattern(preferences
                        .getString("DateTimeFormatSetting",
                                "MM/dd/yyyy"));
                String sRunDate = formatter.print(currentTestRun.getDateTime());
                refreshAdapterModel.setDataTime(sRunDate);

            } else {
                Log.v(TAG, "No current test run.");
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
        }

        return refreshAdapterModel;
    }

    /**
     * Writes the same counts and run date straight into the buttons and the date view, so it must
     * run on the UI thread. The total again comes from the lvResultData field, not the parameter,
     * and a SQLException also posts an error event.
     */
    private void refreshSamplePlanActiveBar(List<Result> lvResultData){
        Log.v(TAG, "refreshSamplePlanActiveBar()");
        String sResultCount;
        try {
            TestRun currentTestRun = testRunService.getCurrentTestRun(null);
            if (currentTestRun != null) {
                sResultCount = String.valueOf(this.lvResultData.size());
                order.setText(sResultCount);

                sResultCount = countOfComplexResultQueryFilteredByResultStatus(lvResultData, ResultStatus.PASS);
                pass.setText(sResultCount);

                sResultCount = countOfComplexResultQueryFilteredByResultStatus(lvResultData, ResultStatus.CAUTION);
                caution.setText(sResultCount);

                sResultCount = countOfComplexResultQueryFilteredByResultStatus(lvResultData, ResultStatus.FAIL);
                fail.setText(sResultCount);

                SharedPreferences preferences = getActivity().getSharedPreferences(
                        "SparkPreferences", Context.MODE_PRIVATE);
                DateTimeFormatter formatter = DateTimeFormat.forPattern(preferences
                        .getString("DateTimeFormatSetting",
                                "MM/dd/yyyy"));
                String sRunDate = formatter.print(currentTestRun.getDateTime());
                dateTime.setText(sRunDate);
            } else {
                Log.v(TAG, "No current test run.");
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            bus.post(new ErrorEvent(R.string.error_contact_support));
        }
    }

    /**
     * Counts the results whose status, as text, equals the given status name ignoring case, and
     * returns the count as a decimal string; an empty list gives "0". Collections2.filter returns
     * a live view, so size walks the whole list on each call.
     */
    private String countOfComplexResultQueryFilteredByResultStatus(List<Result>  lvResultData, final ResultStatus resultStatus) {
        Collection<Result> filtered = Collections2.filter(
                lvResultData,
                new Predicate<Result>() {
                    public boolean apply(Result result) {
                        return
                                (result.getResultStatus().toString()
                                        .equalsIgnoreCase(resultStatus.name()));
                    }
                });

        return String.valueOf(filtered.size());
    }


    /**
     * Gathers the test-method choices off the UI thread and opens TestMethodsDialog with them,
     * behind a progress dialog that is dismissed on both outcomes. The Runnable given to the
     * dialog posts ShowListViewFragmentEvent, so when it runs the list reloads with the expansion
     * state reset.
     */
    private class ShowTestMethodDialogAsyncTask extends AsyncTask<Void, Void, TestDialogAsyncData> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before doInBackground starts and kept up until onPostExecute
            // dismisses it.
            progressDialog = ProgressDialog.show(getActivity(),
                    getActivity().getResources().getString(R.string.please_wait_dialog_text),
                    getActivity().getResources().getString(R.string.loading_dialog_text));
        }

        @Override
        protected TestDialogAsyncData doInBackground(Void... params) {
            TestDialogAsyncData testDialogAsyncData = new TestDialogAsyncData();
            try {
                SamplePlan currentSamplePlan = samplePlanService.getCurrentSamplePlan();
                TestRun currentTestRun = testRunService.getCurrentTestRun(null);
                if (currentSamplePlan != null && currentTestRun != null) {
                    List<TestMethod> testMethodsRepresentedBySamplePlan = new ArrayList<TestMethod>();
                    // Starts from the methods the sample plan covers at the run's level-1
                    // location; the empty list created just before is replaced.
                    testMethodsRepresentedBySamplePlan = testMethodService
                            .getTestMethodsRepresentedBySamplePlan(
                                    currentSamplePlan, null, currentTestRun.getLevel1Location());
                    // For random or unplanned plans the run's own methods replace the plan's, but
                    // only when the run has any; an empty run list keeps the plan's methods.
                    if (resultService.isSamplePlanRandomOrUnplanned()) {
                        List<TestMethod> testMethodsRepresentedByTestRun = testMethodService
                                .getTestMethodsRepresentedByTestRun(currentTestRun);
                        if (testMethodsRepresentedByTestRun.size() > 0) {
                            testMethodsRepresentedBySamplePlan = testMethodsRepresentedByTestRun;
                        }
                    }
                    Set<TestMethod> currentTestMethodsFilter = testMethodService
                            .getCurrentTestMethodsFilter();

                    // Keyed by localized display name so the dialog's text choices map back to
                    // TestMethod objects; two methods with the same localized name keep only the
                    // later one.
                    final Map <String, TestMethod> testTypesHashMap = new HashMap<String, TestMethod>();
                    for (TestMethod testMethodRepresentedBySamplePlan : testMethodsRepresentedBySamplePlan) {
                        testTypesHashMap.put(LocaleHelper.getTestMethodName(
                                        getActivity().getApplicationContext(),
                                        testMethodRepresentedBySamplePlan.getName()),
                                testMethodRepresentedBySamplePlan);
                    }

                    final CharSequence[] allTestTypes = new CharSequence[testMethodsRepresentedBySamplePlan
                            .size()];
                    boolean[] checkedTestTypes = new boolean[testMethodsRepresentedBySamplePlan
                            .size()];
                    for (int iSetTestTypes = 0; iSetTestTypes < testMethodsRepresentedBySamplePlan
                            .size(); iSetTestTypes++) {
                        allTestTypes[iSetTestTypes] = LocaleHelper.getTestMethodName(
                                getActivity().getApplicationContext(),
                                testMethodsRepresentedBySamplePlan.get(iSetTestTypes).getName());
                        // A method starts checked when the object found through the name map is in
                        // the current filter set; with duplicate names, both entries are checked
                        // against the later method.
                        if (currentTestMethodsFilter.contains(testTypesHashMap.get(allTestTypes[iSetTestTypes]))) {
                            checkedTestTypes[iSetTestTypes] = true;
                        } else {
                            checkedTestTypes[iSetTestTypes] = false;
                        }
                    }
                    testDialogAsyncData.setMultiChoiceItems(allTestTypes);
                    testDialogAsyncData.setCheckedItems(checkedTestTypes);
                    testDialogAsyncData.setTestTypesHashMap(testTypesHashMap);
                }else{
                    // A missing sample plan and a missing test run both end here; the error flag
                    // makes onPostExecute post an error event instead of opening the dialog.
                    Log.e(TAG, "No current sample plan.");
                    testDialogAsyncData.setError(true);
                }
            } catch (SQLException e) {
                Log.e(TAG, e.getMessage());
                testDialogAsyncData.setError(true);
            }
            return testDialogAsyncData;
        }

        @Override
        protected void onPostExecute(TestDialogAsyncData testDialogAsyncData) {
            super.onPostExecute(testDialogAsyncData);


            if(testDialogAsyncData.isError()){
                progressDialog.dismiss();
                bus.post(new ErrorEvent(R.string.error_contact_support));
            }else {
                final TestMethodsDialog dialog = TestMethodsDialog.newInstance(testDialogAsyncData,
                        new Runnable() {
                            @Override
                            public void run() {
                                bus.post(new ShowListViewFragmentEvent());
                            }
                        });
                progressDialog.dismiss();
                dialog.show(getFragmentManager(), "");
            }

        }
    }

    /**
     * Database refresh for random or unplanned plans. The background step builds the
     * most-recent-result-per-test-point query and counts from it through
     * refreshSamplePlanActiveBar. It then loads the list, narrowed further when a status filter is
     * set, into the model, and closes the helper; onPostExecute copies the model's list into the
     * lvResultData field. The filter values are captured at
     * construction, so later clicks do not change a running task.
     */
    private class RefreshAdapterFromDatabaseAsyncTask extends AsyncTask<Void, Void, RefreshAdapterModel> {

        ProgressDialog progressDialog;
        private TestRun currentTestRun;
        private ResultStatus currentResultStatusFilter;
        private Set<TestMethod> currentTestTypesFilter;
        RefreshAdapterModel refreshAdapterModel;
        SparkSQLiteOpenHelper sparkSQLiteOpenHelper;

        public RefreshAdapterFromDatabaseAsyncTask(TestRun currentTestRun, ResultStatus currentResultStatusFilter,
                                          Set<TestMethod> currentTestTypesFilter, SparkSQLiteOpenHelper sparkSQLiteOpenHelper){
            this.currentTestRun = currentTestRun;
            this.currentResultStatusFilter = currentResultStatusFilter;
            this.currentTestTypesFilter = currentTestTypesFilter;
            this.sparkSQLiteOpenHelper = sparkSQLiteOpenHelper;
            refreshAdapterModel = new RefreshAdapterModel();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(getActivity(),
                    getActivity().getResources().getString(R.string.please_wait_dialog_text),
                    getActivity().getResources().getString(R.string.loading_dialog_text));
        }

        @Override
        protected RefreshAdapterModel doInBackground(Void... params) {
            List<Result> resultData = new ArrayList<Result>();
            try {
                QueryBuilder<Result, Long> queryForMostRecentResultPerTestPointForTestRunSortedByResultStatusFilteredByTestTypes =
                        resultService.queryForMostRecentResultPerTestPointForTestRunSortedByResultStatusFilteredByTestTypes(
                                currentTestRun, currentResultStatusFilter, currentTestTypesFilter, sparkSQLiteOpenHelper);
                // The counts come from the base query before any status narrowing, so the button
                // totals cover every status even when the list shows only one.
                refreshAdapterModel = refreshSamplePlanActiveBar(queryForMostRecentResultPerTestPointForTestRunSortedByResultStatusFilteredByTestTypes.prepare(), sparkSQLiteOpenHelper);

                QueryBuilder<Result, Long> finalQueryBuilder = null;
                // A null filter is the all-results view and lists the base query as it is;
                // otherwise the service derives a narrower query from the base builder.
                if (currentResultStatusFilter != null) {
                    finalQueryBuilder = resultService.queryForRetrieveOnlySelectedFilteredTestTypes(
                            queryForMostRecentResultPerTestPointForTestRunSortedByResultStatusFilteredByTestTypes,
                            currentResultStatusFilter, currentTestRun, currentTestTypesFilter);

                    resultData = finalQueryBuilder.query();

                } else {
                    resultData = queryForMostRecentResultPerTestPointForTestRunSortedByResultStatusFilteredByTestTypes.query();
                }

            } catch (SQLException e) {
                // On SQLException only the stack trace is printed, and the model returned is
                // whatever was assigned before the failure, with an empty list.
                e.printStackTrace();
            }
            refreshAdapterModel.setLvResultData(resultData);

            // The helper is closed whether or not the queries succeeded, since it was opened for
            // this task alone.
            if(sparkSQLiteOpenHelper != null && sparkSQLiteOpenHelper.isOpen()){
                sparkSQLiteOpenHelper.close();
            }

            return refreshAdapterModel;
        }

        @Override
        protected void onPostExecute(RefreshAdapterModel refreshAdapterModel) {
            super.onPostExecute(refreshAdapterModel);

            order.setText(String.valueOf(refreshAdapterModel.getTestPointCount()));
            pass.setText(String.valueOf(refreshAdapterModel.getPassCount()));
            caution.setText(String.valueOf(refreshAdapterModel.getCautionCount()));
            fail.setText(String.valueOf(refreshAdapterModel.getFailCount()));
            dateTime.setText(refreshAdapterModel.getDataTime());

            // The service gets the same list the adapter shows, with position 0, so result
            // navigation starts at the first row.
            lvResultData = refreshAdapterModel.getLvResultData();
            resultService.setCurrentOrderedListResult(lvResultData);
            resultService.setCurrentPosition(0);

            prepareExpandableListAdapter(lvResultData);
            // Dismissed last, so the progress dialog stays up until the list is rebuilt.
            progressDialog.dismiss();
        }
    }

    /**
     * In-memory refresh for other sample plans. It takes ResultService's result list, sorts it by
     * test point order and then test method order, keeps only the results whose test method is in
     * the filter set, and counts them.
     */
    private class RefreshAdapterFromListAsyncTask extends AsyncTask<Void, Void, RefreshAdapterModel> {

        ProgressDialog progressDialog;
        private TestRun currentTestRun;
        private ResultStatus currentResultStatusFilter;
        private Set<TestMethod> currentTestTypesFilter;
        RefreshAdapterModel refreshAdapterModel;

        public RefreshAdapterFromListAsyncTask(TestRun currentTestRun, ResultStatus currentResultStatusFilter,
                                          Set<TestMethod> currentTestTypesFilter){
            this.currentTestRun = currentTestRun;
            this.currentResultStatusFilter = currentResultStatusFilter;
            this.currentTestTypesFilter = currentTestTypesFilter;
            refreshAdapterModel = new RefreshAdapterModel();
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(getActivity(),
                    getActivity().getResources().getString(R.string.please_wait_dialog_text),
                    getActivity().getResources().getString(R.string.loading_dialog_text));
        }

        @Override
        protected RefreshAdapterModel doInBackground(Void... params) {
            final List<Long> testMethodId = new ArrayList<Long>();
            // Collects the ids of the selected test methods; with an empty filter the id list
            // stays empty and the filter below keeps no results.
            if(currentTestTypesFilter.size() > 0){
                for (TestMethod testMethod : currentTestTypesFilter) {
                    testMethodId.add(Long.valueOf(testMethod.get_id()));
                }
            }
            // The sort below works in place on whatever list getResultList returns.
            List<Result> lvResultData = resultService.getResultList();

            Collections.sort(lvResultData,  new Comparator<Result>() {
                @Override
                public int compare(Result lhs, Result rhs) {
                    // CompareToBuilder orders by test point order first and uses test method order
                    // only to break ties: (1,2) comes before (2,1), and (1,1) before (1,2).
                    return new CompareToBuilder().append(lhs.getTestPointOrder(), rhs.getTestPointOrder())
                            .append(lhs.getTestMethodOrder(), rhs.getTestMethodOrder()).toComparison();
                }
            });
            Collection<Result> resultsFilteredByTestType = Collections2.filter(
                    lvResultData,
                    new Predicate<Result>() {
                        public boolean apply(Result result) {
                            return (
                                    testMethodId.contains(result.getTestMethod().get_id()));
                        }
                    });
            // Copies the live filtered view into a new ArrayList, so later reads do not run the
            // predicate again and the list can be indexed.
            lvResultData = new ArrayList<Result>(resultsFilteredByTestType);

            // samplePlanActiveBarModelFromList takes its total from the filtered list passed in.
            refreshAdapterModel = samplePlanActiveBarModelFromList(lvResultData);
            refreshAdapterModel.setLvResultData(lvResultData);

            return refreshAdapterModel;
        }

        @Override
        protected void onPostExecute(RefreshAdapterModel refreshAdapterModel) {
            super.onPostExecute(refreshAdapterModel);

            order.setText(String.valueOf(refreshAdapterModel.getTestPointCount()));
            pass.setText(String.valueOf(refreshAdapterModel.getPassCount()));
            caution.setText(String.valueOf(refreshAdapterModel.getCautionCount()));
            fail.setText(String.valueOf(refreshAdapterModel.getFailCount()));
            dateTime.setText(refreshAdapterModel.getDataTime());
            lvResultData = refreshAdapterModel.getLvResultData();

            // With a status filter, the lvResultData field is replaced by a new list holding only
            // the results whose status name matches, ignoring case.
            if (currentResultStatusFilter != null) {
                Collection<Result> filtered = Collections2.filter(
                        refreshAdapterModel.getLvResultData(),
                        new Predicate<Result>() {
                            public boolean apply(Result result) {
                                return
                                        (result.getResultStatus().toString()
                                                .equalsIgnoreCase(currentResultStatusFilter.name()));
                            }
                        });
                lvResultData = new ArrayList<Result>(filtered);
            }
            // The service and the adapter both receive lvResultData, narrowed to the status
            // filter when one is set.
            resultService.setCurrentOrderedListResult(lvResultData);
            resultService.setCurrentPosition(0);

            prepareExpandableListAdapter(lvResultData);
            progressDialog.dismiss();
        }
    }

}

/*
 * Looks up sample plans and test runs through ORMLite DAOs and remembers which sample plan is
 * currently selected. The selection is held only as an id in memory. The setters store it, and
 * getCurrentSamplePlan reloads the entity from the database on each call, so it reflects the
 * latest stored row. Methods that take no helper open their own SparkSQLiteOpenHelper and close it
 * before returning, while those that receive one leave closing to the caller. Failures inside the
 * try blocks are logged and turn into a null result instead of an exception, except in
 * createOrUpdateSamplePlan, which passes them on as SQLException.
 */
package com.quaranix.spark.services;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.SamplePlan;
import com.quaranix.spark.model.TestRun;
import com.quaranix.spark.model.User;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

public class SamplePlanService {

    private static final String TAG = "SamplePlanService";

    private ResultService resultService;
    private Context mContext;
    private Bus bus;

    /**
     * Id of the selected plan, null when none is selected; it is written by setCurrentSamplePlanId
     * or setCurrentSamplePlan and read by getCurrentSamplePlan.
     */
    private Long currentSamplePlanId;

    @Inject
    public SamplePlanService(ResultService resultService, Context context, Bus bus) {
        Log.v(TAG, "SamplePlanService(" + context + "," + bus + ")");

        this.resultService = resultService;
        this.mContext = context;
        this.bus = bus;

        bus.register(this);
    }

    /**
     * Provides the current SamplePlan if one is selected. Returns null otherwise.
     * @throws java.sql.SQLException
     */
    public SamplePlan getCurrentSamplePlan() throws SQLException {

        SparkSQLiteOpenHelper dbHelper = null;
        SamplePlan samplePlan = null;

        try {
            dbHelper = new SparkSQLiteOpenHelper(mContext,bus);

            // With no selection the query is skipped, but the helper is still opened and closed
            // and null is returned.
            if (currentSamplePlanId != null) {
                Dao<SamplePlan, Long> samplePlanDao = dbHelper.getDao(SamplePlan.class);
                samplePlan = samplePlanDao.queryForId(currentSamplePlanId);
            }

        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
        // Closing runs after the try block, so it also happens when the lookup threw; if the
        // helper constructor itself failed, dbHelper is still null and nothing is closed.
        if (dbHelper != null) {
            dbHelper.close();
        }

        return samplePlan;
    }

    public void setCurrentSamplePlanId(Long samplePlanId) {
        currentSamplePlanId = samplePlanId;
    }

    public void setCurrentSamplePlan(SamplePlan samplePlan) {
        Log.v(TAG, "setCurrentSamplePlan(" + samplePlan + ")");

        Log.v(TAG, "Proceeding to test runs fragment for sample plan: " + samplePlan);
        // A null plan clears the selection, so a later getCurrentSamplePlan returns null.
        if (samplePlan != null) {
            this.currentSamplePlanId = samplePlan.getId();
        } else {
            this.currentSamplePlanId = null;
        }
    }

    public Dao<SamplePlan, Long> getSamplePlanDao() throws SQLException {

        SparkSQLiteOpenHelper dbHelper = null;
        Dao<SamplePlan, Long> samplePlanDao = null;

        try {
            dbHelper = new SparkSQLiteOpenHelper(mContext,bus);

            samplePlanDao = dbHelper.getDao(SamplePlan.class);

        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        if (dbHelper != null) {
            dbHelper.close();
        }

        return samplePlanDao;
    }

    /**
     * Inserts the plan when its id is not yet stored and updates the existing row otherwise; the
     * caller's helper stays open, and errors are logged and passed on as SQLException.
     */
    public void createOrUpdateSamplePlan(SamplePlan samplePlan, SparkSQLiteOpenHelper dbHelper) throws SQLException {

        try {
            Dao<SamplePlan, Long> samplePlanDao = dbHelper.getDao(SamplePlan.class);
            samplePlanDao.createOrUpdate(samplePlan);
        } catch (Exception e) {
            Log.e("Error", e.toString());
            throw new SQLException(e.toString(), e);
        }
    }

    /**
     * Returns null both when no row has the id and when the lookup fails.
     */
    public SamplePlan getSamplePlan(Long samplePlanId, SparkSQLiteOpenHelper dbHelper) throws SQLException {

        SamplePlan result = null;

        try {
            Dao<SamplePlan, Long> samplePlanDao = dbHelper.getDao(SamplePlan.class);
            result = samplePlanDao.queryForId(samplePlanId);
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        return result;
    }

    public PreparedQuery<SamplePlan> createPreparedQueryForSamplePlansOrderedBySingleTestThenSamplePlan()
            throws SQLException {

        SparkSQLiteOpenHelper dbHelper = null;
        PreparedQuery<SamplePlan> preparedQuery = null;

        try {
            dbHelper = new SparkSQLiteOpenHelper(mContext,bus);

            Dao<SamplePlan, Long> samplePlanDao = dbHelper.getDao(SamplePlan.class);

            QueryBuilder<SamplePlan, Long> queryBuilder = samplePlanDao.queryBuilder();
            // Descending on unplannedTest puts plans with the flag set before the rest, and name
            // sorts ascending within each group; for example an unplanned "Z" comes before planned
            // "A" and "B".
            queryBuilder.orderBy("unplannedTest", false).orderBy("name", true);

            preparedQuery = queryBuilder.prepare();

        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        if (dbHelper != null) {
            dbHelper.close();
        }

        return preparedQuery;
    }

    public TestRun getTestRun(Long testRunId) throws SQLException {

        SparkSQLiteOpenHelper dbHelper = null;
        TestRun testRun = null;

        try {
            dbHelper = new SparkSQLiteOpenHelper(mContext,bus);

            Dao<TestRun, Long> testRunDao = dbHelper.getDao(TestRun.class);
            testRun = testRunDao.queryForId(testRunId);

        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        if (dbHelper != null) {
            dbHelper.close();
        }


        return testRun;
    }


    /**
     * Returns one user's runs for one sample plan, newest first by dateTime, or null if the query
     * fails.
     */
    public List<TestRun> getTestRunDao(User user, SamplePlan samplePlan, Location location) throws SQLException {

        SparkSQLiteOpenHelper dbHelper = null;
        List<TestRun> testRuns = null;

        try {
            dbHelper = new SparkSQLiteOpenHelper(mContext,bus);

            Dao<TestRun, Long> TestRunDao = dbHelper.getDao(TestRun.class);

            QueryBuilder<TestRun, Long> queryBuilder = TestRunDao.queryBuilder();

            // Passing the user and samplePlan entities to eq lets ORMLite compare the foreign id
            // columns with their ids; a location narrows the result to its location_id, and
            // without one every location is included.
            if(location != null) {
                queryBuilder.orderBy("dateTime",false).where().
                        eq("samplePlan_id", samplePlan).and().
                        eq("user_id", user).and().
                        eq("location_id", location.get_id());
            }else{
                queryBuilder.orderBy("dateTime",false).where().
                        eq("samplePlan_id", samplePlan).and().
                        eq("user_id", user);
            }

            testRuns = queryBuilder.query();

        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        if (dbHelper != null) {
            dbHelper.close();
        }

        return testRuns;
    }

}

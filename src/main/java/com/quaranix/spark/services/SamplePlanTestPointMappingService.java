/*
 * Reads and writes the rows that link a sample plan to its test points, each carrying a random
 * flag, an order and a location. Required points are those with random false, read in ascending
 * order. Random points are listed in order, filtered by location, counted, or drawn in a random
 * order from SQLite. Most methods work on a helper passed in by the caller and leave it open,
 * which the lazily read iterators need; the two without a helper parameter open and close their
 * own. Errors are logged and yield null or zero, except in the create, update and delete methods,
 * which let SQLException reach the caller.
 */
package com.quaranix.spark.services;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.SamplePlan;
import com.quaranix.spark.model.SamplePlanTestPointMapping;
import com.quaranix.spark.model.TestMethod;
import com.quaranix.spark.model.TestPoint;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class SamplePlanTestPointMappingService {

    private static final String TAG = "SPTPMappingService";

    private Context mContext;
    private Bus bus;

    public SamplePlanTestPointMappingService(Context context, Bus bus) {
        Log.v(TAG, String.format("SamplePlanTestPointMappingService(%s)", context));
        this.mContext = context;
        this.bus = bus;
        bus.register(this);
    }


    /**
     * Inserts a new row with create rather than createOrUpdate, so a failure such as an id that
     * already exists is logged, nothing is written and the SQLException is passed on.
     */
    public void createSamplePlanTestPointMapping(SamplePlanTestPointMapping samplePlanTestPointMapping,SparkSQLiteOpenHelper dbHelper) throws SQLException {

        Log.v(TAG, String.format("createSamplePlanTestPointMapping(%s)", samplePlanTestPointMapping));

        try {
            Dao<SamplePlanTestPointMapping, Long> samplePlanTestPointMappingDao = dbHelper.getDao(SamplePlanTestPointMapping.class);
            samplePlanTestPointMappingDao.create(samplePlanTestPointMapping);
        } catch (Exception e) {
            Log.e("Error", e.toString());
            throw new SQLException(e.toString(), e);
        }

    }

    /**
     * Updates the row matching the mapping's id; if no row matches, nothing changes, and errors
     * are logged and passed on as SQLException.
     */
    public void updateSamplePlanTestPointMapping(SamplePlanTestPointMapping samplePlanTestPointMapping,SparkSQLiteOpenHelper dbHelper) throws SQLException {

        Log.v(TAG, String.format("updateSamplePlanTestPointMapping(%s)", samplePlanTestPointMapping));

        try {
            Dao<SamplePlanTestPointMapping, Long> samplePlanTestPointMappingDao = dbHelper.getDao(SamplePlanTestPointMapping.class);
            samplePlanTestPointMappingDao.update(samplePlanTestPointMapping);
        } catch (Exception e) {
            Log.e("Error", e.toString());
            throw new SQLException(e.toString(), e);
        }

    }

    /**
     * Provides SamplePlanTestPointMappings for a given SamplePlan
     * @throws java.sql.SQLException
     */
    public List<SamplePlanTestPointMapping> getSamplePlanTestPointMappings(SamplePlan samplePlan,SparkSQLiteOpenHelper dbHelper)
            throws SQLException{

        Log.v(TAG, String.format("getTestPointsForSamplePlan(%s)", samplePlan));
        List<SamplePlanTestPointMapping> samplePlanTestPointMappings = null;

        try {
            Dao<SamplePlanTestPointMapping, Long> samplePlanTestPointMappingDao = dbHelper.getDao(SamplePlanTestPointMapping.class);
            // queryForEq matches the samplePlan_id column against the plan entity, so every
            // mapping of the plan comes back in no set order; an empty list means none exist and
            // null means the query failed.
            samplePlanTestPointMappings = samplePlanTestPointMappingDao.queryForEq("samplePlan_id", samplePlan);
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        return samplePlanTestPointMappings;
    }

    /**
     * Finds the link between one plan and one test point; queryForFirst gives the first match or
     * null, so if several rows match only one is returned.
     */
    public SamplePlanTestPointMapping getSamplePlanTestPointMappingBySamplePlanIdAndTestPointId(SamplePlan samplePlan,TestPoint testPoint,SparkSQLiteOpenHelper dbHelper)
        throws SQLException {
        Log.v(TAG, String.format("getTestPointsForSamplePlan(%s)", samplePlan));
        SamplePlanTestPointMapping samplePlanTestPointMapping = null;

        try {

            Dao<SamplePlanTestPointMapping, Long> samplePlanTestPointMappingDao = dbHelper.getDao(SamplePlanTestPointMapping.class);
            QueryBuilder<SamplePlanTestPointMapping, Long> queryBuilder = samplePlanTestPointMappingDao.queryBuilder();
            queryBuilder.where().eq("samplePlan_id", samplePlan).and().eq("testPoint_id",testPoint);

            samplePlanTestPointMapping = queryBuilder.queryForFirst();
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        return samplePlanTestPointMapping;

    }

    /**
     * Provides an iterator over the required (non-random) test point mappings of a given SamplePlan
     * @throws java.sql.SQLException
     */
    public Iterator<SamplePlanTestPointMapping> getRequiredTestPointsIterator(SamplePlan samplePlan,SparkSQLiteOpenHelper dbHelper)
            throws SQLException{

        Log.v(TAG, String.format("getRequiredTestPointsIterator(%s)", samplePlan));
        CloseableIterator<SamplePlanTestPointMapping> samplePlanTestPointMappings = null;

        try {
            Dao<SamplePlanTestPointMapping, Long> samplePlanTestPointMappingDao = dbHelper.getDao(SamplePlanTestPointMapping.class);
            QueryBuilder<SamplePlanTestPointMapping, Long> queryBuilder = samplePlanTestPointMappingDao.queryBuilder();
            // Required points are the non-random ones, returned by ascending order value; for
            // orders 3, 1 and 2 the iterator yields 1, 2, 3.
            queryBuilder.where().eq("samplePlan_id", samplePlan).and().eq("random",false);
            queryBuilder.orderBy("order",true);
            // The iterator reads rows through the caller's helper as it advances, so that helper
            // has to stay open until iteration ends.
            samplePlanTestPointMappings = queryBuilder.iterator();
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        return samplePlanTestPointMappings;
    }

    public Iterator<SamplePlanTestPointMapping> getShuffledRandomSamplePlanTestPointMappingsForSamplePlan(SamplePlan samplePlan)
            throws SQLException {
        Log.v(TAG, String.format("getShuffledRandomSamplePlanTestPointMappingsForSamplePlan(%s)", samplePlan));
        SparkSQLiteOpenHelper dbHelper = null;
        Iterator<SamplePlanTestPointMapping> samplePlanTestPointMappings = null;

        try {
            dbHelper = new SparkSQLiteOpenHelper(mContext,bus);
            Dao<SamplePlanTestPointMapping, Long> samplePlanTestPointMappingDao = dbHelper.getDao(SamplePlanTestPointMapping.class);
            QueryBuilder<SamplePlanTestPointMapping, Long> queryBuilder = samplePlanTestPointMappingDao.queryBuilder();
            // SQLite's random() gives every row a fresh random sort key, so each call yields the
            // plan's random mappings in a new order.
            queryBuilder.orderByRaw("random()");
            queryBuilder.where().eq("random",true).and().eq("samplePlan_id", samplePlan);
            samplePlanTestPointMappings =  queryBuilder.query().iterator();

        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        if (dbHelper != null) {
            dbHelper.close();
        }

        return samplePlanTestPointMappings;
    }

    public SamplePlanTestPointMapping getRandomTestPointFromSamplePlan(SamplePlan samplePlan) throws SQLException {

        SparkSQLiteOpenHelper dbHelper = null;
        SamplePlanTestPointMapping samplePlanTestPointMapping = null;

        try {
            dbHelper = new SparkSQLiteOpenHelper(mContext,bus);

            Dao<SamplePlanTestPointMapping, Long> samplePlanTestPointMappingDao = dbHelper.getDao(SamplePlanTestPointMapping.class);
            QueryBuilder<SamplePlanTestPointMapping, Long> samplePlanTestPointMappingQueryBuilder = samplePlanTestPointMappingDao.queryBuilder();
            // Shuffling and then limiting to one row picks a single mapping among the plan's
            // random ones; with none, queryForFirst returns null.
            samplePlanTestPointMappingQueryBuilder.limit(1L).orderByRaw("random()").where().eq("samplePlan_id",samplePlan).and().eq("random",true);
            samplePlanTestPointMapping = (SamplePlanTestPointMapping) samplePlanTestPointMappingQueryBuilder.queryForFirst();

        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        if (dbHelper != null) {
            dbHelper.close();
        }

        return samplePlanTestPointMapping;
    }

    /**
     * Lists the plan's random mappings by ascending order, limited to one location when one is
     * given, or null if the query fails.
     */
    public List<SamplePlanTestPointMapping> getSamplePlanTestPointList(SamplePlan samplePlan, SparkSQLiteOpenHelper dbHelper, Location location)
            throws SQLException {
        Log.v(TAG, String.format("getTestPointsForSamplePlan(%s)", samplePlan));
        List<SamplePlanTestPointMapping> samplePlanTestPointMappings = null;

        try {
            Dao<SamplePlanTestPointMapping, Long> samplePlanTestPointMappingDao = dbHelper.getDao(SamplePlanTestPointMapping.class);
            QueryBuilder<SamplePlanTestPointMapping, Long> samplePlanTestPointMappingQueryBuilder = samplePlanTestPointMappingDao.queryBuilder();

            // The location is matched through its get_id value, while the plan is passed as an
            // entity for its foreign column.
            if(location!=null){
                samplePlanTestPointMappingQueryBuilder.orderBy("order",true).where().
                        eq("samplePlan_id", samplePlan).and().eq("random",true).and().eq("location_id",location.get_id());
            }else{
                samplePlanTestPointMappingQueryBuilder.orderBy("order",true).where().
                        eq("samplePlan_id", samplePlan).and().eq("random",true);
            }

            samplePlanTestPointMappings = samplePlanTestPointMappingQueryBuilder.query();
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        return samplePlanTestPointMappings;
    }

    /**
     * Rows come back by ascending order, with no random ordering. The filters match
     * getSamplePlanTestPointList, but results are read lazily through the caller's helper, which
     * must stay open while iterating.
     */
    public Iterator<SamplePlanTestPointMapping> getShuffledSamplePlanTestPointMappingsForSamplePlan(SamplePlan samplePlan,SparkSQLiteOpenHelper dbHelper, Location location)
            throws SQLException {
        Log.v(TAG, String.format("getShuffledSamplePlanTestPointMappingsForSamplePlan(%s)", samplePlan));
        CloseableIterator<SamplePlanTestPointMapping> samplePlanTestPointMappings = null;

        try {

            Dao<SamplePlanTestPointMapping, Long> samplePlanTestPointMappingDao = dbHelper.getDao(SamplePlanTestPointMapping.class);
            QueryBuilder<SamplePlanTestPointMapping, Long> queryBuilder = samplePlanTestPointMappingDao.queryBuilder();

            if(location!=null){
                samplePlanTestPointMappings = queryBuilder.orderBy("order", true).where().
                        eq("random", true).and().
                        eq("samplePlan_id", samplePlan).and().eq("location_id", location.get_id()).iterator();
            }else{
                samplePlanTestPointMappings = queryBuilder.orderBy("order", true).where().
                        eq("random", true).and().
                        eq("samplePlan_id", samplePlan).iterator();
            }



        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
        return samplePlanTestPointMappings;
    }

    public SamplePlanTestPointMapping getTestPointTestMethodMappingById(Dao<SamplePlanTestPointMapping,Long> testPointTestMethodMappingDao, long testPointTestMethodMappingID)
            throws SQLException {
        // Plain primary key lookup on a DAO supplied by the caller; it gives null when the id is
        // absent, and SQLException is not caught.
        return testPointTestMethodMappingDao.queryForId(testPointTestMethodMappingID);
    }

    public TestMethod getTestMethodById(Dao<TestMethod,Long> testMethodDao, String testMethodId) throws SQLException {
        // The id arrives as a string and is parsed with Long.valueOf, so a non-numeric value
        // throws NumberFormatException to the caller.
        return testMethodDao.queryForId(Long.valueOf(testMethodId));
    }


    /**
     * Removes every mapping of the plan in one delete statement; with no try block, a SQLException
     * propagates to the caller.
     */
    public void deleteSamplePlanTestPointMapping(Long samplePlanId, SparkSQLiteOpenHelper dbHelper) throws SQLException {

         Dao<SamplePlanTestPointMapping, Long> dao= dbHelper.getDao(SamplePlanTestPointMapping.class);
        DeleteBuilder<SamplePlanTestPointMapping, Long> deleteBuilder = dao.deleteBuilder();
        deleteBuilder.where().eq("samplePlan_id",samplePlanId);
        deleteBuilder.delete();

    }

    public long countOfRandomSamplePlanTestPointBasedOnLevel1(SamplePlan samplePlan,Location selectedLevel1Location,SparkSQLiteOpenHelper dbHelper) throws SQLException {
        Log.v(TAG, "countOfRandomSamplePlanTestPointBasedOnLevel1");
        long testPointCount =0;
        try {
            Dao<SamplePlanTestPointMapping, Long> samplePlanTestPointMappingDao = dbHelper.getDao(SamplePlanTestPointMapping.class);
            QueryBuilder<SamplePlanTestPointMapping, Long> queryBuilder = samplePlanTestPointMappingDao.queryBuilder();
            // Counts the plan's random mappings at the given location with a SQL count, without
            // loading rows; no match or a failure gives 0.
            testPointCount = queryBuilder.where().
                    eq("samplePlan_id", samplePlan).and().
                    eq("location_id", selectedLevel1Location).and().
                    eq("random", true).countOf();
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
        return testPointCount;

    }
}

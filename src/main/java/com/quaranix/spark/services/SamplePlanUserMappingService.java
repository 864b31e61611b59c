/*
 * Manages the rows that assign a sample plan to a user, with columns such as samplePlanActive,
 * assignedPlants, unplannedTest and name. The main list query builds a user's plan list with an
 * ORMLite query. When a location is given, it uses a raw SQL join against the test point mappings
 * instead, which also counts points per plan. Methods with a helper parameter leave it open for
 * the caller, and the rest open and close their own. Errors are logged and give null or partial
 * results, except in the delete method, and in create and update, which pass them on as
 * SQLException.
 */
package com.quaranix.spark.services;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.SamplePlanUserMapping;
import com.quaranix.spark.model.User;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SamplePlanUserMappingService {
    private static final String TAG = "SPUserMappingService";

    private Context mContext;
    private Bus bus;

    public SamplePlanUserMappingService(Context context, Bus bus) {
        Log.v(TAG, String.format("SamplePlanUserMappingService(%s)", context));
        this.mContext = context;
        this.bus = bus;
        bus.register(this);
    }

    public void createSamplePlanUserMapping(SamplePlanUserMapping samplePlanUserMapping,SparkSQLiteOpenHelper dbHelper) throws SQLException {
        Log.v(TAG, String.format("createSamplePlanUserMapping(%s)", samplePlanUserMapping));

        try {
            Dao<SamplePlanUserMapping, Long> samplePlanUserMappingDao = dbHelper.getDao(SamplePlanUserMapping.class);
            // createOrUpdate inserts a new mapping or overwrites the row with the same id, so
            // calling this twice with one object does not add a second row.
            samplePlanUserMappingDao.createOrUpdate(samplePlanUserMapping);
        } catch (Exception e) {
            Log.e("Error", e.toString());
            throw new SQLException(e.toString(), e);
        }

    }

    public void updateSamplePlanUserMapping(SamplePlanUserMapping samplePlanUserMapping,SparkSQLiteOpenHelper dbHelper) throws SQLException {

        Log.v(TAG, String.format("updateSamplePlanUserMapping(%s)", samplePlanUserMapping));

        try {
            Dao<SamplePlanUserMapping, Long> samplePlanUserMappingDao = dbHelper.getDao(SamplePlanUserMapping.class);
            samplePlanUserMappingDao.update(samplePlanUserMapping);
        } catch (Exception e) {
            Log.e("Error", e.toString());
            throw new SQLException(e.toString(), e);
        }
    }

    public SamplePlanUserMapping getSamplePlanUserMapping(Long samplePlanUserMappingID) throws SQLException {

        Log.v(TAG, String.format("getSamplePlanUserMapping(%d)",samplePlanUserMappingID));
        SparkSQLiteOpenHelper dbHelper = null;
        SamplePlanUserMapping samplePlanUserMapping = null;

        try {
            dbHelper = new SparkSQLiteOpenHelper(mContext,bus);

            Dao<SamplePlanUserMapping, Long> samplePlanUserMappingDao = dbHelper.getDao(SamplePlanUserMapping.class);
            // Returns null if the id is absent or the lookup fails.
            samplePlanUserMapping =  samplePlanUserMappingDao.queryForId(samplePlanUserMappingID);

        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        if (dbHelper != null) {
            dbHelper.close();
        }

        return samplePlanUserMapping;
    }

    /**
     * Provides the active SamplePlanUserMappings of a User.
     * Without a location, the mappings are ordered by the unplannedTest field and then by name,
     * excluding those whose assignedPlants is -1.
     * With a location, the mapping of sample plan 1 comes first, followed by the mappings that have
     * test points at that location, each with its test point count set.
     *
     * @throws java.sql.SQLException
     */
    public List<SamplePlanUserMapping> createPreparedQueryForSamplePlansOrderedBySingleTestThenSamplePlanFilteredByUserAndByIsActive(User user,Location location)
            throws SQLException {

        Log.v(TAG, "createPreparedQueryForSamplePlansOrderedBySingleTestThenSamplePlanFilteredByUserAndByIsActive");
        SparkSQLiteOpenHelper dbHelper = null;
        List<SamplePlanUserMapping> listOfSamplePlansForTheUser = new ArrayList<SamplePlanUserMapping>();

        try {
            dbHelper = new SparkSQLiteOpenHelper(mContext,bus);
            Dao<SamplePlanUserMapping, Long> samplePlanUserMappingDao = dbHelper.getDao(SamplePlanUserMapping.class);

            if(location!=null){

                // Joins each active mapping of the user whose assignedPlants is not -1 to its
                // plan's test point mappings at the location and counts them per mapping id. For
                // example, a mapping with _id 7 whose plan has three test points there yields the
                // row 7, 3; plans with no points at the location produce no row.
                Cursor cursor = dbHelper.getWritableDatabase().rawQuery("select distinct(tb1._id),count(*) as testPointCount from sampleplanusermapping as tb1 " +
                        "join sampleplantestpointmapping as tb2 on tb2.sampleplan_id = tb1.sampleplan_id " +
                        "and tb1.assignedPlants != -1 " +
                        "and tb1.samplePlanActive = 1 " +
                        "and user_id = ? " +
                        "where tb2.location_id = ? " +
                        "group by tb1._id, tb1._id", new String[]{ String.valueOf(user.get_id()),  String.valueOf(location.get_id())});
                try {

                QueryBuilder<SamplePlanUserMapping, Long> queryBuilder = samplePlanUserMappingDao.queryBuilder();
                // In this branch the user's mapping for sample plan 1 is put first; if the user
                // has none, get(0) throws, the catch logs it, and the list is returned empty.
                queryBuilder.where().eq("user_id", user).and().eq("samplePlan_id",1);
                listOfSamplePlansForTheUser.add(queryBuilder.query().get(0));

                if (cursor.moveToFirst())
                {
                    while(!cursor.isAfterLast())
                    {
                        // Each cursor row is turned back into a full entity by id and given its
                        // count from the testPointCount column, keeping cursor order.
                        SamplePlanUserMapping samplePlanUserMapping = (SamplePlanUserMapping) samplePlanUserMappingDao.queryForId(Long.valueOf(cursor.getString(cursor.getColumnIndex("_id"))));
                        samplePlanUserMapping.setTestPointCount(Long.parseLong(cursor.getString(cursor.getColumnIndex("testPointCount"))));
                        listOfSamplePlansForTheUser.add(samplePlanUserMapping);
                        cursor.moveToNext();
                    }
                }
                } finally {
                    cursor.close();
                }
            }else{

                QueryBuilder<SamplePlanUserMapping, Long> queryBuilder = samplePlanUserMappingDao.queryBuilder();
                // Unplanned entries sort first, then by name; only active mappings with
                // assignedPlants other than -1 are kept, the same filter the raw query applies.
                queryBuilder.orderBy("unplannedTest", false).orderBy("name", true).where().
                        eq("user_id", user).and().eq("samplePlanActive", true).and().
                        not().eq("assignedPlants", -1);
                // This replaces the pre-built empty list, so if the query throws, that empty list
                // is what gets returned.
                listOfSamplePlansForTheUser = queryBuilder.query();
            }
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        if (dbHelper != null) {
            dbHelper.close();
        }

        return listOfSamplePlansForTheUser;
    }

    /**
     * Looks up a user's mapping for one plan by raw ids; it declares no exception and gives null
     * when none matches or the query fails.
     */
    public SamplePlanUserMapping getSamplePlanUserMappingUsingUserIdAndSamplePlanId(long userId,long samplePlanId,SparkSQLiteOpenHelper dbHelper)
        {
        Log.v(TAG, "getSamplePlanUserMappingUsingUserIdAndSamplePlanId");
        SamplePlanUserMapping samplePlanUserMapping = null;

        try {
            Dao<SamplePlanUserMapping, Long> samplePlanUserMappingDao = dbHelper.getDao(SamplePlanUserMapping.class);
            QueryBuilder<SamplePlanUserMapping, Long> queryBuilder = samplePlanUserMappingDao.queryBuilder();
            queryBuilder.where().eq("user_id", userId).and().eq("samplePlan_id",samplePlanId);
            samplePlanUserMapping = queryBuilder.queryForFirst();
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
        return samplePlanUserMapping;
    }


    /**
     * Runs a query prepared by the caller against the mapping table and returns ORMLite's iterator
     * over the result, or null on failure; the helper stays open for the caller.
     */
    public CloseableIterator<SamplePlanUserMapping> createIteratorOverPreparedQuery(PreparedQuery<SamplePlanUserMapping> preparedQuery) throws SQLException {

        SparkSQLiteOpenHelper dbHelper = null;
        CloseableIterator<SamplePlanUserMapping> cloaseableIterator = null;

        try {
            dbHelper = new SparkSQLiteOpenHelper(mContext,bus);
            Dao<SamplePlanUserMapping, Long> samplePlanUserMappingDao = dbHelper.getDao(SamplePlanUserMapping.class);
            cloaseableIterator = samplePlanUserMappingDao.iterator(preparedQuery);

        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
        if (dbHelper != null && cloaseableIterator == null) {
            dbHelper.close();
        }

        return cloaseableIterator;
    }



    /**
     * Deletes every user mapping of the plan in one statement; SQLException reaches the caller.
     */
    public void deleteSamplePlantUserMapping(Long samplePlanId, SparkSQLiteOpenHelper dbHelper) throws SQLException {

        Dao<SamplePlanUserMapping, Long> dao= dbHelper.getDao(SamplePlanUserMapping.class);
        DeleteBuilder<SamplePlanUserMapping, Long> deleteBuilder = dao.deleteBuilder();
        deleteBuilder.where().eq("samplePlan_id",samplePlanId);
        deleteBuilder.delete();

    }

}

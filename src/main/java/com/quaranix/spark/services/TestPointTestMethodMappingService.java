/*
 * Reads and writes TestPointTestMethodMapping rows, which link test points to test methods, and
 * reads the non-random SamplePlanTestPointMapping rows of a plan. Most methods work on the
 * caller's SparkSQLiteOpenHelper. getRequiredSamplePlanTestPointMappingsIterator instead opens and
 * closes its own helper from the Context and Bus. Query and update methods log exceptions and
 * return null or do nothing, except that createOrUpdate rethrows SQLException, while the delete
 * methods let SQLException propagate.
 * updateTestPointTestMethodMapping copies a test method's order and threshold type onto all of
 * that method's mappings.
 */
package com.quaranix.spark.services;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.quaranix.spark.model.SamplePlan;
import com.quaranix.spark.model.SamplePlanTestPointMapping;
import com.quaranix.spark.model.TestMethod;
import com.quaranix.spark.model.TestPoint;
import com.quaranix.spark.model.TestPointTestMethodMapping;
import com.quaranix.spark.model.ThresholdType;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class TestPointTestMethodMappingService {
	private static final String TAG = "TPTMMappingService";

	private Context mContext;
	private Bus bus;

	@Inject
	public TestPointTestMethodMappingService(Context context, Bus bus) {
		Log.v(TAG, "TestPointTestMethodMappingService(" + context + ")");
		this.mContext = context;
		this.bus = bus;
		bus.register(this);
	}



	/**
	 * Uses the caller's helper without closing it. The row is inserted when its id is new and
	 * updated otherwise. SQL failures are logged and rethrown, and other failures are only logged.
	 */
	public void createOrUpdate(TestPointTestMethodMapping tptm, SparkSQLiteOpenHelper databaseHelper)
			throws SQLException {

		Log.v(TAG, "createOrUpdate(" + tptm + ")");

		try {
			Dao<TestPointTestMethodMapping, Integer> tpDao = databaseHelper
					.getDao(TestPointTestMethodMapping.class);
			tpDao.createOrUpdate(tptm);

		} catch (SQLException e) {
			Log.e("Error", e.toString());
			throw e;
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}
	}

	/**
	 * Returns an empty list when the method has no mappings and null when the query fails.
	 */
	public List<TestPointTestMethodMapping> getMappingsForTestMethod(TestMethod testMethod, SparkSQLiteOpenHelper databaseHelper)
			throws SQLException {

		Log.v(TAG, "getMappingsForTestMethod(" + testMethod + ")");

		List<TestPointTestMethodMapping> tptms = null;

		try {
			Dao<TestPointTestMethodMapping, Integer> tpDao = databaseHelper
					.getDao(TestPointTestMethodMapping.class);

			tptms = tpDao.queryForEq("testMethod_id", testMethod);

		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

		return tptms;
	}

	public Iterator<TestPointTestMethodMapping> getIteratorForMappingsForTestPoint(TestPoint tp, SparkSQLiteOpenHelper databaseHelper)
			throws SQLException {

		Log.v(TAG, String.format("getMappingsForTestPoint(%s)", tp));

		Iterator<TestPointTestMethodMapping> iterator = null;
		try {
			Dao<TestPointTestMethodMapping, Integer> tpDao = databaseHelper
					.getDao(TestPointTestMethodMapping.class);

			// The iterator walks a list that is already fully loaded, so unlike a
			// CloseableIterator it holds no open cursor.
			iterator = tpDao.queryForEq("testPoint_id", tp).iterator();

		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

		return iterator;
	}

	public Iterator<SamplePlanTestPointMapping> getRequiredSamplePlanTestPointMappingsIterator(SamplePlan samplePlan)
			throws SQLException {

		Log.v(TAG, String.format("getRequiredTestPointsIterator(%s)", samplePlan));

		// The helper is owned by this method and closed before returning, whether or not the query
		// succeeded.
		SparkSQLiteOpenHelper databaseHelper = null;
		Iterator<SamplePlanTestPointMapping> iterator = null;

		try {

			databaseHelper = new SparkSQLiteOpenHelper(mContext, bus);

			Dao<SamplePlanTestPointMapping, Integer> dao = databaseHelper
					.getDao(SamplePlanTestPointMapping.class);

			// Required points are the mappings of the plan that are not random
			QueryBuilder<SamplePlanTestPointMapping, Integer> queryBuilder = dao.queryBuilder();
			queryBuilder.where().eq("samplePlan_id", samplePlan).and().eq("random", false);			
			iterator = queryBuilder.query().iterator();

		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

		if (databaseHelper != null) {
			databaseHelper.close();
		}

		return iterator;
	}

	/**
	 * Both the test point and the test method must match. queryForFirst yields null when no row
	 * matches, and the result is also null on failure.
	 */
	public TestPointTestMethodMapping findTestPointTestMethodMapping(TestPoint testPoint, TestMethod testMethod, SparkSQLiteOpenHelper databaseHelper) throws SQLException {

		TestPointTestMethodMapping testPointTestMethodMapping = null;

		try {

			Dao<TestPointTestMethodMapping, Integer> tmDao = databaseHelper.getDao(TestPointTestMethodMapping.class);

			QueryBuilder<TestPointTestMethodMapping, Integer> tpDaoQb = tmDao.queryBuilder();

			tpDaoQb.where()
			.eq("testPoint_id", testPoint)
			.and()
			.eq("testMethod_id", testMethod);
			
			testPointTestMethodMapping = tpDaoQb.queryForFirst();

		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

		return testPointTestMethodMapping;
	}


	/**
	 * Returns an empty list for a test point with no mappings and null when the query fails.
	 */
	public List<TestPointTestMethodMapping> getTestPointTestMethodMappingList(TestPoint tp, SparkSQLiteOpenHelper databaseHelper) throws SQLException {

		Log.v(TAG, String.format("getTestPointTestMethodMappingList(%s)", tp));

		List<TestPointTestMethodMapping> testPointTestMethodMappingList = null;

		try {

			Dao<TestPointTestMethodMapping, Integer> tmDao = databaseHelper.getDao(TestPointTestMethodMapping.class);

			testPointTestMethodMappingList = tmDao.queryForEq("testPoint_id", tp);

		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

		return testPointTestMethodMappingList;
	}
	
	
	/**
	 * Matches on the raw id and has no catch block, so SQLException reaches the caller.
	 */
	public void deleteTestPointTestMethodMapping(Long testPointId, SparkSQLiteOpenHelper databaseHelper) throws SQLException {

		Log.v(TAG, "deleteTestPointTestMethodMapping(" + testPointId + ")");

		Dao<TestPointTestMethodMapping, Integer> tptmDao = databaseHelper.getDao(TestPointTestMethodMapping.class);
		DeleteBuilder<TestPointTestMethodMapping, Integer> deleteBuilder = tptmDao.deleteBuilder();
		deleteBuilder.where().eq("testPoint_id", testPointId);
		deleteBuilder.delete();
	}
	
	/**
	 * Removes the given test method's mappings across every test point, and any SQLException
	 * propagates.
	 */
	public void deleteRemovedTestTypeInTestPointTestMethodMapping(TestMethod testMethodToRemove, SparkSQLiteOpenHelper databaseHelper) throws SQLException {

		Dao<TestPointTestMethodMapping, Integer> tptmDao = databaseHelper.getDao(TestPointTestMethodMapping.class);

		DeleteBuilder<TestPointTestMethodMapping, Integer> deleteBuilder = tptmDao.deleteBuilder();
		deleteBuilder.where().eq("testMethod_id", testMethodToRemove);
		deleteBuilder.delete();		
	}
	
	public void updateTestPointTestMethodMapping(TestMethod testMethod, SparkSQLiteOpenHelper databaseHelper) throws SQLException {

		Log.v(TAG, "updateTestPointTestMethodMapping(" + testMethod + ")");
		
		try {

			Dao<TestPointTestMethodMapping, Integer> tptmDao = databaseHelper.getDao(TestPointTestMethodMapping.class);

			UpdateBuilder<TestPointTestMethodMapping, Integer> updateBuilder = tptmDao.updateBuilder();
			updateBuilder.updateColumnValue("order", testMethod.getTestMethodOrder());
			// ThresholdType.values()[ordinal] maps the method's threshold type to ThresholdType by
			// position. For example, a constant at ordinal 2 becomes ThresholdType's third
			// constant. An ordinal outside ThresholdType's range throws, which is caught and
			// logged, and no rows change.
			updateBuilder.updateColumnValue("thresholdType", ThresholdType.values()[testMethod.getThresholdType().ordinal()]);

			// Without this filter the update would rewrite order and thresholdType on every
			// mapping row.
			updateBuilder.where().eq("testMethod_id", testMethod);
			updateBuilder.update();

		} catch (Exception e) {
			Log.e("Error", e.toString());
		}
	} 

}

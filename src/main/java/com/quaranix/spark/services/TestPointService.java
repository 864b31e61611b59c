/*
 * Saves, updates and lists TestPoint rows through ORMLite DAOs. Each method either uses a
 * SparkSQLiteOpenHelper supplied by the caller, which it leaves open, or builds its own from the
 * stored Context and Bus and closes it before returning. Exceptions from the database are logged;
 * the save and update methods pass them on as SQLException, and the iterator method returns null
 * on failure. The constructor registers the instance on the Bus.
 */
package com.quaranix.spark.services;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.quaranix.spark.model.TestPoint;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.Iterator;

import javax.inject.Inject;

public class TestPointService {
	private static final String TAG = "TestPointService";
	private SamplePlanTestPointMappingService samplePlanTestPointMappingService;
	private Context mContext;
	private Bus bus;

	@Inject
	public TestPointService(
			SamplePlanTestPointMappingService samplePlanTestPointMappingService, Context context, Bus bus
			) {
		this.samplePlanTestPointMappingService = samplePlanTestPointMappingService;
		this.mContext = context;
		this.bus = bus;
		bus.register(this);		
	}

	/**
	 * Works on the caller's helper and never closes it. createOrUpdate inserts when the object's
	 * id is not yet stored and updates the row otherwise.
	 */
	public void createOrUpdateTestPoint(TestPoint testPoint, SparkSQLiteOpenHelper databaseHelper)
			throws SQLException {

		Log.v(TAG, String.format("createOrUpdateTestPoint(%s)", testPoint));

		try {
			Dao<TestPoint, Integer> tpDao = databaseHelper
					.getDao(TestPoint.class);
			tpDao.createOrUpdate(testPoint);

		} catch (Exception e) {
			Log.e("Error", e.toString());
			throw new SQLException(e.toString(), e);
		}
	}

	public void updateTestPoint(TestPoint testPoint) throws SQLException {

		Log.v(TAG, "updateTestPoint(" + testPoint + ")");

		// Starts as null so the close below runs only when the helper was actually built,
		// including when getDao or update failed afterwards.
		SparkSQLiteOpenHelper databaseHelper = null;
		try {
			databaseHelper = new SparkSQLiteOpenHelper(mContext, bus);
			Dao<TestPoint, Integer> tpDao = databaseHelper.getDao(TestPoint.class);
			tpDao.update(testPoint);
		} catch (Exception e) {
			Log.e("Error", e.toString());
			throw new SQLException(e.toString(), e);
		} finally {
			if (databaseHelper != null) {
				databaseHelper.close();
			}
		}
	}


	/**
	 * Pass null to have the method open and close its own helper. The shouldCloseHelper flag makes
	 * sure a helper owned by the caller is left open. The method returns null if the query could
	 * not be built.
	 */
	public Iterator<TestPoint> getTestPointIterator(SparkSQLiteOpenHelper databaseHelper) throws SQLException {

		Log.v(TAG, "getTestPointImage()");

		Iterator<TestPoint> tpAllCursor = null;
		boolean shouldCloseHelper = false;

		try {

			// Open a helper of our own when none is passed in, and close it afterwards
			if (databaseHelper == null) {
				shouldCloseHelper = true;
				databaseHelper = new SparkSQLiteOpenHelper(mContext, bus);
			}

			Dao<TestPoint, Integer> tpDao = databaseHelper.getDao(TestPoint.class);
			QueryBuilder<TestPoint, Integer> tpQuery = tpDao.queryBuilder();
			// Only test points whose ImageUpdatedTime column holds a value are returned.
			tpQuery.where().isNotNull("ImageUpdatedTime");
			if (shouldCloseHelper) {
				// Our own helper is closed below, so the rows are read before that
				tpAllCursor = tpQuery.query().iterator();
			} else {
				tpAllCursor = tpQuery.iterator();
			}

		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

		if (databaseHelper != null && shouldCloseHelper) {
			databaseHelper.close();
		}

		return tpAllCursor;
	}

}

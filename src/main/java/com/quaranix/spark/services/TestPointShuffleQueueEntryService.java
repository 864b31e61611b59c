/*
 * Keeps the table of TestPointShuffleQueueEntry rows, each tying a sample plan and test point to
 * an order and a level-1 location. The main path is getTestPointShuffleQueueForSamplePlan. It
 * removes orphaned entries, then tops up the queue from the shuffled mappings supplied by
 * SamplePlanTestPointMappingService, then returns the plan's entries. The other methods add or
 * delete single entries, or all entries of a test point or plan. Some methods open and close their
 * own helper from the Context and Bus, while the rest use the caller's. Only the methods without a
 * catch block let SQLException reach the caller.
 */
package com.quaranix.spark.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.SamplePlan;
import com.quaranix.spark.model.SamplePlanTestPointMapping;
import com.quaranix.spark.model.TestPoint;
import com.quaranix.spark.model.TestPointShuffleQueueEntry;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class TestPointShuffleQueueEntryService {
	private static final String TAG = "TPShuffleQueueService";
	private SamplePlanTestPointMappingService samplePlanTestPointMappingService;
	private Context mContext;
	private Bus bus;

	public TestPointShuffleQueueEntryService(
			SamplePlanTestPointMappingService samplePlanTestPointMappingService,
			Context context, Bus bus
			) {
		this.samplePlanTestPointMappingService = samplePlanTestPointMappingService;
		this.mContext = context;
		this.bus = bus;
		bus.register(this);		
	}

	/**
	 * Opens its own helper and deletes the row matching the entry's id. A failure is logged and
	 * not rethrown.
	 */
	public void delete(TestPointShuffleQueueEntry tpsqe) throws SQLException {

		SparkSQLiteOpenHelper databaseHelper = null;
		try {

			databaseHelper = new SparkSQLiteOpenHelper(mContext, bus);

			Dao<TestPointShuffleQueueEntry, Long> dao = databaseHelper.getDao(TestPointShuffleQueueEntry.class);
			dao.delete(tpsqe);

		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

		if (databaseHelper != null) {
			databaseHelper.close();
		}
	}

	/**
	 * Returns null if any step throws. The steps are not wrapped in a transaction here, so rows
	 * deleted or created before a failure stay changed.
	 */
	public List<TestPointShuffleQueueEntry> getTestPointShuffleQueueForSamplePlan(
			SamplePlan samplePlan, SharedPreferences models, SparkSQLiteOpenHelper databaseHelper, Location level1Location) throws SQLException {

		List<TestPointShuffleQueueEntry> pairs = null;

		try {

			Dao<TestPointShuffleQueueEntry, Long> shuffleQueueEntryDao = databaseHelper.getDao(TestPointShuffleQueueEntry.class);

			// Drop queue entries that no longer have a matching sample plan / test point mapping
			shuffleQueueEntryDao.executeRaw("delete from testpointshufflequeueentry where _id in ( "
					+ "select  a._id from testpointshufflequeueentry a "
					+ "left outer join sampleplantestpointmapping b "
					+ "on a.testPoint_id = b.testPoint_id "
					+ "and a.samplePlan_id = b.samplePlan_id "
					+ "where b._Id is null)");


			QueryBuilder<TestPointShuffleQueueEntry, Long> tpsqEntryQuery = shuffleQueueEntryDao.queryBuilder();

			// When level1Location is given, only entries at that location are counted.
			long deployedTestPointsCount = this.countOfTestPointShuffleQueueEntryForSamplePlan(samplePlan, databaseHelper, level1Location);

			// The queue is topped up only when it is short. With 10 total random points, 10
			// existing entries skip this block and 7 enter it. Once inside, the loop adds an entry
			// for every mapping that has none and does not stop at the total.
			if(deployedTestPointsCount < samplePlan.getTotalRandomPoints()) {

				Iterator<SamplePlanTestPointMapping> testPointIterator = samplePlanTestPointMappingService.getShuffledSamplePlanTestPointMappingsForSamplePlan(samplePlan, databaseHelper, level1Location);

				while(testPointIterator.hasNext()) {

					SamplePlanTestPointMapping samplePlanTestPointMapping =  testPointIterator.next();

					// Existence is checked by plan and test point only, not by location, so each
					// pair gets at most one entry here.
					if(!this.isExistsTestPointShuffleQueueEntryForSamplePlanTestPoint(samplePlanTestPointMapping, databaseHelper)) {

						TestPoint tp = samplePlanTestPointMapping.getTestPoint();

						TestPointShuffleQueueEntry tpsqe =  new TestPointShuffleQueueEntry();
						tpsqe.setSamplePlan(samplePlan);
						tpsqe.setTestPoint(tp);
						tpsqe.setOrder(samplePlanTestPointMapping.getOrder());
						// The entry takes the mapping's level-1 location, which is the column the
						// result filter below matches on.
						tpsqe.setLocation(samplePlanTestPointMapping.getLevel1Location());
						shuffleQueueEntryDao.create(tpsqe);
					}
				}
			}

			// With a location, the result holds only the plan's entries at that location. Without
			// one, it holds all of the plan's entries.
			if(level1Location != null) {
				tpsqEntryQuery.where().eq("samplePlan_id", samplePlan).
				and().eq("location_id", level1Location);
			} else {
				tpsqEntryQuery.where().eq("samplePlan_id", samplePlan);
			}


			pairs = tpsqEntryQuery.query();

		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

		return pairs;
	}


	/**
	 * Also returns false when the query fails, so a failure leads the caller to insert a new
	 * entry.
	 */
	private boolean isExistsTestPointShuffleQueueEntryForSamplePlanTestPoint(
			SamplePlanTestPointMapping samplePlanTestPointMapping,
			SparkSQLiteOpenHelper databaseHelper) throws SQLException {

		Log.v(TAG, "countOfTestPointShuffleQueueEntryForSamplePlanTestPoint");

		boolean exists = false;
		try {
			Dao<TestPointShuffleQueueEntry, Long> shuffleQueueEntryDao = databaseHelper.getDao(TestPointShuffleQueueEntry.class);
			QueryBuilder<TestPointShuffleQueueEntry, Long> tpsqEntryQuery = shuffleQueueEntryDao.queryBuilder();
			tpsqEntryQuery.where().eq("samplePlan_id", samplePlanTestPointMapping.getSamplePlan()).
			and().eq("testPoint_id", samplePlanTestPointMapping.getTestPoint());
			if(tpsqEntryQuery.countOf() > 0) {
				exists = true;
			}

		} catch (Exception e) {
				Log.e("Error", e.toString());
		}
		
		return exists;
	}

	/**
	 * Returns 0 when the query fails, which makes the caller attempt a top-up.
	 */
	private long countOfTestPointShuffleQueueEntryForSamplePlan(
			SamplePlan samplePlan, SparkSQLiteOpenHelper databaseHelper, Location level1Location) throws SQLException {

		Log.v(TAG, "countOfTestPointShuffleQueueEntryForSamplePlan");
		
		long testPointCount = 0;

		try {

			Dao<TestPointShuffleQueueEntry, Long> shuffleQueueEntryDao = databaseHelper.getDao(TestPointShuffleQueueEntry.class);
			QueryBuilder<TestPointShuffleQueueEntry, Long> tpsqEntryQuery = shuffleQueueEntryDao.queryBuilder();

			if(level1Location != null) {
				tpsqEntryQuery.where().eq("samplePlan_id", samplePlan).
				and().eq("location_id", level1Location);
				testPointCount = tpsqEntryQuery.countOf();				
			} else {
				tpsqEntryQuery.where().eq("samplePlan_id", samplePlan);
				testPointCount = tpsqEntryQuery.countOf();
			}

		} catch (Exception e) {
			Log.e("Error", e.toString());
		}
		
		return testPointCount;
	}

	/**
	 * Opens its own helper and removes the test point's entries across all sample plans.
	 */
	public void deleteTestPointShuffleQueueEntryWithTestRun(TestPoint tp) throws SQLException {

		Log.v(TAG, "deleteTestPointShuffleQueueEntryWithTestRun");

		SparkSQLiteOpenHelper databaseHelper = null;
		try {

			databaseHelper = new SparkSQLiteOpenHelper(mContext, bus);
			Dao<TestPointShuffleQueueEntry, Long> shuffleQueueEntryDao = databaseHelper.getDao(TestPointShuffleQueueEntry.class);
			DeleteBuilder<TestPointShuffleQueueEntry, Long> deleteBuilder = shuffleQueueEntryDao.deleteBuilder();
			deleteBuilder.where().eq("testPoint_id", tp);
			deleteBuilder.delete();

		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

		if (databaseHelper != null) {
			databaseHelper.close();
		}
	}

	/**
	 * Matches on the raw plan id and has no catch block, so SQLException from the delete reaches
	 * the caller.
	 */
	public void deleteTestPointShuffleQueueEntryBySamplePlanId(
			long samplePlanId, SparkSQLiteOpenHelper databaseHelper) throws SQLException {

		Log.v(TAG, "deleteTestPointShuffleQueueEntryBySamplePlanId");

		Dao<TestPointShuffleQueueEntry, Long> shuffleQueueEntryDao = databaseHelper.getDao(TestPointShuffleQueueEntry.class);
		DeleteBuilder<TestPointShuffleQueueEntry, Long> deleteBuilder = shuffleQueueEntryDao.deleteBuilder();
		deleteBuilder.where().eq("samplePlan_id", samplePlanId);
		deleteBuilder.delete();

	}

	/**
	 * Unlike isExistsTestPointShuffleQueueEntryForSamplePlanTestPoint, this check also matches the
	 * location. The same plan and point at a different level-1 location therefore gets a new
	 * entry.
	 */
	public void notExistsInsertNewTestPointShuffleQueueEntry(
			SamplePlanTestPointMapping samplePlanTestPointMapping, SparkSQLiteOpenHelper databaseHelper) throws SQLException {

		Log.v(TAG, "notExistsInsertNewTestPointShuffleQueueEntry");
		
		Dao<TestPointShuffleQueueEntry, Long> shuffleQueueEntryDao = databaseHelper.getDao(TestPointShuffleQueueEntry.class);
		QueryBuilder<TestPointShuffleQueueEntry, Long> tpsqe = shuffleQueueEntryDao.queryBuilder();
		Long count = tpsqe.where().eq("samplePlan_id", 
				samplePlanTestPointMapping.getSamplePlan()).and().eq("testPoint_id", samplePlanTestPointMapping.getTestPoint()).
				and().eq("location_id", samplePlanTestPointMapping.getLevel1Location()).countOf();

		if(count == 0) {
			TestPointShuffleQueueEntry tpsqEntry =  new TestPointShuffleQueueEntry();
			tpsqEntry.setSamplePlan(samplePlanTestPointMapping.getSamplePlan());
			tpsqEntry.setTestPoint(samplePlanTestPointMapping.getTestPoint());
			tpsqEntry.setOrder(samplePlanTestPointMapping.getOrder());
			tpsqEntry.setLocation(samplePlanTestPointMapping.getLevel1Location());
			shuffleQueueEntryDao.create(tpsqEntry);
		}
	}

	/**
	 * Deletes by plan and test point whatever the location, so entries at every location for the
	 * pair are removed.
	 */
	public void deleteTestPointShuffleQueueEntry(
			SamplePlanTestPointMapping samplePlanTestPointMapping, SparkSQLiteOpenHelper databaseHelper) throws SQLException {

		Log.v(TAG, "deleteRemovedTestPointShuffleQueueEntry");
		
		Dao<TestPointShuffleQueueEntry, Long> shuffleQueueEntryDao = databaseHelper.getDao(TestPointShuffleQueueEntry.class);
		DeleteBuilder<TestPointShuffleQueueEntry, Long> deleteBuilder = shuffleQueueEntryDao.deleteBuilder();
		deleteBuilder.where().eq("samplePlan_id", samplePlanTestPointMapping.getSamplePlan()).and().eq("testPoint_id", samplePlanTestPointMapping.getTestPoint());
		deleteBuilder.delete();
	}
}

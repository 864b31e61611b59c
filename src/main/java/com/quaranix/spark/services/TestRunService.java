/*
 * Stores, reads and updates test run records in the local SQLite database through ORMLite DAOs,
 * and builds the result rows a new or resumed test run needs. Most methods take an optional
 * SparkSQLiteOpenHelper: when it is null they open their own and close it at the end, but a helper
 * the caller passed in is left open for the caller's later calls. Exceptions inside each method
 * are logged and not rethrown, so callers get null, zero or a partly filled run instead. Building
 * a run first inserts the TestRun row, then reads its fixed test points with a raw SQL join and
 * hands each row to ResultService, then may draw random test points from either the plan's mapping
 * list or a shuffle queue. The current run is kept only as an id in currentTestRunId, written by
 * setCurrentTestRun and read back from the database by getCurrentTestRun.
 */
package com.quaranix.spark.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.SamplePlan;
import com.quaranix.spark.model.SamplePlanTestPointMapping;
import com.quaranix.spark.model.TestMethod;
import com.quaranix.spark.model.TestPoint;
import com.quaranix.spark.model.TestPointShuffleQueueEntry;
import com.quaranix.spark.model.TestRun;
import com.quaranix.spark.model.TestType;
import com.quaranix.spark.model.ThresholdType;
import com.quaranix.spark.model.User;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.List;
import java.util.Random;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class TestRunService {
	private static final String TAG = "TestRunService";
	/**
	 * Collaborators set once by the constructor; the persist methods use them to load mappings,
	 * write result rows, count locations and read the shuffle queue.
	 */
	SamplePlanService samplePlanService;
	TestPointService testPointService;
	ResultService resultService;
	TestPointShuffleQueueEntryService testPointShuffleQueueEntryService;
	SamplePlanTestPointMappingService samplePlanTestPointMappingService;
	LocationService locationService;
	
	private Context mContext;
	private Bus bus = null;

	/**
	 * Public id of the current run; null means no current run, and getCurrentTestRun then returns
	 * null without querying.
	 */
	public Long currentTestRunId;

	public TestRunService(Context context,
			SamplePlanService samplePlanService,
			TestPointService testPointService,
			ResultService resultService,
			TestPointShuffleQueueEntryService testPointShuffleQueueEntryService,
			SamplePlanTestPointMappingService samplePlanTestPointMappingService,
			Bus bus,
			LocationService locationService) {
		this.mContext = context;
		this.samplePlanService = samplePlanService;
		this.testPointService = testPointService;
		this.resultService = resultService;
		this.testPointShuffleQueueEntryService = testPointShuffleQueueEntryService;
		this.samplePlanTestPointMappingService = samplePlanTestPointMappingService;
		
		this.bus = bus;
		// Registration happens inside the constructor, so a null bus fails here with a
		// NullPointerException before any other field that follows is set.
		this.bus.register(this);
		this.locationService = locationService;
	}

	/**
	 * Loads the row whose id is currentTestRunId. It returns null when no id is set, when no row
	 * has that id, or when the query throws.
	 */
	public TestRun getCurrentTestRun(SparkSQLiteOpenHelper databaseHelper) throws SQLException {
		boolean isLocalDBHelperUsed = databaseHelper == null;
		
		TestRun currentTestRun = null;

		try {
			if(isLocalDBHelperUsed) {
				databaseHelper = new SparkSQLiteOpenHelper(mContext, bus);
			}

			// get our dao
			Dao<TestRun, Long> testRunDao = databaseHelper
					.getDao(TestRun.class);

			if (currentTestRunId != null) {
				currentTestRun = testRunDao.queryForId(currentTestRunId);
			} else {
				Log.v(TAG, "Current test run id is null.");
			}
		} catch (Exception e) {

			Log.e("Error", e.toString());
		}
		
		// Only a helper opened in this method is closed; closing a caller's helper would break the
		// caller's later DAO calls on it.
		if (databaseHelper != null && isLocalDBHelperUsed)
			databaseHelper.close();

		return currentTestRun;
	}

	/**
	 * Only the id is kept, so each later getCurrentTestRun reads the run's current state from the
	 * database rather than this object.
	 */
	public void setCurrentTestRun(TestRun currentTestRun) {
		Log.v(TAG, "setCurrentTestRun(" + currentTestRun + ")");

		if (currentTestRun != null) {
			currentTestRunId = currentTestRun.getId();
		} else {
			currentTestRunId = null;
		}
	}
	
	/**
	 * Always opens and closes its own helper, so it must not be relied on to share a caller's open
	 * connection or transaction.
	 */
	public void updateTestRun(TestRun testRun) throws SQLException {
		SparkSQLiteOpenHelper databaseHelper = null;
		
		try {
			databaseHelper = new SparkSQLiteOpenHelper(mContext, bus);
			
			// get our dao
			Dao<TestRun, Long> testRunDao = databaseHelper.getDao(TestRun.class);

			// Writes every field of testRun to the row with the same id; a failure is logged and
			// the method returns normally.
			testRunDao.update(testRun);
		} catch (Exception e) {

			Log.e("Error", e.toString());

		}
		if (databaseHelper != null)
			databaseHelper.close();
	}

	/**
	 * Returns null, not an empty list, when the query throws, so callers must handle both null and
	 * empty.
	 */
	public List<TestRun> getAllTestRuns(SparkSQLiteOpenHelper databaseHelper) throws SQLException {
		boolean isLocalDBHelperUsed = databaseHelper == null;
		List<TestRun> testRunList = null;
		
		try {
			// get our dao

			if (isLocalDBHelperUsed)
			{
				databaseHelper = new SparkSQLiteOpenHelper(mContext, bus);
			}
			
			Dao<TestRun, Long> testRunDao = databaseHelper.getDao(TestRun.class);

			testRunList = testRunDao.queryForAll();
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}
		if (databaseHelper != null && isLocalDBHelperUsed)
			databaseHelper.close();

		return testRunList;
	}

	/**
	 * A null id is logged and skipped, so the method returns null without running a query.
	 */
	public TestRun getTestRunForID(Long testRunId) throws SQLException{
		SparkSQLiteOpenHelper databaseHelper = null;
		TestRun testRun = null;
		
		try {
			databaseHelper = new SparkSQLiteOpenHelper(mContext, bus);

			// get our dao
			Dao<TestRun, Long> testRunDao = databaseHelper.getDao(TestRun.class);

			if (testRunId != null) {
				testRun = testRunDao.queryForId(testRunId);
						
			} else {
				Log.v(TAG, "test run id is null.");					
			}
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}
		
		if (databaseHelper != null)
			databaseHelper.close();

		return testRun;
	}
	
	/**
	 * Counts runs for the plan and user that are not yet synced, narrowed to one location when
	 * location is given. A null user throws inside the try, is logged, and 0 is returned, the same
	 * as no matches.
	 */
	public long countUnsynchronizedTestRunsForSamplePlan(SamplePlan samplePlan, User user, Location location) throws SQLException {
		SparkSQLiteOpenHelper databaseHelper = null;
		
		long count = 0;

		try {
			databaseHelper = new SparkSQLiteOpenHelper(mContext, bus);
			Dao<TestRun, Long> testRunDao = databaseHelper.getDao(TestRun.class);
			QueryBuilder<TestRun, Long> builder = testRunDao.queryBuilder();
			
			// Example: with location null the filter is plan, synced false and user only, so
			// unsynced runs at every location are counted.
			if(location != null)
				count = builder.where().eq("samplePlan_id", samplePlan).and().eq("synced", false).and().eq("user_id", user.get_id()).and().eq("location_id", location.get_id()).countOf();
			else
				count = builder.where().eq("samplePlan_id", samplePlan).and().eq("synced", false).and().eq("user_id", user.get_id()).countOf();
            
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

		if (databaseHelper != null)
			databaseHelper.close();

		return count;
	}

	/**
	 * Inserts a run with no result rows. The returned object is handed back even if the insert
	 * failed, and in that case it was never stored.
	 */
	public TestRun persistNewEmptyTestRunForSamplePlan(SamplePlan plan, User user, Location location) throws SQLException {
		Log.v(TAG, "persistNewEmptyTestRunForSamplePlan(" + plan + "," + mContext
				+ ")");

		TestRun testRun = new TestRun();
		SparkSQLiteOpenHelper databaseHelper = null;
		
		try {
			databaseHelper = new SparkSQLiteOpenHelper(mContext, bus);
			Dao<SamplePlan, Long> samplePlanDao = databaseHelper
					.getDao(SamplePlan.class);

			// get our dao
			Dao<TestRun, Long> testRunDao = databaseHelper.getDao(TestRun.class);

			// Reloads the plan from its row so the version stamped on the run is the stored one,
			// not whatever the caller's copy held.
			samplePlanDao.refresh(plan);

			testRun.setSamplePlan(plan);
			testRun.setSamplePlanVersion(plan.getVersion());
			testRun.setSynced(false);
			// The timestamp is taken in UTC, independent of the device time zone.
			testRun.setDateTime(new DateTime(DateTimeZone.UTC));
			testRun.setUser(user);
			testRun.setMeasurementId(1L);
			testRun.setLevel1Location(location);
			// Passing this open helper lets LocationService count on the same connection instead
			// of opening another.
			testRun.setRegistered(locationService.getLocationCount(databaseHelper));

			testRunDao.create(testRun);
			
		} catch (Exception e) {

			Log.e("Error", e.toString());

		}
		if (databaseHelper != null)
			databaseHelper.close();

		return testRun;
	}

	/**
	 * Inserts a new run and writes its result rows: first the fixed test points picked by SQL,
	 * then, when the flag below stays true, getTotalRandomPoints random test points.
	 * ResultService's list is cleared between the SQL read and the writes, so each run starts with
	 * no carried-over results.
	 */
	public TestRun persistNewTestRunForTestPointsInSamplePlan(SamplePlan plan, User user, Location location) throws SQLException {
		Log.v(TAG, "persistNewTestRunForTestPointsInSamplePlan(" + plan + ","
				+ mContext + ")");

		TestRun testRun = new TestRun();
		SparkSQLiteOpenHelper databaseHelper = null;
		
		try {
			databaseHelper = new SparkSQLiteOpenHelper(mContext, bus);
			Dao<SamplePlan, Long> samplePlanDao = databaseHelper
					.getDao(SamplePlan.class);

			// true while random test points still have to be picked for this test run
			boolean NotBasedOnLocationHierarchy = true;
			// get our dao
			Dao<TestRun, Long> testRunDao = databaseHelper.getDao(TestRun.class);

			samplePlanDao.refresh(plan);

			testRun.setSamplePlan(plan);
			testRun.setSamplePlanVersion(plan.getVersion());
			testRun.setSynced(false);
			testRun.setDateTime(new DateTime(DateTimeZone.UTC));
			testRun.setUser(user);
			testRun.setMeasurementId(1L);
			testRun.setLevel1Location(location);
			testRun.setRegistered(locationService.getLocationCount(databaseHelper));
			// The run row is created before any results so every result written below can refer to
			// it.
			testRunDao.create(testRun);
			
			Cursor results;
			String rawQuery;
			
			// With no location, every non-random mapping of the plan is loaded, ordered by test
			// point order and then by test method order inside each point; the random flag is
			// bound as the string "0".
			if(location == null){
				rawQuery = "select s._id  as sid, t.[order] as testOrder, t.testMethod_id, t.lowerBound, t.upperBound, tm._id as tmid, tm.name,\n"
						+ "tm.testType, tm.thresholdType, tm.units, tm.unitsId  from sampleplantestpointmapping s "
						+ "inner join testpointtestmethodmapping t on s.testPoint_Id = t.testPoint_Id "
						+ "inner join testMethod tm on t.testMethod_id = tm._id "
						+ "where s.samplePlan_id = ? and s.random = ? " //Get Non-random test points
						+ "order by s.[order], t.[order]";
				
				//Step 1 : Based on the sample plan, select normal test points.
				results = databaseHelper
						.getWritableDatabase().rawQuery(
								rawQuery,
								new String[] { String.valueOf(plan.getId()), String.valueOf(0) });
			
			} else{
				// The returned count for this plan and location decides below whether random
				// drawing is needed at all.
				long groupId = samplePlanTestPointMappingService
						.countOfRandomSamplePlanTestPointBasedOnLevel1(plan, location,
								databaseHelper);
			
				//If there are no more random test points than requested, all test points of the location are used.
				if ((groupId == 0) || (groupId <= plan.getTotalRandomPoints())) {
				
					rawQuery = "select s._id  as sid, t.[order] as testOrder, t.testMethod_id, t.lowerBound, t.upperBound, tm._id as tmid, tm.name,\n"
							+ "tm.testType, tm.thresholdType, tm.units, tm.unitsId  from sampleplantestpointmapping s "
							+ "inner join testpointtestmethodmapping t on s.testPoint_Id = t.testPoint_Id "
							+ "inner join testMethod tm on t.testMethod_id = tm._id "
							+ "where s.samplePlan_id = ? and s.location_id = ? "
							+ "order by s.[order], t.[order]";
					results = databaseHelper
							.getWritableDatabase().rawQuery(
									rawQuery,
									new String[] { String.valueOf(plan.getId()),String.valueOf(location.get_id()) });
										
					// Clearing the flag skips the random selection block, because the query above
					// already loaded every test point at the location.
					NotBasedOnLocationHierarchy = false;
				} else{
					//Step 1 : Based on the sample plan, select normal test points with a specific location.
					rawQuery = "select s._id  as sid, t.[order] as testOrder, t.testMethod_id, t.lowerBound, t.upperBound, tm._id as tmid, tm.name,\n"
							+ "tm.testType, tm.thresholdType, tm.units, tm.unitsId  from sampleplantestpointmapping s "
							+ "inner join testpointtestmethodmapping t on s.testPoint_Id = t.testPoint_Id "
							+ "inner join testMethod tm on t.testMethod_id = tm._id "
							+ "where s.samplePlan_id = ? and s.location_id = ? and s.random = ? " //Get Non-random test points
							+ "order by s.[order], t.[order]";
					results = databaseHelper
							.getWritableDatabase().rawQuery(
									rawQuery,
									new String[] { String.valueOf(plan.getId()), String.valueOf(location.get_id()), String.valueOf(0) });
				}
			}
			
			//Clear the results from previous test run if any.
			resultService.ClearResultList();
			
			// Mappings are fetched one by one by the sid column through this DAO while the cursor
			// is walked.
			Dao<SamplePlanTestPointMapping, Long> samplePlanTestPointMappingDao = databaseHelper
					.getDao(SamplePlanTestPointMapping.class);
			
			if (results != null) {

				try {
				if (results.moveToFirst()) {
					// move through the table creating rows
					// and adding each column with a loop
					while (!results.isAfterLast()) {
						// Each cursor row is one pair of test point and test method; the mapping
						// is loaded by id, while the TestMethod is built from the joined columns
						// without a DAO lookup.
						String mappingIdString = results.getString(results
								.getColumnIndex("sid"));
						SamplePlanTestPointMapping mapping = samplePlanTestPointMappingService
								.getTestPointTestMethodMappingById(
										samplePlanTestPointMappingDao,
										Long.parseLong(mappingIdString));

						TestMethod method = new TestMethod();
						method.set_id(Long.parseLong(results.getString(results
								.getColumnIndex("tmid"))));
						method.setName(results.getString(results
								.getColumnIndex("name")));

						String testTypeString = results.getString(results
								.getColumnIndex("testType"));
						// valueOf throws IllegalArgumentException when the stored text matches no
						// constant; the catch below then ends the loop, so only rows before it
						// have results.
						TestType testType = TestType.valueOf(testTypeString);
						method.setTestType(testType);

						String thresholdTypeString = results
								.getString(results
										.getColumnIndex("thresholdType"));
						ThresholdType thresholdType = ThresholdType
								.valueOf(thresholdTypeString);
						method.setThresholdType(thresholdType);

						method.setUnits(results.getString(results
								.getColumnIndex("units")));

						// A null unitsId column makes parseLong throw NumberFormatException, which
						// ends the loop the same way.
						method.setUnitsId(Long
								.parseLong(results.getString(results
										.getColumnIndex("unitsId"))));

						// testOrder is the method's place inside its test point, while
						// mapping.getOrder() is the test point's place in the plan; both are
						// passed on.
						long order = results.getLong(results
								.getColumnIndex("testOrder"));

						float lowerBound = results.getFloat(results
								.getColumnIndex("lowerBound"));
						float upperBound = results.getFloat(results
								.getColumnIndex("upperBound"));

						resultService.persistResultsForAllTestMethodsForTestPoint(testRun,
								mapping.getTestPoint(), mapping.getOrder(),
								order, method, lowerBound, upperBound,
								databaseHelper, location);

						results.moveToNext();
					}

				}
				} finally {
					results.close();
				}
			}
			
			// True when there is no location, or when the location has more random mappings than
			// the plan asks for.
			if(NotBasedOnLocationHierarchy){
				// The preferences are only passed to the shuffle queue service for its queue
				// lookup.
				SharedPreferences sharedPreferences = mContext.getSharedPreferences("SparkPreferences",
						Context.MODE_PRIVATE);
					
				// test runs are persisted, now pick the sample plan's number of
				// random test points, without duplicating them if this option
				// is set on the sample plan
			
				if(plan.isDisallowRandomTestPointRepetition())
				{
					Log.v(TAG, "NewTestRunInRepeatSelection");
					// Reloads the run so the object holds its stored state before the random
					// results are added.
					testRunDao.refresh(testRun);
					List<SamplePlanTestPointMapping> samplePlanTestPointList = samplePlanTestPointMappingService
							.getSamplePlanTestPointList(plan,databaseHelper,location);
					// Draws without replacement by removing each pick. Example: 4 mappings and 2
					// requested gives nextInt(4), say index 2, which is removed, then nextInt(3).
					// If more are requested than the list holds, nextInt(0) throws once it is
					// empty, and the catch keeps the results already written.
					for (int i = 0; i < plan.getTotalRandomPoints(); i++) {
						// select a random test point
						int randomIndex = new Random().nextInt(samplePlanTestPointList.size());
						SamplePlanTestPointMapping randomTestPoint = samplePlanTestPointList.get(randomIndex);
						TestPoint testPoint = null;
						if (randomTestPoint != null) {
							testPoint = randomTestPoint.getTestPoint();
							resultService
									.persistResultsForAllTestMethodsForTestPoint(testRun,
											testPoint,
											randomTestPoint.getOrder(),
											databaseHelper,location);
							// remove the random point we used so we
							// can't get it again
							samplePlanTestPointList.remove(randomIndex);

						}
					}	
				} else{
					Log.v(TAG, "NewTestRunInRotateSelectionUntilAllTestPointsAreTested");
					List<TestPointShuffleQueueEntry> shuffleQueueList = testPointShuffleQueueEntryService
							.getTestPointShuffleQueueForSamplePlan(plan,
									sharedPreferences,databaseHelper,location);
					// This loop checks the size first, so an exhausted queue gives fewer random
					// points without an exception.
					for (int i = 0; i < plan.getTotalRandomPoints(); i++) {

						TestPointShuffleQueueEntry testPointShuffleQueueEntry;
						TestPoint testPoint = null;
						// select a random test point
						if (shuffleQueueList.size() > 0) {
							int randomIndex = new Random()
									.nextInt(shuffleQueueList.size());
							testPointShuffleQueueEntry = shuffleQueueList.get(randomIndex);
							testPoint = testPointShuffleQueueEntry
									.getTestPoint();
							resultService
									.persistResultsForAllTestMethodsForTestPoint(
											testRun, testPoint,
											testPointShuffleQueueEntry
													.getOrder(),
											databaseHelper,location);
							// remove the random point we used so we
							// can't
							// get it again
							shuffleQueueList.remove(randomIndex);
						}
					}				
				}
			}
			// Reloads the run after all result rows are written, so the returned object reflects
			// the database state.
			testRunDao.refresh(testRun);

		} catch (Exception e) {

			Log.e("Error", e.toString());

		}
		if (databaseHelper != null)
			databaseHelper.close();

		return testRun;

	}

	/**
	 * The flag is set on the caller's object before the update, so that object reads as synced
	 * even if the update then fails.
	 */
	public void markTestRunAsSynchronized(TestRun incomingTestRun, SparkSQLiteOpenHelper databaseHelper) throws SQLException {
		boolean isLocalDBHelperUsed = databaseHelper == null;
		Log.v(TAG, String.format("markTestRunAsSynchronized(%s)", incomingTestRun));
		
		try {
			
			if(isLocalDBHelperUsed)
				databaseHelper = new SparkSQLiteOpenHelper(mContext, bus);
			Dao<TestRun, Long> testRunDao = databaseHelper.getDao(TestRun.class);

			incomingTestRun.setSynced(true);

			testRunDao.update(incomingTestRun);
		} catch (Exception e) {

			Log.e("Error", e.toString());

		}
		if (databaseHelper != null && isLocalDBHelperUsed)
			databaseHelper.close();
	}

	/**
	 * Deletes the row by the run's id; the run's result rows are not touched here.
	 */
	public void delete(TestRun testRun, SparkSQLiteOpenHelper databaseHelper) throws SQLException {
		Log.v(TAG, String.format("delete(%s)", testRun));
		boolean isLocalDBHelperUsed = databaseHelper == null;

		try {

			if(isLocalDBHelperUsed)
				{
				databaseHelper = new SparkSQLiteOpenHelper(mContext, bus);
				}
			Dao<TestRun, Long> testRunDao = databaseHelper.getDao(TestRun.class);

			testRunDao.delete(testRun);
		} catch (Exception e) {

			Log.e("Error", e.toString());

		}

		if (databaseHelper != null && isLocalDBHelperUsed)
			databaseHelper.close();

	}

	/**
	 * Rewrites the fixed, non-random results of an existing run; random test points are not drawn
	 * again. Its location comes from the run itself rather than a parameter.
	 */
	public TestRun persistExistingTestRunForTestPointsInSamplePlan(SamplePlan plan, TestRun testRun) throws SQLException {
		Log.v(TAG, "persistExistingTestRunForTestPointsInSamplePlan(" + plan + ","
				+ testRun + ")");

		SparkSQLiteOpenHelper databaseHelper = null;
		
		try {
			databaseHelper = new SparkSQLiteOpenHelper(mContext, bus);

			// The result list is cleared and the run handed to ResultService with this helper
			// before any rows are read, so the writes below start from that state.
			resultService.ClearResultList();
			resultService.setForAlreadyStampTimeTestRun(testRun, databaseHelper);
					
			Cursor results;
			String rawQuery;
			
			//If A location is assigned to this TestRun, then it's Location hierarchy based.  Otherwise it's NOT
			if(testRun.getLevel1Location() != null)
			{
				rawQuery = "select s._id  as sid, t.[order] as testOrder, t.testMethod_id, t.lowerBound, t.upperBound, tm._id as tmid, tm.name,\n"
				+ "tm.testType, tm.thresholdType, tm.units, tm.unitsId  from sampleplantestpointmapping s "
				+ "inner join testpointtestmethodmapping t on s.testPoint_Id = t.testPoint_Id "
				+ "inner join testMethod tm on t.testMethod_id = tm._id "
				+ "where s.samplePlan_id = ? and s.location_id = ? and s.random = ? " //Get Non-random test points
				+ "order by s.[order], t.[order]";
			
			
				//Step 1 : Based on the sample plan, select normal test points.
				results = databaseHelper
						.getWritableDatabase().rawQuery(
								rawQuery,
								new String[] { String.valueOf(plan.getId()), String.valueOf(testRun.getLevel1Location().get_id()), String.valueOf(0) });
			} else{
				rawQuery = "select s._id  as sid, t.[order] as testOrder, t.testMethod_id, t.lowerBound, t.upperBound, tm._id as tmid, tm.name,\n"
				+ "tm.testType, tm.thresholdType, tm.units, tm.unitsId  from sampleplantestpointmapping s "
				+ "inner join testpointtestmethodmapping t on s.testPoint_Id = t.testPoint_Id "
				+ "inner join testMethod tm on t.testMethod_id = tm._id "
				+ "where s.samplePlan_id = ? and s.random = ? " //Get Non-random test points
				+ "order by s.[order], t.[order]";
			
			
				//Step 1 : Based on the sample plan, select normal test points.
				results = databaseHelper
						.getWritableDatabase().rawQuery(
								rawQuery,
								new String[] { String.valueOf(plan.getId()), String.valueOf(0) });
			
			}
			
			
			Dao<SamplePlanTestPointMapping, Long> samplePlanTestPointMappingDao = databaseHelper
				.getDao(SamplePlanTestPointMapping.class);

			// The row decoding matches persistNewTestRunForTestPointsInSamplePlan, except that
			// each result takes the run's stored level-1 location.
			try {
			if (results.moveToFirst()) {
				// move through the table creating rows
				// and adding each column with a loop
				while (!results.isAfterLast()) {
					String mappingIdString = results.getString(results
							.getColumnIndex("sid"));
					SamplePlanTestPointMapping mapping = samplePlanTestPointMappingService
							.getTestPointTestMethodMappingById(
									samplePlanTestPointMappingDao,
									Long.valueOf(mappingIdString));

					TestMethod method = new TestMethod();
					method.set_id(Long.parseLong(results.getString(results
							.getColumnIndex("tmid"))));
					method.setName(results.getString(results
							.getColumnIndex("name")));

					String testTypeString = results.getString(results
							.getColumnIndex("testType"));
					TestType testType = TestType.valueOf(testTypeString);
					method.setTestType(testType);

					String thresholdTypeString = results
							.getString(results
									.getColumnIndex("thresholdType"));
					ThresholdType thresholdType = ThresholdType
							.valueOf(thresholdTypeString);
					method.setThresholdType(thresholdType);

					method.setUnits(results.getString(results
							.getColumnIndex("units")));

					method.setUnitsId(Long
							.parseLong(results.getString(results
									.getColumnIndex("unitsId"))));

					long order = results.getLong(results
							.getColumnIndex("testOrder"));

					float lowerBound = results.getFloat(results
							.getColumnIndex("lowerBound"));
					float upperBound = results.getFloat(results
							.getColumnIndex("upperBound"));

					resultService
							.persistResultsForAllTestMethodsForTestPoint(
									testRun, mapping.getTestPoint(),
									mapping.getOrder(), order, method,
									lowerBound, upperBound, databaseHelper,testRun.getLevel1Location());

					results.moveToNext();
				}

			}
			} finally {
				results.close();
			}
			
		} catch (Exception e) {

			Log.e("Error", e.toString());

		}
		if (databaseHelper != null)
			databaseHelper.close();

		return testRun;

	}

	/**
	 * Returns the synced runs whose location_id matches the location. A null location throws
	 * inside the try and the method returns null.
	 */
	public List<TestRun> getAllTestRunsBasedOnLevel1Location(SparkSQLiteOpenHelper databaseHelper,Location location) throws SQLException {
		boolean isLocalDBHelperUsed = databaseHelper == null;
		List<TestRun> testRunList = null;
		
		try {
			// get our dao

			if (isLocalDBHelperUsed)
			{
				databaseHelper = new SparkSQLiteOpenHelper(mContext, bus);
			}
			
			Dao<TestRun, Long> testRunDao = databaseHelper.getDao(TestRun.class);

	        // query for the synced test runs of the location
			QueryBuilder<TestRun, Long> builder = testRunDao.queryBuilder();
			builder.where().eq("synced", true).and().eq("location_id", location.get_id());
	        testRunList = builder.query();
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}
		if (databaseHelper != null && isLocalDBHelperUsed)
			databaseHelper.close();

		return testRunList;
	}
}

/*
 * Reads test methods from the local ORMLite database and keeps a per-instance filter of selected
 * test-method ids. Query methods either use a helper passed in by the caller, which they leave
 * open, or open their own SparkSQLiteOpenHelper and close it before returning. The test methods
 * for a plan come from joining the plan's test-point mappings to the test-point/test-method
 * mappings; those for a run come from its stored results; unplanned plans fall back to the capped
 * ATP/Visual list. The setters turn such lists into an id set, and getCurrentTestMethodsFilter
 * reloads the entities for those ids. Query failures are logged and swallowed, so callers get
 * null, zero or partial results instead of exceptions; createOrUpdateTestMethod passes a failed
 * write on as SQLException.
 */
package com.quaranix.spark.services;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.SamplePlan;
import com.quaranix.spark.model.TestMethod;
import com.quaranix.spark.model.TestRun;
import com.quaranix.spark.model.TestType;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class TestMethodService {
	
	private static final String TAG = "TestMethodService";
	
	private SamplePlanTestPointMappingService samplePlanTestPointMappingService;
	private Context mContext;
	private Bus bus;
	
	/**
	 * Ids rather than entities are kept, so getCurrentTestMethodsFilter reloads the rows on every
	 * call. The set starts empty and can be set to null, in which case that getter returns an
	 * empty set.
	 */
	private Set<Long> currentTestMethodFilterIds = new HashSet<Long>();
		
	@Inject
	public TestMethodService(SamplePlanTestPointMappingService samplePlanTestPointMappingService, Context context,
			Bus bus) {
		this.samplePlanTestPointMappingService = samplePlanTestPointMappingService;
		this.mContext = context;
		this.bus = bus;
		this.bus.register(this);
	}
	
	/**
	 * The caller owns dbHelper, and it is not closed here. Any failure inside the try is logged
	 * and passed on as SQLException.
	 */
	public void createOrUpdateTestMethod(TestMethod testMethod, SparkSQLiteOpenHelper dbHelper) throws SQLException {
		Log.v(TAG, "TestMethodService(" + testMethod + ")");
		
		Dao<TestMethod, Long> dao = null;
		
		try {
			dao = dbHelper.getDao(TestMethod.class);
			dao.createOrUpdate(testMethod);
		} 
		catch(Exception ex) {
			Log.e("Error", ex.toString());
			throw new SQLException(ex.toString(), ex);
		}
	}
	
	/**
	 * Get all test methods stored in the database.
	 * @return
	 * @throws SQLException
	 */
	public List<TestMethod> getAllTestMethods() throws SQLException {
		
		Dao<TestMethod, Long> dao = null;
		SparkSQLiteOpenHelper dbHelper = null;
		List<TestMethod> testMethods = null;
		
		try {
			dbHelper = new SparkSQLiteOpenHelper(mContext, bus);			
			dao = dbHelper.getDao(TestMethod.class);
			// If opening the helper or running the query fails, testMethods stays null, so callers
			// may get null rather than an empty list.
			testMethods = dao.queryForAll();
		} 
		catch(Exception ex) {
			Log.e("Error", ex.toString());
		}
		
		if(dbHelper != null) {
			dbHelper.close();
		}
		
		return testMethods;
	}
	
	public long countOfTestMethods() throws SQLException {
		
		Dao<TestMethod, Long> dao = null;
		SparkSQLiteOpenHelper dbHelper = null;
		long count = 0;
		
		try {
			dbHelper = new SparkSQLiteOpenHelper(mContext, bus);			
			dao = dbHelper.getDao(TestMethod.class);
			// count stays 0 when the query fails, so an error looks the same as an empty table.
			count = dao.countOf();
		} 
		catch(Exception ex) {
			Log.e("Error", ex.toString());
		}
		
		if(dbHelper != null) {
			dbHelper.close();
		}
		
		return count;
	}
	
	/**
	 * Get all test methods stored in the database with the test type ATP, or Visual
	 * @return
	 * @throws SQLException
	 */
	public List<TestMethod> getAllATPAndVisualTestMethods() throws SQLException {
		
		Dao<TestMethod, Long> dao = null;
		SparkSQLiteOpenHelper dbHelper = null;
		List<TestMethod> testMethods = null;
		
		try {
			dbHelper = new SparkSQLiteOpenHelper(mContext, bus);		
			
			// Limit this to the first four test methods.
			dao = dbHelper.getDao(TestMethod.class);
			// The limit applies after the type filter and there is no orderBy. With six ATP rows
			// and two Visual rows, only four come back, in database order.
			QueryBuilder<TestMethod, Long> queryBuilder = dao.queryBuilder().limit(4L);
			queryBuilder.where().eq("testType", TestType.ATP)
				                .or()
				                .eq("testType", TestType.Visual);
			testMethods = queryBuilder.query();
		} 
		catch(Exception ex) {
			Log.e("Error", ex.toString());
		}
		
		if(dbHelper != null) {
			dbHelper.close();
		}
		
		return testMethods;
	}

	
	/**
	 * Uses the caller's helper without closing it. Returns null when no row has that id or when
	 * the lookup fails.
	 */
	public TestMethod getTestMethod(long id, SparkSQLiteOpenHelper dbHelper) throws SQLException {
		Log.v(TAG, "getTestMethod(" + id + ")");
		
		Dao<TestMethod, Long> dao = null;
		
		TestMethod testMethod = null;
		
		try {
			dao = dbHelper.getDao(TestMethod.class);
			testMethod = dao.queryForId(id);
		} 
		catch(Exception ex) {
			Log.e("Error", ex.toString());
		}
		
		return testMethod;
	}
	
	/**
	 * Get all test methods represented by a sample plan.
	 * @param samplePlan the sample plan
	 * @param dbHelper the database helper (null will create a new connection).
	 * @return the distinct test methods represented by the sample plan.
	 * @throws SQLException
	 */
	public List<TestMethod> getTestMethodsRepresentedBySamplePlan(SamplePlan samplePlan, 
			SparkSQLiteOpenHelper dbHelper, Location location) throws SQLException {
		
		// Sample plans defined from unplanned tests are simply all ATP/Visual test methods.
		if(samplePlan.isUnplannedTest()) {
			// This path ignores dbHelper and location, opens its own connection, and can return
			// null if that query fails.
			return getAllATPAndVisualTestMethods();
		}
				
		List<TestMethod> testMethods = new ArrayList<TestMethod>();
		
		// Records ownership: only a helper created here is closed at the end, so a helper passed
		// in by the caller stays open for its further use.
		boolean dbHelperInitializedHere = (dbHelper == null);
		
		try {
			
			if(dbHelperInitializedHere) {
				dbHelper = new SparkSQLiteOpenHelper(mContext, bus);
			}
			
			Dao<TestMethod, Long> dao = dbHelper.getDao(TestMethod.class);
			Cursor cursor;
			
			// Case 1: Filter test methods by location, sample plan and test point selections.
			if(location != null) {
				// Joins each test point mapped to the plan at this location to its test methods.
				// distinct collapses a method shared by two test points into one id, and rows are
				// ordered by the test-point/test-method mapping order.
				String sql = 
					"select distinct(t.testMethod_id)  " +
		            "from sampleplantestpointmapping s " +
	                "inner join testpointtestmethodmapping t on s.testPoint_Id = t.testPoint_Id " +
				    "where s.samplePlan_id = ? and s.location_id = ? " +
				    "order by t.[order]";
				
				cursor = dbHelper.getWritableDatabase().rawQuery(sql, new String[] {
					String.valueOf(samplePlan.getId()), String.valueOf(location.get_id())});				
			}
			// Case 2: Filter test methods by just sample plan and test point selections.
			else {
				String sql = 
					"select distinct(t.testMethod_id)  " +
		            "from sampleplantestpointmapping s " +
	                "inner join testpointtestmethodmapping t on s.testPoint_Id = t.testPoint_Id " +
				    "where s.samplePlan_id = ? " +
				    "order by t.[order]";
				
				cursor = dbHelper.getWritableDatabase().rawQuery(sql, new String[] {
					String.valueOf(samplePlan.getId())});
			}
						
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // The id column is read as text and parsed, and each id costs one more query.
                    // An id with no matching row adds null to the list.
                    TestMethod testMethod = dao.queryForId(Long.valueOf(cursor.getString(
                    		cursor.getColumnIndex("testMethod_id"))));
                    testMethods.add(testMethod);
                    cursor.moveToNext();
                }
            }
            
            cursor.close();
		} catch(Exception ex) {
			Log.e("Error", ex.toString());
		}
		
		if(dbHelper != null && dbHelperInitializedHere) {
			dbHelper.close();
		}
		
		// If anything in the try throws, the list keeps whatever was added before the failure, so
		// callers can receive a partial result.
		return testMethods;
	}

	/**
	 * Set the current test methods filter to all test methods in the sample plan
	 */
	public void setCurrentTestMethodFilterToAllTestMethodsInSamplePlan(SamplePlan samplePlan, 
			Location location) 
			throws SQLException {
		
		SparkSQLiteOpenHelper dbHelper = null;
		
		try {
			// One helper is opened here and passed down so the plan query reuses it instead of
			// opening a second connection, except on the unplanned path, which opens its own.
			dbHelper = new SparkSQLiteOpenHelper(mContext, bus);
			List<TestMethod> testMethodsInPlan = 
					this.getTestMethodsRepresentedBySamplePlan(samplePlan, dbHelper, location);
			setCurrentTestMethodsFilter(testMethodsInPlan);
		} 
		catch(Exception ex) {
			Log.e("Error", ex.toString());
		}
		
		if(dbHelper != null) {
			dbHelper.close();
		}
	}
	
	public void setCurrentTestMethodFilterToAllTestMethodsInTestRun(TestRun testRun) 
			throws SQLException {		
		List<TestMethod> testMethodsInTestRun = this.getTestMethodsRepresentedByTestRun(testRun);
		
		if(testMethodsInTestRun != null) {
			setCurrentTestMethodsFilter(testMethodsInTestRun);
		}
	}
	
    /**
	 * Get all test methods represented by a test run.
	 * @param testRun the test run
	 * @return the distinct test methods represented by the test run
	 */
	public List<TestMethod> getTestMethodsRepresentedByTestRun(
			TestRun testRun) throws SQLException {
		
		// Sample plans defined from unplanned tests are simply all ATP/Visual test methods.
		if(testRun.getSamplePlan().isUnplannedTest()) {
			return getAllATPAndVisualTestMethods();
		}
		
		List<TestMethod> testMethods = new ArrayList<TestMethod>();
		SparkSQLiteOpenHelper dbHelper = null;
				
		try {
			dbHelper = new SparkSQLiteOpenHelper(mContext, bus);
			QueryBuilder<Result, Long> queryBuilder = dbHelper.<Dao<Result, Long>, Result>getDao(Result.class).queryBuilder();
			// The foreign-object comparison matches on the run's id, and results come back in
			// ascending testMethodOrder. contains keeps only the first occurrence, so methods A,
			// B, A, C yield A, B, C; this relies on TestMethod equality.
			queryBuilder.orderBy("testMethodOrder", true).where().eq("testRun_id", testRun);
			Iterator<Result> results = queryBuilder.iterator();
			
			while(results.hasNext()) {
				Result result = results.next();
				TestMethod testMethod = result.getTestMethod();
				
				if(!testMethods.contains(testMethod)) {
					testMethods.add(testMethod);
				}
			}
		} 
		catch(Exception ex) {
			Log.e("Error", ex.toString());
		}
		
		if(dbHelper != null) {
			dbHelper.close();
		}
		
		return testMethods;
	}

	/**
	 * Set the current test methods filter to all test methods
	 */
	public void setCurrentTestMethodFilterToAllTestMethods() throws SQLException {
		List<TestMethod> testMethods = this.getAllTestMethods();
		if(testMethods != null) {
			setCurrentTestMethodsFilter(testMethods);
		}
	}
	
	/**
	 * Set the current test methods filter to test methods which are ATP or VISUAL type
	 */
	public void setCurrentTestMethodFilterToATPAndVisualTestTypes() throws SQLException {
		List<TestMethod> testMethods = this.getAllATPAndVisualTestMethods();
		if(testMethods != null) {
			setCurrentTestMethodsFilter(testMethods);
		}
	}

	public void setCurrentTestMethodsFilter(Set<Long> currentTestMethodFilterIds) {
		Log.v(TAG, "setCurrentTestMethodsFilter(" + currentTestMethodFilterIds + ")");
		
		// The caller's set is stored as is, not copied, so later changes to it change the filter.
		// A null argument is stored too.
		if(currentTestMethodFilterIds != null) {
			this.currentTestMethodFilterIds = currentTestMethodFilterIds;
		}
		else {
			this.currentTestMethodFilterIds = null;
		}
	}
	
	/**
	 * The list must be non-null. Duplicate test methods collapse into one id in the set.
	 */
	public void setCurrentTestMethodsFilter(List<TestMethod> currentTestMethods) {
		Log.v(TAG, "setCurrentTestMethodsFilter(" + currentTestMethods + ")");
		
		Set<Long> currentTestMethodFilterIds = new HashSet<Long>();
		for(TestMethod testMethod : currentTestMethods)
		{
			currentTestMethodFilterIds.add(testMethod.get_id());
		}
		this.setCurrentTestMethodsFilter(currentTestMethodFilterIds);
	}
	
	/**
	 * A helper is opened even when the filter is null, and each id costs one lookup. Ids whose
	 * rows are gone add a single null to the set, and any failure returns what was loaded so far.
	 */
	public Set<TestMethod> getCurrentTestMethodsFilter() throws SQLException {
		Log.v(TAG, "getCurrentTestMethodsFilter()");
		
		Set<TestMethod> testMethods = new HashSet<TestMethod>();
		
		SparkSQLiteOpenHelper dbHelper = null;
		
		try {
		    dbHelper = new SparkSQLiteOpenHelper(mContext, bus);
			
			if(currentTestMethodFilterIds != null) {
				Dao<TestMethod, Long> dao = dbHelper.getDao(TestMethod.class);
				
				for(Long id : currentTestMethodFilterIds)
				{
					testMethods.add(dao.queryForId(id));
				}
			}
			else {
				Log.v(TAG, "Current test method id is null.");
			}
		} 
		catch(Exception ex) {
			Log.e("Error", ex.toString());
		}
		
		if(dbHelper != null) {
			dbHelper.close();
		}
		
		return testMethods;
	}
}

/*
 * Manages test Result records for a test run. It creates blank results for each test point and
 * method, records retests, stamps results with the user and time, evaluates a measured value
 * against thresholds, moves between neighbouring results, and runs report and repair queries.
 * Behaviour depends on the samplePlanRandomOrUnplanned flag, which
 * isSamplePlanRandomOrUnplanned(SamplePlan) must set first. In database mode (flag true) every
 * result is a row at once and currentResultId is its primary key; in list mode (flag false) new
 * results live in resultList, currentResultId is an index into it, and rows are written only when
 * stamped. Methods given a SparkSQLiteOpenHelper leave it open for the caller, while those given
 * none open and close their own. Nearly every method catches and logs exceptions, then returns
 * null, zero, false or a partly filled object instead of throwing.
 */
package com.quaranix.spark.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.model.DeleteResultHistory;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.ResultStatus;
import com.quaranix.spark.model.SamplePlan;
import com.quaranix.spark.model.SamplePlanTestPointMapping;
import com.quaranix.spark.model.TestMethod;
import com.quaranix.spark.model.TestPoint;
import com.quaranix.spark.model.TestPointTestMethodMapping;
import com.quaranix.spark.model.TestRun;
import com.quaranix.spark.model.TestType;
import com.quaranix.spark.model.ThresholdType;
import com.quaranix.spark.model.User;
import com.quaranix.spark.util.TimeZoneHelper;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;

public class ResultService
{
	private static final String TAG = "ResultService";
	
	private UserService userService;
	private TestPointTestMethodMappingService testPointTestMethodMappingService;
	/**
	 * Used to register this service and to post an ErrorEvent when no current result or no
	 * logged-in user is available.
	 */
	private Bus bus;
	private Context mContext;

	/**
	 * Starts at UNRUN until setCurrentResultStatusFilter changes it.
	 */
	private ResultStatus currentResultStatusFilter = ResultStatus.UNRUN;
	/**
	 * Its meaning follows the mode flag: a database _id in database mode, otherwise a position in
	 * resultList. Null means nothing is selected, and getCurrentResult then returns null.
	 */
	private Long currentResultId;	
	/**
	 * Values handed out in turn by getNextATPTestOverrideValue; a null or empty array makes that
	 * method return 0.
	 */
	private int[] currentATPTestOverrideValues = null;
	/**
	 * Next position read from currentATPTestOverrideValues; it wraps to 0 after the last element.
	 */
	private int currentATPTestOverrideIndex = 0;
	/**
	 * Slot in resultList and mListOrderedResult that persistRetest overwrites with the new retest.
	 */
	private int mCurrentPosition = 0;
	/**
	 * Newest results already stored for the run, loaded by setForAlreadyStampTimeTestRun.
	 * persistNewResult removes each entry it reuses, so a stored result is matched at most once.
	 */
	private List<Result> mListQueryResultValues;
	/**
	 * Copy of the caller's ordered result list; persistRetest swaps the retest into it at the
	 * current position.
	 */
	private List<Result> mListOrderedResult;
	/**
	 * When false, persistNewResult first tries to reuse a stored result for the same run, test
	 * point and test method instead of adding the new one.
	 */
	private boolean mIsNewTestRun = true;
	/**
	 * Set only by isSamplePlanRandomOrUnplanned(SamplePlan) and false until then, so list mode is
	 * the default.
	 */
	private boolean samplePlanRandomOrUnplanned;
	/**
	 * In-memory results for list mode. Each entry's _id equals its index when added, which is how
	 * getCurrentResult and persistRetest find it.
	 */
	private List<Result> resultList = new ArrayList<Result>();
	
	@Inject
	public ResultService(UserService userService, TestPointTestMethodMappingService testPointTestMethodMappingService, Context c, Bus bus)
	{
		Log.v(TAG, "TestService(" + bus + "," + userService + "," + bus + ")");
		
		this.mContext = c;
		this.userService = userService;
		this.testPointTestMethodMappingService = testPointTestMethodMappingService;
		this.bus = bus;
                
		// Registering in the constructor puts the instance on the bus as soon as it is built.
		this.bus.register(this);
	}
	
	/**
	 * Returns null when the helper or DAO cannot be created; the exception is logged, not thrown.
	 */
	public Dao<Result, Long> getResultDao() throws SQLException
	{
	    SparkSQLiteOpenHelper localDataSQLiteOpenHelper = null;
	    Dao<Result, Long> dao = null;
		
	    try
		{
	        localDataSQLiteOpenHelper = new SparkSQLiteOpenHelper(mContext, bus);
	        dao = localDataSQLiteOpenHelper.getDao(Result.class);
		}
		catch (Exception ex)
		{
			Log.e("Error", ex.toString());
		}
	        
	    if(localDataSQLiteOpenHelper!=null) {
	    	localDataSQLiteOpenHelper.close();
	    }
	        
	    return dao;
	}
	
	/**
	 * Looks up the selected result by the rule of the current mode: a fresh database read by id,
	 * or the resultList entry at that index. The helper is opened only in database mode and closed
	 * at the end in either case.
	 */
	public Result getCurrentResult() throws SQLException
	{
		SparkSQLiteOpenHelper localDataSQLiteOpenHelper = null;
		Result result = null;
		
		try
		{
			if (currentResultId != null)
			{
				// Get the selected result.
				if (isSamplePlanRandomOrUnplanned()) 
				{
					localDataSQLiteOpenHelper = new SparkSQLiteOpenHelper(mContext, bus);
								
					Dao<Result, Long> resultDao;
					resultDao = localDataSQLiteOpenHelper.getDao(Result.class);
					
					// queryForId returns null when no row has this id.
					result = resultDao.queryForId(currentResultId);
				}
				else
				{
					// No database access happens here; an index outside the list throws inside the
					// try, so the caller gets null.
					result = resultList.get(currentResultId.intValue());
				}
			}
			else
			{
				Log.v(TAG, "Current result id is null.");
			}
		}
		catch (Exception ex)
		{
			Log.e("Error", ex.toString());
		}
		        
		if(localDataSQLiteOpenHelper!=null) {
			localDataSQLiteOpenHelper.close();
		}
		
		return result;
	}
	
	/**
	 * Only stores the value. getCurrentResult reads it later using whichever mode flag is in force
	 * then.
	 */
	public void setCurrentResultId(Long currentResultId)
	{
		Log.v(TAG, "setCurrentResultId(" + currentResultId + ")");
		
		this.currentResultId = currentResultId;
		Log.v(TAG, "Notifying system that a new current result has been selected.");
	}
	
	/**
	 * Builds an UNRUN result from the given test point, method, bounds and location, records the
	 * creation time and zone, and takes the run's next measurement id. The helper belongs to the
	 * caller and stays open. In database mode the row is inserted at once. In list mode the result
	 * is only added to resultList, unless a stored result for the same run, test point and method
	 * is found and appended in its place. The fresh object is returned either way, and after a
	 * logged exception it may be only partly filled.
	 */
	public Result persistNewResult(TestRun mTestRun, TestPoint mTestPoint, long testPointVersion, String testPointName, String testPointNotes,
			String locationName, long locationParentId, long locationVersion,   
			long testPointOrder, long testMethodOrder, TestMethod mTestMethod, ThresholdType thresholdType, TestType testType,
			float lowerBound, float upperBound, SparkSQLiteOpenHelper localDataSQLiteOpenHelper, Location location) throws SQLException
	{
        // When Previous Retest and while saving the result need to retreive the already exists entry.
		Result result = new Result();
		try
		{
			Dao<Result, Long> resultDao;
	        resultDao = localDataSQLiteOpenHelper.getDao(Result.class);    
	        Dao<TestRun, Long> testRunDao;
	        testRunDao = localDataSQLiteOpenHelper.getDao(TestRun.class);  
				
			result.setUser(null);
			// Creation time is taken in UTC; the zone fields that follow record where it was
			// taken.
			result.setDateTime(new DateTime(DateTimeZone.UTC));
			TimeZoneHelper timeZoneHelper = new TimeZoneHelper();
			// The device's zone id is looked up in the Olson-to-.NET map; an id missing from the
			// map leaves all three zone fields as empty strings.
			String androidTimeZoneName = TimeZone.getDefault().getID();
			String dotNetTimeZoneName = timeZoneHelper.getDotNetTimeZoneFromOlsonTimeZoneMap().get(androidTimeZoneName);
			if (dotNetTimeZoneName != null)
			{
				result.setTimeZoneName(dotNetTimeZoneName);
				result.setAndroidTimeZoneName(androidTimeZoneName);
			    DateTimeZone dtz = DateTimeZone.forID(androidTimeZoneName);
			    // getNameKey gives the zone's key at the current instant, so the short code
			    // follows daylight saving at creation time.
			    String shortName = dtz.getNameKey(DateTimeUtils.currentTimeMillis());
			    // Fixed-offset keys have their sign swapped: GMT+05:30 becomes GMT-05:30 and
			    // GMT-03:00 becomes GMT+03:00. Other keys pass through unchanged before being
			    // upper-cased.
			    if (shortName.startsWith("GMT+"))
			    {
			    	shortName = shortName.replace("+", "-");
			    }
			    else if (shortName.startsWith("GMT-"))
			    {
			    	shortName = shortName.replace("-", "+");
			    }
			    
			    result.setTimeZoneShortCode(shortName.toUpperCase());
			}
			else
			{
				result.setTimeZoneName("");
				result.setAndroidTimeZoneName("");
				result.setTimeZoneShortCode("");
			}
			 
			result.setLevel1Location(location);
			result.setSamplePlan(mTestRun.getSamplePlan());
			result.setTestPoint(mTestPoint);
			result.setTestPointVersion(testPointVersion);
			result.setTestMethod(mTestMethod);
			result.setTestPointName(testPointName);
			result.setTestPointNotes(testPointNotes);
			result.setLocationName(locationName);
			result.setLocationParentId(locationParentId);
			result.setLocationVersion(locationVersion);
			result.setThresholdType(thresholdType);
			result.setTestType(testType);
			result.setTestPointOrder(testPointOrder);
			result.setMMMSwab(SparkApplication.swab3MType);
			result.setLowerBound(lowerBound);
			result.setUpperBound(upperBound);
			// Every new result starts UNRUN with value 0 and flagged as the newest retest;
			// stamping and evaluation fill in the outcome later.
			result.setResultStatus(ResultStatus.UNRUN);
			result.setValue(0);
			result.setTestRun(mTestRun);
			result.setTestMethodOrder(testMethodOrder);		
			result.setNewestRetest(true);
			// Each new result uses up one measurement id. With the run at 7, the result gets 7 as
			// both its measurement and original id, and the run moves to 8 and is saved at once
			// through testRunDao.
			long measurementId = mTestRun.getMeasurementId();			
			result.setMeasurementId(measurementId);
			result.setOriginalMeasurementId(measurementId);
			mTestRun.setMeasurementId(measurementId+1);
			testRunDao.update(mTestRun);	

			if (isSamplePlanRandomOrUnplanned())
			{
				resultDao.create(result);
			}
			else
			{
				boolean isAlreadyExists = false;			
				// The _id is the index the result will take at the end of resultList, for example
				// 3 when three results are already held.
				result.set_id(resultList.size());
				// Reuse happens only for a run that is not new, and it needs
				// setForAlreadyStampTimeTestRun to have loaded the stored list first.
				if (!getIsNewTestRun())
				{
					for (Result tempOrderResult : getForAlreadyStampTimeTestRun())
					{   
						if (tempOrderResult.getTestRun().getId() == result.getTestRun().getId()
								&& tempOrderResult.getTestPoint().getId() == result.getTestPoint().getId()
								&& tempOrderResult.getTestMethod().get_id() == result.getTestMethod().get_id())
						{
							isAlreadyExists = true;
							// The stored result is re-indexed to its new position and taken out of
							// the cached list. The break right after remove ends the for-each loop
							// before its iterator sees the changed list, which would throw
							// ConcurrentModificationException.
							tempOrderResult.set_id(resultList.size());
							setResultList(tempOrderResult);
							getForAlreadyStampTimeTestRun().remove(tempOrderResult);
							break;
						}
					}
				}
				// The run's measurement id was advanced above even when a stored result is reused
				// and the new object is not added.
				if(!isAlreadyExists)
	            {
					setResultList(result);
	            }
			}
		}
		catch (Exception ex)
		{
			Log.e("Error", ex.toString());
		}
		
		return result;
	}
	
	private void setResultList(Result result)
	{
		resultList.add(result);
	}

	/**
	 * Returns the live list, not a copy, so changes made by callers show up in later index
	 * lookups.
	 */
	public List<Result> getResultList()
	{
		return resultList;
	}
	
	/**
	 * Empties the list in place; ids already handed out as indexes no longer point to any entry.
	 */
	public void ClearResultList()
	{
		if(resultList != null)
		{
			resultList.clear();
		}
	}

	/**
	 * Creates and inserts an unplanned result for one test method right away, with its own helper,
	 * whatever the mode flag says. Bounds are 0, and the threshold and test type come from the
	 * method. The location name and test point name depend on preferences, the run's level-1
	 * location and isEditPage, as traced below.
	 */
	public Result persistNewUnplannedResult(Context context, TestRun mTestRun, TestMethod mTestMethod, String paramsTest, boolean isEditPage) throws SQLException
	{
		
        Result result = new Result();
		SharedPreferences sparkPreferences = context.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
		SparkSQLiteOpenHelper localDataSQLiteOpenHelper = null; 
		
		try
		{
			localDataSQLiteOpenHelper = new SparkSQLiteOpenHelper(mContext, bus);
			Dao<Result, Long> resultDao;
	        resultDao = localDataSQLiteOpenHelper.getDao(Result.class);	 
	        Dao<TestRun, Long> testRunDao;
	        testRunDao = localDataSQLiteOpenHelper.getDao(TestRun.class);	        
	        
			result.setUser(null);
			result.setDateTime(new DateTime(DateTimeZone.UTC));
			TimeZoneHelper timeZoneHelper = new TimeZoneHelper();
			String androidTimeZoneName = TimeZone.getDefault().getID();
			String dotNetTimeZoneName = timeZoneHelper.getDotNetTimeZoneFromOlsonTimeZoneMap().get(androidTimeZoneName);
			// Same zone lookup and sign swap as in persistNewResult.
			if (dotNetTimeZoneName != null)
			{
				result.setTimeZoneName(dotNetTimeZoneName);
				result.setAndroidTimeZoneName(androidTimeZoneName);
			    DateTimeZone dtz = DateTimeZone.forID(androidTimeZoneName);
			    String shortName = dtz.getNameKey(DateTimeUtils.currentTimeMillis());
			    if (shortName.startsWith("GMT+"))
			    {
			    	shortName = shortName.replace("+", "-");
			    }
			    else if (shortName.startsWith("GMT-"))
			    {
			    	shortName = shortName.replace("-", "+");
			    }
			    
			    result.setTimeZoneShortCode(shortName.toUpperCase());
			}
			else
			{
				result.setTimeZoneName("");
				result.setAndroidTimeZoneName("");
				result.setTimeZoneShortCode("");
			}
			
			if (mTestRun.getLevel1Location() != null)
			{
					  result.setLevel1Location(mTestRun.getLevel1Location());			
				    
				  // With SetLocationPreference on, the result copies the level-1 location's parent
				  // id and name. Otherwise it keeps the location object but is named UNPLANNED
				  // TEST with parent id 0.
				  if (sparkPreferences.getBoolean("SetLocationPreference", false) == true)  { 
					  		result.setLocationParentId(mTestRun.getLevel1Location().getLocationParentId());
							result.setLocationName(mTestRun.getLevel1Location().getLocationName());
				  } else {
					  		result.setLocationParentId(0);
							result.setLocationName("UNPLANNED TEST");
				  }
			} else {
				// Without a level-1 location, no location object is set. A device with exactly one
				// user gets the localized unplanned location name; any other user count gets the
				// fixed UNPLANNED TEST name.
				if (userService.countUsers() == 1)
				{
					result.setLocationName(context.getString(R.string.unplanned_test_location_name));
				}
				else
				{
					result.setLocationName("UNPLANNED TEST");
				}
			}
			result.setSamplePlan(mTestRun.getSamplePlan());				
			result.setTestPointNotes(context.getString(R.string.unplanned_test_notes));		
			result.setTestMethod(mTestMethod);
			result.setThresholdType(mTestMethod.getThresholdType());
			result.setTestType(mTestMethod.getTestType());
			result.setLowerBound(0);
			result.setUpperBound(0);
			result.setMMMSwab(SparkApplication.swab3MType);
			result.setResultStatus(ResultStatus.UNRUN);
			result.setValue(0);
			result.setTestRun(mTestRun);
			result.setTestMethodOrder(0);		
			result.setNewestRetest(true);
			long measurementId = mTestRun.getMeasurementId();			
			result.setMeasurementId(measurementId);
			result.setOriginalMeasurementId(measurementId);
			mTestRun.setMeasurementId(measurementId+1);
			testRunDao.update(mTestRun);						
			String str="";
			
            // On the edit page paramsTest is used as the name as given. Otherwise it becomes a
            // prefix followed by a number taken from the original measurement id.
            if(isEditPage)
            {
            	result.setTestPointName(paramsTest);
            }
			else
			{				
				// Names starting with Measure use the id itself, and other names use the id minus
				// one. With original id 5, any Measure name becomes Measure 5 and Test A becomes
				// Test A 4.
				if (paramsTest.startsWith("Measure"))
	            {            
					str = "Measure " + result.getOriginalMeasurementId();
	            }
	            else
	            {
					str = paramsTest + " " + (result.getOriginalMeasurementId()-1);
	            }
	            result.setTestPointName(str);
			}
			// below update is good for both
            result.setTestPointOrder(result.getOriginalMeasurementId() -1);
            // Test point order is the original measurement id minus one, for example 4 for id 5.
            // The insert runs only after every field is set.
            resultDao.create(result);               
		}
		catch (Exception ex)
		{
			Log.e("Error", ex.toString());
		}
		
		if(localDataSQLiteOpenHelper!=null) {
			localDataSQLiteOpenHelper.close();
		}
		
		return result;
	}
	
	/**
	 * Replaces the current result with a new retest copy. The source loses its newest flag,
	 * persistNewResult builds the copy, measurement ids are corrected, and the copy takes the
	 * source's place as the current result. Before calling, currentResultId and getCurrentPosition
	 * must both point at the source. A missing current result only posts an ErrorEvent.
	 */
	public void persistRetest() throws SQLException
	{			
		SparkSQLiteOpenHelper localDataSQLiteOpenHelper = null; 
		try
		{  			 
			localDataSQLiteOpenHelper = new SparkSQLiteOpenHelper(mContext, bus);
			Dao<TestRun, Long> testRunDao;
		    testRunDao = localDataSQLiteOpenHelper.getDao(TestRun.class); 
		    // The source is found by the mode rules described at currentResultId, before anything
		    // is written.
		    Result sourceResult = getCurrentResult();
		    if (sourceResult != null)
		    {
		        long pastMeasurementId = sourceResult.getOriginalMeasurementId();
		        sourceResult.setNewestRetest(false);
		        // Database mode clears the flag on this row only. List mode clears it with one
		        // update on every database row that shares the run, test point and test method
		        // ids.
		        if (isSamplePlanRandomOrUnplanned())
			    {
			        updateResult(sourceResult, localDataSQLiteOpenHelper);
		        }
			    else
			    {
			    	UpdateBuilder<Result, Long> updateBuilder;
					updateBuilder = localDataSQLiteOpenHelper.<Dao<Result, Long>, Result>getDao(Result.class).updateBuilder();
					updateBuilder.updateColumnValue("newestRetest", false); 
					updateBuilder.where().eq("testRun_id", sourceResult.getTestRun().getId()).and().eq("testPoint_id", sourceResult.getTestPoint().getId()).and()
					.eq("testMethod_id", sourceResult.getTestMethod().get_id());
					updateBuilder.update();	
			    }
			    
		        TestRun currentRetestTestRun = sourceResult.getTestRun();
		        TestPoint currentRetestTestPoint = sourceResult.getTestPoint();
		        long currentRetestTestPointVersion = sourceResult.getTestPointVersion();
		        String currentRetestTestPointName = sourceResult.getTestPointName();
		        String currentRetestTestPointNotes = sourceResult.getTestPointNotes();
		        String currentRetestLocationName = sourceResult.getLocationName();
		        long currentRetestLocationParentId = sourceResult.getLocationParentId();
		        long currentRetestLocationVersion = sourceResult.getLocationVersion();
		        long currentRetestTestPointOrder = sourceResult.getTestPointOrder();
		        long currentRetestTestMethodOrder = sourceResult.getTestMethodOrder();
			    TestMethod currentRetestTestMethod = sourceResult.getTestMethod();
			    ThresholdType currentRetestThresholdType = sourceResult.getThresholdType();
			    TestType currentRetestTestType = sourceResult.getTestType();
			    float currentRetestLowerBound = sourceResult.getLowerBound();
			    float currentRetestUpperBound = sourceResult.getUpperBound();
			    Location currentRetestLevel1Location = sourceResult.getLevel1Location();
			    // persistNewResult already advances the run's measurement id and, in list mode,
			    // appends an entry to resultList; both effects are adjusted below.
			    Result retestResult = persistNewResult(
			        currentRetestTestRun, 
			        currentRetestTestPoint, 
			        currentRetestTestPointVersion,  
			        currentRetestTestPointName, 
			        currentRetestTestPointNotes, 
			        currentRetestLocationName, 
			        currentRetestLocationParentId, 
			        currentRetestLocationVersion, 
			        currentRetestTestPointOrder,
			        currentRetestTestMethodOrder,
			        currentRetestTestMethod, 
                    currentRetestThresholdType, 
                    currentRetestTestType, 
                    currentRetestLowerBound, 
                    currentRetestUpperBound, 
			        localDataSQLiteOpenHelper, 
			        currentRetestLevel1Location);
			    
			    	retestResult.setRetest(true);
			    	retestResult.setNewestRetest(true);

	                TestRun mTestRun = retestResult.getTestRun();
	                // Planned runs take a second id. With the run at 10 before the call,
	                // persistNewResult leaves it at 11, the retest gets 11 and the run ends at 12.
	                // Both branches keep the source's original measurement id and mark the run
	                // unsynced.
	                if (!sourceResult.getSamplePlan().isUnplannedTest())
	                {
	                	long measurementId = mTestRun.getMeasurementId();
	                	retestResult.setMeasurementId(measurementId);
	                	retestResult.setOriginalMeasurementId(pastMeasurementId);
	                	mTestRun.setMeasurementId(measurementId+1);	        
	                	mTestRun.setSynced(false);
	                }
	                else 
	                {
	                	// Unplanned runs undo persistNewResult's increment, so the run returns to
	                	// 10 in that example. The retest takes the source's measurement id plus
	                	// one, for example 5 after 4.
	                	long measurementId = mTestRun.getMeasurementId();
	                	retestResult.setMeasurementId(sourceResult.getMeasurementId()+1);
	                	retestResult.setOriginalMeasurementId(pastMeasurementId);
	                	mTestRun.setMeasurementId(measurementId-1);
	                	mTestRun.setSynced(false);
	                }
			    retestResult.setMMMSwab(SparkApplication.swab3MType);
			        
				// Saves the corrected measurement id and the unsynced flag.
				testRunDao.update(mTestRun);
				if (isSamplePlanRandomOrUnplanned())
			    {
			        // persistNewResult already inserted the retest row, so this update writes the
			        // retest flags and corrected ids. Its database id becomes the current result
			        // id.
			        updateResult(retestResult, localDataSQLiteOpenHelper);
			        setCurrentResultId(retestResult.get_id());
		        }
			    else
			    {		
			    	// List mode: views carry over from the source plus one. The retest takes the
			    	// source's index, overwrites the source in resultList and drops the entry
			    	// persistNewResult appended, so the list size is unchanged. With position 2 in
			    	// a five-entry list, index 2 holds the retest and the sixth entry is removed.
			    	retestResult.setViews(sourceResult.getViews()+1);
			    	retestResult.set_id(getCurrentPosition());		        	 	
				    setCurrentResultId(retestResult.get_id());
					resultList.set(getCurrentPosition(), retestResult);
			    	resultList.remove(resultList.size()-1);
			    }	
		        // The ordered copy is updated only when it holds entries, and at the same position
		        // as resultList.
		        if(mListOrderedResult != null && mListOrderedResult.size() > 0)
		        {
		        	mListOrderedResult.set(getCurrentPosition(),retestResult);
		        }		        
			    
		    }
		    else
			{
                Log.e(TAG, "Current result is null.");
                bus.post(new ErrorEvent(R.string.error_contact_support));
		    }
			
		}
		catch (Exception ex)
		{
			Log.e("Error", ex.toString());
		}
		
		if(localDataSQLiteOpenHelper!=null) {
			localDataSQLiteOpenHelper.close();
		}
	}

	/**
	 * Creates one result per test method mapped to the test point, all with the same
	 * testPointOrder. Method order, threshold type and bounds come from each mapping; names and
	 * location data come from the test point and its location.
	 */
	public void persistResultsForAllTestMethodsForTestPoint(TestRun mTestRun, TestPoint mTestPoint, long testPointOrder, SparkSQLiteOpenHelper localDataSQLiteOpenHelper, Location location) throws SQLException
	{
		Iterator<TestPointTestMethodMapping> itTestPointTestMethodMapping;
		itTestPointTestMethodMapping = testPointTestMethodMappingService.getIteratorForMappingsForTestPoint(mTestPoint, localDataSQLiteOpenHelper);
		while (itTestPointTestMethodMapping.hasNext())
		{
			TestPointTestMethodMapping nextTestPointTestMethodMapping = itTestPointTestMethodMapping.next();
			persistNewResult(mTestRun, mTestPoint, mTestPoint.getVersion(), mTestPoint.getName(), mTestPoint.getNotes(), mTestPoint.getLocation().getLocationName(), 
					mTestPoint.getLocation().getLocationParentId(), mTestPoint.getLocation().getLocationVersion(),          
					testPointOrder, nextTestPointTestMethodMapping.getOrder(), nextTestPointTestMethodMapping.getTestMethod(), 
					nextTestPointTestMethodMapping.getThresholdType(), nextTestPointTestMethodMapping.getTestMethod().getTestType(),
					nextTestPointTestMethodMapping.getLowerBound(), nextTestPointTestMethodMapping.getUpperBound(), localDataSQLiteOpenHelper, location);
		}	
	}
	
	/**
	 * Single-method variant: the caller supplies the method order and bounds, and the threshold
	 * type and test type come from the method itself.
	 */
	public void persistResultsForAllTestMethodsForTestPoint(TestRun mTestRun, TestPoint mTestPoint, long testPointOrder, long testMethodOrder, TestMethod mTestMethod, 
			float lowerBound, float upperBound, SparkSQLiteOpenHelper localDataSQLiteOpenHelper, Location location) throws SQLException
	{
			persistNewResult(mTestRun, mTestPoint, mTestPoint.getVersion(), mTestPoint.getName(), mTestPoint.getNotes(), mTestPoint.getLocation().getLocationName(), 
					mTestPoint.getLocation().getLocationParentId(), mTestPoint.getLocation().getLocationVersion(),
					testPointOrder, testMethodOrder, mTestMethod, mTestMethod.getThresholdType(), mTestMethod.getTestType(),
					lowerBound, upperBound, localDataSQLiteOpenHelper, location);
	}
	

	
	/**
	 * Marks a result as taken by the logged-in user at the current UTC time and zone, then saves
	 * it through updateResult with its own helper. With no user logged in it only posts an
	 * ErrorEvent and leaves the result untouched.
	 */
	public void stampResult(Result result) throws SQLException
	{
		Log.v(TAG, "stampResult(" + result + ")");
		User currentUser = userService.getLoggedInUser();
		
		if (currentUser == null)
		{
			Log.e(TAG, "No user logged in.");
            bus.post(new ErrorEvent(R.string.error_contact_support));
		}
		else
		{
			Log.v(TAG, "For currentResultId: " + result.get_id());
			Long preservedLongId = result.get_id();
			
		    // Stamping replaces the creation time with the moment of stamping.
		    DateTime dateTime = new DateTime(DateTimeZone.UTC);
		    Log.v(TAG, "Setting date: " + dateTime);
		    result.setDateTime(dateTime);		
				
		    TimeZoneHelper timeZoneHelper = new TimeZoneHelper();
			String androidTimeZoneName = TimeZone.getDefault().getID();
			String dotNetTimeZoneName = timeZoneHelper.getDotNetTimeZoneFromOlsonTimeZoneMap().get(androidTimeZoneName);
			if (dotNetTimeZoneName != null)
			{
				result.setTimeZoneName(dotNetTimeZoneName);
				result.setAndroidTimeZoneName(androidTimeZoneName);
			    DateTimeZone dtz = DateTimeZone.forID(androidTimeZoneName);
			    String shortName = dtz.getNameKey(DateTimeUtils.currentTimeMillis());
			    if (shortName.startsWith("GMT+"))
			    {
			    	shortName = shortName.replace("+", "-");
			    }
			    else if (shortName.startsWith("GMT-"))
			    {
			    	shortName = shortName.replace("-", "+");
			    }
			    result.setTimeZoneShortCode(shortName.toUpperCase());
			}
			else
			{
				result.setTimeZoneName("");
				result.setAndroidTimeZoneName("");
				result.setTimeZoneShortCode("");
			}
		    
	    	Log.v(TAG, "Setting technician name: " + currentUser.getName());
			result.setUser(currentUser);
			Log.v(TAG, "Updating result in db...");
			// In list mode updateResult inserts the result, and ORMLite's create can assign the
			// generated database id to the object.
			updateResult(result, null);
			// Restoring the saved id keeps _id equal to the result's resultList index, which
			// getCurrentResult and persistRetest rely on.
			if (!isSamplePlanRandomOrUnplanned())
		    {
				result.set_id(preservedLongId);
		    }
		}
	}
	
	/**
	 * Maps the stored value to a status using the test method's threshold type, not the result's
	 * own threshold field. Unplanned plans always give VALUE without reading the value. Unlisted
	 * types, and a value such as NaN that matches no comparison under NumericThreshold, end in
	 * null.
	 */
	public ResultStatus evaluateResult(Result result)
	{
		SamplePlan samplePlan = result.getSamplePlan();
		ThresholdType thresholdType = result.getTestMethod().getThresholdType();
		float currentValue = result.getValue();
		
		if (samplePlan.isUnplannedTest())
		{
			return ResultStatus.VALUE;
		}
		else
		{   		    
		    switch (thresholdType)
		    {
		    case NumericThreshold:
		    {		    	
			    // Lower is better here. With lower 10 and upper 100, values 5 and 10 pass, 50 is
			    // caution, and 100 or 150 fail.
			    if (currentValue <= result.getLowerBound())
				{
			    	return ResultStatus.PASS;
				}
				else if (currentValue > result.getLowerBound() && currentValue < result.getUpperBound())
				{
					return ResultStatus.CAUTION;
				}
				else if (currentValue >= result.getUpperBound())
				{
					return ResultStatus.FAIL;
				}
			    break;
		    }
		    case PassFail:
		    	// This exception is not caught here, so callers must not evaluate results whose
		    	// method is PassFail.
		    	throw new IllegalStateException("Cannot evaluate a visual test.");
		    case NumericBound:
		    {		    	   	
		    	boolean isThresholdChanged = false;
				SharedPreferences sparkPreferences = mContext.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
				// The IsThresholdChanged preference chooses between the three-band rule of
				// NumericThreshold and a plain inclusive pass range.
				isThresholdChanged = sparkPreferences.getBoolean("IsThresholdChanged", false);

				if(isThresholdChanged)
				{
					if (currentValue <= result.getLowerBound())
					{
				    	return ResultStatus.PASS;
					}
					else if (currentValue > result.getLowerBound() && currentValue < result.getUpperBound())
					{
						return ResultStatus.CAUTION;
					}
					else if (currentValue >= result.getUpperBound())
					{
						return ResultStatus.FAIL;
					}
				}
				else  
				{
					// Both bounds count as passing. With 5 to 10, values 5 and 10 pass and 10.5
					// fails.
					if (currentValue >= result.getLowerBound() && currentValue <= result.getUpperBound())
					{
						return ResultStatus.PASS;
					}
					else
					{
						return ResultStatus.FAIL;
					}
				}
				// Values matching no threshold fall back to the pass range check.
				if (currentValue >= result.getLowerBound() && currentValue <= result.getUpperBound())
				{
					return ResultStatus.PASS;
				}
				else
				{
					return ResultStatus.FAIL;
				}
		    }
		    case NumericInvertPassRangeBound:
		    {
		    	// The pass threshold maximum is the lower edge and the fail threshold minimum the
		    	// upper edge, both inclusive; lowerBound and upperBound are not used here.
		    	if (currentValue >= result.getPassThresholdMax() && currentValue <= result.getFailThresholdMin())
		    	{
		    		return ResultStatus.PASS;
		    	}
		    	else
				{
					return ResultStatus.FAIL;
				}
		    }
		    case NumericPassRangeBound:
		    {
		    	// Same inclusive range rule as NumericBound, without the preference.
		    	if (currentValue >= result.getLowerBound() && currentValue <= result.getUpperBound())
				{
					return ResultStatus.PASS;
				}
				else
				{
					return ResultStatus.FAIL;
				}
		    }
		    default:
		    	break;
		    }
		}
		return null;
	}
	
	/**
	 * Finds the neighbouring newest result in the same run. It first checks other test methods at
	 * the source's test point order, then steps outward through test point orders one at a time.
	 * Returns null when nothing is found or a query fails.
	 */
	public Result getResultByOrderRelativeToResult(boolean after, Result sourceResult, Set<TestMethod> filteredTestTypes) throws SQLException
	{	
		Log.v(TAG, "getResultByOrderRelativeToResult(" + after + ")");
		
		Result result = null;
		SparkSQLiteOpenHelper localDataSQLiteOpenHelper = null;
		try
		{
			//TODO is there a better way to determine highest potential test point order???!!!
        	localDataSQLiteOpenHelper = new SparkSQLiteOpenHelper(mContext, bus);
			Dao<Result, Long> resultDao = localDataSQLiteOpenHelper.getDao(Result.class);
			
			// Counts every result row of the run, retests included, and uses that number to limit
			// how many test point orders the search steps through.
			long testPointCount = resultDao.queryBuilder().where().eq("testRun_id", sourceResult.getTestRun()).countOf();
			
			if (after)
			{		
				/* loop forward from current point to find next result in the collection. */
				int currentTestPointOffsetIndex = 1;

				/* if among potential multiple test methods for this test point order, try to find a next result in the collection. */
				QueryBuilder<Result, Long> queryBuilder = resultDao.queryBuilder();
				// Ascending method order makes the first match the nearest later method at the
				// same test point order.
				queryBuilder.orderBy("testMethodOrder", true);
				queryBuilder.where().eq("testPointOrder", sourceResult.getTestPointOrder()).and().eq("testRun_id", sourceResult.getTestRun()).and().eq("newestRetest", true);
				List<Result> dependentResults = queryBuilder.query();
				for(Result dependentResult : dependentResults)
				{
					if (dependentResult.getTestMethodOrder() > sourceResult.getTestMethodOrder())
					{
						// The helper is closed here because this return skips the close at the end
						// of the method.
						if(localDataSQLiteOpenHelper!=null) {
							localDataSQLiteOpenHelper.close();
						}	
						return dependentResult;
					}
				}
				
				// Each pass checks the next test point order and takes its result with the lowest
				// testMethodOrder. With source order 3 and a count of 5, orders 4 to 7 are tried
				// before the loop stops. When the source order is below 1, the loop stops after
				// one pass.
				do
				{	
					/* if among potential multiple test methods for this test point order, have not found a next result
					 * try to find a next result in the collection. */
					queryBuilder = resultDao.queryBuilder().orderBy("testMethodOrder", true);
					queryBuilder.where().eq("testPointOrder", (sourceResult.getTestPointOrder() + currentTestPointOffsetIndex)).and().eq("testRun_id", sourceResult.getTestRun())
			            .and().eq("newestRetest", true);
					result = queryBuilder.queryForFirst();
					++currentTestPointOffsetIndex;
				}
				while ((sourceResult.getTestPointOrder() >= 1) && (currentTestPointOffsetIndex < testPointCount) && (result == null));	
			}
			else
			{
				/* loop backwards from current point to find prev result in the collection. */
				int currentTestPointOffsetIndex = 1;
				
				/* if among potential multiple test methods for this test point order, try to find a previous result in the collection. */
				QueryBuilder<Result, Long> queryBuilder = resultDao.queryBuilder();				
				// Descending method order makes the first match the nearest lower method at the
				// same test point order.
				queryBuilder.orderBy("testMethodOrder", false);
	        	
	        	queryBuilder.where().eq("testPointOrder", sourceResult.getTestPointOrder()).and().eq("testRun_id", sourceResult.getTestRun()).and().eq("newestRetest", true);
	        	List<Result> dependentResults = queryBuilder.query();
				for(Result dependentResult : dependentResults) {
					if (dependentResult.getTestMethodOrder() < sourceResult.getTestMethodOrder()) {
						if(localDataSQLiteOpenHelper!=null) {
							localDataSQLiteOpenHelper.close();
						}	
						return dependentResult;
					}
				}

				// Steps back through lower test point orders in the same way, again taking the
				// highest method order at each, so moving back lands on the last method of the
				// earlier point.
				do
				{
					queryBuilder = resultDao.queryBuilder().orderBy("testMethodOrder", false);
					queryBuilder.where().eq("testPointOrder", (sourceResult.getTestPointOrder() - currentTestPointOffsetIndex)).and().eq("testRun_id", sourceResult.getTestRun())
					.and().eq("newestRetest", true);
					result = queryBuilder.queryForFirst();
					++currentTestPointOffsetIndex;
				}
				while ((sourceResult.getTestPointOrder() >= 1) && (currentTestPointOffsetIndex < testPointCount) && (result == null));	
			}
		}
		catch (Exception ex)
		{
			Log.e("Error", ex.toString());
		}
		
		if(localDataSQLiteOpenHelper!=null) {
			localDataSQLiteOpenHelper.close();
		}
		
		return result;
	}
	
	/**
	 * Builds, without running, a query for the newest results of a run, optionally limited to some
	 * test methods. Results with the prioritized status come first, then they follow test point,
	 * test method and retest order. The caller's helper stays open for running it; after a logged
	 * exception the builder may be null or incomplete.
	 */
	public QueryBuilder<Result, Long> queryForMostRecentResultPerTestPointForTestRunSortedByResultStatusFilteredByTestTypes(TestRun mTestRun, ResultStatus prioritizedResultStatus, 
			Set<TestMethod> testTypes, SparkSQLiteOpenHelper localDataSQLiteOpenHelper) throws SQLException
	{
		Log.v(TAG, "queryForMostRecentResultPerTestPointForTestRunSortedByResultStatusFilteredByTestTypes(" + mTestRun + ")");
		
		QueryBuilder<Result, Long> queryBuilder=null;
		
		try
		{
			Dao<Result, Long> resultDao;
	        resultDao = localDataSQLiteOpenHelper.getDao(Result.class);
			queryBuilder = resultDao.queryBuilder();
			
			// results with the prioritized status come first
			if (prioritizedResultStatus != null) { 
				// The CASE expression ranks matching rows 1 and all others 2, so ascending order
				// lists the prioritized status first; a null status skips this ordering.
				queryBuilder.orderByRaw(String.format("CASE WHEN resultStatus=\"%s\" THEN 1 ELSE 2 END", prioritizedResultStatus.name()));
			} 

			// order by results created from the FIRST prepared test point and order so on and so forth. 
			queryBuilder.orderBy("testPointOrder",  true);	
			// order by results created from the FIRST prepared test method and order so on and so forth. 
			queryBuilder.orderBy("testMethodOrder",  true);
			// The zeroRetest would come on top so we are ordering by test Method Order and finally order by retest field
			queryBuilder.orderBy("retest",  true);
	 
        	// ORMLite's Where keeps clauses on a stack, and or(n) and and(n) join the last n of
        	// them. With two methods, the two eq clauses become one OR, leaving the run, the
        	// newest flag and that OR for and(3).
        	Where<Result, Long> where = queryBuilder.where();
			where.eq("testRun_id", mTestRun);
        	where.eq("newestRetest", true);
			
        	// An empty set adds testMethod_id IS NULL instead, so only results without a test
        	// method match, and the clause count stays at three.
        	if(testTypes.size() > 0) {
        	    for(TestMethod mTestMethod : testTypes) {
        	        where.eq("testMethod_id", mTestMethod);
        	    }
        	    where.or(testTypes.size());
        	} else {
        	    where.isNull("testMethod_id");
        	}
        	
        	where.and(3);
		}
		catch (Exception ex) 
		{			
			Log.e("Error", ex.toString());
		}

		return queryBuilder;
	}
	
	/**
	 * Adds to the caller's builder a filter on exact status, run, newest flag and test methods.
	 * The clauses are joined as in the query above, but with four clauses for and(4).
	 */
	public QueryBuilder<Result, Long> queryForRetrieveOnlySelectedFilteredTestTypes(QueryBuilder<Result, Long> queryBuilder, ResultStatus prioritizedResultStatus, TestRun mTestRun,
			Set<TestMethod> testTypes) throws SQLException
	{		
		Where<Result, Long> where = queryBuilder.where();
		where.eq("resultStatus", prioritizedResultStatus);
		where.eq("testRun_id", mTestRun);
	    where.eq("newestRetest", true);
		        	
        	if(testTypes.size() > 0) 
        	{
        	    for(TestMethod mTestMethod : testTypes) 
        	    {
        	        where.eq("testMethod_id", mTestMethod);
        	    }
        	    where.or(testTypes.size());
        	} 
        	else 
        	{
        	    where.isNull("testMethod_id");
        	}
        	
        	where.and(4);
        	
		return queryBuilder;
	}	
	
	/**
	 * Loads every result of the run, older retests included, into a list and returns its iterator,
	 * so the iterator still works after a helper opened here is closed. A helper passed in by the
	 * caller is left open; null is returned on failure.
	 */
	public Iterator<Result> getResultIteratorOverTestRun(TestRun mTestRun, SparkSQLiteOpenHelper localDataSQLiteOpenHelper) throws SQLException
	{		
		Iterator<Result> result = null;

	    boolean openedHere = false;

		if(localDataSQLiteOpenHelper == null)
	    {
	         openedHere = true;
	    }

	    try
		{
			if(openedHere)
			{
				localDataSQLiteOpenHelper = new SparkSQLiteOpenHelper(mContext, bus);
			}
	        Dao<Result, Long> resultDao;
	        resultDao = localDataSQLiteOpenHelper.getDao(Result.class);
			
			result = resultDao.queryForEq("testRun_id", mTestRun).iterator();
		}
		catch (Exception ex)
		{
			Log.e("Error", ex.toString());
		}
	        
	    if(localDataSQLiteOpenHelper!=null && openedHere) 
	    {
	        localDataSQLiteOpenHelper.close();
	    }
	        
		return result;
	}
	


	/**
	 * Counts the rows of a prepared query by wrapping its SQL as a subquery, optionally keeping
	 * one status only. With FAIL the text becomes SELECT COUNT(*) FROM (statement) WHERE
	 * `resultStatus` = "FAIL". With a null status every row is counted. Returns 0 if anything
	 * fails.
	 */
	public long countOfComplexResultQueryFilteredByResultStatus(PreparedQuery<Result> pq, ResultStatus filterResultStatus, SparkSQLiteOpenHelper localDataSQLiteOpenHelper) throws SQLException
	{		
		long result = 0;
		
		try
		{
	        String query = String.format("SELECT COUNT(*) FROM (%s) %s",
	        	pq.getStatement(),
	        	filterResultStatus == null ? "" : String.format("WHERE `resultStatus` = \"%s\"", filterResultStatus.name())
	        );

        	Dao<Result, Long> resultDao;
        	resultDao = localDataSQLiteOpenHelper.getDao(Result.class);
        	result = (long)resultDao.queryRawValue(query);
		}
		catch (Exception ex)
		{
			Log.e("Error", ex.toString());
		}
		
		return result; 
	}

	/**
	 * Runs the query at once and returns the list: the user's results that are not UNRUN, limited
	 * to the location when one is given, newest first. Returns null on failure.
	 */
	public List<Result> createPreparedQueryForResultsSortedByDate(User mUser, Location location) throws SQLException
	{
		List<Result> result = null;
		SparkSQLiteOpenHelper localDataSQLiteOpenHelper = null;
		
	    try
		{
	    	localDataSQLiteOpenHelper = new SparkSQLiteOpenHelper(mContext, bus);
			QueryBuilder<Result, Long> queryBuilder = localDataSQLiteOpenHelper.<Dao<Result, Long>, Result>getDao(Result.class).queryBuilder();
			if (location != null)
			{
	            queryBuilder
						.orderBy("dateTime",  false)
						.where()
			            .not().eq("resultStatus", ResultStatus.UNRUN)
		                .and().eq("user_id", mUser)
		                .and().eq("location_id", location.get_id());
			}
			else
			{
				queryBuilder
				.orderBy("dateTime",  false)
				.where()
	            .not().eq("resultStatus", ResultStatus.UNRUN)
                .and().eq("user_id", mUser);
			}
	        result = queryBuilder.query();
		}
		catch (Exception ex)
		{
			Log.e("Error", ex.toString());
		}
	    
	    if(localDataSQLiteOpenHelper!=null) {
	        localDataSQLiteOpenHelper.close();
	    }
		
		return result;
	}
    
	/**
	 * Runs at once and returns only the user's FAIL results, optionally at one location, in no set
	 * order; null on failure.
	 */
	public List<Result> createPreparedQueryForFailedResults(User mUser, Location location) throws SQLException
	{
		List<Result> result = null;
		SparkSQLiteOpenHelper localDataSQLiteOpenHelper = null;
		
	    try
		{
	    	localDataSQLiteOpenHelper = new SparkSQLiteOpenHelper(mContext, bus);
			QueryBuilder<Result, Long> queryBuilder = localDataSQLiteOpenHelper.<Dao<Result, Long>, Result>getDao(Result.class).queryBuilder();
			if (location != null)
			{
				queryBuilder
				.where()
	            .eq("resultStatus", ResultStatus.FAIL)
                .and().eq("user_id", mUser)
                .and().eq("location_id", location.get_id());
			}
			else
			{
				queryBuilder
				.where()
	            .eq("resultStatus", ResultStatus.FAIL)
                .and().eq("user_id", mUser);
			}
	        result = queryBuilder.query();
		}
		catch (Exception ex)
		{
			Log.e("Error", ex.toString());
		}
		
	    if(localDataSQLiteOpenHelper!=null) {
	        localDataSQLiteOpenHelper.close();
	    }
		
		return result;
	}

	/**
	 * Same filter as the date-sorted list, ordered by ascending sample plan id instead.
	 */
	public List<Result> createPreparedQueryForResultsSortedBySamplePlan(User mUser, Location location) throws SQLException
	{
		List<Result> result = null;
		SparkSQLiteOpenHelper localDataSQLiteOpenHelper = null;
		
	    try
		{
	    	localDataSQLiteOpenHelper = new SparkSQLiteOpenHelper(mContext, bus);
			QueryBuilder<Result, Long> queryBuilder = localDataSQLiteOpenHelper.<Dao<Result, Long>, Result>getDao(Result.class).queryBuilder();
			if (location != null)
			{
	            queryBuilder
				.orderBy("samplePlan_id",  true)
				.where()
	            .not().eq("resultStatus", ResultStatus.UNRUN)
                .and().eq("user_id", mUser)
                .and().eq("location_id", location.get_id());
			}
			else
			{
				queryBuilder
				.orderBy("samplePlan_id",  true)
				.where()
                .not().eq("resultStatus", ResultStatus.UNRUN)
                .and().eq("user_id", mUser);
			}
            result = queryBuilder.query();
		}
		catch (Exception ex)
		{
			Log.e("Error", ex.toString());
		}
	        
	    if(localDataSQLiteOpenHelper!=null) {
	        localDataSQLiteOpenHelper.close();
	    }	
		
		return result;
	}

	/**
	 * Any finished status allows a retest; UNRUN and any unlisted status do not. A null status
	 * makes the switch throw NullPointerException.
	 */
	public boolean isRetestAllowed(Result mresult) throws SQLException
	{				
		boolean isRetestAllowed = false;
		switch (mresult.getResultStatus())
		   {
			   case VALUE: // Value should be a done state.
				   isRetestAllowed = true;
				   break;
			   case CAUTION: // Value should be a done state.
				   isRetestAllowed = true;
				   break;
			   case FAIL:
				   isRetestAllowed = true;
				   break;
			   case PASS:
				   isRetestAllowed = true;
				   break;
			   case UNRUN:
					isRetestAllowed = false;
				   break;
			   default:
				   isRetestAllowed = false;
				   break;
		   }
		
		return isRetestAllowed;
	}
	
	/**
	 * Comments are allowed only while the result's run has not been synced.
	 */
	public boolean isCommentAllowed(Result mresult) throws SQLException
	{
		boolean applicableForCommentAllowed = false;
		if (!mresult.getTestRun().isSynced())
		{				
			applicableForCommentAllowed = true;							  
		} 		   
		return applicableForCommentAllowed;
	}
		
	/**
	 * Saves a result by mode: it updates the existing row in database mode and inserts a new row
	 * in list mode. Uses the caller's helper when one is given and closes only a helper it opened
	 * itself.
	 */
	public void updateResult(Result mresult,  SparkSQLiteOpenHelper localDataSQLiteOpenHelper) throws SQLException
	{	
		boolean openedHere = false;
		
		if(localDataSQLiteOpenHelper == null)
	    {
	        openedHere = true;
	    }

	    try {
	    	if(openedHere)
	    	{
	    		localDataSQLiteOpenHelper = new SparkSQLiteOpenHelper(mContext, bus);
	    	}
	    	
	        Dao<Result, Long> resultDao = localDataSQLiteOpenHelper.getDao(Result.class);

	        if (isSamplePlanRandomOrUnplanned())
	        {
	        	resultDao.update(mresult);
	        }
	        else
	        {
				resultDao.create(mresult);
	        }
	    }
	    catch (Exception ex)
		{
			Log.e("Error", ex.toString());
		}

	    if(localDataSQLiteOpenHelper!=null && openedHere) {
	        localDataSQLiteOpenHelper.close();
	    }
	}
	
	public void setCurrentResultStatusFilter(ResultStatus currentResultStatusFilter)
	{
		this.currentResultStatusFilter = currentResultStatusFilter;
	}
	
	public ResultStatus getCurrentResultStatusFilter()
	{
		return currentResultStatusFilter;
	}
	
	/**
	 * Adds one view and saves it only in database mode; in list mode nothing changes here, and
	 * persistRetest carries views forward instead.
	 */
	public void incViewsForResult(Result result) throws SQLException 
	{		
		if (isSamplePlanRandomOrUnplanned())
	    {
	    	SparkSQLiteOpenHelper localDataSQLiteOpenHelper = null;
	    	
	    	try
			{
	    		localDataSQLiteOpenHelper = new SparkSQLiteOpenHelper(mContext, bus);
	    		Dao<Result, Long> myResultDao = localDataSQLiteOpenHelper.getDao(Result.class);
						
				result.setViews(result.getViews()+1);
				myResultDao.update(result);	
						
			}
			catch (Exception ex)
			{
				Log.e("Error", ex.toString());
			}
			
	        if(localDataSQLiteOpenHelper!=null) {
	            localDataSQLiteOpenHelper.close();
	        }
	    }
	}
	
	
	/**
	 * Deletes every result row of the run, retests included, and closes the helper only if it
	 * opened it.
	 */
	public void deleteAllResultsAssociatedWithTestRun(TestRun testRun, SparkSQLiteOpenHelper localDataSQLiteOpenHelper) throws SQLException 
	{
		boolean openedHere = false;
		
		if(localDataSQLiteOpenHelper == null)
	    {
	        openedHere = true;
	    }

	    try {
	    	if(openedHere)
	    	{
	    		localDataSQLiteOpenHelper = new SparkSQLiteOpenHelper(mContext, bus);
	    	}
	    	
	        DeleteBuilder<Result, Long> deleteBuilder = localDataSQLiteOpenHelper.<Dao<Result, Long>, Result>getDao(Result.class).deleteBuilder();

		    deleteBuilder.where().eq("testRun_id", testRun);
		    deleteBuilder.delete();

	    }
	    catch (Exception ex)
		{
			Log.e("Error", ex.toString());
		}

	    if(localDataSQLiteOpenHelper!=null && openedHere) {
	        localDataSQLiteOpenHelper.close();
	    }
	}
	
	public int[] getCurrentATPTestOverrideValues()
	{
		return currentATPTestOverrideValues;
	}
	
	/**
	 * Stores the array reference without resetting the index, so the index must be set separately
	 * when a new array starts.
	 */
	public void setCurrentATPTestOverrideValues(int[] currentATPTestOverrideValues)
	{
		this.currentATPTestOverrideValues = currentATPTestOverrideValues;
	}

	public int getCurrentATPTestOverrideIndex() 
	{
		return currentATPTestOverrideIndex;
	}

	public void setCurrentATPTestOverrideIndex(int currentATPTestOverrideIndex) 
	{
		this.currentATPTestOverrideIndex = currentATPTestOverrideIndex;
	}
	
	/**
	 * Returns the value at the index and advances the index with wrap-around. With {3, 7, 9} and
	 * index 2 it returns 9 and the index becomes 0. A null or empty array, or an index outside it,
	 * returns 0 and leaves the index unchanged.
	 */
	public int getNextATPTestOverrideValue()
	{
		if ((currentATPTestOverrideValues != null) && 
				(currentATPTestOverrideValues.length > 0) && 
				(currentATPTestOverrideIndex >= 0) && 
				(currentATPTestOverrideIndex < currentATPTestOverrideValues.length))
		{
			int currentValue = currentATPTestOverrideValues[currentATPTestOverrideIndex];
			currentATPTestOverrideIndex = ++currentATPTestOverrideIndex % currentATPTestOverrideValues.length;
			return currentValue;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Must point at the current result's slot before persistRetest runs.
	 */
	public void setCurrentPosition(int mCurrentPosition) {
		this.mCurrentPosition = mCurrentPosition;
	}
	
	public int getCurrentPosition() {
		return this.mCurrentPosition;
	}
	/**
	 * Clears the previously held list in place before replacing it with a copy. Anyone still
	 * holding the old list sees it emptied, and passing in that same list produces an empty copy.
	 */
	public void setCurrentOrderedListResult(List<Result> mTestPointOrderedResult)
	{
		if(this.mListOrderedResult != null)
		{
			this.mListOrderedResult.clear();
		}
		this.mListOrderedResult = new ArrayList<Result>(mTestPointOrderedResult);
	}	 
	public List<Result> getCurrentOrderedListResult() {
		return mListOrderedResult;
	}
	
	/*
	 * Get the details from Database.
	 */
	private List<Result> queryForAlreadyStampTimeTestRun(TestRun currentTestRun, SparkSQLiteOpenHelper localDataSQLiteOpenHelper) throws SQLException
	{
		// First repairs newest flags across the whole result table, then returns this run's
		// results that are flagged newest; the two eq clauses are joined by and(2).
		Log.v(TAG, "queryForAlreadyStampTimeTestRun(" + currentTestRun + ")");
		
		UpdateNewRetest(localDataSQLiteOpenHelper);
		QueryBuilder<Result, Long> queryBuilder=null;
		queryBuilder = localDataSQLiteOpenHelper.<Dao<Result, Long>, Result>getDao(Result.class).queryBuilder();
		Where<Result, Long> where = queryBuilder.where();
		where.eq("testRun_id", currentTestRun);
		where.eq("newestRetest", true);									
					where.and(2);
	
		return queryBuilder.query();		
								
	}
	
	/**
	 * Fills the cache that persistNewResult reuses stored results from. The old list is cleared
	 * before the query, so after an SQLException the cache is left empty, or null on the first
	 * call, and the error is only printed.
	 */
	public  List<Result> setForAlreadyStampTimeTestRun(TestRun currentTestRun, SparkSQLiteOpenHelper localDataSQLiteOpenHelper)
	{
		if(this.mListQueryResultValues != null)
		{
			this.mListQueryResultValues.clear();
		}
		
		try
		{
			this.mListQueryResultValues = new ArrayList<Result>(queryForAlreadyStampTimeTestRun(currentTestRun, localDataSQLiteOpenHelper));
		}
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
		return mListQueryResultValues;
	}
	
	private List<Result> getForAlreadyStampTimeTestRun()
	{
		return mListQueryResultValues;
	}
	
	public void setIsNewTestRun(boolean isNewTestRun)
	{
		this.mIsNewTestRun  =  isNewTestRun;
	}
	private boolean getIsNewTestRun()
	{
		return this.mIsNewTestRun;
	}
	
	 /**
	  * Sets the shared mode flag that most methods branch on: true when the plan is unplanned or
	  * any of its test point mappings has random = 1. Call it whenever the plan changes and before
	  * creating, selecting or saving results; on failure the flag keeps its previous value.
	  */
	 public void isSamplePlanRandomOrUnplanned(SamplePlan samplePlan) {
        long randomCount = 0;
            
        SparkSQLiteOpenHelper localDataSQLiteOpenHelper = null;
        try {
            localDataSQLiteOpenHelper = new SparkSQLiteOpenHelper(mContext, bus);
            
            final Dao<SamplePlanTestPointMapping, Long> samplePlanTestPointMappingDao = localDataSQLiteOpenHelper.getDao(SamplePlanTestPointMapping.class);
                    
            // The plan id is formatted into the SQL text. The query counts mapping rows, so one
            // random mapping is enough to turn the flag on.
            String countQuery = String.format("SELECT COUNT(samplePlan_id) FROM %s %s",
                    "sampleplantestpointmapping",
                    String.format("WHERE samplePlan_id = %s AND random = 1",
                            samplePlan.getId()));
            
            randomCount = samplePlanTestPointMappingDao.queryRawValue(countQuery);
            
            samplePlanRandomOrUnplanned = (randomCount > 0 || samplePlan.isUnplannedTest());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        
        if(localDataSQLiteOpenHelper!=null) {
            localDataSQLiteOpenHelper.close();
        }
     }
	 
	 public boolean isSamplePlanRandomOrUnplanned() {
		 return samplePlanRandomOrUnplanned;
	 }
	 
	 private void UpdateNewRetest(SparkSQLiteOpenHelper localDataSQLiteOpenHelper) throws SQLException
	 {
		 // Sets newestRetest to 1 on the latest row for each run, test point and test method
		 // group; it never clears the flag on any row.
		 String sql = "UPDATE RESULT SET NEWESTRETEST = 1 WHERE _ID IN (SELECT MAX(_ID) FROM RESULT GROUP BY TESTRUN_ID,TESTPOINT_ID,TESTMETHOD_ID)";
		 localDataSQLiteOpenHelper.getDao(Result.class).executeRawNoArgs(sql);
	 }
	 
	 /**
	  * Returns the first result whose dateTime equals the given instant exactly, or null when none
	  * matches or the query fails.
	  */
	 public Result getResultIdFromDateTime(DateTime dateTime) throws SQLException
	{
		 Result ResultID = null;
		
		 SparkSQLiteOpenHelper localDataSQLiteOpenHelper = null;
		
		try
		{	     	
 			localDataSQLiteOpenHelper = new SparkSQLiteOpenHelper(mContext, bus);
			
			QueryBuilder<Result, Long> queryBuilder = localDataSQLiteOpenHelper.<Dao<Result, Long>, Result>getDao(Result.class).queryBuilder();						
			queryBuilder.where().eq("dateTime", dateTime);
			ResultID = queryBuilder.queryForFirst();
		}
		catch (Exception ex)
		{
			Log.e("Error", ex.toString());
		}
	        
	    if(localDataSQLiteOpenHelper!=null) {
	        localDataSQLiteOpenHelper.close();
	    }	
		
        return ResultID;             		
	}
	 
	/**
	 * Finds results with no test point whose samplePlan_id is not 1. Each one is set to status
	 * VALUE with samplePlan_id 1, and its run gets samplePlan_id 1 too. The rows are changed one
	 * by one with raw SQL while the iterator reads them.
	 */
	public void CheckUnplannedTestSampleIsValid() {
		Log.v(TAG, "CheckUnplannedTestSampleIsValid");
		
		
		SparkSQLiteOpenHelper localDataSQLiteOpenHelper = null;
		
		try {
		localDataSQLiteOpenHelper = new SparkSQLiteOpenHelper(mContext, bus);
					Dao<Result, Long> resultDao = localDataSQLiteOpenHelper.getDao(Result.class);
					Dao<TestRun, Long> testRunDao = localDataSQLiteOpenHelper.getDao(TestRun.class);
			
					QueryBuilder<Result, Long> queryBuilder = resultDao.queryBuilder();
			
					queryBuilder.where().isNull("testPoint_id").and().not().eq("samplePlan_id", 1);
			
					Iterator<Result> resultIterator = queryBuilder.iterator();
					while (resultIterator.hasNext()) 
					{
						Result result = resultIterator.next();	
						
						Log.v(TAG, "ResultIterator id to validate"+ result.get_id());
						String sql = "UPDATE result SET resultStatus = 'VALUE', samplePlan_id = 1 WHERE _id = " + result.get_id(); 
						String sql1 = "UPDATE testrun SET samplePlan_id = 1 WHERE _id = " + result.getTestRun().getId();
						resultDao.executeRawNoArgs(sql);
						testRunDao.executeRawNoArgs(sql1);
					}
			
		} catch (Exception ex) {
		Log.e("Error", ex.toString());
		}
			
		if(localDataSQLiteOpenHelper!=null) {
		localDataSQLiteOpenHelper.close();
		}
		
}

	/**
	 * Returns finished results that have no location object and are not named UNPLANNED TEST, read
	 * through the caller's helper; null on failure.
	 */
	public List<Result> getAllNullLocationIdResults(SparkSQLiteOpenHelper localDataSQLiteOpenHelper) throws SQLException 
	{
		List<Result> result = null;
		try
		{
			QueryBuilder<Result, Long> queryBuilder = localDataSQLiteOpenHelper.<Dao<Result, Long>, Result>getDao(Result.class).queryBuilder();
			queryBuilder.where().not().eq("resultStatus", ResultStatus.UNRUN).and().not().eq("locationName", "UNPLANNED TEST").and().isNull("location_id");
			result = queryBuilder.query();
		}
		catch (Exception ex)
		{
			Log.e("Error", ex.toString());
		}

		return result;
	}
	
	/**
	 * Unplanned counterpart: finished results named UNPLANNED TEST that still have no location
	 * object.
	 */
	public List<Result> getAllNullUnplannedLocationIdResults(SparkSQLiteOpenHelper localDataSQLiteOpenHelper) throws SQLException 
	{
		List<Result> result = null;
		try
		{
			QueryBuilder<Result, Long> queryBuilder = localDataSQLiteOpenHelper.<Dao<Result, Long>, Result>getDao(Result.class).queryBuilder();
			queryBuilder.where().eq("locationName", "UNPLANNED TEST").and().not().eq("resultStatus", ResultStatus.UNRUN).and().isNull("location_id");
			result = queryBuilder.query();
		}
		catch (Exception ex)
		{
			Log.e("Error", ex.toString());
		}
		
		return result;
	}
	
	/**
	 * Sets only location_id on the row with the result's _id; the Result object passed in is not
	 * changed.
	 */
	public void updateLowerVersionResultLocation(Location locationDetail, Result result, SparkSQLiteOpenHelper localDataSQLiteOpenHelper) throws SQLException
	{
		try
		{
			UpdateBuilder<Result, Long> updateBuilder;
			updateBuilder = localDataSQLiteOpenHelper.<Dao<Result, Long>, Result>getDao(Result.class).updateBuilder();
			updateBuilder.updateColumnValue("location_id", locationDetail);
			updateBuilder.where()
			.eq("_id", result.get_id());
			updateBuilder.update();
		}
		catch(Exception ex)
		{
			Log.e("Error",ex.toString());
		}
	}

	/**
	 * Returns the run's first result in query order. An empty run makes get(0) throw
	 * IndexOutOfBoundsException, and a failed query leaves the list null, so the call throws
	 * NullPointerException.
	 */
	public Result getUnplannedCurrentTestPlanNameBasedOnTestRunID(SparkSQLiteOpenHelper localDataSQLiteOpenHelper, TestRun currentTestRun) throws SQLException 
	{
		List<Result> currentResultList = null;
		try
		{
			QueryBuilder<Result, Long> queryBuilder = localDataSQLiteOpenHelper.<Dao<Result, Long>, Result>getDao(Result.class).queryBuilder();
			queryBuilder.where().eq("testRun_id", currentTestRun);
			currentResultList = queryBuilder.query();	
			
		}
		catch (Exception ex)
		{
			Log.e("Error", ex.toString());
		}		
		return currentResultList.get(0);
	}
	
	/**
	 * True when the run already has a result with this test point name and test method; a failed
	 * query gives false.
	 */
	public boolean isTestPointNameTestTypeAlreadyExists(SparkSQLiteOpenHelper localDataSQLiteOpenHelper, TestRun currentTestRun, TestMethod currentTestMethod,  String name) throws SQLException 
	{
		boolean result = false;
		try
		{
			QueryBuilder<Result, Long> queryBuilder = localDataSQLiteOpenHelper.<Dao<Result, Long>, Result>getDao(Result.class).queryBuilder();
			queryBuilder.where().eq("testRun_id", currentTestRun).and().eq("testPointName", name).and().eq("testMethod_id", currentTestMethod);
			if( queryBuilder.countOf() > 0)
			{
				result = true;
			}			
		}
		catch (Exception ex)
		{
			Log.e("Error", ex.toString());
		}		
		return result;
	}
	
	/**
	 * Copies every row of the result table, across all runs, into deleteResultHistory, adding the
	 * run's synced flag and the sample plan's name. The inner joins leave out results whose run or
	 * sample plan row is missing. Nothing is removed from result here.
	 */
	public void executeDeleteResultHistory(SparkSQLiteOpenHelper localDataSQLiteOpenHelper, String currentTime, User currentTechnician, String historyFlag) throws SQLException 
	{
		Log.v(TAG, "executeDeleteResultHistory");
		try {
			String sql = "INSERT INTO deleteResultHistory "

					+ "(samplePlan_id,dateTime,user_id,value,testPoint_id,testPointVersion,testMethod_id,testPointName,locationName,locationParentId,locationVersion,testPointNotes,lowerBound,upperBound,passThresholdMax,failThresholdMin,thresholdType,testType,resultStatus,testRun_id,testMethodOrder,testPointOrder,measurementId,originalMeasurementId,retest,newestRetest,views,MMMSwab,timeZoneName,androidTimeZoneName,location_id,timeZoneShortCode,synced,createdDateTime,resetPerformedUserID,resetPerformedUserName,resetPerformedAction,samplePlanName) "

					+ "SELECT tb1.samplePlan_id,tb1.dateTime,tb1.user_id,tb1.value,tb1.testPoint_id,tb1.testPointVersion,tb1.testMethod_id,tb1.testPointName,tb1.locationName,tb1.locationParentId,tb1.locationVersion,tb1.testPointNotes,tb1.lowerBound,tb1.upperBound,tb1.passThresholdMax,tb1.failThresholdMin,tb1.thresholdType,tb1.testType,tb1.resultStatus,tb1.testRun_id,tb1.testMethodOrder,tb1.testPointOrder,tb1.measurementId,tb1.originalMeasurementId,tb1.retest,tb1.newestRetest,tb1.views,tb1.MMMSwab,tb1.timeZoneName,tb1.androidTimeZoneName,tb1.location_id,tb1.timeZoneShortCode,tb2.synced," +
					// time, user id, user name and action are bound as arguments
					"?,?,?,?," +
					 "tb3.name "

					+ "FROM result AS tb1 "

					+ "INNER JOIN testrun AS tb2 "

					+ "ON tb2._id == tb1.testRun_id "

					+ "INNER JOIN sampleplan AS tb3 "

					+ "ON tb3._id == tb1.samplePlan_id";

			// The arguments fill the placeholders in column order: createdDateTime,
			// resetPerformedUserID, resetPerformedUserName, resetPerformedAction. The user id is
			// passed as text.
			localDataSQLiteOpenHelper.getDao(DeleteResultHistory.class).executeRaw(sql, currentTime, String.valueOf(currentTechnician.get_id()), currentTechnician.getName(), historyFlag);
		}
		catch (Exception ex)
		{
			Log.e("Error", ex.toString());
		}
	}

}

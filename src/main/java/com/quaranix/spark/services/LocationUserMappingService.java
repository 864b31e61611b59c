/*
 * Stores and looks up LocationUserMapping rows, which link users to locations, through ORMLite. It
 * has no @Inject constructor, so code builds it directly with a Context and a Bus, and it
 * registers on that bus. Methods given a helper use it and leave it open; the rest open and close
 * their own.
 */
package com.quaranix.spark.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.LocationUserMapping;
import com.quaranix.spark.model.User;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.List;

@SuppressLint("LongLogTag")
public class LocationUserMappingService {
	private static final String TAG = "LocationUserMappingService";

	private Context mContext;
	private Bus bus;

	public LocationUserMappingService(Context context, Bus bus) {
		Log.v(TAG, String.format("LocationUserMappingService(%s)", context));
		mContext = context;
		this.bus = bus;
		this.bus.register(this); 
	}

	public void createLocationUserMapping(LocationUserMapping locationUserMapping,SparkSQLiteOpenHelper helper) throws java.sql.SQLException {
		Log.v(TAG, String.format("createLocationUserMapping(%s)", locationUserMapping));

		try 
		{
			Dao<LocationUserMapping, Long> userLocationDao = helper.getDao(LocationUserMapping.class);
			// createOrUpdate inserts the mapping, or updates the row with the same id. Database
			// failures are logged and thrown to the caller.
			userLocationDao.createOrUpdate(locationUserMapping);
		} catch (SQLException e)
		{
			Log.e("Error", e.toString());
			throw e;
		} catch (Exception e) 
		{
			Log.e("Error", e.toString());
		}
	}

	public void deleteLocationUserMapping(Long userId, SparkSQLiteOpenHelper helper) throws java.sql.SQLException 
	{
		// Unlike the other methods this has no catch, so SQLExceptions reach the caller and a null
		// helper throws.
		Dao<LocationUserMapping, Long> userLocationDao = helper.getDao(LocationUserMapping.class);
		DeleteBuilder<LocationUserMapping,Long> deleteBuilder = userLocationDao.deleteBuilder();
		// Removes every mapping for this user id, across all locations.
		deleteBuilder.where().eq("user_id", userId);
		deleteBuilder.delete();
	}
	@SuppressWarnings("unchecked")
	public List<LocationUserMapping> getLocationUserMappingData(Location location) 
			throws java.sql.SQLException 
			{
		Log.v(TAG,"createPreparedQueryForSamplePlansOrderedBySingleTestThenSamplePlanFilteredByUserAndByIsActive");

		SparkSQLiteOpenHelper helper = null;
		List<LocationUserMapping> locationUserMappingList = null;

		try {
			helper = new SparkSQLiteOpenHelper(mContext, bus);

			Dao<LocationUserMapping, Long> userLocationDao = helper.getDao(LocationUserMapping.class);

			QueryBuilder<LocationUserMapping, Long> builder = userLocationDao.queryBuilder();
			// Filters on location_id against the given Location. The query runs on this method's
			// own helper, which is closed below.
			builder.where().eq("location_id",location);
			locationUserMappingList = builder.query();

		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

		if (helper != null) {
			helper.close();
		}
		return locationUserMappingList;
			}

	public boolean isLocationUserMappingAvailable() throws java.sql.SQLException
	{
		SparkSQLiteOpenHelper helper = null;
		long isLocationUserMapping = 0;

		try
		{
			helper = new SparkSQLiteOpenHelper(mContext, bus);

			Dao<LocationUserMapping, Long> userLocationDao = helper.getDao(LocationUserMapping.class);
			// Counts all mapping rows. The method only answers whether at least one exists, and a
			// failure reads as none.
			isLocationUserMapping = userLocationDao.countOf();
		}
		catch (Exception e) 
		{
			Log.e("Error", e.toString());
		}

		if (helper != null) {
			helper.close();
		}
		return isLocationUserMapping>0 ? true : false;
	}

	public LocationUserMapping getLocationUserMappingBasedOnUserId(User user,SparkSQLiteOpenHelper sparkSQLiteOpenHelper) throws java.sql.SQLException
	{
		LocationUserMapping prefLocationUserMapping = null;
		try
		{
			Dao<LocationUserMapping, Long> userLocationDao = sparkSQLiteOpenHelper.getDao(LocationUserMapping.class);

			QueryBuilder<LocationUserMapping, Long> builder = userLocationDao.queryBuilder();
			// If the user has several mappings, queryForFirst returns one of them in no stated
			// order. No mapping gives null.
			builder.where().eq("user_id",user);
			prefLocationUserMapping = builder.queryForFirst();
		}
		catch (Exception e) 
		{
			Log.e("Error", e.toString());
		}


		return prefLocationUserMapping;
	}

	public long getLocationUserCount() throws java.sql.SQLException
	{
		SparkSQLiteOpenHelper helper = null;
		long isLocationUserMapping = 0;

		try
		{
			helper = new SparkSQLiteOpenHelper(mContext, bus);
			Dao<LocationUserMapping, Long> userLocationDao = helper.getDao(LocationUserMapping.class);
			// Counts mapping rows, not distinct users, so one user mapped to two locations adds 2.
			// A failure returns 0.
			isLocationUserMapping = userLocationDao.countOf();

		} catch (Exception e) {
			Log.e("Error", e.toString());
		}
		if (null!=helper)
		{
			helper.close();
		}
		return isLocationUserMapping;
	}
}

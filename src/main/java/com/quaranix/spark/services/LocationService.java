/*
 * Reads and writes Location rows through ORMLite and holds the location currently logged in. Most
 * methods use the caller's SparkSQLiteOpenHelper and leave it open. getAllLocation opens and
 * closes its own helper when given null, and getLocationActiveCount always does. Database
 * exceptions are caught and logged, so lookups then return null or false;
 * createOrUpdateLocation passes an SQLException on.
 */
package com.quaranix.spark.services;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.LocationStatus;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

public class LocationService  {
	private static final String TAG = "LocationService";
	
	private Context mContext;
	private Bus bus;
	/**
	 * Kept only in memory on this instance: it is null until setLoggedInLocation is called and is
	 * lost when the instance is dropped.
	 */
	private Location loggedInLocation = null;
	
	@Inject
	public LocationService(Context context, Bus bus) {
		Log.v(TAG, "LocationService(" + context + ")");
		mContext = context;
		this.bus = bus;
		this.bus.register(this);
	}
	
	public void setLoggedInLocation(Location location){
		this.loggedInLocation = location;
	}
	public Location getLoggedInLocation(){
		return this.loggedInLocation;
	}
	public void createOrUpdateLocation(Location location, SparkSQLiteOpenHelper helper) throws java.sql.SQLException {
		Log.v(TAG, "createOrUpdateLocation(" + location + ")");
		
		try {
			Dao<Location, Long> locationDao = helper.getDao(Location.class);
			// createOrUpdate inserts the location, or updates the row with the same id.
			locationDao.createOrUpdate(location);

		} catch (SQLException e) {
			Log.e("Error", e.toString());
			throw e;
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

	}
	
	public Location getLocation(long locationId, SparkSQLiteOpenHelper helper) throws SQLException {
		Log.v(TAG, "getLocation(" + locationId + ")");

		Location location = null;
		try {
			Dao<Location, Long> locationDao = helper.getDao(Location.class);

			QueryBuilder<Location, Long> builder = locationDao.queryBuilder();
			builder.where().eq("_id", locationId);
			// queryForFirst gives null when no row has this _id.
			location = builder.queryForFirst();

		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

		return location;
	}
	
	@SuppressWarnings("unchecked")
	public List<Location> getAllLocation(SparkSQLiteOpenHelper helper) throws SQLException {
		Log.v(TAG, "getAllLocation");
		
		boolean needToClose = false;

		List<Location> locations = null;
		if (helper == null) {
			needToClose = true;
		}
		try {
			if (needToClose) {
				helper = new SparkSQLiteOpenHelper(mContext, bus);
			}
			
			Dao<Location, Long> locationDao = helper.getDao(Location.class);

			QueryBuilder<Location, Long> builder = locationDao.queryBuilder();
			// Keeps rows whose locationParentId is 0 and whose status is Active, so a row with
			// parent 5 or an inactive status is left out.
			builder.where().eq("locationParentId", 0).and().eq("locationStatus", LocationStatus.Active);
			locations = builder.query();
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}
		
		if (null != helper && needToClose) {
			helper.close();
		}
		
		return locations;
	}
	
	public Location getLocationByName(String locationName, SparkSQLiteOpenHelper helper) throws SQLException {

		Location location = null;

		try {
			Dao<Location, Long> userDao = helper.getDao(Location.class);
			QueryBuilder<Location, Long> qb = userDao.queryBuilder();
			// Needs both an Active status and an exact name match. If several active rows share
			// the name, queryForFirst returns one of them in no stated order.
			qb.where().eq("locationStatus", LocationStatus.Active).and().eq("locationName", locationName);
			location = qb.queryForFirst();
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

		
		return location;
	}
	
	public boolean getLocationCount(SparkSQLiteOpenHelper helper) throws SQLException {
		long locationCount = 0;
		try {
			Dao<Location, Long> locationDao = helper.getDao(Location.class);
			// Counts every location whatever its status. With three inactive rows this still
			// returns true, while getLocationActiveCount returns false.
			locationCount = locationDao.countOf();

		} catch (Exception e) {
			Log.e("Error", e.toString());
		}

		return  locationCount > 0 ? true : false;
	}
	
	public boolean getLocationActiveCount() throws SQLException{
		SparkSQLiteOpenHelper helper = null;
		long locationCount = 0;
		try {
			helper = new SparkSQLiteOpenHelper(mContext, bus);
			Dao<Location, Long> locationDao = helper.getDao(Location.class);
			QueryBuilder<Location,Long> queryBuilder = locationDao.queryBuilder();
			queryBuilder.where().eq("locationStatus",LocationStatus.Active);
			// Counts only Active rows. A failure leaves the count at 0, so the method then reports
			// false.
			locationCount = queryBuilder.countOf();
		} catch (Exception e) {
			Log.e("Error", e.toString());
		}
		
		if (helper != null)
		{
			helper.close();
		}

		if(locationCount > 0){
			return true;
		}else{
			return false;
		}
		
	}
	
}

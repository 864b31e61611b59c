/*
 * Writes and deletes rows that map a test point to custom-parameter category and parameter ids.
 * Both operations always go through a SparkSQLiteOpenHelper supplied by the caller, which is left
 * open.
 */
package com.quaranix.spark.services;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.quaranix.spark.model.TestPointCustomParameterMapping;
import com.squareup.otto.Bus;

import java.sql.SQLException;

import javax.inject.Inject;

public class TestPointCustomParameterMappingService {

	private static final String TAG = "TPCPMappingService";
	private Context mContext;
	private Bus bus;
		
	@Inject
	public TestPointCustomParameterMappingService(Context context, Bus bus) {
		Log.v(TAG, "TestPointCustomParameterMappingService(" + context + ")");
		this.mContext = context;
		this.bus = bus;
		this.bus.register(this);
	}
	
	public void createOrUpdate(TestPointCustomParameterMapping testPointCustomParameterMapping, SparkSQLiteOpenHelper dbHelper) 
	    throws SQLException {
		
		Log.v(TAG, "createOrUpdate(" + testPointCustomParameterMapping + ")");
		
		try {
	    	// Get the dao.
			Dao<TestPointCustomParameterMapping, Long> dao = dbHelper.getDao(TestPointCustomParameterMapping.class);
			
			// Check if the mapping exists.
			QueryBuilder<TestPointCustomParameterMapping, Long> queryBuilder = dao
	    			.queryBuilder();
			// A row counts as present when test point, categoryId and parameterId all match. In
			// that case nothing is written, so the other fields of an existing mapping are never
			// updated. Failures are logged and passed on as SQLException.
			queryBuilder.where()
	                .eq("testPoint_id", testPointCustomParameterMapping.getTestPoint())
	                .and()
	                .eq("categoryId", testPointCustomParameterMapping.getCategoryId())
	                .and()
	                .eq("parameterId", testPointCustomParameterMapping.getParameterId());
			TestPointCustomParameterMapping entry = queryBuilder.queryForFirst();
			
			// If it doesn't exist, add it.
			if(entry == null) {
				dao.createOrUpdate(testPointCustomParameterMapping);
			}
		} 
		catch(Exception ex) {
			Log.e("Error", ex.toString());
			throw new SQLException(ex.toString(), ex);
		}
			
	}
	
	/**
	 * Removes every mapping for the given test point id in one statement. Unlike createOrUpdate,
	 * failures from getDao or the delete propagate to the caller as SQLException.
	 */
	public void deleteTestPointCustomParameterMapping(Long testPointId, SparkSQLiteOpenHelper dbHelper) 
			throws SQLException {
		Dao<TestPointCustomParameterMapping, Long> dao = dbHelper.getDao(TestPointCustomParameterMapping.class);
		
		DeleteBuilder<TestPointCustomParameterMapping, Long> deleteBuilder = dao.deleteBuilder();
		
		deleteBuilder.where().eq("testPoint_id", testPointId);
		deleteBuilder.delete();
	}

}

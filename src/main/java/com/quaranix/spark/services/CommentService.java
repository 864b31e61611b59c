/*
 * Reads and writes Comment and AllowedComment rows through ORMLite DAOs taken from a
 * SparkSQLiteOpenHelper. Methods that take a helper use the caller's connection and leave it open.
 * The others, and getCommentDao when given null, open their own helper and close it before
 * returning. Exceptions from the database work are caught, logged and rethrown as SQLException.
 */
package com.quaranix.spark.services;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.quaranix.spark.model.AllowedComment;
import com.quaranix.spark.model.Comment;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.Result;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

public class CommentService {
	private static final String TAG = "CommentService";	
	
	private Context mContext;
	private Bus bus;
	
	@Inject
	public CommentService(Context context, Bus bus) {
		Log.v(TAG, "CommentService(" + context + "," + bus + ")");
		mContext = context;
		this.bus = bus;
		// Registers on the bus at construction, so each new instance registers itself again.
		this.bus.register(this);
	}
	
	@SuppressWarnings("unchecked")
	public List<Comment> getCommentDao(SparkSQLiteOpenHelper helper, Result result) throws java.sql.SQLException {
		// needToClose records whether this call owns the helper, so a caller's helper is never
		// closed here.
		boolean needToClose  = false;
		List<Comment> comments = null;
		if(helper == null){
			needToClose = true;
		}
		try {
			if(needToClose){
				helper = new SparkSQLiteOpenHelper(mContext, bus);
			}
			Dao<Comment, Long> commentDao = helper.getDao(Comment.class);
			// Matches the result_id column against the given Result. No match gives an empty list,
			// while a failure is rethrown.
			comments = commentDao.queryForEq("result_id",result);

		} catch (Exception e) {
			Log.e("Error", e.toString());
			if (null!=helper && needToClose)
			{
				helper.close();
			}
			throw new SQLException(e);
		}
		if (null!=helper && needToClose)
		{
			helper.close();
		}
		
		return comments;
	}
	
	
	public void createComment(Comment comment) throws java.sql.SQLException {
		SparkSQLiteOpenHelper helper = null;
		try {
			helper = new SparkSQLiteOpenHelper(mContext, bus);
			Dao<Comment, Long> commentDao = helper.getDao(Comment.class);
			commentDao.create(comment);

		} catch (Exception e) {
			Log.e("Error", e.toString());
			if (null!=helper)
			{
				helper.close();
			}
			throw new SQLException(e);
		}
		if (null!=helper)
		{
			helper.close();
		}
	}
	
	@SuppressWarnings("unchecked")
	public List<AllowedComment> getAllowedComments(Location location) throws java.sql.SQLException {
		SparkSQLiteOpenHelper helper = null;
		List<AllowedComment> comments = null;
		
		try {
			helper = new SparkSQLiteOpenHelper(mContext, bus);
			Dao<AllowedComment, Long> allowedCommentDao = helper.getDao(AllowedComment.class);
			// A null location returns every allowed comment; otherwise only the comments whose
			// location_id equals location.get_id() are returned.
			if(location != null){
				QueryBuilder<AllowedComment, Long> queryBuilder = allowedCommentDao.queryBuilder();
				queryBuilder.where().eq("location_id",location.get_id());
				comments = queryBuilder.query();
			}
			else{
				comments = allowedCommentDao.queryForAll();
			}
		} catch (Exception e) {
			Log.e("Error", e.toString());
			if (null!=helper)
			{
				helper.close();
			}
			throw new SQLException(e);
		}
		if (null!=helper)
		{
			helper.close();
		}
		
		return comments;
	}	
	
	public void createOrUpdateAllowedComment(AllowedComment allowedComment, SparkSQLiteOpenHelper helper) throws java.sql.SQLException {
		
		try {
			// The helper is not checked. A null helper raises an exception inside the try, so the
			// call logs it and rethrows it as SQLException.
			Dao<AllowedComment, Long> allowedCommentDao = helper.getDao(AllowedComment.class);
			allowedCommentDao.createOrUpdate(allowedComment);

		} catch (Exception e) {
			Log.e("Error", e.toString());
			throw new SQLException(e);
		}
	}	
}

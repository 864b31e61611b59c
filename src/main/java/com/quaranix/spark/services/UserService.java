/*
 * Reads and writes User rows through ORMLite DAOs taken from SparkSQLiteOpenHelper, and keeps the
 * id of the logged-in user in memory. Methods with no helper parameter open their own helper and
 * close it before returning. Methods that take a helper use the caller's and leave it open, except
 * getUserForId and isDBClear, which open and close one only when passed null. Most methods catch
 * every exception, log it and return null, zero or false, so a failure looks the same as missing
 * data. getLoggedInUser finds nothing until setLoggedInUser has stored an id.
 */
package com.quaranix.spark.services;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.quaranix.spark.model.User;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

/**
 * This {@link UserService} class is responsible for providing data for model User: getting users information,
 * setting the logged in user and changing the logged in user
 */
public class UserService {

    private static final String TAG = "UserService";

    /**
     * Used only to build a new helper for each query that manages its own connection.
     */
    private Context mContext;
    /**
     * Handed to every helper this class creates; the constructor also registers this instance on
     * it.
     */
    private Bus bus;
    
    //Id of the user that is currently logged in.
    private Long loggedInUserId ;

    @Inject
    public UserService(Context context, Bus bus) {
        Log.v(TAG, "UserService(" + bus + ")");

        mContext = context;
        this.bus = bus;
        this.bus.register(this);
    }
    
    /**
     * Retrieves user informaion using logged in userId stored in class variable
     *
     */
    public User getLoggedInUser() throws SQLException {
        User returnValue = null;

        SparkSQLiteOpenHelper helper = null;
        try {
            helper = new SparkSQLiteOpenHelper(mContext, bus);
            Dao dao = helper.getDao(User.class);

            // With no prior setLoggedInUser call the id is null, so no query runs and null is
            // returned.
            if(loggedInUserId != null) {
                returnValue = (User) dao.queryForId(loggedInUserId);
            }

        } catch (Exception exp) {
            Log.e("Error", exp.toString());
        }

        // Closing after the catch means the helper is closed on success and on failure; it is
        // still null only if its constructor threw.
        if (helper != null) {
            helper.close();
        }

        return returnValue;

    }
    /**
     * Sets logged in user id as a class variable
     * 
     */
    public void setLoggedInUser(User user) {
        // A null user clears the stored id, so getLoggedInUser returns null from then on.
        if( user != null) {
            loggedInUserId = user.get_id();
        } else {
            loggedInUserId = null;
        }

    }

    /**
     * Creates if new entry or else Update user information
     * 
     */
    public void createOrUpdateUser(User userBean, SparkSQLiteOpenHelper helper) throws SQLException {

        try {
            // Uses the caller's helper and never closes it; ORMLite's createOrUpdate inserts when
            // no row has this id and updates otherwise. Failures are logged and rethrown.
            Dao daoAccount = helper.getDao(User.class);
            daoAccount.createOrUpdate(userBean);
        } catch (Exception e) {
            Log.e("Error", e.toString());
            throw e instanceof SQLException ? (SQLException) e : new SQLException(e);
        }


    }
    /**
     * Retrieves information of all users
     * 
     */
    public List<User> getAllUsers(SparkSQLiteOpenHelper helper) throws SQLException {

        // Stays null, not an empty list, if the query fails.
        List<User> timers = null;

        try {
            Dao daoAccount = helper.getDao(User.class);
            timers = daoAccount.queryForAll();
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        return timers;

    }

    public List<User> getAllActiveUsers() throws SQLException {

        List<User> userList = null;
        SparkSQLiteOpenHelper helper = null;
        try {
            helper = new SparkSQLiteOpenHelper(mContext, bus);
            Dao<User, Long> dao = helper.getDao(User.class);
            // Only rows with isActive true are returned; for active users Zoe, Default User and
            // Amy the order is Default User, Zoe, Amy.
            QueryBuilder<User, Long> UserQb = dao.queryBuilder();
            // Raw ordering puts 'Default User' first, then the rest by name descending.
            UserQb.orderByRaw(
                    String.valueOf("CASE WHEN name = 'Default User' THEN 0 ELSE 1 END, name desc;")).where().eq("isActive", true);

            userList = UserQb.query();

        } catch (Exception exp) {
            Log.e("Error", exp.toString());
        }

        if (helper != null) {
            helper.close();
        }
        return userList;
    }

    /**
     * Retrieves information of user for an userId
     * 
     */
    public User getUserForId(Long id, SparkSQLiteOpenHelper helperInstance) throws SQLException {
        User returnObj = null;
        // Records whether the helper is created here, so that only a helper opened by this method
        // is closed and a caller's helper stays open.
        boolean weOpened = helperInstance == null;

        try {

            if (weOpened) {
                helperInstance = new SparkSQLiteOpenHelper(mContext, bus);
            }

            Dao daoAccount = helperInstance.getDao(User.class);

            // Null when no row has this id.
            returnObj = (User) daoAccount.queryForId(id);

        } catch (Exception exp) {
            Log.e("Error", exp.toString());
        }

        if (helperInstance != null && weOpened) {
            helperInstance.close();
        }

        return returnObj;
    }
    /**
     * Retrieves information of user for an userName
     * 
     */
    public User getUserForName(String userName) throws SQLException {
        User returnObj = null;
        SparkSQLiteOpenHelper helper = null;
        try {
            helper = new SparkSQLiteOpenHelper(mContext, bus);
            Dao daoAccount = helper.getDao(User.class);
            QueryBuilder<User, Long> daoAccount_qb = daoAccount.queryBuilder();
            Where<User, Long> daoAccount_qb_where = daoAccount_qb.where();
            // If several users share the name, queryForFirst returns just one of them; null if
            // there is none.
            daoAccount_qb_where.eq("name", userName);
            returnObj = (User) daoAccount_qb.queryForFirst();
        } catch (Exception exp) {
            Log.e("Error", exp.toString());
        }

        if (helper != null) {
            helper.close();
        }
        return returnObj;
    }
    /**
     * Retrieves count of users
     * 
     */
    public long countUsers() throws SQLException {
        SparkSQLiteOpenHelper helper = null;
        // Stays 0 when the count fails, which is the same result as an empty table.
        long count = 0;

        try {
            helper = new SparkSQLiteOpenHelper(mContext, bus);
            Dao daoAccount = helper.getDao(User.class);
            count = daoAccount.countOf();
        } catch (Exception exp) {
            Log.e("Error", exp.toString());
        }

        if (helper != null) {
            helper.close();
        }

        return count;
    }
    
    /**
     * Retrieves loginCount of user
     * 
     */
    public long isUserExistsGetCount(long userId, SparkSQLiteOpenHelper helperInstance) throws SQLException {
        // Returns 0 both when the user is missing and when its loginCount is 0.
        long returnCount = 0;
        try {
            User returnObj = null;
            Dao<User, Long> daoAccount = helperInstance.getDao(User.class);

            returnObj = (User) daoAccount.queryForId(userId);
            if (returnObj != null) {
                returnCount = returnObj.getLoginCount();
            }
        } catch (Exception exp) {
            Log.e("Error", exp.toString());
        }

        return returnCount;
    }
    
    /**
     * Retrieves list of few active users having highest loginCount, excluding the given user
     * 
     */
    public List<User> getFrequentUser(long defaultUserId) throws SQLException {
        List<User> oList = null;
        SparkSQLiteOpenHelper helper = null;
        try {
            helper = new SparkSQLiteOpenHelper(mContext, bus);
            Dao<User, Long> dao = helper.getDao(User.class);
            QueryBuilder<User, Long> UserQb = dao.queryBuilder();
            int MaxLimit = 5;
            // Builds loginCount > 0 AND NOT _id = defaultUserId AND isActive, sorted by loginCount
            // descending, capped at five rows; active users with counts 9, 0, 7 and 3 come back as
            // 9, 7, 3.
            UserQb.limit((long) MaxLimit).orderBy("loginCount", false).where().gt("loginCount", 0).and().not()
                    .eq("_id", defaultUserId).and().eq("isActive", true);

            oList = UserQb.query();

        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        if (helper != null) {
            helper.close();
        }
        return oList;
    }
    /**
     * Updates logincount of user as a count value
     * 
     */
    public void updateLoginCount(long logedInUserId, long loginCount) throws SQLException {
        SparkSQLiteOpenHelper helper = null;
        try {
            helper = new SparkSQLiteOpenHelper(mContext, bus);
            Dao<User, Long> daoLHospLicIp = helper.getDao(User.class);
            UpdateBuilder<User, Long> daoLHospLicIp_upd = daoLHospLicIp.updateBuilder();
            // Overwrites loginCount with the given value rather than adding to it; if no row has
            // this id, nothing changes and no error is raised.
            daoLHospLicIp_upd.where().eq("_id", logedInUserId);
            daoLHospLicIp_upd.updateColumnValue("loginCount", loginCount);
            daoLHospLicIp_upd.update();

        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        if (helper != null) {
            helper.close();
        }

    }
    /**
     * Retrieves information about database cleared or not (at most one user left)
     * 
     */
    public boolean isDBClear(SparkSQLiteOpenHelper helperInstance) {
        Log.v(TAG, "isDBClear()");

        boolean weOpened = false;
        long iUserCount = 0;

        try {
            if (helperInstance == null) {
                weOpened = true;
                helperInstance = new SparkSQLiteOpenHelper(mContext, bus);
            }

            Dao daoAccount = helperInstance.getDao(User.class);
            iUserCount = daoAccount.countOf();

            Log.v(TAG, "User Count =" + iUserCount);

        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        if (helperInstance != null && weOpened) {
            helperInstance.close();
        }

        // True for zero or one user; because a failed count leaves 0, a failure also returns true.
        return iUserCount <= 1;
    }
    /**
     * delete information of all users except the one with id 1
     * 
     */
    public void deleteAllUser(SparkSQLiteOpenHelper helperInstance) throws SQLException {
        Log.v(TAG, "deleteAllUserExceptDefault()");

        // Unlike the other methods, SQL errors here propagate to the caller, and the caller's
        // helper is left open.
        Dao<User, Long> daoRecentPst = helperInstance.getDao(User.class);
        DeleteBuilder<User, Long> daoAccount_qb = daoRecentPst.deleteBuilder();
        // Every row is deleted except the one whose _id is 1.
        daoAccount_qb.where().not().eq("_id", 1);
        daoAccount_qb.delete();
    }
}

/*
 * Manages the app's local SQLite database through ORMLite. It sets the database file and schema
 * version, lists which entity classes become tables, creates those tables on first open and
 * migrates older schemas column by column. The constructor fills two class lists: one for entity
 * tables and one for join tables. The create and reset methods loop over these lists with
 * TableUtils against the inherited connectionSource. Every reset drops and recreates its tables,
 * so their rows are lost. An upgrade first writes two flags to the SparkPreferences shared
 * preferences, then alters tables, and any failure reaches the caller of the open as an
 * IllegalStateException.
 */
package com.quaranix.spark.services;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.quaranix.spark.R;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.model.AllowedComment;
import com.quaranix.spark.model.Comment;
import com.quaranix.spark.model.DeleteResultHistory;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.LocationUserMapping;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.SamplePlan;
import com.quaranix.spark.model.SamplePlanTestPointMapping;
import com.quaranix.spark.model.SamplePlanUserMapping;
import com.quaranix.spark.model.TestMethod;
import com.quaranix.spark.model.TestPoint;
import com.quaranix.spark.model.TestPointCustomParameterMapping;
import com.quaranix.spark.model.TestPointShuffleQueueEntry;
import com.quaranix.spark.model.TestPointTestMethodMapping;
import com.quaranix.spark.model.TestRun;
import com.quaranix.spark.model.User;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The platform calls onCreate when the file has no stored version yet and onUpgrade when the
 * stored version is below DATABASE_VERSION. Both happen on the first database open after
 * construction, not inside the constructor.
 */
public class SparkSQLiteOpenHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Used only by onUpgrade, to reach SharedPreferences.
	 */
	private Context mContext;
	/**
	 * Used only by onCreate to report a table-creation failure. It is assigned at the end of the
	 * constructor, which still comes before any onCreate call, because the super constructor does
	 * not open the database.
	 */
	private Bus bus;
	/**
	 * Entity tables, in the order onCreate and resetAllTables create them. A class added here
	 * becomes part of both fresh installs and full resets, but an existing database gets its table
	 * only through a reset or an upgrade branch.
	 */
	private List<Class<?>> modelClasses;
	/**
	 * Join tables. onCreate does not create these; createAllMappingTables, resetAllMappingTables
	 * and resetAllTables do, and the v6 upgrade branch creates LocationUserMapping.
	 */
	private List<Class<?>> mappingClasses;

	/**
	 * Log tag for onCreate; onUpgrade logs under the class name and a separate version tag
	 * instead.
	 */
	private static final String TAG = "SparkSQLiteOpenHelper";
	
	/**
	 * Schema version passed to the super constructor. Raising it makes the next open call
	 * onUpgrade with oldVersion set to the stored value. Because the upgrade branches are
	 * exclusive, each new version's columns must appear in every branch.
	 */
	private static final int DATABASE_VERSION = 8;

	/**
	 * Only records state and builds the class lists; no table exists until a database is first
	 * requested and onCreate or onUpgrade runs.
	 */
	public SparkSQLiteOpenHelper(Context context, Bus bus) {
		// "getExternalFilesDir(null)" returns the path to the app-specific
		// external files/ directory; the database file is kept there.
		super(context, context.getExternalFilesDir(null)+"/SparkDBExternal.db", null, DATABASE_VERSION);
		mContext = context;
		// Both lists are built per instance and never changed afterwards, so the create and reset
		// loops always see the same tables in the same order.
		modelClasses = new ArrayList<Class<?>>();
		modelClasses.add(SamplePlan.class);
		modelClasses.add(TestPoint.class);
		modelClasses.add(TestMethod.class);
		modelClasses.add(Result.class);
		modelClasses.add(TestRun.class);
		modelClasses.add(User.class);
		modelClasses.add(Location.class);
		modelClasses.add(AllowedComment.class);
		modelClasses.add(Comment.class);
		modelClasses.add(TestPointShuffleQueueEntry.class);

		mappingClasses = new ArrayList<Class<?>>();
		mappingClasses.add(TestPointTestMethodMapping.class);
		mappingClasses.add(TestPointCustomParameterMapping.class);
		mappingClasses.add(SamplePlanTestPointMapping.class);
		mappingClasses.add(SamplePlanUserMapping.class);
		mappingClasses.add(LocationUserMapping.class);

		this.bus = bus;

	}
	
	/**
	 * Drops and recreates every entity table one at a time, then hands the join tables to
	 * resetAllMappingTables. DeleteResultHistory is in neither list, so its rows survive. Nothing
	 * wraps the loop in a transaction, so an exception partway leaves earlier tables emptied and
	 * later ones as they were.
	 */
	public void resetAllTables() throws SQLException {
		for (Class<?> clazz : modelClasses) {
			// The true flag makes dropTable ignore errors such as the table not existing yet, so a
			// reset also works on a database that never had this table.
			TableUtils.dropTable(connectionSource, clazz, true);
			// Recreated from the class's current ORMLite mapping, so a reset table takes exactly
			// the columns the entity now declares.
			TableUtils.createTableIfNotExists(connectionSource, clazz);
		}
		// Join tables are reset last, after all the entity tables they link have been emptied.
		resetAllMappingTables();
	}

	/**
	 * Same drop-then-create cycle as resetAllTables, limited to the join tables. Entity rows stay,
	 * while every link between them is deleted.
	 */
	public void resetAllMappingTables() throws SQLException {
		for (Class<?> clazz : mappingClasses) {
			TableUtils.dropTable(connectionSource, clazz, true);
			TableUtils.createTableIfNotExists(connectionSource, clazz);
		}
	}

	/**
	 * Creates only missing join tables, so repeated calls leave existing tables and rows
	 * untouched. Since onCreate skips these tables, a fresh database has none of them until this
	 * method or a reset runs.
	 */
	public void createAllMappingTables() throws SQLException {
		for (Class<?> clazz : mappingClasses) {
			TableUtils.createTableIfNotExists(connectionSource, clazz);
		}
	}

	// Creates the table that holds the delete record history.
	public void createDeleteHistoryTables() throws SQLException {
		// IfNotExists makes repeated calls keep an existing history table and its rows.
		TableUtils.createTableIfNotExists(connectionSource, DeleteResultHistory.class);
	}

	/**
	 * Empties locations, their allowed comments and the location-to-user links together, keeping
	 * users, sample plans and results.
	 */
	public void resetUserLocationTables() throws SQLException {
		// All three drops run before any create. If a create fails, the tables dropped before it
		// stay missing until another reset or create call.
		TableUtils.dropTable(connectionSource, AllowedComment.class, true);
		TableUtils.dropTable(connectionSource, Location.class, true);
		TableUtils.dropTable(connectionSource, LocationUserMapping.class, true);

		TableUtils.createTableIfNotExists(connectionSource, AllowedComment.class);
		TableUtils.createTableIfNotExists(connectionSource, Location.class);
		TableUtils.createTableIfNotExists(connectionSource, LocationUserMapping.class);
	}

	/**
	 * Empties Result, TestRun, Comment and the shuffle queue together, leaving plans, test points,
	 * test methods, users and locations in place.
	 */
	public void resetAllResultsTables() throws SQLException {
		TableUtils.dropTable(connectionSource, Result.class, true);
		TableUtils.dropTable(connectionSource, TestRun.class, true);
		TableUtils.dropTable(connectionSource, Comment.class, true);
		TableUtils.dropTable(connectionSource, TestPointShuffleQueueEntry.class, true);

		TableUtils.createTableIfNotExists(connectionSource, Result.class);
		TableUtils.createTableIfNotExists(connectionSource, TestRun.class);
		TableUtils.createTableIfNotExists(connectionSource, Comment.class);
		TableUtils.createTableIfNotExists(connectionSource, TestPointShuffleQueueEntry.class);
	}
	
	/**
	 * On creation, create local db tables for all Spark model classes
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// Only the entity list is created here. The join tables and the delete history table
		// depend on the separate create methods.
		try {
			for (Class<?> clazz : modelClasses) {
				// The connectionSource parameter shadows the inherited field of the same name.
				TableUtils.createTableIfNotExists(connectionSource, clazz);
			}

		} catch (SQLException e) {
			// The exception is logged and posted but not rethrown. The open therefore completes
			// and the stored version becomes DATABASE_VERSION, whichever tables were made.
			Log.e(TAG, e.getMessage());
			// The event carries only a string resource id, not the exception or its message.
			bus.post(new ErrorEvent(R.string.error_contact_support));
		}

	}

	/**
	 * Brings an older schema up to version 8 with ALTER TABLE ADD COLUMN. The branches are else-if
	 * on oldVersion, so exactly one runs, and each repeats every column added after its own
	 * version. For example, a version 3 database runs only the v3 branch, which adds
	 * assignedPlants and the later columns. It leaves out testPointCount and locationParentId,
	 * which only the v2 and v1 branches add.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {

        // Both versions are logged on every upgrade, before any flag or table is changed.
        Log.e("Database version", "newVersion = " + newVersion);
        Log.e("Database version", "oldVersion = " + oldVersion);

		// The preference writes and all schema changes share the single catch below.
		try {
			/*
			 * Apk has been upgraded. Save flag indicating that it has been
			 * upgraded.
			 */
			SharedPreferences sharedPreferences = mContext
					.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
			// Both flags are set on every upgrade, whichever branch runs. They are applied before
			// the first ALTER TABLE, so they stay set even when the migration then fails, because
			// SharedPreferences is outside the database transaction.
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putBoolean("ApkUpgraded", true);
			// apply() updates the in-memory preferences at once and writes to disk in the
			// background, so later reads in the same process see true.
			editor.apply();
			/*
			 * Save flag indicating that the application should reboot.
			 */
			editor = sharedPreferences.edit();
			editor.putBoolean("AppReboot", true).apply();

			/*
			 * Change apk using v7 database to support:
			 *  - new Results columns
			 *  - new Users columns
			 *  - new Location columns
			 *  - new TestRun columns
			 */
			if ((oldVersion == 7) && (newVersion > oldVersion)) {
				// Version 7 lacks only the newest columns: seven Location settings, two User
				// permissions, TestRun.isRegistered and Result.timeZoneShortCode. A single raw Dao
				// variable is reused because only executeRaw is called on it.
				Dao dao;

				dao = getDao(Location.class);
				// The table name comes from the class's simple name in backticks. SQLite fills
				// existing rows with the DEFAULT value, so old locations read '' for the text
				// settings and 0 for the BIGINT ones.
				dao.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationTimeZone TEXT DEFAULT '';");
				dao.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationCountry TEXT DEFAULT '';");
				dao.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationDateFormat TEXT DEFAULT '';");
				dao.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationMobileDataStoragePeriod BIGINT DEFAULT 0;");
				// This and IsMilitaryTime have no default, so every existing location holds NULL
				// in both columns.
				dao.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationSecureLoginEnable BOOLEAN;");
				dao.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN IsMilitaryTime BOOLEAN;");
				dao.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationNumberFormat BIGINT DEFAULT 0;");

				dao = getDao(User.class);
				// Existing users get 'NoAccess' in both permission columns and keep it until new
				// values are written.
				dao.executeRaw("ALTER TABLE `" + User.class.getSimpleName()
						+ "` ADD COLUMN resetPermission TEXT DEFAULT 'NoAccess';");
				dao.executeRaw("ALTER TABLE `" + User.class.getSimpleName()
						+ "` ADD COLUMN commentsPermission TEXT DEFAULT 'NoAccess';");

				dao = getDao(TestRun.class);
				// DEFAULT 1 makes every stored test run read as registered; SQLite keeps BOOLEAN
				// as a number, so 1 means true.
				dao.executeRaw("ALTER TABLE `" + TestRun.class.getSimpleName()
						+ "` ADD COLUMN isRegistered BOOLEAN DEFAULT 1;");

				dao = getDao(Result.class);
				// The v6 branch also adds timeZoneName and androidTimeZoneName; this branch leaves
				// them out and adds only timeZoneShortCode.
				dao.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN timeZoneShortCode TEXT DEFAULT '';");
			}
			/*
			 * Change apk using v6 database to support:
			 *  - new Results columns
			 *  - new Users columns
			 *  - new Location columns
			 */
			else if ((oldVersion == 6) && (newVersion > oldVersion)) {
				// On top of the v7 set, version 6 gets two more Result time zone columns,
				// location_id on several tables, comment_id on AllowedComment and the
				// LocationUserMapping table.
				Dao<Result, Long> daoResult = getDao(Result.class);
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN timeZoneName TEXT DEFAULT '';");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN androidTimeZoneName TEXT DEFAULT '';");
				// location_id has no default, so existing results hold NULL there. The same holds
				// on every table below that gets location_id.
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN timeZoneShortCode TEXT DEFAULT '';");

				// location_id is added the same way to the sample-plan mapping, test runs, the
				// shuffle queue and allowed comments.
				Dao<SamplePlanTestPointMapping, Long> daoSamplePlanTestPointMapping = getDao(SamplePlanTestPointMapping.class);
				daoSamplePlanTestPointMapping.executeRaw("ALTER TABLE `" + SamplePlanTestPointMapping.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");

				Dao<TestRun, Long> daoTestRun = getDao(TestRun.class);
				daoTestRun.executeRaw("ALTER TABLE `" + TestRun.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");
				daoTestRun.executeRaw("ALTER TABLE `" + TestRun.class.getSimpleName()
						+ "` ADD COLUMN isRegistered BOOLEAN DEFAULT 1;");

				Dao<TestPointShuffleQueueEntry, Long> daoTestPointShuffleQueueEntry = getDao(TestPointShuffleQueueEntry.class);
				daoTestPointShuffleQueueEntry.executeRaw("ALTER TABLE `" + TestPointShuffleQueueEntry.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");

				Dao<AllowedComment, Long> daoAllowedComment = getDao(AllowedComment.class);
				daoAllowedComment.executeRaw("ALTER TABLE `" + AllowedComment.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");
				// comment_id has no default either, so old AllowedComment rows hold NULL.
				daoAllowedComment.executeRaw("ALTER TABLE `" + AllowedComment.class.getSimpleName()
						+ "` ADD COLUMN comment_id BIGINT;");

				Dao<Location, Long> daoLocation = getDao(Location.class);
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationTimeZone TEXT DEFAULT '';");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationCountry TEXT DEFAULT '';");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationDateFormat TEXT DEFAULT '';");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationMobileDataStoragePeriod BIGINT DEFAULT 0;");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationSecureLoginEnable BOOLEAN;");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN IsMilitaryTime BOOLEAN;");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationNumberFormat BIGINT DEFAULT 0;");

				Dao<User, Long> daoUser = getDao(User.class);
				daoUser.executeRaw("ALTER TABLE `" + User.class.getSimpleName()
						+ "` ADD COLUMN resetPermission TEXT DEFAULT 'NoAccess';");
				daoUser.executeRaw("ALTER TABLE `" + User.class.getSimpleName()
						+ "` ADD COLUMN commentsPermission TEXT DEFAULT 'NoAccess';");

				// Add the LocationUserMapping table to the database
				TableUtils.createTableIfNotExists(connectionSource, LocationUserMapping.class);
			}
			/*
			 * Change apk using v4 or v5 database to support:
			 *  - new Results columns
			 *  - new Users columns
			 *  - new Location columns
			 */
			else if (((oldVersion == 4) || (oldVersion == 5))
					&& (newVersion > oldVersion)) {
				// Versions 4 and 5 share this branch. On top of the columns the v6 branch adds, it
				// adds passThresholdMax and failThresholdMin as FLOAT to Result and
				// TestPointTestMethodMapping, with NULL on existing rows.
				Dao<Result, Long> daoResult = getDao(Result.class);
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN passThresholdMax FLOAT;");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN failThresholdMin FLOAT;");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN timeZoneName TEXT DEFAULT '';");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN androidTimeZoneName TEXT DEFAULT '';");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN timeZoneShortCode TEXT DEFAULT '';");

				// The same two threshold columns as on Result, here on the test point to test
				// method mapping.
				Dao<TestPointTestMethodMapping, Long> daoTestPointTestMethodMapping = getDao(TestPointTestMethodMapping.class);
				daoTestPointTestMethodMapping.executeRaw("ALTER TABLE `" + TestPointTestMethodMapping.class.getSimpleName()
						+ "` ADD COLUMN passThresholdMax FLOAT;");
				daoTestPointTestMethodMapping.executeRaw("ALTER TABLE `" + TestPointTestMethodMapping.class.getSimpleName()
						+ "` ADD COLUMN failThresholdMin FLOAT;");

				Dao<SamplePlanTestPointMapping, Long> daoSamplePlanTestPointMapping = getDao(SamplePlanTestPointMapping.class);
				daoSamplePlanTestPointMapping.executeRaw("ALTER TABLE `" + SamplePlanTestPointMapping.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");

				Dao<TestRun, Long> daoTestRun = getDao(TestRun.class);
				daoTestRun.executeRaw("ALTER TABLE `" + TestRun.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");
				daoTestRun.executeRaw("ALTER TABLE `" + TestRun.class.getSimpleName()
						+ "` ADD COLUMN isRegistered BOOLEAN DEFAULT 1;");

				Dao<TestPointShuffleQueueEntry, Long> daoTestPointShuffleQueueEntry = getDao(TestPointShuffleQueueEntry.class);
				daoTestPointShuffleQueueEntry.executeRaw("ALTER TABLE `" + TestPointShuffleQueueEntry.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");

				Dao<AllowedComment, Long> daoAllowedComment = getDao(AllowedComment.class);
				daoAllowedComment.executeRaw("ALTER TABLE `" + AllowedComment.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");
				daoAllowedComment.executeRaw("ALTER TABLE `" + AllowedComment.class.getSimpleName()
						+ "` ADD COLUMN comment_id BIGINT;");

				Dao<Location, Long> daoLocation = getDao(Location.class);
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationTimeZone TEXT DEFAULT '';");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationCountry TEXT DEFAULT '';");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationDateFormat TEXT DEFAULT '';");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationMobileDataStoragePeriod BIGINT DEFAULT 0;");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationSecureLoginEnable BOOLEAN;");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN IsMilitaryTime BOOLEAN;");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationNumberFormat BIGINT DEFAULT 0;");

				Dao<User, Long> daoUser = getDao(User.class);
				daoUser.executeRaw("ALTER TABLE `" + User.class.getSimpleName()
						+ "` ADD COLUMN resetPermission TEXT DEFAULT 'NoAccess';");
				daoUser.executeRaw("ALTER TABLE `" + User.class.getSimpleName()
						+ "` ADD COLUMN commentsPermission TEXT DEFAULT 'NoAccess';");
			}
			/*
			 * Change apk using v3 database to support the new SamplePlanUserMapping
			 * column and the later columns.
			 */
			else if ((oldVersion == 3) && (newVersion > oldVersion)) {
				// Version 3 needs assignedPlants, defaulting to 0 for existing mappings, before
				// the same statements as the v4/v5 branch.
				Dao<SamplePlanUserMapping, Long> daoSamplePlanUserMapping = getDao(SamplePlanUserMapping.class);
				daoSamplePlanUserMapping.executeRaw("ALTER TABLE `" + SamplePlanUserMapping.class.getSimpleName()
						+ "` ADD COLUMN assignedPlants BIGINT DEFAULT 0;");

				Dao<Result, Long> daoResult = getDao(Result.class);
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN passThresholdMax FLOAT;");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN failThresholdMin FLOAT;");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN timeZoneName TEXT DEFAULT '';");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN androidTimeZoneName TEXT DEFAULT '';");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN timeZoneShortCode TEXT DEFAULT '';");

				Dao<TestPointTestMethodMapping, Long> daoTestPointTestMethodMapping = getDao(TestPointTestMethodMapping.class);
				daoTestPointTestMethodMapping.executeRaw("ALTER TABLE `" + TestPointTestMethodMapping.class.getSimpleName()
						+ "` ADD COLUMN passThresholdMax FLOAT;");
				daoTestPointTestMethodMapping.executeRaw("ALTER TABLE `" + TestPointTestMethodMapping.class.getSimpleName()
						+ "` ADD COLUMN failThresholdMin FLOAT;");

				Dao<SamplePlanTestPointMapping, Long> daoSamplePlanTestPointMapping = getDao(SamplePlanTestPointMapping.class);
				daoSamplePlanTestPointMapping.executeRaw("ALTER TABLE `" + SamplePlanTestPointMapping.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");

				Dao<TestRun, Long> daoTestRun = getDao(TestRun.class);
				daoTestRun.executeRaw("ALTER TABLE `" + TestRun.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");
				daoTestRun.executeRaw("ALTER TABLE `" + TestRun.class.getSimpleName()
						+ "` ADD COLUMN isRegistered BOOLEAN DEFAULT 1;");

				Dao<TestPointShuffleQueueEntry, Long> daoTestPointShuffleQueueEntry = getDao(TestPointShuffleQueueEntry.class);
				daoTestPointShuffleQueueEntry.executeRaw("ALTER TABLE `" + TestPointShuffleQueueEntry.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");

				Dao<AllowedComment, Long> daoAllowedComment = getDao(AllowedComment.class);
				daoAllowedComment.executeRaw("ALTER TABLE `" + AllowedComment.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");
				daoAllowedComment.executeRaw("ALTER TABLE `" + AllowedComment.class.getSimpleName()
						+ "` ADD COLUMN comment_id BIGINT;");

				Dao<Location, Long> daoLocation = getDao(Location.class);
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationTimeZone TEXT DEFAULT '';");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationCountry TEXT DEFAULT '';");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationDateFormat TEXT DEFAULT '';");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationMobileDataStoragePeriod BIGINT DEFAULT 0;");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationSecureLoginEnable BOOLEAN;");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN IsMilitaryTime BOOLEAN;");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationNumberFormat BIGINT DEFAULT 0;");

				Dao<User, Long> daoUser = getDao(User.class);
				daoUser.executeRaw("ALTER TABLE `" + User.class.getSimpleName()
						+ "` ADD COLUMN resetPermission TEXT DEFAULT 'NoAccess';");
				daoUser.executeRaw("ALTER TABLE `" + User.class.getSimpleName()
						+ "` ADD COLUMN commentsPermission TEXT DEFAULT 'NoAccess';");
			}
			/*
			 * Change apk using v2 database to support the new testMethodOrder
			 * column and the later columns.
			 */
			else if ((oldVersion == 2) && (newVersion > oldVersion)) {
				// Beyond the v3 set, version 2 also needs locationParentId on Location and Result,
				// testPointCount on SamplePlanUserMapping and testMethodOrder on TestMethod. The
				// Location statements run first here, which is harmless because each ALTER TABLE
				// stands alone.
				Dao<Location, Long> daoLocation = getDao(Location.class);
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationParentId BIGINT;");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationTimeZone TEXT DEFAULT '';");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationCountry TEXT DEFAULT '';");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationDateFormat TEXT DEFAULT '';");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationMobileDataStoragePeriod BIGINT DEFAULT 0;");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationSecureLoginEnable BOOLEAN;");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN IsMilitaryTime BOOLEAN;");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationNumberFormat BIGINT DEFAULT 0;");

				Dao<SamplePlanUserMapping, Long> daoSamplePlanUserMapping = getDao(SamplePlanUserMapping.class);
				// testPointCount has no default, so existing mappings hold NULL; assignedPlants on
				// the next statement starts at 0.
				daoSamplePlanUserMapping.executeRaw("ALTER TABLE `" + SamplePlanUserMapping.class.getSimpleName()
						+ "` ADD COLUMN testPointCount BIGINT;");
				daoSamplePlanUserMapping.executeRaw("ALTER TABLE `" + SamplePlanUserMapping.class.getSimpleName()
						+ "` ADD COLUMN assignedPlants BIGINT DEFAULT 0;");

				Dao<Result, Long> daoResult = getDao(Result.class);
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN locationParentId BIGINT;");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN passThresholdMax FLOAT;");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN failThresholdMin FLOAT;");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN timeZoneName TEXT DEFAULT '';");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN androidTimeZoneName TEXT DEFAULT '';");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN timeZoneShortCode TEXT DEFAULT '';");

				Dao<TestMethod, Long> daoTestMethod = getDao(TestMethod.class);
				// Existing test methods get NULL in testMethodOrder.
				daoTestMethod.executeRaw("ALTER TABLE `" + TestMethod.class.getSimpleName()
						+ "` ADD COLUMN testMethodOrder BIGINT;");

				Dao<TestPointTestMethodMapping, Long> daoTestPointTestMethodMapping = getDao(TestPointTestMethodMapping.class);
				daoTestPointTestMethodMapping.executeRaw("ALTER TABLE `" + TestPointTestMethodMapping.class.getSimpleName()
						+ "` ADD COLUMN passThresholdMax FLOAT;");
				daoTestPointTestMethodMapping.executeRaw("ALTER TABLE `" + TestPointTestMethodMapping.class.getSimpleName()
						+ "` ADD COLUMN failThresholdMin FLOAT;");

				Dao<SamplePlanTestPointMapping, Long> daoSamplePlanTestPointMapping = getDao(SamplePlanTestPointMapping.class);
				daoSamplePlanTestPointMapping.executeRaw("ALTER TABLE `" + SamplePlanTestPointMapping.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");

				Dao<TestRun, Long> daoTestRun = getDao(TestRun.class);
				daoTestRun.executeRaw("ALTER TABLE `" + TestRun.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");
				daoTestRun.executeRaw("ALTER TABLE `" + TestRun.class.getSimpleName()
						+ "` ADD COLUMN isRegistered BOOLEAN DEFAULT 1;");

				Dao<TestPointShuffleQueueEntry, Long> daoTestPointShuffleQueueEntry = getDao(TestPointShuffleQueueEntry.class);
				daoTestPointShuffleQueueEntry.executeRaw("ALTER TABLE `" + TestPointShuffleQueueEntry.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");

				Dao<AllowedComment, Long> daoAllowedComment = getDao(AllowedComment.class);
				daoAllowedComment.executeRaw("ALTER TABLE `" + AllowedComment.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");
				daoAllowedComment.executeRaw("ALTER TABLE `" + AllowedComment.class.getSimpleName()
						+ "` ADD COLUMN comment_id BIGINT;");

				Dao<User, Long> daoUser = getDao(User.class);
				daoUser.executeRaw("ALTER TABLE `" + User.class.getSimpleName()
						+ "` ADD COLUMN resetPermission TEXT DEFAULT 'NoAccess';");
				daoUser.executeRaw("ALTER TABLE `" + User.class.getSimpleName()
						+ "` ADD COLUMN commentsPermission TEXT DEFAULT 'NoAccess';");
			}
			/* New column in User class, plus the later columns */
			else if ((oldVersion == 1) && (newVersion > oldVersion)) {

				// Version 1 takes the longest path: every column of the v2 branch plus loginCount
				// on User, which starts at 0 for existing users.
				Dao<User, Long> daoUser = getDao(User.class);
				// Tracks how many times a user has logged in
				daoUser.executeRaw("ALTER TABLE `" + User.class.getSimpleName()
						+ "` ADD COLUMN loginCount BIGINT DEFAULT 0;");
				daoUser.executeRaw("ALTER TABLE `" + User.class.getSimpleName()
						+ "` ADD COLUMN resetPermission TEXT DEFAULT 'NoAccess';");
				daoUser.executeRaw("ALTER TABLE `" + User.class.getSimpleName()
						+ "` ADD COLUMN commentsPermission TEXT DEFAULT 'NoAccess';");

				Dao<Location, Long> daoLocation = getDao(Location.class);
				// Same Location columns as the v2 branch, including locationParentId.
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationParentId BIGINT;");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationTimeZone TEXT DEFAULT '';");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationCountry TEXT DEFAULT '';");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationDateFormat TEXT DEFAULT '';");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationMobileDataStoragePeriod BIGINT DEFAULT 0;");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationSecureLoginEnable BOOLEAN;");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN IsMilitaryTime BOOLEAN;");
				daoLocation.executeRaw("ALTER TABLE `" + Location.class.getSimpleName()
						+ "` ADD COLUMN locationNumberFormat BIGINT DEFAULT 0;");

				Dao<Result, Long> daoResult = getDao(Result.class);
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN locationParentId BIGINT;");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN passThresholdMax FLOAT;");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN failThresholdMin FLOAT;");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN timeZoneName TEXT DEFAULT '';");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN androidTimeZoneName TEXT DEFAULT '';");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");
				daoResult.executeRaw("ALTER TABLE `" + Result.class.getSimpleName()
						+ "` ADD COLUMN timeZoneShortCode TEXT DEFAULT '';");

				Dao<SamplePlanUserMapping, Long> daoSamplePlanUserMapping = getDao(SamplePlanUserMapping.class);
				daoSamplePlanUserMapping.executeRaw("ALTER TABLE `" + SamplePlanUserMapping.class.getSimpleName()
						+ "` ADD COLUMN testPointCount BIGINT;");
				daoSamplePlanUserMapping.executeRaw("ALTER TABLE `" + SamplePlanUserMapping.class.getSimpleName()
						+ "` ADD COLUMN assignedPlants BIGINT DEFAULT 0;");

				Dao<TestMethod, Long> daoTestMethod = getDao(TestMethod.class);
				daoTestMethod.executeRaw("ALTER TABLE `" + TestMethod.class.getSimpleName()
						+ "` ADD COLUMN testMethodOrder BIGINT;");

				Dao<TestPointTestMethodMapping, Long> daoTestPointTestMethodMapping = getDao(TestPointTestMethodMapping.class);
				daoTestPointTestMethodMapping.executeRaw("ALTER TABLE `" + TestPointTestMethodMapping.class.getSimpleName()
						+ "` ADD COLUMN passThresholdMax FLOAT;");
				daoTestPointTestMethodMapping.executeRaw("ALTER TABLE `" + TestPointTestMethodMapping.class.getSimpleName()
						+ "` ADD COLUMN failThresholdMin FLOAT;");

				Dao<SamplePlanTestPointMapping, Long> daoSamplePlanTestPointMapping = getDao(SamplePlanTestPointMapping.class);
				daoSamplePlanTestPointMapping.executeRaw("ALTER TABLE `" + SamplePlanTestPointMapping.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");

				Dao<TestRun, Long> daoTestRun = getDao(TestRun.class);
				daoTestRun.executeRaw("ALTER TABLE `" + TestRun.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");
				daoTestRun.executeRaw("ALTER TABLE `" + TestRun.class.getSimpleName()
						+ "` ADD COLUMN isRegistered BOOLEAN DEFAULT 1;");

				Dao<TestPointShuffleQueueEntry, Long> daoTestPointShuffleQueueEntry = getDao(TestPointShuffleQueueEntry.class);
				daoTestPointShuffleQueueEntry.executeRaw("ALTER TABLE `" + TestPointShuffleQueueEntry.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");

				Dao<AllowedComment, Long> daoAllowedComment = getDao(AllowedComment.class);
				daoAllowedComment.executeRaw("ALTER TABLE `" + AllowedComment.class.getSimpleName()
						+ "` ADD COLUMN location_id BIGINT;");
				daoAllowedComment.executeRaw("ALTER TABLE `" + AllowedComment.class.getSimpleName()
						+ "` ADD COLUMN comment_id BIGINT;");
			}
		} catch (Exception e) {
			// Catches any Exception, not only SQLException. That includes a failed preference
			// write, and an ALTER TABLE that SQLite rejects because the column already exists.
			Log.e(SparkSQLiteOpenHelper.class.getName(),
					"Unable to upgrade database from version " + oldVersion + " to new "
							+ newVersion, e);
			// Rethrowing makes the open fail. The platform runs onUpgrade inside a transaction, so
			// the statements already applied roll back and the stored version stays at oldVersion,
			// letting the next open retry the same branch.
			throw new IllegalStateException("Unable to upgrade database from version "
					+ oldVersion + " to new " + newVersion, e);
		}
	}
	
}

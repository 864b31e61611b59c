/*
 * Checks that creating StartupActivity, after Host.start(), leaves the fifteen listed tables in
 * the database and seeds the default user, plan 1 and four test methods. The class runs under
 * RobolectricTestRunner directly rather than through AppTest, and calls only create() on the
 * activity.
 */
package com.quaranix.spark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.quaranix.spark.host.Host;
import com.quaranix.spark.model.Permission;
import com.quaranix.spark.model.User;
import com.quaranix.spark.services.SamplePlanService;
import com.quaranix.spark.services.SparkSQLiteOpenHelper;
import com.quaranix.spark.services.TestMethodService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** The data classes behind the first start's seeding (StartupActivity, no users yet). */
@RunWith(RobolectricTestRunner.class)
public class SyncStoreTest {
    @Test
    public void firstStartCreatesEveryTableAndStoresTheSampleData() throws Exception {
        Host.start();
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).create().get();
        SparkSQLiteOpenHelper helper = new SparkSQLiteOpenHelper(startup, startup.bus);
        Set<String> tables = new HashSet<>();
        // Table names are lowercased in the query, so the check ignores the case the schema used;
        // tables beyond the list may also exist.
        Cursor c = helper.getReadableDatabase().rawQuery("select lower(name) from sqlite_master where type = 'table'", null);
        while (c.moveToNext()) tables.add(c.getString(0));
        c.close();
        for (String table : new String[]{"user", "testpoint", "comment", "allowedcomment", "location", "sampleplan",
                "testmethod", "result", "testrun", "locationusermapping", "sampleplanusermapping", "sampleplantestpointmapping",
                "testpointtestmethodmapping", "testpointcustomparametermapping", "testpointshufflequeueentry"})
            assertTrue(table, tables.contains(table));

        // User 1 is the seeded default user: active, with passcode 1234 and no access to comments.
        User user = startup.userService.getUserForId(1L, helper);
        assertEquals("Default User", user.toString());
        assertEquals("1234", user.getPasscode());
        assertTrue(user.isActive());
        assertEquals(Permission.NoAccess, user.getCommentsPermission());
        // Both services are built with null as their first argument and the activity's bus, and
        // read through the same helper or their own lookup.
        assertEquals("Unplanned Testing", new SamplePlanService(null, startup, startup.bus).getSamplePlan(1L, helper).getName());
        assertEquals(4, new TestMethodService(null, startup, startup.bus).getAllTestMethods().size());
        helper.close();
    }
}

/*
 * Robolectric tests that drive LoginActivity down its two routes: a spinner of users with a PIN
 * keypad or an unsecure login button, and a location list that leads to a user list and then a PIN
 * dialer. Every test first seeds the database by running a full start-up. It then commits a sync
 * of the organisation data, either changed or as stored. Last, it builds the activity and works
 * its views by clicking and idling the main looper. Shared helpers read spinner rows and list
 * texts, type PINs, and run the five-wrong-PIN lockout. The "SparkPreferences" file switches
 * secure login on and off and records the recent user.
 */
package com.quaranix.spark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaranix.spark.AppTest;
import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.deserializer.DateDeserializer;
import com.quaranix.spark.model.User;
import com.quaranix.spark.model.rest.applicationdata.ApplicationDataRequestBT_USB;
import com.quaranix.spark.model.rest.masterdata.MasterDataRequestBT_USB;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.tasks.LockoutTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Logging in from the user list, and logging in by location. */
public class LoginTest extends AppTest {
    @Before
    public void seedAndSelectLikeTheDevice() {
        // The first start seeds the default user that syncs keep; the spinner selects as a device's does.
        StartupTest.launch().pause().stop().destroy();
        // Set here and cleared in clearSelection so the property does not carry over into other
        // test classes in the same JVM.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void clearSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Stores the data file's users with no locations assigned, as a sync would, asking PINs or not. */
    private static void storeUsersWithoutLocations(boolean pins) {
        // The data is parsed into a tree first so fields can be changed before it is deserialized.
        JsonObject organisation = new JsonParser().parse(organisationJson()).getAsJsonObject();
        JsonObject data = organisation.getAsJsonObject("ApplicationData");
        data.getAsJsonObject("OrganizationConfiguration").addProperty("OrganizationName", "");
        // This flag decides the login mode: with true the keypad shows and the unsecure button is
        // gone, and with false the keypad is gone.
        data.getAsJsonObject("OrganizationConfiguration").addProperty("RequirePasswordForDevice", pins);
        // Both tests that use this helper log in from the spinner, while the organisation stored
        // unchanged hides the spinner and shows the location list.
        for (JsonElement user : data.getAsJsonArray("UserDetails"))
            user.getAsJsonObject().add("AssignedLevelOneLocation", new JsonArray());
        // Set to the same value storeOrganisation uses before the same commit.
        SparkApplication.currentSelection = 3;
        // The master data needs DateDeserializer for its Date fields, while the application data
        // is read with a plain Gson, as in storeOrganisation.
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();
        get(SynchronizationService.class).commitTransactionBT_USB(gson.fromJson(organisation, MasterDataRequestBT_USB.class),
                new Gson().fromJson(organisation, ApplicationDataRequestBT_USB.class));
    }

    private static ActivityController<LoginActivity> login() {
        // setup() takes the activity through create, start and resume. The idle that follows runs
        // the work it posted, so the views are filled before any assertion.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        idle();
        return login;
    }

    /** The spinner's rows as shown: section headers and user names. */
    private static List<String> rows(Spinner spinner) {
        List<String> rows = new ArrayList<>();
        // Each row is read through its item's toString, so section headers and user names come out
        // as the text the test compares against.
        for (int i = 0; i < spinner.getCount(); i++) rows.add(spinner.getItemAtPosition(i).toString());
        return rows;
    }

    private static void pick(Spinner spinner, String row) {
        // A row that is missing gives index -1, and the closing assertion is what reports it.
        spinner.setSelection(rows(spinner).indexOf(row));
        // The layout pass gives the spinner a selected view for the assertion to read.
        spinner.layout(0, 0, 480, 60);
        idle();
        assertEquals(row, ((TextView) spinner.getSelectedView().findViewById(R.id.spinner_title)).getText().toString());
    }

    /** Types the PIN on the keypad under root and presses enter. */
    private static void enter(View root, String pin) {
        // Digit buttons are found by resource name, so each character must match a passcode_digitN
        // id. For example, "2222" clicks passcode_digit2 four times.
        for (char digit : pin.toCharArray())
            root.findViewById(root.getResources().getIdentifier("passcode_digit" + digit, "id", root.getContext().getPackageName())).performClick();
        root.findViewById(R.id.passcode_enter).performClick();
        idle();
    }

    /** Five wrong PINs: four alerts, then the lockout, which Back doesn't close and which goes once its 120 s wait ends. */
    private static void wrongPinsLockOut(View keypad) {
        // Each of the first four wrong PINs raises the incorrect-passcode alert, and the alert
        // must be dismissed before the next PIN is typed.
        for (int attempt = 1; attempt <= 4; attempt++) {
            enter(keypad, "9999");
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(keypad.getContext().getString(R.string.incorrect_passcode_title), shadowOf(alert).getTitle().toString());
            alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        }
        // The fifth wrong PIN brings up the lockout dialog instead of a fifth alert.
        enter(keypad, "9999");
        Dialog lockout = ShadowDialog.getLatestDialog();
        assertEquals(keypad.getContext().getString(R.string.lockout_dialog_title), shadowOf((AlertDialog) lockout).getTitle().toString());
        assertTrue(lockout.isShowing());
        lockout.onBackPressed();
        idle();
        assertTrue(lockout.isShowing());
        // At 119 s the lockout is still showing, which proves it does not close early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertTrue(lockout.isShowing());
        // LockoutTask waits with Thread.sleep, which the test clock cannot shorten: the clock passes the
        // 120 s and the task's thread is woken, which ends its wait as the full sleep would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Matching threads are looked for on every polling pass, so a thread that reaches
        // LockoutTask late is still interrupted. The wait ends once the dialog has closed.
        idleUntil(() -> {
            Thread.getAllStackTraces().forEach((thread, stack) -> {
                if (Arrays.stream(stack).anyMatch(frame -> frame.getClassName().equals(LockoutTask.class.getName())))
                    thread.interrupt();
            });
            return !lockout.isShowing();
        });
        // The lockout clears the fifth PIN from the pad.
        assertEquals("", ((TextView) keypad.findViewById(R.id.passcode)).getText().toString());
    }

    @Test
    public void securePinLoginFromTheUserListWithAlertsLockoutAndSections() throws Exception {
        storeUsersWithoutLocations(true);
        ActivityController<LoginActivity> controller = login();
        LoginActivity login = controller.get();
        Spinner spinner = login.findViewById(R.id.spinner);
        // These two checks show the PIN setting from storeUsersWithoutLocations reached the
        // screen.
        assertEquals(View.VISIBLE, login.findViewById(R.id.keypad).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.unsecure_login).getVisibility());
        // With no logins yet, the list holds only the all-users section.
        assertEquals(Arrays.asList("All users (3)", "Alice Moreau", "Bram Jansen", "Chen Wei", "Default User"), rows(spinner));

        // A header is no user: enter asks for one.
        pick(spinner, "All users (3)");
        enter(login.getWindow().getDecorView(), "2222");
        assertEquals(login.getString(R.string.user_selection_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        pick(spinner, "Bram Jansen");
        // The lockout runs against the chosen user and then clears, and the same user's correct
        // PIN goes through at once.
        wrongPinsLockOut(login.findViewById(R.id.keypad));
        enter(login.findViewById(R.id.keypad), "2222");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        User bram = get(UserService.class).getLoggedInUser();
        assertEquals("Bram Jansen", bram.getName());
        // The count is 1 after five wrong PINs and one right one, so only the successful login
        // counts.
        assertEquals(1, bram.getLoginCount());
        // The preference keeps the id of the user who last logged in.
        assertEquals(102L, login.getSharedPreferences("SparkPreferences", 0).getLong("RecentLoginID", 0));

        // Later login screens put the recent user first, then the others who logged in, then everyone.
        controller.pause().stop().destroy();
        controller = login();
        spinner = controller.get().findViewById(R.id.spinner);
        // After one login, that user shows as recent and the frequent section is not there yet.
        assertEquals(Arrays.asList("Recent user", "Bram Jansen", "All users (3)", "Alice Moreau", "Bram Jansen", "Chen Wei", "Default User"), rows(spinner));
        pick(spinner, "Alice Moreau");
        enter(controller.get().findViewById(R.id.keypad), "1111");
        controller.pause().stop().destroy();
        // After a second user logs in, that user becomes recent and the earlier one moves under
        // frequent users. Here the second user is not listed a second time as frequent.
        List<String> afterTwoLogins = Arrays.asList("Recent user", "Alice Moreau", "Frequent users (1)", "Bram Jansen", "All users (3)",
                "Alice Moreau", "Bram Jansen", "Chen Wei", "Default User");
        controller = login();
        assertEquals(afterTwoLogins, rows(controller.get().findViewById(R.id.spinner)));

        // The next sync of the data file keeps each user's login count.
        controller.pause().stop().destroy();
        storeUsersWithoutLocations(true);
        // The rows match exactly, so the sections built from past logins came through the new
        // commit.
        assertEquals(afterTwoLogins, rows(login().get().findViewById(R.id.spinner)));
    }

    @Test
    public void unsecureLoginFromTheUserList() throws Exception {
        storeUsersWithoutLocations(false);
        LoginActivity login = login().get();
        // With PINs off, the keypad is hidden and the unsecure button is how the user logs in.
        assertEquals(View.GONE, login.findViewById(R.id.keypad).getVisibility());
        pick(login.findViewById(R.id.spinner), "Chen Wei");
        login.findViewById(R.id.unsecure_login).performClick();
        // The test polls here instead of idling once, so that background work can post back before
        // the started intent is read.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Chen Wei", get(UserService.class).getLoggedInUser().getName());
    }

    /** The rows of the fragment on the login screen, with the fragment's tag. */
    private static RecyclerView list(LoginActivity login, String tag) {
        Fragment fragment = login.getSupportFragmentManager().findFragmentByTag(tag);
        // The RecyclerView's id is spelled as the layout names it.
        RecyclerView list = fragment.getView().findViewById(R.id.recylerView);
        // getChildCount only counts laid-out children, so the list is measured and given a box
        // tall enough to hold every row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txt_name);
            // Header rows have no txt_name, so their txt_header text is shown in brackets, as in
            // "[N]".
            texts.add(name != null ? name.getText().toString() : "[" + ((TextView) list.getChildAt(i).findViewById(R.id.txt_header)).getText() + "]");
        }
        return texts;
    }

    private static void click(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.txt_name);
            // Every row with the name is clicked, not only the first one, and idle then runs the
            // navigation the click posted.
            if (text != null && text.getText().toString().equals(name)) text.performClick();
        }
        idle();
    }

    @Test
    public void loginByLocationSecureThroughTheDialerAndUnsecureStraightIn() throws Exception {
        storeOrganisation();
        LoginActivity login = login().get();
        // When users have locations, the spinner is hidden and the location list is shown in its
        // place.
        assertEquals(View.GONE, login.findViewById(R.id.spinner_layout).getVisibility());
        RecyclerView locations = list(login, "OrganisationFragment");
        // Locations are grouped under a header of their first letter.
        assertEquals(Arrays.asList("[N]", "North Plant", "[S]", "South Plant"), texts(locations));
        ((SearchView) login.findViewById(R.id.searchItem)).setQuery("sou", false);
        idle();
        // The list is fetched again and laid out again because the filter changed its rows.
        assertEquals(Arrays.asList("South Plant"), texts(list(login, "OrganisationFragment")));
        click(list(login, "OrganisationFragment"), "South Plant");

        RecyclerView users = list(login, "SubListFragment");
        assertTrue(texts(users).toString(), texts(users).containsAll(Arrays.asList("Alice Moreau", "Chen Wei")));
        // A user assigned to the other plant is left out of this plant's user list.
        assertFalse(texts(users).contains("Bram Jansen"));
        // The setting is changed before the user is clicked, so that the click opens the PIN
        // dialer.
        login.getSharedPreferences("SparkPreferences", 0).edit().putBoolean("SecureLoginEnabledSetting", true).apply();
        click(users, "Chen Wei");
        View dialer = login.getSupportFragmentManager().findFragmentByTag("DialerFragment").getView();
        // The dialer shows the location chosen before the user.
        assertEquals("South Plant", ((TextView) dialer.findViewById(R.id.dialer_location)).getText().toString());
        wrongPinsLockOut(dialer);
        // No user is logged in after the lockout, so the wrong PINs never let anyone through.
        assertNull(get(UserService.class).getLoggedInUser());
        enter(dialer, "0303");
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Chen Wei", get(UserService.class).getLoggedInUser().getName());
        assertEquals("South Plant", get(LocationService.class).getLoggedInLocation().getLocationName());

        // Without PINs a user goes straight in.
        login.getSharedPreferences("SparkPreferences", 0).edit().putBoolean("SecureLoginEnabledSetting", false).apply();
        // The two Back presses close the dialer and then the user list, going back to the location
        // list that the next clicks use.
        login.onBackPressed();
        login.onBackPressed();
        idle();
        click(list(login, "OrganisationFragment"), "North Plant");
        click(list(login, "SubListFragment"), "Bram Jansen");
        // Like the unsecure spinner login, this one is awaited by polling for the started intent.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Bram Jansen", get(UserService.class).getLoggedInUser().getName());
        // Both the user and the location picked on this second pass are recorded, replacing the
        // earlier secure login.
        assertEquals("North Plant", get(LocationService.class).getLoggedInLocation().getLocationName());
    }
}

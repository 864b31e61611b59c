package com.quaranix.spark.workflow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.quaranix.spark.AppTest;
import com.quaranix.spark.R;
import com.quaranix.spark.activity.MainActivity;
import com.quaranix.spark.fragment.home.HomeFragment;
import com.quaranix.spark.fragment.listview.ListViewFragment;
import com.quaranix.spark.fragment.test.TestFragment;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.UserService;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The testing workflow's screens, reached from the main screen after a login as LoginActivity does it. */
public abstract class WorkflowTest extends AppTest {
    protected MainActivity main;
    protected ActivityController<MainActivity> screen;

    @After
    public void clearReadings() {
        System.clearProperty("spark.readings");
    }

    /** Stores the organisation, logs the user in at the location as the login screens do, opens the main screen. */
    protected MainActivity login(long userId, long locationId) throws Exception {
        storeOrganisation();
        UserService users = get(UserService.class);
        users.setLoggedInUser(users.getUserForId(userId, null));
        for (Location location : get(LocationService.class).getAllLocation(null))
            if (location.get_id() == locationId) get(LocationService.class).setLoggedInLocation(location);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        idle();
        return main;
    }

    /** The fragment of the given type anywhere under the main screen's pagers. */
    protected <T extends Fragment> T fragment(Class<T> type) {
        return find(main.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.getHost() == null ? null : find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    protected View view(Class<? extends Fragment> type, int id) {
        return fragment(type).getView().findViewById(id);
    }

    protected String text(Class<? extends Fragment> type, int id) {
        return ((TextView) view(type, id)).getText().toString();
    }

    protected boolean shown(Class<? extends Fragment> type, int id) {
        return view(type, id).isShown();
    }

    /** Clicks the view, then lets the background tasks it starts post back. */
    protected void click(Class<? extends Fragment> type, int id) {
        click(view(type, id));
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    /** Runs the main looper through a few frames, then until no "please wait" dialog is up. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return false;
            return true;
        });
    }

    /** Taps the home screen's row of the named sample plan. */
    protected void openPlan(String name) {
        RecyclerView list = (RecyclerView) view(HomeFragment.class, R.id.sample_plan_list_view);
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.sample_plan_name)).getText().toString().equals(name)) {
                click(list.getChildAt(i));
                return;
            }
        throw new AssertionError("no plan " + name);
    }

    /** Presses Start on the test screen and waits until the test has ended. */
    protected void startTest() {
        view(TestFragment.class, R.id.start_test).performClick();
        idleUntil(() -> !shown(TestFragment.class, R.id.progress_bar_layout));
        settle();
    }

    protected static ResultService results() {
        return get(ResultService.class);
    }

    /** The run's list view as shown: each test point with its test method and status. */
    protected List<String> rows() {
        ExpandableListAdapter adapter = ((ExpandableListView) view(ListViewFragment.class, R.id.test_run_list_view)).getExpandableListAdapter();
        List<String> rows = new ArrayList<>();
        for (int g = 0; g < adapter.getGroupCount(); g++)
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                Result r = (Result) adapter.getChild(g, c);
                rows.add(adapter.getGroup(g) + " " + r.getTestMethod().getName() + " " + r.getResultStatus());
            }
        return rows;
    }
}

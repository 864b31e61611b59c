package com.quaranix.spark;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaranix.spark.deserializer.DateDeserializer;
import com.quaranix.spark.host.Host;
import com.quaranix.spark.host.Luminometer;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.SamplePlan;
import com.quaranix.spark.model.TestRun;
import com.quaranix.spark.model.TestType;
import com.quaranix.spark.model.User;
import com.quaranix.spark.model.rest.applicationdata.ApplicationDataRequestBT_USB;
import com.quaranix.spark.model.rest.masterdata.MasterDataRequestBT_USB;
import com.quaranix.spark.services.CommentService;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SamplePlanService;
import com.quaranix.spark.services.SparkSQLiteOpenHelper;
import com.quaranix.spark.services.SynchronizationService;
import com.quaranix.spark.services.TestMethodService;
import com.quaranix.spark.services.TestPointService;
import com.quaranix.spark.services.TestRunService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.services.WorkflowService;
import com.quaranix.spark.services.rest.SparkRestService;

import dagger.internal.ModuleAdapter;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** Runs each test under the host of stubs/host: the luminometer stand-in bound, USB connected. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Luminometer luminometer;

    @Before
    public void startHost() {
        luminometer = Host.start();
    }

    /** Lets a test ask SparkApplication's graph for the app's own service singletons. */
    public static class Services {
    }

    /** Services' adapter, written as Dagger's processor would (no processor runs in this build). */
    public static final class Services$$ModuleAdapter extends ModuleAdapter<Services> {
        private static final Class<?>[] SERVICES = {SynchronizationService.class, UserService.class, LocationService.class,
                SamplePlanService.class, TestMethodService.class, TestRunService.class, ResultService.class,
                CommentService.class, WorkflowService.class, SparkRestService.class, TestPointService.class};

        public Services$$ModuleAdapter() {
            super(Services.class, Arrays.stream(SERVICES).map(type -> "members/" + type.getName()).toArray(String[]::new),
                    new Class<?>[0], false, new Class<?>[0], false, true);
        }

        @Override
        public Services newModule() {
            return new Services();
        }
    }

    /** The app's own singleton of the given type, from SparkApplication's graph. */
    protected static <T> T get(Class<T> type) {
        return SparkApplication.getInstance().getApplicationGraph().plus(new Services()).get(type);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, so that background tasks can post back. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The organisation of stubs/data/organisation.json. */
    protected static String organisationJson() {
        try (Scanner scanner = new Scanner(new InputStreamReader(
                AppTest.class.getResourceAsStream("/organisation.json"), StandardCharsets.UTF_8)).useDelimiter("\\A")) {
            return scanner.next();
        }
    }

    /** Stores the organisation of the data file as a USB or Bluetooth sync commits it, with no link to keep alive. */
    protected static void storeOrganisation() {
        String json = organisationJson();
        SparkApplication.currentSelection = 3;
        Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();
        get(SynchronizationService.class).commitTransactionBT_USB(gson.fromJson(json, MasterDataRequestBT_USB.class),
                new Gson().fromJson(json, ApplicationDataRequestBT_USB.class));
    }

    /** Alice's ATP readings on plan 2: 120 RLU on the slicer blade, 600 on the conveyor. */
    protected static TestRun takeReadings(User alice, SparkSQLiteOpenHelper helper) throws Exception {
        get(UserService.class).setLoggedInUser(alice);
        ResultService results = get(ResultService.class);
        SamplePlan plan = get(SamplePlanService.class).getSamplePlan(2L, helper);
        results.isSamplePlanRandomOrUnplanned(plan);
        results.setIsNewTestRun(true);
        TestRun run = get(TestRunService.class).persistNewTestRunForTestPointsInSamplePlan(plan, alice, null);
        for (Result result : new ArrayList<>(results.getResultList())) {
            if (result.getTestType() == TestType.ATP) {
                result.setValue(result.getTestPoint().getId() == 1001 ? 120 : 600);
                result.setResultStatus(results.evaluateResult(result));
                results.stampResult(result);
            }
        }
        return run;
    }

    /** Waits for the sync dialog's button, reads its header and presses the button. */
    protected static String syncHeader(FragmentActivity activity) {
        return dialogHeader(activity, R.string.synchronization_dialog_title, R.id.text_synchronization_header);
    }

    /** Waits for the dialog's button, reads its header and presses the button. */
    protected static String dialogHeader(FragmentActivity activity, int tag, int header) {
        DialogFragment[] dialog = new DialogFragment[1];
        idleUntil(() -> {
            dialog[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(activity.getString(tag));
            return dialog[0] != null && dialog[0].getDialog() != null && dialog[0].getDialog().findViewById(R.id.btn_positive).isShown();
        });
        String text = ((TextView) dialog[0].getDialog().findViewById(header)).getText().toString();
        dialog[0].getDialog().findViewById(R.id.btn_positive).performClick();
        idle();
        return text;
    }
}

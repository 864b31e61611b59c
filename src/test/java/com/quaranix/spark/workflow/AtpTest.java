/*
 * Tests how the test screen turns luminometer readings into stored results, and how Result
 * thresholds are evaluated. The first test queues readings through the spark.readings property,
 * which successive starts use in order. It checks the shown text and the stored Result, and checks
 * that an error, an unreadable reading and a tilt each leave the result UNRUN. The threshold test
 * builds bare Results with result() and feeds them to the result service's evaluateResult through
 * evaluate(). A third test checks one entry in each direction of TimeZoneHelper's zone maps.
 */
package com.quaranix.spark.workflow;

import static com.quaranix.spark.model.ResultStatus.CAUTION;
import static com.quaranix.spark.model.ResultStatus.FAIL;
import static com.quaranix.spark.model.ResultStatus.PASS;
import static com.quaranix.spark.model.ResultStatus.VALUE;
import static com.quaranix.spark.model.ThresholdType.NumericBound;
import static com.quaranix.spark.model.ThresholdType.NumericInvertPassRangeBound;
import static com.quaranix.spark.model.ThresholdType.NumericPassRangeBound;
import static com.quaranix.spark.model.ThresholdType.NumericThreshold;
import static com.quaranix.spark.model.ThresholdType.PassFail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.quaranix.spark.R;
import com.quaranix.spark.fragment.test.TestFragment;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.ResultStatus;
import com.quaranix.spark.model.SamplePlan;
import com.quaranix.spark.model.TestMethod;
import com.quaranix.spark.model.ThresholdType;
import com.quaranix.spark.util.TimeZoneHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;

/** An ATP test on the test screen, from Start to the stored, shown result. */
public class AtpTest extends WorkflowTest {
    @Test
    public void startGivesPassCautionFailWithTheValueAndErrorsAndTiltsLeaveTheResultUnrun() throws Exception {
        // There are five readings for the five starts below: three values, an error code that maps
        // to diagnostic_error_8, and one whose value cannot be read.
        System.setProperty("spark.readings", "120,200,400,Error:8,Success:1x");
        login(101, 10);
        openPlan("North Daily Hygiene");
        assertEquals("Slicer blade", text(TestFragment.class, R.id.test_point_name));

        startTest();
        assertEquals("PASS", text(TestFragment.class, R.id.test_result));
        assertEquals("120 RLU", text(TestFragment.class, R.id.test_value));
        Result stored = results().getCurrentResult();
        assertEquals(ResultStatus.PASS, stored.getResultStatus());
        assertEquals(120f, stored.getValue(), 0);

        // Two taps on right pass the slicer blade's visual test and reach the conveyor's ATP test.
        click(TestFragment.class, R.id.right);
        click(TestFragment.class, R.id.right);
        assertEquals("Packing conveyor", text(TestFragment.class, R.id.test_point_name));
        startTest();
        assertEquals("CAUTION", text(TestFragment.class, R.id.test_result));
        assertEquals("200 RLU", text(TestFragment.class, R.id.test_value));
        assertEquals(ResultStatus.CAUTION, results().getCurrentResult().getResultStatus());

        // Tapping start_test again retests the same conveyor point. The stamped set at the end
        // shows this adds a second result row rather than overwriting the first.
        click(TestFragment.class, R.id.start_test);
        startTest();
        assertEquals("FAIL", text(TestFragment.class, R.id.test_result));
        assertEquals("400 RLU", text(TestFragment.class, R.id.test_value));
        assertEquals(400f, results().getCurrentResult().getValue(), 0);

        click(TestFragment.class, R.id.start_test);
        startTest();
        assertEquals(main.getString(R.string.diagnostic_error_8),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_LM_test_error_message)).getText().toString());
        // After the error dialog the current result is still UNRUN, and the start layout is back
        // for a retry.
        assertEquals(ResultStatus.UNRUN, results().getCurrentResult().getResultStatus());
        assertTrue(shown(TestFragment.class, R.id.start_test_layout));

        // A reading whose value can't be read is a luminometer error, not a zero reading.
        startTest();
        assertEquals(main.getString(R.string.diagnostic_error_restart),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_LM_test_error_message)).getText().toString());
        assertEquals(ResultStatus.UNRUN, results().getCurrentResult().getResultStatus());

        // A shadow accelerometer is registered, the test is started by tapping, and one sensor
        // event is sent to the listeners. The screen answers with the test-cancelled alert.
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        view(TestFragment.class, R.id.start_test).performClick();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        settle();
        assertEquals(main.getString(R.string.test_cancelled_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(ResultStatus.UNRUN, results().getCurrentResult().getResultStatus());
        assertTrue(shown(TestFragment.class, R.id.start_test_layout));

        // Only rows that are not UNRUN are collected, so the error, the unreadable reading and the
        // tilt add nothing. The set must hold exactly three results with their values.
        Set<String> stamped = new HashSet<>();
        for (Result row : results().getResultDao().queryForAll())
            if (row.getResultStatus() != ResultStatus.UNRUN) stamped.add(row.getTestPointName() + " " + row.getResultStatus() + " " + row.getValue());
        assertEquals(new HashSet<>(Arrays.asList("Slicer blade PASS 120.0", "Packing conveyor CAUTION 200.0",
                "Packing conveyor FAIL 400.0")), stamped);
    }

    @Test
    public void thresholdRulesOfEachThresholdType() {
        // result() uses lower as the pass maximum and upper as the fail minimum. So 150 passes,
        // 151 and 299 are caution, and 300 fails: 150 counts as pass and 300 counts as fail.
        assertEquals(Arrays.asList(PASS, CAUTION, CAUTION, FAIL), evaluate(NumericThreshold, 150, 300, 150, 151, 299, 300));
        // Both range types pass 2 and 8, including the ends, and fail 1.9 and 8.1.
        assertEquals(Arrays.asList(FAIL, PASS, PASS, FAIL), evaluate(NumericPassRangeBound, 2, 8, 1.9f, 2, 8, 8.1f));
        assertEquals(Arrays.asList(FAIL, PASS, PASS, FAIL), evaluate(NumericInvertPassRangeBound, 2, 8, 1.9f, 2, 8, 8.1f));
        // NumericBound follows IsThresholdChanged, and commit() writes it before the evaluation.
        // When false, it acts as a pass range. When true, 2 passes, 5 is caution and 8 fails.
        preferences().edit().putBoolean("IsThresholdChanged", false).commit();
        assertEquals(Arrays.asList(FAIL, PASS, PASS, FAIL), evaluate(NumericBound, 2, 8, 1.9f, 2, 8, 8.1f));
        preferences().edit().putBoolean("IsThresholdChanged", true).commit();
        assertEquals(Arrays.asList(PASS, CAUTION, FAIL), evaluate(NumericBound, 2, 8, 2, 5, 8));
        // A PassFail type makes evaluateResult throw IllegalStateException; fail() is reached only
        // if it returns.
        try {
            evaluate(PassFail, 0, 0, 1);
            fail("a visual test has no threshold to evaluate");
        } catch (IllegalStateException expected) {
        }
        // An unplanned result only records its value: 500 is above the fail minimum of 1, yet it
        // comes back as VALUE.
        Result unplanned = result(NumericThreshold, 0, 1, 500);
        unplanned.getSamplePlan().setUnplannedTest(true);
        assertEquals(VALUE, results().evaluateResult(unplanned));
    }

    @Test
    public void deviceZonesMapToTheirWindowsZonesAndBack() {
        TimeZoneHelper zones = new TimeZoneHelper();
        assertEquals("GMT Standard Time", zones.getDotNetTimeZoneFromOlsonTimeZoneMap().get("Europe/London"));
        assertEquals("Etc/UTC", zones.getAndroidTimeZoneFromDotNetTimeZoneMap().get("UTC"));
    }

    private static SharedPreferences preferences() {
        // This is the preference file the result service reads, which is how the test switches
        // NumericBound's rule.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
    }

    /**
     * Each value gets a fresh Result with the same type and bounds, so the statuses come back in
     * the order of the values.
     */
    private static List<ResultStatus> evaluate(ThresholdType type, float lower, float upper, float... values) {
        List<ResultStatus> statuses = new ArrayList<>();
        for (float value : values) statuses.add(results().evaluateResult(result(type, lower, upper, value)));
        return statuses;
    }

    /**
     * The same lower and upper numbers serve as the range bounds and as the pass maximum and fail
     * minimum, so one pair fits every threshold type. The SamplePlan and TestMethod are new
     * objects with only the threshold type set.
     */
    private static Result result(ThresholdType type, float lower, float upper, float value) {
        Result result = new Result();
        result.setSamplePlan(new SamplePlan());
        result.setTestMethod(new TestMethod());
        result.getTestMethod().setThresholdType(type);
        result.setLowerBound(lower);
        result.setUpperBound(upper);
        result.setPassThresholdMax(lower);
        result.setFailThresholdMin(upper);
        result.setValue(value);
        return result;
    }
}

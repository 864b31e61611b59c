/*
 * Shows a finished test result on the test screen and offers a retest when one is allowed. On
 * enter() the current result is loaded and its view count raised. Its status then sets the icon,
 * label, colours and note button, and its age together with the result service decides whether the
 * retest control appears. Its threshold type decides how the numeric value is printed. The
 * "SetLocationPreference" flag switches both the comment-permission check and the locale-aware
 * number formatting. Pressing the start control stores a retest and posts ShowTestFragmentEvent,
 * and a missing result or SQLException posts a contact-support ErrorEvent instead.
 */
package com.quaranix.spark.fragment.test.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.quaranix.spark.R;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.event.ShowTestFragmentEvent;
import com.quaranix.spark.fragment.test.TestFragment;
import com.quaranix.spark.model.Permission;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.TestType;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.util.LocaleHelper;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

// The TestResultState is entered when a test result has finished processing normally. Only the result and any appropriate
// retest or comment UI fields are available for the operator to interact with.
public class TestResultState extends PlannedTestingBaseState {
    private static final String TAG = "TestResultState";

    /**
     * Taken from the fragment once at construction; enter() uses it to read the logged-in user's
     * comment permission and the number of users.
     */
    protected UserService userService;

    public TestResultState(TestFragment testFragment) {
        super(testFragment);
        Log.v(TAG, "TestResultState(" + testFragment + ")");

        userService = testFragment.getUserService();
    }

    @Override
    public void enter() {
        super.enter();
        Log.v(TAG, "enter()");

        // Only the heading, test layouts, navigation and the result/note row stay visible. Each
        // state in this package sets this same group of views, so nothing left over from the
        // previous state shows through.
        viewHolder.testScreenHeadingLayout.setVisibility(View.VISIBLE);
        viewHolder.testInfoLayout.setVisibility(View.GONE);
        viewHolder.testCompleteLayout.setVisibility(View.GONE);
        viewHolder.customTestResultTextView.setVisibility(View.GONE);
        viewHolder.commentsLayout.setVisibility(View.GONE);
        viewHolder.testLayouts.setVisibility(View.VISIBLE);
        viewHolder.navigationLayout.setVisibility(View.VISIBLE);
        viewHolder.passFailLayout.setVisibility(View.GONE);
        viewHolder.testResultAndAddNoteLayout.setVisibility(View.VISIBLE);
        viewHolder.progressBarLayout.setVisibility(View.GONE);
        viewHolder.startTestLayout.setVisibility(View.GONE);
        viewHolder.playIcon.setVisibility(View.GONE);
        viewHolder.startTestText.setText(R.string.start);

        // The flags read from here, "SetLocationPreference" and
        // "IsThresholdChanged", default to false when unset, so plain String.valueOf formatting
        // and an always-visible note button are used until they are set.
        SharedPreferences mPrefs = testFragment.getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);

        try {
            final Result currentResult = resultService.getCurrentResult();
            if (currentResult != null) {
                // This runs on every entry into the state, so re-entering it for the same result
                // raises that result's view count again.
                resultService.incViewsForResult(currentResult);

                // Each branch sets the note button, the three status icons and both label colours
                // together. The UNRUN branch touches none of them and leaves whatever the previous
                // state showed.
                switch (currentResult.getResultStatus()) {
                    case PASS:
                        viewHolder.addNote.setVisibility(View.INVISIBLE);
                        viewHolder.passIcon.setVisibility(View.VISIBLE);
                        viewHolder.failIcon.setVisibility(View.GONE);
                        viewHolder.cautionIcon.setVisibility(View.GONE);
                        viewHolder.testResult.setText(R.string.pass_uppercase);
                        viewHolder.testResult.setTextColor(testFragment.getResources().getColor(R.color.green));
                        viewHolder.testValue.setTextColor(testFragment.getResources().getColor(R.color.green));
                        break;
                    case FAIL:
                        // With the preference off, the note button is always shown for a failed
                        // result; with it on, the logged-in user's comment permission decides.
                        if (mPrefs.getBoolean("SetLocationPreference", false)) {
                            // Only allow the user to add comments if the user has adequate permissions
                            if (userService.getLoggedInUser().getCommentsPermission().equals(Permission.NoAccess) &&
                                    !(userService.getLoggedInUser().getCommentsPermission().equals(Permission.NoAccess) && userService.countUsers() == 1)) {
                                // The condition reduces to: permission is NoAccess and the user
                                // count is not exactly one. A NoAccess user therefore still gets
                                // the note button when they are the only user; for example,
                                // countUsers() of 1 shows it and 2 hides it.
                                viewHolder.addNote.setVisibility(View.GONE);
                            } else {
                                viewHolder.addNote.setVisibility(View.VISIBLE);
                            }
                        } else
                            viewHolder.addNote.setVisibility(View.VISIBLE);
                        viewHolder.passIcon.setVisibility(View.GONE);
                        viewHolder.failIcon.setVisibility(View.VISIBLE);
                        viewHolder.cautionIcon.setVisibility(View.GONE);
                        viewHolder.testResult.setText(R.string.fail_uppercase);
                        viewHolder.testResult.setTextColor(testFragment.getResources().getColor(R.color.red));
                        viewHolder.testValue.setTextColor(testFragment.getResources().getColor(R.color.red));
                        break;
                    case CAUTION:
                        // Same note-button rule as the FAIL branch; only the icon and the yellow
                        // colour differ.
                        if (mPrefs.getBoolean("SetLocationPreference", false)) {
                            // Only allow the user to add comments if the user has adequate permissions
                            if (userService.getLoggedInUser().getCommentsPermission().equals(Permission.NoAccess) &&
                                    !(userService.getLoggedInUser().getCommentsPermission().equals(Permission.NoAccess) && userService.countUsers() == 1)) {
                                viewHolder.addNote.setVisibility(View.GONE);
                            } else {
                                viewHolder.addNote.setVisibility(View.VISIBLE);
                            }
                        } else {
                            viewHolder.addNote.setVisibility(View.VISIBLE);
                        }
                        viewHolder.passIcon.setVisibility(View.GONE);
                        viewHolder.failIcon.setVisibility(View.GONE);
                        viewHolder.cautionIcon.setVisibility(View.VISIBLE);
                        viewHolder.testResult.setText(R.string.caution_uppercase);
                        viewHolder.testResult.setTextColor(testFragment.getResources().getColor(R.color.yellow));
                        viewHolder.testValue.setTextColor(testFragment.getResources().getColor(R.color.yellow));
                        break;
                    // Reaching this branch is treated as an error and a contact-support event is
                    // posted, but the rest of enter() still runs for this result.
                    case UNRUN:
                        Log.e(TAG, "The test flow should never be showing an unrun test.");
                        bus.post(new ErrorEvent(R.string.error_contact_support));
                        viewHolder.startTest.setText(R.string.start);
                        break;
                    // A plain value result has no verdict, so the label is blank and both texts
                    // are grey.
                    case VALUE:
                        viewHolder.addNote.setVisibility(View.INVISIBLE);
                        viewHolder.passIcon.setVisibility(View.GONE);
                        viewHolder.failIcon.setVisibility(View.GONE);
                        viewHolder.cautionIcon.setVisibility(View.GONE);
                        viewHolder.testResult.setText("");
                        viewHolder.testResult.setTextColor(testFragment.getResources().getColor(R.color.gray));
                        viewHolder.testValue.setTextColor(testFragment.getResources().getColor(R.color.gray));
                        break;
                }

                // The stored result time and the current time are both rendered to the same
                // minute-precision pattern in the default time zone and parsed back, so seconds
                // are dropped before the two are subtracted.
                DateTimeFormatter formatterddMMMYYYYhhmm = DateTimeFormat.forPattern("MM/dd/yyyy HH:mm").withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone(TimeZone.getDefault().getID())));
                String currentResultDate = formatterddMMMYYYYhhmm.print(currentResult.getDateTime());
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault());
                String currentDate = dateFormat.format(Calendar.getInstance().getTime());
                // This stays 0 if parsing fails, so the age check then passes and isRetestAllowed
                // alone decides.
                long durationInHours = 0;
                try {
                    Date d1 = dateFormat.parse(currentDate);
                    // Example: a result at 10:15 with the time now 22:14 gives 719 minutes, which
                    // TimeUnit truncates to 11 hours; that is under 12, so the retest is offered.
                    // At 22:15 the count becomes 12 and the retest is not offered. A result
                    // stamped later than now gives a negative count, which also passes.
                    Date d2 = dateFormat.parse(currentResultDate);

                    // Get difference in milliseconds
                    long diff = d1.getTime() - d2.getTime();

                    // Convert to hours
                    durationInHours = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // A retest is only offered within 12 hours of the result
                if (resultService.isRetestAllowed(currentResult) && durationInHours < 12) {
                    // The start control is reused as a retest control, and onTestStartClicked
                    // handles the press.
                    viewHolder.startTestLayout.setVisibility(View.VISIBLE);
                    viewHolder.startTestText.setText(R.string.retest);
                    viewHolder.playIcon.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the row's space, so the layout does not
                    // shift.
                    viewHolder.startTestLayout.setVisibility(View.INVISIBLE);
                    viewHolder.playIcon.setVisibility(View.INVISIBLE);
                }

                // Chooses how the numeric value is printed. A threshold type not listed here
                // leaves testValue's visibility and text unchanged.
                switch (currentResult.getThresholdType()) {
                    case NumericPassRangeBound:
                    case NumericInvertPassRangeBound:
                        viewHolder.testValue.setVisibility(View.VISIBLE);
                        // With the location preference on, LocaleHelper formats the value using
                        // the number format of the result's level-1 location; otherwise
                        // String.valueOf prints it, so 1.5f prints as "1.5". Both go through the
                        // result_value string with the test method's units.
                        float value = currentResult.getValue();
                        if (mPrefs.getBoolean("SetLocationPreference", false)) {
                            viewHolder.testValue.setText(String.format(testFragment.getString(R.string.result_value),
                                    LocaleHelper.getDesiredNumberFormat(value, (int) currentResult.getLevel1Location().getLocationNumberFormat())
                                    , currentResult.getTestMethod().getUnits()));
                        } else {
                            viewHolder.testValue.setText(String.format(testFragment.getString(R.string.result_value), String.valueOf(value), currentResult.getTestMethod().getUnits()));
                        }
                        break;
                    case NumericBound:
                        viewHolder.testValue.setVisibility(View.VISIBLE);
                        // "IsThresholdChanged" changes only ATP tests. When it is set, an ATP
                        // value is rounded to a whole number as in NumericThreshold; when it is
                        // unset, ATP values get the same formatting as other tests.
                        if (mPrefs.getBoolean("IsThresholdChanged", false)) {
                            if (currentResult.getTestType() == TestType.ATP) {
                                // Math.round on a float returns an int, so 123.5 becomes 124 and
                                // 123.4 becomes 123. The units follow after one space instead of
                                // going through result_value.
                                viewHolder.testValue.setText(Integer.toString(Math.round((float) currentResult.getValue())) + " " + currentResult.getTestMethod().getUnits());
                            } else {
                                float valueB = currentResult.getValue();
                                if (mPrefs.getBoolean("SetLocationPreference", false)) {
                                    viewHolder.testValue.setText(String.format(testFragment.getString(R.string.result_value),
                                            LocaleHelper.getDesiredNumberFormat(valueB, (int) currentResult.getLevel1Location().getLocationNumberFormat())
                                            , currentResult.getTestMethod().getUnits()));
                                } else {
                                    viewHolder.testValue.setText(String.format(testFragment.getString(R.string.result_value), String.valueOf(valueB), currentResult.getTestMethod().getUnits()));
                                }
                            }
                        } else {
                            float valueB = currentResult.getValue();
                            if (mPrefs.getBoolean("SetLocationPreference", false)) {
                                viewHolder.testValue.setText(String.format(testFragment.getString(R.string.result_value),
                                        LocaleHelper.getDesiredNumberFormat(valueB, (int) currentResult.getLevel1Location().getLocationNumberFormat())
                                        , currentResult.getTestMethod().getUnits()));
                            } else {
                                viewHolder.testValue.setText(String.format(testFragment.getString(R.string.result_value), String.valueOf(valueB), currentResult.getTestMethod().getUnits()));
                            }
                        }
                        break;
                    case NumericThreshold:
                        viewHolder.testValue.setVisibility(View.VISIBLE);
                        // Here ATP values are always rounded, whatever "IsThresholdChanged" says.
                        if (currentResult.getTestType() == TestType.ATP) {
                            viewHolder.testValue.setText(Integer.toString(Math.round((float) currentResult.getValue())) + " " + currentResult.getTestMethod().getUnits());
                        } else {
                            float valueB = currentResult.getValue();
                            if (mPrefs.getBoolean("SetLocationPreference", false)) {
                                viewHolder.testValue.setText(String.format(testFragment.getString(R.string.result_value),
                                        LocaleHelper.getDesiredNumberFormat(valueB, (int) currentResult.getLevel1Location().getLocationNumberFormat())
                                        , currentResult.getTestMethod().getUnits()));
                            } else {
                                viewHolder.testValue.setText(String.format(testFragment.getString(R.string.result_value), String.valueOf(valueB), currentResult.getTestMethod().getUnits()));
                            }
                        }
                        break;
                    case PassFail:
                        // A pass/fail result has no number to show, so the value view is hidden
                        // but keeps its space.
                        viewHolder.testValue.setVisibility(View.INVISIBLE);
                        break;
                }
            } else {
                // Without a current result, the views stay in the generic arrangement set above
                // and the user is asked to contact support.
                Log.e(TAG, "No current result.");
                bus.post(new ErrorEvent(R.string.error_contact_support));
            }
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            bus.post(new ErrorEvent(R.string.error_contact_support));
        }
    }

    @Override
    public void exit() {
        super.exit();
        Log.v(TAG, "exit()");
    }

    @Override
    public void onTestStartClicked() {
        // The base handler runs first. The retest is then stored before ShowTestFragmentEvent is
        // posted, so it exists before the fragment is asked to show the test again.
        super.onTestStartClicked();

        try {
            resultService.persistRetest();
            bus.post(new ShowTestFragmentEvent());
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            bus.post(new ErrorEvent(R.string.error_contact_support));
        }
    }
}

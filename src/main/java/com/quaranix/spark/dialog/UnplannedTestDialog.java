/*
 * Lets the user name a test point and pick a test method for a result outside the sample plan,
 * either creating a new result or editing an existing one. One factory sets up create mode with
 * success and cancel callbacks. The other sets up edit mode with the Result to change and a
 * listener that receives the outcome. A text watcher enables OK only for a non-blank name of at
 * most 100 characters without ~ < > %. On OK, edit mode updates the row through its own database
 * helper, while create mode persists a new result and opens it in the workflow.
 */
package com.quaranix.spark.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.j256.ormlite.dao.Dao;
import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.activity.MainActivity;
import com.quaranix.spark.adapter.CaretSpinnerAdapter;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.TestMethod;
import com.quaranix.spark.model.TestRun;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SparkSQLiteOpenHelper;
import com.quaranix.spark.services.TestMethodService;
import com.quaranix.spark.services.TestRunService;
import com.quaranix.spark.services.WorkflowService;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class UnplannedTestDialog extends DialogFragment
{
    /**
     * The Result being changed; only set and only read in edit mode.
     */
    private Result result;
    private static final String TAG = "UnplannedTestDialog";
    /**
     * Chooses between updating result and creating a new result when OK is pressed.
     */
    private boolean isEditMode = false;

    @Inject
    Bus bus;
    @Inject
    WorkflowService workflowService;
    @Inject
    TestMethodService testMethodService;
    @Inject
    ResultService resultService;
    @Inject
    TestRunService testRunService;

    /**
     * Edit-mode outcome listener: it gets which 1 after a saved update and 0 when the service
     * reports the name and method already exist.
     */
    private DialogInterface.OnClickListener onClickListener;

    /**
     * Create-mode callbacks; either may be null and is then skipped.
     */
    Runnable onSuccessRunnable;
    Runnable onCancelRunnable;

    public void setOnSuccessRunnable(Runnable onSuccessRunnable)
    {
        this.onSuccessRunnable = onSuccessRunnable;
    }

    public void setOnCancelRunnable(Runnable onCancelRunnable)
    {
        this.onCancelRunnable = onCancelRunnable;
    }

    /**
     * Create-mode factory: isEditMode stays false, and result and onClickListener stay null.
     */
    public static UnplannedTestDialog newInstance(Runnable onSuccessRunnable, Runnable onCancelRunnable)
    {
        UnplannedTestDialog testDialogFragment = new UnplannedTestDialog();
        testDialogFragment.setOnSuccessRunnable(onSuccessRunnable);
        testDialogFragment.setOnCancelRunnable(onCancelRunnable);
        return testDialogFragment;
    }

    /**
     * Edit-mode factory: when isEditMode is true, both result and onClickListener must be
     * non-null, since OK uses them without checks.
     */
    public static UnplannedTestDialog newInstance(boolean isEditMode, Result result, DialogInterface.OnClickListener onClickListener)
    {
        UnplannedTestDialog testDialogFragment = new UnplannedTestDialog();
        testDialogFragment.onClickListener = onClickListener;
        testDialogFragment.isEditMode = isEditMode;
        testDialogFragment.result = result;
        return testDialogFragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Log.i(TAG, "onCreateDialog(" + savedInstanceState + ")");

        // Catches only SQLException, which can come from loading the test methods. On it, an error
        // event is posted and null is returned instead of a dialog.
        try
        {
            ((BaseActivity) getActivity()).inject(this);

            final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(
                    getActivity(), R.style.custom_dialog_theme);

            // Inflated with a null parent because the AlertDialog hosts the view through setView.
            View dialogContent = getActivity().getLayoutInflater().inflate(R.layout.dialog_single_test, null);
            final Spinner spinner = ButterKnife.findById(dialogContent, R.id.spinner);
            final EditText unplannedTestPointName = ButterKnife.findById(dialogContent, R.id.edit_unplanned_test_point);
            final TextView unplannedTestPointError = ButterKnife.findById(dialogContent, R.id.edit_unplanned_test_point_error);
            // A single ~, <, > or % anywhere in the name is enough to match.
            final Pattern regex = Pattern.compile("[~<>%]");

            // The spinner shows this list in order, so the selected item is always one of these
            // TestMethod objects.
            final List<TestMethod> testMethodList = this.testMethodService.getAllATPAndVisualTestMethods();
            spinner.setAdapter(new CaretSpinnerAdapter(testMethodList));

            // Prefills the name and method. The text watcher is attached later, so this prefilled
            // text is not validated until the user edits it.
            if (isEditMode)
            {
                unplannedTestPointName.setText(result.getTestPointName().toString().trim());
                unplannedTestPointName.setSelection(unplannedTestPointName.length());
                // List.indexOf matches the stored method against the freshly loaded list through
                // TestMethod.equals.
                spinner.setSelection(testMethodList.indexOf(result.getTestMethod()));
            }

            final AlertDialog dialog = (AlertDialog) new AlertDialog.Builder(contextThemeWrapper)
                    .setTitle(R.string.unplanned_test_dialog_title)
                    .setView(dialogContent)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {

                            // The name is trimmed here, so input of only spaces passes the watcher
                            // but does nothing beyond closing the dialog.
                            final String test_point_name = unplannedTestPointName.getText().toString().trim();
                            if (test_point_name.length() > 0)
                            {
                                if (isEditMode)
                                {
                                    // Edit mode opens its own helper. It is closed after the try,
                                    // whether the block completes or an Exception is caught.
                                    SparkSQLiteOpenHelper unplannedSparkSQLiteOpenHelper = null;
                                    try
                                    {
                                        final TestMethod selected_test_method = (TestMethod) spinner.getSelectedItem();
                                        unplannedSparkSQLiteOpenHelper = new SparkSQLiteOpenHelper(getActivity(), bus);
                                        TestRun testRun = testRunService.getCurrentTestRun(unplannedSparkSQLiteOpenHelper);
                                        // The lookup is made against the run returned for this
                                        // helper. A reported match leaves result unchanged and
                                        // sends 0 to the listener.
                                        if (!resultService.isTestPointNameTestTypeAlreadyExists(unplannedSparkSQLiteOpenHelper, testRun, selected_test_method, test_point_name))
                                        {
                                            MainActivity.setTestMethod(selected_test_method);

                    						Dao<Result, Long> resultDao = unplannedSparkSQLiteOpenHelper.getDao(Result.class);

                                            // Threshold type and test type are copied from the
                                            // newly chosen method along with it before the row is
                                            // updated.
                                            result.setTestPointName(test_point_name);
                                            result.setTestMethod(selected_test_method);
                                            result.setThresholdType(selected_test_method.getThresholdType());
                                            result.setTestType(selected_test_method.getTestType());
                                            resultDao.update(result);
                                            // which 1 tells the caller the update was saved. The
                                            // dialog passed is the one whose button was clicked.
                                            onClickListener.onClick(dialog, 1);
                                        } else
                                        {
                                            onClickListener.onClick(dialog, 0);
                                        }

                                    } catch (Exception exception)
                                    {
                                        // Any Exception is only logged. If it happens before a
                                        // listener call, the caller gets no outcome.
                                        Log.e("Error", exception.toString());
                                    }
                                    if (unplannedSparkSQLiteOpenHelper != null)
                                    {
                                        unplannedSparkSQLiteOpenHelper.close();
                                    }
                                } else
                                {
                                    try
                                    {
                                        // Create mode passes null instead of a helper. With no
                                        // current run, OK does nothing further.
                                        TestRun testRun = testRunService.getCurrentTestRun(null);
                                        if (testRun != null)
                                        {
                                            TestMethod selectedTestMethod = (TestMethod) spinner.getSelectedItem();
                                            MainActivity.setTestMethod(selectedTestMethod);
                                            // Persists the new result, then makes its id current
                                            // and opens it through the workflow before the success
                                            // callback runs.
                                            Result newResult = resultService.persistNewUnplannedResult(getActivity(), testRun,
                                                    selectedTestMethod, test_point_name, true);
                                            resultService.setCurrentResultId(newResult.get_id());
                                            workflowService.viewResult(newResult.get_id());
                                            if (onSuccessRunnable != null)
                                            {
                                                onSuccessRunnable.run();
                                            }
                                        }
                                    } catch (SQLException e)
                                    {
                                        // SQL failures are logged and reported on the bus as a
                                        // contact-support error, and onSuccessRunnable is skipped.
                                        Log.e(TAG, e.getMessage());
                                        bus.post(new ErrorEvent(R.string.error_contact_support));
                                    }
                                }
                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Cancel only runs the optional create-mode callback; the edit-mode
                            // listener is not called.
                            if (onCancelRunnable != null)
                            {
                                onCancelRunnable.run();
                            }
                        }
                    }).create();

            // Validates the test point name as it is typed and toggles the OK button.
            unplannedTestPointName.addTextChangedListener(new TextWatcher()
            {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void afterTextChanged(Editable editable)
                {
                    // Checks run in order: empty, then over 100 characters, then forbidden
                    // characters; exactly 100 is allowed. Example: "A<1" passes the first two
                    // checks and enables OK, then the regex finds < and disables OK again.
                    if (TextUtils.isEmpty(editable))
                    {
                        showTestPointError(dialog, unplannedTestPointError,
                                getString(R.string.error_testpoint_blank));
                    } else if (editable.toString().length() > 100)
                    {
                        showTestPointError(dialog, unplannedTestPointError,
                                getString(R.string.error_maximum_limit));
                    } else
                    {
                        // Clears any earlier error first, because the character check below may
                        // set it again.
                        unplannedTestPointError.setVisibility(View.INVISIBLE);
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);

                        //Check for invalid characters ~<>%
                        Matcher matcher = regex.matcher(editable.toString());
                        if (matcher.find())
                        {
                            showTestPointError(dialog, unplannedTestPointError,
                                    getString(R.string.error_invalid_character));
                        }
                    }
                }
            });
            return dialog;
        } catch (SQLException e)
        {
            Log.e(TAG, e.getMessage());
            bus.post(new ErrorEvent(R.string.error_contact_support));
            return null;
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Log.v(TAG, "onStart()");

        // Registered here and unregistered in onStop, so bus events reach this fragment only while
        // it is started.
        bus.register(this);

        // Binds views on the activity, not on this dialog's inflated content.
        ButterKnife.inject(getActivity());

        Resources res = getResources();
        // Same title divider recolor as TestMethodsDialog; skipped when the platform layout lacks
        // that view.
        int dividerId = res.getIdentifier("titleDivider", "id", "android");
        View divider = getDialog().findViewById(dividerId);

        if (divider != null)
        {
            divider.setBackgroundColor(res.getColor(R.color.gray));
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Log.v(TAG, "onStop()");
        bus.unregister(this);
    }

    /**
     * Disables OK and shows the message. getButton finds the button only once the AlertDialog has
     * been shown, which holds for text changes the user types.
     */
    private void showTestPointError(Dialog dialog, TextView textView, String errorMessage)
    {
        ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).setEnabled(false);
        textView.setVisibility(View.VISIBLE);
        textView.setText(errorMessage);
    }
}

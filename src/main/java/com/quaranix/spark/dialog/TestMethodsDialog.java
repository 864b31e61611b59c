/*
 * Shows a themed multi-choice list of test method names and, on OK, turns the checked names into a
 * set of test method ids that becomes TestMethodService's current filter. The caller supplies a
 * TestDialogAsyncData and an optional Runnable. The TestDialogAsyncData holds parallel arrays of
 * labels and checked flags plus a label-to-TestMethod map. Checkbox clicks write straight into the
 * shared flags array, so the caller's object reflects the choices even before OK is pressed.
 * Services are injected and the bus registration is made while the dialog is built, and the
 * registration is removed on dismiss.
 */
package com.quaranix.spark.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.model.TestDialogAsyncData;
import com.quaranix.spark.model.TestMethod;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SamplePlanService;
import com.quaranix.spark.services.TestMethodService;
import com.quaranix.spark.services.TestRunService;
import com.squareup.otto.Bus;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class TestMethodsDialog extends DialogFragment
{
    private static final String TAG = "TestMethodsDialog";

    @Inject
    Bus bus;
    @Inject
    TestMethodService testMethodService;
    @Inject
    SamplePlanService samplePlanService;
    @Inject
    TestRunService testRunService;
    @Inject
    ResultService resultService;

    /**
     * Supplies the labels, checked flags and label lookup map, set only through newInstance.
     */
    TestDialogAsyncData objTestDialogAsyncData;
    /**
     * Optional callback run after the filter is stored; null is allowed and simply skipped.
     */
    Runnable onSuccessRunnable;

    public void setObjTestDialogAsyncData(
            TestDialogAsyncData objTestDialogAsyncData)
    {
        this.objTestDialogAsyncData = objTestDialogAsyncData;
    }

    public void setOnSuccessRunnable(Runnable onSuccessRunnable)
    {
        this.onSuccessRunnable = onSuccessRunnable;
    }

    /**
     * Stores both values through the setters on a fresh fragment; nothing is put into the
     * arguments bundle.
     */
    public static TestMethodsDialog newInstance(
            TestDialogAsyncData objTestDialogAsyncData, Runnable onSuccessRunnable)
    {
        TestMethodsDialog testDialogFragment = new TestMethodsDialog();
        testDialogFragment.setOnSuccessRunnable(onSuccessRunnable);
        testDialogFragment.setObjTestDialogAsyncData(objTestDialogAsyncData);
        return testDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {

        Log.i(TAG, "onCreateDialog(" + savedInstanceState + ")");
        ((BaseActivity) getActivity()).inject(this);
        // The inject call just above must come first, because bus is only filled by injection.
        // This registration is paired with the unregister in onDismiss.
        bus.register(this);

        // Rebuilt by the framework, after a turn of the device, the dialog has no data: it closes.
        if (objTestDialogAsyncData == null)
        {
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }

        // Building from this wrapper applies custom_dialog_theme to the dialog.
        final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(
                getActivity(), R.style.custom_dialog_theme);

        AlertDialog.Builder builder = new AlertDialog.Builder(contextThemeWrapper);
        builder.setTitle(R.string.select_test_types)
               .setMultiChoiceItems(objTestDialogAsyncData.getMultiChoiceItems(),
                        objTestDialogAsyncData.getCheckedItems(),
               new DialogInterface.OnMultiChoiceClickListener()
               {
                   @Override
                   public void onClick(DialogInterface dialog, int which, boolean isChecked)
                   {
                       // which is the label's position, so the flags array must be at least as
                       // long as the labels array.
                       objTestDialogAsyncData.getCheckedItems()[which] = isChecked;
                   }
               })
               .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // A set, so two labels mapping to the same TestMethod add its id
                                // once. Example: labels {A, B} with flags {true, false} give a set
                                // holding only A's id.
                                Set<Long> selectedTypeIds = new HashSet<Long>();
                                for(int i = 0; i < objTestDialogAsyncData.getMultiChoiceItems().length; i++)
                                {
                                    if(objTestDialogAsyncData.getCheckedItems()[i])
                                    {
                                        // Each checked label must be a key of the map, since the
                                        // returned TestMethod is used without a null check.
                                        TestMethod currentTestMethod = objTestDialogAsyncData.getTestTypesHashMap().get(objTestDialogAsyncData.getMultiChoiceItems()[i]);
                                        selectedTypeIds.add(currentTestMethod.get_id());
                                    }
                                }

                                // Replaces the filter with exactly the checked ids; with nothing
                                // checked an empty set is passed.
                                testMethodService.setCurrentTestMethodsFilter(selectedTypeIds);
                                if (onSuccessRunnable != null)
                                {
                                    onSuccessRunnable.run();
                                }
                            }
                        });

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // Undoes the registration made in onCreateDialog, so the fragment stops receiving events
        // once the dialog closes.
        bus.unregister(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Log.v(TAG, "onStart()");

        Resources res = getResources();
        // The platform title divider has no public constant, so its id is looked up by name. On
        // layouts without it, nothing is found and the null check skips the recolor.
        int dividerId = res.getIdentifier("titleDivider", "id", "android");
        View divider = getDialog().findViewById(dividerId);

        if (divider != null)
        {
            divider.setBackgroundColor(res.getColor(R.color.gray));
        }
    }
}

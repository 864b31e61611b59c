/*
 * Bundles two Runnable callbacks, one for success and one for cancel, set by the constructor and
 * replaceable later through the setters. Nothing in this type runs them; whichever receiver
 * handles the event decides when to call them. The constructor accepts null for either, so a
 * receiver should check before calling run().
 */
package com.quaranix.spark.event;

/**
 * Asks for the unplanned test dialog to be shown. Takes runnable callbacks to execute on success
 * and on cancel.
 *
 */
public class ShowUnplannedTestDialogEvent {

    private Runnable onSuccessRunnable;
    private Runnable onCancelRunnable;


    public ShowUnplannedTestDialogEvent(Runnable onSuccess, Runnable onCancel) {
        this.onSuccessRunnable = onSuccess;
        this.onCancelRunnable = onCancel;
    }


    public Runnable getOnSuccessRunnable() {
        return onSuccessRunnable;
    }


    public void setOnSuccessRunnable(Runnable onSuccessRunnable) {
        this.onSuccessRunnable = onSuccessRunnable;
    }


    public Runnable getOnCancelRunnable() {
        return onCancelRunnable;
    }


    public void setOnCancelRunnable(Runnable onCancelRunnable) {
        this.onCancelRunnable = onCancelRunnable;
    }


}

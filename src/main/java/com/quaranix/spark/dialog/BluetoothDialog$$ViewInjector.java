/*
 * ButterKnife helper that binds BluetoothDialog's list and three buttons by id. The dialog's
 * onCreateDialog calls it through ButterKnife.inject. Every field is required, so inject fails
 * when any id is missing from the source, and reset nulls the same four fields.
 */
package com.quaranix.spark.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class BluetoothDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.quaranix.spark.dialog.BluetoothDialog target, Object source) {
        View view;
        // The quoted text names the field in the error raised when the view cannot be found.
        view = finder.findRequiredView(source, R.id.paired_devices, "field 'pairedListView'");
        target.pairedListView = (android.widget.ListView) view;
        view = finder.findRequiredView(source, R.id.button_scan, "field 'scanButton'");
        target.scanButton = (android.widget.ImageButton) view;
        view = finder.findRequiredView(source, R.id.button_close, "field 'closeButton'");
        target.closeButton = (android.widget.ImageButton) view;
        view = finder.findRequiredView(source, R.id.button_connect, "field 'connectButton'");
        target.connectButton = (android.widget.ImageButton) view;
    }

    /**
     * Reverses inject, leaving the view fields null again.
     */
    public static void reset(com.quaranix.spark.dialog.BluetoothDialog target) {
        target.pairedListView = null;
        target.scanButton = null;
        target.closeButton = null;
        target.connectButton = null;
    }
}

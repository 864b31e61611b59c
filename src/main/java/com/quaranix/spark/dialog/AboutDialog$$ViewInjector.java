/*
 * Binds AboutDialog's @InjectView fields to views. inject looks up each id in source through the
 * Finder and casts the result to TextView. reset sets every field back to null so the dialog no
 * longer holds those views. The field names here must match AboutDialog's fields exactly.
 */
package com.quaranix.spark.dialog;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

/**
 * This class is ButterKnife-Generated Injector for View Injection.
 * Please DO NOT Delete
 */
public class AboutDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.quaranix.spark.dialog.AboutDialog target, Object source) {
    // findRequiredView throws if the id is absent from the layout; the quoted text names the field
    // in that error.
    target.version = (TextView) finder.findRequiredView(source, R.id.version, "field 'version'");
    target.linuxOSText = (TextView) finder.findRequiredView(source, R.id.linux_os_text, "field 'linuxOSText'");
    target.cleanTraceOSText = (TextView) finder.findRequiredView(source, R.id.cleantrace_os_text, "field 'cleanTraceOSText'");
    target.OMCFWText = (TextView) finder.findRequiredView(source, R.id.omc_fw_text, "field 'OMCFWText'");
    target.serviceText = (TextView) finder.findRequiredView(source, R.id.service_text, "field 'serviceText'");
    target.opticsSn = (TextView) finder.findRequiredView(source, R.id.optics_sn, "field 'opticsSn'");
    target.bootFirmwareRev = (TextView) finder.findRequiredView(source, R.id.boot_firmware_rev, "field 'bootFirmwareRev'");
    target.openSourceSoftware = (TextView) finder.findRequiredView(source, R.id.open_source_software, "field 'openSourceSoftware'");
    target.tvCalibrationDate = (TextView) finder.findRequiredView(source, R.id.tv_calibration_date, "field 'tvCalibrationDate'");
  }

  public static void reset(com.quaranix.spark.dialog.AboutDialog target) {
    // Sets all nine view fields back to null, in the same order they were bound.
    target.version = null;
    target.linuxOSText = null;
    target.cleanTraceOSText = null;
    target.OMCFWText = null;
    target.serviceText = null;
    target.opticsSn = null;
    target.bootFirmwareRev = null;
    target.openSourceSoftware = null;
    target.tvCalibrationDate = null;
  }
}

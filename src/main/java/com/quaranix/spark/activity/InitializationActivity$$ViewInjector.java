/*
 * Binds InitializationActivity's widgets by hand. inject looks up each required view by id in the
 * source, casts it to the field's type and stores it on the target. For five of the views it also
 * installs a click listener that calls the matching activity method. The quoted description names
 * the field, and any method, that a failed lookup belongs to, so the error message points at the
 * binding that broke. reset nulls every field that inject sets, so the two methods must list the
 * same fields.
 */
package com.quaranix.spark.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class InitializationActivity$$ViewInjector {
    /**
     * target is final so the anonymous listeners can call back into it. source is the object the
     * Finder searches for views; a cast to the wrong widget type fails at the assignment.
     */
    public static void inject(final ButterKnife.Finder finder, final InitializationActivity target, Object source) {
        target.layoutInitialization = (RelativeLayout) finder.findRequiredView(source, R.id.layout_initialization, "field 'layoutInitialization'");
        target.layoutWithoutStepProgress = (RelativeLayout) finder.findRequiredView(source, R.id.layout_without_step_progress, "field 'layoutWithoutStepProgress'");
        // One lookup serves two bindings: the view is stored in the field and also given the click
        // listener.
        View view = finder.findRequiredView(source, R.id.image_initialize_back, "field 'btnBack' and method 'onPrevious'");
        target.btnBack = (ImageView) view;
        // Each listener keeps a reference to target and calls the same-named activity method on
        // every click.
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onPrevious();
            }
        });
        // The view local is reused for each lookup that also takes a listener; the cast runs
        // before the listener is set.
        view = finder.findRequiredView(source, R.id.btn_initial_next, "field 'btnNext' and method 'onNext'");
        target.btnNext = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onNext();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_edit_timezone, "field 'btnEditTimeZone' and method 'onEditTimeZone'");
        target.btnEditTimeZone = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onEditTimeZone();
            }
        });
        view = finder.findRequiredView(source, R.id.text_skip, "field 'textSkip' and method 'onSkip'");
        target.textSkip = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onSkip();
            }
        });
        // The field and id names differ here: textWifiTimezone is bound to text_device_timezone,
        // and textWifiTimezoneOffset to text_device_timezone_offset.
        target.textDownloadDirection = (TextView) finder.findRequiredView(source, R.id.text_download_direction, "field 'textDownloadDirection'");
        target.textWifiTimezone = (TextView) finder.findRequiredView(source, R.id.text_device_timezone, "field 'textWifiTimezone'");
        target.textWifiTimezoneOffset = (TextView) finder.findRequiredView(source, R.id.text_device_timezone_offset, "field 'textWifiTimezoneOffset'");
        // editHostname and editCountry are plain lookups; the activity adds their text watchers
        // after inject.
        target.editHostname = (EditText) finder.findRequiredView(source, R.id.edit_hostname, "field 'editHostname'");
        view = finder.findRequiredView(source, R.id.text_find_hostname, "field 'textFindHostname' and method 'onClickFindHostname'");
        target.textFindHostname = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View p0) {
                target.onClickFindHostname();
            }
        });
        target.textWithoutStepProgressHeader = (TextView) finder.findRequiredView(source, R.id.text_without_step_progress_header, "field 'textWithoutStepProgressHeader'");
        target.textWithoutStepProgressMessage = (TextView) finder.findRequiredView(source, R.id.text_without_step_progress_message, "field 'textWithoutStepProgressMessage'");
        target.imageResponseStatus = (ImageView) finder.findRequiredView(source, R.id.image_status, "field 'imageResponseStatus'");
        // The step panels are bound as LinearLayout, so the layout must declare them with that
        // type or the cast fails.
        target.layoutStep1 = (LinearLayout) finder.findRequiredView(source, R.id.layout_step1, "field 'layoutStep1'");
        target.layoutStep2 = (LinearLayout) finder.findRequiredView(source, R.id.layout_step2, "field 'layoutStep2'");
        target.layoutStep3 = (LinearLayout) finder.findRequiredView(source, R.id.layout_step3, "field 'layoutStep3'");
        target.layoutStep4 = (LinearLayout) finder.findRequiredView(source, R.id.layout_step4, "field 'layoutStep4'");
        target.layoutStep5 = (LinearLayout) finder.findRequiredView(source, R.id.layout_step5, "field 'layoutStep5'");
        target.layoutAssignLevel = (LinearLayout) finder.findRequiredView(source, R.id.layout_assign_level, "field 'layoutAssignLevel'");
        target.layoutConfirmTimezone = (LinearLayout) finder.findRequiredView(source, R.id.layout_confirm_timezone, "field 'layoutConfirmTimezone'");
        target.layoutTestConnection = (LinearLayout) finder.findRequiredView(source, R.id.layout_test_connection, "field 'layoutTestConnection'");
        target.layoutAddLuminometer = (LinearLayout) finder.findRequiredView(source, R.id.layout_add_luminometer, "field 'layoutAddLuminometer'");
        // The six step-progress markers are kept as plain View, so no cast is applied to them.
        target.stepProgress1 = finder.findRequiredView(source, R.id.view_initial_step1, "field 'stepProgress1'");
        target.stepProgress2 = finder.findRequiredView(source, R.id.view_initial_step2, "field 'stepProgress2'");
        target.stepProgress3 = finder.findRequiredView(source, R.id.view_initial_step3, "field 'stepProgress3'");
        target.stepProgress4 = finder.findRequiredView(source, R.id.view_initial_step4, "field 'stepProgress4'");
        target.stepProgress5 = finder.findRequiredView(source, R.id.view_initial_step5, "field 'stepProgress5'");
        target.stepProgress6 = finder.findRequiredView(source, R.id.view_initial_step6, "field 'stepProgress6'");
        target.editCountry = (AutoCompleteTextView) finder.findRequiredView(source, R.id.edit_country, "field 'editCountry'");
        target.connectionModeRadioGroup = (RadioGroup) finder.findRequiredView(source, R.id.connection_mode_radio_group, "field 'connectionModeRadioGroup'");
        target.addLuminometerRadioGroup = (RadioGroup) finder.findRequiredView(source, R.id.add_luminometer_radio_group, "field 'addLuminometerRadioGroup'");
        // Bound as a RecyclerView; the activity sets its layout manager and adapter later, when
        // the time zone list is built.
        target.lvTimeZone = (RecyclerView) finder.findRequiredView(source, R.id.lv_time_zone, "field 'lvTimeZone'");
    }

    /**
     * Clears every field that inject set, in the same order, so the activity no longer holds the
     * view references. Click listeners already installed on the views are not removed.
     */
    public static void reset(InitializationActivity target) {
        target.layoutInitialization = null;
        target.layoutWithoutStepProgress = null;
        target.btnBack = null;
        target.btnNext = null;
        target.btnEditTimeZone = null;
        target.textSkip = null;
        target.textDownloadDirection = null;
        target.textWifiTimezone = null;
        target.textWifiTimezoneOffset = null;
        target.editHostname = null;
        target.textFindHostname = null;
        target.textWithoutStepProgressHeader = null;
        target.textWithoutStepProgressMessage = null;
        target.imageResponseStatus = null;
        target.layoutStep1 = null;
        target.layoutStep2 = null;
        target.layoutStep3 = null;
        target.layoutStep4 = null;
        target.layoutStep5 = null;
        target.layoutAssignLevel = null;
        target.layoutConfirmTimezone = null;
        target.layoutTestConnection = null;
        target.layoutAddLuminometer = null;
        target.stepProgress1 = null;
        target.stepProgress2 = null;
        target.stepProgress3 = null;
        target.stepProgress4 = null;
        target.stepProgress5 = null;
        target.stepProgress6 = null;
        target.editCountry = null;
        target.connectionModeRadioGroup = null;
        target.addLuminometerRadioGroup = null;
        target.lvTimeZone = null;
    }
}

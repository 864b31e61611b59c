/*
 * Binds SettingsConfiguration's view fields and click handlers to its inflated layout, looking
 * each view up by resource id through ButterKnife's Finder. findRequiredView fails when an id is
 * absent, and the text passed with each id names the field or method in that failure message. The
 * footer button fills btnFooter and also forwards its clicks to onNext. The back image and the
 * find-hostname text only forward clicks. reset clears every view field.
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

public class SettingsConfiguration$$ViewInjector {
  /**
   * Has to run after the activity's content view is set, since each id is searched for in source;
   * the local view variable is reused for every view that also gets a listener.
   */
  public static void inject(ButterKnife.Finder finder, final SettingsConfiguration target, Object source) {
    View view;
    target.layoutSettings = (RelativeLayout) finder.findRequiredView(source, R.id.layout_settings_configuration, "field 'layoutSettings'");
    target.layoutEndView = (RelativeLayout) finder.findRequiredView(source, R.id.layout_settings_end_view, "field 'layoutEndView'");
    target.layoutSettingCountry = (LinearLayout) finder.findRequiredView(source, R.id.layout_settings_country, "field 'layoutSettingCountry'");
    target.layoutSettingTimeZone = (LinearLayout) finder.findRequiredView(source, R.id.layout_settings_time_zone, "field 'layoutSettingTimeZone'");
    target.layoutConfirmTimezone = (LinearLayout) finder.findRequiredView(source, R.id.layout_confirm_timezone, "field 'layoutConfirmTimezone'");
    target.layoutTestConnection = (LinearLayout) finder.findRequiredView(source, R.id.layout_test_connection, "field 'layoutTestConnection'");
    target.layoutAddLuminometer = (LinearLayout) finder.findRequiredView(source, R.id.layout_add_luminometer, "field 'layoutAddLuminometer'");
    // One lookup serves both the field and the click binding, so its description names both.
    view = finder.findRequiredView(source, R.id.btn_setting_config, "field 'btnFooter' and method 'onNext'");
    target.btnFooter = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onNext();
        }
      });
    target.textWifiTimezone = (TextView) finder.findRequiredView(source, R.id.text_device_timezone, "field 'textWifiTimezone'");
    target.textWifiTimezoneOffset = (TextView) finder.findRequiredView(source, R.id.text_device_timezone_offset, "field 'textWifiTimezoneOffset'");
    target.editCountry = (AutoCompleteTextView) finder.findRequiredView(source, R.id.edit_country, "field 'editCountry'");
    target.editHostname = (EditText) finder.findRequiredView(source, R.id.edit_hostname, "field 'editHostname'");
    target.lvTimeZone = (RecyclerView) finder.findRequiredView(source, R.id.lv_time_zone, "field 'lvTimeZone'");
    target.imageStatus = (ImageView) finder.findRequiredView(source, R.id.image_setting_config_status, "field 'imageStatus'");
    target.textSettingEndViewHeader = (TextView) finder.findRequiredView(source, R.id.text_settings_end_view_header, "field 'textSettingEndViewHeader'");
    target.textSettingEndViewMessage = (TextView) finder.findRequiredView(source, R.id.text_settings_end_view_message, "field 'textSettingEndViewMessage'");
    target.addLuminometerRadioGroup = (RadioGroup) finder.findRequiredView(source, R.id.add_luminometer_radio_group, "field 'addLuminometerRadioGroup'");
    // This view and the find-hostname text are not kept in fields; only their listeners refer to
    // the target.
    view = finder.findRequiredView(source, R.id.image_setting_config_back, "method 'onPrevious'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onPrevious();
        }
      });
    view = finder.findRequiredView(source, R.id.text_find_hostname, "method 'onClickFindHostname'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClickFindHostname();
        }
      });
  }

  /**
   * Clears only the fields; the listeners set by inject stay on the views.
   */
  public static void reset(SettingsConfiguration target) {
    target.layoutSettings = null;
    target.layoutEndView = null;
    target.layoutSettingCountry = null;
    target.layoutSettingTimeZone = null;
    target.layoutConfirmTimezone = null;
    target.layoutTestConnection = null;
    target.layoutAddLuminometer = null;
    target.btnFooter = null;
    target.textWifiTimezone = null;
    target.textWifiTimezoneOffset = null;
    target.editCountry = null;
    target.editHostname = null;
    target.lvTimeZone = null;
    target.imageStatus = null;
    target.textSettingEndViewHeader = null;
    target.textSettingEndViewMessage = null;
    target.addLuminometerRadioGroup = null;
  }
}

/*
 * Binds WebServiceSetupDialog's view fields from an inflated view and wires its event handlers.
 * inject looks up each of the seven views by id, casts it to the field's type, stores it on the
 * target and installs a listener that forwards to the matching target method. reset clears the
 * fields again. ButterKnife.inject(this, view) in the dialog reaches this class, so the dialog's
 * field types and handler signatures must match these casts and calls.
 */
package com.quaranix.spark.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class WebServiceSetupDialog$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final WebServiceSetupDialog target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.keystore_file_path, "field 'keyStoreFilePath' and method 'onKeystoreFilePathEditorAction'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(
          TextView p0,
          int p1,
          KeyEvent p2
        ) {
          // The handler's boolean is passed back unchanged; false means the action is not
          // consumed, so the TextView's own handling continues.
          return target.onKeystoreFilePathEditorAction(p0, p1, p2);
        }
      });
    target.keyStoreFilePath = (TextView) view;
    view = finder.findRequiredView(source, R.id.host_name, "field 'hostName' and method 'onHostNameEditorAction'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(
          TextView p0,
          int p1,
          KeyEvent p2
        ) {
          return target.onHostNameEditorAction(p0, p1, p2);
        }
      });
    target.hostName = (TextView) view;
    view = finder.findRequiredView(source, R.id.common_services_port_number, "field 'commonServicesPortNumber' and method 'onCommonServicesPortNumberEditorAction'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(
          TextView p0,
          int p1,
          KeyEvent p2
        ) {
          return target.onCommonServicesPortNumberEditorAction(p0, p1, p2);
        }
      });
    target.commonServicesPortNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.device_services_port_number, "field 'deviceServicesPortNumber' and method 'onDeviceServicesPortNumberEditorAction'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(
          TextView p0,
          int p1,
          KeyEvent p2
        ) {
          return target.onDeviceServicesPortNumberEditorAction(p0, p1, p2);
        }
      });
    target.deviceServicesPortNumber = (TextView) view;
    // For the radio buttons only the checked state reaches the target; the CompoundButton argument
    // is dropped, which is why each button needs its own handler.
    view = finder.findRequiredView(source, R.id.trust_all, "field 'trustAll' and method 'onTrustAllCheckedChanged'");
    target.trustAll = (RadioButton) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onTrustAllCheckedChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.specify_keystore, "field 'specifyKeyStore' and method 'onSpecifyKeyStoreCheckedChanged'");
    target.specifyKeyStore = (RadioButton) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onSpecifyKeyStoreCheckedChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.use_ca, "field 'useCa' and method 'onUseCaCheckedChanged'");
    target.useCa = (RadioButton) view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onUseCaCheckedChanged(p1);
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners set by inject stay on the views and still point at
   * target.
   */
  public static void reset(WebServiceSetupDialog target) {
    target.keyStoreFilePath = null;
    target.hostName = null;
    target.commonServicesPortNumber = null;
    target.deviceServicesPortNumber = null;
    target.trustAll = null;
    target.specifyKeyStore = null;
    target.useCa = null;
  }
}

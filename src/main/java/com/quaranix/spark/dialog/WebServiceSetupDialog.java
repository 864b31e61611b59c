/*
 * Shows a dialog for editing the web-service connection settings (trust mode, keystore path, host
 * name and two port numbers) and keeps them in the "SparkPreferences" shared preferences, opened
 * in MODE_PRIVATE. onCreateDialog inflates the layout, binds the views through
 * ButterKnife and then fills them from the stored values. Each radio button, and each field's Done
 * action, writes its own value straight back. The OK button saves the keystore path, and host and
 * ports together, asks sparkRestService to rebuild the service and then calls an optional caller
 * listener. Bus and
 * sparkRestService come from the activity's injector in onActivityCreated, and bus registration is
 * tied to onStart and onStop.
 */
package com.quaranix.spark.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnEditorAction;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.services.rest.SparkRestService;
import com.quaranix.spark.settings.Constants;
import com.quaranix.spark.settings.TrustType;
import com.quaranix.spark.util.DialogIconHelper;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class WebServiceSetupDialog extends DialogFragment {

    private static final String TAG = "WebServiceSetupDialog";
    @InjectView(R.id.keystore_file_path)
    TextView keyStoreFilePath;
    @InjectView(R.id.host_name)
    TextView hostName;
    @InjectView(R.id.common_services_port_number)
    TextView commonServicesPortNumber;
    @InjectView(R.id.device_services_port_number)
    TextView deviceServicesPortNumber;
    @InjectView(R.id.trust_all)
    RadioButton trustAll;
    @InjectView(R.id.specify_keystore)
    RadioButton specifyKeyStore;
    @InjectView(R.id.use_ca)
    RadioButton useCa;
    /**
     * Filled by the activity's injector in onActivityCreated and null before that.
     */
    @Inject Bus bus;
    @Inject SparkRestService sparkRestService;
    /**
     * Set only through newInstance(listener) and held in a plain field rather than the fragment
     * arguments. A fragment rebuilt by the framework through the no-argument constructor therefore
     * has it null.
     */
    private DialogInterface.OnClickListener onClickListener;


    /**
     * The framework needs a public no-argument constructor to recreate the fragment.
     */
    public WebServiceSetupDialog() {
    }

    /**
     * Copies the stored settings into the views, so the ButterKnife fields must already be bound.
     * The check-change listeners are attached by then, so setChecked can call them. That writes
     * the same trust value back and, for SpecifyCA, enables the keystore path field.
     */
    public void setupControlsBasedOnCurrentSettings() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);

        // TrustSetting holds an enum ordinal that indexes TrustType.values(), so reordering the
        // enum's constants would map stored values to different trust types. When nothing is
        // stored, the ordinal of Constants.DEFAULT_TRUST_TYPE is used.
        TrustType trustType = TrustType.values()[sharedPreferences.getInt("TrustSetting",
                Constants.DEFAULT_TRUST_TYPE.ordinal())];

        // A trust type matched by none of these branches leaves the radio buttons as the layout
        // set them.
        if (trustType == TrustType.TrustAll) {
            trustAll.setChecked(true);
        }
        else if (trustType == TrustType.SpecifyCA) {
            specifyKeyStore.setChecked(true);
        }
        else if (trustType == TrustType.StandardCA) {
            useCa.setChecked(true);
        }

        String keyStorePath = sharedPreferences.getString("KeyStoreFilePathSetting", "");
        keyStoreFilePath.setText(keyStorePath);

        String hostNameSetting = sharedPreferences.getString("HostNameSetting", "");
        hostName.setText(hostNameSetting);

        // With nothing stored, the port fields show 9003 and 9004; these defaults are only
        // displayed, not written.
        int commonPort = sharedPreferences.getInt("CommonServicesPortNumberSetting", Constants.DEFAULT_COMMON_SERVICES_PORT_NUMBER);
        commonServicesPortNumber.setText(Integer.toString(commonPort));

        int devicePort = sharedPreferences.getInt("DeviceServicesPortNumberSetting", Constants.DEFAULT_DEVICE_SERVICES_PORT_NUMBER);
        deviceServicesPortNumber.setText(Integer.toString(devicePort));
    }


    /**
     * Only the newly checked button writes TrustSetting; the unchecked call (isChecked false) is
     * ignored, so the stored value follows the button selected last.
     */
    @OnCheckedChanged(R.id.trust_all)
    public void onTrustAllCheckedChanged(boolean isChecked) {
        if (isChecked) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("TrustSetting", TrustType.TrustAll.ordinal());
            editor.commit();
        }
    }

    @OnCheckedChanged(R.id.specify_keystore)
    public void onSpecifyKeyStoreCheckedChanged(boolean isChecked) {
        // The keystore path is editable only while this option is selected, and its enabled state
        // follows every change, checked or unchecked.
        if (isChecked) {
            keyStoreFilePath.setEnabled(true);
        }
        else {
            keyStoreFilePath.setEnabled(false);
        }

        if (isChecked) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("TrustSetting", TrustType.SpecifyCA.ordinal());
            editor.commit();
        }
    }

    @OnCheckedChanged(R.id.use_ca)
    public void onUseCaCheckedChanged(boolean isChecked) {
        if (isChecked) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("TrustSetting", TrustType.StandardCA.ordinal());
            editor.commit();
        }
    }

    /**
     * Stores the path only when the keyboard's Done action fires; other actions change nothing.
     * Returning false leaves the event unconsumed, so the TextView's own Done handling still runs.
     */
    @OnEditorAction(R.id.keystore_file_path)
    public boolean onKeystoreFilePathEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("KeyStoreFilePathSetting", v.getText().toString());
            editor.commit();
        }
        return false;
    }

    @OnEditorAction(R.id.host_name)
    public boolean onHostNameEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_DONE) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("HostNameSetting", v.getText().toString());
            editor.commit();
        }
        return false;
    }

    /**
     * Integer.parseInt reads the typed text. An empty entry is ignored, and a non-numeric entry
     * throws NumberFormatException before anything is committed.
     */
    @OnEditorAction(R.id.common_services_port_number)
    public boolean onCommonServicesPortNumberEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_DONE && v.getText().length() > 0) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("CommonServicesPortNumberSetting", Integer.parseInt(v.getText().toString()));
            editor.commit();
        }
        return false;
    }

    @OnEditorAction(R.id.device_services_port_number)
    public boolean onDeviceServicesPortNumberEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_DONE && v.getText().length() > 0) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("DeviceServicesPortNumberSetting", Integer.parseInt(v.getText().toString()));
            editor.commit();
        }
        return false;
    }


    public static WebServiceSetupDialog newInstance() {
        WebServiceSetupDialog fragment = new WebServiceSetupDialog();
        return fragment;
    }

    /**
     * The listener runs after the OK handler has saved the settings and called
     * tryCreateServiceWithCurrentSettings.
     */
    public static WebServiceSetupDialog newInstance(DialogInterface.OnClickListener onClickListener) {
        WebServiceSetupDialog fragment = new WebServiceSetupDialog();
        fragment.onClickListener = onClickListener;
        return fragment;
    }

    /**
     * Injection happens here, after onCreateDialog has already run; bus is first read in onStart
     * and sparkRestService only in the OK handler, both later. The activity must be a BaseActivity
     * or the cast fails.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, "onActivityCreated(" + savedInstanceState + ")");
        ((BaseActivity) getActivity()).inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart()");
        // Paired with the unregister in onStop, so the bus releases this fragment while it is
        // stopped.
        bus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.v(TAG, "onStop()");
        bus.unregister(this);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.i(TAG, "onCreateDialog(" + savedInstanceState + ")");

        // Building the AlertDialog from this wrapper gives it custom_dialog_theme.
        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.custom_dialog_theme);

        View dialogView;

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // Inflated with no parent because AlertDialog.setView attaches the view.
        dialogView = layoutInflater.inflate(R.layout.dialog_web_service_setup, null);

        // Must come before setupControlsBasedOnCurrentSettings, which reads the bound fields; it
        // also attaches the check-change and editor-action listeners.
        ButterKnife.inject(this, dialogView);

        setupControlsBasedOnCurrentSettings();
      
        Dialog dialog = new AlertDialog.Builder(contextThemeWrapper)
                .setView(dialogView)
                .setIcon(DialogIconHelper.resizeDrawable(R.drawable.icon_settings, getResources(), 24, 24))
                .setTitle(R.string.web_service_setup)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            // Order matters: settings are committed first, so
                            // tryCreateServiceWithCurrentSettings runs after the new host and
                            // ports are stored, and the caller's listener, if any, runs last.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                saveSettings();
                                sparkRestService.tryCreateServiceWithCurrentSettings(getActivity());
                                if (onClickListener != null) {
                                    onClickListener.onClick(dialog, whichButton);
                                }
                            }
                        }
                ).create();

        // A touch outside the dialog does not cancel it.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Writes host and both ports in one commit, and only when all three fields are non-empty;
     * otherwise nothing is saved. Example: host "a" with ports "9003" and "" saves nothing. The
     * length check keeps Integer.parseInt from getting empty text, but non-numeric text would
     * still throw. The keystore path is written separately, whatever the other fields hold; trust
     * type is not written here, its own handlers store it.
     */
    private void saveSettings() {

        SharedPreferences.Editor keyStoreEditor = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE).edit();
        keyStoreEditor.putString("KeyStoreFilePathSetting", keyStoreFilePath.getText().toString());
        keyStoreEditor.commit();

        if (hostName.getText().toString().length() > 0 && commonServicesPortNumber.getText().toString().length() > 0 &&
                deviceServicesPortNumber.getText().toString().length() > 0) {

            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("HostNameSetting", hostName.getText().toString());
            editor.putInt("CommonServicesPortNumberSetting", Integer.parseInt(commonServicesPortNumber.getText().toString()));
            editor.putInt("DeviceServicesPortNumberSetting", Integer.parseInt(deviceServicesPortNumber.getText().toString()));
            editor.commit();
        }
    }
}

/*
 * Runs a settings wizard on one screen with two flows chosen by the settingsParamsID extra. When
 * it is 0, the user confirms the device time zone or changes it by picking a country and then a
 * zone. Any other value tests a hostname connection and asks whether a luminometer was added. Both
 * flows share one footer button: onNext reads its current label to decide what runs next, and
 * navigationStepId records the step that onPrevious walks back through setPreviousView. Forward
 * moves go through setNextView and result or help screens through setMessageView; each swaps
 * layout visibility and relabels, enables or disables the footer. The hostname is kept in the
 * SparkPreferences file, and the chosen zone is applied through AlarmManager before the wizard
 * returns to MainActivity.
 */
package com.quaranix.spark.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaranix.spark.R;
import com.quaranix.spark.adapter.RecyclerViewTimeZoneListAdapter;
import com.quaranix.spark.model.TimeZoneModel;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.LocationUserMappingService;
import com.quaranix.spark.services.rest.SparkRestService;
import com.quaranix.spark.util.CountryBasedTimeZoneHelper;
import com.quaranix.spark.util.ItemClickListener;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * The bus and the three services arrive by injection before onCreate uses them, while the view
 * fields are usable only after ButterKnife.inject runs in onCreate.
 */
@SuppressLint("NonConstantResourceId")
public class SettingsConfiguration extends BaseActivity {
    private static final String TAG = "SettingsConfiguration";

    /**
     * Opened in onCreate on the SparkPreferences file; it holds HostNameSetting, which
     * defaultHostname reads and setWiFiConfig writes, and OrganizationName for the time zone
     * warning text.
     */
    private SharedPreferences                        sharedPreferences;
    @Inject
    SparkRestService                        sparkRestService;
    @Inject
    LocationService                         locationService;
    @Inject
    LocationUserMappingService              locationUserMappingService;

    @InjectView(R.id.layout_settings_configuration)
    RelativeLayout layoutSettings;

    @InjectView(R.id.layout_settings_end_view)
    RelativeLayout                           layoutEndView;
    @InjectView(R.id.layout_settings_country)
    LinearLayout                             layoutSettingCountry;
    @InjectView(R.id.layout_settings_time_zone)
    LinearLayout                             layoutSettingTimeZone;
    @InjectView(R.id.layout_confirm_timezone)
    LinearLayout                             layoutConfirmTimezone;
    @InjectView(R.id.layout_test_connection)
    LinearLayout                             layoutTestConnection;
    @InjectView(R.id.layout_add_luminometer)
    LinearLayout                             layoutAddLuminometer;


    @InjectView(R.id.btn_setting_config)
    Button                                   btnFooter;
    @InjectView(R.id.text_device_timezone)
    TextView                                  textWifiTimezone;
    @InjectView(R.id.text_device_timezone_offset)
    TextView                                  textWifiTimezoneOffset;
    @InjectView(R.id.edit_country)
    AutoCompleteTextView                      editCountry;
    @InjectView(R.id.edit_hostname)
    EditText                                  editHostname;


    @InjectView(R.id.lv_time_zone)
    RecyclerView lvTimeZone;

    @InjectView(R.id.image_setting_config_status)
    ImageView                                imageStatus;
    @InjectView(R.id.text_settings_end_view_header)
    TextView                                  textSettingEndViewHeader;
    @InjectView(R.id.text_settings_end_view_message)
    TextView                                  textSettingEndViewMessage;


    @InjectView(R.id.add_luminometer_radio_group)
    RadioGroup                                addLuminometerRadioGroup;

    /**
     * 0 selects the time zone flow and any other value the connection flow; it is read once from
     * the launching intent and never changed.
     */
    private int                             settingsParamsID = 0;
    /**
     * Steps start at 1; onNext sets 2 or 3, and onPrevious lowers the step, leaving for
     * MainActivity once it is already 1.
     */
    private int                             navigationStepId = 1;
    /**
     * Set by the radio group listener to true only when the yes button is checked; it picks which
     * of the two Connect branches in onNext runs.
     */
    private boolean                         isWiFiAddedLuminometer = false;
    /**
     * The hostname stored before this screen opened; a failed connection test writes it back over
     * the one saved just before the test.
     */
    private String                          defaultHostname = "";
    /**
     * Name of the zone clicked in the time zone list; it stays empty until a row is clicked and is
     * applied by setConfirmedTimeZone.
     */
    private String                          sConfirmedTimeZoneID = "";
    /**
     * Country names from resources, used both for the autocomplete suggestions and for the
     * exact-match check in countryTextWatcher.
     */
    private String[]                        countriesList;



    @Inject
    Bus bus;

    /**
     * Held in a field so the positive button's listener in customAlertDialog can dismiss it.
     */
    private Dialog                          dialog;
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, this.getResources().getString(R.string.log_oncreate, savedInstanceState));
        setContentView(R.layout.activity_settings_configuration);

        // The screen supplies its own back image and header, so the action bar is hidden.
        getActionBar().hide();
        bus.register(this);
        // Has to follow setContentView because the view lookups need the inflated layout, and
        // every later line in this method touches injected views.
        ButterKnife.inject(this);

        settingsParamsID = getIntent().getIntExtra("settingsParamsID", 0);

        sharedPreferences = getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        textSettingEndViewMessage.setMovementMethod(new ScrollingMovementMethod());

        // Both watchers drive the same footer button, each by its own rule, so the last edit in
        // either field decides its state.
        editHostname.addTextChangedListener(hostnameTextWatcher);
        editCountry.addTextChangedListener(countryTextWatcher);

        defaultHostname = sharedPreferences.getString("HostNameSetting", "");
        // The watcher is already attached, so this setText runs it; loadSettingConfigView below
        // then sets the button state the first step actually uses.
        editHostname.setText(defaultHostname);

        // Any choice enables Connect, and only the yes button sets isWiFiAddedLuminometer to true.
        addLuminometerRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setBtnEnableState(btnFooter,true);
                isWiFiAddedLuminometer = checkedId == R.id.radio_btn_yes;
            }
        });

        //get local countries array
        countriesList = getResources().getStringArray(R.array.countries);
        //country suggestions for the autocomplete field
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this,android.R.layout.select_dialog_item,countriesList);
        // Suggestions appear only once three characters are typed.
        editCountry.setThreshold(3);
        editCountry.setAdapter(adapter);

        // Shows step 1 of whichever flow settingsParamsID selected.
        loadSettingConfigView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        bus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy()");
        bus.unregister(this);
    }


    /**
     * <p>
     * Event triggered on previous button click
     * </p>
     * .
     */
    @OnClick(R.id.image_setting_config_back)
    public void onPrevious() {
        // For example, from the zone list at step 3 one press shows the country view (step 2), a
        // second the confirm view (step 1), and a third leaves for MainActivity.
        if (navigationStepId > 1) {
            navigationStepId = navigationStepId-1;
            setPreviousView(navigationStepId);
        } else {
            intentToBackSettingsActivity();
        }
    }

    /**
     * <p>
     * Event triggered on next button click
     * </p>
     * .
     */
    @OnClick(R.id.btn_setting_config)
    public void onNext() {

        // The footer label, compared case-insensitively with string resources, is the only record
        // of which screen is showing, so every label set elsewhere must match a branch here. Edit
        // Time Zone and Done share this branch, so Done after the no-luminometer message leads
        // back to step 2 of the connection flow.
        if (btnFooter.getText().toString().equalsIgnoreCase(getResources().getString(R.string.edit_time_zone))
                || btnFooter.getText().toString().equalsIgnoreCase(getResources().getString(R.string.abc_action_mode_done))) {

            try {
                if (settingsParamsID==0){
                    // The zone may be changed only when the location-user count is zero; otherwise
                    // a warning naming the organization and the logged-in location is shown and
                    // the wizard stays at step 1.
                    long countDevices = locationUserMappingService.getLocationUserCount();

                    if (countDevices == 0) {
                        layoutEndView.setVisibility(View.GONE);
                        layoutSettings.setVisibility(View.VISIBLE);

                        navigationStepId = 2;
                        setNextView(navigationStepId);
                    } else {

                        String warningText = String.format(getString(R.string.time_zone_warning),
                                sharedPreferences.getString("OrganizationName", ""),
                                locationService.getLoggedInLocation().getLocationName().toString().trim());
                        customAlertDialog(getString(R.string.edit_time_zone), warningText);
                    }
                }else{
                    layoutEndView.setVisibility(View.GONE);
                    layoutSettings.setVisibility(View.VISIBLE);

                    navigationStepId = 2;
                    setNextView(navigationStepId);
                }
            } catch (SQLException e) {
                // A failed count query is only printed, and the view stays as it was.
                e.printStackTrace();
            }
        } else if (btnFooter.getText().toString().equalsIgnoreCase(getResources().getString(R.string.test_connection))) {
            // The typed, trimmed hostname is stored before the test starts; the task's failure
            // path writes defaultHostname back.
            setWiFiConfig(editHostname.getText().toString().trim());

            new wifiTestConnectionTask().execute();
        } else if (btnFooter.getText().toString().equalsIgnoreCase(getResources().getString(R.string.connect))
                && !isWiFiAddedLuminometer) {

            // Connect with the no button checked shows a message whose Done label routes through
            // the first branch back to the luminometer question.
            setMessageView(getString(R.string.wifi_add_luminometer_header),
                    getString(R.string.wifi_add_luminometer_message),
                    getString(R.string.abc_action_mode_done),
                    false,0);
        } else if (btnFooter.getText().toString().equalsIgnoreCase(getResources().getString(R.string.try_again))
                || btnFooter.getText().toString().equalsIgnoreCase(getResources().getString(R.string.got_it))) {
            // Try Again after a failed test and Got It after the hostname help both rebuild step 1
            // of the current flow.
            layoutEndView.setVisibility(View.GONE);
            layoutSettings.setVisibility(View.VISIBLE);

            loadSettingConfigView();
        } else if (btnFooter.getText().toString().equalsIgnoreCase(getResources().getString(R.string.connect))
                && isWiFiAddedLuminometer) {
            // Connect with yes ends the connection flow on a success screen whose Back To Settings
            // label closes the wizard.
            setMessageView(getString(R.string.WiFi_able_sync_message),
                    "",
                    getString(R.string.back_to_settings),
                    true, R.drawable.ic_success);

        } else if (btnFooter.getText().toString().equalsIgnoreCase(getResources().getString(R.string.back_to_settings))) {
            intentToBackSettingsActivity();
        } else if (btnFooter.getText().toString().equalsIgnoreCase(getResources().getString(R.string.next))) {
            // Next comes either from the country view, where step 3 is the zone list, or from the
            // successful test screen, where step 2 is the luminometer question.
            if (settingsParamsID==0){
                navigationStepId = 3;
            }else{
                navigationStepId = 2;
            }

            setNextView(navigationStepId);
        } else if(btnFooter.getText().toString().equalsIgnoreCase(getResources().getString(R.string.save))) {
            // intent to back settings

            setConfirmedTimeZone();
            // Save is enabled only after a row in the zone list is clicked, so a zone name has
            // been chosen before it is applied here.
            intentToBackSettingsActivity();

        }
    }

    /**
     * Shows the hostname help in the end view; its Got It label makes onNext rebuild step 1.
     */
    @OnClick(R.id.text_find_hostname)
    public void onClickFindHostname() {
        setMessageView(
                getResources().getString(R.string.how_find_hostname),
                getResources().getString(R.string.how_find_hostname_content),
                getResources().getString(R.string.got_it),
                false, 0);
    }

    /**
     * Builds step 1. The time zone flow always enables its button and fills in the current zone.
     * The connection flow enables Test Connection only for a hostname that is not blank after
     * trimming.
     */
    private void loadSettingConfigView(){

        if (settingsParamsID==0){
            layoutConfirmTimezone.setVisibility(View.VISIBLE);
            btnFooter.setText(R.string.edit_time_zone);

            setBtnEnableState(btnFooter, true );


            getConfirmTimezone();
        }else{
            layoutTestConnection.setVisibility(View.VISIBLE);
            btnFooter.setText(getString(R.string.test_connection));
            setBtnEnableState(btnFooter, editHostname.getText().toString().trim().length() > 0 );
        }
    }

    /**
     * Shows the default zone's display name and its offset at the current instant, so any daylight
     * saving shift in force is included.
     */
    private void getConfirmTimezone(){
        Log.v(TAG, "getConfirmTimezone");
        TimeZone currentTimeZone = TimeZone.getDefault();

        textWifiTimezone.setText(currentTimeZone.getDisplayName());

        GregorianCalendar calender = new GregorianCalendar();
        int tzOffset = currentTimeZone.getOffset(calender.getTimeInMillis());
        // Division truncates toward zero and the sign is added separately: 19800000 ms gives 5
        // hours and 330 % 60 = 30 minutes, so GMT+05:30, while -12600000 gives -3 and -210 % 60 =
        // -30, so GMT-03:30.
        String tzTimeDiffHr = String.format("%02d:%02d", Math.abs(tzOffset / 3600000), Math.abs((tzOffset / 60000) % 60));
        String tzTimeDiffGMTHr = "GMT" + ((tzOffset >= 0) ? "+" : "-") + tzTimeDiffHr;

        textWifiTimezoneOffset.setText(tzTimeDiffGMTHr);
    }


    /**
     * <p>
     * Saving host name as global preference
     * </p>
     * .
     */
    private void setWiFiConfig(String hostName)
    {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (hostName.length() >= 2 || hostName.equals(defaultHostname)) {
            editor.putString("HostNameSetting", hostName);
        }
        editor.apply();
    }


    TextWatcher hostnameTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

            // Two or more characters enable the footer; this runs on every edit, including the
            // setText in onCreate.
            if(s.length() >= 2) {
                setBtnEnableState(btnFooter, true);
            } else {
                setBtnEnableState(btnFooter, false);
            }
        }
    };

    TextWatcher countryTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

            // The text must equal a listed country exactly, case included, so partial or
            // differently cased input keeps Next disabled; a new list is built on every keystroke.
            if (new ArrayList<>(Arrays.asList(countriesList)).contains(s.toString())) {
                setBtnEnableState(btnFooter, true);
            } else {
                setBtnEnableState(btnFooter, false);
            }
        }
    };

    /**
     * Half alpha gives the disabled state a visible look as well as blocking clicks.
     */
    private void setBtnEnableState(Button button, boolean isEnable) {
        if (isEnable) {
            button.setAlpha(1.0f);
            button.setEnabled(true);
        } else {
            button.setAlpha(0.5f);
            button.setEnabled(false);
        }
    }

    /**
     * The parameter shadows the field of the same name. Each step entered starts with the footer
     * disabled until its input is valid: a listed country, a radio choice or a clicked zone.
     * Values other than 2 and 3 change nothing.
     */
    private void setNextView(int navigationStepId){

        switch (navigationStepId){
            case 2:
                if (settingsParamsID==0){
                    layoutConfirmTimezone.setVisibility(View.GONE);
                    layoutSettingCountry.setVisibility(View.VISIBLE);
                    btnFooter.setText(R.string.next);

                }else{
                    // Connection step 2 is reached from the end view, so the settings layout has
                    // to be shown again.
                    layoutEndView.setVisibility(View.GONE);
                    layoutSettings.setVisibility(View.VISIBLE);

                    layoutTestConnection.setVisibility(View.GONE);
                    layoutAddLuminometer.setVisibility(View.VISIBLE);
                    btnFooter.setText(getString(R.string.connect));
                }

                setBtnEnableState(btnFooter, false);
                break;

            case 3:
                layoutSettingCountry.setVisibility(View.GONE);
                layoutSettingTimeZone.setVisibility(View.VISIBLE);
                btnFooter.setText(R.string.save);

                // The zone list depends on the country typed in step 2, so it is rebuilt each time
                // step 3 is entered.
                getTimeZoneList();
                setBtnEnableState(btnFooter, false);

                break;
        }
    }

    /**
     * Undoes the layout swap of the step after the given one. Step 2 has a back view only in the
     * time zone flow. The country view is re-enabled without re-checking the text, because step 3
     * can only be reached with a listed country.
     */
    private void setPreviousView(int navigationStepId){
        switch (navigationStepId){
            case 1:
                if (settingsParamsID==0){
                    layoutSettingCountry.setVisibility(View.GONE);
                    layoutConfirmTimezone.setVisibility(View.VISIBLE);
                    btnFooter.setText(R.string.edit_time_zone);
                    setBtnEnableState(btnFooter, true );

                }else{
                    layoutEndView.setVisibility(View.GONE);
                    layoutSettings.setVisibility(View.VISIBLE);
                    layoutAddLuminometer.setVisibility(View.GONE);
                    layoutTestConnection.setVisibility(View.VISIBLE);
                    btnFooter.setText(getString(R.string.test_connection));
                    setBtnEnableState(btnFooter, editHostname.getText().toString().trim().length() > 0 );
                }
                break;
            case 2:
                if (settingsParamsID==0){
                    layoutSettingTimeZone.setVisibility(View.GONE);
                    layoutSettingCountry.setVisibility(View.VISIBLE);
                    btnFooter.setText(R.string.next);

                    setBtnEnableState(btnFooter, true);
                }
                break;
        }
    }

    /**
     * Tests the connection to the configured host in the background
     * and shows the result view afterwards.
     */
    @SuppressLint("StaticFieldLeak")
    private class wifiTestConnectionTask extends AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
         */
        ProgressDialog mProgressDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(SettingsConfiguration.this);
            mProgressDialog
                    .setMessage(getResources().getString(R.string.please_wait_dialog_text));
            // Not cancelable, so the screen stays blocked until the test returns.
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        /**
         * Any exception while creating the service or fetching the database id leaves the result
         * as error; the params are not used.
         */
        protected String doInBackground(String... params) {
            String result = "error";
            try {

                sparkRestService.tryCreateServiceWithCurrentSettings(SettingsConfiguration.this);
                result = sparkRestService.GetDatabaseId();
            } catch (Exception ex) {
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mProgressDialog.dismiss();

            // A null result or the literal error counts as failure. Success saves the hostname
            // again and shows Next, which leads to the luminometer step. Failure restores the
            // previous hostname and shows Try Again, which rebuilds step 1.
            if (result != null && !result.equalsIgnoreCase("error")) {
                setWiFiConfig(editHostname.getText().toString().trim());

                setMessageView(getResources().getString(R.string.wifi_connection_good),
                        "",
                        getResources().getString(R.string.next),
                        true, R.drawable.ic_success);

            } else {
                setWiFiConfig(defaultHostname);

                setMessageView(getResources().getString(R.string.wifi_connection_error),
                        getResources().getString(R.string.wifi_connection_error_content),
                        getResources().getString(R.string.try_again),
                        true, R.drawable.ic_warning);
            }
        }
    }

    /**
     * Starts MainActivity and finishes this activity, so Back does not return into the wizard.
     */
    private void intentToBackSettingsActivity(){
        Log.v(TAG, "intentToBackSettingsActivity");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Swaps the settings layout for the end view. The image and message are hidden first and shown
     * only when showImage is true or the message is non-empty, so reusing the view never shows
     * stale content. The button label set here picks the next onNext branch, and the button is
     * always enabled; imageResId is ignored when showImage is false.
     */
    private void setMessageView(String textHeader, String message, String button, boolean showImage, int imageResId){
        Log.v(TAG, "setEndView" + textHeader);
        layoutSettings.setVisibility(View.GONE);
        layoutEndView.setVisibility(View.VISIBLE);
        imageStatus.setVisibility(View.GONE);
        textSettingEndViewMessage.setVisibility(View.GONE);

        if (showImage){
            imageStatus.setVisibility(View.VISIBLE);
            imageStatus.setImageResource(imageResId);
        }

        textSettingEndViewHeader.setText(textHeader);

        if (message.length() > 0){
            textSettingEndViewMessage.setVisibility(View.VISIBLE);
            textSettingEndViewMessage.setText(message);
        }

        btnFooter.setText(button);
        setBtnEnableState(btnFooter, true);
    }

    private void getTimeZoneList(){
        CountryBasedTimeZoneHelper tzHelper = new CountryBasedTimeZoneHelper();
        // Looks up the zone models for the trimmed country text; a country with no entry gives an
        // empty list, so nothing can be clicked and Save stays disabled.
        List<TimeZoneModel> listItems = (List<TimeZoneModel>) tzHelper.getCountryBasedTimeZone()
                .get(editCountry.getText().toString().trim());

        if (listItems == null){
            listItems = new ArrayList<>();
        }
        final RecyclerViewTimeZoneListAdapter adapter = new RecyclerViewTimeZoneListAdapter(this, listItems);
        lvTimeZone.setLayoutManager(new LinearLayoutManager(this));
        lvTimeZone.setAdapter(adapter);

        // A final copy is needed for the anonymous listener to read the list.
        final List<TimeZoneModel> finalListItems = listItems;
        adapter.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Stores the clicked zone's name, marks the row in the adapter, redraws every row
                // and then enables Save.
                sConfirmedTimeZoneID = finalListItems.get(position).getTimeZoneName();
                adapter.setSelectedItem(position);
                adapter.notifyDataSetChanged();

                setBtnEnableState(btnFooter, true);
            }
        });
    }

    private void setConfirmedTimeZone(){
        Log.v(TAG, "setConfirmedTimeZone = " + sConfirmedTimeZoneID);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // With no AlarmManager the zone is left unchanged, and the caller still returns to
        // MainActivity.
        if (am != null){
            am.setTimeZone(sConfirmedTimeZoneID);
        }
    }

    /**
     * Shows the warning in the dialog_test_error layout. The positive button is looked up after
     * show() and made visible, and dismissing it leaves the wizard at step 1.
     */
    private void customAlertDialog(String warningHeader, String warningText){
        LayoutInflater inflater;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_test_error, null);
        dialogBuilder.setView(layout);

        TextView txtTestErrorTitle = (TextView) layout.findViewById(R.id.text_LM_test_error_title);
        TextView txtTestErrorMesg = (TextView) layout.findViewById(R.id.text_LM_test_error_message);

        txtTestErrorTitle.setText(warningHeader);
        txtTestErrorMesg.setText(warningText);

        dialog = dialogBuilder.create();
        dialog.show();


        Button positive = (Button) layout.findViewById(R.id.btn_positive_got_it);
        positive.setVisibility(View.VISIBLE);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}

/*
 * Shows the login screen and logs a chosen user in, either by passcode on a keypad or, when secure
 * login is off, with a single button. onResume picks a layout: an organisation fragment flow when
 * location-user mapping and active locations exist, otherwise a user spinner plus digit-button
 * listeners. A successful login sets the user on UserService, saves the recent user id and login
 * count, switches the locale to the user's language and starts MainActivity. The passcode,
 * failed-attempt counter and spinnerStatus are shared between click handlers and lifecycle
 * callbacks; onDestroy undoes what onCreate registered and bound.
 */
package com.quaranix.spark.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaranix.spark.BuildConfig;
import com.quaranix.spark.R;
import com.quaranix.spark.adapter.UserSpinnerAdapter;
import com.quaranix.spark.dialog.HiddenDeveloperDialog;
import com.quaranix.spark.dialog.LockoutDialog;
import com.quaranix.spark.dialog.WebServiceSetupDialog;
import com.quaranix.spark.event.APKUpdateEvent;
import com.quaranix.spark.fragment.login.OrganisationFragment;
import com.quaranix.spark.model.User;
import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.LocationUserMappingService;
import com.quaranix.spark.services.SparkServiceConnection;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.settings.Constants;
import com.quaranix.spark.util.DialogIconHelper;
import com.quaranix.spark.util.FragmentItemClick;
import com.quaranix.spark.util.LocaleHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class LoginActivity    extends BaseActivity
                              implements
                              android.view.View.OnClickListener,
                              FragmentItemClick
{
    /**
     * Number of header taps that opens the hidden developer dialog, and also the value the
     * countdown is reset to.
     */
    private static final int NUM_CLICKS_TIL_SHOW_DEV_MENU = 10;
    private static final String TAG = "LoginActivity";

    //region Injected
    @Inject
    Bus bus;
    @Inject
    LocationUserMappingService locationUserMappingService;
    @Inject
    LocationService locationService;
    @Inject
    SparkServiceConnection sparkServiceConnection;
    @Inject
    ISparkHardwareService sparkHardwareService;
    @Inject
    UserService userService;
    //endregion

    //region Injected Views
    @InjectView(R.id.spinner_layout)  View spinnerLayout;
    @InjectView(R.id.spinner)         Spinner spinner;
    @InjectView(R.id.passcode)        TextView passCodeTextView;
    @InjectView(R.id.keypad)          View keypad;
    @InjectView(R.id.unsecure_login) Button unsecureLogin;
    @InjectView(R.id.title_header_layout)  LinearLayout titleHeader;
    @InjectView(R.id.recovery_button_layout) View recoveryButtonLayout;
    @InjectView(R.id.frame_user_fragments)  FrameLayout frameUserFragment;
    //endregion

    private HashMap<Integer, Integer> passCodeButtonIdToDigitValue;
    /**
     * Holds the entered digits, at most eight. The text view shows one asterisk per digit, taken
     * from the front of the eight-character mask.
     */
    private String passCode = "";
    private SharedPreferences sharedPreferences;

    //region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.i(TAG, getResources().getString(R.string.log_oncreate,savedInstanceState));
        setContentView(R.layout.activity_login);
        getActionBar().hide();
        bus.register(this);
        // Must follow setContentView, since the annotated views are looked up in the content that
        // was just set.
        ButterKnife.inject(this);
        Intent i = new Intent();
        i.setClassName("com.quaranix.healthcare.sparkservice", "com.quaranix.healthcare.sparkservice.SparkService");
        // Binds the external service through the injected connection, and unbindService in
        // onDestroy releases the same connection.
        bindService(i, sparkServiceConnection, Context.BIND_AUTO_CREATE);
        // Set here because onResume, which always follows onCreate, reads the login settings and
        // the recent user id from it.
        sharedPreferences = this.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reset so that the spinner's first selection callback after reloading only arms the flag
        // instead of rewriting the title view.
        spinnerStatus=false;
        try {
            // Both checks must pass for the organisation flow. Any SQLException from them or from
            // loading users is only printed, leaving the layout as it was.
            if(locationUserMappingService.isLocationUserMappingAvailable() &&  locationService.getLocationActiveCount()) {
                loadSectionSelectionLayout();
                // Looks up the simple-class-name tag that addingFragments uses, so returning to
                // the activity does not stack a second organisation fragment.
                if (getAssociatedFragment(OrganisationFragment.class.getSimpleName()) == null) {
                    OrganisationFragment organisationFragment = new OrganisationFragment();
                    addingFragments(null,organisationFragment);
                }
            } else {
                // loadSectionSelectionLayout hides the header, so it is shown again whenever the
                // user-spinner layout is used.
                titleHeader.setVisibility(View.VISIBLE);
                loadConfigurationAndUsers();
                setPasscodeButtonClickListeners();
            }
        } catch (SQLException e) {
            e.printStackTrace();

        }

    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Clear passcode
        passCode = "";
        // With passCode now empty, this sets an empty string and clears the masked display.
        passCodeTextView.setText("********".substring(0, passCode.length()));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.v(TAG, "onDestroy()");
        // Teardown mirrors onCreate and onResume: unregister from the bus, remove the keypad
        // listeners (skipped if the map was never built), then unbind the service.
        bus.unregister(this);
        clearPasscodeButtonClickListeners();
        unbindService(sparkServiceConnection);
    }
    // endregion

    // region Popup Passcode Button Stuff

    private void setPasscodeButtonClickListeners()
    {
        Log.v(TAG, "setPasscodeButtonClickListeners()");

        // Add digits
        passCodeButtonIdToDigitValue = new HashMap<>();
        Button passCodeButton;
        for (int i = 0; i <= 9; i++)
        {
            // Resolves the ids named passcode_digit0 through passcode_digit9 at run time, so the
            // layout must define all ten digit buttons.
            int id = getResources().getIdentifier("passcode_digit" + Integer.toString(i), "id", getPackageName());
            passCodeButtonIdToDigitValue.put(id, i);
            passCodeButton = ButterKnife.findById(this, id);
            // The activity itself handles all twelve keypad buttons in onClick, which tells them
            // apart by view id.
            passCodeButton.setOnClickListener(this);
        }

        // Add clear
        passCodeButton = ButterKnife.findById(this, R.id.passcode_clear);
        passCodeButton.setOnClickListener(this);

        // Add enter
        passCodeButton = ButterKnife.findById(this, R.id.passcode_enter);
        passCodeButton.setOnClickListener(this);
    }

    private void clearPasscodeButtonClickListeners()
    {
        Log.v(TAG, "clearPasscodeButtonClickListeners()");
        // Listeners were never set when the section selection layout was shown
        if (passCodeButtonIdToDigitValue == null)
        {
            return;
        }
        Button passCodeButton;

        // Clear digits
        for (Integer key : passCodeButtonIdToDigitValue.keySet())
        {
            passCodeButton = ButterKnife.findById(this, key);
            passCodeButton.setOnClickListener(null);
        }

        // Clear clear
        passCodeButton = ButterKnife.findById(this, R.id.passcode_clear);
        passCodeButton.setOnClickListener(null);

        // Clear enter
        passCodeButton = ButterKnife.findById(this, R.id.passcode_enter);
        passCodeButton.setOnClickListener(null);
    }

    /**
     * Counts consecutive wrong passcodes. It is reset on a successful login and after the lockout
     * dialog is shown.
     */
    private int failedLoginAttempts = 0;
    /**
     * Stays false until the spinner has delivered its first selection callback; see the listener
     * set in loadConfigurationAndUsers.
     */
    private boolean spinnerStatus=false;
    public void onClick(View v)
    {
        Integer id = v.getId();
        // Any id other than clear or enter is treated as a digit button and looked up in
        // passCodeButtonIdToDigitValue.
        if (id.equals(R.id.passcode_clear))
        {
            if (passCode.length() > 0){
//                Remove the last Password digit
                passCode = passCode.substring(0,passCode.length()-1);
                passCodeTextView.setText("********".substring(0,passCode.length()));
            }
        }
        else if (id.equals(R.id.passcode_enter))
        {
            // The spinner mixes header strings with User rows, and only a User row can be logged
            // in.
            if (spinner.getSelectedItem() instanceof User) {
                User user = (User) spinner.getSelectedItem();
                // Compares the stored passcode with the entered digits exactly. For example, a
                // stored "1234" matches an entry of "1234" but not "123".
                if (user.getPasscode().equals(passCode)) {
                   userService.setLoggedInUser(user);
                    spinnerStatus= false;
                    // A user named "Default User", in any letter case, is neither saved as the
                    // recent user nor has its login count raised.
                    if(!user.getName().equalsIgnoreCase("Default User")){
                        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences
                                .edit();
                        // The saved id drives the recent and frequent sections that
                        // loadSectionCategory builds on the next visit.
                        sharedPreferencesEditor.putLong("RecentLoginID",user.get_id()).apply();
                        try {
                            userService.updateLoginCount(user.get_id(),user.getLoginCount()+1);
                        } catch (SQLException e) {
                            e.printStackTrace();
                            Log.e("Error","Error in increase the Login Count");
                        }
                    }

                    // create a Locale object for your locale
                    String[] locArr = LocaleHelper.toAndroidLocaleName(user.getLanguage());
                    // toAndroidLocaleName must return at least a language and a country, which are
                    // read here as its first two elements.
                    Locale locale = new Locale(locArr[0],locArr[1]);
                    //set the default locale
                    Locale.setDefault(locale);
                    //create a configuration
                    Configuration config = new Configuration();
                    //set the locale to the new configuration
                    config.locale = locale;
                    // Sets both the process default locale and the resources' configuration, so
                    // MainActivity loads its strings in the user's language.
                    getResources().updateConfiguration(config,getResources().getDisplayMetrics());
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    failedLoginAttempts = 0;
                } else {
//                  Lock out after five failed attempts
                    failedLoginAttempts += 1;
                    // Clears the entry after each wrong attempt, so the next try starts empty.
                    passCode = "";
                    passCodeTextView.setText("********".substring(0, passCode.length()));
                    // For example, wrong entries one to four each show the incorrect-passcode
                    // alert; the fifth shows the lockout dialog and the count starts again from
                    // zero.
                    if (failedLoginAttempts == 5) {
                        failedLoginAttempts = 0;
                        LockoutDialog lockoutDialog = LockoutDialog.newInstance();
                        lockoutDialog.show(getFragmentManager(), null);
                    } else {
                        new AlertDialog.Builder(this)
                                .setIcon(DialogIconHelper.resizeDrawable(R.drawable.alert, getResources(), 24, 24))
                                .setTitle(R.string.incorrect_passcode_title)
                                .setMessage(R.string.incorrect_passcode_message)
                                .setPositiveButton(R.string.incorrect_passcode_ok, null)
                                .create().show();
                    }
                }
            }
//             If the Generic users are selected in the drop down
            else {
                // Reached when a header string is selected, so no login is attempted and the
                // failed-attempt count is unchanged.
                new AlertDialog.Builder(this)
                        .setIcon(DialogIconHelper.resizeDrawable(R.drawable.alert, getResources(), 24, 24))
                        .setTitle(R.string.user_selection_title)
                        .setMessage(R.string.user_selection_message)
                        .setPositiveButton(R.string.incorrect_passcode_ok, null)
                        .create().show();
            }
        }
        else
        if (passCode.length() < 8) {
            // Input stops at eight digits, matching the mask length. For example, with passCode
            // "12" a tap on 5 gives "125" and the display "***".
            passCode += String.valueOf(passCodeButtonIdToDigitValue.get(id));
            passCodeTextView.setText("********".substring(0,passCode.length()));
        }
    }

    @OnClick(R.id.unsecure_login)
    public void onUnsecureLogin() {
        // Logs the selected user in without a passcode, with the same recent-user and login-count
        // bookkeeping as the keypad path.
        if (spinner.getSelectedItem() instanceof User) {
            User user = (User) spinner.getSelectedItem();
            userService.setLoggedInUser(user);
            spinnerStatus= false;
            if(!user.getName().equalsIgnoreCase("Default User")){
                SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences
                        .edit();
                sharedPreferencesEditor.putLong("RecentLoginID",
                        user.get_id()).apply();
                try {
                    userService.updateLoginCount(user.get_id(), user.getLoginCount() + 1);
                } catch (SQLException e) {
                    e.printStackTrace();
                    Log.e("Error", "Error in increase the Login Count");
                }
            }
            // The locale switch and the MainActivity launch happen in LoginTask's onPostExecute,
            // behind a progress dialog.
            new LoginTask(user).execute();
        } // If the Generic users are selected in the drop down
        else {
            new AlertDialog.Builder(this)
                    .setIcon(DialogIconHelper.resizeDrawable(R.drawable.alert, getResources(), 24, 24))
                    .setTitle(R.string.user_selection_title)
                    .setMessage(R.string.user_selection_message)
                    .setPositiveButton(R.string.incorrect_passcode_ok, null)
                    .create().show();
        }
    }

    /**
     * Shows a progress dialog before running and returns true from the background step. Back on
     * the UI thread, it applies the user's locale, starts MainActivity and dismisses the dialog.
     */
    private class LoginTask extends AsyncTask<Void,Void,Boolean>{
        private User mSelectedUser;
        ProgressDialog progressDialog;

        LoginTask(User user){
            this.mSelectedUser = user;
        }
        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(LoginActivity.this, getResources().getString(R.string.please_wait_dialog_text),
                    getResources().getString(R.string.logging_dialog_text));
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Makes the same locale change as the keypad login path, driven by the user captured
            // in the constructor.
            String[] locArr = LocaleHelper.toAndroidLocaleName(mSelectedUser.getLanguage());
            Locale locale = new Locale(locArr[0],locArr[1]);
            //set the default locale
            Locale.setDefault(locale);
            //create a configuration
            Configuration config = new Configuration();
            //set the locale to the new configuration
            config.locale = locale;
            getResources().updateConfiguration(config,getResources().getDisplayMetrics());
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            // Dismissed only after startActivity has been called, so the dialog stays up through
            // the configuration update.
            progressDialog.dismiss();
        }
    }
    /**
     * Taps still needed before the developer dialog opens, counting down from
     * NUM_CLICKS_TIL_SHOW_DEV_MENU.
     */
    private int clicksTilResetDatabase = NUM_CLICKS_TIL_SHOW_DEV_MENU;

    @OnClick(R.id.title_header_layout)
    public void onTitleHeaderLayoutClicked()
    {
        // Taps are ignored entirely when the build flag is off. With the flag on, the tenth tap
        // brings the count from 1 to 0, shows the dialog and resets the count to 10.
        if (BuildConfig.DEVELOPER_MENU_ENABLED) {
            clicksTilResetDatabase--;
            if (clicksTilResetDatabase == 0) {
                clicksTilResetDatabase = NUM_CLICKS_TIL_SHOW_DEV_MENU;
                HiddenDeveloperDialog hiddenDeveloperDialog = HiddenDeveloperDialog.newInstance();
                hiddenDeveloperDialog.show(getSupportFragmentManager(), null);
            }
        }

    }

    @OnClick(R.id.web_service_setup)
    public void onWebServiceSetupClick()
    {
        WebServiceSetupDialog webServiceSetupDialog = WebServiceSetupDialog.newInstance();
        webServiceSetupDialog.show(getSupportFragmentManager(),null);
    }

    @OnClick(R.id.restart_application)
    public void onRestartApplicationClick()
    {
        // Launches StartupActivity without finishing this activity.
        startActivity(new Intent(this, StartupActivity.class));
    }

    //endregion

    //region Otto Events
    @Subscribe
    public void onAPKUpdateEvent(APKUpdateEvent apkUpdateEvent)
    {
        Log.v(TAG, "onAPKUpdateEvent("+apkUpdateEvent+")");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Log.v(TAG, "Opening File Name ("+Constants.ApplicationFileName+")");
        // Points at the downloaded package file in the Download folder of external storage, with
        // the package-archive MIME type so the system opens it for installation.
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/Download/"+Constants.ApplicationFileName)), "application/vnd.android.package-archive");
        // NEW_TASK lets the viewer activity start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
// endregion

    // region Layout modifiers

    private void loadConfigurationAndUsers()
    {
        // Hides every view in the login area first, so only the views chosen below end up visible.
        frameUserFragment.setVisibility(View.GONE);
        spinnerLayout.setVisibility(View.GONE);
        unsecureLogin.setVisibility(View.GONE);
        keypad.setVisibility(View.GONE);
        recoveryButtonLayout.setVisibility(View.GONE);


        try
        {
            spinnerLayout.setVisibility(View.VISIBLE);
            // An absent preference counts as disabled, so the unsecure login button is the
            // default.
            boolean secureLoginEnabled = sharedPreferences.getBoolean("SecureLoginEnabledSetting", false);
            if (secureLoginEnabled)
            {
                Log.v(TAG, "Secure login enabled. Showing keypad.");
                keypad.setVisibility(View.VISIBLE);
            }
            else
            {
                Log.v(TAG, "Secure login disabled. Hiding keypad and showing unsecure login button.");
                unsecureLogin.setVisibility(View.VISIBLE);
                // With no users at all, the recovery layout replaces the spinner and the button
                // shown above.
                if (userService.countUsers() == 0){
                    // Display recovery button layout
                    loadRecoveryLayout();
                }
            }
                List<User> user = userService.getAllActiveUsers();
                // Active users are reversed before grouping, so the spinner lists them in the
                // opposite order to getAllActiveUsers.
                Collections.reverse(user);
                spinner.setAdapter(new UserSpinnerAdapter(loadSectionCategory(user)));
                // Installed after loadSectionCategory, which may already have set spinnerStatus to
                // true when there is a single user.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // The first callback after spinnerStatus is cleared only sets the flag.
                        // Later callbacks copy the chosen item's text into the spinner_title view
                        // of the selected row.
                        if( spinnerStatus) {
                            String test = parent.getItemAtPosition(position).toString();
                            ((TextView) view.findViewById(R.id.spinner_title)).setText(test);
                        }else{
                            spinnerStatus = true;
                        }
                    }
                    public void onNothingSelected(AdapterView<?> parent) {
                        // Do nothing.
                    }
                });

        } catch (SQLException e) {
            // On a database error the user sees a contact-support alert and the recovery layout,
            // whatever was made visible before.
            Log.e(TAG, e.getMessage());
            new AlertDialog.Builder(LoginActivity.this)
                    .setTitle(R.string.error_dialog_title)
                    .setMessage(R.string.error_contact_support)
                    .setPositiveButton(R.string.ok, null)
                    .create().show();
            loadRecoveryLayout();
        }

    }

    /**
     * Leaves only the recovery buttons visible in the login area.
     */
    private void loadRecoveryLayout() {
        spinnerLayout.setVisibility(View.GONE);
        unsecureLogin.setVisibility(View.GONE);
        keypad.setVisibility(View.GONE);
        recoveryButtonLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Shows only the fragment container for the organisation flow, hiding the header, spinner,
     * keypad, login button and recovery layout.
     */
    private void loadSectionSelectionLayout(){
        frameUserFragment.setVisibility(View.VISIBLE);
        titleHeader.setVisibility(View.GONE);
        spinnerLayout.setVisibility(View.GONE);
        unsecureLogin.setVisibility(View.GONE);
        keypad.setVisibility(View.GONE);
        recoveryButtonLayout.setVisibility(View.GONE);

    }

    /**
     * Builds the spinner rows in display order as a mix of section-header strings and User
     * objects. For example, with five users and no saved recent id, the rows are the all-users
     * header formatted with 4, then the five users.
     */
    private List<Object> loadSectionCategory(List<User> userListVal)throws SQLException{
          List<Object> userListArraylist=new ArrayList<>();
          List<User> frequentUserList =new ArrayList<>();

          // A single user gets no headers, and spinnerStatus is set so the first selection already
          // updates the title.
          if(userListVal.size()==1){
              spinnerStatus=true;
              userListArraylist.addAll(userListVal);
          }else{
              if (!sharedPreferences.contains("RecentLoginID")) {
                  userListArraylist.add(getApplicationContext().getResources().getString(R.string.all_users,
                          userListVal.size()-1));
                  userListArraylist.addAll(userListVal);

              }else {
                  // Looks up the recent user by the saved id. If that user is inactive, neither
                  // the recent header nor the user is added.
                  boolean isActive =userService.getUserForId(sharedPreferences.getLong("RecentLoginID", 1), null).isActive();
                  if(isActive){
                      userListArraylist.add(getApplicationContext().getResources().getString(R.string.recent_user));
                      userListArraylist.add(userService.getUserForId(sharedPreferences.getLong("RecentLoginID", 1), null));
                  }

                  frequentUserList =userService.getFrequentUser(sharedPreferences.getLong("RecentLoginID", 1));
                  // Frequent users are shown only when there are more than two active users and
                  // the frequent list is not empty.
                  if (frequentUserList.size()>0 && userListVal.size()>2){
                      userListArraylist.add(getApplicationContext().getResources().getString(R.string.frequent_user,frequentUserList.size()));
                      userListArraylist.addAll(frequentUserList);
                  }
                  // With at most two users and an active recent user, only the other user is
                  // added, with no all-users header. For example, with users 3 and 7 and recent id
                  // 7, the rows are the recent header, user 7, then user 3.
                  if (userListVal.size()<=2  && isActive){
                      long recentId = sharedPreferences.getLong("RecentLoginID", 1);
                      userListArraylist.add(userListVal.get(1).get_id() == recentId ? userListVal.get(0) : userListVal.get(1));
                  }else{
                      // Otherwise the all-users header, formatted with the user count minus one,
                      // is followed by every active user, so the recent and frequent users also
                      // appear in the full list.
                      userListArraylist.add(getApplicationContext().getResources().getString(R.string.all_users,
                              userListVal.size()-1));
                      userListArraylist.addAll(userListVal);
                  }
              }
          }
          return userListArraylist;
    }

    //On click of the user
    @Override
    public void fragmentItemClick(Bundle bundle,Fragment fragment) {

        // Each item click in the organisation flow replaces the current fragment through the same
        // path as the initial fragment.
        addingFragments(bundle,fragment);
    }

    private void addingFragments(Bundle bundle,Fragment fragment){
            FragmentTransaction fragmentTransaction =getSupportFragmentManager().beginTransaction();
            fragment.setArguments(bundle);
            // Tags the fragment with its simple class name, which is the tag getAssociatedFragment
            // searches for; addToBackStack lets Back return to the previous fragment.
            fragmentTransaction.replace(R.id.frame_user_fragments, fragment, fragment.getClass().getSimpleName());
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
    }

    public Fragment getAssociatedFragment(String className) {
        // Returns null when the support fragment manager holds no fragment with that tag.
        return getSupportFragmentManager().findFragmentByTag(className);

    }
// endregion
}

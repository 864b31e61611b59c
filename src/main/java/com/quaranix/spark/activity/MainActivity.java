/*
 * Runs the app's main screen: a non-swipeable view pager whose pages come from the injected
 * Navigation list, with home, results and swapper tabs that switch pages and highlight the active
 * tab. Home puts HomeFragment inside the LeftSwapperFragment page. The swapper tab picks the inner
 * fragment of the RightSwapperFragment page from swapperTabTitle. Much of the navigation and every
 * dialog is driven by Otto bus events, which reach the Subscribe methods from registration in
 * onCreate until onDestroy. onCreate also binds an external service and registers a broadcast
 * receiver. A USB-state receiver, registered in onResume and removed in onPause, updates static
 * sync settings on SparkApplication.
 */
package com.quaranix.spark.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quaranix.spark.BuildConfig;
import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.dependencyinjection.annotations.Navigation;
import com.quaranix.spark.dialog.HiddenDeveloperDialog;
import com.quaranix.spark.dialog.TestingDialog;
import com.quaranix.spark.dialog.UnplannedTestDialog;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.event.LuminometerErrorEvent;
import com.quaranix.spark.event.RefreshListViewEvent;
import com.quaranix.spark.event.RefreshResultsEvent;
import com.quaranix.spark.event.ShowCurrentSamplePlanOnBarEvent;
import com.quaranix.spark.event.ShowHomeFragmentEvent;
import com.quaranix.spark.event.ShowListViewFragmentEvent;
import com.quaranix.spark.event.ShowSettingsFragmentEvent;
import com.quaranix.spark.event.ShowSettingsReset;
import com.quaranix.spark.event.ShowTestFragmentEvent;
import com.quaranix.spark.event.ShowTestRunsFragmentEvent;
import com.quaranix.spark.event.ShowUnplannedTestDialogEvent;
import com.quaranix.spark.event.SwabInChamberEvent;
import com.quaranix.spark.event.TestCancelledEvent;
import com.quaranix.spark.event.TestCompleteEvent;
import com.quaranix.spark.event.TestStartEvent;
import com.quaranix.spark.fragment.ResetFragment;
import com.quaranix.spark.fragment.SettingsFragment;
import com.quaranix.spark.fragment.home.HomeFragment;
import com.quaranix.spark.fragment.listview.ListViewFragment;
import com.quaranix.spark.fragment.results.ResultsFragment;
import com.quaranix.spark.fragment.swapper.LeftSwapperFragment;
import com.quaranix.spark.fragment.swapper.RightSwapperFragment;
import com.quaranix.spark.model.SamplePlan;
import com.quaranix.spark.model.TestMethod;
import com.quaranix.spark.model.User;
import com.quaranix.spark.navigation.NavigationViewPagerAdapter;
import com.quaranix.spark.navigation.NonSwipeableViewPager;
import com.quaranix.spark.receivers.SwabInChamberBroadcastReceiver;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SamplePlanService;
import com.quaranix.spark.services.SparkServiceConnection;
import com.quaranix.spark.services.TestRunService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.services.WorkflowService;
import com.quaranix.spark.util.ViewPagerUtil;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

public class MainActivity extends BaseActivity {

    private final static String TAG = "MainActivity";
    /**
     * Starting and reset value of clicksTilResetDatabase, so this many taps on the user label open
     * the hidden developer dialog.
     */
    private static final int NUM_CLICKS_TIL_SHOW_DEV_MENU = 10;

	@InjectView(R.id.nav_viewpager) NonSwipeableViewPager viewPager;
    @InjectView(R.id.user) TextView user;

	@InjectView(R.id.home_icon) ImageView homeIcon;
	@InjectView(R.id.results_icon) ImageView resultsIcon;
	@InjectView(R.id.swapper_icon) ImageView swapperIcon;

    @InjectView(R.id.home_icon_layout) RelativeLayout homeIconLayout;
    @InjectView(R.id.results_icon_layout) RelativeLayout resultsIconLayout;
    @InjectView(R.id.swapper_icon_layout) RelativeLayout swapperIconLayout;

    @InjectView(R.id.divider1) View divider1;
    @InjectView(R.id.divider2) View divider2;

    @Inject Bus bus;
	@Inject UserService userService;
	@Inject SamplePlanService samplePlanService;
	@Inject SparkServiceConnection sparkServiceConnection;
	@Inject TestRunService testRunService;
	@Inject ResultService resultService;
	@Inject WorkflowService workflowService;
	@Inject @Navigation List<Fragment> pages;

	/**
	 * Decides which inner fragment the swapper tab shows and which icon it carries; home and
	 * results reset it to SETTINGS, while bus events switch it to LIST_VIEW or SETTINGS_RESET.
	 */
	SwapperTabTitle swapperTabTitle = SwapperTabTitle.SETTINGS;
	TestingDialog testingDialog;
    NavigationViewPagerAdapter adapter;

    /**
     * Assigned in showLoggedInUserOnBar, which onCreate calls before onResume registers
     * mUsbReceiver, so the receiver reads an already loaded instance.
     */
    private SharedPreferences sharedPreferences;
    static enum SwapperTabTitle {SETTINGS, LIST_VIEW,SETTINGS_RESET}

    private SwabInChamberBroadcastReceiver swabInChamberBroadcastReceiver;

    /**
     * Static, so one value is shared by every MainActivity instance in the process and outlives
     * any single activity.
     */
    private static TestMethod testMethod;

    /**
     * Keeps the last alert from customAlertDialog so the next error, luminometer or swab event can
     * dismiss it before showing its own.
     */
    private Dialog dialog;

    private UnplannedTestDialog unplannedTestDialog = null;

    private int clicksTilResetDatabase = NUM_CLICKS_TIL_SHOW_DEV_MENU;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, getResources().getString(R.string.log_oncreate, savedInstanceState));
		setContentView(R.layout.activity_main);
		this.getActionBar().hide(); //hide app titlebar
		// This must follow setContentView, because the views it looks up exist only once the
		// layout has been inflated.
		ButterKnife.inject(this);
		// From here until onDestroy, events posted on the bus reach the Subscribe methods below.
		bus.register(this);

		// Besides setting the label, this loads sharedPreferences and, with secure login on and no
		// user, opens LoginActivity and finishes this activity.
		showLoggedInUserOnBar();

        adapter = new NavigationViewPagerAdapter(this, getSupportFragmentManager(), pages);
		viewPager.setAdapter(adapter);

		// The pager keeps two pages on each side of the current one alive instead of the default
		// one, so fewer fragments are torn down when the user switches tabs.
		viewPager.setOffscreenPageLimit(2);

        // Opening the home tab at start also sets the initial tab highlight and swapper icon.
        onHomeClicked();

        Intent service = new Intent();
        // An explicit package and class name target a service in another application package;
        // BIND_AUTO_CREATE starts it if needed, and sparkServiceConnection receives the connect
        // callbacks.
        service.setClassName(
                    "com.quaranix.healthcare.sparkservice",
                    "com.quaranix.healthcare.sparkservice.SparkService"
                    );
        bindService(service, sparkServiceConnection, Context.BIND_AUTO_CREATE);

        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.quaranix.spark.action.TAGGENT");
        // The receiver is handed the bus; this registration is paired with unregisterReceiver in
        // onDestroy.
        swabInChamberBroadcastReceiver = new SwabInChamberBroadcastReceiver(bus);
        registerReceiver(swabInChamberBroadcastReceiver, filter);
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the USB receiver is active only while
        // the activity is in the foreground.
        attachBroadcastReceiver();
    }

    public void attachBroadcastReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("android.hardware.usb.action.USB_STATE");
        registerReceiver(mUsbReceiver, iFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy()");
        bus.unregister(this);
        unbindService(sparkServiceConnection);
        unregisterReceiver(swabInChamberBroadcastReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mUsbReceiver != null) {
            unregisterReceiver(mUsbReceiver);
        }

    }

    /**
     * Maps the USB connected extra and the stored SyncPreference to
     * SparkApplication.currentSelection. A preference of 3 wins whatever the USB state; otherwise
     * a preference of 0 or a connected cable gives 0, and 2 or 1 pass through only when
     * disconnected. For example, a preference of 2 gives 0 with USB connected and 2 without. Any
     * other value leaves currentSelection unchanged.
     */
    BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();

            // A missing connected extra reads as false and counts as disconnected.
            if (!extras.getBoolean("connected")) {
                SparkApplication.usbConnected = false;
            } else {
                SparkApplication.usbConnected = true;
            }
            int prefSyncValue = sharedPreferences.getInt("SyncPreference", 0);
            if (prefSyncValue == 3) {
                SparkApplication.currentSelection = 3;
            } else if (prefSyncValue == 0 || SparkApplication.usbConnected) {
                SparkApplication.currentSelection = 0;
            } else if (prefSyncValue == 2) {
                SparkApplication.currentSelection = 2;
            } else if (prefSyncValue == 1) {
                SparkApplication.currentSelection = 1;
            }
        }
    };

    @OnClick(R.id.user)
    public void onUserClick() {

        // The countdown runs only in builds with the developer-menu flag. The counter starts at
        // ten, so the tenth tap reaches zero, resets it to ten and opens the dialog; taps eleven
        // to twenty open it again.
        if (BuildConfig.DEVELOPER_MENU_ENABLED) {
            clicksTilResetDatabase--;
            if (clicksTilResetDatabase == 0) {
                clicksTilResetDatabase = NUM_CLICKS_TIL_SHOW_DEV_MENU;
                HiddenDeveloperDialog.newInstance().show(getSupportFragmentManager(), null);
            }
        }

    }

	@OnClick(R.id.home)
	public void onHomeClicked() {
		Log.v(TAG, "onHomeClicked()");
		// The pager moves to whichever page holds LeftSwapperFragment, and that fragment is then
		// told to show HomeFragment.
		int leftSwapperIndex = ViewPagerUtil.getFragmentIndexByType(LeftSwapperFragment.class, pages);
		viewPager.setCurrentItem(leftSwapperIndex, false);
		((LeftSwapperFragment) adapter.getItem(leftSwapperIndex)).setCurrentFragment(HomeFragment.class);
		// Clearing every tab first and then highlighting home leaves one tab highlighted; divider2
		// is shown again after the clear hides both dividers.
		setAllIndicatorsAndButtonsNotSelected();
        divider2.setVisibility(View.VISIBLE);
		homeIconLayout.setBackgroundColor(getResources().getColor(R.color.cyan));
		// Leaving for home resets the swapper tab to SETTINGS, so the next swapper click opens
		// settings rather than the list view.
		swapperTabTitle = SwapperTabTitle.SETTINGS;
		showSwapperTabUnselected();
		showLoggedInUserOnBar();
	}

	@OnClick(R.id.results)
	public void onResultsClicked() {
		Log.v(TAG, "onResultsClicked()");
		viewPager.setCurrentItem(ViewPagerUtil.getFragmentIndexByType(ResultsFragment.class, pages), false);
		setAllIndicatorsAndButtonsNotSelected();
		resultsIconLayout.setBackgroundColor(getResources().getColor(R.color.cyan));
		swapperTabTitle = SwapperTabTitle.SETTINGS;
		showSwapperTabUnselected();
		showLoggedInUserOnBar();
		// Posted after the page switch and tab update; Otto delivers on the posting thread, so the
		// subscribers run before this method returns.
		bus.post(new RefreshResultsEvent());
	}

	@OnClick(R.id.swapper)
	public void onSwapperClicked() {
		Log.v(TAG, "onSwapperClicked()");
		// The page switch and highlight come first, then the inner fragment is chosen from
		// swapperTabTitle; SETTINGS_RESET falls to the else branch and shows ResetFragment.
		showSwapperFragment();
		if (swapperTabTitle == SwapperTabTitle.SETTINGS) {
			setRightSwapperFragment(SettingsFragment.class);

        } else if(swapperTabTitle == SwapperTabTitle.LIST_VIEW){
			// The refresh is requested before the list fragment is set, and the bar then shows the
			// current sample plan in place of the user name.
			bus.post(new RefreshListViewEvent());
			setRightSwapperFragment(ListViewFragment.class);
			showCurrentSamplePlanOnBar();
		} else {
            setRightSwapperFragment(ResetFragment.class);
        }
	}

	/**
	 * Moves to the RightSwapperFragment page and highlights the swapper tab without choosing its
	 * inner fragment; onSwapperClicked calls setRightSwapperFragment afterwards for that.
	 */
	private void showSwapperFragment() {
		viewPager.setCurrentItem(ViewPagerUtil.getFragmentIndexByType(RightSwapperFragment.class, pages), false);
		setAllIndicatorsAndButtonsNotSelected();
		swapperIconLayout.setBackgroundColor(getResources().getColor(R.color.cyan));
		divider1.setVisibility(View.VISIBLE);
		// This sets the swapper icon again, because setAllIndicatorsAndButtonsNotSelected has just
		// forced it to the list icon.
		showSwapperTabSelected();
	}

	private void showLoggedInUserOnBar() {
		try {
            sharedPreferences = getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);

			User loggedInUser = userService.getLoggedInUser();
            // When secure login is on and no user is stored, an error is posted, then
            // LoginActivity opens and this activity finishes.
            if (sharedPreferences.getBoolean("SecureLoginEnabledSetting", false) && (loggedInUser == null)) {
				Log.e(TAG, "No logged in user, but secure login is currently enabled.");
				bus.post(new ErrorEvent(R.string.error_contact_support));
				startActivity(new Intent(this, LoginActivity.class));
				finish();
			}
			// With no user the label keeps its earlier text, which may be a sample plan name.
			if(loggedInUser!=null){
				user.setText(loggedInUser.getName());
			}

		} catch (SQLException e) {
			// Database errors are logged and turned into a generic error dialog through onError
			// instead of being thrown.
			Log.e(TAG, e.getMessage());
			bus.post(new ErrorEvent(R.string.error_contact_support));
		}
	}
	
	private void showCurrentSamplePlanOnBar(){
		
		try {
			SamplePlan sp = samplePlanService.getCurrentSamplePlan();

            // With no current plan the label is left as it is; an unplanned test shows a fixed
            // string instead of the plan name.
            if(sp!=null){
                if(sp.isUnplannedTest()){
                    user.setText(getString(R.string.unplanned_test));
                }else{
                    user.setText(sp.getName());
                }
            }
            
        } catch (SQLException e) {
			Log.e(TAG, e.getMessage());
			bus.post(new ErrorEvent(R.string.error_contact_support));
		}
	}

	private void setRightSwapperFragment(Class<? extends Fragment> fragmentToShow) {
		// The page is looked up by fragment type on each call, so the order of the pages list can
		// change without edits here.
		int index = ViewPagerUtil.getFragmentIndexByType(RightSwapperFragment.class, pages);
		((RightSwapperFragment) adapter.getItem(index)).setCurrentFragment(fragmentToShow);
	}

	private void showSwapperTabUnselected() {
		Log.v(TAG, "showSwapperTabUnselected()");
		swapperIconLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
		// Only LIST_VIEW gets the list icon; SETTINGS and SETTINGS_RESET share the settings icon.
		switch (swapperTabTitle) {
		case LIST_VIEW:
			swapperIcon.setImageResource(R.drawable.icon_list);
			break;
		case SETTINGS:
        case SETTINGS_RESET:
			swapperIcon.setImageResource(R.drawable.icon_settings);
			break;
		}
	}

	private void showSwapperTabSelected() {
		Log.v(TAG, "showSwapperTabSelected()");
		// Uses the same icon choice as showSwapperTabUnselected, but with the cyan highlight.
		swapperIconLayout.setBackgroundColor(getResources().getColor(R.color.cyan));
		switch (swapperTabTitle) {
		case LIST_VIEW:
			swapperIcon.setImageResource(R.drawable.icon_list);
			break;
		case SETTINGS:
        case SETTINGS_RESET:
			swapperIcon.setImageResource(R.drawable.icon_settings);
			break;
		}
	}

    /**
     * Set and read statically, so any class can set the test method without holding a
     * MainActivity.
     */
    public static void setTestMethod(TestMethod testMethod) {
        MainActivity.testMethod = testMethod;
    }

    public static TestMethod getTestMethod() {
        return testMethod;
    }

    private void setAllIndicatorsAndButtonsNotSelected() {
        Log.v(TAG, "setAllIndicatorsAndButtonsNotSelected()");
        // Each tab goes back to a transparent background and its default icon, and both dividers
        // are hidden; the swapper icon shows the list icon until a showSwapperTab method replaces
        // it.
        homeIconLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        resultsIconLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        swapperIconLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        homeIcon.setImageResource(R.drawable.icon_home);
        resultsIcon.setImageResource(R.drawable.icon_results);
        swapperIcon.setImageResource(R.drawable.icon_list);
        divider1.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);
    }

    @Subscribe public void onTestStart(TestStartEvent event) {
        Log.v(TAG, "onTestStart(" + event + ")");

        // Any dialog left from an earlier start is dismissed first, so a repeated start event does
        // not stack two testing dialogs.
        dismissTestingDialog();

        testingDialog = TestingDialog.newInstance();

        // This uses the framework FragmentManager rather than the support one used for the other
        // dialogs, matching the type TestingDialog.show accepts.
        FragmentManager fm = getFragmentManager();
        testingDialog.show(fm, "");

        // The screen stays on while a test runs; onTestComplete and onTestCancelled clear the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Subscribe public void onTestComplete(TestCompleteEvent event) {
        Log.v(TAG, "onTestComplete(" + event + ")");
        dismissTestingDialog();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Subscribe public void onTestCancelled(TestCancelledEvent event) {
        Log.v(TAG, "onTestCancelled(" + event + ")");
        dismissTestingDialog();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void dismissTestingDialog() {
        Log.v(TAG, "dismissTestingDialog()");
        // Does nothing when no testing dialog is open; nulling the field lets the next start
        // create a fresh one.
        if (testingDialog != null) {
            testingDialog.dismiss();
            testingDialog = null;
        }
    }

    @Subscribe public void onError(ErrorEvent event) {
        Log.v(TAG, "onError(" + event + ")");

        // Only one alert is kept: any open one is dismissed before customAlertDialog replaces the
        // dialog field.
        if ( dialog != null){
            dialog.dismiss();
            dialog = null;
        }

        customAlertDialog(
                getResources().getString(R.string.error_dialog_title),
                getString(event.getErrorStringResId())
        );
    }


    @Subscribe public void onLuminometerError(LuminometerErrorEvent event) {
        Log.v(TAG, "onLuminometerError(" + event + ")");

        if ( dialog != null){
            dialog.dismiss();
            dialog = null;
        }

        customAlertDialog(
                getResources().getString(R.string.error_dialog_title),
                event.getErrorString()
        );
    }

    @Subscribe public void onSwabInChamberEvent(SwabInChamberEvent event) {
        Log.v(TAG, "onSwabInChamberEvent(" + event + ")");

        if ( dialog != null){
            dialog.dismiss();
            dialog = null;
        }

        customAlertDialog(
                event.getErrorHeader(),
                event.getErrorString()
        );

    }

    @Subscribe public void onShowUnplannedTestDialogEvent(ShowUnplannedTestDialogEvent event) {
        // The previous unplanned-test dialog is dismissed before the field is replaced, so this
        // path leaves at most one open.
        if (unplannedTestDialog != null) {
            unplannedTestDialog.dismiss();
        }
        unplannedTestDialog = UnplannedTestDialog.newInstance(event.getOnSuccessRunnable(), event.getOnCancelRunnable());
        unplannedTestDialog.show(getSupportFragmentManager(), null);
    }

    @Subscribe public void onShowHomeFragmentEvent(ShowHomeFragmentEvent event) {
        onHomeClicked();
    }

    @Subscribe public void onShowTestRunsFragmentEvent(ShowTestRunsFragmentEvent event) {
        onHomeClicked();
    }

    @Subscribe public void onShowListViewFragmentEvent(ShowListViewFragmentEvent event) {
        // Only the tab state and page change here; unlike onSwapperClicked, no inner fragment is
        // set.
        swapperTabTitle = SwapperTabTitle.LIST_VIEW;
        showSwapperFragment();
    }

    @Subscribe public void onShowTestFragmentEvent(ShowTestFragmentEvent event) {
        swapperTabTitle = SwapperTabTitle.LIST_VIEW;
        showSwapperFragment();
    }

    @Subscribe public void onShowSettingsFragmentEvent(ShowSettingsFragmentEvent event) {
        swapperTabTitle = SwapperTabTitle.SETTINGS;
        // This goes through onSwapperClicked, so unlike the other show events it also sets
        // SettingsFragment as the inner fragment.
        onSwapperClicked();
    }

    @Subscribe public void onChangeTitleBarText(ShowCurrentSamplePlanOnBarEvent event) {
        showCurrentSamplePlanOnBar();
    }

    @Subscribe public void onShowSettingsReset(ShowSettingsReset event) {
        swapperTabTitle = SwapperTabTitle.SETTINGS_RESET;
        showSwapperFragment();
    }

    /**
     * Builds an alert from the dialog_test_error layout and keeps it in dialog so the next alert
     * can dismiss it.
     */
    private void customAlertDialog(String title, String message){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_test_error, null);
        builder.setView(dialogView);


        TextView tvTitle = (TextView)dialogView.findViewById(R.id.text_LM_test_error_title);
        TextView tvMessage = (TextView)dialogView.findViewById(R.id.text_LM_test_error_message);

        tvTitle.setText(title);
        tvMessage.setText(message);

        // The OK listener reads the dialog field when clicked, so it dismisses whichever alert is
        // current at that moment.
        dialog = builder.create();
        dialog.show();
        Button okBtn = (Button)dialogView.findViewById(R.id.btn_positive_got_it);
        okBtn.setVisibility(View.VISIBLE);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

}

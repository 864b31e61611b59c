/*
 * A Dagger module that exposes one activity to the object graph as a Context qualified with
 * @ForActivity. Because it adds to AndroidModule, it extends a graph already built from that
 * module, and it also brings in NavigationModule's bindings. The injects list names every
 * activity, dialog and fragment that may be member-injected through this graph; a class missing
 * from that list cannot be injected here. library = true stops Dagger from reporting the module's
 * bindings as unused.
 */
package com.quaranix.spark.dependencyinjection.modules;

import android.content.Context;

import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.activity.InitializationActivity;
import com.quaranix.spark.activity.LoginActivity;
import com.quaranix.spark.activity.MainActivity;
import com.quaranix.spark.activity.SettingsConfiguration;
import com.quaranix.spark.activity.StartupActivity;
import com.quaranix.spark.activity.SyncStarterActivity;
import com.quaranix.spark.activity.TestHardwareActivity;
import com.quaranix.spark.dependencyinjection.annotations.ForActivity;
import com.quaranix.spark.dialog.AboutDialog;
import com.quaranix.spark.dialog.BluetoothDialog;
import com.quaranix.spark.dialog.BrightnessDialog;
import com.quaranix.spark.dialog.CapIsOpenDialog;
import com.quaranix.spark.dialog.CommentsDialog;
import com.quaranix.spark.dialog.DiagnosticDialog;
import com.quaranix.spark.dialog.HiddenDeveloperDialog;
import com.quaranix.spark.dialog.LockoutDialog;
import com.quaranix.spark.dialog.SleepDurationDialog;
import com.quaranix.spark.dialog.SynchronizationDialog;
import com.quaranix.spark.dialog.TestMethodsDialog;
import com.quaranix.spark.dialog.UnplannedTestDialog;
import com.quaranix.spark.dialog.UserOptionDialog;
import com.quaranix.spark.dialog.ValueEntryDialog;
import com.quaranix.spark.dialog.WebServiceSetupDialog;
import com.quaranix.spark.dialog.WelcomeDialog;
import com.quaranix.spark.fragment.ResetFragment;
import com.quaranix.spark.fragment.SettingsFragment;
import com.quaranix.spark.fragment.home.HomeFragment;
import com.quaranix.spark.fragment.listview.ListViewFragment;
import com.quaranix.spark.fragment.login.DialerFragment;
import com.quaranix.spark.fragment.login.OrganisationFragment;
import com.quaranix.spark.fragment.login.SubListFragment;
import com.quaranix.spark.fragment.results.ResultsFragment;
import com.quaranix.spark.fragment.swapper.LeftSwapperFragment;
import com.quaranix.spark.fragment.swapper.RightSwapperFragment;
import com.quaranix.spark.fragment.test.TestFragment;
import com.quaranix.spark.fragment.testruns.TestRunsFragment;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * A module to wrap the Activity state and expose it to the graph.
 */
@dagger.Module(

        addsTo = AndroidModule.class,

        injects = {
                LoginActivity.class,
                MainActivity.class,
                StartupActivity.class,
                InitializationActivity.class,
                SettingsConfiguration.class,
                SyncStarterActivity.class,
                TestHardwareActivity.class,
                DiagnosticDialog.class,
                WelcomeDialog.class,
                CommentsDialog.class,
                SynchronizationDialog.class,
                UnplannedTestDialog.class,
                HiddenDeveloperDialog.class,
                WebServiceSetupDialog.class,
                ValueEntryDialog.class,

                HomeFragment.class,
                ResultsFragment.class,
                TestRunsFragment.class,
                LeftSwapperFragment.class,
                RightSwapperFragment.class,
                SettingsFragment.class,
                ListViewFragment.class,

                TestMethodsDialog.class,
                CapIsOpenDialog.class,
                LockoutDialog.class,
                BrightnessDialog.class,
                AboutDialog.class,
                TestFragment.class,
                BluetoothDialog.class,
                UserOptionDialog.class,
                OrganisationFragment.class,
                SubListFragment.class,
                DialerFragment.class,
                SleepDurationDialog.class,
                ResetFragment.class

        },
        includes = {NavigationModule.class},
        library = true

)

public class ActivityModule
{
    // The activity this module stands for; each module instance is tied to exactly one activity.
    private final BaseActivity activity;


    // Must be built with the activity whose graph is being created, so each activity gets its own
    // module and its own Context binding.
    public ActivityModule(BaseActivity activity)
    {
        this.activity = activity;
    }


    // A singleton within the graph that holds this module. Because it returns the stored activity,
    // every @ForActivity Context injected through this graph is that same activity.
    @Singleton
    @Provides
    @ForActivity
    Context provideActivityContext()
    {
        return activity;
    }
}

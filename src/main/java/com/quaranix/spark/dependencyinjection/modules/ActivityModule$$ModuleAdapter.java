/*
 * Registers ActivityModule with Dagger. It supplies the module's injectable classes and its
 * included module, plus a single binding that resolves a @ForActivity Context by calling the
 * module's provider method. The graph reads INJECTS and INCLUDES for the module, then calls
 * getBindings to add the provider binding.
 */
package com.quaranix.spark.dependencyinjection.modules;

import android.content.Context;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * Dagger module adapter for {@link ActivityModule}.
 */
public final class ActivityModule$$ModuleAdapter extends ModuleAdapter<ActivityModule> {

  /**
   * Members-injection keys, one for each class in the module's injects list. The "members/" prefix
   * asks for field injection rather than a provided instance.
   */
  private static final String[] INJECTS = {
    "members/com.quaranix.spark.activity.LoginActivity",
    "members/com.quaranix.spark.activity.MainActivity",
    "members/com.quaranix.spark.activity.StartupActivity",
    "members/com.quaranix.spark.activity.InitializationActivity",
    "members/com.quaranix.spark.activity.SettingsConfiguration",
    "members/com.quaranix.spark.activity.SyncStarterActivity",
    "members/com.quaranix.spark.activity.TestHardwareActivity",
    "members/com.quaranix.spark.dialog.DiagnosticDialog",
    "members/com.quaranix.spark.dialog.WelcomeDialog",
    "members/com.quaranix.spark.dialog.CommentsDialog",
    "members/com.quaranix.spark.dialog.SynchronizationDialog",
    "members/com.quaranix.spark.dialog.UnplannedTestDialog",
    "members/com.quaranix.spark.dialog.HiddenDeveloperDialog",
    "members/com.quaranix.spark.dialog.WebServiceSetupDialog",
    "members/com.quaranix.spark.dialog.ValueEntryDialog",
    "members/com.quaranix.spark.fragment.home.HomeFragment",
    "members/com.quaranix.spark.fragment.results.ResultsFragment",
    "members/com.quaranix.spark.fragment.testruns.TestRunsFragment",
    "members/com.quaranix.spark.fragment.swapper.LeftSwapperFragment",
    "members/com.quaranix.spark.fragment.swapper.RightSwapperFragment",
    "members/com.quaranix.spark.fragment.SettingsFragment",
    "members/com.quaranix.spark.fragment.listview.ListViewFragment",
    "members/com.quaranix.spark.dialog.TestMethodsDialog",
    "members/com.quaranix.spark.dialog.CapIsOpenDialog",
    "members/com.quaranix.spark.dialog.LockoutDialog",
    "members/com.quaranix.spark.dialog.BrightnessDialog",
    "members/com.quaranix.spark.dialog.AboutDialog",
    "members/com.quaranix.spark.fragment.test.TestFragment",
    "members/com.quaranix.spark.dialog.BluetoothDialog",
    "members/com.quaranix.spark.dialog.UserOptionDialog",
    "members/com.quaranix.spark.fragment.login.OrganisationFragment",
    "members/com.quaranix.spark.fragment.login.SubListFragment",
    "members/com.quaranix.spark.fragment.login.DialerFragment",
    "members/com.quaranix.spark.dialog.SleepDurationDialog",
    "members/com.quaranix.spark.fragment.ResetFragment",
  };

  /**
   * Empty, because the module asks for no static-field injection.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  private static final Class<?>[] INCLUDES = {
    NavigationModule.class,
  };

  /**
   * Passes the module class, the keys above, no static injections, false for overrides, the
   * included modules, and true for the complete and library flags.
   */
  public ActivityModule$$ModuleAdapter() {
    super(ActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, ActivityModule module) {
    // The key joins the qualifier annotation and the type, so only injection points that ask for a
    // @ForActivity Context resolve here. An unqualified Context does not.
    map.contributeProvidesBinding("@com.quaranix.spark.dependencyinjection.annotations.ForActivity()/android.content.Context", new ProvideActivityContextProvidesAdapter(module));
  }

  public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context> {
    private final ActivityModule module;

    public ProvideActivityContextProvidesAdapter(ActivityModule module) {
      // Passes the same key, true to mark it as a singleton to match @Singleton, and the module
      // and method names the binding reports as its source.
      super("@com.quaranix.spark.dependencyinjection.annotations.ForActivity()/android.content.Context", true, "com.quaranix.spark.dependencyinjection.modules.ActivityModule", "provideActivityContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      // Calls the module each time. Since the module returns its one stored activity, all callers
      // get the same instance.
      return module.provideActivityContext();
    }

  }
}

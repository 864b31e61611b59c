/*
 * Wires SubListFragment's five injected service fields through Dagger's Binding machinery. attach
 * looks up a binding for each service, plus one for BaseFragment's own members, and
 * getDependencies reports them all as member dependencies. injectMembers copies one instance from
 * each service binding into the fragment's fields and then lets the BaseFragment binding fill the
 * inherited ones.
 */
package com.quaranix.spark.fragment.login;

import com.quaranix.spark.fragment.BaseFragment;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.LocationUserMappingService;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.TestRunService;
import com.quaranix.spark.services.UserService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SubListFragment$$InjectAdapter extends Binding<SubListFragment> {
    private Binding<LocationService> locationService;
    private Binding<LocationUserMappingService> locationUserMappingService;
    private Binding<ResultService> resultService;
    private Binding<BaseFragment> supertype;
    private Binding<TestRunService> testRunService;
    private Binding<UserService> userService;

    public SubListFragment$$InjectAdapter() {
        // Registers the provide key, the "members/" key, non-singleton scope, and SubListFragment
        // as the class that requires these bindings.
        super("com.quaranix.spark.fragment.login.SubListFragment", "members/com.quaranix.spark.fragment.login.SubListFragment", false, SubListFragment.class);
    }

    @Override // dagger.internal.Binding
    public void attach(Linker linker) {
        this.userService = (Binding<UserService>) linker.requestBinding("com.quaranix.spark.services.UserService", SubListFragment.class, getClass().getClassLoader());
        this.locationUserMappingService = (Binding<LocationUserMappingService>) linker.requestBinding("com.quaranix.spark.services.LocationUserMappingService", SubListFragment.class, getClass().getClassLoader());
        this.locationService = (Binding<LocationService>) linker.requestBinding("com.quaranix.spark.services.LocationService", SubListFragment.class, getClass().getClassLoader());
        this.testRunService = (Binding<TestRunService>) linker.requestBinding("com.quaranix.spark.services.TestRunService", SubListFragment.class, getClass().getClassLoader());
        this.resultService = (Binding<ResultService>) linker.requestBinding("com.quaranix.spark.services.ResultService", SubListFragment.class, getClass().getClassLoader());
        // The "members/" key with the extra flags requests BaseFragment's members injector rather
        // than a provider, so inherited fields are injected too.
        this.supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.quaranix.spark.fragment.BaseFragment", SubListFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override // dagger.internal.Binding
    public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
        // Every binding goes into the second set, the one for injected members; none goes into the
        // first.
        set2.add(this.userService);
        set2.add(this.locationUserMappingService);
        set2.add(this.locationService);
        set2.add(this.testRunService);
        set2.add(this.resultService);
        set2.add(this.supertype);
    }

    @Override // javax.inject.Provider
    public SubListFragment get() {
        // Builds a new fragment each time and injects it fully before returning it.
        SubListFragment subListFragment = new SubListFragment();
        injectMembers(subListFragment);
        return subListFragment;
    }

    @Override // dagger.internal.Binding, dagger.MembersInjector
    public void injectMembers(SubListFragment subListFragment) {
        subListFragment.userService = this.userService.get();
        subListFragment.locationUserMappingService = this.locationUserMappingService.get();
        subListFragment.locationService = this.locationService.get();
        subListFragment.testRunService = this.testRunService.get();
        subListFragment.resultService = this.resultService.get();
        // The supertype runs after this class's own fields are set.
        this.supertype.injectMembers(subListFragment);
    }
}

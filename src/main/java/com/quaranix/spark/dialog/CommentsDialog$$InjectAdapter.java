/*
 * Dagger binding that fills the six @Inject fields of CommentsDialog. attach has to run first: it
 * asks the Linker for one binding per dependency, keyed by fully qualified class name.
 * getDependencies reports those bindings as members-injection dependencies, and injectMembers
 * copies each binding's instance into the dialog's fields. get builds a new dialog with the
 * no-argument constructor and injects it.
 */
package com.quaranix.spark.dialog;

import com.quaranix.spark.services.CommentService;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.services.WorkflowService;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<CommentsDialog>} implementation which injects the annotated fields in 
 * CommentsDialog.
 */
public final class CommentsDialog$$InjectAdapter extends Binding<CommentsDialog> 
    {

  // Fields to injected
    private Binding<Bus> bus;
    private Binding<WorkflowService> workflowService;
    private Binding<ResultService> resultService;
    private Binding<LocationService> locationService;
    private Binding<CommentService> commentService;
    private Binding<UserService> userService;

  /**
   * Creates a new {@code CommentsDialog$$InjectAdapter} for 
   * injecting the fields annotated with @Inject
   */
  public CommentsDialog$$InjectAdapter() {
    // Passes the provider key, the "members/" key for field injection, false for not a singleton
    // so get returns a new instance each time, and the class it injects.
    super("com.quaranix.spark.dialog.CommentsDialog", "members/com.quaranix.spark.dialog.CommentsDialog", false, CommentsDialog.class);
  }

  /**
   * Retrieves the bindings for the Binding class
   */
  @Override 
  public void attach(Linker linker) {
    // Each key string must match a type bound in the object graph, or linking fails for that
    // dependency.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CommentsDialog.class, getClass().getClassLoader());
    workflowService = (Binding<WorkflowService>) linker.requestBinding("com.quaranix.spark.services.WorkflowService", CommentsDialog.class, getClass().getClassLoader());
    resultService = (Binding<ResultService>) linker.requestBinding("com.quaranix.spark.services.ResultService", CommentsDialog.class, getClass().getClassLoader());
    locationService = (Binding<LocationService>) linker.requestBinding("com.quaranix.spark.services.LocationService", CommentsDialog.class, getClass().getClassLoader());
    commentService = (Binding<CommentService>) linker.requestBinding("com.quaranix.spark.services.CommentService", CommentsDialog.class, getClass().getClassLoader());
    userService = (Binding<UserService>) linker.requestBinding("com.quaranix.spark.services.UserService", CommentsDialog.class, getClass().getClassLoader());
  }

  /**
   * Adds the dependencies of this Binding to the given Set.
   */
  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(workflowService);
    injectMembersBindings.add(resultService);
    injectMembersBindings.add(locationService);
    injectMembersBindings.add(commentService);
    injectMembersBindings.add(userService);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given CommentsDialog.
   */
  @Override 
  public void injectMembers(CommentsDialog object) {
    // Direct assignment works because the fields in CommentsDialog are package-private and this
    // adapter sits in the same package.
    object.bus = bus.get();
    object.workflowService = workflowService.get();
    object.resultService = resultService.get();
    object.locationService = locationService.get();
    object.commentService = commentService.get();
    object.userService = userService.get();
  }

  @Override
  public CommentsDialog get() {
    // Nothing is injected before injectMembers, so the instance is unusable until it returns.
    CommentsDialog result = new CommentsDialog();
    injectMembers(result);
    return result;
  }

}

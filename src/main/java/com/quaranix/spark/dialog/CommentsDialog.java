/*
 * Shows a multi-choice list of the comments allowed for the logged-in location and, when OK is
 * pressed, joins the checked ones into one Comment stored against the current Result. Services
 * come from the host BaseActivity's injection, which must run before any service is used; the
 * dialog registers on the Otto bus during creation and unregisters when dismissed. The check
 * states live in one boolean array that the item listener writes and the OK listener reads. If the
 * location preference flag is set, saving also depends on the logged-in user's comment permission;
 * otherwise it always saves. Database errors are logged and posted as an ErrorEvent, and a
 * successful save posts AddedCommentEvent.
 */
package com.quaranix.spark.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaranix.spark.R;
import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.event.AddedCommentEvent;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.model.AllowedComment;
import com.quaranix.spark.model.Comment;
import com.quaranix.spark.model.Permission;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.services.CommentService;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.services.WorkflowService;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CommentsDialog extends DialogFragment {

    private static final String TAG = "CommentsDialog";
    /**
     * Holds the permission alert built by customAlertDialog so that alert's own button listener
     * can dismiss it; it is replaced on each call.
     */
    protected Dialog dialog;

    @Inject Bus bus;
    @Inject WorkflowService workflowService;
    @Inject ResultService resultService;
    @Inject LocationService locationService;
    @Inject CommentService commentService;
    @Inject UserService userService;

    /**
     * Android fragments need a public no-argument constructor so the framework can recreate the
     * dialog; the Dagger adapter also builds instances through it.
     */
    public CommentsDialog() {

    }

    /**
     * returns a new comments Dialog
     *
     * @return instance of CommentDialog
     */
    public static CommentsDialog newInstance() {
        return new CommentsDialog();
    }

    /**
     * creates the Comment Dialog Architecture
     *
     * @param savedInstanceState dialog's saved instance
     * @return Dialog to be used
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        Log.i(TAG, "onCreateDialog(" + savedInstanceState + ")");
        // Injection has to happen first: bus, commentService and the other services stay null
        // until the host's inject fills them. The cast throws ClassCastException if the host
        // activity is not a BaseActivity. An SQLException from the comment lookup skips to the
        // catch at the end and the fragment closes.
        try {
            // Inject the dependencies through the activity
            ((BaseActivity) getActivity()).inject(this);

            // register the bus connection
            bus.register(this);

            // Themed context for the dialog
            Context alertDialogContext = new ContextThemeWrapper(getActivity(), R.style.custom_dialog_theme);

            // Allowed Comments to Print out in the dialog
            final List<AllowedComment> allowedComments = commentService.getAllowedComments(locationService
                    .getLoggedInLocation());
            // items and itemsChecked are parallel to allowedComments, so index i means the same
            // comment in all three; an empty list gives a dialog with no rows.
            final CharSequence[] items = new CharSequence[allowedComments.size()];
            // A new boolean array starts all false, so no comment is preselected; this same array
            // object is later read by the OK listener.
            final boolean[] itemsChecked = new boolean[allowedComments.size()];
            for (int i = 0; i < allowedComments.size(); i++) {
                items[i] = allowedComments.get(i).getComment();
            }

            // Alert Dialog
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(alertDialogContext);

            // Captured as final so the OK listener can read the flag at click time rather than at
            // creation time.
            final SharedPreferences pref = getActivity().getSharedPreferences("SparkPreferences",
                    Context.MODE_PRIVATE);

            alertDialog.setTitle(R.string.select_comments)
                    .setMultiChoiceItems(items, itemsChecked, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton, boolean isChecked) {
                            // whichButton is the row index, so the flag lines up with
                            // allowedComments.get(whichButton) when OK is pressed.
                            itemsChecked[whichButton] = isChecked;
                        }
                    })
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {

                            try {
                                // A missing key reads as false, which takes the branch that saves
                                // without any permission check.
                                if (pref.getBoolean("SetLocationPreference", false)) {
                                    // Because && binds tighter than ||, this passes when the
                                    // permission is Edit, or when it is NoAccess and countUsers()
                                    // returns exactly 1; any other permission goes to the
                                    // no-access alert.
                                    if (userService.getLoggedInUser().getCommentsPermission().equals(Permission.Edit)
                                            || userService.getLoggedInUser().getCommentsPermission().equals(
                                            Permission.NoAccess) && userService.countUsers() == 1) {


                                        // Setting up the Result
                                        Result currentResult = resultService.getCurrentResult();

                                        Comment comment = new Comment();
                                        // The comment is linked to the id found by looking up the
                                        // current result's date-time, not to the Result object
                                        // itself.
                                        comment.setResult(resultService.getResultIdFromDateTime(currentResult
                                                .getDateTime()));
                                        // Publishes the result through a static field so other
                                        // code that reads SparkApplication.currentResult sees the
                                        // one just commented on.
                                        SparkApplication.currentResult = currentResult;

                                        // Set anyone base comment, just to make sure its not null
                                        comment.setComment("");
                                        comment.setDateTime(new DateTime(DateTimeZone.UTC));
                                        // The author is the result's user, not necessarily the
                                        // logged-in user checked above.
                                        comment.setUser(currentResult.getUser());

                                        // Generate Comments to Add
                                        for (int i = 0; i < allowedComments.size(); i++) {
                                            // Each checked comment is appended with a trailing
                                            // newline, e.g. rows "A", "B", "C" with rows 0 and 2
                                            // checked give "A\nC\n".
                                            if (itemsChecked[i] == true) {
                                                AllowedComment allowedComment = allowedComments.get(i);
                                                comment.setComment(comment.getComment()
                                                        + allowedComment.getComment() + "\n");
                                            }
                                        }

                                        // We Dont' generate empty comments
                                        if (!comment.getComment().equals("")) {

                                            // The comment is stored before the event is posted, so
                                            // subscribers that reload comments see the new one;
                                            // with nothing checked the text stays "" and neither
                                            // step runs.
                                            commentService.createComment(comment);

                                            bus.post(new AddedCommentEvent());
                                        }

                                    } else {
                                        // User has no access to change the comments
                                        customAlertDialog(getString(R.string.permission_no_access),
                                                getString(R.string.permission_no_access_message),
                                                getString(R.string.got_it));
                                    }

                                } else {

                                    // Setting up the Result
                                    Result currentResult = resultService.getCurrentResult();

                                    Comment comment = new Comment();
                                    // Same steps as the permission branch above, without the user
                                    // check; changes to how comments are built must be made in
                                    // both places.
                                    comment.setResult(resultService.getResultIdFromDateTime(currentResult.getDateTime()));
                                    SparkApplication.currentResult = currentResult;

                                    // Set anyone base comment, just to make sure its not null
                                    comment.setComment("");
                                    comment.setDateTime(new DateTime(DateTimeZone.UTC));
                                    comment.setUser(currentResult.getUser());

                                    // Generate Comments to Add
                                    for (int i = 0; i < allowedComments.size(); i++) {
                                        if (itemsChecked[i] == true) {
                                            AllowedComment allowedComment = allowedComments.get(i);
                                            comment.setComment(comment.getComment() + allowedComment.getComment()
                                                    + "\n");
                                        }
                                    }

                                    // We Dont' generate empty comments
                                    if (!comment.getComment().equals("")) {

                                        commentService.createComment(comment);

                                        bus.post(new AddedCommentEvent());
                                    }
                                }
                            } catch (SQLException e) {
                                Log.e(TAG, e.getMessage());
                                // The user learns of the failure only through this bus event; the
                                // dialog still closes below.
                                bus.post(new ErrorEvent(R.string.error_contact_support));
                            }
                            // Runs in every outcome, including the permission-denied case, where
                            // the separate alert stays on screen after this list closes.
                            dismiss();
                        }
                    });


            return alertDialog.create();
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            bus.post(new ErrorEvent(R.string.error_contact_support));
        }
        // Reached only after the catch above: the fragment closes, on a plain dialog.
        dismiss();
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unregistering here pairs with the register in onCreateDialog, so the dialog stops
        // receiving bus events once it closes.
        super.onDismiss(dialog);

        // unregister the bus connection
        bus.unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart()");

        Resources res = getResources();
        // getIdentifier looks up the platform's id by name and returns 0 when none exists;
        // findViewById then finds nothing, which the null check covers.
        int dividerId = res.getIdentifier("titleDivider", "id", "android");
        View divider = getDialog().findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(res.getColor(R.color.gray));
        }
    }

    /**
     * Builds and shows a second dialog from the dialog_test_error layout with the given title and
     * message; the dialog field keeps it so the button can close it.
     */
    private void customAlertDialog(String title, String message, String positiveButtonText) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_test_error, null);
        alertDialog.setView(view);
        TextView titleText = (TextView) view.findViewById(R.id.text_LM_test_error_title);
        TextView messageText = (TextView) view.findViewById(R.id.text_LM_test_error_message);
        titleText.setText(title);
        messageText.setText(message);

        dialog = alertDialog.create();
        dialog.show();

        Button btnPositive = (Button) view.findViewById(R.id.btn_positive_got_it);
        LinearLayout layoutOptions = (LinearLayout) view.findViewById(R.id.layout_options);
        // The button text only picks which controls show: matching the got_it string shows the
        // single button and hides layoutOptions, anything else does the reverse. The only call
        // here passes got_it.
        if (positiveButtonText.equalsIgnoreCase(getString(R.string.got_it))) {
            btnPositive.setVisibility(View.VISIBLE);
            layoutOptions.setVisibility(View.GONE);
        } else {
            btnPositive.setVisibility(View.GONE);
            layoutOptions.setVisibility(View.VISIBLE);
        }

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only the alert held in the dialog field, not the comments list.
                dialog.dismiss();
            }
        });
    }

}

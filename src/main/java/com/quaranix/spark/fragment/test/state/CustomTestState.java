/*
 * Lets the user type in a value for a custom test and records it on the current result. Tapping
 * the result text opens a value-entry dialog; the value comes back as a ValueEnteredEvent on the
 * bus, is parsed as a float, set on the result, evaluated and stamped, and a ShowTestFragmentEvent
 * is posted. The state only listens for taps and bus events between enter() and exit(), which must
 * be called in pairs.
 */
package com.quaranix.spark.fragment.test.state;

import android.util.Log;
import android.view.View;

import com.quaranix.spark.R;
import com.quaranix.spark.dialog.ValueEntryDialog;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.event.RequestAppropriateFocusAfterCustomValueEntryEvent;
import com.quaranix.spark.event.ShowTestFragmentEvent;
import com.quaranix.spark.event.ValueEnteredEvent;
import com.quaranix.spark.fragment.test.TestFragment;
import com.quaranix.spark.model.Result;
import com.squareup.otto.Subscribe;

import java.sql.SQLException;

public class CustomTestState extends PlannedTestingBaseState implements View.OnClickListener
{
  private static final String TAG = "CustomTestState";

  public CustomTestState(TestFragment testFragment)
  {
    super(testFragment);
  }

  @Override
  public void enter()
  {
    super.enter();

    this.viewHolder.testScreenHeadingLayout.setVisibility(View.VISIBLE);
    this.viewHolder.testInfoLayout.setVisibility(View.GONE);
    this.viewHolder.testCompleteLayout.setVisibility(View.GONE);
    this.viewHolder.customTestResultTextView.setVisibility(View.VISIBLE);
    this.viewHolder.commentsLayout.setVisibility(View.GONE);
    this.viewHolder.testLayouts.setVisibility(View.VISIBLE);
    this.viewHolder.navigationLayout.setVisibility(View.VISIBLE);
    this.viewHolder.passFailLayout.setVisibility(View.GONE);
    this.viewHolder.testResultAndAddNoteLayout.setVisibility(View.GONE);
    this.viewHolder.progressBarLayout.setVisibility(View.GONE);

    this.viewHolder.startTestLayout.setVisibility(View.GONE);
    this.viewHolder.playIcon.setVisibility(View.GONE);

    // This state is itself the click listener; exit() clears it so a tap after leaving does not
    // open the dialog.
    this.viewHolder.customTestResultTextView.setOnClickListener(this);

    this.bus.register(this);
  }

  @Override
  public void exit()
  {
    super.exit();
    this.viewHolder.customTestResultTextView.setOnClickListener(null);
    this.bus.unregister(this);
  }

  @Override
  public void onTestStartClicked()
  {
    // Start handling is left entirely to the base class; this override only adds a log line.
    super.onTestStartClicked();
    Log.v(TAG, "onTestStartClicked()");
  }

  private void evaluateResult(String value)
  {
    try
    {
      Result result = this.resultService.getCurrentResult();
      if (result != null)
      {
        // An empty entry is ignored with no error or feedback; only non-empty text is parsed.
        if (value.length() > 0)
        {
          // Text that is not a float, e.g. abc or 12,5, jumps to the NumberFormatException branch
          // and shows the incorrect-format error; the result is untouched because setValue comes
          // after the parse.
          final float Value = Float.parseFloat(value);
          result.setValue(Value);
          // Order matters here: the status is computed from the result once the new value is on
          // it, and only then is the result stamped.
          result.setResultStatus(this.resultService.evaluateResult(result));

          this.resultService.stampResult(result);
          this.workflowService.userNewTestRunId = null;

          // A result without a test point has no shuffle queue entry to remove, so the delete is
          // skipped.
          if (result.getTestPoint() != null)
          {
            this.testPointShuffleQueueEntryService
                    .deleteTestPointShuffleQueueEntryWithTestRun(result.getTestPoint());
          }

          this.bus.post(new ShowTestFragmentEvent());
          // The text is cleared only after a successful entry, so an empty or rejected entry
          // leaves the previous text in place.
          this.viewHolder.customTestResultTextView.setText("");
        }
      }
      else
      {
        Log.e(TAG, "There was no current result.");
        this.bus.post(new ErrorEvent(R.string.error_contact_support));
      }
    }
    catch (SQLException e)
    {
      Log.e(TAG, e.getMessage());
      this.bus.post(new ErrorEvent(R.string.error_contact_support));
    }
    catch (NumberFormatException e)
    {
      Log.e(TAG, e.getMessage());
      this.bus.post(new ErrorEvent(R.string.error_incorrect_format));
    }
  }

  @Override
  public void onClick(View v)
  {
    ValueEntryDialog dialog = ValueEntryDialog.newInstance();
    // When the factory returns null the tap simply does nothing.
    if (dialog != null)
      dialog.show(this.testFragment.getFragmentManager(), null);
  }

  @Subscribe
  public void onValueEnteredEvent(ValueEnteredEvent event)
  {
    evaluateResult(event.getValue());
  }

  @Subscribe
  public void onRequestAppropriateFocusAfterCustomValueEntryEvent(RequestAppropriateFocusAfterCustomValueEntryEvent event)
  {
    // Give focus to the right button when it is showing, otherwise to the left one
    if (this.viewHolder.right.getVisibility() == View.VISIBLE)
    {
      // Focus is requested through a 200 ms delayed post on the button rather than immediately, so
      // it runs after events already queued on the UI thread.
      this.viewHolder.right.postDelayed(new Runnable()
      {
        public void run()
        {
          viewHolder.right.requestFocus();
        }
      }, 200);
    }
    else
    {
      this.viewHolder.left.postDelayed(new Runnable()
      {
        public void run()
        {
          viewHolder.left.requestFocus();
        }
      }, 200);
    }
  }
}

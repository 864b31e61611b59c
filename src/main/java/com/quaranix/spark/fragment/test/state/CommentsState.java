/*
 * Shows the comment history of the current test result and lets the user add to it. enter()
 * switches the screen to the comments panel with only a Back button, registers on the Otto bus and
 * fills the list. Each AddedCommentEvent posted while registered rebuilds the list, and exit()
 * detaches the adapter and unregisters, so enter and exit must be paired or the bus keeps
 * delivering events to a state that is no longer shown. Back reloads the current result through
 * the fragment; the other button callbacks do nothing here.
 */
package com.quaranix.spark.fragment.test.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.quaranix.spark.R;
import com.quaranix.spark.adapter.CommentsListBaseAdapter;
import com.quaranix.spark.dialog.CommentsDialog;
import com.quaranix.spark.event.AddedCommentEvent;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.fragment.test.TestFragment;
import com.quaranix.spark.model.Comment;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.services.CommentService;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.TestMethodService;
import com.quaranix.spark.services.WorkflowService;
import com.quaranix.spark.viewholder.TestFragmentViewHolder;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.sql.SQLException;
import java.util.List;

public class CommentsState implements IState
{
  private static final String TAG = "InitializationActivity";

  /**
   * Rebuilt from scratch on every refresh and set to null on exit, so it is only non-null while
   * the state is entered and a result was found.
   */
  private CommentsListBaseAdapter commentsListAdapter;

  protected Bus               bus;
  protected CommentService    commentService;
  protected ResultService     resultService;
  protected TestFragment      testFragment;
  protected TestFragmentViewHolder   viewHolder;
  protected TestMethodService testMethodService;
  protected WorkflowService   workflowService;

  /**
   * Services, bus and view holder are fetched once from the fragment and shared with it; the state
   * keeps no data of its own beyond the adapter.
   */
  public CommentsState(TestFragment testFragment)
  {
    this.testFragment = testFragment;
    this.viewHolder = this.testFragment.getViewHolder();
    this.bus = this.testFragment.getBus();
    this.workflowService = this.testFragment.getWorkflowService();
    this.resultService = this.testFragment.getResultService();
    this.commentService = this.testFragment.getCommentService();
    this.testMethodService = this.testFragment.getTestMethodService();
  }

  public void enter()
  {
    this.viewHolder.testScreenHeadingLayout.setVisibility(View.VISIBLE);
    this.viewHolder.testTypeTopLayout.setVisibility(View.GONE);
    this.viewHolder.testInfoLayout.setVisibility(View.GONE);
    this.viewHolder.testCompleteLayout.setVisibility(View.GONE);
    this.viewHolder.customTestResultTextView.setVisibility(View.GONE);
    this.viewHolder.commentsLayout.setVisibility(View.VISIBLE);
    this.viewHolder.testLayouts.setVisibility(View.GONE);
    this.viewHolder.navigationLayout.setVisibility(View.VISIBLE);
    this.viewHolder.passFailLayout.setVisibility(View.GONE);
    this.viewHolder.testResultAndAddNoteLayout.setVisibility(View.GONE);

    this.viewHolder.progressBarLayout.setVisibility(View.GONE);

    this.viewHolder.startTestLayout.setVisibility(View.GONE);
    this.viewHolder.playIcon.setVisibility(View.GONE);
    this.viewHolder.startTestText.setText(R.string.start);

    this.viewHolder.left.setVisibility(View.VISIBLE);
    this.viewHolder.leftText.setText(R.string.back);

    // The right navigation button is made INVISIBLE rather than GONE, so it still takes its space
    // in the layout and the Back button keeps its position.
    this.viewHolder.right.setVisibility(View.INVISIBLE);
    this.viewHolder.rightIcon.setVisibility(View.INVISIBLE);
    this.viewHolder.rightText.setVisibility(View.INVISIBLE);

    this.bus.register(this);
    refreshCommentsListAdapter();
  }

  public void exit()
  {
    // The list view is detached from the adapter before the adapter is dropped, so it no longer
    // shows rows from this state after leaving.
    this.viewHolder.comments.setAdapter(null);
    this.commentsListAdapter = null;

    this.bus.unregister(this);
  }

  @Override
  public void onAddCommentsClicked()
  {
    try
    {
      // The dialog opens only when there is a current result and the result service allows
      // comments on it; otherwise the click is ignored. A database failure is only logged here,
      // with no error event posted, unlike the refresh.
      Result currentResult = this.resultService.getCurrentResult();
      if (currentResult != null)
      {
        if (this.resultService.isCommentAllowed(currentResult))
        {
          CommentsDialog.newInstance().show(this.testFragment.getFragmentManager(), null);
        }
      }
    }
    catch (SQLException e)
    {
      Log.e(TAG, e.getMessage());
    }
  }

  @Override
  public void onAddNoteClicked() {}

  @Override
  public void onCancelTestTask() {}

  @Override
  public void onFailClicked() {}

  @Override
  public void onInformationIconClicked() {}

  @Override
  public void onNavigateLeftClicked()
  {
    // Back leaves the comments by asking the fragment to load the current result again; which
    // state follows is decided there.
    this.testFragment.loadCurrentResult();
  }

  @Override
  public void onNavigateRightClicked() {}

  @Override
  public void onPassClicked() {}

  @Override
  public void onTestStartClicked() {}

  @Override
  public void setupNavigationButtons() {}

  @Subscribe
  public void onAddedCommentEvent(AddedCommentEvent event)
  {
    // The whole adapter is rebuilt rather than the new comment appended, so the list always
    // matches what the comment service returns.
    refreshCommentsListAdapter();
  }

  private void refreshCommentsListAdapter()
  {
    try
    {
      Result result = this.resultService.getCurrentResult();
      if (result != null)
      {
        // The current result is looked up again by its date-time, and comments are queried for the
        // result that lookup returns; if either step yields null, the list is left untouched and
        // only a verbose log is written.
        result = this.resultService.getResultIdFromDateTime(result.getDateTime());
      }
      if (result != null)
      {
        List<Comment> comments = this.commentService.getCommentDao(null, result);

        // The date format falls back to MM/dd/yyyy when no setting has been stored.
        SharedPreferences sp = this.testFragment.getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        // retrieve the format from shared preferences
        String dtFormat = sp.getString("DateTimeFormatSetting", "MM/dd/yyyy");
        this.commentsListAdapter = new CommentsListBaseAdapter(this.testFragment.getActivity(), comments, dtFormat);

        viewHolder.comments.setAdapter(this.commentsListAdapter);

        // The previous-comments label appears only when at least one comment exists, e.g. hidden
        // for a result with an empty comment list.
        if (comments.size() > 0)
        {
          viewHolder.previousCommentLabel.setVisibility(View.VISIBLE);
        }
        else
        {
          viewHolder.previousCommentLabel.setVisibility(View.GONE);
        }
      }
      else
      {
        Log.v(TAG, "Current result was null.");
      }
    }
    catch (SQLException e)
    {
      Log.e(TAG, e.getMessage());
      // Database errors reach the user through a generic error event on the bus.
      this.bus.post(new ErrorEvent(R.string.error_contact_support));
    }
  }
}

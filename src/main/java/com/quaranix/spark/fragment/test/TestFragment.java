/*
 * Shows the test card for the current result and routes all of its user actions through a
 * swappable state object. Loading starts from a ShowTestFragmentEvent on the Otto bus, or a direct
 * call to loadCurrentResult. It checks for a current sample plan, reads the current result and
 * picks an IState from the result's status, test type and threshold type. setState always exits
 * the old state before entering the new one. Button clicks and the navigation-setup event are
 * forwarded to whichever state is current. The injected services are exposed through getters to
 * the state objects, each of which is constructed with this fragment.
 */
package com.quaranix.spark.fragment.test;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.dialog.UnplannedTestDialog;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.event.SetupNavigationButtonsEvent;
import com.quaranix.spark.event.ShowTestFragmentEvent;
import com.quaranix.spark.fragment.BaseFragment;
import com.quaranix.spark.fragment.test.state.ATPTestState;
import com.quaranix.spark.fragment.test.state.CustomTestState;
import com.quaranix.spark.fragment.test.state.IState;
import com.quaranix.spark.fragment.test.state.TestResultState;
import com.quaranix.spark.fragment.test.state.VisualTestState;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.ResultStatus;
import com.quaranix.spark.services.CommentService;
import com.quaranix.spark.services.ISparkHardwareService;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.SamplePlanService;
import com.quaranix.spark.services.TestMethodService;
import com.quaranix.spark.services.TestPointShuffleQueueEntryService;
import com.quaranix.spark.services.TestRunService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.services.WorkflowService;
import com.quaranix.spark.viewholder.TestFragmentViewHolder;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.sql.SQLException;

import javax.inject.Inject;

public class TestFragment extends BaseFragment
{
	private final static String TAG = "TestFragment";

	@Inject
	Bus bus;

	@Inject
	WorkflowService workflowService;

	@Inject
	ResultService resultService;

	@Inject
	SamplePlanService samplePlanService;
	@Inject
	CommentService commentService;
	
	@Inject
	TestMethodService testMethodService;
	
	@Inject
	TestRunService testRunService;

	@Inject
	LocationService locationService;
	
	@Inject
	ISparkHardwareService sparkHardwareService;
	
	@Inject
	TestPointShuffleQueueEntryService testPointShuffleQueueEntryService;

	@Inject
	UserService userService;

	/**
	 * Holds the dialog opened by the edit icon, so a repeated click can dismiss it before a new
	 * one is opened.
	 */
	private UnplannedTestDialog unplannedTestDialog;
	/**
	 * The current state, or null until loadTestState picks one; every click handler below
	 * delegates to it.
	 */
	private IState state;

	/**
	 * Created in onCreateView, so it is null before the view exists.
	 */
	private TestFragmentViewHolder viewHolder;

	public TestFragment()
	{
		unplannedTestDialog = null;
	}

	/**
	 * Fragment initial lifecycle configuration. When fragment is created call
	 * injection and register to the OTTO bus.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		((BaseActivity) getActivity()).inject(this);
		bus.register(this);
	}

	/**
	 * When fragment is destroyed unregister from OTTO bus.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the register call in onCreate, so the bus stops delivering events to a
		// destroyed fragment.
		bus.unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Log.i(TAG, "onCreateView(" + inflater + "," + container + "," + savedInstanceState + ")");
		View view = inflater.inflate(R.layout.fragment_test, container, false);
		// Binds the @OnClick handlers to buttons in the view just inflated, so it must come after
		// inflate.
		ButterKnife.inject(this, view);
		viewHolder = new TestFragmentViewHolder(view); 
		return view;
	}

	/**
	 * Cleanup in onDestroyView() because we need to remove view references and
	 * they are set up in onCreateView()
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		Log.v(TAG, "onDestroyView()");

		// Exit previous state
		if (this.state != null) this.state.exit();

		// The state field is not cleared here, so the old state stays referenced until the next
		// setState replaces it.
		ButterKnife.reset(this);
	}

	/**
	 * Load the card with current result and display it on the screen
	 */
	public void loadCurrentResult()
	{
		Log.v(TAG, "loadCurrentResult()");
		// A current sample plan is required to show a test
		try
		{
			// A SQLException from this lookup is caught below and reported with the same error
			// event as a missing plan.
			if (this.samplePlanService.getCurrentSamplePlan() != null)
			{
				this.loadTestState();
			}
			else
			{
				Log.v(TAG, "Current sample plan is null.");
				bus.post(new ErrorEvent(R.string.error_contact_support));
			}
		}
		catch (SQLException ex)
		{
			Log.e(TAG, ex.getMessage());
			bus.post(new ErrorEvent(R.string.error_contact_support));
		}
	}

	/**
	 * Chooses the state from the current result. For example, an UNRUN Custom result with a
	 * PassFail threshold gets VisualTestState, and any non-UNRUN result gets TestResultState. If
	 * the result is null or no case matches, the previous state stays active.
	 */
	private void loadTestState() throws SQLException
	{
		// Load the test
		Result currentResult = this.resultService.getCurrentResult();
		if (currentResult != null)
		{
			// Only results not yet run get an interactive test state; every other status shows the
			// result view.
			if (currentResult.getResultStatus().equals(ResultStatus.UNRUN))
			{
				switch (currentResult.getTestType())
				{
					case ATP:
						this.setState(new ATPTestState(this));
						break;

					case Visual:
						this.setState(new VisualTestState(this));
						break;

					case Custom:
						// Custom tests split on threshold type: the four numeric kinds use
						// CustomTestState, while PassFail reuses the visual pass/fail state.
						switch (currentResult.getThresholdType())
						{
							case NumericThreshold:
							case NumericBound:
							case NumericPassRangeBound:
							case NumericInvertPassRangeBound:
								this.setState(new CustomTestState(this));
								break;

							case PassFail:
								this.setState(new VisualTestState(this));
								break;
							default:
								break;
						}
						break;

					default:
						break;
				}
			}
			else
			{
				this.setState(new TestResultState(this));
			}
		}
		else
		{
			Log.v(TAG, "Current result is null.");
		}

		// This also runs for a state kept from an earlier load when this call chose no new one.
		if (this.state != null)
		{
			this.state.setupNavigationButtons();
		}
	}
	
	/**
	 * Exit comes before enter, so two states are never active together; the argument must not be
	 * null because enter is called on it right away.
	 */
	public void setState(IState state)
	{
		Log.v(TAG, "setState("+state+")");

		if (this.state != null)
		{
			this.state.exit();
		}

		this.state = state;
		this.state.enter();
	}

	public TestFragmentViewHolder getViewHolder()
	{
		return this.viewHolder;
	}



	/**
	 * These getters give the state objects access to the fragment's injected services and bus.
	 */
	public Bus getBus()
	{
		return this.bus;
	}
	public WorkflowService getWorkflowService()
	{
		return this.workflowService;
	}
	public ResultService getResultService()
	{
		return this.resultService;
	}
	public CommentService getCommentService()
	{
		return this.commentService;
	}
	public TestMethodService getTestMethodService()
	{
		return this.testMethodService;
	}
	public TestRunService getTestRunService()
	{
		return this.testRunService;
	}

	public LocationService getLocationService()
	{
		return locationService;
	}

	public UserService getUserService()
	{
		return this.userService;
	}

	public ISparkHardwareService getSparkHardwareService()
	{
		return this.sparkHardwareService;
	}
	
	public TestPointShuffleQueueEntryService getTestPointShuffleQueueEntryService()
	{
		return testPointShuffleQueueEntryService;
	}

	/**
	 * Handle OTTO bus event for reloading of the test card UI
	 */
	@Subscribe
	public void onShowTestFragmentEvent(ShowTestFragmentEvent event)
	{
		this.loadCurrentResult();
	}

	/**
	 * Lets other components ask the current state to refresh the navigation buttons; the event is
	 * ignored while no state is set.
	 */
	@Subscribe
	public void onSetupNavigationButtonsEvent(SetupNavigationButtonsEvent event)
	{
		if (this.state != null)
		{
			this.state.setupNavigationButtons();
		}
	}

	@OnClick(R.id.edit_icon)
	public void onEditIconClicked()
	{
		Log.v(TAG, "onEditIconClicked()");
		TestFragment.this.showUnplannedTestDialog();
	}

	/**
	 * This and the click handlers after it delegate to the state set by loadTestState; with none
	 * set, the click is ignored.
	 */
	@OnClick(R.id.information_icon)
	public void onInformationIconClicked()
	{
		Log.v(TAG, "onInformationIconClicked()");
		if (this.state != null) TestFragment.this.state.onInformationIconClicked();
	}

	@OnClick(R.id.start_test)
	public void onTestStartClicked()
	{
		Log.v(TAG, "onTestStartClicked()");
		if (this.state != null) TestFragment.this.state.onTestStartClicked();
	}

	@OnClick(R.id.pass)
	public void onPassClicked()
	{
		Log.v(TAG, "onPassClicked()");
		if (this.state != null) TestFragment.this.state.onPassClicked();
	}

	@OnClick(R.id.fail)
	public void onFailClicked()
	{
		Log.v(TAG, "onFailClicked()");
		if (this.state != null) TestFragment.this.state.onFailClicked();
	}
	
	@OnClick(R.id.add_note)
	public void onAddNoteClicked()
	{
		Log.v(TAG, "onAddNoteClicked()");
		if (this.state != null) TestFragment.this.state.onAddNoteClicked();
	}

	@OnClick(R.id.add_comments)
	public void onAddCommentsClicked()
	{
		Log.v(TAG, "onAddCommentsclicked()");
		if (this.state != null) TestFragment.this.state.onAddCommentsClicked();
	}

	@OnClick(R.id.left)
	public void onLeftClicked()
	{
		Log.v(TAG, "onNavigateLeftClicked()");
		if (this.state != null) this.state.onNavigateLeftClicked();
	}

	@OnClick(R.id.right)
	public void onRightClicked()
	{
		Log.v(TAG, "onNavigateRightClicked()");
		if (this.state != null) this.state.onNavigateRightClicked();
	}

	/**
	 * Dismisses any earlier dialog before opening a new one for the current result, so at most one
	 * is open.
	 */
	private void showUnplannedTestDialog()
	{
		if(this.unplannedTestDialog != null) {
			this.unplannedTestDialog.dismiss();
		}
		
		try
		{
			this.unplannedTestDialog = UnplannedTestDialog.newInstance(true, this.resultService.getCurrentResult(), new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// A which value of 1 reloads the card for the now current result; any other
					// value only shows a toast.
					if (which == 1)
					{
						TestFragment.this.loadCurrentResult();
					}
					else
					{
						Toast toast = Toast.makeText(TestFragment.this.getActivity(), TestFragment.this.getString(R.string.error_same_testpoint_testtype), Toast.LENGTH_SHORT);
						toast.show();

					}
				}
			});

			this.unplannedTestDialog.show(getActivity().getSupportFragmentManager(), null);
		}
		catch (SQLException e)
		{
			// On a database error no new dialog is shown, and the field still holds the earlier
			// dismissed one.
			e.printStackTrace();
		}
	}
}

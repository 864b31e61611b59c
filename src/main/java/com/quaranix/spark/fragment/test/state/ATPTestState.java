/*
 * A planned-testing screen state that shows the test area with a visible Start control and waits
 * for the user to press it. enter() first runs the base class setup, then hides the info,
 * completion, comments, pass/fail, result and progress panels and shows the heading, test layouts
 * and navigation. Pressing Start makes the fragment switch to a new TestingState.
 */
package com.quaranix.spark.fragment.test.state;

import android.util.Log;
import android.view.View;

import com.quaranix.spark.R;
import com.quaranix.spark.fragment.test.TestFragment;

public class ATPTestState extends PlannedTestingBaseState
{
   private static final String TAG = "ATPTestState";

   //******************************************************************************************
   // Public Methods
   //******************************************************************************************
   
   public ATPTestState(TestFragment testFragment)
   {
      super(testFragment);
      Log.i(TAG, "ATPTestState(" + testFragment + ")");
   }

   //******************************************************************************************
   // Public Methods
   //******************************************************************************************

   public void enter()
   {
      // The base setup runs first, so any visibility it sets on these same views is overridden by
      // the choices below.
      super.enter();
      Log.v(TAG, "enter()");
      
      viewHolder.testScreenHeadingLayout.setVisibility(View.VISIBLE);
      viewHolder.testInfoLayout.setVisibility(View.GONE);
      viewHolder.testCompleteLayout.setVisibility(View.GONE);
      viewHolder.customTestResultTextView.setVisibility(View.GONE);
      viewHolder.commentsLayout.setVisibility(View.GONE);
      viewHolder.testLayouts.setVisibility(View.VISIBLE);
      viewHolder.navigationLayout.setVisibility(View.VISIBLE);
      viewHolder.passFailLayout.setVisibility(View.GONE);
      viewHolder.testResultAndAddNoteLayout.setVisibility(View.GONE);
      viewHolder.progressBarLayout.setVisibility(View.GONE);
      
      // The Start button shows with its play icon and the start label, which is how the user moves
      // on from this state.
      viewHolder.startTestLayout.setVisibility(View.VISIBLE);
      viewHolder.playIcon.setVisibility(View.VISIBLE);
      viewHolder.startTestText.setText(R.string.start);
   }

   public void exit()
   {
      super.exit();
      Log.v(TAG, "exit()");   
   }

   @Override
   public void onTestStartClicked()
   {
      Log.v(TAG, "onTestStartClicked()");
      // A fresh TestingState is built on each press; no state object is reused.
      testFragment.setState(new TestingState(testFragment));
   }
}

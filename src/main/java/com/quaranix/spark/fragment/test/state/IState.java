/*
 * Screen states of the test fragment: enter and exit bracket a state's time on screen, and each
 * other method handles one button or task event.
 */
package com.quaranix.spark.fragment.test.state;

public interface IState
{
   void enter();

   void exit();

   void setupNavigationButtons();

   void onTestStartClicked();

   void onCancelTestTask();

   void onPassClicked();

   void onFailClicked();

   void onAddNoteClicked();
   
   void onAddCommentsClicked();

   void onNavigateLeftClicked();

   void onNavigateRightClicked();
   
   void onInformationIconClicked();
}

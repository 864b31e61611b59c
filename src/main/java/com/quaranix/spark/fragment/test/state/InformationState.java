/*
 * Shows reference information for the current result's test point: scrollable notes plus an image
 * that can be zoomed to fill the screen. enter() lays out the info panel with a Back button, moves
 * any image found in internal storage into the app's external images folder, and loads it with
 * Picasso. Tapping the image runs a zoom animation onto expand_image and tapping that zooms back;
 * mCurrentAnimator holds the running animation so a new tap cancels it first. exit() restores the
 * thumbnail alpha and hides the zoomed view, and Back asks the fragment to load the current
 * result.
 */
package com.quaranix.spark.fragment.test.state;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.quaranix.spark.R;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.fragment.test.TestFragment;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.model.TestPoint;
import com.quaranix.spark.services.CommentService;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.TestMethodService;
import com.quaranix.spark.services.WorkflowService;
import com.quaranix.spark.viewholder.TestFragmentViewHolder;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;

public class InformationState implements IState
{
  private static final String TAG = "InformationState";

  /**
   * Duration in milliseconds used for both the zoom-in and zoom-out animations.
   */
  private int          mShortAnimationDuration;
  /**
   * Set in enter() only when the result has a test point; it always points into the images
   * subfolder of the app's external files directory.
   */
  private File         testPointImageFile;
  /**
   * The zoom or restore animation currently running, or null; both animations reset it to null on
   * end and on cancel.
   */
  private Animator     mCurrentAnimator;

  protected TestFragment      testFragment;
  protected TestFragmentViewHolder   viewHolder;
  protected Bus               bus;
  protected WorkflowService   workflowService;
  protected ResultService     resultService;
  protected TestMethodService testMethodService;
  protected CommentService    commentService;

  public InformationState(TestFragment testFragment)
  {
    this.testFragment = testFragment;
    this.viewHolder = this.testFragment.getViewHolder();
    this.bus = this.testFragment.getBus();
    this.workflowService = this.testFragment.getWorkflowService();
    this.resultService = this.testFragment.getResultService();
    this.commentService = this.testFragment.getCommentService();
    this.testMethodService = this.testFragment.getTestMethodService();
  }

  @Override
  public void enter()
  {
    mShortAnimationDuration = this.testFragment.getActivity().getResources().getInteger(
        android.R.integer.config_shortAnimTime);
    this.viewHolder.testScreenHeadingLayout.setVisibility(View.VISIBLE);
    this.viewHolder.testTypeTopLayout.setVisibility(View.GONE);
    this.viewHolder.testInfoLayout.setVisibility(View.VISIBLE);
    this.viewHolder.testCompleteLayout.setVisibility(View.GONE);
    this.viewHolder.customTestResultTextView.setVisibility(View.GONE);
    this.viewHolder.commentsLayout.setVisibility(View.GONE);
    this.viewHolder.testLayouts.setVisibility(View.GONE);
    this.viewHolder.navigationLayout.setVisibility(View.VISIBLE);
    this.viewHolder.passFailLayout.setVisibility(View.GONE);
    this.viewHolder.testResultAndAddNoteLayout.setVisibility(View.GONE);
    this.viewHolder.progressBarLayout.setVisibility(View.GONE);
    this.viewHolder.startTestLayout.setVisibility(View.GONE);
    this.viewHolder.playIcon.setVisibility(View.GONE);
    this.viewHolder.testImage.setVisibility(View.VISIBLE);
    // A scrolling movement method lets long notes scroll inside the text view instead of being cut
    // off.
    this.viewHolder.testNotes.setMovementMethod(new ScrollingMovementMethod());

    this.viewHolder.left.setVisibility(View.VISIBLE);
    this.viewHolder.leftText.setText(R.string.back);

    this.viewHolder.right.setVisibility(View.INVISIBLE);
    this.viewHolder.rightIcon.setVisibility(View.INVISIBLE);
    this.viewHolder.rightText.setVisibility(View.INVISIBLE);

    this.viewHolder.editIcon.setVisibility(View.GONE);

    try
    {
      Result result = this.resultService.getCurrentResult();
      if (result != null)
      {
        TestPoint testPoint = result.getTestPoint();

        if (testPoint != null)
        {
          // The name combines id and version, e.g. id 12 and version 3 give
          // test_point_image_12_3.jpg, so each version of a test point has its own file.
          final String fileName = String.format("test_point_image_%d_%d.jpg", testPoint.getId(), testPoint.getVersion());

          // This is for checking if the image is saved in the App's internal file
          // directory.
          // if image is in internal, move it to external published directory
          File testPointImageFileInInternal = new File(this.testFragment.getActivity().getFilesDir(), fileName);

          this.testPointImageFile = new File(this.testFragment.getActivity().getExternalFilesDir(null)
              + "/images", fileName);

          // When a copy exists in internal storage it is copied into the external file in 1 KB
          // chunks and the internal copy is deleted, so on later entries only the external file is
          // found.
          if (testPointImageFileInInternal.exists())
          {
            FileInputStream fileImage = new FileInputStream(testPointImageFileInInternal);
            FileOutputStream out = new FileOutputStream(this.testPointImageFile);
            int read = 0;
            byte[] bytes = new byte[1024];
            // Each pass writes only the bytes actually read, so the last partial chunk, e.g. 300
            // bytes at the end of a 1324-byte file, is not padded.
            try
            {
              while ((read = fileImage.read(bytes)) > 0)
              {
                out.write(bytes, 0, read);
              }
            }
            finally
            {
              fileImage.close();
              out.close();
            }

            testPointImageFileInInternal.delete();
          }

          // The image shows only if the external file exists after the move step; otherwise the
          // image view is hidden.
          if (this.testPointImageFile.exists())
          {
            this.viewHolder.testImage.setAlpha(1.0f);

            Picasso picasso = Picasso.with(this.testFragment.getActivity());

            // Invalidating Picasso's cache for this file forces a fresh load, so a file rewritten
            // under the same name is not served from memory.
            picasso.invalidate(this.testPointImageFile);
            picasso.load(this.testPointImageFile).into(this.viewHolder.testImage);
          }
          else
          {
            this.viewHolder.testImage.setVisibility(View.GONE);
          }
        }
        else
        {
          this.viewHolder.testImage.setVisibility(View.GONE);
        }
        // The listener is set whenever there is a current result; each tap decodes the full-size
        // file from disk and passes the bitmap to the zoom animation.
        this.viewHolder.testImage.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View v)
          {
            Bitmap bitmap = BitmapFactory.decodeFile(testPointImageFile.getAbsolutePath());
            zoomImageToFullScreen(viewHolder.testImage, bitmap);
          }
        });
      }
      else
      {
        // A missing current result, a database error or a missing file all end with the generic
        // error event; other I/O errors only print a stack trace.
        Log.e(TAG, "Current result is null.");
        this.bus.post(new ErrorEvent(R.string.error_contact_support));
      }
    }
    catch (SQLException e)
    {
      Log.e(TAG, e.getMessage());
      this.bus.post(new ErrorEvent(R.string.error_contact_support));
    }
    catch (FileNotFoundException e)
    {
      Log.e(TAG, e.getMessage());
      this.bus.post(new ErrorEvent(R.string.error_contact_support));
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public void exit()
  {
    // Leaving mid-zoom could leave the thumbnail at alpha 0 and the expanded view visible, so both
    // are reset here.
    this.viewHolder.testImage.setAlpha(1.0f);
    this.viewHolder.expand_image.setVisibility(View.GONE);
  }

  @Override
  public void onAddCommentsClicked() {}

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
    // Back leaves the information screen by asking the fragment to load the current result again;
    // which state follows is decided there.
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

  /**
   * Animates expand_image from the thumbnail's on-screen rectangle to fill layout_container, then
   * installs a click handler on expand_image that animates back and shows the thumbnail again.
   */
  private void zoomImageToFullScreen(final View imageView, Bitmap bitmap)
  {
    // If there's an animation in progress, cancel it
    // immediately and proceed with this one.
    if (mCurrentAnimator != null)
    {
      mCurrentAnimator.cancel();
    }

    // Load the high-resolution "zoomed-in" image.
    this.viewHolder.expand_image.setImageBitmap(bitmap);

    // Calculate the starting and ending bounds for the zoomed-in image.
    final Rect startBounds = new Rect();
    final Rect containerBounds = new Rect();
    final Point globalOffset = new Point();
    final Rect finalBounds;

    // The start bounds are the global visible rectangle of the thumbnail,
    // and the final bounds are the global visible rectangle of the container
    // view. Also set the container view's offset as the origin for the
    // bounds, since that's the origin for the positioning animation
    // properties (X, Y).
    imageView.getGlobalVisibleRect(startBounds);
    this.viewHolder.layout_container.getGlobalVisibleRect(containerBounds, globalOffset);
    startBounds.offset(-globalOffset.x, -globalOffset.y);
    containerBounds.offset(-globalOffset.x, -globalOffset.y);

    // Adjust the start bounds to be the same aspect ratio as the final
    // bounds using the "center crop" technique. This prevents undesirable
    // stretching during the animation. Also calculate the start scaling
    // factor (the end scaling factor is always 1.0).
    float startScale;
    // Example: container 1000x500 (ratio 2) and thumbnail 200x200 (ratio 1); the container is
    // wider, so startScale = 200 / 500 = 0.4, startWidth = 0.4 * 1000 = 400, deltaWidth = 100, and
    // the start rectangle grows from 200 to 400 wide, matching the container's 2:1 shape.
    if ((float) containerBounds.width() / containerBounds.height() > (float) startBounds.width()
        / startBounds.height())
    {
      // Extend start bounds horizontally
      startScale = (float) startBounds.height() / containerBounds.height();
      float startWidth = startScale * containerBounds.width();
      float deltaWidth = (startWidth - startBounds.width()) / 2;
      // The compound assignment narrows the float back to int, so fractions are dropped, e.g. a
      // delta of 12.5 moves left from 100 to 87 and right from 300 to 312.
      startBounds.left -= deltaWidth;
      startBounds.right += deltaWidth;
    }
    else
    {
      // Extend start bounds vertically
      startScale = (float) startBounds.width() / containerBounds.width();
      float startHeight = startScale * containerBounds.height();
      float deltaHeight = (startHeight - startBounds.height()) / 2;
      startBounds.top -= deltaHeight;
      startBounds.bottom += deltaHeight;
    }

    finalBounds = containerBounds;

    // Hide the thumbnail and show the zoomed-in view. When the animation
    // begins, it will position the zoomed-in view in the place of the
    // thumbnail.
    imageView.setAlpha(0f);
    this.viewHolder.expand_image.setVisibility(View.VISIBLE);

    // Set the pivot point for SCALE_X and SCALE_Y transformations
    // to the top-left corner of the zoomed-in view (the default
    // is the center of the view).
    this.viewHolder.expand_image.setPivotX(0f);
    this.viewHolder.expand_image.setPivotY(0f);

    // Construct and run the parallel animation of the four translation and
    // scale properties (X, Y, SCALE_X, and SCALE_Y).
    AnimatorSet set = new AnimatorSet();
    // At time zero the expanded view sits at the widened start rectangle scaled by startScale, so
    // it covers the thumbnail; all four animators run together and end at the container's origin
    // at scale 1.
    set.play(
            ObjectAnimator.ofFloat(this.viewHolder.expand_image, View.X, startBounds.left, finalBounds.left)).with(
            ObjectAnimator.ofFloat(this.viewHolder.expand_image, View.Y, startBounds.top, finalBounds.top)).with(
            ObjectAnimator.ofFloat(this.viewHolder.expand_image, View.SCALE_X, startScale, 1f)).with(
            ObjectAnimator.ofFloat(this.viewHolder.expand_image, View.SCALE_Y, startScale, 1f));
    set.setDuration(mShortAnimationDuration);
    set.setInterpolator(new DecelerateInterpolator());
    set.addListener(new AnimatorListenerAdapter()
    {
      @Override
      public void onAnimationEnd(Animator animation)
      {
        mCurrentAnimator = null;
      }

      @Override
      public void onAnimationCancel(Animator animation)
      {
        mCurrentAnimator = null;
      }
    });
    set.start();
    // Recorded so that a later tap on the thumbnail, or the restore handler, can cancel it.
    mCurrentAnimator = set;

    // Upon clicking the zoomed-in image, it should zoom back down
    // to the original bounds and show the thumbnail instead of
    // the expanded image.
    final float startScaleFinal = startScale;
    // The handler captures startBounds and startScaleFinal from this call, so it always returns to
    // the thumbnail position measured when this zoom began.
    this.viewHolder.expand_image.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        if (mCurrentAnimator != null)
        {
          mCurrentAnimator.cancel();
        }

        // Animate the four positioning/sizing properties in parallel,
        // back to their original values.
        AnimatorSet restore = new AnimatorSet();
        // Each animator gives only an end value, so it starts from the view's current property
        // value; a restore during the zoom reverses from wherever the view is.
        restore.play(
                ObjectAnimator.ofFloat(viewHolder.expand_image, View.X, startBounds.left)).with(
                ObjectAnimator.ofFloat(viewHolder.expand_image, View.Y, startBounds.top)).with(
                ObjectAnimator.ofFloat(viewHolder.expand_image, View.SCALE_X, startScaleFinal)).with(
                ObjectAnimator.ofFloat(viewHolder.expand_image, View.SCALE_Y, startScaleFinal));
        restore.setDuration(mShortAnimationDuration);
        restore.setInterpolator(new DecelerateInterpolator());
        restore.addListener(new AnimatorListenerAdapter()
        {
          @Override
          public void onAnimationEnd(Animator animation)
          {
            // End and cancel both show the thumbnail again and hide the expanded view, so a
            // cancelled restore still leaves the screen consistent.
            imageView.setAlpha(1f);
            viewHolder.expand_image.setVisibility(View.GONE);
            mCurrentAnimator = null;
          }

          @Override
          public void onAnimationCancel(Animator animation)
          {
            imageView.setAlpha(1f);
            viewHolder.expand_image.setVisibility(View.GONE);
            mCurrentAnimator = null;
          }
        });
        restore.start();
        mCurrentAnimator = restore;
      }
    });
  }
}

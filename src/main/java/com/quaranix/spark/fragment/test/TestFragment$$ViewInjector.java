/*
 * Wires TestFragment's button clicks to its handler methods. inject finds each required view by id
 * in the source, then gives it a listener that calls the matching public method on the target
 * fragment. The local view variable is reused for each button. reset has nothing to undo, because
 * only listeners are installed and no view references are stored on the fragment.
 */
package com.quaranix.spark.fragment.test;

import android.view.View;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class TestFragment$$ViewInjector
{
	public static void inject(final ButterKnife.Finder finder, final TestFragment target, Object source)
	{
		View view;
		// findRequiredView fails with an error naming the description string if the id is missing
		// from the layout, so all nine ids must exist in fragment_test.
		view = finder.findRequiredView(source, R.id.edit_icon, "method 'onEditIconClicked'");
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The listener keeps a reference to the target fragment for as long as the view
				// lives.
				target.onEditIconClicked();
			}
		});
		view = finder.findRequiredView(source, R.id.information_icon, "method 'onInformationIconClicked'");
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				target.onInformationIconClicked();
			}
		});
		view = finder.findRequiredView(source, R.id.start_test, "method 'onTestStartClicked'");
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				target.onTestStartClicked();
			}
		});

		view = finder.findRequiredView(source, R.id.pass, "method 'onPassClicked'");
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				target.onPassClicked();
			}
		});

		view = finder.findRequiredView(source, R.id.fail, "method 'onFailClicked'");
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				target.onFailClicked();
			}
		});

		view = finder.findRequiredView(source, R.id.add_note, "method 'onAddNoteClicked'");
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				target.onAddNoteClicked();
			}
		});

		view = finder.findRequiredView(source, R.id.add_comments, "method 'onAddCommentsClicked'");
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				target.onAddCommentsClicked();
			}
		});

		view = finder.findRequiredView(source, R.id.left, "method 'onLeftClicked'");
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				target.onLeftClicked();
			}
		});

		view = finder.findRequiredView(source, R.id.right, "method 'onRightClicked'");
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				target.onRightClicked();
			}
		});
	}

	/**
	 * This is empty because no view fields were assigned to clear; the listeners stay on the views
	 * until they are discarded.
	 */
	public static void reset(TestFragment target)
	{

	}

}

/*
 * Collects the test screen's views in one object so screen code can reach them as fields. The
 * constructor passes the root view to ButterKnife, which fills all forty-nine fields in one pass
 * through the matching injector. The fields keep whatever views the root held at construction, so
 * the holder must be built from an inflated layout. It still points at the old views if those
 * views are later replaced.
 */
package com.quaranix.spark.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaranix.spark.R;

@SuppressLint("NonConstantResourceId")
public class TestFragmentViewHolder {

    @InjectView(R.id.test_point_name)
    public TextView testPointName;
    @InjectView(R.id.edit_icon)
    public ImageView editIcon;
    @InjectView(R.id.information_icon)
    public ImageView informationIcon;
    @InjectView(R.id.test_screen_heading_layout)
    public LinearLayout testScreenHeadingLayout;
    @InjectView(R.id.test_type_top)
    public TextView testTypeTop;
    @InjectView(R.id.test_type_top_layout)
    public LinearLayout testTypeTopLayout;
    @InjectView(R.id.information)
    public TextView information;
    @InjectView(R.id.test_image)
    public ImageView testImage;
    @InjectView(R.id.test_type_inner)
    public TextView testTypeInner;
    @InjectView(R.id.test_type_inner_layout)
    public LinearLayout testTypeInnerLayout;
    @InjectView(R.id.location)
    public TextView location;
    @InjectView(R.id.test_notes)
    public TextView testNotes;
    @InjectView(R.id.test_room_line_area)
    public TextView testRoomLineArea;
    @InjectView(R.id.test_equipment)
    public TextView testEquipment;
    @InjectView(R.id.testpoint_description)
    public TextView testpointDescription;
    @InjectView(R.id.previous_comment_label)
    public TextView previousCommentLabel;
    /**
     * This id is camel case, unlike the others, so the layout must keep the id reconcilingLocation
     * spelled exactly.
     */
    @InjectView(R.id.reconcilingLocation)
    public TextView reconcilingLocation;
    @InjectView(R.id.test_info_layout)
    public LinearLayout testInfoLayout;
    @InjectView(R.id.test_complete_layout)
    public LinearLayout testCompleteLayout;
    @InjectView(R.id.custom_test_result_text_view)
    public TextView customTestResultTextView;
    @InjectView(R.id.add_comments)
    public Button addComments;
    /**
     * Only the ListView itself is bound here; its rows are not part of this holder.
     */
    @InjectView(R.id.comments)
    public ListView comments;
    @InjectView(R.id.comments_layout)
    public LinearLayout commentsLayout;
    /**
     * fail and pass are Buttons here, while other holders bind the same ids as plain View. Each
     * holder searches only its own root, so the ids need not be the same class across layouts.
     */
    @InjectView(R.id.fail)
    public Button fail;
    @InjectView(R.id.pass)
    public Button pass;
    @InjectView(R.id.pass_fail_layout)
    public LinearLayout passFailLayout;
    @InjectView(R.id.pass_icon)
    public ImageView passIcon;
    @InjectView(R.id.fail_icon)
    public ImageView failIcon;
    @InjectView(R.id.caution_icon)
    public ImageView cautionIcon;
    @InjectView(R.id.test_result)
    public TextView testResult;
    @InjectView(R.id.test_value)
    public TextView testValue;
    @InjectView(R.id.test_result_layout)
    public LinearLayout testResultLayout;
    @InjectView(R.id.add_note)
    public ImageView addNote;
    @InjectView(R.id.test_result_and_add_note_layout)
    public RelativeLayout testResultAndAddNoteLayout;
    @InjectView(R.id.progress_bar_layout)
    public LinearLayout progressBarLayout;
    @InjectView(R.id.start_test)
    public Button startTest;
    @InjectView(R.id.start_test_text)
    public TextView startTestText;
    @InjectView(R.id.play_icon)
    public ImageView playIcon;
    @InjectView(R.id.start_test_layout)
    public RelativeLayout startTestLayout;
    @InjectView(R.id.test_layouts)
    public LinearLayout testLayouts;
    @InjectView(R.id.left_text)
    public TextView leftText;
    @InjectView(R.id.left)
    public Button left;
    @InjectView(R.id.right_text)
    public TextView rightText;
    @InjectView(R.id.right)
    public Button right;
    @InjectView(R.id.right_icon)
    public ImageView rightIcon;
    @InjectView(R.id.navigation_layout)
    public LinearLayout navigationLayout;
    @InjectView(R.id.progress_bar)
    public ProgressBar progressBar;
    /**
     * expand_image and layout_container keep their underscores. layout_container is bound to
     * R.id.container, not to an id of its own name.
     */
    @InjectView(R.id.expand_image)
    public ImageView expand_image;
    @InjectView(R.id.container)
    public RelativeLayout layout_container;

    /**
     * Every annotated id must exist under view with a matching class, or construction fails before
     * any field can be used.
     */
    public TestFragmentViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}

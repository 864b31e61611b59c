/*
 * Binds and unbinds the forty-nine test screen views of TestFragmentViewHolder. inject resolves
 * each id against source through finder, casts the found view to its field's declared class and
 * assigns it. reset later sets every one of those fields to null. The two methods must list the
 * same fields, so adding a view to the holder means adding a lookup here and a matching null in
 * reset.
 */
package com.quaranix.spark.viewholder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaranix.spark.R;

public class TestFragmentViewHolder$$ViewInjector {
    /**
     * finder abstracts the lookup, so source may be a view, an activity or a dialog, depending on
     * how ButterKnife was called. For this holder it is the view passed to the holder's
     * constructor.
     */
    public static void inject(ButterKnife.Finder finder, TestFragmentViewHolder target, Object source) {
        // The third argument only labels the field in the failure message when the id cannot be
        // found; the lookup itself uses the id alone.
        target.testPointName = (TextView) finder.findRequiredView(source, R.id.test_point_name, "field 'testPointName'");
        target.editIcon = (ImageView) finder.findRequiredView(source, R.id.edit_icon, "field 'editIcon'");
        target.informationIcon = (ImageView) finder.findRequiredView(source, R.id.information_icon, "field 'informationIcon'");
        // Layout fields are cast to their exact container class. Changing this LinearLayout to a
        // RelativeLayout in the layout file throws ClassCastException here unless the field type
        // changes too.
        target.testScreenHeadingLayout = (LinearLayout) finder.findRequiredView(source, R.id.test_screen_heading_layout, "field 'testScreenHeadingLayout'");
        target.testTypeTop = (TextView) finder.findRequiredView(source, R.id.test_type_top, "field 'testTypeTop'");
        target.testTypeTopLayout = (LinearLayout) finder.findRequiredView(source, R.id.test_type_top_layout, "field 'testTypeTopLayout'");
        target.information = (TextView) finder.findRequiredView(source, R.id.information, "field 'information'");
        target.testImage = (ImageView) finder.findRequiredView(source, R.id.test_image, "field 'testImage'");
        target.testTypeInner = (TextView) finder.findRequiredView(source, R.id.test_type_inner, "field 'testTypeInner'");
        target.testTypeInnerLayout = (LinearLayout) finder.findRequiredView(source, R.id.test_type_inner_layout, "field 'testTypeInnerLayout'");
        target.location = (TextView) finder.findRequiredView(source, R.id.location, "field 'location'");
        target.testNotes = (TextView) finder.findRequiredView(source, R.id.test_notes, "field 'testNotes'");
        target.testRoomLineArea = (TextView) finder.findRequiredView(source, R.id.test_room_line_area, "field 'testRoomLineArea'");
        target.testEquipment = (TextView) finder.findRequiredView(source, R.id.test_equipment, "field 'testEquipment'");
        target.testpointDescription = (TextView) finder.findRequiredView(source, R.id.testpoint_description, "field 'testpointDescription'");
        target.previousCommentLabel = (TextView) finder.findRequiredView(source, R.id.previous_comment_label, "field 'previousCommentLabel'");
        // This lookup uses the camel case id reconcilingLocation, so renaming that id to match the
        // others breaks this line.
        target.reconcilingLocation = (TextView) finder.findRequiredView(source, R.id.reconcilingLocation, "field 'reconcilingLocation'");
        target.testInfoLayout = (LinearLayout) finder.findRequiredView(source, R.id.test_info_layout, "field 'testInfoLayout'");
        target.testCompleteLayout = (LinearLayout) finder.findRequiredView(source, R.id.test_complete_layout, "field 'testCompleteLayout'");
        target.customTestResultTextView = (TextView) finder.findRequiredView(source, R.id.custom_test_result_text_view, "field 'customTestResultTextView'");
        target.addComments = (Button) finder.findRequiredView(source, R.id.add_comments, "field 'addComments'");
        // A view at this id that is not a ListView or a subclass of it fails the cast.
        target.comments = (ListView) finder.findRequiredView(source, R.id.comments, "field 'comments'");
        target.commentsLayout = (LinearLayout) finder.findRequiredView(source, R.id.comments_layout, "field 'commentsLayout'");
        // Steps run top to bottom. A failure at fail leaves the twenty-three fields above it
        // assigned and every field below it unset.
        target.fail = (Button) finder.findRequiredView(source, R.id.fail, "field 'fail'");
        target.pass = (Button) finder.findRequiredView(source, R.id.pass, "field 'pass'");
        target.passFailLayout = (LinearLayout) finder.findRequiredView(source, R.id.pass_fail_layout, "field 'passFailLayout'");
        target.passIcon = (ImageView) finder.findRequiredView(source, R.id.pass_icon, "field 'passIcon'");
        target.failIcon = (ImageView) finder.findRequiredView(source, R.id.fail_icon, "field 'failIcon'");
        target.cautionIcon = (ImageView) finder.findRequiredView(source, R.id.caution_icon, "field 'cautionIcon'");
        // The same test_result id is a TextView in the comment row holder too; here it is looked
        // up only under this screen's source.
        target.testResult = (TextView) finder.findRequiredView(source, R.id.test_result, "field 'testResult'");
        target.testValue = (TextView) finder.findRequiredView(source, R.id.test_value, "field 'testValue'");
        target.testResultLayout = (LinearLayout) finder.findRequiredView(source, R.id.test_result_layout, "field 'testResultLayout'");
        target.addNote = (ImageView) finder.findRequiredView(source, R.id.add_note, "field 'addNote'");
        target.testResultAndAddNoteLayout = (RelativeLayout) finder.findRequiredView(source, R.id.test_result_and_add_note_layout, "field 'testResultAndAddNoteLayout'");
        target.progressBarLayout = (LinearLayout) finder.findRequiredView(source, R.id.progress_bar_layout, "field 'progressBarLayout'");
        target.startTest = (Button) finder.findRequiredView(source, R.id.start_test, "field 'startTest'");
        target.startTestText = (TextView) finder.findRequiredView(source, R.id.start_test_text, "field 'startTestText'");
        target.playIcon = (ImageView) finder.findRequiredView(source, R.id.play_icon, "field 'playIcon'");
        target.startTestLayout = (RelativeLayout) finder.findRequiredView(source, R.id.start_test_layout, "field 'startTestLayout'");
        target.testLayouts = (LinearLayout) finder.findRequiredView(source, R.id.test_layouts, "field 'testLayouts'");
        target.leftText = (TextView) finder.findRequiredView(source, R.id.left_text, "field 'leftText'");
        // left and right are cast to Button, and their labels leftText and rightText are separate
        // required ids, so a layout that drops either side fails the whole inject.
        target.left = (Button) finder.findRequiredView(source, R.id.left, "field 'left'");
        target.rightText = (TextView) finder.findRequiredView(source, R.id.right_text, "field 'rightText'");
        target.right = (Button) finder.findRequiredView(source, R.id.right, "field 'right'");
        target.rightIcon = (ImageView) finder.findRequiredView(source, R.id.right_icon, "field 'rightIcon'");
        target.navigationLayout = (LinearLayout) finder.findRequiredView(source, R.id.navigation_layout, "field 'navigationLayout'");
        // progressBar is cast to ProgressBar and is distinct from progressBarLayout above, which
        // is cast to LinearLayout.
        target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        target.expand_image = (ImageView) finder.findRequiredView(source, R.id.expand_image, "field 'expand_image'");
        // layout_container is bound to R.id.container, so renaming that id in the layout breaks
        // this line, not an id named after the field.
        target.layout_container = (RelativeLayout) finder.findRequiredView(source, R.id.container, "field 'layout_container'");
    }

    /**
     * Nulls the fields in the same order inject set them. No view is changed; only the holder's
     * references are dropped.
     */
    public static void reset(TestFragmentViewHolder target) {
        target.testPointName = null;
        target.editIcon = null;
        target.informationIcon = null;
        target.testScreenHeadingLayout = null;
        target.testTypeTop = null;
        target.testTypeTopLayout = null;
        target.information = null;
        target.testImage = null;
        target.testTypeInner = null;
        target.testTypeInnerLayout = null;
        target.location = null;
        target.testNotes = null;
        target.testRoomLineArea = null;
        target.testEquipment = null;
        target.testpointDescription = null;
        target.previousCommentLabel = null;
        target.reconcilingLocation = null;
        target.testInfoLayout = null;
        target.testCompleteLayout = null;
        target.customTestResultTextView = null;
        target.addComments = null;
        target.comments = null;
        target.commentsLayout = null;
        // A click or update through pass, fail or any other field after reset throws
        // NullPointerException until inject runs again.
        target.fail = null;
        target.pass = null;
        target.passFailLayout = null;
        target.passIcon = null;
        target.failIcon = null;
        target.cautionIcon = null;
        target.testResult = null;
        target.testValue = null;
        target.testResultLayout = null;
        target.addNote = null;
        target.testResultAndAddNoteLayout = null;
        target.progressBarLayout = null;
        target.startTest = null;
        target.startTestText = null;
        target.playIcon = null;
        target.startTestLayout = null;
        target.testLayouts = null;
        target.leftText = null;
        target.left = null;
        target.rightText = null;
        target.right = null;
        target.rightIcon = null;
        target.navigationLayout = null;
        target.progressBar = null;
        target.expand_image = null;
        // After this line the holder references no views, so it can be used again only by
        // injecting it against a root.
        target.layout_container = null;
    }
}

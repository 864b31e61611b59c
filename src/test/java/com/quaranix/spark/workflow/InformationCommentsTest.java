/*
 * Covers the test screen's information panel and the comment flow after a test, using
 * WorkflowTest's login, openPlan and startTest helpers. The information test writes the
 * organisation's image bytes for test point 1001 into the app's external images folder before
 * opening the plan. The comment tests first set SetLocationPreference through allowComments, then
 * pick an entry in the dialog that commentsDialog opens. For user 102 the comment is saved and
 * listed; user 101 gets the no-access dialog instead.
 */
package com.quaranix.spark.workflow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.quaranix.spark.R;
import com.quaranix.spark.fragment.test.TestFragment;
import com.quaranix.spark.model.Comment;
import com.quaranix.spark.services.CommentService;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** A test point's information, and comments on a result. */
public class InformationCommentsTest extends WorkflowTest {
    @Test
    public void informationShowsTheNotesAndTheSyncedImage() throws Exception {
        login(101, 10);
        // The image is stored in the organisation JSON as an array of numbers under Images/1001.
        // Each element is narrowed to one byte.
        JsonArray bytes = new JsonParser().parse(organisationJson()).getAsJsonObject().getAsJsonObject("Images").getAsJsonArray("1001");
        byte[] image = new byte[bytes.size()];
        for (int i = 0; i < image.length; i++) image[i] = bytes.get(i).getAsByte();
        File images = new File(main.getExternalFilesDir(null) + "/images");
        images.mkdirs();
        // The file is written before openPlan, so it is in place when the information panel looks
        // for the picture.
        try (FileOutputStream out = new FileOutputStream(new File(images, "test_point_image_1001_2.jpg"))) {
            out.write(image);
        }
        openPlan("North Daily Hygiene");
        click(TestFragment.class, R.id.information_icon);
        assertEquals("Blade and guard", text(TestFragment.class, R.id.testpoint_description));
        ImageView picture = (ImageView) view(TestFragment.class, R.id.test_image);
        // The test waits until a drawable is set before checking visibility. Tapping the picture
        // then shows the enlarged view.
        idleUntil(() -> picture.getDrawable() != null);
        assertTrue(picture.isShown());
        click(picture);
        assertTrue(shown(TestFragment.class, R.id.expand_image));

        // left goes back from the information panel to the start layout. Two taps on right reach
        // the conveyor, which has its own description but no image file written, so its image view
        // stays hidden.
        click(TestFragment.class, R.id.left);
        assertTrue(shown(TestFragment.class, R.id.start_test_layout));
        click(TestFragment.class, R.id.right);
        click(TestFragment.class, R.id.right);
        click(TestFragment.class, R.id.information_icon);
        assertEquals("Belt surface", text(TestFragment.class, R.id.testpoint_description));
        assertFalse(shown(TestFragment.class, R.id.test_image));
    }

    @Test
    public void allowedCommentsOfTheLocationAreSavedAndListed() throws Exception {
        System.setProperty("spark.readings", "400");
        login(102, 10);
        allowComments();
        openPlan("North Daily Hygiene");
        startTest();
        click(TestFragment.class, R.id.add_note);
        // No comment is saved yet, so the previous-comment label is still hidden.
        assertFalse(shown(TestFragment.class, R.id.previous_comment_label));
        AlertDialog dialog = commentsDialog();
        assertArrayEquals(new CharSequence[]{"Surface re-cleaned", "Supervisor informed"}, shadowOf(dialog).getItems());
        // Item 1 is Supervisor informed. The saved text ends with a newline, both in the list row
        // and in the stored Comment.
        dialog.getListView().performItemClick(null, 1, 1);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        ListView comments = (ListView) view(TestFragment.class, R.id.comments);
        assertEquals(1, comments.getAdapter().getCount());
        View row = comments.getAdapter().getView(0, null, comments);
        assertEquals("Supervisor informed\n", ((TextView) row.findViewById(R.id.comment)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.date_time_technician)).getText().toString().endsWith("Bram Jansen"));
        assertTrue(shown(TestFragment.class, R.id.previous_comment_label));
        // Stored comments are found by the id of the result whose date-time matches the current
        // result.
        List<Comment> stored = get(CommentService.class).getCommentDao(null, results().getResultIdFromDateTime(results().getCurrentResult().getDateTime()));
        assertEquals("Supervisor informed\n", stored.get(0).getComment());
    }

    @Test
    public void aUserWithViewPermissionGetsNoAccess() throws Exception {
        System.setProperty("spark.readings", "400");
        login(101, 10);
        allowComments();
        openPlan("North Daily Hygiene");
        startTest();
        click(TestFragment.class, R.id.add_note);
        AlertDialog dialog = commentsDialog();
        // For user 101 the positive button shows the no-access dialog instead of saving, so the
        // comment list stays empty.
        dialog.getListView().performItemClick(null, 0, 0);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(main.getString(R.string.permission_no_access),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_LM_test_error_title)).getText().toString());
        assertEquals(0, ((ListView) view(TestFragment.class, R.id.comments)).getAdapter().getCount());
    }

    /** The comment permission applies once a sync has brought locations with their own settings. */
    private void allowComments() {
        // commit() writes at once, so the flag is set before the plan opens.
        main.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE).edit().putBoolean("SetLocationPreference", true).commit();
    }

    private AlertDialog commentsDialog() {
        // The tap on add_comments builds the dialog, so it is the latest AlertDialog.
        click(TestFragment.class, R.id.add_comments);
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}

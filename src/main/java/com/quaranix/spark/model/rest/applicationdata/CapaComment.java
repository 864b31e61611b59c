/*
 * Simple holder for one comment with its id, its text and a list of long ids under
 * AssignedLevelOneLocation.
 */
package com.quaranix.spark.model.rest.applicationdata;

import java.util.ArrayList;
import java.util.List;

public class CapaComment {

    private long CommentId;
    private String CommentText;
    private List<Long> AssignedLevelOneLocation = new ArrayList<>();

    public CapaComment() {
    }

    public long getCommentId() {
        return CommentId;
    }

    public void setCommentId(long commentId) {
        CommentId = commentId;
    }

    public String getCommentText() {
        return CommentText;
    }

    public void setCommentText(String commentText) {
        CommentText = commentText;
    }

    public List<Long> getAssignedLevelOneLocation() {
        return AssignedLevelOneLocation;
    }

    public void setAssignedLevelOneLocation(
            List<Long> assignedLevelOneLocation) {
        AssignedLevelOneLocation = assignedLevelOneLocation;
    }

    @Override
    public String toString() {
        // Leaves out AssignedLevelOneLocation, so this output never shows the assigned ids.
        return "CapaComment{" +
                "CommentId=" + CommentId +
                ", CommentText='" + CommentText + '\'' +
                '}';
    }
}

/*
 * One of the organisation's ready-made comments as an ORMLite row: the server's comment id, its
 * text and the level-one location it is offered at, a plain id column (null for every location).
 * The table is rebuilt on each sync, with one row per comment and location, so _id is generated.
 */
package com.quaranix.spark.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class AllowedComment {

    @DatabaseField(generatedId = true)
    private long _id;

    @DatabaseField
    private String comment;

    @DatabaseField
    private long comment_id;

    @DatabaseField
    private Long location_id;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setComment_id(long comment_id) {
        this.comment_id = comment_id;
    }

    public void setLocation_id(Long location_id) {
        this.location_id = location_id;
    }
}

/*
 * One comment a user put on a Result, as an ORMLite row: the text, when it was written and by
 * whom. The result is a foreign field refreshed on read, so the comment lists can show the
 * result's status, method and user; CommentService finds comments by the result_id column.
 */
package com.quaranix.spark.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.joda.time.DateTime;

@DatabaseTable
public class Comment {

    @DatabaseField(generatedId = true)
    private long _id;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Result result;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private User user;

    @DatabaseField
    private DateTime dateTime;

    @DatabaseField
    private String comment;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}

/*
 * Bundles a cursor, a date-time format string and a prepared TestRun query into one object so they
 * can be passed around together. It only holds the references and never opens, moves or closes the
 * cursor.
 */
package com.quaranix.spark.model;

import android.database.Cursor;

import com.j256.ormlite.stmt.PreparedQuery;

public class TestRunAsyncData {

    private Cursor cursor;
    private String dateTimeFormat;
    private PreparedQuery<TestRun> preparedQuery;

    /**
     * Stores all three values as given; none is checked, so any may be null.
     */
    public TestRunAsyncData(Cursor cursor, String dateTimeFormat, PreparedQuery<TestRun> preparedQuery) {
        this.cursor = cursor;
        this.dateTimeFormat = dateTimeFormat;
        this.preparedQuery = preparedQuery;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    public String getDateTimeFormat() {
        return dateTimeFormat;
    }

    public void setDateTimeFormat(String dateTimeFormat) {
        this.dateTimeFormat = dateTimeFormat;
    }

    public PreparedQuery<TestRun> getPreparedQuery() {
        return preparedQuery;
    }

    public void setPreparedQuery(PreparedQuery<TestRun> preparedQuery) {
        this.preparedQuery = preparedQuery;
    }
}

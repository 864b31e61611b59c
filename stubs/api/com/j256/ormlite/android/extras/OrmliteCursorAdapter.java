/*
 * Stand-in for OrmLite's cursor adapter from its Android extras, which no published
 * ormlite-android jar holds: a CursorAdapter that maps each cursor row to its entity through
 * the prepared query and binds that entity.
 */
package com.j256.ormlite.android.extras;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CursorAdapter;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

public abstract class OrmliteCursorAdapter<T> extends CursorAdapter {
    private final PreparedQuery<T> preparedQuery;

    public OrmliteCursorAdapter(Context context, Cursor c, PreparedQuery<T> preparedQuery) {
        super(context, c, false);
        this.preparedQuery = preparedQuery;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        try {
            bindView(view, context, preparedQuery.mapRow(new AndroidDatabaseResults(cursor, null)));
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public abstract void bindView(View view, Context context, T item);
}

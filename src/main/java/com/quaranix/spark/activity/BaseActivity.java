/*
 * The superclass of every activity. Each activity gets its own object graph: the application graph
 * plus an ActivityModule for this activity. onCreate builds and injects it before
 * super.onCreate, because FragmentActivity.onCreate restores fragments that call inject.
 * Fragments and dialogs inject themselves through inject(Object).
 */
package com.quaranix.spark.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.dependencyinjection.modules.ActivityModule;

import dagger.ObjectGraph;

public class BaseActivity extends FragmentActivity {
    private ObjectGraph activityGraph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityGraph = ((SparkApplication) getApplication()).getApplicationGraph().plus(new ActivityModule(this));
        activityGraph.inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Injects a fragment or dialog of this activity through the activity's graph.
     */
    public void inject(Object object) {
        activityGraph.inject(object);
    }
}

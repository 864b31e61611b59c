/*
 * Lists the logged-in user's active sample plans at the logged-in location. The list is read
 * again on every resume; tapping a row hands its sample plan to WorkflowService.viewSamplePlan,
 * which starts a run or shows the plan's test runs. With no user logged in it posts an error and
 * opens the login screen, as TestRunsFragment does.
 */
package com.quaranix.spark.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.activity.LoginActivity;
import com.quaranix.spark.adapter.RecyclerViewSamplePlanAdapter;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.fragment.BaseFragment;
import com.quaranix.spark.model.SamplePlanUserMapping;
import com.quaranix.spark.model.User;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.SamplePlanUserMappingService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.services.WorkflowService;
import com.quaranix.spark.util.ItemClickListener;
import com.squareup.otto.Bus;

import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows the active sample plans of the logged-in user. onCreate injects the services through the
 * activity's graph. onCreateView sets up the list view once. onResume runs the query again each
 * time, builds a new adapter and keeps the rows in samplePlans. onClick reads from that same list
 * by position, so it relies on onResume having filled it first.
 */
public class HomeFragment extends BaseFragment implements ItemClickListener {
    private static final String TAG = "HomeFragment";

    @Inject UserService userService;
    @Inject LocationService locationService;
    @Inject SamplePlanUserMappingService samplePlanUserMappingService;
    @Inject WorkflowService workflowService;
    @Inject Bus bus;

    private RecyclerView samplePlanList;
    private List<SamplePlanUserMapping> samplePlans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        samplePlanList = view.findViewById(R.id.sample_plan_list_view);
        // The layout manager is set only once here. Each resume then only swaps the adapter.
        samplePlanList.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            User user = userService.getLoggedInUser();
            if (user == null) {
                Log.e(TAG, "No logged in user when viewing home fragment.");
                bus.post(new ErrorEvent(R.string.error_contact_support));
                // The activity is finished after starting login, so going back does not return to
                // a home screen with no user.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                // Returning here skips the query. samplePlans keeps whatever it held before, which
                // is null on the first resume.
                return;
            }
            samplePlans = samplePlanUserMappingService.createPreparedQueryForSamplePlansOrderedBySingleTestThenSamplePlanFilteredByUserAndByIsActive(user, locationService.getLoggedInLocation());
            // A fresh adapter replaces the old one on each resume, with this fragment as its click
            // listener.
            RecyclerViewSamplePlanAdapter adapter = new RecyclerViewSamplePlanAdapter(getActivity(), samplePlans);
            adapter.setClickListener(this);
            samplePlanList.setAdapter(adapter);
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage());
            // After a database error the adapter from the last good resume stays on screen.
            bus.post(new ErrorEvent(R.string.error_contact_support));
        }
    }

    @Override
    public void onClick(View view, int position) {
        // The position matches samplePlans because the current adapter was built from that same
        // list.
        workflowService.viewSamplePlan(samplePlans.get(position).getSamplePlan(), getActivity());
    }
}

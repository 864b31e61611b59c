/*
 * The first login screen when location mappings exist: the active level-1 locations A-Z with
 * letter header rows, and a search bar that filters them, laid out and wired as SubListFragment
 * lists users. OrganiserAdapter opens SubListFragment for the tapped location. The back arrow
 * returns to the start screen as SubListFragment's backToHome does.
 */
package com.quaranix.spark.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.activity.SyncStarterActivity;
import com.quaranix.spark.adapter.login.OrganiserAdapter;
import com.quaranix.spark.fragment.BaseFragment;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.login.Organiser;
import com.quaranix.spark.services.LocationService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class OrganisationFragment extends BaseFragment {
    @Inject
    LocationService locationService;

    /** Location rows with a header row before the first location of each initial. */
    private final ArrayList<Organiser> organisers = new ArrayList<>();
    private final ArrayList<Organiser> organisersFiltered = new ArrayList<>();
    private OrganiserAdapter organiserAdapter;
    private SearchView searchItem;
    private LinearLayout linear_search, linear_title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).inject(this);
        return inflater.inflate(R.layout.fragment_sub_list, container, false);
    }

    @Override
    public void onViewCreated(View parent, Bundle b) {
        super.onViewCreated(parent, b);
        TextView txt_org = parent.findViewById(R.id.txt_org);
        TextView txt_level = parent.findViewById(R.id.txt_level);
        RecyclerView recyclerView = parent.findViewById(R.id.recylerView);
        searchItem = parent.findViewById(R.id.searchItem);
        linear_search = parent.findViewById(R.id.linear_search);
        linear_title = parent.findViewById(R.id.linear_title);
        txt_org.setText(getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE).getString("OrganizationName", ""));
        txt_level.setText(R.string.choose_location);
        showTitle();

        addedItems();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        organiserAdapter = new OrganiserAdapter();
        recyclerView.setAdapter(organiserAdapter);
        organiserAdapter.setAdapter(organisers, getActivity(), false);

        // The same search bar set-up as SubListFragment: no magnifier, and the close button
        // empties the query and returns to the title.
        ImageView searchMagButton = searchItem.findViewById(getResources().getIdentifier("android:id/search_mag_icon", null, null));
        searchMagButton.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        searchItem.findViewById(getResources().getIdentifier("android:id/search_close_btn", null, null)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchItem.setQuery("", false);
                searchItem.clearFocus();
                showTitle();
            }
        });
        searchItem.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view.findFocus(), 0);
                }
            }
        });
        searchItem.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                searchFilter(s);
                return false;
            }
        });
        parent.findViewById(R.id.search_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linear_search.setVisibility(View.VISIBLE);
                linear_title.setVisibility(View.GONE);
                searchItem.requestFocus();
            }
        });
        parent.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SyncStarterActivity.class);
                intent.putExtra("no_diagnostic", 1);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        searchItem.setQuery(null, false);
        showTitle();
    }

    private void showTitle() {
        linear_search.setVisibility(View.GONE);
        linear_title.setVisibility(View.VISIBLE);
    }

    /**
     * Fills organisers with the active level-1 locations sorted by name, ignoring case, with a
     * header row (a Location named by the letter) before each new initial: Avon, Bath, Bristol
     * gives [A, Avon, B, Bath, Bristol].
     */
    private void addedItems() {
        organisers.clear();
        List<Location> locations = null;
        try {
            locations = locationService.getAllLocation(null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (locations == null) {
            return;
        }
        Collections.sort(locations, (location1, location2) -> location1.getLocationName().compareToIgnoreCase(location2.getLocationName()));
        String letter = null;
        for (Location location : locations) {
            String initial = location.getLocationName().substring(0, 1).toUpperCase();
            if (!initial.equals(letter)) {
                letter = initial;
                Location headerLocation = new Location();
                headerLocation.setLocationName(letter);
                organisers.add(newOrganiser(headerLocation, true));
            }
            organisers.add(newOrganiser(location, false));
        }
    }

    private Organiser newOrganiser(Location location, boolean header) {
        Organiser organiser = new Organiser();
        organiser.setLocation(location);
        organiser.setHeader(header);
        return organiser;
    }

    /**
     * Keeps the locations whose name contains the trimmed query, ignoring case, marks the match
     * for the adapter and orders them by where the match starts; an empty query shows all rows.
     */
    private void searchFilter(String query) {
        query = query.trim().toLowerCase();
        if (query.length() == 0) {
            organiserAdapter.setAdapter(organisers, getActivity(), false);
            return;
        }
        organisersFiltered.clear();
        for (Organiser organiser : organisers) {
            int matchPosition = organiser.getLocation().getLocationName().toLowerCase().indexOf(query);
            if (!organiser.isHeader() && matchPosition >= 0) {
                organiser.setPrirorityBasedPosition(matchPosition);
                organiser.setCharStart(matchPosition);
                organiser.setChartEnd(matchPosition + query.length());
                organisersFiltered.add(organiser);
            }
        }
        Collections.sort(organisersFiltered, (organiser1, organiser2) -> organiser1.getPrirorityBasedPosition() - organiser2.getPrirorityBasedPosition());
        organiserAdapter.setAdapter(organisersFiltered, getActivity(), true);
    }
}

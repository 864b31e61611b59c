/*
 * Shows the users mapped to one chosen location as an alphabetical list with letter header rows,
 * lets the user filter that list from a search bar, and logs in the user who is tapped. onCreate
 * reads the location from the arguments. onViewCreated loads the mapped users, sorts them and
 * inserts the headers, then hands the list to the adapter. The search widgets swap the adapter
 * between the full list and a filtered copy. A tap reaches onItemClickTrigger, which either passes
 * the user to DialerFragment or stores the session and runs a task that prunes old test runs in
 * the background, then sets the locale and opens the main screen.
 */
package com.quaranix.spark.fragment.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.activity.MainActivity;
import com.quaranix.spark.activity.SyncStarterActivity;
import com.quaranix.spark.adapter.login.SubListAdapter;
import com.quaranix.spark.fragment.BaseFragment;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.LocationUserMapping;
import com.quaranix.spark.model.TestRun;
import com.quaranix.spark.model.User;
import com.quaranix.spark.model.login.AlphabetalOrder;
import com.quaranix.spark.model.login.OrganiserSubList;
import com.quaranix.spark.services.LocationService;
import com.quaranix.spark.services.LocationUserMappingService;
import com.quaranix.spark.services.ResultService;
import com.quaranix.spark.services.TestRunService;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.util.FragmentItemClick;
import com.quaranix.spark.util.LocaleHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class SubListFragment extends BaseFragment {
    private static final String TAG = "SubListFragment";
    private SubListAdapter subListAdapter;
    /**
     * Read from the "location" argument in onCreate; onViewCreated and the login paths dereference
     * it, so the fragment needs that argument.
     */
    private Location mSelectedLocation;
    /**
     * When true, the back arrow starts SyncStarterActivity instead of popping back.
     */
    private boolean backToHome;
    @Inject
    UserService userService;
    @Inject
    LocationUserMappingService locationUserMappingService;
    @Inject
    LocationService locationService;
    @Inject
    TestRunService testRunService;
    @Inject
    ResultService resultService;
    /**
     * Master list holding both user rows and the letter header rows inserted by
     * getAlphabeticalList, in display order.
     */
    private ArrayList<OrganiserSubList> organiserSubLists = new ArrayList<>();
    /**
     * Buffer reused by searchFilter for each query; it is cleared and refilled rather than
     * replaced.
     */
    private ArrayList<OrganiserSubList> organiserSubListFiltred = new ArrayList<>();
    private ImageView closeButton;
    private EditText searchEdt;
    private SharedPreferences sharedPreferences;

    /**
     * Each entry records one upper-cased first letter and the index of the first sorted user with
     * that letter, before any headers are inserted.
     */
    private ArrayList<AlphabetalOrder> alphabetalOrderArrayList = new ArrayList<>();
    AlphabetalOrder alphabetalOrder;
    private SearchView searchItem;
    private LinearLayout linear_search, linear_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            mSelectedLocation = (Location) arg.getSerializable("location");
            backToHome = arg.getBoolean("backToHome", false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting the query and restoring the title bar means the screen comes back in title
        // mode, not half-searched.
        searchItem.setQuery(null, false);
        linear_search.setVisibility(View.GONE);
        linear_title.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).inject(this);
        return inflater.inflate(R.layout.fragment_sub_list, container, false);
    }

    @Override
    public void onViewCreated(View parent, @Nullable Bundle b) {
        super.onViewCreated(parent, b);
        TextView txt_level = parent.findViewById(R.id.txt_level);
        TextView txt_org = parent.findViewById(R.id.txt_org);
        RecyclerView recyclerView = parent.findViewById(R.id.recylerView);
        searchItem = parent.findViewById(R.id.searchItem);
        ImageView img = parent.findViewById(R.id.search_click);
        linear_search = parent.findViewById(R.id.linear_search);
        linear_title = parent.findViewById(R.id.linear_title);
        ImageView img_back = parent.findViewById(R.id.img_back);
        linear_search.setVisibility(View.GONE);
        linear_title.setVisibility(View.VISIBLE);
        // This must run before the listeners below, because it fills closeButton and searchEdt,
        // which are used at the end of this method.
        searchCoustomizedWork();
        recyclerView.setHasFixedSize(true);
        sharedPreferences = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        txt_org.setText(sharedPreferences.getString("OrganizationName", ""));
        txt_level.setText(mSelectedLocation.getLocationName());

        // Loading must come before sorting: getAlphabeticalList sorts organiserSubLists in place
        // and inserts headers into it.
        addedItems();
        getAlphabeticalList(organiserSubLists);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        subListAdapter = new SubListAdapter();
        recyclerView.setAdapter(subListAdapter);
        // The false flag marks the unfiltered list; searchFilter passes true together with the
        // filtered buffer.
        subListAdapter.setAdapter(organiserSubLists, getActivity(), false);
        linear_search.setVisibility(View.GONE);
        linear_title.setVisibility(View.VISIBLE);
// Back button functionality

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set from the "backToHome" argument. When true, the screen jumps to
                // SyncStarterActivity with "no_diagnostic" set to 1; otherwise it leaves through
                // the activity's normal back handling.
                if (backToHome) {
                    Intent intent = new Intent(getActivity(), SyncStarterActivity.class);
                    intent.putExtra("no_diagnostic", 1);
                    startActivity(intent);
                } else {
                    getActivity().onBackPressed();
                }
            }
        });
        searchItem.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // Shows the soft keyboard on the view that now holds focus inside the
                    // SearchView whenever the query field gains focus.
                    showInputMethod(view.findFocus());
                }
            }
        });
        searchItem.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                searchItem.requestFocus();
                // Returning false leaves submit handling to the SearchView itself.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters on every keystroke, so the list tracks the query as it is typed.
                searchFilter(s);
                return false;
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linear_search.setVisibility(View.VISIBLE);
                linear_title.setVisibility(View.GONE);
                searchItem.setFocusable(true);
                searchItem.requestFocus();
            }
        });
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // On Done the field loses focus; the search bar collapses back to the title only
                // if nothing was typed, so a typed filter stays visible. Returning true consumes
                // the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchItem.clearFocus();
                    if (textView.getText().length() == 0) {
                        linear_search.setVisibility(View.GONE);
                        linear_title.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
                return false;
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the query with submit false fires onQueryTextChange, which restores the
                // full list through searchFilter.
                searchItem.setQuery("", false);
                searchItem.clearFocus();
                linear_search.setVisibility(View.GONE);
                linear_title.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Rebuilds organiserSubLists with one row per user mapped to mSelectedLocation. It clears both
     * the list and the letter index first, so calling it again does not duplicate rows.
     */
    private void addedItems() {
        if (organiserSubLists != null && organiserSubLists.size() > 0) {
            organiserSubLists.clear();
        }
        if (alphabetalOrderArrayList.size() > 0) {
            alphabetalOrderArrayList.clear();
        }

        OrganiserSubList organiserSubList;
        List<LocationUserMapping> locationUserMappingList = null;
        try {
            // On SQLException the trace is printed and the list stays null, so the screen shows an
            // empty list.
            locationUserMappingList = this.locationUserMappingService.getLocationUserMappingData(mSelectedLocation);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (locationUserMappingList != null) {
            if (locationUserMappingList != null && locationUserMappingList.size() > 0) {
                for (LocationUserMapping mapping : locationUserMappingList) {
                    organiserSubList = new OrganiserSubList();
                    organiserSubList.setUser(mapping.getUser());
                    organiserSubLists.add(organiserSubList);
                }

            }
        }
    }

    //perform work in search box
    private void searchCoustomizedWork() {
        int searchClose_btn_id = getResources().getIdentifier("android:id/search_mag_icon", null, null);
        int closeButtonId = searchItem.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        int searchEditFeild = searchItem.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        closeButton = searchItem.findViewById(closeButtonId);
        searchEdt = searchItem.findViewById(searchEditFeild);
        ImageView searchMagButton = searchItem.findViewById(searchClose_btn_id);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
        searchMagButton.setLayoutParams(params);
    }

    /**
     * Keeps the rows whose user name contains the trimmed query, ignoring case, and records where
     * the match sits so the adapter can mark it. Header rows are in the same list, so they are
     * scanned like user rows. Example: for the query " an ", "Anna" matches at 0 (start 0, end 2)
     * and "Dan" at 1 (start 1, end 3). The buffer is sorted by match position, so "Anna" comes
     * first.
     */
    private void searchFilter(String string) {
        string = string.trim();
        int start = 0, end = 0;
        if (organiserSubListFiltred.size() > 0) {
            organiserSubListFiltred.clear();
        }
        if (string.length() != 0) {

            for (int i = 0; i < organiserSubLists.size(); i++) {

                if (organiserSubLists.get(i).getUser().getName().toLowerCase().contains(string.toLowerCase())) {
                    int matchPosition = organiserSubLists.get(i).getUser().getName().toLowerCase().indexOf(string.toLowerCase());
                    organiserSubLists.get(i).setPrirorityBasedPosition(matchPosition);
                    organiserSubLists.get(i).setCharStart(matchPosition);
                    organiserSubLists.get(i).setChartEnd(matchPosition + string.length());
                    organiserSubListFiltred.add(organiserSubLists.get(i));
                } else {
                    // Rows that do not match get start and end set to 0, which clears any mark
                    // left from an earlier query.
                    organiserSubLists.get(i).setCharStart(start);
                    organiserSubLists.get(i).setChartEnd(end);
                }

                Comparator<OrganiserSubList> comparator = (object1, object2) -> object1.getPrirorityBasedPosition() - object2.getPrirorityBasedPosition();
                if (comparator != null) {
                    Collections.sort(organiserSubListFiltred, comparator);
                }
            }
            subListAdapter.setAdapter(organiserSubListFiltred, getActivity(), true);
        } else {
            subListAdapter.setAdapter(organiserSubLists, getActivity(), false);
        }
    }

    /**
     * Sorts the rows by name, ignoring case, then inserts one header row before the first name of
     * each initial. Example: Amy, Anna, Bob gives the letter index A@0 and B@2. A is inserted at
     * 0, then B at 2+1=3, which yields [A, Amy, Anna, B, Bob].
     */
    private void getAlphabeticalList(List<OrganiserSubList> organiserSubLists) {

        Collections.sort(organiserSubLists, new Comparator<OrganiserSubList>() {
            @Override
            public int compare(OrganiserSubList organiserSubList1, OrganiserSubList organiserSubList2) {
                return organiserSubList1.getUser().getName().compareToIgnoreCase(organiserSubList2.getUser().getName());
            }
        });


        if (alphabetalOrderArrayList.size() > 0) {
            alphabetalOrderArrayList.clear();
        }
        // For each row, the inner loops add its initial only if no earlier entry holds it, so each
        // letter is recorded once with the index of its first user.
        for (int i = 0; i < organiserSubLists.size(); i++) {
            Character string = organiserSubLists.get(i).getUser().getName().charAt(0);
            string = Character.toUpperCase(string);
            for (int j = 0; j < organiserSubLists.size(); j++) {
                Character charFirst = (organiserSubLists.get(j).getUser().getName().charAt(0));
                charFirst = Character.toUpperCase(charFirst);
                for (int k = 0; k < alphabetalOrderArrayList.size(); k++) {
                    if (charFirst != null && charFirst.equals(alphabetalOrderArrayList.get(k).getAlphabetValue())) {
                        // A letter already in the index is nulled, so the equality check below
                        // fails and no second entry is made.
                        charFirst = null;
                    }
                }
                if (string.equals(charFirst)) {
                    alphabetalOrder = new AlphabetalOrder();
                    alphabetalOrder.setAlphabetValue(string);
                    alphabetalOrder.setPostion(i);
                    alphabetalOrderArrayList.add(alphabetalOrder);
                }
            }
        }
        //  adding the letter headers to the list
        int position;
        OrganiserSubList organiserSubList;
        int n = 0;
        for (int i = 0; i < alphabetalOrderArrayList.size(); i++) {
            String alphabet = String.valueOf(alphabetalOrderArrayList.get(i).getAlphabetValue());
            organiserSubList = new OrganiserSubList();
            User player = new User();
            player.setName(alphabet);
            organiserSubList.setUser(player);
            organiserSubList.setHeader(true);
            if (i == 0) {
                position = alphabetalOrderArrayList.get(i).getPostion();
                organiserSubLists.add(position, organiserSubList);
            } else {
                // n counts the headers already inserted, and each one has pushed the later
                // positions right by one.
                n++;
                position = alphabetalOrderArrayList.get(i).getPostion() + n;
                organiserSubLists.add(position, organiserSubList);
            }
        }

    }

    private void showInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Hides the soft keyboard for the activity's window. When nothing has focus, a fresh View
     * stands in so getWindowToken is not called on null.
     */
    private void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(currentFocusedView
                .getWindowToken(), 0);
    }

    /**
     * Chooses the login path. If SetLocationPreference is off, the organization-wide
     * SecureLoginEnabledSetting decides; if it is on, the location's own flag decides, and only
     * that unsecure case saves the location's formats.
     */
    public void onItemClickTrigger(User selectedUser) {
        hideKeyboard(getActivity());
        boolean secureLoginEnabledOrg = sharedPreferences.getBoolean("SecureLoginEnabledSetting", false);
        boolean setLocationPreferenceSetting = sharedPreferences.getBoolean("SetLocationPreference", false);
        if (!setLocationPreferenceSetting) {
            if (secureLoginEnabledOrg) {
                onSecureLogin(selectedUser);
            } else {
                onUnsecureLogin(selectedUser, false);
            }
        } else {
            if (mSelectedLocation.isLocationSecureLoginEnable()) {
                onSecureLogin(selectedUser);
            } else {
                onUnsecureLogin(selectedUser, true);
            }
        }

    }

    /**
     * Passes the user and location to DialerFragment through the host activity, which must
     * implement FragmentItemClick. No session is stored on this path.
     */
    private void onSecureLogin(User selectedUser) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", selectedUser);
        bundle.putSerializable("location", mSelectedLocation);
        ((FragmentItemClick) getActivity()).fragmentItemClick(bundle, new DialerFragment());
    }

    // saveLocationFormats: store the location's date and time formats before logging in
    void onUnsecureLogin(User selectedUser, boolean saveLocationFormats) {
        Log.v(TAG, "onUnsecureLogin()");
        // The logged-in user and location are set before LoginTask runs, so MainActivity starts
        // with them in place.
        userService.setLoggedInUser(selectedUser);
        locationService.setLoggedInLocation(mSelectedLocation);
        if (saveLocationFormats) {
            SharedPreferences.Editor prefEditor = sharedPreferences.edit();
            prefEditor.putString("DateTimeFormatSetting", mSelectedLocation.getLocationDateFormat());
            // Military time uses the 24-hour pattern "H:mm"; otherwise the 12-hour "h:mm a" with
            // an AM/PM marker is used.
            String timeFrmt = mSelectedLocation.isMilitaryTime() ? "H:mm" : "h:mm a";
            prefEditor.putString("TimeFormat", timeFrmt);
            prefEditor.apply();
        }
        new LoginTask(selectedUser).execute();

    }

    @SuppressLint("StaticFieldLeak")
    private class LoginTask extends AsyncTask<Void, Void, Boolean> {

        private User mSelectedUser;
        ProgressDialog progressDialog;

        LoginTask(User mSelectedUser) {
            this.mSelectedUser = mSelectedUser;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(getActivity(), getActivity().getResources().getString(R.string.please_wait_dialog_text), getActivity().getResources().getString(R.string.logging_dialog_text));
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Deleting Test Runs which are older than mobile data storage days
            boolean setLocationPreferenceSetting = sharedPreferences.getBoolean("SetLocationPreference", false);
            // Old test runs are pruned only when location preferences are enabled, the same
            // setting that selects the location-based login path.
            if (setLocationPreferenceSetting) {
                try {
                    deleteEligibleTestRuns(mSelectedLocation);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            // The result is always true; onPostExecute opens MainActivity regardless.
            return true;
        }



        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            String defaultLanguage = mSelectedUser.getLanguage();
            // Assign language: first arg is language name, second is country name
            String[] newLocale = LocaleHelper.toAndroidLocaleName(defaultLanguage);
            Locale locale = new Locale(newLocale[0], newLocale[1]);
            //Set local
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // Changes both the JVM default locale and the app's resource configuration, so the
            // screens that follow resolve strings in the user's language.
            getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
            Intent mainActivityIntent = new Intent(activity, MainActivity.class);
            activity.startActivity(mainActivityIntent);
            progressDialog.dismiss();
        }
    }


    /**
     * Deletes every test run for the location that is older than the location's mobile storage
     * period in days, and deletes each run's results before the run itself. Example: with a period
     * of 30, a run created 31 days ago falls before the cutoff and is removed, while one from 29
     * days ago stays. The long period is cast to int.
     */
    private void deleteEligibleTestRuns(Location selectedLocation) throws SQLException {
        long mobileDataStoragePeriod = selectedLocation.getLocationMobileDataStoragePeriod();
        int storagePeriodInDays = (int) mobileDataStoragePeriod;
        List<TestRun> testRunList = testRunService.getAllTestRunsBasedOnLevel1Location(null, selectedLocation);
        for (TestRun testRun : testRunList) {
            DateTime testRunCreatedDatetime = testRun.getDateTime();
            // The cutoff is recomputed from the current time for each run.
            DateTime storagePeriodCutoffDate =
                    DateTime.now().minusDays(storagePeriodInDays);
            if (testRunCreatedDatetime.isBefore(storagePeriodCutoffDate)) {
                resultService.deleteAllResultsAssociatedWithTestRun(testRun, null);
                testRunService.delete(testRun, null);
            }
        }
    }
}

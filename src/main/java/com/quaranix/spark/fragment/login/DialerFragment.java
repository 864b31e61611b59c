/*
 * The PIN keypad of secure login for the user and location handed in the "user" and "location"
 * arguments. The keys work as LoginActivity's keypad: up to eight digits shown masked, clear
 * removes the last digit, enter checks the user's passcode. The right PIN records RecentLoginID
 * and the login count, then logs the user in at the location through SubListFragment's unsecure
 * login (which this fragment replaced on the back stack). A wrong PIN shows the alert, and the
 * fifth wrong PIN in a row opens LockoutDialog.
 */
package com.quaranix.spark.fragment.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.dialog.LockoutDialog;
import com.quaranix.spark.fragment.BaseFragment;
import com.quaranix.spark.model.Location;
import com.quaranix.spark.model.User;
import com.quaranix.spark.services.UserService;
import com.quaranix.spark.util.DialogIconHelper;

import java.sql.SQLException;

import javax.inject.Inject;

public class DialerFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "DialerFragment";

    @Inject
    UserService userService;

    private User user;
    private Location location;
    private TextView passCodeTextView;
    private String passCode = "";
    private int failedLoginAttempts = 0;
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = (User) getArguments().getSerializable("user");
        location = (Location) getArguments().getSerializable("location");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) getActivity()).inject(this);
        sharedPreferences = getActivity().getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        View view = inflater.inflate(R.layout.fragment_dialer, container, false);
        ((TextView) view.findViewById(R.id.dialer_user)).setText(user.getName());
        ((TextView) view.findViewById(R.id.dialer_location)).setText(location.getLocationName());
        passCodeTextView = view.findViewById(R.id.passcode);
        // The digit keys carry their digit as tag; they are found by name as in LoginActivity.
        for (int i = 0; i <= 9; i++) {
            View digit = view.findViewById(getResources().getIdentifier("passcode_digit" + i, "id", getActivity().getPackageName()));
            digit.setTag(i);
            digit.setOnClickListener(this);
        }
        view.findViewById(R.id.passcode_clear).setOnClickListener(this);
        view.findViewById(R.id.passcode_enter).setOnClickListener(this);
        view.findViewById(R.id.dialer_back).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialer_back) {
            getActivity().onBackPressed();
            return;
        } else if (id == R.id.passcode_clear) {
            if (passCode.length() > 0) {
                passCode = passCode.substring(0, passCode.length() - 1);
            }
        } else if (id == R.id.passcode_enter) {
            onEnter();
        } else if (passCode.length() < 8) {
            passCode += v.getTag();
        }
        passCodeTextView.setText("********".substring(0, passCode.length()));
    }

    private void onEnter() {
        if (user.getPasscode().equals(passCode)) {
            failedLoginAttempts = 0;
            if (!user.getName().equalsIgnoreCase("Default User")) {
                sharedPreferences.edit().putLong("RecentLoginID", user.get_id()).apply();
                try {
                    userService.updateLoginCount(user.get_id(), user.getLoginCount() + 1);
                } catch (SQLException e) {
                    e.printStackTrace();
                    Log.e(TAG, "Error in increase the Login Count");
                }
            }
            // SubListFragment saves the location's formats only when location preferences decide
            // the login, as its own unsecure path does.
            SubListFragment subListFragment = (SubListFragment) getFragmentManager().findFragmentByTag("SubListFragment");
            subListFragment.onUnsecureLogin(user, sharedPreferences.getBoolean("SetLocationPreference", false));
        } else {
            // Lock out after five failed attempts
            failedLoginAttempts += 1;
            if (failedLoginAttempts == 5) {
                failedLoginAttempts = 0;
                passCode = "";
                LockoutDialog.newInstance().show(getActivity().getFragmentManager(), null);
            } else {
                passCode = "";
                new AlertDialog.Builder(getActivity())
                        .setIcon(DialogIconHelper.resizeDrawable(R.drawable.alert, getResources(), 24, 24))
                        .setTitle(R.string.incorrect_passcode_title)
                        .setMessage(R.string.incorrect_passcode_message)
                        .setPositiveButton(R.string.incorrect_passcode_ok, null)
                        .create().show();
            }
        }
    }
}

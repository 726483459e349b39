/*
 * Lets the user switch two boolean settings kept in the default SharedPreferences: whether
 * notifications are on, true when unset, and whether the list uses the large view, false when
 * unset. When the screen opens, each switch is set from the stored value; each change is written
 * back with apply() and confirmed with a toast. Leaving by back or by the up button starts
 * MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.wellalix.dailynigerianews.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.wellalix.dailynigerianews.R;

public class Settings extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        // The superclass call finishes this screen first, then MainActivity is started with
        // CLEAR_TOP, which removes any activities above an existing instance of it in the task.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes to MainActivity the same way back does, and the item then still passes
                // to the superclass below.
                startActivity(new Intent(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        final SwitchCompat notificationsToggle = (SwitchCompat) findViewById(R.id.notifications_toggleButton);
        final SwitchCompat viewToggle = (SwitchCompat) findViewById(R.id.view_toggleButton);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Settings");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
// Notifications
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Defaults to true, so notifications show as on until the user turns them off.
        boolean notificationCheckState = prefs.getBoolean(getString(R.string.notifications_first_time_setup), true);
        final SharedPreferences.Editor editor = prefs.edit();

        //        Setting List View
        final SharedPreferences prefsViews = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        boolean viewCheckState = prefs.getBoolean(getString(R.string.view_first_time_setup), false);
        final SharedPreferences.Editor editorViews = prefsViews.edit();

        // The switches are set before their listeners are attached, so the initial state writes
        // nothing and shows no toast.
        if (notificationCheckState == true)
            notificationsToggle.setChecked(true);
        else
            notificationsToggle.setChecked(false);

        if (viewCheckState == true)
            viewToggle.setChecked(true);
        else
            viewToggle.setChecked(false);


        notificationsToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each change overwrites the stored flag with the new state and saves it
                // asynchronously with apply().
                if (b) {
                    Toast.makeText(getApplicationContext(),"Notifications are ON", Toast.LENGTH_SHORT).show();
                    editor.putBoolean(getString(R.string.notifications_first_time_setup), Boolean.TRUE);
                    editor.apply();

                }
                if (!b) {
                    Toast.makeText(getApplicationContext(),"Notifications are OFF", Toast.LENGTH_SHORT).show();
                    editor.putBoolean(getString(R.string.notifications_first_time_setup), Boolean.FALSE);
                    editor.apply();

                }
            }
        });

        viewToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked stores true for the large list view, unchecked stores false for the
                // small one.
                if (b) {
                    Toast.makeText(getApplicationContext(),"Large List View", Toast.LENGTH_SHORT).show();
                    editorViews.putBoolean(getString(R.string.view_first_time_setup), Boolean.TRUE);
                    editorViews.apply();

                }
                if (!b) {
                    Toast.makeText(getApplicationContext(),"Small List View", Toast.LENGTH_SHORT).show();
                    editorViews.putBoolean(getString(R.string.view_first_time_setup), Boolean.FALSE);
                    editorViews.apply();

                }
            }
        });


    }
}

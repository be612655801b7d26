/*
 * Hosts the login fragment and restarts itself when the night-mode setting has changed since it
 * was first created. Each creation disables the submit-ticket shortcut. A fresh start adds the
 * login fragment and records the current night-mode bits. A recreation reads those bits back from
 * the saved state. If the recorded bits differ from the current configuration, a new task is
 * started with the same extras and this instance finishes.
 */
package com.jaltetec.nordemex.customerportal.account;

import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltetec.nordemex.customerportal.R;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.login.LoginFragment;

import androidx.core.content.pm.ShortcutManagerCompat;

import app.text.StringUtils;

public class LoginActivity extends AppCompatActivity
{
    /**
     * Night-mode bits (uiMode masked with UI_MODE_NIGHT_MASK) from the first creation. They are
     * saved across recreation so a theme switch can be detected.
     */
    public int lastNightModeFlag;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // Disable the submit-ticket shortcut.
        final String shortcutDisableMessage = getString(R.string.shortcut_disable_message);
        final List<String> shortcutIds = Collections.singletonList("submit_ticket_shortcut");
        ShortcutManagerCompat.disableShortcuts(this, shortcutIds, shortcutDisableMessage);


        // Only on first creation. After recreation the fragment manager restores the login
        // fragment itself, so adding it again would stack a second copy.
        if (savedInstanceState == null)
        {
            // Create the fragment.
            final LoginFragment loginFragment = new LoginFragment();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.activity_login__fragment_container, loginFragment, "tag_fragment_login");
            fragmentTransaction.commit();

            lastNightModeFlag = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        }
        else
        {
            // Holds the mode from the first creation, not the current one, so the check below can
            // see a change. A missing key gives 0.
            lastNightModeFlag = savedInstanceState.getInt("key_last_night_mode_flag");
        }

        // On a fresh start both sides are equal, so no restart happens. After recreation, a
        // recorded UI_MODE_NIGHT_NO against a current UI_MODE_NIGHT_YES restarts the activity.
        if (lastNightModeFlag != (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK))
        {
            // makeRestartActivityTask builds an intent that clears the task and starts
            // LoginActivity as its root. Extras from the current intent are copied so the new
            // instance gets the same input.
            final Intent intent = Intent.makeRestartActivityTask(new Intent(this, LoginActivity.class).getComponent());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            if (getIntent().getExtras() != null)
                intent.putExtras(getIntent().getExtras());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putInt("key_last_night_mode_flag", lastNightModeFlag);
    }
}

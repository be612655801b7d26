package com.jaltetec.nordemex.customerportal;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltetec.nordemex.common.BaseApplication;

/**
 * Base of the portal's screens: they show in the language chosen on the login screen, else the
 * one the base app chose.
 */
public abstract class BaseActivity extends AppCompatActivity
{
    @Override
    public void attachBaseContext(Context newBase)
    {
        // Done before any resources load, so every string of the screen comes from the localized
        // context.
        super.attachBaseContext(BaseApplication.createLocalizedContext(newBase, null));
    }
}

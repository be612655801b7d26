package com.jaltetec.nordemex.customerportal;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.c_2;
import com.jaltetec.nordemex.customerportal.account.LoginActivity;
import com.jaltetec.nordemex.customerportal.onboarding.OnBoardingLauncher;

/**
 * The launcher: without a stored login it opens the login; otherwise the "what's new" pages when
 * this version brought new ones, else the main screen.
 */
public class SplashActivity extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Only whether a login is stored is checked, not whether its session is still valid.
        if (c_2.o(this) == null)
            startActivity(new Intent(this, LoginActivity.class));
        else if (!OnBoardingLauncher.startOnBoardingIfNeeded(this))
            startActivity(new Intent(this, MainActivity.class));
        // Finished in every case, so Back from the next screen does not return here.
        finish();
    }
}

package com.jaltetec.nordemex.common.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.calendar.CalendarType;

import provider.ProviderContract;

public class BaseFragment extends Fragment implements LifecycleObserver {

    public CalendarType fragmentData;

    @Override
    public void A(Bundle savedInstanceState) {
        super.A(savedInstanceState);

        // A failure while reading the calendar type leaves fragmentData null.
        try {
            fragmentData = ProviderContract.getCalendarType(j());
        } catch (Exception ignored) {
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onActivityCreated() {
        // Unregisters itself after the first ON_CREATE so it fires only once.
        if (this.j() != null) {
            this.j().t.f(this);
        }
    }

    @Override
    public void z(FragmentActivity activity) {
        super.z(activity);
        // Registers as an observer while attaching, so onActivityCreated runs.
        this.R().t.a(this);
    }
}

/*
 * Fragment base that loads the calendar type from the provider on create. It observes its host
 * activity's lifecycle once and unregisters on the first ON_CREATE event.
 */
package com.jaltetec.nordemex.common.ui;

import android.app.Activity;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Any provider failure is ignored, leaving fragmentData null.
            fragmentData = ProviderContract.getCalendarType(getActivity());
        } catch (Exception ignored) {
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onActivityCreated() {
        if (this.getActivity() != null) {
            this.getActivity().getLifecycle().removeObserver(this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An observer added after the activity's ON_CREATE is still sent that event, so the
        // removal runs exactly once either way.
        this.requireActivity().getLifecycle().addObserver(this);
    }
}

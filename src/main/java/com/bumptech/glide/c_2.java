package com.bumptech.glide;

import android.content.Context;
import android.preference.PreferenceManager;

import com.jaltetec.nordemex.common.async.ServiceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.condition.CurrentCondition;
import app.login.ResponseHolder;
import app.notification.MarkAsReadResult;
import app.notification2.NotificationData;
import app.response.ApiResponse;
import json.JsonParser;

/**
 * The app's request callback base (an app class that R8 placed in this library package). Each
 * request calls the members of its own result; the others do nothing. Also reads the stored login.
 */
public abstract class c_2 {
    /**
     * Stays 0 when the no-argument constructor is used.
     */
    public int callbackKind;

    public c_2() {
    }

    public c_2(int callbackKind) {
        this.callbackKind = callbackKind;
    }

    /**
     * Every callback is empty here, so a subclass overrides only the ones its request calls.
     */
    public void onExceptionOccurred(int requestId, ServiceException exception) {
    }

    public void onResult(CurrentCondition result) {
    }

    public void onResult(MarkAsReadResult result) {
    }

    public void onLoginSuccess() {
    }

    public void onProductsLoaded() {
    }

    public void onSubscribed() {
    }

    /** The first login step answered. */
    public void x(ApiResponse response) {
    }

    /** The login finished with this result. */
    public void D(ResponseHolder result) {
    }

    /** A file transfer failed. */
    public void A(int requestId, Exception exception) {
    }

    /** A file transfer progressed. */
    public void B(float progress) {
    }

    /** Files were uploaded; their server answers. */
    public void C(ArrayList results) {
    }

    /** Whether the transfer of requestId was cancelled. */
    public boolean u(int requestId) {
        // By default no transfer counts as cancelled.
        return false;
    }

    /**
     * The local notifications shown now, as stored under "key_current_notifications", or null.
     */
    public static List<NotificationData> m(Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("key_current_notifications", null);
        // Copied into an ArrayList because Arrays.asList is fixed-size, so callers can add and
        // remove. A stored empty array gives an empty list, not null.
        return json == null ? null : new ArrayList<>(Arrays.asList((NotificationData[]) new JsonParser().fromJson(NotificationData[].class, json)));
    }

    /**
     * The login stored under "key_login_response", or null before the first login.
     */
    public static ResponseHolder o(Context context) {
        // SplashActivity opens the login screen when this returns null.
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("key_login_response", null);
        return json == null ? null : (ResponseHolder) new JsonParser().fromJson(ResponseHolder.class, json);
    }
}

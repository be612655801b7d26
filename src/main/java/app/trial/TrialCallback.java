/*
 * Callback whose type picks both the owner and the behaviour: 0 is a TrialOnBoardingFragment, 1 a
 * FragmentActivity, and 2 a BaseActivity. Types 0 and 1 answer the standard-version request with a
 * toast, and type 0 also opens the main screen on success. For type 2, a successful trial
 * registration logs an analytics event, records a STANDARD subscription for the app module in the
 * account's stored module JSON and on the application, and offers a restart dialog. Exceptions for
 * any type other than 0 and 1 show a server error dialog, first logging a trial_expired event for
 * one specific server error.
 */
package app.trial;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.common.BaseApplication;
import com.jaltetec.nordemex.common.account.AvailableMobileModulesHolder;
import com.jaltetec.nordemex.common.async.ServiceException;
import com.jaltetec.nordemex.common.configuration.ConfigurationCallbackWrapper;
import com.jaltetec.nordemex.common.onboarding.trial.TrialOnBoardingFragment;
import com.jaltetec.nordemex.common.ui.BaseActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.nordemex.resources.AppModule;
import app.nordemex.resources.StringResources;
import app.dialog2.AlertDialogFragment;
import app.serverError.ServerErrorHandler;
import json.JsonParser;
import app.support.ErrorReporter;
import com.google.android.material.snackbar.Snackbar;
import subscription.SubscriptionType;
import account.AccountHelper;
import app.common2.AppUtils;

import java.util.HashMap;

public final class TrialCallback extends ConfigurationCallbackWrapper {
    public final int type;
    public final Object owner;

    public TrialCallback(int i, Object obj) {
        super();
        this.type = i;
        this.owner = obj;
    }

    @Override
    public final void onExceptionOccurred(int i, ServiceException serviceException) {
        switch (this.type) {
            case 0:
                ErrorReporter.getInstance().report("TrialOnBoardingFragment.sendStandardVersionRequest()", serviceException);
                TrialOnBoardingFragment trialOnBoardingFragment = (TrialOnBoardingFragment) this.owner;
                // The error is reported either way; the toast appears only while the fragment has
                // an activity.
                if (trialOnBoardingFragment.getActivity() != null) {
                    Toast.makeText(trialOnBoardingFragment.getActivity(), StringResources.light_version_request_fail, 0).show();
                    return;
                }
                return;
            case 1:
                ErrorReporter.getInstance().report("ServiceException.sendStandardVersionRequest()", serviceException);
                Toast.makeText((FragmentActivity) this.owner, StringResources.light_version_request_fail, 0).show();
                return;
            default:
                ServiceException.ServerError serverError = serviceException.serverError;
                BaseActivity baseActivity = (BaseActivity) this.owner;
                // The trial_expired event is logged only when a server error is present, its
                // referenceSoftwareGuid equals the compared constant ignoring case, and its
                // referenceCode is 39; the error dialog below is shown in every case.
                if (serverError != null && AppUtils.equalsIgnoreCase(serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000") && serviceException.serverError.referenceCode == 39) {
                    FirebaseAnalytics firebaseAnalytics = baseActivity.firebaseAnalytics;
                    if (firebaseAnalytics != null) {
                        firebaseAnalytics.logEvent("trial_expired", null);
                    }
                }
                new ServerErrorHandler().showError(baseActivity, serviceException, "BaseActivityregisterUserTrialCallback().onExceptionOccurred");
                return;
        }
    }

    @Override
    public void onStandardRequestSent(int i) {
        switch (this.type) {
            case 0:
                TrialOnBoardingFragment trialOnBoardingFragment = (TrialOnBoardingFragment) this.owner;
                if (trialOnBoardingFragment.getActivity() != null) {
                    Toast.makeText(trialOnBoardingFragment.getActivity(), StringResources.light_version_request_successful, 0).show();
                    trialOnBoardingFragment.openMainScreen();
                    return;
                }
                return;
            case 1:
                Toast.makeText((FragmentActivity) this.owner, StringResources.light_version_request_successful, 0).show();
                return;
            default:
                // Types other than 0 and 1 fall back to the superclass behaviour.
                super.onStandardRequestSent(i);
                return;
        }
    }

    @Override
    public void onUserTrialRegistered(int i, boolean z4) {
        switch (this.type) {
            case 2:
                BaseActivity baseActivity = (BaseActivity) this.owner;
                // On failure a long snackbar is shown on the content root and nothing is stored.
                if (!z4) {
                    View view = baseActivity.findViewById(android.R.id.content);
                    Snackbar.make(view, StringResources.trial_register_failed, Snackbar.LENGTH_LONG).show();
                    return;
                }
                FirebaseAnalytics firebaseAnalytics = baseActivity.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("register_trial", null);
                }
                AppModule appModule = ((BaseApplication) baseActivity.getApplication()).getSubscriptionKey();
                SubscriptionType subscriptionType = SubscriptionType.STANDARD;
                String accountName = AccountHelper.getAccountName(baseActivity);
                // The account data is updated only when an account name exists, its
                // availableModules data is non-empty and it parses; the application-level
                // subscriptionType below is set regardless.
                if (!TextUtils.isEmpty(accountName)) {
                    Account account = new Account(accountName, "ir.jaltetec.nordemex");
                    String userData = AccountManager.get(baseActivity).getUserData(account, "availableModules");
                    if (!TextUtils.isEmpty(userData)) {
                        AvailableMobileModulesHolder holder = (AvailableMobileModulesHolder) new JsonParser()
                                .fromJson(AvailableMobileModulesHolder.class, userData);
                        if (holder != null) {
                            // The map is created when absent; an existing entry for the same
                            // module is replaced by STANDARD.
                            if (holder.subscriptionTypes == null) {
                                holder.subscriptionTypes = new HashMap<>();
                            }
                            holder.subscriptionTypes.put(appModule, subscriptionType);
                            // The whole holder is serialised again and replaces the stored
                            // availableModules string.
                            AccountManager.get(baseActivity)
                                    .setUserData(account, "availableModules", new JsonParser().toJson(holder));
                        }
                    }
                }
                ((BaseApplication) baseActivity.getApplication()).subscriptionType = subscriptionType;
                AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                alertDialogFragment.message = baseActivity.getString(StringResources.dialog__register_trial_complete);
                alertDialogFragment.messageRes = 0;
                alertDialogFragment.positiveText = baseActivity.getString(StringResources.dialog__positive_button_title_restart_now);
                // The positive button runs the activity's trialCompleteListener; the negative
                // button has no listener.
                alertDialogFragment.positiveListener = baseActivity.trialCompleteListener;
                alertDialogFragment.negativeText = baseActivity.getString(StringResources.dialog__negative_button_title_return);
                alertDialogFragment.negativeListener = null;
                alertDialogFragment.show(baseActivity.getSupportFragmentManager(), "tag_dialog_register_trial_complete");
                return;
            default:
                // Types other than 2 fall back to the superclass behaviour.
                super.onUserTrialRegistered(i, z4);
                return;
        }
    }
}

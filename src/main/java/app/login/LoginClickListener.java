/*
 * Click handler for the login screen. Action 0 submits the login. Any other action swaps the
 * stored app language between the first two configured values, then recreates the activity so the
 * screen is rebuilt under the new setting.
 */
package app.login;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import androidx.emoji2.text.s_2;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.R;

public final class LoginClickListener implements View.OnClickListener {
    public final int action;
    public final LoginFragment fragment;

    public LoginClickListener(LoginFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                fragment.submitLogin();
                break;
            default:
                // A fragment that is not attached does nothing on the language click.
                if (fragment.getActivity() != null) {
                    FragmentActivity activity = fragment.getActivity();
                    String[] allValues = fragment.getResources().getStringArray(R.array.preferences_language_values_array);
                    Context context = fragment.getActivity();
                    String defaultLanguage =
                            context.getResources().getStringArray(R.array.preferences_language_values_array)[0];
                    // The literal is never empty, so the named private preferences file
                    // "client_persist_config" is always read; the first configured value is used
                    // when no language is stored.
                    String currentLanguage = (TextUtils.isEmpty("client_persist_config")
                            ? PreferenceManager.getDefaultSharedPreferences(context)
                            : context.getSharedPreferences("client_persist_config", 0))
                            .getString("key_language", defaultLanguage);
                    // Switch between the first and the second configured language
                    int index = 0;
                    // For example, with values [A, B], a stored A switches to B, while a stored B,
                    // or any other value, switches to A.
                    if (currentLanguage.equals(fragment.getResources().getStringArray(R.array.preferences_language_values_array)[0])) {
                        index = 1;
                    }
                    // Index 1 needs the array to hold at least two entries.
                    String newLanguage = allValues[index];

                    new s_2("client_persist_config", 3).g(activity, "key_language", newLanguage);

                    // Recreating the activity makes LoginFragment drop its cached view, because
                    // the activity is changing configuration, so the new view is inflated again.
                    fragment.getActivity().recreate();
                }
                break;
        }
    }
}

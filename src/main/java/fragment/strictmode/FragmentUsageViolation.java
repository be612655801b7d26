/*
 * Concrete FragmentPolicyViolation that keeps the fragment and uses the description as the
 * exception message.
 */
package fragment.strictmode;

import androidx.fragment.app.Fragment;

public final class FragmentUsageViolation extends FragmentPolicyViolation {

    public FragmentUsageViolation(Fragment fragment, String usageDescription) {
        super(fragment, usageDescription);
    }
}

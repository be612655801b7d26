/*
 * Concrete FragmentPolicyViolation that passes its fragment and description up unchanged as the
 * message.
 */
package fragment.strictmode;

import androidx.fragment.app.Fragment;

public final class TargetFragmentUsageViolation extends FragmentPolicyViolation {

    public TargetFragmentUsageViolation(Fragment fragment, String usageDescription) {
        super(fragment, usageDescription);
    }
}

/*
 * Abstract middle type that FragmentUsageViolation and TargetFragmentUsageViolation extend; it
 * passes the fragment and description straight up.
 */
package fragment.strictmode;

import androidx.fragment.app.Fragment;

public abstract class FragmentPolicyViolation extends FragmentViolation {

    public FragmentPolicyViolation(Fragment fragment, String violationDescription) {
        super(fragment, violationDescription);
    }
}

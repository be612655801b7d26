/*
 * Extends FragmentViolation directly rather than FragmentPolicyViolation, keeping the fragment and
 * using the text as the message.
 */
package fragment.strictmode;

import androidx.fragment.app.Fragment;

public final class WrongFragmentContainerViolation extends FragmentViolation {

    public WrongFragmentContainerViolation(Fragment fragment, String containerViolation) {
        super(fragment, containerViolation);
    }
}

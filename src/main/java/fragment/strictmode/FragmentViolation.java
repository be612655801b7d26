/*
 * Unchecked base violation that carries the offending fragment alongside the message, so handlers
 * can report which fragment broke the rule.
 */
package fragment.strictmode;

import androidx.fragment.app.Fragment;

public abstract class FragmentViolation extends RuntimeException {
    public final Fragment fragment;

    public FragmentViolation(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}

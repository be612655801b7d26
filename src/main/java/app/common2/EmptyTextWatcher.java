/*
 * TextWatcher base whose before-change and on-change callbacks are final no-ops, so subclasses
 * implement only afterTextChanged.
 */
package app.common2;

import android.text.TextWatcher;

public abstract class EmptyTextWatcher implements TextWatcher {

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
		// do nothing
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		// do nothing
	}
}

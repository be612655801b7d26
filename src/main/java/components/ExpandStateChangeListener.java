package components;

import android.widget.TextView;

/**
 * Told when an expandable text opens or closes.
 */
public interface ExpandStateChangeListener {
    /**
     * expanded is the state the text is now in.
     */
    void onExpandStateChanged(TextView textView, boolean expanded);
}

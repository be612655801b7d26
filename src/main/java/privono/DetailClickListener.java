/*
 * Click handler for the message detail screen whose behaviour is set by mode. Mode 0 toggles the
 * fragment's bottom sheet between expanded and collapsed, and any other mode submits the form with
 * a null argument.
 */
package privono;

import android.view.View;

import com.jaltetec.nordemex.customerportal.pollmessage.message.detail.MessageDetailFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DetailClickListener implements View.OnClickListener
{
    public final int mode;
    public final MessageDetailFragment fragment;

    public DetailClickListener(MessageDetailFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        switch (mode)
        {
            case 0:
                BottomSheetBehavior behavior = fragment.bottomSheetBehavior;
                int current = behavior.getState();
                // The values follow BottomSheetBehavior's constants, where 4 is STATE_COLLAPSED
                // and 3 is STATE_EXPANDED. A sheet that is dragging, settling or hidden is left as
                // it is.
                if (current == 4)
                {
                    behavior.setState(3);
                    return;
                }
                if (current == 3)
                {
                    behavior.setState(4);
                    return;
                }
                return;
            default:
                fragment.submitForm(null);
                return;
        }
    }
}

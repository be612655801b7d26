package privono;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.jaltetec.nordemex.customerportal.pollmessage.message.detail.MessageDetailFragment;

import app.poll.form.DisplayMode;
import holder.HandlerHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Serves two targets chosen by kind: 0 a MessageDetailFragment, 1 a BottomSheetDialog; any other
 * kind does nothing. A target that doesn't match its kind fails the cast.
 */
public final class DetailSheetCallback extends BottomSheetBehavior.BottomSheetCallback
{
    public final int kind;
    public final Object target;

    public DetailSheetCallback(int p1, Object p2)
    {
        super();
        kind = p1;
        target = p2;
    }

    private final void onSlideStart(View drawerView, float slideOffset)
    {
    }

    private final void onSlideEnd(View drawerView, float slideOffset)
    {
    }

    /**
     * For kind 0, the offset rotates the button by 180 times the offset (0.5 gives 90 degrees).
     * Only full-screen mode fades the form's alpha.
     */
    @Override
    public final void onSlide(View v, float p1)
    {
        switch (kind)
        {
            case 0:
                MessageDetailFragment msgFragment = (MessageDetailFragment) target;
                DisplayMode mode = (DisplayMode) ((HandlerHolder) msgFragment.detailResponse.data).value;
                if (mode == DisplayMode.FULL_SCREEN)
                    msgFragment.formContent.setAlpha(p1);
                msgFragment.expandCollapseButton.setRotation(180F * p1);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onStateChanged(View v, int p1)
    {
        switch (kind)
        {
            // Every state change scrolls the form back to the top. formContent's parent must be a
            // NestedScrollView.
            case 0:
                MessageDetailFragment msgFragment = (MessageDetailFragment) target;
                ((NestedScrollView) msgFragment.formContent.getParent())
                    .scrollTo(0, 0);
                break;
            case 1:
                // State 5 is hidden, so hiding the sheet cancels the dialog.
                if (p1 == 5)
                    ((BottomSheetDialog) target).cancel();
                break;
        }
    }
}

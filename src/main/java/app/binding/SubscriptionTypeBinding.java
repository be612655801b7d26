/*
 * Shows an icon for a SubscriptionType. R reads and clears the pending flags, then, when flag 1 or
 * flag 2 is set, picks one of two drawable ids by whether the type is BASE and puts that drawable
 * on the ImageView. The constructor resolves a frame and the icon from two slots and marks flag 2,
 * so the first pass sets an icon even while subscriptionType is null. subscriptionType has no
 * setter here, so assigning it marks nothing pending.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.g;

import resources.DrawableIds;
import subscription.SubscriptionType;

import com.bumptech.glide.d_2;

public final class SubscriptionTypeBinding extends g {
    public static final int defaultId = 0;
    public final ImageView iconImageView;
    public long pendingBindingFlags;

    public SubscriptionType subscriptionType;
    public SubscriptionTypeBinding(View view) {
        // Two slots with no id map: the FrameLayout at 0 and the icon at 1.
        this(view, mapBindings(view, 2, null));
    }

    private SubscriptionTypeBinding(View view, Object[] objArr) {
        super(view);
        this.pendingBindingFlags = -1L;
        ImageView imageView = (ImageView) objArr[1];
        this.iconImageView = imageView;
        imageView.setTag(null);
        ((FrameLayout) objArr[0]).setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Flag 2 replaces the -1 so the first binding pass sets an icon.
            this.pendingBindingFlags = 2L;
        }
        V();
    }

    private static Object[] mapBindings(View view, int count, SparseIntArray viewIdToResourceMap) {
        Object[] objArr = new Object[count];
        U(view, objArr, viewIdToResourceMap, true);
        return objArr;
    }

    @Override
    public final void R() {
        int isBase;
        long dirtyFlags;
        Drawable drawable;
        synchronized(this) {
            dirtyFlags = this.pendingBindingFlags;
            this.pendingBindingFlags = 0L;
        }
        SubscriptionType subscriptionType = this.subscriptionType;
        long changedFlags = dirtyFlags & 3L;
        if (changedFlags != 0) {
            // A null type counts as not BASE and takes the second drawable id.
            isBase = subscriptionType == SubscriptionType.BASE ? 1 : 0;
            if (changedFlags != 0) {
                if (isBase != 0) {
                    // Bits 4 and 8 record which branch was taken; the later check masks with 3, so
                    // they do not change what is applied.
                    dirtyFlags |= 8L;
                }
                else dirtyFlags |= 4L;
            }
        }
        else {
            isBase = 0;
        }
        if (changedFlags != 0) {
            if(isBase != 0) {
                // Both branches pass the image view's context together with a drawable id.
                drawable = d_2.r(this.iconImageView.getContext(), DrawableIds.ic_subscription_type_standard);
            }
            else {
                drawable = d_2.r(this.iconImageView.getContext(), DrawableIds.ic_subscription_type_base);
            }
        }
        else {
            drawable = null;
        }
        // Same mask as changedFlags; bits 4 and 8 fall outside it.
        long updatedFlags = dirtyFlags & 3L;
        if (updatedFlags != 0) {
            this.iconImageView.setImageDrawable(drawable);
        }
    }

    @Override
    public final boolean T() {
        synchronized(this) {
            if (pendingBindingFlags == 0L) {
                return false;
            }
        }
        return true;
    }
}

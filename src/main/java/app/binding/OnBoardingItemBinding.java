/*
 * Binds one onboarding list row to an OnBoardingItem. setOnBoardingItem stores the item and sets
 * flag 1. R takes and clears the flags under the lock, then writes title, description and icon to
 * the row's views when flag 1 or flag 2 is set. The constructor sets flag 2, so the first pass
 * writes the views even before an item is given. Descriptions of linkable items are parsed as
 * HTML, and all other descriptions are shown as plain strings.
 */
package app.binding;

import android.os.Build;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.nordemex.resources.LayoutIds;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.jaltetec.nordemex.common.onboarding.OnBoardingItem;
import com.jaltetec.nordemex.common.ui.ContentTextView;

public final class OnBoardingItemBinding extends androidx.databinding.g {
    public static final int defaultId;

    static {
        defaultId = 0;
    }

    public final TextView descriptionTextView;
    public final ImageView iconImageView;
    /**
     * Read only in R; without a setOnBoardingItem call it stays null and the views are cleared.
     */
    public OnBoardingItem onBoardingItem;
    /**
     * Flag 1 means the item changed and flag 2 means the initial pass; both are masked with 3 in
     * R.
     */
    public long pendingBindingFlags;
    public final ContentTextView titleTextView;

    public OnBoardingItemBinding(View view) {
        // Four slots with no id map: root layout at 0, icon at 1, title at 2 and description at 3.
        this(view, mapBindings(view, 4, null));
    }

    private OnBoardingItemBinding(View view, Object[] objArr) {
        super(view);
        this.pendingBindingFlags = -1L;
        TextView textView = (TextView) objArr[3];
        this.descriptionTextView = textView;
        textView.setTag(null);
        ImageView imageView = (ImageView) objArr[1];
        this.iconImageView = imageView;
        imageView.setTag(null);
        ContentTextView contentTextView = (ContentTextView) objArr[2];
        this.titleTextView = contentTextView;
        contentTextView.setTag(null);
        ((ConstraintLayout) objArr[0]).setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        synchronized (this) {
            // Overwrites the -1 with flag 2; with no item yet, that first pass sets null texts and
            // icon resource 0.
            this.pendingBindingFlags = 2L;
        }
        V();
    }

    public static OnBoardingItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates list_item_on_boarding through DataBindingUtil, and the generic return is taken
        // as this binding type.
        return DataBindingUtil.inflate(inflater, LayoutIds.list_item_on_boarding, parent, attachToParent);
    }

    /**
     * Shows item; bit 1 marks it for the next binding pass.
     */
    public void setOnBoardingItem(OnBoardingItem item) {
        this.onBoardingItem = item;
        synchronized (this) {
            this.pendingBindingFlags |= 1L;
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
        long dirtyFlags;
        CharSequence description;
        int iconResId;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets
            // its flag again for a later pass instead of losing it.
            dirtyFlags = this.pendingBindingFlags;
            this.pendingBindingFlags = 0L;
        }
        OnBoardingItem onBoardingItem = this.onBoardingItem;
        // Mask 3 keeps flags 1 and 2. Example: right after construction the flags are 2, and 2 & 3
        // = 2, so the views are written.
        long changedFlags = 3 & dirtyFlags;
        String title = null;
        if (changedFlags != 0) {
            if (onBoardingItem != null) {
                title = onBoardingItem.title;
                boolean isHtml = onBoardingItem.linkable;
                String rawDescription = onBoardingItem.description;
                description = rawDescription;
                // On API 24 and above, HtmlCompat.fromHtml with flags 0 is used; below that, the
                // one-argument Html.fromHtml.
                if (isHtml) {
                    description = Build.VERSION.SDK_INT >= 24 ? HtmlCompat.fromHtml(rawDescription, 0) : Html.fromHtml(rawDescription);
                }
                iconResId = onBoardingItem.iconRes;
            }
            else {
                // A null item gives null texts and icon resource 0.
                iconResId = 0;
                description = null;
            }
        }
        else {
            iconResId = 0;
            description = null;
        }
        // With neither flag set, the views keep what they already show.
        if (changedFlags != 0) {
            TextViewBindingAdapter.setText(this.descriptionTextView, description);
            this.iconImageView.setImageResource(iconResId);
            TextViewBindingAdapter.setText(this.titleTextView, title);
        }
    }

    @Override
    public final boolean T() {
        synchronized (this) {
            if (pendingBindingFlags == 0) {
                return false;
            }
        }
        return true;
    }
}

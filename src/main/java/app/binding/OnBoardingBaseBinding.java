/*
 * Holds the onboarding screen's continue button, item list and title text as final fields that a
 * subclass fills in after passing the root view up to the superclass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.g;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.nordemex.common.ui.ContentTextView;
import com.google.android.material.button.MaterialButton;

public abstract class OnBoardingBaseBinding extends g {
    public final MaterialButton continueButton;
    public final RecyclerView itemsRecyclerView;
    public final ContentTextView titleTextView;

    /**
     * The view arguments are stored as given, in the same order a subclass resolves them from its
     * slots.
     */
    public OnBoardingBaseBinding(View view, MaterialButton continueButton, RecyclerView itemsRecyclerView, ContentTextView titleTextView) {
        super(view);
        this.continueButton = continueButton;
        this.itemsRecyclerView = itemsRecyclerView;
        this.titleTextView = titleTextView;
    }
}

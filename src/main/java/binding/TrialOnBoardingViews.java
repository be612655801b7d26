package binding;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.jaltetec.nordemex.common.ui.ContentTextView;

/**
 * The views of the trial onboarding screen that its fragment uses.
 */
public final class TrialOnBoardingViews {
    /**
     * Fields start null and are set when the views are bound; use them only after that.
     */
    public AppCompatImageButton closeButton;
    public MaterialButton registerButton;
    public RecyclerView featuresView;
    public ContentTextView descriptionView;
}

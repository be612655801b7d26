package toggle;

import android.widget.CompoundButton;

import ticket.satisfaction.SatisfactionRating;
import ticket.satisfaction.SatisfactionSurveyFragment;

/**
 * R8-merged OnCheckedChangeListener of the app (int kind, Object target). Kind 4: an option switch
 * of the satisfaction survey; its rating's slot in the fragment's ratings counts the checked
 * options (switch ids are rating index * 1000 + option value); a check past the rating's number
 * of choices (SatisfactionRating.point) is undone.
 */
public final class OptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public OptionCheckedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Kinds other than 4 do nothing.
        switch (kind) {
            case 4:
                SatisfactionSurveyFragment fragment = (SatisfactionSurveyFragment) target;
                // Example: id 2003 is option 3 of rating 2. Any id below 1000 falls to rating 0,
                // and index must be within ratings.
                int index = button.getId() / 1000;
                // A check past the limit is undone uncounted; setChecked does not call back here
                // while this call runs.
                if (isChecked && fragment.ratings[index] >= ((SatisfactionRating) fragment.satisfactionData.items.get(index)).point) {
                    button.setChecked(false);
                    return;
                }
                // An uncheck always decrements. Since over-limit checks are never counted, each
                // slot goes back to 0 when its options are cleared.
                fragment.ratings[index] += isChecked ? 1 : -1;
                return;
        }
    }
}

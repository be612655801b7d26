package toggle;

import android.widget.CompoundButton;

import ticket.satisfaction.SatisfactionSurveyFragment;

/**
 * R8-merged OnCheckedChangeListener of the app (int kind, Object target). Kind 4: an option switch
 * of the satisfaction survey; its rating's slot in the fragment's ratings counts the checked
 * options (switch ids are rating index * 1000 + option value).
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
        switch (kind) {
            case 4:
                SatisfactionSurveyFragment fragment = (SatisfactionSurveyFragment) target;
                fragment.ratings[button.getId() / 1000] += isChecked ? 1 : -1;
                return;
        }
    }
}

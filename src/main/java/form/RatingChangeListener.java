/*
 * Reacts to rating bar changes in one of two ways chosen by kind: kind 0 updates a
 * RatingFormField, and any other kind drives a SatisfactionSurveyFragment; target is cast to
 * match.
 */
package form;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.appcompat.widget.SwitchCompat;

import formmodel.FormOption;
import ticket.satisfaction.SatisfactionSurveyFragment;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener
{
    public final int kind;
    public final Object target;

    public RatingChangeListener(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
    {
        switch (this.kind)
        {
            case 0->
            {
                RatingFormField holder = (RatingFormField) this.target;
                int ratingValue = (int) rating;

                // Stars map to options by position: a rating of 3.0 shows options[2].title, and 0
                // clears the label.
                holder.labelView.setText(
                        ratingValue > 0 ? ((FormOption) holder.model.options.get(ratingValue - 1)).title : "");

                // Choosing a star hides any error left by an earlier failed validation.
                holder.errorView.setVisibility(View.GONE);
            }
            default -> {
                SatisfactionSurveyFragment fragment = (SatisfactionSurveyFragment) this.target;
                // Programmatic changes are ignored; only user input reshows the options and moves
                // the form.
                if (!fromUser)
                {
                    return;
                }

                int rating2 = (int) rating;

                boolean end = false;
                for (int index = 0; index < fragment.optionsContainer.getChildCount(); index++)
                {
                    SwitchCompat child = (SwitchCompat) fragment.optionsContainer.getChildAt(index);
                    // Switch ids are grouped by thousands: with rating 3, id 2005 gives 2005 /
                    // 1000 = 2 and is shown, while id 1003 is hidden. Every switch is unchecked,
                    // whether shown or not.
                    child.setVisibility(child.getId() / 1000 == rating2 - 1
                                        ? View.VISIBLE
                                        : View.GONE);
                    child.setChecked(false);
                }

                fragment.sendButton.setEnabled(rating2 > 0 ? true : end);
                if (fragment.isLoading || rating <= 0.0f)
                {
                    return;
                }

                // Moves the form up by its distance below the parent's top padding, so it ends
                // just under that padding; setting isLoading makes later ratings skip this.
                float moveY =
                        fragment.formContainer.getY() - ((ViewGroup) fragment.formContainer.getParent()).getPaddingTop();
                fragment.formContainer.animate()
                                      .translationY(moveY * -1)
                                      .setListener(new androidx.appcompat.widget.c_2(8, fragment));
                fragment.isLoading = true;
            }
        }
    }
}

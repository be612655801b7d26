/*
 * Renders a rating field as a row of stars, one per model option, with a label naming the chosen
 * option. createView runs from the base constructor, sizes the stars to fit the screen, and wires
 * a RatingChangeListener that keeps the label in step. validateValue turns the star count back
 * into the matching option id.
 */
package form;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.R;

import java.util.ArrayList;

import formmodel.FormField;
import formmodel.FormOption;
import app.poll.form.Validations;

public final class RatingFormField extends FormFieldHolder
{
    /**
     * Set inside createView during the base constructor; because the field has no initializer,
     * that value survives the subclass's own field setup.
     */
    public RatingBar ratingBar;
    public TextView labelView;

    public RatingFormField(FragmentActivity activity, FormField model)
    {
        super(activity, model);
    }

    @Override
    public View createView(FragmentActivity activity)
    {
        FormField model = this.model;
        if (model.options == null)
        {
            // The options list sizes and labels the stars, so a missing list is replaced by an
            // empty one, here and for later use.
            model.options = new ArrayList<>();
        }

        View view = View.inflate(activity, R.layout.form_rating, null);

        this.labelView = view.findViewById(R.id.form_rating__text_view_label);

        ViewStub ratingBarStub = view.findViewById(R.id.form_rating__view_stub_rating_bar);

        // The normal bar is used when there are no options, which also keeps calculateStarWidth
        // from dividing by zero. It is also used when each star gets at least the normal size;
        // otherwise the small bar is used.
        ratingBarStub.setLayoutResource(this.model.options.isEmpty() || calculateStarWidth(activity) >=
                                                                  activity.getResources()
                                                                          .getDimensionPixelSize(R.dimen.form_rating__rating_bar_size_normal)
                                        ? R.layout.rating_bar_normal
                                        : R.layout.rating_bar_small);

        this.ratingBar = (RatingBar) ratingBarStub.inflate();
        this.ratingBar.setNumStars(this.model.options.size());
        this.ratingBar.setStepSize(1.0f);
        this.ratingBar.setIsIndicator(false);

        this.labelView.setText(
                /* A rating of 0 means no star is selected */
                (int) this.ratingBar.getRating() > 0 ? ((FormOption) this.model.options.get((int) this.ratingBar.getRating() - 1)).title : "");

        this.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(0, this));
        return view;
    }

    @Override
    public Pair<Boolean, Object> validateValue()
    {
        int rating = (int) this.ratingBar.getRating();

        String errorMessage = null;

        Context context = this.view.getContext();
        FormField model = this.model;
        if (context != null)
        {
            Validations validation = model.validation;
            // Only a required field fails, and only when no star is chosen.
            if (validation != null && validation.required && rating == 0)
            {
                errorMessage = context.getString(R.string.form_field_error__required);
            }
        }
        else
        {
            model.getClass();
        }

        if (errorMessage != null)
        {
            return new Pair<>(false, errorMessage);
        }

        // A rating of 2 returns options[1].id; an unrated optional field returns null.
        return new Pair<>(true, rating > 0 ? ((FormOption) this.model.options.get(rating - 1)).id : null);
    }

    private int calculateStarWidth(Activity activity)
    {
        // Splits the shorter screen side, less padding on both edges, among the stars: a
        // 1080-pixel side, 48-pixel padding and 5 options give (1080 - 96) / 5 = 196 pixels each.
        return (Math.min(Resources.getSystem().getDisplayMetrics().widthPixels,
                         Resources.getSystem().getDisplayMetrics().heightPixels) -
                2 * activity.getResources()
                            .getDimensionPixelSize(R.dimen.form_rating__horizontal_padding)) / this.model.options.size();
    }
}

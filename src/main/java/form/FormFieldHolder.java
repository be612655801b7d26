/*
 * Builds one form field's view from its FormField model and checks the user's answer. create picks
 * a subclass from the model's type. Each constructor stores the model, and the widget kind where
 * given, before calling the subclass's createView, then looks up the shared error TextView inside
 * the built view. validate runs the subclass's validateValue, shows the error text when it fails,
 * and wraps the outcome with the field id for the caller.
 */
package form;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.customerportal.R;

import formmodel.FormField;
import app.poll.form.FieldResultConverter;

public abstract class FormFieldHolder
{
    public final View view;
    public final FormField model;
    /**
     * The widget kind of a TypedFormField, set before createView runs.
     */
    public int type;

    /**
     * Null when the built layout has no form__text_view_error view, which is why validate checks
     * it before use.
     */
    public final TextView errorView;

    public FormFieldHolder(FragmentActivity activity, FormField model)
    {
        this.model = model;
        this.view = this.createView(activity);

        this.errorView = this.view.findViewById(R.id.form__text_view_error);
    }

    public FormFieldHolder(FragmentActivity activity, FormField model, int type)
    {
        this.model = model;
        this.type = type;
        this.view = this.createView(activity);

        this.errorView = this.view.findViewById(R.id.form__text_view_error);
    }

    public static FormFieldHolder create(FragmentActivity activity, FormField model, ValueChangeListener listener)
    {
        // Switching on a null enum throws NullPointerException, so a field without a type yields
        // no holder instead.
        if (model.type == null)
        {
            return null;
        }
        return switch (model.type)
        {
            case SELECT_PARTIAL -> new TypedFormField(activity, model, listener);
            case SELECT -> new TypedFormField(activity, model, 1);
            case MULTI_SELECT -> new TypedFormField(activity, model, 0);
            case RATE -> new RatingFormField(activity, model);
            case TEXT_FIELD -> new TypedFormField(activity, model, 3);
        };
    }

    public abstract View createView(FragmentActivity activity);

    public abstract Pair<Boolean, Object> validateValue();

    public final Pair<Boolean, FieldResultConverter> validate()
    {
        Pair<Boolean, Object> validationResult = this.validateValue();

        if (!validationResult.first)
        {
            TextView errorTextView = this.errorView;
            if (errorTextView != null)
            {
                errorTextView.setText(validationResult.second.toString());
                errorTextView.setVisibility(View.VISIBLE);
            }
        }

        // On failure the second value is the error message, so the converter then carries that
        // text rather than an answer.
        return new Pair<>(validationResult.first, new FieldResultConverter(this.model.id, validationResult.second));
    }
}

/*
 * Renders a choice or text field whose widget depends on type: 0 builds a switch per option, 1 a
 * radio group, 2 two buttons that report a choice at once, and any other value a text box.
 * createView runs inside the base constructor and stores in widget the object that validateValue
 * later reads, so type must already be set. validateValue reads that widget, applies the model's
 * rules, and returns either success with the answer or failure with an error message.
 */
package form;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.nordemex.common.ui.BaseFragment;
import com.jaltetec.nordemex.customerportal.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

import java.util.ArrayList;

import formmodel.FormField;
import formmodel.FormOption;
import app.poll.form.Validations;
import listener.CheckedChangeListener;

public final class TypedFormField extends FormFieldHolder
{
    /**
     * Holds a list of SwitchCompat for type 0, the RadioGroup for type 1, the listener fragment
     * for type 2 and the EditText otherwise. It has no initializer, so whatever createView stores
     * during super is kept.
     */
    public Object widget;


    public TypedFormField(FragmentActivity activity, FormField model, int type)
    {
        // The base constructor calls createView, which needs the type already set
        super(activity, model, type);
    }

    /**
     * Type 2 goes to super so createView builds the partial-select view.
     */
    public TypedFormField(FragmentActivity activity, FormField model, ValueChangeListener listener)
    {
        // createPartialSelectView leaves widget unset, so it is filled with the listener here,
        // after the view is built.
        super(activity, model, 2);
        this.widget = (BaseFragment) listener;
    }

    @Override
    public Pair<Boolean, Object> validateValue()
    {
        switch (this.type)
        {
            case 0 -> {
                // Switch ids are option ids, so the checked ids are the chosen options, in display
                // order.
                ArrayList<Integer> checked = new ArrayList<>();
                for (SwitchCompat switchCompat : (ArrayList<SwitchCompat>) this.widget)
                {
                    if (switchCompat.isChecked())
                    {
                        checked.add(switchCompat.getId());
                    }
                }

                // getSelectionError takes a primitive array, but success returns the ArrayList
                // itself.
                int[] checkedArray = new int[checked.size()];
                for (int i = 0; i < checked.size(); i++)
                {
                    checkedArray[i] = checked.get(i);
                }

                String errorMessage = this.model.getSelectionError(this.view.getContext(), checkedArray);
                return errorMessage != null ? new Pair<>(false, errorMessage) : new Pair<>(true, checked);
            }
            case 1 -> {
                int[] checkedArray;
                // -1 is RadioGroup's value for no checked button, and it becomes an empty
                // selection for the check.
                if (((RadioGroup) this.widget).getCheckedRadioButtonId() == -1)
                {
                    checkedArray = new int[0];
                }
                else
                {
                    checkedArray = new int[]{((RadioGroup) this.widget).getCheckedRadioButtonId()};
                }

                String errorMessage = this.model.getSelectionError(this.view.getContext(), checkedArray);
                return errorMessage != null ? new Pair<>(false, errorMessage) : new Pair<>(true, checkedArray);
            }
            case 2 -> {
                // Partial-select answers go out through the listener on each click, so nothing is
                // collected or checked here.
                return new Pair<>(true, null);
            }
            default -> {
                // Input is trimmed before the check and before being returned, so surrounding
                // spaces are never part of the answer.
                String userInput = ((EditText) this.widget).getText().toString().trim();
                String errorMessage = null;

                Context context = this.view.getContext();
                FormField model = this.model;
                if (context != null)
                {
                    Validations validation = model.validation;
                    // A required field holding only whitespace fails; an optional field accepts an
                    // empty string.
                    if (validation != null && validation.required && TextUtils.isEmpty(userInput.trim()))
                    {
                        errorMessage = context.getString(R.string.form_field_error__required);
                    }
                }
                else
                {
                    model.getClass();
                }

                return errorMessage != null ? new Pair<>(false, errorMessage) : new Pair<>(true, userInput);
            }
        }
    }

    @Override
    public View createView(FragmentActivity activity)
    {
        // Dispatches on type, which the base constructor sets before calling this.
        return switch (this.type)
                {
                    case 0 -> createMultiSelectView(activity);
                    case 1 -> createSelectView(activity);
                    case 2 -> createPartialSelectView(activity);
                    default -> createTextFieldView(activity);
                };
    }

    private View createMultiSelectView(FragmentActivity activity)
    {
        View view = View.inflate(activity, R.layout.form_multi_select, null);

        TextView label = view.findViewById(R.id.form_multi_select__text_view_label);
        LinearLayout options = view.findViewById(R.id.form_multi_select__option_container);

        FormField model = this.model;
        // The label is made visible only when the model has a title.
        if (!TextUtils.isEmpty(model.title))
        {
            label.setText(model.title);
            label.setVisibility(View.VISIBLE);
        }

        if (model.options != null)
        {
            int topMargin = activity.getResources()
                                    .getDimensionPixelSize(R.dimen.fragment_message_detail__form_switch_margin_top);

            // Stays null when the model has no options.
            this.widget = new ArrayList<>();

            for (FormOption option : (ArrayList<FormOption>) model.options)
            {
                SwitchCompat switchCompat = new SwitchCompat(activity);
                // Each switch takes its option id as its view id, so validateValue can map checked
                // switches back to options.
                switchCompat.setOnCheckedChangeListener(new CheckedChangeListener(1, this));
                switchCompat.setText(option.title);
                switchCompat.setId(option.id);

                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                      ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each switch is spaced from the one above by the same top margin.
                params.topMargin = topMargin;

                options.addView(switchCompat, params);
                ((ArrayList<SwitchCompat>) this.widget).add(switchCompat);
            }
        }
        return view;
    }

    private View createSelectView(FragmentActivity activity)
    {
        View view = View.inflate(activity, R.layout.form_select, null);

        TextView label = view.findViewById(R.id.form_select__text_view_label);
        RadioGroup radioGroup = view.findViewById(R.id.form_select__radio_group);

        // The RadioGroup itself tracks which button is checked, so it alone serves as the widget.
        this.widget = radioGroup;

        FormField model = this.model;
        if (!TextUtils.isEmpty(model.title))
        {
            label.setText(model.title);
            label.setVisibility(View.VISIBLE);
        }

        ArrayList<FormOption> options = model.options;
        if (options != null)
        {
            for (FormOption option : options)
            {
                MaterialRadioButton button = new MaterialRadioButton(activity);
                button.setText(option.title);
                // The button id is the option id, which getCheckedRadioButtonId returns in
                // validateValue.
                button.setId(option.id);
                button.setOnCheckedChangeListener(new CheckedChangeListener(2, this));
                radioGroup.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        return view;
    }

    private View createPartialSelectView(FragmentActivity activity)
    {
        View view = View.inflate(activity, R.layout.form_select_partial, null);

        TextView label = view.findViewById(R.id.form_select_partial__text_view_label);
        Button firstButton = view.findViewById(R.id.form_select_partial__button_first);
        Button secondButton = view.findViewById(R.id.form_select_partial__button_second);

        FormField model = this.model;
        // Unlike the other views, the title is set even when empty, and visibility is left to the
        // layout.
        label.setText(model.title);

        ArrayList<FormOption> options = model.options;
        // Buttons get text and listeners only when there are exactly two options; any other count
        // leaves both unwired.
        if (options != null && options.size() == 2)
        {
            String firstOption = ((FormOption) model.options.get(0)).title;
            int firstOptionId = ((FormOption) model.options.get(0)).id;
            firstButton.setText(firstOption);
            // Each listener carries the option id, not the index, and onClick sends it as the
            // chosen value.
            firstButton.setOnClickListener(new PartialSelectClickListener(this, firstOptionId));

            String secondOption = ((FormOption) model.options.get(1)).title;
            int secondOptionId = ((FormOption) model.options.get(1)).id;
            secondButton.setText(secondOption);
            secondButton.setOnClickListener(new PartialSelectClickListener(this, secondOptionId));
        }
        return view;
    }

    private View createTextFieldView(FragmentActivity activity)
    {
        View view = View.inflate(activity, R.layout.form_text_field, null);

        TextView label = view.findViewById(R.id.form_text_field__text_view_label);
        EditText editText = view.findViewById(R.id.form_text_field__edit_text_value);
        this.widget = editText;

        FormField model = this.model;
        if (!TextUtils.isEmpty(model.title))
        {
            label.setText(model.title);
            label.setVisibility(View.VISIBLE);
        }

        // Editing hides the error left by a failed validation.
        editText.addTextChangedListener(new TextChangeWatcher(0, this));
        return view;
    }
}

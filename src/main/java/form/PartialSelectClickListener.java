/*
 * Reports a partial-select button press straight to the form's listener, sending the chosen option
 * id as a one-element array under the field's id.
 */
package form;

import android.view.View;

import com.jaltetec.nordemex.common.ui.BaseFragment;

import app.poll.form.FieldResultConverter;

public final class PartialSelectClickListener implements View.OnClickListener
{
    public final TypedFormField holder;
    public final int position;

    public PartialSelectClickListener(TypedFormField holder, int position)
    {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        TypedFormField holder = this.holder;
        // widget holds the listener only once the TypedFormField constructor has finished; until
        // then nothing is sent.
        if (holder.widget == null)
        {
            return;
        }
        ((ValueChangeListener) (BaseFragment) holder.widget).onValueChanged(new FieldResultConverter(
                holder.model.id, new int[]{position}));
    }
}

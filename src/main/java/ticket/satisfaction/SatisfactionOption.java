/*
 * Holds one selectable survey option, a numeric value plus display text. exchange turns it into an
 * OptionModel for requests and copies only the value.
 */
package ticket.satisfaction;

import com.jaltetec.nordemex.customerportal.ticket.model.OptionModel;

import java.io.Serializable;

import app.common2.Exchanger;

public final class SatisfactionOption implements Exchanger, Serializable {

    public int value;
    public String text;

    @Override
    public OptionModel exchange(Object... params) {

        final OptionModel option = new OptionModel();
        option.Value = value;
        return option;
    }
}

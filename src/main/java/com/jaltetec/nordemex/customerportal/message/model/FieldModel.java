package com.jaltetec.nordemex.customerportal.message.model;

import app.common2.Exchanger;
import com.jaltetec.nordemex.customerportal.message.a.a_2;
import com.jaltetec.nordemex.customerportal.message.a.c;

import java.util.List;

/**
 * A form field as sent by the server, converted into its UI object through exchange.
 */
public class FieldModel implements a<a_2> {

    public int Id;
    public int Type;
    public String Label;
    public List<OptionModel> Options;

    @Override
    public a_2 exchange(Object... params) {
        // Callers must pass a c.a as the first parameter; otherwise this throws on the cast or on
        // the index.
        return new a_2(this, (c.a) params[0]);
    }
}

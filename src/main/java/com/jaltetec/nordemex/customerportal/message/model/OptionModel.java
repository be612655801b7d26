package com.jaltetec.nordemex.customerportal.message.model;

import app.common2.Exchanger;
import com.jaltetec.nordemex.customerportal.message.a.d;

/**
 * One selectable choice of a field, a numeric key with its display text.
 */
public class OptionModel implements a<d> {

    public int Key;
    public String Value;

    @Override
    public d exchange(Object... params) {
        return new d(this);
    }
}

/*
 * A key–value choice for a form field; exchange ignores its params and builds a FormOption with
 * the same key and value.
 */
package com.jaltetec.nordemex.customerportal.message.model;

import app.common2.Exchanger;
import formmodel.FormOption;

public class OptionModel implements Exchanger {

    public int Key;
    public String Value;

    @Override
    public FormOption exchange(Object... params) {
        return new FormOption(Key, Value);
    }
}

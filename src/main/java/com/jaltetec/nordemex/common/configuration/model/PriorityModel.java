/*
 * Plain priority record with id, title and colour. exchange ignores its arguments and wraps this
 * model in a new Priority.
 */
package com.jaltetec.nordemex.common.configuration.model;

import com.jaltetec.nordemex.common.configuration.Priority;

import app.common2.Exchanger;

public class PriorityModel implements Exchanger {

    public int Id;
    public String title;
    public String color;

    @Override
    public Priority exchange(Object... args) {
        return new Priority(this);
    }

}

/*
 * Holds a software guid and title. exchange ignores any arguments and builds a new Software from
 * this model.
 */
package com.jaltetec.nordemex.common.configuration.model;

import com.jaltetec.nordemex.common.configuration.Software;

import app.common2.Exchanger;

public class SoftwareModel implements Exchanger {

    public String guid;
    public String title;

    @Override
    public Software exchange(Object... args) {
        return new Software(this);
    }

}

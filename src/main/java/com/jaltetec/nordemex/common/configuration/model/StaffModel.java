/*
 * Holds a staff entry's encId, title and default flag. exchange ignores its arguments and wraps
 * this model in a new Staff.
 */
package com.jaltetec.nordemex.common.configuration.model;

import com.jaltetec.nordemex.common.configuration.Staff;

import app.common2.Exchanger;

public class StaffModel implements Exchanger {

    public String encId;
    public String title;
    public boolean isDefaultStaff;

    @Override
    public Staff exchange(Object... args) {
        return new Staff(this);
    }

}

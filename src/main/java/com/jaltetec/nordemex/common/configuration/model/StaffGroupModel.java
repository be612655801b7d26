/*
 * Holds a staff group's encID and Title. exchange ignores its arguments and returns a new
 * StaffGroup built from this model.
 */
package com.jaltetec.nordemex.common.configuration.model;

import com.jaltetec.nordemex.common.configuration.StaffGroup;

import app.common2.Exchanger;

public class StaffGroupModel implements Exchanger {

    public String encID;
    public String Title;

    @Override
    public StaffGroup exchange(Object... args) {
        return new StaffGroup(this);
    }

}

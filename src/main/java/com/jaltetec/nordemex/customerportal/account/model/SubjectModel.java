/*
 * Subject node with a title, an id and child subjects. exchange puts only the title into a new
 * TextHolder and passes the children to AppUtils.collectResultsFromArray.
 */
package com.jaltetec.nordemex.customerportal.account.model;

import app.login.TextHolder;

import app.common2.AppUtils;
import app.common2.Exchanger;

public class SubjectModel implements Exchanger {

    public String Title, SubjectId;
    public SubjectModel[] subs;

    @Override
    public TextHolder exchange(Object... params) {
        TextHolder peaker = new TextHolder();

        peaker.text = Title;

        AppUtils.collectResultsFromArray(subs);
        return peaker;
    }
}

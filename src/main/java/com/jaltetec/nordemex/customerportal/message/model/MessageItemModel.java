package com.jaltetec.nordemex.customerportal.message.model;

import com.jaltetec.nordemex.common.g.a;
import com.jaltetec.nordemex.customerportal.message.d;

/**
 * One message row in a list; Date is kept as a string exactly as received.
 */
public class MessageItemModel implements a<d> {

    public int Id;
    public String Title;
    public String Summary;
    public String Date;
    public boolean IsNew;

    @Override
    public d exchange(Object... params) {
        return new d(this);
    }
}

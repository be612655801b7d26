/*
 * One message list entry as received: id, title, summary, date text and a new flag. exchange
 * ignores its params and wraps the whole object in a MessageItem.
 */
package com.jaltetec.nordemex.customerportal.message.model;

import app.common2.Exchanger;
import app.messages.MessageItem;

public class MessageItemModel implements Exchanger {

    public int Id;
    public String Title;
    public String Summary;
    public String Date;
    public boolean IsNew;

    @Override
    public MessageItem exchange(Object... params) {
        return new MessageItem(this);
    }
}

/*
 * One page of the message list as returned: the item models, a range object, a count object and a
 * last-time string. Everything is kept as received, with no conversion done here.
 */
package com.jaltetec.nordemex.customerportal.pollmessage.model;

import com.jaltetec.nordemex.customerportal.notification.model.CountModel;
import com.jaltetec.nordemex.customerportal.ticket.model.RangeModel;
import com.jaltetec.nordemex.customerportal.message.model.MessageItemModel;

import java.util.List;

public class MessageItemsResponseModel {

    public String MessagesLastTime;
    public List<MessageItemModel> MessagesList;
    public RangeModel Range;
    public CountModel Count;
}

package com.jaltetec.nordemex.customerportal.message.model;

import com.jaltetec.nordemex.customerportal.b_2;

/**
 * Request for a page of messages; NewMessages narrows the request to new ones.
 */
public class MessageItemsRequestModel extends b_2 {

    public int CurrentPageNumber;
    public boolean NewMessages;
}

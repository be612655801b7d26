package com.jaltetec.nordemex.customerportal.message.model;

import com.jaltetec.nordemex.customerportal.b_2;

/**
 * Request for one message's detail by its id.
 */
public class MessageRequestModel extends b_2 {

    public int MessageId;
}

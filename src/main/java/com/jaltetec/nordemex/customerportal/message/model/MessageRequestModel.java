package com.jaltetec.nordemex.customerportal.message.model;

import request.BaseRequestModel;

/**
 * Request for one message's or poll's detail, by MessageId or PollId.
 */
public class MessageRequestModel extends BaseRequestModel {

    public int MessageId;
    public String PollId;
}

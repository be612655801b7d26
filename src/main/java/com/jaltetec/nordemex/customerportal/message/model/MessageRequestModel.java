/*
 * Request body naming one message by numeric id, together with a poll id kept as a string.
 */
package com.jaltetec.nordemex.customerportal.message.model;

import request.BaseRequestModel;

public class MessageRequestModel extends BaseRequestModel {

    public int MessageId;
    public String PollId;
}

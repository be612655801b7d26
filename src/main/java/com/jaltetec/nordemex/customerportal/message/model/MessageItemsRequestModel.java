/*
 * Request body for one page of messages, selected by page number and a flag for new messages.
 */
package com.jaltetec.nordemex.customerportal.message.model;

import request.BaseRequestModel;

public class MessageItemsRequestModel extends BaseRequestModel {

    public int CurrentPageNumber;
    public boolean NewMessages;
}

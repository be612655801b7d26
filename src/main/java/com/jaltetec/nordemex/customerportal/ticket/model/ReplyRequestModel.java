/*
 * Request body asking for one page of a ticket's replies.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

import request.BaseRequestModel;

public class ReplyRequestModel extends BaseRequestModel
{
    public String TicketId;
    public int CurrentPageNumber;
    public int ItemsPerPage;
}

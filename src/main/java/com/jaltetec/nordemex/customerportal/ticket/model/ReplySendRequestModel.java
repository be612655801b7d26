/*
 * Request body posting reply text and an attachment id to one ticket.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

import request.BaseRequestModel;

public class ReplySendRequestModel extends BaseRequestModel
{
    public String TicketId;
    public String Description;
    public String AttachId;
}

/*
 * Request body sending a ticket's satisfaction score, description and options, tied to it by
 * TicketId.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

import java.util.List;

import request.BaseRequestModel;

public class SatisfactionSendRequestModel extends BaseRequestModel
{
    public int Point;
    public String Description;
    public String TicketId;
    public List<OptionModel> Options;
}

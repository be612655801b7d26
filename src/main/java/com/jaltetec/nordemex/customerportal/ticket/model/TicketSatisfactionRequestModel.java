/*
 * Request body asking for one ticket's satisfaction data by id.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

import request.BaseRequestModel;

public class TicketSatisfactionRequestModel extends BaseRequestModel
{
    public String TicketId;
}

/*
 * Request body identifying one ticket by its TicketId.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

import request.BaseRequestModel;

public class TicketRequestModel extends BaseRequestModel
{
    public String TicketId;
}

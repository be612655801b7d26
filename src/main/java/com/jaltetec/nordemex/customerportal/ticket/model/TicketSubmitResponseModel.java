/*
 * Response body carrying the summary of the newly created ticket.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

public class TicketSubmitResponseModel
{
    public TicketItemModel Ticket;
}

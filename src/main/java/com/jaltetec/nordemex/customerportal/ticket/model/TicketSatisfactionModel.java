/*
 * Data holder pairing a Guid and title with satisfaction data.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

public class TicketSatisfactionModel
{
    public String Guid;
    public String Title;
    public SatisfactionModel Satisfaction;
}

/*
 * Summary row for one ticket in a list. It is converted into a TicketItem by passing the whole
 * model to the TicketItem constructor, and args are ignored.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

import app.common2.Exchanger;

import app.ticket2.TicketItem;

public class TicketItemModel implements Exchanger
{
    public String TicketId;
    public String TicketNumber;
    public String Title;
    public String ProductId;
    public String ProductFullName;
    public String ProductName;
    public String CreatedOnDateTime;
    public String ModifiedOnDateTime;
    public int StatusCode;

    @Override
    public TicketItem exchange(final Object... args)
    {
        return new TicketItem(this);
    }
}

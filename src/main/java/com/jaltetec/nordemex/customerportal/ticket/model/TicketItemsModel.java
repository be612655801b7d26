/*
 * One page of ticket summaries with a total count and a range.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

import java.util.List;

public class TicketItemsModel
{
    public List<TicketItemModel> Items;
    public int Count;
    public RangeModel Range;
}

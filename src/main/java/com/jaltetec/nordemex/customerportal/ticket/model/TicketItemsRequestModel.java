/*
 * Request body for a page of tickets, filtered by product, status, status reason, ticket number
 * and title, with integer sort field and sort type codes.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

import request.BaseRequestModel;

public class TicketItemsRequestModel extends BaseRequestModel
{
    public String ProductId;
    public int CurrentPageNumber;
    public String SearchStatus;
    public String SearchStatusReason;
    public String SearchTicketNumber;
    public String SearchTitle;
    public int SortField;
    public int SortType;
}

/*
 * Full detail of one ticket as received. It holds the title, dates kept as strings, product, owner
 * and account names, and the registering user. It also holds both descriptions, status text and
 * code, satisfaction data and customer, plus the review state, including whether a review can be
 * submitted.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

public class TicketModel
{
    public String Title;
    public String CreatedByName;
    public String CreatedOnDateTime;
    public String ModifiedOnDateTime;
    public String Subject;
    public String ProductId;
    public String ProductName;
    public String OwnerIdName;
    public String AccountIdName;
    public String RegisterById;
    public String RegisterByIdName;
    public String Description;
    public String DescriptionForCustomer;
    public String Status;
    public int StatusCode;
    public String StatusReason;
    public String TicketId;
    public String TicketNumber;
    public SatisfactionModel Satisfaction;
    public CustomerModel Customer;
    public boolean CanSubmitReview;
    public int ReviewStatus;
    public String ReviewStatusName;
    public String ReviewDescription;
    public boolean SubmittedByClient;
}

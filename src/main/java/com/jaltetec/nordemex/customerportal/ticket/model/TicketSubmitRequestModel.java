/*
 * Request body for creating a ticket from title, subject, product, description and an attachment
 * id.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

import request.BaseRequestModel;

public class TicketSubmitRequestModel extends BaseRequestModel
{
    public String Title;
    public String SubjectId;
    public String ProductId;
    public String Description;
    public String AttachId;
}

/*
 * Response body carrying the list of replies for a request.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

import java.util.List;

public class ReplyResponseModel
{
    public List<ReplyModel> Replies;
}

/*
 * Response body carrying the review value recorded for a reply.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

public class ReplyReviewResponseModel
{
    public int Review;
}

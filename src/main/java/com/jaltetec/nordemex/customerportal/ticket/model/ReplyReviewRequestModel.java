/*
 * Request body sending a review type for one reply annotation.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

import request.BaseRequestModel;

public class ReplyReviewRequestModel extends BaseRequestModel
{
    public String AnnotationId;
    public int Type;
}

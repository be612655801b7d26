/*
 * Data holder for a satisfaction score, its description and its options.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

import java.util.List;

public class SatisfactionModel
{
    public int Point;
    public String Description;
    public List<OptionModel> Options;
}

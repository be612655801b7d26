/*
 * Plain data holder for a pair of integer bounds, Start and End.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

public class RangeModel
{
    public int Start;
    public int End;
}

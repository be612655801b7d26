/*
 * Plain data holder for a customer's identifier and display name.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

public class CustomerModel
{
    public String Id;
    public String Name;
}

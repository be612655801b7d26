/*
 * Plain data holder for an attached file's identifier, size, name and link.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

public class FileModel
{
    public String Id;
    public long Size;
    public String Name;
    public String Link;
}

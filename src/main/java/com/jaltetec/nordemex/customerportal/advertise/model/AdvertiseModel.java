/*
 * Advertisement data: a status flag, a link and an image string.
 */
package com.jaltetec.nordemex.customerportal.advertise.model;

public class AdvertiseModel
{
    public boolean Status;
    public String Link;
    public String Image;
}

/*
 * Holds two public int counts, All and New, both zero after construction.
 */
package com.jaltetec.nordemex.customerportal.notification.model;

public class CountModel {
    public int All;
    public int New;

    public CountModel() {
    }
}

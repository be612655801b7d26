/*
 * Response data pairing a CountModel with a list of integers under ReadNotifications.
 */
package com.jaltetec.nordemex.customerportal.notification.model;

import java.util.List;

public class MarkAsReadResponseModel {
    public CountModel Count;
    public List<Integer> ReadNotifications;
}

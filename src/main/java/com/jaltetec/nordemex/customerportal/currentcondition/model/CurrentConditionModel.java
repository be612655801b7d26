/*
 * Groups one current-condition snapshot: an advertisement, message and notification counts,
 * gamification points, rate and badges, and a ticket satisfaction entry held as LastUnratedTicket.
 */
package com.jaltetec.nordemex.customerportal.currentcondition.model;

import com.jaltetec.nordemex.customerportal.advertise.model.AdvertiseModel;
import com.jaltetec.nordemex.customerportal.gamification.model.GamificationModel;
import com.jaltetec.nordemex.customerportal.notification.model.CountModel;
import com.jaltetec.nordemex.customerportal.ticket.model.TicketSatisfactionModel;

public class CurrentConditionModel
{
    public AdvertiseModel Advertise;
    public CountModel MessagesCount;
    public CountModel NotificationsCount;
    public GamificationModel Gamification;
    public TicketSatisfactionModel LastUnratedTicket;
}

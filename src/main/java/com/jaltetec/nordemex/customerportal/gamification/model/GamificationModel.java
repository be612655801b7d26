/*
 * Serializable gamification summary: point total, rate and a list of badge models.
 */
package com.jaltetec.nordemex.customerportal.gamification.model;

import java.io.Serializable;
import java.util.List;

public class GamificationModel implements Serializable
{
    public int Point;
    public int Rate;
    public List<BadgeModel> Badges;
}

/*
 * Holds one rating with its choice count and option list, and converts it into a
 * SatisfactionRating whose options come from AppUtils.collectResults over Options.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

import java.util.List;

import app.common2.AppUtils;
import app.common2.Exchanger;

import ticket.satisfaction.SatisfactionRating;

public class RatingModel implements Exchanger
{
    public int Point;
    public int NumberOfChoices;
    public List<OptionModel> Options;

    @Override
    public SatisfactionRating exchange(final Object... args)
    {
        final SatisfactionRating rating = new SatisfactionRating();
        rating.point = this.NumberOfChoices;
        rating.options = AppUtils.collectResults(this.Options);
        return rating;
    }
}

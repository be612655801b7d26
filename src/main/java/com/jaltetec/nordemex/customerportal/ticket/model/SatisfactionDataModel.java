/*
 * Data holder pairing a version string with a list of ratings.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

import java.util.List;

public class SatisfactionDataModel
{
    public String Version;
    public List<RatingModel> Ratings;
}

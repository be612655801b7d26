/*
 * Current-condition request that adds a LastTimeOfTicketSatisfaction string to BaseRequestModel.
 */
package com.jaltetec.nordemex.customerportal.currentcondition.model;

import request.BaseRequestModel;

public class CurrentConditionRequestModel extends BaseRequestModel
{
    public String LastTimeOfTicketSatisfaction;
}

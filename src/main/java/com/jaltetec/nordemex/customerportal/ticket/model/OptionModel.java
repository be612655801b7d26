/*
 * Holds one satisfaction option's title and numeric value, and converts them into a
 * SatisfactionOption through the Exchanger interface.
 */
package com.jaltetec.nordemex.customerportal.ticket.model;

import app.common2.Exchanger;

import ticket.satisfaction.SatisfactionOption;

public class OptionModel implements Exchanger
{
    public String Title;
    public int Value;

    @Override
    public SatisfactionOption exchange(final Object... args)
    {
        final SatisfactionOption option = new SatisfactionOption();
        option.value = this.Value;
        option.text = this.Title;
        return option;
    }
}

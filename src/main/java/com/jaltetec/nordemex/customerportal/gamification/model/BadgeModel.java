/*
 * Serializable badge entry. exchange ignores its params and returns a new Badge with no fields set
 * here.
 */
package com.jaltetec.nordemex.customerportal.gamification.model;

import rewards.Badge;

import app.common2.Exchanger;

import java.io.Serializable;

public class BadgeModel implements Exchanger, Serializable {
    @Override
    public Badge exchange(Object... params) {
        Badge adapter = new Badge();

        return adapter;
    }
}

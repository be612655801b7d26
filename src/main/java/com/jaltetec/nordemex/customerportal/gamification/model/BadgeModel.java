package com.jaltetec.nordemex.customerportal.gamification.model;

import rewards.Badge;

import app.common2.Exchanger;

/**
 * Maps to a new, empty Badge; no fields are copied.
 */
public class BadgeModel implements Exchanger {
    @Override
    public Badge exchange(Object... params) {
        Badge adapter = new Badge();

        return adapter;
    }
}

/*
 * Holds one HashMap field that each constructor mode sets to a new empty map; no other state is
 * kept.
 */
package com.bumptech.glide;

import java.util.HashMap;

public final class g {

    public final HashMap map;

    public g(int mode) {
        switch (mode) {
            case 1:
                map = new HashMap<>();
                new HashMap<>();
                return;
            default:
                map = new HashMap<>();
                return;
        }
    }
}

package ads;

import advertise.Advertisement;

/**
 * The advertisements MainActivity holds for its screens.
 */
public final class AdManager {
    /**
     * Null until assigned, so screens must check it before showing an advertisement.
     */
    public Advertisement ticketsAdvertisement;
}

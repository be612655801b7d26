/*
 * Describes one available software (guid and title) and loads the list of them the same way as the
 * other configuration sections. The getSoftwares overloads fill in defaults and call
 * ClientCachedData.validateCache under KEY_SOFTWARES; fetchSoftwares always sends a
 * SoftwaresFetcher request. Instances are equal by guid and sort by title through
 * ArabicCollator.arabicCollator.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;
import android.text.TextUtils;

import app.common2.ArabicCollator;
import com.jaltetec.nordemex.common.configuration.model.SoftwareModel;
import com.jaltetec.nordemex.common.preferences.ClientCachedData;
import com.jaltetec.nordemex.common.preferences.model.ClientCachedDataModel;

import java.io.Serializable;
import java.util.List;

public class Software implements Serializable, Comparable<Software> {

    public final static String KEY_SOFTWARES = "key_softwares";
    public final static String KEY_SOFTWARES_HEADER = "header_key_softwares";

    public String guid;
    public String title;

    public Software(SoftwareModel softwareModel) {
        // Copied straight from the model with no null checks, so either field may be null.
        guid = softwareModel.guid;
        title = softwareModel.title;
    }

    // region fetchSoftwares

    public static void fetchSoftwares(int requestId, Application application,
                                      Configuration.ConfigurationCallback configurationCallback) {
        getSoftwaresFromServer(requestId, application, configurationCallback);
    }

    // endregion

    // region getSoftwares

    public static void getSoftwares(int requestId, Application application,
                                    Configuration.ConfigurationCallback configurationCallback) {
        getSoftwares(requestId, application, configurationCallback, true, null);
    }

    public static void getSoftwares(int requestId, Application application,
                                    Configuration.ConfigurationCallback configurationCallback, List<Software> softwares) {
        getSoftwares(requestId, application, configurationCallback, true, softwares);
    }

    public static void getSoftwares(int requestId, Application application,
                                    Configuration.ConfigurationCallback configurationCallback,
                                    boolean useCache) {
        getSoftwares(requestId, application, configurationCallback, useCache, null);
    }

    /**
     * Configuration.getAvailableSoftwares calls this with useCache false and the stored list, as
     * the first step after a saved configuration is loaded.
     */
    public static void getSoftwares(int requestId, Application application,
                                    Configuration.ConfigurationCallback configurationCallback,
                                    boolean useCache, List<Software> softwares) {
        ClientCachedData.<List<Software>>validateCache(requestId, application,
                new SoftwaresDataCallback(), configurationCallback,
                KEY_SOFTWARES, useCache, softwares);
    }

    // endregion

    private static void getSoftwaresFromServer(int requestId, Application application,
                                               Configuration.ConfigurationCallback configurationCallback) {
        new SoftwaresFetcher(application, application, configurationCallback, requestId).send();
    }

    public static ClientCachedData<List<Software>, SoftwareModel[]> getClientCachedData(ClientCachedDataModel clientCachedDataModel) {
        // The cached payload is declared as SoftwareModel[]; Configuration stores the header under
        // KEY_SOFTWARES_HEADER.
        return new ConfigurationClientCachedData(clientCachedDataModel, SoftwareModel[].class, 3);
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses guid only, and TextUtils.equals makes two null guids equal.
        return o instanceof Software && TextUtils.equals(guid, ((Software) o).guid);
    }

    @Override
    public String toString() {
        // Returns the title, so converting a Software to a string shows its title, or null when
        // none is set.
        return title;
    }

    @Override
    public int compareTo(Software o) {
        // A null title on this side sorts first and is checked before the other side, so two null
        // titles give -1.
        if (title == null) {
            return -1;
        }
        if (o.title == null) {
            return 1;
        }
        // Both titles are lowercased with the default locale before the collator compares them, so
        // case is ignored; Beta and alpha are compared as beta and alpha.
        return ArabicCollator.arabicCollator.compare(title.toLowerCase(), o.title.toLowerCase());
    }
}

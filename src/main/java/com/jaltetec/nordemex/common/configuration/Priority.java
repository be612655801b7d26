/*
 * Describes one priority level (id, title and color string) and loads the list of them. The
 * getPriorities overloads default useCache to true and the current list to null, then pass to
 * ClientCachedData.validateCache under KEY_PRIORITIES. fetchPriorities always sends a
 * PrioritiesFetcher request. Equality and hash code depend on the id alone.
 */
package com.jaltetec.nordemex.common.configuration;

import android.app.Application;

import com.jaltetec.nordemex.common.configuration.model.PriorityModel;
import com.jaltetec.nordemex.common.preferences.ClientCachedData;
import com.jaltetec.nordemex.common.preferences.model.ClientCachedDataModel;

import java.io.Serializable;
import java.util.List;

public class Priority implements Serializable {

    public final static String KEY_PRIORITIES = "key_priorities";
    public final static String KEY_PRIORITIES_HEADER = "header_key_priorities";

    public int id;
    public String title;
    /**
     * Configuration.getPriorityColor parses this with Color.parseColor, so it must be a form that
     * method accepts, such as #RRGGBB; otherwise that priority's color falls back to transparent.
     */
    public String color;

    /**
     * Leaves id at 0 and title and color null.
     */
    public Priority() {
    }

    public Priority(PriorityModel priorityModel) {
        this.id = priorityModel.Id;
        this.title = priorityModel.title;
        this.color = priorityModel.color;
    }

    /**
     * Carries only an id. Because equals compares ids alone, it matches any full Priority with
     * that id, for example in List.indexOf.
     */
    public Priority(int id) {
        this.id = id;
    }

    // region fetchPriorities

    public static void fetchPriorities(int requestId, Application application,
                                       Configuration.ConfigurationCallback configurationCallback) {
        getPrioritiesFromServer(requestId, application, configurationCallback);
    }

    // endregion

    // region getPriorities

    public static void getPriorities(int requestId, Application application,
                                     Configuration.ConfigurationCallback configurationCallback) {
        getPriorities(requestId, application, configurationCallback, true, null);
    }

    public static void getPriorities(int requestId, Application application,
                                     Configuration.ConfigurationCallback configurationCallback,
                                     List<Priority> priorities) {
        getPriorities(requestId, application, configurationCallback, true, priorities);
    }

    public static void getPriorities(int requestId, Application application,
                                     Configuration.ConfigurationCallback configurationCallback,
                                     boolean useCache) {
        getPriorities(requestId, application, configurationCallback, useCache, null);
    }

    /**
     * All overloads end here; Configuration calls it with useCache false and its current list.
     */
    public static void getPriorities(int requestId, Application application,
                                     Configuration.ConfigurationCallback configurationCallback,
                                     boolean useCache, List<Priority> priorities) {
        ClientCachedData.<List<Priority>>validateCache(requestId, application,
                new PrioritiesDataCallback(), configurationCallback,
                KEY_PRIORITIES, useCache, priorities);
    }

    // endregion

    private static void getPrioritiesFromServer(int requestId, Application application,
                                                Configuration.ConfigurationCallback configurationCallback) {
        new PrioritiesFetcher(application, application, configurationCallback, requestId).send();
    }

    public static ClientCachedData<List<Priority>, PriorityModel[]> getClientCachedData(ClientCachedDataModel clientCachedDataModel) {
        // The cached payload is declared as PriorityModel[]; Configuration stores the header under
        // KEY_PRIORITIES_HEADER.
        return new ConfigurationClientCachedData(clientCachedDataModel, PriorityModel[].class, 2);
    }

    @Override
    public boolean equals(Object obj) {
        // Only id is compared, so two priorities with the same id but different titles or colors
        // are equal.
        return obj instanceof Priority &&
                ((Priority) obj).id == id;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, so priorities that are equal always share a hash code.
        return id;
    }
}

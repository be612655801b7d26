/*
 * Stores the user's command lists per software type and fills in missing ones by walking an array
 * of requests one index at a time. The static getAccessCodes starts that walk at index 0 on the
 * given AccessCode, or on a new one when none is given. Each step either skips a request whose
 * commands are already stored or starts an AccessCodeCommandsRequest or AccessCodeFetchRequest,
 * passing it the array, index, request id and callback. This code calls onAccessCodesFetched only
 * when the last request is skipped.
 */
package com.jaltetec.nordemex.common.configuration;

import android.content.Context;

import com.jaltetec.nordemex.common.version.SoftwareType;

import subscription.SubscriptionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * دسترسی های یوزر در هر نرم افزار
 */
public class AccessCode implements Serializable
{
    public Map<SoftwareType, MobileCommands> commands;

    /**
     * Replaces any earlier entry for the software. A null list is stored as an empty one, so
     * getAccessCodes returns non-null for that software afterward.
     */
    public void add(final List<MobileCommand> commands, final SoftwareType software, final boolean converted)
    {
        if (this.commands == null)
            this.commands = new HashMap<>();

        this.commands.put(software, commands != null ? new MobileCommands(commands, converted) : new MobileCommands(new ArrayList<>(), converted));
    }

    /**
     * Each id becomes a command with a null name and STANDARD subscription; null input gives null,
     * an empty list gives an empty list.
     */
    public List<MobileCommand> convertToCommands(final List<Integer> ids)
    {
        if (ids == null)
            return null;

        final List<MobileCommand> commands = new ArrayList<>();

        for (final Integer id : ids)
            commands.add(new MobileCommand(id, null, SubscriptionType.STANDARD));
        return commands;
    }

    public MobileCommands getAccessCodes(final SoftwareType softwareType)
    {
        // Returns null both before anything is added and for a software type that has no entry.
        return commands != null ? commands.get(softwareType) : null;
    }

    public static void getAccessCodes(final int requestId, final Context context, final Configuration.ConfigurationCallback callback, final AccessCodeRequest[] requests, final AccessCode accessCode)
    {
        final AccessCode code = accessCode == null ? new AccessCode() : accessCode;
        code.getAccessCodes(requestId, context, callback, requests, 0);
    }

    public void getAccessCodes(final int requestId, final Context context, final Configuration.ConfigurationCallback callback, final AccessCodeRequest[] requests, final int list_index)
    {
        // Requires list_index < requests.length; an empty array fails here at index 0.
        final AccessCodeRequest request = requests[list_index];

        // do not request in this situation
        final MobileCommands cmds = getAccessCodes(request.module);
        // A stored entry is kept when it is unconverted or the request does not ask for commands.
        // For example, converted=true with useCommand=true fetches again, while converted=false is
        // always skipped.
        if (cmds != null && (!cmds.converted || !request.useCommand))
        {
            if (list_index < requests.length - 1)
            {
                // Each consecutive skipped request adds a stack frame.
                getAccessCodes(requestId, context, callback, requests, list_index + 1);
                return;
            }
            callback.onAccessCodesFetched(requestId, this);
            return;
        }

        if (request.useCommand)
        {
            final AccessCodeCommandsRequest accessCodesRequest = new AccessCodeCommandsRequest(this, context, context, request, list_index, requests, requestId, callback);
            accessCodesRequest.execute();
        }
        else
        {
            final AccessCodeFetchRequest accessCodesRequest = new AccessCodeFetchRequest(this, context, context, request, list_index, requests, requestId, callback);
            accessCodesRequest.execute();
        }
    }

    public static class AccessCodeRequest
    {
        public SoftwareType module;
        public String url;
        /**
         * Stays false with the two-argument constructor, which selects AccessCodeFetchRequest.
         */
        public boolean useCommand;

        public AccessCodeRequest(final SoftwareType module, final String url)
        {
            this.module = module;
            this.url = url;
        }

        public AccessCodeRequest(final SoftwareType module, final String url, final boolean useCommand)
        {
            this.module = module;
            this.url = url;
            this.useCommand = useCommand;
        }
    }
}

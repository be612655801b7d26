/*
 * Serializable contract giving a command's display name and numeric id.
 */
package com.jaltetec.nordemex.common.configuration;

import java.io.Serializable;

public interface Command extends Serializable
{
    String getCommandName();

    int getCommandId();
}

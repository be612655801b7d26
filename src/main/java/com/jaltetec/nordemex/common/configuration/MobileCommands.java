/*
 * Command list kept per software type in the access code; a null commands list makes every access
 * check for that software type fail.
 */
package com.jaltetec.nordemex.common.configuration;

import java.io.Serializable;
import java.util.List;

public class MobileCommands implements Serializable {
    public List<MobileCommand> commands;
    public boolean converted;

    public MobileCommands(List<MobileCommand> mobileCommands, boolean converted) {
        this.commands = mobileCommands;
        this.converted = converted;
    }
}

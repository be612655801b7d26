/*
 * Download option; toString gives the label the update dialog's spinner adapter shows.
 */
package app.update;

import java.io.Serializable;

public final class DownloadItem
        implements Serializable
{
    public String key;
    public String displayName;

    @Override
    public final String toString()
    {
        return this.displayName;
    }
}

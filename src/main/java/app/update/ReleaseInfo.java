/*
 * Describes one release's version code, time, change list and visibility, and formats its version
 * and changes for display.
 */
package app.update;

import java.io.Serializable;
import java.util.List;

import app.common2.AppUtils;
import selection.ViewTypedItem;

public final class ReleaseInfo
        implements ViewTypedItem, Serializable
{
    public int versionCode;
    public long timestamp;
    public List<String> changes;
    public boolean visible;

    @Override
    public final int compareTo(Object other)
    {
        ViewTypedItem item = (ViewTypedItem) other;

        return 0;
    }

    @Override
    public final int getItemType()
    {
        return 3;
    }

    /**
     * Each change becomes a tab-dash line, joined by newlines with none after the last: changes a,
     * b give "\t- a\n\t- b"; null or empty gives "".
     */
    public final String buildChangeText()
    {
        StringBuilder changeSetBuilder = new StringBuilder();

        int i = 0;

        if (!AppUtils.isNullOrEmpty(this.changes))
            for (String change : this.changes)
            {
                changeSetBuilder.append("\t- ").append(change);

                if (++i != this.changes.size())
                    changeSetBuilder.append("\n");
            }

        return changeSetBuilder.toString();
    }

    /**
     * Splits the code by 10000 and 100: 10203 gives "1.2.3" before conversion to Persian digits.
     */
    public final String buildVersionText()
    {
        return AppUtils.toPersianDigits(this.versionCode / 10000 +
                "." +
                (this.versionCode % 10000) / 100 +
                "." +
                this.versionCode % 100);
    }
}

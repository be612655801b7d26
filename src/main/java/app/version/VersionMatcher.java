/*
 * Finds the highest version two lists share, by string order.
 */
package app.version;

import java.util.Arrays;

public abstract class VersionMatcher
{
    public static final String[] supportedVersions = new String[]{
            "v1",
    };

    /**
     * Sorts versionsA in place; versionsB must be sorted for binarySearch. Returns "" for empty
     * versionsA, null for empty versionsB or no match.
     */
    public static String findCommonVersion(String[] versionsA, String[] versionsB)
    {
        if (versionsB.length == 0)
            return null;

        if (versionsA == null || versionsA.length == 0)
            return "";

        Arrays.sort(versionsA);

        for (int i = versionsA.length - 1; i >= 0; i--)
            if (Arrays.binarySearch(versionsB, versionsA[i]) >= 0)
                return versionsA[i];

        return null;
    }
}

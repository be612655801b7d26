/*
 * Gives every release the same view type, 1, and treats two items as equal when their versionCode
 * matches.
 */
package app.ui.list;

import app.update.ReleaseInfo;

import selection.ViewTypedItem;

// Wraps a ReleaseInfo to satisfy selection's ViewTypedItem interface
public final class ReleaseItem implements ViewTypedItem {
    public final ReleaseInfo release;

    public ReleaseItem(ReleaseInfo release) {
        this.release = release;
    }

    @Override // ViewTypedItem
    public final int getItemType() {
        return 1;
    }

    @Override // ViewTypedItem
    public final int compareTo(Object obj) {
        // Every pair compares as equal, so a stable sort leaves the list in insertion order.
        return 0;
    }

    @Override // Object
    public final boolean equals(Object obj) {
        return obj instanceof ReleaseItem && ((ReleaseItem) obj).release.versionCode == release.versionCode;
    }

    @Override // Object
    public final int hashCode() {
        // A constant hash stays consistent with equals, at the cost of every item sharing one
        // bucket.
        return 0;
    }
}

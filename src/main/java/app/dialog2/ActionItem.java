/*
 * Immutable, serializable sheet action: a type code with icon and title resource ids.
 */
package app.dialog2;

import java.io.Serializable;

public final class ActionItem implements Serializable {
    public final int iconRes;
    public final int titleRes;
    public final int type;

    public ActionItem(int type, int iconRes, int titleRes) {
        this.type = type;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Only type decides equality; resources are ignored.
        return (obj instanceof ActionItem) && this.type == ((ActionItem) obj).type;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A constant hash stays consistent with type-only equality.
        return 0;
    }
}

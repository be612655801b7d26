package selection;

/**
 * Empty object that represents the loading indicator (progress item) that is shown at the bottom of the list while loading data
 */
public final class FooterItem implements ViewTypedItem {

    /**
     * Type 0 is SelectionAdapter.PROGRESS.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int compareTo(Object another) {
        // Always greater than any other object, so sorting keeps it after the items.
        return 1;
    }

}

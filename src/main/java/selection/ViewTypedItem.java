package selection;

/**
 * A list entry that reports its own view type to the adapter.
 */
public interface ViewTypedItem extends Comparable {

    /**
     * @return view type of the item
     */
    int getItemType();
}

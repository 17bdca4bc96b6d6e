/*
 * Lets a list owner react after an entry leaves it, given only the index that entry held.
 */
package listener;

/**
 * Told when the item at a position has been removed (e.g. an ad closed).
 */
public interface OnItemRemovedListener {
    void onItemRemoved(int position);
}

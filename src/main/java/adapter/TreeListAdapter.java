/*
 * Declares only a listener type; an implementer receives the group and child indices of the chosen
 * row.
 */
package adapter;

/**
 * Holds the listener a tree row reports a selected child through.
 */
public class TreeListAdapter {

    public interface TreeSelectListener {
        void onChildSelected(int group, int child);
    }
}

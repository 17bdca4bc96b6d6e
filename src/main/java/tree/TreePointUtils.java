/*
 * Works on a map from node ID to TreePoint, where each node names its parent by ID.
 */
package tree;

import com.prisavan.bean.TreePoint;

import java.util.HashMap;

/**
 * Lookups on a flattened tree of TreePoint nodes keyed by ID.
 */
public class TreePointUtils {

    /** Depth of the node: 0 when its parent ("0" for a root) is not in the map. */
    public static int getLevel(TreePoint point, HashMap<String, TreePoint> map) {
        int level = 0;
        // Example: with 1006 whose parent is 0 and 1007 whose parent is 1006, and no node 0, 1007
        // gets level 1 and 1006 level 0. The parent links must not form a cycle, or this loop
        // never ends.
        TreePoint parent = map.get(point.getPARENTID());
        while (parent != null) {
            level++;
            parent = map.get(parent.getPARENTID());
        }
        return level;
    }

    /** The node with that ID, or null. */
    public static TreePoint getById(String id, HashMap<String, TreePoint> map) {
        return map.get(id);
    }
}

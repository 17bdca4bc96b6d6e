/*
 * Represents a node whose parent and child links are id strings rather than object references, so
 * building the tree and walking it both go through PARENT_ID and DISPLAY_ORDER. The expand flag is
 * the only value that can change after construction. Each public constructor attaches one bean
 * family and runs through the private one that sets the five tree fields.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * One node of a flattened course tree. Nodes are linked by ID / PARENT_ID ("0" for a top-level
 * node) and ordered among siblings by DISPLAY_ORDER. ISLEAF is the level flag the builder passes
 * ("0"/"1"/"2" in the chapter tree, "1" for the last level in the schedule trees). Each node keeps
 * the bean it was built from; the other bean references stay null. Nodes start collapsed; the
 * trailing boolean of some constructors only picks the overload.
 */
public class TreePoint implements Serializable {

    private String ID;
    private String NAME;
    private String PARENT_ID;
    private String ISLEAF;
    private int DISPLAY_ORDER;
    private boolean isExpand;

    private LivePlayback.ListBean liveListBean;
    private LivePlayback.ListBean.OnelistBean liveOnelistBean;
    private LivePlayback.ListBean.OnelistBean.TwolistBean liveTwolistBean;
    private ClassListBaen.FstBean.SndBean.TrdBean trdBean;
    private ChaptersAndLessons.ListBean chapterListBean;
    private ChaptersAndLessons.ListBean.OnelistBean.TwolistBean chapterTwolistBean;

    /**
     * Shared by every public constructor, so the id, parent link, level flag and order are set the
     * same way whatever bean family the node carries.
     */
    private TreePoint(String id, String name, String parentId, String isLeaf, int displayOrder) {
        this.ID = id;
        this.NAME = name;
        this.PARENT_ID = parentId;
        this.ISLEAF = isLeaf;
        this.DISPLAY_ORDER = displayOrder;
    }

    /** Live playback tree node. */
    public TreePoint(String id, String name, String parentId, String isLeaf, int displayOrder,
                     LivePlayback.ListBean listBean, LivePlayback.ListBean.OnelistBean onelistBean,
                     LivePlayback.ListBean.OnelistBean.TwolistBean twolistBean) {
        this(id, name, parentId, isLeaf, displayOrder);
        // Stores the three live-playback beans exactly as passed; any that are null stay null and
        // their getters return null.
        this.liveListBean = listBean;
        this.liveOnelistBean = onelistBean;
        this.liveTwolistBean = twolistBean;
    }

    public TreePoint(String id, String name, String parentId, String isLeaf, int displayOrder,
                     LivePlayback.ListBean listBean, LivePlayback.ListBean.OnelistBean onelistBean,
                     LivePlayback.ListBean.OnelistBean.TwolistBean twolistBean, boolean flag) {
        this(id, name, parentId, isLeaf, displayOrder, listBean, onelistBean, twolistBean);
    }

    /** Class list tree node. */
    public TreePoint(String id, String name, String parentId, String isLeaf, int displayOrder,
                     ClassListBaen.FstBean.SndBean.TrdBean trdBean) {
        this(id, name, parentId, isLeaf, displayOrder);
        this.trdBean = trdBean;
    }

    public TreePoint(String id, String name, String parentId, String isLeaf, int displayOrder,
                     ClassListBaen.FstBean.SndBean.TrdBean trdBean, boolean flag) {
        this(id, name, parentId, isLeaf, displayOrder, trdBean);
    }

    /** Chapter tree node. */
    public TreePoint(String id, String name, String parentId, String isLeaf, int displayOrder,
                     ChaptersAndLessons.ListBean listBean,
                     ChaptersAndLessons.ListBean.OnelistBean.TwolistBean twolistBean, boolean flag) {
        // Keeps only the chapter list bean and the deepest chapter bean; the class has no field
        // for the middle chapter level.
        this(id, name, parentId, isLeaf, displayOrder);
        this.chapterListBean = listBean;
        this.chapterTwolistBean = twolistBean;
    }

    public String getID() {
        return ID;
    }

    public String getNAME() {
        return NAME;
    }

    /**
     * The getter name drops the underscore of PARENT_ID; comparing the result with "0" tells a
     * top-level node.
     */
    public String getPARENTID() {
        return PARENT_ID;
    }

    /**
     * ISLEAF is text, not a boolean, so compare it as a string, e.g. "1".equals(node.getISLEAF());
     * its meaning depends on which tree built the node.
     */
    public String getISLEAF() {
        return ISLEAF;
    }

    /**
     * Only orders nodes that share a PARENT_ID; it says nothing about order across different
     * parents.
     */
    public int getDISPLAY_ORDER() {
        return DISPLAY_ORDER;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * The only change possible after construction, and nothing here notifies anyone of it, so
     * whoever flips it must refresh what shows the tree.
     */
    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public LivePlayback.ListBean getLiveListBean() {
        return liveListBean;
    }

    public LivePlayback.ListBean.OnelistBean getLiveOnelistBean() {
        return liveOnelistBean;
    }

    public LivePlayback.ListBean.OnelistBean.TwolistBean getLiveTwolistBean() {
        return liveTwolistBean;
    }

    public ClassListBaen.FstBean.SndBean.TrdBean getTrdBean() {
        return trdBean;
    }

    public ChaptersAndLessons.ListBean getChapterListBean() {
        return chapterListBean;
    }

    public ChaptersAndLessons.ListBean.OnelistBean.TwolistBean getChapterTwolistBean() {
        return chapterTwolistBean;
    }
}

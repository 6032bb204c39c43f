package net.sf.lanvotec.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree: one data object (a LanvoTecNode for the tree tag), its parent and its
 * children in the order they were added.
 */
public class TreeNode {
    private Object   m_data;
    private TreeNode m_parent = null;
    /**
     * getChildren returns this list itself; a child added through it gets no parent, so its depth
     * would read 0.
     */
    private List     m_children = new ArrayList();

    /**
     * Construct TreeNode holding the data object.
     */
    public TreeNode(Object p_data) { m_data = p_data; }

    /**
     * Returns the data object.
     */
    public Object getData() { return m_data; }

    /**
     * Adds the child as the last child of this node.
     */
    public void addChild(TreeNode p_child) {
        // The child is not removed from a former parent's list.
        p_child.m_parent = this;
        m_children.add(p_child);
    }

    /**
     * Returns the children in the order they were added.
     */
    public List getChildren() { return m_children; }

    /**
     * Returns TRUE if this node has children.
     */
    public boolean hasChildren() { return !m_children.isEmpty(); }

    /**
     * Returns 0 for the root, the parent's depth + 1 below it.
     */
    public int getDepth() { return m_parent == null ? 0 : m_parent.getDepth() + 1; }

}

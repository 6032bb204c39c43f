package net.sf.lanvotec.skin;

import java.util.ArrayList;
import java.util.List;

import net.sf.lanvotec.WebWriter;
import net.sf.lanvotec.component.LanvoTecComponent;
import net.sf.lanvotec.tree.TreeNode;

/**
 * What a skin needs to paint one node's item. One instance serves all the rows of one rendering.
 */
public class NodeInfo {
    private LanvoTecComponent m_component;
    private WebWriter         m_webWriter;
    /**
     * NodeInfo never clears this list. It lives for the whole rendering, so whatever a skin leaves
     * in it is seen by the next row's skin.
     */
    private List              m_depthVector = new ArrayList();
    private TreeNode          m_node;
    /**
     * Set by setNode from the session, and possibly forced true by a skin's setOpened. The
     * component reads it after paint to decide on children.
     */
    private boolean           m_isOpened;
    private boolean           m_isSelected;
    private boolean           m_isLastChild;

    /**
     * Construct NodeInfo for one rendering of the component.
     */
    public NodeInfo(LanvoTecComponent p_component, WebWriter p_webWriter) {
        m_component = p_component;
        m_webWriter = p_webWriter;
    }

    /**
     * Moves to the next node's item to paint.
     */
    public void setNode(TreeNode p_node, boolean p_opened, boolean p_selected, boolean p_lastChild) {
        // All four flags are overwritten, so a setOpened on one row never carries over to the
        // next.
        m_node = p_node;
        m_isOpened = p_opened;
        m_isSelected = p_selected;
        m_isLastChild = p_lastChild;
    }

    /**
     * Returns the tree node to paint.
     */
    public TreeNode getNode() { return m_node; }

    /**
     * Returns the component that paints the tree.
     */
    public LanvoTecComponent getComponent() { return m_component; }

    /**
     * Returns the writer of the page.
     */
    public WebWriter getWebWriter() { return m_webWriter; }

    /**
     * Returns TRUE if the node is opened: its children are painted after it.
     */
    public boolean isOpened() { return m_isOpened; }

    /**
     * Opens the node for this rendering, so its children are painted.
     */
    public void setOpened() { m_isOpened = true; }

    /**
     * Returns TRUE if the node is the selected one.
     */
    public boolean isSelected() { return m_isSelected; }

    /**
     * Returns TRUE if the node is the last among its parent's children.
     */
    public boolean isLastChild() { return m_isLastChild; }

    /**
     * Returns the list of Integer depths that skins share from row to row of this rendering.
     */
    public List getDepthVector() { return m_depthVector; }

}

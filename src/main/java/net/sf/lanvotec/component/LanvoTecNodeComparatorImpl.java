package net.sf.lanvotec.component;

import java.util.Comparator;

import net.sf.lanvotec.tree.TreeNode;

import org.apache.log4j.Logger;

/**
 * This default implementation compares two LanvoTecNode objects.
 * It uses LanvoTecNode IDs to achive decision.
 */
public class LanvoTecNodeComparatorImpl implements Comparator {    
    /**
     * Logged failures are from ids that are not valid integers; such pairs are treated as equal.
     */
    private static Logger LOG = Logger.getLogger(LanvoTecNodeComparatorImpl.class);
    
    /**
     * Orders tree nodes by the numeric value of their LanvoTecNode ids, so "3" sorts before "10",
     * unlike string order. Both data objects must be LanvoTecNode or the cast throws.
     */
    public int compare(Object p_node1, Object p_node2) {
        try {
            // Arguments that are not TreeNodes compare as equal instead of throwing.
            if ( !(p_node1 instanceof TreeNode) ||
                 !(p_node2 instanceof TreeNode) ) return 0;
            LanvoTecNode a_node1 = (LanvoTecNode)((TreeNode)p_node1).getData();
            LanvoTecNode a_node2 = (LanvoTecNode)((TreeNode)p_node2).getData();
            int a_id1 = Integer.parseInt(a_node1.getId());
            int a_id2 = Integer.parseInt(a_node2.getId());
            return a_id1 - a_id2;
        } catch (NumberFormatException nfe) {
            LOG.error(nfe);
            return 0;
        }
    }
    
    /**
     * Identity equality: two comparator instances are equal only if they are the same object.
     */
    public boolean equals(Object p_obj) { return super.equals(p_obj); }
            
}

package net.sf.lanvotec.skin;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.sf.lanvotec.WebWriter;
import net.sf.lanvotec.component.LanvoTecComponent;
import net.sf.lanvotec.component.LanvoTecNode;
import net.sf.lanvotec.template.NodeTemplate;
import net.sf.lanvotec.template.NodeTemplateImpl;
import net.sf.lanvotec.tree.TreeNode;

/**
 * This skin paints tree node's items in simple lines.
 * LanvoTecComponent may have the following tree node's items:
 * <pre>
 *    ---Node 1                             ---|)Node1
 *       |---Node2    or     ------
 *       |---Node3           |)Node1    or    ---|)Node1|>
 *       |---Node4             |)Node2           |)Node2  | 
 *    ---Node5               ------              |)Node3  |
 *                             |)Node3             |)Node4  |
 *                           ------              ---|)Node5|>
 *</pre>
 */
public class DefaultTemplateSkin extends AbstractSkin {
    /**
     * Paints each node's item with the following methods:
     *     selectNodeTemplate
     *     selectRightShiftTemplate
     *     selectLeftShiftTemplate
     */
    public void paint( NodeInfo nodeInfo) throws IOException {
        WebWriter       writer   = nodeInfo.getWebWriter();
        TreeNode        treeNode = nodeInfo.getNode();
        LanvoTecComponent comp    = nodeInfo.getComponent();

        int a_startAtDepth = comp.getStartAtDepth();
        // Skip all the nodes till user specified
        if ( treeNode.getDepth() < a_startAtDepth ) {
            nodeInfo.setOpened();
            return;
        }

        writer.println("<table cellspacing=0 cellpadding=0 border=0><tr>");

        NodeTemplate shift1 = selectLeftShiftTemplate(nodeInfo, comp);
        NodeTemplate shift2 = selectRightShiftTemplate(nodeInfo, comp);

        // One left-shift cell per level below the start depth. With start depth 1 and node depth
        // 3, this gives 2 cells.
        for ( int i=a_startAtDepth; i< treeNode.getDepth(); i++ ) {
            writer.println(shift1.getHTML());
        }
        
        NodeTemplate a_node = selectNodeTemplate(nodeInfo, comp);
        
        Map a_tags = new HashMap();        
        a_tags.put("${label_href}", getHref(nodeInfo));
        a_tags.put("${node_label}", ((LanvoTecNode)treeNode.getData()).getLabel());
        // Custom values go in after the built-in tags and overwrite any with the same name.
        addTags(((LanvoTecNode)treeNode.getData()).getValues(), a_tags);
        writer.print(a_node.getHTML(a_tags));

        // align screen till the maximum depth, with predefined shift2 template
        for ( int i=treeNode.getDepth(); i< comp.getMaxDepth(); i++ ) {
            writer.println(shift2.getHTML());
        }
        writer.println("</tr>");
        writer.println("</table>");

        writer.flush();
    }

    /**
     * Choose correct template for given tree node
     *
     * @return     Correct template for tree node
     */
    protected NodeTemplate selectNodeTemplate(NodeInfo p_nodeInfo, LanvoTecComponent p_comp) {
        TreeNode treeNode = p_nodeInfo.getNode();

        // Four templates chosen by whether the node has children and whether it is selected.
        if ( treeNode.hasChildren() ) {
            if ( p_nodeInfo.isSelected() ) return p_comp.getTemplate("selected_node.tmpl");
            else                           return p_comp.getTemplate("node.tmpl");
        } else {
            if ( p_nodeInfo.isSelected() ) return p_comp.getTemplate("leaf_selected.tmpl");
            else                           return p_comp.getTemplate("leaf.tmpl");
        }
    }

    /**
     * Method returns right_shift.tmpl template to use for current tree node.
     *
     * @return     Correct template for current node
     */
    protected NodeTemplate selectRightShiftTemplate(NodeInfo p_nodeInfo, LanvoTecComponent p_comp) {
        return p_comp.getTemplate("right_shift.tmpl");
    }

    /**
     * Method returns left_shift.tmpl template to use for current tree node.
     *
     * @return     Correct template for current node
     */
    protected NodeTemplate selectLeftShiftTemplate(NodeInfo p_nodeInfo, LanvoTecComponent p_comp) {
        return p_comp.getTemplate("left_shift.tmpl");
    }

    /**
     * Returns HREF string for the tree node's item.  
     */
    protected String getHref(NodeInfo p_nodeInfo) throws IOException {
        TreeNode        treeNode = p_nodeInfo.getNode();
        LanvoTecComponent comp     = p_nodeInfo.getComponent();
       
        // The base href already ends with a separator when context-relative. The label then both
        // selects the node and toggles it. For component "t", closed node "7", the suffix is
        // "sNode-t=7&amp;oNode-t=7".
        StringBuffer a_href = new StringBuffer(super.getHref(p_nodeInfo));
        if ( ((LanvoTecNode)treeNode.getData()).isContextRelative() ) {
            a_href.append( "sNode-" + comp.getName() + "=" );
            a_href.append( ((LanvoTecNode)treeNode.getData()).getId() );
            a_href.append("&amp;");
            if ( p_nodeInfo.isOpened() ) {
                a_href.append( "cNode-" + comp.getName() + "=" );
            } else                a_href.append( "oNode-" + comp.getName() + "=" );
            a_href.append( ((LanvoTecNode)treeNode.getData()).getId() );
        }
        return comp.encodeRedirectURL(a_href.toString());
    }

    public String getType() { return DEFAULT_SKIN; }
    
    public String[] getTemplateNames() { return NodeTemplateImpl.DEFAULT_TEMPLATES; }
        
}

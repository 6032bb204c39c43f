/*
 * Renders one tree node as a one-row HTML table in a folder style. The row starts with indent
 * cells; a level that still has later siblings gets a vertical-line background. After them comes
 * the node's template, filled with tag values. The list from getDepthVector records the depths
 * whose line continues, and paint changes it in place, so what a row draws depends on the nodes
 * painted before it. selectNodeTemplate picks one of twelve templates, and getHref adds a select
 * parameter to the label link.
 */
package net.sf.lanvotec.skin;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.lanvotec.WebWriter;
import net.sf.lanvotec.component.LanvoTecComponent;
import net.sf.lanvotec.component.LanvoTecNode;
import net.sf.lanvotec.template.NodeTemplate;
import net.sf.lanvotec.template.NodeTemplateImpl;
import net.sf.lanvotec.tree.TreeNode;

import org.apache.log4j.Logger;

/**
 * This skin imitates folder menu.
 * LanvoTecComponent may looks like:
 * <pre>
 *
 * ||)--Node1
 * ||   ||)Subnode1
 * ||   \\)Subnode2
 * |\)--Node2
 *
 * </pre>
 */
public class FolderTemplateSkin extends AbstractSkin {
    private static Logger LOG = Logger.getLogger(FolderTemplateSkin.class);
    
    /**
     * Main paint() method.
     *
     * @param p_nodeInfo This object contains all necessary information to
     * to paint node's item.
     */
    public void paint (NodeInfo p_nodeInfo) throws IOException {
        WebWriter       a_writer = p_nodeInfo.getWebWriter();
        TreeNode        a_treeNode = p_nodeInfo.getNode();
        LanvoTecComponent a_comp     = p_nodeInfo.getComponent();
        List           a_depthVector = p_nodeInfo.getDepthVector();

        // The image path is joined directly to file names, so it needs a trailing separator:
        // "/imgs/" gives "/imgs/pixel.gif".
        String a_images = a_comp.getImgsPath();
        int a_startAtDepth = a_comp.getStartAtDepth();
        

        // Skip all the nodes till user specified
        if ( a_treeNode.getDepth() < a_startAtDepth ) {
            p_nodeInfo.setOpened();
            return;
        }

        // Add/Delete appropriate line with nodes we are under..
        if ( p_nodeInfo.isLastChild() ) {
            // A last child ends the line at its depth, so that depth is removed. Any other node
            // adds its depth, and the contains check keeps it from being added twice. Passing an
            // Integer object makes this remove(Object), which matches by value, not remove(int),
            // which would remove by index.
            a_depthVector.remove( new Integer(a_treeNode.getDepth()) );
        } else
            if ( !a_depthVector.contains( new Integer(a_treeNode.getDepth()) ) )
		a_depthVector.add(new Integer(a_treeNode.getDepth()));

        a_writer.println("<table cellspacing=0 cellpadding=0 border=0><tr>");

        for ( int i=a_startAtDepth; i<a_treeNode.getDepth(); i++ ) {
            if ( i > a_startAtDepth) {
                a_writer.println("<td width=\"16\"><img src=\""+a_images+"pixel.gif\" border=\"0\" alt=\"\" width=\"16\" height=\"1\"></td>");
            }
            if (a_depthVector.contains(new Integer(i))) {
                a_writer.println("<td width=\"9\" background=\""+a_images+"vertical-sign.gif\"><img src=\""+a_images+"pixel.gif\" border=\"0\" alt=\"\" width=\"9\" height=\"1\"></td>");
            } else {
                a_writer.println("<td width=\"9\"><img src=\""+a_images+"pixel.gif\" border=\"0\" alt=\"\" width=\"9\" height=\"1\"></td>");
            }
        }

        // Step over if Start At Depth is changed
        if ( a_treeNode.getDepth() > a_startAtDepth) {
            a_writer.println("<td width=\"16\"><img src=\""+a_images+"pixel.gif\" border=\"0\" alt=\"\" width=\"16\" height=\"1\"></td>");
        }

        NodeTemplate a_node = selectNodeTemplate(p_nodeInfo, a_comp);

        // Only nodes with children get a "${href}" tag, which holds the open/close URL from
        // getStateManagerURL; leaves get none.
        Map a_tags = new HashMap();
        // Node HREF string
        if ( a_treeNode.hasChildren() ) a_tags.put("${href}", getStateManagerURL(p_nodeInfo));

        a_tags.put("${imagePath}", a_images);                                
        a_tags.put("${label_href}", getHref(p_nodeInfo));        
        a_tags.put("${node_label}", ((LanvoTecNode)a_treeNode.getData()).getLabel());
        // Custom values are added last, so a node value named "label_href" or "node_label"
        // replaces the computed tag.
        addTags(((LanvoTecNode)a_treeNode.getData()).getValues(), a_tags);
        a_writer.print(a_node.getHTML(a_tags));
        a_writer.println( "</tr>" );
        a_writer.println("</table>");

        a_writer.flush();
    }
    
    /**
     * Choose correct template for current node's item.
     */
    protected NodeTemplate selectNodeTemplate(NodeInfo p_nodeInfo, LanvoTecComponent p_comp) {
        TreeNode treeNode = p_nodeInfo.getNode();
        // Twelve templates: children, opened, selected, and a "_last" variant for the last child,
        // which ends the vertical line.
        boolean    a_lastChild = p_nodeInfo.isLastChild();
        
        // A closed, selected parent that is the last child gets "closed_selected_node_last.tmpl".
        // Leaves ignore the opened state.
        if ( treeNode.hasChildren() ) {
            if (p_nodeInfo.isOpened()) {
                if (p_nodeInfo.isSelected()) {
                    if ( a_lastChild ) return p_comp.getTemplate("opened_selected_node_last.tmpl");
                    else               return p_comp.getTemplate("opened_selected_node.tmpl");
                } else {
                    if ( a_lastChild ) return p_comp.getTemplate("opened_node_last.tmpl");
                    else               return p_comp.getTemplate("opened_node.tmpl");
                }
            } else {
                if (p_nodeInfo.isSelected()) {
                    if ( a_lastChild ) return p_comp.getTemplate("closed_selected_node_last.tmpl");
                    else               return p_comp.getTemplate("closed_selected_node.tmpl");
                } else {
                    if ( a_lastChild ) return p_comp.getTemplate("closed_node_last.tmpl");
                    else               return p_comp.getTemplate("closed_node.tmpl");
                }
            }
        } else {
            if ( p_nodeInfo.isSelected() ) {
                if ( a_lastChild ) return p_comp.getTemplate("leaf_selected_last.tmpl");
                else               return p_comp.getTemplate("leaf_selected.tmpl");
            } else {
                if ( a_lastChild ) return p_comp.getTemplate("leaf_last.tmpl");
                else               return p_comp.getTemplate("leaf.tmpl");
            }
        }
    }

    /**
     * Returns HREF string for the tree node's item.  
     */
    protected String getHref(NodeInfo p_nodeInfo) throws IOException {
        TreeNode        treeNode = p_nodeInfo.getNode();
        LanvoTecComponent comp     = p_nodeInfo.getComponent();
       
        // A context-relative base already ends in "?" or "&amp;", so for component "t" and node
        // "7" this yields "...?sNode-t=7". This link only selects the node; opening and closing
        // goes through "${href}". A href that is not context-relative is passed on unchanged.
        StringBuffer a_href = new StringBuffer(super.getHref(p_nodeInfo));
        if ( ((LanvoTecNode)treeNode.getData()).isContextRelative() ) {
            a_href.append( "sNode-" + comp.getName() + "=" );
            a_href.append( ((LanvoTecNode)treeNode.getData()).getId() );
        }
        return comp.encodeRedirectURL(a_href.toString());
    }

    /**
     * The type is this class's name, the same key DefaultSkinFactory uses to look up skins.
     */
    public String getType() { return FOLDER_SKIN; }
    
    public String[] getTemplateNames() { return NodeTemplateImpl.FOLDER_TEMPLATES; }
        
}

package net.sf.lanvotec.skin;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import net.sf.lanvotec.component.LanvoTecComponent;
import net.sf.lanvotec.component.LanvoTecNode;
import net.sf.lanvotec.template.NodeTemplate;
import net.sf.lanvotec.tree.TreeNode;

/**
 * Abstract class that provide some common services
 */
public abstract class AbstractSkin implements Skin {
    /**
     * Skins are identified by class name. DefaultSkinFactory.getSkin loads a skin from this string
     * by reflection.
     */
    public static final String MENU_SKIN        = MenuTemplateSkin.class.getName();
    public static final String DEFAULT_SKIN     = DefaultTemplateSkin.class.getName();
    public static final String FOLDER_SKIN      = FolderTemplateSkin.class.getName();
    
    /**
     * Prepares URL which apply new state of the tree node.
     *
     * @return         URL to Servlet for Tree State Manager
     */
    protected String getStateManagerURL(NodeInfo p_nodeInfo) {
        TreeNode        treeNode  = p_nodeInfo.getNode();
        LanvoTecComponent comp      = p_nodeInfo.getComponent();

        StringBuffer a_buf = new StringBuffer();
        // Without a state manager action, the toggle request goes back to the current page.
        if ( comp.getStateManagerAction() == null ) {
            a_buf.append( comp.getRequestURI() + "?");
        } else a_buf.append( comp.getStateManagerAction() + "?");

        // An opened node links to its close parameter (cNode), a closed one to its open parameter
        // (oNode). For component "menu", opened node id 5 and request URI "/app/p.jsp", this gives
        // "/app/p.jsp?cNode-menu=5".
        if ( p_nodeInfo.isOpened() ) {
            a_buf.append( "cNode-" + comp.getName() + "=" );
        } else                a_buf.append( "oNode-" + comp.getName() + "=" );

        a_buf.append( ((LanvoTecNode)treeNode.getData()).getId() );
        return comp.encodeRedirectURL(a_buf.toString());
    }
    
    /**
     * Returns HREF string for the tree node's item.  
     */
    protected String getHref(NodeInfo nodeInfo) throws IOException {
        // The result ends in "?" or "&amp;" so a subclass can append a parameter directly. A
        // non-context-relative href is returned unchanged, with no separator.
        TreeNode         treeNode = nodeInfo.getNode();
        LanvoTecComponent comp     = nodeInfo.getComponent();
        LanvoTecNode jspNode  = (LanvoTecNode)treeNode.getData();
        
        String a_href = jspNode.getHref();
        if ( a_href != null ) {
            if ( jspNode.isContextRelative() ) {
                // With context "/app", "/page.jsp" becomes "/app/page.jsp?" and "/page.jsp?a=1"
                // becomes "/app/page.jsp?a=1&amp;".
                if ( a_href.startsWith("/") ) {
                    if ( a_href.indexOf("?") != -1 ) {
                        // Node's href already has parameters.
                        return comp.getContextPath() + a_href + "&amp;";
                    } else return comp.getContextPath() + a_href + "?";
                } else return comp.getRequestURI() + a_href + "&amp;";
            } else return a_href;
        } else return comp.getRequestURI() + "?";
    }

    /**
     * This method is called if we need to identfy correct template for
     * tree node's item.
     */
    protected abstract NodeTemplate selectNodeTemplate(NodeInfo nodeInfo, LanvoTecComponent comp);
    
    /**
     * Adds LanvoTecNode's values to the template tags map.
     */
    protected void addTags(Map p_vals, Map p_tags) {
        // Keys and values must be Strings or the casts throw. Each name becomes a "${name}"
        // placeholder, so a custom value named like a built-in tag replaces that tag when added
        // after it.
        Iterator it = p_vals.entrySet().iterator();
        while ( it.hasNext() ) {
            Map.Entry entry = (Map.Entry)it.next();
            String a_name   = (String)entry.getKey();
            String a_value  = (String)entry.getValue();            
            p_tags.put( "${"+a_name+"}", a_value );
        }
    }

}

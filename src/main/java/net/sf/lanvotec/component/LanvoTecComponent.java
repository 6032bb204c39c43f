package net.sf.lanvotec.component;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import net.sf.lanvotec.WebWriter;
import net.sf.lanvotec.skin.DefaultSkinFactory;
import net.sf.lanvotec.skin.NodeInfo;
import net.sf.lanvotec.skin.Skin;
import net.sf.lanvotec.template.NodeTemplate;
import net.sf.lanvotec.template.NodeTemplateImpl;
import net.sf.lanvotec.tree.TreeNode;

/**
 * The JSP tag that renders one tree of LanvoTecNode items through a skin.
 * Its opened node ids and its selected id are kept in the HTTP session under the component's
 * name; the request parameters oNode-NAME, cNode-NAME and sNode-NAME open, close and select a
 * node by its id.
 */
public class LanvoTecComponent extends TagSupport {
    /**
     * Also the session key and the suffix of the request parameters, so two trees on one page need
     * different names.
     */
    private String  m_name;
    private String  m_tree;
    private String  m_skin = null;
    private String  m_templatesPath;
    private String  m_imgsPath;
    private int     m_startAtDepth = 0;
    private String  m_stateManagerAction = null;
    // State of the current rendering
    private Set     m_opened;
    private String  m_selected;
    /**
     * Depth of the deepest node in the whole tree, opened or not. In the test tree, root 0 down to
     * 100 gives 3.
     */
    private int     m_maxDepth;
    // Template name to NodeTemplate, loaded from m_templatesPath
    private Map     m_templates = new HashMap();

    /**
     * Sets component's name, used in the request parameters and as session key.
     */
    public void setName(String p_name) { m_name = p_name; }

    /**
     * Returns component's name.
     */
    public String getName() { return m_name; }

    /**
     * Sets name of the page, request, session or application attribute holding the root TreeNode.
     */
    public void setTree(String p_tree) { m_tree = p_tree; }

    /**
     * Sets skin's class name; none means the factory's default skin.
     */
    public void setSkin(String p_skin) { m_skin = p_skin; }

    /**
     * Sets the context-relative folder of the skin's ".tmpl" files.
     */
    public void setTemplatesPath(String p_templatesPath) { m_templatesPath = p_templatesPath; }

    /**
     * Sets prefix of the images' URLs.
     */
    public void setImgsPath(String p_imgsPath) { m_imgsPath = p_imgsPath; }

    /**
     * Returns prefix of the images' URLs.
     */
    public String getImgsPath() { return m_imgsPath; }

    /**
     * Sets the depth of the first painted nodes.
     */
    public void setStartAtDepth(int p_startAtDepth) { m_startAtDepth = p_startAtDepth; }

    /**
     * Returns the depth of the first painted nodes.
     */
    public int getStartAtDepth() { return m_startAtDepth; }

    /**
     * Sets URL that the open and close links go to; none means the current page.
     */
    public void setStateManagerAction(String p_action) { m_stateManagerAction = p_action; }

    /**
     * Returns URL that the open and close links go to.
     */
    public String getStateManagerAction() { return m_stateManagerAction; }

    /**
     * Returns the depth of the deepest node in the tree.
     */
    public int getMaxDepth() { return m_maxDepth; }

    /**
     * Returns the URI of the current request.
     */
    public String getRequestURI() { return ((HttpServletRequest)pageContext.getRequest()).getRequestURI(); }

    /**
     * Returns the context path of the current request.
     */
    public String getContextPath() { return ((HttpServletRequest)pageContext.getRequest()).getContextPath(); }

    /**
     * Encodes URL with the session id where needed.
     */
    public String encodeRedirectURL(String p_url) { return ((HttpServletResponse)pageContext.getResponse()).encodeRedirectURL(p_url); }

    /**
     * Returns the loaded template of that file name.
     */
    public NodeTemplate getTemplate(String p_name) { return (NodeTemplate)m_templates.get(p_name); }

    /**
     * Applies this request's parameters to the state kept in the session and paints the tree.
     */
    public int doStartTag() throws JspException {
        // findAttribute looks in page, request, session and application scope in that order; a
        // missing tree fails naming the attribute.
        TreeNode a_root = (TreeNode)pageContext.findAttribute(m_tree);
        if ( a_root == null ) throw new JspTagException("Tree not found: " + m_tree);

        HttpServletRequest a_request = (HttpServletRequest)pageContext.getRequest();
        // Creates a session when there is none, since the open and selected state must be kept
        // there.
        HttpSession a_session = a_request.getSession();
        // { opened ids, selected id }
        Object[] a_state = (Object[])a_session.getAttribute(m_name);
        // First rendering under this name: nothing opened, nothing selected.
        if ( a_state == null ) a_state = new Object[] { new HashSet(), null };
        m_opened = (Set)a_state[0];
        // Open is applied before close, so a request naming one id in both leaves it closed; with
        // no cNode parameter, remove(null) removes nothing.
        String a_id = a_request.getParameter("oNode-" + m_name);
        if ( a_id != null ) m_opened.add(a_id);
        m_opened.remove(a_request.getParameter("cNode-" + m_name));
        a_id = a_request.getParameter("sNode-" + m_name);
        // The selection changes only when sNode is given; no parameter clears it.
        if ( a_id != null ) a_state[1] = a_id;
        m_selected = (String)a_state[1];
        // The set was changed in place; storing the array again also covers the first rendering,
        // when it was new.
        a_session.setAttribute(m_name, a_state);

        // A container may reuse this tag instance; clearing makes each rendering read its
        // templates from its own m_templatesPath.
        m_templates.clear();
        // Set before any row is painted, so it holds for every row.
        m_maxDepth = getMaxDepth(a_root);
        try {
            // The root counts as a last child. One NodeInfo and one WebWriter serve every row. The
            // component's skin is loaded first, so its templates are in place.
            paint(a_root, true, loadSkin(m_skin), new NodeInfo(this, new WebWriter(pageContext.getOut())));
        } catch ( IOException ioe ) {
            throw new JspTagException(ioe);
        }
        // The tag's body is never evaluated.
        return SKIP_BODY;
    }

    /**
     * Paints the node and, when it is opened after its paint, its children in id order.
     */
    private void paint(TreeNode p_node, boolean p_lastChild, Skin p_skin, NodeInfo p_nodeInfo) throws IOException, JspTagException {
        LanvoTecNode a_node = (LanvoTecNode)p_node.getData();
        // A node's own skin paints only that node; its children are passed the inherited p_skin,
        // not a_skin.
        Skin a_skin = a_node.getSkinName() == null ? p_skin : loadSkin(a_node.getSkinName());
        // getId must not return null, since it is compared with equals.
        p_nodeInfo.setNode(p_node, m_opened.contains(a_node.getId()), a_node.getId().equals(m_selected), p_lastChild);
        a_skin.paint(p_nodeInfo);
        // Read after paint, so a skin that calls setOpened gets the children painted for this
        // rendering without changing the session.
        if ( !p_nodeInfo.isOpened() ) return;

        // Sorted on a copy so the tree's own child order is left untouched.
        List a_children = new ArrayList(p_node.getChildren());
        Collections.sort(a_children, new LanvoTecNodeComparatorImpl());
        for ( int i=0; i<a_children.size(); i++ ) {
            // Last means last after sorting.
            paint((TreeNode)a_children.get(i), i == a_children.size() - 1, p_skin, p_nodeInfo);
        }
    }

    /**
     * Returns the skin of that class name (null: the default skin) with its templates loaded.
     */
    private Skin loadSkin(String p_className) throws IOException, JspTagException {
        DefaultSkinFactory a_factory = DefaultSkinFactory.getInstance();
        Skin a_skin = p_className == null ? a_factory.getDefaultSkin() : a_factory.getSkin(p_className);
        String[] a_names = a_skin.getTemplateNames();
        for ( int i=0; i<a_names.length; i++ ) {
            // Templates are keyed by file name only and all skins read the same folder, so a name
            // shared by two skins, such as leaf.tmpl, is loaded once and reused.
            if ( m_templates.containsKey(a_names[i]) ) continue;
            // For example "/templates/menu" and "leaf.tmpl" give "/templates/menu/leaf.tmpl"; a
            // missing file fails naming that path.
            String a_path = m_templatesPath + "/" + a_names[i];
            InputStream a_in = pageContext.getServletContext().getResourceAsStream(a_path);
            if ( a_in == null ) throw new JspTagException("Template not found: " + a_path);
            try {
                // Always decoded as UTF-8, whatever the platform's default charset.
                Reader a_reader = new InputStreamReader(a_in, "UTF-8");
                StringBuffer a_html = new StringBuffer();
                char[] a_buf = new char[1024];
                for ( int n = a_reader.read(a_buf); n != -1; n = a_reader.read(a_buf) ) a_html.append(a_buf, 0, n);
                m_templates.put(a_names[i], new NodeTemplateImpl(a_html.toString()));
            } finally {
                // The reader itself is never closed; closing the stream it wraps is enough.
                a_in.close();
            }
        }
        return a_skin;
    }

    /**
     * Returns the depth of the deepest node under p_node.
     */
    private int getMaxDepth(TreeNode p_node) {
        int a_max = p_node.getDepth();
        Iterator it = p_node.getChildren().iterator();
        while ( it.hasNext() ) a_max = Math.max(a_max, getMaxDepth((TreeNode)it.next()));
        return a_max;
    }

}

/*
 * Runs LanvoTecComponent through Spring's mock servlet objects, with the component named "t" so
 * its parameters are oNode-t, cNode-t and sNode-t. Each render builds a fresh GET request for
 * /app/page.jsp under context /app, puts the tree in page scope as "tree", calls doStartTag,
 * flushes and returns the response body. Every render in one test shares one session, so opened
 * and selected ids carry over from render to render. Tests check the painted HTML by substrings
 * and by counts of substrings.
 */
package net.sf.lanvotec.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspTagException;

import net.sf.lanvotec.skin.DefaultTemplateSkin;
import net.sf.lanvotec.skin.NodeInfo;
import net.sf.lanvotec.template.NodeTemplate;
import net.sf.lanvotec.template.NodeTemplateImpl;
import net.sf.lanvotec.tree.TreeNode;

import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

/**
 * Runs the tree tag as a page at /app/page.jsp does, over the shipped templates.
 */
public class LanvoTecComponentTest {
    private static final String DEFAULT = "net.sf.lanvotec.skin.DefaultTemplateSkin";
    private static final String FOLDER  = "net.sf.lanvotec.skin.FolderTemplateSkin";
    private static final String MENU    = "net.sf.lanvotec.skin.MenuTemplateSkin";

    /**
     * Resource paths such as /templates/default/node.tmpl resolve under src/main/webapp, relative
     * to the working directory the tests run in.
     */
    private MockServletContext m_context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
    /**
     * JUnit builds a new instance for each test method, so this session, and the state kept in it,
     * lasts one test only.
     */
    private MockHttpSession    m_session = new MockHttpSession(m_context);
    private TreeNode           m_root = new TreeNode(new LanvoTecNodeImpl("0", "Root"));
    /**
     * Kept as fields so a test can change the href, skin or custom values of these nodes before it
     * renders.
     */
    private LanvoTecNodeImpl   m_two = new LanvoTecNodeImpl("2", "Two");
    private LanvoTecNodeImpl   m_three = new LanvoTecNodeImpl("3", "Three");

    /**
     * Root 0; 1 (children 10, with child 100, then 9), 2 (absolute href), 3 (context-relative href).
     */
    @Before
    public void buildTree() {
        TreeNode a_one = new TreeNode(new LanvoTecNodeImpl("1", "One"));
        TreeNode a_ten = new TreeNode(new LanvoTecNodeImpl("10", "Ten"));
        a_ten.addChild(new TreeNode(new LanvoTecNodeImpl("100", "Hundred")));
        a_one.addChild(a_ten);
        // Ten is added before Nine, so only sorting puts Nine first when One is opened.
        a_one.addChild(new TreeNode(new LanvoTecNodeImpl("9", "Nine")));
        m_two.setHref("http://example.org/two");
        m_two.setContextRelative(false);
        m_three.setHref("/other.jsp");
        m_root.addChild(a_one);
        m_root.addChild(new TreeNode(m_two));
        m_root.addChild(new TreeNode(m_three));
    }

    /**
     * With startAtDepth 1 the root, at depth 0, paints no row; the row counts below rely on that.
     */
    private LanvoTecComponent tag(String p_skin, String p_folder) {
        LanvoTecComponent a_tag = new LanvoTecComponent();
        a_tag.setName("t");
        a_tag.setTree("tree");
        a_tag.setSkin(p_skin);
        a_tag.setTemplatesPath("/templates/" + p_folder);
        a_tag.setImgsPath("images/");
        a_tag.setStartAtDepth(1);
        return a_tag;
    }

    /**
     * Renders the tag in the session for a request with the parameter, if any; returns the HTML.
     */
    private String render(LanvoTecComponent p_tag, String p_param, String p_id) throws Exception {
        MockHttpServletRequest a_request = new MockHttpServletRequest(m_context, "GET", "/app/page.jsp");
        a_request.setContextPath("/app");
        a_request.setSession(m_session);
        // Forms names such as "oNode-t", matching the prefix plus component name that doStartTag
        // reads.
        if ( p_param != null ) a_request.addParameter(p_param + "-t", p_id);
        MockHttpServletResponse a_response = new MockHttpServletResponse();
        MockPageContext a_page = new MockPageContext(m_context, a_request, a_response);
        a_page.setAttribute("tree", m_root);
        p_tag.setPageContext(a_page);
        p_tag.doStartTag();
        // Without this flush the HTML written through the page's writer may not yet be in the
        // response.
        a_page.getOut().flush();
        return a_response.getContentAsString();
    }

    private static int count(String p_html, String p_part) {
        // Limit -1 keeps trailing empty parts, so the count stays right when the HTML ends with
        // p_part. For example, "a<b>b<b>" splits into "a", "b" and "", giving 2. Pattern.quote
        // makes characters such as "$" literal.
        return p_html.split(java.util.regex.Pattern.quote(p_part), -1).length - 1;
    }

    @Test
    public void defaultSkinPaintsRowsShiftCellsAndLinks() throws Exception {
        String a_html = render(tag(DEFAULT, "default"), "oNode", "1");
        // Five rows: One, Two and Three at depth 1, and Ten and Nine at depth 2; Hundred is hidden
        // because Ten stays closed.
        assertEquals(5, count(a_html, "<table"));
        assertEquals(2, count(a_html, "left_shift"));
        // padded to depth 3: two cells on each of the three rows at depth 1, one on each at depth 2
        assertEquals(8, count(a_html, "right_shift"));
        // One is opened, so its link closes it; Ten is closed, so its link opens it.
        assertTrue(a_html.contains("<a href=\"/app/page.jsp?sNode-t=1&amp;cNode-t=1\">One</a>"));
        assertTrue(a_html.contains("<a href=\"/app/page.jsp?sNode-t=10&amp;oNode-t=10\">Ten</a>"));
    }

    @Test
    public void folderSkinPaintsToggleLinksLinesAndCorners() throws Exception {
        String a_html = render(tag(FOLDER, "folder"), "oNode", "1");
        assertTrue(a_html.contains("<a href=\"/app/page.jsp?cNode-t=1\">[-]</a>&nbsp;<a href=\"/app/page.jsp?sNode-t=1\">One</a>"));
        // 9 is under 1, which has siblings below: the line of depth 1 goes on beside it
        assertTrue(a_html.contains("<td width=\"9\" background=\"images/vertical-sign.gif\"><img"));
        assertTrue(a_html.contains("&#9492;</td><td><a href=\"/app/page.jsp?oNode-t=10\">[+]</a>"));
        // Hundred sits under Ten, which no parameter opened.
        assertFalse(a_html.contains("Hundred"));
    }

    @Test
    public void menuSkinShowsOpenedAndClosedNodes() throws Exception {
        String a_html = render(tag(MENU, "menu"), "oNode", "1");
        assertTrue(a_html.contains("[-]&nbsp;<a href=\"/app/page.jsp?sNode-t=1&amp;cNode-t=1\">One</a>"));
        assertTrue(a_html.contains("[+]&nbsp;<a href=\"/app/page.jsp?sNode-t=10&amp;oNode-t=10\">Ten</a>"));
        assertEquals(2, count(a_html, "left_shift"));
    }

    @Test
    public void openedNodeStaysOpenInTheSessionUntilClosed() throws Exception {
        // The first render has no parameter and an empty session, so One is closed. Opening One
        // adds it to the session's set, where it stays through a render with no parameter until
        // cNode removes it.
        assertFalse(render(tag(DEFAULT, "default"), null, null).contains("Nine"));
        assertTrue(render(tag(DEFAULT, "default"), "oNode", "1").contains("Nine"));
        assertTrue(render(tag(DEFAULT, "default"), null, null).contains("Nine"));
        assertFalse(render(tag(DEFAULT, "default"), "cNode", "1").contains("Nine"));
    }

    @Test
    public void selectedNodeIsBoldAndStaysSelected() throws Exception {
        // The id goes into the session state, so the next render without a parameter still shows
        // Three bold, and it is the only bold row.
        assertTrue(render(tag(MENU, "menu"), "sNode", "3").contains("<b>Three</b>"));
        String a_html = render(tag(MENU, "menu"), null, null);
        assertTrue(a_html.contains("<b>Three</b>"));
        assertEquals(1, count(a_html, "<b>"));
    }

    /**
     * A user's skin that paints every node's item as selected.
     */
    public static class BoldSkin extends DefaultTemplateSkin {
        protected NodeTemplate selectNodeTemplate(NodeInfo p_nodeInfo, LanvoTecComponent p_comp) {
            // Ignores the node's state and always takes the template that the default skin uses
            // for a selected leaf.
            return p_comp.getTemplate("leaf_selected.tmpl");
        }
    }

    @Test
    public void nodeIsPaintedByItsOwnSkin() throws Exception {
        // Only Two names its own skin; the single bold row shows every other row keeps the
        // component's skin.
        m_two.setSkinName(BoldSkin.class.getName());
        String a_html = render(tag(DEFAULT, "default"), null, null);
        assertTrue(a_html.contains("<b>Two</b>"));
        assertEquals(1, count(a_html, "<b>"));
    }

    @Test
    public void customValueFillsItsTag() throws Exception {
        // The custom value under "node_label" takes the place of the label; Three appears nowhere
        // in the page.
        m_three.addProperty("node_label", "Custom");
        String a_html = render(tag(DEFAULT, "default"), null, null);
        assertTrue(a_html.contains(">Custom</a>"));
        assertFalse(a_html.contains("Three"));
    }

    @Test
    public void childrenComeInNumericIdOrder() throws Exception {
        String a_html = render(tag(DEFAULT, "default"), "oNode", "1");
        // Comparing the ids as strings would put "10" before "9"; the test expects Nine first.
        assertTrue(a_html.indexOf("Nine") < a_html.indexOf("Ten"));
    }

    @Test
    public void toggleLinkGoesToStateManagerAction() throws Exception {
        LanvoTecComponent a_tag = tag(FOLDER, "folder");
        // In a fresh session One is closed, so its toggle link opens it, pointing at this action
        // instead of the request URI.
        a_tag.setStateManagerAction("/app/state");
        assertTrue(render(a_tag, null, null).contains("<a href=\"/app/state?oNode-t=1\">[+]</a>"));
    }

    @Test
    public void contextRelativeHrefGetsContextPathAbsoluteStays() throws Exception {
        String a_html = render(tag(DEFAULT, "default"), null, null);
        assertTrue(a_html.contains("<a href=\"/app/other.jsp?sNode-t=3&amp;oNode-t=3\">Three</a>"));
        assertTrue(a_html.contains("<a href=\"http://example.org/two\">Two</a>"));
    }

    @Test
    public void templateReplacesEveryOccurrenceOfATag() {
        Map a_tags = new HashMap();
        a_tags.put("${a}", "x");
        // ${b} has no entry, so it stays as written.
        assertEquals("x-x-${b}", new NodeTemplateImpl("${a}-${a}-${b}").getHTML(a_tags));
    }

    @Test
    public void errorsNameWhatIsMissing() throws Exception {
        assertError(tag("no.such.Skin", "default"), "no.such.Skin");
        // The menu folder is expected to lack node.tmpl, which the default skin loads.
        assertError(tag(DEFAULT, "menu"), "/templates/menu/node.tmpl");
        LanvoTecComponent a_tag = tag(DEFAULT, "default");
        a_tag.setTree("none");
        // The page holds the tree under "tree", not "none", so the tree lookup fails.
        assertError(a_tag, "none");
    }

    private void assertError(LanvoTecComponent p_tag, String p_named) throws Exception {
        try {
            render(p_tag, null, null);
            // fail throws an AssertionError, which this catch does not take, so the test fails
            // when no exception comes.
            fail("no JspTagException");
        } catch ( JspTagException jte ) {
            assertTrue(jte.getMessage(), jte.getMessage().contains(p_named));
        }
    }

}

package net.sf.lanvotec.template;

import java.util.Iterator;
import java.util.Map;

/**
 * Default implementation for NodeTemplate interface: the text of one ".tmpl" file.
 */
public class NodeTemplateImpl implements NodeTemplate {
    /**
     * Template files of DefaultTemplateSkin.
     */
    public static final String[] DEFAULT_TEMPLATES = {
        "node.tmpl", "selected_node.tmpl", "leaf.tmpl", "leaf_selected.tmpl",
        "left_shift.tmpl", "right_shift.tmpl" };
    /**
     * Template files of FolderTemplateSkin.
     */
    public static final String[] FOLDER_TEMPLATES = {
        "opened_node.tmpl", "opened_node_last.tmpl", "opened_selected_node.tmpl",
        "opened_selected_node_last.tmpl", "closed_node.tmpl", "closed_node_last.tmpl",
        "closed_selected_node.tmpl", "closed_selected_node_last.tmpl", "leaf.tmpl",
        "leaf_last.tmpl", "leaf_selected.tmpl", "leaf_selected_last.tmpl" };
    /**
     * Template files of MenuTemplateSkin.
     */
    public static final String[] MENU_TEMPLATES = {
        "opened_node.tmpl", "opened_selected_node.tmpl", "closed_node.tmpl",
        "closed_selected_node.tmpl", "leaf.tmpl", "leaf_selected.tmpl",
        "left_shift.tmpl", "right_shift.tmpl" };

    private String m_html;

    /**
     * Construct NodeTemplateImpl object from the template's text.
     */
    public NodeTemplateImpl(String p_html) { m_html = p_html; }

    public String getHTML() { return m_html; }

    public String getHTML(Map p_tags) {
        // Replaces in a copy so the same template can fill every row.
        StringBuffer a_html = new StringBuffer(m_html);
        Iterator it = p_tags.entrySet().iterator();
        while ( it.hasNext() ) {
            // A value holding another key's tag is replaced too if that key comes later in the
            // map's iteration order.
            Map.Entry entry = (Map.Entry)it.next();
            String a_tag   = (String)entry.getKey();
            // A null value is written as "null".
            String a_value = String.valueOf(entry.getValue());
            // Search on after the inserted value, so a value holding its own tag is not replaced again.
            for ( int i = a_html.indexOf(a_tag); i != -1; i = a_html.indexOf(a_tag, i + a_value.length()) ) {
                // For "${a}-${a}" with "x", the tag is found at 0, giving "x-${a}"; the search
                // resumes at 1 and finds the next one at 2.
                a_html.replace(i, i + a_tag.length(), a_value);
            }
        }
        return a_html.toString();
    }

}

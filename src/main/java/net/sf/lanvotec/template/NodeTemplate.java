package net.sf.lanvotec.template;

import java.util.Map;

/**
 * The HTML of one template file.
 */
public interface NodeTemplate {
    /**
     * Returns the template's HTML as it is.
     */
    public String getHTML();

    /**
     * Returns the template's HTML with every occurrence of each key of p_tags (such as
     * "${node_label}") replaced by its value.
     */
    public String getHTML(Map p_tags);

}

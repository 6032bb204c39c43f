package net.sf.lanvotec.component;

import java.util.Map;

/**
 * A node's item of the tree: the data object that LanvoTecComponent and the skins paint.
 */
public interface LanvoTecNode {
    /**
     * Returns element's unique ID in Tree structure.
     */
    public String getId();

    /**
     * Returns href value.
     */
    public String getHref();

    /**
     * Returns label value.
     */
    public String getLabel();

    /**
     * Returns TRUE if href of tree node's item contains relative URL.
     */
    public boolean isContextRelative();

    /**
     * Returns name of skin used for node item, or null for the component's skin.
     */
    public String getSkinName();

    /**
     * Returns custom values, name to value, that fill "${name}" tags of the templates.
     */
    public Map getValues();

}

package net.sf.lanvotec.skin;

import java.io.IOException;

/**
 * A skin paints one tree node's item at a time, from its ".tmpl" templates.
 */
public interface Skin {
    /**
     * Paints the node's item that p_nodeInfo describes.
     */
    public void paint(NodeInfo p_nodeInfo) throws IOException;

    /**
     * Returns skin's type: its class name.
     */
    public String getType();

    /**
     * Returns the names of the template files this skin asks LanvoTecComponent for.
     */
    public String[] getTemplateNames();

}

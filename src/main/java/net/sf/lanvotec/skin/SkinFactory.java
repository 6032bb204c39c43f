package net.sf.lanvotec.skin;

import javax.servlet.jsp.JspTagException;

/**
 * Hands out skins by class name.
 */
public interface SkinFactory {
    /**
     * Returns skin specified by <CODE>p_className</CODE> parameter.
     */
    public Skin getSkin(String p_className) throws JspTagException;

    /**
     * Retrieve default skin for this factory.
     */
    public Skin getDefaultSkin();

}

/*
 * A single shared factory hands out Skin objects by class name. It caches each one in a
 * synchronized map, so later lookups for the same name reuse the stored instance. The default skin
 * is built in the private constructor and stored under its own class name, so getSkin with that
 * name and getDefaultSkin return the same object.
 */
package net.sf.lanvotec.skin;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.JspTagException;

/**
 * This class creates default skin among other templates.
 */
public class DefaultSkinFactory implements SkinFactory {
    private static DefaultSkinFactory m_instance = new DefaultSkinFactory();
    
    private Skin          m_defaultSkin = null;
    private Map           m_skins = Collections.synchronizedMap(new HashMap());
    
    private DefaultSkinFactory() {
        m_defaultSkin = new DefaultTemplateSkin();
        m_skins.put( DefaultTemplateSkin.class.getName(), m_defaultSkin );
    }
    
    public  static DefaultSkinFactory getInstance() { return m_instance; }
    
    /**
     * Returns skin specified by <CODE>p_className</CODE> parameter.
     */
    public Skin getSkin(String p_className) throws JspTagException {
        // On a cache miss, the class is loaded by name and created through its no-argument
        // constructor, then stored for later calls.
        Skin a_skin = (Skin)m_skins.get(p_className);
        if ( a_skin == null ) {
            try {
                a_skin = (Skin)Class.forName( p_className ).newInstance();
                m_skins.put( p_className, a_skin );
            } catch ( InstantiationException ie ) {
                // Each of the three reflective failures becomes a JspTagException that carries the
                // class name and the cause's message.
                throw new JspTagException("Skin: "+p_className+" cann't be instantiated: " + ie.getMessage());
            } catch ( IllegalAccessException ia ) {
                throw new JspTagException("Skin: "+p_className+" cann't be instantiated: " + ia.getMessage());
            } catch ( ClassNotFoundException cnf ) {
                throw new JspTagException("Skin: "+p_className+" cann't be instantiated: " + cnf.getMessage());
            }
        }
        return a_skin;
    }
    
    /**
     * Retrieve default skin for this factory.
     */
    public Skin getDefaultSkin() {
        return m_defaultSkin;
    }
    
}

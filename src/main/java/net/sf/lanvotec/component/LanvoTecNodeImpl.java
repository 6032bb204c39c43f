package net.sf.lanvotec.component;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Default implementation (JavaBean) for LanvoTecNode interface.
 *
 */
public class LanvoTecNodeImpl implements LanvoTecNode {
    /**
     * Equality and hash code depend only on this id, so it must be set before the node goes into a
     * hashed collection or is compared.
     */
    private String  m_ID;
    private String  m_href;
    private String  m_target;
    private String  m_label;
    /**
     * Hrefs are context-relative unless set otherwise; skins append their sNode/oNode/cNode
     * parameters only in that case.
     */
    private boolean m_isContextRelative = true;
    private String  m_skinName = null;
    // Map of custom values for tree nodes
    private Map     m_values = new HashMap();
    
    /**
     * Default Constructor.
     */    
    public LanvoTecNodeImpl() {}
        
    /**
     * Construct LanvoTecNodeImpl object.
     */    
    public LanvoTecNodeImpl(String p_id) { m_ID = p_id; }
    
    /**
     * Construct LanvoTecNodeImpl object.
     */
    public LanvoTecNodeImpl(String p_id, String p_label) {
        m_ID = p_id;
        m_label = p_label;
    }

    /**
     * Sets element's ID.
     *
     * @param p_id element's id.
     */
    public void setId(String p_id) { m_ID = p_id; }

    /**
     * Returns element's ID
     *
     * @return Element's unique ID in Tree structure.
     */
    public String getId() { return m_ID; }
    
    /**
     * Set href value.
     *
     * @param s href
     */    
    public void setHref(String s) { m_href = s; }
    
    /**
     * Return href value.
     *
     * @return href string.
     */    
    public String getHref() { return m_href; }
    
    /**
     * Set label value.
     *
     * @param s label
     */    
    public void setLabel(String s) { m_label = s; }
    
    /**
     * Return label value.
     *
     * @return label.
     */    
    public String getLabel() { return m_label; }
    
    /**
     * Set target value.
     *
     * @param s target
     */    
    public void setTarget(String s) { m_target = s; }
    
    /**
     * Return target value.
     *
     * @return target.
     */    
    public String getTarget() { return m_target; }
    
    /**
     * Return TRUE if href of tree node's item contains relative URL.
     */
    public boolean isContextRelative() { return m_isContextRelative; }
    
    /**
     * Set context relative URL for href property.
     */
    public void setContextRelative(boolean p_contextRelative) { m_isContextRelative = p_contextRelative; }
    
    /**
     * Returns name of skin used for node item.
     */
    public String getSkinName() { return m_skinName; }
    
    /**
     * Sets custom skin for tree node.
     */
    public void setSkinName(String p_skinName) { m_skinName = p_skinName; }
    
    /**
     * Retrieve tree node's values.
     */
    public Map getValues() {
        // Read-only view over the live map: later addProperty calls show through it, but callers
        // cannot put into it.
        return Collections.unmodifiableMap(m_values);
    }        
    
    /**
     * Adds custom node's property.
     */
    public void addProperty(String name, String value) { m_values.put(name, value); }

    /**
     * ReturnsTRUE if 2 objects are equal.
     */
    public boolean equals(Object p_obj) {
        // Only the id is compared; nodes with different labels, hrefs or values but the same id
        // are equal.
        if ( !(p_obj instanceof LanvoTecNodeImpl) ) return false;
        LanvoTecNodeImpl a_node = (LanvoTecNodeImpl)p_obj;        
        // Throws NullPointerException when this node's id was never set.
        return m_ID.equals(a_node.getId());
    }
    
    /**
     * Return hash code.
     *
     * @return hash code.
     */    
    public int hashCode() { return 37 * m_ID.hashCode(); }
    
    /**
     * Convert object to string.
     *
     * @return object's info.
     */    
    public String toString() {
        // Custom values are not included in this text.
        StringBuffer a_sb = new StringBuffer("LanvoTecNodeImpl[");
        a_sb.append("id=");a_sb.append(m_ID);
        a_sb.append(",label=");a_sb.append(m_label);
        a_sb.append(",href=");a_sb.append(m_href);
        a_sb.append(",isContextRelative=");a_sb.append(m_isContextRelative);
        a_sb.append(",target=");a_sb.append(m_target);
        a_sb.append(",skin=");a_sb.append(m_skinName);
        a_sb.append("]");
        return a_sb.toString();
    }
        
    /**
     * Clone LanvoTecNodeImpl instance.
     */
    public Object clone() throws CloneNotSupportedException { return super.clone(); } 

}

package net.sf.lanvotec.skin;

import net.sf.lanvotec.component.LanvoTecComponent;
import net.sf.lanvotec.template.NodeTemplate;
import net.sf.lanvotec.template.NodeTemplateImpl;

/**
 * This skin paints tree node's items in lines as DefaultTemplateSkin does, but a node with
 * children shows whether it is opened or closed.
 */
public class MenuTemplateSkin extends DefaultTemplateSkin {
    /**
     * Choose correct template for given tree node
     */
    protected NodeTemplate selectNodeTemplate(NodeInfo p_nodeInfo, LanvoTecComponent p_comp) {
        // Leaves keep DefaultTemplateSkin's choice; only nodes with children show opened or
        // closed.
        if ( !p_nodeInfo.getNode().hasChildren() ) return super.selectNodeTemplate(p_nodeInfo, p_comp);
        if ( p_nodeInfo.isOpened() ) {
            if ( p_nodeInfo.isSelected() ) return p_comp.getTemplate("opened_selected_node.tmpl");
            else                           return p_comp.getTemplate("opened_node.tmpl");
        } else {
            if ( p_nodeInfo.isSelected() ) return p_comp.getTemplate("closed_selected_node.tmpl");
            else                           return p_comp.getTemplate("closed_node.tmpl");
        }
    }

    public String getType() { return MENU_SKIN; }

    /**
     * Every name selectNodeTemplate asks for must be listed here, since loadSkin loads only these
     * and getTemplate returns null for others.
     */
    public String[] getTemplateNames() { return NodeTemplateImpl.MENU_TEMPLATES; }

}

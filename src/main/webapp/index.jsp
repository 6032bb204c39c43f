<%@ page import="net.sf.lanvotec.component.LanvoTecNodeImpl, net.sf.lanvotec.tree.TreeNode" %>
<%@ taglib prefix="lt" uri="/WEB-INF/lanvotec.tld" %>
<%
    // The web application's part: build the tree once per session.
    if ( session.getAttribute("exampleTree") == null ) {
        TreeNode root = new TreeNode(new LanvoTecNodeImpl("0", "Root"));
        TreeNode docs = new TreeNode(new LanvoTecNodeImpl("1", "Documents"));
        TreeNode reports = new TreeNode(new LanvoTecNodeImpl("12", "Reports"));
        reports.addChild(new TreeNode(new LanvoTecNodeImpl("13", "2026")));
        docs.addChild(reports);
        docs.addChild(new TreeNode(new LanvoTecNodeImpl("11", "Letters")));
        LanvoTecNodeImpl home = new LanvoTecNodeImpl("3", "Home page");
        home.setHref("/index.jsp");
        root.addChild(docs);
        root.addChild(new TreeNode(new LanvoTecNodeImpl("2", "Pictures")));
        root.addChild(new TreeNode(home));
        session.setAttribute("exampleTree", root);
    }
%>
<html>
<head><title>Tree example</title></head>
<body>
<h2>Default skin</h2>
<lt:tree name="default" tree="exampleTree" skin="net.sf.lanvotec.skin.DefaultTemplateSkin"
    templatesPath="/templates/default" imgsPath="images/" startAtDepth="1"/>
<h2>Folder skin</h2>
<lt:tree name="folder" tree="exampleTree" skin="net.sf.lanvotec.skin.FolderTemplateSkin"
    templatesPath="/templates/folder" imgsPath="images/" startAtDepth="1"/>
<h2>Menu skin</h2>
<lt:tree name="menu" tree="exampleTree" skin="net.sf.lanvotec.skin.MenuTemplateSkin"
    templatesPath="/templates/menu" imgsPath="images/" startAtDepth="1"/>
</body>
</html>

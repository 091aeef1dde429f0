package com.lanbelor.xml.inspection;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Finds elements, attributes and text in a DOM tree. Elements are matched by local name and, where
 * a namespace is given, by namespace too (null: any namespace). Searches cover every descendant of
 * the given element unless onlyFirstLevel restricts them to its children.
 */
public class XmlInspector
{
	/**
	 * The attribute's value, or null when the element has no such attribute.
	 */
	public static String getAttributeValue(Node node, String name) throws Exception
	{
		if (node == null)
			throw new Exception("No node given to read attribute '" + name + "' from.");
		if (node.getNodeType() != Node.ELEMENT_NODE)
			return null;
		Attr attr = ((Element) node).getAttributeNode(name);
		return attr != null ? attr.getValue() : null;
	}

	public static void getSpecificElementsByName(ArrayList<? super Element> list, Node root, String name) throws Exception
	{
		collect(list, root, name, null, null, false, false);
	}

	public static void getSpecificElementsByName(ArrayList<? super Element> list, Element root, String name, String ns, boolean onlyFirstLevel) throws Exception
	{
		collect(list, root, name, ns, null, onlyFirstLevel, false);
	}

	/**
	 * The elements of that name whose parent element has the parent name.
	 */
	public static void getSpecificElementsByNameAndParent(ArrayList<? super Element> list, Element root, String name, String parentName, boolean onlyFirstLevel) throws Exception
	{
		collect(list, root, name, null, parentName, onlyFirstLevel, false);
	}

	public static Element getSpecificElementByName(Element root, String name) throws Exception
	{
		return first(root, name, null, null, false);
	}

	public static Element getSpecificElementByName(Element root, String name, String ns) throws Exception
	{
		return first(root, name, ns, null, false);
	}

	public static Element getSpecificElementByName(Element root, String name, String ns, boolean onlyFirstLevel) throws Exception
	{
		return first(root, name, ns, null, onlyFirstLevel);
	}

	/**
	 * The first element of that name whose parent element has the parent name.
	 */
	public static Element getSpecificElementByNameAndParent(Element root, String parentName, String name, String ns) throws Exception
	{
		return first(root, name, ns, parentName, false);
	}

	/**
	 * As above; with onlyFirstParent only the first element of the parent name is looked in.
	 */
	public static Element getSpecificElementByNameAndParent(Element root, String parentName, String name, String ns, boolean onlyFirstParent) throws Exception
	{
		if (onlyFirstParent)
		{
			Element parent = first(root, parentName, ns, null, false);
			return parent != null ? first(parent, name, ns, null, true) : null;
		}
		return first(root, name, ns, parentName, false);
	}

	/**
	 * The first element of that name whose attribute has the value.
	 */
	public static Element getSpecificElementByNameAndAttribute(Element root, String name, String ns, String attrName, String attrValue) throws Exception
	{
		ArrayList<Element> list = new ArrayList<Element>();
		collect(list, root, name, ns, null, false, false);
		for (Element element : list)
		{
			if (attrValue.equals(getAttributeValue(element, attrName)))
				return element;
		}
		return null;
	}

	/**
	 * The text of the first element of that name, or null.
	 */
	public static String getContentByElementName(Element root, String name) throws Exception
	{
		Element element = first(root, name, null, null, false);
		return element != null ? element.getTextContent() : null;
	}

	private static Element first(Node root, String name, String ns, String parentName, boolean onlyFirstLevel) throws Exception
	{
		ArrayList<Element> list = new ArrayList<Element>();
		collect(list, root, name, ns, parentName, onlyFirstLevel, true);
		return list.isEmpty() ? null : list.get(0);
	}

	private static boolean collect(List<? super Element> list, Node root, String name, String ns, String parentName, boolean onlyFirstLevel, boolean firstOnly) throws Exception
	{
		if (root == null)
			throw new Exception("No element given to search '" + name + "' in.");
		for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child.getNodeType() != Node.ELEMENT_NODE)
				continue;
			if (matches(child, name, ns) && (parentName == null || matches(root, parentName, ns)))
			{
				list.add((Element) child);
				if (firstOnly)
					return true;
			}
			if (!onlyFirstLevel && collect(list, child, name, ns, parentName, false, firstOnly))
				return true;
		}
		return false;
	}

	private static boolean matches(Node node, String name, String ns)
	{
		String localName = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
		return name.equals(localName) && (ns == null || ns.equals(node.getNamespaceURI()));
	}
}

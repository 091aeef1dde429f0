package com.lanbelor.codesystem.define;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COB;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The classes of the code objects by the element name (tag) that stands for them in the
 * code-system files, and the reading of those files: each element becomes an object of its
 * class, its XML attributes the object's attributes, its child elements the object's children.
 * An element whose tag no class is registered for (e.g. the config of a plugin that is not
 * installed) becomes a plain CI.
 */
public class COBClassModel {
	private static final COBClassModel INSTANCE = new COBClassModel();

	private final Map<String, Class<? extends COB>> classes = new ConcurrentHashMap<>();

	public static COBClassModel instance() {
		return INSTANCE;
	}

	/**
	 * @param name the name of the class definition (for messages)
	 * @param c    the class, with a public no-arg constructor
	 * @param tag  the element name that stands for the class in the files
	 */
	public void addClassDef(String name, Class<? extends COB> c, String tag) throws CodeSystemException {
		try {
			c.getConstructor();
		} catch (NoSuchMethodException e) {
			throw new CodeSystemException("class def " + name + ": " + c.getName() + " has no public no-arg constructor", e);
		}
		classes.put(tag, c);
	}

	/**
	 * Reads a code-system file: every child element of its root element is one code system.
	 * After the whole file is read, afterInitCS runs on every object, children before parents.
	 *
	 * @return the code systems of the file
	 */
	public List<COB> load(InputStream in) throws CodeSystemException {
		Element root;
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		} catch (Exception e) {
			throw new CodeSystemException("can't read code-system file: " + e.getMessage(), e);
		}
		List<COB> systems = new ArrayList<>();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				systems.add(create((Element) n));
			}
		}
		for (COB cs : systems) {
			afterInit(cs);
		}
		return systems;
	}

	private COB create(Element e) throws CodeSystemException {
		Class<? extends COB> c = classes.getOrDefault(e.getTagName(), CI.class);
		COB o;
		try {
			o = c.getConstructor().newInstance();
		} catch (ReflectiveOperationException ex) {
			throw new CodeSystemException("can't create " + c.getName() + " for <" + e.getTagName() + ">", ex);
		}
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			o.setAttribute(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		}
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				o.addChild(create((Element) n));
			}
		}
		return o;
	}

	private static void afterInit(COB o) throws CodeSystemException {
		for (CodeObject c : o.getChilds()) {
			afterInit((COB) c);
		}
		o.afterInitCS();
	}
}

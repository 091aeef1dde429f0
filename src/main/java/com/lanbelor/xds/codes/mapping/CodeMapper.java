package com.lanbelor.xds.codes.mapping;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.lanbelor.xml.reader.XmlReader;

/**
 * The code maps of one mapping file:
 * <codeMaps><codeMap name="..."><code key="..." classification="..." display="..."
 * codingScheme="..." value="..."/>...</codeMap>...</codeMaps> (a missing attribute is null).
 */
public class CodeMapper {

	private final Map<String, CodeMap> maps = new HashMap<String, CodeMap>();

	public CodeMapper(InputStream in) throws Exception {
		NodeList mapElements = new XmlReader().read(in).getElementsByTagName("codeMap");
		for (int i = 0; i < mapElements.getLength(); i++) {
			Element mapElement = (Element) mapElements.item(i);
			CodeMap map = new CodeMap();
			NodeList codes = mapElement.getElementsByTagName("code");
			for (int j = 0; j < codes.getLength(); j++) {
				Element code = (Element) codes.item(j);
				String key = code.getAttribute("key");
				map.put(key, new CodeItem(attribute(code, "classification"), attribute(code, "display"),
						attribute(code, "codingScheme"), attribute(code, "value"), key));
			}
			maps.put(mapElement.getAttribute("name"), map);
		}
	}

	private static String attribute(Element e, String name) {
		return e.hasAttribute(name) ? e.getAttribute(name) : null;
	}

	/**
	 * @return the code map, or null when there is none of that name
	 */
	public CodeMap getCodeMap(String name) {
		return maps.get(name);
	}
}

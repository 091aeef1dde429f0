package com.melvitro.cldto.base.xml;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.IdentityHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a client DTO as XML: an element named after its class holding one element per field that
 * is set (instance fields of the class and its superclasses), named after the field. Strings,
 * numbers, booleans and enums become the element's text, dates are formatted with the date
 * pattern. With deep, a DTO field becomes an element holding that DTO's fields, and a list one
 * element holding one element per entry, named after the entry's class; without, only the plain values are written. A DTO already on the path is not repeated.
 */
public class Dto2Xml
{
	private String dateFormatPattern = "yyyyMMddHHmmss";

	public Dto2Xml()
	{
	}

	public void setDateFormatPattern(String pattern)
	{
		dateFormatPattern = pattern;
	}

	public Document createDtoXml(Object dto, boolean deep) throws ParserConfigurationException, IllegalAccessException
	{
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		doc.appendChild(_dtoElement(doc, dto.getClass().getSimpleName(), dto, deep, new IdentityHashMap<Object, Object>()));
		return doc;
	}

	private Element _dtoElement(Document doc, String name, Object dto, boolean deep, IdentityHashMap<Object, Object> path) throws IllegalAccessException
	{
		Element el = doc.createElement(name);
		path.put(dto, dto);
		for (Class<?> c = dto.getClass(); c != null && c != Object.class; c = c.getSuperclass())
		{
			for (Field f : c.getDeclaredFields())
			{
				if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()))
					continue;
				f.setAccessible(true);
				Element value = _valueElement(doc, f.getName(), f.get(dto), deep, path);
				if (value != null)
					el.appendChild(value);
			}
		}
		path.remove(dto);
		return el;
	}

	private Element _valueElement(Document doc, String name, Object v, boolean deep, IdentityHashMap<Object, Object> path) throws IllegalAccessException
	{
		String text = _text(v);
		if (text != null)
		{
			Element el = doc.createElement(name);
			el.setTextContent(text);
			return el;
		}
		if (v == null || !deep || path.containsKey(v))
			return null;
		if (v instanceof Collection)
		{
			Element el = doc.createElement(name);
			for (Object entry : (Collection<?>) v)
			{
				Element e = entry == null ? null : _valueElement(doc, entry.getClass().getSimpleName(), entry, deep, path);
				if (e != null)
					el.appendChild(e);
			}
			return el;
		}
		return _dtoElement(doc, name, v, deep, path);
	}

	/** the value as text, or null when it is no plain value */
	private String _text(Object v)
	{
		if (v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof Character || v instanceof Enum)
			return v.toString();
		if (v instanceof Date)
			return new SimpleDateFormat(dateFormatPattern).format((Date) v);
		if (v instanceof Calendar)
		{
			SimpleDateFormat f = new SimpleDateFormat(dateFormatPattern);
			f.setTimeZone(((Calendar) v).getTimeZone());
			return f.format(((Calendar) v).getTime());
		}
		return null;
	}
}

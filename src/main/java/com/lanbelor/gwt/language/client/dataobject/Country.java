/*
 * Builds a country from an XML element by reading its code and display value, then resolving each
 * nested language element by its code against the language definitions found under the element's
 * parent. Resolved languages keep the order of the nested elements. The getters return the parsed
 * fields.
 */
package com.lanbelor.gwt.language.client.dataobject;

import com.google.gwt.xml.client.Element;
import com.google.gwt.xml.client.NodeList;

public class Country
{
  public String code = null;
  private String value = null;
  private Language[] languages = null;


  public Country(Element element)
  {
    // parse country
    this.code = element.getAttribute("code");
    this.value = element.getAttribute("value");
    
    // parse languages
    NodeList nl = element.getElementsByTagName("language");
    // There is one slot per nested language element, and a slot stays null when no definition with
    // that code is found.
    this.languages = new Language[nl.getLength()];
    
    for(int i=0; i<this.languages.length; i++)
    {
      Element language = (Element)nl.item(i);
      String lc = language.getAttribute("code");
     
      // The lookup searches every language element under the parent, and each hit builds a new
      // Language object.
      Language l = getLanguage((Element)element.getParentNode(), lc);
      if (l != null) { this.languages[i] = l; }
    }
  }
  
  public String getCode()
  {
    return this.code;
  }

  public String getValue()
  {
    return this.value;
  }

  public Language[] getLanguages()
  {
    return this.languages;
  }
  
  private Language getLanguage(Element e, String code)
  {
	  NodeList nl = e.getElementsByTagName("language");
	  for(int i=0; i<nl.getLength(); i++)
	  {
		  String lc = ((Element)nl.item(i)).getAttribute("code");
		  String value = ((Element)nl.item(i)).getAttribute("value");
		  
		  // Entries whose value is null are passed over, so the first element with both a value
		  // and a matching code wins.
		  if(value == null) continue;
		  
		  if(lc.equals(code))
		  {
			  return new Language((Element)nl.item(i));
		  }
	  }
	  
	  return null;
  }
 
}

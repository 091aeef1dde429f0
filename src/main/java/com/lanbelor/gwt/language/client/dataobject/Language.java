/*
 * Holds a language's code, display name and text direction, built either from an XML element's
 * code, value and direction attributes or from plain strings.
 */
package com.lanbelor.gwt.language.client.dataobject;

import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.xml.client.Element;

public class Language
{
  public String code = null;
  private String value = null;
  private HasDirection.Direction direction = null;


  public Language(Element element)
  {
    this(element.getAttribute("code"), element.getAttribute("value"), element.getAttribute("direction"));
  }

  public Language(String code, String value, String direction)
  {
    this.code = code;
    this.value = value;

    // Direction text is matched regardless of case, so "rtl" gives RTL, and null or any other
    // text, such as "up", gives DEFAULT.
    if(direction == null)
    {
      this.direction = HasDirection.Direction.DEFAULT;
    }
    else if(direction.equalsIgnoreCase("LTR"))
    {
      this.direction = HasDirection.Direction.LTR;
    }
    else if(direction.equalsIgnoreCase("RTL"))
    {
      this.direction = HasDirection.Direction.RTL;
    }
    else
    {
      this.direction = HasDirection.Direction.DEFAULT;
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

  public HasDirection.Direction getDirection()
  {
    return this.direction;
  }  
  
}

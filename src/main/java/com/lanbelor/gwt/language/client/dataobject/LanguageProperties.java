/*
 * Wraps a string-to-string map of translations that GWT RPC can carry, and reads entries as
 * strings, numbers or booleans. Every lookup goes through get, which normalizes the key, and a
 * missing entry falls back to the key itself or a fixed default.
 */
package com.lanbelor.gwt.language.client.dataobject;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.Map;

public class LanguageProperties implements IsSerializable
{
	private static final long serialVersionUID = -1852374393567767129L;
	
	private Map<String, String> internal_map = null;
	
	
	public LanguageProperties() { }
		
	public void setInternalMap(Map<String, String> map)
	{
		this.internal_map = map;
	}	
	
	public Map<String, String> getInternalMap()
	{
		return this.internal_map;
	}
	
	public String getString(String key, String[] args)
	{
		String value = getString(key);
    
		// Placeholders are numbered by argument position. For example, "{0} of {1}" with args
		// ["3", null] becomes "3 of ", because a null argument erases its placeholder.
		if((args == null) || (args.length == 0)) { return value; }		
    
		for(int i=0; i<args.length; i++)
		{
			if(args[i] == null)
			{
				value = value.replaceAll("\\{"+i+"\\}", "");
			}
			else
			{
				value = value.replace("{"+i+"}", args[i]); // multi argument support
			}
		}		
    
		return value;
	}

	public String getString(String key)
	{
    Object value = get(key);
    
    // A missing key returns the key text itself.
    if(value == null) { return key; }
    
		return (String)value;
	}

	public Integer getInteger(String key)
	{
		Object value = get(key);
    
		// A missing key gives -1, and stored text that is not an integer throws
		// NumberFormatException.
		if(value == null) { return new Integer(-1); }
    
    return new Integer((String) value);
	}
	
	public Double getDouble(String key)
	{
		Object value = get(key);
    
		if(value == null) { return new Double(-1); }
    
		return new Double((String)value);		
	}
	
	public Boolean getBoolean(String key)
	{
		Object value = get(key);
    
		// A missing key gives false, and stored text counts as true only for "true" in any case.
		if(value == null) { return new Boolean(false); }
    
		return new Boolean((String)value);
	}
	
  private Object get(String key)
  {
    if((this.internal_map == null) || (this.internal_map.isEmpty()))  return null;

    if(key == null) return null;
    
    
    // normalize the key: trim it and remove all spaces
    key = key.trim();

    // For example, " main title " is trimmed and loses its inner spaces, so the lookup uses
    // "maintitle". Keys in the map must therefore be stored without spaces.
    String translationKey = key.replace(" ", "");
    
    return this.internal_map.get(translationKey);    
  }
}

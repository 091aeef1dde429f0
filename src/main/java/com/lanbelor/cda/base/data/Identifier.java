package com.lanbelor.cda.base.data;

import java.io.Serializable;

/**
 * An HL7 instance identifier (II): the root (an OID) and the extension within it.
 */
public class Identifier implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final String root;
	private final String extension;

	public Identifier(String root, String extension)
	{
		this.root = root;
		this.extension = extension;
	}

	public String getRoot()
	{
		return root;
	}

	public String getExtension()
	{
		return extension;
	}

	@Override
	public String toString()
	{
		return extension + "^^^&" + root + "&ISO";
	}
}

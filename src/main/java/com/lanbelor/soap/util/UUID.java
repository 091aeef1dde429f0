package com.lanbelor.soap.util;

/**
 * A random (version 4) UUID; toString gives its 36-character form.
 */
public class UUID
{
	private final java.util.UUID uuid;

	UUID(java.util.UUID uuid)
	{
		this.uuid = uuid;
	}

	@Override
	public String toString()
	{
		return uuid.toString();
	}
}

/*
 * Singleton factory wrapping each java.util.UUID.randomUUID result in the package's own UUID type.
 */
package com.lanbelor.soap.util;

/**
 * Makes new random UUIDs.
 */
public class UUIDFactory
{
	private static final UUIDFactory INSTANCE = new UUIDFactory();

	public static UUIDFactory getInstance()
	{
		return INSTANCE;
	}

	public UUID newUUID()
	{
		return new UUID(java.util.UUID.randomUUID());
	}
}

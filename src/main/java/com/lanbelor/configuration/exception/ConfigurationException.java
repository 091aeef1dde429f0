package com.lanbelor.configuration.exception;

/**
 * A configuration could not be read, written or found, or a value of it is missing or malformed.
 */
public class ConfigurationException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ConfigurationException(String message)
	{
		super(message);
	}

	public ConfigurationException(String message, Throwable cause)
	{
		super(message, cause);
	}
}

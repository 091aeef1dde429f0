package com.lanbelor.generalpurpose.utils.base64;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Base64 of text (its UTF-8 bytes).
 */
public class Base64Util
{
	public static String encodeB64(String text)
	{
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}
}

package com.lanbelor.cda.utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Reads the files the application ships: from a folder on disk, else from its class path.
 */
public class FileUtilities
{
	/**
	 * The file name in the directory when it is there, else the class path resource
	 * resourcePath/name.
	 */
	public static InputStream readFile(String directory, String resourcePath, String name) throws Exception
	{
		File file = new File(directory, name);
		if (file.isFile())
			return new FileInputStream(file);
		InputStream in = FileUtilities.class.getClassLoader().getResourceAsStream(resourcePath + "/" + name);
		if (in == null)
			throw new FileNotFoundException("Neither " + file.getAbsolutePath() + " nor the resource " + resourcePath + "/" + name + " exists.");
		return in;
	}
}

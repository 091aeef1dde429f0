package com.lanbelor.generalpurpose.utils.filesystem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the files of a folder whose names match one of the given regular expressions.
 */
public class FileSystemUtil
{
	/**
	 * @param recursive   also the files of its sub folders
	 * @param onlyFiles   no folders
	 * @return the matching files, sorted by path (empty when the folder does not exist)
	 */
	public static ArrayList<File> convertDirToList(File dir, String[] regex, boolean recursive, boolean onlyFiles)
	{
		ArrayList<File> list = new ArrayList<File>();
		File[] files = dir.listFiles();
		if (files == null)
			return list;
		Arrays.sort(files);
		for (File file : files)
		{
			if (!(onlyFiles && file.isDirectory()))
			{
				for (String r : regex)
				{
					if (file.getName().matches(r))
					{
						list.add(file);
						break;
					}
				}
			}
			if (recursive && file.isDirectory())
				list.addAll(convertDirToList(file, regex, true, onlyFiles));
		}
		return list;
	}
}

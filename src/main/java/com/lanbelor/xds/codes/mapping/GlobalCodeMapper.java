package com.lanbelor.xds.codes.mapping;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The application's code maps, read once from the file the system property xds.codemapping.file
 * names, else from the xds-code-mapping.xml shipped with the application (class path).
 */
public class GlobalCodeMapper {

	private static CodeMapper codeMapper;

	public static synchronized CodeMapper getCodeMapper() throws Exception {
		if (codeMapper == null) {
			String file = System.getProperty("xds.codemapping.file");
			try (InputStream in = file != null ? new FileInputStream(file)
					: GlobalCodeMapper.class.getResourceAsStream("/xds-code-mapping.xml")) {
				if (in == null)
					throw new Exception("xds-code-mapping.xml not found");
				codeMapper = new CodeMapper(in);
			}
		}
		return codeMapper;
	}
}

package com.melvitro.dto.base.connect;

import java.io.IOException;
import java.io.InputStream;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import com.melvitro.dto.db.DBConnect;

/**
 * A connection to the DTO database, opened by create and closed by remove. The settings come from the resource
 * db/dto-db.properties (dto.db.host, dto.db.port, dto.db.name, dto.db.user, dto.db.password); a system property of
 * the same name overrides one.
 */
public class DtoConnect extends DBConnect {

	public static final String SETTINGS = "db/dto-db.properties";

	/** Opens the connection; the number is the caller's (every caller passes 1) and selects nothing else here. */
	public void create(int number) throws SQLException, IOException {
		Properties p = settings();
		String url = "jdbc:postgresql://" + p.getProperty("dto.db.host") + ":" + p.getProperty("dto.db.port") + "/"
				+ p.getProperty("dto.db.name");
		connection = DriverManager.getConnection(url, p.getProperty("dto.db.user"), p.getProperty("dto.db.password"));
	}

	public void remove() throws SQLException {
		if (connection != null) {
			connection.close();
			connection = null;
		}
	}

	public static Properties settings() throws IOException {
		Properties p = new Properties();
		try (InputStream in = DtoConnect.class.getClassLoader().getResourceAsStream(SETTINGS)) {
			if (in == null) {
				throw new IOException("Missing resource " + SETTINGS);
			}
			p.load(in);
		}
		for (String key : p.stringPropertyNames()) {
			p.setProperty(key, System.getProperty(key, p.getProperty(key)));
		}
		return p;
	}
}

package com.melvitro.dto.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * A database connection the DTO handles write through.
 */
public class DBConnect {

	protected Connection connection;

	public Connection getConnection() {
		return connection;
	}

	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return connection.prepareStatement(sql);
	}

	/** Runs the statement, closes it and returns the number of rows written. */
	public int executeInsertUpdate(PreparedStatement sql) throws SQLException {
		try {
			return sql.executeUpdate();
		} finally {
			sql.close();
		}
	}
}

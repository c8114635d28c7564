package org.freihoff.yawl.persistence.xmladapter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Keeps employee records as serialized xml in one table, over JDBC.
 * The database is set by the system property employee.db.url (a H2 file database by default).
 */
public class EmployeeXmlAdapter {

	public Long write(String xml) {
		return Long.valueOf(run("INSERT INTO employee (xml) VALUES (?)", xml));
	}

	public String read(Long hjid) {
		return run("SELECT xml FROM employee WHERE hjid = ?", hjid);
	}

	public void update(String xml, Long hjid) {
		run("UPDATE employee SET xml = ? WHERE hjid = ?", xml, hjid);
	}

	public void setBlocker(Long hjid, boolean blocked) {
		run("UPDATE employee SET blocked = ? WHERE hjid = ?", blocked, hjid);
	}

	/** runs one statement; returns the first column of its first result row or generated key */
	private String run(String sql, Object... values) {
		String url = System.getProperty("employee.db.url", "jdbc:h2:~/employees");
		try (Connection connection = DriverManager.getConnection(url)) {
			connection.createStatement().execute("CREATE TABLE IF NOT EXISTS employee ("
					+ "hjid BIGINT AUTO_INCREMENT PRIMARY KEY, xml CLOB, blocked BOOLEAN DEFAULT FALSE)");
			PreparedStatement statement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			for (int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			ResultSet result = statement.execute() ? statement.getResultSet() : statement.getGeneratedKeys();
			return result.next() ? result.getString(1) : null;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}

/*
 * Integration tests against a live PostgreSQL database that check geodatabase detection and the
 * table status read from gdb_items. They need a reachable database at db.url.
 */
package com.esri.sds.postgres;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PostgresDialectProviderTest {

  /**
   * An anonymous subclass is used because the provider itself is never instantiated directly.
   */
  private final PostgresDialectProvider provider = new PostgresDialectProvider() {};
  private Connection conn;

  @Before
  public void setUp() throws SQLException {
    conn = DriverManager.getConnection(System.getProperty("db.url", "jdbc:postgresql://localhost/test"));
    // Dropping gdb_items first means each test starts in a plain database, whatever an earlier run
    // left behind.
    execute("DROP TABLE IF EXISTS gdb_items");
  }

  @After
  public void tearDown() throws SQLException {
    execute("DROP TABLE IF EXISTS gdb_items");
    conn.close();
  }

  private void execute(String sql) throws SQLException {
    conn.createStatement().execute(sql);
  }

  @Test
  public void isGeoDatabaseWhenGdbItemsExists() throws SQLException {
    // This only holds because setUp removed gdb_items.
    assertFalse(provider.isGeoDatabase(conn));
    execute("CREATE TABLE gdb_items (name varchar)");
    assertTrue(provider.isGeoDatabase(conn));
  }

  @Test
  public void gdbStatusFromGdbItems() throws SQLException {
    // Without gdb_items the status is null rather than "true" or "false".
    assertNull(provider.getGdbStatus(conn, "test", "public", "parcels"));
    execute("CREATE TABLE gdb_items (name varchar)");
    // The mixed-case stored name checks that the lookup ignores case.
    execute("INSERT INTO gdb_items VALUES ('TEST.Public.PARCELS')");
    assertEquals("false", provider.getGdbStatus(conn, "test", "public", "parcels"));
    // A table that gdb_items does not list reads as "true".
    assertEquals("true", provider.getGdbStatus(conn, "test", "public", "roads"));
  }
}

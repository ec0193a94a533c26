/*
 * Command-line demo: args[0] is a JDBC URL, args[1] to args[3] are catalog, schema and table, and
 * the results of three provider calls are printed.
 */
package com.esri.sds.postgres;

import java.sql.Connection;
import java.sql.DriverManager;

public class Example {

  public static void main(String[] args) throws Exception {
    Connection conn = DriverManager.getConnection(args[0]);
    try {
      // The empty body makes an anonymous subclass, which can be created even if the provider type
      // is abstract.
      PostgresDialectProvider provider = new PostgresDialectProvider() {};
      System.out.println("isGeoDatabase: " + provider.isGeoDatabase(conn));
      System.out.println("getFilteredTableNames: " + provider.getFilteredTableNames(conn, args[1]));
      System.out.println("getGdbStatus: " + provider.getGdbStatus(conn, args[1], args[2], args[3]));
    } finally {
      conn.close();
    }
  }
}

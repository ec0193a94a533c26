/*
 * Declares the operations a database-specific spatial dialect supplies, such as row-id and
 * geometry-column lookup, versioning and spatial-reference queries, geodatabase detection, next
 * row id and table deletion. Every method takes a JDBC Connection and may throw SQLException, and
 * most name the table by catalog, schema and name.
 */
package com.esri.sds;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface SpatialDialectProvider {

  String getRowIdFieldName(Connection conn, String tableCatalog, String tableSchema, String tableName) throws SQLException;

  /**
   * Returns a String rather than a boolean; the tests expect "true", "false" or null from the
   * Postgres provider.
   */
  String getGdbStatus(Connection conn, String tableCatalog, String tableSchema, String tableName) throws SQLException;

  boolean isVersioned(Connection conn, String tableCatalog, String tableSchema, String tableName) throws SQLException;

  String getVersionViewName(Connection conn, String tableCatalog, String tableSchema, String tableName) throws SQLException;

  /**
   * Unlike the other table lookups, this one also needs the geometry column's name, and it returns
   * its details as a map keyed by name.
   */
  Map<String, Object> getSpatialRefInfo(Connection conn, String tableCatalog, String tableSchema, String tableName, String geomColumnName) throws SQLException;

  boolean isGeoDatabase(Connection conn) throws SQLException;

  String getGeoDatabaseSchema(Connection conn) throws SQLException;

  List<String> getGeometryCollumns(Connection conn, String tableCatalog, String tableSchema, String tableName) throws SQLException;

  int getNextRowId(Connection conn, String tableCatalog, String tableSchema, String tableName) throws SQLException;

  void deleteTable(Connection conn, String tableCatalog, String tableSchema, String tableName) throws SQLException;
}

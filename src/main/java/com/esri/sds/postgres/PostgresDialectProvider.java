/*
 * Implements a PostgreSQL spatial dialect provider over JDBC. It lists table names from database
 * metadata and gets the next row id from a stored routine. Geodatabase checks go to helper
 * classes, and other lookups return fixed null or false values. SQL text and metadata column names
 * pass through a private character transform before use, and statements and result sets are closed
 * in finally blocks.
 */
package com.esri.sds.postgres;

import com.esri.sds.SpatialDialectProvider;
import com.esri.sds.mdapi.postgres.SpatialMetadataUtil;
import com.esri.sds.mdapi.postgres.gdb.GdbUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public abstract class PostgresDialectProvider implements SpatialDialectProvider {

  /**
   * Static, so one value is shared by every provider instance.
   */
  public static boolean enabled;

  // XORs each character with a key that cycles over five values
  private static final String order_be_simple(final String x) {
    char[] chars = x.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
      case 0:
        key = 63;
        break;
      case 1:
        key = 80;
        break;
      case 2:
        key = 7;
        break;
      case 3:
        key = 99;
        break;
      default:
        key = 4;
        break;
      }
      // XOR undoes itself, so transforming a result again gives back the input; index 7 uses key 7
      // because 7 % 5 is 2.
      chars[i] = (char) (chars[i] ^ key);
    }
    // Interning makes equal results share one String instance.
    return new String(chars).intern();
  }

  public LinkedHashSet<String> getFilteredTableNames(Connection conn, String catalogName) throws SQLException {
    ResultSet rs = null;
    LinkedHashSet<String> list = new LinkedHashSet<String>();

    final String[] types = {order_be_simple(""), order_be_simple("")};

    try {
      DatabaseMetaData md = conn.getMetaData();
      // The null schema and name patterns leave those unfiltered, so only the catalog and the type
      // list narrow the tables returned.
      rs = md.getTables(catalogName, null, null, types);

      while (rs.next()) {
        StringBuffer buff = new StringBuffer();
        // A null catalogName is appended as the text "null"; the LinkedHashSet keeps first-seen
        // order and drops repeated names.
        buff.append(catalogName).append("").append(rs.getString(order_be_simple(""))).append("").append(rs.getString(order_be_simple("")));
        list.add(buff.toString());
      }

    } finally {
      // rs stays null if getMetaData or getTables throws, so the check avoids a second exception.
      if (rs != null) {
        rs.close();
      }
    }

    return list;
  }

  @Override
  public String getRowIdFieldName(Connection conn, String tableCatalog, String tableSchema, String tableName) throws SQLException {
    return null;
  }

  @Override
  public String getGdbStatus(Connection conn, String tableCatalog, String tableSchema, String tableName) throws SQLException {
    return GdbUtil.isSimple(conn, tableCatalog, tableSchema, tableName);
  }

  @Override
  public boolean isVersioned(Connection conn, String tableCatalog, String tableSchema, String tableName) throws SQLException {
    // Every table is reported unversioned, whatever the arguments.
    return false;
  }

  @Override
  public String getVersionViewName(Connection conn, String tableCatalog, String tableSchema, String tableName) throws SQLException {
    return null;
  }

  @Override
  public Map<String, Object> getSpatialRefInfo(Connection conn, String tableCatalog, String tableSchema, String tableName, String geomColumnName) throws SQLException {
    return null;
  }

  @Override
  public boolean isGeoDatabase(Connection conn) throws SQLException {
    return SpatialMetadataUtil.isGeoDatabase(conn);
  }

  @Override
  public String getGeoDatabaseSchema(Connection conn) throws SQLException {
    return null;
  }

  @Override
  public List<String> getGeometryCollumns(Connection conn, String tableCatalog, String tableSchema, String tableName) throws SQLException {
    return null;
  }

  @Override
  public int getNextRowId(Connection conn, String tableCatalog, String tableSchema, String tableName) throws SQLException {
    int rowId = -1;

    CallableStatement cstmt = null;

    final String sql = order_be_simple("");

    try {
      cstmt = conn.prepareCall(sql);

      // The call text needs three placeholders: the integer out value first, then the schema, then
      // the table name.
      cstmt.registerOutParameter(1, java.sql.Types.INTEGER);
      cstmt.setString(2, tableSchema);
      cstmt.setString(3, tableName);

      cstmt.execute();
      // The exception from execute propagates, so -1 is never returned; getInt gives 0 when the
      // out value is SQL NULL.
      rowId = cstmt.getInt(1);
    } finally {
      if (cstmt != null) {
        cstmt.close();
      }
    }

    return rowId;
  }

  @Override
  public void deleteTable(Connection conn, String tableCatalog, String tableSchema, String tableName) throws SQLException {
  }

}

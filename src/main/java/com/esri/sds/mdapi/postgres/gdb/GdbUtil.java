/*
 * Reports whether a table is simple: null outside a geodatabase, "false" if gdb_items lists the
 * table, "true" otherwise.
 */
package com.esri.sds.mdapi.postgres.gdb;

import com.esri.sds.mdapi.postgres.SpatialMetadataUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class GdbUtil {

  public static String isSimple(Connection conn, String tableCatalog, String tableSchema, String tableName) throws SQLException {
    if (!SpatialMetadataUtil.isGeoDatabase(conn)) {
      return null;
    }
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      ps = conn.prepareStatement("SELECT 1 FROM gdb_items WHERE lower(name) = lower(?)");
      // The qualified name is compared in lower case on both sides, so ("test", "public",
      // "parcels") builds "test.public.parcels" and matches a stored 'TEST.Public.PARCELS'.
      ps.setString(1, tableCatalog + "." + tableSchema + "." + tableName);
      rs = ps.executeQuery();
      // Any matching row means the table is registered, so it is not simple.
      return rs.next() ? "false" : "true";
    } finally {
      if (rs != null) {
        rs.close();
      }
      if (ps != null) {
        ps.close();
      }
    }
  }
}

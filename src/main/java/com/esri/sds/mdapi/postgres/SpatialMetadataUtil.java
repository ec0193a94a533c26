/*
 * Detects whether the connected PostgreSQL database holds a geodatabase by checking for a
 * gdb_items table.
 */
package com.esri.sds.mdapi.postgres;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SpatialMetadataUtil {

  public static boolean isGeoDatabase(Connection conn) throws SQLException {
    PreparedStatement ps = null;
    ResultSet rs = null;
    try {
      // to_regclass yields NULL instead of raising an error when no visible relation has that
      // name, so the query returns one row either way.
      ps = conn.prepareStatement("SELECT to_regclass(?) IS NOT NULL");
      ps.setString(1, "gdb_items");
      rs = ps.executeQuery();
      return rs.next() && rs.getBoolean(1);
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

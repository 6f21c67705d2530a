/*
 * Maps the integer codes 1 and 2 to sexes and includes a MyBatis TypeHandler for storing them. A
 * static lookup map holds each code twice, as an Integer and as its String form, so resolve
 * accepts either. The handler writes the code as an int and reads columns as strings back through
 * resolve.
 */
package com.solmetec.enums;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.type.JdbcType;

public enum Sex implements IEnum<Integer, String> {
  MAN(1, "男"),
  WOMAN(2, "女"),
  ;

  public Integer code;

  public String desc;


  /**
   * Keys are Object so that both Integer and String forms fit in one map.
   */
  private static final Map<Object, Sex> MAPPINGS = new HashMap<>();

  static {
    for (Sex sex : Sex.values()) {
      MAPPINGS.put(sex.code, sex);
      // The string key is what the TypeHandler needs, since it reads columns with getString; for
      // example "2" resolves to WOMAN.
      MAPPINGS.put(sex.code.toString(), sex);
    }
  }
  public static Sex resolve(Object code) {
    // Unmatched values fall back to MAN instead of null. This includes null from an SQL NULL
    // column, 3, and a Long 2L, which does not equal the Integer key.
    return MAPPINGS.getOrDefault(code, MAN);
  }

  @Override
  public Integer getCode() {
    return code;
  }

  @Override
  public String getDesc() {
    return desc;
  }

  Sex(Integer code, String desc) {
    this.code = code;
    this.desc = desc;
  }

  public static class TypeHandler implements org.apache.ibatis.type.TypeHandler<Sex> {
    @Override
    public void setParameter(PreparedStatement ps, int i, Sex parameter, JdbcType jdbcType) throws SQLException {
      // Expects a non-null parameter, since its Integer code is unboxed to int.
      ps.setInt(i, parameter.getCode());
    }

    @Override
    public Sex getResult(ResultSet rs, String columnName) throws SQLException {
      return resolve(rs.getString(columnName));
    }

    @Override
    public Sex getResult(ResultSet rs, int columnIndex) throws SQLException {
      return resolve(rs.getString(columnIndex));
    }

    @Override
    public Sex getResult(CallableStatement cs, int columnIndex) throws SQLException {
      return resolve(cs.getString(columnIndex));
    }
  }

}

/*
 * Runs MyBatis on an in-memory H2 database with Sex.TypeHandler registered, and checks that a Sex
 * is written as its integer code and read back from it, including a code no constant has and NULL.
 */
package com.solmetec;

import com.solmetec.enums.Sex;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.datasource.unpooled.UnpooledDataSource;
import org.apache.ibatis.mapping.Environment;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;
import org.apache.ibatis.transaction.jdbc.JdbcTransactionFactory;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SexTypeHandlerTest {

  /**
   * code reads the raw column while sex reads the same column through the handler, so one row can
   * be checked both ways.
   */
  public interface PersonMapper {
    @Insert("insert into person(id, sex) values(#{id}, #{sex})")
    void insert(@Param("id") int id, @Param("sex") Sex sex);

    /**
     * Writes raw codes that bypass the handler; jdbcType=INTEGER gives MyBatis the SQL type to
     * bind when the code is null.
     */
    @Insert("insert into person(id, sex) values(#{id}, #{code,jdbcType=INTEGER})")
    void insertCode(@Param("id") int id, @Param("code") Integer code);

    @Select("select sex from person where id = #{id}")
    Integer code(int id);

    @Select("select sex from person where id = #{id}")
    Sex sex(int id);
  }

  @Test
  void sexIsStoredAsItsCode() throws Exception {
    Configuration configuration = new Configuration(new Environment("test", new JdbcTransactionFactory(),
        new UnpooledDataSource("org.h2.Driver", "jdbc:h2:mem:sex", "sa", "")));
    // Registered for Sex.class, so MyBatis uses this handler for every Sex parameter and result.
    configuration.getTypeHandlerRegistry().register(Sex.class, Sex.TypeHandler.class);
    configuration.addMapper(PersonMapper.class);
    // Autocommit session; it holds a single connection, and the named in-memory database lasts
    // only while a connection to it is open, so the table is created on that same connection.
    try (SqlSession session = new SqlSessionFactoryBuilder().build(configuration).openSession(true)) {
      session.getConnection().createStatement().execute("create table person(id int, sex int)");
      PersonMapper mapper = session.getMapper(PersonMapper.class);
      mapper.insert(1, Sex.WOMAN);
      mapper.insertCode(2, 9);
      mapper.insertCode(3, null);
      // WOMAN is stored as 2.
      assertEquals(2, mapper.code(1));
      assertEquals(Sex.WOMAN, mapper.sex(1));
      // Code 9 matches no constant, yet it reads as MAN, and so does NULL in row 3: MAN is what
      // unknown or missing codes give.
      assertEquals(Sex.MAN, mapper.sex(2));
      assertEquals(Sex.MAN, mapper.sex(3));
    }
  }
}

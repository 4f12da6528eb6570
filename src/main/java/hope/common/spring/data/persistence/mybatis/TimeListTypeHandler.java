/*
 * Stores a TimeList in a text column and reads it back, with HopeConverterOption.TIME doing the
 * encoding and decoding. setParameter binds the encoded string. Each getResult overload reads the
 * raw string from a result set or callable statement and decodes it through readString. PTC gives
 * MyBatis Dynamic SQL the same string, so it matches what setParameter stores.
 */
package hope.common.spring.data.persistence.mybatis;

import hope.common.spring.data.persistence.converter.HopeConverterOption;
import hope.common.spring.data.persistence.mix.TimeList;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeHandler;
import org.mybatis.dynamic.sql.ParameterTypeConverter;

public class TimeListTypeHandler implements TypeHandler<TimeList> {

    @Override
    public void setParameter(PreparedStatement preparedStatement, int i, TimeList timeList, JdbcType jdbcType) throws SQLException {
        preparedStatement.setString(i, HopeConverterOption.TIME.write(timeList));
    }

    private TimeList readString(final String source) {
        // Assumes TIME.read yields a TimeList for text this handler wrote.
        return HopeConverterOption.TIME.read(source);
    }

    @Override
    public TimeList getResult(ResultSet resultSet, String columnName) throws SQLException {
        return readString(resultSet.getString(columnName));
    }

    @Override
    public TimeList getResult(ResultSet resultSet, int columnIndex) throws SQLException {
        return readString(resultSet.getString(columnIndex));
    }

    @Override
    public TimeList getResult(CallableStatement callableStatement, int columnIndex) throws SQLException {
        return readString(callableStatement.getString(columnIndex));
    }

    /**
     * Uses the same encoding as setParameter, so a TimeList used in a where clause is compared as
     * the stored text.
     */
    public static final ParameterTypeConverter<TimeList, String> PTC = source -> HopeConverterOption.TIME.write(source);
}

/*
 * Converts a StringList to and from one text column for MyBatis through
 * HopeConverterOption.STRING. Writes go through setParameter, and reads go through any of the
 * three getResult overloads, which all fetch the column with getString and decode it in
 * readString. PTC applies the same encoding when a StringList is a parameter in a MyBatis Dynamic
 * SQL statement.
 */
package hope.common.spring.data.persistence.mybatis;

import hope.common.spring.data.persistence.converter.HopeConverterOption;
import hope.common.spring.data.persistence.mix.StringList;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeHandler;
import org.mybatis.dynamic.sql.ParameterTypeConverter;

public class StringListTypeHandler implements TypeHandler<StringList> {

    @Override
    public void setParameter(PreparedStatement preparedStatement, int i, StringList stringList, JdbcType jdbcType) throws SQLException {
        preparedStatement.setString(i, HopeConverterOption.STRING.write(stringList));
    }

    private StringList readString(final String source) {
        // Assumes STRING.read yields a StringList for text this handler wrote.
        return HopeConverterOption.STRING.read(source);
    }

    @Override
    public StringList getResult(ResultSet resultSet, String columnName) throws SQLException {
        // For a SQL NULL column getString returns null, and that null goes straight to STRING.read
        // with no check here.
        return readString(resultSet.getString(columnName));
    }

    @Override
    public StringList getResult(ResultSet resultSet, int columnIndex) throws SQLException {
        return readString(resultSet.getString(columnIndex));
    }

    @Override
    public StringList getResult(CallableStatement callableStatement, int columnIndex) throws SQLException {
        return readString(callableStatement.getString(columnIndex));
    }
    public static final ParameterTypeConverter<StringList, String> PTC = source -> HopeConverterOption.STRING.write(source);
}

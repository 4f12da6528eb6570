/*
 * Persists a DateTimeList as text for MyBatis, pairing it with HopeConverterOption.TIMESTAMP
 * rather than with a converter named after the list type. setParameter encodes the list and binds
 * it with setString. The three getResult overloads read a string by column name, by column index
 * or by callable-statement index, then decode it in readString. PTC reuses the encoder for MyBatis
 * Dynamic SQL parameters.
 */
package hope.common.spring.data.persistence.mybatis;

import hope.common.spring.data.persistence.converter.HopeConverterOption;
import hope.common.spring.data.persistence.mix.DateTimeList;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeHandler;
import org.mybatis.dynamic.sql.ParameterTypeConverter;

public class TimestampListTypeHandler implements TypeHandler<DateTimeList> {

    @Override
    public void setParameter(PreparedStatement preparedStatement, int i, DateTimeList dateTimeList, JdbcType jdbcType) throws SQLException {
        preparedStatement.setString(i, HopeConverterOption.TIMESTAMP.write(dateTimeList));
    }

    private DateTimeList readString(final String source) {
        // Assumes TIMESTAMP.read yields a DateTimeList.
        return HopeConverterOption.TIMESTAMP.read(source);
    }

    @Override
    public DateTimeList getResult(ResultSet resultSet, String columnName) throws SQLException {
        return readString(resultSet.getString(columnName));
    }

    @Override
    public DateTimeList getResult(ResultSet resultSet, int columnIndex) throws SQLException {
        return readString(resultSet.getString(columnIndex));
    }

    @Override
    public DateTimeList getResult(CallableStatement callableStatement, int columnIndex) throws SQLException {
        // Reads an OUT parameter of a stored procedure call, which goes through the same decoding
        // as result-set columns.
        return readString(callableStatement.getString(columnIndex));
    }

    public static final ParameterTypeConverter<DateTimeList, String> PTC = source -> HopeConverterOption.TIMESTAMP.write(source);
}

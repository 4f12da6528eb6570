/*
 * Maps a ShortList to and from one text column for MyBatis, using HopeConverterOption.SHORT in
 * both directions. setParameter encodes the list and binds it as a string. The three getResult
 * variants read the column as a string and hand it to readString for decoding. PTC applies the
 * same encoding in MyBatis Dynamic SQL, so bound values and stored values share one text form.
 */
package hope.common.spring.data.persistence.mybatis;

import hope.common.spring.data.persistence.converter.HopeConverterOption;
import hope.common.spring.data.persistence.mix.ShortList;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeHandler;
import org.mybatis.dynamic.sql.ParameterTypeConverter;

public class ShortListTypeHandler implements TypeHandler<ShortList> {

    @Override
    public void setParameter(PreparedStatement preparedStatement, int i, ShortList shortList, JdbcType jdbcType) throws SQLException {
        // The jdbcType argument is ignored, and the value is always bound with setString whatever
        // the column's type.
        preparedStatement.setString(i, HopeConverterOption.SHORT.write(shortList));
    }

    private ShortList readString(final String source) {
        // Assumes SHORT.read yields a ShortList for text this handler wrote.
        return HopeConverterOption.SHORT.read(source);
    }

    @Override
    public ShortList getResult(ResultSet resultSet, String columnName) throws SQLException {
        return readString(resultSet.getString(columnName));
    }

    @Override
    public ShortList getResult(ResultSet resultSet, int columnIndex) throws SQLException {
        return readString(resultSet.getString(columnIndex));
    }

    @Override
    public ShortList getResult(CallableStatement callableStatement, int columnIndex) throws SQLException {
        return readString(callableStatement.getString(columnIndex));
    }

    public static final ParameterTypeConverter<ShortList, String> PTC = source -> HopeConverterOption.SHORT.write(source);
}

/*
 * Converts an IntegerList to and from one string column with HopeConverterOption.INTEGER:
 * setParameter binds the written text via setString, and the getResult overloads read the column
 * text and decode it with read. PTC carries the same encoding for MyBatis Dynamic SQL.
 */
package hope.common.spring.data.persistence.mybatis;

import hope.common.spring.data.persistence.converter.HopeConverterOption;
import hope.common.spring.data.persistence.mix.IntegerList;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeHandler;
import org.mybatis.dynamic.sql.ParameterTypeConverter;

public class IntegerListTypeHandler
		implements TypeHandler<IntegerList> {

	/**
	 * Suited to AnalystHelper.mapper, so dynamic SQL parameters match the stored text form.
	 */
	public static final ParameterTypeConverter<IntegerList, String> PTC
			= IntegerListTypeHandler::writeString;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setParameter(final PreparedStatement ps, final int idx, final IntegerList parameter, final JdbcType jdbcType)
			throws SQLException {

		// jdbcType is not used; the value is bound with setString.
		ps.setString(idx, HopeConverterOption.INTEGER.write(parameter));
	}

	/**
	 * A SQL NULL column becomes null from getString and is passed to read as is.
	 */
	private IntegerList readString(final String source) {

		// Relies on INTEGER.read returning an IntegerList.
		return HopeConverterOption.INTEGER.read(source);
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IntegerList getResult(ResultSet rs, String columnName)
			throws SQLException {

		return readString(rs.getString(columnName));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IntegerList getResult(ResultSet rs, int columnIndex)
			throws SQLException {

		return readString(rs.getString(columnIndex));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IntegerList getResult(CallableStatement cs, int columnIndex)
			throws SQLException {

		return readString(cs.getString(columnIndex));
	}

	private static String writeString(IntegerList source) {

		return HopeConverterOption.INTEGER.write(source);
	}
}

/*
 * Round-trips a DoubleList through a single string column with HopeConverterOption.DOUBLE: write
 * plus setString on the way in, and getString plus read on the way out, for ResultSet columns by
 * name or index and for CallableStatement outputs. PTC applies the same write for MyBatis Dynamic
 * SQL.
 */
package hope.common.spring.data.persistence.mybatis;

import hope.common.spring.data.persistence.converter.HopeConverterOption;
import hope.common.spring.data.persistence.mix.DoubleList;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeHandler;
import org.mybatis.dynamic.sql.ParameterTypeConverter;

public class DoubleListTypeHandler
		implements TypeHandler<DoubleList> {

	/**
	 * Given to AnalystHelper.mapper, it makes dynamic SQL bind lists in the stored text form.
	 */
	public static final ParameterTypeConverter<DoubleList, String> PTC
			= DoubleListTypeHandler::writeString;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setParameter(final PreparedStatement ps, final int idx, final DoubleList parameter, final JdbcType jdbcType)
			throws SQLException {

		// jdbcType is ignored; the list is always bound as a string.
		ps.setString(idx, HopeConverterOption.DOUBLE.write(parameter));
	}

	/**
	 * A SQL NULL column is passed to read as null.
	 */
	private DoubleList readString(final String source) {

		// Relies on DOUBLE.read returning a DoubleList.
		return HopeConverterOption.DOUBLE.read(source);
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DoubleList getResult(ResultSet rs, String columnName)
			throws SQLException {

		return readString(rs.getString(columnName));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DoubleList getResult(ResultSet rs, int columnIndex)
			throws SQLException {

		return readString(rs.getString(columnIndex));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DoubleList getResult(CallableStatement cs, int columnIndex)
			throws SQLException {

		return readString(cs.getString(columnIndex));
	}

	private static String writeString(DoubleList source) {

		return HopeConverterOption.DOUBLE.write(source);
	}
}

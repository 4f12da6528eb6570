/*
 * Maps a BooleanList to and from one string column using HopeConverterOption.BOOLEAN: setParameter
 * binds write's output via setString, and the three getResult overloads read the column as text
 * and pass it to read. PTC offers the same text form as a ParameterTypeConverter.
 */
package hope.common.spring.data.persistence.mybatis;

import hope.common.spring.data.persistence.converter.HopeConverterOption;
import hope.common.spring.data.persistence.mix.BooleanList;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeHandler;
import org.mybatis.dynamic.sql.ParameterTypeConverter;

public class BooleanListTypeHandler
		implements TypeHandler<BooleanList> {

	/**
	 * Usable with AnalystHelper.mapper, so dynamic SQL binds the list in the stored text form.
	 */
	public static final ParameterTypeConverter<BooleanList, String> PTC
			= BooleanListTypeHandler::writeString;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setParameter(final PreparedStatement ps, final int idx, final BooleanList parameter, final JdbcType jdbcType)
			throws SQLException {

		// The jdbcType argument is ignored; binding is always setString.
		ps.setString(idx, HopeConverterOption.BOOLEAN.write(parameter));
	}

	/**
	 * For a SQL NULL column getString yields null, which goes to read unchanged.
	 */
	private BooleanList readString(final String source) {

		// Relies on BOOLEAN.read returning a BooleanList.
		return HopeConverterOption.BOOLEAN.read(source);
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BooleanList getResult(ResultSet rs, String columnName)
			throws SQLException {

		return readString(rs.getString(columnName));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BooleanList getResult(ResultSet rs, int columnIndex)
			throws SQLException {

		return readString(rs.getString(columnIndex));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BooleanList getResult(CallableStatement cs, int columnIndex)
			throws SQLException {

		return readString(cs.getString(columnIndex));
	}

	private static String writeString(BooleanList source) {

		return HopeConverterOption.BOOLEAN.write(source);
	}
}

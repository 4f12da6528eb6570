/*
 * Keeps a ByteList in one string column via HopeConverterOption.BYTE: writes go through write and
 * setString, and reads take the column text from a ResultSet or CallableStatement and decode it
 * with read. PTC gives MyBatis Dynamic SQL the same encoding.
 */
package hope.common.spring.data.persistence.mybatis;

import hope.common.spring.data.persistence.converter.HopeConverterOption;
import hope.common.spring.data.persistence.mix.ByteList;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeHandler;
import org.mybatis.dynamic.sql.ParameterTypeConverter;

public class ByteListTypeHandler
		implements TypeHandler<ByteList> {

	/**
	 * A ParameterTypeConverter for AnalystHelper.mapper, so dynamic SQL parameters use the stored
	 * text form.
	 */
	public static final ParameterTypeConverter<ByteList, String> PTC
			= ByteListTypeHandler::writeString;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setParameter(final PreparedStatement ps, final int idx, final ByteList parameter, final JdbcType jdbcType)
			throws SQLException {

		// jdbcType is unused; the encoded list is bound as a string.
		ps.setString(idx, HopeConverterOption.BYTE.write(parameter));
	}

	/**
	 * A SQL NULL column arrives here as null from getString.
	 */
	private ByteList readString(final String source) {

		// Relies on BYTE.read returning a ByteList.
		return HopeConverterOption.BYTE.read(source);
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ByteList getResult(ResultSet rs, String columnName)
			throws SQLException {

		return readString(rs.getString(columnName));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ByteList getResult(ResultSet rs, int columnIndex)
			throws SQLException {

		return readString(rs.getString(columnIndex));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ByteList getResult(CallableStatement cs, int columnIndex)
			throws SQLException {

		// Stored procedure OUT parameters decode the same way.
		return readString(cs.getString(columnIndex));
	}

	private static String writeString(ByteList source) {

		return HopeConverterOption.BYTE.write(source);
	}
}

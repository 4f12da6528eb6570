/*
 * Holds a LongList in a single string column via HopeConverterOption.LONG: setParameter writes it
 * with write and setString, and each getResult reads the text back and decodes it with read. PTC
 * exposes that write for MyBatis Dynamic SQL.
 */
package hope.common.spring.data.persistence.mybatis;

import hope.common.spring.data.persistence.converter.HopeConverterOption;
import hope.common.spring.data.persistence.mix.LongList;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeHandler;
import org.mybatis.dynamic.sql.ParameterTypeConverter;

public class LongListTypeHandler
		implements TypeHandler<LongList> {

	/**
	 * Passing it to AnalystHelper.mapper binds dynamic SQL values in the stored text form.
	 */
	public static final ParameterTypeConverter<LongList, String> PTC
			= LongListTypeHandler::writeString;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setParameter(final PreparedStatement ps, final int idx, final LongList parameter, final JdbcType jdbcType)
			throws SQLException {

		// jdbcType is ignored; binding always goes through setString.
		ps.setString(idx, HopeConverterOption.LONG.write(parameter));
	}

	/**
	 * getString gives null for SQL NULL, which read then receives.
	 */
	private LongList readString(final String source) {

		// Relies on LONG.read returning a LongList.
		return HopeConverterOption.LONG.read(source);
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LongList getResult(ResultSet rs, String columnName)
			throws SQLException {

		return readString(rs.getString(columnName));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LongList getResult(ResultSet rs, int columnIndex)
			throws SQLException {

		return readString(rs.getString(columnIndex));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public LongList getResult(CallableStatement cs, int columnIndex)
			throws SQLException {

		return readString(cs.getString(columnIndex));
	}

	/**
	 * Static so PTC can refer to it.
	 */
	private static String writeString(LongList source) {

		return HopeConverterOption.LONG.write(source);
	}
}

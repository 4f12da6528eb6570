/*
 * Saves a FloatList as one string column using HopeConverterOption.FLOAT: setParameter binds
 * write's result with setString, and every getResult overload reads the text and decodes it
 * through read. PTC wraps the same write for MyBatis Dynamic SQL parameters.
 */
package hope.common.spring.data.persistence.mybatis;

import hope.common.spring.data.persistence.converter.HopeConverterOption;
import hope.common.spring.data.persistence.mix.FloatList;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeHandler;
import org.mybatis.dynamic.sql.ParameterTypeConverter;

public class FloatListTypeHandler
		implements TypeHandler<FloatList> {

	/**
	 * Hand this to AnalystHelper.mapper so dynamic SQL binds the list as the same text.
	 */
	public static final ParameterTypeConverter<FloatList, String> PTC
			= FloatListTypeHandler::writeString;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setParameter(final PreparedStatement ps, final int idx, final FloatList parameter, final JdbcType jdbcType)
			throws SQLException {

		// Binding ignores jdbcType and always uses setString.
		ps.setString(idx, HopeConverterOption.FLOAT.write(parameter));
	}

	/**
	 * For SQL NULL, getString yields null and read receives it unchanged.
	 */
	private FloatList readString(final String source) {

		// Relies on FLOAT.read returning a FloatList.
		return HopeConverterOption.FLOAT.read(source);
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FloatList getResult(ResultSet rs, String columnName)
			throws SQLException {

		return readString(rs.getString(columnName));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FloatList getResult(ResultSet rs, int columnIndex)
			throws SQLException {

		return readString(rs.getString(columnIndex));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public FloatList getResult(CallableStatement cs, int columnIndex)
			throws SQLException {

		return readString(cs.getString(columnIndex));
	}

	/**
	 * Static so PTC can reference it.
	 */
	private static String writeString(FloatList source) {

		return HopeConverterOption.FLOAT.write(source);
	}
}

/*
 * Persists a BigDecimalList as a single string column through HopeConverterOption.BIG_DECIMAL:
 * setParameter writes the list with write and setString, and each getResult fetches the column
 * text and decodes it with read. PTC exposes the same encoding for MyBatis Dynamic SQL parameters.
 */
package hope.common.spring.data.persistence.mybatis;

import hope.common.spring.data.persistence.converter.HopeConverterOption;
import hope.common.spring.data.persistence.mix.BigDecimalList;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeHandler;
import org.mybatis.dynamic.sql.ParameterTypeConverter;

public class BigDecimalListTypeHandler
		implements TypeHandler<BigDecimalList> {

	/**
	 * Can be passed to AnalystHelper.mapper so values bound in dynamic SQL get the same text as
	 * setParameter stores.
	 */
	public static final ParameterTypeConverter<BigDecimalList, String> PTC
			= BigDecimalListTypeHandler::writeString;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setParameter(final PreparedStatement ps, final int idx, final BigDecimalList parameter, final JdbcType jdbcType)
			throws SQLException {

		// jdbcType is not consulted; the list is bound as a string.
		ps.setString(idx, HopeConverterOption.BIG_DECIMAL.write(parameter));
	}

	/**
	 * A SQL NULL column reaches read as null, since getString returns null for it.
	 */
	private BigDecimalList readString(final String source) {

		// Relies on BIG_DECIMAL.read returning a BigDecimalList.
		return HopeConverterOption.BIG_DECIMAL.read(source);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BigDecimalList getResult(ResultSet rs, String columnName)
			throws SQLException {

		return readString(rs.getString(columnName));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BigDecimalList getResult(ResultSet rs, int columnIndex)
			throws SQLException {

		return readString(rs.getString(columnIndex));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BigDecimalList getResult(CallableStatement cs, int columnIndex)
			throws SQLException {

		return readString(cs.getString(columnIndex));
	}

	private static String writeString(BigDecimalList source) {

		return HopeConverterOption.BIG_DECIMAL.write(source);
	}

}

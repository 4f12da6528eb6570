/*
 * Stores a DateList as text in one column through HopeConverterOption.DATE: setParameter encodes
 * with write and binds via setString, while each getResult reads the string and decodes it with
 * read. PTC supplies the same encoding to MyBatis Dynamic SQL.
 */
package hope.common.spring.data.persistence.mybatis;

import hope.common.spring.data.persistence.converter.HopeConverterOption;
import hope.common.spring.data.persistence.mix.DateList;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeHandler;
import org.mybatis.dynamic.sql.ParameterTypeConverter;

public class DateListTypeHandler
		implements TypeHandler<DateList> {

	/**
	 * Pass to AnalystHelper.mapper so dynamic SQL values are bound in the same text form as stored
	 * ones.
	 */
	public static final ParameterTypeConverter<DateList, String> PTC
			= DateListTypeHandler::writeString;


	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setParameter(final PreparedStatement ps, final int idx, final DateList parameter, final JdbcType jdbcType)
			throws SQLException {

		// The supplied jdbcType plays no part; binding is by setString.
		ps.setString(idx, HopeConverterOption.DATE.write(parameter));
	}

	/**
	 * getString returns null for SQL NULL, and that null is handed to read.
	 */
	private DateList readString(final String source) {

		// Relies on DATE.read returning a DateList.
		return HopeConverterOption.DATE.read(source);
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DateList getResult(ResultSet rs, String columnName)
			throws SQLException {

		return readString(rs.getString(columnName));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DateList getResult(ResultSet rs, int columnIndex)
			throws SQLException {

		return readString(rs.getString(columnIndex));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DateList getResult(CallableStatement cs, int columnIndex)
			throws SQLException {

		return readString(cs.getString(columnIndex));
	}

	private static String writeString(DateList source) {

		return HopeConverterOption.DATE.write(source);
	}
}

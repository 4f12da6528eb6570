/*
 * Builds a MyBatis Dynamic SQL SqlColumn for a ColumnMix on a given SqlTable, taking name and type
 * from the ColumnMix, loading its Java type by class name, and attaching a type handler and
 * parameter converter when supplied.
 */
package hope.common.spring.data.persistence.mybatis;

import hope.common.spring.data.persistence.repository.sql.ColumnMix;

import java.util.Objects;

import org.mybatis.dynamic.sql.ParameterTypeConverter;
import org.mybatis.dynamic.sql.SqlColumn;
import org.mybatis.dynamic.sql.SqlTable;

public class AnalystHelper {

	private static Class safeClassForName(String name) {

		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			// ClassNotFoundException is wrapped unchecked, so mapper fails fast on an unknown
			// class name.
			throw new RuntimeException("AnalystHelper Runtime field class load fail", e);
		}
	}

	public static <T> SqlColumn<T> mapper(final ColumnMix columnMix, final SqlTable table) {

		return mapper(columnMix, table, null, null);
	}

	public static <T> SqlColumn<T> mapper(final ColumnMix columnMix,
										  final SqlTable table,
										  final String typeHandler,
										  final ParameterTypeConverter parameterTypeConverter) {

		SqlColumn column = table
				.column(columnMix.getRuntimeColumn().getName(), columnMix.getType())
				.withJavaType(safeClassForName(columnMix.getRuntimeColumn().getClz()));

		// The with-calls return a column, hence the reassignment.
		if(Objects.nonNull(typeHandler)) {
			column = column.withTypeHandler(typeHandler);
		}

		if(Objects.nonNull(parameterTypeConverter)) {
			column = column.withParameterTypeConverter(parameterTypeConverter);
		}

		return column;
	}
}

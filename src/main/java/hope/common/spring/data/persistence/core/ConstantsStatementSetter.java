/*
 * Deprecated callback for binding values to a PreparedStatement; the default method and EMPTY bind
 * nothing.
 */
package hope.common.spring.data.persistence.core;

import java.sql.PreparedStatement;
import java.sql.SQLException;

@Deprecated
public interface ConstantsStatementSetter {

	ConstantsStatementSetter EMPTY = new ConstantsStatementSetter(){};

	default void setValues(PreparedStatement ps)
			throws SQLException
	{

	}
}

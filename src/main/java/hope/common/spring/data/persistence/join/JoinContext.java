/*
 * Maps each joined Table to its Join in insertion order and refuses a second join on the same
 * Table.
 */
package hope.common.spring.data.persistence.join;

import java.util.LinkedHashMap;

import org.springframework.data.relational.core.sql.Table;

public class JoinContext
		extends LinkedHashMap<Table, Join> {

	/**
	 * Multiple same Table Joins not support
	 */
	@Override
	public Join put(final Table table, final Join join) {

		// The check runs before inserting, so a repeat leaves the first Join in place.
		if(containsKey(table)) {
			throw new IllegalArgumentException("JoinContext Table " + table
					+ " already be Joined once, current we not support same table multiple Joins," +
					" complex OLAP SQL please contract your DBA");
		}
		return super.put(table, join);
	}
}

package hope.common.spring.data.persistence.join;

import hope.common.persistence.criteria.JoinType;
import hope.common.spring.data.persistence.repository.sql.ColumnMix;

import java.util.List;

/**
 * One join step: the two columns of the join condition, the join type, and the columns this join
 * adds to the select.
 */
public class Join {


	protected final ColumnMix left;


	protected final ColumnMix right;


	protected final JoinType type;


	protected final List<ColumnMix> columns;


	private Join(final ColumnMix left, final ColumnMix right, final JoinType type, final List<ColumnMix> columns) {

		this.left = left;
		this.right = right;
		this.type = type;
		this.columns = columns;
	}

	/**
	 * Create Join
	 *
	 * @param left left join table column
	 * @param right right join table column
	 * @param type join type
	 * @param columns this join select column
	 * @return Join
	 */
	public static Join of(ColumnMix left, ColumnMix right, JoinType type, ColumnMix... columns) {
		// Null or empty varargs give an empty list, so getColumns never returns null. List.of
		// rejects null elements and returns an unmodifiable list.
		return new Join(left, right, type, columns != null && columns.length > 0
				? List.of(columns)
				: List.of());
	}

	/**
	 * <p>
	 * getLeft
	 * </p>
	 *
	 * @return the left
	 */
	public ColumnMix getLeft() {
		return left;
	}

	/**
	 * <p>
	 * getRight
	 * </p>
	 *
	 * @return the right
	 */
	public ColumnMix getRight() {
		return right;
	}

	/**
	 * <p>
	 * getType
	 * </p>
	 *
	 * @return the type
	 */
	public JoinType getType() {
		return type;
	}

	/**
	 * <p>
	 * getColumns
	 * </p>
	 *
	 * @return the columns
	 */
	public List<ColumnMix> getColumns() {
		return columns;
	}
}

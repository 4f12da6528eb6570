package hope.common.spring.data.persistence.mix;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * List of BigDecimal values with a shared read-only EMPTY instance for null or empty input.
 */
public class BigDecimalList
		extends ArrayList<BigDecimal> {

	/**
	 * Empty List
	 */
	public static final BigDecimalList EMPTY = new BigDecimalList(){

		@Override
		public boolean add(final BigDecimal bigDecimal) {
			throw new UnsupportedOperationException();
		}

		@Override
		public BigDecimal remove(final int index) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void add(final int index, final BigDecimal element) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final Collection<? extends BigDecimal> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final int index, final Collection<? extends BigDecimal> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		protected void removeRange(final int fromIndex, final int toIndex) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void replaceAll(final UnaryOperator<BigDecimal> operator) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void sort(final Comparator<? super BigDecimal> c) {
			throw new UnsupportedOperationException();
		}
	};


	/**
	 * Default Constructor
	 */
	public BigDecimalList() {

		super();
	}

	/**
	 * Given List Constructor
	 *
	 * @param given BigDecimal List
	 */
	public BigDecimalList(final List<BigDecimal> given) {

		super(given);
	}

	/**
	 * Turn given List into BigDecimalList
	 *
	 * @param given BigDecimal data list
	 * @return this Implementation of {@link BigDecimalList}
	 */
	public static BigDecimalList from(final List<BigDecimal> given) {

		// Null or empty input gives the shared EMPTY, which rejects add; callers must not add to
		// the result.
		if(given == null || given.isEmpty())
			return EMPTY;

		// Copies the elements, so later changes to given do not reach the result.
		return new BigDecimalList(given);
	}
}

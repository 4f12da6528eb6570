package hope.common.spring.data.persistence.mix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * List of Double values with a shared read-only EMPTY instance for null or empty input.
 */
public class DoubleList
		extends ArrayList<Double> {

	/**
	 * Empty List
	 */
	public static final DoubleList EMPTY = new DoubleList(){

		@Override
		public boolean add(final Double aDouble) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Double remove(final int index) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void add(final int index, final Double element) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final Collection<? extends Double> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final int index, final Collection<? extends Double> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		protected void removeRange(final int fromIndex, final int toIndex) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void replaceAll(final UnaryOperator<Double> operator) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void sort(final Comparator<? super Double> c) {
			throw new UnsupportedOperationException();
		}
	};


	/**
	 * Default Constructor
	 */
	public DoubleList() {

		super();
	}

	/**
	 * Given List Constructor
	 *
	 * @param given Double List
	 */
	public DoubleList(final List<Double> given) {

		super(given);
	}

	/**
	 * Turn given List into DoubleList
	 *
	 * @param given Double data list
	 * @return this Implementation of {@link DoubleList}
	 */
	public static DoubleList from(final List<Double> given) {

		// Null or empty input gives the shared EMPTY, which rejects add; callers must not add to
		// the result.
		if(given == null || given.isEmpty())
			return EMPTY;

		// Copies the elements, so later changes to given do not reach the result.
		return new DoubleList(given);
	}
}

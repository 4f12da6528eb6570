package hope.common.spring.data.persistence.mix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * List of Integer values with a shared read-only EMPTY instance for null or empty input.
 */
public class IntegerList
		extends ArrayList<Integer> {

	/**
	 * Empty List
	 */
	public static final IntegerList EMPTY = new IntegerList(){

		@Override
		public boolean add(final Integer integer) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Integer remove(final int index) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void add(final int index, final Integer element) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final Collection<? extends Integer> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final int index, final Collection<? extends Integer> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		protected void removeRange(final int fromIndex, final int toIndex) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void replaceAll(final UnaryOperator<Integer> operator) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void sort(final Comparator<? super Integer> c) {
			throw new UnsupportedOperationException();
		}
	};


	/**
	 * Default Constructor
	 */
	public IntegerList() {

		super();
	}

	/**
	 * Given List Constructor
	 *
	 * @param given Integer List
	 */
	public IntegerList(final List<Integer> given) {

		super(given);
	}

	/**
	 * Turn given List into IntegerList
	 *
	 * @param given Integer data list
	 * @return this Implementation of {@link IntegerList}
	 */
	public static IntegerList from(final List<Integer> given) {

		// Null or empty input gives the shared EMPTY, which rejects add; callers must not add to
		// the result.
		if(given == null || given.isEmpty())
			return EMPTY;

		// Copies the elements, so later changes to given do not reach the result.
		return new IntegerList(given);
	}
}

package hope.common.spring.data.persistence.mix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * List of Short values with a shared read-only EMPTY instance for null or empty input.
 */
public class ShortList
		extends ArrayList<Short> {

	/**
	 * Empty List
	 */
	public static final ShortList EMPTY = new ShortList(){

		@Override
		public boolean add(final Short aShort) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Short remove(final int index) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void add(final int index, final Short element) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final Collection<? extends Short> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final int index, final Collection<? extends Short> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		protected void removeRange(final int fromIndex, final int toIndex) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void replaceAll(final UnaryOperator<Short> operator) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void sort(final Comparator<? super Short> c) {
			throw new UnsupportedOperationException();
		}
	};


	/**
	 * Default Constructor
	 */
	public ShortList() {

		super();
	}

	/**
	 * Given List Constructor
	 *
	 * @param given Short List
	 */
	public ShortList(final List<Short> given) {

		super(given);
	}

	/**
	 * Turn given List into ShortList
	 *
	 * @param given Short data list
	 * @return this Implementation of {@link ShortList}
	 */
	public static ShortList from(final List<Short> given) {

		// Null or empty input gives the shared EMPTY, which rejects add; callers must not add to
		// the result.
		if(given == null || given.isEmpty())
			return EMPTY;

		// Copies the elements, so later changes to given do not reach the result.
		return new ShortList(given);
	}
}

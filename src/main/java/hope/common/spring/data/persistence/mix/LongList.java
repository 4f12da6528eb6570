package hope.common.spring.data.persistence.mix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * List of Long values with a shared read-only EMPTY instance for null or empty input.
 */
public class LongList
		extends ArrayList<Long> {

	/**
	 * Empty List
	 */
	public static final LongList EMPTY = new LongList(){

		@Override
		public boolean add(final Long aLong) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Long remove(final int index) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void add(final int index, final Long element) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final Collection<? extends Long> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final int index, final Collection<? extends Long> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		protected void removeRange(final int fromIndex, final int toIndex) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void replaceAll(final UnaryOperator<Long> operator) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void sort(final Comparator<? super Long> c) {
			throw new UnsupportedOperationException();
		}
	};


	/**
	 * Default Constructor
	 */
	public LongList() {

		super();
	}

	/**
	 * Given List Constructor
	 *
	 * @param given Long List
	 */
	public LongList(final List<Long> given) {

		super(given);
	}

	/**
	 * Turn given List into LongList
	 *
	 * @param given Long data list
	 * @return this Implementation of {@link LongList}
	 */
	public static LongList from(final List<Long> given) {

		// Null or empty input gives the shared EMPTY, which rejects add; callers must not add to
		// the result.
		if(given == null || given.isEmpty())
			return EMPTY;

		// Copies the elements, so later changes to given do not reach the result.
		return new LongList(given);
	}
}

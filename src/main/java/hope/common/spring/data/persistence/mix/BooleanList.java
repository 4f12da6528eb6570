package hope.common.spring.data.persistence.mix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * List of Boolean values with a shared read-only EMPTY instance for null or empty input.
 */
public class BooleanList
		extends ArrayList<Boolean> {

	/**
	 * Empty List
	 */
	public static final BooleanList EMPTY = new BooleanList(){

		@Override
		public boolean add(final Boolean aBoolean) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Boolean remove(final int index) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void add(final int index, final Boolean element) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final Collection<? extends Boolean> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final int index, final Collection<? extends Boolean> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		protected void removeRange(final int fromIndex, final int toIndex) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void replaceAll(final UnaryOperator<Boolean> operator) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void sort(final Comparator<? super Boolean> c) {
			throw new UnsupportedOperationException();
		}
	};


	/**
	 * Default Constructor
	 */
	public BooleanList() {

		super();
	}

	/**
	 * Given List Constructor
	 *
	 * @param given Boolean Array List
	 */
	public BooleanList(final List<Boolean> given) {

		super(given);
	}

	/**
	 * Turn given List into BooleanList
	 *
	 * @param given Boolean data list
	 * @return this Implementation of {@link BooleanList}
	 */
	public static BooleanList from(final List<Boolean> given) {

		// Null or empty input gives the shared EMPTY, which rejects add; callers must not add to
		// the result.
		if(given == null || given.isEmpty())
			return EMPTY;

		// Copies the elements, so later changes to given do not reach the result.
		return new BooleanList(given);
	}

	/**
	 * Turn given Array into BooleanList
	 *
	 * @param given Boolean data array
	 * @return this Implementation of {@link BooleanList}
	 */
	public static BooleanList from(final Boolean... given) {

		if(given == null || given.length == 0)
			return EMPTY;

		// Arrays.asList wraps the array and the constructor copies it, so the result does not
		// follow later changes to the array.
		return new BooleanList(Arrays.asList(given));
	}

	/**
	 * Returns a mutable copy, or the immutable empty list when this list is empty.
	 */
	public List<Boolean> asList() {

		if(this.isEmpty()) return Collections.emptyList();
		return new ArrayList<>(this);
	}
}

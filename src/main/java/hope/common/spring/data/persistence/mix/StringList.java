package hope.common.spring.data.persistence.mix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * List of String values with a shared read-only EMPTY instance for null or empty input.
 */
public class StringList
		extends ArrayList<String> {

	/**
	 * Empty List
	 */
	public static final StringList EMPTY = new StringList(){

		@Override
		public boolean add(final String string) {
			throw new UnsupportedOperationException();
		}

		@Override
		public String remove(final int index) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void add(final int index, final String element) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final Collection<? extends String> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final int index, final Collection<? extends String> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		protected void removeRange(final int fromIndex, final int toIndex) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void replaceAll(final UnaryOperator<String> operator) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void sort(final Comparator<? super String> c) {
			throw new UnsupportedOperationException();
		}
	};


	/**
	 * Default Constructor
	 */
	public StringList() {

		super();
	}

	/**
	 * Given List Constructor
	 *
	 * @param given String List
	 */
	public StringList(final List<String> given) {

		super(given);
	}

	/**
	 * Turn given List into StringList
	 *
	 * @param given String data list
	 * @return this Implementation of {@link StringList}
	 */
	public static StringList from(final List<String> given) {

		// Null or empty input gives the shared EMPTY, which rejects add; callers must not add to
		// the result.
		if(given == null || given.isEmpty())
			return EMPTY;

		// Copies the elements, so later changes to given do not reach the result.
		return new StringList(given);
	}
}

package hope.common.spring.data.persistence.mix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * List of Byte values with a shared read-only EMPTY instance for null or empty input.
 */
public class ByteList
		extends ArrayList<Byte> {

	/**
	 * Empty List
	 */
	public static final ByteList EMPTY = new ByteList(){

		@Override
		public boolean add(final Byte aByte) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Byte remove(final int index) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void add(final int index, final Byte element) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final Collection<? extends Byte> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final int index, final Collection<? extends Byte> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		protected void removeRange(final int fromIndex, final int toIndex) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void replaceAll(final UnaryOperator<Byte> operator) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void sort(final Comparator<? super Byte> c) {
			throw new UnsupportedOperationException();
		}
	};


	/**
	 * Default Constructor
	 */
	public ByteList() {

		super();
	}

	/**
	 * Given List Constructor
	 *
	 * @param given Byte List
	 */
	public ByteList(final List<Byte> given) {

		super(given);
	}

	/**
	 * Turn given List into ByteList
	 *
	 * @param given Byte data list
	 * @return this Implementation of {@link ByteList}
	 */
	public static ByteList from(final List<Byte> given) {

		// Null or empty input gives the shared EMPTY, which rejects add; callers must not add to
		// the result.
		if(given == null || given.isEmpty())
			return EMPTY;

		// Copies the elements, so later changes to given do not reach the result.
		return new ByteList(given);
	}
}

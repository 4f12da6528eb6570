package hope.common.spring.data.persistence.mix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * List of Float values with a shared read-only EMPTY instance for null or empty input.
 */
public class FloatList
		extends ArrayList<Float> {

	/**
	 * Empty List
	 */
	public static final FloatList EMPTY = new FloatList(){

		@Override
		public boolean add(final Float aFloat) {
			throw new UnsupportedOperationException();
		}

		@Override
		public Float remove(final int index) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void add(final int index, final Float element) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final Collection<? extends Float> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final int index, final Collection<? extends Float> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		protected void removeRange(final int fromIndex, final int toIndex) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void replaceAll(final UnaryOperator<Float> operator) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void sort(final Comparator<? super Float> c) {
			throw new UnsupportedOperationException();
		}
	};


	/**
	 * Default Constructor
	 */
	public FloatList() {

		super();
	}

	/**
	 * Given List Constructor
	 *
	 * @param given Float List
	 */
	public FloatList(final List<Float> given) {

		super(given);
	}

	/**
	 * Turn given List into FloatList
	 *
	 * @param given Float data list
	 * @return this Implementation of {@link FloatList}
	 */
	public static FloatList from(final List<Float> given) {

		// Null or empty input gives the shared EMPTY, which rejects add; callers must not add to
		// the result.
		if(given == null || given.isEmpty())
			return EMPTY;

		// Copies the elements, so later changes to given do not reach the result.
		return new FloatList(given);
	}
}

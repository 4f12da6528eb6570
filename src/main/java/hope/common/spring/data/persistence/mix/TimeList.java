/*
 * ArrayList of LocalTime values with a shared EMPTY constant; from maps null or empty input to
 * EMPTY and copies any other list into a new TimeList.
 */
package hope.common.spring.data.persistence.mix;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.UnaryOperator;

public class TimeList
		extends ArrayList<LocalTime> {

	/**
	 * Empty List
	 */
	public static final TimeList EMPTY = new TimeList(){

		// EMPTY is handed out for each empty from call, so these overrides throw
		// UnsupportedOperationException rather than let one caller's add, remove, sort or
		// replaceAll reach every other holder.
		@Override
		public boolean add(final LocalTime localTime) {
			throw new UnsupportedOperationException();
		}

		@Override
		public LocalTime remove(final int index) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void add(final int index, final LocalTime element) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final Collection<? extends LocalTime> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final int index, final Collection<? extends LocalTime> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		protected void removeRange(final int fromIndex, final int toIndex) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void replaceAll(final UnaryOperator<LocalTime> operator) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void sort(final Comparator<? super LocalTime> c) {
			throw new UnsupportedOperationException();
		}
	};


	/**
	 * Default Constructor
	 */
	public TimeList() {

		super();
	}

	/**
	 * Given List Constructor
	 *
	 * @param given Time List
	 */
	public TimeList(final List<LocalTime> given) {

		// ArrayList copy constructor: elements are copied, so later edits to given do not show
		// here; null throws NullPointerException.
		super(given);
	}

	/**
	 * Turn given List into TimeList
	 *
	 * @param given Time data list
	 * @return this Implementation of {@link TimeList}
	 */
	public static TimeList from(final List<LocalTime> given) {

		// For example, from(null) returns EMPTY, so callers that need to add must build their own
		// TimeList.
		if(given == null || given.isEmpty())
			return EMPTY;

		return new TimeList(given);
	}
}

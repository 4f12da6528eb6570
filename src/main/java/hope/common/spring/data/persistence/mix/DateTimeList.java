/*
 * ArrayList of LocalDateTime values plus a shared EMPTY constant; from returns EMPTY for a null or
 * empty list and a new copy otherwise.
 */
package hope.common.spring.data.persistence.mix;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.UnaryOperator;

public class DateTimeList
		extends ArrayList<LocalDateTime> {

	/**
	 * Empty List
	 */
	public static final DateTimeList EMPTY = new DateTimeList(){

		// Because from returns this one instance for every empty input, each mutator overridden
		// below throws UnsupportedOperationException so no caller can add, remove, sort or replace
		// in it.
		@Override
		public boolean add(final LocalDateTime localDateTime) {
			throw new UnsupportedOperationException();
		}

		@Override
		public LocalDateTime remove(final int index) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void add(final int index, final LocalDateTime element) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final Collection<? extends LocalDateTime> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final int index, final Collection<? extends LocalDateTime> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		protected void removeRange(final int fromIndex, final int toIndex) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void replaceAll(final UnaryOperator<LocalDateTime> operator) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void sort(final Comparator<? super LocalDateTime> c) {
			throw new UnsupportedOperationException();
		}
	};


	/**
	 * Default Constructor
	 */
	public DateTimeList() {

		super();
	}

	/**
	 * Given List Constructor
	 *
	 * @param given Date List
	 */
	public DateTimeList(final List<LocalDateTime> given) {

		// Copies the elements of given, so the new list is independent of it; a null given throws
		// NullPointerException.
		super(given);
	}

	/**
	 * Turn given List into DateTimeList
	 *
	 * @param given Date data list
	 * @return this Implementation of {@link DateTimeList}
	 */
	public static DateTimeList from(final List<LocalDateTime> given) {

		// For example, from(new ArrayList<>()) gives EMPTY, and a later add on the result throws.
		if(given == null || given.isEmpty())
			return EMPTY;

		// Non-empty input yields a new mutable list.
		return new DateTimeList(given);
	}
}

/*
 * Mutable ArrayList of LocalDate with one shared EMPTY instance; from hands back EMPTY for null or
 * empty input and otherwise a new list copied from the given one.
 */
package hope.common.spring.data.persistence.mix;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.UnaryOperator;

public class DateList
		extends ArrayList<LocalDate> {

	/**
	 * Empty List
	 */
	public static final DateList EMPTY = new DateList(){

		// EMPTY is shared by every empty from call, so the mutators overridden here throw
		// UnsupportedOperationException to keep it from gaining or reordering elements.
		@Override
		public boolean add(final LocalDate localDate) {
			throw new UnsupportedOperationException();
		}

		@Override
		public LocalDate remove(final int index) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void add(final int index, final LocalDate element) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final Collection<? extends LocalDate> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean addAll(final int index, final Collection<? extends LocalDate> c) {
			throw new UnsupportedOperationException();
		}

		@Override
		protected void removeRange(final int fromIndex, final int toIndex) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void replaceAll(final UnaryOperator<LocalDate> operator) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void sort(final Comparator<? super LocalDate> c) {
			throw new UnsupportedOperationException();
		}
	};


	/**
	 * Default Constructor
	 */
	public DateList() {

		super();
	}

	/**
	 * Given List Constructor
	 *
	 * @param given Date List
	 */
	public DateList(final List<LocalDate> given) {

		// ArrayList's copy constructor makes a shallow copy, so later changes to given are not
		// seen here; a null given throws NullPointerException.
		super(given);
	}

	/**
	 * Turn given List into DateList
	 *
	 * @param given Date data list
	 * @return this Implementation of {@link DateList}
	 */
	public static DateList from(final List<LocalDate> given) {

		// Example: from(List.of()) and from(null) both return EMPTY, whose add throws.
		if(given == null || given.isEmpty())
			return EMPTY;

		return new DateList(given);
	}
}

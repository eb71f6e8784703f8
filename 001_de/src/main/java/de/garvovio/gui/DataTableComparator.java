package de.garvovio.gui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts the rows of a table by the column clicked last; rows equal in that column are sorted by
 * the columns clicked before, and then by the remaining columns in their order.
 *
 * @param <C> type of the columns
 * @param <E> type of the rows
 */
public abstract class DataTableComparator<C, E> implements Comparator<E>, Serializable {

	private static final long serialVersionUID = 1L;

	/** the columns, the one to sort by first */
	private final List<C> order;

	private boolean ascending = true;

	public DataTableComparator(C[] columns) {
		this.order = new ArrayList<C>(Arrays.asList(columns));
	}

	/**
	 * Compares two rows by one column, in ascending order.
	 */
	protected abstract int compare(E e1, E e2, C column);

	@Override
	public int compare(E e1, E e2) {
		for (C column : order) {
			int result = compare(e1, e2, column);
			if (result != 0)
				return ascending ? result : -result;
		}
		return 0;
	}

	/**
	 * Sorts by the column first, in the given direction.
	 */
	public void setSortColumn(C column, boolean ascending) {
		order.remove(column);
		order.add(0, column);
		this.ascending = ascending;
	}

	/**
	 * A click on the column sorted by reverses the direction; a click on another column sorts by
	 * it first, ascending.
	 */
	public void clickColumn(C column) {
		if (!order.isEmpty() && order.get(0).equals(column))
			ascending = !ascending;
		else
			setSortColumn(column, true);
	}

	public boolean isAscending() {
		return ascending;
	}

	/**
	 * Null counts as less than any value.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected int compareComparable(Comparable c1, Comparable c2) {
		if (c1 == null)
			return c2 == null ? 0 : -1;
		if (c2 == null)
			return 1;
		return c1.compareTo(c2);
	}
}

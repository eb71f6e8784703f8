package de.garvovio.banking.core;

/**
 * Content provider of a view that can be filtered by one search text, see
 * {@link SimpleTextFilterAction}.
 */
public interface SimpleTextFilterProvider {

	/**
	 * @param filter the search text, <code>null</code> for no filter
	 */
	void setFilter(String filter);

	boolean isFilterSet();

	/**
	 * @return the text that describes the current filter
	 */
	String getFilterDescription();

	/**
	 * @return the number of rows without the filter, -1 if no filter is set
	 */
	int getUnfilteredCount();

	/**
	 * Reads the content again with the current filter.
	 */
	void refreshContent();

	/**
	 * @return <code>true</code> once the view of the provider is gone; a provider that cannot
	 *         outlive its view keeps the default
	 */
	default boolean isDisposed() {
		return false;
	}
}

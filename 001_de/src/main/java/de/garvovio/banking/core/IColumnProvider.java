package de.garvovio.banking.core;

import de.garvovio.banking.database.vo.Sorting;

/**
 *
 * Interface for columns on the view
 *
 */
public interface IColumnProvider {
	
	/**
	 * All index-taking methods share one column numbering; getNumberOfColumns() gives how many
	 * columns there are.
	 */
	public String getColumnTitle(int index);
	
	public boolean isColumnVisibleByDefault(int index);
	
	public int getColumnWeight(int index);
	
	public int getNumberOfColumns();
	
	public Sorting.Table getSortingTable();
	
	/**
	 * 
	 * @return true if the user can't decide on his own to hide or show this column
	 */
	public boolean isColumnLocked(int index);
	
	/**
	 * 
	 * @return true if the column is automatically hidden/visible.
	 */
	public boolean isColumnAutomatic(int index);
	
	/**
	 * Should the column be available for selection?
	 */
	public boolean isColumnAvailable(int index);
	
	public void saveSorting();
	
	public void updateSorting();
	
	
}

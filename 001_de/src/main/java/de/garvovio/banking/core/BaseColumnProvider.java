/*
 * Keeps column metadata as an ordered list of handlers whose list position is the column index.
 * Queries for an index at or beyond the column count return neutral values: an empty title, false
 * or weight 0. The locked flag fixes a column's visibility. Locked and visible by default means
 * the column is always shown and counts as automatic. Locked and hidden means it is unavailable.
 */
package de.garvovio.banking.core;

import java.util.ArrayList;

import org.eclipse.jface.viewers.BaseLabelProvider;

public abstract class BaseColumnProvider extends BaseLabelProvider implements IColumnProvider {

	private ArrayList<ColumnHandler> columnHandlers = new ArrayList<ColumnHandler>();

	public void addColumnHandler(String columnTitle, int columnWeight, boolean visibleByDefault) {
		addColumnHandler(columnTitle, columnWeight, visibleByDefault, false);
	}

	/**
	 * Columns are numbered in call order, so three calls define columns 0, 1 and 2; a repeated
	 * title still adds a separate column.
	 */
	public void addColumnHandler(String columnTitle, int columnWeight, boolean visibleByDefault, boolean locked) {
		columnHandlers.add(new ColumnHandler(columnTitle, columnWeight, visibleByDefault, locked));
	}
	
	@Override
	public String getColumnTitle(int columnIndex) {
		return columnIndex<columnHandlers.size() ? columnHandlers.get(columnIndex).title : ""; //$NON-NLS-1$
	}

	@Override
	public boolean isColumnVisibleByDefault(int columnIndex) {
		return columnIndex<columnHandlers.size() ? columnHandlers.get(columnIndex).isVisibleByDefault : false;
	}

	@Override
	public int getColumnWeight(int columnIndex) {
		// Weight is reported only for available columns, so a locked column that is hidden by
		// default weighs 0.
		return isColumnAvailable(columnIndex) ? columnHandlers.get(columnIndex).weight : 0;
	}

	@Override
	public int getNumberOfColumns() {
		return columnHandlers.size();
	}

	@Override
	public boolean isColumnLocked(int columnIndex) {
		return columnIndex<columnHandlers.size() ? columnHandlers.get(columnIndex).isLocked : false;
	}

	@Override
	public boolean isColumnAutomatic(int columnIndex) {
		// Only a locked column that is visible by default is automatic. An unlocked column is
		// available but never automatic, whatever its default visibility.
		return columnIndex<columnHandlers.size() ? columnHandlers.get(columnIndex).isLocked && columnHandlers.get(columnIndex).isVisibleByDefault : false;
	}

	@Override
	public boolean isColumnAvailable(int columnIndex) {
		return columnIndex<columnHandlers.size() ? !columnHandlers.get(columnIndex).isLocked || columnHandlers.get(columnIndex).isVisibleByDefault : false;
	}

	/**
	 * Immutable record of one column's title, weight and visibility flags, set once by
	 * addColumnHandler.
	 */
	private class ColumnHandler {

		private final boolean isVisibleByDefault;
		private final boolean isLocked;
		
		private final String title;
		private final int weight;

		public ColumnHandler(String title, int weight, boolean isVisibleByDefault, boolean isLocked) {
			this.isVisibleByDefault = isVisibleByDefault;
			this.isLocked = isLocked;
			this.title = title;
			this.weight = weight;
		}
		
	}
	
}

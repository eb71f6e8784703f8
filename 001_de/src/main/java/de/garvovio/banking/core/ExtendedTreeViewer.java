package de.garvovio.banking.core;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;

/**
 * Tree viewer that can select all its items and tells its selection listeners, like
 * {@link ExtendedTableViewer} does for tables.
 */
public class ExtendedTreeViewer extends TreeViewer {

	public ExtendedTreeViewer(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * Selects every item of the tree and fires the new selection.
	 */
	public void selectAll() {
		getTree().selectAll();
		updateSelection(getSelection());
	}
}

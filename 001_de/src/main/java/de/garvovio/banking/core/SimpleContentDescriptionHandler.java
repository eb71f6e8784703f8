package de.garvovio.banking.core;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Keeps the content description of a view up to date with its selection: with elements of the
 * given type selected it shows how many, otherwise the number of rows of the view. Register it as
 * selection listener of the view's viewer.
 * 
 * @param <T> the type of the rows of the view
 */
public abstract class SimpleContentDescriptionHandler<T> implements ISelectionChangedListener {

	protected final Class<T> clazz;

	/**
	 * @param clazz the type of the rows of the view; a selection of other elements counts as none
	 */
	protected SimpleContentDescriptionHandler(Class<T> clazz) {
		this.clazz = clazz;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		ISelection selection = event.getSelection();
		IStructuredSelection structured = selection instanceof IStructuredSelection ? (IStructuredSelection) selection
				: StructuredSelection.EMPTY;
		// the size is taken from the selection, so a lazily loaded selection is not read row by row
		if (!structured.isEmpty() && clazz.isInstance(structured.getFirstElement())) {
			setSelectedCountMessage(structured.size(), structured);
		} else {
			setCountMessage();
		}
	}

	/**
	 * Shows the number of selected rows; override it to show more of the selection.
	 */
	protected void setSelectedCountMessage(int selectedCount, IStructuredSelection selection) {
		setSelectedCountMessage(selectedCount);
	}

	/**
	 * Shows the number of selected rows.
	 */
	protected abstract void setSelectedCountMessage(int selectedCount);

	/**
	 * Shows the number of rows of the view.
	 */
	protected abstract void setCountMessage();
}

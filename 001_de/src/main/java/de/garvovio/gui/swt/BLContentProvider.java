package de.garvovio.gui.swt;

import java.util.Collection;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Content provider for tables and trees whose input is an array or a collection. Subclasses
 * override getChildren to give the elements of other inputs.
 */
public class BLContentProvider implements ITreeContentProvider {

	@Override
	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	/**
	 * @return the elements of an array or a collection, else none
	 */
	@Override
	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof Object[])
			return (Object[]) parentElement;
		if (parentElement instanceof Collection)
			return ((Collection<?>) parentElement).toArray();
		return new Object[0];
	}

	@Override
	public Object getParent(Object element) {
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		return getChildren(element).length > 0;
	}
}

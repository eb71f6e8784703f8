/*
 * Table viewers that, when fed by a DatabaseTableProvider, report their selection as a
 * MySelection: the selected row indices plus the provider's filtered query, with row objects
 * loaded only when read, in pages of 500 rows, starting from the page the provider already holds.
 * Both viewer variants read the indices through getSelectionIndices, which moves onto the SWT UI
 * thread when called from another thread. The static loadContributedActions scans
 * org.eclipse.ui.popupMenus contributions for a target id, evaluates their visibility expressions
 * through isVisible and its helpers, and adds each action to a menu wired to the viewer's
 * selection events.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.application.Activator;

import io.ebean.PagedList;
import io.ebean.Query;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.SelectionEnabler;
import org.eclipse.ui.part.ViewPart;
import org.osgi.framework.Bundle;

public final class ExtendedTableViewer extends TableViewer {

	public ExtendedTableViewer(Composite parent, int style) {
		super(parent, style);
	}
	
	/**
	 * Selects every table row, then hands the index-based selection to updateSelection so
	 * listeners receive it instead of materialised elements; with another provider only the widget
	 * selection changes here.
	 */
	public void selectAll() {
		getTable().selectAll();
		if (getContentProvider() != null && getContentProvider() instanceof DatabaseTableProvider) {
			DatabaseTableProvider<?> tableProvider = (DatabaseTableProvider<?>) getContentProvider();
			updateSelection(new MySelection(tableProvider.filteredQuery,
					getSelectionIndices(getTable()), tableProvider.page, tableProvider.currentPageNumber));
		}
	}
	
	@Override
	public ISelection getSelection() {
		// Built fresh on each call from the widget's current indices; passing the provider's page
		// and page number lets the first lookup reuse the page the table already loaded, if it
		// covers that index.
		if (getContentProvider() != null && getContentProvider() instanceof DatabaseTableProvider) {
			DatabaseTableProvider<?> tableProvider = (DatabaseTableProvider<?>) getContentProvider();
			return new MySelection(tableProvider.filteredQuery,
					getSelectionIndices(getTable()), tableProvider.page, tableProvider.currentPageNumber);
		} else {
			return super.getSelection();
		}
	}
	
	/**
	 * Checkbox variant with the same selection handling; it wraps an existing Table and reuses the
	 * outer class's getSelectionIndices.
	 */
	public static final class ExtendedCheckboxTableViewer extends CheckboxTableViewer {

		public ExtendedCheckboxTableViewer(Table table) {
			super(table);
		}
		
		public void selectAll() {
			getTable().selectAll();
			if (getContentProvider() != null && getContentProvider() instanceof DatabaseTableProvider) {
				DatabaseTableProvider<?> tableProvider = (DatabaseTableProvider<?>) getContentProvider();
				updateSelection(new MySelection(tableProvider.filteredQuery,
						ExtendedTableViewer.getSelectionIndices(getTable()), tableProvider.page, tableProvider.currentPageNumber));
			}
		}
		
		@Override
		public ISelection getSelection() {
			if (getContentProvider() != null && getContentProvider() instanceof DatabaseTableProvider) {
				DatabaseTableProvider<?> tableProvider = (DatabaseTableProvider<?>) getContentProvider();
				return new MySelection(tableProvider.filteredQuery,
						ExtendedTableViewer.getSelectionIndices(getTable()), tableProvider.page, tableProvider.currentPageNumber);
			} else {
				return super.getSelection();
			}
		}
	}
	
	/**
	 * Read-only selection that keeps only row indices. currentPage and currentPageNumber form a
	 * one-page cache shared by the iterator, the list view and getFirstElement; any lookup on
	 * another page replaces it by running the query again.
	 */
	private static final class MySelection implements IStructuredSelection {
		
		private final Query<?>	query;
		private PagedList<?>	currentPage;
		private int				currentPageNumber;
		private Object			firstElement;
		
		private final int[] selectedIndices;
		
		public MySelection(Query<?> query, int[] selectedIndices, PagedList<?> currentPage, int currentPageNumber) {
			this.query = query;
			this.selectedIndices = selectedIndices;
			this.currentPage = currentPage;
			this.currentPageNumber = currentPageNumber;
		}

		@Override
		public boolean isEmpty() {
			return size() == 0;
		}

		@Override
		public Object getFirstElement() {
			// Resolved once and remembered; an empty selection returns null without touching the
			// query.
			if (firstElement == null && size() > 0) {
				MySelectionIterator iterator = new MySelectionIterator();
				firstElement = iterator.next();
			}
			return firstElement;
		}

		@Override
		public Iterator<?> iterator() {
			return new MySelectionIterator();
		}

		@Override
		public int size() {
			return selectedIndices.length;
		}

		@Override
		public Object[] toArray() {
			// Always throws; callers that need an array go through toList().toArray(), which loads
			// each element.
			throw new RuntimeException("toArray is not supported!");
		}

		@Override
		public List<?> toList() {
			return new MySelectionList();
		}
		
		private final class MySelectionIterator implements ListIterator<Object> {
			
			/**
			 * Index into selectedIndices of the element the next call to next() returns; it starts
			 * at 0.
			 */
			private int nextIndexPos = 0;

			public MySelectionIterator() {
			}

			@Override
			public boolean hasNext() {
				return nextIndexPos < selectedIndices.length;
			}

			/**
			 * Turns the table index into a page and offset: index 1234 gives page 2 (1234 / 500),
			 * loaded with first row 1000 and at most 500 rows, and offset 234 in it. A page is
			 * fetched only when none is cached or the cached one has another number. An offset
			 * beyond the loaded rows gives null.
			 */
			private Object get() {
				int currentIndex = selectedIndices[nextIndexPos];
				int pageNo = currentIndex / 500;
				if (null == currentPage || currentPageNumber != pageNo) {
					currentPage = query.setFirstRow(pageNo * 500).setMaxRows(500).findPagedList();
					currentPageNumber = pageNo;
				}
				List<?> currentList = currentPage.getList();
				if (currentList != null) {
					int pos = currentIndex % 500;
					if (pos < currentList.size()) {
						return currentList.get(pos);
					} else {
						return null;
					}
				} else {
					return null;
				}
			}

			@Override
			public Object next() { 
				// At the end it returns null rather than throwing NoSuchElementException, so
				// hasNext() is the only way to tell the end from a null row.
				if (hasNext()) {
					Object next = get();
					nextIndexPos = nextIndexPos + 1;
					return next;
				} else {
					return null;
				}
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}

			@Override
			public void add(Object e) {
				throw new UnsupportedOperationException();
			}

			@Override
			public boolean hasPrevious() {
				return (nextIndexPos > 0);
			}

			@Override
			public int nextIndex() {
				return nextIndexPos;
			}

			@Override
			public Object previous() {
				Object previous = get();
				nextIndexPos = nextIndexPos - 1;
				return previous;
			}

			@Override
			public int previousIndex() {
				return nextIndexPos - 1;
			}

			@Override
			public void set(Object e) {
				throw new UnsupportedOperationException();
			}
		}
		
		/**
		 * List view over the same indices and page cache; every mutating method throws
		 * UnsupportedOperationException, and reads resolve elements one at a time through get.
		 */
		private final class MySelectionList implements List<Object> {

			@Override
			public int size() {
				return selectedIndices.length;
			}

			@Override
			public boolean isEmpty() {
				return size() == 0;
			}

			@Override
			public boolean contains(Object o) {
				// A null argument is reported absent without loading any page.
				if (o == null) {
					return false;
				} else {
					// Linear scan in selection order; each switch to another page runs the query
					// again, so indices alternating between pages cost one query per element.
					for (int i = 0; i < size(); i++) {
						if (o.equals(get(i))) {
							return true;
						}
					}
					return false;
				}
			}

			@Override
			public Iterator<Object> iterator() {
				return new MySelectionIterator();
			}

			@Override
			public Object[] toArray() {
				Object[] array = new Object[size()];
				for (int i = 0; i < size(); i++) {
					array[i] = get(i);
				}
				return array;
			}

			@SuppressWarnings("unchecked")
			@Override
			public <T> T[] toArray(T[] a) {
				// The array must have exactly size() slots; any other length throws
				// ArrayIndexOutOfBoundsException before anything is copied.
				if (a.length != size()) {
					throw new ArrayIndexOutOfBoundsException();
				} else {
					for (int i = 0; i < size(); i++) {
						a[i] = (T) get(i);
					}
					return a;
				}
			}

			@Override
			public boolean add(Object e) {
				throw new UnsupportedOperationException();
			}

			@Override
			public boolean remove(Object o) {
				throw new UnsupportedOperationException();
			}

			@Override
			public boolean containsAll(Collection<?> c) {
				boolean result = true;
				Iterator<?> it = c.iterator();
				while(result && it.hasNext()) {
					result &= contains(it.next());
				}
				return result;
			}

			@Override
			public boolean addAll(Collection<? extends Object> c) {
				throw new UnsupportedOperationException();
			}

			@Override
			public boolean addAll(int index, Collection<? extends Object> c) {
				throw new UnsupportedOperationException();
			}

			@Override
			public boolean removeAll(Collection<?> c) {
				throw new UnsupportedOperationException();
			}

			@Override
			public boolean retainAll(Collection<?> c) {
				throw new UnsupportedOperationException();
			}

			@Override
			public void clear() {
				throw new UnsupportedOperationException();
			}

			@Override
			public Object get(int index) {
				// Same page arithmetic as the iterator: index 499 is offset 499 on page 0, index
				// 500 is offset 0 on page 1.
				int pageNo = selectedIndices[index] / 500;
				if (null == currentPage || currentPageNumber != pageNo) {
					currentPage = query.setFirstRow(pageNo * 500).setMaxRows(500).findPagedList();
					currentPageNumber = pageNo;
				}
				List<?> currentList = currentPage.getList();
				if (currentList != null) {
					return currentList.get(selectedIndices[index] % 500);
				} else {
					return null;
				}
			}

			@Override
			public Object set(int index, Object element) {
				throw new UnsupportedOperationException();
			}

			@Override
			public void add(int index, Object element) {
				throw new UnsupportedOperationException();
			}

			@Override
			public Object remove(int index) {
				throw new UnsupportedOperationException();
			}

			@Override
			public int indexOf(Object o) {
				if (o == null) {
					return -1;
				} else {
					for (int i = 0; i < size(); i++) {
						if (o.equals(get(i))) {
							return i;
						}
					}
					return -1;
				}
			}

			@Override
			public int lastIndexOf(Object o) {
				if (o == null) {
					return -1;
				} else {
					// Scans from the last selected index down, so the highest matching position
					// wins.
					for (int i = size() - 1; i >= 0; i--) {
						if (o.equals(get(i))) {
							return i;
						}
					}
					return -1;
				}
			}

			@Override
			public ListIterator<Object> listIterator() {
				return new MySelectionIterator();
			}

			@Override
			public ListIterator<Object> listIterator(int index) {
				return null;
			}

			@Override
			public List<Object> subList(int fromIndex, int toIndex) {
				return null;
			}
			
		}
	}
	
	/**
	 * Adapts a contributed action delegate so that it can be
	 * used as an action in this view part.
	 */
	private static final class MyAction extends Action implements ISelectionChangedListener {
		
		/**
		 * Receives init once in the constructor, then run and selectionChanged calls with this
		 * action as the IAction.
		 */
		private final IViewActionDelegate actionDelegate;
		
		public MyAction(IViewPart part, IViewActionDelegate actionDelegate, String text) {
			this.actionDelegate = actionDelegate;
			setText(text);
			actionDelegate.init(part);
		}
		
		@Override
		public void run() {
			actionDelegate.run(this);
		}
		
		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			actionDelegate.selectionChanged(this, event.getSelection());
		}
	}
	
	/**
	 * Load the actions contributed to the viewer with id <code>targetId</code> 
	 * onto this view.
	 */	
	public static void loadContributedActions(ViewPart part, Viewer viewer, String targetId, MenuManager manager) {
		
		// Without a part, target id or menu nothing is added.
		if (part == null || targetId == null || manager == null) {
			return;
		}
		
		// add a separator before the first contributed action
		boolean first = true;
		
		IConfigurationElement[] elements = Platform.getExtensionRegistry().
			getConfigurationElementsFor("org.eclipse.ui.popupMenus");
		for (IConfigurationElement element : elements) {
			if (targetId.equals(element.getAttribute("targetID"))) {
				IConfigurationElement[] children = element.getChildren("visibility");
				// Shown when there is no visibility element, when it has no child expression, or
				// when its first child expression evaluates to true.
				if ((children.length <= 0 || children[0].getChildren().length <= 0) 
						|| isVisible(children[0].getChildren()[0])){
					IConfigurationElement[] actions = element.getChildren("action");
					for (IConfigurationElement action : actions) {
						try {
							// A CoreException while instantiating the class attribute is logged
							// below, and the loop goes on with the next action.
							IViewActionDelegate actionDelegate = (IViewActionDelegate) action.createExecutableExtension("class");
							String actionText = action.getAttribute("label");
							// The separator is added once, before the first action that was
							// created successfully.
							if (first) {
								manager.add(new Separator());
								first = false;
							}
							IAction ml;
							// A delegate that already is an IAction is added as it is with the
							// label; other delegates are wrapped in MyAction, which forwards run
							// and selection changes to them.
							if (actionDelegate instanceof IAction) {
								ml = (IAction) actionDelegate;
								ml.setText(actionText);
							} else {
								ml = new MyAction(part, actionDelegate, actionText);
							}
							// The initial enabled state comes from SelectionEnabler over the
							// action element, asked with a null selection.
							ml.setEnabled(new SelectionEnabler(action).isEnabledForSelection(null));
							manager.add(ml);
							// MyAction always passes this check; a delegate used directly is
							// registered only if it implements ISelectionChangedListener itself.
							if (ml instanceof ISelectionChangedListener) {
								viewer.addSelectionChangedListener((ISelectionChangedListener)ml);
							}
						}
						catch (CoreException e){
							Activator.getDefault().getLog().log(e.getStatus());
						}
					}
				}
			}		
		}
	}
	
	/**
	 * Returns whether the given visibility element evaluates to <code>true</code>.
	 * @param visibility_element
	 *            the IConfigurationElement representing a visibility element
	 * @return <code>true</code> if the given visibility element evaluates to
	 *         <code>true</code>, else <code>false</code>.
	 */
	private static boolean isVisible(IConfigurationElement visibility_element) {
		// Recursive evaluation: or, and and not recurse into child elements, pluginState tests a
		// bundle, and any other element name counts as visible.
		String name = visibility_element.getName();
		
		/*** COMPOSITES ***/
		if ("or".equals(name)) {
			return or(visibility_element.getChildren());
		} else if ("and".equals(name)) {
			return and(visibility_element.getChildren());
		} else if ("not".equals(name)) {
			return not(visibility_element.getChildren());
		} 
		
		/*** TESTS ***/
		else if ("pluginState".equals(name)) {
			return pluginState(visibility_element);
		} 
		
		return true;
	}
	
	private static boolean or(IConfigurationElement[] visibility_elements) {
		// Short-circuit OR over the first two child elements; the second is evaluated only when
		// the first is false.
		return isVisible(visibility_elements[0]) || isVisible(visibility_elements[1]);
	}

	private static boolean and(IConfigurationElement[] visibility_elements) {
		return isVisible(visibility_elements[0]) && isVisible(visibility_elements[1]);
	}

	private static boolean not(IConfigurationElement[] visibility_elements) {
		return ! isVisible(visibility_elements[0]);
	}
	
	/**
	 * A bundle id that resolves to no bundle gives false. With no value or value installed, the
	 * INSTALLED bit of the bundle state is tested; any other value is true for ACTIVE or STARTING.
	 */
	private static boolean pluginState(IConfigurationElement visibility_elements) {
		String id = visibility_elements.getAttribute("id");
		String value = visibility_elements.getAttribute("value");
		Bundle b = Platform.getBundle(id);
		if (b == null)
			return false;
		
        if ((value == null) || ("installed".equals(value))) {
           return ((b.getState() & Bundle.INSTALLED) > 0); 
        }
        return (((b.getState() & Bundle.ACTIVE) > 0) || ((b.getState() & Bundle.STARTING) > 0));
	}
	
	/**
	 * SWT widgets may only be read on the UI thread. On it the indices are read directly;
	 * elsewhere syncExec blocks the caller until the UI thread has stored them in the wrapper.
	 */
	private static int[] getSelectionIndices(Table table) {
		if (Display.getCurrent() == Display.getDefault()) {
			return table.getSelectionIndices();
		} else {
			// A lambda cannot assign to a local variable, so the result is passed out through this
			// holder.
			ObjectWrapper<int[]> wrapper = new ObjectWrapper<>();
			Display.getDefault().syncExec(() -> 
					wrapper.setWrappedObject(table.getSelectionIndices()));
			return wrapper.getWrappedObject();
		}
	}
	
	private static final class ObjectWrapper<T> {
		
		private T wrappedObject;

		public void setWrappedObject(T wrappedObject) {
			this.wrappedObject = wrappedObject;
		}

		public T getWrappedObject() {
			return wrappedObject;
		}
		
	}
}

/*
 * Shows one record's history as a tree: each top-level row is a history log, and its children are
 * the field differences to the previous non-deleted log. The same data can be printed as a PDF.
 * Subclasses supply the title, the query and the difference computation; compareTableValues is a
 * helper they can use, comparing the provider's column texts. Setting the viewer input makes the
 * inner content provider fill cache, and cache then supplies the tree's rows, children and parents
 * as well as the printout.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.BaseTreeViewLabelProvider;
import de.garvovio.banking.core.DatabaseTableProvider;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.HistoryLog;
import de.garvovio.banking.payments.api.Difference;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.SystemUtils;

import io.ebean.Query;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeColumn;

public abstract class HistoryDialog<T extends HistoryLog> extends TrayDialog {

	/**
	 * Sorted newest first by negating the creation-time comparison. Two logs with the same
	 * creation time compare as equal, so they share one map entry.
	 */
	private TreeMap<HistoryLog, ArrayList<Difference>> cache = new TreeMap<HistoryLog, ArrayList<Difference>>(new Comparator<HistoryLog>() {
		public int compare(HistoryLog o1, HistoryLog o2) {
			return -(o1.getCreated().compareTo(o2.getCreated()));
		}
	});
	protected final T t;
	protected final DatabaseTableProvider<T> tProvider;

	private final Set<Integer> ignoreColumns;
	/**
	 * Evaluated once when the dialog is constructed; a subclass returns true from
	 * showFourEyesColumns to show the confirmed/discarded columns 3 and 4.
	 */
	private final boolean showFourEyesColumns = showFourEyesColumns();
	
	/**
	 * ignoreColumns holds provider column indexes that compareTableValues skips. SWT.RESIZE is
	 * added to the default shell style so the dialog can be resized.
	 */
	public HistoryDialog(Shell parentShell, T t, DatabaseTableProvider<T> tProvider, Set<Integer> ignoreColumns) {
		super(parentShell);
		setShellStyle(super.getShellStyle() | SWT.RESIZE);

		this.t = t;
		this.tProvider = tProvider;
		this.ignoreColumns = ignoreColumns;
	}
	
	protected boolean showFourEyesColumns() {
		return false;
	}

	/**
	 * For each provider column not listed in ignoreColumns, passes the column title and the texts
	 * of both rows to Difference.compareValues, together with the list being filled.
	 */
	protected void compareTableValues(ArrayList<Difference> list, T first, T second) {
		for (int i = 0; i < tProvider.getNumberOfColumns(); i++) {
			if (ignoreColumns.contains(i)) {
				continue;
			}
			Difference.compareValues(list, tProvider.getColumnTitle(i), tProvider.getText(first, i), tProvider.getText(second, i));
		}
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Button ids 0 and 1 are what buttonPressed dispatches on: 0 prints, 1 closes the dialog.
		createButton(parent, 0, BankingApiMessages.getString("GeneralMessages.print"), true);
		createButton(parent, 1, IDialogConstants.OK_LABEL, true);
	}

	@Override
	protected void buttonPressed(int buttonId) {
		// button 0 prints, any other button closes the dialog
		if (buttonId == 0) {

			printHistory();
		} else {
			okPressed();
		}
	}

	@Override
	protected Control createDialogArea(Composite composite) {

		Composite treeComposite = new Composite(composite, SWT.NONE);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Allows 30 characters per visible column: 8 columns give 240 characters when the
		// four-eyes columns are shown, 6 give 180 when they are hidden.
		gridData.widthHint = convertWidthInCharsToPixels((showFourEyesColumns ? columns.length : columns.length - 2) * 30);
		gridData.heightHint = convertHeightInCharsToPixels(30);
		treeComposite.setLayoutData(gridData);
		treeComposite.setLayout(new TreeColumnLayout());

		TreeViewer viewer = new TreeViewer(treeComposite, SWT.FULL_SELECTION | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		// One object serves as both content and label provider. Its columns are created before the
		// input is set, so labels have columns to fill.
		HistoryDialogContentProvider provider = new HistoryDialogContentProvider(viewer);
		provider.createColumns();

		viewer.setContentProvider(provider);
		viewer.setLabelProvider(provider);
		// A null query leaves the tree and cache empty, so printing then produces a document with
		// no entries.
		final Query<T> historicEntries = findHistoricEntries();
		if(historicEntries != null) {
			// Setting the input calls inputChanged, which computes all differences into cache
			// before the tree is expanded.
			viewer.setInput(historicEntries.findList().toArray());
			viewer.expandAll();
		}
		
		getShell().setText(getTitle());

		Dialog.applyDialogFont(treeComposite);

		return treeComposite;
	}

	protected abstract String getTitle();

	protected abstract Query<T> findHistoricEntries();

	protected abstract ArrayList<Difference> findDifferences(HistoryLog newestHistory, HistoryLog cmp);
	
	/**
	 * Creates the PDF with the preferred logo, then adds the cache entries newest first. IO and
	 * PDF errors are shown in a dialog and logged, and the printer is closed in every case. The
	 * file is printed only if it was created.
	 */
	private void printHistory() {

		HistoryPrinter printer = new HistoryPrinter(getTitle(), showFourEyesColumns, Locale.getDefault());
		File createDocument = null;
		try {
			createDocument = printer.createDocument(Util.getPrintLogoPref());
			for (Map.Entry<HistoryLog, ArrayList<Difference>> entry : cache.entrySet()) {
				printer.addEntry(entry.getKey(), entry.getValue());
			}
		} catch (IOException e) {
			MessageDialog.openError(getShell(),
					BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"), e.toString());
			Activator.getDefault().getLog()
					.log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Error creating a PDF for a history file", e));
		} catch (PDFException e) {
			MessageDialog.openError(getShell(),
					BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.error"), e.toString());
			Activator.getDefault().getLog().
				log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Error building a PDF for a history file", e));
		} finally {
			SystemUtils.close(printer);
		}

		if (createDocument != null) {
			Util.printPDFwithPageNumbers(createDocument.getAbsolutePath());
		}
	}
	
	/**
	 * Columns 0 to 4 are filled for history-log rows and 5 to 7 for difference rows, matching the
	 * branches in getColumnText.
	 */
	private static final String[] columns = {
			BankingApiMessages.getString("GeneralMessages.user"), // 0
			BankingApiMessages.getString("GeneralMessages.modificationDate"), // 1
			GeneralTexts.DEFAULT.STATUS, // 2
			BankingApiMessages.getString("GeneralMessages.confirmedDiscardedBy"), // 3
			BankingApiMessages.getString("GeneralMessages.confirmedDiscardedOn"), // 4
			BankingApiMessages.getString("GeneralMessages.field"), // 5
			BankingApiMessages.getString("GeneralMessages.newValue"), // 6
			BankingApiMessages.getString("GeneralMessages.oldValue") // 7
	};
	/**
	 * Indexes of the four-eyes columns; createColumns gives them zero pixel width unless
	 * showFourEyesColumns is set.
	 */
	private static final int columnIndexConfirmedDiscardedBy = 3;
	private static final int columnIndexConfirmedDiscardedOn = 4;
	private class HistoryDialogContentProvider extends BaseTreeViewLabelProvider implements ITreeContentProvider {
		
		Object[] input;
		
		public HistoryDialogContentProvider(TreeViewer treeViewer) {
			super(treeViewer);
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			if (newInput != null) {
				input = (Object[]) newInput;
				// compare each entry with the last non-deleted entry before it; the cache keeps them sorted newest first
				HistoryLog newestHistory = null;
				// Walks from the last element to the first, so each log is compared with the
				// nearest non-deleted log after it in the array. For example, with input [C, B, A]
				// and B deleted: A is compared with null, B with A, and C with A.
				for (int i = input.length - 1; i >= 0; i--) {
					if (input[i] instanceof HistoryLog) {
						HistoryLog cmp = (HistoryLog) input[i];
						ArrayList<Difference> differences = findDifferences(newestHistory, cmp);
						cache.put(cmp, differences);
						if(!cmp.isDeleted())
							newestHistory = cmp;
					}
				}
				// The tree's rows come from cache, not from the input array, so the viewer is
				// refreshed once cache is filled.
				viewer.refresh();
			}
		}

		/**
		 * The element type decides which columns have text; any other cell returns null and stays
		 * empty.
		 */
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof HistoryLog) {
				HistoryLog hl = (HistoryLog) element;
				if (columnIndex == 0 && hl.getCreatedUser() != null) {
					return hl.getCreatedUser().getName(); // USER
				} else if (columnIndex == 1 && hl.getCreated() != null) {
					return de.garvovio.banking.api.Util.getFormattedExecutionTime(new Timestamp(hl.getCreated().getTime()),
							Locale.getDefault()); // DATUM
				} else if (columnIndex == 2) {
					// The status key is "HistoryLog." followed by the lower-cased text of the
					// log's version, with a "discarded" suffix added for deleted logs.
					String status = BankingApiMessages.getString(
							"HistoryLog." + String.valueOf(hl.getVersion()).toLowerCase());
					if (hl.isDeleted()) {
						status = status + " (" + BankingApiMessages.getString("GeneralMessages.discarded") + ")";
					}
					return status; // STATUS + DELETED
				} else if (columnIndex == columnIndexConfirmedDiscardedBy
						&& hl.getConfirmedUser() != null) { // show confirmed/discarded user
					return hl.getConfirmedUser().getName();
				} else if (columnIndex == columnIndexConfirmedDiscardedOn && hl.getConfirmed() != null) {
					return de.garvovio.banking.api.Util.getFormattedExecutionTime(
							new Timestamp(hl.getConfirmed().getTime()), Locale.getDefault());
				}
			} else if (element instanceof Difference) {
				Difference diff = (Difference) element;
				if (columnIndex == 5) {
					return diff.getFieldName();
				} else if (columnIndex == 6) {
					return diff.getNewValue();
				} else if (columnIndex == 7) {
					return diff.getOldValue();
				}
			}

			return null;
		}

		/**
		 * Children are the cached differences of a log; differences themselves and logs without a
		 * cache entry get an empty array.
		 */
		public Object[] getChildren(Object parentElement) {
			if (parentElement instanceof HistoryLog) {
				List<Difference> diff = cache.get(parentElement);
				if (diff != null) {
					return diff.toArray();
				}
			}

			return new Object[0];
		}

		/**
		 * Ignores the input element and returns the cached logs in the map's newest-first order.
		 */
		public Object[] getElements(Object inputElement) {
			return cache.keySet().toArray();
		}

		/**
		 * Logs are roots. For a difference, the cached lists are searched one by one, and the
		 * first log whose list contains it (by equals) is returned.
		 */
		public Object getParent(Object element) {
			if (element instanceof HistoryLog) {
				return null;
			} else {
				for (HistoryLog history : cache.keySet()) {
					List<Difference> diff = cache.get(history);
					if (diff != null && diff.contains(element)) {
						return history;
					}
				}
			}
			return null;
		}

		/**
		 * Only logs with a non-empty difference list report children, so a log without changes
		 * shows no expand control.
		 */
		public boolean hasChildren(Object element) {
			if (element instanceof HistoryLog) {
				boolean b = cache.containsKey(element)
						&& (cache.get(element) != null && cache.get(element).size() != 0);
				return b;
			}
			return false;
		}

		/**
		 * Reuses the TreeColumnLayout already set on the tree's parent by createDialogArea,
		 * otherwise installs a new one, so the column data below is applied to the layout that is
		 * in use.
		 */
		protected void createColumns() {
			tree.setHeaderVisible(true);
			tree.setLinesVisible(true);
			
			TreeColumnLayout layout;
			if (viewer.getTree().getParent().getLayout() instanceof TreeColumnLayout)
				layout = (TreeColumnLayout) viewer.getTree().getParent().getLayout();
			else
				layout = new TreeColumnLayout();
			viewer.getTree().getParent().setLayout(layout);

			for (String column : columns) {
				addColumn(SWT.LEFT, column, null);
			}
			
			TreeColumn[] allColumns = viewer.getTree().getColumns();
			for (int k = 0; k < allColumns.length; k++) {
				TreeColumn treeColumn = allColumns[k];
				// && binds tighter than ||: a column is shown unless it is index 3 or 4 and the
				// flag is off. For example, k=3 with the flag off gets 0 pixels and cannot be
				// resized, while k=5 gets weight 1.
				boolean nonFourEyesColumn = k != columnIndexConfirmedDiscardedBy && k != columnIndexConfirmedDiscardedOn || showFourEyesColumns; // either the column is not a four-eyes column or four-eyes columns are to be shown
				layout.setColumnData(treeColumn, nonFourEyesColumn ? new ColumnWeightData(1) : new ColumnPixelData(0));
				treeColumn.setResizable(nonFourEyesColumn);
			}
		}

		// no sorting
		protected void sort(Integer sortColumn, boolean up) { }

		/**
		 * Default selection (double-click or Enter) has no effect in this dialog.
		 */
		public void widgetDefaultSelected(SelectionEvent e) { }
	}
}

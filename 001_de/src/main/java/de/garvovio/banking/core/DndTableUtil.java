package de.garvovio.banking.core;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Copy action and drag source for a table selection, exported as tab-separated text with a header
 * line.
 */
public class DndTableUtil extends DndUtil {
	private final TableViewer viewer;

	/**
	 *  Creates new Utility instance and registers it to the passed viewer
	 *	@param viewer a viewer of this Table
	 */
	public DndTableUtil(final TableViewer viewer) {
		this(viewer, true, null);
	}

	/**
	 *  Creates new Utility instance and registers it to the passed viewer
	 *	@param viewer the TableViewer
	 *	@param dragSupport true if items may be dragged, false if just copy is supported
	 */
	public DndTableUtil(final TableViewer viewer, boolean dragSupport) {
		this(viewer, dragSupport, null);
	}

	/**
	 *  Creates new Utility instance and registers it to the passed viewer
	 *	@param viewer the TableViewer
	 *	@param dragSupport true if items may be dragged, false if just copy is supported
	 *	@param textExtractor custom extractor of the label text if necessary
	 */
	public DndTableUtil(final TableViewer viewer, boolean dragSupport, ITextExtractor textExtractor) {
		super(textExtractor);
		this.viewer = viewer;
		if (dragSupport)
			addDragSupport();
		this.viewer.addSelectionChangedListener(this);
		// Starts disabled even if the viewer already has a selection.
		setEnabled(false);
	}

	/**
	 * Gets the selection as formated String. Each table line is appended with
	 * separatorCol between the line columns and separatorRow at the end of
	 * each Line.
	 * @param viewer the TableViewer
	 * @param separatorCol the string which is placed betwenn each column of a row
	 * @param separatorRow the string which is placed at the end of each row
	 * @param textExtractor the custom text extractor
	 * @return the Table content as String
	 */
	private static String getSeclectionAsFormatedString(final TableViewer viewer, final String separatorCol, final String separatorRow, ITextExtractor textExtractor) {
		final Table table = viewer.getTable();
		final TableItem[] items = table.getSelection();
		// An empty selection gives "", so run() leaves the clipboard unchanged.
		if (items.length == 0)
			return "";
		StringBuilder ret = new StringBuilder();
		//First: write table headers
		for (int i = 0; i < table.getColumnCount(); i++) {
			TableColumn column = table.getColumn(i);
			// Columns of width 0 are hidden and skipped here. The row loop uses the same test, so
			// headers and cells stay aligned.
			if (column.getWidth() > 0) {
				ret.append(textExtractor.getTitle(column, i, separatorCol));
				// Every cell, the last one included, is followed by the separator. Example:
				// visible columns Name and Amount give "Name\tAmount\t" and then the row
				// separator.
				ret.append(separatorCol);
			}
		}
		ret.append(separatorRow);
		//Second: copy items
		int length = table.getColumnCount();
		for (TableItem item : items) {
			for (int j = 0; j < length; j++) {
				if (table.getColumn(j).getWidth() > 0) {
					ret.append(textExtractor.getText(viewer, item, j, separatorCol));
					ret.append(separatorCol);
				}
			}
			ret.append(separatorRow);
		}
		return ret.toString();
	}

	private String getSeclectionAsFormatedString() {
		return getSeclectionAsFormatedString(viewer, "\t", rowSeparator, textExtractor);
	}

	/**
	 * Adds support for Drag and Drop
	 */
	private void addDragSupport() {
		final int ops = DND.DROP_MOVE | DND.DROP_COPY;
		final Transfer[] transfers = new Transfer[] {
			TextTransfer.getInstance(),
			LocalSelectionTransfer.getTransfer()
		};
		viewer.addDragSupport(ops, transfers, new DragSourceListener() {

			@Override
			public void dragStart(DragSourceEvent event) {
				// A drag only starts when something is selected.
				event.doit = !(viewer.getSelection().isEmpty());
			}

			@Override
			public void dragSetData(DragSourceEvent event) {
				// Text targets get the formatted string. Targets inside the application get the
				// selection itself through LocalSelectionTransfer.
				if (TextTransfer.getInstance().isSupportedType(event.dataType))
					event.data = getSeclectionAsFormatedString();
				else if (LocalSelectionTransfer.getTransfer().isSupportedType(event.dataType))
					LocalSelectionTransfer.getTransfer().setSelection(viewer.getSelection());
			}

			@Override
			public void dragFinished(DragSourceEvent event) {/* Nothing to do */}
		});
	}

	@Override
	public void run() {
		String str = getSeclectionAsFormatedString();
		if (str.length() > 0) {
			// Uses the AWT system clipboard. The StringSelection is also passed as its own owner.
			Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
			StringSelection clipS = new StringSelection(str);
			clip.setContents(clipS, clipS);
		}
	}
}

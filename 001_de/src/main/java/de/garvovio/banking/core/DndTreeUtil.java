package de.garvovio.banking.core;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Copy action and drag source for a tree selection. Selected items from any level are listed as
 * flat rows, with no indentation.
 */
public class DndTreeUtil extends DndUtil {
	private TreeViewer viewer;

	/**
	 *  Creates new Utility instance and registers it to the passed viewer
	 *	@param viewer a viewer of this Tree
	 */
	public DndTreeUtil(final TreeViewer viewer) {
		this(viewer, true);
	}

	/**
	 *  Creates new Utility instance and registers it to the passed viewer
	 *	@param viewer the TreeViewer
	 *	@param dragSupport true if items may be dragged, false if just copy is supported
	 */
	public DndTreeUtil(final TreeViewer viewer, boolean dragSupport) {
		this(viewer, dragSupport, null);
	}

	/**
	 *  Creates new Utility instance and registers it to the passed viewer
	 *	@param viewer the TreeViewer
	 *	@param dragSupport true if items may be dragged, false if just copy is supported
	 *	@param textExtractor custom extractor of the label text if necessary
	 */
	public DndTreeUtil(final TreeViewer viewer, boolean dragSupport, ITextExtractor textExtractor) {
		super(textExtractor);
		this.viewer = viewer;
		if (dragSupport)
			addDragSupport();
		this.viewer.addSelectionChangedListener(this);
		// Starts disabled even if the viewer already has a selection.
		setEnabled(false);
	}

	/**
	 * Gets the selection as formated String. Each tree line is appended with
	 * separatorCol between the line columns and separatorRow at the end of
	 * each Line.
	 * @param viewer the TreeViewer
	 * @param separatorCol the string which is placed betwenn each column of a row
	 * @param separatorRow the string which is placed at the end of each row
	 * @param textExtractor the custom text extractor
	 * @return the Tree content as String
	 */
	public static String getSeclectionAsFormatedString(final TreeViewer viewer, final String separatorCol, final String separatorRow, ITextExtractor textExtractor) {
		final Tree tree = viewer.getTree();
		final TreeItem[] items = tree.getSelection();
		// An empty selection gives "", and run() then skips the clipboard.
		if (items.length == 0)
			return "";
		StringBuilder ret = new StringBuilder();
		//First: write tree headers
		for (int i = 0; i < tree.getColumnCount(); i++) {
			TreeColumn column = tree.getColumn(i);
			// Hidden columns (width 0) are left out of the header and, by the same test, out of
			// every row, so the text columns line up.
			if (column.getWidth() > 0) {
				ret.append(textExtractor.getTitle(column, i, separatorCol));
				ret.append(separatorCol);
			}
		}
		ret.append(separatorRow);
		//Second: copy items
		int length = tree.getColumnCount();
		// Only selected items are written. Children of a selected node do not appear unless they
		// are selected too.
		for (TreeItem item : items) {
			for (int j = 0; j < length; j++) {
				if (tree.getColumn(j).getWidth() > 0) {
					ret.append(textExtractor.getText(viewer, item, j, separatorCol));
					// The separator also follows the last visible cell, before the row separator.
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
				// Cancels the drag when nothing is selected.
				event.doit = !(viewer.getSelection().isEmpty());
			}

			@Override
			public void dragSetData(DragSourceEvent event) {
				// Text targets get the formatted string, and LocalSelectionTransfer carries the
				// selection object.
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
			// Copies through the AWT system clipboard, and only when there is text.
			Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
			StringSelection clipS = new StringSelection(str);
			clip.setContents(clipS, clipS);
		}
	}
}

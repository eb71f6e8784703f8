/*
 * Prints the protocol of one selected fetched file as a PDF: selectionChanged keeps the selection
 * and looks up a FileDetails handler for the fetch's bank and order type, and run writes the file
 * through that handler into a temporary A4 document and prints it. The action is enabled only
 * while exactly one Fetch is selected and a handler exists, and run repeats that check on the
 * stored state.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Fetch;
import de.garvovio.banking.transfer.core.FileDetails;
import de.garvovio.banking.transfer.core.FileDetailsFinder;
import de.garvovio.pdf.BLDocument;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * Action for printing the entry in a dialogue table.
 */
public class PrintFileAction extends Action implements ISelectionChangedListener {
	/**
	 * Actual file details which are capable to print the selected order type of the selected bank.
	 */
	private FileDetails fileDetails;
	/**
	 * Actual selection of the table viewer.
	 */
	private IStructuredSelection selection;

	@Override
	public void run() {
		// Guards against run being called before any selection event or after the handler lookup
		// failed.
		if (selection == null || selection.size() != 1 || !(selection.getFirstElement() instanceof Fetch)
				|| fileDetails == null) {
			return;
		}
		Fetch fetch = (Fetch) selection.getFirstElement();
		IFileStore fileStore = EFS.getLocalFileSystem().fromLocalFile(
				WorkspaceFileSystem.getFile(fetch.getFile()));
		try {
			// The temporary file name starts with the order type; the page break setting below is
			// read from the plugin store at print time, so a changed preference applies without
			// reselecting.
			File file = Util.createTempFile(fetch.getOrderType() + "ProtocolFile", ".pdf"); //$NON-NLS-1$ //$NON-NLS-2$
			BLDocument blDocument = Util.createBLDocument(Files.newOutputStream(file.toPath()),
					BLDocument.PageLayout.A4, fetch.getOrderType());
			fileDetails
					.addToDocument(
								Bank.getBank(fetch.getBank()),
								fileStore,
								fetch.getOrderType(),
								blDocument,
								Activator
										.getDefault()
										.getPreferenceStore()
										.getBoolean(
												PreferenceConstants.SEND_REPORT_DETAILS_WITH_PAGE_BREAK),
								Locale.getDefault()
							);
			// The document is closed before printing so the PDF is complete when it is read.
			blDocument.close();
			Util.printPDFwithPageNumbers(file.getAbsolutePath());
		} catch (CoreException e) {
			// Core errors keep their own status; any other exception is wrapped in an error status
			// for this plugin, and both are shown and logged.
			StatusManager.getManager().handle(e.getStatus(), StatusManager.SHOW | StatusManager.LOG);
		} catch (Exception e) {
			StatusManager.getManager().handle(
					new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0, "Exception", e), //$NON-NLS-1$ //$NON-NLS-2$
					StatusManager.SHOW | StatusManager.LOG);

		}
	}

	@Override
	public void selectionChanged(final SelectionChangedEvent event) {
		selection = (IStructuredSelection) event.getSelection();
		/**
		 * If selection has changed, update FileDetails.
		 */
		if (selection.size() == 1 && selection.getFirstElement() instanceof Fetch) {
			Fetch fetch = (Fetch) selection.getFirstElement();
			try {
				fileDetails = FileDetailsFinder.getHandler(fetch.getBank(), fetch.getOrderType());
				// A lookup that returns null disables the action while still keeping the
				// selection.
				setEnabled(fileDetails != null);
			} catch (CoreException e) {
				setEnabled(false);
				fileDetails = null;
			}
		} else {
			setEnabled(false);
			fileDetails = null;
		}
	}
}

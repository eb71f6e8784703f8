/*
 * Action that prints the bookings currently selected in a viewer as a landscape A4 PDF table. It
 * registers as a selection listener and keeps the latest structured selection; run writes a
 * temporary PDF with PrintBaseAction.addBookingTable and hands the path to the print helper. I/O
 * and PDF errors are logged to the plugin log rather than shown to the user.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Drucker Action für die Buchungsübersicht.
 */
public class BookingOverviewPrintAction extends Action implements ISelectionChangedListener {

	/**
	 * Last selection reported by the viewer; null until selectionChanged has been called at least
	 * once.
	 */
	private IStructuredSelection selection;

	public BookingOverviewPrintAction() {
		super();
		setText(Messages.getString("BookingOverviewPrintAction.text"));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
	 */
	@Override
	public void selectionChanged(final SelectionChangedEvent event) {
		// The cast assumes the viewer sends an IStructuredSelection.
		selection = (IStructuredSelection)event.getSelection();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#run()
	 */
	@Override
	public void run() {
		try {
			// The PDF is written to a temporary file whose name starts with the localized prefix
			// and ends in .pdf.
			File file = Util.createTempFile(Messages.getString("BookingOverviewPrintAction.tempFilePrefix"), ".pdf");
			FileOutputStream outputStream = new FileOutputStream(file);

			BLDocument document = Util.createBLDocument(outputStream, BLDocument.PageLayout.A4_LANDSCAPE, Messages.getString("BookingOverviewPrintAction.text"));

			List<CmBooking> bookings = new ArrayList<CmBooking>();
			if (selection != null && selection.size() > 0) {
				for (@SuppressWarnings("rawtypes")
				Iterator it = selection.iterator(); it.hasNext();) {
					Object object = it.next();
					// Only CmBooking elements are printed; any other objects in a mixed selection
					// are skipped.
					if (object instanceof CmBooking) {
						bookings.add((CmBooking)object);
					}
				}
			}

			// With no bookings selected nothing is printed.
			if (bookings.size() > 0) {
				PrintBaseAction.addBookingTable(document, bookings, Locale.getDefault(), Helper.getPreferenceStore());
				// The document is closed before the stream and before printing, so the file on
				// disk is complete when the print helper reads it.
				document.close();
				outputStream.close();

				Util.printPDFwithPageNumbers(file.getAbsolutePath());
			}
		} catch (IOException e) {
			Helper.getLog().log(
					new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "IOException", e)
				);
		} catch (PDFException e) {
			Helper.getLog().log(
					new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "DocumentException", e)
				);
		}
	}

}

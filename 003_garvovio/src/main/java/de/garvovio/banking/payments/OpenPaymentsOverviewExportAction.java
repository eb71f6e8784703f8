/*
 * Exports open payments from a table viewer to a CSV file the user picks in a save dialog. The
 * action follows the viewer's selection through selectionChanged, and run exports the selected
 * OpenPayment rows, or every table row when nothing is selected. The CSV writer is an anonymous
 * subclass that resolves each row's Payment through OpenPaymentContentProvider and caches the last
 * one, so several lookups for the same row load it once. Write failures are only logged to the
 * plugin log.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentFolder;
import de.garvovio.banking.payments.api.OpenPaymentsTableCsvExport;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.TableItem;

public final class OpenPaymentsOverviewExportAction extends Action implements ISelectionChangedListener {
	
	private final TableViewer viewer;
	
	/**
	 * Last selection reported by the viewer; null until the first selection event, and null or
	 * empty means export everything.
	 */
	private IStructuredSelection selection;

	/**
	 * Creates a new {@link OpenPaymentsOverviewExportAction}
	 * 
	 * @param viewer The {@link TableViewer} for the open payments
	 */
	public OpenPaymentsOverviewExportAction(final TableViewer viewer) {
		
		setText(BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.exportOverview"));
		this.viewer = viewer;
		// Registering here keeps the selection field current; the selection does not change
		// whether the action is enabled.
		this.viewer.addSelectionChangedListener(this);
	}

	@Override
	public void runWithEvent(Event event) {
		
		FileDialog exportFileDialog = new FileDialog(event.display.getActiveShell(), SWT.SAVE);
		exportFileDialog.setFileName(BankingApiMessages.getString("GeneralMessages.openPayments") + ".csv");
		String exportFile = exportFileDialog.open();
		// A cancelled dialog returns null, so nothing is written.
		if (exportFile == null) {
			return;
		}
		
		File file = new File(exportFile);
		// Only an existing regular file triggers the overwrite question; answering No aborts the
		// export.
		if (file.isFile() && !MessageDialog.openQuestion(null, BankingApiMessages.getString("GeneralMessages.fileAlreadyExists.overwrite"),
			MessageFormat.format(Messages.getString("OpenPaymentsExportAction.overwrite.message"), file.getAbsolutePath()))) {
			return;
		}
		
		List<OpenPayment> data;
		if ((selection == null) || (selection.isEmpty())) {
			data = getAllOpenPayments();
			
		} else {
			data = new ArrayList<>();
			// Elements that are not OpenPayment are skipped, so the list may end up smaller than
			// the selection.
			for (Object obj : selection) {
				if (obj instanceof OpenPayment) {
					data.add((OpenPayment) obj);
				}
			}
		}
		
		try {
			OpenPaymentsTableCsvExport csvExport =
				new OpenPaymentsTableCsvExport(Locale.getDefault(), Util.displaySalaries(), PaymentFolder.hasFolders(Util.getCurrentUser())) {
				
				// One-entry cache shared by both overridden lookups; it holds the Payment of the
				// most recently resolved row.
				private Integer lastPaymentId;
				private Payment<?> lastPayment;
				
				@Override
				protected boolean isSalaryPayment(OpenPayment data) {
					return getPayment(data).isSalaryPayment();
				}
			
				@Override
				protected String getPaymentTypeDescription(OpenPayment data) {
					Payment<?> payment = getPayment(data);
					return payment.getHandler().getPaymentTypeDescription(data.getOrderTypeOrFileType(), payment.isCredit(), payment.isExpressPayment());
				}
				
				private Payment<?> getPayment(OpenPayment data) {
					// For rows with ids 7, 7, 9 the payment is loaded for 7, reused for the second
					// 7, and loaded again for 9; only the last row is kept.
					if ((lastPaymentId == null) || (!lastPaymentId.equals(data.getId()))) {
						lastPayment = OpenPaymentContentProvider.getPaymentFromVO(data);
						lastPaymentId = data.getId();
					}
					return lastPayment;
				}
		    };
		    csvExport.write(file, data);
		} catch (IOException e) {
			// The user gets no message on failure; the exception goes only to the log.
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0,
				"Failed to create CSV export file for open payments table", e));
		}
	}
	
	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		selection = (IStructuredSelection) event.getSelection();
	}
	
	private List<OpenPayment> getAllOpenPayments() {
		// Reads the table's current items in row order and casts each item's data to OpenPayment.
		TableItem[] items = viewer.getTable().getItems();
		List<OpenPayment> result = new ArrayList<>(items.length);
		for (int i = 0; i < items.length; i++) {
			result.add((OpenPayment) items[i].getData());
		}
		return result;
	}
}

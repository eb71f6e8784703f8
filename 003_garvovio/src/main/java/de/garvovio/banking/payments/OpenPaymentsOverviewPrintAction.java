/*
 * Builds a PDF overview of open payments and hands the generated file to Util.printPDF. Like the
 * export action, it tracks the viewer's selection and uses the selected OpenPayment rows, falling
 * back to every table item whose data is an OpenPayment. An anonymous printer subclass resolves
 * the Payment of each row through OpenPaymentContentProvider, caching the last one for the salary
 * flag and recipient account lookups. PDF and I/O failures are logged and shown to the user in an
 * error dialog.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.payments.api.OpenPaymentsTableOverviewPrinter;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.pdf.PDFException;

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
import org.eclipse.swt.widgets.TableItem;

public final class OpenPaymentsOverviewPrintAction extends Action implements ISelectionChangedListener {

	private final TableViewer viewer;
	
	/**
	 * Null until the viewer reports a selection; null or empty makes run print all rows.
	 */
	private IStructuredSelection selection;
	
	/**
	 * Creates a new {@link OpenPaymentsOverviewPrintAction}
	 * 
	 * @param viewer The {@link TableViewer} for the open payments
	 */
	public OpenPaymentsOverviewPrintAction(final TableViewer viewer) {
		
		setText(GeneralTexts.DEFAULT.PRINT_OVERVIEW);
		this.viewer = viewer;
		this.viewer.addSelectionChangedListener(this);
	}
	
	@Override
	public void run() {

		List<OpenPayment> data = new ArrayList<>();

		if ((selection != null) && (!selection.isEmpty())) {
			for (Object obj : selection) {
				if (obj instanceof OpenPayment) {
					data.add((OpenPayment) obj);
				}
			}

		} else {
			TableItem[] items = viewer.getTable().getItems();
			for (int i = 0; i < items.length; i++) {
				// Items whose data is not an OpenPayment are left out of the overview.
				if (items[i].getData() instanceof OpenPayment) {
					data.add((OpenPayment) items[i].getData());
				}
			}
		}
		
		try {
			// The printer gets the current user, default locale and the plugin's logger.
			OpenPaymentsTableOverviewPrinter printer = new OpenPaymentsTableOverviewPrinter(Util.getCurrentUser(), Locale.getDefault(), Activator.getBLLogger()) {
			
				private Integer lastPaymentId;
				private Payment<?> lastPayment;
				
				@Override
				protected boolean isSalaryPayment(OpenPayment data) {
					return getPayment(data).isSalaryPayment();
				}
				
				@Override
				protected String getRecipientAccountRepresentation(OpenPayment data) {
					return getPayment(data).getRecipientAccountRepresentation();
				}
				
				private Payment<?> getPayment(OpenPayment data) {
					// While lastPaymentId is null, data.getId().equals(null) is false, so the
					// first row always loads; data.getId() itself must not be null here.
					if ((!data.getId().equals(lastPaymentId)) || (lastPayment == null)) {
						// Only query the returned entity again if it has changed. Return the cached entity otherwise.
						lastPayment = OpenPaymentContentProvider.getPaymentFromVO(data);
						lastPaymentId = data.getId();
					}
					return lastPayment;
				}
			};
			// print returns the generated PDF file, whose absolute path is passed on for printing.
			Util.printPDF(printer.print(data).getAbsolutePath());
			
		} catch (PDFException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to create overview PDF for open payments!", e));
			MessageDialog.openError(null, Messages.getString("PaymentPrinter.error.title"),
				MessageFormat.format(BankingApiMessages.getString("GeneralMessages.error.failedToPrintPayment"), e.getLocalizedMessage()));
			
		} catch (IOException e) {
			// Handled the same way as a PDFException: logged, then the localized message is shown.
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to create overview PDF for open payments!", e));
			MessageDialog.openError(null, Messages.getString("PaymentPrinter.error.title"),
				MessageFormat.format(BankingApiMessages.getString("GeneralMessages.error.failedToPrintPayment"), e.getLocalizedMessage()));
		}
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		selection = (IStructuredSelection) event.getSelection();
	}
}

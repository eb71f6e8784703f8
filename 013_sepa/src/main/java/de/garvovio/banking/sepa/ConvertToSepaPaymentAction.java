/*
 * Template for actions that turn selected stored payments into SEPA payments; selectionChanged
 * must come before run, because run iterates the stored selection directly. run converts each
 * selectable element's payment data into SEPA files with the subclass's converter and feeds every
 * file into one shared SEPAImportHandler. An element is reported to the subclass when the import
 * count grew. The first failure is logged, shown to the user and ends the run; otherwise, if
 * anything was converted, originators and recipients are created before the subclass hooks for
 * imported payments and deletion.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.api.Util;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.util.SystemUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

public abstract class ConvertToSepaPaymentAction extends Action implements IViewActionDelegate {
	private IStructuredSelection selection;
	private Shell shell;

	public final void init(final IViewPart viewPart) {
		this.shell = viewPart.getSite().getShell();
	}

	public final void run() { // NOSONAR
		run(this);
	}

	public final void run(final IAction action) {
		SEPAImportHandler handlerSepa = new SEPAImportHandler(shell, new SEPAPaymentHandler());
		handlerSepa.setImportSalaryPayments(true);

		BaseSEPAConverter sepaConverter = getConverter();
		// Converter settings are fixed once, so every payment in the selection is converted alike.
		sepaConverter.setGenerateUniqueIds(false);
		sepaConverter.setKeepExecutionDate(true);

		Iterator<?> it = selection.iterator();
		while (it.hasNext()) {
			Object container = it.next();
			if (isPaymentSelectable(container)) {

				try {
					SEPAPayment sepaPayment = getConvertiblePayment(container);
					if (sepaPayment == null) continue;

					// Payment type and order type are set again for each payment because credits
					// and debits can be mixed in one selection.
					handlerSepa.setPmtType(sepaPayment.isCredit() ? PaymentTransferType.PmtType.SEPA_TRANSFER
							: PaymentTransferType.PmtType.SEPA_CORE_DIRECT_DEBIT);
					handlerSepa.setOrderType(getOrderType(sepaPayment.isCredit()));

					IFileStore[] ifsSepaFiles = convertPayment(sepaPayment, sepaConverter);

					if (ifsSepaFiles == null || ifsSepaFiles.length == 0) continue;

					// Snapshot of the running total; an element counts as converted only if its
					// files raised it, e.g. 4 before and 6 after.
					int oldImports = handlerSepa.getImportedPayments();

					for (IFileStore ifsSepa : ifsSepaFiles) {
						importSEPAFileStore(sepaPayment.getBank(), handlerSepa, ifsSepa);

						// The handler records import errors instead of throwing them. Rethrowing
						// sends them to the catch below, which stops the whole run, so the final
						// stage and the delete prompt are skipped.
						if (handlerSepa.getException() != null) throw handlerSepa.getException();
					}

					if (handlerSepa.getImportedPayments() > oldImports) {
						addConvertedPayment(container);
					}
				} catch (Exception e) {
					Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.sepa", 0,
							"Failed to convert to SEPA payment!", e)); //$NON-NLS-1$

					MessageDialog.openError(shell, Messages.getString("ConvertDtaToSepaPaymentAction.conversionError"), e //$NON-NLS-1$
							.getLocalizedMessage());
					return;
				}
			}
		}

		if (getNumberOfConvertedPayments() > 0) {
			importRecipientsAndOriginators(handlerSepa);

			addImportedPayments(handlerSepa);

			askAndDeleteConvertedPayments(shell);
		}
	}

	@SuppressWarnings("nls")
	public final void selectionChanged(final IAction action, final ISelection selection) {
		if (selection == null || !(selection instanceof IStructuredSelection)) {
			return;
		}

		this.selection = (IStructuredSelection) selection;

		// Only the first element decides whether the action is enabled; run still filters every
		// element with isPaymentSelectable.
		boolean enabledAction = isPaymentSelectable(this.selection.getFirstElement());

		// The title shows the size of the whole selection, including elements that will not be
		// converted.
		setText(MessageFormat.format(Messages.getString("ConvertDtaToSepaPaymentAction.title"), this.selection.size()));
		action.setText(getText());

		setEnabled(enabledAction);
		action.setEnabled(isEnabled());
	}

	protected abstract SEPAPayment getConvertiblePayment(Object container);

	protected abstract BaseSEPAConverter getConverter();

	protected abstract String getOrderType(boolean isCredit);

	protected abstract void addImportedPayments(SEPAImportHandler importHandler);

	protected abstract void askAndDeleteConvertedPayments(Shell shell);

	protected abstract void addConvertedPayment(Object container);

	protected abstract int getNumberOfConvertedPayments();

	protected abstract boolean isPaymentSelectable(Object container);

	private IFileStore[] convertPayment(SEPAPayment ormPayment, BaseSEPAConverter sepaConverter) throws Exception {
		File inputFile = null;
		try {
			inputFile = Util.createTempFile("Original", ".tmp", true); //$NON-NLS-1$
			// The payment's raw bytes go to a temp file because the converter reads from a file
			// store; the finally block removes that file whether conversion succeeds or throws.
			SystemUtils.copyStream(new ByteArrayInputStream(ormPayment.getPaymentData()), inputFile, true);
			return sepaConverter.convert(getOrderType(ormPayment.isCredit()), EFS.getLocalFileSystem().fromLocalFile(inputFile),
					Bank.getBank(ormPayment.getBank()));
		} finally {
			inputFile.delete();
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void importRecipientsAndOriginators(SEPAImportHandler handlerSepa) {
		for (SEPAPayment payment : (List<SEPAPayment>) (List) handlerSepa.getPayments()) {
			// Of everything the handler has imported, only credit payments get an originator and a
			// recipient created.
			if (payment.isCredit()) {
				handlerSepa.createOriginator(payment);
				handlerSepa.createRecipient(payment);
			}
		}
	}

	private void importSEPAFileStore(BankSettings ormBankSettings, SEPAImportHandler handlerSepa, IFileStore ifsSepa) throws IOException,
			CoreException {
		InputStream is = null;
		try {
			is = ifsSepa.openInputStream(EFS.NONE, null);
			handlerSepa.readFrom(is, ormBankSettings);
		} finally {
			// Cleanup runs even when reading fails: the stream is closed and the generated SEPA
			// file deleted, and a failed delete is only logged so it cannot hide the import
			// outcome.
			de.garvovio.banking.core.Util.closeStream(is);

			IFileStore ifs = null;
			try {
				ifsSepa.delete(EFS.NONE, null);
			} catch (CoreException ce) {
				Activator.getDefault().getLog().log(ce.getStatus());
			}
		}
	}
}

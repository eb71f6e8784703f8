/*
 * Provides the actions for a table of signed payments: opening one payment's wizard, printing
 * payments, printing or exporting an overview, and deleting or cancelling the send order behind a
 * selection. Each action registers itself as a selection listener on the viewer and stores the
 * latest structured selection, which its run() reads later. getPayment turns a stored signed
 * payment into a Payment through the handler registered for its payment type, and the details,
 * print and overview print actions all load payments through it. Printing and exporting run in
 * background Jobs and return to the UI thread through Display syncExec or asyncExec to read table
 * items, ask questions and show errors.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.payments.api.BankingPaymentPrinter;
import de.garvovio.banking.payments.api.SignedPaymentsTableCsvExport;
import de.garvovio.banking.payments.api.SignedPaymentsTableOverviewPrinter;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.banking.payments.core.PaymentWizard;
import de.garvovio.banking.payments.core.PeriodicPaymentContentProvider;
import de.garvovio.banking.transfer.api.SendUtil;
import de.garvovio.banking.transfer.core.PreferenceUtil;
import de.garvovio.banking.transfer.core.SendItem;
import de.garvovio.banking.transfer.core.SendItemCanceller;
import de.garvovio.pdf.PDFException;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;

/**
 * The action(s) on the {@link SignedPaymentsView}
 */
public class SignedPayments {

	/**
	 * Prevents instantiation; the class only groups a static loader, nested action classes and a
	 * helper.
	 */
	private SignedPayments() {
	}

	/**
	 * Gets the payment object of the given signedPayment
	 */
	public static Payment<?> getPayment(SignedPayment signedPayment) throws PaymentException {
		PaymentTransferType.PmtType pmtType = signedPayment.getPmtType();
		// The handler is chosen by payment type; a null result means no handler is registered for
		// that type and ends in the PaymentException below.
		PaymentHandler paymentHandler = OpenPaymentContentProvider.getPaymentHandler(pmtType);
		if (paymentHandler != null) {
			// The handler builds the payment from the bank of the owning send, the type's handler
			// key and the stored raw payment data.
			return paymentHandler.getPayment(
					pmtType,
					signedPayment.getSend().getBank(),
					pmtType.getHandlerKey(),
					signedPayment.getPaymentData());
		}
		else {
			throw new PaymentException("SignedPayments. No payment handler found for handler key " + pmtType.getHandlerKey());
		}
	}

	/**
	 * Enabled only while exactly one signed payment is selected; run() opens that payment's
	 * wizard.
	 */
	public static class DetailsAction extends Action implements ISelectionChangedListener {

		private final SignedPaymentsView signedPaymentsView;

		private IStructuredSelection selection;

		/**
		 * ctor
		 * @param signedPaymentsView
		 */
		public DetailsAction(SignedPaymentsView signedPaymentsView) {
			this.signedPaymentsView = signedPaymentsView;
			// Registering here lets viewer events fill the selection field; the action stays
			// disabled until a matching selection arrives.
			signedPaymentsView.viewer.addSelectionChangedListener(this);
			setEnabled(false);
		}

		/*
		 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
		 */
		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			selection = (IStructuredSelection) event.getSelection();
			if ((selection.size() == 1) && (selection.getFirstElement() instanceof SignedPayment)) {
				setEnabled(true);
			}
			else {
				setEnabled(false);
			}
		}

		/*
		 * @see org.eclipse.jface.action.Action#run()
		 */
		@Override
		public void run() {
			// Covers a run before any selection event or with more or fewer than one element; the
			// cast below relies on selectionChanged having enabled the action only for a signed
			// payment.
			if ((selection == null) || (selection.size() != 1)) {
				return;
			}
			final SignedPayment signedPayment = (SignedPayment) selection.getFirstElement();
			Payment<?> payment;
			try {
				payment = SignedPayments.getPayment(signedPayment);
			} catch (PaymentException e) {
				// On a load failure the error is shown asynchronously and logged, and no wizard
				// opens.
				showErrorMessage(
						signedPaymentsView.getSite().getShell(),
						Messages.getString("SignedPaymentsView.error.failedToLoadTitle"),
						MessageFormat.format(
								BankingApiMessages.getString("GeneralMessages.error.failedToLoadPayment"),
								e.getLocalizedMessage()));
				Activator.getDefault().getLog().log(
						new Status(
								IStatus.ERROR,
								"de.garvovio.banking.payments",
								0,
								"Failed to load signed payment information!",
								e));
				return;
			}
			// The payment is marked signed before the wizard is requested; a null wizard means
			// nothing is shown.
			payment.setSigned();
			PaymentWizard wizard = payment.getWizard(true);
			if (wizard != null) {
				Shell shell = signedPaymentsView.getSite().getShell();
				WizardDialog wizardDialog = new WizardDialog(
						shell,
						wizard);
				wizardDialog.open();
			}
		}

	}

	/**
	 * Never changes its enablement; prints a PDF overview of the selected signed payments, or of
	 * every signed payment row in the table when nothing is selected.
	 */
	public static class OverviewPrintAction extends Action implements ISelectionChangedListener {

		private final TableViewer viewer;

		private IStructuredSelection selection;

		/**
		 * ctor
		 * @param viewer
		 */
		public OverviewPrintAction(TableViewer viewer) {
			setText(BankingApiMessages.getString("GeneralMessages.printOverview"));
			this.viewer = viewer;
			viewer.addSelectionChangedListener(this);
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			// Only stores the selection for the job to read.
			selection = (IStructuredSelection) event.getSelection();
		}

		@Override
		public void run() {
			// The job is named after the action text and does all PDF work off the UI thread.
			new Job(getText()) {

				@Override
				protected IStatus run(IProgressMonitor monitor) {
					// Read once so every row of the overview uses the same state format.
					final boolean printExtendedState = PreferenceUtil.displayExtendedState();
					final List<SignedPayment> payments = new ArrayList<SignedPayment>();
					// Elements other than signed payments are skipped.
					if (selection != null && !selection.isEmpty()) {
						// Printe markierte Zahlungen
						for (Object o: selection) {
							if (o instanceof SignedPayment) {
								payments.add((SignedPayment) o);
							}
						}
					}
					else {
						// Printe alles
						Display.getDefault().syncExec(new Runnable() {

							@Override
							public void run() {
								// Table items may only be read on the UI thread; syncExec blocks
								// the job until the list is filled.
								TableItem[] items = viewer.getTable().getItems();
								for (int i = 0; i < items.length; i++) {
									if (items[i].getData() instanceof SignedPayment) {
										payments.add((SignedPayment) items[i].getData());
									}
								}
							}
						});
					}
					try {
						// The anonymous subclass supplies the recipient account, order type and
						// state text for each row.
						String pdfFile = new SignedPaymentsTableOverviewPrinter(
								Util.getCurrentUser(),
								Locale.getDefault(),
								Activator.getBLLogger()) {

							// Cache the last loaded payment to avoid loading it multiple times.
							private Integer lastPaymentId;
							// Only one payment is held, so a payment is loaded again whenever
							// another id was requested in between.
							private Payment<?> lastPayment;

							/*
							 * @see de.garvovio.banking.payments.api.SignedPaymentsTableOverviewPrinter#getRecipientAccountRepresentation(de.garvovio.banking.database.vo.SignedPayment)
							 */
							@Override
							protected String getRecipientAccountRepresentation(SignedPayment signedPayment) {
								return getPayment(signedPayment).getRecipientAccountRepresentation();
							}

							/*
							 * @see de.garvovio.banking.payments.api.SignedPaymentsTableOverviewPrinter#getPaymentOrderType(de.garvovio.banking.database.vo.SignedPayment)
							 */
							@Override
							protected String getPaymentOrderType(SignedPayment signedPayment) {
								return new PaymentTypeUtil(
										Util.getCurrentUser(),
										Locale.getDefault()).getNameForSignedPaymentOverview(signedPayment);
							}

							/*
							 * @see de.garvovio.banking.payments.api.SignedPaymentsTableOverviewPrinter#getOrderState(de.garvovio.banking.database.vo.SignedPayment)
							 */
							@Override
							protected String getOrderState(SignedPayment signedPayment) {
								// The extended state or the plain send state is formatted in the
								// printer's locale.
								if (printExtendedState) {
									return SendUtil.getExtendedState(signedPayment, locale);
								}
								else {
									return SendUtil.convertSendState(signedPayment.getSend(), locale);
								}
							}

							private Payment<?> getPayment(SignedPayment signedPayment) {
								// Example: ids requested as 5, 5, 7 load payment 5 once, reuse it,
								// then load 7; the checked exception is wrapped because the
								// overriding methods cannot throw it, and the outer catch reports
								// it.
								if (!signedPayment.getId().equals(lastPaymentId) || lastPayment == null) {
									try {
										lastPayment = SignedPayments.getPayment(signedPayment);
									} catch (PaymentException e) {
										throw new RuntimeException("Failed to load signed payment!", e);
									}
									lastPaymentId = signedPayment.getId();
								}
								return lastPayment;
							}
						}.print(payments).getAbsolutePath();
						// Hands the generated PDF's absolute path to the printing helper.
						Util.printPDF(pdfFile);
					}
					catch (Exception e) {
						Activator.getDefault().getLog().log(
								new Status(
										IStatus.ERROR,
										"de.garvovio.banking.payments",
										0,
										"Failed to create overview PDF for signed payments!",
										e));
						// No shell is passed, since the job has none of its own.
						showErrorMessage(
								null,
								Messages.getString("PaymentPrinter.error.title"),
								MessageFormat.format(
										BankingApiMessages.getString("GeneralMessages.error.failedToPrintPayment"),
										e.getLocalizedMessage()));
					}
					// Returns OK even after a failure, because the error was already logged and
					// shown.
					return Status.OK_STATUS;
				}
			}.schedule();

		}

	}

	/**
	 * The action for printing a selection.
	 */
	public final static class PrintAction extends Action implements ISelectionChangedListener {

		/**
		 * Taken from the viewer at construction so the job can parent its dialogs without touching
		 * the viewer.
		 */
		private final Shell shell;

		private IStructuredSelection selection;

		/**
		 * Decides the language of the printed payments: the default locale for the first
		 * constructor, English for the second.
		 */
		private final Locale locale;

		/**
		 * ctor
		 * @param viewer
		 */
		public PrintAction(TableViewer viewer) {
			shell = viewer.getControl().getShell();
			viewer.addSelectionChangedListener(this);
			locale = Locale.getDefault();
		}


		/**
		 * ctor
		 * @param viewer
		 * @param printAction
		 */
		public PrintAction(TableViewer viewer, ActionFactory.IWorkbenchAction printAction) {
			shell = viewer.getControl().getShell();
			viewer.addSelectionChangedListener(this);
			locale = Locale.ENGLISH;
			// The label and image are taken from the given workbench print action, with an "in
			// English" suffix on the label.
			setText(printAction.getText() + " (" + GeneralTexts.DEFAULT.IN_ENGLISH + ")");
			setImageDescriptor(printAction.getImageDescriptor());
		}

		/*
		 * @see org.eclipse.jface.action.Action#run()
		 */
		@Override
		public void run() {
			// An empty or missing selection prints nothing.
			if ((selection == null) || (selection.size() == 0)) {
				return;
			}
			Job job = new Job(Messages.getString("SignedPaymentsView.printJob")) {
				@Override
				protected IStatus run(IProgressMonitor arg0) {
					// When salaries may not be displayed, salary payments are counted in
					// salaryPmts instead of being printed.
					boolean displaySalaries = Util.displaySalaries();
					// Signed and periodic payments go into separate maps and become separate PDFs.
					Map payments = new HashMap<>();
					int salaryPmts = 0;
					Map pPayments = new HashMap<>();
					for (Object o : selection) {
						if (o instanceof SignedPayment) {
							// A payment that fails to load is logged and skipped, and it is not
							// counted as a salary payment.
							if (displaySalaries || !((SignedPayment) o).isSalaryPayment()) {
								try {
									payments.put(
											(SignedPayment) o,
											new BLPaymentPrintable(
													SignedPayments.getPayment((SignedPayment) o),
													(SignedPayment) o));
								} catch (PaymentException e) {
									Activator.getDefault().getLog().log(
											new Status(
													IStatus.ERROR,
													"de.garvovio.banking.payments",
													0,
													"Failed to load data for signed payment!",
													e));
								}
							}
							else {
								// Payment is a salary payment. Don't add it to the list of payments.
								salaryPmts++;
							}
						}
						// Periodic payments are converted from their VO and get no signed payment.
						if (o instanceof PeriodicPayment) {
							pPayments.put(
									(PeriodicPayment) o,
									new BLPaymentPrintable(
											PeriodicPaymentContentProvider.getPaymentFromVO((PeriodicPayment) o),
											null));
						}
					}
					// The count is compared with the whole selection size. Example: 3 of 3
					// selected elements are salary payments gives a notice and no print; 2 of 3
					// gives the question below.
					if ((salaryPmts > 0) && (salaryPmts == selection.size())) {
						// User tries to print a selection of only salary payments. Display a notification.
						showErrorMessage(
								shell,
								Messages.getString("SignedPaymentsView.onlySalaryInSelection.title"),
								MessageFormat.format(
										Messages.getString("SignedPaymentsView.onlySalaryInSelection.message"),
										salaryPmts));
						return Status.OK_STATUS;
					}
					else if ((salaryPmts > 0) && (salaryPmts < selection.size())) {
						// User tries to print a selection with salary and regular payments. Ask, if the selection
						// should be only the regular payments.
						final List<Boolean> resultList = new ArrayList<Boolean>(1); // Necessary to return value from openQuestion
						final String question = MessageFormat.format(
								Messages.getString("SignedPaymentsView.salaryInSelection.message"),
								salaryPmts);
						// syncExec blocks the job until the user answers the question on the UI
						// thread.
						Display.getDefault().syncExec(new Runnable() {

							@Override
							public void run() {
								resultList.add(MessageDialog.openQuestion(
										shell,
										Messages.getString("SignedPaymentsView.salaryInSelection.title"),
										question));
							}
						});
						// A missing or negative answer aborts; a positive one continues with the
						// map, which already excludes salary payments.
						if (resultList.size() == 0 || !resultList.get(0)) {
							return Status.OK_STATUS;
						}
					}
					try {
						// A null file from the printer means no PDF is sent to printing.
						if (!payments.isEmpty()) {
							File file = BankingPaymentPrinter.printPayments(
									Util.getCurrentUser(),
									Activator.getBLLogger(),
									locale,
									payments);
							if (file != null) {
								Util.printPDF(file.getAbsolutePath());
							}
						}
						if (!pPayments.isEmpty()) {
							File file = BankingPaymentPrinter.printPayments(
									Util.getCurrentUser(),
									Activator.getBLLogger(),
									locale,
									pPayments);
							if (file != null) {
								Util.printPDF(file.getAbsolutePath());
							}
						}
					} catch (IOException e) {
						// IO and PDF failures are logged and returned as an error status for the
						// job framework.
						Status status = new Status(
								IStatus.ERROR,
								"de.garvovio.banking.payments",
								0,
								"Failed to print payment information!",
								e);
						Activator.getDefault().getLog().log(status);
						return status;
					} catch (PDFException e) {
						Status status = new Status(
								IStatus.ERROR,
								"de.garvovio.banking.payments",
								0,
								"Failed to print payment information!",
								e);
						Activator.getDefault().getLog().log(status);
						return status;
					} catch (Exception e) {
						// Other failures show a dialog only when caused by a PaymentException,
						// then are logged, and the job still returns OK.
						if (e.getCause() instanceof PaymentException) {
							showErrorMessage(
									shell,
									Messages.getString("SignedPaymentsView.error.failedToLoadTitle"),
									MessageFormat.format(
											BankingApiMessages.getString("GeneralMessages.error.failedToLoadPayment"),
											e.getLocalizedMessage()));
						}
						Activator.getDefault().getLog().log(
								new Status(
										IStatus.ERROR,
										"de.garvovio.banking.payments",
										0,
										"Failed to print payment information!",
										e));
					}
					return Status.OK_STATUS;
				}
			};
			job.schedule();
		}

		/*
		 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
		 */
		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			selection = (IStructuredSelection) event.getSelection();
			// Any non-empty selection enables printing, even one without payments.
			setEnabled(!selection.isEmpty());
		}
	}

	/**
	 * Writes a CSV overview of the selected signed payments, or of all signed payment rows when
	 * nothing is selected, to a file the user picks.
	 */
	public static class OverviewExportAction extends Action implements ISelectionChangedListener {

		private final TableViewer viewer;

		private IStructuredSelection selection;

		/**
		 * ctor
		 * @param viewer
		 */
		public OverviewExportAction(TableViewer viewer) {
			setText(BankingApiMessages.getString(Locale.getDefault(), "GeneralMessages.exportOverview"));
			this.viewer = viewer;
			viewer.addSelectionChangedListener(this);
		}

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			selection = (IStructuredSelection) event.getSelection();
		}

		@Override
		public void run() {
			// The save dialog runs on the UI thread before any job starts, proposing a name built
			// from the signed payments text.
			FileDialog dialog = new FileDialog(viewer.getControl().getShell(), SWT.SAVE);
			dialog.setFileName(BankingApiMessages.getString("GeneralMessages.signedPayments") + ".csv");
			String filePath = dialog.open();
			// A null path means the dialog was cancelled and nothing is exported.
			if (filePath != null) {
				final File file = new File(filePath);
				// Ensure that a possible file is overwritten if the user wishes so.
				if (file.isFile() && !MessageDialog.openQuestion(
						null,
						BankingApiMessages.getString("GeneralMessages.fileAlreadyExists.overwrite"),
						MessageFormat.format(
								Messages.getString("OpenPaymentsExportAction.overwrite.message"),
								file.getAbsolutePath()))) {
					// Declining the overwrite question keeps the existing file untouched.
					return;
				}
				// Read on the UI thread and captured as final for use inside the job.
				final boolean printExtendedState = PreferenceUtil.displayExtendedState();
				Job job = new Job(getText()) {

					@Override
					protected IStatus run(IProgressMonitor arg0) {
						// Collects rows by the same rule as the overview print: selected signed
						// payments, otherwise every signed payment row of the table.
						final List<SignedPayment> payments = new ArrayList<SignedPayment>();
						if (selection != null && !selection.isEmpty()) {
							// Printe markierte Zahlungen
							for (Object o: selection) {
								if (o instanceof SignedPayment) {
									payments.add((SignedPayment) o);
								}
							}
						}
						else {
							// Printe alles
							Display.getDefault().syncExec(new Runnable() {

								@Override
								public void run() {
									TableItem[] items = viewer.getTable().getItems();
									for (int i = 0; i < items.length; i++) {
										if (items[i].getData() instanceof SignedPayment) {
											payments.add((SignedPayment) items[i].getData());
										}
									}
								}
							});
						}
						try {
							// The salary display flag is passed to the exporter; only the state
							// column is overridden here.
							new SignedPaymentsTableCsvExport(Locale.getDefault(), Util.displaySalaries()) {

								/*
								 * @see de.garvovio.banking.payments.api.SignedPaymentsTableCsvExport#getState(de.garvovio.banking.database.vo.SignedPayment)
								 */
								@Override
								protected String getState(SignedPayment signedPayment) {
									if (printExtendedState) {
										return SendUtil.getExtendedState(signedPayment, Locale.getDefault());
									}
									else {
										return SendUtil.convertSendState(signedPayment.getSend(), Locale.getDefault());
									}
								}
							}.write(file, payments);
						} catch (IOException e) {
							// A write failure becomes an error status of the job, without a dialog
							// or log entry here.
							return new Status(
									IStatus.ERROR,
									"de.garvovio.banking.payments",
									0,
									"Failed to create CSV file for signed payments overview!",
									e);
						}
						return Status.OK_STATUS;
					}

				};
				job.schedule();
			}
		}
	}

	/**
	 * The action that cancels all existing {@link SignedPayment}s of a send order.
	 */
	public static class CancelAction extends Action implements ISelectionChangedListener {

		/** The corresponding view */
		private final SignedPaymentsView signedPaymentsView;

		/** If existent, this is the order to be cancelled */
		private Send orderToCancel;

		/** if existent, this is the order to be deleted */
		private Send orderToDelete;

		/**
		 * Used in run() to compare the selected payments with the total stored for the order.
		 */
		private int countSignedPaymentsSelected;

		/**
		 * ctor
		 * @param signedPaymentsView
		 */
		public CancelAction(SignedPaymentsView signedPaymentsView) {
			// Starts disabled with the Cancel label; the definition id ties the action to the
			// workbench delete command.
			super(GeneralTexts.DEFAULT.CANCEL);
			setEnabled(false);
			setImageDescriptor(PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(ISharedImages.IMG_TOOL_DELETE));
			setActionDefinitionId(ActionFactory.DELETE.getCommandId());
			this.signedPaymentsView = signedPaymentsView;
			this.signedPaymentsView.viewer.addSelectionChangedListener(this);
		}

		/*
		 * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
		 */
		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			// Reset the order
			orderToDelete = null;
			// Clearing both targets and the label on every change ensures an earlier selection's
			// order is never acted on.
			orderToCancel = null;
			setEnabled(false);
			setText(GeneralTexts.DEFAULT.CANCEL);

			// The list of selected signedPayments shall contain only those associated to the same send/pmt_order
			countSignedPaymentsSelected = 0;
			// Holds the send of the first signed payment; a second send that differs disables
			// everything via the early return.
			Send lastSend = null;
			for (Object o: (IStructuredSelection) event.getSelection()) {
				if (o instanceof SignedPayment) {
					countSignedPaymentsSelected++;
					Send currentSend = ((SignedPayment) o).getSend();
					if (lastSend == null) {
						lastSend = currentSend;
					}
					else {
						// The selection contains multiple orders. Thus nothing can/will be done!
						if (!lastSend.equals(currentSend)) {
							return;
						}
					}
				}
			}
			// Elements other than signed payments are ignored; without any signed payment the
			// action stays disabled.
			if (lastSend != null) {
				// Deletion has priority over cancelling: If the order can be deleted, do that.
				Send.State orderState = lastSend.getState();
				// A deletable order switches the label to Delete; otherwise a cancellable order
				// needs its bank to be ready.
				if (SendUtil.isDeletableState(orderState)) {
					orderToDelete = lastSend;
					setEnabled(true);
					setText(GeneralTexts.DEFAULT.DELETE);
				}
				else if (SendUtil.isCancellableState(orderState) && Bank.getBank(lastSend.getBank()).isReady()) {
						orderToCancel = lastSend;
						// Action always enabled for cancellable orders
						setEnabled(true);
				}
			}
		}

		/*
		 * @see org.eclipse.jface.action.Action#run()
		 */
		@Override
		public void run() {
			// Deleting removes the whole send order after a confirmation whose text depends on the
			// counts.
			if (orderToDelete != null) {
				// Ask the user
				int totalCountTransactions = getCountSignedPayments(orderToDelete);
				String message;
				// Example: 2 selected of 5 stored uses the message naming 5; all 3 of 3 selected
				// uses the message naming the selected count; a single stored payment uses the
				// plain message.
				if (totalCountTransactions == 1) {
					// Do not display selected count!
					message = Messages.getString("SignedPaymentsView.deleteConfirm1");
				}
				else if (totalCountTransactions > countSignedPaymentsSelected) {
					message = MessageFormat.format(
							Messages.getString("SignedPaymentsView.deleteConfirm2"),
							totalCountTransactions);
				}
				else {
					message = MessageFormat.format(
							Messages.getString("SignedPaymentsView.deleteConfirm3"),
							countSignedPaymentsSelected);
				}
				if (MessageDialog.openQuestion(
						signedPaymentsView.getSite().getShell(),
						Messages.getString("SignedPaymentsView.deleteSignedPayment"),
						message)) {
					// Deletes the send order itself and then refreshes the view.
					orderToDelete.delete();
					// The VOs are saved without handling the deletion in the GUI
					SignedPaymentsView.refresh();
				}
			}
			else if (orderToCancel != null) {
				// The canceller decides whether cancelling is possible; when more payments exist
				// than are selected, the user must first confirm cancelling the whole order.
				SendItemCanceller sendItemCanceller = new SendItemCanceller(new SendItem(orderToCancel));
				if (sendItemCanceller.canCancel()) {
					int totalCountTransactions = getCountSignedPayments(orderToCancel);
					if (totalCountTransactions > countSignedPaymentsSelected) {
						// Hint to the user that complete orders will be cancelled!
						String message = MessageFormat.format(
								Messages.getString("SignedPaymentsView.cancelConfirm2"),
								totalCountTransactions);
						if (!MessageDialog.openQuestion(
								signedPaymentsView.getSite().getShell(),
								Messages.getString("SignedPaymentsView.cancelSignedPayment"),
								message)) {
							return;
						}
					}
					// The cancel dialog is opened with the view site's shell.
					sendItemCanceller.openCancelDialog(signedPaymentsView.getViewSite().getShell()).open();
				}
			}
		}

		/**
		 * Counts the signed payments stored for the given send order.
		 */
		private int getCountSignedPayments(Send send) {
			Set<Send> orders = new HashSet<Send>();
			orders.add(send);
			// The single send is wrapped in a set for the "in" query, which counts every stored
			// signed payment belonging to that order.
			return DB.find(SignedPayment.class).where().in("send", orders).findCount();
		}

	}

	// ##################################################################
	// Helper
	// ##################################################################

	private static void showErrorMessage(final Shell shell, final String title, final String message) {
		// asyncExec lets callers on any thread, including job threads, show the error without
		// blocking; the dialog opens later on the UI thread.
		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {
				MessageDialog.openError(shell, title, message);
			}
		});
	}

}

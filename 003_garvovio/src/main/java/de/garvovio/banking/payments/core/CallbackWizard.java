/*
 * Collects a signature for one or more bank orders and then sends each order as a callback send
 * job in the background. The constructor adds one CallbackPage per order, in list order.
 * performFinish reads each page's fax-approval choice in that same order, builds the data to sign
 * and hands both to a password-guarded runnable, which schedules a TransferJob. TransferJob pairs
 * orders with those choices by position, schedules one CallbackSendJob for each order in its own
 * job family, and waits for that family. Order files are deleted when each send job ends, when the
 * wizard is cancelled, or when the password runnable reports cancellation.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.api.DisplayMessageAndDigest;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.DisplayFileHandler;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.payments.AbstractSignWizard;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.payments.SignPage;
import de.garvovio.banking.payments.SignedPaymentsView;
import de.garvovio.banking.transfer.core.CallbackSendJob;
import de.garvovio.banking.transfer.core.SendItem;
import de.garvovio.banking.transfer.core.SendJob;
import de.garvovio.ebics.CountryCode;
import de.garvovio.ebics.FulOrderParams;
import de.garvovio.ebics.FileFormat;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.wizard.IWizardPage;

public class CallbackWizard extends AbstractSignWizard {

	/**
	 * The order of this list fixes the page order and the index used to match each order with its
	 * transport-signature choice.
	 */
	private final List<BankOrder> bankOrders;
	
	/**
	 * Passed unchanged to every CallbackSendJob built in send, together with signedPayments.
	 */
	private final Send send;

	private final List<SignedPayment> signedPayments;
	
	public CallbackWizard(List<BankOrder> bankOrders, Send send, List<SignedPayment> signedPayments, boolean isSinglePaymentCallback) {
		initializeDialogSettings();
		this.bankOrders = bankOrders;
		this.send = send;
		this.signedPayments = signedPayments;
		if (bankOrders.size() > 1) {
		}
		for (BankOrder bankOrder: bankOrders) {
			addPage(new CallbackPage(bankOrder, isSinglePaymentCallback));
		}
		
		setWindowTitle(Messages.getString("CallbackWizard.title")); //$NON-NLS-1$
	}

	public boolean performFinish() {
		try {
			// Holds one Boolean per SignPage, in page order; TransferJob reads entry i for the
			// i-th bank order, so pages and bankOrders must line up one to one.
			final List useTransportSignature = new ArrayList();

			boolean useTransport;

			IWizardPage[] wizardPages = getPages();
			for (int i=0; i<wizardPages.length; i++) {
				if (wizardPages[i] instanceof SignPage) {
					SignPage signPage = (SignPage) wizardPages[i];
					useTransport = signPage.useFaxApproval();
					useTransportSignature.add(Boolean.valueOf(useTransport));
				}
			}

			final List<DataToSign> dataToSignList = new ArrayList<DataToSign>();
			for (BankOrder bankOrder : bankOrders) {
				Bank bank = Bank.getBank(bankOrder.getBank());
				// The digest depends on the signature version of the order's own bank, so it is
				// computed separately for each order.
				DataToSign dataToSign = new DataToSign(bankOrder.getBank(), bankOrder.getDisplayMessage().digest(bank.getSignatureVersion()), bankOrder.getOrderType(), bankOrder.getOrderFile());
				dataToSign.setTicket(bankOrder.getDisplayMessage().getSigningInfo().getText());
				dataToSignList.add(dataToSign);
			}

			// Runs forked and cancellable in the wizard container; the authenticated callback only
			// schedules the transfer, so sending goes on in the background after the wizard
			// closes.
			getContainer().run(true, true, new PasswordRunnable(dataToSignList) {

				public void runAuthenticated() throws InvocationTargetException, InterruptedException {
					Job transferJob = new TransferJob(Messages.getString("SignWizard.transferJob"), useTransportSignature); //$NON-NLS-1$
					transferJob.addJobChangeListener(new JobChangeAdapter() {

						public void done(IJobChangeEvent event) {
							// Refreshes the signed-payments view once the whole transfer has
							// finished; TransferJob returns OK status whatever the individual send
							// jobs report.
							if (event.getResult().isOK()) {
								SignedPaymentsView.refresh();
							}
						}

					});
					// A user job, so the platform shows its progress to the user.
					transferJob.setUser(true);
					transferJob.schedule();
				}

				protected void cancelled() {
					deleteOrderFiles();
				}

			});

			return true;
		}
		catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "Exception", e)); //$NON-NLS-1$
			return false;
		}

	}

	/**
	 * Discards the order files prepared for signing before the wizard closes.
	 */
	public boolean performCancel() {
		deleteOrderFiles();
		return super.performCancel();
	}

	private void deleteOrderFiles() {
		for (BankOrder bankOrder: bankOrders) {
			deleteOrderFile(bankOrder.getOrderFile());
		}
	}

	/**
	 * Fans out one send job per order and then waits for all of them.
	 */
	private class TransferJob extends Job {

		private final List<Boolean> useTransportSignatureList;

		public TransferJob(String title, List<Boolean> useTransportSignactureList) {
			super(title);
			useTransportSignatureList = useTransportSignactureList;
		}

		@Override
		protected IStatus run(IProgressMonitor monitor) {
			int index = 0;
			for (BankOrder bankOrder: bankOrders) {
				// The choice comes from the page in the same position; a list shorter than
				// bankOrders would throw IndexOutOfBoundsException here.
				SendJob sendJob = send(bankOrder, useTransportSignatureList.get(index), false);
				// Putting each send job in this job's family lets the join below wait for exactly
				// these jobs, and lets the cancel reach all of them.
				sendJob.setFamily(this);
				sendJob.schedule();
				
				index++;
			}

			try {
				// Blocks until every job in the family is done; cancelling the monitor throws
				// OperationCanceledException, and the handler then cancels the remaining send
				// jobs.
				Job.getJobManager().join(this, monitor);
			}
			catch (OperationCanceledException e) {
				Job.getJobManager().cancel(this);
			}
			catch (InterruptedException e) {
				Activator.getDefault().getLog().log(new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "InterruptedException", e)); //$NON-NLS-1$
			}
			
			return Status.OK_STATUS;
		}

	}


	/**
	 * Builds the send job for one order without scheduling it, and attaches the report, optional
	 * ticket, callback and cleanup listeners.
	 */
	private SendJob send(final BankOrder bankOrder, boolean useTransportSignature, boolean isUserJob) {
		Bank bank = Bank.getBank(bankOrder.getBank());

		SigningInfo signingInfo = null;
		// Any failure while getting the signing info or computing the digest is swallowed, so
		// signingInfo may be null or may carry no digest.
		try {
			DisplayMessageAndDigest displayMessageAndDigest = bankOrder.getDisplayMessage();
			signingInfo = displayMessageAndDigest.getSigningInfo();
			byte[] digest = displayMessageAndDigest.digest(bank.getSignatureVersion());
			signingInfo.setDigest(digest);
		}
		catch (Exception e) {
			// ignored
		}

		String orderType = null;
		FulOrderParams request = null;
		// For a French bank, an order type longer than three characters is sent as order type FUL,
		// with a FileFormat of the original type and country code FR; a three-character type is
		// passed through unchanged.
		if (bank.isFrenchBank() && bankOrder.getOrderType().length() > 3) {
			orderType = "FUL";
			FileFormat zahlung = new FileFormat(bankOrder.getOrderType());

			CountryCode lang = new CountryCode("FR");
			zahlung.setCountryCode(lang);
			request = new FulOrderParams(zahlung);
		}
		else {
			orderType = bankOrder.getOrderType();
		}


		// A PKCS#11 bank never uses the transport signature, so no ticket listener is added below
		// either.
		if (bank.isPKCS11()) {
			useTransportSignature = false;
		}
		CallbackSendJob sendJob = new CallbackSendJob(bank, 
				EFS.getLocalFileSystem().fromLocalFile(bankOrder.getOrderFile()), 
				bankOrder.getOrderFileSize(),
				orderType, 
				request, 
				useTransportSignature, 
				signingInfo, 
				false,
				send,
				signedPayments
				);
		sendJob.addJobChangeListener(SendJob.printReport);
		if (useTransportSignature) {
			sendJob.addJobChangeListener(SendJob.printTicket);
		}

		sendJob.addJobChangeListener(CallbackSendJob.callbackJob);
		sendJob.addJobChangeListener(new JobChangeAdapter() {

			// Deletes the order file once the send job ends, whether it succeeded, failed or was
			// cancelled.
			public void done(IJobChangeEvent event) {
				deleteOrderFile(bankOrder.getOrderFile());
			}

		});
		return sendJob;
	}

	
	protected String getWizardName() {
		return "CallbackWizard";
	}

	@Override
	protected String getTempFilePrefix() {
		return "CancellationRequest";
	}

	@Override
	protected String getDocumentTitle() {
		return Messages.getString("CallbackWizard.title");
	}

	@Override
	protected Collection<BankOrder> getBankOrderCollection() {
		return bankOrders;
	}

	@Override
	protected void printBankOrder(BankOrder bankOrder, BLDocument blDocument) throws CoreException, PDFException, IOException {
		// An order with no display handler for its type and bank adds nothing to the document.
		DisplayFileHandler displayFileHandler = Util.getDisplayFileHandler(bankOrder.getOrderType(), Bank.getBank(bankOrder.getBank()));
		if (displayFileHandler != null) {
			displayFileHandler.addToDocument(Bank.getBank(bankOrder.getBank()), 
					EFS.getLocalFileSystem().fromLocalFile(bankOrder.getOrderFile()), 
					bankOrder.getOrderType(), 
					blDocument, 
					SendItem.getPageBreakFlag(), 
					Locale.getDefault());
		}
	}

}

/*
 * Builds a signing wizard with one SignPage per bank order, then on finish saves each page,
 * digests every order's display message and hands those digests to a PasswordRunnable for
 * authentication. Once authenticated, a background TransferJob builds and schedules one SendJob
 * per bank order under its own family and waits for all of them. Each SendJob's completion
 * listener deletes or unlocks that order's open payments, may refresh saved recipients, and
 * removes the order file. Cancelling the wizard or the password step instead unlocks every payment
 * and deletes every order file. The constructor, performFinish, TransferJob and cleanup all walk
 * the same map's keys, and the per-order flags rely on that order staying the same.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.DataToSign;
import de.garvovio.banking.api.DisplayMessageAndDigest;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.DisplayFileHandler;
import de.garvovio.banking.core.PasswordRunnable;
import de.garvovio.banking.core.TransmittedException;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.payments.core.BankOrder;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.transfer.core.SendItem;
import de.garvovio.banking.transfer.core.SendJob;
import de.garvovio.ebics.CountryCode;
import de.garvovio.ebics.FulOrderParams;
import de.garvovio.ebics.FileFormat;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.io.Streams;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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

public class SignWizard extends AbstractSignWizard 
{
	/**
	 * Bank orders to sign, each mapped to the open payments it was built from; the caller's map is
	 * stored as given, and its key order links pages, transport-signature flags and send jobs.
	 */
	private final Map<BankOrder, List<OpenPayment>> bankOrderPaymentsMap;

	public SignWizard(Map<BankOrder, List<OpenPayment>> bankOrderPaymentsMap)
	{
		initializeDialogSettings ();

		this.bankOrderPaymentsMap = bankOrderPaymentsMap;
		
		if (bankOrderPaymentsMap.size() > 1)
		{
		}
		    
        // Pages are added in key order, so the n-th SignPage belongs to the n-th bank order;
        // TransferJob depends on this when it pairs each fax-approval flag with its order.
        for (final BankOrder bankOrder : this.bankOrderPaymentsMap.keySet())
        {
        	List<OpenPayment> openPayments = this.bankOrderPaymentsMap.get(bankOrder);
    		addPage(new SignPage (bankOrder, openPayments));
        }

        setHelpAvailable (true);
        setWindowTitle (Messages.getString ("OpenPaymentsView.sign.title"));
	} 

	/**
	 * Collects the page data, authenticates the user and schedules the transfer
	 */
	@Override
	public boolean performFinish()
	{
		try
		{
			// One flag per SignPage in page order; final so the anonymous runnable can pass it on
			// to TransferJob.
			final List<Boolean> useTransportSignature = new ArrayList<Boolean> ();
			boolean vopActivated = false;

			IWizardPage[] pages = getPages();
			for (int i = 0; i < pages.length; i++)
			{
				if (pages[i] instanceof SignPage)
				{
					SignPage page = (SignPage)pages[i];

					page.saveData();
					// A single page with VoP activated is enough to request it for the whole
					// authentication.
					if (page.isVopActivated()) vopActivated = true;
					useTransportSignature.add (Boolean.valueOf(page.useFaxApproval()));
				}
			}

			ArrayList<DataToSign> signs = new ArrayList<DataToSign>();
			for (BankOrder bankOrder : this.bankOrderPaymentsMap.keySet())
			{
				Bank bank = Bank.getBank (bankOrder.getBank());
				// The digest uses the signature version of the order's own bank, so orders for
				// different banks in one wizard can be digested differently.
				DataToSign sign = new DataToSign (bankOrder.getBank(), bankOrder.getDisplayMessage().digest(bank.getSignatureVersion()), bankOrder.getOrderType(), bankOrder.getOrderFile());
				sign.setTicket (bankOrder.getDisplayMessage().getSigningInfo().getText());
				signs.add (sign);
			}
			
			// Forks the runnable with cancelling allowed; authentication success schedules the
			// transfer, while cancelling releases the locked payments and order files.
			getContainer().run (true, true, new PasswordRunnable (signs, vopActivated)
			{
				@Override
				public void runAuthenticated() throws InvocationTargetException, InterruptedException
				{
					// A user job, so the platform reports its progress to the user instead of
					// running it silently.
					TransferJob transferJob = new TransferJob (Messages.getString ("SignWizard.transferJob"), useTransportSignature);
					transferJob.setUser (true);
					transferJob.schedule ();
				}


				@Override
				protected void cancelled()
				{
					unlockPaymentsAndDeleteOrderFiles ();
				}
			});

			// True closes the wizard while the transfer goes on in the background; any exception
			// is logged and false keeps the wizard open.
			return true;
		}
		catch (Exception e)
		{
        	Activator.getDefault().getLog().log(new Status (IStatus.ERROR, "de.garvovio.banking.payments", 0, "Exception", e));
        	return false;
		}
	}

	/**
	 * Background job that starts one SendJob per bank order and stays running until all of them
	 * end, so cancelling it reaches every send.
	 */
	private class TransferJob extends Job
	{
		private final List<Boolean> useTransportSignatureList;

		public TransferJob (String name, List<Boolean> useTransportSignatureList)
		{
			super (name);

			this.useTransportSignatureList = useTransportSignatureList;
		}

		@Override
		protected IStatus run (IProgressMonitor monitor)
		{
			int i=0;
			for (final BankOrder bankOrder : bankOrderPaymentsMap.keySet())
			{
				// The i-th flag belongs to the i-th key, e.g. with two orders the second page's
				// fax-approval choice goes to the second key; reports are not forced for every
				// order.
				SendJob sendJob = send (bankOrder, useTransportSignatureList.get(i).booleanValue(), false);
				// Tags each send job with this job as its family, which the join and cancel below
				// select by.
				sendJob.setFamily(this);
				sendJob.schedule ();
				i++;
			}

			try
			{
				// Blocks until every send job in the family is done; cancelling the monitor raises
				// OperationCanceledException, and then the whole family is cancelled.
				getJobManager().join(this, monitor);
			}
			catch (OperationCanceledException e)
			{
				getJobManager().cancel(this);
			}
			catch (InterruptedException e)
			{
				Activator.getDefault().getLog().log(new Status (IStatus.ERROR, "de.garvovio.banking.payments", 0, "InterruptedException", e));
			}

			// Always OK: the outcome of each order is handled by its SendJob's listener, not by
			// this job.
			return Status.OK_STATUS;
		}
	}
	
	/**
	 * User cancelled with cancel button
	 */
	@Override
	public boolean performCancel()
	{
		// Releases the payment locks and order files before the dialog closes, since no send will
		// run.
		unlockPaymentsAndDeleteOrderFiles ();

		return super.performCancel();
	}

	/**
	 * Unlocks the payments and deletes the order files of all bank orders
	 */
	private void unlockPaymentsAndDeleteOrderFiles ()
	{
		for (BankOrder bankOrder : bankOrderPaymentsMap.keySet())
		{
			OpenPaymentContentProvider.unlockPayments (bankOrderPaymentsMap.get(bankOrder));
			deleteOrderFile (bankOrder.getOrderFile());
		}
	}

	/**
	 * Creates, but does not schedule, the send job for one bank order and attaches the listeners
	 * that settle its payments afterwards.
	 */
	private SendJob send (final BankOrder bankOrder, boolean useTransportSignature, boolean printAllReports)
	{
		final Bank bank = Bank.getBank (bankOrder.getBank());
		SigningInfo signingInfo = null;
		try
		{
			DisplayMessageAndDigest dm = bankOrder.getDisplayMessage ();
			signingInfo = dm.getSigningInfo ();
			signingInfo.setDigest (dm.digest (bank.getSignatureVersion()));
		}
		catch (Exception e)
		{
		}
		
		String orderType;
		FulOrderParams bTaCommand;

		// Order types longer than three characters for which BtfFormatter.isBtf is false are sent as FUL, with a
		// command built from the original type. All other types are sent directly, without a
		// command.
		if ((bankOrder.getOrderType().length() > 3) && !BtfFormatter.isBtf (bankOrder.getOrderType()))
		{
    		orderType = "FUL";
    		// The FUL command carries the original order type and a fixed country code, e.g. a
    		// four-character type that isBtf rejects is sent as "FUL" with that type inside the
    		// command.
    		FileFormat bTaOrder = new FileFormat (bankOrder.getOrderType());
    		bTaOrder.setCountryCode(new CountryCode("FR"));
    		bTaCommand = new FulOrderParams (bTaOrder);
		}
		else
		{
			orderType = bankOrder.getOrderType();
			bTaCommand = null;
		}

		final SendJob sendJob = new SendJob (bank, EFS.getLocalFileSystem().fromLocalFile(bankOrder.getOrderFile()), bankOrder.getOrderFileSize(), orderType, bTaCommand, useTransportSignature, signingInfo, false);

		// The report listener is always added; the ticket listener only when the transport
		// signature is used.
		sendJob.addJobChangeListener (SendJob.printReport);
		
		if (useTransportSignature)
		{
			sendJob.addJobChangeListener (SendJob.printTicket);
		}
		
		sendJob.addJobChangeListener (new JobChangeAdapter()
		{
			@Override
			public void done (IJobChangeEvent e)
			{
				// On success each payment marked to save its recipient looks up recipients by name
				// within its bank's tenant, by recipient types when set, else by payment type;
				// only an exact single match gets its last usage set to now, while zero or several
				// matches are left unchanged.
				if (e.getResult().isOK())
				{
					List<OpenPayment> openPayments = bankOrderPaymentsMap.get(bankOrder);
					for (OpenPayment openPayment : openPayments)
					{
						try
						{
							Payment payment = OpenPaymentContentProvider.loadPayment(openPayment);
							if (payment.getSaveRecipient())
							{
								// Recipient speichern / Verwendungsdatum des Recipient Objektes updaten
								List<PaymentRecipient> recipientList;
								if(payment.getRecipientTypes() != null)
								{
									recipientList = PaymentRecipient.findRecipientByName(Arrays.asList(payment.getRecipientTypes()), payment.getRecipient(), openPayment.getBank().getTenant());
								}
								else
								{
									recipientList = PaymentRecipient.findRecipientByName(payment.getPaymentType(), payment.getRecipient(), openPayment.getBank().getTenant());
								}

								if (recipientList != null && recipientList.size() == 1)
								{
									PaymentRecipient recipient = recipientList.get(0);
									recipient.setLastUsage(new Timestamp(new Date().getTime()));
									recipient.save(Util.getCurrentUser(), false);
								}
							}
						}
						catch (PaymentException pe)
						{
						}
					}
					// Successfully sent payments leave the open list and are reported as signed
					// together with the send item.
					OpenPaymentContentProvider.deletePayments(openPayments);
					SignedPaymentsUpdateJob.update (sendJob.getItem(), openPayments);
				}
				else
				{
					// A TransmittedException counts as sent: payments are deleted without
					// recipient updates, and the signed view is updated only when a send item
					// exists; any other failure, including one with no exception, unlocks the
					// payments for a new attempt.
					Throwable cause = e.getResult().getException();
					if ((cause != null) && (cause instanceof TransmittedException))
					{
						OpenPaymentContentProvider.deletePayments(bankOrderPaymentsMap.get(bankOrder));
						if (sendJob.getItem() != null)
						{
							SignedPaymentsUpdateJob.update (sendJob.getItem(), bankOrderPaymentsMap.get(bankOrder));
						}
					}
					else
					{
						OpenPaymentContentProvider.unlockPayments (bankOrderPaymentsMap.get(bankOrder));
					}
				}
				// Runs for every outcome, so the order file never outlives its send job.
				deleteOrderFile (bankOrder.getOrderFile());
			}
		});

		return sendJob;
	}

	@Override
	protected String getWizardName()
	{
		return "SignWizard";
	}

	@Override
	protected String getTempFilePrefix()
	{
		return "OpenReport";
	}

	@Override
	protected String getDocumentTitle()
	{
		return Messages.getString ("OpenPaymentsView.sign.title");
	}

	@Override
	protected java.util.Collection<BankOrder> getBankOrderCollection()
	{
		// The same key set the rest of the wizard iterates, so printing follows the same order.
		return this.bankOrderPaymentsMap.keySet();
	}

	@Override
	protected void printBankOrder (BankOrder bankOrder, BLDocument document) throws CoreException, PDFException, IOException
	{
		DisplayFileHandler handler = Util.getDisplayFileHandler (bankOrder.getOrderType(), Bank.getBank(bankOrder.getBank()));
		
		// Orders are printed only when a display handler exists for the order type and bank and
		// can print details; otherwise the order adds nothing to the document.
		if ((handler != null) && handler.canPrintDetails())
		{
			// The handler gets a temporary ".data" copy with the "OpenReport" prefix, not the
			// order file that sending and cleanup still use.
			File destFile = Util.createTempFile (getTempFilePrefix(), ".data");
			Streams.copy (Util.openInputStream(bankOrder.getOrderFile()), Util.openOutputStream (destFile), true);
			
			handler.addToDocument(Bank.getBank(bankOrder.getBank()), EFS.getLocalFileSystem().fromLocalFile(destFile), bankOrder.getOrderType(), document, SendItem.getPageBreakFlag(), Locale.getDefault());
		}
	}
}

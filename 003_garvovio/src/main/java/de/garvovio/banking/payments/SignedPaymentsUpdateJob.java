/*
 * Parses the order files behind sends into SignedPayment rows, tracks each send's state (null or
 * UNKNOWN, EXIST, NEVER) and passes every parsed payment to report handlers from the extension
 * registry. Callers follow one order: initialize builds the handler list, update runs per send,
 * and done lets each handler show its summary. The job form scans the database for unprocessed
 * sends, while the static entry points serve single sends. After a send is committed, its pain.002
 * and camt.029 notifications and, if enabled, bank bookings are linked to it.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.SignedPaymentsUtil;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.ds.LocalDSContentProvider;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.banking.payments.core.PaymentReportHandler;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.banking.transfer.api.Camt029ProcessingApi;
import de.garvovio.banking.transfer.api.SEPANotificationUtil;
import de.garvovio.banking.transfer.core.SendItem;
import de.garvovio.util.BLLogger;
import de.garvovio.util.StringUtils;

import io.ebean.Expr;
import io.ebean.Query;
import io.ebean.Transaction;

import java.io.ByteArrayOutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.statushandlers.StatusManager;

public class SignedPaymentsUpdateJob extends Job {

	/**
	 * Read from the preference once at construction, so a later change only affects jobs created
	 * afterwards. When false, only sends whose original file name matches the order pattern are
	 * processed.
	 */
	private final boolean showAll;

	/**
	 * Single-send entry point. Sends without a workspace file are ignored, the preference decides
	 * showAll, and the handler list lives only for this one call before done and a view refresh.
	 */
	public static void update(SendItem si, List<OpenPayment> openPayments) {
		Send send = si.getSend();
		if (send.getFile() == null) {
			return;
		}
		boolean showAll = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.SHOW_ALL_SIGNED_PAYMENTS);
		List<PaymentReportHandler> handlers = SignedPaymentsUpdateJob.initialize();
		SignedPaymentsUpdateJob.update(send, showAll, handlers, openPayments);
		SignedPaymentsUpdateJob.done(handlers);
		SignedPaymentsView.refresh();
	}

	/**
	 * Closing step after all update calls that shared this handler list: each handler shows its
	 * own info message.
	 */
	public static void done(List<PaymentReportHandler> handlers) {
		for (PaymentReportHandler h : handlers) {
			h.showInfoMessage();
		}
	}
	
	/**
	 * Works on a copy loaded fresh by id, so the passed send only supplies the id. A missing row
	 * or state EXIST ends at once, so a send is never parsed again once it is EXIST.
	 */
	public static void update(Send send, boolean showAll, List<PaymentReportHandler> handlers, List<OpenPayment> openPayments) {
		Send dbSend = DB.find(Send.class, send.getId());
		if (dbSend == null || Send.SignedPayments.EXIST.equals(dbSend.getSignedPayments())) {
			return;
		}
		BLLogger blLogger = Activator.getBLLogger();
		BankSettings bank = dbSend.getBank();
		String type = dbSend.getOriginalSendType();
		PmtType pmtType = dbSend.getPmtType();
		PaymentHandler handler = pmtType != null ? OpenPaymentContentProvider.getPaymentHandler(pmtType) : null;
		// Without a handler for the payment type, the send is marked NEVER, so the null/UNKNOWN
		// query no longer selects it.
		if (handler == null) {
			dbSend.setSignedPayments(Send.SignedPayments.NEVER);
			dbSend.save();
			return;
		}
		IFileStore file;
		boolean manualPayment = false;
		if (dbSend.getFile() != null) {
			String fileName = dbSend.getOrigFileName();
			// All three substrings must occur. For example, payments_orders_Order1.xml sets
			// manualPayment, while payments_orders.xml does not.
			manualPayment = fileName.contains("payments") && fileName.contains("orders") && fileName.contains("Order");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		// Returning here leaves the state untouched, so the send stays null or UNKNOWN and is
		// picked up again once showAll is on.
		if (!manualPayment && !showAll) {
			return;
		}
		if (dbSend.getFile() != null) {
			file = EFS.getLocalFileSystem().fromLocalFile(WorkspaceFileSystem.getFile(dbSend.getFile()));
		} else {
			// Sends without a workspace file take their data from the DS. A null file then ends
			// the method, again leaving the state unchanged.
			file = LocalDSContentProvider.getDataFileFromDs(dbSend, blLogger);
		}
		if (file == null) {
			return;
		}
		Set<PmtType> pmtTypes = new HashSet<PmtType>();
		// The payment rows and the send update share this transaction. The catch below runs after
		// try-with-resources has closed it.
		try (Transaction transaction = DB.beginTransaction()) {
			List<Payment> payments = handler.getPaymentsFromOrderFile(bank, pmtType, Util.openInputStream(file, 0, null));
			// Position in openPayments, advanced once per payment at the end of the loop body.
			int i = 0;
			for (Payment payment : payments) {
				SignedPayment sp = new SignedPayment();
				sp.setAccount(payment.getAccount());
				sp.setAmount(payment.getAmount());
				if (!payment.isSalaryPayment()) {
					sp.setSalaryAmount(payment.getAmount());
				}
				sp.setAmountCurrency(payment.getCurrency().getCurrencyCode());
				sp.setCredit(payment.isCredit());
				sp.setUrgent(payment.isExpressPayment());
				sp.setManualPayment(manualPayment);
				// The execution date is optional; without it the row gets no timestamp.
				Date when = payment.getExecutionDate();
				if (when != null) {
					sp.setExecutionDate(new Timestamp(when.getTime()));
				}
				PaymentTransferType.PmtType pmtTypePayment = payment.getPmtType();
				pmtTypes.add(pmtTypePayment); //TODO difficult to handle multiple pmtTypes
				sp.setPmtType(pmtTypePayment);
				// Each payment serialises itself into the bytes stored as payment data.
				ByteArrayOutputStream data = new ByteArrayOutputStream();
				payment.save(data);
				data.close();
				sp.setPaymentData(data.toByteArray());
				sp.setPurpose(payment.getPurpose());
				sp.setOriginator(payment.getOriginator());
				sp.setRecipient(payment.getRecipient());
				sp.setRecipientAccount(payment.getRecipientAccount());
				sp.setReference(payment.getReference());
				sp.setSalaryPayment(payment.isSalaryPayment());
				sp.setSend(dbSend);
				sp.setLogicalFile(payment.getLogicalFileNumber());
				sp.setPmtInfId(payment.getLogicalFileId());
				sp.setPaymentNumber(payment.getPaymentNumber());
				sp.setCallback(dbSend.getCallback());
				// Open payments pair with parsed payments by position. With two open payments and
				// three parsed payments, the third row gets no created user.
				OpenPayment openPayment = openPayments != null && openPayments.size() > i ? openPayments.get(i) : null;
				if (openPayment != null) {
					sp.setCreatedUser(openPayment.getCreatedUser());
				}
				sp.save();
				// The saved row is attached to the payment before the handlers see it.
				payment.setSignedPayment(sp);
				// A failing handler is logged and shown through StatusManager, but the remaining
				// handlers and payments still run.
				for (PaymentReportHandler h : handlers) {
					try {
						h.handle(payment);
					} catch (Throwable t) {
						StatusManager.getManager().handle(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, t.getLocalizedMessage(), t), StatusManager.LOG | StatusManager.SHOW); //$NON-NLS-1$
					}
				}
				i++;
			}
			// The send takes the payments' type only when all of them share one type. With mixed
			// types it keeps its own.
			if (pmtTypes.size() == 1) {
				PmtType pt = pmtTypes.iterator().next();
				if (!pt.equals(dbSend.getPmtType())) {
					dbSend.setPmtType(pt);
				}
			}
			dbSend.setSignedPayments(Send.SignedPayments.EXIST);
			// Only sends taken from the DS lack a file. Their amount, currency and original name
			// are filled from the display message, and a failure there is logged without stopping
			// the commit.
			if (dbSend.getFile() == null) {
				try {
					Bank tmpBankData = Bank.getBank(bank);
					var handlerx = Util.getDisplayFileHandler(type, tmpBankData);
					var tmpMessage = Util.generateDisplayMessage(handlerx, null, file, true, true);
					SigningInfo si = tmpMessage.getSigningInfo();
					if (si.getAmount() != null && si.getCurrency() != null) {
						dbSend.setAmount(si.getAmount());
						dbSend.setCurrency(si.getCurrency().getCurrencyCode());
					}
					dbSend.setOrigFileName(file.getName());
				} catch (Exception e) {
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", "Could not extract data for the send vo from the DS file.", e)); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			// The send is written and committed before the notification and booking steps, so
			// those see it as EXIST.
			DB.update(dbSend);
			transaction.commit();

			//camt.29
			List<Notification> notifications = Notification.findPain002Notifications(dbSend, false);
			if (notifications != null) {
				for (Notification notification : notifications) {
					SEPANotificationUtil.setAdditionalStates(notification, dbSend, blLogger);
				}
			}
			// Unassigned camt.029 notifications are searched from the send time minus the
			// client-server tolerance. For a send at time T with a tolerance of 60000 ms, the
			// search starts at T - 60000 ms.
			java.sql.Timestamp start = new java.sql.Timestamp(dbSend.getSent().getTime() - Camt029ProcessingApi.getClientServerTimeTolerance());
			List<Notification> nas = Notification.findNonAssignedCamt029Notifications(start);
			for (Notification notification : nas) {
				Camt029ProcessingApi.assignNotification(notification, blLogger);
			}

			if (SignedPaymentsUtil.connectPaymentsWithBooking()) {
				boolean createDummy = SignedPaymentsUtil.createVirtualStatements();
				// An empty trimmed msgId skips booking matching. Otherwise each account of the
				// send is searched for bookings around the send time, and each found booking is
				// connected, passing createDummy through.
				String msgId = StringUtils.checkNullAndTrim(dbSend.getMsgId());
				if (msgId.length() > 0) {
					List<Account> accounts = dbSend.getAccounts();
					if (accounts != null) {
						for (Account account : accounts) {
							List<CmBooking> bookings = SignedPaymentsUtil.findPossibleBookings(msgId, account, dbSend.getSent().getTime(), blLogger);
							if (bookings != null) {
								for (CmBooking booking : bookings) {
									SignedPaymentsUtil.connectSignedPaymentsToBooking(booking, dbSend, createDummy);
								}
							}
						}
					}
				}
			}
		} catch (Throwable t) {
			// Any throwable from parsing, saving, notifications or bookings lands here. It is
			// logged at INFO, and the send is marked NEVER outside the closed transaction, so it
			// is not retried.
			Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.payments", "Parsing SendFiles for SignedPayments", t)); //$NON-NLS-1$ //$NON-NLS-2$
			dbSend.setSignedPayments(Send.SignedPayments.NEVER);
			DB.update(dbSend);
		}
	}

	/**
	 * Shared across all instances and set only by the constructor.
	 */
	protected static SignedPaymentsView VIEW = null;
	
	public SignedPaymentsUpdateJob(SignedPaymentsView view) {
		super("Update"); //$NON-NLS-1$
		// A view without a secondary id replaces any stored one. A view with a secondary id is
		// stored only if none is stored yet.
		if (VIEW == null || view.getViewSite().getSecondaryId() == null) {
			VIEW = view;
		}
		showAll = Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.SHOW_ALL_SIGNED_PAYMENTS);
	}

	@Override
	protected IStatus run(IProgressMonitor monitor) {
		List<PaymentReportHandler> handlers = initialize();
		// Selects every send whose state is null or UNKNOWN, the same states update acts on.
		Query<Send> query = DB.find(Send.class)
	    	.where()
	    	.or(Expr.isNull("signedPayments"), Expr.eq("signedPayments", Send.SignedPayments.UNKNOWN) ) //$NON-NLS-1$ //$NON-NLS-2$
	    	.query();
		// Without showAll, the three like conditions join the same where clause, mirroring the
		// file-name test in update so sends it would skip are not fetched.
		if (!showAll) {
			query
			.where()
			.like("origFileName", "%payments%") //$NON-NLS-1$ //$NON-NLS-2$
			.like("origFileName", "%orders%") //$NON-NLS-1$ //$NON-NLS-2$
			.like("origFileName", "%Order%"); //$NON-NLS-1$ //$NON-NLS-2$
		}
    	// findCount runs a separate count for the progress total before findList loads the sends.
    	monitor.beginTask("Update SignedPayments", query.findCount()); //$NON-NLS-1$
    	List<Send> sends = query.findList();
    	if (sends.size() > 0) {
    		for (Send send : sends) {
    			update(send, showAll, handlers, null);
    			monitor.worked(1);
    			// Cancel is checked after each send, so the current one always finishes. A cancel
    			// skips the view refresh and done.
    			if (monitor.isCanceled()) {
    				return Status.CANCEL_STATUS;
    			}
    		}
    	}
		SignedPaymentsView.refresh();
		done(handlers);
		monitor.done();
		return Status.OK_STATUS;
	}

	/**
	 * Builds a new handler list on every call. Each paymentReportHandler contribution's class is
	 * instantiated, kept only if it implements PaymentReportHandler, and initialized before use. A
	 * contribution that fails to load is logged and skipped, so the list may be empty.
	 */
	public static List<PaymentReportHandler> initialize() {
		List<PaymentReportHandler> paymentReportHandlers = new ArrayList<PaymentReportHandler>();
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IConfigurationElement[] configurationElements = registry.getConfigurationElementsFor("de.garvovio.banking.payments", "paymentReportHandler"); //$NON-NLS-1$ //$NON-NLS-2$
		for (IConfigurationElement configurationElement : configurationElements) {
			Object o;
			try {
				o = configurationElement.createExecutableExtension("class"); //$NON-NLS-1$
				if (o instanceof PaymentReportHandler) {
					PaymentReportHandler handler = (PaymentReportHandler) o;
					handler.initialize();
					paymentReportHandlers.add(handler);
				}
			} catch (CoreException e) {
				Activator.getDefault().getLog().log(e.getStatus());
			}
		}
		return paymentReportHandlers;
	}
}

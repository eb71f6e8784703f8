/*
 * Runs in the background to turn the selected open payments into bank orders and open the signing
 * wizard for them. The run method loads each selected payment, has a BankOrderFactory check them,
 * locks the valid ones and then asks the user to accept execution-date shifts and conversions.
 * Those changes are saved through OpenPaymentContentProvider inside database transactions.
 * Confirmation dialogs run on the UI thread with syncExec, so the job waits for the answer, while
 * error dialogs use asyncExec and do not block. Once the payments are locked, each cancel return
 * in run unlocks them before leaving.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.VopUtil;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.BankOrderPayment;
import de.garvovio.banking.payments.api.PaymentApiMessages;
import de.garvovio.banking.payments.core.BankOrder;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.transfer.core.PreferenceUtil;
import de.garvovio.banking.transfer.gui.PreferenceConstants;
import de.garvovio.banking.transfer.gui.VopMessageDialog;
import de.garvovio.format.sepa.GeneralSEPAExtractor;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.util.DateUtils;

import io.ebean.Transaction;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityNotFoundException;
import javax.persistence.OptimisticLockException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.statushandlers.StatusManager;
import org.xml.sax.SAXException;

/**
 * Job that prepares signing of the selected open payments:
 * verifies and locks them, adjusts execution dates and opens the sign wizard
 */
public class SignPrepareJob extends Job {

	/**
	 * Set once by the constructor and read both by the job thread and by the UI runnables, which
	 * show dialogs on the site's shell.
	 */
	IStructuredSelection selection;
	IWorkbenchPartSite site;
	
	/**
	 * Starts as true so that signing goes on when no VOP dialog is shown. Only the UI runnable in
	 * run writes it, during a blocking syncExec, so the job thread reads the result after that
	 * runnable has finished.
	 */
	private boolean doConfirmVopMessage = true;
	
	public SignPrepareJob(IStructuredSelection selection, IWorkbenchPartSite site) {
		super(Messages.getString("OpenPaymentsView.sign.prepare.title"));
		this.selection = selection;
		this.site = site;
	}
	

    
    /* (non-Javadoc)
     * @see org.eclipse.core.runtime.jobs.Job#run(org.eclipse.core.runtime.IProgressMonitor)
     */
    protected IStatus run(IProgressMonitor monitor) {
    	int numberOfInactivePayments;
    	
        // Total work is one unit per selected element plus 150. Each of the three adjustment
        // phases (outdated, too early, conversion) takes 50, either through a SubProgressMonitor
        // or by a direct worked(50) when the phase has nothing to do.
        monitor.beginTask(Messages.getString("OpenPaymentsView.sign.prepare.title"), selection.size() + 150);

        // check selection
        List <BankOrderPayment <Payment>> payments = new ArrayList <BankOrderPayment<Payment>> ();
        for (Iterator<Object> iterator = selection.iterator(); iterator.hasNext(); ) { 	        
        	if (monitor.isCanceled() ) return Status.CANCEL_STATUS;
        	monitor.worked(1);
        	Object o = iterator.next();
			// Selected elements that are not OpenPayment instances are skipped without any
			// message.
			if (o instanceof OpenPayment) {
				OpenPayment op = (OpenPayment) o;
				try {
					payments.add(new BankOrderPayment <Payment>((OpenPayment) op, 
							OpenPaymentContentProvider.loadPayment(op)));
				} catch (PaymentException e) {
					de.garvovio.banking.transfer.gui.Activator.getDefault().getLog().log(new Status(IStatus.ERROR,
	                                "de.garvovio.banking.transfer", 0, "Failed to load open payment!", e));
				} catch (OptimisticLockException oe) {
					openErrorMessageDialog(PaymentApiMessages.getString("OpenPayments.paymentsDeleted.title", selection.size()), //$NON-NLS-1$
							PaymentApiMessages.getString("OpenPayments.paymentsDeleted.message", selection.size())); //$NON-NLS-1$
					de.garvovio.banking.transfer.gui.Activator.getDefault().getLog().log(new Status(IStatus.ERROR,
							"de.garvovio.banking.transfer", "Failed to load deleted open payment!", oe));
					OpenPaymentContentProvider.refreshTable();
					return Status.CANCEL_STATUS;
				} catch (EntityNotFoundException e) {
					openErrorMessageDialog(PaymentApiMessages.getString("OpenPayments.paymentsDeleted.title", selection.size()), //$NON-NLS-1$
							PaymentApiMessages.getString("OpenPayments.paymentsDeleted.message", selection.size())); //$NON-NLS-1$
					de.garvovio.banking.transfer.gui.Activator.getDefault().getLog().log(new Status(IStatus.ERROR,
							"de.garvovio.banking.transfer", "Failed to load deleted open payment!", e));
					OpenPaymentContentProvider.refreshTable();
					return Status.CANCEL_STATUS;
				}
			}
        }
        BankOrderFactory orderFactory = new BankOrderFactory(monitor);
		List <BankOrderPayment<Payment>> validPayments = orderFactory.checkOpenPayments(Util.getCurrentUser(), payments);
		// Picks the message variant from the selection size. A single selection gives 1, all
		// selected inactive gives 2, and a mix gives 3. For example, 5 selected with 2 inactive
		// gives type 3, and nothing is signed.
		if ((numberOfInactivePayments = orderFactory.getNumberOfInactivePayments()) > 0) {
			int type = 0;
			if (selection.size() == 1) {
				type = 1;
			} else if (selection.size() == numberOfInactivePayments) {
				type = 2;
			} else {
				type = 3;				
			}
			openErrorMessageDialog(
					Messages.getString("OpenPaymentsView.sign.error"), //$NON-NLS-1$
					PaymentApiMessages.getString("OpenPayments.sign.inactivePayments", type)); //$NON-NLS-1$
			return Status.CANCEL_STATUS;
		}
		// Reached when no inactive payments exist but none passed the checks. The message is
		// formatted with the full selection count.
		if (validPayments.isEmpty()) {
			openErrorMessageDialog(
					PaymentApiMessages.getString("OpenPayments.paymentsDeleted.title"), //$NON-NLS-1$
					MessageFormat.format(Messages.getString("OpenPaymentsView.paymentsNoLongerExist.message"), //$NON-NLS-1$
							selection.size())); 	
			return Status.CANCEL_STATUS;
		}
		
		// lock payments
		Collection <OpenPayment> paymentsToSign = new ArrayList <OpenPayment>(validPayments.size());
		for (BankOrderPayment<Payment> bankOrderPayment : validPayments) {
			paymentsToSign.add(bankOrderPayment.getOpenPayment());
		}
        // The lock is taken only on the valid payments. A failed lock with no locking user is
        // treated as the payments having been deleted.
        if (!OpenPayment.lockPayments(Util.getCurrentUser(), paymentsToSign)) {
            User lockingUser = OpenPayment.getLockingUser(paymentsToSign);
            if (lockingUser != null) {
                openErrorMessageDialog(PaymentApiMessages.getString("OpenPayments.paymentsLocked.title", paymentsToSign.size()), //$NON-NLS-1$
                        PaymentApiMessages.getString("OpenPayments.paymentsLocked.message", paymentsToSign.size(), lockingUser.getName())); //$NON-NLS-1$
                return Status.CANCEL_STATUS;
            } else {
    			openErrorMessageDialog(PaymentApiMessages.getString("OpenPayments.paymentsDeleted.title", selection.size()), //$NON-NLS-1$
    					PaymentApiMessages.getString("OpenPayments.paymentsDeleted.message", selection.size())); //$NON-NLS-1$
                OpenPaymentContentProvider.refreshTable();
                return Status.CANCEL_STATUS;
            }
        }
		
		String message;
		boolean needsRefresh = false;
		// adjust payments with outdated execution date
		if (!orderFactory.getExceededPayments().isEmpty()) {
			message = PaymentApiMessages.getString("OpenPayments.executionDate.tooOld", //$NON-NLS-1$
					orderFactory.getExceededPayments().size(), validPayments.size());
			if (openConfirmMessageDialog(BankingApiMessages.getString("GeneralMessages.executionDate"), //$NON-NLS-1$
					message)) {
				Date currentDate = DateUtils.getCurrentDateWithoutTimeStamp();
				updateExecutionTime(
						orderFactory.getExceededPayments(), 
						currentDate, new SubProgressMonitor(monitor, 50));
				if (monitor.isCanceled()) {
		        	OpenPaymentContentProvider.unlockPayments(paymentsToSign);
		        	return Status.CANCEL_STATUS;
		        }
				needsRefresh = true;
						
			} else {
		        OpenPaymentContentProvider.unlockPayments(paymentsToSign);
		        return Status.CANCEL_STATUS;
			}
		} else {
			monitor.worked(50);
		}
		// adjust too early payments
		if (!orderFactory.getTooEarlyPayments().isEmpty()) {
			// The value -1 marks "not set yet", so the loop keeps the smallest getMaxExecutionDate
			// among the too-early payments and one shared date fits them all. For example, limits
			// of 30 and 14 give 14, so the target is today plus 14 days, passed through
			// getPreviousWorkingDay.
			int maxDaysAhead = -1;
			for (BankOrderPayment <Payment> bankOrderPayment : orderFactory.getTooEarlyPayments()) {
				int daysAhead = bankOrderPayment.getPaymentData().getMaxExecutionDate();
				if (maxDaysAhead < 0 || daysAhead < maxDaysAhead) {
					maxDaysAhead  = daysAhead;
				}
			}
			Calendar currentCalendar = DateUtils.getCurrentCalendarWithoutTimeStamp();
			currentCalendar.add(Calendar.DATE, maxDaysAhead);
			Calendar futureDate = DateUtils.getPreviousWorkingDay(currentCalendar);
			message = PaymentApiMessages.getString("OpenPayments.executionDate.tooNew", //$NON-NLS-1$
					orderFactory.getTooEarlyPayments().size(), validPayments.size(),
					futureDate.getTime(), maxDaysAhead);
			if (openConfirmMessageDialog(BankingApiMessages.getString("GeneralMessages.executionDate"), //$NON-NLS-1$
					message)) {
				updateExecutionTime(
						orderFactory.getTooEarlyPayments(), 
						futureDate.getTime(), 
						new SubProgressMonitor(monitor, 50));
				if (monitor.isCanceled()) {
		        	OpenPaymentContentProvider.unlockPayments(paymentsToSign);
		        	return Status.CANCEL_STATUS;
		        }				
				needsRefresh = true;
			} else {
		        OpenPaymentContentProvider.unlockPayments(paymentsToSign);
		        return Status.CANCEL_STATUS;
			}
		} else {
			monitor.worked(50);
		}
		// conversion needed
		if (!orderFactory.getPaymentsToCorrect().isEmpty()) {
			
			// One confirmation is shown per distinct message key. Declining any of them cancels
			// the job, even though the groups confirmed before it have already been corrected and
			// saved.
			for (String message2 : orderFactory.getPaymentsToCorrect().keySet()) {
				if (openConfirmMessageDialog(PaymentApiMessages.getString("OpenPayments.conversion.title"), //$NON-NLS-1$
						message2)) {
					correctPayments(orderFactory.getPaymentsToCorrect().get(message2), 
							new SubProgressMonitor(monitor, 50));
					if (monitor.isCanceled()) {
			        	OpenPaymentContentProvider.unlockPayments(paymentsToSign);
			        	return Status.CANCEL_STATUS;
			        }
			        needsRefresh = true;					
				} else {
			        OpenPaymentContentProvider.unlockPayments(paymentsToSign);
			        return Status.CANCEL_STATUS;
				}
			}	
		
		} else {
			monitor.worked(50);
		}
		// The table is reloaded once, after all adjustments, instead of once per phase.
		if (needsRefresh) {
			OpenPaymentContentProvider.refreshTable();
		}
		try {		
			final Map <BankOrder, List<OpenPayment>> createBankOrders = 
				orderFactory.createBankOrders(Util.getCurrentUser(), validPayments);
			// No bank orders means nothing to sign, so the job unlocks the payments and cancels
			// without a message.
			if (createBankOrders == null || createBankOrders.size() == 0) {
				OpenPaymentContentProvider.unlockPayments(paymentsToSign);
				return Status.CANCEL_STATUS;				
			}
			if (monitor.isCanceled() ) {
				OpenPaymentContentProvider.unlockPayments(paymentsToSign);
				return Status.CANCEL_STATUS;
			}
			
			// The local VOP check runs only while the preference is enabled. It considers only the
			// orders whose payment type supports VOP.
			if (de.garvovio.banking.transfer.gui.Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DO_LOCAL_VOP_CHECK)) {
				// select only payments which support VOPs
				
				final List <SEPAPaymentData> sepaPayments = getSepaPayments(createBankOrders.keySet());
				if (hasVopResults(sepaPayments)) {					
					PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {

						@Override
						public void run() {
							VopMessageDialog dialog = new VopMessageDialog(
									site.getShell(), 
									sepaPayments, 
									VopUtil.getNonPendingVopResultCodes()
							);
							// Only the SEND button continues signing. Any other result, including
							// closing the dialog, leads to unlock and cancel below.
							doConfirmVopMessage = VopMessageDialog.ButtonId.SEND.ordinal() == dialog.open();
							// When the dialog's toggle is ticked, the preference is switched off,
							// so later runs skip the local VOP check.
							if (dialog.getToggleState()) {
								de.garvovio.banking.transfer.gui.Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.DO_LOCAL_VOP_CHECK, false);
							}								
						}
						
					});
				}
				if (!doConfirmVopMessage) {
					OpenPaymentContentProvider.unlockPayments(paymentsToSign);
					return Status.CANCEL_STATUS;				
				}
			}
			
			// open wizard
			Display.getDefault().asyncExec(new Runnable() {
				
				@Override
				public void run() {
					try {
						new SignWizardDialog(site.getShell(), 
								new SignWizard(createBankOrders)).open();
					} catch (Exception e) {
						StatusManager statusManager = StatusManager.getManager();
						// Prefers the cause's message, because it usually says more than a
						// wrapping exception.
						String errorMessage = e.getCause() == null ? e.getLocalizedMessage() : e.getCause().getLocalizedMessage();
						statusManager.handle(
								new Status(Status.ERROR, "de.garvovio.banking.transfer", 
										errorMessage, e),
										StatusManager.LOG | StatusManager.BLOCK);
						OpenPaymentContentProvider.unlockPayments(paymentsToSign);
				            
					}
					
				}
			});
			monitor.done();	
	
			return Status.OK_STATUS;
		} catch (Exception e) {
			// hands exception over to the status manager
			StatusManager statusManager = StatusManager.getManager();
			String errorMessage = e.getCause() == null ? e.getLocalizedMessage() : e.getCause().getLocalizedMessage();
			statusManager.handle(
					new Status(Status.ERROR, "de.garvovio.banking.transfer", 
							errorMessage, e),
							StatusManager.LOG | StatusManager.BLOCK);
			OpenPaymentContentProvider.unlockPayments(paymentsToSign);
            return Status.CANCEL_STATUS;
		}
    
    }
    
	/**
	 * Returns true only when the number of SEPA payments is within the configured maximum and
	 * VopUtil finds results among the non-pending codes. Larger batches never show the VOP dialog.
	 */
	private boolean hasVopResults(final List<SEPAPaymentData> sepaPayments) {
		Set checkedStates = VopUtil.getNonPendingVopResultCodes();
		if (sepaPayments.size() <= PreferenceUtil.getMaxPaymentsLocalVopCheck() &&
				VopUtil.hasVopResults(sepaPayments, checkedStates)) {
			return true;
		}
		return false;
	}
	

	/**
	 * get SepaPayments of orders files
	 */
	private List<SEPAPaymentData> getSepaPayments(Set<BankOrder> set) {
		List <SEPAPaymentData> sepaPayments = new ArrayList<>();
		for (BankOrder bankOrder : set) {
			if (bankOrder.getPmtType() == null || !bankOrder.getPmtType().supportsVop()) {
				continue;
			}
			try (InputStream is = Util.openInputStream(bankOrder.getOrderFile())) {
				sepaPayments.addAll(GeneralSEPAExtractor.getPaymentsFromCCT(is));
			} catch (IOException | SAXException e) {}
		}
		return sepaPayments;
	}

	/**
	 * Sets the given date on each payment and saves it, all in one transaction. PaymentProperties
	 * are cached by bank id, so each bank is looked up only once per call, however many of its
	 * payments are listed.
	 */
	private void updateExecutionTime(
			List<BankOrderPayment <Payment>> exceededPayments, 
			Date date, IProgressMonitor monitor) {
		monitor.beginTask(BankingApiMessages.getString("GeneralMessages.executionDate"), exceededPayments.size()); //$NON-NLS-1$
		
		DB.beginTransaction();
		try {
			Map <Integer, PaymentProperties> paymentPropertiesMap = new HashMap <Integer, PaymentProperties>();
			for (BankOrderPayment <Payment> bankOrderPayment : exceededPayments) {
				// Returning here skips the commit, and the finally block still ends the
				// transaction. The caller detects the cancel through the shared monitor and
				// unlocks.
				if (monitor.isCanceled()) {
					return;
				}
				monitor.worked(1);
				PaymentProperties pp = paymentPropertiesMap.get(bankOrderPayment.getOpenPayment().getBank().getBankId());
				if (pp == null) {
					pp = PaymentProperties.findForBank(bankOrderPayment.getOpenPayment().getBank());
					paymentPropertiesMap.put(bankOrderPayment.getOpenPayment().getBank().getBankId(), pp);
				}
				bankOrderPayment.getPaymentData().setExecutionDate(date, pp);
				OpenPaymentContentProvider.updatePayment(
						bankOrderPayment.getOpenPayment(), 
						bankOrderPayment.getPaymentData(), false);	
				monitor.worked(1);
			}
			DB.commitTransaction();
		} finally {
			DB.endTransaction();
		}
		monitor.done();
	}
	
	
	/**
	 * Applies each payment's own correct() and saves the result. The try-with-resources closes the
	 * Ebean transaction even on an early return, and only a full pass reaches the commit.
	 */
	private void correctPayments(List <BankOrderPayment <Payment>> paymentsToCorrect, 
			IProgressMonitor progressMonitor) {
		progressMonitor.beginTask(Messages.getString("OpenPaymentsView.correctPayments.taskName"), paymentsToCorrect.size()); //$NON-NLS-1$
		try (Transaction t = DB.beginTransaction()) {
			for (BankOrderPayment <Payment> bankOrderPayment : paymentsToCorrect) {
				// A cancel leaves the loop before the commit, so none of the corrections from this
				// call are committed.
				if (progressMonitor.isCanceled()) {
					return;
				}
				progressMonitor.worked(1);
				bankOrderPayment.getPaymentData().correct();
				OpenPaymentContentProvider
						.updatePayment(
								bankOrderPayment.getOpenPayment(), 
								bankOrderPayment.getPaymentData(), false);
				progressMonitor.worked(1);
			}
			t.commit();
		}
		progressMonitor.done();
	}
	
    /**
     * Does not wait for the dialog, so callers can return from run right after showing the error.
     */
    private void openErrorMessageDialog(final String title, final String message) {
		Display.getDefault().asyncExec(new Runnable() {
			
			@Override
			public void run() {
				 MessageDialog.openError(site.getShell(), title, message);
			}
		});
    }
    
    /**
     * Carries the dialog result out of the UI runnable. It is reset to false before each call so
     * that an old answer is never returned.
     */
    private boolean confirmBoolean = false;
    private boolean openConfirmMessageDialog(final String title, final String message) {
    	confirmBoolean = false;
		// syncExec blocks the job thread until the user answers, which makes the returned value
		// the answer to this dialog.
		Display.getDefault().syncExec(new Runnable() {
			
			@Override
			public void run() {
				confirmBoolean = MessageDialog.openConfirm(site.getShell(), title, message);
			}
		});
		return confirmBoolean;
    }	
    
}

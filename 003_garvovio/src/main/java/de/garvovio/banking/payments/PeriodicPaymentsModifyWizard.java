/*
 * Wizard that bulk-edits the selected periodic payments using a single modify page. The
 * constructor collects the selection's payment types for the page. performFinish reads the chosen
 * replacements once and applies them in a background job inside one database transaction. For each
 * payment it loads it, replaces the checked fields and saves it, then refreshes the view's table
 * however the job ends.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PeriodicPaymentContentProvider;

import io.ebean.Transaction;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;

public class PeriodicPaymentsModifyWizard extends Wizard {
	private IStructuredSelection selection;
	private PeriodicPaymentsModifyPage page;
	
	public PeriodicPaymentsModifyWizard(IStructuredSelection selection) {
		setWindowTitle(Messages.getString("PeriodicPaymentsView.changePayments")); //$NON-NLS-1$
		this.selection = selection;
		
		// the page offers account and originator replacement only for a single payment type
		page = new PeriodicPaymentsModifyPage(this.getPmtTypes(selection));
		addPage(page);
	}

	@Override
	public boolean performFinish() {
		// update the payments in a background job and refresh the table in the view
		Job job = new Job(Messages.getString("PeriodicPaymentsView.changePayments")) { //$NON-NLS-1$
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				// One progress unit per selected element, counted even for elements that are not
				// periodic payments.
				monitor.beginTask(Messages.getString("PeriodicPaymentsView.changePayments"), selection.size());
				try (Transaction tx = DB.beginTransaction()) {
					Map<BankSettings, PaymentProperties> properties = new HashMap<BankSettings, PaymentProperties>();
					
					// update selected periodic payments
					String searchText = page.getSearchText();
					String replaceText = page.getReplaceText();
					Account account = page.getAccount();
					PaymentOriginator originator = page.getOriginator();
					BigDecimal amount = page.getAmount();
					
					for (Object element : selection) {
						// Cancelling returns before commit, so the changes made so far stay
						// uncommitted when the try block closes the transaction.
						if (monitor.isCanceled()) {
							return Status.CANCEL_STATUS; 
						}
						if (element instanceof PeriodicPayment) {
							BankSettings bank = ((PeriodicPayment) element).getBank();
							// Properties are loaded once per distinct bank and cached in the map.
							if (properties.get(bank) == null) {
								properties.put(bank, PaymentProperties.findForBank(bank));
							}
							Payment payment = PeriodicPaymentContentProvider.loadPayment((PeriodicPayment) element);
							// The page returns the search and replace texts under the same
							// checkbox, so they are both null or both set.
							if (searchText != null && replaceText != null) {
								payment.replaceInPurpose(searchText, replaceText);
							}
							if (account != null) {
								payment.replaceOriginatorAccount(account);
							}
							if (originator != null) {
								payment.replaceOriginator(originator);
							}
							if (amount != null) {
								payment.replaceAmount(amount);
							}
							PeriodicPaymentContentProvider.updatePayment((PeriodicPayment) element, payment, true);
						}
						monitor.worked(1);
					}
					// Commits only after every element has been processed, so all updates land
					// together.
					tx.commit();
					monitor.done();
					return Status.OK_STATUS;
				} catch (Exception e) {
					return new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "Failed to update periodic payments!", e); //$NON-NLS-1$ //$NON-NLS-2$
				} finally {
					// Runs on success, cancel and failure alike.
					PeriodicPaymentContentProvider.refreshTable();
				}
			}
		};
		job.setUser(true);
		job.schedule();
		// Returns at once, so the dialog closes while the job is still running.
		return true;
	}
	
	/**
	 * @return the payment types of the given payments
	 */
	private Set<PmtType> getPmtTypes(IStructuredSelection selection) {
		// Non-payment elements are ignored. The set keeps each type once, so a selection of one
		// type gives size 1, which enables the page's account and originator rows.
		Set<PmtType> pmtTypes = new HashSet<PmtType>();
		for (Object element : selection) {
			if (element instanceof PeriodicPayment) {
				pmtTypes.add(((PeriodicPayment) element).getPmtType());
			}
		}
		return pmtTypes;
	}
}

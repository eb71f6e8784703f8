/*
 * Applies one set of bulk edits from a single OpenPaymentsModifyPage to every open payment in a
 * table selection. performFinish schedules a background job that reads the page's values. Each
 * selected payment is loaded, the non-null values are applied to it and it is written back, all
 * within one database transaction that is committed at the end. The open payments table is
 * refreshed however the job ends.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;

import io.ebean.Transaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;

/**
 * The wizard for editing multiple open payments
 *
 */
public class OpenPaymentsModifyWizard extends Wizard {

	/**
	 * The table selection; it may contain objects other than OpenPayment, which the job skips.
	 */
	private IStructuredSelection selection;
	private OpenPaymentsModifyPage page;

	/**
	 * Constructor
	 * @param selection The selected open payments
	 */
	public OpenPaymentsModifyWizard(IStructuredSelection selection) {
		setWindowTitle(Messages.getString("OpenPaymentsModifyPage.title"));
		this.selection = selection;
		this.page = new OpenPaymentsModifyPage(selection);
		this.addPage(page);
	}

	@Override
	public boolean performFinish() {
		// The wizard returns true and closes at once; the updates run later in this job, and
		// failures appear only as its status.
		Job job = new Job(Messages.getString("OpenPaymentsModifyPage.title")) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
			  // Progress is counted per selected element, including any that are skipped because
			  // they are not OpenPayment.
			  monitor.beginTask(Messages.getString("OpenPaymentsModifyPage.title"), selection.size());

				try (Transaction txn = DB.beginTransaction()) {
					// Payment properties are looked up once per bank and cached for the whole run,
					// for example ten payments from two banks need only two lookups.
					Map<BankSettings, PaymentProperties> bankProperties = new HashMap<>();

					// A null value from the page means "leave unchanged" and skips the matching
					// setter below.
					Date executionDate = page.getExecutionDate();
					String searchText = page.getSearchText();
					String replaceText = page.getReplaceText();
					Account originatorAccount = page.getAccount();
					String category = page.getPaymentCategory();
					String type = page.getPaymentType();
					PaymentOriginator originator = page.getOriginator();
					BigDecimal amount = page.getAmount();
					Boolean batchBooking = page.getBatchBookingFlag();

					List<OpenPayment> openPayments = new ArrayList<OpenPayment>();
					for(Object object : selection) {
						if(object instanceof OpenPayment) {
							openPayments.add((OpenPayment) object);
						}
					}

					for(OpenPayment open : openPayments) {
						// Cancelling returns before commit, so try-with-resources closes the
						// transaction without committing any of the changes.
						if(monitor.isCanceled()) return Status.CANCEL_STATUS;
						BankSettings bank = open.getBank();
						PaymentProperties properties = bankProperties.get(bank);
						if(properties == null) {
							properties = PaymentProperties.findForBank(bank);
							bankProperties.put(bank, properties);
						}

					  Payment payment = OpenPaymentContentProvider.loadPayment(open);
					  if (executionDate != null) payment.setExecutionDate(executionDate, properties);
					  // Purpose text is replaced only when both the search and the replace text
					  // are given.
					  if (searchText != null && replaceText != null) payment.replaceInPurpose(searchText, replaceText);
					  if (originatorAccount != null) payment.replaceOriginatorAccount(originatorAccount);
					  if (originator != null) payment.replaceOriginator(originator);
					  // Only the text before the first space is stored, for example "AB some
					  // label" becomes "AB". A value without a space makes substring throw, which
					  // ends in the error status.
					  if (category != null) payment.setPaymentCategory(category.substring(0, category.indexOf(" ")));
					  if (type != null) payment.setPaymentType(type.substring(0, type.indexOf(" ")));
					  if (amount != null) payment.replaceAmount(amount);
					  if (batchBooking != null) payment.setBatchBooking(batchBooking);
					  // The false argument is passed through to updatePayment; the actual commit
					  // happens once after the loop.
					  OpenPaymentContentProvider.updatePayment(open, payment, false);

					  monitor.worked(1);
					}
					txn.commit(); // update all open payments at once
					monitor.done();
					return Status.OK_STATUS;

				} catch (Exception e) {
					return new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "Failed to update execution dates of open payments!", e);
				} finally {
					// Runs on success, cancel and error alike, so the table always reloads once
					// the job ends.
					OpenPaymentContentProvider.refreshTable();
				}
			}
		};
		job.setUser(true);
		job.schedule();
		return true;
	}

}

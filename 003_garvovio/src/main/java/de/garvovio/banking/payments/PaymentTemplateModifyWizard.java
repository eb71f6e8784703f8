/*
 * Wizard that applies the choices on a PaymentTemplateModifyPage to every selected payment
 * template in one background job. The constructor derives the set of payment types from the
 * selection so the page can offer matching accounts and originators. performFinish reads the
 * page's values once, then loads each selected template's payment, applies the non-null
 * replacements and writes the payment back. All of this happens inside one database transaction
 * that is committed only after the loop. The template table is refreshed in every outcome,
 * including cancel and failure.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentTemplate;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentTemplateContentProvider;

import io.ebean.Transaction;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;

public class PaymentTemplateModifyWizard extends Wizard {
	private IStructuredSelection selection;
	private PaymentTemplateModifyPage page;
	
	public PaymentTemplateModifyWizard(IStructuredSelection selection) {
		super();
		setWindowTitle(Messages.getString("PaymentTemplatesView.changePayments"));
		
		this.selection = selection;
		page = new PaymentTemplateModifyPage(getPmtTypes(selection));
		addPage(page);
	}
	
	@Override
	public boolean performFinish() {
		// performFinish returns true right after scheduling, so the dialog closes at once and the
		// job reports its result through its status.
		final Job modifyJob = new Job(Messages.getString("PaymentTemplatesView.changePayments")) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				monitor.beginTask(Messages.getString("PaymentTemplatesView.changePayments"), selection.size());
				// The transaction is closed by try-with-resources; a cancel return or an exception
				// leaves the loop before commit is reached.
				try(Transaction transaction = DB.beginTransaction()) {
					// TODO handle initial exec date?
					
					Map<BankSettings, PaymentProperties> paymentProperties = new HashMap<>();
					
					// Read once before the loop; each value is null when its option is off on the
					// page.
					String srcText = page.getSearchText();
					String dstText = page.getReplaceText();
					Account account = page.getAccount();
					PaymentOriginator originator = page.getOriginator();
					
					for(Iterator<?> iterator = selection.iterator(); iterator.hasNext();) {
						// Checked before each element, so a cancel takes effect between templates,
						// never midway through one.
						if(monitor.isCanceled()) {
							return Status.CANCEL_STATUS;
						}
						Object object = iterator.next();
						if(object instanceof PaymentTemplate) {
							PaymentTemplate paymentTemplate = (PaymentTemplate) object;
							
							BankSettings settings = paymentTemplate.getBank();
							// Caches properties per bank so findForBank runs once for each
							// distinct bank in the selection.
							PaymentProperties props = paymentProperties.get(settings);
							if(props == null) {
								props = PaymentProperties.findForBank(settings);
								paymentProperties.put(settings, props);
							}
							
							Payment payment = PaymentTemplateContentProvider.loadPayment((PaymentTemplate) object);
							// Purpose replacement needs both texts to be non-null; an empty
							// replacement string is non-null and is passed on.
							if(srcText != null && dstText != null) {
								payment.replaceInPurpose(srcText, dstText);
							}
							if(account != null) {
								payment.replaceOriginatorAccount(account);
							}
							if(originator != null) {
								payment.replaceOriginator(originator);
							}
							PaymentTemplateContentProvider.updatePayment((PaymentTemplate) object, payment, true);
						}
						// Progress advances for every element, including non-template ones, so it
						// adds up to the selection.size() total given to beginTask.
						monitor.worked(1);
					}
					
					transaction.commit();
					monitor.done();
					return Status.OK_STATUS;
				} catch(Exception e) {
					// Any exception becomes an error status carrying the cause, which the job
					// framework reports for this user job.
					return new Status(Status.ERROR, "de.garvovio.banking.payments", 0, "Failed to update payment templates!", e);
				} finally {
					PaymentTemplateContentProvider.refreshTable();
				}
			}
		};
		modifyJob.setUser(true);
		modifyJob.schedule();
		return true;
	}
	
	/**
	 * Collects the distinct payment types of the selected templates; the page resolves choices
	 * only when exactly one type results.
	 */
	private Set<PmtType> getPmtTypes(IStructuredSelection selection) {
		Set<PmtType> pmtTypes = new HashSet<PmtType>();
		for(Object object : selection) {
			if(object instanceof PaymentTemplate) {
				PaymentTemplate selectedPayment = (PaymentTemplate) object;
				pmtTypes.add(selectedPayment.getPmtType());
			}
		}
		return pmtTypes;
	}
}

/*
 * Lets the user pick one new execution date in a one-page wizard and applies it to every open
 * payment selected in a table. The action listens to the viewer, keeps the latest selection in a
 * field and is enabled whenever anything is selected. The wizard page writes the chosen date into
 * the outer executionDate field and blocks finishing for past dates. performFinish then hands
 * selection and date to a background job that rewrites each payment inside one database
 * transaction and refreshes the table afterwards.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.payments.core.Messages;
import de.garvovio.banking.payments.core.OpenPaymentContentProvider;
import de.garvovio.banking.payments.core.Payment;

import io.ebean.Transaction;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchWindow;

public final class ExecutionDateAction extends Action implements ISelectionChangedListener
{
	
	/**
	 * Inner, non-static class, so the page and the job can read and write the enclosing action's
	 * selection and executionDate fields.
	 */
	final class ExecutionDateSelectionWizard extends Wizard
	{
		public ExecutionDateSelectionWizard()
		{
			setWindowTitle(BankingApiMessages.getString("GeneralMessages.changeExecutionDate"));
			
			addPage(new WizardPage("ExecutionDateSelectionPage") 
			{
				
				@Override
				public void createControl(Composite parent)
				{
					setTitle(BankingApiMessages.getString("GeneralMessages.changeExecutionDate"));
					setDescription(Messages.getString("OpenPaymentsView.changeExecutionDate.message"));
					
					final Composite foo = new Composite(parent, SWT.NONE);
					foo.setLayout(new GridLayout(2, false));
					setControl(foo);
					
					final Label label = new Label(foo, SWT.NONE);
					label.setText(BankingApiMessages.getString("GeneralMessages.executionDate"));
					
					final DateTime dateTime = new DateTime(foo, SWT.DATE | SWT.DROP_DOWN | SWT.MEDIUM | SWT.BORDER);
					dateTime.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
					dateTime.addSelectionListener(new SelectionListener()
					{
						
						@Override
						public void widgetSelected(SelectionEvent e)
						{
							// Midnight today is built first, so the comparison below ignores the
							// time of day.
							final Calendar cal = Calendar.getInstance();
							cal.set(Calendar.HOUR_OF_DAY, 0);
							cal.set(Calendar.MINUTE, 0);
							cal.set(Calendar.SECOND, 0);
							cal.set(Calendar.MILLISECOND, 0);
							final Date now = cal.getTime();
							
							// The same calendar is reused, so the picked date also has time
							// 00:00:00.000; SWT DateTime months are zero-based like
							// Calendar.MONTH. Example: on 10 March, picking 10 March gives
							// compareTo 0 and is accepted, while picking 9 March gives a negative
							// result and disables Finish.
							cal.set(Calendar.YEAR, dateTime.getYear());
							cal.set(Calendar.MONTH, dateTime.getMonth());
							cal.set(Calendar.DAY_OF_MONTH, dateTime.getDay());
							executionDate = cal.getTime();
							
							if (executionDate.compareTo(now) < 0)
							{
								// Execution date lies in the past.
								setErrorMessage(BankingApiMessages.getString("GeneralMessages.error.executionDateInPast"));
								setPageComplete(false);
							}
							else
							{
								setErrorMessage(null);
								setPageComplete(true);
							}
						}
						
						@Override
						public void widgetDefaultSelected(SelectionEvent e)
						{
							// Pressing Enter in the picker runs the same validation.
							widgetSelected(e);
						} 
					});
					
					// Set the currently selected date
					if (selection.size() == 1)
					{
						Object firstElement = selection.getFirstElement();
						if (firstElement instanceof OpenPayment)
						{
							executionDate = ((OpenPayment)firstElement).getExecutionDate();
							Calendar cal = Calendar.getInstance();
							cal.setTime(executionDate);
							dateTime.setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
						}
					}
					
					Dialog.applyDialogFont(foo);
				}
			});
		}

		@Override
		public boolean performFinish()
		{
			// Batch update all the selected open payments with the new date
			final Job job = new Job(BankingApiMessages.getString("GeneralMessages.changeExecutionDate"))
			{
				
				@Override
				protected IStatus run(IProgressMonitor monitor)
				{
					// Total work equals the selection size, with one unit per element, including
					// elements that are not OpenPayments.
					monitor.beginTask(BankingApiMessages.getString("GeneralMessages.changeExecutionDate"), selection.size());
					try (Transaction tx = DB.beginTransaction())
					{
						// Caches PaymentProperties per bank, so each bank's properties are looked
						// up once per job; for example, ten payments from two banks cause two
						// findForBank calls.
						final Map<BankSettings, PaymentProperties> properties = new HashMap<>();
						for (Iterator<?> it = selection.iterator(); it.hasNext(); )
						{
							if (monitor.isCanceled())
							{
								// Cancelling returns before tx.commit(), and the finally block
								// still refreshes the table.
								return Status.CANCEL_STATUS;
							}
							Object o = it.next();
							if (o instanceof OpenPayment)
							{
								OpenPayment op = (OpenPayment)o;
								BankSettings bank = op.getBank();
								PaymentProperties paymentProperties = properties.get(bank);
								if (paymentProperties == null)
								{
									paymentProperties = PaymentProperties.findForBank(bank);
									properties.put(bank, paymentProperties);
								}
								final Payment payment = OpenPaymentContentProvider.loadPayment(op);
								// The date is applied through the loaded Payment using the bank's
								// properties, then written back to the open payment.
								payment.setExecutionDate(executionDate, paymentProperties);
								
								OpenPaymentContentProvider.updatePayment(op, payment, false);
							}
							monitor.worked(1);
						}
						tx.commit();
						monitor.done();
						return Status.OK_STATUS;
					}
					catch(Exception e)
					{
						Status status = new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Failed to update execution dates of open payments!", e);
						return status;
					}
					finally
					{
						// Runs after success, cancellation and failure alike.
						OpenPaymentContentProvider.refreshTable();
					}
				}
			};
			// Marked as a user job so the platform shows its progress to the user.
			job.setUser(true);
			job.schedule();
			
			// Returns at once, so the dialog closes while the job may still be running.
			return true;
		};
	}

	private final IWorkbenchWindow window;
	/**
	 * Package-private so the inner wizard and its job can read it; it is replaced on each
	 * selection change.
	 */
	IStructuredSelection selection;
	/**
	 * Set by the wizard page, either from the single selected payment or from the picker, and read
	 * by the job.
	 */
	Date executionDate;
	
	public ExecutionDateAction(IWorkbenchWindow window, TableViewer viewer)
	{
		setText(BankingApiMessages.getString("GeneralMessages.changeExecutionDate"));
		viewer.addSelectionChangedListener(this);
		this.window = window;
		setEnabled(false);
	}

	@Override
	public void run()
	{
		final WizardDialog dlg = new WizardDialog(window.getShell(), new ExecutionDateSelectionWizard());
		dlg.open();
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event)
	{
		selection = (IStructuredSelection)event.getSelection();
		// Enabled for any non-empty selection, unlike the page's pre-fill, which needs exactly one
		// row.
		setEnabled(!selection.isEmpty());
	}

}

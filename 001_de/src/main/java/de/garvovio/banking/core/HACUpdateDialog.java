/*
 * Dialog that asks how to fetch HAC data for one bank: for a chosen from/to period, or as provided
 * by the bank. On OK it schedules a HACFetchJob. withFromTo mirrors the radio selection, and when
 * "provision" is chosen, both from and to are passed as null. A listener on the job shows a
 * warning dialog on the UI thread when the job finishes with WARNING severity. If scheduling
 * fails, an error dialog appears and this dialog stays open.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.bcs.core.YYMMDD;

import java.util.Calendar;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class HACUpdateDialog extends MessageDialog {

	private Button fromToButton;
	private Button supplyButton;
	private DateTime fromDateDT;
	private DateTime toDateDT;
	private boolean withFromTo;
	private Bank bank;

	public HACUpdateDialog(Shell parentShell, Bank b) {
		super(parentShell, Messages.getString("HACUpdateDialog.title"), null,
				Messages.getString("HACUpdateDialog.description"),
				MessageDialog.INFORMATION, new String[] { IDialogConstants.OK_LABEL, IDialogConstants.CANCEL_LABEL }, 0);
		this.bank = b;
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		Composite customComposite = new Composite(parent, SWT.NONE);
		customComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		customComposite.setLayout(new GridLayout(5, false));

		Composite dateComposite = new Composite(customComposite, SWT.NONE);
		// Spans three of the five outer columns.
		dateComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
		dateComposite.setLayout(new GridLayout(5, false));
		// Matches the initial radio state, where the period button is selected and the provision
		// button is not.
		this.withFromTo = true;
		createFromTo(dateComposite, true);
		createSupply(dateComposite, false);
		return customComposite;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (IDialogConstants.OK_ID == buttonId) {
			// Routes OK through okPressed so the job is scheduled; the plain MessageDialog
			// handling would only set the return code and close.
			okPressed();
		} else if (IDialogConstants.CANCEL_ID == buttonId) {
			cancelPressed();
		}
	}

	@Override
	protected void okPressed() {
		Calendar cal = Calendar.getInstance();
		// clear() zeroes every field, so the result is midnight of the chosen day in the default
		// time zone. DateTime months are zero-based like Calendar.MONTH, so the third month
		// arrives as 2, which is Calendar.MARCH.
		cal.clear();
		cal.set(Calendar.YEAR, fromDateDT.getYear());
		cal.set(Calendar.MONTH, fromDateDT.getMonth());
		cal.set(Calendar.DAY_OF_MONTH, fromDateDT.getDay());
		// The widgets are read even when disabled; the value is used only when the period option
		// is selected.
		YYMMDD from = this.withFromTo ? new YYMMDD(cal.getTimeInMillis()) : null;
		cal.clear();
		cal.set(Calendar.YEAR, toDateDT.getYear());
		cal.set(Calendar.MONTH, toDateDT.getMonth());
		cal.set(Calendar.DAY_OF_MONTH, toDateDT.getDay());
		YYMMDD to = this.withFromTo ? new YYMMDD(cal.getTimeInMillis()) : null;
		try {
			Job job = new HACFetchJob(bank, from, to);
			// Marks the job as user-initiated so the platform shows its progress to the user.
			job.setUser(true);
			job.addJobChangeListener(new JobChangeAdapter() {
				@Override
				public void done(IJobChangeEvent event) {
					// Only WARNING results produce a dialog from this listener. The title is set
					// only for the NO_DATA_AVAILABLE code and is null for any other warning.
					if (event.getResult().getSeverity() == IStatus.WARNING) {
						final String title = event.getResult().getCode() == HACFetchJob.NO_DATA_AVAILABLE ? Messages.getString("HACFetchJob.nodata") : null; 
						final String message = event.getResult().getMessage();
						// done runs on the job's thread, so the dialog is posted to the UI thread
						// with asyncExec.
						Display.getDefault().asyncExec(new Runnable() {
							public void run() {
								MessageDialog.openWarning(PlatformUI.getWorkbench()
										.getActiveWorkbenchWindow().getShell(), title, message);
							}
						});
					}
				}
			});
			job.schedule();
		} catch (Exception ex) {
			MessageDialog.openError(null, BankingApiMessages
					.getString("GeneralMessages.error"), ex.toString());
			// Returning here skips super.okPressed, so the dialog stays open after a scheduling
			// failure.
			return;
		}
		// Closes the dialog with the OK return code once the job has been scheduled.
		super.okPressed();
	}

	private void createFromTo(Composite composite, boolean defaultValue) {
		fromToButton = new Button(composite, SWT.RADIO);
		fromToButton.setText(BankingApiMessages
				.getString("GeneralMessages.fetchFromPeriod"));
		fromToButton.setSelection(defaultValue);
		fromToButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				fromToButtonWasSelected();
			}
		});
		fromDateDT = new DateTime(composite, SWT.DROP_DOWN | SWT.BORDER
				| SWT.MEDIUM | SWT.DATE);
		// The date fields start enabled or disabled according to whether this option is the
		// default selection.
		fromDateDT.setEnabled(defaultValue);
		fromDateDT.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				Calendar cal = Calendar.getInstance();
				cal.clear();
				cal.set(Calendar.YEAR, fromDateDT.getYear());
				cal.set(Calendar.MONTH, fromDateDT.getMonth());
				cal.set(Calendar.DAY_OF_MONTH, fromDateDT.getDay());
			}
		});

		Label lblTo = new Label(composite, SWT.NONE);
		lblTo.setText(BankingApiMessages.getString("GeneralMessages.to"));
		toDateDT = new DateTime(composite, SWT.DROP_DOWN | SWT.BORDER
				| SWT.MEDIUM | SWT.DATE);
		toDateDT.setEnabled(defaultValue);
		toDateDT.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				widgetDefaultSelected(e);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				Calendar cal = Calendar.getInstance();
				cal.clear();
				cal.set(Calendar.YEAR, toDateDT.getYear());
				cal.set(Calendar.MONTH, toDateDT.getMonth());
				cal.set(Calendar.DAY_OF_MONTH, toDateDT.getDay());
			}
		});
	}

	private void createSupply(Composite composite, boolean defaultValue) {
		supplyButton = new Button(composite, SWT.RADIO);
		supplyButton.setText(BankingApiMessages
				.getString("GeneralMessages.fromProvision"));
		// Spans all five columns, so this radio button sits on its own row.
		supplyButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
				false, 5, 1));
		supplyButton.setSelection(defaultValue);
		supplyButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				supplyButtonWasSelected();
			}
		});
	}

	/**
	 * Enables both date fields and moves focus to the start date; okPressed then sends the dates.
	 */
	private void fromToButtonWasSelected() {
		fromDateDT.setEnabled(true);
		toDateDT.setEnabled(true);
		fromDateDT.setFocus();
		this.withFromTo = true;
	}

	/**
	 * Disables the date fields; okPressed then passes null bounds to the job.
	 */
	private void supplyButtonWasSelected() {
		fromDateDT.setEnabled(false);
		toDateDT.setEnabled(false);
		this.withFromTo = false;
	}
}

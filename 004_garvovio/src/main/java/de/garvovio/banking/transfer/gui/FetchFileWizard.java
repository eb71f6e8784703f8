/*
 * Wizard that collects a fetch request on FetchFilePage and runs it as a background FetchJob.
 * Without fetch permission it holds only a NoPermissionPage. Otherwise it binds its own section of
 * the plugin dialog settings and adds the page. performFinish builds the EBICS request from the
 * page state, records the chosen file or order type with a provider and schedules the job from the
 * wizard container. A warning result is shown later in a dialog on the UI thread.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.NoPermissionPage;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.BankUserHtdInfo;
import de.garvovio.banking.transfer.core.FetchFileTypeProvider;
import de.garvovio.banking.transfer.core.FetchJob;
import de.garvovio.banking.transfer.core.FetchOrderTypeProvider;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.CountryCode;
import de.garvovio.ebics.FdlOrderParams;
import de.garvovio.ebics.FileFormat;
import de.garvovio.ebics.DateRange;
import de.garvovio.ebics.XmlDateValue;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class FetchFileWizard extends Wizard implements INewWizard {

	public final static String ID = "de.garvovio.banking.bank.FetchFileWizard"; //$NON-NLS-1$
		
	private FetchFilePage fetchPage;
	
	public FetchFileWizard() {
		super();
		
		if(!Util.isAllowedToFetchFiles()) {
			addPage(new NoPermissionPage(Messages.getString("FetchFileWizard.fetchFileNotPossible.title"))); //$NON-NLS-1$
			// Returns early with fetchPage left null; init checks for that before preselecting a
			// bank.
			return;
		}
		IDialogSettings settings = Activator.getDefault().getDialogSettings();
		IDialogSettings wizardSettings = settings.getSection("FetchFileWizard"); //$NON-NLS-1$
		
		// On first use the section is created, so the page gets a settings section even then.
		if(wizardSettings == null) {
			wizardSettings = settings.addNewSection("FetchFileWizard"); //$NON-NLS-1$
		}
		setDialogSettings(wizardSettings);
		
		fetchPage = new FetchFilePage();
		addPage(fetchPage);
		setNeedsProgressMonitor(true);
		setHelpAvailable(true);
	}

	public boolean performFinish() {
		final Bank bank = fetchPage.getSelectedBank();
		// Dates are passed only in range mode; otherwise both stay null and the job gets no range.
		final YYMMDD from = fetchPage.withFromTo ? fetchPage.getFrom() : null;
		final YYMMDD to = fetchPage.withFromTo ? fetchPage.getTo() : null;
		final String orderType;        // EBICS order type
		final String rawIsoOrderType;  // ISO order type, French banks, EBICS version 2.5 or older only
		final FdlOrderParams orderParams;          // Order Parameters, French banks, EBICS version 2.5 or older only

		if (fetchPage.isFrenchBankWithEbics25orOlder(bank)) {
			// These banks always use FDL; the file type picked on the page becomes a file format
			// with country code FR.
			orderType = "FDL"; //$NON-NLS-1$
			rawIsoOrderType = fetchPage.getFileType();
			FileFormat oo = new FileFormat(rawIsoOrderType);
			oo.setCountryCode(new CountryCode("FR")); //$NON-NLS-1$
			orderParams = new FdlOrderParams(oo);
			// The range is attached only when both dates exist, which holds exactly in range mode.
			if(from != null && to != null) {
				orderParams.setDateRange(new DateRange(new XmlDateValue(from), new XmlDateValue(to)));
			}

			FetchFileTypeProvider.getInstance().store(rawIsoOrderType);
		} else {
			orderType = fetchPage.getOrderType();
			orderParams = null;

			BankUser bankUser = BankUser.findBankUser(bank.getBankSettings(), Util.getCurrentUser());

			// The order type is stored only when the current user has a bank user record with no
			// HTD info.
			if (bankUser != null) {
				BankUserHtdInfo htdInfo = BankUserHtdInfo.findForBankUser(bankUser);
				if (htdInfo == null) {
					FetchOrderTypeProvider.getInstance().store(orderType);
				}
			}
		}


		try {
			// Runs forked and cancelable; the runnable only schedules the job and returns, so the
			// wizard can close while the fetch continues as a user job.
			getContainer().run(true, true, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					monitor.beginTask(Messages.getString("FetchFileWizard.task"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
					Job job = new FetchJob(bank, orderType, orderParams, from, to);
					job.setUser(true);
					job.addJobChangeListener(new JobChangeAdapter() {
						public void done(IJobChangeEvent event) {
							// Only warnings are reported here; done runs off the UI thread, so the
							// dialog is posted with asyncExec, and the title stays null for
							// warning codes other than 9.
							if (event.getResult().getSeverity() == IStatus.WARNING) {
								final String title;
								// code 9: no data available
								if (event.getResult().getCode() == 9) {
									title = Messages.getString("FetchJob.nodata"); //$NON-NLS-1$
								} else {
									title = null;
								}
								final String message = event.getResult().getMessage();
								Display.getDefault().asyncExec(new Runnable() {

									public void run() {
										MessageDialog.openWarning(
												PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
												title,
												message);
									}});
							}
						}
					});
					job.schedule();
					monitor.done();
				}
			});
			
		} catch(Exception ex) {
			// A failure to start keeps the wizard open and shows the exception text on the page.
			fetchPage.setErrorMessage(ex.toString());
			return false;
		}
		return true;	
	}
	
	public String getWindowTitle() {
		return BankingApiMessages.getString("GeneralMessages.fetchFile"); //$NON-NLS-1$
	}
	
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		// Preselects a bank when the first selected element is one.
		Object element = selection.getFirstElement();
		if(fetchPage != null) {
			if (element != null && element instanceof Bank)
				fetchPage.setPreselectedBank((Bank)element);
		}
	}
}

/*
 * Starts one background job that schedules a BkiFetchJob for each eligible bank, all sharing one
 * BkiReporter. It waits for that job family to finish and then lets the reporter refresh the view
 * and offer the print and export dialogs once for everything collected.
 */
package de.garvovio.banking.mt940.bka;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.CmPdfStatement;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.mt940.transfer.FetchAction;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class BkiAction extends FetchAction {
	
	protected boolean startCMFetchJobs() {
		final List<CMBank> banks = getBanksForBkiFetch();

		// Returns false without scheduling anything when no bank qualifies.
		if ( banks.size() > 0 ) {
			Job bkaJob = new Job(Messages.getString("BkiJob.title")) { //$NON-NLS-1$
				protected IStatus run(IProgressMonitor monitor) {
					BkiReporter reporter = new BkiReporter(true);
					
					for ( CMBank bank : banks ) {
						new BkiFetchJob(bank, reporter).schedule();
					}
					
					// Warte auf BKI-Abruf
					try {
						// join waits for every job of the BkiFetchJob family; on cancel the
						// remaining fetches are cancelled and the statements gathered so far are
						// still reported.
						getJobManager().join(BkiFetchJob.Family, monitor);
					} catch (OperationCanceledException e) {
						getJobManager().cancel(BkiFetchJob.Family);
					} catch (InterruptedException e) {
						Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "InterruptedException", e));
					}
					
					reporter.report();
					
					return Status.OK_STATUS;
				}
			};
			bkaJob.setUser(true);
			bkaJob.schedule();
			
			return true;
		}
		
		return false;
	}
	
	protected String getFetchTitle() {
		return BankingApiMessages.getString("GeneralMessages.otherPdfDocuments");
	}

	private List<CMBank> getBanksForBkiFetch() {
		List<CMBank> banks = new ArrayList<CMBank>();
		
		for ( Bank bank : Bank.getBanks() ) {
			if ( bank.isReady() ) {
				CMBank cmBank = CMBank.get(bank.getBankSettings());
				// A bank counts only when it is ready, BKI fetching is switched on, and its user
				// holds the BKI fetch permission.
				if ( cmBank.isBkiFetchActivated() && cmBank.hasBkiFetchPermission(bank.getBankUser()) ) {
					banks.add(cmBank);
				}
			}
		}
		
		return banks;
	}
	

	public static class BkiReporter {
		
		private boolean doesReportLater;
		private ArrayList<CmPdfStatement> newStatements;
		private String lastPath;

		public BkiReporter(boolean doesReportLater) {
			this.newStatements = new ArrayList<CmPdfStatement>();
			this.doesReportLater = doesReportLater;
		}
		
		/**
		 * Synchronized because the concurrent fetch jobs add to the same list; report reads it
		 * only after the join.
		 */
		public synchronized void newStatement(CmPdfStatement stmt) {
			newStatements.add(stmt);
		}
		
		public void saveExportPath(String path) {
			this.lastPath = path;
		}
		
		public void report() {
			if ( newStatements.size() > 0 ) {
				BKIView.refresh();
			}
			
			BkaUtils.openPrintDialog(newStatements);
			
			// The export notice does not depend on the list being empty, while openPrintDialog
			// returns early by itself for an empty list.
			BkaUtils.openExportDialog(newStatements, lastPath);
		}
		
		/**
		 * Der Reporter erhält mehrmals hintereinander eine Datei.
		 * Erst sobald er report() aufruft, sollte er ausgeben.
		 */
		public boolean doesReportLater() {
			return this.doesReportLater;
		}
	}

}

/*
 * Starts the PDF statement fetch. It collects the banks that are ready, have BKA fetch activated
 * and grant their bank user fetch permission. It then schedules one user-visible job that launches
 * a BkaFetchJob for each of those banks, all sharing one BkaReporter. The parent job waits for the
 * BkaFetchJob family, cancelling the family if the wait is cancelled. The reporter then refreshes
 * the BKA view and opens print and export dialogs for the collected statements. startCMFetchJobs
 * returns false, and schedules nothing, when no bank qualifies.
 */
package de.garvovio.banking.mt940.bka;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.CmPdfStatement;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.mt940.transfer.CMFetchJob;
import de.garvovio.banking.mt940.transfer.FetchAction;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class BkaAction extends FetchAction {

   @Override
   protected String getFetchTitle() {
      return BankingApiMessages.getString("GeneralMessages.pdfStatements");
   }

   @Override
   protected boolean startCMFetchJobs() {

      final List<CMBank> banks = getBanksForBkaFetch();
      if (banks.size() > 0) {
         final Job job = new Job(Messages.getString("BkaJob.title")) {

            @Override
            protected IStatus run(IProgressMonitor monitor) {
               BkaReporter reporter = new BkaReporter(true);
               for (CMBank bank : banks) {
                  CMFetchJob job = new BkaFetchJob(bank, reporter);
                  job.schedule();
               }
               try {
                  // join waits for every job in the family, not only the ones scheduled just
                  // above.
                  getJobManager().join(BkaFetchJob.Family, monitor);
               }
               catch (OperationCanceledException e) {
                  getJobManager().cancel(BkaFetchJob.Family);
               }
               catch (InterruptedException e) {
                  Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, 0, "InterruptedException", e));
               }

               // Reporting happens after the wait, whether it ended normally, by cancellation or
               // by interruption.
               reporter.report();
               return Status.OK_STATUS;
            }
         };
         job.setUser(true);
         job.schedule();
         return true;
      }
      return false;
   }

   private List<CMBank> getBanksForBkaFetch() {
      ArrayList<CMBank> result = new ArrayList<>();
      for (Bank bank : Bank.getBanks()) {
         if (bank.isReady()) {
            CMBank cmBank = CMBank.get(bank.getBankSettings());
            if (cmBank.isBkaFetchActivated() && cmBank.hasBkaFetchPermission(bank.getBankUser())) {
               result.add(cmBank);
            }
         }
      }
      return result;
   }

   /**
    * Collects new statements across fetch jobs; newStatement is synchronized so that jobs sharing
    * one reporter do not interleave their adds to the list.
    */
   public static class BkaReporter {
      private ArrayList<CmPdfStatement> newStatements = new ArrayList<>();
      private boolean doesReportLater;

      public BkaReporter(boolean doesReportLater) {
         this.doesReportLater = doesReportLater;
      }

      public synchronized void newStatement(CmPdfStatement document) {
         newStatements.add(document);
      }

      private String lastPath;
      public void saveExportPath(String lastPath) {
         this.lastPath = lastPath;
      }
      
      /**
       * The BKA view is refreshed only when new statements arrived. The print and export dialogs
       * get the list in every case, even when it is empty.
       */
      public void report() {
         if (newStatements.size() > 0) {
            BKAView.refresh();
         }
         BkaUtils.openPrintDialog(newStatements);
         BkaUtils.openExportDialog(newStatements, lastPath);
      }

      public boolean doesReportLater() {
         return doesReportLater;
      }
   }
}

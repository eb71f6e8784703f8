/*
 * Fetches statements for every bank whose isReady() is true, using a user-visible background job
 * that starts one StatementFetchJob per bank and waits for all of them. The fetch jobs share one
 * reporter, which is finished once after the join. The workbench then switches to the
 * cash-management perspective without waiting for the job. init stores the window used for that
 * switch, and selectionChanged enables the action only when Util.isLocalUser() returns false.
 */
package de.garvovio.banking.ds.cm;

import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.mt940.api.CmReporter;
import de.garvovio.banking.mt940.report.CmReporterEclipse;
import de.garvovio.banking.preferences.CmPreferenceConstants;

import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Action for fetching and processing the financial statements.
 */
public class STAAction implements IWorkbenchWindowActionDelegate
{
   //
   // Attributes
   private IWorkbenchWindow window = null;

   //
   // Methods from IWorkbenchWindowActionDelegate

   /**
    * Fetch and process the financial statement
    * 
    * @param action
    *           the action, may be null when started from a command handler
    */
   @Override
   public void run(IAction action)
   {
      // Get all the ready banks
      ArrayList<Bank> banks = new ArrayList<Bank>();
      for (Bank bank : Bank.getBanks())
      {
         if (bank.isReady())
         {
            banks.add(bank);
         }
      }

      // Any bank to fetch a financial statement for ?
      if (banks.size() > 0)
      {
         // The action's text names the individual fetch jobs. Without an action, as when run from
         // a command handler, the localized job title is used for them too.
         final String title = action != null ? action.getText() : Messages.getString("StaJob.title");
         final Job job = new Job(Messages.getString("StaJob.title"))
         {
            @Override
            protected IStatus run(IProgressMonitor monitor)
            {
               // Create a reporter for the fetched statements
               CmReporterEclipse reporter = new CmReporterEclipse(CmReporter.Mode.FETCH_STATEMENT);

               // Loop all ready banks and fetch data
               for (Bank bank : banks)
               {
                  // Each fetch job gets the bank's cash-management settings and the shared
                  // reporter. All of them belong to StatementFetchJob.Family, which the join below
                  // relies on.
                  Job fetchJob = new StatementFetchJob(bank, CMBank.get(bank.getBankSettings()), title, reporter);
                  fetchJob.schedule();
               }

               // Wait for the statement fetch jobs
               try
               {
                  // Blocks until every job of the family has ended. Cancelling this job's monitor
                  // raises OperationCanceledException, which cancels the remaining fetch jobs.
                  getJobManager().join(StatementFetchJob.Family, monitor);
               }
               catch (OperationCanceledException e)
               {
                  getJobManager().cancel(StatementFetchJob.Family);
               }
               catch (InterruptedException e)
               {
                  Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, IStatus.OK, "InterruptedException", e));
               }

               // Runs after the join whether it ended normally, by cancel or by interrupt, so the
               // results of all finished fetches are processed once. The job reports OK in each of
               // these cases.
               reporter.finishProcessing(Helper.getPreferenceStore().getBoolean(CmPreferenceConstants.DELETE_OLD_ADVICES));
               return Status.OK_STATUS;
            }
         };
         job.setUser(true);
         job.schedule();

         // Skip to the cash-management perspective
         SafeRunner.run(new ISafeRunnable()
         {
            @Override
            public void run() throws Exception
            {
               // Runs right after scheduling, while the fetch is still in progress. Any exception
               // here goes to the empty handleException and is ignored.
               window.getWorkbench().showPerspective(Perspective.ID, window);
            }

            @Override
            public void handleException(Throwable e)
            {
            }
         });
      }
   }

   @Override
   public void selectionChanged(IAction action, ISelection selection)
   {
      action.setEnabled(!Util.isLocalUser());
   }

   @Override
   public void dispose()
   {
   }

   @Override
   public void init(IWorkbenchWindow window)
   {
      this.window = window;
   }
}

/*
 * Refreshes notifications for every bank as a background Eclipse job. For each bank that reports
 * ready, it asks the bank's NotificationSettings for the fetch types and schedules one
 * NotificationFetchJob per type, using the stored fetch mode and last fetch date. It waits for
 * those jobs before moving to the next bank. A bank that is not ready only counts one unit of
 * progress.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.transfer.api.NotificationSettings;
import de.garvovio.bcs.core.YYMMDD;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class NotificationRefreshJob extends Job {

    public NotificationRefreshJob() {
        super(Messages.getString("NotificationRefreshJob.title")); // $NON-NLS-1$
    }

    @SuppressWarnings("unchecked")
    @Override
    protected IStatus run(IProgressMonitor monitor) {
        Bank[] banks = Bank.getBanks();
        int numBanks = banks.length;
        // Total work is one unit per bank; each fetch job gets one unit of this monitor through
        // setProgressGroup.
        monitor.beginTask(BankingApiMessages.getString("GeneralMessages.fetchingNotification"), numBanks); //$NON-NLS-1$
        List<Job> jobs = new ArrayList<Job>();
        for (Bank bank : banks) {
            if (!bank.isReady()) {
                monitor.worked(1);
            } else {
                monitor.subTask(bank.getName());
                // Cancellation is checked once per ready bank, before its jobs are scheduled.
                if (monitor.isCanceled())
                    return Status.CANCEL_STATUS;
                try {
                    NotificationSettings settings = NotificationSettings.getForBank(bank.getBankSettings());
                    List<String> fetchTypes = settings.getFetchTypes(bank.getBankUser(), Util.isBundesbankClient());
                    // A null or empty list schedules nothing for this bank.
                    if (fetchTypes != null && fetchTypes.size() > 0) {
                        YYMMDD lastFetchDate = settings.getLastFetchDate();
                        CmBank.FetchMode lastFetchMode = settings.getFetchMode();
                        for (String paymentType : fetchTypes) {
                            NotificationFetchJob job = new NotificationFetchJob(bank, paymentType, lastFetchMode, lastFetchDate);
                            job.setProgressGroup(monitor, 1);
                            job.schedule();
                            jobs.add(job);
                        }
                    }
                    // Wait for all jobs to be finished
                    for (Job job : jobs) {
                        // The list keeps the jobs of all banks handled so far; joining a job that
                        // has already finished returns at once.
                        job.join();
                    }
                } catch (InterruptedException e) {
                    // An interrupted join is logged, and the loop goes on with the next bank.
                    Activator.getDefault().getLog()
                            .log(new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0, "InterruptedException", e)); // $NON-NLS-1$ $NON-NLS-2$
                } finally {
                    monitor.done();
                }
            }
        }
        return Status.OK_STATUS;
    }

}

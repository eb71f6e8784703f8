package de.garvovio.banking.transfer.core;

import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.transfer.api.NotificationSettings;
import de.garvovio.banking.transfer.gui.Activator;
import de.garvovio.banking.transfer.gui.NotificationFetchJob;
import de.garvovio.banking.transfer.gui.PTKJob;
import de.garvovio.banking.transfer.gui.PreferenceConstants;
import de.garvovio.bcs.core.YYMMDD;

import org.eclipse.core.runtime.jobs.IJobManager;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Utilty class to schedule jobs for a specific {@link Bank}
 */
public class JobScheduler {

	/**
	 * Schedules a {@link PTKJob}, only if there are no {@link PTKJob}s sleeping for the given {@link Bank}.
	 * 
	 * @param manager
	 * @param bank
	 */
	public void scheduleDelayedProtocolJob(IJobManager manager, Bank bank) {

		// The delay is in seconds. Zero or a negative value disables the protocol job completely.
		int delay = Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.PTK_DELAY);
		if(delay > 0){
			Job[] jobs = manager.find(PTKJob.PTK_FAMILY);
			boolean jobFound = false;
			// Only sleeping jobs count. A running job for this bank does not stop a new one from
			// being scheduled.
			job: for(Job job : jobs){
				if(Job.SLEEPING == job.getState()){
					if(job instanceof PTKJob){
						PTKJob ptkJob = (PTKJob)job;
						if(bank.equals(ptkJob.getBank())){
							jobFound = true;
							break job;
						}
					}					
				}
			}
			if(!jobFound){
				// Only add one job per bank
				Job ptkJob = new PTKJob(bank);
				// Converts seconds to milliseconds, so a delay of 30 gives 30000.
				ptkJob.schedule(delay * 1000);
			}
		}
	}

	/**
	 * Schedules a {@link NotificationFetchJob}, only if there are no {@link NotificationFetchJob}s sleeping for the given
	 * {@link Bank}.
	 * 
	 * @param manager
	 * @param bank
	 */
	public void scheduleDelayedVpzJob(IJobManager manager, Bank bank) {
		NotificationSettings settings = NotificationSettings.getForBank(bank.getBankSettings());
		// Nothing is scheduled when the bank's settings do not fetch these notifications.
		if(!settings.fetchVopNotifications()){
			return;
		}
		int delay = Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.VPZ_DELAY);
		if(delay > 0){
			Job[] jobs = manager.find(NotificationFetchJob.NOTIFICATION_FAMILY);
			boolean jobFound = false;
			String vopFetchType = settings.getFetchTypeForVopNotifications();
			job: for(Job job : jobs){
				if(Job.SLEEPING == job.getState()){
					if(job instanceof NotificationFetchJob){
						NotificationFetchJob vopFetchJob = (NotificationFetchJob)job;
						// A sleeping job for the same bank but another fetch type does not block a
						// new one.
						if((bank.equals(vopFetchJob.getBank())) && (vopFetchJob.getFetchType().equals(vopFetchType))){
							jobFound = true;
							break job;
						}
					}					
				}
			}
			if(!jobFound){
				// Date and mode are read when the job is created, not when it runs.
				YYMMDD lastFetchDate = settings.getLastFetchDate();
				CmBank.FetchMode fetchMode = settings.getFetchMode();
				// Only add one job per bank
				Job vopFetchJob = new NotificationFetchJob(bank, vopFetchType, fetchMode, lastFetchDate);
				vopFetchJob.schedule(delay * 1000);
			}
		}
	}	
}

package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.core.Bank;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.transfer.api.NotificationSettings;
import de.garvovio.banking.transfer.api.Processing;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.EbicsFetchStateException;
import de.garvovio.ebics.EbicsFetchResponseException;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.EbicsInvalidFetchException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;

/**
 * Background job that fetches notifications for one bank and fetch type. belongsTo groups every
 * instance under NOTIFICATION_FAMILY.
 */
public class NotificationFetchJob extends FetchJob 
{
	public static Object NOTIFICATION_FAMILY = new Object();
	
	public NotificationFetchJob(Bank bank, String fetchType, CmBank.FetchMode fetchMode, YYMMDD fromDate) 
	{
		super(NLS.bind(Messages.getString("PTKJob.title"), bank.getName()), bank, fetchType, fetchMode, fromDate);
	}
	

	public boolean belongsTo(Object family) 
	{
    	return NOTIFICATION_FAMILY.equals(family);
    }

	
	/**
	 * Always returns true, so the new job is scheduled even after older ones are cancelled.
	 * Job.cancel on a running job only flags it, and that job stops at its next cancel check.
	 */
	public boolean shouldSchedule() 
	{
		// There should only be one running Job per bank and settings!
		// Check if we already have an waiting time based Job scheduled
		
		Job[] jobs = this.getJobManager().find(this);
		if (jobs != null)
		{
			// Cancel existing jobs for the same bank and the same fetch type
			for(Job job : jobs)
			{
				NotificationFetchJob box = (NotificationFetchJob)job;
				// Jobs are matched by bank and fetch type only. Fetch mode and from date are not
				// compared.
				if (bank.equals(box.getBank()) && fetchType.equals(box.getFetchType()))
				{
					box.cancel();
				}
			}
		}
			
		return true;
	}

	
	@Override
	protected void saveLastFetchDate(YYMMDD newFromDate)
	{
		// Update DB last fetch date of bank
		
		bank.refreshEntities();						// Update VO from DB
		
		// Without bank settings there is nowhere to store the date, so the update is silently
		// dropped.
		if (bank.getBankSettings() == null)			// Old VO with now void References
			return;
	
		// Write last fetch date into database
		
		NotificationSettings settings = NotificationSettings.getForBank(bank.getBankSettings());
		settings.setLastFetchDate(newFromDate);
		settings.save();
	}
	
	@Override
	protected Processing getProcessing() 
	{
		return null;
	}

	@Override
	protected long getMaxTimeInterval() 
	{
		// 10 * 24 * 60 * 60 * 1000 = 864,000,000 ms. The long suffix keeps the product a long.
		return 10 * 24 * 60 * 60 * 1000l;		// 10 days
	}

	protected IStatus run(IProgressMonitor monitor) 
	{
		bank.refreshEntities();						// Update VO from DB
		
		if (bank.getBankSettings() == null)			// Old VO with now void References
			return Status.OK_STATUS;
		
		// A locked bank is skipped and the run reports OK, so no error status is shown.
		if (bank.isLocked())
			return Status.OK_STATUS;
		
	    // The fetch is one step of 1000 units, reported all at once afterwards.
	    monitor.beginTask(NLS.bind(Messages.getString("PTKJob.title"), bank.getName()), 1000);
	    
		if (monitor.isCanceled()) 
	    {
	      return Status.CANCEL_STATUS;
	    }
	    
		try
		{
			try
			{
				// The exception types caught below are logged and the run still ends OK. Anything
				// else falls through to the outer catch and becomes an error status.
				fetch();
			}
			catch(EbicsInvalidFetchException e)
			{
				logInvalidFetch(e);
			}
			catch(EbicsFetchResponseException e)
			{
				logInvalidFetch(e);
			}
			catch(EbicsFetchStateException e)
			{
				logInvalidFetch(e);
			}
			catch(EbicsException e)
			{
				// Only return code 900003 is logged, everything else is an error
				if (e.getErrorCode() != null && "900003".equals(e.getErrorCode().getValue()))
					logInvalidFetch(e);
				else
					throw e;
			}
			
			monitor.worked(1000);
			// Cancellation during the fetch is only noticed after the fetch has finished.
			if (monitor.isCanceled()) 
			{
				return Status.CANCEL_STATUS;
			}
		}
		catch (Exception ex) 
		{
			return getErrorStatus(ex);
		}
	      
		return Status.OK_STATUS;	
	}
}

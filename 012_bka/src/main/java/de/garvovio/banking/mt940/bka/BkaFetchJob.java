/*
 * Fetches PDF statements for one bank as a job in the BkaFetchJob family, so BkaAction can join or
 * cancel all such jobs together. The constructor sets the inherited fetch state from the bank's
 * BKA settings: post-processing hands results to the shared reporter, and new mode and fetch type
 * come from the bank's BKA values. The last-fetch date is read from the bank's BKA field and saved
 * back to it.
 */
package de.garvovio.banking.mt940.bka;

import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.mt940.Messages;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.mt940.transfer.CMFetchJob;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.EbicsFetchStateException;
import de.garvovio.ebics.EbicsFetchResponseException;
import de.garvovio.ebics.EbicsInvalidFetchException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

public class BkaFetchJob extends CMFetchJob {

   public BkaFetchJob(CMBank cmBank, BkaAction.BkaReporter reporter) {
      super(Messages.getString("BkaJob.title"), cmBank, null);
      postProcessing = new BKAProcessingEclipse(reporter);
      isNewMode = cmBank.getBkaFetchMode() == CmBank.FetchMode.NEW;
      fetchType = cmBank.getBkaFetchType();
   }

   @Override
   protected IStatus run(IProgressMonitor monitor) {
      // The whole fetch counts as one block of 1000 units, reported at once after fetch returns.
      int workUnits = 1000;
      monitor.beginTask(NLS.bind(Messages.getString("BkaJob.task"), bankName), workUnits);

      if (monitor.isCanceled()) {
         return Status.CANCEL_STATUS;
      }

      try {
         try {
            fetch();
         }
         catch (EbicsInvalidFetchException | EbicsFetchResponseException | EbicsFetchStateException e) {
            logInvalidFetch(e);
         }

         monitor.worked(workUnits);
         if (monitor.isCanceled()) {
            return Status.CANCEL_STATUS;
         }
      }
      catch (Exception e) {
         return getErrorStatus(e);
      }
      return Status.OK_STATUS;
   }
   
   @Override
   protected YYMMDD getLastFetchDate() {
      return cmBank.getLastBkaFetchDate();
   }

   @Override
   protected void setLastFetchDate(YYMMDD date) {
      // Loads the bank settings again by bank before the new date is stored and saved.
      CMBank cmBank = CMBank.get(this.cmBank.getBank());
      cmBank.setLastBkaFetchDate(date);
      cmBank.save();
   }

   @Override
   public boolean belongsTo(Object family) {
      return Family.equals(family);
   }

   /**
    * The shared family token; belongsTo compares against it with equals.
    */
   public static Object Family = new Object();
}

/*
 * Downloads one bank's statement file over EBICS into a temporary file and passes it to the
 * CAMT.053 or MT940 processor set in the bank's cash-management settings. The order type chooses
 * the download call: a plain order type, a BTF service entry, or otherwise an FDL request with a
 * date range. Unless the fetch mode is NEW, the range runs from the stored last fetch date, or
 * yesterday, up to today. Any exception becomes an error status naming the order type and the
 * bank. All jobs share one family, so callers can join or cancel them together.
 */
package de.garvovio.banking.ds.cm;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.ZipProcessingResult;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.mt940.Helper;
import de.garvovio.banking.mt940.api.CMBank;
import de.garvovio.banking.mt940.api.Camt053Processing;
import de.garvovio.banking.mt940.api.MT940Processing;
import de.garvovio.banking.mt940.report.CmReporterEclipse;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.CountryCode;
import de.garvovio.ebics.FdlOrderParams;
import de.garvovio.ebics.FileFormat;
import de.garvovio.ebics.DateRange;
import de.garvovio.ebics.ServiceEntry;
import de.garvovio.ebics.NoDataException;
import de.garvovio.ebics.XmlDateValue;
import de.garvovio.ebics.BtfFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Background job for fetching and processing the EBICS result of a dedicated
 * bank.
 */
public class StatementFetchJob extends Job
{
   //
   // Constants

   /**
    * Job family of this job. All StatementFetchJob's have the same family
    * assigned.
    */
   public static Object Family = new Object();

   //
   // Attributes
   private final Bank bank;
   /**
    * Cash-management settings of the bank. It supplies the format, order type, fetch mode and
    * stored last fetch date, and it is saved after a dated download.
    */
   private final CMBank cmBank;
   /**
    * Shared with the other fetch jobs of a run; the caller finishes it after all jobs have ended.
    */
   private final CmReporterEclipse reporter;

   /**
    * Create a job with a human readable job title
    * 
    * @param bank
    *           the bank to fetch
    * @param cmBank
    *           the cash management settings of the bank
    * @param _title
    *           a human readable job title
    * @param _reporter
    *           a processing reporter
    */
   public StatementFetchJob(Bank bank, CMBank cmBank, String _title, CmReporterEclipse _reporter)
   {
      super(_title);
      this.bank = bank;
      this.cmBank = cmBank;
      reporter = _reporter;
   }

   @Override
   protected IStatus run(IProgressMonitor monitor)
   {
      // The 100 units are reported as 1 + 8 + 1 + 45 + 45. A NoDataException failure reports 90 in place of the
      // last two steps.
      monitor.beginTask(getName(), 100);

      CMBank.StatementFormat staFormat = cmBank.getStatementFormat();
      String staOrderType = cmBank.getStatementFetchType();

      ZipProcessingResult processingResult = null;
      // only the part before the first space is the order type
      int ind = staOrderType.indexOf(" ");
      // A value with no space, or one that starts with a space, is used unchanged; for example "AB
      // CD" becomes "AB".
      if (ind > 0)
         staOrderType = staOrderType.substring(0, ind);
      try
      {
         File tempFile = Util.createTempFile("StatementFetchJob", ".tmp", true);
         monitor.worked(1);

         EbicsWorker worker = bank.getWorker();
         monitor.worked(8);

         YYMMDD from = null;
         YYMMDD to = null;
         // In NEW mode, from and to stay null and the fetch calls receive null bounds.
         if (!CmBank.FetchMode.NEW.equals(cmBank.getStaFetchMode()))
         {
            from = cmBank.getLastStaFetchDate();
            if (from == null)
            {
               // Without a stored date the range starts one day back; a run on the 10th asks for
               // the 9th to the 10th.
               Calendar cal = Calendar.getInstance();
               cal.add(Calendar.DAY_OF_MONTH, -1);
               from = new YYMMDD(cal.getTimeInMillis());
            }
            to = new YYMMDD();
         }

         monitor.worked(1);
         try
         {
            // Cancel is checked before the download and again before processing.
            if (monitor.isCanceled())
            {
               return Status.CANCEL_STATUS;
            }
            if (Util.isOrderType(staOrderType))
            {
               worker.fetchFile(new FileOutputStream(tempFile), staOrderType, from, to);
            }
            else if (BtfFormatter.isBtf(staOrderType))
            {
               ServiceEntry ft30 = BtfFormatter.toServiceEntry(staOrderType);
               worker.fetchFile30(new FileOutputStream(tempFile), ft30, from, to);
            }
            else
            {
               // otherwise fetch as FDL with the date range
               FileFormat order = new FileFormat(staOrderType);
               order.setCountryCode(new CountryCode("FR"));
               FdlOrderParams req = new FdlOrderParams(order);

               DateRange dateRange = new DateRange(new XmlDateValue(from), new XmlDateValue(to));
               req.setDateRange(dateRange);

               worker.fetchFDL(new FileOutputStream(tempFile), req);
            }
            // to is non-null only for dated fetches, so only those advance the stored date. The
            // date is saved before processing, so a later processing failure leaves it advanced.
            if (to != null)
            {
               cmBank.setLastStaFetchDate(to);
               cmBank.save();
            }

            monitor.worked(45);
            if (monitor.isCanceled())
            {
               return Status.CANCEL_STATUS;
            }
            // Only the CAMT.053 branch yields a processing result. After MT940, processingResult
            // stays null and the error evaluation below is skipped.
            switch (staFormat)
            {
               case CAMT053:
                  Camt053Processing camt053Processing = new Camt053Processing(bank.getBankSettings(),
                        reporter, Helper.getBLLogger(), de.garvovio.banking.core.Util.getLocalEncryptInstance(),
                        Helper.getPreferenceStore());
                  camt053Processing.process(new FileInputStream(tempFile));
                  processingResult = camt053Processing.getProcessingResult();
                  break;

               case MT940:
                  MT940Processing mt940Processing = new MT940Processing(bank.getBankSettings(),
                        reporter, Helper.getBLLogger(), de.garvovio.banking.core.Util.getLocalEncryptInstance(),
                        Helper.getPreferenceStore());
                  mt940Processing.process(new FileInputStream(tempFile));
                  break;

               case CFONB120:
                  // TODO
                  throw new RuntimeException("NOT YET IMPLEMENTED!");
            }
            monitor.worked(45);

         }
         catch (NoDataException ex)
         {
            // A NoDataException from a fetch call skips the date update and the processing, and
            // the job still ends with OK.
            monitor.worked(90);
         }
         // If the temp file cannot be deleted now, it is removed when the JVM exits.
         if (!tempFile.delete())
            tempFile.deleteOnExit();

         // Errors found in the result are passed to evaluateResult with the default locale; a
         // result without errors needs nothing more.
         if (processingResult != null && processingResult.hasErrors())
            processingResult.evaluateResult(Helper.getBLLogger(), Locale.getDefault());
      }
      catch (Exception e)
      {
         // Every exception in the try, including ones from processing, ends the job with an error
         // status.
         return getErrorStatus(e, staOrderType);
      }

      return Status.OK_STATUS;
   }

   @Override
   public boolean belongsTo(Object family)
   {
      // Object.equals compares identity here, so only the shared Family object matches. This lets
      // the job manager join or cancel all fetch jobs as one group.
      return Family.equals(family);
   }

   /**
    * Fills a IStatus with the information from the exception
    * 
    * @param e
    *           the exception
    * @param orderType
    *           the order type
    * @return the status
    */
   private IStatus getErrorStatus(Exception e, String orderType)
   {
      // The localized pattern gets the order type, the bank name and the exception text, in that
      // order. The order type has already been cut at its first space.
      String message = MessageFormat.format(BankingApiMessages.getString("GeneralMessages.error.fetch"), orderType,
            bank.getName(), e.toString());
      return new Status(IStatus.ERROR, Helper.PLUGIN_ID, IStatus.OK, message, e);
   }
}

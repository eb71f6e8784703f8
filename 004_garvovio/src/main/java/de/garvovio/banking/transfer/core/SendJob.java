/*
 * Uploads one file to a bank as an Eclipse background job and turns the outcome into a job status.
 * run calls SendItem.sendFile and keeps the resulting item. It then schedules a delayed protocol
 * job and, for VoP order types, a delayed VPZ job. A scheduling rule keyed by the bank lets only
 * one send job per bank run at a time. The static listeners act only on an OK result and read the
 * job's item to print a report or ticket, or to update account limits from B13 and B17 files,
 * which can chain B14 and B11 fetch jobs.
 */
package de.garvovio.banking.transfer.core;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.api.acmt.AcmtUtil;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.TransmittedException;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.transfer.gui.Activator;
import de.garvovio.banking.transfer.gui.Messages;
import de.garvovio.banking.transfer.gui.PrintReportAction;
import de.garvovio.ebics.FulOrderParams;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.ReturnCodeElement;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.format.acmt.AccountLimitInfo;
import de.garvovio.format.ticket.Acmt013Generator;
import de.garvovio.format.ticket.Acmt017Generator;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Locale;

import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Job to send a file to the bank.
 */
public class SendJob extends Job {

   /**
    * Scheduling rule that makes jobs with the same bank key conflict, so the job manager runs them
    * one after another; rules with different keys do not conflict.
    */
   public static class OnePerBank implements ISchedulingRule {

      String key;
      
      public OnePerBank(String key) {
         this.key = key;
      }

      public boolean isConflicting(ISchedulingRule rule) {
         if (rule instanceof OnePerBank) {
            return ((OnePerBank) rule).key.equals(key);
         }
         return false;
      }

      /**
       * Reports containment for every OnePerBank whatever its key, so any rule of this type may be
       * nested under a held OnePerBank.
       */
      public boolean contains(ISchedulingRule rule) {
         return rule instanceof OnePerBank;
      }
   }

   private Bank bank;

   private String orderType;

   private FulOrderParams orderParams;

   private IFileStore file;
   
   private IFileStore originalFile;

   private final long fileSize;

   private boolean transportOnly;

   private SigningInfo signingInfo;

   private final boolean externalFile;

   /**
    * Set by run only on success; the static listeners read it, so it stays null after a failed
    * send.
    */
   private SendItem item;
   
   /**
    * Family tag checked by belongsTo; null means the job belongs to no family.
    */
   private Object family;

   /**
    * Forwarded to sendFile; the constructor sets it false, and only subclasses or code in this
    * package can change it.
    */
   protected boolean isSalaryCallback;

   public SendJob(Bank bank, IFileStore file, long fileSize, String orderType,
         FulOrderParams orderParams, boolean transportOnly,
         SigningInfo signingInfo, boolean externalFile) {
    	 super(file.getName());
    	 this.bank = bank;
    	 this.file = file;
    	 this.fileSize = fileSize;
    	 this.orderType = orderType;
    	 this.orderParams = orderParams;
    	 this.transportOnly = transportOnly;
    	 this.signingInfo = signingInfo;
    	 this.externalFile = externalFile;
    	 this.isSalaryCallback = false;
    	 // The rule uses the bank's unique key, so two jobs for the same bank never run at once.
    	 setRule(new OnePerBank(this.bank.getUniqueKey()));
      }


	/**
	 * Optional; passed to sendFile as it is, null when never set.
	 */
	public void setOriginalFile(IFileStore originalFile) {
		this.originalFile = originalFile;
	}

   @Override
   protected IStatus run(IProgressMonitor monitor) {
      monitor.beginTask(Messages.getString("SendFileWizard.fileTransferJob"), -1);
      try {
         // Cancellation is checked only before the upload; once sendFile has started, the job runs
         // to its end.
         if (monitor.isCanceled()) {
            return Status.CANCEL_STATUS;
         }
         item = SendItem.sendFile(bank, orderType, orderParams, file,
               fileSize, transportOnly, signingInfo,
               externalFile, originalFile, isSalaryCallback);
         // The protocol job is scheduled after every successful send, before the VoP check.
         new JobScheduler().scheduleDelayedProtocolJob(getJobManager(), bank);
         PaymentTransferType.PmtType pmtType = SendParameters.getPmtType(bank.getBankSettings(), orderType);
         if (pmtType != null && pmtType.supportsVop()) {
        	 // The local orderType hides the field, so the comparisons use this.orderType. The VPZ
        	 // job is scheduled only when the job's type equals either the VoP order type or the
        	 // VoP BTF of that payment type.
        	 String orderType = SendParameters.getOrderTypeVop(bank.getBankSettings(), pmtType);
        	 if (orderType.equals(this.orderType)
        			 || SendParameters.getBTFVop(bank.getBankSettings(), pmtType).equals(this.orderType)) {
        		 new JobScheduler().scheduleDelayedVpzJob(getJobManager(), bank);
        	 }
         }
         monitor.done();
         // The order number becomes the status message, so result readers can get it without the
         // item.
         return new Status(IStatus.OK, "de.garvovio.banking.transfer", 0, item.getOrderNumber(), null);
      }
      catch (Exception e) {
         // The failed job is renamed so that its name shows both the file and the bank.
         setName(NLS.bind(Messages.getString("SendJob.nameInErrorCase"), file.getName(), bank.getName()));
         // Stays 0 unless the EBICS return code parses as an integer; it becomes the code of the
         // error status.
         int errorCode = 0;
         // Default message; each later check that matches overwrites it, so the last matching case
         // decides the text shown.
         String errorMessage = NLS.bind(Messages.getString("FetchJob.error"), e.toString());
         if (e instanceof EbicsException) {
            // Any failure while reading the return code or formatting the message is swallowed,
            // leaving the message at its default.
            try {
               ReturnCodeElement errorCodeElem = ((EbicsException) e).getErrorCode();
               if (errorCodeElem != null) {
                  String text = errorCodeElem.getValue();
                  if (text != null) {
                     errorCode = Integer.valueOf(text);
                  }
               }
               // For return code 91115 the bank's message is used unformatted. For any other code
               // the pattern receives 1 or 0 for BTF, the order type, a null order number and the
               // user ID.
               if (errorCode == 91115) {
                  String supported = BankingApiMessages.getErrorMessage(e, false);
                  errorMessage = supported;
               } else {
                  String notSupported = MessageFormat.format(
                          BankingApiMessages.getErrorMessage(e, true), BtfFormatter
                          .isBtf(orderType) ? 1 : 0, orderType, null,
                          bank.getUserId());
                  errorMessage = notSupported;
               }
            }
            catch (Exception e2) {}
         }

         // The send type and the order number are joined by a space and shown together with the
         // cause's text.
         if (e instanceof TransmittedException) {
            String sendInfo = ((TransmittedException) e).getSendType() + " "
                  + ((TransmittedException) e).getOrderNumber();
            errorMessage = NLS.bind(
                  Messages.getString("SendJob.transmissionNotConfirmed"),
                  sendInfo, ((TransmittedException) e).getCause().toString());
         }
    	  
         if (e instanceof IOException && e.getMessage() != null) { //HTTP 500 - show the bank URL
        	 if (e.getMessage() != null && e.getMessage().contains("HTTP response code: 500")) {
        		 if (e.getMessage().contains("URL: ")) {
        			 // Takes everything after the last "URL: " marker; the +5 skips the marker's
        			 // five characters.
        			 String url = e.getMessage().substring(e.getMessage().lastIndexOf("URL: ") + 5);
        			 errorMessage = MessageFormat.format(BankingApiMessages.getString("GeneralMessages.error.bankUrl"), url, bank.getName());
        		 }
        	 }
         }
         // Failures are returned as an ERROR status rather than thrown, carrying the parsed return
         // code and the exception.
         return new Status(IStatus.ERROR, "de.garvovio.banking.transfer", errorCode, errorMessage, e);
      }
   }   
   

   public SendItem getItem() {
      return item;
   }
   
   public static JobChangeAdapter printReport = new JobChangeAdapter() {
      @Override
      public void done(IJobChangeEvent event) {
         // Only an OK result guarantees that item was set by run.
         if (event.getResult().isOK()) {
            final SendJob sendJob = (SendJob) event.getJob();
            PrintReportAction.print(sendJob.item);
         }
      }
   };
   
   public static JobChangeAdapter printTicket = new JobChangeAdapter() {
      @Override
      public void done(IJobChangeEvent event) {
         if (event.getResult().isOK()) {
        	 SendJob job = (SendJob) event.getJob();
        	 // Tickets are printed only for transport-only sends, and the printing is posted to
        	 // the UI thread with asyncExec.
        	 if (job.transportOnly) {
        		 Display.getDefault().asyncExec(new Runnable() {
        			 public void run() {
        				 Locale locale = Locale.getDefault();
        				 PrintReportAction.printTicket(job.item, locale);
        			 }
        		 });
        	 }
         }
      }
   };

   
   /**
    * After a successful B13 or B17 upload, the sent file is parsed again to update the matching
    * account. The type is compared in both its BtfFormatter.formatCode form and its plain form.
    */
   public static JobChangeAdapter acmtProcessing = new JobChangeAdapter() {
      @Override
      public void done(IJobChangeEvent event) {
         if (event.getResult().isOK()) {
            final SendJob job = (SendJob) event.getJob();
            // The type stored on the item's send decides the branch; items without a type are
            // skipped.
            String originalSendType = job.item.getSend().getOriginalSendType();
            if (originalSendType == null) {
               return;
            }

            if (originalSendType.equals(BtfFormatter.formatCode("B13")) || originalSendType.equals("B13")) { 
               //B13 limit request
               InputStream input;
               try {
                  // The uploaded file is read back from the workspace and parsed by the generator
                  // that matches its type.
                  input = Util.openInputStream(WorkspaceFileSystem.getFile(job.item.getSend().getFile()));
                  final AccountLimitInfo acmtInfo = new Acmt013Generator().getAccountLimitInfo(input);
                  // The account is matched by IBAN, BIC and currency within the bank's settings;
                  // when none matches, nothing is saved or shown.
                  final Account account = Account.findAccountByIbanBic(
                		  job.item.getBank().getBankSettings(), 
                		  acmtInfo.getAccount().getIban(), acmtInfo.getAccount().getBic(), acmtInfo.getAccount().getCurrencyCode());
                  if (account != null) {
                     // A B13 request only records its message ID, then asks on the UI thread
                     // whether to fetch the answer now.
                     account.setIpLimitMsgId(acmtInfo.getMsgId());
                     account.save();
                     final String title = BankingApiMessages.getString("Acmt.instantPaymentLimitRequestDialog.title"); //$NON-NLS-1$
                     final String message = BankingApiMessages.getString("Acmt.instantPaymentLimitRequestDialog.message"); //$NON-NLS-1$
                     Display.getDefault().asyncExec(() -> { 
                        if (MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), title, message)) {
                           fetchAcmt014(account);
                        }});
                  }
                  
               } catch (Exception e) {
            	  // Errors are only logged, so failed post-processing never changes the job's OK
            	  // result.
            	  Activator.getDefault().getLog().log(
                          new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0, "Exception in SendJob.acmtProcessing", e));
               }
            } else if (originalSendType.equals(BtfFormatter.formatCode("B17")) || originalSendType.equals("B17")) { 
               //B17 limit change
               InputStream input;
               try {
                  input = Util.openInputStream(WorkspaceFileSystem.getFile(job.item.getSend().getFile()));
                  final AccountLimitInfo acmtInfo = new Acmt017Generator().getAccountLimitInfo(input);
                  final Account account = Account.findAccountByIbanBic(
                		  job.item.getBank().getBankSettings(), 
                		  acmtInfo.getAccount().getIban(), acmtInfo.getAccount().getBic(), acmtInfo.getAccount().getCurrencyCode());
                  if (account != null) {
                     // A B17 change stores the amount, type, time and message ID and marks the
                     // limit SUBMITTED before saving, then offers the same fetch.
                     account.setIpLimit(acmtInfo.getAmount());
                     account.setIpLimitMsgId(acmtInfo.getMsgId());
                     account.setIpLimitType(AcmtUtil.getLimitType(acmtInfo.getLimitType()));
                     account.setIpLimitState(Account.LimitState.SUBMITTED);
                     account.setIpLimitTime(acmtInfo.getLimitTime());
                     account.save();
                     final String title = BankingApiMessages.getString("Acmt.instantPaymentLimitConfirmationDialog.title"); //$NON-NLS-1$
                     final String message = BankingApiMessages.getString("Acmt.instantPaymentLimitConfirmationDialog.message"); //$NON-NLS-1$
                     Display.getDefault().asyncExec(() -> { 
                        if (MessageDialog.openQuestion(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), title, message)) {
                           fetchAcmt014(account);
                        }});
                  }
                  
               } catch (Exception e) {
                  Activator.getDefault().getLog().log(
                          new Status(IStatus.ERROR, "de.garvovio.banking.transfer", 0, "Exception in SendJob.acmtProcessing", e));
               }
            }               
         }
      }
      
   };
   
   public void setFamily(Object family) {
	   this.family = family;
   }
   
   /**
    * Without a family set the job belongs to no family, so family-wide job manager calls such as
    * cancel skip it.
    */
   public boolean belongsTo(Object family) {
	   if (this.family != null) {
		   return this.family.equals(family);
	   }
	   return false;
   }   
   
   /**
    * Schedules a user job that fetches B14, with the fetch type chosen from the bank's protocol
    * version and country code. On a WARNING result with code 9, which the code treats as no data,
    * it falls back to fetchAcmt011; other warnings are shown in a dialog, and other severities get
    * no reaction.
    */
   private static void fetchAcmt014(Account account) {
	   try {
		   BankSettings settings = account.getBank();
           Job job = new FetchJob(
                   Bank.getBank(settings), 
                   BankUtils.getProperFetchType(BankUtils.isProtocolH005OrNewer(settings.getProtocolVersion()), "B14", settings.getCountryCode()), null, null, null); 
           job.setUser(true);
           job.addJobChangeListener(new JobChangeAdapter() {
              @Override
              public void done(IJobChangeEvent event) {
                 if (event.getResult().getSeverity() == IStatus.WARNING) {
                    boolean noData = event.getResult().getCode() == 9;
                    final String title = noData ? BankingApiMessages.getString("Acmt.instantPaymentLimit.tryAgain") : null;//$NON-NLS-1$
                    final String text = noData ? BankingApiMessages.getString("Acmt.instantPaymentLimit.noAcmt014") :  event.getResult().getMessage();//$NON-NLS-1$
                    // The fallback and the dialogs are posted to the UI thread, because listeners
                    // may be called off it.
                    Display.getDefault().asyncExec(() -> {
                       if (noData) {
                          fetchAcmt011(account);
                       } else {
                          MessageDialog.openWarning(
                                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), title, text);
                       }
                    });
                 }
              }
           });
           job.schedule();
	   } catch (Exception ex) {
           // Errors while creating or scheduling the job are shown in an error dialog with no
           // parent shell.
           MessageDialog.openError(null, BankingApiMessages.getString("GeneralMessages.error"), ex.toString());//$NON-NLS-1$
	   }
   }

   /**
    * Works like fetchAcmt014 but for B11. When there is no data it asks whether to try B14 again,
    * so the two fetches can alternate until data arrives or the user declines.
    */
   private static void fetchAcmt011(Account account) {
	   try {
		   BankSettings settings = account.getBank();
           Job job = new FetchJob(
                   Bank.getBank(settings), 
                   BankUtils.getProperFetchType(BankUtils.isProtocolH005OrNewer(settings.getProtocolVersion()), "B11", settings.getCountryCode()), null, null, null); 
           job.setUser(true);
           job.addJobChangeListener(new JobChangeAdapter() {
              @Override
              public void done(IJobChangeEvent event) {
                 if (event.getResult().getSeverity() == IStatus.WARNING) {
                    boolean noData = event.getResult().getCode() == 9;
                    final String title = noData ? Messages.getString("FetchJob.nodata") : null; //$NON-NLS-1$
                    final String text = noData ? BankingApiMessages.getString("Acmt.instantPaymentLimit.noAcmt014") : event.getResult().getMessage(); //$NON-NLS-1$
                    Display.getDefault().asyncExec(() -> {
                       if (noData) {
                            if (MessageDialog.openQuestion(
                                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), title, text)) {
                               fetchAcmt014(account);
                            }                          
                       } else {
                          MessageDialog.openWarning(
                                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), title, text);
                       }
                    });
                 }
              }
           });
           job.schedule();
	   } catch (Exception ex) {
           MessageDialog.openError(null, BankingApiMessages.getString("GeneralMessages.error"), ex.toString());//$NON-NLS-1$
	   }
	        
   }

   

}

/*
 * Turns lists of rejected SEPA orders into a PDF status report by writing headlines, text lines
 * and tables into a caller-supplied BLDocument. A caller sets the order list and the two print
 * flags, creates the document with the size from getPageSize, and then calls addToDocument once
 * per list. For each order, addToDocument writes either a short order summary or, when the order
 * has logical files, per-file overview and payment tables grouped by status code. Reason codes met
 * while filling cells collect in a shared set, which is then printed as a code-description table.
 * The command-line entry reads one report file or every entry of a zip and writes one PDF, or one
 * PDF per entry.
 */
package de.garvovio.format.sepa.pdf;

import de.garvovio.ebics.BtfFormatter;
import de.garvovio.format.sepa.GeneralSEPAReportExtractor;
import de.garvovio.format.sepa.RejectedSEPALogicalFile;
import de.garvovio.format.sepa.RejectedSEPAOrder;
import de.garvovio.format.sepa.RejectedSEPAPayment;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.format.sepa.StatusCode;
import de.garvovio.format.sepa.StatusCode.StatusCodeContext;
import de.garvovio.format.sepa.StatusCode.StatusCodeLevel;
import de.garvovio.format.sepa.StatusReason;
import de.garvovio.format.sepa.StatusTransactionInfo;
import de.garvovio.iban.IbanUtil;
import de.garvovio.io.NoCloseInputStream;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLDocument.PageLayout;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Keeps the orders, the locale and its Messages, and two print flags as mutable state. In main the
 * same instance is reused across zip entries, with setRejectedOrders swapping the list between
 * addToDocument calls.
 */
public class StatusReportGenerator
{  
   /**
    * The transfer-type codes below are matched in getReportType and, for the zip check, in main.
    * Each error/plain pair maps to the same ReportType.
    */
   private static final String CRJ = "CRJ"; /* Error-Zahlung */
   
   private static final String CRZ = "CRZ"; /* Zahlung */
   
   private static final String CDR = "CDR"; /* Error-Lastschrift */
   
   private static final String CDZ = "CDZ"; /* Lastschrift */
   
   private static final String CIR = "CIR"; /* Error-SCT Inst */
   
   private static final String CIZ = "CIZ"; /* SCT Inst */
   
   /**
    * Mapped to ReportType.URGP by getReportType.
    */
   private static final String CUZ = "CUZ";
   
   /**
    * Not a transfer type. getStatusCodeContext compares it against an order's order type to pick
    * the SCT_INST status-code context.
    */
   private static final String CIP = "CIP"; /* Eilüberweisung */
   
   private static final String AXS = "AXS"; /* SEPA-SWIFT */
   
   /**
    * Mapped to ReportType.RELAY by getReportType. Only the title differs from a credit report.
    */
   private static final String RTZ = "RTZ";
   
   private static final String VPZ = "VPZ"; /* SCT VOP*/  
   
   /**
    * Selects titles, headline patterns and table layouts. VOP leaves out the amount, purpose and
    * reference columns and uses VOP-specific texts and reason descriptions. INST switches the
    * status-code context to SCT_INST.
    */
   public enum ReportType { CREDIT, DEBIT, INST, FOREIGN, VOP, URGP, RELAY };
   
   /**
    * Vertical gap used for headline spacing and for the space before and after every table built
    * here.
    */
   private static final float SPACING = 20;
  
   /**
    * Not final because setRejectedOrders replaces it between zip entries. addToDocument and
    * getPageSize both read it.
    */
   private List<RejectedSEPAOrder> rejectedOrders;

   private final Locale locale;
   
   /**
    * Resolves every resource key used for titles, headers and descriptions in the constructor's
    * locale.
    */
   private final Messages messages;
   
   /**
    * When true, the non-VOP per-status loop skips every status group other than RJCT. Payments
    * without an individual status code and the merged VOP groups are still printed.
    */
   private boolean printOnlyRejected = false;
   
   /**
    * When false, the amount cell is left blank for payments that SEPAUtil.isSalaryPayment flags
    * from category and purpose code. The row itself is still printed.
    */
   private boolean printSalaries = true;
   
   /**
    * The list reference is stored as given. getPageSize accepts a null list, but addToDocument
    * needs a non-null one because it calls size() first.
    */
   public StatusReportGenerator(List<RejectedSEPAOrder> rejectedOrders, Locale locale)
   {
      this.rejectedOrders = rejectedOrders;
      this.locale = locale;
      this.messages = new Messages(locale);
   }
   
   public void setRejectedOrders(List<RejectedSEPAOrder> rejectedOrders)
   {
      this.rejectedOrders = rejectedOrders;
   }
   
   public void setPrintOnlyRejected(boolean print)
   {
      printOnlyRejected = print;
   }
   
   public void setPrintSalaries(boolean print)
   {
      printSalaries = print;
   }
   
   /**
    * Maps a transfer-type code to its ReportType by comparing against the constants, so a null
    * argument is allowed. For example, "CRJ" and "CRZ" both give CREDIT and "VPZ" gives VOP. CIP,
    * null or any unknown code gives null, which getTitle then treats like a credit report.
    */
   public static ReportType getReportType(String transferType)
   {
      ReportType type;
      
      if (CDZ.equals(transferType) || CDR.equals(transferType))
         type = ReportType.DEBIT;
      else if (CIZ.equals(transferType) || CIR.equals(transferType))
         type = ReportType.INST;
      else if (CUZ.equals(transferType))
         type = ReportType.URGP;
      else if (CRJ.equals(transferType) || CRZ.equals(transferType))
         type = ReportType.CREDIT;
      else if (AXS.equals(transferType))
         type = ReportType.FOREIGN;
      else if (RTZ.equals(transferType))
         type = ReportType.RELAY;
      else if (VPZ.equals(transferType))
         type = ReportType.VOP;
      else
         type = null;
      
      return type;
   }
   
   /**
    * Picks the context for status-code descriptions: SCT_INST when the order type is CIP or the
    * report is INST, otherwise SEPA. For example, order type "CIP" in a CREDIT report still gives
    * SCT_INST.
    */
   private StatusCodeContext getStatusCodeContext(String orderType, ReportType reportType)
   {
      StatusCodeContext statusCodeContext;
      
      if (CIP.equals(orderType) || ReportType.INST.equals(reportType)) //Eilüberweisung or instant payment order
         statusCodeContext = StatusCodeContext.SCT_INST;
      else
         statusCodeContext = StatusCodeContext.SEPA;
      
      return statusCodeContext;
   }
   
   /**
    * If the document has already pages use the following procedure:
    * 1.) document.setPageSize(pagesize)
    * 2.) document.newPage()
    */
   public void addToDocument(ReportType reportType, String bankName, BLDocument document) throws PDFException
   {
      RejectedSEPAOrder rejectedOrder;
      int countRejectedOrders;
      // Computed once because the VOP flag chooses message keys, filters and whole branches
      // throughout the loop.
      boolean isVop = ReportType.VOP.equals(reportType);
      
      // Handles one order per iteration. Only orders after the first get a new page, whose size
      // follows that order's logical files: landscape when it has any, portrait when it has none.
      // The first order uses whatever page the document already has.
      countRejectedOrders = rejectedOrders.size();
      for (int i=0; i < countRejectedOrders; ++i)
      {
         rejectedOrder = rejectedOrders.get(i);

         List<RejectedSEPALogicalFile> rejectedLogicalFiles = rejectedOrder.getRejectedLogicalFiles();
         int countRejectedLogicalFiles = rejectedLogicalFiles == null? 0: rejectedLogicalFiles.size();
         
         if (i > 0) //If not first, create a new page
         {
            document.setPageSize(countRejectedLogicalFiles > 0? BLDocument.PageLayout.A4_LANDSCAPE: BLDocument.PageLayout.A4);
            document.newPage();
         }
   
         // The title's font and spacing are the same for every report type. Only the pattern
         // differs, chosen in getTitle.
         document.addHeadline(getTitle(rejectedOrder, reportType, bankName), BLFont.FONT_BIG_BOLD, Alignment.ALIGN_CENTER, SPACING);
         
         BLFont font = BLFont.FONT_NORMAL;
         String statusCode = rejectedOrder.getStatusCode();
         // Orders without logical files get the short layout: state line, data table, reason table
         // if the order is RJCT, and creation info. The continue then skips all logical-file
         // handling.
         if (countRejectedLogicalFiles == 0)
         {
            document.addTextln(getOrderStateDescription(rejectedOrder, reportType), font);
            document.addTable(getOrderDataTable(rejectedOrder, bankName));
            addReasonCodeTable(document, rejectedOrder.getStatusReasons(), statusCode, isVop);
            document.addTextln(getReportCreationInfo(rejectedOrder.getReportCreationDate(), bankName), font);     

            continue;
         }
   
         // Orders with logical files get a two-part intro around the order data table. VOP reports
         // use their own pair of message keys.
         String message = isVop? "StatusReport.description.vopInfo1": "StatusReport.description.reportCreationInfo1";
         document.addTextln(messages.getString(message), font);
         
         document.addTable(getOrderDataTable(rejectedOrder, bankName));

         message = isVop? "StatusReport.description.vopInfo2": "StatusReport.description.reportCreationInfo2";
         // The date and time use the JVM default-locale DateFormat rather than the generator's
         // locale. They fill placeholders {0} and {1}, and the bank name fills {2}.
         document.addTextln(MessageFormat.format(messages.getString(message), DateFormat.getDateInstance().format(rejectedOrder.getReportCreationDate()), 
                                                 DateFormat.getTimeInstance().format(rejectedOrder.getReportCreationDate()), bankName), font);
  
         document.addVSpace(SPACING);
         // The result is true only when the order is RJCT and has reasons, so its reasons were
         // already printed here. Every later table then leaves out its reason column, and no
         // separate code-description tables are flushed.
         boolean reasonCodesInOwnTable = addReasonCodeTable(document, rejectedOrder.getStatusReasons(), statusCode, isVop);
         
         if (countRejectedLogicalFiles > 0)
         {
            // Splits the files by whether they carry payments. Files with payments get status and
            // payment tables; the others get only a logical-file row.
            List<RejectedSEPALogicalFile> noPaymentsList = new ArrayList<RejectedSEPALogicalFile>();
            List<RejectedSEPALogicalFile> paymentsList = new ArrayList<RejectedSEPALogicalFile>();
            
            for (RejectedSEPALogicalFile rejectedLogicalFile: rejectedLogicalFiles)
            {
               List<RejectedSEPAPayment> rejectedPayments = rejectedLogicalFile.getRejectedPayments();
               if (rejectedPayments != null && rejectedPayments.size() > 0)
               {
                  // Stores the one status shared by all of the file's payments. It stays null when
                  // any status is blank or two differ. It later serves as the fallback status for
                  // payments without an individual code.
                  rejectedLogicalFile.setUniqueTransactionStatusCode(getUniqueTransactionStatusCode(rejectedPayments));
                  paymentsList.add(rejectedLogicalFile);
               }
               else
                  noPaymentsList.add(rejectedLogicalFile);
            }
            
            BLTable<?> rejectedLogicalFileTable;
            // Shared across all tables of this order. getStatusReasonInfo adds every code it
            // prints here, and each flush into printRejectionCodeTable clears it again.
            Set<String> rejectionCodes = new HashSet<String>();
            
            if (paymentsList.size() > 0) //Transaction Status
            {
               // One context is used for every overview table of this order, because it depends
               // only on the order type and report type.
               StatusCodeContext context = getStatusCodeContext(rejectedOrder.getOrderType(), reportType);
               
               for (RejectedSEPALogicalFile rejectedLogicalFile: paymentsList)
               {
                  // Only non-VOP files are split per status code here. VOP files are handled after
                  // this loop by merging their status groups across all logical files.
                  if (rejectedLogicalFile.getStatusCodePaymentsMap().size() > 0 && !isVop)
                  {
                     if (rejectedLogicalFile.getStatusTransactionInfos().size() > 0)
                     {
                        printStatusTransactionInfoTable(document, rejectedLogicalFile, context, reportType);
                     }
                     
                     for (Map.Entry<String, List<RejectedSEPAPayment>> mapEntry: rejectedLogicalFile.getStatusCodePaymentsMap().entrySet())
                     {
                        String transactionStatusCode = mapEntry.getKey();
                        if (printOnlyRejected && !"RJCT".equals(transactionStatusCode))
                           continue;
                        
                        // Each status group gets its own headline and table. The map's iteration
                        // order decides the order of the tables in the PDF.
                        printPaymentsTable(document, reportType, reasonCodesInOwnTable, 
                                           rejectionCodes, rejectedLogicalFile, transactionStatusCode, 
                                           mapEntry.getValue(), rejectedOrder);
                        
                        // Flushing after each group places the reason-code descriptions right
                        // below the table that used those codes.
                        if (!reasonCodesInOwnTable && !rejectionCodes.isEmpty())
                        {
                           printRejectionCodeTable(document, rejectionCodes, reportType == ReportType.VOP);
                           rejectionCodes.clear();
                        }
                     }
                  }
                  
                  // Payments without an individual status code go into one extra table per file.
                  // No flush follows, so their codes stay in the set until the next flush.
                  List<RejectedSEPAPayment> rejectedPaymentsWithoutStatusCode = rejectedLogicalFile.getRejectedPaymentsWithoutIndividualStatusCode();
                  if (rejectedPaymentsWithoutStatusCode.size() > 0)
                  {
                     // Falls back from the file's own status to the common payment status. If both
                     // are null, getHeadline treats the table as rejected payments.
                     String statusCode2 = rejectedLogicalFile.getStatusCode();
                     if (statusCode2 == null)
                        statusCode2 = rejectedLogicalFile.getUniqueTransactionStatusCode();
                     
                     printPaymentsTable(document, reportType, reasonCodesInOwnTable, 
                                        rejectionCodes, rejectedLogicalFile, statusCode2, 
                                        rejectedPaymentsWithoutStatusCode, rejectedOrder);
                  }
                  
               }
               
               // For VOP there is a single overview taken from the order's group infos. Payments
               // are grouped across every logical file, including files without payments, which
               // simply add no groups.
               if (isVop)  //Transaction Status
               {
                  if (hasStatusTransactionInfos(paymentsList))
                     printStatusTransactionInfoTable(document, paymentsList, context, reportType, rejectedOrder);
                  
                  Map<String, List<RejectedSEPAPayment>> map = getStatusCodePaymentsMap(rejectedLogicalFiles);
                  for (Map.Entry<String, List<RejectedSEPAPayment>> mapEntry: map.entrySet())
                  {
                     String transactionStatusCode = mapEntry.getKey();
                     if (transactionStatusCode.equals("RCVC"))
                        continue; //recipient verified
                     
                     // Passing no logical file leaves the file id out of the headline. It also
                     // means getStatusReasons cannot fall back to file or order reasons for these
                     // payments.
                     printPaymentsTable(document, reportType, reasonCodesInOwnTable, 
                                        rejectionCodes, null, transactionStatusCode, 
                                        mapEntry.getValue(), rejectedOrder);
                     
                     if (!reasonCodesInOwnTable && !rejectionCodes.isEmpty())
                     {
                        printRejectionCodeTable(document, rejectionCodes, reportType == ReportType.VOP);  
                        rejectionCodes.clear();
                     }
                  }
               }
            }
            else if (isVop)  //Transaction Status VOP + No Payments
            {
               // Computed again here because the other branch's context variable is scoped to that
               // branch.
               StatusCodeContext context = getStatusCodeContext(rejectedOrder.getOrderType(), reportType);
               if (hasStatusTransactionInfos(rejectedLogicalFiles))
                  printStatusTransactionInfoTable(document, rejectedLogicalFiles, context, reportType, rejectedOrder);
            }
            
            // When the order's reasons already have their own table, all payment-less files share
            // one table without a reason column. Otherwise each non-VOP file gets its own headline
            // and a table with a reason column. For VOP without an order reason table, nothing is
            // printed for these files.
            if (noPaymentsList.size() > 0) //Logical File Status
            {
               if (reasonCodesInOwnTable) 
               {
                  document.addHeadline(getLogicalFileTableHeadline(reasonCodesInOwnTable), BLFont.FONT_NORMAL, Alignment.ALIGN_CENTER, SPACING);
                  // Must be built with the same flag that is passed to addRejectedLogicalFile
                  // below, so that header and row cell counts match.
                  rejectedLogicalFileTable = createLogicalFileTable(reasonCodesInOwnTable, reportType);
                  
                  for (RejectedSEPALogicalFile rejectedLogicalFile: noPaymentsList)
                     addRejectedLogicalFile(rejectedLogicalFileTable, rejectedLogicalFile, rejectionCodes, reasonCodesInOwnTable, reportType);
                  
                  if (rejectedLogicalFileTable != null)
                     document.addTable(rejectedLogicalFileTable);
               }
               else if (!isVop) //Logical File Status, not for VOP
               {
                  for (RejectedSEPALogicalFile rejectedLogicalFile: noPaymentsList)
                  {
                     document.addHeadline(getLogicalFileTableHeadline(rejectedLogicalFile, reportType), BLFont.FONT_NORMAL, Alignment.ALIGN_CENTER, SPACING);
                     // Built with the reason column because the four-argument
                     // addRejectedLogicalFile always adds the reason cell.
                     rejectedLogicalFileTable = createLogicalFileTable(false, reportType);
                     addRejectedLogicalFile(rejectedLogicalFileTable, rejectedLogicalFile, rejectionCodes, reportType);
                     document.addTable(rejectedLogicalFileTable);
                  }
               }
            }
            
            // The final flush picks up codes from the logical-file rows and any left behind by the
            // tables for payments without an individual status code.
            if (!reasonCodesInOwnTable && !rejectionCodes.isEmpty())
            {
               printRejectionCodeTable(document, rejectionCodes, isVop);  
            }
         }
      }
   }
   
   /**
    * Merges every file's status-to-payments map into one insertion-ordered map. For example, file
    * A {RJCT:[p1]} and file B {RVNM:[p2], RJCT:[p3]} give {RJCT:[p1,p3], RVNM:[p2]}. Payments are
    * added to lists created here, so the files' own lists are not extended.
    */
   private Map<String, List<RejectedSEPAPayment>> getStatusCodePaymentsMap(List<RejectedSEPALogicalFile> rejectedLogicalFiles)
   {
      Map<String, List<RejectedSEPAPayment>> map = new LinkedHashMap<String, List<RejectedSEPAPayment>>();
      for (RejectedSEPALogicalFile rejectedLogicalFile: rejectedLogicalFiles)
      {
         for (String statusCode: rejectedLogicalFile.getStatusCodePaymentsMap().keySet())
         {
            List<RejectedSEPAPayment> payments = map.getOrDefault(statusCode, new ArrayList<RejectedSEPAPayment>());
            payments.addAll(rejectedLogicalFile.getStatusCodePaymentsMap().get(statusCode));
            map.put(statusCode, payments);
         }
      }
      return map;
   }
   
   /**
    * Returns true at the first file that has at least one status transaction info, and false for
    * an empty list.
    */
   private boolean hasStatusTransactionInfos(List<RejectedSEPALogicalFile> rejectedLogicalFiles)
   {
      for (RejectedSEPALogicalFile rejectedLogicalFile: rejectedLogicalFiles)
         if (rejectedLogicalFile.getStatusTransactionInfos().size() > 0)
            return true;
      
      return false;
   }
   
   /**
    * Per-file overview with the file id in its headline. It passes no order, so it is used only on
    * the non-VOP path.
    */
   private void printStatusTransactionInfoTable(BLDocument document, RejectedSEPALogicalFile rejectedLogicalFile, StatusCodeContext context, ReportType reportType) throws PDFException
   {
      document.addHeadline(MessageFormat.format(messages.getString("StatusReport.logicalFile.stateOverview"), rejectedLogicalFile.getLogicalFileId()), BLFont.FONT_NORMAL, Alignment.ALIGN_CENTER, SPACING);
      BLTable statusTransactionInfoTable = getStatusTransactionInfoTable(rejectedLogicalFile, context, reportType);
      if (statusTransactionInfoTable != null)
         document.addTable(statusTransactionInfoTable);  
   }
   
   /**
    * Order-wide VOP overview. The order must be passed because the VOP rows read the order's group
    * infos and legal info.
    */
   private void printStatusTransactionInfoTable(BLDocument document, List<RejectedSEPALogicalFile> rejectedLogicalFiles, StatusCodeContext context, ReportType reportType, RejectedSEPAOrder rejectedOrder) throws PDFException
   {
      document.addHeadline(messages.getString("StatusReport.vop.stateOverview"), BLFont.FONT_NORMAL, Alignment.ALIGN_CENTER, SPACING);
      BLTable statusTransactionInfoTable = getStatusTransactionInfoTable(rejectedLogicalFiles, context, reportType, rejectedOrder);
      if (statusTransactionInfoTable != null)
         document.addTable(statusTransactionInfoTable);  
   }
   
   /**
    * Writes a headline and a two-column code-description table for the collected codes. The VOP
    * flag switches the description lookup.
    */
   private void printRejectionCodeTable(BLDocument document, Set<String> rejectionCodes, boolean isVop) throws PDFException
   {
      document.addHeadline(messages.getString("GeneralTexts.descriptionReasonCodes"), BLFont.FONT_NORMAL, Alignment.ALIGN_CENTER, SPACING);
      BLTable rejectionCodeTable = getRejectionCodeTable(rejectionCodes, isVop);
      if (rejectionCodeTable != null)
         document.addTable(rejectionCodeTable);       
   }
   
   /**
    * Writes one headline and one payment table for a status group. The originator appears in the
    * headline only if it is unique across the group. An RVMC status makes the last column show the
    * actual name instead of reason codes.
    */
   private void printPaymentsTable(BLDocument document, ReportType reportType, boolean reasonCodesInOwnTable, 
                                   Set<String> rejectionCodes, RejectedSEPALogicalFile rejectedLogicalFile, 
                                   String statusCode, List<RejectedSEPAPayment> rejectedPayments,
                                   RejectedSEPAOrder rejectedOrder) throws PDFException
   {
      BLTable<?> rejectedPaymentTable;
      document.addHeadline(getHeadline(reportType, reasonCodesInOwnTable, rejectedLogicalFile!=null? rejectedLogicalFile.getLogicalFileId(): null, statusCode, rejectedPayments), BLFont.FONT_NORMAL, Alignment.ALIGN_CENTER, SPACING);
      // The extra column appears only when the order has no reason table of its own and the status
      // is neither RVNM nor RCVC.
      rejectedPaymentTable = createPaymentTable(reportType, !reasonCodesInOwnTable && hasReasons(statusCode), "RVMC".equals(statusCode));
      Set<String> recipientSet = new HashSet<String>(); //could contain duplicates for vop
      boolean hasReasonInfo = hasReasons(statusCode);
      for (RejectedSEPAPayment rejectedPayment : rejectedPayments)
      {
        if (ReportType.VOP.equals(reportType)) //Filter multiple recipient entries for VOP
        {
           // The VOP duplicate key joins recipient name, BIC/IBAN and the reason text. Two
           // payments to the same recipient and account with the same reasons therefore produce
           // one row. Building the key already adds the reason codes to rejectionCodes, even for
           // skipped duplicates.
           String iban = rejectedPayment.getPayment().getRecipient()+getRecipientAccount(rejectedPayment.getPayment())
                       + (hasReasonInfo? getStatusReasonInfo(getStatusReasons(rejectedPayment, rejectedLogicalFile, rejectedOrder), rejectionCodes): "");
           if (!recipientSet.add(iban))
              continue;
        }
      
        // The hasReasonInfo flag passed here must match the column decision in createPaymentTable
        // for this status, so each row has as many cells as the header.
        addRejectedPayment(rejectedPaymentTable, rejectedPayment, rejectedLogicalFile, rejectedOrder, rejectionCodes, hasReasonInfo, reportType);
      }
      if (rejectedPaymentTable != null)
         document.addTable(rejectedPaymentTable);      
   }
   
   /**
    * Returns the payment's own reasons when any of them has a non-empty code. Otherwise it can
    * fall back to the file's reasons, and then to the order's reasons, each only when the statuses
    * are equal.
    */
   private List<StatusReason> getStatusReasons(RejectedSEPAPayment rejectedPayment, RejectedSEPALogicalFile rejectedLogicalFile, RejectedSEPAOrder rejectedOrder)
   {
      List<StatusReason> statusReasons = rejectedPayment.getStatusReasons();
      
      if (!hasAnyReasons(statusReasons))
      {//Fall back to the reasons of the logical file, then of the order
         // Falls back to the file's reasons only when the payment's status equals the file's
         // status. For example, a payment RJCT in a file RJCT takes the file's reasons, while a
         // payment PDNG in that file keeps its own, possibly empty, list.
         if (rejectedPayment.getStatusCode() != null 
               && rejectedLogicalFile != null
                  && rejectedPayment.getStatusCode().equals(rejectedLogicalFile.getStatusCode()))
         {
            statusReasons = rejectedLogicalFile.getStatusReasons();
            
            if (!hasAnyReasons(statusReasons))
            {
               // The order's reasons are reached only inside the file branch. So they also need a
               // non-null file with the same status, as well as an order with that status.
               if  (rejectedPayment.getStatusCode() != null
                     && rejectedPayment.getStatusCode().equals(rejectedOrder.getStatusCode()))
                  statusReasons = rejectedOrder.getStatusReasons();
            }
         }
      }
      
      return statusReasons;
   }
   
   /**
    * Reasons that carry only additional info and no code count as none, so they do not stop the
    * fallback in getStatusReasons.
    */
   private boolean hasAnyReasons(List<StatusReason> statusReasons)
   {
      if (statusReasons == null || statusReasons.size() == 0)
         return false;
      
      for (StatusReason statusReason : statusReasons)
      {
         if (statusReason.getStatusReasonCode() != null && statusReason.getStatusReasonCode().length() > 0)
            return true;
      }
      
      return false;
   }
   
   /**
    * Builds the table headline, appending the originator name and IBAN in parentheses when both
    * are unique across the payments. A null or RJCT status gives a rejected-payments headline; any
    * other status gives a state headline with the code's description.
    */
   private String getHeadline(ReportType reportType, boolean reasonCodesInOwnTable, String logicalFileId, String statusCode, List<RejectedSEPAPayment> rejectedPayments)
   {
      String headline;
      String originatorInfo = "";
      
      String originator = getUniqueOriginatorName(rejectedPayments);
      String originatorIban = getUniqueOriginatorIBAN(rejectedPayments);
      // Both must be unique; a unique name with mixed IBANs, or the reverse, leaves the originator
      // info empty.
      if (originator != null && originatorIban != null)
      {
         String pattern;
         if (ReportType.DEBIT.equals(reportType))
            pattern = messages.getString("StatusReport.logicalFile.originatorInfo.debit");
         else
            pattern = messages.getString("StatusReport.logicalFile.originatorInfo.credit");
         
         originatorInfo = " ("+MessageFormat.format(pattern, originator, originatorIban)+")";
      }
         
      if (statusCode == null || "RJCT".equals(statusCode))
         headline = getRejectedPaymentTableHeadline(reportType, logicalFileId, reasonCodesInOwnTable, originatorInfo);
      else
         headline = getPaymentTableHeadline(reportType, logicalFileId, statusCode, originatorInfo);
      
      return headline;
   }
   
   /**
    * Skips blank names and returns the single name the rest share, or null when none remain or two
    * differ. For example, ["A", "", "A"] gives "A" and ["A", "B"] gives null. Names are compared
    * untrimmed.
    */
   private String getUniqueOriginatorName(List<RejectedSEPAPayment> rejectedPayments)
   {
      String result = null;
      for (RejectedSEPAPayment rejectedPayment : rejectedPayments)
      {
         String originator = rejectedPayment.getPayment().getOriginator();
         if (originator == null || originator.trim().length() == 0)
            continue;
         
         if (result != null)
         {
            if (!result.equals(originator))
            {
               result = null;
               break;
            }
         }
         else
            result = originator;
      }
      
      return result;
   }
   
   /**
    * Same rule as for the originator name, applied to the originator IBAN.
    */
   private String getUniqueOriginatorIBAN(List<RejectedSEPAPayment> rejectedPayments)
   {
      String result = null;
      for (RejectedSEPAPayment rejectedPayment : rejectedPayments)
      {
         String originatorIban = rejectedPayment.getPayment().getOriginatorIban();
         if (originatorIban == null || originatorIban.trim().length() == 0)
            continue;
         
         if (result != null)
         {
            if (!result.equals(originatorIban))
            {
               result = null;
               break;
            }
         }
         else
            result = originatorIban;
      }
      
      return result;
   }
   
   /**
    * Unlike the originator checks, a single blank or null status ends the search with null. For
    * example, ["RJCT", "RJCT"] gives "RJCT", while ["RJCT", null] gives null.
    */
   private String getUniqueTransactionStatusCode(List<RejectedSEPAPayment> rejectedPayments)
   {
      String result = null;
      for (RejectedSEPAPayment rejectedPayment: rejectedPayments)
      {
         String status = rejectedPayment.getStatusCode();
         if (status == null || status.trim().length() == 0)
         {
            result = null;
            break;
         }
         
         if (result != null)
         {
            if (!result.equals(status))
            {
               result = null;
               break;
            }
         }
         else
            result = status.trim();
      }
      return result;
   }
   
   /**
    * Every pattern gets the order number as {0} and the bank name as {1}. The VOP pattern instead
    * gets the original order type as {0}, the order number as {1} and the bank as {2}. A null
    * report type falls through to the credit title.
    */
   private String getTitle(RejectedSEPAOrder rejectedOrder, ReportType reportType, String bankName)
   {
      String title;
      
      String orderInfo = getOrderInfo(rejectedOrder);
      
      if (ReportType.DEBIT.equals(reportType))
         title = MessageFormat.format(messages.getString("StatusReport.title.debitOrder"), orderInfo, bankName);
      else if (ReportType.INST.equals(reportType))
         title = MessageFormat.format(messages.getString("StatusReport.title.instantPaymentOrder"), orderInfo, bankName);
      else if (ReportType.URGP.equals(reportType))
         title = MessageFormat.format(messages.getString("StatusReport.title.urgentPaymentOrder"), orderInfo, bankName);
      else if (ReportType.FOREIGN.equals(reportType))
         title = MessageFormat.format(messages.getString("StatusReport.title.foreignPaymentOrder"), orderInfo, bankName);
      else if (ReportType.RELAY.equals(reportType))
         title = MessageFormat.format(messages.getString("StatusReport.title.relayPaymentOrder"), orderInfo, bankName);
      else if (ReportType.VOP.equals(reportType))
      {
         String orderInfo2 = getOriginalOrderType(rejectedOrder);
         title = MessageFormat.format(messages.getString("StatusReport.title.vopOrder"), orderInfo2, orderInfo, bankName);
      }
      else
         title = MessageFormat.format(messages.getString("StatusReport.title.creditOrder"), orderInfo, bankName);
      
      return title;
   }
   
   private String getOriginalOrderType(RejectedSEPAOrder rejectedOrder)
   {
      String originalOrderType;
      // The order counts as instant when its type is "CIV" either as given or in the form
      // BtfFormatter converts it to. Every other type, including null, gets the credit-order text.
      if (rejectedOrder.getOrderType() != null && (rejectedOrder.getOrderType().equals("CIV") || rejectedOrder.getOrderType().equals(BtfFormatter.convertOrderType("CIV"))))
         originalOrderType = messages.getString("GeneralTexts.instantPaymentOrder");
      else
         originalOrderType = messages.getString("GeneralTexts.creditOrder");
      return originalOrderType;
   }
   
   private String getOrderInfo(RejectedSEPAOrder rejectedOrder)
   {
      String result;
      
      String orderNumber = rejectedOrder.getOrderNumber();
      // A null number becomes an empty string, so MessageFormat does not print the word null in
      // the title.
      if (orderNumber == null)
         result = "";
      else
         result = orderNumber;
      
      return result;
   }
   
   private String getOrderStateDescription(RejectedSEPAOrder rejectedOrder, ReportType reportType)
   {
      String description;
      
      description = rejectedOrder.getStatusCode();
      StatusCodeContext statusCodeContext = getStatusCodeContext(rejectedOrder.getOrderType(), reportType);
      
      // The order's status code fills {0} and its group-level long description fills {1}, both
      // resolved in the order's status-code context.
      return MessageFormat.format(messages.getString("StatusReport.description.orderState"), description, StatusCode.getLongDescription(description, statusCodeContext, StatusCodeLevel.Group, locale));
   }
   
   /**
    * Builds a borderless two-column label and value table with widths 1:3. Bank and message id
    * rows are always added. Order type, order number, transaction count and total amount rows
    * appear only when they are present or positive.
    */
   private BLTable<?> getOrderDataTable(RejectedSEPAOrder rejectedOrder, String bankName) throws PDFException
   {
      String orderType = rejectedOrder.getOrderType();
      String orderNumber = rejectedOrder.getOrderNumber();
      
      BLTable<?> orderDataTable = PDFCreator.getInstance().createTable(2);
      orderDataTable.setWidths(new int[] {1, 3});
      orderDataTable.setSpacingBefore(20L);
      orderDataTable.setSpacingAfter(20L);
      orderDataTable.setPadding(3.0f);
      orderDataTable.setBorder(BLBorder.NO_BORDER);
      orderDataTable.setHorizontalAlignment(Alignment.ALIGN_LEFT);
      
      orderDataTable.addCell(messages.getString("GeneralTexts.bank"));
      orderDataTable.addCell(bankName);

      if (orderType != null)
      {
         orderDataTable.addCell(messages.getString("GeneralTexts.orderType"));
         orderDataTable.addCell(orderType);
      }
      if (orderNumber != null)
      {
         orderDataTable.addCell(messages.getString("GeneralTexts.orderNumber"));
         orderDataTable.addCell(orderNumber);
      }
      orderDataTable.addCell(messages.getString("GeneralTexts.messageId"));
      orderDataTable.addCell(rejectedOrder.getOriginalMessageId());

      if (rejectedOrder.getCountTransactions() > 0)
      {
         orderDataTable.addCell(messages.getString("GeneralTexts.countPayments"));
         orderDataTable.addCell(String.valueOf(rejectedOrder.getCountTransactions()));
      }
      if (rejectedOrder.getTotalAmount() != null)
      {
         orderDataTable.addCell(messages.getString("GeneralTexts.totalAmount"));
         orderDataTable.addCell(PaymentUtils.formatAmount(rejectedOrder.getTotalAmount(), rejectedOrder.getCurrency(), locale));
      }

      return orderDataTable;
   }
   
   /**
    * Used only by the short layout. Like the intro text, it formats with the JVM default locale
    * and fills date {0}, time {1} and bank {2}.
    */
   private String getReportCreationInfo(Date reportCreationDate, String bankName)
   {
      return MessageFormat.format(messages.getString("StatusReport.description.reportCreationInfo"), DateFormat.getDateInstance().format(reportCreationDate), DateFormat.getTimeInstance().format(reportCreationDate), bankName);
   }
   
   /**
    * The columns are collective reference and count, plus total amount when not VOP, plus reasons
    * when the order has no reason table. For example, non-VOP with reasons gives 3+1=4 columns
    * with widths 20,20,20,40, and VOP with reasons gives 2+1=3 with widths 20,20,40. Without the
    * reason column, no widths are set.
    */
   private BLTable<?> createLogicalFileTable(boolean reasonCodesInOwnTable, ReportType reportType) throws PDFException
   {
      BLTable<?> rejectedLogicalFileTable;
      int columnCount = ReportType.VOP.equals(reportType)? 2: 3;
      int count = reasonCodesInOwnTable? columnCount : columnCount+1;
      
      rejectedLogicalFileTable = PDFCreator.getInstance().createTable(count);
      rejectedLogicalFileTable.setSpacingBefore(SPACING);
      rejectedLogicalFileTable.setSpacingAfter(SPACING);
      rejectedLogicalFileTable.setWidth(96.0f);
      if (!reasonCodesInOwnTable)
      {
         if (count == 3)
            rejectedLogicalFileTable.setWidths(new int[] {20, 20, 40});
         else
            rejectedLogicalFileTable.setWidths(new int[] {20, 20, 20, 40});
      }
      rejectedLogicalFileTable.setPadding(3.0f);
      rejectedLogicalFileTable.setHorizontalAlignment(Alignment.ALIGN_CENTER);
      
      rejectedLogicalFileTable.addCell(messages.getString("GeneralTexts.collectiveReference"));
      rejectedLogicalFileTable.addCell(messages.getString("GeneralTexts.countPayments"));
      if (!ReportType.VOP.equals(reportType))
         rejectedLogicalFileTable.addCell(messages.getString("GeneralTexts.totalAmount"));
      if (!reasonCodesInOwnTable)
         rejectedLogicalFileTable.addCell(messages.getString("GeneralTexts.reasonCodes"));
      
      rejectedLogicalFileTable.setHeaderRows(1);
      
      return rejectedLogicalFileTable;
   }
   
   /**
    * The headline uses the file's status code and its logical-file-level long description. The
    * context here is chosen only from INST and ignores the CIP order type that
    * getStatusCodeContext checks.
    */
   private String getLogicalFileTableHeadline(RejectedSEPALogicalFile rejectedLogicalFile, ReportType reportType)
   {
      String headline;
      String description = rejectedLogicalFile.getStatusCode();
      StatusCodeContext statusCodeContext = ReportType.INST.equals(reportType)? StatusCodeContext.SCT_INST: StatusCodeContext.SEPA;
      String pattern;
      if (ReportType.DEBIT.equals(reportType))
         pattern = messages.getString("StatusReport.description.collectiveDebitState");
      else
         pattern = messages.getString("StatusReport.description.collectiveTransferState");
      
      headline = MessageFormat.format(pattern, description, StatusCode.getLongDescription(description, statusCodeContext, StatusCodeLevel.LogicalFile, locale));
      
      return headline;
   }
   
   /**
    * The first key is used when the order's reasons are already shown in their own table; the
    * other when file reasons follow in a column.
    */
   private String getLogicalFileTableHeadline(boolean reasonCodesInOwnTable)
   {
      if (reasonCodesInOwnTable)
         return messages.getString("StatusReport.order.containsLogicalFiles");
      else
         return messages.getString("StatusReport.order.rejectedLogicalFiles");
   }
   
   /**
    * Must be given the same flag and report type as createLogicalFileTable, so that it adds
    * exactly as many cells per row as the header has. A count of zero or less prints an empty
    * cell.
    */
   private void addRejectedLogicalFile(BLTable<?> table, RejectedSEPALogicalFile rejectedLogicalFile, Set<String> rejectionCodes, boolean reasonCodesInOwnTable, ReportType reportType) throws PDFException
   {
      table.addCell(rejectedLogicalFile.getLogicalFileId());
      int countTransferData = rejectedLogicalFile.getCountTransactions(); 
      table.addCell(countTransferData>0? String.valueOf(countTransferData): "");
      if (!ReportType.VOP.equals(reportType))
         table.addCell(rejectedLogicalFile.getTotalAmount() != null? PaymentUtils.formatAmount(rejectedLogicalFile.getTotalAmount(), rejectedLogicalFile.getCurrency(), locale): "");
      
      if (!reasonCodesInOwnTable)
         table.addCell(getStatusReasonInfo(rejectedLogicalFile.getStatusReasons(), rejectionCodes));
   }
   
   /**
    * Always adds the reason cell, so it pairs with createLogicalFileTable(false, reportType).
    */
   private void addRejectedLogicalFile(BLTable<?> table, RejectedSEPALogicalFile rejectedLogicalFile, Set<String> rejectionCodes, ReportType reportType) throws PDFException
   {
      table.addCell(rejectedLogicalFile.getLogicalFileId());
      int countTransferData = rejectedLogicalFile.getCountTransactions(); 
      table.addCell(countTransferData>0? String.valueOf(countTransferData): "");
      if (!ReportType.VOP.equals(reportType))
         table.addCell(rejectedLogicalFile.getTotalAmount() != null? PaymentUtils.formatAmount(rejectedLogicalFile.getTotalAmount(), rejectedLogicalFile.getCurrency(), locale): "");
      
      table.addCell(getStatusReasonInfo(rejectedLogicalFile.getStatusReasons(), rejectionCodes));
   }
   
   /**
    * Builds a cell text with one line per reason and adds every non-null code to rejectionCodes as
    * a side effect. For example, code X1 with info "a" followed by a code-less reason with info
    * "b" gives "X1\n(a)\nb". An empty or null list gives an empty string and adds nothing.
    */
   private static String getStatusReasonInfo(List<StatusReason> reasons, Set<String> rejectionCodes)
   {
      if (reasons == null || reasons.size() == 0)
         return "";
      
      String code;
      String addtlInfo;
      boolean firstReason = true;
      StringBuilder sb = new StringBuilder();
      
      for (StatusReason reason : reasons)
      {
         code = reason.getStatusReasonCode();
         // Multiple additional-info entries of one reason are joined with line breaks inside the
         // same cell.
         addtlInfo = StringUtils.getStringFromStringList(reason.getAdditionalInfos(), "\n");
         
         if (code != null)
         {
            if (!firstReason)
               sb.append("\n");
            
            sb.append(code);
            rejectionCodes.add(code);
            if (addtlInfo.length() > 0)
            {
               sb.append("\n(");
               sb.append(addtlInfo);
               sb.append(")");
            }   
         }
         else
         {
            // A code-less reason without info still adds the separating line break when it is not
            // the first reason.
            if (!firstReason)
               sb.append("\n");
            if (addtlInfo.length() > 0)
               sb.append(addtlInfo);
         }
         
         firstReason = false;
      }
      
      return sb.toString();
   }
   
   /**
    * Here reasonCodesInOwnTable means add a reason column. VOP has 2 base columns (recipient,
    * account) and others 5, so the column count is 2, 3, 5 or 6. Explicit widths are set only for
    * 6 columns. VOP tables are narrower, at 60 instead of 96.
    */
   private BLTable<?> createPaymentTable(ReportType reportType, boolean reasonCodesInOwnTable, boolean actualName) throws PDFException
   {
      int columnCount = ReportType.VOP.equals(reportType)? 2 : 5;
      int count = reasonCodesInOwnTable? columnCount+1 : columnCount;
      BLTable<?> rejectedPaymentTable;
      
      rejectedPaymentTable = PDFCreator.getInstance().createTable(count);
      rejectedPaymentTable.setWidth(ReportType.VOP.equals(reportType)? 60.0f: 96.0f);
      rejectedPaymentTable.setPadding(3.0f);
      rejectedPaymentTable.setSpacingBefore(SPACING);
      rejectedPaymentTable.setSpacingAfter(SPACING);
      rejectedPaymentTable.setHorizontalAlignment(Alignment.ALIGN_CENTER);
      
      // Debit reports label the first column as payer. The rows still take their value from the
      // payment's recipient field.
      rejectedPaymentTable.addCell(ReportType.DEBIT.equals(reportType)? messages.getString("GeneralTexts.payer"): messages.getString("GeneralTexts.recipient"));
      rejectedPaymentTable.addCell(messages.getString("GeneralTexts.account"));
      if (!ReportType.VOP.equals(reportType))
      {
         rejectedPaymentTable.addCell(messages.getString("GeneralTexts.amount"), Alignment.ALIGN_RIGHT, null);
         rejectedPaymentTable.addCell(messages.getString("GeneralTexts.purpose"));
         rejectedPaymentTable.addCell(messages.getString("GeneralTexts.reference"));
      }
      if (reasonCodesInOwnTable)
      {
         if (count >= 6)
         {
            rejectedPaymentTable.setWidths(new int[] {20, 15, 15, 20, 15, 15});
         }
         
         // For RVMC the extra column is headed as the actual name, but the rows still fill it with
         // status reason text.
         rejectedPaymentTable.addCell(actualName? messages.getString("GeneralTexts.actualName"): messages.getString("GeneralTexts.reasonCodes"));
      }
      rejectedPaymentTable.setHeaderRows(1);
      
      return rejectedPaymentTable;
   }
   
   /**
    * Picks one of three pattern families. When the order has its own reason table, the "contains"
    * texts are used. Without a file id, the order-level rejected texts are used. Otherwise the
    * file-level texts get the file id as {0} and the originator info as {1}.
    */
   private String getRejectedPaymentTableHeadline(ReportType reportType, String logicalFileId, boolean reasonCodesInOwnTable, String originatorInfo)
   {
      String message;
      
      if (reasonCodesInOwnTable)
      {
         String pattern;
         if (ReportType.DEBIT.equals(reportType))
            pattern = messages.getString("StatusReport.order.containsDebits");
         else if (ReportType.INST.equals(reportType))
            pattern = messages.getString("StatusReport.order.containsInstantPayments");
         else
            pattern = messages.getString("StatusReport.order.containsCredits");
         
         message = MessageFormat.format(pattern, originatorInfo);
      }
      else if (logicalFileId == null || logicalFileId.trim().length() == 0)
      {
         String pattern;
         if (ReportType.DEBIT.equals(reportType))
            pattern = messages.getString("StatusReport.order.rejectedDebits");
         else if (ReportType.INST.equals(reportType))
            pattern = messages.getString("StatusReport.order.rejectedInstantPayments");
         else
            pattern = messages.getString("StatusReport.order.rejectedCredits");

         message = MessageFormat.format(pattern, originatorInfo);
      }
      else
      {
         String pattern;
         if (ReportType.DEBIT.equals(reportType))
            pattern = messages.getString("StatusReport.logicalFile.rejectedDebits");
         else if (ReportType.INST.equals(reportType))
            pattern = messages.getString("StatusReport.logicalFile.rejectedInstantPayments");
         else
            pattern = messages.getString("StatusReport.logicalFile.rejectedCredits");
         
         message = MessageFormat.format(pattern, logicalFileId, originatorInfo);
      }
      
      return message;
   }
   
   /**
    * The pattern gets the file id {0}, status {1}, description {2} and originator info {3}. VOP
    * uses the short form of the description; other types use the long form.
    */
   private String getPaymentTableHeadline(ReportType reportType, String logicalFileId, String statusCode, String originatorInfo)
   {
      String headline;
      String pattern;
      String description;
      
      if (ReportType.DEBIT.equals(reportType))
         pattern = messages.getString("StatusReport.logicalFile.stateDebits");
      else if (ReportType.INST.equals(reportType))
         pattern = messages.getString("StatusReport.logicalFile.stateInstantPayments");
      else if (ReportType.VOP.equals(reportType))
         pattern = messages.getString("StatusReport.vop.stateRecipients");
      else
         pattern = messages.getString("StatusReport.logicalFile.stateCredits");
      
      if (ReportType.VOP == reportType)
         description = StatusCode.getSimpleDescription(statusCode, 
                                                       (ReportType.INST.equals(reportType) ? StatusCodeContext.SCT_INST : StatusCodeContext.SEPA), 
                                                        StatusCode.StatusCodeLevel.LogicalFile, locale);
      else 
         description = StatusCode.getLongDescription(statusCode, 
                                                    (ReportType.INST.equals(reportType) ? StatusCodeContext.SCT_INST : StatusCodeContext.SEPA), 
                                                     StatusCode.StatusCodeLevel.LogicalFile, locale);
      
      headline = MessageFormat.format(pattern, logicalFileId, statusCode, description, originatorInfo);
      
      return headline;
   }
   
   /**
    * Adds cells in the same order as the createPaymentTable header. The reason cell is added only
    * when the column exists, and it uses the fallback reasons from getStatusReasons.
    */
   private void addRejectedPayment(BLTable<?> rejectedPaymentTable,
                                   RejectedSEPAPayment rejectedPayment, 
                                   RejectedSEPALogicalFile rejectedLogicalFile, 
                                   RejectedSEPAOrder rejectedOrder, 
                                   Set<String> rejectionCodes, boolean reasonCodesInOwnTable, 
                                   ReportType reportType) throws PDFException
   {
      SEPAPaymentData payment = rejectedPayment.getPayment();
      rejectedPaymentTable.addCell(payment.getRecipient());
      // formatIfIBAN gets the BIC/IBAN text from getRecipientAccount and formats it when it is an
      // IBAN.
      rejectedPaymentTable.addCell(IbanUtil.formatIfIBAN(getRecipientAccount(payment)));
  
      if (!ReportType.VOP.equals(reportType))
      {
         if (!printSalaries && SEPAUtil.isSalaryPayment(payment.getPaymentCategory(), payment.getPurposeCode()))
            rejectedPaymentTable.addCell("", BLFont.FONT_NORMAL);
         else
            rejectedPaymentTable.addCell(PaymentUtils.formatAmount(payment.getAmount(), payment.getCurrency(), locale), Alignment.ALIGN_RIGHT, null);
         rejectedPaymentTable.addCell(payment.getPurpose());
         rejectedPaymentTable.addCell(payment.getEndToEndId());
      }
      
      if (reasonCodesInOwnTable)
         rejectedPaymentTable.addCell(getStatusReasonInfo(getStatusReasons(rejectedPayment, rejectedLogicalFile, rejectedOrder), rejectionCodes));
   }

   /**
    * Produces "BIC/IBAN", using the trimmed BIC, when a BIC is present, and only the IBAN
    * otherwise. For example, BIC "ABCDEFGH" gives "ABCDEFGH/" followed by the IBAN.
    */
   private String getRecipientAccount(SEPAPaymentData payment)
   {
      StringBuilder sb = new StringBuilder();
      String recipientBic = payment.getRecipientBic();
      
      if (recipientBic != null && recipientBic.trim().length() > 0)
         sb.append(recipientBic.trim()).append('/');

      sb.append(payment.getRecipientIban());
      
      return sb.toString();
   } 
        
   /**
    * Wraps one file in a list and passes no order, so only the non-VOP column logic of the list
    * version applies.
    */
   private BLTable<?> getStatusTransactionInfoTable(RejectedSEPALogicalFile rejectedLogicalFile, StatusCodeContext statusCodeContext, ReportType reportType) throws PDFException
   {
      List<RejectedSEPALogicalFile> list = new ArrayList<RejectedSEPALogicalFile>();
      list.add(rejectedLogicalFile);
      return getStatusTransactionInfoTable(list, statusCodeContext, reportType, null);
   }
   
   /**
    * Builds a three-column table: status, count, and then sum for normal reports or recommended
    * measures for VOP. A sum is printed only when exactly one file is given; with several files
    * the cell stays empty.
    */
   private BLTable<?> getStatusTransactionInfoTable(List<RejectedSEPALogicalFile> rejectedLogicalFiles, StatusCodeContext statusCodeContext, ReportType reportType, RejectedSEPAOrder rejectedOrder) throws PDFException
   {
      BLTable<?> statusTransactionInfoTable;
      
      int tableWidth = ReportType.VOP.equals(reportType)? 80: 60;
      statusTransactionInfoTable = PDFCreator.getInstance().createTable(3, Alignment.ALIGN_CENTER);
      statusTransactionInfoTable.setWidth(tableWidth);
      if (!ReportType.VOP.equals(reportType))
         statusTransactionInfoTable.setWidths(new int[] {40, 30, 30});
      else
         statusTransactionInfoTable.setWidths(new int[] {40, 30, 80});

      statusTransactionInfoTable.setSpacingBefore(SPACING);
      statusTransactionInfoTable.setSpacingAfter(SPACING);
      statusTransactionInfoTable.setPadding(3.0f);
      statusTransactionInfoTable.setHorizontalAlignment(Alignment.ALIGN_CENTER);
      statusTransactionInfoTable.addCell(messages.getString(ReportType.VOP.equals(reportType)? "GeneralTexts.result": "GeneralTexts.state"));
      statusTransactionInfoTable.addCell(messages.getString("GeneralTexts.countPayments"), Alignment.ALIGN_RIGHT, null);
      if (ReportType.VOP.equals(reportType))
         statusTransactionInfoTable.addCell(messages.getString("StatusReport.vop.recommendedMeasures"), Alignment.ALIGN_LEFT, null);
      else
         statusTransactionInfoTable.addCell(messages.getString("GeneralTexts.sum"), Alignment.ALIGN_RIGHT, null);
      statusTransactionInfoTable.setHeaderRows(1);
      
      for (StatusTransactionInfo info: getStatusTransactionInfos(rejectedLogicalFiles, reportType, rejectedOrder))
      {
         String statusCode = info.getStatusCode();
         // Shows "description (code)" when the short description differs from the code. Otherwise
         // only the code is shown.
         String description = StatusCode.getShortDescription(statusCode, statusCodeContext, StatusCodeLevel.Transaction, locale);
         if (description != null && !description.equals(statusCode))
            statusTransactionInfoTable.addCell(description+" ("+statusCode+")", BLFont.FONT_NORMAL);
         else
            statusTransactionInfoTable.addCell(statusCode, BLFont.FONT_NORMAL);
         statusTransactionInfoTable.addCell(NumberFormat.getInstance(locale).format(info.getCountTransactions()), BLFont.FONT_NORMAL, Alignment.ALIGN_RIGHT, null);
         
         if (reportType != ReportType.VOP && rejectedLogicalFiles.size() == 1)
         {
            RejectedSEPALogicalFile logicalFile = rejectedLogicalFiles.get(0);
            BigDecimal sum = null;
            Currency currency = null;
            boolean sumByStateCode = false;
            
            // The amount comes from the info itself, or failing that from the file's total for
            // this status. The currency is looked up the same way. Without a currency, the amount
            // is formatted with two decimals.
            sum = info.getTotalAmount();
            if (sum == null)
            {
               sum = logicalFile.getTotalAmount(statusCode);
               sumByStateCode = true;
            }
            if (sum != null)
            {
               currency = info.getCurrency();
               if (currency == null)
                  currency = logicalFile.getCurrency(statusCode);
                  
               if (currency != null)
                  statusTransactionInfoTable.addCell(PaymentUtils.formatAmount(sum, currency, locale), BLFont.FONT_NORMAL, Alignment.ALIGN_RIGHT, null);
               else
                  statusTransactionInfoTable.addCell(PaymentUtils.formatAmount(sum, null, 2, locale), BLFont.FONT_NORMAL, Alignment.ALIGN_RIGHT, null);
            }
            else
               statusTransactionInfoTable.addCell("", BLFont.FONT_NORMAL);
         }
         else if (reportType != ReportType.VOP)
            statusTransactionInfoTable.addCell("", BLFont.FONT_NORMAL);
         else
            statusTransactionInfoTable.addCell(rejectedOrder.getVopLegalInfo(statusCode), BLFont.FONT_NORMAL, Alignment.ALIGN_LEFT, null);
      }
      
      return statusTransactionInfoTable;
   }
   
   /**
    * VOP reports use the order's group-level infos directly. Other reports concatenate each file's
    * infos, dropping any info equal to one already collected while keeping first-seen order.
    */
   private List<StatusTransactionInfo>  getStatusTransactionInfos(List<RejectedSEPALogicalFile> rejectedLogicalFiles, ReportType reportType, RejectedSEPAOrder rejectedOrder)
   {
      if (ReportType.VOP == reportType)
         return rejectedOrder.getGroupStatusTransactionInfos();
      
      List<StatusTransactionInfo> result = new ArrayList<StatusTransactionInfo>();
      
      for (final RejectedSEPALogicalFile rejectedLogicalFile : rejectedLogicalFiles)
      {
         for (final StatusTransactionInfo info: rejectedLogicalFile.getStatusTransactionInfos())
         {
            if (!result.contains(info))
               result.add(info);
         }
      }
      
      return result;
   }
   
   /**
    * Rows follow the collection's iteration order, which for the HashSet passed in is not sorted.
    */
   private BLTable<?> getRejectionCodeTable(Collection<String> rejectionCodes, boolean vopTable) throws PDFException
   {
      BLTable<?> table = PDFCreator.getInstance().createTable(2, Alignment.ALIGN_CENTER);
      table.setWidth(60.0f);
      table.setWidths(new int[] {20, 80});
      table.setSpacingBefore(SPACING);
	  table.setSpacingAfter(SPACING);
	  table.setPadding(3.0f);
	  table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
	  table.addCell(messages.getString("GeneralTexts.reasonCode"));
      table.addCell(messages.getString("GeneralTexts.description"));
      table.setHeaderRows(1);
      
      for (String rejectionCode : rejectionCodes)
      {
         table.addCell(rejectionCode, BLFont.FONT_NORMAL);
         table.addCell(vopTable? RejectedSEPAOrder.getDescriptionVop(rejectionCode, locale): RejectedSEPAOrder.getDescription(rejectionCode, locale));
      }
      
      return table;
   }
   
   /**
    * Prints the order's reasons only when the order status is RJCT and there is at least one
    * reason, with the singular or plural intro. The return value tells addToDocument whether later
    * tables should leave out their reason columns.
    */
   private boolean addReasonCodeTable(BLDocument document, List<StatusReason> statusReasons, String orderStatusCode, boolean isVop) throws PDFException
   {
      int countStatusReasons = statusReasons != null? statusReasons.size(): 0;
      
      if (countStatusReasons > 0 && "RJCT".equals(orderStatusCode))
      {
         String pattern = countStatusReasons == 1? "StatusReport.description.orderRejectionReason": "StatusReport.description.orderRejectionReasons";
         document.addTextln(messages.getString(pattern));
         BLTable<?> table = getRejectionCodeTableWithAddtlInfo(statusReasons, isVop);
         if (table != null)
            document.addTable(table);   
         
         return true;
      }
      
      return false;
   }
   
   /**
    * Fills each description cell with the looked-up description, dropped when it is null or just
    * echoes the code, followed by the additional infos joined with ", ". For example, code X1
    * described as "D" with infos [a, b] gives "D\n(a, b)". With no description, only "a, b" is
    * shown. A null code gives an empty code cell.
    */
   private BLTable<?> getRejectionCodeTableWithAddtlInfo(Collection<StatusReason> statusReasons, boolean vopTable) throws PDFException
   {
      BLTable<?> table = PDFCreator.getInstance().createTable(2, Alignment.ALIGN_CENTER);
      table.setWidth(60.0f);
      table.setWidths(new int[] {20, 80});
      table.setSpacingBefore(SPACING);
      table.setSpacingAfter(SPACING);
      table.setPadding(3.0f);
      table.setHorizontalAlignment(Alignment.ALIGN_CENTER);
      table.addCell(messages.getString("GeneralTexts.reasonCode"));
      table.addCell(messages.getString("GeneralTexts.description"));
      table.setHeaderRows(1);

      String statusCode;
      String description;
      for (StatusReason statusReason : statusReasons)
      {
         StringBuilder sb = new StringBuilder();
         statusCode = statusReason.getStatusReasonCode();
         if (statusCode != null)
         {
            description = vopTable? RejectedSEPAOrder.getDescriptionVop(statusCode, locale): RejectedSEPAOrder.getDescription(statusCode, locale);
            if (description != null && !statusCode.equals(description))
               sb.append(description);
         }
         
         String addtlInfo = StringUtils.getStringFromStringList(statusReason.getAdditionalInfos(), ", ");
         if (addtlInfo.length() > 0)
         {
            if (sb.length() > 0)
            {
               sb.append("\n(");
               sb.append(addtlInfo);
               sb.append(")");
            }
            else
               sb.append(addtlInfo);
         }
         
         table.addCell(statusCode != null? statusCode: "", BLFont.FONT_NORMAL);
         table.addCell(sb.toString());
      }
      
      return table;
   }
   
   public PageLayout getPageSize()
   {
      //Landscape if the first order contains logical files
      if (rejectedOrders == null || rejectedOrders.size() == 0)
         return PageLayout.A4;
      
      // Only the first order decides, because addToDocument sets the page size itself only for the
      // orders after the first. The document should therefore be created with this size before the
      // first addToDocument call.
      RejectedSEPAOrder rejectedOrder = rejectedOrders.get(0);
      
      List<RejectedSEPALogicalFile> rejectedLogicalFiles = rejectedOrder.getRejectedLogicalFiles();
      int countRejectedLogicalFiles = rejectedLogicalFiles != null? rejectedLogicalFiles.size(): 0;
      if (countRejectedLogicalFiles > 0)
         return PageLayout.A4_LANDSCAPE;
      else
         return PageLayout.A4;
   }
   
   /**
    * Only RVNM and RCVC are treated as having no reasons. Any other value, including null, gets a
    * reason column.
    */
   private boolean hasReasons(String statusCode)
   {
      return !"RVNM".equals(statusCode) && !"RCVC".equals(statusCode);
   }
   
   public static void main(String[] args) throws Exception
   {
      // Fewer than two arguments prints usage and exits with status -1.
      if (args.length < 2)
      {
         System.out.println("Usage as a command line:");
         System.out.println("java -jar sepaconverter.jar CRJ|CRZ|CDR|CDZ|CIR|CIZ <in-file> <out-file> [bankname]");
         System.out.println("or");
         System.out.println("java -jar sepaconverter.jar CRJ|CRZ|CDR|CDZ|CIR|CIZ <in-file> [out-dir [bankname]]");
         System.out.println();
         System.out.println("If out-dir is given, all files from CRZ, CIZ and CDZ are converted into a single PDF");
         System.out.println("files stored with the same file as used in the input-zip-file. If out-dir is not");
         System.out.println("given, the current directory is used.");
         System.out.println();
         System.out.println("CRJ/CRZ or CDR/CDZ or CIR/CIZ define the title of the PDF (credit/debit/instant credit).");
         System.out.println();
         System.out.println("The optional bankname is printed in the title of the PDF.");
         System.out.println("If missing, we use the input-filename as bankname");

         System.exit(-1);
      }
      
      String transferType = args[0];
      // Unknown codes give a null report type, which the report then handles like a credit report.
      ReportType reportType = getReportType(transferType);
      StatusReportGenerator pdfGen = null;
      File inFile = new File(args[1]);
      ZipInputStream zipIn = null;
      ZipEntry entry = null;
      OutputStream out = null;
      
      try
      {
         // For CRZ, CDZ and CIZ, the input is read as a zip, and only the first entry is parsed
         // here. NoCloseInputStream keeps the extractor from closing the zip stream, and
         // closeEntry runs even if parsing throws.
         if (CRZ.equals(transferType) || CDZ.equals(transferType) || CIZ.equals(transferType)) //Zip-Input
         {
            zipIn = new ZipInputStream(new FileInputStream(args[1]));
            entry = zipIn.getNextEntry();
            try
            {
               if (entry != null)
               {
                  pdfGen = new StatusReportGenerator(GeneralSEPAReportExtractor.getRejectedOrders(new NoCloseInputStream(zipIn)), Locale.getDefault());
               }
            }
            finally
            {
               zipIn.closeEntry();
            }
         }
         else 
         {
            // Any other transfer type reads the whole input file as one report, closing the stream
            // by try-with-resources.
            try (InputStream in = new FileInputStream(inFile))
            {
               pdfGen = new StatusReportGenerator(GeneralSEPAReportExtractor.getRejectedOrders(in), Locale.getDefault());
            }
         }
         
         // The third argument is the output target, with the current directory as the default. A
         // path that is not a directory is used as the PDF file itself. A directory requires zip
         // input and names the PDF after the entry.
         File dstDir = new File(".");
         File dstFile = null;
         if (args.length > 2)
            dstDir = new File(args[2]);
         
         if (!dstDir.isDirectory())
         {
            dstFile = dstDir;
            dstDir = null;
         }
         else
         {
            if (zipIn == null)
            {
               System.out.println("out-dir can only be given by CRZ or CDZ!");
               System.exit(-2);
            }
            // Only the last path part of the entry name is kept and ".pdf" is appended. For
            // example, entry "in/a.xml" becomes "a.xml.pdf" in the output directory.
            File zipFile = new File(entry.getName());
            dstFile = new File(dstDir, zipFile.getName()+".pdf");
         }
         
         // Page size comes from the first entry's orders, matching the rule that addToDocument
         // only resizes pages for later orders.
         BLDocument document = PDFCreator.getInstance().createDocument(pdfGen.getPageSize());
         
         document.addMetaInformation("SEPA StatusReport", "Sample Software Inc.", "SEPA StatusReport Generator");
         out = new FileOutputStream(dstFile);
         document.open(out);
         // The bank name shown in titles and texts defaults to the input file name unless a fourth
         // argument is given.
         String bankName = inFile.getName();
         if (args.length > 3)
            bankName = args[3];
         
         pdfGen.addToDocument(reportType, bankName, document);
         
         // The remaining zip entries are read in order. In directory mode, each entry closes the
         // current PDF and starts a new one. Otherwise all entries are appended to the same
         // document.
         if (zipIn != null)
         {
            for (entry = zipIn.getNextEntry(); entry != null; entry = zipIn.getNextEntry())
            {
               if (dstDir != null)
               {  
                  document.close();
                  if (out != null)
                  {
                     out.close();
                     out = null;
                  }

                  File zipFile = new File(entry.getName());
                  dstFile = new File(dstDir, zipFile.getName()+".pdf");

                  document = PDFCreator.getInstance().createDocument(pdfGen.getPageSize());		         
                  document.addMetaInformation("SEPA StatusReport", "Sample Software Inc.", "SEPA StatusReport Generator");
    		      out = new FileOutputStream(dstFile);
    		      document.open(out);
               }
               
               List<RejectedSEPAOrder> innerOrders;
               try
               {
                  // Parsed through NoCloseInputStream so that the zip stays open for getNextEntry.
                  // The finally block closes the entry even if parsing fails.
                  innerOrders = GeneralSEPAReportExtractor.getRejectedOrders(new NoCloseInputStream(zipIn));
               }
               finally
               {
                  zipIn.closeEntry();
               }
               
               // The generator is reused and only its order list changes, so the print flags and
               // locale carry over to every entry.
               pdfGen.setRejectedOrders(innerOrders);
               pdfGen.addToDocument(reportType, bankName, document);
            }
            zipIn.close();
            zipIn = null;
         }

         // Closes the last document before its stream. The finally block below closes the stream
         // and zip again if an exception left them open.
         document.close();
         if (out != null)
         {
           out.close();
           out = null;
         }
      }
      finally
      {
         SystemUtils.close(out);
         if (zipIn != null)
            zipIn.close();
      }
   }
}

/*
 * Wraps one stored Send order and the data file resolved for it, and offers static helpers that
 * find, delete and clean up Send records and notify registered refresh listeners. Order details
 * come from the HAC protocol entries first and from the PTK entries when HAC yields none, and
 * ticket texts found in either protocol are cached per locale. printSendReport writes a PDF: a
 * headline, a two-column table of order, bank, submitter, signer, final-action, file and state
 * rows, and then optional ticket, protocol, detail and status-report sections switched by the
 * tenant's preferences. Format-specific content comes from a SendReportPrintHelper.
 * storeAmountAndCurrency, setState and the list delete call fireRefresh after they change data.
 */
package de.garvovio.banking.transfer.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.CustomerProtocolSettings;
import de.garvovio.banking.api.DSUtil;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.api.ProtocolFormat;
import de.garvovio.banking.api.ProtocolListenerDS;
import de.garvovio.banking.api.ProtocolUtil;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.banking.database.vo.DsSigningInfo;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.Notification;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.Send.State;
import de.garvovio.banking.database.vo.Tenant;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.ds.LocalDSUtil;
import de.garvovio.banking.transfer.gui.PreferenceConstants;
import de.garvovio.format.iso20022.pain00200103.HAC30Entry;
import de.garvovio.format.iso20022.pain00200103.Hac2Pdf;
import de.garvovio.format.ptk2.AccountCheckResult;
import de.garvovio.format.ptk2.DSFinishResult;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.format.ptk2.DisplayResult;
import de.garvovio.format.ptk2.ExpirationResult;
import de.garvovio.format.ptk2.PTKEntry;
import de.garvovio.format.ptk2.PTKParser;
import de.garvovio.format.ptk2.SignatureResult;
import de.garvovio.format.ptk2.TransferResult;
import de.garvovio.pdf.Alignment;
import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.BLTable;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFElement;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;

import io.ebean.Query;
import io.ebean.Transaction;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

/**
 * A handler for items in the Send table
 */
public final class SendOrderHandler {

  /**
   * Listeners run by fireRefresh in registration order. A handler added twice runs twice, and
   * unregisterRefreshHandler removes only its first occurrence.
   */
  private static final List<Runnable> REFRESH_HANDLER = new ArrayList<Runnable>();

  public static void registerRefreshHandler(Runnable handler) {
    REFRESH_HANDLER.add(handler);
  }

  public static void unregisterRefreshHandler(Runnable handler) {
    REFRESH_HANDLER.remove(handler);
  }

  /**
   * Handlers must not register or unregister while this runs, because the for-each iterator over
   * the ArrayList would then throw ConcurrentModificationException.
   */
  public static void fireRefresh() {
    if (!REFRESH_HANDLER.isEmpty()) {
      for (Runnable handler : REFRESH_HANDLER) {
        handler.run();
      }
    }
  }
  
  /**
   * Gets the older Send orders
   * 
   * @param older
   * @return the found Send orders
   */
  public static List<Send> findOlderThan(Date older) {
    // The comparison is strict, so an order whose sent timestamp equals the given date is not
    // returned.
    return DB.find(Send.class).where().lt("sent", older).findList(); //$NON-NLS-1$
  }

  public static int deleteOlderThan(Date older) {
    // Returns the number of orders loaded, all of which go through the transactional list delete.
    List<Send> list = DB.find(Send.class).where().lt("sent", older).findList(); //$NON-NLS-1$
    delete(list);
    return list.size();
  }

  public static void delete(final List<Send> list) {
    // All Send rows are deleted inside one Ebean transaction. If an exception occurs before
    // commit, closing the transaction rolls the rows back. Data files already removed from disk by
    // the instance delete are outside the transaction.
    try (Transaction t = DB.beginTransaction()) {
      for(Send send : list) {
        new SendOrderHandler(send).delete();
      }
      t.commit();
      // Listeners run only after the commit, so they see the deleted state. An empty list still
      // commits and fires.
      fireRefresh();
    }
  }

  public static void delete(BankSettings bank) {
    // Removes the bank's whole directory under the sent folder before its Send rows. No refresh is
    // fired here.
    SystemUtils.deleteRecursive(getBankDir(bank));
    Send.deleteByBank(bank);
  }

  public static File getSendDataDir() {
    return WorkspaceFileSystem.SENT_DIR;
  }

  public static File getBankDir(BankSettings bank) {
    // Each bank's sent files live in a subdirectory named by the bank's unique key.
    File bankDir = new File(getSendDataDir(), bank.getUniqueKey());
    return bankDir;
  }

  /**
   * Gets a SendOrderHandler for the the given file
   * 
   * @param origFile
   * @return the found Object or null
   * @throws IOException
   * @throws NoSuchAlgorithmException
   */
  public static SendOrderHandler findByHash(File origFile) throws IOException, NoSuchAlgorithmException {
    // The match is on the MD5 of the file's content, so a renamed copy still finds the order. If
    // several orders share the hash, the newest one is used.
    String hash = SystemUtils.calculateMD5Hash(origFile);
    Send send = Send.findNewestByHash(hash);
    if (send != null) {
      return new SendOrderHandler(send);
    }
    return null;
  }

  private final Send send;
  private final File dataFile;

  /**
   * Ticket texts per locale, filled by getTicketFromProtocol and by the helper-generated ticket in
   * printSendReport. A null result is never stored, so a failed lookup is repeated on the next
   * call.
   */
  private final Map<Locale, String> tickets = new HashMap<Locale, String>();

  public SendOrderHandler(Send send) {
    this.send = send;
    // A stored file path is resolved inside the workspace. Otherwise the file is derived from the
    // DS data, and it may be null, which delete and printSendReport check.
    if (this.send.getFile() != null) {
      this.dataFile = WorkspaceFileSystem.getFile(this.send.getFile());
    }
    else {
      this.dataFile = LocalDSUtil.getDataFileFromDs(send);
    }
  }

  public void storeAmountAndCurrency(BigDecimal amount, Currency currency) {
    send.setAmount(amount);
    // A null currency clears the stored code instead of keeping the old one.
    if (currency != null) {
      send.setCurrency(currency.getCurrencyCode());
    }
    else {
      send.setCurrency(null);
    }
    send.save();
    fireRefresh();
  }
  
  public String getOrderId() {
    // The send type and order number joined by one space; a null part appears as the text "null".
    return send.getOriginalSendType() + " " + send.getOrderNumber(); //$NON-NLS-1$
  }

  public void setState(State state) {
    send.setState(state);
    send.save();
    fireRefresh();
  }

  public File getDataFile() {
    return dataFile;
  }

  public void delete() {
    // If immediate removal fails, the file is scheduled for deletion at JVM exit, and the database
    // row is deleted either way. No refresh is fired here, so callers such as the list delete do
    // that.
    if ((dataFile != null) && !dataFile.delete()) {
      dataFile.deleteOnExit();
    }
    send.delete();
  }

  /**
   * Gets the ticket from the protocol
   * 
   * @param locale
   * @return the ticket or null
   */
  public String getTicketFromProtocol(Locale locale) {
    String ticket = tickets.get(locale);
    if (ticket != null) {
      return ticket;
    }
    // HAC entries win over PTK entries. The first entry's additional information is taken as the
    // ticket and is cached under whatever locale was asked for.
    List<HacEntry> finds = ProtocolUtil.findHacEntriesWithTicket(send);
    if ((finds != null) && !finds.isEmpty()) {
      HacEntry entry = finds.get(0);
      ticket = entry.getAdditionalInformation();
      tickets.put(locale, ticket);
      return ticket;
    }
    List<PtkEntry> ptkFinds = ProtocolUtil.findPtkEntriesWithTicket(send);
    // Each PTK entry is parsed again from its string form, and an entry that fails to parse is
    // skipped. The first entry whose result carries a ticket decides the answer.
    for(PtkEntry entry : ptkFinds) {
      PTKEntry ptkEntry = null;
      try {
        ptkEntry = new PTKParser(new StringReader(entry.toString())).nextEntry();
      }
      catch (Exception ex) {
        continue;
      }
      DisplayMessage ticketMsg = null;
      // Only these six result types carry a ticket; any other result leaves ticketMsg null and the
      // loop moves on.
      if(ptkEntry.getResult() instanceof AccountCheckResult) {
        ticketMsg = ((AccountCheckResult) ptkEntry.getResult()).getTicket();
      } else if (ptkEntry.getResult() instanceof DisplayResult) {
        ticketMsg = ((DisplayResult) ptkEntry.getResult()).getTicket();
      } else if (ptkEntry.getResult() instanceof DSFinishResult) {
        ticketMsg = ((DSFinishResult) ptkEntry.getResult()).getTicket();
      } else if (ptkEntry.getResult() instanceof ExpirationResult) {
        ticketMsg = ((ExpirationResult) ptkEntry.getResult()).getTicket();
      } else if (ptkEntry.getResult() instanceof SignatureResult) {
        ticketMsg = ((SignatureResult) ptkEntry.getResult()).getTicket();
      } else if (ptkEntry.getResult() instanceof TransferResult) {
        ticketMsg = ((TransferResult) ptkEntry.getResult()).getTicket();
      }
      if(ticketMsg != null) {
        StringBuilder ticketBuilder = new StringBuilder();
        // PTK tickets are rendered in the requested locale, which is why the cache is keyed by
        // locale.
        ticketMsg.appendText(locale, ticketBuilder);
        ticket = ticketBuilder.toString();
        tickets.put(locale, ticket);
        return ticket;
      }
    }
    return null;
  }

  public Send getSend() {
    return send;
  }

  /**
   * Gets the details of the order from the protocol
   * 
   * @param locale
   * @return the details or null
   */
  private DsOrderDetails getDsOrderDetailsFromProtocol(Locale locale) {
    try {
      // With any HAC entry present, the result of parseProtocol is returned even when it is null.
      // Only an exception from that attempt falls through to the PTK check.
      if(ProtocolUtil.getHacEntries(send).findList().size() != 0) {
        return parseProtocol(locale);
      }
    }
    catch (Exception ex) {
      // fall back to the PTK protocol
    }
    try {
      // With no PTK entries there is nothing to parse. Otherwise parseProtocol runs again,
      // repeating its HAC pass before the PTK pass.
      if(ProtocolUtil.getPtkEntries(send).findList().size() == 0) {
        return null;
      }
      return parseProtocol(locale);
    }
    catch (Exception ex) {
      // no details available
    }
    return null;
  }

  /**
   * Parses the protocol and puts the information in an DsOrderDetails object
   * 
   * @param locale the current locale
   */
  public DsOrderDetails parseProtocol(Locale locale) {
    // A single listener is shared by both passes, so the HAC and PTK consumers use the same
    // ProtocolListenerDS instance.
    final ProtocolListenerDS handler = new ProtocolListenerDS();

    Query hacEntries = ProtocolUtil.getHacEntries(send);
    MyHacConsumer hacConsumer = new MyHacConsumer(handler);
    // findEach streams the entries into the consumer. Its first successful create supplies the
    // details, and every entry then adds originator and signer data.
    hacEntries.findEach(hacConsumer);
    DsOrderDetails orderDetails = hacConsumer.orderDetails;

    // A missing ticket is filled from the protocol text, encoded with the platform default charset
    // by getBytes().
    if((orderDetails != null) && (orderDetails.getTicket() == null)) {
      // try to get the ticket from the protocol
      String ticket = getTicketFromProtocol(locale);
      if (ticket != null) {
        orderDetails.setTicket(ticket.getBytes());
      }
    }

    // The PTK pass runs only when the HAC pass produced no details.
    if(orderDetails == null) {
      Query ptkEntries = ProtocolUtil.getPtkEntries(send);
      MyPTKConsumer ptkConsumer = new MyPTKConsumer(handler);
      ptkEntries.findEach(ptkConsumer);
      orderDetails = ptkConsumer.orderDetails;
    }

    return orderDetails;
  }

  /**
   * Collects one DsOrderDetails across a stream of HAC entries.
   */
  private static class MyHacConsumer implements Consumer<HacEntry> {

    private DsOrderDetails orderDetails;

    public MyHacConsumer(ProtocolListenerDS handler) {
      this.handler = handler;
    }

    private final ProtocolListenerDS handler;

    @Override
    public void accept(HacEntry hac) {
      if (orderDetails == null) {
        // If creation returns null, the next entry tries again, so details start from the first
        // entry that yields them.
        orderDetails = handler.createOrderDetailsFromHac(hac);
      }
      // No parsed PTK entry exists on the HAC path, hence the null first argument.
      handler.checkOriginatorInfo(null, hac, orderDetails);
      handler.checkSignerInfo(null, hac, orderDetails);
    }
  }

  private static class MyPTKConsumer implements Consumer<PtkEntry> {

    public MyPTKConsumer(ProtocolListenerDS handler) {
      this.handler = handler;
    }

    /**
     * One parser is reused for every entry of the stream.
     */
    private final PTKParser parser = new PTKParser();
    private final ProtocolListenerDS handler;

    private DsOrderDetails orderDetails;

    @Override
    public void accept(PtkEntry ptk) {
      try {
        // The raw entry data is split on newlines into lines for the parser. A null result means
        // no entry and is skipped.
        PTKEntry ptkEntry = parser.getEntry(StringUtils.getStringArrayFromString(ptk.getData(), "\n")); //$NON-NLS-1$
        if (ptkEntry != null) {
          if (orderDetails == null) {
            orderDetails = handler.createOrderDetailsFromPtk(ptk, ptkEntry);
          }
          handler.checkOriginatorInfo(ptkEntry, ptk, orderDetails);
          handler.checkSignerInfo(ptkEntry, ptk, orderDetails);
        }
      }
      catch (ParseException pex) {
        // A parse failure is printed and only that entry is skipped; later entries are still
        // processed.
        pex.printStackTrace();
      }
    }
  }

  /**
   * Callbacks for content that depends on the order's format. getOrderName may return null to use
   * the generic order label, and generateTicket is used only when the protocol has no ticket.
   */
  public interface SendReportPrintHelper {

    String generateTicket(SendOrderHandler handler, Locale locale) throws IOException;

    void printDetails(BLDocument document, Send send) throws PDFException, IOException;

    void printStatusReports(BLDocument document, List<Notification> list) throws PDFException, IOException;

    String getOrderName(Send send, Locale locale);

    String getFormat(Send send);
  }

  /**
   * Creates the send report for the order
   * 
   * @param locale the current locale
   * @param user
   * @param helper
   * @return the generated report
   * @throws IOException
   * @throws PDFException
   */
  public File printSendReport(Locale locale, User user, SendReportPrintHelper helper) throws IOException, PDFException {
    // Whether a logo is printed follows the user's settings.
    return printSendReport(locale, user, helper, Util.printLogo(user));
  }

  /**
   * Creates the send report for the order
   * 
   * @param locale the current locale
   * @param user
   * @param helper
   * @param printLogo
   * @return the generated report
   * @throws IOException
   * @throws PDFException
   */
  public File printSendReport(Locale locale, User user, SendReportPrintHelper helper, boolean printLogo) throws IOException, PDFException {
    
    // The temp-file prefix is the cleaned bank display name, plus the account name when there is
    // exactly one account, then the order number and a trailing underscore.
    File pdfFile = Util.createTempFile(StringUtils.convertToValidFileName(send.getBank().getDisplayName()
      + ((send.getAccounts().size() == 1)?("_" + send.getAccounts().get(0).getName()):(""))) + "_" + send.getOrderNumber() + "_", ".pdf", true); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    // Cuts the path at its last underscore and adds ".pdf", dropping whatever the temp-file
    // creation appended after the prefix's final underscore. A path ending in "A1_XYZ.pdf" becomes
    // one ending in "A1.pdf".
    String basePdfName = pdfFile.getPath().substring(0, pdfFile.getPath().lastIndexOf('_')) + ".pdf"; //$NON-NLS-1$
    File newPdfFile = new File(basePdfName);
    int i = 1;
    // On a clash, "-1" through "-999" are tried in turn: "A1.pdf", then "A1-1.pdf", "A1-2.pdf".
    // After 999 the last candidate is used even if it exists.
    while(newPdfFile.exists() && (i < 1000)) {
      String newPdfName = basePdfName.substring(0, basePdfName.length() - 4) + "-" + (i++) + ".pdf"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      newPdfFile = new File(newPdfName);
    }
    // If the rename fails, the report is written to the temp path instead.
    if(pdfFile.renameTo(newPdfFile)) {
      pdfFile = newPdfFile;
    }
    OutputStream outputStream = null;
    try {
      // The stream is closed in the finally block even when building the PDF throws. The document
      // itself is closed first on the normal path.
      outputStream = Files.newOutputStream(pdfFile.toPath());
      BLDocument pdfDocument = Util.createBLDocument(outputStream, BLDocument.PageLayout.A4, BankingApiMessages.getString(locale, "GeneralMessages.sentReport"), printLogo, locale); //$NON-NLS-1$
      GeneralMessages messages = GeneralMessages.getInstance(locale);
      String orderNumber = null;
      String orderName = helper.getOrderName(send, locale);
      String origOrderNumber = send.getOrderNumber();
      String displayOrderNumber = Util.getOrderRepresentation(send);
      // A helper-supplied name is paired with the raw order number; otherwise the generic ORDER
      // label is paired with the display representation.
      if(orderName != null) {
        orderNumber = origOrderNumber;
      }
      else {
        orderName = messages.ORDER;
        orderNumber = displayOrderNumber;
      }
      String bankName = send.getBank().getDisplayName();
      pdfDocument.addHeadline(getReportHeadline(locale, orderName, orderNumber, bankName), BLFont.FONT_BIG_BOLD, Alignment.ALIGN_CENTER,
        10f);
      String txt = null;
      // Unconfirmed orders get a different introductory sentence.
      if(send.getState() != null && State.NOT_CONFIRMED == send.getState()) {
        txt = TransferApiMessages.getString(locale, "sendorder.print.messagenotconfirmedWithOrderName", orderName, bankName);
      }
      else {
        txt = TransferApiMessages.getString(locale, "sendorder.print.messageWithOrderName", orderName, bankName);
      }
      pdfDocument.addTextln(txt, 0f, 10f);
      // Cells fill the two columns (width ratio 1:3) left to right, so every label cell must be
      // followed by its value or all later rows shift.
      BLTable table = PDFCreator.getInstance().createTable(2);
      table.setWidth(100);
      table.setWidths(new int[] { 1, 3 });
      table.setBorder(BLBorder.NO_BORDER);
      table.addCell(messages.ORDER);
      table.addCell(displayOrderNumber);
      table.addCell(TransferApiMessages.getString(locale, "sendorder.print.timestamp"));
      Timestamp sent = send.getSent();
      table.addCell(DateFormat.getDateTimeInstance().format(sent));
      // When this order cancels another one, an extra row names the cancelled order.
      Send origSend = Send.findCalledBackOrder(send);
      if(origSend != null) {
        table.addCell(BankingApiMessages.getString(locale, "PaymentTypeUtil.cancelledOrder"));
        table.addCell(Util.getOrderRepresentation(origSend));
      }
      table.addCell(messages.BANK);
      table.addCell(bankName);
      table.addCell(BankingApiMessages.getString(locale, "GeneralMessages.url"));
      table.addCell(send.getBank().getUrl());
      String submitter = send.getSender();
      String custId = null;
      String userId = null;
      // Submitter, signer, file, approval and state rows appear only when a sender is set. Without
      // one, the table has only the order, timestamp, URL, bank and, if present, cancelled-order
      // rows.
      if(submitter != null) {
        DsOrderDetails orderDetails = getDsOrderDetailsFromProtocol(locale);

        int ob = submitter.lastIndexOf("("); //$NON-NLS-1$
        int cb = submitter.lastIndexOf(")"); //$NON-NLS-1$
        int slash = submitter.lastIndexOf("/"); //$NON-NLS-1$
        // Reads "(customer/user)" from the end of the sender text: "Name (C1/U2)" gives custId
        // "C1" and userId "U2". The "(" must come after index 0, then "/", then ")", or both ids
        // stay null.
        if((ob > 0) && (slash > ob) && (cb > slash)) {
          custId = submitter.substring(ob + 1, slash).trim();
          userId = submitter.substring(slash + 1, cb).trim();
        }
        table.addCell(GeneralMessages.getInstance(locale).SUBMITTED_ON);
        // The protocol's submission date is preferred; the sent timestamp is the fallback.
        Timestamp d = null;
        if (orderDetails != null) {
          d = orderDetails.getSubmissionDate();
        }
        table.addCell(getSubmitterInfo(locale, submitter, (d != null) ? d : sent));
        
        boolean isCancelled = State.CANCELED.equals(send.getState());
        
        // Stored signing infos, keyed by user id, supply user names for protocol signers. A
        // duplicate user id keeps the later record.
        Map<String, DsSigningInfo> signingInfoMap = new HashMap<String, DsSigningInfo>();
        DsOrderDetails details = DsOrderDetails.findBySend(send);
        if (details != null) {
          List<DsSigningInfo> dbSigningInfos = details.getSigningInfos();
          if (dbSigningInfos != null) {
            for(DsSigningInfo dsi : dbSigningInfos) {
              signingInfoMap.put(dsi.getUserId(), dsi);
            }
          }
        }
        
        if (orderDetails != null) {
          List<DsSigningInfo> signingInfos = LocalDSUtil.getSortedSigningInfos(orderDetails);
          Iterator<DsSigningInfo> iterator = signingInfos.iterator();
          while(iterator.hasNext()) {
            DsSigningInfo signInfo = iterator.next();
            // In a cancelled order, the last signer in sorted order is labelled as the
            // cancellation.
            if (isCancelled && !iterator.hasNext()) { // last sign info in a cancelled order
              table.addCell(GeneralMessages.getInstance(locale).CANCELLED_ON);
            }
            else {
              table.addCell(GeneralMessages.getInstance(locale).SIGNED_ON);
            }
            String signUserId = signInfo.getCustomerId();
            String signUser = signInfo.getUserId();
            String signUserName;
            // A signer whose customer and user ids match those parsed from the sender shows the
            // full sender text as the name.
            if((custId != null) && custId.equals(signUserId) && (userId != null) && userId.equals(signUser)) {
              signUserName = submitter;
            }
            else {
              
              DsSigningInfo dbSigningInfo = signingInfoMap.get(signInfo.getUserId());
              if (dbSigningInfo != null) {
                signUserName = dbSigningInfo.getUserName();
              }
              else {
                signUserName = signInfo.getUserName();
              }
            }
            signUser = DSUtil.getUserInfoText(locale, signUserId, signUser, signUserName, signInfo.getSignDate());
            table.addCell(signUser);
          }
          // The final HAC action is searched as positive, then plain, then negative, and the first
          // non-empty list wins. The time shown is that of its last entry.
          List<HacEntry> hacEntries = ProtocolUtil.getHacEntries(orderDetails, HAC30Entry.Action.ORDER_HAC_FINAL_POS.ordinal()).findList();
          if(hacEntries.isEmpty()) {
            hacEntries = ProtocolUtil.getHacEntries(orderDetails, HAC30Entry.Action.ORDER_HAC_FINAL.ordinal()).findList();
          }
          if(hacEntries.isEmpty()) {
            hacEntries = ProtocolUtil.getHacEntries(orderDetails, HAC30Entry.Action.ORDER_HAC_FINAL_NEG.ordinal()).findList();
          }
          if(!hacEntries.isEmpty()) {
            // The label depends only on the order state, so a negative final action on an order
            // that is not cancelled is still shown as accepted.
            table.addCell(BankingApiMessages.getString(locale, send.getState() != State.CANCELED?"GeneralMessages.acceptedOn":"GeneralMessages.declinedOn"));
            table.addCell(MessageFormat.format("{0,date} {0,time}", new Object[] { hacEntries.get(hacEntries.size() - 1).getHacTime() }));
          }
        }
        if((send.getOrigFileName() != null) && !send.getOrigFileName().isEmpty()) {
          table.addCell(messages.FILE);
          table.addCell(send.getOrigFileName());
        }
        table.addCell(messages.FILE_SIZE);
        table.addCell(Util.getFormattedSizeInBytes(Long.valueOf(send.getSize()), locale));
        String signatureHash = send.getSignatureHash();
        if(signatureHash != null && signatureHash.length() > 0) {
          table.addCell(messages.HASH_VALUE);
          table.addCell(signatureHash);
        }
        String scheme = send.getScheme();
        if (scheme != null && scheme.length() > 0) {
          table.addCell(messages.SCHEME);
          table.addCell(scheme);
        }
        boolean manualApproval = send.hasManualApproval();
        table.addCell(TransferApiMessages.getString(locale, "sendorder.approvalMethod"));
        table.addCell(manualApproval ? BankingApiMessages.getString(locale, "GeneralMessages.manualFaxApproval") : TransferApiMessages.getString(locale, "sendorder.approvalMethod.electronic"));
        String additionalData = send.getAdditionalOrderInfo();
        if (additionalData != null && additionalData.length() > 0) {
          table.addCell(messages.ORDER_DATA_ADDITIONAL_INFO);
          table.addCell(additionalData);
        }
        // When the protocol gives a SEPA status text, the state row gets a protocol-specific label
        // and an extra STATE row with that text follows the newest-report row.
        String sepaStateFromProtocol = SEPANotificationUtil.getStatusCodeText(send, locale);
        table.addCell((sepaStateFromProtocol != null) ? BankingApiMessages.getString(locale, "SendUtil.stateFromProtocol") : GeneralMessages.getInstance(locale).STATE);
        table.addCell(SendUtil.convertSendState(send, locale));
        Notification notification = Notification.findNewestSEPANotification(send);
        if(notification != null) {
          table.addCell(TransferApiMessages.getString(locale, "NotificationUtil.newestStatusReport"));
          table.addCell(DateFormat.getDateTimeInstance().format(notification.getFetched()));
        }
        if(sepaStateFromProtocol != null) {
          table.addCell(GeneralMessages.getInstance(locale).STATE);
          table.addCell(sepaStateFromProtocol);
        }
      }
      table.setHorizontalAlignment(Alignment.ALIGN_LEFT);
      pdfDocument.addTable(table);
      Tenant tenant = send.getBank().getTenant();
      // Section switches are read for the transfer application, this user and the bank's tenant.
      DatabasePreferenceStore preferenceStore = new DatabasePreferenceStore(Preference.ApplicationId.TRANSFER, user, tenant);
      if(preferenceStore.getBoolean(PreferenceConstants.SEND_REPORT_WITH_TICKET)) {
        // The protocol ticket is preferred. Otherwise the helper generates one and it is cached
        // for this locale, and a null from both adds nothing.
        txt = getTicketFromProtocol(locale);
        if(txt == null) {
          txt = helper.generateTicket(this, locale);
          if(txt != null) {
            tickets.put(locale, txt);
          }
        }
        if(txt != null) {
          pdfDocument.addVSpace(20f);
          pdfDocument.addTextln(txt, BLFont.COURIER_SMALL, 0f);
        }
      }
      if(preferenceStore.getBoolean(PreferenceConstants.SEND_REPORT_WITH_PTK)) {
        printProtocol(pdfDocument, locale, orderName, orderNumber, bankName);
      }
      // Details need a data file, and for salary orders the user must be allowed to see salaries,
      // unless the payment type is missing or is not a callback type.
      if(preferenceStore.getBoolean(PreferenceConstants.SEND_REPORT_WITH_DETAILS) && (dataFile != null) && ((!send.isWithSalaries()) || Util.displaySalaries(user) || (send.getPmtType() == null) || !send.getPmtType().isCallbackType())) {
        helper.printDetails(pdfDocument, send);
      }
      // VOP notifications and other SEPA notifications are printed as separate sections, VOP
      // first, and each only when non-empty.
      if(preferenceStore.getBoolean(PreferenceConstants.SEND_REPORT_WITH_VOP_RESULTS)) {
        List<Notification> vopList = Notification.getSEPAVopNotifications(send);
        if(vopList.size() > 0) {
          helper.printStatusReports(pdfDocument, vopList);        
        }
      }
      if(preferenceStore.getBoolean(PreferenceConstants.SEND_REPORT_WITH_STATUS_REPORTS)) {
        List<Notification> snList = Notification.getSEPANonVopNotifications(send);
        if(snList.size() > 0) {
          helper.printStatusReports(pdfDocument, snList);
        }
      }
      pdfDocument.close();
    }
    finally {
      SystemUtils.close(outputStream);
    }
    return pdfFile;
  }

  /**
   * Parses sender text from the start: "C1/U2 (Name)" gives customer "C1", user "U2" and name
   * "Name", since space + 2 skips the space and "(". Text without that shape goes to DSUtil
   * unchanged.
   */
  private String getSubmitterInfo(Locale locale, String submitterInfo, Date submissionDate) {
    int slash = submitterInfo.indexOf("/"); //$NON-NLS-1$
    int space = submitterInfo.indexOf(" "); //$NON-NLS-1$
    int cb = submitterInfo.lastIndexOf(")"); //$NON-NLS-1$
    if((slash > 0) && (space > slash) && (cb > (space + 1))) {
      String custId = submitterInfo.substring(0, slash);
      String userId = submitterInfo.substring(slash + 1, space);
      String userName = submitterInfo.substring(space + 2, cb);
      return DSUtil.getUserInfoText(locale, custId, userId, userName, submissionDate);
    }
    return DSUtil.getUserInfoText(locale, submitterInfo, submissionDate);
  }

  private String getReportHeadline(Locale locale, String orderName, String orderNumber, String bankName) {

    return TransferApiMessages.getString(locale, "sendorder.print.titleWithOrderName", new Object[] { orderName, orderNumber, bankName });
  }

  private String getBankProtocolHeadline(Locale locale, String orderName, String orderNumber, String bankName) {
    return TransferApiMessages.getString(locale, "sendorder.print.protocolWithOrderName", new Object[] { orderName, orderNumber, bankName });
  }

  private void printProtocol(BLDocument document, Locale locale, String orderName, String orderNumber, String bankName) throws PDFException {
    // For HAC format, the HAC table is tried first. When that gives nothing, or for any other
    // format, the PTK lines are joined with CRLF into a monospaced paragraph, and for PTK format
    // without PTK entries HAC is tried last. If nothing is found, no protocol page is added.
    CustomerProtocolSettings protocolSettings = CustomerProtocolSettings.byBank(send.getBank());
    ProtocolFormat protocolFormat = protocolSettings.getProtocolFormat();
    PDFElement element = null;
    if(ProtocolFormat.HAC == protocolFormat) {
      element = printHac(locale);
    }
    if(element == null) {
      Query<PtkEntry> ptkEntries = ProtocolUtil.getPtkEntries(send);
      StringBuilder protocolBuilder = new StringBuilder();
      ptkEntries.findEach((entry) -> {
        protocolBuilder.append(entry.getData());
        protocolBuilder.append("\r\n"); //$NON-NLS-1$
      });
      if (protocolBuilder.length() > 0) {
        element = PDFCreator.getInstance().createParagraph(protocolBuilder.toString(), BLFont.COURIER_SMALL);
      }
      if(element == null && protocolFormat == ProtocolFormat.PTK) {
        element = printHac(locale);
      }
    }

    if(element != null) {
      document.newPage();
      document.addHeadline(getBankProtocolHeadline(locale, orderName, orderNumber, bankName), BLFont.FONT_BIG_BOLD, Alignment.ALIGN_CENTER, 10f);
      document.add(element);
    }
  }

  private PDFElement<?> printHac(Locale locale) throws PDFException {
    Query<HacEntry> hacEntries = ProtocolUtil.getHacEntries(send);
    // Counting first avoids creating an empty table. Each entry is converted and added in query
    // order.
    if(hacEntries.findCount() > 0) {
      Hac2Pdf hac2Pdf = new Hac2Pdf(false, locale);
      hacEntries.findEach((entry) -> {
        hac2Pdf.addEntry(ProtocolUtil.toHAC(entry));
      });
      return hac2Pdf.getHacTable();
    }
    return null;
  }
}

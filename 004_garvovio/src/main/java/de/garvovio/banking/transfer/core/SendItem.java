/*
 * Uploads files to a bank through its EbicsWorker, records each upload as a Send row, and wraps a
 * stored Send for the send list through a SendOrderHandler. sendFile picks one of three send paths
 * from the order type and streams the content through MyContentFactory, which fills a temporary
 * copy in the bank's directory and computes an MD5 hash. create then moves that copy to a .data
 * file, registers it in the workspace and saves the Send. A Send is saved after success and also
 * when the send throws TransmittedException.
 */
package de.garvovio.banking.transfer.core;

import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.core.TransmittedException;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.WorkspaceFile;
import de.garvovio.banking.transfer.api.SendOrderHandler;
import de.garvovio.banking.transfer.gui.Activator;
import de.garvovio.banking.transfer.gui.PreferenceConstants;
import de.garvovio.banking.transfer.gui.SendView;
import de.garvovio.ebics.FulOrderParams;
import de.garvovio.ebics.ServiceEntry;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.io.ContentFactory;
import de.garvovio.io.NullOutputStream;
import de.garvovio.io.Streams;
import de.garvovio.io.YInputStream;
import de.garvovio.util.Currency;
import de.garvovio.util.HexTool;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.security.DigestInputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Locale;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.statushandlers.StatusManager;

public class SendItem
{
  /**
   * Suffix of the data file that create keeps for each sent order.
   */
  private static final String DATA_FILE_SUFFIX = ".data";

  /**
   * Every instance method reads or changes the Send through this handler.
   */
  private final SendOrderHandler handler;

  public static IFileStore getDataFile (Send send)
  {
    File dataFile = new SendOrderHandler (send).getDataFile ();
    // A null, missing or non-regular data file is logged as a warning naming bank, send type and
    // order number, and null is returned.
    if (dataFile != null && dataFile.exists () && dataFile.isFile ())
      return EFS.getLocalFileSystem ().fromLocalFile (dataFile);

    Activator
        .getDefault ()
        .getLog ()
        .log (new Status (IStatus.WARNING, "de.garvovio.banking.transfer", "Data file of send order to bank '"
            + send.getBank ().getDisplayName () + "'  with sendType = " + send
                .getOriginalSendType () + " and orderNumber = "
                    + send.getOrderNumber ()
                    + " no longer exists!", null));

    return null;
  }

  public static int getCountByBank (Bank bank)
  {
    return Send.countByBank (bank.getBankSettings ());
  }

  public static SendItem findByHash (IFileStore fileStore)
      throws CoreException, IOException, NoSuchAlgorithmException
  {
    // Finds the Send whose stored hash matches the given file, after converting the store to a
    // local file; null when none matches.
    SendOrderHandler sendOrder = SendOrderHandler.findByHash (fileStore.toLocalFile (EFS.NONE, null));
    if (sendOrder != null)
      return new SendItem (sendOrder.getSend ());
    else
      return null;
  }

  public static SendItem sendFile (
          Bank bank,
          String ebicsOrderType,
          FulOrderParams sendParameters,
          IFileStore fileStore,
          long length,
          boolean withApproval,
          SigningInfo signingInfo,
          boolean createCopy,
          IFileStore checksumFile,
          boolean fileContainsSalaries)
    throws IOException, GeneralSecurityException, EbicsException, CoreException
  {
    // Creates the bank's data directory when it is missing, since the temporary upload file below
    // is placed there.
    File dirForFiles = SendOrderHandler.getBankDir (bank.getBankSettings ());
    if (!dirForFiles.isDirectory ())
      dirForFiles.mkdirs ();
    EbicsWorker worker = bank.getWorker ();
    String fileType = null;
    ServiceEntry formatInfo = null;

    // When BtfFormatter.isBtf accepts the order type, the value is treated as a file type. It is then sent as
    // order type BTU, with format info taken from BtfFormatter.toServiceEntry.
    if (BtfFormatter.isBtf (ebicsOrderType))
    {
      fileType = ebicsOrderType;
      ebicsOrderType = "BTU";
      formatInfo = BtfFormatter.toServiceEntry (fileType);
    }

    // Temporary file for the uploaded content, named "upload" plus a generated number with the
    // final order type as suffix, e.g. upload<number>BTU; create later moves its content under a
    // permanent name.
    File dataFile = File.createTempFile ("upload", ebicsOrderType, dirForFiles);

    // The signature digest from signingInfo is handed to the worker before any send method runs.
    worker.setVerifyDigest (signingInfo.getDigest ());

    // createCopy becomes externalFile and decides how MyContentFactory opens the source file.
    MyContentFactory contentFactory = new MyContentFactory (dataFile, createCopy,
        fileStore.toLocalFile (EFS.NONE, null));

    byte[] fileHash = null;

    // With a checksum file, its MD5 replaces the hash of the sent stream as the stored file hash;
    // the file is read into a null stream only to drive the digest.
    if (checksumFile != null)
    {
      DigestInputStream digestIn = new DigestInputStream (checksumFile
          .openInputStream (EFS.NONE, null), MessageDigest.getInstance ("MD5"));

      // consume data stream to compute hash
      Streams.copy (digestIn, new NullOutputStream ());

      fileHash = digestIn.getMessageDigest ().digest ();
    }

    String orderNumber = null;

    try
    {
      // FUL with parameters takes its file type from the parameters' file format; a BTF order
      // (formatInfo set) goes through sendFile30, and any other order type through sendFile, both
      // with the order info from signingInfo.
      if ("FUL".equals (ebicsOrderType) && sendParameters != null)
      {
        fileType = sendParameters.getFileFormat ().getValue ();

        orderNumber = worker.sendFUL (contentFactory, fileStore.getName (), fileType, sendParameters, new EbicsWorker[]
          { worker }, withApproval);
      }
      else if (formatInfo != null)
      {
        orderNumber = worker.sendFile30 (
                contentFactory, 
                fileStore.getName (), 
                formatInfo, 
                new EbicsWorker[]
              { worker }, 
                withApproval,
                signingInfo.getAdditionalOrderInfo()
        );

      }
      else
      {
        orderNumber = worker.sendFile (
                contentFactory, 
                fileStore
                .getName (), 
                ebicsOrderType, 
                new EbicsWorker[]
              { worker }, 
                withApproval,
                signingInfo.getAdditionalOrderInfo()
        );
      }
    }
    catch (TransmittedException e)
    {
      // The exception carries an order number, so a Send is still recorded with that number and
      // state NOT_CONFIRMED before the exception is passed on to the caller.
      create (
              dirForFiles, 
              bank, 
              ebicsOrderType, 
              fileType, 
              e.getOrderNumber (), 
              Send.State.NOT_CONFIRMED, 
              dataFile,
              fileStore.toLocalFile (EFS.NONE, null), 
              length, 
              signingInfo, 
              fileHash == null ? contentFactory.getDigest () : fileHash, 
              withApproval,
              fileContainsSalaries
      );
      throw e;
    }

    // A completed upload is recorded as SENT. contentFactory.getDigest is called only here or in
    // the catch above, which matters because MessageDigest.digest resets the digest on each call.
    return create (
            dirForFiles, 
            bank, 
            ebicsOrderType, 
            fileType, 
            orderNumber, 
            Send.State.SENT,
            dataFile, 
            fileStore.toLocalFile (EFS.NONE, null), 
            length, 
            signingInfo, 
            fileHash == null ? contentFactory.getDigest () : fileHash, 
            withApproval,
            fileContainsSalaries
          );
  }

  /**
   * Preference reads for the send dialog and report; each call reads the plugin store anew.
   */
  public static boolean displayFaxApprovalFlag ()
  {
    return Activator.getDefault ().getPreferenceStore ()
        .getBoolean (de.garvovio.banking.transfer.gui.PreferenceConstants.DISPLAY_FAX_APPROVAL);
  }

  public static boolean getInitialFaxApprovalFlag ()
  {
    return Activator.getDefault ().getPreferenceStore ()
        .getBoolean (PreferenceConstants.FAX_APPROVAL);
  }

  public static boolean getPageBreakFlag ()
  {
    return Activator.getDefault ().getPreferenceStore ()
        .getBoolean (de.garvovio.banking.transfer.gui.PreferenceConstants.SEND_REPORT_DETAILS_WITH_PAGE_BREAK);
  }

  private static SendItem create (
          File dataDir, 
          Bank bank, 
          String orderType, 
          String fileType, 
          String orderNumber,
          Send.State state, 
          File dataFile,
          File origFile, 
          long length, 
          SigningInfo signingInfo, 
          byte[] fileHash, 
          boolean withApproval,
          boolean fileContainsSalaries)
  {
    // Moves the temporary upload to a permanent name: copy to a new .data file, delete the
    // temporary one, and point dataFile at the copy. If any step fails, the error is logged and
    // shown, dataFile becomes null, and the Send is saved without a file.
    try
    {
      File targetFile = createFile (dataDir, orderType, fileType, orderNumber);
      SystemUtils.copyFile (dataFile, targetFile);
      SystemUtils.deleteFile (dataFile);
      dataFile = targetFile;
    }
    catch (Exception e)
    {
      dataFile = null;
      Status status = new Status (IStatus.ERROR,
          "de.garvovio.banking.transfer",
          Status.OK, "Can not copy file to dataDir", e);
      StatusManager.getManager ().handle (status, StatusManager.LOG | StatusManager.SHOW);
    }

    Send send = new Send ();
    send.setAmount (signingInfo.getAmount ());
    send.setBank (bank.getBankSettings ());
    if (signingInfo.getCurrency () != null)
      send.setCurrency (signingInfo.getCurrency ().getCurrencyCode ());
    // The workspace file records the given length and the hex form of the caller's fileHash.
    if (dataFile != null)
    {
      send.setFile (WorkspaceFileSystem.createFile (
              WorkspaceFile.Prefix.DATA_SENT, 
              dataFile, 
              length,
              HexTool.toHex (fileHash),
              null
      ));
    }
    send.setOrderType (orderType);
    send.setFileType (fileType);

    // A payment type from signingInfo wins; otherwise it is derived from the bank settings and the
    // file type, or the order type when there is no file type, e.g. a FUL upload uses its file
    // format value.
    PaymentTransferType.PmtType pmtType = signingInfo.getPmtType ();
    if (pmtType == null)
    {
      String checkFileType = fileType != null ? fileType : orderType;
      pmtType = SendParameters.getPmtType (bank.getBankSettings (), checkFileType);
    }
    send.setPmtType (pmtType);

    if (signingInfo.getDigest () != null)
      send.setSignatureHash (HexTool.toHex (signingInfo.getDigest ()));
    send.setOrderNumber (orderNumber);
    send.setOrigFileName (origFile.getAbsolutePath ());
    // Sender text has the form "user name (customer id / user id)" and is cut to 255 characters,
    // e.g. a 300-character result keeps only its first 255.
    StringBuilder sender = new StringBuilder (Util.getCurrentUser ().getName ());
    sender.append (" (");
    sender.append (bank.getCustomerId ());
    sender.append (" / ");
    sender.append (bank.getUserId ());
    sender.append (')');
    if (sender.length () > 255)
      sender.setLength (255);
    send.setSender (sender.toString ());
    send.setSent (new Timestamp (System.currentTimeMillis ()));
    send.setState (state);
    // Salaries are flagged when either the signed payments or the caller report them.
    send.setWithSalaries(signingInfo.containsSalaryPayments ()
        || fileContainsSalaries);
    send.setManualApproval (withApproval);
    send.setAccounts (signingInfo.getAccounts ());
    send.setMsgId (signingInfo.getMessageId ());
    // Optional values are set only when present, so a null leaves the Send's value untouched.
    String additionalFileInfo = signingInfo.getAdditionalFileInfo ();
    if (additionalFileInfo != null)
      send.setScheme (additionalFileInfo);
    if (signingInfo.getAdditionalOrderInfo () != null)
      send.setAdditionalOrderInfo (signingInfo.getAdditionalOrderInfo());
    
    // transfer number of Payments. Make sure that nothing is transferred if number is not set (<= 0)
    int nbOfTxs = signingInfo.getNumberOfTxs ();
    if (nbOfTxs > 0) send.setNbOfTxs (nbOfTxs);

    // The Send is saved before the refresh so SendView can show the new row.
    send.save ();

    SendView.refresh ();

    return new SendItem (send);

  }

  private static File createFile (
          File dir, 
          String orderType, 
          String fileType, 
          String orderNumber)
    throws IOException
  {
    // The prefix from getPrefix gets a generated number and the .data suffix, e.g. order type CCT
    // and order number 0042 give CCT_0042_<number>.data.
    return File.createTempFile (getPrefix (orderType, fileType, orderNumber), DATA_FILE_SUFFIX, dir);
  }
  
  public static String getPrefix (String orderType, String fileType)
  {
    // Passes fileType in the order-number position with no schema name, so the result is
    // orderType_fileType_, e.g. getPrefix("CCT", "XML") gives "CCT_XML_".
    return getPrefix (orderType, null, fileType);
  }
  
  public static String getPrefix(String orderType, String schemaName, String orderNumber)
  {
    String prefix = null;
    
    // Only a BTU order with a schema name uses the message name of the BTF service entry, e.g.
    // msgName_0042_; every other case uses orderType_orderNumber_.
    if (schemaName != null && "BTU".equals (orderType))
    {
      ServiceEntry formatInfo = BtfFormatter.toServiceEntry (schemaName);
      prefix = formatInfo.getMsgName ().getValue () + "_" + orderNumber + "_";
      
    } else {
      
      prefix = orderType + "_" + orderNumber + "_";
    }
    
    return prefix;
  }

  /**
   * The accessors below read the Send held by the handler at call time; setState,
   * storeAmountAndCurrency and delete act through the handler itself.
   */
  public SendItem (Send send)
  {
    this.handler = new SendOrderHandler (send);
  }

  public long getSize ()
  {
    return handler.getSend ().getSize ();
  }

  public String getOrderType ()
  {
    return handler.getSend ().getOrderType ();
  }

  public String getOriginalSendType ()
  {
    return handler.getSend ().getOriginalSendType ();
  }

  public String getBTF ()
  {
    return handler.getSend ().getBTF ();
  }

  public String getOrderNumber ()
  {
    return handler.getSend ().getOrderNumber ();
  }

  public BigDecimal getAmount ()
  {
    return handler.getSend ().getAmount ();
  }

  public void storeAmountAndCurrency (
          BigDecimal amount,
          Currency currency)
  {
    handler.storeAmountAndCurrency (amount, currency);
  }

  public String getOrderId ()
  {
    return handler.getOrderId ();
  }

  public Date getTimeStamp ()
  {
    return handler.getSend ().getSent ();
  }

  public String getOriginalFilename ()
  {
    return handler.getSend ().getOrigFileName ();
  }

  public Send.State getState ()
  {
    return handler.getSend ().getState ();
  }

  public void setState (Send.State state) throws IOException, CoreException
  {
    handler.setState (state);
  }

  /**
   * Unlike the static getDataFile, this does not check that the file exists and logs nothing.
   */
  public IFileStore getDataFile ()
  {
    if (handler.getDataFile () != null)
      return EFS.getLocalFileSystem ().fromLocalFile (handler.getDataFile ());
    else
      return null;
  }

  public void delete () throws CoreException
  {
    handler.delete ();
  }

  public Bank getBank ()
  {
    return Bank.getBank (handler.getSend ().getBank ());
  }

  public String getTicketFromProtocol ()
  {
    // The handler builds the ticket text in the default locale.
    return handler.getTicketFromProtocol (Locale.getDefault ());
  }

  public Send getSend ()
  {
    return handler.getSend ();
  }

  /**
   * Listeners are kept by SendOrderHandler; fireRefresh is also called by NotificationProcessing
   * when new notifications arrive.
   */
  public static void registerRefreshHandler (Runnable handler)
  {
    SendOrderHandler.registerRefreshHandler (handler);
  }

  public static void unegisterRefreshHandler (Runnable handler)
  {
    SendOrderHandler.unregisterRefreshHandler (handler);
  }

  public static void fireRefresh ()
  {
    SendOrderHandler.fireRefresh ();
  }

  /**
   * Supplies the upload content to the EBICS worker and hashes whatever is read through it. Each
   * getContent call restarts the digest, so getDigest gives the MD5 of the bytes read from the
   * latest stream.
   */
  private static class MyContentFactory implements ContentFactory
  {
    private static final long serialVersionUID = 1L;
    private final MessageDigest digest;
    private final File tmp, file;
    private final boolean externalFile;

    public MyContentFactory (File tmp, boolean externalFile, File file)
        throws NoSuchAlgorithmException
    {
      digest = MessageDigest.getInstance ("MD5");
      this.tmp = tmp;
      this.file = file;
      this.externalFile = externalFile;
    }

    /**
     * MessageDigest.digest also resets the digest, so a second call without a new read returns the
     * hash of empty input.
     */
    public byte[] getDigest ()
    {
      return digest.digest ();
    }

    public InputStream getContent ()
        throws IOException
    {
      digest.reset ();
      return new DigestInputStream (internalGetContent(), digest);
    }
  
    public InputStream internalGetContent ()
        throws IOException
    {
      InputStream in;
      // Once tmp holds data, later calls read the source directly without writing tmp again;
      // externalFile chooses Files.newInputStream over Util.openInputStream.
      if (tmp.exists () && tmp.length () > 0)
      {
        if (externalFile)
          return Files.newInputStream (file.toPath ());
        else
          return Util.openInputStream (file);
      }
      if (externalFile)
        in = Files.newInputStream (file.toPath ());
      else
        in = Util.openInputStream (file);
      // Before tmp holds data, the source stream is paired with an output stream on tmp.
      return new YInputStream (in, Util.openOutputStream (tmp));
    }
  }
}

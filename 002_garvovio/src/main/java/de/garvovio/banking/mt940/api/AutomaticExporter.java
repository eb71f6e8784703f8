/*
 * Exports bank statements and their pages to files according to stored automatic export rules.
 * work() first matches every statement and page against each rule, builds a target path by filling
 * the rule's name pattern with placeholders, and groups the items by target file and rule. It then
 * writes each group as a conversion, as a PDF, as a ZIP of source files or as plain concatenated
 * files, and records each written file as an ExportFile row. Failures are collected in exceptions
 * rather than ending the run, and subclasses report the outcome through showMessageDialog or
 * handleErrors.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.api.WorkspaceFileSystem;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.AutomaticExport;
import de.garvovio.banking.database.vo.CmFolder;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.Conversion;
import de.garvovio.banking.database.vo.ExportFile;
import de.garvovio.banking.database.vo.WorkspaceFile;
import de.garvovio.banking.mt940.CmPrinter;
import de.garvovio.banking.preferences.CmPreferenceConstants;
import de.garvovio.pdf.PDFCreator;
import de.garvovio.pdf.PDFException;
import de.garvovio.task.Substitution;
import de.garvovio.util.BLLogger;
import de.garvovio.util.IProgressMonitorWrapper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/**
 * Subclasses supply doExport plus the two reporting hooks; work() calls only showMessageDialog or
 * handleErrors at its end, never doExport.
 */
public abstract class AutomaticExporter
{
  /**
   * CANCEL is returned only when the monitor reports cancellation before a target file is
   * processed; OK is returned otherwise, even when exceptions were collected.
   */
  public enum ReturnStatus
  {
    OK, CANCEL;
  }

  /**
   * Bundles the statements and pages that one export rule sends to one target file; work() also
   * uses it to split that bundle by format.
   */
  private static class Tuple
  {
    List<CmStatement> statements = new ArrayList<CmStatement>();
    List<CmPage>      pages      = new ArrayList<CmPage>();
  }

  protected Collection<AutomaticExport> exports;
  protected List<CmStatement>           statements;
  protected List<CmPage>                pages;
  protected String                      name;

  /**
   * Filled by work() and read by getExceptions(); nothing here clears it, so later runs on the
   * same instance still see earlier failures and skip the success dialog.
   */
  protected List<Exception>             exceptions = new ArrayList<Exception>();
  
  protected final BLLogger logger;

  /**
   * Passed unchanged to every StatementExporter call.
   */
  protected final EncryptData enrcypt;
  protected final DatabasePreferenceStore store;
  protected final Locale locale;
  /**
   * Read once from preferences in the constructor and applied only to exports built from
   * sourceFiles, not to MT94x or CFONB concatenation.
   */
  private final boolean convertEbcdicToAscii;
  
  /**
   * When non-null, each rule writes below this path in a subdirectory named by its tenant id, and
   * the rule's own directory is ignored.
   */
  private final String fixedBaseDir;
  
  /**
   * Placeholder names that can appear in an export pattern; getExample and both getTargetFile
   * methods fill the same set, and a pattern containing ORIGINALNAME turns off zipping in work().
   */
  private static final String EXPORTNAME = "EXPORTNAME";
  private static final String BANK = "BANK";
  private static final String ACCOUNTNAME = "ACCOUNTNAME";
  private static final String ACCOUNT = "ACCOUNT";
  private static final String BANKCODE = "BANKCODE";
  private static final String ACCNUMBER = "ACCNUMBER";
  private static final String IBAN = "IBAN";
  private static final String CURRENCY = "CURRENCY";
  private static final String STATEMENT = "STATEMENT";
  private static final String STATEMENTDATE = "STATEMENTDATE";
  private static final String FORMAT = "FORMAT";
  private static final String NOW = "NOW";
  private static final String ACCOUNTGROUP = "ACCOUNTGROUP";
  private static final String ORIGINALNAME = "ORIGINALNAME";
  
  /**
   * Fills every placeholder with fixed sample values so a pattern can be previewed; only
   * EXPORTNAME comes from the caller, and both date placeholders use the current time.
   */
  public static Substitution getExample(String exportname)
  {
    Substitution substitution = new Substitution();
    
    substitution.addPlaceHolder(EXPORTNAME, exportname);
    substitution.addPlaceHolder(BANK, "Example Testbank");
    substitution.addPlaceHolder(ACCOUNTNAME, "Testkonto");
    substitution.addPlaceHolder(ACCOUNT, "47260121_8729160400");
    substitution.addPlaceHolder(BANKCODE, "47260121");
    substitution.addPlaceHolder(ACCNUMBER, "8729160400");
    substitution.addPlaceHolder(IBAN, "DE43472601218729160400");
    substitution.addPlaceHolder(CURRENCY, "EUR");
    substitution.addPlaceHolder(STATEMENT, "1");
    substitution.addDatePlaceHolder(STATEMENTDATE, new Date());
    substitution.addPlaceHolder(FORMAT, "MT940");
    substitution.addDatePlaceHolder(NOW, new Date());
    substitution.addPlaceHolder(ACCOUNTGROUP, "EUR-Konten");
    // The sample follows getEntryName's layout: date, C53 type code, IBAN, currency and a
    // six-digit running number.
    substitution.addPlaceHolder(ORIGINALNAME, new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "_C53_DE43472601218729160400_EUR_000001.xml");
    
    return substitution;
  }

  /**
   * Resolves a whole statement to its target file by substituting the rule's pattern below
   * exportdir; nearly every value is passed through MT940Processing.transform first.
   */
  private static File getTargetFile(AutomaticExport e, CmStatement stmt, File exportdir)
  {
    File source = null;
    // A statement with no file of its own takes its timestamp from its first page's file; if it
    // has no pages either, source stays null.
    if (stmt.getFile() == null)
    {
      List<CmPage> pages = CmPage.findByStatement(stmt, true);
      if (!pages.isEmpty())
        source = WorkspaceFileSystem.getFile(pages.get(0).getFile());
    }
    else
      source = WorkspaceFileSystem.getFile(stmt.getFile());
    
    String iban = stmt.getAccount().getIban();    
    String account;
    // MT940 and MT942 statements identify the account by its CM identification, while all other
    // formats use the IBAN.
    if (CmStatement.Type.MT940.equals(stmt.getType()) || CmStatement.Type.MT942.equals(stmt.getType()))
      account = stmt.getAccount().getCmIdentification();
    else
      account = iban;
    
    Date date = null;
    // The file's last-modified time is preferred over the statement's creation date as the base
    // date of the substitution.
    if (source == null)
      date = new Date(stmt.getCreationDate().getTime());
    else
      date = new Date(source.lastModified());
    
    Substitution substitution = new Substitution(date);
    
    substitution.addPlaceHolder(EXPORTNAME, MT940Processing.transform(e.getName()));
    substitution.addPlaceHolder(BANK, MT940Processing.transform(stmt.getAccount().getBank().getDisplayName()));
    substitution.addPlaceHolder(ACCOUNTNAME, MT940Processing.transform(stmt.getAccount().getName()));
    substitution.addPlaceHolder(ACCOUNT, MT940Processing.transform(account));
    substitution.addPlaceHolder(BANKCODE, MT940Processing.transform(stmt.getAccount().getGermanBankCode()));
    // ACCNUMBER is the part after the first underscore, so the identification 47260121_8729160400
    // yields 8729160400; without an underscore the whole value is used.
    if (account.indexOf('_') >= 0)
      substitution.addPlaceHolder(ACCNUMBER, MT940Processing.transform(account.substring(account.indexOf('_') + 1)));
    else
      substitution.addPlaceHolder(ACCNUMBER, MT940Processing.transform(account));
    substitution.addPlaceHolder(IBAN, MT940Processing.transform(iban));
    // The currency code is the only placeholder value set without transform.
    substitution.addPlaceHolder(CURRENCY, stmt.getCurrencyCode());
    substitution.addPlaceHolder(STATEMENT, MT940Processing.transform(String.valueOf(stmt.getStatementNumber())));
    substitution.addDatePlaceHolder(STATEMENTDATE, stmt.getClosingDate());
    substitution.addPlaceHolder(FORMAT, stmt.getType().name());
    substitution.addDatePlaceHolder(NOW, new Date());
    CmFolder folder = stmt.getAccount().getFolder();
    // Accounts outside any folder get an empty ACCOUNTGROUP.
    substitution.addPlaceHolder(ACCOUNTGROUP, folder != null ? MT940Processing.transform(folder.getName()) : ""); 
    // Without an original filename, a generated entry name numbered 1 is used.
    substitution.addPlaceHolder(ORIGINALNAME, MT940Processing.transform(stmt.getOriginalFilename() != null ? stmt.getOriginalFilename() : getEntryName(stmt, 1)));
    
    return new File(exportdir, substitution.substitute(e.getPattern()));
  }

  /**
   * Resolves a single page to its target file; unlike the statement variant it takes currency and
   * closing date from the page itself and always generates ORIGINALNAME from the page number.
   */
  private static File getTargetFile(AutomaticExport e, CmPage page, File exportdir)
  {
    File source = null;
    // Only the page's own file can supply the modification date; otherwise the statement's
    // creation date is used.
    if (page.getFile() != null)
      source = WorkspaceFileSystem.getFile(page.getFile());
    
    CmStatement stmt = page.getStatement();
    String iban = stmt.getAccount().getIban();
    String account;
    
    if (CmStatement.Type.MT940.equals(stmt.getType()) || CmStatement.Type.MT942.equals(stmt.getType()))
      account = stmt.getAccount().getCmIdentification();
    else
      account = iban;
    
    Date date = null;
    if (source == null)
      date = new Date(stmt.getCreationDate().getTime());
    else
      date = new Date(source.lastModified());
    
    Substitution substitution = new Substitution(date);
    substitution.addPlaceHolder(EXPORTNAME, MT940Processing.transform(e.getName()));
    substitution.addPlaceHolder(BANK, MT940Processing.transform(stmt.getAccount().getBank().getDisplayName()));
    substitution.addPlaceHolder(ACCOUNTNAME, MT940Processing.transform(stmt.getAccount().getName()));
    substitution.addPlaceHolder(ACCOUNT, MT940Processing.transform(account));
    substitution.addPlaceHolder(BANKCODE, MT940Processing.transform(stmt.getAccount().getGermanBankCode()));
    if (account.indexOf('_') >= 0)
      substitution.addPlaceHolder(ACCNUMBER, MT940Processing.transform(account.substring(account.indexOf('_') + 1)));
    else
      substitution.addPlaceHolder(ACCNUMBER, MT940Processing.transform(account));
      
    substitution.addPlaceHolder(IBAN, MT940Processing.transform(iban));
    substitution.addPlaceHolder(CURRENCY, page.getCurrencyCode());
    substitution.addPlaceHolder(STATEMENT, MT940Processing.transform(String.valueOf(stmt.getStatementNumber())));
    substitution.addDatePlaceHolder(STATEMENTDATE, page.getClosingDate());
    substitution.addDatePlaceHolder(NOW, new Date());
    CmFolder folder = stmt.getAccount().getFolder();
    substitution.addPlaceHolder(ACCOUNTGROUP, folder != null ? MT940Processing.transform(folder.getName()) : ""); 
    // Using the page number keeps pages of one statement apart when the pattern contains
    // ORIGINALNAME, which is exactly the case where work() exports page by page.
    substitution.addPlaceHolder(ORIGINALNAME, MT940Processing.transform(getEntryName(stmt, page.getPageNumberAsInt())));
    
    return new File(exportdir, substitution.substitute(e.getPattern()));
  }  
  
  /**
   * Builds a name of the form date_type_account_currency_number.xml, such as the sample in
   * getExample with num 1 giving the suffix _000001.xml.
   */
  private static String getEntryName(CmStatement stmt, int num)
  {
    Date date;
    
    // The date falls back from closing date to creation date to the current time.
    if (stmt.getClosingDate() != null)
      date = stmt.getClosingDate();
    else if (stmt.getCreationDate() != null)
      date = stmt.getCreationDate();
    else
      date = new Date();    
  
    StringBuilder entryName = new StringBuilder(new SimpleDateFormat("yyyy-MM-dd").format(date)); //$NON-NLS-1$
    entryName.append('_');
    // The four CAMT types get short codes; every other type contributes its format name as is.
    if (stmt.getType() == CmStatement.Type.CAMT052) 
      entryName.append("C52");  //$NON-NLS-1$
    else if (stmt.getType() == CmStatement.Type.CAMT053) 
      entryName.append("C53");  //$NON-NLS-1$
    else if (stmt.getType() == CmStatement.Type.CAMT054) 
      entryName.append("C54");  //$NON-NLS-1$
    else if (stmt.getType() == CmStatement.Type.CAMT054Advice) 
      entryName.append("C5N");  //$NON-NLS-1$
    else 
      entryName.append(stmt.getFormatName());
    entryName.append('_');
    // The account part is the IBAN, or when that is null the BIC, a dot and the first non-null of
    // the German, French and national bank code.
    if (stmt.getAccount().getIban() != null)
      entryName.append(stmt.getAccount().getIban());
    else
    {
      Account a = stmt.getAccount();
      entryName.append(a.getBic()); 
      entryName.append('.');
      if (a.getGermanBankCode() != null)
        entryName.append(a.getGermanBankCode());
      else if (a.getFrenchBankCode() != null)
        entryName.append(a.getFrenchBankCode());
      else if (a.getNationalBankCode() != null)
        entryName.append(a.getNationalBankCode());
    }
    entryName.append('_');
    entryName.append(stmt.getAccount().getCurrency());
    entryName.append('_');
    // %06d pads to six digits but does not cut, so 42 gives 000042 and 1234567 stays 1234567.
    entryName.append(String.format("%06d", num)); //$NON-NLS-1$
    entryName.append(".xml");  //$NON-NLS-1$
    
    return entryName.toString();
  }  
  
  /**
   * The caller's pages list is changed in place by removeDuplicates before it is stored, so it
   * must be mutable; the EBCDIC flag and locale are read from store at construction, so store must
   * not be null.
   */
  public AutomaticExporter(Collection<AutomaticExport> exports, List<CmStatement> statements, List<CmPage> pages, String name, BLLogger logger, EncryptData enrcypt, DatabasePreferenceStore store)
  {
    removeDuplicates(statements, pages);
    
    this.exports = exports;
    this.statements = statements;
    this.pages = pages;
    this.name = name;
    this.logger = logger;
    this.enrcypt = enrcypt;
    this.store = store;
    this.convertEbcdicToAscii = store.getBoolean(CmPreferenceConstants.CONVERT_EBCDIC_TO_ASCII);
    this.locale = EclipseFreeHelper.getAutomaticExportLanguage(store);
    
    this.fixedBaseDir = WorkspaceFileSystem.AUT_EXPORT_BASE_PATH; 
  }
  
  /**
   * Drops each page whose statement is also in stmts, because work() already exports that
   * statement and its pages through the statement path; matching relies on List.contains and
   * therefore on equals.
   */
  private static void removeDuplicates(List<CmStatement> stmts, List<CmPage> pages)
  {
    if (!pages.isEmpty())
      pages.removeIf(page -> stmts.contains(page.getStatement()));
  }
  
  public abstract void doExport(boolean force);
  public ReturnStatus work(IProgressMonitorWrapper monitor)
  {
    // Maps target file to export rule to the items sent there; several rules resolving to the same
    // path share one file entry, and HashMap leaves the order of files unspecified.
    Map<File, Map<AutomaticExport, Tuple>> targets = new HashMap<>();
    
    for (AutomaticExport e : exports)
    {
      AutomaticExport.Type type = e.getType();
      
      boolean isStatement = AutomaticExport.Type.STATEMENT.equals(type);
      boolean isAdvice = AutomaticExport.Type.ADVICE.equals(type);
      boolean isBatchedTransactionFile = AutomaticExport.Type.BATCHED_TRANSACTION_FILE.equals(type);
      
      // The directory is computed once per rule and handed to getTargetFile.
      File exportdir = fixedBaseDir != null ? new File(fixedBaseDir, e.getTenant().getId().toString()) : new File(e.getDirectory());                      
      
      // Without ORIGINALNAME in the pattern a whole statement goes to one target; with it, each
      // page gets its own target so names can differ per page.
      boolean zip = !e.getPattern().contains(ORIGINALNAME);
      
      for (CmStatement stmt : statements)
      {
        // A statement is considered only when its kind matches the rule's type: statement, advice
        // or batched transaction file.
        if ((isStatement && stmt.isStatement())
            ||
            (isAdvice && stmt.isAdvice())
            ||
            (isBatchedTransactionFile && stmt.isDtiFile()))
        {
          if (shouldAccountBeExported(e, stmt.getAccount()))
          {
            List<CmPage> pages = CmPage.findByStatement(stmt, true);
            // A statement without pages, or any statement under a zipping rule, is added as one
            // unit; otherwise its pages are spread over their own target files.
            if (pages.isEmpty() || zip)
              targets.computeIfAbsent(getTargetFile(e, stmt, exportdir), s -> new HashMap<>()).computeIfAbsent(e, p -> new Tuple()).statements.add(stmt);
            else
            {
              for (CmPage page : pages)
                targets.computeIfAbsent(getTargetFile(e, page, exportdir), s -> new HashMap<>()).computeIfAbsent(e, s -> new Tuple()).pages.add(page);
            }
          }
        }
      }
      
      // Pages passed without their statement are always routed one by one.
      for (CmPage page : pages)
      {
        if ((isStatement && page.getStatement().isStatement())
            ||
            (isAdvice && page.getStatement().isAdvice())
            ||
            (isBatchedTransactionFile && page.getStatement().isDtiFile()))
        {
          if (shouldAccountBeExported(e, page.getStatement().getAccount()))
            targets.computeIfAbsent(getTargetFile(e, page, exportdir), s -> new HashMap<>()).computeIfAbsent(e, s -> new Tuple()).pages.add(page);
        }
      }
    }
    
    // When nothing matched, neither reporting hook is called.
    if (targets.isEmpty())
      return ReturnStatus.OK;
    
    if (monitor != null)
      monitor.beginTask(this.name, 1000 * targets.size());
    
    File lastfile = null;
    
    for (File exportfile : targets.keySet())
    {
      if (monitor != null)
      {
        // Cancellation is checked only between target files, so files already written remain.
        if (monitor.isCanceled())
          return ReturnStatus.CANCEL;

        monitor.subTask(exportfile.getName());
      }
      
      exportfile.getParentFile().mkdirs();

      // Reset per target file so that lastfile names the ZIP only when this file was zipped.
      File zipFile = null;
      
      Set<Entry<AutomaticExport, Tuple>> set = targets.get(exportfile).entrySet();
      IProgressMonitorWrapper subMonitor = null;
      if (monitor != null)
      {
        subMonitor = monitor.newSubMonitor(1000);
        subMonitor.beginTask("", set.size());  //$NON-NLS-1$
      }
      for (Entry<AutomaticExport, Tuple> entry : set)
      {
        AutomaticExport export = entry.getKey();
        Conversion convertTo = export.getConversion();
        // Recomputed per rule because several rules with different patterns can share one target
        // file.
        boolean zip = !export.getPattern().contains(ORIGINALNAME);
        
        // A conversion takes precedence over PDF, and PDF over the plain export.
        if (convertTo != null) 
        {
          try
          {
            // Whether the file existed is captured before writing so fileForPath can tell a newly
            // created file from an updated one.
            boolean exists = exportfile.exists();
  
            doCsvExport(convertTo, exportfile, entry.getValue().statements, entry.getValue().pages);
            
            ExportFile ef = fileForPath(exportfile, !exists);
            ef.addAccounts(entry.getValue().statements, entry.getValue().pages);
            ef.addExport(export);
          }
          catch (Exception e)
          {
            exceptions.add(e);
          }
        }
        else if (export.isConvertToPdf())
        {
          try
          {
            boolean exists = exportfile.exists();
            
            doPDFExport(exportfile, entry.getValue().statements, entry.getValue().pages);
            
            ExportFile ef = fileForPath(exportfile, !exists);
            ef.addAccounts(entry.getValue().statements, entry.getValue().pages);
            ef.addExport(export);
          }
          catch (Exception e)
          {
            exceptions.add(e);
          }          
        }
        else
        {
          // The plain export splits items by format: MT94x and CFONB files are written into
          // exportfile, all other sources are gathered in sourceFiles and zipped or written
          // together.
          List<File> mt94xfiles = new ArrayList<>(); 
          List<File> cfonbfiles = new ArrayList<>();
          // A TreeMap orders the sources by path and keeps a file only once; the value is the
          // original filename, or null for page files.
          Map<File, String> sourceFiles = new TreeMap<>();
          Tuple mt94xTuple = new Tuple();
          Tuple cfonbTuple = new Tuple();
          Tuple otherTuple = new Tuple();
          
          int i = 1;
          // Overwritten for each statement and page, so the value handed to the ZIP export is that
          // of the last item iterated.
          boolean batchedTransactionFile = false;
          for (CmStatement stmt : entry.getValue().statements)
          {
            batchedTransactionFile = stmt.isDtiFile();
            
            if (stmt.isMT94xFormat())
            {
              add(mt94xfiles, stmt);
              mt94xTuple.statements.add(stmt);
            }
            else if (stmt.isCFONB120Format())
            {
              add(cfonbfiles, stmt);
              cfonbTuple.statements.add(stmt);
            }
            else
            {
              if (stmt.getFile() == null)
              {
                for (CmPage page : CmPage.findByStatement(stmt, false))
                  sourceFiles.put(WorkspaceFileSystem.getFile(page.getFile()), null);
              }
              else
                sourceFiles.put(WorkspaceFileSystem.getFile(stmt.getFile()), stmt.getOriginalFilename());
              
              otherTuple.statements.add(stmt);
            }
          }
          
          // Pages go either to the MT94x list or to sourceFiles; the CFONB list receives only
          // whole statements.
          for (CmPage page : entry.getValue().pages)
          {
            CmStatement stmt = page.getStatement();
            
            batchedTransactionFile = stmt.isDtiFile();
            
            if (stmt.isMT94xFormat())
            {
              mt94xfiles.add(WorkspaceFileSystem.getFile(page.getFile()));
              mt94xTuple.pages.add(page);
            }
            else
            {
              sourceFiles.put(WorkspaceFileSystem.getFile(page.getFile()), null);
              otherTuple.pages.add(page);
            }
          }
          
          if (!sourceFiles.isEmpty())
          {
            try
            {
              ExportFile ef;
              // With zipping, the archive name comes from ensureZIPFile, and the ExportFile row is
              // keyed on that name rather than exportfile.
              if (zip)
              {
                zipFile = ensureZIPFile(exportfile);
                
                boolean exists = zipFile.exists();
                
                StatementExporter.doZipExport(enrcypt, zipFile, true, sourceFiles, batchedTransactionFile, convertEbcdicToAscii, logger);
                ef = fileForPath(zipFile, !exists);
              }
              else
              {
                boolean exists = exportfile.exists();
                
                StatementExporter.doExport(enrcypt, exportfile, true, new ArrayList<File>(sourceFiles.keySet()), convertEbcdicToAscii, logger);
                
                ef = fileForPath(exportfile, !exists);
              }
                          
              ef.addAccounts(otherTuple.statements, otherTuple.pages);
              ef.addExport(export);
            }
            catch (IOException ex)
            {
              exceptions.add(ex);
            }            
          }
          if (!mt94xfiles.isEmpty())
          {
            try
            {
              // Re-read for each branch because an earlier branch may have just created
              // exportfile.
              boolean exists = exportfile.exists();
              
              StatementExporter.doExport(enrcypt, exportfile, true, mt94xfiles, logger);
              
              ExportFile ef = fileForPath(exportfile, !exists);
              ef.addAccounts(mt94xTuple.statements, mt94xTuple.pages);
              ef.addExport(export);
            }
            catch (IOException ex)
            {
              exceptions.add(ex);
            }            
          }
          if (!cfonbfiles.isEmpty())
          {
            try
            {
              boolean exists = exportfile.exists();
              
              StatementExporter.doExport(enrcypt, exportfile, true, cfonbfiles, logger);
              ExportFile ef = fileForPath(exportfile, !exists);
              ef.addAccounts(cfonbTuple.statements, cfonbTuple.pages);
              ef.addExport(export);
            }
            catch (IOException ex)
            {
              exceptions.add(ex);
            }            
          }            
        }
          
        if (subMonitor != null)
          subMonitor.worked(1);
      }
      
      if (subMonitor != null)
        subMonitor.done();
     
      // After the loop this holds whichever file HashMap iteration visited last; it is only passed
      // to showMessageDialog.
      lastfile = zipFile != null ? zipFile : exportfile;
    }    
    
    if (monitor != null)
      monitor.done();
    
    // The success dialog gets the number of target files, not the number of items exported.
    if (exceptions.isEmpty())
      showMessageDialog(targets.size(), lastfile);
    else
      handleErrors();
    
    return ReturnStatus.OK;
  }
  
  /**
   * Returns true when the rule names no folders and no accounts; otherwise the account must sit in
   * a listed folder or be listed itself, so an account outside the folders is still exported when
   * it appears in the account list.
   */
  private boolean shouldAccountBeExported(AutomaticExport e, Account account)
  {
    boolean hasFolders = (e.getFolders() != null && e.getFolders().size() > 0);
    boolean hasAccounts = (e.getAccounts() != null && e.getAccounts().size() > 0);
    
    if (!hasFolders && !hasAccounts)
      return true;
    else
    {
      if (hasFolders)
      {
        if (account.getFolder() != null && e.getFolders().contains(account.getFolder()))
          return true;
        else
        {
          if (hasAccounts)
            return e.getAccounts().contains(account);
          else
            return false;
        }
      }
      else
        return e.getAccounts().contains(account);
    }
  }
  
  /**
   * Finds the ExportFile row for the file's absolute path, creating or refreshing it, and always
   * stamps and saves it.
   */
  private static ExportFile fileForPath(File file, boolean neverExisted)
  {
    ExportFile export = null;
    WorkspaceFile f = null;
    
    export = DB.find(ExportFile.class).where().eq("workspaceFile.path", file.getAbsolutePath()).setMaxRows(1).findOne(); //$NON-NLS-1$
    // When the file was just created, an old row at the same path is dropped through
    // CmCleanUp.deleteDBOnly, but its WorkspaceFile is kept and attached to the new row with the
    // current size.
    if (neverExisted)
    {
      if (export != null)
      {
        f = export.getWorkspaceFile();
        CmCleanUp.deleteDBOnly(export);
        export = null;
      }
    }
    if (export == null)
    {
      export = new ExportFile();
      if (f != null)
      {
        export.setWorkspaceFile(f);
        export.getWorkspaceFile().setSize(file.length());
        DB.save(export.getWorkspaceFile());
      }
      else
        export.setWorkspaceFile(WorkspaceFileSystem.createFile(WorkspaceFile.Prefix.ABSOLUTE_FILE, file, file.length(), null, null));
    }
    else
    {
      // For a file that already existed, the size is refreshed in place.
      export.getWorkspaceFile().setSize(file.length());
      DB.save(export.getWorkspaceFile());
    }

    export.setLastUpdate(new Timestamp(System.currentTimeMillis()));
    export.save();
    
    return export;
  }
  
  protected abstract void showMessageDialog(int i, File lastfile);
  protected abstract void handleErrors();
  
  /**
   * The logo setting comes from the store's user, and the locale from the automatic export
   * language read at construction.
   */
  protected CmPrinter getPrinter(File outfile, boolean append, Boolean turnOffLanguageCheck) throws PDFException, IOException
  {
    boolean printLogo = Util.printLogo(store.getUser());
    return new CmPrinter(outfile, this.store, append, turnOffLanguageCheck, printLogo, locale);
  }
  
  /**
   * Adds the statement's own file, or when it has none the file of each of its pages.
   */
  private void add(List<File> list, CmStatement stmt)
  {
    if (stmt.getFile() == null)
    {
      for (CmPage page : CmPage.findByStatement(stmt, false))
        list.add(WorkspaceFileSystem.getFile(page.getFile()));
    }
    else
      list.add(WorkspaceFileSystem.getFile(stmt.getFile()));
  }
  
  /**
   * try-with-resources closes the converter even when a conversion throws; null lists are skipped.
   */
  private void doCsvExport(Conversion convertTo, File target, List<CmStatement> stmts, List<CmPage> pages) throws FileNotFoundException
  {
    try (Converter converter = new Converter(convertTo, target, true, store, locale))
    {
      if (stmts != null)
      {
        for (CmStatement stmt : stmts)
          converter.convert(stmt);
      }
      if (pages != null)
      {
        for (CmPage page : pages)
          converter.convert(page);
      }
    }
  }  
  
  /**
   * Writes the items as PDF; when target already exists, its old content is kept and the new pages
   * are appended through concatenation.
   */
  private void doPDFExport(File target, List<CmStatement> stmts, List<CmPage> pages) throws PDFException, IOException
  {
    File tmpentries = null;
    File tmpfile = null;
    
    if (target.exists())
    {
      // A unique name is reserved in the same directory and then deleted so that renameTo can move
      // the existing target onto it.
      tmpentries = File.createTempFile(target.getName(), null, target.getParentFile());
      tmpentries.delete();
      target.renameTo(tmpentries);
      
      // The new pages are printed to a second temporary file, which is then merged with the old
      // content into target.
      tmpfile = File.createTempFile(target.getName(), null, target.getParentFile());
    }
    
    CmPrinter printer = getPrinter(tmpfile != null ? tmpfile : target, true, null);
    printer.print(null, null, stmts, pages, null, null, null);
    printer.close();
    
    if (tmpentries != null)
      PDFCreator.getInstance().concatPDFs(tmpentries, tmpfile, target, true);
  }
  
  /**
   * Chooses the archive name: names ending in zip are kept, names ending in STA or CSV get their
   * last three characters replaced, and any other name gets .zip appended; for example report.STA
   * becomes report.zip and report.txt becomes report.txt.zip.
   */
  private File ensureZIPFile(File file)
  {
    String filename = file.getName();
    
    if (filename.endsWith("ZIP") || filename.endsWith("zip")) //$NON-NLS-1$ //$NON-NLS-2$
      return file;
    else if (filename.endsWith("STA") || filename.endsWith("sta") || filename.endsWith("CSV") || filename.endsWith("csv")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      return new File(file.getParentFile(), filename.substring(0, filename.length()-3) + "zip"); //$NON-NLS-1$
    else
      return new File(file.getParentFile(), filename + ".zip"); //$NON-NLS-1$
  }  
  
  /**
   * Returns the live list, so the caller sees the same instance that work() fills.
   */
  public List<Exception> getExceptions()
  {
    return this.exceptions;
  }
}

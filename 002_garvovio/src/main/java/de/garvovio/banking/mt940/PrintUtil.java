/*
 * Produces a PDF of accounts, DTI accounts, statements, pages and booking groups, then sends it to
 * printing with page numbers. Two convenience overloads pass only statements or only accounts,
 * optionally splitting them per bank and calling the main print once per bank. The main print
 * turns null inputs into empty sets and converts wrapped accounts to plain ones. It drops pages
 * and statements already covered by a selected statement or account, writes through a CmPrinter
 * into a temp file and prints that file. IO and PDF failures are logged and not thrown.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.mt940.api.CMAccount;
import de.garvovio.banking.mt940.api.CMCollection;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import de.garvovio.pdf.PDFException;

import java.io.File;
import java.io.IOException;
import java.sql.Date;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class PrintUtil {

  public static void print(Set<CmStatement> statements, boolean separateBanks) {
    if (separateBanks) {
      // Only statements are passed to the split; each bank's group is printed with bookings and
      // without a period.
      Map<BankSettings, CMCollection> collections = CMCollection.splitPerBank(null, null, statements, null, null);
      for (CMCollection collection : collections.values()) {
        print(null, null, collection.getStatements(), null, null, null, null, true);
      }
    } else {
      print(null, null, statements, null, null, null, null, true);
    }
  }
  
  public static void print(Set<CMAccount> accounts, Date startDate, Date endDate, boolean separateBanks) {
    if (separateBanks) {
      // Accounts are split per bank while the same period applies to every group.
      Map<BankSettings, CMCollection> collections = CMCollection.splitPerBank(accounts, null, null, null, null);
      for (CMCollection collection : collections.values()) {
        print(collection.getAccounts(), null, null, null, null, startDate, endDate, true);
      }
    } else {
      print(accounts, null, null, null, null, startDate, endDate, true);
    }
  }
  
  public static void print(Set<CMAccount> accounts, final Set<Account> dtiAccounts, final Set<CmStatement> statements, 
      final Set<CmPage> pages, final Map<CmStatement, Collection<CmBooking>> statementBookingMap, 
      Date startDate, Date endDate, 
      boolean printBookings) {
    // Null inputs become fresh empty sets; non-null sets are used directly, so the duplicate
    // removal below changes the caller's sets.
    Set<Account> accs = accounts != null ? getAccounts(accounts) : new HashSet<Account>();
    final Set<Account> dtiAccts = (dtiAccounts != null) ? dtiAccounts : new HashSet<Account>();
    Set<CmStatement> currentStatements = (statements != null) ? statements : new HashSet<CmStatement>();
    Set<CmPage> currentPages = (pages != null) ? pages : new HashSet<CmPage>();
    
    try {
      String filenameTitle;
      
      // The temp file is titled for bookings as soon as one booking group exists, and as an
      // account statement otherwise.
      if (statementBookingMap != null && statementBookingMap.size() > 0) {
        filenameTitle = BankingApiMessages.getString("GeneralMessages.bookings");
      } else {
        filenameTitle = BankingApiMessages.getString("GeneralMessages.accountStatement");
      }
      
      File file = Util.createTempFile(filenameTitle, ".pdf");
      CmPrinter cmPrinter = newCmPrinter(file, printBookings, null);
      // Example: account A, its statement S and S's page P are selected; P goes because S is
      // selected, then S goes because A is selected, leaving only A.
      removeDuplicates(accs, currentStatements, currentPages);
      // A second pass removes pages and statements covered by the DTI accounts.
      removeDuplicates(dtiAccts, currentStatements, currentPages);
      cmPrinter.print(accs, dtiAccts, currentStatements, currentPages, statementBookingMap, startDate, endDate);
      cmPrinter.close();
      Util.printPDFwithPageNumbers(file.getAbsolutePath());
    } catch (IOException e) {
      // Failures are logged only, so the caller gets no printout and no error.
      Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, "IOException", e)); //$NON-NLS-1$
    } catch (PDFException e) {
      Helper.getLog().log(new Status(IStatus.ERROR, Helper.PLUGIN_ID, "PDFException", e)); //$NON-NLS-1$
    }
  }

  /**
   * Unwraps each CMAccount, keeping order; two wrappers of the same account collapse into one
   * entry.
   */
  private static Set<Account> getAccounts(final Set<CMAccount> accounts) {
    Set<Account> result = new LinkedHashSet<Account>();
    for (CMAccount a : accounts) {
      result.add(a.getAccount());
    }
    return result;
  }
  
  private static void removeDuplicates(final Set<Account> accounts, final Set<CmStatement> statements, final Set<CmPage> pages) {
    // A page is removed when its statement is selected or when that statement's account is
    // selected.
    if (!pages.isEmpty()) {
      pages.removeIf(page -> {
        return statements.contains(page.getStatement()) || accounts.contains(page.getStatement().getAccount());
      });
    }
    
    // A statement is removed when its whole account is selected.
    if (!statements.isEmpty() && !accounts.isEmpty()) {
      statements.removeIf(statement -> {
        return accounts.contains(statement.getAccount());
      });
    }
  }
  
  private static CmPrinter newCmPrinter(File file, boolean printAllBookings, Boolean indicator) throws PDFException, IOException {
    EclipseDatabasePreferenceStore pref = Helper.getPreferenceStore();
    // The printer is configured from the plugin preferences, the logo preference and the default
    // locale; the only caller passes a null indicator.
    CmPrinter result = new CmPrinter(file, pref, printAllBookings, indicator, Util.getPrintLogoPref(), Locale.getDefault());
    return result;
  }
}

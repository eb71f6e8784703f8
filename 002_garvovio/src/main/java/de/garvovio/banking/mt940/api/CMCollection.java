/*
 * Groups cash-management accounts, plain accounts, statements, pages and statement-to-booking
 * mappings into one bucket per bank, so each bank's data can be handled on its own. The private
 * constructor leaves splitPerBank as the only way to build buckets. It walks each input in turn,
 * finds the bank through the item's account, and creates a bucket the first time a bank is seen.
 * Buckets keep insertion order, both across banks and inside each collection.
 */
package de.garvovio.banking.mt940.api;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.CmBooking;
import de.garvovio.banking.database.vo.CmPage;
import de.garvovio.banking.database.vo.CmStatement;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class CMCollection {
  /**
   * Any argument may be null and is then skipped. A bank shows up in the result only if at least
   * one item refers to it. Keys are matched by the equals and hashCode of BankSettings.
   */
  public static Map<BankSettings, CMCollection> splitPerBank(Set<CMAccount> cmAccounts, Set<Account> dtiAccounts, Set<CmStatement> cmStatements, Set<CmPage> cmPages, Map<CmStatement,Collection<CmBooking>> statementBookingMap) {
    // With accounts of banks A, A and B followed by a statement of bank C, the keys come out as A,
    // B, C in that order, and A holds two accounts.
    Map<BankSettings, CMCollection> result = new LinkedHashMap<BankSettings, CMCollection>();
    
    if (cmAccounts!=null) {
      for (CMAccount account : cmAccounts) {
        BankSettings bank = account.getAccount().getBank();
        CMCollection bankBucket = result.get(bank);
        if (bankBucket==null) {
          bankBucket = new CMCollection();
          result.put(bank, bankBucket);
        }
        bankBucket.accounts.add(account);
      }
    }
    
    if (dtiAccounts!=null) {
      for (Account account : dtiAccounts) {
        BankSettings bank = account.getBank();
        CMCollection bankBucket = result.get(bank);
        if (bankBucket==null) {
          bankBucket = new CMCollection();
          result.put(bank, bankBucket);
        }
        bankBucket.dtiAccounts.add(account);
      }
    }
    
    if (cmStatements!=null) {
      for (CmStatement cmStatement : cmStatements) {
        BankSettings bank = cmStatement.getAccount().getBank();
        CMCollection bankBucket = result.get(bank);
        if (bankBucket==null) {
          bankBucket = new CMCollection();
          result.put(bank, bankBucket);
        }
        bankBucket.statements.add(cmStatement);
      }
    }
    
    if (cmPages!=null) {
      for (CmPage cmPage : cmPages) {
        // A page reaches its bank through its statement's account.
        BankSettings bank = cmPage.getStatement().getAccount().getBank();
        CMCollection bankBucket = result.get(bank);
        if (bankBucket==null) {
          bankBucket = new CMCollection();
          result.put(bank, bankBucket);
        }
        bankBucket.pages.add(cmPage);
      }
    }

    if (statementBookingMap!=null) {
      for (CmStatement cmStatement : statementBookingMap.keySet()) {
        BankSettings bank = cmStatement.getAccount().getBank();
        CMCollection bankBucket = result.get(bank);
        if (bankBucket==null) {
          bankBucket = new CMCollection();
          result.put(bank, bankBucket);
        }
        // The booking collection is stored by reference, so later changes to it show in both maps.
        bankBucket.statementBookingMap.put(cmStatement, statementBookingMap.get(cmStatement));
      }
    }
    
    return result;
  }
  
  private Set<CMAccount> accounts = new LinkedHashSet<CMAccount>();
  private Set<Account> dtiAccounts = new LinkedHashSet<Account>();
  private Set<CmStatement> statements = new LinkedHashSet<CmStatement>();
  private Set<CmPage> pages = new LinkedHashSet<CmPage>();
  private Map<CmStatement, Collection<CmBooking>> statementBookingMap = new LinkedHashMap<CmStatement, Collection<CmBooking>>();
  
  private CMCollection() {
    
  }

  /**
   * The getters return the live collections, so changing them changes this bucket.
   */
  public Set<CMAccount> getAccounts() {
    return accounts;
  }

  public Set<Account> getDtiAccounts() {
    return dtiAccounts;
  }

  public Set<CmStatement> getStatements() {
    return statements;
  }

  public Set<CmPage> getPages() {
    return pages;
  }
  
  public Map<CmStatement, Collection<CmBooking>> getStatementBookingMap() {
    return statementBookingMap;
  }
}

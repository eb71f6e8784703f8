/*
 * Works out which of a user's banks can send a SEPA payment file. The file is parsed into logical
 * files, and GeneralSEPAExtractor picks a handler key for them. Every originator IBAN in the
 * transactions is collected. A bank qualifies when it is ready and its non-cash-management
 * accounts cover all those IBANs. detect returns the matching banks together with the handler key,
 * and it reports each failure as one of the SendFileAutoDetectException subclasses defined here,
 * each with its own message key.
 */
package de.garvovio.banking.sepa.api;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.transfer.api.SendFileAutoDetect;
import de.garvovio.banking.transfer.api.SendFileAutoDetectException;
import de.garvovio.format.sepa.GeneralSEPAExtractor;
import de.garvovio.format.sepa.SEPALogicalFile;
import de.garvovio.format.sepa.SEPAPaymentData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.xml.sax.SAXException;

@Deprecated
public class SendFileAutoDetectImpl implements SendFileAutoDetect {
  
  /**
   * Set as a side effect of getIBANsFromLogicalFileList and read afterwards by detect, so detect
   * depends on getBanks running first.
   */
  private GeneralSEPAExtractor.SepaHandlerKey sepaHandlerKey;
  
  public Result detect(File file, User user) throws SendFileAutoDetectException {
    List<BankSettings> banks = getBanks(file, user);
    if (banks.isEmpty()) {
      throw new NoBankFoundException();
    }
        
    return new Result(banks, sepaHandlerKey.name());
  }

  private List<BankSettings> getBanks(File file, User user) throws SendFileAutoDetectException {
    List<BankSettings> banks = new ArrayList<BankSettings>();
    Set<String> ibans = getIBANs(file);
    if (ibans == null || ibans.isEmpty()) {
      throw new NoSepaPaymentDataFoundException();
    }
    // More than one bank may qualify, and all of them are returned in the order that
    // findBanksForUser gives.
    for (BankUser bankUser : BankUser.findBanksForUser(user)) {
      if (BankUtils.isReady(bankUser)) {
        List<Account> accounts = Account.findAccountsForBank(bankUser.getBank());
        HashSet<String> ibansOfBank = new HashSet<String>();
        for (Account account : accounts) {
          // Cash-management accounts and accounts without an IBAN are not counted as part of a
          // bank's IBANs.
          if (account.getIban() != null && ! Account.Type.CASH_MANAGEMENT.equals(account.getType())) {
            ibansOfBank.add(account.getIban());
          }
        }
        // The bank needs every file IBAN, not just some. For example, with file IBANs {A, B}, a
        // bank holding only A is skipped, while a bank holding A, B and C is added.
        if (ibansOfBank.containsAll(ibans)) {
          banks.add(bankUser.getBank());
        }
      }
    }
    return banks;
  }

  private Set<String> getIBANs(File inputFile) throws SendFileAutoDetectException {
    FileInputStream inputStream = null;
    try {
      inputStream = new FileInputStream(inputFile);
      // The stream is closed in the finally block whether parsing succeeds or fails.
      return getIBANsFromLogicalFileList(GeneralSEPAExtractor.getLogicalFiles(inputStream));
    } catch (IOException | SAXException ex) {
      // Read and parse errors are wrapped so that the caller sees only
      // SendFileAutoDetectException.
      throw new GeneralException(ex);
    } finally {
      Util.closeStream(inputStream);
    }
  }

  private Set<String> getIBANsFromLogicalFileList(List<SEPALogicalFile> logicalFiles) throws DifferentOrderTypeException {
    HashSet<String> ibans = new HashSet<>();
    sepaHandlerKey = GeneralSEPAExtractor.findHandlerKey(logicalFiles);
    // A null key means no single handler fits the logical files, and that is reported as differing
    // order types.
    if (sepaHandlerKey == null) {
      throw new DifferentOrderTypeException();
    }
    
    for (SEPALogicalFile logicalFile : logicalFiles) {
      for (SEPAPaymentData tx : logicalFile.getTransactions()) {
        ibans.add(tx.getOriginatorIban());
      }
    }
    
    return ibans;
}
  
  
  private final class NoBankFoundException extends SendFileAutoDetectException {
    private static final long serialVersionUID = 1236014028225229638L;
    
    @Override
    public String getMessage(Locale locale) {
      return SepaApiMessages.getString(locale, "sendFileAutoDetect.noBankCouldBeFound");
    }
    
    @Override
    public String getMessage() {
      return getMessage(Locale.getDefault());
    }
    
  }
    
  private final class NoSepaPaymentDataFoundException extends SendFileAutoDetectException {
    private static final long serialVersionUID = -4976667795999396387L;
    
    @Override
    public String getMessage(Locale locale) {
      return SepaApiMessages.getString(locale, "sendFileAutoDetect.noSepaPaymentDataFound");
    }
    
    @Override
    public String getMessage() {
      return getMessage(Locale.getDefault());
    }
    
  }
    
  private final class DifferentOrderTypeException extends SendFileAutoDetectException {
    private static final long serialVersionUID = 2465038316320613071L;
    
    @Override
    public String getMessage(Locale locale) {
      return SepaApiMessages.getString(locale, "sendFileAutoDetect.differentOrderTypesFound");
    }
    
    @Override
    public String getMessage() {
      return getMessage(Locale.getDefault());
    }
    
  }
  
  
  private final class GeneralException extends SendFileAutoDetectException {
    private static final long serialVersionUID = -8719472773391215019L;
    
    public GeneralException(Throwable ex) {
      super(ex);
    }
    
    @Override
    public String getMessage(Locale locale) {
      // Returns the wrapped cause's message and ignores the locale. The superclass message is used
      // only when there is no cause.
      if (getCause() != null) {
        return getCause().getMessage();
      }
      return super.getMessage();
    }
    
  }
  
  
}

package de.garvovio.account;

import de.garvovio.account.iban.BICConverter;
import de.garvovio.account.iban.IBANConverter;
import de.garvovio.account.iban.Reverse;
import de.garvovio.account.iban.SEPABankConnection;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The Class BankInfoCache.
 */
public class BankInfoCache implements IBANConverter.SimpleCache {
 
  /** Map with bank code as key. */
  private final HashMap<String, BankInfo> blzMapping = new HashMap<String, BankInfo>();
  
  /** Map with BIC code as key. */
  private final HashMap<String, BankInfo> bicMapping = new HashMap<String, BankInfo>();
  
  /** Map with bank code as key and BIC as value. */
  private final HashMap<String, String> blzBicMapping = new HashMap<String, String>();
 
  /** The check algorithm map with bank code as key and algorithm ptr as value. */
  private final HashMap<String, AccountCheckAlgorithm> checkAlgorithmMap = new HashMap<String, AccountCheckAlgorithm>();
  
  /** The IBAN rule mapping with key as bank code and rule as value. */
  private final HashMap<String, String> ibanRuleMapping = new HashMap<String, String>();
  
  /** The bank information list. */
  private List<BankInfo> bankInformation = null;
  
  /**
   * Instantiates a new bank info cache.
   *
   * @param list the list
   */
  public BankInfoCache(List<BankInfo> list) {
    this.bankInformation = list;
    Iterator<BankInfo> iterator = list.iterator();
    while(iterator.hasNext())  {
      BankInfo bankInfo = iterator.next();
      addToMappings(bankInfo);
    }
    // The global cache is set here only if none is registered yet; the stream and reader
    // constructors always overwrite it.
    if (IBANConverter.BLZ_CACHE == null) {
      registerIbanConverter();
    }
  }

  /**
   * Register iban converter.
   */
  public void registerIbanConverter() {
    // Static slot, so the last cache to register serves every IBANConverter lookup; the delegate
    // reads this instance's leading-record map.
    IBANConverter.BLZ_CACHE = new IBANConverter.SimpleCache() {
      @Override
      public BankInfo getBankInfo(String bankCode) {
        return findByBankCode(bankCode);
      }};
  }
  
  /**
   * Instantiates a new bank info cache.
   *
   * @param in the in
   * @throws IOException Signals that an I/O exception has occurred.
   */
  public BankInfoCache(InputStream in) throws IOException {
    InputStreamReader reader;
    try {
      // Bank data is decoded as ISO-8859-1.
      reader = new InputStreamReader(in, "ISO-8859-1");
      try {
        init(new BufferedReader(reader));
        reader.close();
        // Null marks a normal close, so the finally block does not close it again; close errors
        // there are swallowed so the first exception propagates.
        reader = null;
      } finally {
        if (reader != null) {
          try { reader.close(); } catch(Exception e) { }
        }
      }
      in.close();
      in = null;
    } finally {  
      if (in != null) {
        try { in.close(); } catch(Exception e) { }
      }
    }
  }
  
  /**
   * Instantiates a new bank info cache.
   *
   * @param reader the reader
   * @throws IOException signals that an I/O exception has occurred
   */
  public BankInfoCache(BufferedReader reader) throws IOException {
    // The reader is closed by init, so callers must not reuse it afterwards.
    init(reader);
  }
  
  /**
   * Inits the cache by reading all bank code info from the bufferd reader.
   *
   * @param reader a buffered reader ptr
   * @throws IOException signals that an I/O exception has occurred
   */
  private void init(BufferedReader reader) throws IOException {
    try {
      String line = null;
      bankInformation = new ArrayList<BankInfo>();

      while((line=reader.readLine()) != null) {
        // Blank lines are skipped; each other line must be one complete bank record.
        if (line.length() > 0) {
          BankInfo bankInfo = new BankInfo(line);
          bankInformation.add(bankInfo);
          addToMappings(bankInfo);
        }
      }

      reader.close();
      reader = null;
      // Registers only after the whole input was read, so a failed read leaves the previous global
      // cache in place.
      registerIbanConverter();
    } finally {  
      if (reader != null) {
        try { reader.close(); } catch(Exception e) { }
      }
    }
  }
  
  /**
   * Adds a bank info to the internal mappings
   *
   * @param bankInfo the bank info to add to the mappings
   */
  private void addToMappings(BankInfo bankInfo) {   
    String bankCode = bankInfo.getBankCode();
    String bicCode = bankInfo.getBicCode();
    String checkAlgorithm = bankInfo.getCheckDigit();
    String rule = bankInfo.getIBANRule();
    
     // leading record?
    if (bankInfo.isLeading()) {
      if (bicCode != null && bicCode.length() > 0) {
        bicMapping.put(bicCode, bankInfo);
            
        // The value is trimmed, but bicMapping above is keyed by the untrimmed BIC.
        blzBicMapping.put(bankCode, bicCode.trim()); 
      }
      blzMapping.put(bankCode, bankInfo);
      if (rule != null) {
        ibanRuleMapping.put(bankCode, rule);
      }
    }    
    // Filled for every record, leading or not, so the last record of a bank code decides its
    // entry.
    if (checkAlgorithm != null) {
      AccountCheckAlgorithm algorithm = AccountCheckAlgorithm.get(checkAlgorithm);
      if (this.checkAlgorithmMap != null) {
        this.checkAlgorithmMap.put(bankCode, algorithm);
      }
    }
  }
  
  /**
   * Check the account number.
   *
   * @param accountNumber the account number
   * @param bankCode the bank code
   * @return the result
   */
  public Result checkAccount(String accountNumber, String bankCode) {
    
    // Null means no check could be run (null or non-numeric number, unknown bank code, unknown
    // algorithm), as opposed to an INVALID result.
    if (accountNumber == null)
      return null;
    
    // see if we have a valid number
    try { Long.parseLong(accountNumber); } catch(NumberFormatException e) {
      return null;
    }
    
    // query bank info by bank code
    BankInfo bankInfo = blzMapping.get(bankCode);
    if (bankInfo == null) {
      return null;
    }
    
    // get the algorithm for the bank code
    AccountCheckAlgorithm algorithm = AccountCheckAlgorithm.get(bankInfo.getCheckDigit());
    if (algorithm == null) 
      return null;
    
    return algorithm.check(accountNumber, bankCode);
  }
  
  /**
   * Returns all bank informations.
   *
   * @return all bank infos
   */
  public List<BankInfo> getAllBankInfos() {
    return bankInformation;
  }
  
  /**
   * Find all by a given bank code.
   *
   * @param bankCode the bank code
   * @return the list
   */
  public List<BankInfo> findAllByBankCode(String bankCode) {
    ArrayList<BankInfo> result = new ArrayList<BankInfo>();
    // Scans all records, including non-leading ones, but skips those without a BIC.
    Iterator<BankInfo> iterator = bankInformation.iterator();
    while(iterator.hasNext()) {
      BankInfo bankInfo = iterator.next();
      if (bankInfo.getBicCode() != null && bankInfo.getBankCode().equals(bankCode)) {
        result.add(bankInfo);
      }
    }
    return result;
  }
  
  /* (non-Javadoc)
   * @see de.garvovio.account.iban.IBANConverter.SimpleCache#getBankInfo(java.lang.String)
   */
  @Override
  public BankInfo getBankInfo(String bankCode) {
    return findByBankCode(bankCode);
  }
  
  /**
   * Find leading bank by a given bank code.
   *
   * @param bankCode the bank code
   * @return the first found bank info
   */
  public BankInfo findByBankCode(String bankCode) {
    return blzMapping.get(bankCode);
  }
  
  /**
   * Find by a given BIC code.
   *
   * @param bicCode the bic code
   * @return the first bank info found by this bic code
   */
  public BankInfo findByBicCode(String bicCode) {
    return bicMapping.get(bicCode);
  }
  
  /**
   * Convert a bank code and account into an IBAN.
   *
   * @param bankCode the bank code
   * @param account the account
   * @return the corresponding iban number
   */
  public String getIban(String bankCode, String account) {
    if (bankCode == null || account == null)
      return null;
    
    IBANConverter converter = getConverter(bankCode);
    if (converter != null) {
      return converter.convert(bankCode, account);
    }
    return null;
  }
  
  /**
   * Reverse an iban into bank code and account number.
   *
   * @param iban the iban
   * @return the string[] 0 = bankCode/blz, 1=account
   */
  public String[] reverseIBAN(String iban) {
    
    if (iban == null)
      return null;
    
    // Characters 4 to 11 of the IBAN are read as the 8-digit bank code; a string shorter than 12
    // characters throws.
    String blz = iban.substring(4, 12);
    BankInfo bankInfo = getBankInfo(blz);
    
    if (bankInfo == null)
      return null;
    
    Class clazz = IBANConverter.getClass(bankInfo.getIBANRule());
    if (clazz == null)
      return null;
    
    // Without the Reverse annotation both array slots stay null; the bank code is filled only if
    // the annotation allows it.
    Reverse r = (Reverse)clazz.getAnnotation(de.garvovio.account.iban.Reverse.class);
    
    String result[] = new String[2];
    if (r != null) {
      if (r.blz()) 
        result[0] = blz;
      // Everything after the bank code is returned unchanged as the account.
      result[1] = iban.substring(12);
    }
    
    return result;
  }
  
  /**
   * Gets the SEPA bank connection.
   *
   * @param bankCode the bank code
   * @param account the account
   * @return the SEPA bank connection
   */
  public SEPABankConnection getSEPABankConnection(String bankCode, String account) {
    return getSEPABankConnection(bankCode, account, getConverter(bankCode));
  }
  
  /**
   * Gets the SEPA bank connection.
   *
   * @param bankCode the bank code
   * @param account the account
   * @param converter the converter
   * @return the SEPA bank connection
   */
  public SEPABankConnection getSEPABankConnection(String bankCode, String account, IBANConverter converter) {
    if (converter != null) {
      if (converter instanceof BICConverter) {
        // A BICConverter yields IBAN and BIC together, so no map lookup is needed.
        return ((BICConverter)converter).convertAll(bankCode, account);
      }
      String iban = converter.convert(bankCode, account);
      if (iban == null)
        return null;
      // The BIC is looked up by the bank code inside the produced IBAN rather than the argument,
      // so a rule that maps to another bank code yields that bank's BIC.
      String bic = blzBicMapping.get(iban.subSequence(4, 12));
      if (bic == null)
        return null;
      return new SEPABankConnection(bic, iban);
    }
    return null;
  }
  
  /**
   * Returns the IBANConverter.
   *
   * @param bankCode the bank code
   * @return the converter according to the given bank code
   */
  private IBANConverter getConverter(String bankCode) {
    String rule = ibanRuleMapping.get(bankCode);
    return IBANConverter.get(rule);
  }
  
  /**
   * Find by a given check digit like "00".
   *
   * @param checkDigit the check digit
   * @return the list
   */
  public List<BankInfo> findByCheckDigit(String checkDigit) {
    List<BankInfo> list = new ArrayList<BankInfo>();
    Iterator<BankInfo> iterator = bankInformation.iterator();
    while(iterator.hasNext()) {
      BankInfo bankInfo = iterator.next();
      if (bankInfo.getCheckDigit().equals(checkDigit)) {
        list.add(bankInfo);
      }
    }
    return list;
  }
  
  /**
   * The Main Method.
   *
   * @param args the arguments
   */
  public static void main(String args[]) {
    if (args != null && args.length >= 2 && args.length <= 4) {
      try {
        BankInfoCache cache = new BankInfoCache(new FileInputStream(args[1]));
        // args[0] is the command and args[1] the data file; -convert passes args[3] as bank code
        // and args[2] as account.
        if (args[0].equals("-convert")) {
          IBANConverter.BLZ_CACHE = cache;
          SEPABankConnection con = cache.getSEPABankConnection(args[3], args[2]);
          if (con == null)
            System.err.println("IBAN converter has no results.");
          else {
            System.out.println("IBAN: " + con.getIban()); 
            System.out.println("BIC : " + con.getBic());   
          }
        } else if (args[0].equals("-check")) {
          System.out.println("Checking test account " + args[2] + " " + args[3] + ": " + cache.checkAccount(args[2], args[3]));
        } else if (args[0].equals("-findBankCode")) {
          List<BankInfo> bankInfos = cache.findAllByBankCode(args[2]);
          Iterator<BankInfo> iterator = bankInfos.iterator();
          while(iterator.hasNext()) {
            BankInfo bankInfo = iterator.next();
            System.out.println(bankInfo.toString());
          }
        } else if (args[0].equals("-findAlgorithm")) {
          List<BankInfo> bankInfos = cache.findByCheckDigit(args[2]);
          Iterator<BankInfo> iterator = bankInfos.iterator();
          while(iterator.hasNext()) {
            BankInfo bankInfo = iterator.next();
            System.out.println(bankInfo.toString());
          }
        } else
          System.err.println("unknown command: " + args[0]);
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else {
      System.out.println("Usage: BankInfoCache -check <filename> <accountNumber> <bankCode>");
      System.out.println("or:  BankInfoCache -findBankCode <filename> <bankCode>");
      System.out.println("or:  BankInfoCache -findAlgorithm <filename> <algorithm>");
      System.out.println("or:  BankInfoCache -convert <filename> <accountNumber> <bankCode>");
    }
  }
}

package de.garvovio.banking.mt940.api;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.FetchParameterUtil;
import de.garvovio.banking.api.FetchParameterUtil.StatementType;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.CmBank;
import de.garvovio.banking.database.vo.CmStatement;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.database.vo.UserPermission;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.util.StringUtils;

import java.sql.Date;
import java.util.HashMap;
import java.util.Set;

/**
 * A wrapper for {@link CmBank}.
 *
 * <p>This class allows to manage ebics fetches for the accounts of a single bank. For single account settings see {@link CMAccount}.</p>
 */
public class CMBank {
  /**
   * A list of supported formats for account statements.
   */
  public enum StatementFormat {
    /** mt940 dataset */
    MT940,
    /** cfonb120 dataset */
    CFONB120,
    /** camt.053 dataset */
    CAMT053}

  /**
   * A list of supported formats for advices (transactions that are booked but not yet part of the official statements).
   */
  public enum AdviceFormat {
    /** mt942 dataset */
    MT942,
    /** camt.052 dataset */
    CAMT052}

  /**
   * Holds one wrapper per bank id so that every caller shares the same settings object. Entries
   * are never removed. The map is only touched inside the synchronized get method.
   */
  private static final HashMap<Integer, CMBank> CACHE = new HashMap<Integer, CMBank>();
  
  /**
   * Create a cash management object controlling the fetches for all accounts related to the specified bank. If the database does not contain a matching record a new one
   * is created in memory. Call {@link #save()} to store it in the database.
   *
   * @param bank The bank object that holds all required parameters for the connection to the bank server.
   * @return The corresponding {@link CMBank} object.
   */
  public synchronized static CMBank get(BankSettings bank) {
    // The cache is keyed by bank id, not by the BankSettings instance. A different BankSettings
    // object with the same id therefore reaches the same wrapper.
    CMBank result = CACHE.get(bank.getBankId());
    if (result==null) {
      result = new CMBank(bank);
      // Only records that already have a database id are cached. Until a new record is saved, each
      // call builds and returns a fresh in-memory wrapper with fresh defaults.
      if (result.data!=null && result.data.getId()!=null) {
        CACHE.put(bank.getBankId(), result);
      }
    }
    else {
      // A cache hit reloads the record, so changes made on the cached wrapper but not yet saved
      // are discarded. If the reload finds nothing, the previous data is kept.
      CmBank cm = CmBank.get(bank);
      if (cm!=null) result.data=cm;
    }
    return result;
  }
  
  /**
   * In EBICS 3.0 a fetch permission is stored under this order type, with the fetch type as an
   * extra parameter.
   */
  private final static String BTD      = "BTD";

  /**
   * French CFONB120 fetches try this fetch type first and then the EUR variant below (see
   * tryNextStatementFetchParameters).
   */
  private final static String CAMT_XXX_CFONB120_STM = "camt.xxx.cfonb120.stm";
  private final static String CAMT_XXX_CFONB120_STM_EUR = "camt.xxx.cfonb120.stm.eur";
  
  /**
   * Not final, because setGermanDefaultStatementFormat replaces it. It is read only when a new
   * record is created in memory, so changing it never affects stored banks.
   */
  private static StatementFormat GERMAN_DEFAULT_STATEMENT_FORMAT = StatementFormat.CAMT053;
  private static final StatementFormat FRENCH_DEFAULT_STATEMENT_FORMAT = StatementFormat.CAMT053;

  /**
   * Define the default format for german banks which is applied to banks in germany for which no permission data is known yet. This method can be called at application startup if the default format for german banks should be changed.
   * The default format will be CAMT053 if this method is not called.
   * @param format The default format.
   */
  public static void setGermanDefaultStatementFormat(StatementFormat format) {
    // The field is static and shared by all wrappers. Call this before the first get, because
    // records created earlier keep the old default.
    GERMAN_DEFAULT_STATEMENT_FORMAT=format;
  }
  
  /** List of supported {@link StatementFormat}s. */
  private final static StatementFormat[] STATEMENT_FORMATS    = new StatementFormat[] {StatementFormat.MT940, StatementFormat.CAMT053, StatementFormat.CFONB120};
  /** List of supported {@link AdviceFormat}s.    */
  private final static AdviceFormat[]    ADVICE_FORMATS       = new AdviceFormat[]    {AdviceFormat.MT942   , AdviceFormat.CAMT052};

  /**
   * Not final: get replaces it with a freshly loaded record on each cache hit.
   */
  private CmBank data;
  private final boolean isFrenchBank;

  private CMBank(BankSettings bank) {
    // Must be set before getDefaultStatementFormat runs below, because French banks take a
    // separate branch there.
    this.isFrenchBank=bank.isFrenchBank();
    this.data = CmBank.get(bank);
    // bank object not found - create new one with default settings
    if (data==null) {
      data=new CmBank();
      // The bank must be set before the default lookups below. isEbics30OrNewer, permissionExists
      // and the FetchParameterUtil calls all read data.getBank().
      data.setBank(bank);
      // The format is chosen first because both fetch types and the advice format are derived from
      // it.
      StatementFormat statementFormat = getDefaultStatementFormat();
      data.setStatementFetchType(getDefaultFetchType(statementFormat));
      data.setStatementFormat(statementFormat.name());
      data.setStatementsActivated(true);
      AdviceFormat adviceFormat = getDefaultAdviceFormat(statementFormat);
      data.setAdviceActivated(adviceFormat!=null); // the advice format is NULL if the statement format is CFONB120 which does not support advices
      if (adviceFormat!=null) {
        data.setAdviceFetchType(getDefaultFetchType(adviceFormat));
        data.setAdviceFormat(adviceFormat.name());
      }
      data.setCumulativeAdviceProvision(false);
      data.setMultidaysAdviceRepeated(false);
      data.setCreditAdviceActivated(true);
      // Stores the resolved default for credit advices. For the other document kinds, an empty
      // stored value is resolved to the default on read.
      data.setCreditAdviceFetchType(getDefaultCreditAdviceFetchType());
      data.setVbCalculationWithCreditAdvices(true);
    }
  }
  
  /**
   * The statement fetches are either active or inactive for all accounts of the associated bank. If the statement fetches are inactive then all account specific statement fetch settings
   * will be ignored.
   *
   * @return true if the statement fetches are active. False indicates that the fetches are inactive for all accounts.
   */
  public boolean isStatementFetchActivated() {
    return data.isStatementsActivated();
  }
  
  /**
   * Statement fetches can be globaly enabled and disabled for all accounts of the associated bank. Please note that that all account specific configurations will be ignored if the statement
   * fetches are inactive.
   *
   * @param active Set this to true to enable the statement fetches - or false to disable it.
   */
  public void setStatementFetchActivated(boolean active) {
    data.setStatementsActivated(active);
  }
  
  /**
   * The statement format describes the dataset that is fetched from the bank server.
   * If the statement format is MT940 then the default advice format is MT942, for camt.053 statements the default advice format is camt.052.
   * The CFONB120 format has no corresponding advice format.
   *
   * @return The {@link StatementFormat}.
   * @see #getAdviceFormat()
   */
  public StatementFormat getStatementFormat() {
    // Throws if no format name is stored or the stored name is not a StatementFormat constant.
    // getStatementType handles the null case instead.
    return StatementFormat.valueOf(data.getStatementFormat());
  }
  
  /**
   * Set the statement format. The statement format describes the dataset that is fetched from the bank server.
   * If the statement format is MT940 then the default advice format is MT942, for camt.053 statements the default advice format is camt.052.
   * The CFONB120 format has no corresponding advice format.
   *
   * @param format The {@link StatementFormat}.
   * @see #setAdviceFormat(AdviceFormat)
   */
  public void setStatementFormat(StatementFormat format) {
    data.setStatementFormat(format.name());
  }
  
  /**
   * Get the fetch parameters for fetching statements. The fetch parameters are specific for the choosen statement format. See also
   * {@link #setStatementFetchType(String)}.
   * @return The fetch type parameter used for this statement.
   */
  public String getStatementFetchType() {
    // The stored value is passed through getProperFetchType together with the protocol version and
    // country. The returned string can therefore differ from what was set.
    return BankUtils.getProperFetchType(isEbics30OrNewer(), data.getStatementFetchType(), data.getBank().getCountryCode());
  }
  
  /**
   * Set the ebics parameters for fetching statements of the specified format.
   * @param fetchType The fetch type that has to match with the {@link StatementFormat}.
   */
  public void setStatementFetchType(String fetchType) {
    data.setStatementFetchType(fetchType);
  }
  
  /**
   * The advice fetches are either active or inactive for all accounts of the associated bank. If the advice fetches are inactive then all account specific advice fetch settings
   * will be ignored.
   *
   * @return true if the advice fetches are active. False indicates that the advice fetches are inactive for all accounts.
   */
  public boolean isAdviceFetchActivated() {
    return data.isAdviceActivated();
  }
  
  /**
   * Advice fetches can be globaly enabled and disabled for all accounts of the associated bank. Please note that that all account specific configurations will be ignored if the advice
   * fetches are inactive.
   *
   * @param active Set this to true to enable the advice fetches - or false to disable it.
   */
  public void setAdviceFetchActivated(boolean active) {
    data.setAdviceActivated(active);
  }
  
  /**
   * The advice format describes the advice dataset.
   *
   * @return The {@link AdviceFormat}, or null if no advice format is set.
   */
  public AdviceFormat getAdviceFormat() {
    // Null is a valid state: CFONB120 has no advice format, so none is stored for it.
    if (data.getAdviceFormat()==null) return null;
    else return AdviceFormat.valueOf(data.getAdviceFormat());
  }
  
  /**
   * Set the advice format.
   *
   * @param format The {@link AdviceFormat}.
   */
  public void setAdviceFormat(AdviceFormat format) {
    // A null format fails here, so this setter cannot clear the advice format.
    data.setAdviceFormat(format.name());
  }
  
  /**
   * Get the ebics parameters for fetching advices. The fetch parameters are specific for the choosen advice format. See also
   * {@link #setAdviceFetchType(String)}.
   * @return The fetch type parameter used for this advice.
   */
  public String getAdviceFetchType() {
    return BankUtils.getProperFetchType(isEbics30OrNewer(), data.getAdviceFetchType(), data.getBank().getCountryCode());
  }
  
  /**
   * Set the ebics parameters for fetching advices of the specified format.
   * @param fetchType The fetch type that has to match with the {@link AdviceFormat}
   */
  public void setAdviceFetchType(String fetchType) {
    data.setAdviceFetchType(fetchType);
  }
  
  /**
   * The advice provision for multiple days are either always repeated or only until next bank order (balance sweeping).
   *
   * The value <code>true</code> means that for weekends and bank vacation times, the advices are repeated each day until a next transaction appears.
   * With <code>false</code> the same advices are available until the next active banking day.
   *
   * @return true is this bank delivers the same advice repetitive in which the booking date is increased. False indicates a 'balance sweeping'.
   */
  public boolean getMultidaysAdviceRepeated() {
    return data.isMultidaysAdviceRepeated();
  }
  
  /**
   * Refer to {@link #getMultidaysAdviceRepeated()}.
   *
   * @param active If true then for weekends and bank vacations the advices are repeated once per day. If the bank should use a balance sweeping method then set this to false.
   */
  public void setMultidaysAdviceRepeated(boolean active) {
    data.setMultidaysAdviceRepeated(active);
  }
  
  /**
   * Advices are usually provided for every single day. The balance of the next day does not include the booking record of the previous day.
   * Example usual: balance+1  balance+1  balance+2
   *                balance+1b balance+1b balance+2
   *
   * Booking advices cumulative means that the advice contains the booking records of the current day and all previous days.
   * Example cumulative: balance+1  balance+11 balance+111
   *                     balance+1b balance+11 balance+111
   *
   * @return true is the bank delivers cumlative advices.
   */
  public boolean getCumulativeAdviceProvision() {
    return data.isCumulativeAdviceProvision();
  }
  
  /**
   * Refer to {@link #getCumulativeAdviceProvision()}.
   *
   * @param cumulative true if advices are cumulative.
   */
  public void setCumulativeAdviceProvision(boolean cumulative) {
    data.setCumulativeAdviceProvision(cumulative);
  }
  
  /**
   * Indicates if the virtual balance calculation should contain credit advice records.
   *
   * @return true if virtual balance calculation includes credit advices.
   */
  public boolean vbCalculationWithCreditAdvices() {
    return data.vbCalculationWithCreditAdvices();
  }
  
  /**
   * Set this flag if the virtual balance calculation should include credit advice records.
   *
   * @param value true if the virtual balance calculation includes credit advice entries.
   * @see #getCreditAdviceFetchType()
   */
  public void setVbCalculationWithCreditAdvices(boolean value) {
    data.setVbCalculationWithCreditAdvices(value);
  }

  /**
   * Indicates if the virtual balance calculation should contain pending records.
   *
   * @return true if virtual balance calculation includes pending advices.
   */
  public boolean vbCalculationWithPendingAdvices() {
    return data.vbCalculationWithPendingAdvices();
  }
  
  /**
   * Set this flag if the virtual balance calculation should include pending records.
   *
   * @param value true if the virtual balance calculation should include pending advices.
   * @see #getCreditAdviceFetchType()
   */
  public void setVbCalculationWithPendingAdvices(boolean value) {
    data.setVbCalculationWithPendingAdvices(value);
  }
  
  /**
   * Indicates if credit advices should be requested.
   * The manual {@link #setCreditAdviceFetchType(String)} is usually not required since the default fetch type is used if none is set.
   * Please note that the {@link #setCreditAdviceFetchActivated(boolean)} method has to be called to enable the retrieval.
   * @return true if credit advices should be requested.
   */
  public boolean isCreditAdviceFetchActivated() {
    return data.isCreditAdviceActivated();
  }

  /**
   * Enable or disable the credit advice fetch.
   * If the bank does not provide credit advices then you can disable it.
   *
   * @param active true if credit advices are requested.
   */
  public void setCreditAdviceFetchActivated(boolean active) {
    data.setCreditAdviceActivated(active);
  }

  /**
   * Get the ebics parameters for credit advices. In most cases you should not have to change it. See also
   * {@link #setCreditAdviceFetchType(String)}.
   * @return The user defined fetch type parameter for credit advices. If the fetch type is not set then the default value (see {@link #getDefaultCreditAdviceFetchType()}) is returned.
   */
  public String getCreditAdviceFetchType() {
    // Null, empty and whitespace-only values all mean "not set" and fall back to the computed
    // default. A non-empty value is trimmed before it is resolved.
    String param = StringUtils.checkNullAndTrim(data.getCreditAdviceFetchType());
    if (param.length()>0) {
      return BankUtils.getProperFetchType(isEbics30OrNewer(), param, data.getBank().getCountryCode());
    }
    else return getDefaultCreditAdviceFetchType();
  }

  /**
   * The fetch parameters to retrieve credit advices.
   * Normally you do not have to set this as the default parameter is used otherwise (see {@link #getDefaultCreditAdviceFetchType()}).
   * @param fetchType The fetch type which uniquely identifies the requested document.
   */
  public void setCreditAdviceFetchType(String fetchType) {
    data.setCreditAdviceFetchType(fetchType);
  }

  /**
   * Indicates that camt.054 statements should be fetched.
   * @return true if camt.054 statements should be fetched.
   */
  public boolean isC54FetchActivated() {
    return data.isC54Activated();
  }

  /**
   * Sets the flag which indciates that camt.054 statements should be fetched.
   * @param active true if camt.054 statements should be fetched.
   */
  public void setC54FetchActivated(boolean active) {
    data.setC54Activated(active);
  }

  /**
   * Get the ebics parameters for camt.054 statements. In most cases you should not have to change it. See also
   * {@link #setC54FetchType(String)}.
   * @return The user defined fetch type parameter for camt.054 documents. If the fetch type is not set then the default value (see {@link #getDefaultC54FetchType()}) is returned.
   */
  public String getC54FetchType() {
    String param = StringUtils.checkNullAndTrim(data.getC54FetchType());
    if (param.length()>0) {
      return BankUtils.getProperFetchType(isEbics30OrNewer(), param, data.getBank().getCountryCode());
    }
    else return getDefaultC54FetchType();
  }

  /**
   * The fetch parameters to retrieve camt.054 documents.
   * @param fetchType The fetch type which uniquely identifies the requested document.
   */
  public void setC54FetchType(String fetchType) {
    data.setC54FetchType(fetchType);
  }

  /**
   * Indicates that pdf statements should be fetched.
   * @return true if pdf statements should be fetched.
   */
  public boolean isBkaFetchActivated() {
    return data.isBkaActivated();
  }

  /**
   * Sets the flag which indciates that pdf statements should be fetched.
   * @param active true if pdf statements should be fetched.
   */
  public void setBkaFetchActivated(boolean active) {
    data.setBkaActivated(active);
  }

  /**
   * Get the ebics parameters for pdf statements. In most cases you should not have to change it. See also
   * {@link #setBkaFetchType(String)}.
   * @return The user defined fetch type parameter for pdf statements. If the fetch type is not set then the default value (see {@link #getDefaultBkaFetchType()}) is returned.
   */
  public String getBkaFetchType() {
    String param = StringUtils.checkNullAndTrim(data.getBkaFetchType());
    if (param.length()>0) {
      return BankUtils.getProperFetchType(isEbics30OrNewer(), param, data.getBank().getCountryCode());
    }
    else return getDefaultBkaFetchType();
  }

  /**
   * The fetch parameters to retrieve PDF statements.
   * @param fetchType The fetch type which uniquely identifies the requested document.
   */
  public void setBkaFetchType(String fetchType) {
    data.setBkaFetchType(fetchType);
  }

  /**
   * Indicates that other kind of pdf documents should be fetched.
   * @return true if other pdf documents should be fetched.
   */
  public boolean isBkiFetchActivated() {
    return data.isBkiActivated();
  }

  /**
   * Sets the flag which indciates that other pdf documents should be fetched.
   * @param active true if other pdf documents should be fetched.
   */
  public void setBkiFetchActivated(boolean active) {
    data.setBkiActivated(active);
  }

  /**
   * Get the ebics parameters for other pdf documents. In most cases you should not have to change it. See also
   * {@link #setBkiFetchType(String)}.
   * @return The user defined fetch type parameter for other pdf documents. If the fetch type is not set then the default value (see {@link #getDefaultBkiFetchType()}) is returned.
   */
  public String getBkiFetchType() {
    String param = StringUtils.checkNullAndTrim(data.getBkiFetchType());
    if (param.length()>0) {
      return BankUtils.getProperFetchType(isEbics30OrNewer(), param, data.getBank().getCountryCode());
    }
    else return getDefaultBkiFetchType();
  }

  /**
   * The fetch parameters to retrieve other pdf documents (not statements).
   * @param fetchType The fetch type which uniquely identifies the requested document.
   */
  public void setBkiFetchType(String fetchType) {
    data.setBkiFetchType(fetchType);
  }

  /**
   * Get the default type to fetch camt.054 credit advices.
   * @return The fetch parameter for this type of document in case the document is requested in the scope of this cash management object.
   */
  public String getDefaultCreditAdviceFetchType() {
    // Computed on every call from the protocol version and country and never stored. A protocol
    // upgrade therefore changes the default without a save.
    return FetchParameterUtil.getDefaultFetchParameter(StatementType.camt054CreditAdvice, isEbics30OrNewer(), getBank().getCountryCode());
  }

  /**
   * Get the default type to fetch camt.054 documents.
   * @return The fetch parameter for this type of document in case the document is requested in the scope of this cash management object.
   */
  public String getDefaultC54FetchType() {
    return FetchParameterUtil.getDefaultFetchParameter(StatementType.camt054, isEbics30OrNewer(), getBank().getCountryCode());
  }

  /**
   * Get the default ebics parameters for fetching pdf based bank statements.
   * @return The fetch parameter for this type of document in case the document is requested in the scope of this cash management object.
   */
  public String getDefaultBkaFetchType() {
    return FetchParameterUtil.getDefaultFetchParameter(StatementType.pdfStatement, isEbics30OrNewer(), getBank().getCountryCode());
  }

  /**
   * Get the default ebics parameters for fetching pdf based bank documents of all other types.
   * @return The fetch parameter for this type of document in case the document is requested in the scope of this cash management object.
   */
  public String getDefaultBkiFetchType() {
    return FetchParameterUtil.getDefaultFetchParameter(StatementType.otherPdfDocument, isEbics30OrNewer(), getBank().getCountryCode());
  }
  
  /**
   * Get the date of the last statement fetch.
   *
   * @return The LastFetch date. NULL if this date was not initialized yet.
   */
  public YYMMDD getLastStaFetchDate() {
    return getYYMMDDFromDate(data.getLastStaFetch());
  }
  
  /**
   * Refer to {@link #getLastStaFetchDate()}.
   *
   * @param lastStaFetch date to define the from date of the next fetch request.
   */
  public void setLastStaFetchDate(YYMMDD lastStaFetch) {
    data.setLastStaFetch(getDateFromYYMMDD(lastStaFetch));
  }
  
  /**
  * See {@link #getLastStaFetchDate()}
   * @return The LastFetch date. NULL if this date was not initialized yet.
   */
  public YYMMDD getLastVmkFetchDate() {
    return getYYMMDDFromDate(data.getLastVmkFetch());
  }
  
  /**
   * Refer to {@link #getLastStaFetchDate()}
   * @param lastVmkFetch date to define the from date of the next fetch request for advices.
   */
  public void setLastVmkFetchDate(YYMMDD lastVmkFetch) {
    data.setLastVmkFetch(getDateFromYYMMDD(lastVmkFetch));
  }
  
  /**
   * Refer to {@link #getLastStaFetchDate()}
   * @return The LastFetch date. NULL if this date was not initialized yet.
   */
  public YYMMDD getLastCreditAdviceFetchDate() {
    return getYYMMDDFromDate(data.getLastCreditAdviceFetch());
  }
  
  /**
   * Refer to {@link #getLastStaFetchDate()}
   * @param lastCreditAdviceFetch date to define the from date of the next fetch request for credit advices.
   */
  public void setLastCreditAdviceFetchDate(YYMMDD lastCreditAdviceFetch) {
    data.setLastCreditAdviceFetch(getDateFromYYMMDD(lastCreditAdviceFetch));
  }
  
  /**
   * Refer to {@link #getLastStaFetchDate()}
   * @return The LastFetch date. NULL if this date was not initialized yet.
   */
  public YYMMDD getLastC54FetchDate() {
    return getYYMMDDFromDate(data.getLastC54Fetch());
  }
  
  /**
   * Refer to {@link #getLastStaFetchDate()}
   * @param lastC54Fetch date to define the from date of the next fetch request for camt.054 documents.
   */
  public void setLastC54FetchDate(YYMMDD lastC54Fetch) {
    data.setLastC54Fetch(getDateFromYYMMDD(lastC54Fetch));
  }

  /**
   * Refer to {@link #getLastStaFetchDate()}
   * @return The LastFetch date. NULL if this date was not initialized yet.
   */
  public YYMMDD getLastBkaFetchDate() {
    return getYYMMDDFromDate(data.getLastBkaFetch());
  }

  /**
   * Refer to {@link #getLastStaFetchDate()}
   * @param lastBkaFetch date to define the from date of the next fetch request for pdf statements.
   */
  public void setLastBkaFetchDate(YYMMDD lastBkaFetch) {
    data.setLastBkaFetch(getDateFromYYMMDD(lastBkaFetch));
  }

  /**
   * Refer to {@link #getLastStaFetchDate()}
   * @return The LastFetch date. NULL if this date was not initialized yet.
   */
  public YYMMDD getLastBkiFetchDate() {
    return getYYMMDDFromDate(data.getLastBkiFetch());
  }

  /**
   * Refer to {@link #getLastStaFetchDate()}
   * @param lastBkaFetch date to define the from date of the next fetch request for other pdf documents.
   */
  public void setLastBkiFetchDate(YYMMDD lastBkaFetch) {
    data.setLastBkiFetch(getDateFromYYMMDD(lastBkaFetch));
  }

  
  private YYMMDD getYYMMDDFromDate(Date date) {
    // Converts through epoch milliseconds in both directions. Null passes through, so a "never
    // fetched" date stays null.
    return (date!=null) ? new YYMMDD(date.getTime()) : null;
  }
  
  private Date getDateFromYYMMDD(YYMMDD date) {
    return (date!=null) ? new Date(date.getTime()) : null;
  }
  
  public CmBank.FetchMode getStaFetchMode() {
    return data.getStaFetchMode();
  }
  
  public void setStaFetchMode(CmBank.FetchMode fetchMode) {
    data.setStaFetchMode(fetchMode);
  }
  
  public CmBank.FetchMode getVmkFetchMode() {
    return data.getVmkFetchMode();
  }
  
  public void setVmkFetchMode(CmBank.FetchMode fetchMode) {
    data.setVmkFetchMode(fetchMode);
  }
  
  public CmBank.FetchMode getCreditAdviceFetchMode() {
    return data.getCreditAdviceFetchMode();
  }
  
  public void setCreditAdviceFetchMode(CmBank.FetchMode fetchMode) {
    data.setCreditAdviceFetchMode(fetchMode);
  }
  
  public CmBank.FetchMode getC54FetchMode() {
    return data.getC54FetchMode();
  }
  
  public void setC54FetchMode(CmBank.FetchMode fetchMode) {
    data.setC54FetchMode(fetchMode);
  }

  public CmBank.FetchMode getBkaFetchMode() {
    return data.getBkaFetchMode();
  }

  public void setBkaFetchMode(CmBank.FetchMode fetchMode) {
    data.setBkaFetchMode(fetchMode);
  }

  public CmBank.FetchMode getBkiFetchMode() {
    return data.getBkiFetchMode();
  }

  public void setBkiFetchMode(CmBank.FetchMode fetchMode) {
    data.setBkiFetchMode(fetchMode);
  }
  
  /**
   * Fetch permissions are directly related with the statement fetch type.
   * @param user The user element to check specific permission.
   * @return true, if the user has fetch permissions.
   */
  public boolean hasStatementFetchPermission(BankUser user) {
    // Checks against the resolved fetch type, so for the document kinds with a fallback the
    // default fetch type is checked when none is set.
    return Util.hasFetchPermission(user, getStatementFetchType());
  }
  
  /**
   * Fetch permissions are directly related with the advice fetch type.
   * @param user The user element to check specific permission.
   * @return true, if the user has fetch permissions.
   */
  public boolean hasAdviceFetchPermission(BankUser user) {
    return Util.hasFetchPermission(user, getAdviceFetchType());
  }
  
  /**
   * Fetch permissions are directly related with the credit advice fetch type.
   * @param user The user element to check specific permission.
   * @return true, if the user has fetch permissions.
   */
  public boolean hasCreditAdviceFetchPermission(BankUser user) {
    return Util.hasFetchPermission(user, getCreditAdviceFetchType());
  }

  /**
   * Fetch permissions are directly related with the bka fetch type.
   * @param user The user element to check specific permission.
   * @return true, if the user has fetch permissions.
   */
  public boolean hasBkaFetchPermission(BankUser user) {
    return Util.hasFetchPermission(user, getBkaFetchType());
  }

  /**
   * Fetch permissions are directly related with the bki fetch type.
   * @param user The user element to check specific permission.
   * @return true, if the user has fetch permissions.
   */
  public boolean hasBkiFetchPermission(BankUser user) {
    return Util.hasFetchPermission(user, getBkiFetchType());
  }

  /**
   * Fetch permissions are directly related with the c54 fetch type.
   * @param user The user element to check specific permission.
   * @return true, if the user has fetch permissions.
   */
  public boolean hasC54FetchPermission(BankUser user) {
    return Util.hasFetchPermission(user, getC54FetchType());
  }
  
  /**
   * List of all supported statement formats.
   * @return The list of supported formats for statements.
   */
  public StatementFormat[] getSupportedStatementFormats() {
    // Returns the shared static array, so writes to it affect every wrapper.
    return STATEMENT_FORMATS;
  }
  
  /**
   * List of all supported advice formats.
   * @return The list of supported formats for advices.
   */
  public AdviceFormat[] getSupportedAdviceFormats() {
    return ADVICE_FORMATS;
  }
  
  /**
   * Get the default format for statements. French banks always use the french default format. For other banks the first format
   * (camt.053, mt940, cfonb120) for which a fetch permission exists is used; if none exists the configurable german default format is returned.
   *
   * @return The format that will be requested for statement fetches.
     */
  public StatementFormat getDefaultStatementFormat() {
    // French banks skip the permission lookup entirely. Other banks prefer camt.053, then MT940,
    // then CFONB120, depending on which fetch permission is found first.
    if (isFrenchBank) {
      return FRENCH_DEFAULT_STATEMENT_FORMAT;
    }
    else if (permissionExists(StatementType.camt053Statement))
      return StatementFormat.CAMT053;
    else if (permissionExists(StatementType.mt940Statement))
      return StatementFormat.MT940;
    else if (permissionExists(StatementType.cfonb120Statement))
      return StatementFormat.CFONB120;
    // Reached when no permission is known yet, for example before permission data has been loaded
    // for the bank.
    return GERMAN_DEFAULT_STATEMENT_FORMAT;
  }
  
  private boolean permissionExists(StatementType type) {
    // The default fetch parameter for the type is what gets looked up. A permission granted for a
    // different fetch type is not found here.
    String fetchType = FetchParameterUtil.getDefaultFetchParameter(type, isEbics30OrNewer(), getBank().getCountryCode());
    if (isEbics30OrNewer()) {
      // EBICS 3.0 and newer: the permission is recorded under the BTD order type, with the fetch
      // type as the parameter.
      return UserPermission.hasUserPermission(getBank(), OrderType.TransferType.FETCH, BTD, fetchType);
    }
    else {
      // Older protocols: the fetch type itself is the order type and there is no extra parameter.
      return UserPermission.hasUserPermission(getBank(), OrderType.TransferType.FETCH, fetchType, null);
    }
  }
  
  /**
   * Get the Advice format that is delivered in combination with the statement format.
   * @param statementFormat The statement format which defines the advice format.
   * @return The advice format which is related with the statement format. For cfonb120 statements the corresponding advices are no available - thus NULL is returned.
     */
  public AdviceFormat getDefaultAdviceFormat(StatementFormat statementFormat) {
    // CFONB120 yields null, which the constructor uses to leave advice fetches deactivated.
    switch (statementFormat) {
      case MT940: return AdviceFormat.MT942;
      case CAMT053: return AdviceFormat.CAMT052;
      default: return null;
    }
  }

  public CmStatement.Type getStatementType() {
    // A missing format is treated as camt.053, matching the built-in default.
    if (data.getStatementFormat()==null) return CmStatement.Type.CAMT053;
    
    switch(StatementFormat.valueOf(data.getStatementFormat())) {
      case MT940: return CmStatement.Type.MT940;
      case CFONB120: return CmStatement.Type.CFONB120;
      // CAMT053 is handled by this default branch as well.
      default: return CmStatement.Type.CAMT053;
    }    
  }
  
  public CmStatement.Type getAdviceType() {
    // A missing advice format is treated as camt.052. Only MT942 maps to MT942, and any other
    // value maps to camt.052.
    if (data.getAdviceFormat()==null) return CmStatement.Type.CAMT052;
    if (AdviceFormat.valueOf(data.getAdviceFormat())==AdviceFormat.CAMT052) return CmStatement.Type.CAMT052;
    return CmStatement.Type.MT942;
  }
  
  public Set<CmStatement.Type> getAdviceTypesForVBCalculation() {
    // The credit-advice flag only switches between these two predefined sets.
    return vbCalculationWithCreditAdvices() ? CmStatement.AdviceTypes : CmStatement.AdviceTypesWithoutCreditAdvices;
  }
  
  /**
   * The overload is selected by the argument type: statement formats here, advice formats below.
   */
  public String getDefaultFetchType(StatementFormat format) {
    return FetchParameterUtil.getDefaultFetchParameter(getStatementType(format), isEbics30OrNewer(), getBank().getCountryCode());
  }
  
  /**
   * With the current enum constants this never returns null. A new StatementFormat constant
   * without a case here would return null.
   */
  public static FetchParameterUtil.StatementType getStatementType(StatementFormat format) {
    switch(format) {
      case MT940:     return FetchParameterUtil.StatementType.mt940Statement;
      case CFONB120:  return FetchParameterUtil.StatementType.cfonb120Statement;
      case CAMT053:   return FetchParameterUtil.StatementType.camt053Statement;
    }
    return null;
  }
  
  public String getDefaultFetchType(AdviceFormat format) {
    return FetchParameterUtil.getDefaultFetchParameter(getStatementType(format), isEbics30OrNewer(), getBank().getCountryCode());
  }
  
  /**
   * Returns null only for an AdviceFormat constant that has no case here.
   */
  public static FetchParameterUtil.StatementType getStatementType(AdviceFormat format) {
    switch(format) {
      case MT942:     return FetchParameterUtil.StatementType.mt942Advice;
      case CAMT052:   return FetchParameterUtil.StatementType.camt052Advice;
    }
    return null;
  }
  
  /**
   * Inserts when the record has no id yet, otherwise updates it. This does not add the wrapper to
   * the cache; the next get after the save does that.
   */
  public void save() {
    if (data.getId()==null) {
      DB.save(data);
    }
    else {
      DB.update(data);
    }
  }
  
  /**
   * Steps through fallback fetch settings after a failed fetch. French CFONB120 goes from
   * camt.xxx.cfonb120.stm to its EUR variant, then to camt.053. Any camt.053 bank then falls back
   * to MT940, and MT940 or a non-French CFONB120 returns false. Changes are made in memory only,
   * and the advice settings are left untouched.
   */
  public boolean tryNextStatementFetchParameters() {
    if (isFrenchBank && StatementFormat.CFONB120.equals(getStatementFormat())) {
      // Compares the resolved fetch type from getStatementFetchType, not the raw stored string.
      if (CAMT_XXX_CFONB120_STM.equals(getStatementFetchType())) {
        setStatementFetchType(CAMT_XXX_CFONB120_STM_EUR);
        return true;
      }
      else {
        // Reached for any other CFONB120 fetch type, including the EUR variant, so the chain
        // always ends after two CFONB120 attempts.
        setStatementFormat(StatementFormat.CAMT053);
        setStatementFetchType(FetchParameterUtil.getDefaultFetchParameter(StatementType.camt053Statement, isEbics30OrNewer(), getBank().getCountryCode()));
        return true;
      }
    }
    else if (StatementFormat.CAMT053.equals(getStatementFormat())) {
      setStatementFormat(StatementFormat.MT940);
      setStatementFetchType(FetchParameterUtil.getDefaultFetchParameter(StatementType.mt940Statement, isEbics30OrNewer(), getBank().getCountryCode()));
      return true;
    }
    else return false;
  }
  
  public boolean tryNextAdviceFetchParameters() {
    // camt.052 falls back once to MT942. A null or MT942 advice format returns false.
    if (AdviceFormat.CAMT052.equals(getAdviceFormat())) {
      setAdviceFormat(AdviceFormat.MT942);
      setAdviceFetchType(FetchParameterUtil.getDefaultFetchParameter(StatementType.mt942Advice, isEbics30OrNewer(), getBank().getCountryCode()));
      return true;
    }
    else return false;
  }

  private boolean isEbics30OrNewer() {
    // H005 is the EBICS 3.0 protocol version, so this selects the 3.0 parameter style for fetch
    // types and permissions.
    return BankUtils.isProtocolH005OrNewer(data.getBank().getProtocolVersion());
  }

  public BankSettings getBank() {
    return data.getBank();
  }
}

package de.garvovio.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A currency of ISO 4217 with the number of its decimals. There is one instance per code, as
 * with java.util.Currency.
 */
public final class Currency implements Serializable {

  private static final long serialVersionUID = 1L;

  private static final Map<String, Currency> CURRENCIES = new HashMap<>();

  static {
    // ISO 4217 codes of the currencies in use, grouped by their number of decimals
    add(0, "BIF CLP DJF GNF ISK JPY KMF KRW PYG RWF UGX UYI VND VUV XAF XOF XPF");
    add(2, "AED AFN ALL AMD ANG AOA ARS AUD AWG AZN BAM BBD BDT BGN BMD BND BOB BOV BRL BSD BTN "
        + "BWP BYN BZD CAD CDF CHE CHF CHW CNY COP COU CRC CUC CUP CVE CZK DKK DOP DZD EGP ERN ETB "
        + "EUR FJD FKP GBP GEL GHS GIP GMD GTQ GYD HKD HNL HRK HTG HUF IDR ILS INR IRR JMD KES KGS "
        + "KHR KPW KYD KZT LAK LBP LKR LRD LSL MAD MDL MGA MKD MMK MNT MOP MRU MUR MVR MWK MXN MXV "
        + "MYR MZN NAD NGN NIO NOK NPR NZD PAB PEN PGK PHP PKR PLN QAR RON RSD RUB SAR SBD SCR SDG "
        + "SEK SGD SHP SLE SLL SOS SRD SSP STN SVC SYP SZL THB TJS TMT TOP TRY TTD TWD TZS UAH USD "
        + "USN UYU UZS VED VES WST XCD YER ZAR ZMW ZWL");
    add(3, "BHD IQD JOD KWD LYD OMR TND");
    add(4, "CLF UYW");
  }

  private final String currencyCode;
  private final int defaultFractionDigits;

  private Currency(String currencyCode, int defaultFractionDigits) {
    this.currencyCode = currencyCode;
    this.defaultFractionDigits = defaultFractionDigits;
  }

  private static void add(int fractionDigits, String codes) {
    for (String code : codes.split(" "))
      CURRENCIES.put(code, new Currency(code, fractionDigits));
  }

  /**
   * @param currencyCode ISO 4217 code
   * @return the currency of the code
   * @throws IllegalArgumentException if the code is no ISO 4217 code
   * @throws NullPointerException if the code is null
   */
  public static Currency getInstance(String currencyCode) {
    Currency currency = CURRENCIES.get(currencyCode.toString());
    if (currency == null)
      throw new IllegalArgumentException("Unknown currency code: " + currencyCode);
    return currency;
  }

  public String getCurrencyCode() {
    return currencyCode;
  }

  /**
   * @return the number of decimals of amounts in this currency, e.g. 2 for EUR, 0 for JPY
   */
  public int getDefaultFractionDigits() {
    return defaultFractionDigits;
  }

  @Override
  public String toString() {
    return currencyCode;
  }

  private Object readResolve() {
    return getInstance(currencyCode);
  }
}

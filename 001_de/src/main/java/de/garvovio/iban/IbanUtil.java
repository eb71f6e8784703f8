package de.garvovio.iban;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import de.garvovio.validation.RegularExpressions;

/**
 * IBAN checks (ISO 13616) and calculation
 */
public class IbanUtil {

  private static final BigInteger NINETY_SEVEN = BigInteger.valueOf(97);

  /** IBAN length by country, as the IBAN registry lists them */
  private static final Map<String, Integer> LENGTHS = new HashMap<>();

  /** IBAN length of the countries whose IBAN is not in the registry yet, but in use */
  private static final Map<String, Integer> EXPERIMENTAL_LENGTHS = new HashMap<>();

  /** length of the bank code that starts the BBAN */
  private static final Map<String, Integer> BANK_CODE_LENGTHS = new HashMap<>();

  static {
    String registry = "AD24 AE23 AL28 AT20 AZ28 BA20 BE16 BG22 BH22 BI27 BR29 BY28 CH21 CR22 CY28 CZ24 "
        + "DE22 DJ27 DK18 DO28 EE20 EG29 ES24 FI18 FK18 FO18 FR27 GB22 GE22 GI23 GL18 GR27 GT28 HR21 "
        + "HU28 IE22 IL23 IQ23 IS26 IT27 JO30 KW30 KZ20 LB28 LC32 LI21 LT20 LU20 LV21 LY25 MC27 MD24 "
        + "ME22 MK19 MN20 MR27 MT31 MU30 NI28 NL18 NO15 OM23 PK24 PL28 PS29 PT25 QA29 RO24 RS22 RU33 "
        + "SA24 SC31 SD18 SE24 SI19 SK24 SM27 SO23 ST25 SV28 TL23 TN24 TR26 UA29 VA22 VG24 XK20 YE30";
    String experimental = "AO25 BF28 BJ28 CF27 CG27 CI28 CM27 CV25 DZ26 GA27 GQ27 GW25 HN28 IR26 KM27 "
        + "MA28 MG27 ML28 MZ25 NE28 SN28 TD27 TG28";
    for (String entry : registry.split(" "))
      LENGTHS.put(entry.substring(0, 2), Integer.valueOf(entry.substring(2)));
    for (String entry : experimental.split(" "))
      EXPERIMENTAL_LENGTHS.put(entry.substring(0, 2), Integer.valueOf(entry.substring(2)));
    BANK_CODE_LENGTHS.put("DE", 8);
    BANK_CODE_LENGTHS.put("AT", 5);
    BANK_CODE_LENGTHS.put("CH", 5);
    BANK_CODE_LENGTHS.put("LI", 5);
  }

  private IbanUtil() {
  }

  /**
   * Checks pattern, length of the country and check digits; countries not yet in the IBAN
   * registry pass.
   */
  public static boolean checkIban(String iban) {
    return checkIban(iban, true);
  }

  /**
   * Checks pattern, length of the country and check digits.
   *
   * @param allowExperimental whether IBANs of countries not yet in the IBAN registry pass
   */
  public static boolean checkIban(String iban, boolean allowExperimental) {
    if (!checkIbanPattern(iban))
      return false;
    Integer length = LENGTHS.get(iban.substring(0, 2));
    if (length == null && allowExperimental)
      length = EXPERIMENTAL_LENGTHS.get(iban.substring(0, 2));
    return length != null && length.intValue() == iban.length() && mod97(iban.substring(4) + iban.substring(0, 4)) == 1;
  }

  /**
   * @return true if the text has the form of an IBAN: country code, two check digits and up to 30
   *         letters or digits
   */
  public static boolean checkIbanPattern(String iban) {
    return RegularExpressions.IBAN.matches(iban);
  }

  /**
   * @return true if the IBAN belongs to a country that is not yet in the IBAN registry
   */
  public static boolean isExperimentalIBANPattern(String iban) {
    return iban != null && iban.length() >= 2 && EXPERIMENTAL_LENGTHS.containsKey(iban.substring(0, 2));
  }

  /**
   * Builds the IBAN of a BBAN with its check digits.
   */
  public static String calculateIban(String countryCode, String bban) {
    int checkDigits = 98 - mod97(bban + countryCode + "00");
    return countryCode + (checkDigits < 10 ? "0" : "") + checkDigits + bban;
  }

  /**
   * Builds the German IBAN of bank code and account number (padded to 10 digits) without checking
   * the account number.
   */
  public static String calculateUncheckedGermanIban(String accountNumber, String bankCode) {
    StringBuilder bban = new StringBuilder(bankCode);
    for (int i = accountNumber.length(); i < 10; i++)
      bban.append('0');
    return calculateIban("DE", bban.append(accountNumber).toString());
  }

  /**
   * @return the country code of the IBAN, or null for a text shorter than two characters
   */
  public static String getCountryCode(String iban) {
    if (iban == null || iban.length() < 2)
      return null;
    return iban.substring(0, 2);
  }

  public static boolean isGermanIban(String iban) {
    return iban != null && iban.startsWith("DE");
  }

  public static boolean isSwissOrLiechtensteinIban(String iban) {
    return iban != null && (iban.startsWith("CH") || iban.startsWith("LI"));
  }

  /**
   * A QR-IBAN is a Swiss or Liechtenstein IBAN with an institution id (QR-IID) from 30000 to
   * 31999.
   */
  public static boolean isQRIban(String iban) {
    if (!isSwissOrLiechtensteinIban(iban) || iban.length() < 9)
      return false;
    String iid = iban.substring(4, 9);
    return iid.compareTo("30000") >= 0 && iid.compareTo("31999") <= 0;
  }

  /**
   * @return the bank code of a German, Austrian, Swiss or Liechtenstein IBAN, else null
   */
  public static String getBankCode(String iban) {
    Integer length = iban.length() > 4 ? BANK_CODE_LENGTHS.get(iban.substring(0, 2)) : null;
    if (length == null || iban.length() < 4 + length)
      return null;
    return iban.substring(4, 4 + length);
  }

  /**
   * @return the account number of a German, Austrian, Swiss or Liechtenstein IBAN without leading
   *         zeros, else null
   */
  public static String getAccountNumber(String iban) {
    String bankCode = getBankCode(iban);
    if (bankCode == null)
      return null;
    String account = iban.substring(4 + bankCode.length());
    int i = 0;
    while (i < account.length() - 1 && account.charAt(i) == '0')
      i++;
    return account.substring(i);
  }

  /**
   * Writes the IBAN in groups of four characters, as printed on paper.
   */
  public static String formatIBAN(String iban) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < iban.length(); i += 4) {
      if (i > 0)
        sb.append(' ');
      sb.append(iban, i, Math.min(iban.length(), i + 4));
    }
    return sb.toString();
  }

  /**
   * @return the text formatted by formatIBAN if it has the form of an IBAN, else unchanged
   */
  public static String formatIfIBAN(String text) {
    return checkIbanPattern(text) ? formatIBAN(text) : text;
  }

  /**
   * Letters count as 10 to 35, as ISO 7064 MOD 97-10 demands.
   */
  private static int mod97(String s) {
    StringBuilder digits = new StringBuilder();
    for (int i = 0; i < s.length(); i++)
      digits.append(Character.digit(s.charAt(i), 36));
    return new BigInteger(digits.toString()).mod(NINETY_SEVEN).intValue();
  }
}

package de.garvovio.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.Normalizer;
import java.util.Locale;
import java.util.regex.Pattern;

import de.garvovio.validation.RegularExpressions;

/**
 * Amounts, character sets and account checks of payments
 */
public class PaymentUtils {

  /** CFONB character set, upper case only */
  private static final Pattern CFONB = Pattern.compile("[A-Z0-9 .,\\-/()'+:?]*");

  /** weights of the Swiss QR reference check digit, recursive modulo 10 */
  private static final int[] QR_TABLE = { 0, 9, 4, 6, 8, 2, 7, 1, 3, 5 };

  private PaymentUtils() {
  }

  /**
   * Formats the amount with the decimals of the currency (2 without currency) for the default
   * locale, followed by the currency code.
   */
  public static String formatAmount(BigDecimal amount, Currency currency) {
    return formatAmount(amount, currency, Locale.getDefault());
  }

  /**
   * Formats the amount with the decimals of the currency (2 without currency), followed by the
   * currency code, e.g. "1.234,50 EUR" for Locale.GERMANY.
   */
  public static String formatAmount(BigDecimal amount, Currency currency, Locale locale) {
    return formatAmount(amount, currency, currency != null ? currency.getDefaultFractionDigits() : 2, locale);
  }

  /**
   * Formats the amount with the given number of decimals, followed by the currency code unless the
   * currency is null.
   */
  public static String formatAmount(BigDecimal amount, Currency currency, int fractionDigits, Locale locale) {
    return formatAmount(amount, currency != null ? currency.getCurrencyCode() : null, fractionDigits, locale);
  }

  /**
   * As formatAmount(BigDecimal, Currency), for a currency of the JDK.
   */
  public static String formatAmount(BigDecimal amount, java.util.Currency currency) {
    return formatAmount(amount, currency, Locale.getDefault());
  }

  /**
   * As formatAmount(BigDecimal, Currency, Locale), for a currency of the JDK.
   */
  public static String formatAmount(BigDecimal amount, java.util.Currency currency, Locale locale) {
    if (currency == null)
      return formatAmount(amount, (String) null, 2, locale);
    return formatAmount(amount, currency.getCurrencyCode(), Math.max(currency.getDefaultFractionDigits(), 0), locale);
  }

  private static String formatAmount(BigDecimal amount, String currencyCode, int fractionDigits, Locale locale) {
    String s = formatBigDecimal(amount, locale, fractionDigits);
    return currencyCode != null ? s + " " + currencyCode : s;
  }

  /**
   * Formats the number with grouping and exactly fractionDigits decimals, rounding half up.
   */
  public static String formatBigDecimal(BigDecimal value, Locale locale, int fractionDigits) {
    NumberFormat format = NumberFormat.getNumberInstance(locale);
    format.setGroupingUsed(true);
    format.setMinimumFractionDigits(fractionDigits);
    format.setMaximumFractionDigits(fractionDigits);
    format.setRoundingMode(RoundingMode.HALF_UP);
    return format.format(value);
  }

  /**
   * Formats an exchange rate with all its decimals.
   */
  public static String formatExchangeRate(BigDecimal rate, Locale locale) {
    return formatBigDecimal(rate, locale, Math.max(rate.scale(), 0));
  }

  /**
   * Reads an amount written for the locale, with or without grouping, e.g. "1.234,5" for
   * Locale.GERMANY.
   *
   * @throws NumberFormatException if the text is no number
   */
  public static BigDecimal parseAmount(String text, Locale locale) {
    DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
    StringBuilder sb = new StringBuilder();
    for (char c : text.trim().toCharArray()) {
      if (c == symbols.getDecimalSeparator())
        sb.append('.');
      else if (c != symbols.getGroupingSeparator())
        sb.append(c);
    }
    return new BigDecimal(sb.toString());
  }

  /**
   * Removes every character that can not be part of an amount of the locale: all but digits,
   * minus sign, decimal and grouping separator.
   */
  public static String removeNonBigDecimalValues(String text, Locale locale) {
    DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
    return keepAmountChars(text, symbols.getDecimalSeparator(), symbols.getGroupingSeparator());
  }

  /**
   * Removes every character but digits, minus sign and decimal separator, so the grouping goes
   * too.
   */
  public static String removeInvalidBigDecimalValues(String text, Locale locale) {
    char decimalSeparator = DecimalFormatSymbols.getInstance(locale).getDecimalSeparator();
    return keepAmountChars(text, decimalSeparator, decimalSeparator);
  }

  private static String keepAmountChars(String text, char decimalSeparator, char groupingSeparator) {
    StringBuilder sb = new StringBuilder();
    for (char c : text.toCharArray()) {
      if ((c >= '0' && c <= '9') || c == '-' || c == decimalSeparator || c == groupingSeparator)
        sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Writes a number as SWIFT and DTAZV do: decimal comma, no grouping, e.g. "1234,5".
   */
  public static String convertAmount(BigDecimal value) {
    return value.toPlainString().replace('.', ',');
  }

  public static boolean isBIC(String s) {
    return RegularExpressions.BIC.matches(s);
  }

  public static boolean isGermanBLZ(String s) {
    return RegularExpressions.GERMAN_BANK_CODE.matches(s);
  }

  public static boolean isGermanAccountNumber(String s) {
    return RegularExpressions.GERMAN_ACCOUNT_NUMBER.matches(s);
  }

  /**
   * The Bundesbank's own bank codes end in 00000, e.g. 50000000.
   *
   * @return true for a German IBAN of an account at the Bundesbank
   */
  public static boolean isBundesbank(String iban) {
    return iban != null && iban.length() >= 12 && iban.startsWith("DE") && iban.substring(7, 12).equals("00000");
  }

  /**
   * A Swiss QR reference has 27 digits, the last being the check digit of the others (recursive
   * modulo 10).
   */
  public static boolean isSwissQRReference(String reference) {
    if (reference == null || !reference.matches("[0-9]{27}"))
      return false;
    int carry = 0;
    for (int i = 0; i < 26; i++)
      carry = QR_TABLE[(carry + reference.charAt(i) - '0') % 10];
    return (10 - carry) % 10 == reference.charAt(26) - '0';
  }

  /**
   * An ISO 11649 creditor reference is "RF", two check digits and up to 21 letters or digits; moved
   * to the end, "RF" and the check digits make the number 1 modulo 97 (letters counting as 10 to
   * 35).
   */
  public static boolean isISO11649CreditorReference(String reference) {
    if (reference == null || !reference.matches("RF[0-9]{2}[A-Za-z0-9]{1,21}"))
      return false;
    StringBuilder digits = new StringBuilder();
    for (char c : (reference.substring(4) + reference.substring(0, 4)).toCharArray())
      digits.append(Character.digit(c, 36));
    return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() == 1;
  }

  /**
   * Key of a French RIB: 97 - ((89 * bank + 15 * branch + 3 * account) mod 97), letters of the
   * account counting as digits (A, J = 1, B, K, S = 2, ...).
   *
   * @throws NumberFormatException if a part holds other characters
   */
  public static int calculateRibKey(String bankCode, String branchCode, String accountNumber) {
    BigInteger sum = new BigInteger(ribDigits(bankCode)).multiply(BigInteger.valueOf(89))
        .add(new BigInteger(ribDigits(branchCode)).multiply(BigInteger.valueOf(15)))
        .add(new BigInteger(ribDigits(accountNumber)).multiply(BigInteger.valueOf(3)));
    return 97 - sum.mod(BigInteger.valueOf(97)).intValue();
  }

  private static String ribDigits(String s) {
    StringBuilder sb = new StringBuilder();
    for (char c : s.toUpperCase().toCharArray()) {
      if (c >= 'A' && c <= 'Z')
        sb.append((char) ('1' + ("ABCDEFGHI".indexOf(c) >= 0 ? c - 'A' : "JKLMNOPQR".indexOf(c) >= 0 ? c - 'J' : c - 'S' + 1)));
      else
        sb.append(c);
    }
    return sb.toString();
  }

  /**
   * @return bank code, branch code, account number and the two digits of the key, 23 characters
   */
  public static String getRib(String bankCode, String branchCode, String accountNumber) {
    return bankCode + branchCode + accountNumber + twoDigits(calculateRibKey(bankCode, branchCode, accountNumber));
  }

  /**
   * @return bank code, branch code and account number, and the key if it is not null, each
   *         separated by the separator
   */
  public static String getRib(String bankCode, String branchCode, String accountNumber, String key, char separator) {
    StringBuilder sb = new StringBuilder();
    sb.append(bankCode).append(separator).append(branchCode).append(separator).append(accountNumber);
    if (key != null)
      sb.append(separator).append(key);
    return sb.toString();
  }

  /**
   * @param rib bank code (5), branch code (5), account number (11) and key (2)
   * @return true if the key fits the other parts
   */
  public static boolean isRibValid(String rib) {
    if (rib == null || rib.length() != 23)
      return false;
    try {
      return twoDigits(calculateRibKey(rib.substring(0, 5), rib.substring(5, 10), rib.substring(10, 21))).equals(rib.substring(21));
    } catch (NumberFormatException e) {
      return false;
    }
  }

  private static String twoDigits(int key) {
    return key < 10 ? "0" + key : String.valueOf(key);
  }

  /**
   * Converts the text to the character set of SEPA with the German umlauts, sharp s and &amp;*$%,
   * and cuts it to maxLength. Accents are dropped, other characters become blanks.
   */
  public static String getSEPAStringForGUI(String text, int maxLength) {
    return convert(text, maxLength, RegularExpressions.SEPA_GUI.getPattern(), false, false);
  }

  /**
   * Converts the text to the character set of SEPA transfers abroad and cuts it to maxLength.
   */
  public static String getSEPAForeignStringForGUI(String text, int maxLength) {
    return convert(text, maxLength, RegularExpressions.SEPA_FOREIGN_GUI.getPattern(), true, false);
  }

  /**
   * Converts the text to the basic Latin character set of SEPA and cuts it to maxLength: umlauts
   * become AE, OE, UE, sharp s becomes ss, &amp; becomes + and *$% become a full stop.
   */
  public static String getBaseSEPAString(String text, int maxLength) {
    return convert(text, maxLength, RegularExpressions.SEPA.getPattern(), true, false);
  }

  /**
   * Converts the text to the SWIFT character set x and cuts it to maxLength.
   */
  public static String getSWIFTString(String text, int maxLength) {
    return convert(text, maxLength, RegularExpressions.SWIFT.getPattern(), true, false);
  }

  /**
   * Converts the text to the upper case CFONB character set and cuts it to maxLength.
   */
  public static String getCFONBString(String text, int maxLength) {
    return convert(text, maxLength, CFONB, true, true);
  }

  /**
   * @return the first character of the text that is not in the SEPA character set, or null
   */
  public static String containsNonSepaChar(String text) {
    return findInvalidChar(text, RegularExpressions.SEPA.getPattern());
  }

  /**
   * @return the first character of the text that SEPA transfers abroad do not allow, or null
   */
  public static String containsNonSepaForeignChar(String text) {
    return findInvalidChar(text, RegularExpressions.SEPA_FOREIGN_GUI.getPattern());
  }

  /**
   * @return the first character of the text that Austrian payments abroad do not allow (they use
   *         the SEPA character set), or null
   */
  public static String containsNonAustrianForeignChar(String text) {
    return findInvalidChar(text, RegularExpressions.SEPA.getPattern());
  }

  /**
   * @return the first character of the text that is not in the SEPA character set with the
   *         DTAUS characters (umlauts, sharp s, &amp;*$%), or null
   */
  public static String containsNonSepaAndDtausChar(String text) {
    return findInvalidChar(text, RegularExpressions.SEPA_GUI.getPattern());
  }

  private static String findInvalidChar(String text, Pattern allowed) {
    if (text == null)
      return null;
    for (int i = 0; i < text.length(); i++) {
      String c = text.substring(i, i + 1);
      if (!allowed.matcher(c).matches())
        return c;
    }
    return null;
  }

  /**
   * @param replaceUmlauts whether umlauts, sharp s and &amp;*$% are replaced by basic characters
   * @param upperCase whether the result is in upper case
   */
  private static String convert(String text, int maxLength, Pattern allowed, boolean replaceUmlauts, boolean upperCase) {
    if (text == null)
      return null;
    StringBuilder sb = new StringBuilder(text.length());
    for (char c : text.toCharArray()) {
      String s = String.valueOf(c);
      if (replaceUmlauts) {
        int i = "\u00c4\u00d6\u00dc\u00e4\u00f6\u00fc\u00df&*$%".indexOf(c);
        if (i >= 0)
          s = new String[] { "AE", "OE", "UE", "ae", "oe", "ue", "ss", "+", ".", ".", "." }[i];
      }
      if (upperCase)
        s = s.toUpperCase(Locale.ROOT);
      if (!allowed.matcher(s).matches()) {
        // drop accents, e.g. é becomes e
        s = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        if (upperCase)
          s = s.toUpperCase(Locale.ROOT);
        if (s.isEmpty() || !allowed.matcher(s).matches())
          s = " ";
      }
      sb.append(s);
    }
    return StringUtils.shorten(sb.toString(), maxLength);
  }
}

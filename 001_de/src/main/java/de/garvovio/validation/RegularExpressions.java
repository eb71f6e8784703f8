package de.garvovio.validation;

import java.util.regex.Pattern;

/**
 * Patterns of the values and character sets that the payment formats allow. The character set
 * patterns match any number of allowed characters, so a single character can be checked with
 * them as well as a whole text.
 */
public enum RegularExpressions {
  ALL("(?s).*"),
  DIGITS("[0-9]*"),
  NUMERIC("[0-9]*"),
  POSITIVE_NUMERIC("[0-9.,]*"),
  NUMBER_OR_DECIMALS("-?[0-9]+([.,][0-9]+)?"),
  ALPHANUMERIC("[a-zA-Z0-9]*"),
  UPPER_CASE_CHARACHTERS_AND_DIGITS("[A-Z0-9]*"),
  HEX_CHAR("[0-9A-F]"),
  HEX_STRING("[0-9a-fA-F]*"),
  /** EPC basic Latin character set of SEPA */
  SEPA("[a-zA-Z0-9/?:().,'+\\- ]*"),
  /** SEPA with the German umlauts, sharp s and the characters &amp;*$% of the German banks */
  SEPA_GUI("[a-zA-Z0-9/?:().,'+\\- \u00c4\u00d6\u00dc\u00e4\u00f6\u00fc\u00df&*$%]*"),
  /** SEPA transfers abroad use the basic Latin character set only */
  SEPA_FOREIGN_GUI("[a-zA-Z0-9/?:().,'+\\- ]*"),
  /** SEPA_FOREIGN_GUI and the '$' that starts a placeholder such as $(DATE) */
  SEPA_FOREIGN_GUI_WITH_PLACEHOLDER("[a-zA-Z0-9/?:().,'+\\- $]*"),
  /** EPC restricted character set of identifications such as end-to-end id and mandate id */
  SEPA_RESTRICTED_IDENTIFICATION_1("[a-zA-Z0-9/?:().,'+\\-]*"),
  SEPA_CREDITOR_ID("[A-Z]{2}[0-9]{2}[a-zA-Z0-9]{3}[a-zA-Z0-9]{1,28}"),
  SEPA_LEI("[A-Z0-9]{18}[0-9]{2}"),
  /** SWIFT character set x */
  SWIFT("[a-zA-Z0-9/?:().,'+\\- ]*"),
  /** DTAUS character set */
  DTAUS("[A-Z0-9 .,&\\-/+*$%\u00c4\u00d6\u00dc\u00df]*"),
  /** DTAUS character set; lower case letters are converted to upper case */
  DTAUS_GUI("[a-zA-Z0-9 .,&\\-/+*$%\u00c4\u00d6\u00dc\u00e4\u00f6\u00fc\u00df]*"),
  DTAUS_GUI_WITH_PLACEHOLDER("[a-zA-Z0-9 .,&\\-/+*$%\u00c4\u00d6\u00dc\u00e4\u00f6\u00fc\u00df()]*"),
  /** DTAZV character set; lower case letters are converted to upper case */
  DTAZV_GUI("[a-zA-Z0-9 .,&\\-/+*$%'?:()]*"),
  /** CFONB character set; lower case letters are converted to upper case */
  CFONB_GUI("[a-zA-Z0-9 .,\\-/()'+:?]*"),
  CFONB_GUI_WITH_PLACEHOLDER("[a-zA-Z0-9 .,\\-/()'+:?$]*"),
  BIC("[A-Z]{6}[A-Z2-9][A-NP-Z0-9]([A-Z0-9]{3})?"),
  IBAN("[A-Z]{2}[0-9]{2}[A-Z0-9]{1,30}"),
  COUNTRY_CODE("[A-Z]{2}"),
  EUR("EUR"),
  GERMAN_BANK_CODE("[1-9][0-9]{7}"),
  GERMAN_ACCOUNT_NUMBER("[0-9]{1,10}"),
  FRENCH_BANK_CODE("[0-9]{5}"),
  SWISS_IID("[0-9]{3,5}"),
  SWISS_REFERENCE_NUMBER("[0-9]{27}"),
  AUSTRIA_TAX_NUMBER("[0-9]*"),
  /** EBICS order type */
  ORDER_NUMBER("[A-Z][A-Z0-9]{3}"),
  EBICS_V24_HOST_ID("[a-zA-Z0-9]{1,35}"),
  EBICS_V24_PARTNER_ID("[a-zA-Z0-9,=]{1,35}"),
  EBICS_V24_USER_ID("[a-zA-Z0-9,=]{1,35}"),
  /**
   * The service string of OrderTypeMapping: service:scope:option_msgName:variant:version:format_container,
   * where only service and msgName are mandatory and an empty part keeps its colon.
   */
  BTF_SERVICE_PATTERN("(?<serviceName>[a-zA-Z0-9]+)(:(?<scope>[a-zA-Z0-9]*)(:(?<option>[a-zA-Z0-9]+))?)?"
      + "_(?<msgName>[a-zA-Z0-9.]+)(:(?<variant>[0-9]*)(:(?<version>[0-9]*)(:(?<format>[a-zA-Z0-9]+))?)?)?"
      + "(_(?<container>[a-zA-Z0-9]+))?"),
  /** a CSV cell that a spreadsheet would run as a formula */
  INJECTION_CSV("[=+\\-@\t\r].*");

  private final Pattern pattern;

  RegularExpressions(String regex) {
    this.pattern = Pattern.compile(regex);
  }

  public Pattern getPattern() {
    return pattern;
  }

  /**
   * @return true if the whole text matches; false for null
   */
  public boolean matches(String text) {
    return text != null && pattern.matcher(text).matches();
  }
}

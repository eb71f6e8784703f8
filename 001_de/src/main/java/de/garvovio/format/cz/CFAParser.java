/*
 * Parses a CZ payment file, decoded as IBM862, into one header and a run of payment items, handing
 * each to the listener as soon as it is complete. The constructor registers line handlers in file
 * order: optional blank lines, header fields 01 to 07, then a repeated block per item, from the
 * item header line to its trailer. The handlers share state through the outer fields header and
 * item: field 01 creates the header and field 07 delivers it, ItemHeaderHandler creates each item,
 * the field handlers fill it and TrailerHandler delivers it. Some checks compare against the BIC
 * taken earlier from the item header line.
 */
package de.garvovio.format.cz;

import de.garvovio.format.swift.EmptyLineHandler;
import de.garvovio.format.swift.Field32AHandler;
import de.garvovio.format.swift.Field70Handler;
import de.garvovio.format.swift.NewSwiftParser;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.SwiftHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

public class CFAParser extends NewSwiftParser {
  
  /**
   * Created by field 01 and filled in by fields 02 to 07.
   */
  private CFAHeader header;
  /**
   * A new object per item header line, so items already delivered to the listener are not written
   * to again.
   */
  private CFAItem item;
  private final CFAListener listener;
  
  // Whether the last trailer was followed by a dollar sign
  private boolean endsWithDollar;
  
  
  /**
   * Constructor.
   * @param listener listener to be notified when header or item parsing is complete
   */
  public CFAParser(CFAListener listener) {
    // Same charset as CFAWriter, so files it writes decode to the same characters here.
    super(Charset.forName("IBM862"));
    this.listener = listener;
    // Blank lines before field 01 are accepted because CFAHeader.writeTo begins its output with a
    // CRLF, which yields an empty first line.
    addBeginRepeat();
    addOptional(new EmptyLineHandler()); // skip leading empty lines
    addEndRepeat();
    
    addMandatory(new CFAField01Handler());
    addMandatory(new CFAField02Handler());
    addMandatory(new CFAField03Handler());
    addMandatory(new CFAField04Handler());
    addMandatory(new CFAField05Handler());
    addMandatory(new CFAField07Handler());
    
    // Begin repeat block
    addBeginRepeat();
    
    addMandatory(new ItemHeaderHandler());
    addMandatory(new CFAField20Handler());
    addMandatory(new CFAField32AHandler());
    addMandatory(new CFAField50Handler());
    addMandatory(new CFAField52DHandler());
    addMandatory(new CFAField57AHandler());
    addMandatory(new CFAField57DHandler());
    addMandatory(new CFAField59Handler());
    // Optional, matching CFAItem.writeTo, which writes field 70 only when it is non-null.
    addOptional(new CFAField70Handler());
    addMandatory(new CFAField71AHandler());
    addMandatory(new CFAField72Handler());
    addMandatory(new TrailerHandler());
    
    // End of repeat block
    addEndRepeat();
  }


  @Override
  public void parse(InputStream inputStream) throws IOException, ParseException {
    super.parse(inputStream);
    // Set by the last trailer seen, so this fires only when the final item's trailer is followed
    // by the '$' separator with no item after it.
    if (endsWithDollar) {
      throwParseException("Found trailing garbage");
    }
  }


  /**
   * Maps null and empty to null so absent fields read back as absent; for example ":20:" gives a
   * null reference, which CFAItem.writeTo writes back as an empty field.
   */
  private static String optionalString(String value) {
    if (value == null || value.length() == 0) {
      return null;
    }
    return value;
  }  

  
  /**
   * Field identifier 01.
   */
  private class CFAField01Handler extends SwiftHandler {

    @Override
    public void handle(List<String> block) {
      header = new CFAHeader();
      // substring(4) drops ":01:"; the value is not trimmed.
      header.customerReference = optionalString(block.get(0).substring(4));
    }


    @Override
    public String willHandle(String line) {
      if (line.startsWith(":01:")) {
        return line;
      }
      return null;
    }      
  }
  
  
  /**
   * Field identifier 02.
   */
  private class CFAField02Handler extends SwiftHandler {

    @Override
    public void handle(List<String> block) throws ParseException {
      // The trim removes the blanks CFAHeader pads the amount with to 17 characters.
      String amountString = block.get(0).substring(4).trim();
      header.ctrlSum = parseDecimal(amountString);
    }


    @Override
    public String willHandle(String line) {
      // Requires at least one character after the tag, so an empty ":02:" line is not taken as
      // this field.
      if (line.startsWith(":02:") && line.length() >= 5) {
        return line;
      }
      return null;
    }
  }
  
  
  /**
   * Field identifier 03.
   */
  private class CFAField03Handler extends SwiftHandler {

    @Override
    public void handle(List<String> block) throws ParseException {
      String countString = block.get(0);
      // The writer pads the count with leading zeros to five digits, e.g. 12 becomes "00012".
      header.paymentCnt = parseInteger(countString.substring(4));
    }


    @Override
    public String willHandle(String line) {
      if (line.startsWith(":03:") && line.length() > 4) {
        return line;
      }
      return null;
    }
  }
  
  
  /**
   * Field identifier 04.
   */
  private class CFAField04Handler extends SwiftHandler {

    @Override
    public void handle(List<String> block) {
      header.bic = optionalString(block.get(0).substring(4));
    }


    @Override
    public String willHandle(String line) {
      if (line.startsWith(":04:")) {
        return line;
      }
      return null;
    }
  }
  
  
  /**
   * Field identifier 05.
   */
  private class CFAField05Handler extends SwiftHandler {

    @Override
    public int getMaxBlockLength() {
      return 4;
    }


    @Override
    public void handle(List<String> block) {
      header.address = new String[block.size()];
      header.address[0] = block.get(0).substring(4).trim();
      for (int i = 1; i < block.size(); i++) {
        header.address[i] = block.get(i).trim();
      }
    }


    @Override
    public String willHandle(String line) {
      if (line.startsWith(":05:") && line.length() > 4) {
        return line;
      }
      return null;
    }    
  }
  
  
  /**
   * Field identifier 07.
   */
  private class CFAField07Handler extends SwiftHandler {

    @Override
    public void handle(List<String> block) {
      header.filename = optionalString(block.get(0).substring(4));
      // Delivered at field 07, the last header field, so the listener receives the full header
      // before any item.
      listener.handle(header);
    }


    @Override
    public String willHandle(String line) {
      if (line.startsWith(":07:")) {
        return line;
      }
      return null;
    }
  }
  
  
  /**
   * Item header.
   */
  private class ItemHeaderHandler extends SwiftHandler {

    @Override
    public String willHandle(String line) {
      // Index 53 is the last character of "1}{4:", so lines shorter than 54 are refused and the
      // fixed-offset substrings in handle cannot run past the end.
      if (line.length() < 54 || !line.startsWith("{1:F01")) {
        return null;
      }
      return line;
    }


    @Override
    public void handle(List<String> block) throws ParseException {
      // Layout: "{1:F01" at 0-5, bank code 6-9, "XXXXAXXX" 10-17, four-digit file number 18-21,
      // six-digit item number 22-27, "}{2:I100" 28-35, eight BIC characters 36-43, 'A' at 44,
      // three-character branch 45-47, payment type 48, "1}{4:" 49-53.
      String line = block.get(0);
      item = new CFAItem();
      item.bankCode = line.substring(6, 10);
      if (!"XXXXAXXX".equals(line.substring(10, 18))) {
        throwParseException("XXXXAXXX not found");
      }
      item.fileNumber = parseInteger(line.substring(18, 22));
      item.itemNumber = parseInteger(line.substring(22, 28));
      if (!"}{2:I100".equals(line.substring(28, 36))) {
        throwParseException("}{2:I100 not found");
      }
      if (line.charAt(44) != 'A') {
      	// Optional workaround: accept an 11-character beneficiary bank BIC without the 'A' separator
      	boolean bugzilla7971Workaround = Boolean.getBoolean(
      			"de.garvovio.format.cz.bugzilla7971Workaround");
      	// Unless the system property de.garvovio.format.cz.bugzilla7971Workaround is set to true,
      	// a line without 'A' at index 44 is rejected.
      	if (!bugzilla7971Workaround) {
      		throw new ParseException("'A' not found");
      	}
      	// Reads eleven characters from 36; a trailing "XXX" is cut, e.g. "ABCDDEFFXXX" gives
      	// "ABCDDEFF", and all X's mean no BIC.
      	String beneficiaryBic = line.substring(36, 47);
      	if (beneficiaryBic.endsWith("XXX")) {
      		beneficiaryBic = beneficiaryBic.substring(0, 8);
      	}
      	if (!"XXXXXXXX".equals(beneficiaryBic)) {
      		item.beneficiaryBic = beneficiaryBic;
    	}
      } else {
      	// "ABCDDEFF" plus suffix "XXX" gives "ABCDDEFF", plus "123" gives "ABCDDEFF123"; the
      	// placeholder "XXXXXXXX" that CFAItem writes for a null BIC reads back as null.
      	String beneficiaryBic = line.substring(36, 44);
      	String suffix = line.substring(45, 48);
      	if (!suffix.equals("XXX")) {
      		beneficiaryBic += suffix;
      	}
      	if (!"XXXXXXXX".equals(beneficiaryBic)) {
      		item.beneficiaryBic = beneficiaryBic;
      	}
      }
      // The single character CFAItem.writeTo writes straight after the BIC part.
      item.paymentType = line.charAt(48);
      if (!"1}{4:".equals(line.substring(49, 54))) {
        throwParseException("1}{4: not found");
      }
    }    
  }
  
  
  /**
   * Field identifier 20.
   */
  private class CFAField20Handler extends SwiftHandler {

    @Override
    public void handle(List<String> block) {
      item.customerReference = optionalString(block.get(0).substring(4));
    }


    @Override
    public String willHandle(String line) {
      if (line.startsWith(":20:")) {
        return line;
      }
      return null;
    }    
  }
  
  
  /**
   * Field identifier 32A.
   */
  private class CFAField32AHandler extends Field32AHandler {

    @Override
    public void handle(List<String> block) throws ParseException {
      super.handle(block);
      // The base handler leaves the parsed value in its field32A field; it is copied onto the
      // current item.
      item.field32A = field32A;
    }        
  }
  
  
  /**
   * Field identifier 50.
   */
  private class CFAField50Handler extends SwiftHandler {

    @Override
    public int getMaxBlockLength() {
      return 4;
    }


    @Override
    public void handle(List<String> block) {
      item.orderingPartyAddress = new String[block.size()];
      item.orderingPartyAddress[0] = block.get(0).substring(4).trim();
      for (int i = 1; i < block.size(); i++) {
        item.orderingPartyAddress[i] = block.get(i).trim();
      }
    }


    @Override
    public String willHandle(String line) {
      if (line.startsWith(":50:") && line.length() > 4) {
        return line;
      }
      return null;
    }    
  }
  
  
  /**
   * Field identifier 52D.
   */
  private class CFAField52DHandler extends SwiftHandler {

    @Override
    public int getMaxBlockLength() {
      return 4;
    }


    @Override
    public void handle(List<String> block) throws ParseException {
      // Exactly four lines: ordering party account, fees account, currencies, statistics.
      if (block.size() != 4) {
        throwParseException("Need four lines");
      }
      
      // substring(5) drops ":52D:"; both accounts must be 1 to 16 characters after trimming.
      item.orderingPartyAccount = block.get(0).substring(5).trim();
      int len = item.orderingPartyAccount.length();
      if (len < 1 || len > 16) {
        throwParseException("Ordering party account has invalid length");
      }
      
      item.feesAccount = block.get(1).trim();
      len = item.feesAccount.length();
      if (len < 1 || len > 16) {
        throwParseException("Fees account has invalid length");
      }
      
      // Two three-letter currencies split by one blank, e.g. "EUR CZK" gives account currency
      // "EUR" and fees currency "CZK".
      String currencies = block.get(2).trim();
      if (currencies.length() != 7) {
        throwParseException("Currency line has invalid length");
      }
      if (currencies.charAt(3) != ' ') {
        throwParseException("Blank missing");
      }
      item.orderingPartyAccountCur = currencies.substring(0, 3);
      item.feesAccountCur = currencies.substring(4);
      
      // Code, beneficiary country and bank country, e.g. "123 DE CZ" gives "123", "DE" and "CZ".
      String statisticCodeLine = block.get(3).trim();
      if (statisticCodeLine.length() != 9) {
        throwParseException("Statistics line has invalid length");
      }
      if (statisticCodeLine.charAt(3) != ' ' || statisticCodeLine.charAt(6) != ' ') {
        throwParseException("Blank missing");
      }
      item.statisticCode = statisticCodeLine.substring(0, 3);
      item.beneficiaryCountry = statisticCodeLine.substring(4, 6);
      item.beneficiaryBankCountry = statisticCodeLine.substring(7, 9);
      
      // Characters 4-5 of a BIC are its country, so for BIC "ABCDDEFF" the bank country must be
      // "DE".
      if (item.beneficiaryBic != null &&
          !item.beneficiaryBankCountry.equals(item.beneficiaryBic.substring(4, 6))) {
        throwParseException("Beneficiary bank country differs from BIC");
      }
    }


    @Override
    public String willHandle(String line) {
      if (line.startsWith(":52D:")) {
        return line;
      }
      return null;
    }
  }
  
  
  /**
   * Field identifier 57A.
   */
  private class CFAField57AHandler extends SwiftHandler {

    @Override
    public void handle(List<String> block) throws ParseException {
      // Accepted when equal to the header BIC, or when the first eight characters match and any
      // eleven-character value ends in "XXX"; e.g. header "ABCDDEFF" accepts "ABCDDEFFXXX". An
      // empty value is required when the header had no BIC.
      String bankBic = block.get(0).substring(5).trim();
      if (item.beneficiaryBic != null) {
      	if (!bankBic.equals(item.beneficiaryBic) && (bankBic.length() == 11 && !bankBic.endsWith("XXX") || 
      			!bankBic.substring(0, 8).equals(item.beneficiaryBic))) {
      		throwParseException("Beneficiary BIC differs from header.");
      	}
      } else if (bankBic.length() > 0) {
      	throwParseException("Beneficiary BIC missing in header");
      }
    }


    @Override
    public String willHandle(String line) {
      if (line.startsWith(":57A:")) {
        return line;
      }
      return null;
    }
  }
  

  /**
   * Field identifier 57D.
   */
  private class CFAField57DHandler extends SwiftHandler {

    @Override
    public int getMaxBlockLength() {
      return 4;
    }


    @Override
    public void handle(List<String> block) {
      item.beneficiaryBankAddress = new String[block.size()];
      // substring(5) drops ":57D:"; up to four lines, each trimmed.
      item.beneficiaryBankAddress[0] = block.get(0).substring(5).trim();
      for (int i = 1; i < block.size(); i++) {
        item.beneficiaryBankAddress[i] = block.get(i).trim();
      }
    }


    @Override
    public String willHandle(String line) {
      if (line.startsWith(":57D:") && line.length() > 4) {
        return line;
      }
      return null;
    }    
  }
  
  
  /**
   * Field identifier 59.
   */
  private class CFAField59Handler extends SwiftHandler {

    @Override
    public int getMaxBlockLength() {
      // One account line plus up to four address lines.
      return 5;
    }


    @Override
    public void handle(List<String> block) {
      // substring(5) drops ":59:/" including the slash, which CFAItem.writeTo writes back before
      // the account.
      item.beneficiaryAccount = block.get(0).substring(5).trim();
      item.beneficiaryAddress = new String[block.size() - 1];
      for (int i = 1; i < block.size(); i++) {
        item.beneficiaryAddress[i - 1] = block.get(i).trim();
      }
    }


    @Override
    public String willHandle(String line) {
      if (line.startsWith(":59:/") && line.length() > 4) {
        return line;
      }
      return null;
    }    
  }
  
  
  /**
   * Field identifier 70.
   */
  private class CFAField70Handler extends Field70Handler {

    @Override
    public void handle(List<String> block) throws ParseException {
      super.handle(block);
      item.field70 = field70;
    }        
  }
  
  
  /**
   * Field identifier 71A.
   */
  private class CFAField71AHandler extends SwiftHandler {

    @Override
    public void handle(List<String> block) throws ParseException {
      String code = block.get(0).substring(5).trim();
      item.chargesCode = code;
      // Only these three charges codes pass; any other is still stored before the exception is
      // raised.
      if ("OUR".equals(code) || "BN1".equals(code) || "BN2".equals(code)) {
        return;
      }
      throwParseException("Invalid charges code");
    }


    @Override
    public String willHandle(String line) {
      if (line.startsWith(":71A:")) {
        return line;
      }
      return null;
    }        
  }
  
  
  /**
   * Field identifier 72.
   */
  private class CFAField72Handler extends SwiftHandler {

    @Override
    public int getMaxBlockLength() {
      return 6;
    }


    @Override
    public void handle(List<String> block) throws ParseException {
      
      // The fixed "00 00 00 00" line, the contact person and the statistics description are
      // required; up to three further lines become bank information.
      if (block.size() < 3) {
        throwParseException("Need at least three lines");
      }
      
      if (!"00 00 00 00".equals(block.get(0).substring(4).trim())) {
        throwParseException("00 00 00 00 missing.");        
      }
      
      // These lines are stored untrimmed, unlike the other fields.
      item.contactPerson = block.get(1);
      item.statisticDescription = block.get(2);
      item.bankInformation = new String[block.size() - 3];
      for (int i = 3; i < block.size(); i++) {
        item.bankInformation[i - 3] = block.get(i);
      }
    }


    @Override
    public String willHandle(String line) {
      if (line.startsWith(":72:")) {
        return line;
      }
      return null;
    }
  }
  
  
  private class TrailerHandler extends SwiftHandler {

    @Override
    public String willHandle(String line) {
      // An item ends with "}" or "-}"; CFAItem.writeTo emits "-}".
      String trailer;
      if (line.startsWith("}")) {
        trailer = "}";
      } else if (line.startsWith("-}")) {
        trailer = "-}";
      } else {
        return null;
      }
      if (line.length() == trailer.length()) {
        endsWithDollar = false;
      } else {
        // A '$' right after the trailer is the item separator CFAWriter writes; it is folded into
        // the matched text and remembered for the check in parse.
        endsWithDollar = line.charAt(trailer.length()) == '$';
        if (endsWithDollar) {
          trailer += "$";
        }
      }
      // Unlike the other handlers, this returns only the matched trailer text rather than the
      // whole line.
      return trailer;
    }


    @Override
    public void handle(List<String> block) {
      // Delivered only after its trailer, so every mandatory field of the item has been handled.
      listener.handle(item);
    }        
  } 
}

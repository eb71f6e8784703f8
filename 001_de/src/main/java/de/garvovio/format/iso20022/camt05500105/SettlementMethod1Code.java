/*
 * Text value limited to four fixed codes, checked when the element closes, after the superclass
 * handling.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SettlementMethod1Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public SettlementMethod1Code(String newValue) {
    super(newValue);
  }

  public SettlementMethod1Code() {
  }
  
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(4);
  static {
    ALLOWED_VALUES.add("CLRG");
    ALLOWED_VALUES.add("COVE");
    ALLOWED_VALUES.add("INDA");
    ALLOWED_VALUES.add("INGA");
  }

  @Override
  protected void endElement(ElementParser state) throws SAXException {
    super.endElement(state);
    
    // Any other text, compared case-sensitively, aborts parsing with a SAXParseException carrying
    // the parser's location. A null value fails as well.
    if(!ALLOWED_VALUES.contains(this.value)) {
      throw new SAXParseException("Value '"+this.value+"' not allowed", state.getLocator());
    }
  }
}

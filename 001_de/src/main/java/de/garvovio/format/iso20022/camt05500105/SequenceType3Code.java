/*
 * Text value limited to a fixed set of five codes, checked once the element's text is complete.
 */
package de.garvovio.format.iso20022.camt05500105;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SequenceType3Code extends TextValue {
  private static final long serialVersionUID = 1L;

  public SequenceType3Code(String newValue) {
    super(newValue);
  }

  public SequenceType3Code() {
  }
  
  private static final HashSet<String> ALLOWED_VALUES = new HashSet<String>(5);
  static {
    ALLOWED_VALUES.add("FNAL");
    ALLOWED_VALUES.add("FRST");
    ALLOWED_VALUES.add("OOFF");
    ALLOWED_VALUES.add("RCUR");
    ALLOWED_VALUES.add("RPRE");
  }

  @Override
  protected void endElement(ElementParser state) throws SAXException {
    // The superclass step runs first, and the check below then reads this.value.
    super.endElement(state);
    
    // Comparison uses String equality, so any other text fails parsing with the parser's current
    // location attached, including text that differs only in case. A null value also fails,
    // because HashSet.contains(null) is false here.
    if(!ALLOWED_VALUES.contains(this.value)) {
      throw new SAXParseException("Value '"+this.value+"' not allowed", state.getLocator());
    }
  }
}

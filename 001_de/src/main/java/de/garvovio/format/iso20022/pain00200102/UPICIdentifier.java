/*
 * Text value for a digit-only identifier: when its element ends during parsing, the text is
 * checked against a pattern of 8 to 17 ASCII digits. Only after that check does the inherited end
 * handling run.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.ElementParser;

import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class UPICIdentifier extends TextValue {
  private static final long serialVersionUID = 1L;

  public UPICIdentifier(final String value) { super(value); }

  /**
   * Constructor for deserialization.
   */
  @Deprecated
  public UPICIdentifier() { }

  private static final Pattern PATTERN = Pattern.compile("[0-9]{8,17}");
  @Override protected void endElement(final ElementParser parser) throws SAXException {
    ((TextValue.DelegatingParser) parser).checkPattern(PATTERN);
    super.endElement(parser);
  }
}

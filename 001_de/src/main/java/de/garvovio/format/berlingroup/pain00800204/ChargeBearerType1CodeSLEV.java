/*
 * Text code with exactly one permitted value, SLEV. The check runs when the element ends.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class ChargeBearerType1CodeSLEV extends de.garvovio.ebics.TextValue
{
private static final long serialVersionUID = 1L;
public ChargeBearerType1CodeSLEV(String value) {super(value);}
public ChargeBearerType1CodeSLEV() {}

private static final HashSet<String> ALLOWED_VALUES=new HashSet<String>(1);
static {
  ALLOWED_VALUES.add("SLEV");
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
  super.endElement(parser);
  // Any other value, including a lowercase "slev", is rejected here with a SAXException that names
  // the offending value.
  if (!ALLOWED_VALUES.contains(value)) throw new SAXException("Value '"+value+"' not allowed");
}
}

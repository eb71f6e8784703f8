/*
 * Text code restricted to a fixed set of six values. Each value is checked when the element ends.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.ElementParser;

import java.util.HashSet;

import org.xml.sax.SAXException;

public class AddressType2Code extends de.garvovio.ebics.TextValue
{
private static final long serialVersionUID = 1L;
public AddressType2Code(String value) {super(value);}
public AddressType2Code() {}

/**
 * The set is filled once in the static block, and the lookup is case-sensitive. "HOME" passes,
 * while "home" raises the SAXException below.
 */
private static final HashSet<String> ALLOWED_VALUES=new HashSet<String>(6);
static {
  ALLOWED_VALUES.add("ADDR");
  ALLOWED_VALUES.add("BIZZ");
  ALLOWED_VALUES.add("DLVY");
  ALLOWED_VALUES.add("HOME");
  ALLOWED_VALUES.add("MLTO");
  ALLOWED_VALUES.add("PBOX");
}

@Override
protected void endElement(ElementParser parser) throws SAXException {
  super.endElement(parser);
  if (!ALLOWED_VALUES.contains(value)) throw new SAXException("Value '"+value+"' not allowed");
}
}

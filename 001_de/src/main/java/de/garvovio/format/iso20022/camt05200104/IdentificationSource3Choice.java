/*
 * Wraps a choice between a code and a proprietary text, held in the nested
 * IdentificationSource3Choice_C1 as a single element. During parsing, the outer createChild asks
 * the static matches method whether the child is Cd or Prtry in the parent namespace. If so, it
 * creates an empty C1, whose own createChild then stores the actual value with setElement. For
 * writing, values are built with fromCd or fromPrtry and passed to the constructor, and printValue
 * hands output straight to the nested element.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class IdentificationSource3Choice extends BaseElement {
private static final long serialVersionUID = 1L;
public IdentificationSource3Choice() {}
public static class IdentificationSource3Choice_C1 extends SingleElement {
private static final long serialVersionUID = 1L;
public IdentificationSource3Choice_C1() {}
protected IdentificationSource3Choice_C1(String n, BaseElement c) { super(n,c); }
public ExternalFinancialInstrumentIdentificationType1Code getCd() { return get(ExternalFinancialInstrumentIdentificationType1Code.class,"Cd"); }
public static IdentificationSource3Choice_C1 fromCd(ExternalFinancialInstrumentIdentificationType1Code value) { return new IdentificationSource3Choice_C1("Cd",value); }
public Max35Text getPrtry() { return get(Max35Text.class,"Prtry"); }
public static IdentificationSource3Choice_C1 fromPrtry(Max35Text value) { return new IdentificationSource3Choice_C1("Prtry",value); }
/**
 * Lets the outer element decide, without creating anything, whether a child belongs to this
 * choice; any name other than Cd or Prtry, or another namespace, gives false.
 */
static boolean matches(ElementParser p, String u, String l) {
if(p.isParentUri(u))
{
if("Cd".equals(l)) return true;
if("Prtry".equals(l)) return true;
}
return false;
}
protected boolean isSubSequence() { return true; }
protected BaseElement createChild(ElementParser p, String u, String l, String n) throws SAXException {
if(!p.isParentUri(u)) return null;
// Both branches use the same allowChild argument, 0, and setElement keeps the tag name alongside
// the value, the same name getCd and getPrtry pass to get.
if("Cd".equals(l) && p.allowChild(0)) return setElement(l, new ExternalFinancialInstrumentIdentificationType1Code());
if("Prtry".equals(l) && p.allowChild(0)) return setElement(l, new Max35Text());
return null;
}
protected void endElement(ElementParser p) throws SAXException {
p.checkLastMandatory(0);
}
}
private IdentificationSource3Choice_C1 choice1;
public IdentificationSource3Choice_C1 getChoice1() { return choice1; }
public IdentificationSource3Choice(IdentificationSource3Choice_C1 c) { this.choice1=c; }
protected BaseElement createChild(ElementParser p, String u, String l, String n) throws SAXException {
// No separate namespace check is made here because matches already performs it.
if(IdentificationSource3Choice_C1.matches(p,u,l) && p.allowChild(0)) return choice1=new IdentificationSource3Choice_C1();
return null;
}
protected void endElement(ElementParser p) throws SAXException {
p.checkLastMandatory(0);
}
protected void printValue(XmlWriter out) {
choice1.printValue(out);
}
}

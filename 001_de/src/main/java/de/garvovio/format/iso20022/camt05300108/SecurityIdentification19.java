/*
 * Parses and writes an element made of an optional ISIN, any number of OthrId entries and an
 * optional Desc. Each parsed OthrId becomes a new OtherIdentification1, appended to othrIds in
 * document order. printValue writes the fields in the order ISIN, OthrId list, Desc.
 */
package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class SecurityIdentification19 extends BaseElement {
  private static final long serialVersionUID = 1;
  
  private ISINOct2015Identifier iSIN;
  public ISINOct2015Identifier getISIN() { return iSIN; }
  public void setISIN(ISINOct2015Identifier value) { this.iSIN = value; }
  
  /**
   * Starts as an empty list, so getOthrIds never returns null. It returns the field itself, so
   * callers add or remove entries directly through it.
   */
  private List<OtherIdentification1> othrIds = new ArrayList<OtherIdentification1>(0);
  private Max140Text desc;
  
  public List<OtherIdentification1> getOthrIds() { return othrIds; }
  
  
  public Max140Text getDesc() { return desc; }
  public void setDesc(Max140Text value) { this.desc = value; }
  
  public SecurityIdentification19() { 
  }
  
  @Override
  protected BaseElement createChild(ElementParser parser, String ns, String localName, String qName)
      throws SAXException {
    
    if (parser.isParentUri(ns)) {
      if ("ISIN".equals(localName)) {
        if (parser.allowChild(0))
        return iSIN = new ISINOct2015Identifier();
      }
      if ("OthrId".equals(localName)) {
        // Uses allowOrIsChild, the call other types here use for repeating fields. Each accepted
        // OthrId adds one more list entry rather than replacing the previous one.
        if (parser.allowOrIsChild(-1,1)) {
          OtherIdentification1 ret = new OtherIdentification1();
          othrIds.add(ret);
          return ret;
        }
      }
      if ("Desc".equals(localName)) {
        if (parser.allowChild(-1,2))
        return desc = new Max140Text();
      }
    }
    
    return null;
  }
  
  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "ISIN", iSIN);
    writer.writeElements(null, "OthrId", othrIds);
    writer.writeNamespacedElement(null, "Desc", desc);
  }
}

/*
 * Maps a payment type information element to four fields while parsing and writes them back in a
 * fixed order. For each recognised local name in the parent's namespace, createChild builds a
 * child object, stores it and returns it so the parser can fill it. printValue then emits
 * InstrPrty, the SvcLvl entries, LclInstrm and CtgyPurp.
 */
package de.garvovio.format.iso20022.pain00100109;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentTypeInformation26 extends BaseElement {
  private static final long serialVersionUID = 1L;

  private Priority2Code instrPrty;
  public Priority2Code getInstrPrty() {
    return instrPrty;
  }
  public void setInstrPrty(Priority2Code instrPrty) {
    this.instrPrty = instrPrty;
  }
  
  /**
   * There is no setter. Callers add service levels to the list this getter returns, and parsing
   * appends to the same list.
   */
  private List<ServiceLevel8Choice> svcLvls=new ArrayList<ServiceLevel8Choice>(0);
  public List<ServiceLevel8Choice> getSvcLvls() {
    return svcLvls;
  }
  
  private LocalInstrument2Choice lclInstrm;
  public LocalInstrument2Choice getLclInstrm() {
    return lclInstrm;
  }
  public void setLclInstrm(LocalInstrument2Choice lclInstrm) {
    this.lclInstrm = lclInstrm;
  }
  
  private CategoryPurpose1Choice ctgyPurp;
  public CategoryPurpose1Choice getCtgyPurp() {
    return ctgyPurp;
  }
  public void setCtgyPurp(CategoryPurpose1Choice ctgyPurp) {
    this.ctgyPurp = ctgyPurp;
  }
  
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(uri)) {
      // The numbers passed to the parser, 0 to 3, are each child's position and match printValue's
      // order; keep the two in step if children are added.
      if ("InstrPrty".equals(localName)&&parser.allowChild(0)) return instrPrty=new Priority2Code();
      // Each SvcLvl occurrence appends a new object instead of replacing a field, and this is how
      // repeats are kept.
      if ("SvcLvl".equals(localName)&&parser.allowOrIsChild(-1, 1)) {
        ServiceLevel8Choice svcLvl=new ServiceLevel8Choice();
        svcLvls.add(svcLvl);
        return svcLvl;
      }
      if ("LclInstrm".equals(localName)&&parser.allowChild(-1, 2)) return lclInstrm=new LocalInstrument2Choice();
      if ("CtgyPurp".equals(localName)&&parser.allowChild(-1, 3)) return ctgyPurp=new CategoryPurpose1Choice();
    }
    // Unmatched names or another namespace return null, so no child object is made for them.
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeElement(null, "InstrPrty", instrPrty);
    writer.writeElements(null, "SvcLvl", svcLvls);
    writer.writeElement(null, "LclInstrm", lclInstrm);
    writer.writeElement(null, "CtgyPurp", ctgyPurp);
  }
  
}

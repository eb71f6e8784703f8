/*
 * Top of the direct debit initiation content: one GrpHdr, followed by any number of PmtInf blocks.
 * Parsing fills grpHdr and appends each new PmtInf to pmtInfs. printValue writes the header first
 * and then the whole list, in list order.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CustomerDirectDebitInitiationV04BG extends BaseElement
{
private static final long serialVersionUID = 1L;
private GroupHeader55BG grpHdr;
public GroupHeader55BG getGrpHdr() {return grpHdr;}
/**
 * getPmtInfs returns this same list, not a copy. Payment blocks for output are therefore added
 * through that getter; the constructor only takes the header.
 */
private List<PaymentInstruction10BG> pmtInfs=new ArrayList<PaymentInstruction10BG>(1);
public List<PaymentInstruction10BG> getPmtInfs() {return pmtInfs;}
public CustomerDirectDebitInitiationV04BG(GroupHeader55BG grpHdr) {this.grpHdr=grpHdr;}
public CustomerDirectDebitInitiationV04BG() {}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
  if (parser.isParentUri(uri)) {
    if ("GrpHdr".equals(localName) && parser.allowChild(0)) {
      grpHdr=new GroupHeader55BG();
      return grpHdr;
    }
    // allowOrIsChild is used here in place of allowChild, so that slot 1 can be entered more than
    // once. Each PmtInf tag appends a fresh instance, and earlier ones are kept.
    if ("PmtInf".equals(localName) && parser.allowOrIsChild(1)) {
      PaymentInstruction10BG pmtInf=new PaymentInstruction10BG();
      pmtInfs.add(pmtInf);
      return pmtInf;
    }
  }
  return null;
}
@Override
protected void endElement(ElementParser parser) throws SAXException {
  // Slot 1, the PmtInf slot, is the highest index this element passes to checkLastMandatory.
  parser.checkLastMandatory(1);
}
@Override
protected void printValue(XmlWriter writer) {
  writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
  writer.writeElements(null, "PmtInf", pmtInfs);
}
}

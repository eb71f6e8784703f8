/*
 * Pairs a party description with a signature block. Pty is parsed into a PartyIdentification272
 * and Sgntr into a SkipPayload, and both are written back in that order. Neither field has a
 * setter, so outside parsing they are supplied through the two-argument constructor.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
   <PtyAndSgntr>
      <Pty>
         <Nm>STRING: 1..140</Nm>

         <PstlAdr>
            <AdrTp>
               <Cd>AddressType2Code: 1..1</Cd>

         <Id>
            <OrgId>
               <BIC>BICIdentifier: 1..1</BIC>

               <Othr>
                  <Id>STRING: 1..35</Id>

         <CtryOfRes>CountryCode: 1..1</CtryOfRes>
         <CtctDtls>
            <Nm>STRING: 1..140</Nm>
            <Othr>
               <Id>STRING: 1..128</Id>

      <Sgntr>
         /.../
   </PtyAndSgntr>   
 */
public class PartyAndSignature4 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private PartyIdentification272 pty;
  public PartyIdentification272 getPty() {
    return pty;
  }
  /**
   * The signature content is held as a SkipPayload rather than as a typed model of its inner
   * elements.
   */
  private SkipPayload sgntr;
  public SkipPayload getSgntr() {
    return sgntr;
  }
  
  public PartyAndSignature4(PartyIdentification272 pty, SkipPayload sgntr) {
    super();
    this.pty = pty;
    this.sgntr = sgntr;
  }
  
  public PartyAndSignature4() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String tag, String type) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("Pty".equals(tag) && parser.allowChild(0)) {
        pty = new PartyIdentification272();
        return pty;
      }
      // Sgntr takes position 1 after Pty at 0, matching the order printValue writes.
      if ("Sgntr".equals(tag) && parser.allowChild(1)) {
        sgntr = new SkipPayload();
        return sgntr;
      }
    }
    return null;
  }
  
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 1 is Sgntr, the last of the two children, whereas the other single-slot classes in
    // this package pass 0.
    parser.checkLastMandatory(1);
  }
  
  @Override
  protected void printValue(XmlWriter printer) {
    printer.writeNamespacedElement(null, "Pty", pty);
    printer.writeNamespacedElement(null, "Sgntr", sgntr);
  }
}

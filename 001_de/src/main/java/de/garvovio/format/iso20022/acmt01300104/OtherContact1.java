/*
 * Holds an other-contact entry made of a channel type and an optional identifier. Outside parsing,
 * the channel type can be supplied only through the constructor, while the identifier has its own
 * setter. Parsing fills both fields by tag, and printing writes them back as ChanlTp then Id.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/*
   <OthrCtct>
      <ChanlTp>STRING: 1..4</ChanlTp>
      <Id>STRING: 1..128</Id>
   </OthrCtct>
   
   <xs:complexType name="OtherContact1">
          <xs:sequence>
            <xs:element name="ChanlTp" type="Max4Text" />
            <xs:element name="Id" type="Max128Text" minOccurs="0" />
          </xs:sequence>
   </xs:complexType>
    
 */
public class OtherContact1 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private Max4Text chanlTp;
  public Max4Text getChanlTp() {
    return chanlTp;
  }
  private Max128Text id;
  public Max128Text getId() {
    return id;
  }
  public void setId(Max128Text id) {
    this.id = id;
  }
  
  /**
   * ChanlTp has no setter, so outside parsing this constructor is the only way to supply it.
   */
  public OtherContact1(Max4Text chanlTp) {
    super();
    this.chanlTp = chanlTp;
  }
  public OtherContact1() {
    super();
  }
  @Override
  protected BaseElement createChild(ElementParser parser, String uri, String tag, String type) throws SAXException {
    if (parser.isParentUri(uri)) {
      if ("ChanlTp".equals(tag) && parser.allowChild(0)) {
        chanlTp = new Max4Text();
        return chanlTp;
      }
      // Id takes position 1 after ChanlTp at 0, the same order in which printValue writes them.
      if ("Id".equals(tag) && parser.allowChild(1)) {
        id = new Max128Text();
        return id;
      }
    }
    return null;
  }
  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    // Index 0 is ChanlTp, the only child that the schema above does not mark minOccurs 0.
    parser.checkLastMandatory(0);
  }
  
  @Override
  protected void printValue(XmlWriter printer) {
    printer.writeNamespacedElement(null, "ChanlTp", chanlTp);
    printer.writeNamespacedElement(null, "Id", id);
  }
}

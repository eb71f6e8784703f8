/*
 * Describes a point of interaction by its Id, an optional group id and optional capabilities. The
 * parser builds it through createChild, which creates, stores and returns one child object per
 * recognised element in the supl.017.002.01 namespace, and then calls endElement. printValue
 * writes the three fields back in the same order. Id has no setter, so it is set only by the
 * constructor or during parsing.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Complex type {urn:iso:std:iso:20022:tech:xsd:supl.017.002.01}PointOfInteraction1BGSupl.<br/>
 */
public class PointOfInteraction1BGSupl extends BaseElement {

  private static final long serialVersionUID = 1L;
  
  private GenericIdentification32 id;
  private Max35TextSWIFT grpId;
  private PointOfInteractionCapabilities1 cpblties;
  
  public GenericIdentification32 getId() {
    return id;
  }

  public Max35TextSWIFT getGrpId() {
    return grpId;
  }

  public void setGrpId(Max35TextSWIFT value) {
    grpId = value;
  }

  public PointOfInteractionCapabilities1 getCpblties() {
    return cpblties;
  }

  public void setCpblties(PointOfInteractionCapabilities1 value) {
    cpblties = value;
  }

  /**
   * Constructor with mandatory fields.
   */
  public PointOfInteraction1BGSupl(GenericIdentification32 id) {
    this.id = id;
  }

  public PointOfInteraction1BGSupl() {
  }

  @Override
  protected BaseElement createChild(ElementParser elementParser, String ns, String localName, String qName) throws SAXException {
    if("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01".equals(ns)) {
      if("Id".equals(localName) && elementParser.allowChild(0)){
        return id = new GenericIdentification32();
      }
      if("GrpId".equals(localName) && elementParser.allowChild(1)){
        return grpId = new Max35TextSWIFT();
      }
      // Cpblties is a nested complex element, and its own createChild handles the capability lists
      // inside it.
      if("Cpblties".equals(localName) && elementParser.allowChild(0,2)){
        return cpblties = new PointOfInteractionCapabilities1();
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser elementParser) throws SAXException {
    // Index 0 is the Id element, the one field the constructor takes.
    elementParser.checkLastMandatory(0);
  }

  @Override
  protected void printValue(XmlWriter xmlWriter) {
    // The order matches the indices 0, 1 and 2 used in createChild.
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "Id", id);
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "GrpId", grpId);
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "Cpblties", cpblties);
  }
 
}

/*
 * Collects point-of-interaction capabilities: two repeatable code lists and one optional online
 * code. During parsing, createChild appends a new code object to the matching list for each
 * CardRdngCpblties or CrdhldrVrfctnCpblties element, and stores the OnLineCpblties object in its
 * field. printValue writes both lists with writeElements and then the single field. Only a
 * no-argument constructor exists, and endElement is not overridden here.
 */
package de.garvovio.format.berlingroup.supl01700201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Complex type {urn:iso:std:iso:20022:tech:xsd:supl.017.002.01}PointOfInteractionCapabilities1.<br/>
 */
public class PointOfInteractionCapabilities1 extends BaseElement {

  private static final long serialVersionUID = 1L;
  
  /**
   * Starts as an empty list and is never reassigned, so it is never null.
   */
  private List<CardDataReading1CodeBGSupl> cardRdngCpbltiess = new ArrayList<CardDataReading1CodeBGSupl>(0);
  
  /**
   * Returns the list itself rather than a copy, so entries that callers add or remove change what
   * printValue writes.
   */
  public List<CardDataReading1CodeBGSupl> getCardRdngCpbltiess() {
    return cardRdngCpbltiess;
  }

  private List<CardholderVerificationCapability1CodeBGSupl> crdhldrVrfctnCpbltiess = new ArrayList<CardholderVerificationCapability1CodeBGSupl>(0);
  private OnLineCapability1CodeBGSupl onLineCpblties;
  
  public List<CardholderVerificationCapability1CodeBGSupl> getCrdhldrVrfctnCpbltiess() {
    return crdhldrVrfctnCpbltiess;
  }

  public OnLineCapability1CodeBGSupl getOnLineCpblties() {
    return onLineCpblties;
  }

  public void setOnLineCpblties(OnLineCapability1CodeBGSupl value) {
    onLineCpblties = value;
  }

  public PointOfInteractionCapabilities1() {
  }

  @Override
  protected BaseElement createChild(ElementParser elementParser, String ns, String localName, String qName) throws SAXException {
    if("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01".equals(ns)) {
      // allowOrIsChild is used for the two repeating elements, while allowChild is used for the
      // single OnLineCpblties.
      if("CardRdngCpblties".equals(localName) && elementParser.allowOrIsChild(0)){
        CardDataReading1CodeBGSupl element = new CardDataReading1CodeBGSupl();
        // The element is added before it is returned, so the object the parser fills is already in
        // the list; two such elements in a row give two list entries.
        cardRdngCpbltiess.add(element);
        return element;
      }
      if("CrdhldrVrfctnCpblties".equals(localName) && elementParser.allowOrIsChild(-1,1)){
        CardholderVerificationCapability1CodeBGSupl element = new CardholderVerificationCapability1CodeBGSupl();
        crdhldrVrfctnCpbltiess.add(element);
        return element;
      }
      if("OnLineCpblties".equals(localName) && elementParser.allowChild(-1,2)){
        return onLineCpblties = new OnLineCapability1CodeBGSupl();
      }
    }
    return null;
  }

  @Override
  protected void printValue(XmlWriter xmlWriter) {
    xmlWriter.writeElements("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "CardRdngCpblties", cardRdngCpbltiess);
    xmlWriter.writeElements("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "CrdhldrVrfctnCpblties", crdhldrVrfctnCpbltiess);
    xmlWriter.writeNamespacedElement("urn:iso:std:iso:20022:tech:xsd:supl.017.002.01", "OnLineCpblties", onLineCpblties);
  }
 
}

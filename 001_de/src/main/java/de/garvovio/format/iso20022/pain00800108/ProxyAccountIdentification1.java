/*
 * Maps a proxy account identification, made of a Tp choice and an Id text, between parsed XML and
 * Java fields. createChild builds and stores each child as its tag arrives, endElement passes Id's
 * position to checkLastMandatory, and printValue writes Tp, then Id.
 */
package de.garvovio.format.iso20022.pain00800108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Identification used to unambiguously define a proxy account.
 */
public class ProxyAccountIdentification1 extends BaseElement {
  private static final long serialVersionUID = 1L;

  /**
   * Type or modality of proxy account specified in this instance.
   */
  private ProxyAccountType1Choice tp;

  public ProxyAccountType1Choice getTp() {
    return tp;
  }

  public void setTp(ProxyAccountType1Choice tp) {
    this.tp = tp;
  }

  /**
   * Alpha-numeric identification of a proxy account.
   */
  private Max2048Text id;

  public Max2048Text getId() {
    return id;
  }

  /**
   * Takes only Id; Tp stays null unless setTp is called.
   */
  public ProxyAccountIdentification1(Max2048Text id) {
    super();
    this.id = id;
  }

  public ProxyAccountIdentification1() {
    super();
  }

  @Override
  protected BaseElement createChild(ElementParser p, String uri, String localName, String qName) throws SAXException {
    if (p.isParentUri(uri)) {
      if ("Tp".equals(localName) && p.allowChild(0)) return tp = new ProxyAccountType1Choice();
      // Tp passes position 0, and Id passes -1 together with position 1. printValue writes them in
      // the same order, so a new child must fit both the positions and the write order.
      if ("Id".equals(localName) && p.allowChild(-1, 1)) return id = new Max2048Text();
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser p) throws SAXException {
    // Position 1 is the one the Id branch gives to allowChild.
    p.checkLastMandatory(1);
  }

  @Override
  protected void printValue(XmlWriter w) {
    w.writeNamespacedElement(null, "Tp", tp);
    w.writeNamespacedElement(null, "Id", id);
  }
}

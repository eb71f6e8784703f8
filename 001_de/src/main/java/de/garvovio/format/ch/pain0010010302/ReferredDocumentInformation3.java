/*
 * Describes a referred document through a type, a number and a related date. createChild creates
 * and stores the matching child for Tp, Nb or RltdDt, checking positions 0, 1 and 2 in that order.
 * printValue writes them back in that same order. Unlike the sibling types here, it overrides no
 * endElement, so it makes no checkLastMandatory call of its own.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentInformation3 extends BaseElement {

  private static final long serialVersionUID = 1L;

  private 	ReferredDocumentType2 tp;
  public 	ReferredDocumentType2 getTp() { return this.tp; }
  public	void setTp(ReferredDocumentType2 value) { this.tp = value; }

  private 	Max35Text nb;
  public 	Max35Text getNb() { return this.nb; }
  public	void setNb(Max35Text value) { this.nb = value; }

  private 	ISODate rltdDt;
  public 	ISODate getRltdDt() { return this.rltdDt; }
  public	void setRltdDt(ISODate value) { this.rltdDt = value; }

  @Override
  protected BaseElement createChild(ElementParser parser, String parentUri, String localName, String qName) throws SAXException {
    if (parser.isParentUri(parentUri)) {
      // Tp uses the one-argument check at position 0. The two later children pass -1 with their
      // own positions.
      if ("Tp".equals(localName) && parser.allowChild(0)) {
        this.tp = new ReferredDocumentType2();
        return this.tp;
      }
      if ("Nb".equals(localName) && parser.allowChild(-1, 1)) {
        this.nb = new Max35Text();
        return this.nb;
      }
      if ("RltdDt".equals(localName) && parser.allowChild(-1, 2)) {
        // RltdDt is parsed into an ISODate object rather than plain text.
        this.rltdDt = new ISODate();
        return this.rltdDt;
      }
    }
    // Reached for a foreign namespace, an unknown tag name or a refused position, in which case
    // none of the three fields changes.
    return null;
  }

  @Override
  protected void printValue(XmlWriter writer) {
    writer.writeNamespacedElement(null, "Tp", this.tp);
        writer.writeNamespacedElement(null, "Nb", this.nb);
        writer.writeNamespacedElement(null, "RltdDt", this.rltdDt);
  }

}

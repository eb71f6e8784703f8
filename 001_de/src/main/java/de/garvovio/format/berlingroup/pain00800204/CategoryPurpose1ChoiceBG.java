/*
 * Choice element with a single Cd child, an ExternalCategoryPurpose1CodeBG. Parsing, the slot 0
 * check in endElement and writing all follow the same single-child shape as the other wrappers
 * here.
 */
package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class CategoryPurpose1ChoiceBG extends BaseElement
{
private static final long serialVersionUID = 1L;
private ExternalCategoryPurpose1CodeBG cd;
public ExternalCategoryPurpose1CodeBG getCd() {return cd;}
public CategoryPurpose1ChoiceBG(ExternalCategoryPurpose1CodeBG cd) {this.cd=cd;}
public CategoryPurpose1ChoiceBG() {}

@Override
protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
  if (parser.isParentUri(uri)) {
    // The child must be called Cd and must come from the parent's namespace. Otherwise the method
    // returns null.
    if ("Cd".equals(localName) && parser.allowChild(0)) {
      cd=new ExternalCategoryPurpose1CodeBG();
      return cd;
    }
  }
  return null;
}
@Override
protected void endElement(ElementParser parser) throws SAXException {
  parser.checkLastMandatory(0);
}
@Override
protected void printValue(XmlWriter writer) {
  writer.writeNamespacedElement(null, "Cd", cd);
}
}

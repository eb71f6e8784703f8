/*
 * Holds a text value together with a language code and an optional institute ID, written and read
 * as the Language and InstituteID attributes. The constructor stores only the language part of a
 * Locale, and parsing keeps the replaced text after checking its length.
 */
package de.garvovio.ebics;

import java.util.Locale;

import org.xml.sax.SAXParseException;

/**
 * Language information for institute
 */

public class InstituteLanguage extends TextValue {
  private static final long serialVersionUID = 1L;

  private String language;
  private String instituteId;

  public InstituteLanguage(String message, Locale language, String instituteId) {
    super(message);
    if (language == null) {
      // With no locale given, the JVM default locale's language is stored instead.
      this.language = Locale.getDefault().getLanguage();      
    } else {
      this.language = language.getLanguage();
    }
    this.instituteId = instituteId;
  }

  public InstituteLanguage() {
  }

  public Locale getLocale() {
    // Only the lowercased language code is kept, so the Locale has no country or variant.
    return new Locale(language.toLowerCase());
  }

  public String getInstituteId() {
    return instituteId;
  }

  @Override
  public void setAttributes(ElementAttributes toCheck) throws SAXParseException {
    // Language must be present, while InstituteID may be absent; addAttributes then leaves it out.
    language = toCheck.getMandatoryValue("Language");
    instituteId = toCheck.getValue("InstituteID");
  }

  @Override
  public void addAttributes(XmlWriter out) {
    if (instituteId != null) {
      out.writeAttribute("InstituteID", instituteId);
    }
    out.writeAttribute("Language", language);
  }

  @Override
  protected void endElement(ElementParser parent) throws SAXParseException {
    DelegatingParser me = (DelegatingParser) parent;
    // The text must be 0 to 64 characters long before it becomes the value.
    me.checkLength(0, 64);
    value = me.getReplaced();
  }
}

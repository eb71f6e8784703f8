/*
 * The ebicsHEVResponse element holds a system return code and a list of version numbers, each
 * tagged with a protocol version, all in the H000 namespace. Parsing fills slot 0 with the return
 * code and appends every VersionNumber at slot 1. The query methods search the tags in the list:
 * hasReturnCode checks for an exact protocol string, and getHighestVersion picks the largest one.
 * Printing writes the return code and then the versions.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * The HEV response.
 */
public class HevResponse extends NamespacedElement
{
  private static final long serialVersionUID = 1L;
  private SystemReturnCodeElement systemReturnCode;
  private final List<VersionNumber> versions;

  /**
   * Text value of the form two digits, a dot and two digits, carried together with a mandatory
   * ProtocolVersion attribute of the form H and three digits.
   */
  public static class VersionNumber extends TextValue
  {
    private static final long serialVersionUID = 1L;
    private static final Pattern VERSION_PATTERN = Pattern.compile("[0-9]{2}[.][0-9]{2}");
    private static final Pattern PROTOCOL_PATTERN = Pattern.compile("H\\d{3}");

    private String protocolVersion;

    VersionNumber()
    {
      super();
    }

    public VersionNumber(String version, String protocolVersion)
    {
      super(version);
      this.protocolVersion = protocolVersion;
    }

    /**
     * 
     * @return the protocolVersion
     */
    public String getProtocolVersion()
    {
      return protocolVersion;
    }

    public void addAttributes(XmlWriter writer)
    {
      // Always written, so protocolVersion must be set on constructed instances.
      writer.writeAttribute("ProtocolVersion", protocolVersion);
    }

    protected void endElement(ElementParser pp) throws SAXException
    {
      value = ((TextParser) pp).getCondensed();
      // The text is condensed before the pattern check, so surrounding whitespace does not cause a
      // rejection.
      pp.checkPattern(value, VERSION_PATTERN);
    }

    protected void setAttributes(ElementAttributes attributes) throws SAXException
    {
      // getMandatoryValue handles a missing attribute; the pattern then rejects values such as
      // "h004" or "H04".
      protocolVersion = attributes.getMandatoryValue("ProtocolVersion");
      if (!PROTOCOL_PATTERN.matcher(protocolVersion).matches())
        throw new SAXException("Illegal protocol version: " + protocolVersion);
    }
  }

  public HevResponse()
  {
    super();
    versions = new ArrayList<>();
  }

  public HevResponse(SystemReturnCodeElement systemReturnCode, List<VersionNumber> versions)
  {
    super();
    this.systemReturnCode = systemReturnCode;
    this.versions = versions;
  }

  public void addNamespaceDecls(XmlWriter writer)
  {
    writer.addNamespace("", HevRequest.NAMESPACE);
  }

  public String name()
  {
    return "ebicsHEVResponse";
  }

  public SystemReturnCodeElement getSystemReturnCode()
  {
    return systemReturnCode;
  }

  public List<VersionNumber> getVersions()
  {
    return versions;
  }

  /**
   * @return true if the protocol version {@link EbicsVersion#VERSION_H003} is listed in the response.
   */
  public boolean hasSuccess()
  {
    return hasReturnCode(EbicsVersion.VERSION_H003);
  }

  /**
   * @return true if the protocol version {@link EbicsVersion#VERSION_H004} is listed in the response.
   */
  public boolean hasWarning()
  {
    return hasReturnCode(EbicsVersion.VERSION_H004);
  }

  /**
   * @return true if the protocol version {@link EbicsVersion#VERSION_H005} is listed in the response.
   */
  public boolean hasError()
  {
    return hasReturnCode(EbicsVersion.VERSION_H005);
  }

  /**
   * @return true if the specified protocol version is listed in the response.
   */
  public boolean hasReturnCode(EbicsVersion version)
  {
    // Compares the tag strings exactly, for example "H004" against each version's attribute.
    String code = version.getValue();
    for (VersionNumber u : versions)
      if ((u.getProtocolVersion().equals(code)))
        return true;
    return false;
  }

  /**
   * @return the highest listed protocol version, at least H002.
   */
  public EbicsVersion getHighestVersion()
  {
    // The search starts at H002 and uses string comparison, which orders these codes numerically
    // because all are H plus three digits. For example, tags H003 and H004 give H004, and an empty
    // list gives H002.
    String result = "H002";
    for (VersionNumber u : versions)
      if (u.getProtocolVersion().compareTo(result) > 0)
        result = u.getProtocolVersion();
    return EbicsVersion.fromValue(result);
  }

  @Override
  public void printValue(XmlWriter writer)
  {
    // systemReturnCode is dereferenced and must be set.
    systemReturnCode.printOut("SystemReturnCode", writer);
    writer.writeChildren("VersionNumber", versions);
  }

  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceURI, String localName, String qName)
                                                                                                               throws SAXException
  {
    if (HevRequest.NAMESPACE.equals(namespaceURI))
    {
      switch (localName)
      {
        case "SystemReturnCode":
          if (parser.allowChild(0))
          {
            systemReturnCode = new SystemReturnCodeElement();
            return systemReturnCode;
          }
          break;
        case "VersionNumber":
          // The first VersionNumber enters slot 1 through allowChild; later ones are accepted
          // because the parser is already at slot 1, so the element can repeat.
          if (parser.getCurrentChild() == 1 || parser.allowChild(1))
          {
            VersionNumber version = new VersionNumber();
            versions.add(version);
            return version;
          }
      }
    }
    return null;
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // Only slot 0 is checked, so a response without any VersionNumber still ends without error.
    parser.checkLastMandatory(0);
  }
}

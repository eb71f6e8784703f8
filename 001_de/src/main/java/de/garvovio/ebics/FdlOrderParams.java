/*
 * Models the FDLOrderParams element: an optional date range, any number of name/value parameters,
 * and a file format. A parsed instance takes its default namespace version from the first child
 * found in the parent namespace, while the FileFormat constructor fixes it to H003. Serialisation
 * declares that namespace as the default and writes the children in schema order. Equality and
 * hashing use the date range, file format and parameters but ignore the version.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xml.sax.SAXException;

/**
 * Parameters for FDL order
 */
public class FdlOrderParams extends NamespacedElement
{
  private static final long serialVersionUID = 1L;
  public static final String NAME = "FDLOrderParams";
  private DateRange dateRange;
  /**
   * Filled in document order while parsing; setParameters stores the given list itself, so later
   * changes to that list show up here.
   */
  private List<NameValuePair> parameters = new ArrayList<>();
  private FileFormat fileFormat;
  /**
   * Stays null after the parsing constructor until a parent-namespace child is seen, and
   * addNamespaceDecls dereferences it, so it must be set before printing.
   */
  private EbicsVersion protocolVersion;

  /**
   * Constructor for parsing
   */
  public FdlOrderParams()
  {
    this.protocolVersion = null;
  }
  
  public FdlOrderParams(FileFormat fileFormat)
  {
    this.protocolVersion = EbicsVersion.VERSION_H003;
    this.fileFormat = fileFormat;
  }
  
  /**
   * @return the dateRange
   */
  public DateRange getDateRange()
  {
    return dateRange;
  }

  /**
   * @param dateRange the dateRange to set
   */
  public void setDateRange(DateRange dateRange)
  {
    this.dateRange = dateRange;
  }

  /**
   * @return the parameters
   */
  public List<NameValuePair> getParameters()
  {
    return parameters;
  }
  
  /**
   * @return the value of the named parameter. If no such parameter exists an empty value is returned.
   */
  public NameValuePair.ValueType getParameter(String name)
  {
    // Returns the first pair whose name matches. For example, with parameters A=1 then A=2,
    // getParameter("A") gives 1. The name must be non-null because equals is called on it.
    for(NameValuePair nvp: parameters)
    {
      if (name.equals(nvp.getName().getValue()))
        return nvp.getValue();
    }
    return NameValuePair.ValueType.EMPTY;
  }

  /**
   * @param parameters the parameters to set
   */
  public void setParameters(List<NameValuePair> parameters)
  {
    this.parameters = parameters;
  }

  /**
   * @return the fileFormat
   */
  public FileFormat getFileFormat()
  {
    return fileFormat;
  }
  /* (non-Javadoc)
   * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String rawName) throws SAXException
  {
    if (parser.isParentUri(namespaceUri))
    {
      // Set only once, from the first child in the parent namespace; later children do not change
      // it.
      if (protocolVersion == null)
        protocolVersion = EbicsVersion.fromNamespace(namespaceUri);
      if ("DateRange".equals(localName) && parser.allowChild(0))
        return dateRange = new DateRange();
      // Each Parameter occurrence appends a new pair, so repeated elements are kept in order at
      // slot 1.
      if ("Parameter".equals(localName) && parser.allowOrIsChild(-1, 1))
      {
        NameValuePair u = new NameValuePair();
        parameters.add(u);
        return u;
      }
      if ("FileFormat".equals(localName) && parser.allowChild(-1, 2))
        return fileFormat = new FileFormat();
    }
    return null;
  }

  /* (non-Javadoc)
   * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
   */
  @Override
  protected void endElement(ElementParser parser) throws SAXException
  {
    // Slot 2, FileFormat, is the last mandatory child.
    parser.checkLastMandatory(2);
  }

  /* (non-Javadoc)
   * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
   */
  @Override
  protected void printValue(XmlWriter writer)
  {
    writer.writeChild("DateRange", dateRange);
    writer.writeChildren("Parameter", parameters);
    // Called directly rather than through writeChild, so fileFormat must be non-null when
    // printing.
    fileFormat.printOut("FileFormat", writer);
  }

  /* (non-Javadoc)
   * @see de.garvovio.ebics.BaseElement#name()
   */
  @Override
  public String name()
  {
    return NAME;
  }

  /* (non-Javadoc)
   * @see de.garvovio.ebics.NamespacedElement#addNamespaceDecls(de.garvovio.ebics.XmlWriter)
   */
  @Override
  protected void addNamespaceDecls(XmlWriter writer)
  {
    writer.addNamespace("", protocolVersion.getNamespace());
  }

  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // protocolVersion is left out, so a parsed instance and a constructed one with the same
    // content hash alike.
    result = prime * result + ((dateRange == null) ? 0 : dateRange.hashCode());
    result = prime * result + ((fileFormat == null) ? 0 : fileFormat.hashCode());
    result = prime * result + ((parameters == null) ? 0 : parameters.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj)
  {
    // The instanceof test also returns false for null.
    if (!(obj instanceof FdlOrderParams))
      return false;
    FdlOrderParams other = (FdlOrderParams)obj;
    return Objects.equals(dateRange, other.dateRange) && 
        Objects.equals(fileFormat, other.fileFormat) &&
        Objects.equals(parameters, other.parameters);
  }
}

/*
 * Models the FULOrderParams element: any number of name/value parameters followed by a mandatory
 * file format. A parsed instance takes its default namespace version from the first child in the
 * parent namespace, while the FileFormat constructor fixes it to H003. Printing declares that
 * namespace as the default and writes the parameters before the file format, matching the parse
 * slots.
 */
package de.garvovio.ebics;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Parameters for FUL order
 */
public class FulOrderParams extends NamespacedElement
{
  private static final long serialVersionUID = 1L;
  public static final String NAME = "FULOrderParams";
  private List<NameValuePair> parameters = new ArrayList<>();
  private FileFormat fileFormat;
  /**
   * Null after the parsing constructor until a parent-namespace child arrives; addNamespaceDecls
   * dereferences it.
   */
  private EbicsVersion namespace;

  /**
   * Constructor for parsing
   */
  public FulOrderParams()
  {
    this.namespace = null;
  }
  
  public FulOrderParams(FileFormat fileFormat)
  {
    this.namespace = EbicsVersion.VERSION_H003;
    this.fileFormat = fileFormat;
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
    // The first matching name wins, so with A=1 and A=2 the result is 1. The name must be
    // non-null.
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
  public void addNamespaceDecls(XmlWriter writer)
  {
    writer.addNamespace("", namespace.getNamespace());
  }

  /* (non-Javadoc)
   * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
   */
  @Override
  protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String rawName) throws SAXException
  {
    if (parser.isParentUri(namespaceUri))
    {
      // Taken only from the first child in the parent namespace.
      if (namespace == null)
        namespace = EbicsVersion.fromNamespace(namespaceUri);
      // Parameter sits at slot 0 and may repeat; each occurrence is appended in document order.
      if ("Parameter".equals(localName) && parser.allowOrIsChild(0))
      {
        NameValuePair u = new NameValuePair();
        parameters.add(u);
        return u;
      }
      if ("FileFormat".equals(localName) && parser.allowChild(-1, 1))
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
    // Slot 1, FileFormat, is the last mandatory child.
    parser.checkLastMandatory(1);
  }

  /* (non-Javadoc)
   * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
   */
  @Override
  protected void printValue(XmlWriter writer)
  {
    writer.writeChildren("Parameter", parameters);
    // Called directly on fileFormat, which therefore must be non-null when printing.
    fileFormat.printOut("FileFormat", writer);
  }

}

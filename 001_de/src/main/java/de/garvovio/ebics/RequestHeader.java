/*
 * Request header that writes and checks authenticate="true" and has two children. The static child
 * holds a StaticInfo. The mutable child is written and parsed as the shared EmptyElement.EMPTY, so
 * no state is kept for it in each header.
 */
package de.garvovio.ebics;

import org.xml.sax.SAXException;

/** Ebics request header. 
  * Sends static information like which product it is and to which bank to submit 
  */
public class RequestHeader extends BaseElement
  {
  // required
  private StaticInfo staticInfo;

  private static final long serialVersionUID= 1L;

  public RequestHeader()
    {
    super();
    }

  public RequestHeader( StaticInfo staticInfo )
    {
    this.staticInfo= staticInfo;
    }

  @Override
  protected void addAttributes( XmlWriter dest )
    {
    dest.writeAttribute( "authenticate", "true" );
    }

  @Override
  protected void setAttributes( ElementAttributes attributes )
    throws SAXException
    {
    // After the superclass reads the attributes, checkMandatoryValue requires authenticate to be
    // true.
    super.setAttributes( attributes );

    attributes.checkMandatoryValue( "authenticate", "true" );
    }

  @Override
  public void printValue( XmlWriter dest )
    {
    // staticInfo must be set by the constructor or by parsing before output, and an empty mutable
    // element always follows it.
    staticInfo.printOut( "static", dest );
    EmptyElement.EMPTY.printOut( "mutable", dest );
    }

  public StaticInfo getStatic()
    {
    return staticInfo;
    }

  @Override
  protected BaseElement createChild( ElementParser context, String parentUri, String localName, String qName )
    throws SAXException
    {
    if( context.isParentUri( parentUri ) )
      {
      if( localName.equals( "static" ) && context.allowChild( 0 ) )
         return staticInfo= new StaticInfo();
      if( localName.equals( "mutable" ) && context.allowChild( 1 ) )
        return EmptyElement.EMPTY;
      }
    return null;
    }

  @Override
  public void endElement( ElementParser context )
    throws SAXException
    {
    context.checkLastMandatory( 1 );
    }
  }

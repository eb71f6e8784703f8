/*
 * Keeps the attributes of one element both in insertion order and in a hash map, so they can be
 * read by position, by qualified name, or by namespace URI plus local name. The parser resets the
 * set with clear and then calls addAttribute once per attribute. Each attribute's index is its
 * position in the list. Every attribute reports type "CDATA", and each also carries source
 * intervals for its name and its value.
 */
package de.garvovio.util.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * An {@link Attributes} implementation to be used in
 * {@link OutputSAXParser}.
 */
public class OutputSAXAttributes implements Attributes {

  /**
   * Immutable record of one attribute; index is fixed when it is added and equals its position in
   * the attribute list.
   */
  private static class Attribute {
    final int index;
    final String uri;
    final String localName;
    final String qName;
    final String value;
    final SourceInterval nameLocation;
    final SourceInterval valueLocation;

    private Attribute( 
        int index, String uri, String localName, String qName, 
        String value, SourceInterval nameLocation,
        SourceInterval valueLocation )
    {
      this.index = index;
      this.uri = uri;
      this.localName = localName;
      this.qName = qName;
      this.value = value;
      this.nameLocation = nameLocation;
      this.valueLocation = valueLocation;
    }
  }

  /**
   * Map key for lookup by namespace URI and local name. equals compares both fields, and hashCode
   * rotates the local-name hash 16 bits before XOR, so swapping the two strings usually gives a
   * different hash.
   */
  private static class QName {
    private final String uri;
    private final String localName;
    public QName (String uri2, String localName2) {
      this.uri = uri2;
      this.localName = localName2;
    }
    @Override
    public boolean equals (Object arg) {
      if (!(arg instanceof QName)) {
        return false;
      }
      
      QName qn = (QName) arg;
      return qn.uri.equals( this.uri ) && 
             qn.localName.equals( this.localName );
    }
    @Override
    public int hashCode() {
      return this.uri.hashCode() ^ 
             Integer.rotateLeft(this.localName.hashCode(),16);
    }
  }
  /**
   * Holds two kinds of key, a String qName and a QName pair, both pointing at the same Attribute.
   * A String never equals a QName, so the two kinds never collide; a repeated qName replaces the
   * earlier map entry while the list keeps both.
   */
  private final Map<Object,Attribute> attributesMap = new HashMap<> ();
  
  private final List<Attribute> attributes = new ArrayList<> ();

  /** {@inheritDoc} */
  @Override
  /* javadoc inherited */
  public int getIndex (final String qName) {
    // Hits only the String keys stored by addAttribute; a name that was never added gives -1.
    Attribute a = this.attributesMap.get( qName );
    return (a==null) ? -1 : a.index;
  }

  /** {@inheritDoc} */
  @Override
  /* javadoc inherited */
  public int getIndex (final String uri, final String localName) {
    Attribute a = this.attributesMap.get( 
        new QName (uri, localName)); 
    return (a==null) ? -1 : a.index;
  }

  /** {@inheritDoc} */
  @Override
  /* javadoc inherited */
  public int getLength () {
    return this.attributes.size();
  }

  /** {@inheritDoc} */
  @Override
  /* javadoc inherited */
  public String getLocalName (final int index) {
    // An index outside 0 to getLength()-1 throws IndexOutOfBoundsException from the list.
    return this.attributes.get(index).localName;
  }

  /** {@inheritDoc} */
  @Override
  /* javadoc inherited */
  public String getQName (final int index) {
    return this.attributes.get(index).qName;
  }

  /** Always returns "CDATA". */
  @Override
  /* javadoc inherited */
  public String getType (final int index) {
    return "CDATA";
  }

  /** Always returns "CDATA". */
  @Override
  /* javadoc inherited */
  public String getType (final String qName) {
    return "CDATA";
  }

  /** Always returns "CDATA". */
  @Override
  /* javadoc inherited */
  public String getType (final String uri, final String localName) {
    return "CDATA";
  }

  /** {@inheritDoc} */
  @Override
  /* javadoc inherited */
  public String getURI (final int index) {
    return this.attributes.get(index).uri;
  }

  /** {@inheritDoc} */
  @Override
  /* javadoc inherited */
  public String getValue (final int index) {
    return this.attributes.get(index).value;
  }

  /** Location of the attribute name in the parser source. */ 
  public SourceInterval getNameLocation (final int index) {
    return this.attributes.get (index).nameLocation;
  }
  
  /** Location of the attribute value in the parser source. */ 
  public SourceInterval getValueLocation (final int index) {
    return this.attributes.get (index).valueLocation;
  }
  
  /** {@inheritDoc} */
  @Override
  /* javadoc inherited */
  public String getValue (final String qName) {
    Attribute a = this.attributesMap.get( qName ); 
    return (a==null) ? null : a.value;
  }

  /** {@inheritDoc} */
  @Override
  /* javadoc inherited */
  public String getValue (final String uri, final String localName) {
    Attribute a = this.attributesMap.get( new QName(uri, localName) ); 
    return (a==null) ? null : a.value;
  }

  /** Clears the attributes array and map. */
  void clear () {
    // Both collections are cleared together so that new indexes restart at zero and no stale map
    // entries remain.
    this.attributes.clear();
    this.attributesMap.clear();
  }

  void addAttribute (
      final String uri, 
      final String localName, 
      final String qName, 
      final String value, 
      final SourceInterval nameLocation,
      final SourceInterval valueLocation )
  {
    // The index is the size before adding: with two attributes already stored, the new one gets
    // index 2, matching its list position.
    Attribute a = new Attribute (
        this.attributes.size(), uri, localName, qName, value, 
        nameLocation, valueLocation );
    this.attributes.add( a );
    this.attributesMap.put( qName, a );
    // Only attributes with both a URI and a local name get a QName key; the others can be found
    // only by qName or index.
    if (uri!=null && localName!=null) {
      this.attributesMap.put( new QName (uri, localName), a );
    }
  }
}

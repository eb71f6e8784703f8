package de.garvovio.ebics;

import java.util.Iterator;
import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Base class for enumerated values. Note that a singleton instance of this class must be registered in the values map
 * during construction.
 *
 */
public abstract class EnumValue<T extends EnumValue<T>> extends BaseElement
{
  private static final long serialVersionUID = 1L;
  protected String value;

  /**
   * Constructor. Registers the instance in the values map.
   * 
   * @param value the value belonging to the instance.
   */
  public EnumValue(String value)
  {
    this.value = value;
    // getValues() runs inside this super constructor, so it must not rely on subclass instance
    // fields. A duplicate value replaces the earlier instance in the map.
    getValues().put(value, (T) this);
  }

  /**
   * @return the value of this instance.
   */
  public String getValue()
  {
    return value;
  }

  @Override
  public final void printValue(XmlWriter writer)
  {
    writer.writeText(value);
  }
  
  @Override
  public String toString()
  {
    return value; 
  }

  protected Object readResolve()
  {
    // Maps a deserialized copy back to the registered instance so that identity comparisons keep
    // working. An unregistered value keeps the copy.
    Object u = getValues().get(getValue());
    return u != null ? u : this;
  }

  @Override
  public EnumValueParser<T> createParser()
  {
    return new EnumValueParser<T>(getValues());
  }

  /**
   * The map needs at least one entry. Otherwise it.next() throws NoSuchElementException before the
   * SAXException is built.
   */
  public T getInstance(String value) throws SAXException
  {
    Map<String, T> values = getValues();
    T u = values.get(value);
    if (u == null)
    {
      Iterator<T> it = values.values().iterator();
      throw new SAXException("Value '" + value + "' not allowed for " + it.next().getClass().getName());
    }
    return u;
  }

  protected abstract Map<String, T> getValues();

  protected static class EnumValueParser<T extends EnumValue<T>> extends TextValue.TextParser
  {
    private final Map<String, T> values;

    protected EnumValueParser(Map<String, T> values)
    {
      this.values = values;
    }

    @Override
    protected BaseElement endElement() throws SAXException
    {
      // The text is condensed before lookup, so " X " finds "X". The lookup itself is exact and
      // case-sensitive.
      String value = getCondensed();
      T u = values.get(value);
      if (u == null)
      {
        Iterator<T> it = values.values().iterator();
        throw new SAXException("Value '" + value + "' not allowed for " + it.next().getClass().getName());
      }
      return u;
    }
  }
}

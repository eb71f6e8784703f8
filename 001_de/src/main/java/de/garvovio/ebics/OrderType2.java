/*
 * Three-character order type value with constants for known types and two read-only sets grouping
 * them. Equality and hashing use only the text, so a parsed OrderType2 equals the constant with
 * the same code and can be found in the sets. A system property read at class loading decides
 * whether a few extra types join the sets.
 */
package de.garvovio.ebics;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;

/**
 * Auftragstyp
 */
public class OrderType2 extends TextValue {
  private static final long serialVersionUID = 1L;

  /**
   * Parsed codes must be exactly three uppercase letters or digits, e.g. "H3K" matches while "hkd"
   * and "HKDX" do not; unlike OrderAttribute, codes outside the constants are accepted.
   */
  private static final Pattern TYPE_PATTERN = Pattern.compile("[A-Z0-9]{3}"); 
  
  public static final OrderType2 FDL = new OrderType2("FDL");

  public static final OrderType2 FUL = new OrderType2("FUL");

  public static final OrderType2 HAA = new OrderType2("HAA");

  public static final OrderType2 HAC = new OrderType2("HAC");

  public static final OrderType2 PSR = new OrderType2("PSR");

  public static final OrderType2 HCA = new OrderType2("HCA");

  public static final OrderType2 HCS = new OrderType2("HCS");

  public static final OrderType2 HIA = new OrderType2("HIA");

  public static final OrderType2 HKD = new OrderType2("HKD");

  public static final OrderType2 HPB = new OrderType2("HPB");

  public static final OrderType2 HPD = new OrderType2("HPD");

  public static final OrderType2 HSA = new OrderType2("HSA");

  public static final OrderType2 HTD = new OrderType2("HTD");

  public static final OrderType2 HVD = new OrderType2("HVD");

  public static final OrderType2 HVE = new OrderType2("HVE");

  public static final OrderType2 HVS = new OrderType2("HVS");

  public static final OrderType2 HVT = new OrderType2("HVT");

  public static final OrderType2 HVU = new OrderType2("HVU");

  public static final OrderType2 HVZ = new OrderType2("HVZ");

  public static final OrderType2 INI = new OrderType2("INI");

  public static final OrderType2 PTK = new OrderType2("PTK");

  public static final OrderType2 PUB = new OrderType2("PUB");

  public static final OrderType2 SPR = new OrderType2("SPR");

  public static final OrderType2 XCR = new OrderType2("XCR");

  public static final OrderType2 H3K = new OrderType2("H3K");

  public static final OrderType2 BTD = new OrderType2("BTD");

  public static final OrderType2 BTU = new OrderType2("BTU");
  
  /**
   * FDL, FUL, BTD and BTU belong to neither set.
   */
  public static final Set<OrderType2> ACTIVE_ORDER_TYPES;
  public static final Set<OrderType2> OTHER_ORDER_TYPES;

  static {
    
    // Defaults to true when the property is unset; any value other than "true" (case ignored)
    // turns it off, giving 9 active and 9 other types instead of 13 and 10.
    boolean lazy = Boolean.parseBoolean(System.getProperty(
        "de.garvovio.ebics.schema.lazyOrderTypes", "true"));
    
    HashSet<OrderType2> list = new HashSet<>();

    list.add(HAA);
    list.add(HAC);
    list.add(HKD);
    list.add(HPD);
    list.add(HTD);
    list.add(HVD);
    list.add(HVZ);
    list.add(HVT);
    list.add(HVU);

    // these order types are only included when lazy order types are enabled
    if (lazy) {
      list.add(PTK);
      list.add(HPB);
      list.add(PSR);
      list.add(XCR);
    }

    // The unmodifiable view wraps this HashSet, and the local variable then gets a new set, so the
    // wrapped one is not changed afterwards.
    ACTIVE_ORDER_TYPES = Collections.unmodifiableSet(list);
    
    list = new HashSet<>();

    list.add(INI);
    list.add(H3K);
    list.add(HCA);
    list.add(HCS);
    list.add(HSA);
    list.add(HIA);
    list.add(HVE);
    list.add(HVS);
    list.add(PUB);
    if (lazy) {
      list.add(SPR);
    }
    
    OTHER_ORDER_TYPES = Collections.unmodifiableSet(list);
  }

  @Deprecated
  public OrderType2() {
  }

  public OrderType2(String type) {
    super(type);
  }

  @Override
  public boolean equals(Object arg0) {
    if (! (arg0 instanceof OrderType2)) {
      return false;
    }
    return value.equals(((OrderType2)arg0).value);
  }
  
  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  protected void endElement(ElementParser parser) throws SAXException {
    DelegatingParser me = (DelegatingParser)parser;
    // The pattern is checked before the condensed text is stored as the value.
    me.checkPattern(TYPE_PATTERN);
    value = me.getCondensed();
  }

  
}

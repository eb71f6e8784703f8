package de.garvovio.format.ptk2;

import de.garvovio.bcs.core.YYYYMMDDHHMMSS;
import de.garvovio.util.LocalizableString;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Objekt fuer einen Eintrag im Protokoll.
 */
public class PTKEntry implements LocalizableString, Serializable, Comparable<PTKEntry> {
  private static final long serialVersionUID = 1L;
  private final YYYYMMDDHHMMSS date;
  private final Action action;
  private final String hostname;
  private final OrderInfo orderInfo;
  private final ResultInfo result;
  private final List<String> block;

  /**
   * Erzeugt ein Objekt ohne Textblock.
   * 
   * @param date Datum und Uhrzeit des Eintrags.
   * @param action Aktion. Bedeutung siehe Beschreibung des Interface {@link Action}.
   * @param hostname Hostname des BCS, der die Verbindung vorgenommen hat.
   * @param orderInfo Auftragsinformation, z.B. Typ + Auftragsnummer, wenn ein Auftrag vorliegt.
   * @param result Zusaetzliche Parameter zur jeweiligen Aktion. Kann <CODE>null</CODE> sein, wenn
   *          unbekannt bzw. keins vorliegt.
   */
  public PTKEntry(YYYYMMDDHHMMSS date, Action action, String hostname, OrderInfo orderInfo,
      ResultInfo result) {
    this(date, action, hostname, orderInfo, result, null);
  }

  /**
   * Erzeugt ein Objekt.
   * 
   * @param date Datum und Uhrzeit des Eintrags.
   * @param action Aktion. Bedeutung siehe Beschreibung des Interface {@link Action}.
   * @param hostname Hostname des BCS, der die Verbindung vorgenommen hat.
   * @param orderInfo Auftragsinformation, z.B. Typ + Auftragsnummer, wenn ein Auftrag vorliegt.
   * @param result Zusaetzliche Parameter zur jeweiligen Aktion. Kann <CODE>null</CODE> sein, wenn
   *          unbekannt bzw. keins vorliegt.
   * @param block Textblock des Eintrags, falls verfuegbar.
   */
  public PTKEntry(YYYYMMDDHHMMSS date, Action action, String hostname, OrderInfo orderInfo,
      ResultInfo result, List<String> block) {
    this.date = date;
    this.action = action;
    this.hostname = hostname;
    this.orderInfo = orderInfo;
    this.result = result;
    // The list is kept as passed and is never read by append, so it does not appear in the text
    // output.
    this.block = block;
  }

  /**
   * Liefert Datum und Uhrzeit des Eintrags.
   * 
   * @return Datum/Uhrzeit.
   */
  public YYYYMMDDHHMMSS getDate() {
    return date;
  }

  /**
   * Liefert die Aktion zurueck.
   * 
   * @return Aktion. Bedeutung siehe Beschreibung des Interface {@link Action}.
   */
  public Action getAction() {
    return action;
  }

  /**
   * Liefert die Auftragsinformation zurueck.
   * 
   * @return Auftragsinformation, z.B. Typ + Auftragsnummer, wenn ein Auftrag vorliegt.
   */
  public OrderInfo getOrderInfo() {
    return orderInfo;
  }

  /**
   * Liefert den Hostnamen des BCS zurueck, der die Verbindung vorgenommen hat.
   * 
   * @return Hostname. Z.B. "BCS3".
   */
  public String getHostname() {
    return hostname;
  }

  /**
   * Liefert zusaetzliche Parameter zur jeweiligen Aktion zurueck, ausser den in Methoden gesondert
   * zurueckgegebenen Daten.
   * 
   * @return Weitere Parameter/Daten zur Aktion. Kann <CODE>null</CODE> sein, wenn unbekannt bzw.
   *         keine Daten vorliegen.
   */
  public ResultInfo getResult() {
    return result;
  }

  /**
   * Wandelt das Objekt in der Standard-Sprachumgebung in mehrzeiligen Text um.
   */
  public String toString() {
    return toString(Locale.getDefault());
  }

  public String toString(Locale locale) {
    StringBuilder result = new StringBuilder();
    append(result, locale);
    return result.toString();
  }

  /**
   * Haengt den Inhalt des Eintrags an einen String Builder an.
   * 
   * @param result String Builder.
   * @param locale Sprachumgebung.
   */
  public void append(StringBuilder result, Locale locale) {
    // Looked up on every call for the given locale; the bundle must provide the keys
    // PTK_ENTRY_DATE, HOSTNAME and ORDER, otherwise getString throws MissingResourceException.
    ResourceBundle bundle = ResourceBundle.getBundle("de.garvovio.format.ptk2.Protocol",
        locale);
    // The date pattern comes from the bundle, so the date layout and any spacing before the action
    // text depend on the locale. A new formatter per call avoids sharing a SimpleDateFormat, which
    // is not thread-safe.
    SimpleDateFormat dateFormat = new SimpleDateFormat(bundle.getString("PTK_ENTRY_DATE"));
    result.append(dateFormat.format(date));
    result.append(action.toString(locale));
    // Lines always end in CRLF, independent of the platform line separator.
    result.append("\r\n");
    // Hostname and order line are written together, so orderInfo must be non-null whenever
    // hostname is set.
    if (hostname != null) {
      result.append(bundle.getString("HOSTNAME"));
      result.append(hostname);
      result.append("\r\n");
      result.append(bundle.getString("ORDER"));
      orderInfo.append(result);
      result.append("\r\n");
    }
    // The result text is optional and gets its own line only when present.
    if (this.result != null) {
      this.result.appendText(result, bundle);
      result.append("\r\n");
    }
  }

  /**
   * Vergleicht die Eintraege anhand des Datums und, bei gleichem Datum, der Aktion.
   * 
   * @param rhs Zu vergleichender Eintrag im Protokoll.
   * @return Kleiner 0, wenn dieser Eintrag vor <CODE>rhs</CODE> liegen sollte. Groesser 0, wenn
   *         dieser Eintrag nach <CODE>rhs</CODE> liegen sollte. 0, wenn beide gleich eingeordnet
   *         werden sollen.
   */
  public int compareTo(PTKEntry rhs) {
    // Ties on the date fall back to the action id; entries with equal date and action id compare
    // as 0, so a sorted set keeps only one of them.
    int result = date.compareTo(rhs.date);
    if (result == 0) {
      result = action.getId() - rhs.action.getId();
    }
    return result;
  }

  /**
   * Liefert den urspruenglichen Textblock des Eintrags zurueck.
   * 
   * @return Urspruenglicher Textblock. Kann <CODE>null</CODE> sein.
   */
  public List<String> getBlock() {
    return block;
  }
}

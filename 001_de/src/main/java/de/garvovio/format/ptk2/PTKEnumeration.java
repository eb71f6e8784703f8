package de.garvovio.format.ptk2;

import java.io.IOException;

/**
 * Enumeration, die die Eintrage nacheinander abarbeitet.
 */
public interface PTKEnumeration {
  /**
   * Liefert den naechsten Eintrag zurueck.
   * 
   * @return Naechster Eintrag.
   * @exception IOException IO-Fehler beim Einlesen.
   * @exception java.text.ParseException Fehler im geparsten Text.
   */
  public PTKEntry nextEntry() throws IOException, java.text.ParseException;
}

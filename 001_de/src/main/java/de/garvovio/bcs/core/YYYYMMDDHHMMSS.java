/*
 * Holds a Date that parses and prints as a fourteen-digit year-to-second stamp, in a time zone
 * stored alongside the instant. getInstance parses the text in the given zone, and toString
 * formats with the same pattern and zone.
 */
package de.garvovio.bcs.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** Date which is using the format YYYYMMDDHHMMSS */
public class YYYYMMDDHHMMSS extends Date {
  private static final long serialVersionUID = 1L;
  private TimeZone timeZone;
  
  public YYYYMMDDHHMMSS(){
    this(System.currentTimeMillis());
  }

  public YYYYMMDDHHMMSS(long date){
    this(date, TimeZone.getDefault());
  }

  public YYYYMMDDHHMMSS(long date, TimeZone timeZone){
    super(date);
    this.timeZone = timeZone;
  }

  public TimeZone getTimeZone() {
    return timeZone;
  }

  public static YYYYMMDDHHMMSS getInstance(String txt){
    return getInstance(txt, TimeZone.getDefault());
  }

  public static YYYYMMDDHHMMSS getInstance(String txt, TimeZone timeZone) {
    try {
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
      dateFormat.setTimeZone(timeZone);
      // The parsing zone is passed on so that toString formats in that zone rather than the
      // default one, and a normalized stamp prints back unchanged.
      return new YYYYMMDDHHMMSS(dateFormat.parse(txt).getTime(), timeZone);
    } catch (ParseException e) {
      throw new IllegalArgumentException(txt + " is not a valid date");
    }
  }

  public String toString() {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    dateFormat.setTimeZone(timeZone);
    return dateFormat.format(this);
  }
}

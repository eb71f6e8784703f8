/*
 * Holds a Date that parses and prints as a two-digit year, month and day, in a time zone stored
 * alongside the instant. String constructors parse the text in parseDate before the superclass is
 * built. toString formats with the same pattern and zone, so text parsed and printed in one zone
 * comes back unchanged.
 */
package de.garvovio.bcs.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** Date which is using the format YYMMDD */
public class YYMMDD extends Date {
  private static final long serialVersionUID = 1L;
  private TimeZone timeZone;
  
  public YYMMDD(){
    this(System.currentTimeMillis());
  }

  public YYMMDD(long date){
    this(date, TimeZone.getDefault());
  }

  public YYMMDD(long date, TimeZone timeZone){
    super(date);
    this.timeZone = timeZone;
  }

  public YYMMDD(String txt){
    this(txt, TimeZone.getDefault());
  }
  
  public YYMMDD(String txt, TimeZone timeZone){
    super(parseDate(txt, timeZone));
    this.timeZone = timeZone;
  }
  
  public TimeZone getTimeZone() {
    return timeZone;
  }

  public static YYMMDD getInstance(String txt){
    return new YYMMDD(txt, TimeZone.getDefault());
  }

  public static YYMMDD getInstance(String txt, TimeZone timeZone) {
    return new YYMMDD(txt, timeZone);
  }

  /**
   * Any text SimpleDateFormat cannot parse surfaces as IllegalArgumentException. The century for
   * the two-digit year is chosen by SimpleDateFormat's own two-digit-year rule.
   */
  private static long parseDate(String txt, TimeZone timeZone) {
    try {
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
      dateFormat.setTimeZone(timeZone);
      return dateFormat.parse(txt).getTime();
    } catch (ParseException e) {
      throw new IllegalArgumentException(txt + " is not a valid date");
    }
  }
  
  public String toString() {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
    dateFormat.setTimeZone(timeZone);
    return dateFormat.format(this);
  }
}

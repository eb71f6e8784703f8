/*
 * Reads a text protocol log and turns it into PTKEntry objects, one per block. A block begins at a
 * line that matches TIMESTAMP and runs until the next such line. nextEntry reads blocks lazily
 * from a LineNumberReader and keeps the header line it has already read in nextStartLine. For each
 * block the header gives a time stamp and an Action (via getAction). The host and order lines are
 * then taken from a working copy of the block, and findResult hands the remaining lines to a
 * result builder chosen by the action id. getResult maps result text to Result constants, either
 * through a bracketed two-digit code or through known German and English prefixes.
 */
package de.garvovio.format.ptk2;

import de.garvovio.bcs.core.YYYYMMDDHHMMSS;
import de.garvovio.license.UnsignedJarLicense;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Instances are stateful and single-pass over one reader. nextEntry needs one of the reader
 * constructors, because the no-argument constructor leaves reader null. Apart from
 * getDSEntryResult, the helpers are static and work only on the line lists passed to them.
 */
public class PTKParser implements PTKEnumeration {
  private static final Logger LOGGER = Logger.getLogger(PTKParser.class.getName());

  /**
   * When true, findResult logs each action for which it has no result builder.
   */
  private static final boolean TRACE_RESULTINFO = true;

  /**
   * All the "label : value" patterns require exactly one whitespace character after the colon.
   * Group 1 takes the rest of the line untrimmed, so callers trim where they need to.
   */
  private static Pattern ACCOUNTNUMBER = Pattern.compile("\\s*(?:Kontonummer|Account)\\s*:\\s(.*)");
  private static Pattern BANKCODE = Pattern.compile("\\s*(?:Bank-Code|Bankcode)\\s*:\\s(.*)");
  /**
   * The first 17 characters are the "dd.MM.yy HH:mm:ss" stamp and are followed by a space. The
   * parsers rely on this fixed width and use substring(0, 17) for the time and substring(17) for
   * the action text.
   */
  private static Pattern TIMESTAMP =
          Pattern.compile("^[0-3][0-9]\\.[0-1][0-9]\\.[0-9][0-9] [0-2][0-9]:[0-5][0-9]:[0-5][0-9] .*");
  /**
   * Matches text that contains a bracketed two-digit code anywhere. The leading ".*" is greedy, so
   * with several codes the last one wins: "x [12] y [57]" yields "57".
   */
  private static Pattern NUMBER = Pattern.compile(".*\\[([0-9][0-9])\\].*");
  private static Pattern HOSTNAME = Pattern.compile("\\s*(?:Hostname|HOSTNAME|Host name|Host Name)\\s*:\\s(.*)");
  /**
   * Fixed-width order line: group 1 is a 42-character description with an optional trailing space,
   * group 2 a 3-character order type, and group 4 an optional 4-character code. Group 4 is null
   * when the code is absent.
   */
  private static Pattern ORDERINFO =
          Pattern.compile("\\s*(?:Auftrag|AUFTRAG|Application|Order|Job)\\s*:\\s(.{42}\\s?)([A-Z0-9]{3})(\\s([A-Z0-9]{4}))?\\s*");
  /**
   * Free-form fallback for order lines that do not fit the fixed width; getOrderInfo2 splits its
   * text.
   */
  private static Pattern ORDERINFO2 =
          Pattern.compile("\\s*(?:Auftrag|AUFTRAG|Application|Order|Job|Assignment)\\s*:\\s(.*)");
  /**
   * "Einreicher" also matches USER, so builders consume a SUBMITTER line first to keep it out of
   * the user list.
   */
  private static Pattern SUBMITTER = Pattern.compile("\\s*Einreicher\\s*:\\s*(.*)");
  /**
   * The "\s+" alternative also accepts a line that has only whitespace before the colon, so
   * indented continuation lines such as "      : X" count as user lines too.
   */
  private static Pattern USER = Pattern.compile("\\s*(?:Teilnehmer|TEILNEHMER|Einreicher|Participant|User|Attendees|\\s+)\\s*:\\s(.*)");
  /**
   * Group 1 is an id of 1 to 8 upper-case letters or digits, and group 2 is the message text
   * passed to getResult.
   */
  private static Pattern USER_SIGNATURE_MESSAGE = Pattern.compile("\\s+EU von ([A-Z0-9]{1,8})\\s*:\\s*(.*)");
  /**
   * Same shape as USER_SIGNATURE_MESSAGE but without the "EU von" prefix; used only while looking
   * for the RESULT line in getSignatureResult.
   */
  private static Pattern USER_SIGNATURE_MESSAGE2 = Pattern.compile("\\s+([A-Z0-9]{1,8})\\s*:\\s*(.*)");
  private static Pattern RESULT =
          Pattern.compile("\\s*(?:Ergebnis|ERGEBNIS|Hinweis|Result)\\s*:\\s(.*)");
  /**
   * Matches either a continuation line that starts with exactly twelve spaces or another result
   * label. Group 1 is the text after it.
   */
  private static Pattern NEXT_RESULT =
          Pattern.compile("(?:            |\\s*(?:Ergebnis|ERGEBNIS|Hinweis|Result)\\s*:\\s)(.*)");
  private static Pattern FILENAME =
          Pattern.compile("\\s*(?:Dateiname|DATEINAME|File name)\\s*:\\s(.*)");
  private static Pattern REFERENCE =
          Pattern.compile("\\s*(?:Referenz|Reference)\\s*:\\s(.{42}\\s?)([A-Z0-9]{3})(\\s([A-Z0-9]{4}))?\\s*");
  private static Pattern CUSTOMER =
          Pattern.compile("\\s*(?:Kunde|Customer)\\s*:\\s(.*)");
  /**
   * getUser uses this pattern to decide whether the second word of a user field is an id rather
   * than part of a name.
   */
  private static Pattern BCS_ID = Pattern.compile("[A-Z0-9]{1,8}");
  private static Pattern SEP_LINE = Pattern.compile("=+");
  /**
   * Line separator used for every joined text the parser builds: tickets, additional info and
   * error dumps.
   */
  private static String NEWLINE = "\r\n";
  private static Pattern TO_IGNORE = Pattern.compile("\\s*ESCHBORN\\s*");

  static {
    // Runs once at class load. If the resource exists, an UnsignedJarLicense is built from it and
    // the object is not kept.
    InputStream in = PTKParser.class.getResourceAsStream("/de/garvovio/format/ptk2/license");
    if (in != null) {
      new UnsignedJarLicense(in);
    }
  }

  public PTKParser() {
  }

  /**
   * Header line of the next block, read while finishing the current block. Null means the next
   * call has to search the reader for a header.
   */
  private String nextStartLine = null;

  private LineNumberReader reader;

  public PTKParser(Reader reader) {
    this.reader = new LineNumberReader(reader);
  }

  public PTKParser(InputStream in) throws IOException {
    // ISO-8859-1 maps every byte to exactly one char, so any input decodes without errors.
    this.reader = new LineNumberReader(new InputStreamReader(in, "ISO-8859-1"));
  }

  /**
   * use {@link #nextEntry()}
   */
  @Deprecated
  public PTKEntry PTKEntry() throws IOException, ParseException {
    return nextEntry();
  }

  /**
   * Loops until a block yields an entry or the input ends; blocks that produce nothing are skipped
   * silently. Returns null at end of input, after closing the reader.
   */
  public PTKEntry nextEntry() throws IOException, ParseException {
    LinkedList<String> block;
    while (true) {
      block = new LinkedList<String>();
      // No pending header, so lines are skipped up to the first header. Non-blank skipped lines
      // are only logged.
      if (nextStartLine == null) {
        boolean done = false;
        do {
          String line = reader.readLine();
          if (line == null) {
            done = true;
          } else if (TIMESTAMP.matcher(line).matches()) {
            block.add(line);
            done = true;
          } else if (line.trim().length() != 0) {
            LOGGER.info("unknown line: \n" + line);
          }
        } while (!done);
      } else {
        // Reuse the header found at the end of the previous block, then clear it so it is consumed
        // once.
        block.add(nextStartLine);
        nextStartLine = null;
      }
      boolean done = false;
      // Collect body lines up to the next header or end of input. A new header is stashed and not
      // added here, so each block holds exactly one header, at index 0.
      do {
        String line = reader.readLine();
        if (line == null) {
          done = true;
        } else if (TIMESTAMP.matcher(line).matches()) {
          nextStartLine = line;
          done = true;
        } else {
          block.add(line);
        }
      } while (!done);
      // The list is empty only when the reader reached its end without finding any header.
      if (block.isEmpty()) {
        reader.close();
        return null;
      }
      // A new formatter per block keeps SimpleDateFormat's mutable state local. The two-digit year
      // is resolved by SimpleDateFormat's default century window.
      SimpleDateFormat format = new SimpleDateFormat("dd.MM.yy HH:mm:ss");
      YYYYMMDDHHMMSS ts =
              new YYYYMMDDHHMMSS(format.parse(block.get(0).substring(0, 17)).getTime());
      Action action = getAction(block.get(0).substring(17).trim());
      // getAction returns null for codes 51 and 53, so those blocks are dropped and reading
      // continues with the next block.
      if (action == null) {
        // ignore actions for now
        continue;
      }
      String host = null;
      OrderInfo info = null;
      ResultInfo res = null;

      // Helpers remove lines from this copy as they consume them. block itself stays whole, so it
      // can go into the entry and into error messages. The header is removed first because every
      // helper starts at the first body line.
      LinkedList<String> buffer = new LinkedList<String>(block);
      buffer.remove(0);

      // Additional-info blocks carry no host or order lines. For other actions the host line must
      // come before the order line, because getMatcher stops at the first non-blank line that does
      // not match.
      if (!action.equals(Action.ADDITIONAL_INFO)) {
        host = getHost(block, action, buffer);
        info = getOrderInfo(action, block, info, buffer);
      }
      res = findResult(action, buffer);
      // An unparsed action with both host and order but no result still yields an entry. Its
      // remaining lines become an UnparsedResultInfo ticket, which is null if they are all blank.
      if (res != null || (action instanceof UnparsedAction && host != null && info != null)) {
        if (res == null) {
          StringBuilder ticket = new StringBuilder();
          for (String line : buffer) {
            appendTicketLine(ticket, line);
          }
          res = new UnparsedResultInfo(getTicket(ticket));
        }
        return new PTKEntry(ts, action, host, info, res, block);
      }
    }

  }

  /**
   * Same steps as one pass of nextEntry, but on a block the caller supplies and without reading.
   * Element 0 must be the header. Returns null where nextEntry would move on to the next block.
   */
  public PTKEntry getEntry(String[] block) throws ParseException {
    // Copying into a list keeps the helpers' removals away from the caller's array and gives them
    // a mutable list.
    LinkedList<String> tmp = new LinkedList<String>();
    for (String s : block) {
      tmp.add(s);
    }
    YYYYMMDDHHMMSS ts;
    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yy HH:mm:ss");
    ts =
            new YYYYMMDDHHMMSS(format.parse(tmp.get(0).substring(0, 17)).getTime());
    Action action = getAction(tmp.get(0).substring(17).trim());
    if (action == null) {
      // ignore actions for now
      return null;
    }
    String host = null;
    OrderInfo info = null;
    ResultInfo res = null;

    LinkedList<String> buffer = new LinkedList<String>(tmp);
    buffer.remove(0);

    if (!action.equals(Action.ADDITIONAL_INFO)) {
      host = getHost(tmp, action, buffer);
      info = getOrderInfo(action, tmp, info, buffer);
    }
    res = findResult(action, buffer);
    if (res != null || (action instanceof UnparsedAction && host != null && info != null)) {
      if (res == null) {
        StringBuilder ticket = new StringBuilder();
        for (String line : buffer) {
          appendTicketLine(ticket, line);
        }
        res = new UnparsedResultInfo(getTicket(ticket));
      }
      return new PTKEntry(ts, action, host, info, res, tmp);
    }
    return null;
  }

  /**
   * Reads the order line of a block; unparsed actions without one yield null.
   */
  private OrderInfo getOrderInfo(Action action, LinkedList<String> tmp, OrderInfo info, LinkedList<String> buffer) throws ParseException {
    // ORDERINFO is tried first because its fixed widths split type and code exactly. Only if it
    // fails does ORDERINFO2's free-form split run, and that split can still return null.
    Matcher m;
    m = getMatcher(buffer, ORDERINFO);
    if (m != null) {
      info = getOrderInfo(m);
    } else {
      m = getMatcher(buffer, ORDERINFO2);
      if (m != null) {
        info = getOrderInfo2(m);
      } else {
        if (action instanceof UnparsedAction) {
          return null;
        }
        // The reported line number is the reader's current position, which is already past the
        // block because of the header lookahead.
        throw new ParseException("ORDER line not found\n" + getAll(tmp), reader.getLineNumber());
      }

    }
    return info;
  }

  /**
   * Removes the host line from buffer when found. A missing host is an error only for recognised
   * actions; unparsed ones get null.
   */
  private String getHost(LinkedList<String> tmp, Action action, LinkedList<String> buffer) throws ParseException {
    String host = null;
    Matcher m;
    m = getMatcher(buffer, HOSTNAME);
    if (m != null) {
      host = m.group(1).trim();
    } else if (!(action instanceof UnparsedAction)) {
      throw new ParseException("HOST line not found\n" + getAll(tmp), reader.getLineNumber());
    }
    return host;
  }


  /**
   * Main line-consuming step. Leading whitespace-only and empty lines are removed; a matching line
   * is removed and its matcher returned. The first non-blank line that does not match stays at the
   * front, and null is returned. Example: ["", "  ", "Hostname : H1"] with HOSTNAME removes all
   * three lines and returns a matcher whose group 1 is "H1".
   */
  private static Matcher getMatcher(List<String> lines, Pattern pattern) {
    while (!lines.isEmpty()) {
      String line = lines.get(0);
      Matcher matcher = pattern.matcher(line);
      if (matcher.matches()) {
        lines.remove(0);
        return matcher;
      }
      int i = 0;
      for (; i < line.length(); i++) {
        if (!Character.isWhitespace(line.charAt(i))) {
          return null;
        }
      }
      lines.remove(0);
    }
    return null;
  }

  /**
   * Scans every line without removing any. The last user line and the last result line win. With
   * no result line the result stays OK2, and with no user line uinfo stays null.
   */
  private static INIResult getINIResult(List<String> tmp) {
    UserInfo uinfo = null;
    Result res = Result.OK2;

    for (String line : tmp) {
      Matcher m;

      m = USER.matcher(line);
      if (m.matches()) {
        uinfo = getUser(m.group(1));
        continue;
      }
      m = RESULT.matcher(line);
      if (m.matches()) {
        res = getResult(m.group(1).trim());
      }

    }
    return new INIResult(res, uinfo);
  }

  /**
   * The reference, customer, user and result lines are optional but must appear in this order,
   * each exactly at index 0; blank lines are not skipped between them. A missing user becomes a
   * UserInfo with an empty id.
   */
  private static TransferResult getTransferResult(List<String> tmp) {
    Matcher m;
    Result res = null;
    UserInfo uinfo;
    Result res2 = null;
    OrderInfo info = null;
    String customerInfo = null;
    StringBuilder body = null;
    Boolean compressed = null;
    Boolean encrypted = null;
    String filename = null;

    m = REFERENCE.matcher(tmp.get(0));
    if (m.matches()) {
      info = new OrderInfo(m.group(2), m.group(4));
      info.setOrderTypeDescription(m.group(1));
      tmp.remove(0);
    }
    m = CUSTOMER.matcher(tmp.get(0));
    if (m.matches()) {
      customerInfo = m.group(1).trim();
      tmp.remove(0);
    }
    m = USER.matcher(tmp.get(0));
    if (m.matches()) {
      uinfo = getUser(m.group(1));
      tmp.remove(0);
    } else {
      uinfo = new UserInfo("");
    }
    m = RESULT.matcher(tmp.get(0));
    if (m.matches()) {
      res = getResult(m.group(1).trim());
      tmp.remove(0);
    }
    // From the first line containing "===" on, every line goes into the ticket body. Before that,
    // blank and dash lines are skipped, a filename line is recorded, and any other line is read as
    // a result.
    for (String line : tmp) {
      if (body != null) {
        appendTicketLine(body, line);
        continue;
      }
      if (line.trim().length() == 0) {
        continue;
      }
      if (line.contains("===")) {
        body = new StringBuilder();
        appendTicketLine(body, line);
        continue;
      }
      if (line.trim().equals("--------------------")) {
        continue;
      }
      m = FILENAME.matcher(line);
      if (m.matches()) {
        filename = m.group(1);
        continue;
      }
      // COMPRESSED, UNCOMPRESSED, ENCRYPTED and UNENCRYPTED set tri-state flags, where null means
      // no such line was seen. Any other recognised result is kept in res2, and the last one wins.
      Result res0 = getResult(line.trim());
      if (res0 == null) {
        LOGGER.info("unknown line in TransferResult: " + line);
      } else if (Result.COMPRESSED.equals(res0)) {
        compressed = true;
      } else if (Result.UNCOMPRESSED.equals(res0)) {
        compressed = false;
      } else if (Result.ENCRYPTED.equals(res0)) {
        encrypted = true;
      } else if (Result.UNENCRYPTED.equals(res0)) {
        encrypted = false;
      } else {
        res2 = res0;
      }
    }
    // With no header result, the last extra result is promoted. With neither, the result is OK. An
    // extra result with the same id as the header result is dropped as a duplicate.
    if (res == null && res2 != null) {
      res = res2;
      res2 = null;
    } else if (res == null) {
      res = Result.OK;
    } else if (res2 != null && res.getId() == res2.getId()) {
      res2 = null;
    }
    if (body != null) {
      int len = trimRight(body);
      String refString = "Weitergereicht zur Freigabe mittels Begleitzettel [57]";
      // refString is 54 characters long. When the right-trimmed body ends with it, the text is cut
      // off and res2 becomes FINISHED_MANUAL_RELEASE, replacing any earlier extra result.
      // getTicket then trims the line break left before it.
      if (len >= refString.length() && refString.equals(body.substring(len - refString.length()))) {
        res2 = Result.FINISHED_MANUAL_RELEASE;
        body.setLength(len - refString.length());
      }
    }
    TransferResult ti = new TransferResult(res, info, customerInfo, uinfo, encrypted, compressed);
    ti.setAdditionalResult(res2);
    if (body != null) {
      ti.setTicket(getTicket(body));
    }
    if (filename != null) {
      ti.setFilename(filename);
    }
    return ti;
  }

  /**
   * Returns the block's text without the blank lines at both ends and without one "=" separator
   * line at each edge. Example: ["", "=====", "Text  ", "=====", ""] gives start 1 and end 4, then
   * start 2 and end 3, and the result is "Text". If every line is blank, start stays 0, end drops
   * to 0 and the text is empty.
   */
  private static AdditionalInfoResult getAdditionalInfoResult(List<String> tmp) {
    StringBuilder sb = new StringBuilder();
    int start = 0;
    int end = tmp.size();
    for (int i = 0; i < end; i++) {
      String s = tmp.get(i);
      int j = s.length() - 1;
      while (j >= 0 && Character.isWhitespace(s.charAt(j))) {
        j--;
      }
      if (j >= 0) {
        start = i;
        break;
      }
    }
    for (; end > 0; end--) {
      String s = tmp.get(end - 1);
      int j = s.length() - 1;
      while (j >= 0 && Character.isWhitespace(s.charAt(j))) {
        j--;
      }
      if (j >= 0) {
        break;
      }
    }
    if (start < end && SEP_LINE.matcher(tmp.get(start)).matches()) {
      start++;
    }
    if (start < end && SEP_LINE.matcher(tmp.get(end - 1)).matches()) {
      end--;
    }
    // Right-trim each kept line and join with CRLF. Blank lines inside the range become empty
    // lines.
    for (int i = start; i < end; i++) {
      String s = tmp.get(i);
      int j = s.length();
      while (j > 0 && Character.isWhitespace(s.charAt(j - 1))) {
        j--;
      }
      if (i > start) {
        sb.append(NEWLINE);
      }
      sb.append(s, 0, j);
    }
    return new AdditionalInfoResult(sb.toString());
  }

  /**
   * This builder is not static because its error message uses the reader's line number.
   */
  private DSEntryResult getDSEntryResult(List<String> tmp) throws ParseException {
    Result res = null;
    int i = 0;
    // The first RESULT line may be anywhere in the list.
    Matcher m = RESULT.matcher(tmp.get(i));
    while (!m.matches() && i + 1 < tmp.size()) {
      i++;
      m = RESULT.matcher(tmp.get(i));
    }
    if (m.matches()) {
      res = getResult(m.group(1).trim());
    } else {
      throw new ParseException("RESULT line not found in DSEntryResult.\n" + getAll(tmp), reader.getLineNumber());
    }
    // follow-up result lines are read until DS_ENTRY_OK or a non-result line
    do {
      i++;
      if (i < tmp.size()) {
        m = NEXT_RESULT.matcher(tmp.get(i));
        if (m.matches()) {
          Result tmp1 = getResult(m.group(1).trim());
          if (!Result.DS_ENTRY_OK.equals(tmp1)) {
            continue;
          }
          res = tmp1;
        }
      }
      break;
    } while (true);
    DSEntryResult ei = new DSEntryResult(res);
    return ei;
  }

  /**
   * Customer (kept untrimmed here), user lines and result are each taken only from index 0. All
   * consecutive user lines are dropped without being recorded, and the remaining lines become the
   * ticket.
   */
  private static ExpirationResult getExpirationResult(List<String> tmp) {
    Matcher m;
    Result res = null;
    String customerInfo = null;
    m = CUSTOMER.matcher(tmp.get(0));
    if (m.matches()) {
      customerInfo = m.group(1);
      tmp.remove(0);
    }
    m = USER.matcher(tmp.get(0));
    while (m.matches()) {
      tmp.remove(0);
      m = USER.matcher(tmp.get(0));
    }
    m = RESULT.matcher(tmp.get(0));
    if (m.matches()) {
      res = getResult(m.group(1).trim());
      tmp.remove(0);
    }
    StringBuilder body = new StringBuilder();
    for (String line : tmp) {
      appendTicketLine(body, line);
    }
    return new ExpirationResult(res, customerInfo, getTicket(body));
  }

  /**
   * Right-trims the line and appends it with CRLF. Blank lines before any content are dropped.
   * Later blank lines are written as four spaces, so the ticket keeps its inner blank lines until
   * a final trimRight.
   */
  private static void appendTicketLine(StringBuilder body, String line) {
    int len = line.length();
    while (len > 0 && Character.isWhitespace(line.charAt(len - 1))) {
      len--;
    }
    if (len == 0) {
      // skip leading empty lines
      if (body.length() == 0) {
        return;
      }
      body.append("    ");
    } else {
      body.append(line, 0, len);
    }
    body.append(NEWLINE);
  }

  /**
   * Truncates the builder in place, removing trailing whitespace including CR and LF, and returns
   * the new length.
   */
  private static int trimRight(StringBuilder sb) {
    int len = sb.length();
    while (len > 0 && Character.isWhitespace(sb.charAt(len - 1))) {
      len--;
    }
    sb.setLength(len);
    return len;
  }

  /**
   * A body that is empty after trimming gives null rather than an empty ticket.
   */
  private static SimpleTicket getTicket(StringBuilder body) {
    int len = trimRight(body);
    if (len == 0) {
      return null;
    }
    return new SimpleTicket(body.substring(0, len), true);
  }

  /**
   * Lines before the RESULT line are dropped; a customer line among them is remembered, and the
   * last one wins. Returns null if the list is empty or has no RESULT line.
   */
  private static DisplayResult getDisplayResult(List<String> tmp) {
    Matcher m;
    Result res = null;
    String customerInfo = null;
    String filename = null;
    if (tmp.isEmpty()) {
      return null;
    }
    m = RESULT.matcher(tmp.get(0));
    while (!m.matches()) {
      Matcher m2 = CUSTOMER.matcher(tmp.get(0));
      if (m2.matches()) {
        customerInfo = m2.group(1).trim();
      }
      tmp.remove(0);
      if (tmp.isEmpty()) {
        return null;
      }
      m = RESULT.matcher(tmp.get(0));
    }
    res = getResult(m.group(1).trim());
    tmp.remove(0);
    // Called only for its side effect: it removes leading blank lines and at most one TO_IGNORE
    // line. The matcher is not used.
    m = getMatcher(tmp, TO_IGNORE);
    // The filename must be the first remaining line; blank lines are not skipped before it.
    if (!tmp.isEmpty()) {
      m = FILENAME.matcher(tmp.get(0));
      if (m.matches()) {
        filename = m.group(1).trim();
        tmp.remove(0);
      }
    }
    StringBuilder body = new StringBuilder();
    for (String line : tmp) {
      appendTicketLine(body, line);
    }
    DisplayResult sr = new DisplayResult(res, filename, getTicket(body));
    sr.setCustomerId(customerInfo);
    return sr;
  }

  private static SignatureResult getSignatureResult(List<String> tmp) {
    Matcher m;
    Result res = null;
    List<UserInfo> uinfo = new ArrayList<UserInfo>();
    String customerInfo = null;
    List<UserSignatureMessage> resultInfo = null;
    String filename = null;
    SimpleTicket body = null;
    boolean encrypted = false;
    List<Result> additionalResults = new ArrayList<Result>();

    // Customer lines are consumed and discarded, and every user line that follows is collected in
    // order.
    m = getMatcher(tmp, CUSTOMER);
    while (m != null) {
      m = getMatcher(tmp, CUSTOMER);
    }
    m = getMatcher(tmp, USER);
    while (m != null) {
      uinfo.add(getUser(m.group(1)));
      m = getMatcher(tmp, USER);
    }
    m = getMatcher(tmp, RESULT);
    // Until the RESULT line, each line either matches USER_SIGNATURE_MESSAGE2 and becomes a
    // signature message, or is appended to the last user's long name with no separator and printed
    // on stderr.
    while (m == null) {
      Matcher m2 = USER_SIGNATURE_MESSAGE2.matcher(tmp.get(0));
      if (m2.matches()) {
        String euCode = m2.group(1);
        Result msgRes = getResult(m2.group(2).trim());
        if (resultInfo == null) {
          resultInfo = new ArrayList<UserSignatureMessage>();
        }
        resultInfo.add(new UserSignatureMessage(euCode, msgRes));
      } else {
        // append the line to the last user's name and report it
        System.err.println("unknown line added to user-name: " + tmp.get(0));
        if (!uinfo.isEmpty()) {
          UserInfo ui = uinfo.get(uinfo.size() - 1);
          ui.setLongName(ui.getLongName() + tmp.get(0).trim());
        }
      }
      tmp.remove(0);
      m = getMatcher(tmp, RESULT);
    }
    res = getResult(m.group(1).trim());
    // An unrecognised result makes the builder return null, and nextEntry then drops the block.
    if (res == null) {
      // skip this entry and go on with the next one.
      return null;
    }
    // getResult is called untrimmed here because the code path ignores surrounding text and the
    // text path trims. The first continuation line that is not understood is put back at the front
    // as the whole matched line, and collection stops.
    while ((m = getMatcher(tmp, NEXT_RESULT)) != null) {
      Result res2 = getResult(m.group(1));
      if (res2 == null) {
        tmp.add(0, m.group());
        break;
      }
      additionalResults.add(res2);
    }

    // Removes blank lines and at most one TO_IGNORE line before the optional filename; the matcher
    // is not used.
    m = getMatcher(tmp, TO_IGNORE);
    m = getMatcher(tmp, FILENAME);
    if (m != null) {
      filename = m.group(1).trim();
    }
    // "EU von" messages after the filename are appended to any collected before the RESULT line.
    // The lines still left after them become the ticket.
    m = getMatcher(tmp, USER_SIGNATURE_MESSAGE);
    if (m != null) {
      if (resultInfo == null) {
        resultInfo = new ArrayList<UserSignatureMessage>();
      }
      while (m != null) {
        String euCode = m.group(1);
        Result msgRes = getResult(m.group(2).trim());
        resultInfo.add(new UserSignatureMessage(euCode, msgRes));
        m = getMatcher(tmp, USER_SIGNATURE_MESSAGE);
      }
    }
    StringBuilder bodyBuffer = new StringBuilder();
    for (String line : tmp) {
      appendTicketLine(bodyBuffer, line);
    }
    body = getTicket(bodyBuffer);
    SignatureResult sr = new SignatureResult(uinfo.toArray(new UserInfo[uinfo.size()]), res,
            resultInfo == null ? null : resultInfo.toArray(new UserSignatureMessage[resultInfo.size()]), filename, body, encrypted);
    if (!additionalResults.isEmpty()) {
      // provide additional results
      sr.setAdditionalResults(additionalResults.toArray(new Result[additionalResults.size()]));
    }
    return sr;
  }

  /**
   * The customer line is optional at index 0 and is split by getCustomerInfo. Lines are then
   * dropped until a user line, which is required.
   */
  private static AccountCheckResult getAccountCheckResult(List<String> tmp) {
    Matcher m;
    Result res = null;
    CustomerInfo cinfo = null;
    UserInfo uinfo;
    String kontonr = null;
    String bankcode = null;

    m = CUSTOMER.matcher(tmp.get(0));
    if (m.matches()) {
      cinfo = getCustomerInfo(m.group(1));
      tmp.remove(0);
    }
    m = USER.matcher(tmp.get(0));
    while (!m.matches()) {
      tmp.remove(0);
      m = USER.matcher(tmp.get(0));
    }
    uinfo = getUser(m.group(1));
    tmp.remove(0);

    m = RESULT.matcher(tmp.get(0));
    if (m.matches()) {
      res = getResult(m.group(1).trim());
      tmp.remove(0);
    }
    // The bank code must come before the account number, because getMatcher stops at the first
    // non-blank line that does not match its pattern.
    m = getMatcher(tmp, BANKCODE);
    if (m != null) {
      bankcode = m.group(1).trim();
    }
    m = getMatcher(tmp, ACCOUNTNUMBER);
    if (m != null) {
      kontonr = m.group(1).trim();
    }
    StringBuilder body = new StringBuilder();
    for (String line : tmp) {
      appendTicketLine(body, line);
    }
    AccountCheckResult dsc = new AccountCheckResult(res, cinfo, uinfo, getTicket(body));
    dsc.setAccount(bankcode, kontonr);
    return dsc;
  }

  /**
   * Reads in a fixed order with getMatcher, each step optional: customer, submitter, users,
   * result, filename and one "EU von" message. Lines left after that are not used, so this result
   * has no ticket.
   */
  private static DSSignatureResult getDSSignatureResult(List<String> tmp) {
    Matcher m;
    Result res = null;
    UserInfo uinfo = null;
    String customerInfo = null;
    UserSignatureMessage userSignatureMessage = null;
    String filename = null;

    m = getMatcher(tmp, CUSTOMER);
    if (m != null) {
      customerInfo = m.group(1);
    }
    // The submitter line is consumed before USER so that it is not taken as a participant.
    m = getMatcher(tmp, SUBMITTER);
    m = getMatcher(tmp, USER);
    while (m != null) {
      // only the first participant is kept
      if (uinfo == null) {
        uinfo = getUser(m.group(1));
      }
      m = getMatcher(tmp, USER);
    }
    m = getMatcher(tmp, RESULT);
    if (m != null) {
      res = getResult(m.group(1).trim());
    }
    m = getMatcher(tmp, FILENAME);
    if (m != null) {
      filename = m.group(1).trim();
    }
    m = getMatcher(tmp, USER_SIGNATURE_MESSAGE);
    if (m != null) {
      String euCode = m.group(1);
      Result msgRes = getResult(m.group(2).trim());
      userSignatureMessage = new UserSignatureMessage(euCode, msgRes);
      // A user line right after the message belongs to it, and so do the bank code and account
      // number that may follow.
      m = getMatcher(tmp, USER);
      if (m != null) {
        userSignatureMessage.setUserInfo(getUser(m.group(1)));
        m = getMatcher(tmp, BANKCODE);
        if (m != null) {
          userSignatureMessage.setBankcode(m.group(1).trim());
        }
        m = getMatcher(tmp, ACCOUNTNUMBER);
        if (m != null) {
          userSignatureMessage.setAccountNumber(m.group(1).trim());
        }
      }
    }
    return new DSSignatureResult(res, customerInfo, uinfo, filename, userSignatureMessage);
  }

  /**
   * Customer, user and result lines are taken only at index 0, in that order. Every consecutive
   * user line goes into missingSignatures. The "EU von" messages are collected next, and the rest
   * becomes the ticket.
   */
  private static DSFinishResult getDSFinishResult(List<String> tmp) {
    Matcher m;
    List<UserInfo> missingSignatures = new ArrayList<UserInfo>();
    Result res = null;
    String customerInfo = null;

    m = CUSTOMER.matcher(tmp.get(0));
    if (m.matches()) {
      customerInfo = m.group(1);
      tmp.remove(0);
    }

    m = USER.matcher(tmp.get(0));
    while (m.matches()) {
      missingSignatures.add(getUser(m.group(1)));
      tmp.remove(0);
      m = USER.matcher(tmp.get(0));
    }

    m = RESULT.matcher(tmp.get(0));
    if (m.matches()) {
      res = getResult(m.group(1).trim());
      tmp.remove(0);
    }

    List<UserSignatureMessage> userSignatureMessages = null;
    m = getMatcher(tmp, USER_SIGNATURE_MESSAGE);
    if (m != null) {
      userSignatureMessages = new ArrayList<UserSignatureMessage>();
      while (m != null) {
        String euCode = m.group(1);
        Result msgRes = getResult(m.group(2).trim());
        userSignatureMessages.add(new UserSignatureMessage(euCode, msgRes));
        m = getMatcher(tmp, USER_SIGNATURE_MESSAGE);
      }
    }
    StringBuilder body = new StringBuilder();
    for (String line : tmp) {
      appendTicketLine(body, line);
    }
    return new DSFinishResult(res, customerInfo, missingSignatures, userSignatureMessages, getTicket(body));
  }

  /**
   * Same order as getDSSignatureResult, led by an optional reference line that is split like a
   * fixed-width order line. It has no message or ticket.
   */
  private static DSCancelResult getDSCancelResult(List<String> tmp) {
    Matcher m;
    Result res = null;
    OrderInfo info = null;
    UserInfo uinfo = null;
    String customerInfo = null;
    String filename = null;

    m = getMatcher(tmp, REFERENCE);
    if (m != null) {
      info = getOrderInfo(m);
    }

    m = getMatcher(tmp, CUSTOMER);
    if (m != null) {
      customerInfo = m.group(1);
    }
    m = getMatcher(tmp, SUBMITTER);
    m = getMatcher(tmp, USER);
    while (m != null) {
      if (uinfo == null) {
        uinfo = getUser(m.group(1));
      }
      m = getMatcher(tmp, USER);
    }
    m = getMatcher(tmp, RESULT);
    if (m != null) {
      res = getResult(m.group(1).trim());
    }
    m = getMatcher(tmp, FILENAME);
    if (m != null) {
      filename = m.group(1).trim();
    }
    return new DSCancelResult(res, info, customerInfo, uinfo, filename);
  }

  /**
   * Customer, user and result are each optional and taken only at index 0. Any later lines are
   * ignored.
   */
  private static VPKResult getVPKResult(List<String> tmp) {
    Matcher m;
    Result res = null;
    CustomerInfo cinfo = null;
    UserInfo uinfo = null;

    m = CUSTOMER.matcher(tmp.get(0));
    if (m.matches()) {
      cinfo = getCustomerInfo(m.group(1));
      tmp.remove(0);
    }
    m = USER.matcher(tmp.get(0));
    if (m.matches()) {
      uinfo = getUser(m.group(1));
      tmp.remove(0);
    }

    m = RESULT.matcher(tmp.get(0));
    if (m.matches()) {
      res = getResult(m.group(1).trim());
      tmp.remove(0);
    }
    return new VPKResult(res, cinfo, uinfo);
  }

  /**
   * Dispatches on the numeric id of the action. Ids without a case, such as 5 and 6, log the
   * action and return null, and nextEntry then keeps the block only for unparsed actions that have
   * host and order.
   */
  private ResultInfo findResult(Action action, List<String> tmp) throws ParseException {
    switch (action.getId()) {
      case 0: {
        return getINIResult(tmp);
      }
      case 1:
      case 2:
      case 3: {
        return getTransferResult(tmp);
      }
      case 4: {
        return getSignatureResult(tmp);
      }
      case 7: {
        return getDisplayResult(tmp);
      }
      case 8: {
        return getDSEntryResult(tmp);
      }
      case 9: {
        return getDSSignatureResult(tmp);
      }
      case 10: {
        return getDSFinishResult(tmp);
      }
      case 11: {
        return getDSCancelResult(tmp);
      }
      case 12: {
        return getTransferResult(tmp);
      }
      case 13: {
        return getVPKResult(tmp);
      }
      case 14: {
        return getAccountCheckResult(tmp);
      }
      case 15: {
        return getAdditionalInfoResult(tmp);
      }
      case 16: {
        return getExpirationResult(tmp);
      }
      default: {
        if (TRACE_RESULTINFO) {
          LOGGER.info("No resultInfo found in block: " + action.toString());
        }
        return null;
      }
    }
  }

  /**
   * Two ways in: a bracketed two-digit code anywhere in the text is mapped by the switch, and
   * otherwise the trimmed text is checked against known prefixes. Example: "Uebertragung in
   * Ordnung [01]" gives code 1 and OK. Codes missing from the switch fall through to the final
   * exact-text search.
   */
  private static Result getResult(String s) {
    Matcher m1 = NUMBER.matcher(s);
    if (m1.matches()) {
      int n = Integer.parseInt(m1.group(1));
      switch (n) {
        case 1: // Uebertragung in Ordnung
          return Result.OK;
        case 2: // Abbruch
          return Result.CANCEL;
        case 3: // Datenuebertragung unverschluesselt
          return Result.UNENCRYPTED;
        case 4: // Datenuebertragung verschluesselt
          return Result.ENCRYPTED;
        case 5: // Datenuebertragung komprimiert
          return Result.COMPRESSED;
        case 6: // Datenuebertragung unkomprimiert
          return Result.UNCOMPRESSED;
        case 7: // no data available to fetch
          return Result.NO_DATA_AVAILABLE;
        case 22: // zur Verteilten EU gehoerige Daten
          // liegen nicht vor
          return Result.DATAFILE_NOT_AVAILABLE;
        case 23: // Die zur verteilten EU gehoerige
          // Unterschriftendatei liegt noch
          // nicht vor
          return Result.SIGFILE_NOT_AVAILABLE;
        case 24: // Unterschrift(en) in Ordnung
          return Result.SIGNATURES_OK;
        case 25: // Unterschrift(en) fehlerhaft
          return Result.SIGNATURES_NOK;
        case 26: // Multisignatur nicht unterstuetzt
          return Result.MULTIPLE_SIGNATURE;
        case 27: // keine Unterschriftsberechtigung
          return Result.NO_SIGN_PERMISSION;
        case 28: // Signatur ist falsch
          return Result.SIGNATURE_WRONG;
        case 29: // Doppeleinreichung
          return Result.IDENTICAL_SIGNATURE;
        case 30: // falsche PK-Version
          return Result.WRONG_PK_VERSION;
        case 31: // PK nicht vorhanden
          return Result.NO_PK;
        case 32: // Teilnehmer noch nicht freigeschaltet
          return Result.PK_NOT_RELEASED;
        case 33: // Signatur mit Innen-EU fehlt
          return Result.MISSING_EU;
        case 34: // Original-Datei stimmt nicht mit Unt.-Datei ueberein
          return Result.ORIGFILE_DIFFER;
        case 35: // Falsches Passwort, Uebertragung unvollstaendig,
          // Begleitzettel vernichtet
          return Result.FATAL_ERROR;
        case 36: // Falsche EU-Datei-Datei liegt noch nicht vor
          return Result.WRONG_EU_FILE;
        case 37: // Teilnehmer mit frueherem Erstellungsdatum der Daten
          // eingespielt
          return Result.INSUFFICIENT_PERMISSION;
        case 38: // Auftrag uebergeben, Bearbeitung in Ordnung
          return Result.DS_ENTRY;
        case 42: // Stornierung in Ordnung
          return Result.DS_CANCEL_OK;
        case 43: // Stornierung nicht in Ordnung
          return Result.DS_CANCEL_NOK;
        case 44: // Auftrag wegen zeitlicher Beschraenkung abgelehnt
          return Result.PROCESSING_DENIED;
        case 45: // Auftrag weitergegeben zur Verarbeitung
          return Result.DS_FINISH_OK;
        case 46: // Auftrag uebergeben, Bearbeitung in Ordnung
          return Result.DS_ENTRY_HANDOVER;
        case 47: // Auftrag uebergeben, Bearbeitung in Ordnung
          return Result.DS_ENTRY_OK;
        case 51: // Fehler bei Dekompression
          return Result.ERROR_DECOMPRESSION;
        case 52: // Fehler bei Weiterverarbeitung, Datei nicht anzeigbar
          return Result.FILE_NOT_DISPLAYABLE;
        case 53: // Fehler bei Dekryptierung
          return Result.ERROR_DECRYPTION;
        case 54: // Inhalt bzw. Gro\u00dfe der Originaldatei falsch
          return Result.WRONG_CONTENT;
        case 56: // Unvollstaendigen Auftrag geloescht
          return Result.ORDER_DELETED;
        case 57: // Weitergereicht zur Freigabe mittels Begleitzettel
          return Result.FINISHED_MANUAL_RELEASE;
        case 58: // Uebertragung fehlerhaft
          return Result.TRANSMISSION_INCORRECT;
        case 71: // Keine Berechtigung fuer Kontonummer
          return Result.NO_ACCOUNT_PERMISSION;
        case 72: // Limit uberschritten
          return Result.LIMIT_EXCEEDED;
        case 90: // Benutzerkennung voruebergehend gesperrt
          return Result.USER_LOCKED;
        case 91: // Auftrag uebergeben, Bearbeitung in Ordnung
          return Result.DS_ENTRY;
        case 92:
          return Result.DS_FINISH_OK;
        default:
          // no code found

      }
    } else {
      // The prefixes are checked in order and the first hit wins. Text starting with "OK" gives
      // OK2, while "Uebertragung in Ordnung" gives OK.
      s = s.trim();
      // OK
      if (s.startsWith("OK")
              || s.startsWith("Ok")
              ) {
        return Result.OK2;
      }
      if (s.startsWith("Uebertragung in Ordnung")
              || s.startsWith("Transmission OK")
              ) {
        return Result.OK;
      }
      if (s.startsWith("Teilnehmer initialisieren in Ordnung")
              || s.startsWith("Verschluesselung initialisieren in Ordnung")
              ) {
        return Result.INITIALIZE_OK;
      }
      if (s.startsWith("Teilnehmer initialisieren abgebrochen")
              ) {
        return Result.INITIALIZE_CANCELED;
      }
      if (s.startsWith("Unterschrift(en) in Ordnung")
              || s.startsWith("Unterschrift in Ordnung")
              ) {
        return Result.SIGNATURES_OK;
      }
      if (s.startsWith("Auftrag uebergeben, Bearbeitung in Ordnung")
              || s.startsWith("Auftrag übergeben, Bearbeitung in Ordnung")
              ) {
        return Result.DS_ENTRY_HANDOVER_OK;
      }
      if (s.startsWith("Stornierung in Ordnung")
              ) {
        return Result.DS_CANCEL_OK;
      }
      if (s.startsWith("Auftrag weitergegeben zur Verarbeitung")
              ) {
        return Result.DS_FINISH_OK;
      }
      if (s.startsWith("Weitergereicht zur Freigabe mittels Begleitzettel")
              ) {
        return Result.FINISHED_MANUAL_RELEASE;
      }
      if (s.startsWith("Zur EU gehoerige Original-Datei noch nicht uebertragen")
              || s.startsWith("Zur EU gehoerige Originaldatei noch nicht uebertragen")
              ) {
        return Result.DATAFILE_NOT_AVAILABLE;
      }
      if (s.startsWith("Unterschrift(en) noch nicht uebertragen")
              || s.startsWith("Uebertragung der EU-Datei steht noch aus")
              ) {
        return Result.SIGFILE_NOT_AVAILABLE;
      }
      if (s.startsWith("Abbruch der Uebertragung")
              ) {
        return Result.CANCEL;
      }
      if (s.startsWith("Unterschrift(en) fehlerhaft")
              ) {
        return Result.SIGNATURES_NOK;
      }
      if (s.startsWith("Datei manuell deaktiviert")
              ) {
        return Result.MANUALLY_DEACTIVATED;
      }
      if (s.startsWith("Datei manuell aktiviert")
              || s.startsWith("Datei manuell freigegeben")
              ) {
        return Result.MANUALLY_RELEASED;
      }
      if (s.startsWith("Datenuebertragung verschluesselt")
              ) {
        return Result.ENCRYPTED;
      }
      if (s.startsWith("Datenuebertragung unverschluesselt")
              ) {
        return Result.UNENCRYPTED;
      }
      if (s.startsWith("Datenuebertragung komprimiert")
              ) {
        return Result.COMPRESSED;
      }
      if (s.startsWith("Datenuebertragung unkomprimiert")
              ) {
        return Result.UNCOMPRESSED;
      }
      if (s.startsWith("Aufbewahrungsfrist abgelaufen, Vorgang abgebrochen")
              || s.startsWith("Unvollständiger Auftrag nach Ablauf der Aufbewahrungsfrist gelöscht.")
              || s.startsWith("Unvollstaendigen Auftrag geloescht")
              || s.startsWith("Unvollstaendige Uebertragung wurde geloescht")
              ) {
        return Result.ORDER_CLEANUP;
      }
      if (s.startsWith("Keine Unterschriftsberechtigung")
              ) {
        return Result.NO_SIGN_PERMISSION;
      }
      if (s.startsWith("User-ID noch nicht freigegeben")
              ) {
        return Result.USER_NOT_RELEASED;
      }
      if (s.startsWith("Teilnehmereintrag nicht vorhanden")
              ) {
        return Result.USER_UNKNOWN;
      }
      if (s.startsWith("Uebertragung abgebrochen, wiederholen")
              ) {
        return Result.CANCEL;
      }
      if (s.startsWith("Unbekannte Währung")
              ) {
        return Result.UNKNOWN_CURRENCY;
      }
      if (s.startsWith("Fehler bei Weiterverarbeitung")
              || s.startsWith("???")
              ) {
        return Result.FILE_NOT_DISPLAYABLE;
      }
      if (s.startsWith("Aufbau bzw. Groesse der Originaldatei falsch")
              ) {
        return Result.FILE_NOT_DISPLAYABLE;
      }
      if (s.startsWith("Keine Kontoberechtigung")
              ) {
        return Result.NO_ACCOUNT_PERMISSION;
      }
      if (s.startsWith("Keine Berechtigung fuer Auftragsart")
              || s.startsWith("Keine Berechtigung f. diese Auftragsart")
              || s.startsWith("Keine Berechtigung f. Auftragsart")
              ) {
        return Result.NO_SIGN_PERMISSION;
      }
      if (s.startsWith("Auftrag wegen zeitlicher Beschraenkung abgelehnt")
              ) {
        return Result.PROCESSING_DENIED;
      }
      if (s.startsWith("Annahme nur zwischen ") && s.endsWith(" Uhr moeglich")
              ) {
        return Result.PROCESSING_DENIED;
      }
      if (s.startsWith("Signaturschlüssel liegt nicht vor")
              || s.startsWith("Teilnehmer hat sich noch nicht initialisiert")
              ) {
        return Result.USER_NOT_INITIALIZED;
      }
      if (s.startsWith("User nicht EU-berechtigt")
              ) {
        return Result.NO_SIGN_PERMISSION;
      }
      if (s.startsWith("Unterschrift ist falsch")
              ) {
        return Result.SIGNATURE_WRONG;
      }
      if (s.startsWith("Unzulaessige Auftragsart")
              ) {
        return Result.INVALID_ORDER_TYPE;
      }
      if (s.startsWith("Formalfehler - Doppeleinreichung")
              ) {
        return Result.DUPLICATED_FILE;
      }
      if (s.startsWith("SRZ-Sammelauftrag in Einzelauftraege zerlegt")
              ) {
        return Result.SRZ_SPLITTED;
      }
    }

    // Last attempt: the text must equal a Result's German text exactly. On the code path s is not
    // trimmed here, so surrounding spaces prevent a match.
    for (Result res : Result.getInstances()) {
      if (s.equals(res.toString(Locale.GERMAN))) {
        return res;
      }
    }
    LOGGER.warning("unknown result:" + s);
    return null;
  }

  /**
   * Group 1 keeps its 42 characters and optional trailing space untrimmed, and group 4 is null
   * when the line has no code.
   */
  private static OrderInfo getOrderInfo(Matcher m1) {
    OrderInfo info = new OrderInfo(m1.group(2), m1.group(4));
    info.setOrderTypeDescription(m1.group(1));
    return info;
  }

  /**
   * Splits the trimmed value at its last spaces. Example: "Some text ABC DEFG" gives p1 13 and p2
   * 9, so the type is "ABC", the code "DEFG" and the description "Some text". A single token gives
   * type "   " plus code if it is 4 characters long, type plus empty code if it is 3, and null
   * otherwise.
   */
  private static OrderInfo getOrderInfo2(Matcher m1) {
    String s = m1.group(1).trim();
    int p1 = s.lastIndexOf(' ');
    if (p1 < 0) {
      if (s.length() == 4) {
        return new OrderInfo("   ", s);
      }
      if (s.length() == 3) {
        return new OrderInfo(s, "");
      }
      return null;
    }
    String s1;
    String s2;
    String s3;
    int p2 = s.lastIndexOf(' ', p1 - 1);
    s2 = s.substring(p1 + 1);
    s3 = "";
    if (p2 > 0) {
      s3 = s2;
      s2 = s.substring(p2 + 1, p1);
      // With three or more words, the last two must have lengths 3 and 4, or the whole line is
      // rejected with null.
      if (s2.length() != 3 || s3.length() != 4) {
        return null;
      }
      s1 = s.substring(0, p2);
    } else if (p1 == 3) {
      s1 = null;
      s2 = s.substring(0, p1);
      s3 = s.substring(p1 + 1);
    } else {
      // Two words otherwise, such as "Text ABC": the last word is the type (its length is not
      // checked), the code is empty and the rest is the description.
      s1 = s.substring(0, p1);
    }
    OrderInfo info = new OrderInfo(s2, s3);
    info.setOrderTypeDescription(s1);
    return info;
  }

  /**
   * Splits at the first space. The second part keeps its leading space: "12345 Name" gives "12345"
   * and " Name".
   */
  private static CustomerInfo getCustomerInfo(String s) {
    s = s.trim();
    int l = s.indexOf(' ');
    if (l < 0) {
      return new CustomerInfo(s, null);
    }
    CustomerInfo cinfo = new CustomerInfo(s.substring(0, l), s.substring(l));
    return cinfo;
  }

  /**
   * With a single word it is the user id. If the second word matches BCS_ID, the first word
   * becomes the customer id, the second the user id and the rest the long name. Example: "K1 U1
   * Long Name" gives customer K1, user U1 and long name "Long Name". For "U1 Long Name" the word
   * "Long" fails BCS_ID, so the user is U1 and the long name "Long Name".
   */
  private static UserInfo getUser(String user) {
    user = user.trim();
    int l = user.indexOf(' ');
    if (l < 0) {
      UserInfo ti = new UserInfo(user);
      return ti;
    }
    String ret = user.substring(0, l);
    String kundenId = null;
    String namenszusatz = null;
    // Skip a run of whitespace after the first word, so the second word is found even when several
    // spaces separate the words.
    while ((l + 1 < user.length()) && Character.isWhitespace(user.charAt(l + 1))) {
      l++;
    }
    int l2 = user.indexOf(' ', l + 1);
    if (l2 >= 0) {
      String userKunde = user.substring(l + 1, l2);
      Matcher m = BCS_ID.matcher(userKunde);
      if (m.matches()) {
        kundenId = ret;
        ret = userKunde;
        while ((l2 + 1 < user.length()) && Character.isWhitespace(user.charAt(l2 + 1))) {
          l2++;
        }
        namenszusatz = user.substring(l2 + 1).trim();
      }
    } else {
      String userKunde = user.substring(l + 1);
      Matcher m = BCS_ID.matcher(userKunde);
      if (m.matches()) {
        kundenId = ret;
        ret = userKunde;
        namenszusatz = "";
      }
    }
    if (namenszusatz == null) {
      namenszusatz = user.substring(l + 1).trim();
    }
    UserInfo ti = new UserInfo(ret);
    ti.setCustomerId(kundenId);
    // The long name is set only when it is not empty, so "K1 U1" gives customer and user but no
    // long name.
    if (namenszusatz.length() > 0) {
      ti.setLongName(namenszusatz);
    }
    return ti;
  }

  private static Action getAction(String s) {
    Action action = null;
    Matcher m1 = NUMBER.matcher(s);
    // Codes 51 and 53 leave action null, which makes the callers skip the block. Codes without a
    // case become an UnparsedAction holding the full text.
    if (m1.matches()) {
      int n = Integer.parseInt(m1.group(1));
      switch (n) {
        case 21:
          action = Action.SIGNATURE_CHECK;
          break;
        case 38:
          action = Action.DS_ENTRY;
          break;
        case 39:
          action = Action.DS_SIGNATURE;
          break;
        case 40:
          action = Action.DS_FINISH;
          break;
        case 41:
          action = Action.DS_CANCEL;
          break;
        case 51:

          break;
        case 53:
          break;
        case 55:
          action = Action.ORDER_EXPIRATION;
          break;

        default:
          // unknown number
          action = new UnparsedAction(s);
          break;
      }
    } else {
      // Prefixes are checked in order and the first hit wins. "Datei mit EU zur Bank uebertragen"
      // does not start with "Datei zur Bank", so it reaches its own SEND_FILE_AND_SIGNATURE branch
      // further down.
      if (s.startsWith("Datei zur Bank uebertragen")
              || s.startsWith("Datei zur Bank übertragen")
              || s.startsWith("File submitted to the bank")
              || s.startsWith("File transmitted to financial institution")
              || s.startsWith("File was sent to bank")
              || s.startsWith("Initialies Senden Public Key")
              || s.startsWith("Senden Public Key")
              ) {
        action = Action.SEND_FILE;
      } else if (s.startsWith("Datei von Bank abgeholt")
              || s.startsWith("File collected from the bank")
              || s.startsWith("File downloaded from the bank")
              || s.startsWith("Abholen Public Keys der Bank")
              ) {
        action = Action.FETCHED_FILE;
      } else if (s.startsWith("Anzeige Dateiinhalt")
              || s.startsWith("ANZEIGE DATEIINHALT")
              || s.startsWith("Dateianzeige")
              || s.startsWith("Pruefung der Transport-EU")
              || s.startsWith("Display of the file content")
              ) {
        action = Action.DISPLAY_CONTENT;
      } else if (s.startsWith("ZUSATZINFORMATION")
              || s.startsWith("Zusatzinformationen")
              || s.startsWith("Weiterverarbeitung HOST")
              || s.startsWith("ADDITIONAL INFORMATION")
              || s.startsWith("Additional Information")
              ) {
        action = Action.ADDITIONAL_INFO;
      } else if (s.startsWith("Unterschrift zur Bank uebertragen")
              || s.startsWith("Electronic signature submitted to the bank")
              || s.startsWith("Signature was sent to bank")
              ) {
        action = Action.SEND_SIGNATURE;
      } else if (s.startsWith("Weiterverarbeitung HOST")) {
        action = Action.ADDITIONAL_INFO;
      } else if (s.startsWith("Unterschriftspruefung")
              || s.startsWith("Signature verification")
              || s.startsWith("Validierung fehlgeschlagen")
              ) {
        action = Action.SIGNATURE_CHECK;
      } else if (s.startsWith("Abschluß Unterschriftsprüfung Verteilte EU")
              ) {
        action = Action.DS_FINISH;
      } else if (s.startsWith("Teilnehmer initialisieren")
              || s.startsWith("Initiales Senden Public Key")
              ) {
        action = Action.INITIALIZE_USER;
      } else if (s.startsWith("Kunden initialisieren")
              ) {
        action = Action.INITIALIZE_CUSTOMER;
      } else if (s.startsWith("Kontopruefung")
              ) {
        action = Action.ACCOUNT_CHECK;
      } else if (s.startsWith("Weiterleitung zur Verteilten EU")
              || s.startsWith("Weitergabe zur Verteilten EU")
              ) {
        action = Action.DS_ENTRY;
      } else if (s.startsWith("Unterschrift zu VEU Auftrag")
              || s.startsWith("Online-Unterschriftsprüfung zur Verteilten EU")
              ) {
        action = Action.DS_SIGNATURE;
      } else if (s.startsWith("Datei mit EU zur Bank uebertragen")
              ) {
        action = Action.SEND_FILE_AND_SIGNATURE;
      } else if (s.startsWith("Stornierung VEU Auftrag")
              ) {
        action = Action.DS_CANCEL;
      } else {
        // Unknown text is not an error: it becomes an UnparsedAction, which nextEntry keeps only
        // when host and order are both found.
        action = new UnparsedAction(s);
      }
    }
    if (action == null || action instanceof UnparsedAction) {
      LOGGER.info("unknown action:" + s);
    }
    return action;
  }

  /**
   * Joins lines with CRLF so ParseException messages show the whole block.
   */
  private static String getAll(List<String> tmp) {
    StringBuffer sb = new StringBuffer();
    for (String line : tmp) {
      sb.append(line).append(NEWLINE);
    }
    return sb.toString();
  }

  /**
   * args[0] is a single file or a directory whose files ending in ".PTK" (case-sensitive) are
   * read. The raw lines of each entry go to args[1] if given, or else to System.out. Each entry's
   * toString goes to a sibling "<name>.txt" file, and the total number of entries is printed at
   * the end.
   */
  public static void main(String[] args) throws Exception {
    PrintStream out = null;
    File[] dat = null;

    if ((new File(args[0])).isDirectory()) {
      dat = (new File(args[0])).listFiles(new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {

          return name.endsWith(".PTK");
        }
      }
      );
    } else {
      dat = new File[]{new File(args[0])};
    }
    // ps is set only when an output file was opened, so the finally block closes that file and
    // never System.out.
    PrintStream ps = null;
    out = System.out;
    if (args.length > 1) {
      out = new PrintStream(args[1]);
      ps = out;
    }
    int countEntries = 0;
    try {
      for (int x = 0; x < dat.length; x++) {
        File dateiNummer = dat[x];
        try (FileInputStream fis = new FileInputStream(dateiNummer)) {
          PTKParser pr = new PTKParser(fis);
          String name = dateiNummer.getName()+".txt";
          File ptkFile = new File(dateiNummer.getParent(), name);
          try (FileOutputStream writer = new FileOutputStream(ptkFile)) {

            // Reading stops when nextEntry returns null, which also closes the parser's reader. A
            // ParseException ends the whole run.
            for (PTKEntry pe = pr.nextEntry(); pe != null; pe = pr.nextEntry()) {
              countEntries++;
              for (String line : pe.getBlock()) {
                out.println(line);
              }
              // Entries are written in ISO-8859-1, the same charset the parser decodes with, each
              // followed by CRLF.
              writer.write(pe.toString().getBytes("ISO-8859-1"));
              writer.write(NEWLINE.getBytes());
            }
          }
        }
      }
    } finally {
      if (ps != null) {
        ps.close();
      }
    }
    System.out.println("found " + countEntries + " blocks");
  }
}

/*
 * Parses a byte stream cut into fixed 355-byte blocks decoded as Cp852, where the first block is
 * the header and each later block is a payment. Bytes from either write method collect in one
 * shared buffer, and when it is full notifyListener decodes it, runs the optional checks, passes a
 * DomesticHeader or DomesticPayment to the listener and resets the buffer. Every problem goes to
 * listener.handleError with a 1-based stream position, and the listener decides whether to throw.
 * close reports a trailing partial block and, when checks are on, compares the header totals with
 * the payments seen.
 */
package de.garvovio.format.hu;

import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * {@link OutputStream} to parse files according to Hungarian Domestic Payment specification.
 * <p>
 * The data is read in blocks of 355 bytes: the first block is the header, every following block a payment.
 * Most field checks are only executed if {@link #LAZY_BUGZILLA6539} is <code>false</code>.
 * </p>
 */
public class DomesticExtractor extends OutputStream {
  // when set, most constant and sum checks are skipped
  private static boolean  LAZY_BUGZILLA6539 = true;

  private static final Charset ENCODING = Charset.forName("Cp852");

  /**
   * Reused for every block, so anything kept from it must be copied before the next block starts
   * filling it.
   */
  private byte[]          buffer            = new byte[355];

  private int             pos               = 0;

  /**
   * Counts completed blocks; 0 means the next full block is the header, and it also gives the
   * start offset of the current block in error positions.
   */
  private int             blockCount        = 0;

  /**
   * Header totals kept until close, where sumAmounts and nbOfTxs are compared with calculatedSum
   * and the payment count.
   */
  private long            sumAmounts;
  private long            calculatedSum;
  private int             nbOfTxs;

  private DomesticListener listener;
  
  public DomesticExtractor(DomesticListener l) {
    listener = l;
  }

  @Override
  public void write(int b) throws IOException {
    buffer[pos] = (byte) b;
    ++pos;
    notifyListener();
  }

  private void notifyListener() throws InvalidFileException {
    // Does nothing until a whole block is buffered, so it is safe to call after every byte or
    // chunk.
    if (pos == buffer.length) {
      if (blockCount == 0) {
        if (!LAZY_BUGZILLA6539) {
          checkConstant("K1", ":01:", 0);
          checkConstant("K3", ":02:", 10);
          checkConstant("K5", ":03", 32);
          checkConstant("K7", ":04:", 41);
          checkConstant("K9", ":05:", 57);
          checkConstant("K11", ":06:", 93);
          checkConstant("K13", ":07:", 105);
          checkConstant("K15", ":08:", 121);
          long typeOfOrder;
          if ((typeOfOrder = getLong("K16", 125, 1)) >= 0 && typeOfOrder != 1 && typeOfOrder != 4) {
            // Positions are 1-based in the whole stream: blockCount * 355 + offset + 1, so the
            // header's offset 125 is reported as 126.
            listener.handleError(blockCount * buffer.length + 125 + 1, ErrorCode.INVALID_VALUE, "K16");
          }
          checkConstant("K17",
                          "                                                                                                                                                                                                                                     ", 126);
        }
        // Only the integer part is kept as a long, and the header gets it wrapped in a BigDecimal.
        sumAmounts = getBigDecimal("K4", 14, 18);
        calculatedSum = 0;
        nbOfTxs = (int) getLong("K6", 36, 5);
        DomesticHeader dh = new DomesticHeader(buffer, new BigDecimal(sumAmounts), nbOfTxs);
        listener.handleHeader(dh);
      } else {
        if (!LAZY_BUGZILLA6539) {
          checkConstant("G1", "02", 0);
          checkConstant("G2", "001", 2);
          checkConstant("G3", "00", 5);
          getYYYYMMDD("G5-1", 19);
          getYYYYMMDD("B6", 210);
          checkConstant("G5-2", "0000000", 27);
          checkConstant("G5-3", "00", 34);
          checkConstant("G7", "00", 64);
          checkConstant("G8-1", "HUF", 66);
          checkConstant("G8-2", "2", 69);
          checkConstant("G13-2", "  ", 91);
          checkConstant("G14", "00", 93);
          checkConstant("B1-2", " ", 103);
          checkConstant("B12", "                               ", 322);
        }
        long amount = getLong("G7", 48, 16);
        Date date = getYYYYMMDD("G9", 70);
        
        String uniqueCode = getString(buffer, 353, 2);
        // A payment whose country code is not "HU" and whose payment code is "000" is reported as
        // a G12 error at its offset 80; for the third block that is 2 * 355 + 81 = 791.
        if (!"HU".equals(uniqueCode) && getString(buffer, 80, 3).equals("000")) {
          listener.handleError(blockCount * buffer.length + 81, ErrorCode.INVALID_VALUE, "G12");
        }

        DomesticPayment dp = new DomesticPayment(buffer, amount, date);
        listener.handlePayment(dp);
        calculatedSum += amount;
      }
      // Resetting pos here lets the buffer fill with the next block, and blockCount moves on to
      // payments.
      pos = 0;
      ++blockCount;
    }
  }

  @Override
  public void write(byte[] b, int off, int len) throws IOException {
    while (len > 0) {
      // Copies only up to the end of the current block, so one call can fill several blocks; with
      // pos 0 and len 400, 355 bytes complete a block and the other 45 start the next.
      int l = Math.min(len, buffer.length - pos);
      System.arraycopy(b, off, buffer, pos, l);
      pos += l;
      off += l;
      len -= l;
      notifyListener();
    }
  }

  @Override
  public void close() throws IOException {
    // Leftover bytes mean the stream length is not a multiple of 355; the position is the start of
    // that partial block.
    if (pos > 0) {
      listener.handleError(blockCount * buffer.length, ErrorCode.WRONG_BLOCK_LENGTH, Integer.toString(buffer.length));
    }
    if (blockCount > 0 && !LAZY_BUGZILLA6539) {
      if (sumAmounts != calculatedSum) {
        listener.handleError(15, ErrorCode.INVALID_VALUE, "K4");
      }
      // The header block is counted in blockCount, hence the minus one.
      if (nbOfTxs != blockCount - 1) {
        listener.handleError(37, ErrorCode.INVALID_VALUE, "K6");
      }
    }
  }

  private Date getYYYYMMDD(String aDebug, int aPos) throws InvalidFileException {
    String yyyymmdd = StringUtils.toString(buffer, aPos, 8, ENCODING);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    // Non-lenient parsing rejects a month 13 or a day 32 instead of rolling them over into a later
    // date.
    sdf.setLenient(false);
    try {
      return sdf.parse(yyyymmdd);
    } catch (ParseException e) {
      listener.handleError(blockCount * buffer.length + aPos + 1, ErrorCode.INVALID_VALUE, aDebug);
    }
    // Reached only when the listener did not throw, so callers get null for a bad date.
    return null;
  }

  static Date getYYYYMMDD(byte[] aBuffer, int aPos) throws ParseException {
    String yyyymmdd = StringUtils.toString(aBuffer, aPos, 8, ENCODING);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    sdf.setLenient(false);
    return sdf.parse(yyyymmdd);
  }

  static String getString(byte[] aBuffer, int aPos, int aWidth) {
    return StringUtils.trimRight(StringUtils.toString(aBuffer, aPos, aWidth, ENCODING));
  }

  private void checkConstant(String aDebug, String aShouldBe, int aPos) throws InvalidFileException {
    String value = StringUtils.toString(buffer, aPos, aShouldBe.length(), ENCODING);
    if (aShouldBe.equals(value)) {
      return;
    }
    listener.handleError(blockCount * buffer.length + aPos + 1, ErrorCode.CONSTANT_EXPECTED, aDebug, aShouldBe);
  }

  /**
   * Reads digits with an optional comma: "000000000012345,00" gives 12345. A second comma or any
   * non-digit yields -1, and a non-zero decimal digit is reported and ends the loop with the
   * integer part read so far.
   */
  private long getBigDecimal(String aDebug, int aPos, int aLen) throws InvalidFileException {
    long fixedPoint = 0;
    boolean decimalSeparatorSeen = false;
    for (; aLen > 0; --aLen, ++aPos) {
      byte b = buffer[aPos];
      if (b == ',') {
        if (decimalSeparatorSeen) {
          listener.handleError(blockCount * buffer.length + aPos + 1, ErrorCode.INVALID_VALUE, aDebug);
          return -1;
        }
        decimalSeparatorSeen = true;
      } else {
        if (b < '0' || b > '9') {
          listener.handleError(blockCount * buffer.length + aPos + 1, ErrorCode.INVALID_VALUE, aDebug);
          return -1;
        } else if (decimalSeparatorSeen) {
          if (b != '0') {
            // only zero decimals are allowed
            listener.handleError(blockCount * buffer.length + aPos + 1, ErrorCode.INVALID_VALUE, aDebug);
            break;
          }
        } else {
          fixedPoint = fixedPoint * 10 + b - '0';
        }
      }
    }
    return fixedPoint;
  }

  private long getLong(String aDebug, int aPos, int aLen) throws InvalidFileException {
    long sum = 0;
    for (; aLen > 0; --aLen, ++aPos) {
      // Spaces and signs fall outside 0 to 9 as well, so a blank field is reported and returns -1.
      int digit = buffer[aPos] - '0';
      if (digit < 0 || digit > 9) {
        listener.handleError(blockCount * buffer.length + aPos + 1, ErrorCode.INVALID_VALUE, aDebug);
        return -1;
      }
      sum = sum * 10 + digit;
    }
    return sum;
  }

  public static String toString(Locale locale, int aPosition, ErrorCode aCode, String... args) {
    ResourceBundle bundle = ResourceBundle.getBundle("de.garvovio.format.hu.ErrorCode", locale);
    String msg = bundle.getString(aCode.name());
    // The message text comes from the bundle entry named after the error code, filled with the
    // arguments, and is then placed into the "positionmsg" pattern.
    if (args != null && args.length >= 0) {
      msg = MessageFormat.format(msg, (Object[]) args);
    }
    // The position is passed as a string so MessageFormat does not add locale grouping separators,
    // as in 1,234.
    return MessageFormat.format(bundle.getString("positionmsg"), Integer.toString(aPosition), msg);
  }
}

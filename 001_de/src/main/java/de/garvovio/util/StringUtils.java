package de.garvovio.util;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * String helper methods
 */
public class StringUtils {

  /** Characters that no file name may hold on the platforms the program runs on. */
  private static final String INVALID_FILE_NAME_CHARS = "\\/:*?\"<>|";

  private StringUtils() {
  }

  /**
   * @return the trimmed string, or "" for null
   */
  public static String checkNullAndTrim(String s) {
    return s == null ? "" : s.trim();
  }

  /**
   * Null, empty and blank count as the same value, and leading or trailing blanks are ignored.
   *
   * @return true if the two values differ
   */
  public static boolean valuesDiffer(String value1, String value2) {
    return !checkNullAndTrim(value1).equals(checkNullAndTrim(value2));
  }

  /**
   * @return true if the array holds the string; false for a null array
   */
  public static boolean isContainedInArray(String s, String[] array) {
    if (array != null) {
      for (String element : array) {
        if (element == null ? s == null : element.equals(s))
          return true;
      }
    }
    return false;
  }

  /**
   * Joins the elements with the separator. Null elements are left out, a null array gives "".
   */
  public static String getStringFromStringArray(String[] array, String separator) {
    if (array == null)
      return "";
    return getStringFromStringList(Arrays.asList(array), separator);
  }

  /**
   * Joins the elements without separator. Null elements are left out, a null array gives "".
   */
  public static String getStringFromStringArray(String[] array) {
    return getStringFromStringArray(array, "");
  }

  /**
   * Joins the elements with the separator. Null elements are left out, a null list gives "".
   */
  public static String getStringFromStringList(Collection<?> list, String separator) {
    StringBuilder sb = new StringBuilder();
    if (list != null) {
      for (Object element : list) {
        if (element == null)
          continue;
        if (sb.length() > 0)
          sb.append(separator);
        sb.append(element);
      }
    }
    return sb.toString();
  }

  /**
   * Splits the string at each separator. Null gives an empty array.
   */
  public static String[] getStringArrayFromString(String s, String separator) {
    if (s == null || s.isEmpty())
      return new String[0];
    List<String> result = new ArrayList<>();
    int start = 0;
    int pos;
    while ((pos = s.indexOf(separator, start)) >= 0) {
      result.add(s.substring(start, pos));
      start = pos + separator.length();
    }
    result.add(s.substring(start));
    return result.toArray(new String[result.size()]);
  }

  /**
   * Cuts the string into lines of at most lineLength characters; the last may be shorter. Null or
   * "" gives an empty array.
   */
  public static String[] getStringArrayFromString(String s, int lineLength) {
    if (s == null || s.isEmpty())
      return new String[0];
    String[] result = new String[(s.length() + lineLength - 1) / lineLength];
    for (int i = 0; i < result.length; i++)
      result[i] = s.substring(i * lineLength, Math.min(s.length(), (i + 1) * lineLength));
    return result;
  }

  /**
   * @return true for null or a string of blanks only
   */
  public static boolean isEmpty(String s) {
    return s == null || s.trim().isEmpty();
  }

  /**
   * @return the first maxLength characters; null stays null
   */
  public static String shorten(String s, int maxLength) {
    if (s == null || s.length() <= maxLength)
      return s;
    return s.substring(0, maxLength);
  }

  /**
   * Pads the string on the left with c up to length; a longer string is returned unchanged.
   */
  public static String fillUpFromLeft(String s, char c, int length) {
    StringBuilder sb = new StringBuilder();
    for (int i = s.length(); i < length; i++)
      sb.append(c);
    return sb.append(s).toString();
  }

  /**
   * Pads the string on the right with c up to length; a longer string is returned unchanged.
   */
  public static String fillUpFromRight(String s, char c, int length) {
    StringBuilder sb = new StringBuilder(s);
    while (sb.length() < length)
      sb.append(c);
    return sb.toString();
  }

  /**
   * @return the element at index, or null when the array is null or shorter
   */
  public static String getElement(String[] array, int index) {
    if (array == null || index < 0 || index >= array.length)
      return null;
    return array[index];
  }

  /**
   * Removes every whitespace character; null stays null.
   */
  public static String removeAllWhitespace(String s) {
    if (s == null)
      return null;
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (!Character.isWhitespace(c))
        sb.append(c);
    }
    return sb.toString();
  }

  /**
   * Removes the leading characters c, so "000120" gives "120" for '0'.
   */
  public static String removeLeadingChars(String s, char c) {
    int i = 0;
    while (i < s.length() && s.charAt(i) == c)
      i++;
    return s.substring(i);
  }

  /**
   * Removes trailing whitespace; null stays null.
   */
  public static String trimRight(String s) {
    if (s == null)
      return null;
    int end = s.length();
    while (end > 0 && Character.isWhitespace(s.charAt(end - 1)))
      end--;
    return s.substring(0, end);
  }

  /**
   * Lines of a SWIFT field must not start with '-', which ends a message block. Such a line gets
   * a leading space and is cut to maxLength again; at most maxLines lines are kept.
   */
  public static String[] addSpaceWhenLineStartsWithMinus(String[] lines, int maxLines, int maxLength) {
    if (lines == null)
      return null;
    List<String> result = new ArrayList<>();
    for (String line : lines) {
      if (result.size() >= maxLines)
        break;
      if (line != null && line.startsWith("-"))
        line = shorten(" " + line, maxLength);
      result.add(line);
    }
    return result.toArray(new String[result.size()]);
  }

  /**
   * Brings the lines of a SWIFT field into shape: empty lines are dropped, each line is cut to
   * maxLength and protected against a leading '-', and at most maxLines lines are kept.
   */
  public static String[] formatSwiftArray(String[] lines, int maxLines, int maxLength) {
    if (lines == null)
      return null;
    List<String> result = new ArrayList<>();
    for (String line : lines) {
      if (line != null && !line.trim().isEmpty())
        result.add(shorten(line, maxLength));
    }
    return addSpaceWhenLineStartsWithMinus(result.toArray(new String[result.size()]), maxLines, maxLength);
  }

  /**
   * Replaces each character that a file name may not hold, and each control character, by '_'.
   */
  public static String convertToValidFileName(String name) {
    StringBuilder sb = new StringBuilder(name.length());
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      sb.append(c < ' ' || INVALID_FILE_NAME_CHARS.indexOf(c) >= 0 ? '_' : c);
    }
    return sb.toString();
  }

  /**
   * @return the elements separated by ", "
   */
  public static String asString(String[] array) {
    return getStringFromStringArray(array, ", ");
  }

  /**
   * Copies the array into one of exactly length elements, filled up with fill.
   */
  public static String[] getArrayWithFixedLength(String[] array, int length, String fill) {
    String[] result = new String[length];
    for (int i = 0; i < length; i++)
      result[i] = array != null && i < array.length && array[i] != null ? array[i] : fill;
    return result;
  }

  /**
   * @return the text that follows tag up to the next delimiter or the end, or null when the text
   *         is null or holds no tag
   */
  public static String getContentBetweenTags(String text, String tag, String delimiter) {
    if (text == null)
      return null;
    int start = text.indexOf(tag);
    if (start < 0)
      return null;
    start += tag.length();
    int end = text.indexOf(delimiter, start);
    return end < 0 ? text.substring(start) : text.substring(start, end);
  }

  /**
   * Decodes length bytes from offset.
   */
  public static String toString(byte[] data, int offset, int length, Charset charset) {
    return new String(data, offset, length, charset);
  }

  public static String toString(byte[] data, Charset charset) {
    return new String(data, charset);
  }

  /**
   * Formats the number for the locale with the given number of decimals.
   *
   * @param grouping whether thousands are grouped
   */
  public static String toString(BigDecimal value, Locale locale, int decimals, boolean grouping) {
    NumberFormat format = NumberFormat.getNumberInstance(locale);
    format.setMinimumFractionDigits(decimals);
    format.setMaximumFractionDigits(decimals);
    format.setGroupingUsed(grouping);
    return format.format(value);
  }
}

/*
 * Writes JSON text to a Writer with one member or element per line, CRLF line ends and two spaces
 * of indentation per nesting level. A JSONizable emits its members by calling the named write
 * methods from writeTo, while write(Object) picks a form by runtime type. The shared needComma
 * flag makes indent put a comma before each member or element except the first in its container,
 * and arrayStart must be paired with arrayEnd. Strings escape quotes, backslashes and any
 * character the output charset cannot encode.
 */
package de.garvovio.util.json;

import de.garvovio.vop.api.JSONDateTime;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;

/**
 * This is a simple serializer class for writing JSON streams.
 */
public class JSONWriter {

  private final Writer w;
  /**
   * Encoder for the writer's charset, consulted only to decide which characters need a backslash-u
   * escape.
   */
  private final CharsetEncoder enc;
  private int indent;
  /**
   * True once the current container has an entry, so the next entry is preceded by ','.
   */
  private boolean needComma;

  /**
   * Create a new JSON writer.
   * 
   * @param w
   *          the JSON output
   */
  public JSONWriter(Writer w) {
    this.w = w;
    Charset charset;
    // An OutputStreamWriter reports its own encoding, a StringWriter is treated as UTF-8, and any
    // other writer falls back to the platform default.
    if (w instanceof OutputStreamWriter) {
      charset = Charset.forName(((OutputStreamWriter) w).getEncoding());
    } else if (w instanceof StringWriter) {
      charset = StandardCharsets.UTF_8;
    } else {
      charset = Charset.defaultCharset();
    }
    enc = charset.newEncoder();
  }

  /**
   * Starts a new line for the next entry, e.g. the second member at depth 1 yields ',' then CRLF
   * and two spaces.
   */
  private void indent() throws IOException {
    if (needComma) {
      w.write(',');
    } else {
      needComma = true;
    }
    w.write("\r\n");
    for (int i = indent; --i >= 0;) {
      w.write(' ');
    }
  }

  public void write(String name, String value) throws IOException {
    // A null value omits the whole member instead of writing null; the other named write methods
    // here do the same.
    if (value == null) {
      return;
    }
    indent();
    writeString(name);
    w.write(": ");
    writeString(value);
  }

  public void write(String name, String[] values) throws IOException {
    if (values == null) {
      return;
    }
    arrayStart(name);
    for (int i = 0; i < values.length; i++) {
      indent();
      writeString(values[i]);
    }
    arrayEnd();
  }

  public void writeStrings(String name, Iterable<String> strings) throws IOException {
    if (strings == null) {
      return;
    }
    arrayStart(name);
    for (String s : strings) {
      indent();
      writeString(s);
    }
    arrayEnd();
  }

  public void write(String name, Enum<?> value) throws IOException {
    if (value == null) {
      return;
    }
    indent();
    writeString(name);
    w.write(": ");
    writeString(value.name());
  }

  public void write(String name, Number value) throws IOException {
    if (value == null) {
      return;
    }
    indent();
    writeString(name);
    w.write(": ");
    w.write(value.toString());
  }

  public void write(String name, Boolean value) throws IOException {
    if (value == null) {
      return;
    }
    indent();
    writeString(name);
    w.write(": ");
    w.write(value.toString());
  }

  public void write(String name, JSONizable o) throws IOException {
    if (o == null) {
      return;
    }
    indent();
    writeString(name);
    w.write(": ");
    writeObject(o);
  }

  public void write(String name, JSONizable[] values) throws IOException {
    if (values == null) {
      return;
    }
    arrayStart(name);
    for (int i = 0; i < values.length; i++) {
      indent();
      writeObject(values[i]);
    }
    arrayEnd();
  }

  public void write(String name, Iterable<? extends JSONizable> values) throws IOException {
    if (values == null) {
      return;
    }
    arrayStart(name);
    for (JSONizable value : values) {
      indent();
      writeObject(value);
    }
    arrayEnd();
  }

  /**
   * needComma is reset so the first member gets no comma, and reset again after the members so the
   * closing brace gets its own line with no comma. It is then set so a following sibling gets one;
   * an object with no members comes out as '{' CRLF '}'.
   */
  public void writeObject(JSONizable value) throws IOException {
    w.write('{');
    needComma = false;
    indent += 2;

    value.writeTo(this);

    indent -= 2;
    needComma = false;
    indent();
    needComma = true;
    w.write('}');
  }

  private void writeString(String s) throws IOException {
    String replacement;
    w.write('"');
    int pos = 0;
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '"':
          replacement = "\\\"";
          break;
        case '\\':
          replacement = "\\\\";
          break;
        default:
          // characters the target charset cannot encode are escaped
          if (!enc.canEncode(c)) {
            // Pads the hex code to four digits, e.g. 0xE9 under US-ASCII gives e9, then 00e9,
            // written after a backslash and 'u'.
            replacement = Integer.toHexString(c);
            while (replacement.length() < 4) {
              replacement = "0" + replacement;
            }
            replacement = "\\u" + replacement;
          } else {
            continue;
          }
          break;
      }
      // Unescaped characters from pos up to the escaped one are written in a single call.
      if (pos != i) {
        w.write(s, pos, i - pos);
      }
      w.write(replacement);
      pos = i + 1;
    }
    if (pos != s.length()) {
      w.write(s, pos, s.length() - pos);
    }
    w.write('"');
  }

  /**
   * Writes the name and '[' and opens a deeper level, which arrayEnd must close.
   */
  public void arrayStart(String name) throws IOException {
    indent();
    writeString(name);
    w.write(": [");
    indent += 2;
    needComma = false;
  }

  /**
   * The closing ']' goes on its own line at the outer indentation, and needComma is then true for
   * the next sibling.
   */
  public void arrayEnd() throws IOException {
    indent -= 2;
    needComma = false;
    indent();
    w.write(']');
    needComma = true;
  }

  public static void writeTo(Writer writer, JSONizable o) throws IOException {
    new JSONWriter(writer).writeObject(o);
  }

  /**
   * Named form of write(Object), for values whose type is known only at run time.
   */
  void writeObject(String name, Object o) throws IOException {
    indent();
    writeString(name);
    w.write(": ");
    write(o);
  }

  public void write(Object o) throws IOException {
    // JSONizable is tested first, so such objects use their own writeTo even if they are also
    // Iterable.
    if (o instanceof JSONizable) {
      writeObject((JSONizable) o);
    } else if (o instanceof String) {
      writeString((String) o);
    } else if (o instanceof Enum<?>) {
      writeString(((Enum<?>) o).name());
    } else if (o instanceof Number || o instanceof Boolean) {
      w.write(o.toString());
    } else if (o instanceof Date) {
      writeString(JSONDateTime.toJSON((Date) o));
    } else if (o == null) {
      w.write("null");
    } else {
      Class<?> clazz = o.getClass();
      if (clazz.isArray()) {
        // An unnamed array reuses arrayEnd for its closing, so this opening mirrors arrayStart
        // without the name.
        w.write('[');
        indent += 2;
        needComma = false;
        int length = Array.getLength(o);
        for (int i = 0; i < length; i++) {
          indent();
          write(Array.get(o, i));
        }
        arrayEnd();
      } else if (Iterable.class.isAssignableFrom(clazz)) {
        w.write('[');
        indent += 2;
        needComma = false;
        for (Object e : (Iterable) o) {
          indent();
          write(e);
        }
        arrayEnd();
      } else {
        // Any other object is written through a Pojo2JSON wrapper.
        writeObject(new Pojo2JSON(o));
      }
    }
  }

}

/*
 * Parses JSON pushed in one character at a time, by the write methods or by the static parse
 * methods reading a Reader, into either a JSONObject tree or a JSONParsable that pulls each value
 * through callbacks. The field handler holds the current state: a state that meets the start of a
 * nested value installs a child handler whose parent is itself, and the child hands its value back
 * through parent.setResult before restoring handler to the parent. For a JSONParsable,
 * handleAttribute is called for each attribute and claims the value through getString, getNumber,
 * getBoolean, getEnum, setObject, startList or startArray, which exchange data through the shared
 * current* fields. close succeeds only after the root object's closing brace.
 */
package de.garvovio.util.json;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON parser
 */
public class JSONParser extends OutputStream {

  /**
   * Starts out waiting for the root '{' and is replaced on every state change, so it names the
   * handler that receives the next character.
   */
  private JSONParser.StateHandler handler = new JSONParser.WaitForObject();

  /**
   * The leaf readers are single shared instances that activate resets; none of them starts another
   * handler, so only one is in use at a time.
   */
  private ReadStringHandler readString = new ReadStringHandler();
  private ReadNumberHandler readNumber = new ReadNumberHandler();
  private ReadFixedHandler readTrue = new ReadFixedHandler("true", Boolean.TRUE);
  private ReadFixedHandler readFalse = new ReadFixedHandler("false", Boolean.FALSE);
  /**
   * Passes null as its value, so a JSONObject stores the key with a null value and a JSONParsable
   * finds currentAttributeValue already empty.
   */
  private ReadFixedHandler readNull = new ReadFixedHandler("null", null);

  /**
   * Holds the root object at first; while a sub-object starts, it holds the target that
   * handleAttribute supplies through setObject.
   */
  private Object currentObject;
  /**
   * Holds the value offered to handleAttribute for a string, number, boolean or null; the get
   * methods clear it, and a value left uncleared counts as not evaluated.
   */
  private Object currentAttributeValue;
  /**
   * List that receives array elements; in array mode it is set again to the filled list before the
   * final handleAttribute call, so startArray can return it.
   */
  private List<? extends Object> currentList;
  /**
   * Element class for the array being started; if it is still null after handleAttribute, the
   * target did not accept an array.
   */
  private Class<?> currentValueClass;
  /**
   * True when startArray rather than startList was used, so the target is called again once the
   * array closes.
   */
  private boolean arrayMode;

  /**
   * Create a new JSON parser.
   * 
   * @param o
   *          the JSON object
   */
  public JSONParser(JSONObject o) {
    this.currentObject = o;
  }

  /**
   * Create a new JSON parser.
   * 
   * @param o
   *          the JSON object
   */
  public JSONParser(JSONParsable o) {
    this.currentObject = o;
  }

  @Override
  public void write(int c) throws IOException {
    // The int is narrowed straight to a char, so bytes written through the OutputStream API are
    // taken as single characters with no charset decoding.
    handler.handle((char) c);
  }

  /**
   * Write a string.
   * 
   * @param s
   *          the string
   * @throws IOException
   */
  public void write(String s) throws IOException {
    for (int i = 0; i < s.length(); i++) {
      handler.handle(s.charAt(i));
    }
  }

  @Override
  public void close() throws IOException {
    // Any other state means the root object was never closed; empty input also fails here, because
    // WaitForObject is still in place.
    if (!handler.getClass().equals(Trailer.class)) {
      throw new IOException("Handler is still " + handler.getClass().getName());
    }
  }

  private abstract class StateHandler {
    StateHandler parent;

    abstract void handle(char c) throws IOException;

    /**
     * Only handlers that contain values override this; leaf handlers never receive a result.
     */
    void setResult(Object o) throws IOException {
      throw new IllegalStateException();
    }
  }

  /**
   * Reads a string body after the caller has consumed the opening quote: state 4 copies plain
   * characters, 5 follows a backslash, and 0 to 3 collect the four hex digits of a backslash-u
   * escape.
   */
  private class ReadStringHandler extends StateHandler {

    private StringBuilder sb = new StringBuilder(80);
    private int state;
    private char ch;

    @Override
    void handle(char c) throws IOException {
      switch (state) {
        case 0:
        case 1:
        case 2:
        case 3: {
          // hex digits of a \\u escape
          int i;
          if (c <= '9' && c >= '0') {
            i = c - '0';
          } else if (c <= 'F' && c >= 'A') {
            i = c - 'A' + 10;
          } else if (c <= 'f' && c >= 'a') {
            i = c - 'a' + 10;
          } else {
            throw new IOException("Invalid hex digit in string");
          }
          // Builds the character one hex digit at a time, e.g. digits 0, 0, 4, 1 give 0, 0, 4,
          // then 4*16+1 = 65, which is 'A'; it is appended when the fourth digit brings state to
          // 4.
          ch = (char) (ch * 16 + i);
          state++;
          if (state == 4) {
            sb.append(ch);
          }
        }
          break;
        case 4:
          if (c == '"') {
            // The closing quote ends the string, and the parent's setResult decides where the text
            // goes.
            parent.setResult(sb.toString());
            handler = parent;
          } else if (c == '\\') {
            state = 5;
          } else {
            sb.append(c);
          }
          return;
        case 5:
          switch (c) {
            case '"':
            case '\\':
            case '/':
              sb.append(c);
              break;

            case 'b':
              sb.append('\b');
              break;

            case 'f':
              sb.append('\f');
              break;

            case 'n':
              sb.append('\n');
              break;

            case 'r':
              sb.append('\r');
              break;

            case 't':
              sb.append('\t');
              break;

            case 'u':
              // ch is reset so that the hex digits accumulate from zero.
              ch = 0;
              state = 0;
              return;
          }
          state = 4;
          return;
      }
    }

    void activate(StateHandler parent) {
      this.parent = parent;
      JSONParser.this.handler = this;
      // Starts in state 4 because the caller already consumed the opening quote; the builder is
      // cleared because the instance is reused.
      state = 4;
      sb.setLength(0);
    }
  }

  /**
   * Matches the rest of true, false or null after the caller has recognised its first letter.
   */
  private class ReadFixedHandler extends StateHandler {

    private final String expected;
    private final Object result;
    int pos;

    protected ReadFixedHandler(String expected, Object result) {
      this.expected = expected;
      this.result = result;
    }

    @Override
    void handle(char c) throws IOException {
      // Any mismatch fails the whole literal, e.g. "tru" followed by 'x' throws "\"true\"
      // expected".
      if (c != expected.charAt(pos)) {
        throw new IOException("\"" + expected + "\" expected");
      }
      if (++pos == expected.length()) {
        parent.setResult(result);
        handler = parent;
      }
    }

    void activate(StateHandler parent) {
      this.parent = parent;
      JSONParser.this.handler = this;
      // Starts at 1 because the caller consumed the first letter.
      pos = 1;
    }
  }

  /**
   * Collects an integer part and an optional fraction as text; a number has no closing delimiter,
   * so it ends at the first other character, which is then handed on to the parent.
   */
  private class ReadNumberHandler extends StateHandler {
    private StringBuilder integerPart = new StringBuilder(80);
    private StringBuilder fractionPart = new StringBuilder(80);
    boolean negative;
    private StringBuilder current;

    @Override
    void handle(char c) throws IOException {
      if (c >= '0' && c <= '9') {
        current.append(c);
        // Rejects a leading zero followed by more digits, such as 012 or -012; the sign is not yet
        // in integerPart, so both cases are caught.
        if (current == integerPart && integerPart.charAt(0) == '0' && integerPart.length() == 2) {
          throw new IOException("0 followed by digits");
        }
        return;
      }
      if (c == '.') {
        if (current != integerPart) {
          throw new IOException("No decimal point expected");
        }
        if (integerPart.length() == 0) {
          throw new IOException("Decimal without integer part");
        }
        current = fractionPart;
        return;
      }
      if (c == 'e' || c == 'E') {
        throw new IOException("Cannot hande exponent yet");
      }
      // Catches a lone '-' or a trailing '.', where the active part is still empty.
      if (current.length() == 0) {
        throw new IOException("Empty number");
      }
      if (negative) {
        integerPart.insert(0, '-');
      }
      Number n;
      if (fractionPart.length() == 0) {
        // The limit counts the '-' inserted above, so up to 17 digits become a Long with or
        // without a sign; 18 digits give a BigInteger.
        if (integerPart.length() < (negative ? 19 : 18)) {
          n = Long.valueOf(integerPart.toString());
        } else {
          n = new BigInteger(integerPart.toString());
        }
      } else {
        // Any fraction yields a BigDecimal, e.g. -3.50 keeps its scale of 2.
        n = new BigDecimal(integerPart.append('.').append(fractionPart).toString());
      }
      parent.setResult(n);
      handler = parent;
      // the terminating character belongs to the parent
      handler.handle(c);
    }

    void activate(StateHandler parent, char c) {
      this.parent = parent;
      JSONParser.this.handler = this;
      integerPart.setLength(0);
      fractionPart.setLength(0);
      // A leading '-' sets the flag instead of being stored, so the digit checks above see only
      // digits.
      negative = (c == '-');
      if (!negative) {
        integerPart.append(c);
      }
      current = integerPart;
    }
  }

  /**
   * Collects array elements into a list supplied by the enclosing ReadObject; scalar values arrive
   * through setResult, while objects are created here from objectClass.
   */
  private class ReadArray extends StateHandler {

    private final List<Object> objects;
    private final Class<?> objectClass;
    private final boolean arrayMode;
    private boolean needComma = false;

    ReadArray(ReadObject parent, List<? extends Object> objects, Class<?> objectClass, boolean arrayMode) {
      this.parent = parent;
      this.objects = (List<Object>) objects;
      this.objectClass = objectClass;
      this.arrayMode = arrayMode;
    }

    @Override
    void handle(char c) throws IOException {
      if (Character.isWhitespace(c)) {
        return;
      }
      // In array mode, the parent's target gets handleAttribute a second time with currentList now
      // holding the elements, so startArray returns them as a typed array.
      if (c == ']') {
        handler = parent;
        if (arrayMode) {
          currentList = objects;
          ReadObject parent = (ReadObject) this.parent;
          ((JSONParsable) parent.o).handleAttribute(JSONParser.this, parent.attrName);
        }
        return;
      }

      if (needComma) {
        if (c == ',') {
          needComma = false;
        } else {
          throw new IOException("']' or ',' expected.");
        }
        return;
      }
      if (c == '"') {
        readString.activate(this);
        return;
      }
      if ((c >= '0' && c <= '9') || c == '-') {
        readNumber.activate(this, c);
        return;
      }
      if (c == '{') {
        try {
          // Needs an accessible no-argument constructor; reflection failures are rethrown
          // unchecked.
          Object o = objectClass.newInstance();
          // The element is added before its content is read, and its closing '}' returns here
          // without setResult, so needComma is not set after an object element.
          objects.add(o);

          if (!(o instanceof JSONParsable) && !(o instanceof JSONObject)) {
            // Other classes are wrapped in Pojo2JSON for the ReadObject, while the list keeps the
            // unwrapped instance.
            o = new Pojo2JSON(o);
          }
          handler = new ReadObject(this, o);
        } catch (IllegalAccessException | InstantiationException e) {
          throw new RuntimeException(e);
        }
        return;
      }
      if (c == 't') {
        readTrue.activate(this);
        return;
      }
      if (c == 'f') {
        readFalse.activate(this);
        return;
      }
      if (c == 'n') {
        readNull.activate(this);
        return;
      }
    }

    @Override
    void setResult(Object o) throws IOException {
      // Each scalar element must be followed by ',' or ']'.
      objects.add(o);
      needComma = true;
      handler = this;
    }

  }

  /**
   * Skips whitespace until the root '{' and parses the object into currentObject; its Trailer
   * parent takes over once the object closes.
   */
  private class WaitForObject extends StateHandler {

    @Override
    void handle(char c) {
      if (Character.isWhitespace(c)) {
        return;
      }
      if (c == '{') {
        handler = new ReadObject(new Trailer(), currentObject);
        return;
      }
    }

  }

  /**
   * Accepts only whitespace after the root object; close checks that this handler is the active
   * one.
   */
  private class Trailer extends StateHandler {

    @Override
    void handle(char c) throws IOException {
      if (!Character.isWhitespace(c)) {
        throw new IOException("Invalid content at end of file");
      }
    }

  }

  /**
   * Parses one object's members into o, which is either a JSONObject map or a JSONParsable; state
   * 0 expects a key or '}', 1 a ':', 2 a value, and 3 a ',' or '}'.
   */
  private class ReadObject extends StateHandler {

    String attrName;
    final Object o;
    private int state = 0;

    ReadObject(StateHandler parent, Object o) {
      this.parent = parent;
      this.o = o;
    }

    @Override
    void handle(char c) throws IOException {
      switch (state) {
        case 0:
          if (Character.isWhitespace(c)) {
            return;
          }
          if (c == '"') {
            readString.activate(this);
            return;
          }
          // A '}' in state 0 closes an empty object; for a JSONParsable, verify runs before
          // control returns to the parent.
          if (c == '}') {
            if (o instanceof JSONParsable) {
              ((JSONParsable) o).verify(JSONParser.this);
            }
            handler = parent;
            return;
          }
          throw new IOException("'\"' or '}' expected");
        case 1:
          if (Character.isWhitespace(c)) {
            return;
          }
          if (c == ':') {
            state = 2;
            return;
          }
          throw new IOException("':' expected");
        case 2:
          if (Character.isWhitespace(c)) {
            return;
          }
          if (c == '"') {
            readString.activate(this);
            return;
          }
          if (c == '{') {
            if (o instanceof JSONParsable) {
              // Cleared so that a target which never calls setObject is detected below.
              currentObject = null;
              ((JSONParsable) o).handleAttribute(JSONParser.this, attrName);
              if (currentObject == null) {
                throw new RuntimeException(o.getClass().getName() + " did not expect a sub-object in attribute '" + attrName + "'");
              }
            } else {
              ((JSONObject) o).attrs.put(attrName, currentObject = new JSONObject());
            }
            // The state moves to 3 before the child runs, because a closing child object returns
            // here without calling setResult.
            handler = new ReadObject(this, currentObject);
            state = 3;
            return;
          }
          if (c == '[') {
            if (o instanceof JSONParsable) {
              // Both are cleared so that startList or startArray must be called from
              // handleAttribute; startArray also needs currentList to be null to create a new
              // list.
              currentList = null;
              currentValueClass = null;
              ((JSONParsable) o).handleAttribute(JSONParser.this, attrName);
              if (currentValueClass == null) {
                throw new RuntimeException(o.getClass().getName() + " did not expect an array in attribute '" + attrName + "'");
              }
            } else {
              // A JSONObject gets an ArrayList whose object elements are parsed as JSONObject
              // instances.
              currentValueClass = JSONObject.class;
              arrayMode = false;
              ((JSONObject) o).attrs.put(attrName, currentList = new ArrayList<Object>());
            }
            // The list from startList or startArray, or the new ArrayList, is filled in place
            // while the elements are read.
            handler = new ReadArray(this, currentList, currentValueClass, arrayMode);
            state = 3;
            return;
          }
          if ((c >= '0' && c <= '9') || c == '-') {
            readNumber.activate(this, c);
            return;
          }
          if (c == 't') {
            readTrue.activate(this);
            return;
          }
          if (c == 'f') {
            readFalse.activate(this);
            return;
          }
          if (c == 'n') {
            readNull.activate(this);
            return;
          }
          throw new IOException("'\"', '[', '{', number, boolean or null expected");
        case 3:
          if (Character.isWhitespace(c)) {
            return;
          }
          if (c == ',') {
            state = 0;
            return;
          }
          if (c == '}') {
            if (o instanceof JSONParsable) {
              ((JSONParsable) o).verify(JSONParser.this);
            }
            handler = parent;
            return;
          }
      }
    }

    @Override
    void setResult(Object o) throws IOException {
      switch (state) {
        case 0:
          // A string in state 0 is the key; the cast holds because only readString is started in
          // that state.
          attrName = (String) o;
          if (attrName.length() == 0) {
            throw new IOException("Empty attribute name");
          }
          state = 1;
          break;

        case 2:
          if (this.o instanceof JSONParsable) {
            // handleAttribute must consume the value with a get method, which clears it; a null
            // literal passes this check because the field is already null.
            currentAttributeValue = o;
            ((JSONParsable) this.o).handleAttribute(JSONParser.this, attrName);
            if (currentAttributeValue != null) {
              throw new IllegalStateException(this.o.getClass().getName() + " did not evaluate attribute '" + attrName + "'");
            }
          } else {
            ((JSONObject) this.o).attrs.put(attrName, o);
          }
          state = 3;
          break;

        default:
          throw new IllegalStateException();
      }
      handler = this;
    }

  }

  /**
   * close at the end of the try block throws if the root object is incomplete.
   */
  public static void parse(final Reader reader, JSONParsable p) throws IOException {
    try (JSONParser parser = new JSONParser(p)) {
      int i;
      while ((i = reader.read()) >= 0) {
        parser.write(i);
      }
    }
  }

  /**
   * Fills a fresh JSONObject and returns it only when the whole input formed one closed object.
   */
  public static JSONObject parse(final Reader reader) throws IOException {
    JSONObject o = new JSONObject();
    try (JSONParser parser = new JSONParser(o)) {
      int i;
      while ((i = reader.read()) >= 0) {
        parser.write(i);
      }
    }
    return o;
  }

  /**
   * Clears the pending value so that ReadObject can see it was consumed; the cast throws
   * ClassCastException when the value is not a string.
   */
  public String getString() {
    String s = (String) currentAttributeValue;
    currentAttributeValue = null;
    return s;
  }

  /**
   * Lets verify implementations reject an absent required attribute.
   */
  public void checkMandatory(String attribute, Object o) {
    if (o == null) {
      throw new IllegalStateException("Attribute '" + attribute + "' is missing");
    }
  }

  /**
   * Called from handleAttribute when a sub-object starts; the given object receives its members.
   */
  public void setObject(JSONParsable o) {
    this.currentObject = o;
  }

  /**
   * Returns the list that will receive the elements; element objects are created from c.
   */
  public <T> List<T> startList(Class<T> c) {
    currentValueClass = c;
    arrayMode = false;
    return (List<T>) (currentList = new ArrayList<T>());
  }

  /**
   * Called twice per array: the first call, with currentList cleared, starts a list and returns
   * null; the call at ']' finds the filled list and returns it as a T[] of the same size.
   */
  public <T> T[] startArray(Class<T> clazz) {
    if (currentList != null) {
      return currentList.toArray((T[]) Array.newInstance(clazz, currentList.size()));
    }
    currentList = new ArrayList<>();
    currentValueClass = clazz;
    arrayMode = true;
    return null;
  }

  /**
   * Enum.valueOf throws IllegalArgumentException when the string names no constant of clazz.
   */
  public <T extends Enum> T getEnum(Class<T> clazz) {
    return (T) Enum.valueOf(clazz, getString());
  }

  /**
   * Consumes the value as getString does; integers arrive as Long or BigInteger and fractions as
   * BigDecimal.
   */
  public Number getNumber() {
    Number n = (Number) currentAttributeValue;
    currentAttributeValue = null;
    return n;
  }

  public Boolean getBoolean() {
    Boolean b = (Boolean) currentAttributeValue;
    currentAttributeValue = null;
    return b;
  }

}

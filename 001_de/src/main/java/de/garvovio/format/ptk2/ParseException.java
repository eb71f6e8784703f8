package de.garvovio.format.ptk2;

import java.io.IOException;

/**
 * Parse-Fehler.
 */
public class ParseException extends IOException {

  /**
   * Boolean flag set to true if the token-based constructor is used to create this exception.
   */
  protected boolean specialConstructor;

  /**
   * This is the last token that has been consumed successfully. If this object has been created due to a
   * parse error, the token following this token will (therefore) be the first error token.
   */
  public Token currentToken;

  /**
   * Each entry in this array is an array of integers. Each array of integers represents a sequence of
   * tokens (by their ordinal values) that is expected at this point of the parse.
   */
  public int[][] expectedTokenSequences;

  /**
   * This is a reference to the "tokenImage" array of the generated parser within which the parse error
   * occurred. This array is defined in the generated ...Constants interface.
   */
  public String[] tokenImage;

  /**
   * The end of line string for this machine.
   */
  protected String eol = System.getProperty("line.separator", "\n");

  /**
   * Creates an exception with the fields "currentToken", "expectedTokenSequences" and "tokenImage" set.
   * The boolean flag "specialConstructor" is also set to true to indicate that this constructor was used
   * to create this object.
   */
  public ParseException(Token currentTokenVal, int[][] expectedTokenSequencesVal, String[] tokenImageVal) {
    // An empty message is passed up because getMessage builds the text from the token fields
    // instead.
    super("");
    specialConstructor = true;
    currentToken = currentTokenVal;
    expectedTokenSequences = expectedTokenSequencesVal;
    tokenImage = tokenImageVal;
  }

  /**
   * Constructing the exception in this manner makes the exception behave in the normal way - i.e., as
   * documented in the class "Throwable". The fields "currentToken", "expectedTokenSequences", and
   * "tokenImage" do not contain relevant information.
   */
  public ParseException() {
    super();
    specialConstructor = false;
  }

  public ParseException(String message) {
    super(message);
    specialConstructor = false;
  }

  /**
   * This method has the standard behavior when this object has been created using the standard constructors.
   * Otherwise, it uses "currentToken" and "expectedTokenSequences" to generate a parse error message and returns
   * it.
   */
  public String getMessage() {
    // The token fields are only meaningful with the token constructor; otherwise the plain
    // Throwable message is returned.
    if (!specialConstructor) {
      return super.getMessage();
    }
    StringBuffer expected = new StringBuffer();
    int maxSize = 0;
    for (int i = 0; i < expectedTokenSequences.length; i++) {
      if (maxSize < expectedTokenSequences[i].length) {
        maxSize = expectedTokenSequences[i].length;
      }
      for (int j = 0; j < expectedTokenSequences[i].length; j++) {
        expected.append(tokenImage[expectedTokenSequences[i][j]]).append(' ');
      }
      // Kind 0 is EOF; a sequence that does not end there may continue, which is marked with
      // "...".
      if (expectedTokenSequences[i][expectedTokenSequences[i].length - 1] != 0 /* Token.EOF */) {
        expected.append("...");
      }
      expected.append(eol).append("    ");
    }
    String retval = "Encountered \"";
    // The token after the last consumed one is the first unexpected token, and its position is
    // reported below.
    Token tok = currentToken.next;
    // Shows at most as many tokens as the longest expected sequence, stopping early at EOF.
    for (int i = 0; i < maxSize; i++) {
      if (i != 0) retval += " ";
      if (tok.kind == 0 /* Token.EOF */) {
        retval += tokenImage[0 /* Token.EOF */];
        break;
      }
      retval += " " + tokenImage[tok.kind];
      retval += " \"";
      retval += add_escapes(tok.image);
      retval += " \"";
      tok = tok.next;
    }
    retval += "\" at line " + currentToken.next.beginLine + ", column " + currentToken.next.beginColumn;
    retval += "." + eol;
    // Singular or plural wording depends only on how many alternative sequences are expected.
    if (expectedTokenSequences.length == 1) {
      retval += "Was expecting:" + eol + "    ";
    } else {
      retval += "Was expecting one of:" + eol + "    ";
    }
    retval += expected.toString();
    return retval;
  }

  /**
   * Used to convert raw characters to their escaped version when these raw version cannot be used as part of an
   * ASCII string literal.
   */
  protected String add_escapes(String str) {
    StringBuffer retval = new StringBuffer();
    char ch;
    for (int i = 0; i < str.length(); i++) {
      switch (str.charAt(i)) {
      // NUL characters are dropped from the output.
      case 0:
        continue;
      case '\b':
        retval.append("\\b");
        continue;
      case '\t':
        retval.append("\\t");
        continue;
      case '\n':
        retval.append("\\n");
        continue;
      case '\f':
        retval.append("\\f");
        continue;
      case '\r':
        retval.append("\\r");
        continue;
      case '\"':
        retval.append("\\\"");
        continue;
      case '\'':
        retval.append("\\\'");
        continue;
      case '\\':
        retval.append("\\\\");
        continue;
      default:
        if ((ch = str.charAt(i)) < 0x20 || ch > 0x7e) {
          String s = "0000" + Integer.toString(ch, 16);
          retval.append("\\u" + s.substring(s.length() - 4, s.length()));
        } else {
          retval.append(ch);
        }
      continue;
      }
    }
    return retval.toString();
  }
}

package de.garvovio.format.swift;

/**
 * Error of the token manager of a JavaCC-style parser: a character that starts no token, or a
 * failure of the token manager itself.
 */
public class TokenMgrError extends Error {

	private static final long serialVersionUID = 1L;

	/** Lexical error occurred. */
	static final int LEXICAL_ERROR = 0;

	/** An attempt was made to create a second instance of a static token manager. */
	static final int STATIC_LEXER_ERROR = 1;

	/** Tried to change to an invalid lexical state. */
	static final int INVALID_LEXICAL_STATE = 2;

	/** Detected (and bailed out of) an infinite loop in the token manager. */
	static final int LOOP_DETECTED = 3;

	/** One of the above, telling what kind of error this is. */
	int errorCode;

	public TokenMgrError() {
	}

	public TokenMgrError(String message, int reason) {
		super(message);
		errorCode = reason;
	}

	public TokenMgrError(boolean eofSeen, int lexState, int errorLine, int errorColumn, String errorAfter, char curChar, int reason) {
		this(lexicalError(eofSeen, lexState, errorLine, errorColumn, errorAfter, curChar), reason);
	}

	/**
	 * Replaces unprintable characters by their escaped (or unicode escaped) equivalents.
	 */
	protected static final String addEscapes(String str) {
		StringBuilder retval = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			switch (ch) {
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
				if (ch < 0x20 || ch > 0x7e) {
					String s = "0000" + Integer.toString(ch, 16);
					retval.append("\\u").append(s.substring(s.length() - 4));
				} else {
					retval.append(ch);
				}
			}
		}
		return retval.toString();
	}

	/**
	 * Builds the message of a lexical error: where it happened, the text read before it and the
	 * character that no token starts with.
	 */
	protected static String lexicalError(boolean eofSeen, int lexState, int errorLine, int errorColumn, String errorAfter, char curChar) {
		return "Lexical error at line " + errorLine + ", column " + errorColumn + ".  Encountered: "
				+ (eofSeen ? "<EOF> " : ("\"" + addEscapes(String.valueOf(curChar)) + "\"") + " (" + (int) curChar + "), ")
				+ "after : \"" + addEscapes(errorAfter) + "\"";
	}
}

package de.garvovio.format.swift;

/**
 * This exception is thrown when parse errors are encountered.
 * <p>
 * It either carries a plain message or the token information needed to build one.
 */
public class ParseException extends Exception
{
	/** Calling this constructor generates a new object of this type with the fields "currentToken", "expectedTokenSequences", and
	 * "tokenImage".
	 */
	public ParseException(Token currentTokenVal, int[][] expectedTokenSequencesVal, String[] tokenImageVal)
	{
		// The message stays empty; getMessage builds it from the token fields instead.
		super("");
		this.specialConstructor = true;
		this.currentToken = currentTokenVal;
		this.expectedTokenSequences = expectedTokenSequencesVal;
		this.tokenImage = tokenImageVal;
	}

	/** Default constructor without message. */
	public ParseException()
	{
		super();
		this.specialConstructor = false;
	}

	/** Constructor with message. */
	public ParseException(String message)
	{
		super(message);
		this.specialConstructor = false;
	}

	/** This variable determines which constructor was used to create this object and thereby affects the semantics of the "getMessage" method
	 * (see below). */
	protected boolean specialConstructor;

	/** This is the last token that has been consumed successfully. If this object has been created due to a parse error, the token following this
	 * token will (therefore) be the first error token. */
	public Token currentToken;

	/** Each entry in this array is an array of integers. Each array of integers represents a sequence of tokens (by their ordinal values) that is
	 * expected at this point of the parse. */
	public int[][] expectedTokenSequences;

	/** This is a reference to the "tokenImage" array of the parser within which the parse error occurred. */
	public String[] tokenImage;

	/** This method has the standard behavior when this object has been created using the standard constructors. Otherwise, it uses "currentToken"
	 * and "expectedTokenSequences" to generate a parse error message and returns it. */
	@Override
	public String getMessage()
	{
		if (!this.specialConstructor)
		{
			return super.getMessage();
		}
		StringBuffer expected = new StringBuffer();
		int maxSize = 0;
		// Each expected sequence is printed on its own line. maxSize, the length of the longest
		// sequence, limits how many encountered tokens are echoed.
		for (int i = 0; i < this.expectedTokenSequences.length; i++)
		{
			if (maxSize < this.expectedTokenSequences[i].length)
			{
				maxSize = this.expectedTokenSequences[i].length;
			}
			for (int j = 0; j < this.expectedTokenSequences[i].length; j++)
			{
				expected.append(this.tokenImage[this.expectedTokenSequences[i][j]]).append(' ');
			}
			// A sequence whose last token kind is not 0 is shown as incomplete by appending "...".
			if (this.expectedTokenSequences[i][this.expectedTokenSequences[i].length - 1] != 0)
			{
				expected.append("...");
			}
			expected.append(this.eol).append("    ");
		}
		String retval = "Encountered \"";
		Token tok = this.currentToken.next;
		for (int i = 0; i < maxSize; i++)
		{
			if (i != 0)
			{
				retval += " ";
			}
			// Kind 0 ends the echo: its tokenImage entry is printed and no further tokens are
			// shown.
			if (tok.kind == 0)
			{
				retval += this.tokenImage[0];
				break;
			}
			retval += " " + this.tokenImage[tok.kind];
			retval += " \"";
			retval += add_escapes(tok.image);
			retval += " \"";
			tok = tok.next;
		}
		retval += "\"";
		// The position reported is that of the first token that was not consumed,
		// currentToken.next.
		retval += " at line " + this.currentToken.next.beginLine + ", column " + this.currentToken.next.beginColumn;
		retval += "." + this.eol;
		if (this.expectedTokenSequences.length == 1)
		{
			retval += "Was expecting:" + this.eol + "    ";
		}
		else
		{
			retval += "Was expecting one of:" + this.eol + "    ";
		}
		return retval + expected.toString();
	}

	/** The end of line string for this machine. */
	protected String eol = System.getProperty("line.separator", "\n");

	/** Used to convert raw characters to their escaped version when these raw version cannot be used as part of an ASCII string literal. */
	protected String add_escapes(String str)
	{
		StringBuffer retval = new StringBuffer();
		char ch;
		for (int i = 0; i < str.length(); i++)
		{
			switch (str.charAt(i))
			{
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
					if (((ch = str.charAt(i)) < 0x20) || (ch > 0x7e))
					{
						String s = "0000" + Integer.toString(ch, 16);
						retval.append("\\u" + s.substring(s.length() - 4, s.length()));
					}
					else
					{
						retval.append(ch);
					}
					continue;
			}
		}
		return retval.toString();
	}

}

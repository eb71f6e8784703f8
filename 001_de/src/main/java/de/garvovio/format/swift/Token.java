package de.garvovio.format.swift;

/**
 * Describes the input token stream, in the form a JavaCC-style parser hands it to ParseException.
 */
public class Token {

	/** The kind of this token, an index into the tokenImage array of the parser constants; 0 is EOF. */
	public int kind;

	/** Line and column of the first character of this token. */
	public int beginLine, beginColumn;

	/** Line and column of the last character of this token. */
	public int endLine, endColumn;

	/** The string image of the token. */
	public String image;

	/** The next regular token, or null when no further token has been read yet. */
	public Token next;

	/** The special token (comment, white space) that precedes this token, or null. */
	public Token specialToken;

	public Token() {
	}

	public Token(int kind) {
		this(kind, null);
	}

	public Token(int kind, String image) {
		this.kind = kind;
		this.image = image;
	}

	/** @return the image. */
	@Override
	public String toString() {
		return image;
	}

	public static Token newToken(int ofKind, String image) {
		return new Token(ofKind, image);
	}
}

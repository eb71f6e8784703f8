package de.garvovio.ebics;

/**
 * Parser for a response document whose root element is the given response; the parse result is
 * that response.
 *
 * @param <T> the response type
 */
public class ResponseHandler2<T extends AbstractResponse> extends SingleChildParser {

	public ResponseHandler2(String namespaceUri, T response) {
		super(namespaceUri, response);
	}
}

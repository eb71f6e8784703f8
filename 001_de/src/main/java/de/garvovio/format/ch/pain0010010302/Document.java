/*
 * Root element type. It reports the fixed name "Document" and the namespace URI through name() and
 * namespace(), and passes its single content object to DocumentType.
 */
package de.garvovio.format.ch.pain0010010302;

/**
 * CustomerCreditTransferInitiationV03 in the Swiss version pain.001.001.03.ch.02.
 */
public class Document extends DocumentType {

	private static final long serialVersionUID = 1L;

	/**
	 * Every Document instance reports this URI from namespace().
	 */
	public static final String URI = "http://www.six-interbank-clearing.com/de/pain.001.001.03.ch.02.xsd";

	public static final String NAME = "Document";

	@Override
	public String name() {
		return NAME;
	}

	@Override
	public String namespace() {
		return URI;
	}

	public Document(CustomerCreditTransferInitiationV03_CH cstmrCdtTrfInitn) {
		super(cstmrCdtTrfInitn);
	}

	public Document() {
	}
}

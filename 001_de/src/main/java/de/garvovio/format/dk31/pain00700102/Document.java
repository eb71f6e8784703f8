package de.garvovio.format.dk31.pain00700102;

/**
 * Place holder for the Customer Payment Reversal XML Schema, pain.007.001.02.<p>
 * {@link #getCstmrPmtRvsl()}
 */
public class Document extends Document_GBIC {
	/**
	 * Root element "Document" in the pain.007.001.02 namespace. It inherits parsing and writing
	 * from Document_GBIC, so it holds the _GBIC message types.
	 */
	private static final long serialVersionUID = 1L;
	public static final String URI = "urn:iso:std:iso:20022:tech:xsd:pain.007.001.02";
	public static final String NAME = "Document";

	@Override
	public String name() {
		return NAME;
	}

	@Override
	public String namespace() {
		return URI;
	}

	public Document(CustomerPaymentReversalV02_GBIC cstmrPmtRvsl) {
		super(cstmrPmtRvsl);
	}

	public Document() {
	}

}

/*
 * Holds the totals and identification of an HUA file header and writes them as tagged lines :01:
 * to :07:, each ended by CRLF, after a leading CRLF.
 */
package de.garvovio.format.hu;

import de.garvovio.format.swift.SwiftElement;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;

public class HUAHeader extends SwiftElement {

	private static final long serialVersionUID = 1L;

	String customerReference;
	BigDecimal ctrlSum;
	int paymentCnt;
	String bic;
	String[] address;
	String filename;

	HUAHeader() {
	}

	public HUAHeader(String customerReference, BigDecimal ctrlSum,
			int paymentCnt, String bic, String[] address, String filename) {
		this.customerReference = customerReference;
		this.ctrlSum = ctrlSum;
		// Negative counts are rejected here; the package-private no-arg constructor sets nothing,
		// leaving the count at zero and the other fields null.
		if (paymentCnt < 0)
			throw new IllegalArgumentException(
					"Number of payments must not be negative");
		this.paymentCnt = paymentCnt;
		this.bic = bic;
		this.address = address;
		this.filename = filename;
	}

	public String getCustomerReference() {
		return customerReference;
	}

	public BigDecimal getCtrlSum() {
		return ctrlSum;
	}

	public int getPaymentCnt() {
		return paymentCnt;
	}

	public String getBic() {
		return bic;
	}

	public String[] getAddress() {
		return address;
	}

	public String getFilename() {
		return filename;
	}

	@Override
	public void writeTo(Writer writer) throws IOException {
		writer.write("\r\n");
		writer.write(":01:");
		if (customerReference != null)
			writer.write(customerReference);
		writer.write("\r\n");
		writer.write(":02:");
		StringWriter sw = new StringWriter();
		writeDecimal(sw, ctrlSum);
		// Pads the control sum with spaces to 17 characters; a longer value is written in full.
		while (sw.getBuffer().length() < 17)
			sw.append(' ');
		writer.write(sw.toString());
		writer.write("\r\n");
		writer.write(":03:");
		String cnt = Integer.toString(paymentCnt);
		// Zero-pads the count to five digits, e.g. 42 becomes 00042.
		for (int i = cnt.length(); i < 5; i++)
			writer.write('0');
		writer.write(cnt);
		writer.write("\r\n");
		writer.write(":04:");
		if (bic != null)
			writer.write(bic);
		writer.write("\r\n");
		writer.write(":05:");
		// Each address line gets its own CRLF; with an empty array :05: has no line end and :07:
		// follows on the same line.
		for (int i = 0; i < address.length; i++) {
			writer.write(address[i]);
			writer.write("\r\n");
		}
		writer.write(":07:");
		if (filename != null)
			writer.write(filename);
		writer.write("\r\n");
	}

}

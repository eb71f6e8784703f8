package de.garvovio.format.cz;

import de.garvovio.format.swift.SwiftElement;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;

/**
 * <p>CZ header data.</p>
 */
public class CFAHeader extends SwiftElement {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Customer reference (optional).
	 */
	String customerReference;
	
	/**
	 * Control sum (all payments).
	 */
	BigDecimal ctrlSum;
	
	/**
	 * Number of items.
	 */
	int paymentCnt;
	
	/**
	 * Bank identifier code.
	 */
	String bic;
	
	/**
	 * Address of the ordering party.
	 */
	String[] address;
	
	/**
	 * Name of the file.
	 */
	String filename;

	
	/**
	 * For instantiation by the parser.
	 */
	CFAHeader() {
	}
	
	
	/**
	 * Constructor.
	 * 
	 * @param customerReference customer reference (optional)
	 * @param ctrlSum control sum
	 * @param paymentCnt number of items (>= 0)
	 * @param bic Bank identifier code
	 * @param address address of the ordering party
	 * @param filename name of the file
	 */
	public CFAHeader(String customerReference, BigDecimal ctrlSum, 
			int paymentCnt, String bic, String[] address, String filename) {
		this.customerReference = customerReference;
		this.ctrlSum = ctrlSum;
		if (paymentCnt < 0) {
			throw new IllegalArgumentException(
					"Number of payments must not be negative");
		}
		this.paymentCnt = paymentCnt;
		this.bic = bic;
		this.address = address;
		this.filename = filename;
	}


	public String getCustomerReference() {
		return customerReference;
	}


	public BigDecimal getCtrlSum() { return ctrlSum; }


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
	public void writeTo(Writer w) throws IOException {
		// The header starts with an empty line. The parser accepts this through its optional
		// repeat of leading empty lines.
		w.write("\r\n");
		w.write(":01:");
		if (customerReference != null) {
			w.write(customerReference);
		}
		w.write("\r\n");
		w.write(":02:");
		StringWriter sw = new StringWriter();
		writeDecimal(sw, ctrlSum);
		
		// Pad the amount with blanks to 17 characters
		while (sw.getBuffer().length() < 17) {
			sw.append(' ');
		}
		w.write(sw.toString());
		w.write("\r\n");
		w.write(":03:");
		String count = Integer.toString(paymentCnt);
		// The count is zero-padded to five digits, so 42 is written as "00042". A count longer
		// than five digits is written unpadded.
		for (int i = count.length(); i < 5; i++) {
			w.write('0');
		}
		w.write(count);
		w.write("\r\n");
		w.write(":04:");
		if (bic != null) {
			w.write(bic);
		}
		w.write("\r\n");
		w.write(":05:");
		// The address must not be null. Each line ends with its own CRLF. An empty array leaves
		// ":05:" directly followed by ":07:".
		for (int i = 0; i < address.length; i++) {
			w.write(address[i]);
			w.write("\r\n");
		}
		w.write(":07:");
		if (filename != null) {
			w.write(filename);
		}
		w.write("\r\n");
	}

}

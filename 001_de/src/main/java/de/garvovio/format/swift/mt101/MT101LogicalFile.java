/*
 * Holds one MT101 message (sender and receiver BIC, sequence A and its payments) and writes it
 * out. It is built either from parser callbacks, as a header followed by addPayment per sequence
 * B, or from a single MT101PaymentData, for which sequence A is derived. save emits SWIFT blocks
 * 1, 2 and 4 or the "{-" framing, then sequence A, each payment and the closing "-}".
 */
package de.garvovio.format.swift.mt101;

import de.garvovio.format.swift.Field20;
import de.garvovio.format.swift.Field28D;
import de.garvovio.format.swift.Field30;
import de.garvovio.format.swift.Field50F;
import de.garvovio.format.swift.Field50G;
import de.garvovio.format.swift.Field50H;
import de.garvovio.format.swift.Field52A;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class MT101LogicalFile {

	private static final String CRLF = "\r\n";
	private final String senderBIC;
	private final String receiverBIC;
	private final MT101SequenceA sequenceA;
	private final List<MT101PaymentData> payments;

	public MT101LogicalFile(String senderBIC, String receiverBIC,
			MT101SequenceA sequenceA) {
		this.senderBIC = senderBIC;
		this.receiverBIC = receiverBIC;
		this.sequenceA = sequenceA;
		this.payments = new ArrayList<MT101PaymentData>();
	}

	/**
	 * Derives sequence A from one payment. The reference comes from the sender reference, the
	 * statement number and page are fixed at 1/1, and the execution date is carried over.
	 */
	public MT101LogicalFile(MT101PaymentData data) {
		this.senderBIC = data.getSenderBic();
		this.receiverBIC = data.getReceiverBic();
		
		int statementNumber = 1;
		int statementPage = 1;
		Field20 reference = new Field20(data.getSenderReference());
		Field28D statement = new Field28D(statementNumber, statementPage );
		Field30 executionDate = new Field30(data.getExecutionDate());
		this.sequenceA = new MT101SequenceA(reference, statement, executionDate);
		// A structured address, as judged by MT101Util, gives 50F with the account prefixed by
		// "/". Any other non-empty address gives 50H, and a null or empty address gives 50G built
		// from the account and receiver BIC.
		if(data.getOriginatorAddress() != null && data.getOriginatorAddress().length > 0){
			if(MT101Util.isValidStructuredAddress(data.getOriginatorAddress())){
				Field50F structuredCustomer = new Field50F("/"+data.getOriginatorAccount(), data.getOriginatorAddress());
				this.sequenceA.setOrderingCustomer(structuredCustomer);
			} else {
				Field50H addressedCustomer = new Field50H(data.getOriginatorAccount(), data.getOriginatorAddress());
				this.sequenceA.setOrderingCustomer(addressedCustomer);
			}
		} else {
			Field50G accountCustomer = new Field50G(data.getOriginatorAccount(), data.getReceiverBic());
			this.sequenceA.setOrderingCustomer(accountCustomer);
		}
		// Field 52A uses the receiver BIC when the originator BIC is missing or is the same as the
		// receiver.
		if(data.getOriginatorBic() == null || data.getOriginatorBic().equals(receiverBIC)){
			this.sequenceA.setAccountServicingInstitution(new Field52A(receiverBIC));
		} else {
			Field52A accountServicingInstitution = new Field52A(data.getOriginatorBic());
			this.sequenceA.setAccountServicingInstitution(accountServicingInstitution );
		}
		
		this.payments = new ArrayList<MT101PaymentData>();
		this.payments.add(data);
	}

	public void addPayment(MT101SequenceB payment) {
		// Each payment keeps the shared sequence A and both BICs next to its sequence B.
		MT101PaymentData paymentData = new MT101PaymentData(senderBIC,
				receiverBIC, sequenceA, payment);
		payments.add(paymentData);
	}

	public List<MT101PaymentData> getPayments() {
		return payments;
	}

	public void save(OutputStream stream, boolean addHeaders, boolean addLocalID, int sessionNumber, int sequenceNumber) throws IOException {
		// Uses the platform default charset; the writer is flushed but never closed, so the
		// caller's stream stays open.
		OutputStreamWriter writer = new OutputStreamWriter(stream);
		if(addHeaders){
			writer.write("{1:F01");
			// Writes the first 8 characters, then 'X', then the rest of the BIC or "XXX". For
			// example, "ABCDEFGH" becomes "ABCDEFGHXXXX" and "ABCDEFGHJKL" becomes "ABCDEFGHXJKL".
			if(senderBIC.length() > 8){
				writer.write(senderBIC.substring(0,8));
			} else {
				writer.write(senderBIC);
			}
			writer.write('X');
			if(senderBIC.length() > 8){
				writer.write(senderBIC.substring(8));
			} else {
				writer.write("XXX");
			}
			// Values are wrapped to fit their widths and zero-padded: session 12345 gives "2345"
			// and sequence 42 gives "000042".
			writer.write(String.format("%04d", sessionNumber % 10000));
			writer.write(String.format("%06d", sequenceNumber % 1000000));
			writer.write("}{2:I101");
			if(receiverBIC.length() > 8){
				writer.write(receiverBIC.substring(0,8));
			} else {
				writer.write(receiverBIC);
			}
			writer.write('X');
			if(receiverBIC.length() > 8){
				writer.write(receiverBIC.substring(8));
			} else {
				writer.write("XXX");
			}
			writer.write("N}{4:");
			writer.write(CRLF);
		} else {
			// without headers, enter the STX
			writer.write("{-");
			writer.write(CRLF);

			writer.write(senderBIC);
			writer.write(CRLF);

			writer.write(receiverBIC);
			writer.write(CRLF);

			writer.write("101");
			writer.write(CRLF);
		}

		sequenceA.writeTo(writer);
		
		for (MT101PaymentData paymentData : payments) {
			paymentData.writeTo(writer, addLocalID);
		}

		// regardless of the outputFormat, always enter the ETX
		writer.write("-");
		writer.write("}");

		// ensure that everything is written to the stream
		writer.flush();
	}

	

}

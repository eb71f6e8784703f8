/*
 * Holds one Czech domestic payment record and writes it back as the tagged-line text that
 * DomesticPaymentParser reads. The parser fills the package-private fields directly, one tagged
 * line at a time, and writeTo emits the lines in the same order with CRLF line ends. The payment
 * type sets the direction: the ordering-party and partner accessors swap the debitor and creditor
 * sides according to isCredit.
 */
package de.garvovio.format.cz;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.format.swift.SwiftElement;

import java.io.IOException;
import java.io.Writer;

/**
 * A single Czech domestic payment.
 */
public class DomesticPayment extends SwiftElement{

	

	private static final long serialVersionUID = 1L;
	
	/**
	 * Two-digit type code from the HD line. The parser accepts only 11, 32, 1 and 42, and every
	 * payment in one file must share it.
	 */
	int paymentType;
	YYMMDD valueDate; 
	int orderingPartyBankCode;
	int partnerBankCode;
	int sequenceNumber;
	long amount;
	long  debitorAccount;
	String debitorAccountDescription;
	/**
	 * Null when the file has no AD line or an AD line with only blanks; writeTo then omits the
	 * line.
	 */
	Long specificSymbolDebit;  // AD:
	String[] debitorAddress;
	long creditorAccount;
	String creditorAccountDescription;
	long specificSymbol;
	String[] creditorAddress;
	int constantSymbol;
	Long variableSymbolDebit;
	long variableSymbol;
	String[] paymentDetails;
	
	public int getPaymentType() {
		return paymentType;
	}

	public boolean isCredit(){
		// Odd type codes count as credits. Of the codes the parser accepts, 11 and 1 are odd,
		// while 32 and 42 are even.
		return (paymentType&1)==1;
	}

	public boolean isUrgent() {
		return 1 == paymentType ||42 == paymentType;
	}
	
	public YYMMDD getValueDate() {
		return valueDate;
	}

	public int getOrderingPartyBankCode() {
		return orderingPartyBankCode;
	}

	public int getPartnerBankCode() {
		return partnerBankCode;
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	public long getAmount() {
		return amount;
	}

	public long getOrderingPartyAccount() {
		// For a credit the ordering party is the debitor side, otherwise the creditor side;
		// getPartnerAccount and the address accessors mirror this.
		return isCredit()? debitorAccount:creditorAccount;
	}
	
	public long getPartnerAccount() {
		return isCredit()? creditorAccount:debitorAccount;
	}

	public long getDebitorAccount() {
		return debitorAccount;
	}

	public String getDebitorAccountDescription() {
		return debitorAccountDescription;
	}

	public String[] getDebitorAddress() {
		return debitorAddress;
	}

	public long getCreditorAccount() {
		return creditorAccount;
	}

	public String getCreditorAccountDescription() {
		return creditorAccountDescription;
	}

	public long getSpecificSymbol() {
		return specificSymbol;
	}
	
	public Long getSpecificSymbolDebit() {
		return specificSymbolDebit;
	}

	public Long getVariableSymbolDebit() {
		return variableSymbolDebit;
	}

	public String[] getCreditorAddress() {
		return creditorAddress;
	}

	public String[] getOrderingPartyAddress() {
		return isCredit()? getDebitorAddress():getCreditorAddress();
	}

	public String[] getPartnerAddress() {
		return isCredit()? getCreditorAddress():getDebitorAddress();
	}

	public int getConstantSymbol() {
		return constantSymbol;
	}

	public long getVariableSymbol() {
		return variableSymbol;
	}

	public String[] getPaymentDetails() {
		return paymentDetails;
	}
	
	@Override
	public void writeTo(Writer out) throws IOException {
		out.write("HD:");
		// Pads single-digit types, so 1 becomes "01" and the type fills the two characters the
		// parser reads after "HD:".
		if(paymentType<10)
			out.write('0');
		out.write(Integer.toString(paymentType));
		out.write(' ');
		out.write(valueDate.toString());
		out.write(' ');
		out.write(String.format("%04d", orderingPartyBankCode));
		out.write(' ');
		out.write(Integer.toString(sequenceNumber));
		out.write(' ');
		out.write(String.format("%04d", partnerBankCode));
		out.write("\r\n");
		out.write("KC:");
		out.write(Long.toString(amount));
		out.write(" 000000 CZK");
		out.write("\r\n");
		out.write("UD:");
		long debitorAccount=this.debitorAccount;
		// Splits the combined number into prefix and base: 1234567890123 gives prefix 123 and base
		// 4567890123. Below 10^10 no prefix is written. The base is not zero-padded, but the
		// parser just adds the parsed parts, so it reads the number back unchanged.
		if(debitorAccount>=10000000000L){
			long kh=debitorAccount/10000000000L;
			out.write(Long.toString(kh));
			debitorAccount=debitorAccount-10000000000L*kh;
		}
		out.write(' ');
		out.write(Long.toString(debitorAccount));
		// This blank is written even without a description, so the parser reads such a line back
		// with an empty description instead of null.
		out.write(' ');
		if(debitorAccountDescription!=null)
			out.write(debitorAccountDescription);
		out.write("\r\n");
		if(specificSymbolDebit!=null) {
			out.write("AD:");
			out.write(specificSymbolDebit.toString());
			out.write("\r\n");
		}
		out.write("DI:");
		// debitorAddress must be non-null with at least one entry. Its first entry shares the DI
		// line, and the rest go on continuation lines indented by three blanks.
		out.write(debitorAddress[0]);
		out.write("\r\n");
		for(int i=1;i<debitorAddress.length;i++){
			out.write("   ");
			out.write(debitorAddress[i]);
			out.write("\r\n");
		}
		out.write("UK:");
		long creditorAccount=this.creditorAccount;
		if(creditorAccount>=10000000000L){
			long kh=creditorAccount/10000000000L;
			out.write(Long.toString(kh));
			creditorAccount=creditorAccount-10000000000L*kh;
		}
		out.write(' ');
		out.write(Long.toString(creditorAccount));
		if(creditorAccountDescription!=null){
			out.write(' ');
			out.write(creditorAccountDescription);
		}
		out.write("\r\n");
		out.write("AK:");
		out.write(Long.toString(specificSymbol));
		out.write("\r\n");
		out.write("KI:");
		out.write(creditorAddress[0]);
		out.write("\r\n");
		for(int i=1;i<creditorAddress.length;i++){
			out.write("   ");
			out.write(creditorAddress[i]);
			out.write("\r\n");
		}
		out.write("EC:");
		out.write(Integer.toString(constantSymbol));
		out.write("\r\n");
		if(variableSymbolDebit!=null) {
			out.write("ZD:");
			out.write(variableSymbolDebit.toString());
			out.write("\r\n");
		}
		out.write("ZK:");
		out.write(Long.toString(variableSymbol));
		out.write("\r\n");
		out.write("AV:");
		// Null details produce a bare "AV:" line, which the parser turns back into null details.
		if(paymentDetails!=null){
			out.write(paymentDetails[0]);
			for(int i=1;i<paymentDetails.length;i++){
				out.write("\r\n");
				out.write("   ");
				out.write(paymentDetails[i]);
			}
		}
		out.write("\r\n");
	}
}

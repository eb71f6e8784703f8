package de.garvovio.format.cz;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * DomesticPaymentWriter is used to write DomesticPayments into a stream.
 */
public class DomesticPaymentWriter {
	
	private final Writer w;
	private int numberOfTransactions;
	private long sumAmount;
	private String paymentType;
	
	/** 
	 * Constructor for a new DomesticPaymentWriter that writes to the specified 
	 * OutputStream.
	 * @param out the stream to write to
	 */
	public DomesticPaymentWriter(OutputStream out){
		// Must stay the same charset as DomesticPaymentParser reads.
		w=new OutputStreamWriter(out,Charset.forName("IBM862"));
	}
	
	/**
	 * Writes the DomesticPayment to the underlying stream
	 * @param o the object to write
	 * @throws IOException
	 */
	public void writePayment(DomesticPayment o) throws IOException{
		o.writeTo(w);
		numberOfTransactions++;
		sumAmount+=o.amount;
		// The first payment fixes the type; a differing type is refused, since the trailer is
		// written for one type only.
		if(paymentType==null)
			paymentType=String.format("%02d", o.paymentType);
		else if(!paymentType.equals(String.format("%02d", o.paymentType)))
			throw new IllegalArgumentException("Payment type differs");
	}
	
	/**
	 * Closes the underlying stream by writing the final sum of amounts and the 
	 * number of transactions of the stream.
	 * @throws IOException
	 */
	public void close() throws IOException
	{
		// E.g. 3 payments summing 1500 give "000000003 1500"; %03d pads only to three digits, so a
		// sum of 5 gives "005".
		String l=String.format("%09d %03d\r\n", numberOfTransactions, sumAmount);
		String z="000000000 000\r\n";
		if("11".equals(paymentType)) {
			w.write("S1:");
			w.write(l);
			w.write("S3:");
			w.write(z);
		}
		else if("32".equals(paymentType)) {
			w.write("S1:");
			w.write(z);
			w.write("S3:");
			w.write(l);
		}
		else if("01".equals(paymentType)) {
			w.write("S0:");
			w.write(l);
			w.write("S4:");
			w.write(z);
		}
		else {
			w.write("S0:");
			w.write(z);
			w.write("S4:");
			w.write(l);
		}
		// Also closes the stream passed to the constructor.
		w.close();
	}
	
}

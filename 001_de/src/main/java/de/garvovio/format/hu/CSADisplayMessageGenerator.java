package de.garvovio.format.hu;

import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.format.ticket.DisplayMessageGenerator;
import de.garvovio.io.Streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * For generating simple tickets out of CSA data.
 */
public class CSADisplayMessageGenerator implements GroupedListener, DisplayMessageGenerator {
	/**
	 * Created by handleHeader and replaced on every new header; getDisplayMessage returns null if
	 * no header was read.
	 */
	private GroupedTicket ticket;
	private Locale locale;
	private List<String> errors;
	private int maxErrors;
	/**
	 * Set by ExceptionCatcher on the first InvalidFileException; from then on its writes and close
	 * are ignored.
	 */
	private boolean fatalError;
	
	private boolean noExceptions;

	/**
	 * This method is called whenever a new header is found in the data, so that
	 * the internal <code>{@link GroupedTicket}</code> can
	 * be properly initialized.
	 * 
	 * @param aHeader - the header which was just read
	 */
	public void handleHeader(GroupedHeader aHeader) {
		ticket = new GroupedTicket();
		// CSA gives a credit ticket; the CSB subclass returns false here.
		ticket.credit = isCSA();
		ticket.groupIdentifier = aHeader.getGroupIdentifier();
		ticket.originator = aHeader.getOrderingPartyName();
		ticket.originatorBankCode = aHeader.getOrderingPartyBankCode();
		ticket.originatorAccountNumber = aHeader.getOrderingPartyAccountNumber();
	}
	
	/**
	 * Activates collection of errors.
	 * 
	 * @param l locale used for formatting messages
	 * @param max maximum error messages collected (bad user input may be quite large)
	 * @param noExceptions whether parse exceptions are swallowed, silently stopping parsing
	 */
	public void collectErrors(Locale l, int max, boolean noExceptions) {
		maxErrors = max;
		// A max of zero or less turns collection off and also turns noExceptions off, so parse
		// errors surface as exceptions.
		if (max > 0) {
			locale = l;
			errors = new ArrayList<String>();
			this.noExceptions = noExceptions;
		} else {
			locale = null;
			errors = null;
			this.noExceptions = false;
		}
	}

	/**
	 * Returns errors generated during parsing.
	 * 
	 * @return a list of messages
	 */
	public List<String> getErrors() {
		return errors;
	}
	
	
	
	/**
	 * This method is called whenever a new payment is found in the data, so
	 * that internal values can be updated.
	 * 
	 * @param aPayment The payment which was just read.
	 */
	public void handlePayment(GroupedPayment aPayment) {
		ticket.add(aPayment);
	}

	/**
	 * Callback method. Collects the message if error collection is active.
	 * 
	 * @throws InvalidFileException
	 */
	public void handleError(int aPosition, ErrorCode aCode, String...args) throws InvalidFileException {
		// A null locale means collection is inactive; messages beyond maxErrors are dropped
		// without notice.
		if (locale != null && errors.size() < maxErrors) {
			errors.add(GroupedExtractor.toString(locale, aPosition, aCode, args));
		}
	}
	
	/**
	 * Override this for any class inheriting from this one!
	 */
	protected boolean isCSA() {
		return true;
	}

	/**
	 * This method returns the final display message. Calling this implies that
	 * the data input to the correspondending
	 * <code>{@link GroupedExtractor}</code> is already complete.
	 * 
	 * @return Instance of text based ticket.
	 */
	public GroupedTicket getDisplayMessage() {
		return ticket;
	}
	
	/**
	 * Swallows InvalidFileException from the extractor so parsing stops quietly and the ticket
	 * keeps what was read before the error.
	 */
	private class ExceptionCatcher extends GroupedExtractor {
		public ExceptionCatcher(GroupedListener l, Boolean aCSA) {
			super(l, aCSA);
		}
		
		@Override
		public void write(int b) throws IOException {
			if(fatalError) return;
			try {
				super.write(b);
			} catch (InvalidFileException e) {
				fatalError = true;
			}
		}
		
		@Override
		public void close() throws IOException {
			if(fatalError) return;
			try {
				super.close();
			} catch (InvalidFileException e) {
				fatalError = true;
			}
		}
	}
	
	/**
	 * Hungarian CSA case: 
	 * <ul>
	 * <li>If there is a parsing error, parsing is stopped unless
	 * <code>{@link #collectErrors(Locale, int, boolean)}</code> was called with correct parameters.</li>
	 * </ul> 
	 */
	public OutputStream getOutputStream() {
		// The stream type is fixed when this is called, so collectErrors must come first to have
		// any effect.
		return noExceptions ? new ExceptionCatcher(this, isCSA()) : new GroupedExtractor(this, isCSA());
	}

	/**
	 * Returns display message.
	 * 
	 * <p>
	 * Whenever parsing fails a <code>{@link InvalidFileException}</code> this
	 * method will throw an Exception. If you want to be able to produce a
	 * <code>{@link DisplayMessage}</code> together with {@linkplain #collectErrors(Locale, int, boolean) error msgs} make sure you will never get an exception here - if that is the case before calling this method
	 * call <code>{@link #collectErrors(Locale, int, boolean)}</code>.
	 * </p>
	 * 
	 * @param aData
	 *          The original data.
	 * @return A complete <code>{@link DisplayMessage}</code> object.
	 * @throws Exception
	 */
	public DisplayMessage getMessage(InputStream aData) throws Exception {
		Streams.copy(aData, getOutputStream());
		return getDisplayMessage();
	}
	

}

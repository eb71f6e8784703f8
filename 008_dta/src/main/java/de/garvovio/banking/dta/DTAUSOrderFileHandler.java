/*
 * Turns a DTAUS order file into a list of DTAUSPayment objects by acting as the listener for an
 * extractor that the payment handler creates. extractDTAUSPayments starts a new result list and
 * copies the input stream into the extractor. The extractor calls startLogicalFile with each
 * logical file's header and handleItem for each item. The current header and an item counter are
 * kept in fields, so each payment knows its file and position. Parse failures, errors and warnings
 * are only logged to the plug-in log, so an item that fails to parse is left out of the result.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.io.Streams;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * <p>
 * Extracts the payments contained in a DTAUS order file
 * </p>
 */
public class DTAUSOrderFileHandler implements DTAUSExtractor.DTAUSListener {
	private DTAUSLogicalFile logicalFile;
	private DTAUSPaymentHandler handler;
	private BankSettings bank;
	private String orderType;
	private List<DTAUSPayment> payments;
	private int itemCounter;
	
	
	public DTAUSOrderFileHandler(DTAUSPaymentHandler handler, BankSettings bank, String orderType) {
		this.handler = handler;
		this.bank = bank;
		this.orderType = orderType;
		this.itemCounter = 0;
	}


	public List<DTAUSPayment> extractDTAUSPayments(InputStream fis) throws CoreException,  IOException  {
		// A new list on each call keeps payments from an earlier extraction out of this result.
		this.payments = new ArrayList<DTAUSPayment>();
		Streams.copy(fis, handler.createExtractor(this, this.orderType));
		return this.payments;
	}

	@Override
	public void startLogicalFile(DTAUSLogicalFile header) {
		this.logicalFile = header;
		// Resetting to zero numbers items from 1 within each logical file.
		this.itemCounter = 0;
	}

	@Override
	public void endLogicalFile(DTAUSLogicalFile trailer) {
		// do nothing

	}

	@Override
	public void handleItem(DTAUSItem item) {
		try {
			// The pre-increment gives the first item after a header the number 1, the second 2,
			// and so on.
			DTAUSPayment payment = new DTAUSPayment(this.handler, this.bank, orderType, this.logicalFile, item, ++this.itemCounter);
			payments.add(payment);
		} catch (ParseException e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, Activator.PLUGIN_ID, 0, "ParseException occured when extracting payments from order file!", e));
		}

	}

	@Override
	public void consumeError(InvalidFileException e)
			throws InvalidFileException {
		Activator.getDefault().getLog().log(new Status(IStatus.ERROR, Activator.PLUGIN_ID, 0, "Could not load payments from order file!", e));
		
	}

	@Override
	public void handleWarning(InvalidFileException e)
			throws InvalidFileException {
		Activator.getDefault().getLog().log(new Status(IStatus.ERROR, Activator.PLUGIN_ID, 0, "Could not load payments from order file!", e));
		
	}

}

/*
 * Feeds a DTAUS upload into a DTAUSExtractor and, for each logical file that ends, records one
 * account authorisation for the originator account and bank code with the file's sum amount in
 * EUR. The class is its own extractor listener: write passes bytes to the extractor, which calls
 * back here, and consumeError and handleWarning rethrow so the catch in write turns any error or
 * warning into a skipped prevalidation. A null extractor is the failure signal, and getResult then
 * returns null rather than partial data. reset must run before write, and register binds the class
 * to four order types.
 */
package de.garvovio.ebics;

import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.dta.InvalidSumAmountException;
import de.garvovio.util.Currency;
import de.garvovio.util.LogUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DtausPrevalidator2 implements Prevalidator, DTAUSExtractor.DTAUSListener{
	
	private static final String className = DtausPrevalidator2.class.getName();
	private static final Logger logger = Logger.getLogger(className);
	private static final Currency currency = Currency.getInstance("EUR");
	public static OrderType2 DTE_TYPE = new OrderType2("DTE");
	public static OrderType2 IZG_TYPE = new OrderType2("IZG");
	public static OrderType2 IZL_TYPE = new OrderType2("IZL");
	public static OrderType2 IZV_TYPE = new OrderType2("IZV");

	/**
	 * Null means prevalidation was abandoned or reset never ran.
	 */
	DTAUSExtractor extractor;
	AuthorisationData result;
	
	@Override
	public AuthorisationData getResult() {
		if (extractor == null){
			return null;
		}
		else{
			return result;
		}
	}

	@Override
	public void reset() {
		extractor = new DTAUSExtractor(this);
		result = new AuthorisationData();
	}

	@Override
	public void write(byte[] buffer, int offset, int length) {
		if (extractor != null){
			try {
				extractor.write(buffer, offset, length);
			} catch (InvalidFileException e) {
				extractor = null;
				// log. The DTAUS file has an invalid structure
				LogUtils.logp(logger, Level.INFO, className, "write", "Skipping prevalidation", e);
			}
		}
	}

	@Override
	public void consumeError(InvalidFileException e) throws InvalidFileException {
		throw e;
	}

	@Override
	public void endLogicalFile(DTAUSLogicalFile descriptor) {
		InternationalName account = new InternationalName(Long.toString(descriptor.getOrigAccount()), false);
		NameWithPrefix bankname = new NameWithPrefix(Integer.toString(descriptor.getOrigBankcode()));
		AccountAuthorisation accountAuth = new AccountAuthorisation(account, bankname);
		BigDecimal amount;
		try {
			// The sum is read in cents: scale 2 turns 123456 into 1234.56.
			amount = new BigDecimal(BigInteger.valueOf(descriptor.getSumAmount()), 2);
		} catch (InvalidSumAmountException e) {
			// invalid amount -> skip prevalidation
			LogUtils.logp(logger, Level.INFO, className, "endLogicalFile", "skipping prevalidation", e);
			// An unreadable sum abandons the whole prevalidation, not just this logical file,
			// since getResult now returns null.
			extractor = null;
			return;
		}
		accountAuth.setAmount(new MoneyAmount(amount, currency));
		result.getAccountAuthorisations().add(accountAuth);
	}

	@Override
	public void handleItem(DTAUSItem item) {
	}

	@Override
	public void handleWarning(InvalidFileException e) throws InvalidFileException {
		throw e;
	}

	@Override
	public void startLogicalFile(DTAUSLogicalFile descriptor) {
	}
	
	public static void register(){
		FileTransfer.addPrevalidationSupplier(DTE_TYPE, DtausPrevalidator2.class);
		FileTransfer.addPrevalidationSupplier(IZG_TYPE, DtausPrevalidator2.class);
		FileTransfer.addPrevalidationSupplier(IZL_TYPE, DtausPrevalidator2.class);
		FileTransfer.addPrevalidationSupplier(IZV_TYPE, DtausPrevalidator2.class);
	}

}

/*
 * Runs a DTAZV upload through a DTAZVExtractor and turns each ended logical file into account
 * authorisations, one per T block, under the originator bank code. write forwards bytes to the
 * extractor, which calls the listener methods here; errors and warnings are rethrown so write can
 * catch them, null the extractor and skip prevalidation. getResult returns null once the extractor
 * is gone and otherwise the accumulated data, so reset must run first. register binds the class to
 * three order types.
 */
package de.garvovio.ebics;

import de.garvovio.format.dta.DTAZVExtractor;
import de.garvovio.format.dta.DTAZVItem;
import de.garvovio.format.dta.DTAZVLogicalFile;
import de.garvovio.format.dta.DTAZV_TBlock;
import de.garvovio.format.dta.InvalidBankcodeException;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.util.Currency;
import de.garvovio.util.LogUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DtazvPrevalidator implements Prevalidator, DTAZVExtractor.DTAZVListener{

	private static final String className = DtazvPrevalidator.class.getName();
	private static final Logger logger = Logger.getLogger(className);
	public static OrderType2 AZV_TYPE = new OrderType2("AZV");
	public static OrderType2 ESU_TYPE = new OrderType2("ESU");
	public static OrderType2 EUE_TYPE = new OrderType2("EUE");

	DTAZVExtractor extractor;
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
		extractor = new DTAZVExtractor(this);
		result = new AuthorisationData();
	}

	@Override
	public void write(byte[] buffer, int offset, int length) {
		if (extractor != null){
			try {
				extractor.write(buffer, offset, length);
			} catch (InvalidFileException e) {
				extractor = null;
				// log. The DTAZV file has an invalid structure
				LogUtils.logp(logger, Level.INFO, className, "write", "Skipping prevalidation", e);
			}
		}
	}

	@Override
	public void consumeError(InvalidFileException e) throws InvalidFileException {
		throw e;
	}

	@Override
	public void endLogicalFile(DTAZVLogicalFile descriptor) {
		NameWithPrefix bankname;
		try {
			// An invalid bank code does not lead to a skip; it leaves the listener callback as an
			// unchecked RuntimeException.
			bankname = new NameWithPrefix(Integer.toString(descriptor.getOrigBankcode()));
		} catch (InvalidBankcodeException e) {
			throw new RuntimeException(e);
		}
		// Each entry pairs a T block with its amount as a long, giving one authorisation per
		// block.
		for (Map.Entry<DTAZV_TBlock, Long> entry : descriptor.getTBlocks().entrySet()){
			DTAZV_TBlock t = entry.getKey();
			AccountAuthorisation accountAuth = new AccountAuthorisation(new InternationalName(t.getAccountAsString(), false), bankname);
			// Scale 3 means three implied decimals: 1234500 becomes 1234.500 in the block's
			// currency.
			BigDecimal amount = new BigDecimal(BigInteger.valueOf(entry.getValue()), 3);
			accountAuth.setAmount(new MoneyAmount(amount, Currency.getInstance(t.getCurrencyAsString())));
			// The amount uses the block's currency while the account currency is set separately,
			// so the two can differ.
			accountAuth.setCurrency(Currency.getInstance(new String(t.getAccountCurrency())));
			result.getAccountAuthorisations().add(accountAuth);
		}
	}

	@Override
	public void handleItem(DTAZVItem item) {
	}

	@Override
	public void handleWarning(InvalidFileException e) throws InvalidFileException {
		throw e;
	}

	@Override
	public void startLogicalFile(DTAZVLogicalFile descriptor) {
	}
	
	public static void register(){
		FileTransfer.addPrevalidationSupplier(AZV_TYPE, DtazvPrevalidator.class);
		FileTransfer.addPrevalidationSupplier(ESU_TYPE, DtazvPrevalidator.class);
		FileTransfer.addPrevalidationSupplier(EUE_TYPE, DtazvPrevalidator.class);
	}

}

/*
 * Feeds order bytes to an McvExtractor that calls back this listener, and records one EUR account
 * authorisation per DTAUS logical file from its originator account, bank code and sum amount.
 * reset creates the extractor and an empty result; write passes bytes on; getResult returns the
 * collected data. An IOException from the extractor or an invalid sum sets extractor to null, and
 * from then on writes are ignored and getResult returns null even though earlier entries remain in
 * prevalidationResult. Errors and warnings from the extractor are rethrown rather than tolerated.
 */
package de.garvovio.ebics;

import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.dta.InvalidSumAmountException;
import de.garvovio.format.dta.McvExtractor;
import de.garvovio.util.Currency;
import de.garvovio.util.LogUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DtausPrevalidator implements Prevalidator, DTAUSExtractor.DTAUSListener
{
	private static final String className = DtausPrevalidator.class.getName();
	private static final Logger logger = Logger.getLogger(className);

	private static final Currency currency = Currency.getInstance("EUR");
	public static OrderType2 mcvOrderType = new OrderType2("MCV");
	public static OrderType2 mc2OrderType = new OrderType2("MC2");
	public static OrderType2 mc4OrderType = new OrderType2("MC4");

	/**
	 * Null means prevalidation was abandoned or reset was never called.
	 */
	McvExtractor extractor;
	/**
	 * Filled by endLogicalFile; only visible to callers while extractor is non-null.
	 */
	AuthorisationData prevalidationResult;

	public AuthorisationData getResult()
	{
		if (extractor == null)
			return null;
		return prevalidationResult;
	}

	public void reset()
	{
		// A fresh extractor and result per reset, so nothing carries over between transfers.
		extractor = new McvExtractor(this);
		prevalidationResult = new AuthorisationData();
	}

	public void write(byte[] b, int off, int len)
	{
		if (extractor != null) try {
			extractor.write(b, off, len);
		} catch (IOException e) {
			extractor = null;
			LogUtils.logp(logger, Level.INFO, className, "write", "Skipping prevalidation", e);
		}
	}

	public void endLogicalFile(DTAUSLogicalFile dFile)
	{
		// Account and bank code are numeric in DTAUS and converted to decimal strings; the account
		// is marked non-international here, unlike the SEPA prevalidators.
		InternationalName accountNumber = new InternationalName(Long.toString(dFile.getOrigAccount()), false);
		NameWithPrefix bankIdentifier = new NameWithPrefix(Integer.toString(dFile.getOrigBankcode()));
		AccountAuthorisation accountAuthorisation = new AccountAuthorisation(accountNumber, bankIdentifier);
		BigDecimal sumAmount;
		try {
			// The sum is an integer in cents read with scale 2, e.g. 12345 becomes 123.45 EUR.
			sumAmount = new BigDecimal(BigInteger.valueOf(dFile.getSumAmount()), 2);
		} catch (InvalidSumAmountException e) {
			LogUtils.logp(logger, Level.INFO, className, "endLogicalFile", "skipping prevalidation", e);
			// Clearing the extractor makes getResult return null for the whole file.
			extractor = null;
			return;
		}
		accountAuthorisation.setAmount(new MoneyAmount(sumAmount, currency));
		prevalidationResult.getAccountAuthorisations().add(accountAuthorisation);
	}

	/**
	 * Only the per-file totals are used, so single items and file starts need no handling.
	 */
	public void handleItem(DTAUSItem item)
	{
	}

	public void startLogicalFile(DTAUSLogicalFile dFile)
	{
	}

	public void consumeError(InvalidFileException e)
			throws InvalidFileException
	{
		// Rethrowing makes any format error stop extraction instead of being collected.
		throw e;
	}

	public void handleWarning(InvalidFileException e)
			throws InvalidFileException
	{
		throw e;
	}

	public static void registerPrevalidationSuppliers()
	{
		FileTransfer.addPrevalidationSupplier(mcvOrderType, DtausPrevalidator.class);
		FileTransfer.addPrevalidationSupplier(mc2OrderType, DtausPrevalidator.class);
		FileTransfer.addPrevalidationSupplier(mc4OrderType, DtausPrevalidator.class);
	}
}

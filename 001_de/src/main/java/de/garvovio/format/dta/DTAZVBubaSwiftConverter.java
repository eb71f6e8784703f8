/*
 * Converts DTAZV payment files into Bundesbank SWIFT payment files. getSwiftPayments reads
 * DTAZVPayment records one after another from a DTAReader. For each record it builds a logical
 * file header and resolves the originator's IBAN and BIC through the injected
 * SEPABankConnectionConverter. It then turns every transaction into a BundesbankSwiftItem whose
 * checks and fields depend on the file type DT, WT, TG or GS. The command-line entry point backs
 * the converter with a BankInfoCache, writes the result with BundesbankSwiftWriter and keeps a
 * running file number in user preferences.
 */
package de.garvovio.format.dta;

import de.garvovio.account.BankInfoCache;
import de.garvovio.account.iban.SEPABankConnection;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.prefs.Preferences;

/**
 * This class convertes DTAZV payments (instructing payment files)
 * into the Bundesbank SWIFT format.
 */
public class DTAZVBubaSwiftConverter {

		/**
		 * The valid values of T2 where Swift-to-Cheque is possible.
		 */
		private static String[] CHEQUE_PAYMENT_TYPES = {"20", "21", "22", "23", "30", "31", "32", "33"};

		/**
		 * A constant to indicate that an international payment should be converted without counter value.
		 */
		private static final int NO_COUNTER_VALUE_CODE_0 = 0;
		/**
		 * A constant to indicate that an international payment should be converted with counter value.
		 */
		private static final int COUNTER_VALUE_CODE_2 = 2;

		/**
		 * Message type given to every BundesbankForeignSwiftItem built for DT, WT and TG files.
		 */
		private static final String MT103 = "103";

		/**
		 * Passed together with MT103 to every foreign item.
		 */
		private static final String CRED = "CRED";

		/**
		 * File type codes compared with the logical file's type in the transaction converter; any
		 * other value raises an IOException.
		 */
		private static final String DT = "DT";
		private static final String WT = "WT";
		private static final String TG = "TG";
		private static final String GS = "GS";

		/**
		 * Fee codes produced by getFeeType; GS files accept only SHA.
		 */
		private static final String OUR = "OUR";
		private static final String BEN = "BEN";
		private static final String SHA = "SHA";

		/**
		 * Compared with the transaction's currency code to decide whether DT, TG or WT is allowed,
		 * while EURO is the currency object handed to DT and TG items.
		 */
		private static final String EUR = "EUR";
		private static final Currency EURO = Currency.getInstance("EUR");

		/**
		 * A receiver BIC field that starts with this prefix holds a bank code in the remaining
		 * characters instead of a BIC, and the BIC is then looked up through the bank connection
		 * converter.
		 */
		private static final String BLZ_PREFIX = "///";

		/**
		 * Used for two lookups: the originator account of each payment and any bank code given
		 * with the "///" prefix in a transaction.
		 */
		private final SEPABankConnectionConverter sepaBankConnectionConverter;

		private final boolean acceptCounterValueAsDT = false;

		/**
		 * Consulted by currency code only for cheque payments in WT files whose receiver BIC is
		 * missing or shorter than 8 characters.
		 */
		private final Properties swiftToChequeProperties;

		/**
		 * Handed to every logical file header as its compression flag, so headers are always built
		 * with false.
		 */
		private final boolean compressed = false;

		/**
		 * Creates a new DTAZVBubaSwiftConverter with the given SEPABankConnectionConverter.
		 * @param sepaBankConnectionConverter a non-null SEPABankConnectionConverter implementation.
		 * @param acceptCounterValue not evaluated; counter value payments are always converted into WT files.
		 * @param swiftToChequeProperties maps currency codes to the BIC used for Swift-to-Cheque payments.
		 */
		public DTAZVBubaSwiftConverter(SEPABankConnectionConverter sepaBankConnectionConverter,
										boolean acceptCounterValue, Properties swiftToChequeProperties) {
				// No null check here; a null converter only fails at the first originator lookup,
				// with a NullPointerException.
				this.sepaBankConnectionConverter = sepaBankConnectionConverter;
				this.swiftToChequeProperties = swiftToChequeProperties;
		}

		/**
		 * Converts the given DTAZV file contained in the input stream into a list of BundesbankSwiftPaymentFile.
		 * The input stream will be closed after this method has been invoked.<br>
		 * Note, that not all values contained in a DTAZV file can be represented in the BBK Swift file format.
		 * Therefore these values will be ignored during the conversion.
		 * @param senderId the id of the sender.
		 * @param fileType the desired file type of the BBK Swift file (DT, WT, TG or GS).
		 * @param stream the DTAZV file.
		 * @return a list of BundesbankSwiftPaymentFile, or null if the stream could not be read as DTAZV file.
		 * @throws IOException if an I/O error occurred or if the conversion is not possible.
		 */
		public List<BundesbankSwiftPaymentFile> getSwiftPayments(String senderId, String fileType, InputStream stream) throws IOException {
				// Receives one BundesbankSwiftPaymentFile per DTAZVPayment read from the stream.
				List<BundesbankSwiftPaymentFile> files = new ArrayList<BundesbankSwiftPaymentFile>();

				try {
						DTAReader r = new DTAReader(stream);

						DTAZVPayment payment = null;
						try {
								// An IOException on the very first record returns null, while a
								// stream that yields no record at all (readFrom returning null)
								// ends with an empty list.
								payment = DTAZVPayment.readFrom(r);
						} catch (IOException ex) {
								return null;
						}
						// One-based count of logical files, used only to locate a failing payment
						// in error messages.
						int fileCounter = 0;
						while (payment != null) {
								fileCounter++;
								// The transactions are copied before conversion starts, and the
								// copy is what is iterated.
								List<DTAZVTransaction> transactions = new ArrayList<DTAZVTransaction>(payment.getTransactions());

								// The header is built first because the originator account and
								// bank code used for the IBAN/BIC lookup are read back from it.
								DTAUSLogicalFile logicalFile = convert(senderId, fileType, payment);
								String account = String.valueOf(logicalFile.getOrigAccount());
								String blz = String.valueOf(logicalFile.getOrigBankcode());
								SEPABankConnection bc = sepaBankConnectionConverter.getSEPABankConnection(blz, account);
								// A missing originator connection aborts the whole conversion, so
								// files converted earlier in the same stream are not returned.
								if (bc == null) {
										throw new IOException("Konvertierung in das BBK-Swift-Format nicht möglich. "+
														"Zum AG-Konto mit BLZ/KtoNr='"+blz+"/"+account+"' können keine IBAN- und BIC bestimmt werden.");
								}
								String iban = bc.getIban();
								String bic = bc.getBic();
								String paymentFileNumber = String.valueOf(logicalFile.getFileNumber());
								// The prefix is the account zero-padded to 8 digits followed by
								// the file number zero-padded to 4. For example, account 1234567
								// and file number 703 give "012345670703".
								String transactionPrefix = StringUtils.fillUpFromLeft(account,'0',8)
																+StringUtils.fillUpFromLeft(paymentFileNumber,'0',4);
								List<BundesbankSwiftItem> transactionBody = new ArrayList<BundesbankSwiftItem>();
								int paymentCounter = 1;
								for (DTAZVTransaction transaction : transactions) {
										// Appends the one-based transaction counter padded to 4
										// digits. With the prefix "012345670703", the first
										// transaction gets "0123456707030001" and the second
										// "0123456707030002".
										String messageId = transactionPrefix+StringUtils.fillUpFromLeft(String.valueOf(paymentCounter),'0',4);
										//Note, that we put the account into the originator fields.
										BundesbankSwiftItem b = convert(logicalFile, getOriginator(payment), iban, bic,
																		messageId, transaction, fileCounter, paymentCounter);
										transactionBody.add(b);

										paymentCounter++;
								}
								// Files are only added after every transaction of the payment has
								// converted, since any failure above throws before this point.
								files.add(new BundesbankSwiftPaymentFile(logicalFile, transactionBody));

								try {
										// Reading stops when readFrom returns null. An IOException
										// here returns null and drops every file already
										// converted.
										payment = DTAZVPayment.readFrom(r);
								} catch (IOException ex) {
										return null;
								}
						}

				} finally {
						// The stream is closed whether conversion succeeded, returned null or
						// threw, and any error from close is ignored.
						if (stream != null) {
								try {
										stream.close();
								} catch (IOException ignore) {}
						}
				}

				return files;
		}

		/**
		 * Converts the header data of the given DTAZVPayment to a DTAUSLogicalFile.
		 */
		private DTAUSLogicalFile convert(String senderId, String fileType, DTAZVPayment payment) {
				// The sequential number of the payment becomes the low part of the file number.
				byte sn = payment.getSequentialNumber();
				Calendar calendar = Calendar.getInstance();
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				// The file number combines the current day of month modulo 20 with the sequential
				// number. For example, on day 27 with sequential number 3 it is 7*100+3 = 703, and
				// on day 20 it is just 3. The command-line path later replaces this value, but
				// message ids are already built from it by then.
				int fileNumber = (day % 20) * 100 + sn;

				String agName = payment.getOriginator();
				// The originator name is cut to 27 characters for the header, and a null
				// originator name throws a NullPointerException here.
				if (agName.length() > 27) {
						agName = agName.substring(0, 27);
				}

				// The creation date is always the moment of conversion, not a date taken from the
				// DTAZV file.
				Date erstellungsDatum = new Date();

				// The transaction converter casts the header back to BundesbankDtaLogicalFile for
				// DT, WT and TG, so this concrete type must be kept.
				return new BundesbankDtaLogicalFile(senderId, compressed, fileNumber, fileType,
								true, payment.getBlz(), payment.getCustomerNumber(),
								agName, erstellungsDatum);
		}

		/**
		 * Returns the originator fields of the given DTAZVPayment.
		 */
		private String[] getOriginator(DTAZVPayment payment) {
				List<String> list = new ArrayList<String>();

				addLine(list, payment.getOriginator());
				addLine(list, payment.getOriginator2());
				addLine(list, payment.getOriginator3());
				addLine(list, payment.getOriginator4());

				String[] array = list.toArray(new String[0]);
				return array;
		}

		/**
		 * Returns the recipient field of the given DTAZVTransaction.
		 */
		private String[] getRecipient(DTAZVTransaction transaction) {
				// Same collection rule as the originator: up to four non-blank recipient lines,
				// trimmed.
				List<String> list = new ArrayList<String>();

				addLine(list, transaction.getRecipient());
				addLine(list, transaction.getRecipient2());
				addLine(list, transaction.getRecipient3());
				addLine(list, transaction.getRecipient4());

				String[] array = list.toArray(new String[0]);
				return array;
		}

		/**
		 * Returns the recipient bank field of the given DTAZVTransaction.
		 */
		private String[] getRecipientBank(DTAZVTransaction transaction) {
				// Same collection rule, applied to the four recipient bank lines, which are used
				// only when no receiver BIC is known.
				List<String> list = new ArrayList<String>();

				addLine(list, transaction.getBank());
				addLine(list, transaction.getBank2());
				addLine(list, transaction.getBank3());
				addLine(list, transaction.getBank4());

				String[] array = list.toArray(new String[0]);
				return array;
		}

		/**
		 * Returns the purpose field of the given DTAZVTransaction.
		 */
		private String[] getPurpose(DTAZVTransaction transaction) {
				// Same collection rule, applied to the four purpose lines.
				List<String> list = new ArrayList<String>();

				addLine(list, transaction.getPurpose());
				addLine(list, transaction.getPurpose2());
				addLine(list, transaction.getPurpose3());
				addLine(list, transaction.getPurpose4());

				String[] array = list.toArray(new String[0]);
				return array;
		}

		/**
		 * Returns the content of the reference field of the given DTAZVTransaction.
		 */
		private String getReferenceFromT23(DTAZVTransaction transaction) {
				String s = transaction.getReference();
				// A reference longer than 16 characters is cut to its first 16, and null is passed
				// through unchanged.
				if ((s != null) && (s.length() > 16)) {
						s = s.substring(0,16);
				}

				return s;
		}

		/**
		 * Adds the given line to the list if the line is not null.
		 */
		private void addLine(List<String> list, String line) {
				// Null lines and lines that are empty after trimming are skipped. Otherwise the
				// trimmed line is kept with every '&' replaced by a space, so "  A & B " becomes
				// "A   B".
				if (line != null) {
						if (line.trim().length() > 0) {
								list.add(line.trim().replace('&', ' '));
						}
				}
		}

		private String getFeeType(DTAZVTransaction transaction) {
				// Compares the decimal text of the fee byte: 1 gives OUR, 2 gives BEN, and any
				// other value, including 0, gives SHA.
				String s = Byte.toString(transaction.getFeeType());
				if ("1".equals(s)) {
						return OUR;
				} else if ("2".equals(s)) {
						return BEN;
				}

				return SHA;
		}

		/**
		 * Converts the given DTAZVTransaction into a BundesbankSwiftItem.
		 */
		private BundesbankSwiftItem convert(
						DTAUSLogicalFile logicalFile,
						String[] originator, String originatorIban, String originatorBic,
						String id, DTAZVTransaction transaction,
						int fileCounter, int transactionCounter
						)
						throws IOException
		{
			//T33 - Auftraggeber
				originator = StringUtils.addSpaceWhenLineStartsWithMinus(originator, 4, 35);

			//T41 - Umsatz
				BigDecimal betrag = transaction.getAmount();
				String ccy = transaction.getCurrency();
				Currency currency = Currency.getInstance(ccy);

			//T42 - Empfaenger
				String[] receiver = getRecipient(transaction);
				receiver = StringUtils.addSpaceWhenLineStartsWithMinus(receiver, 4, 35);

				String ibanReceiver = transaction.getIban();
				// A leading slash is removed from the IBAN, so "/FR7612..." becomes "FR7612...".
				if ((ibanReceiver != null) && (ibanReceiver.startsWith("/"))) {
						ibanReceiver = ibanReceiver.substring(1);
				}
				String bicReceiver = transaction.getBic();
				// For a BIC field such as "///12345678", the bank code "12345678" is looked up
				// together with the transaction's account number. The resolved BIC replaces the
				// field, and if no connection is found the payment cannot be converted.
				if ((bicReceiver != null) && bicReceiver.startsWith(BLZ_PREFIX)) {
						String kordBlz = bicReceiver.substring(3);
						String kordKnr = String.valueOf(transaction.getAccount());
						SEPABankConnection sbc = sepaBankConnectionConverter.getSEPABankConnection(kordBlz, kordKnr);
						if (sbc == null) {
								throw new IOException("Konvertierung in das BBK-Swift-Format nicht möglich. "+
												"Die "+transactionCounter+". Zahlung der "+fileCounter+". logischen Datei "+
												"enthält im Feld T8 die BLZ '"+kordBlz+"', zu der kein BIC für das Feld 57A bestimmt werden kann.");
						}
						bicReceiver = sbc.getBic();
				}

			//T5 - Feecodes
				String feeCodesNames = getFeeType(transaction);

			//T23 - Zahlungszweck
				String[] purpose = getPurpose(transaction);
				purpose = StringUtils.addSpaceWhenLineStartsWithMinus(purpose, 4, 35);

				// The file type stored in the header selects which checks run and which item class
				// is built.
				String fileType = logicalFile.getFileType();
				if (DT.equals(fileType)) {
						// DT accepts only EUR. The error text differs between counter-value
						// payments and payments in other currencies, but both point to WT.
						if (!EUR.equals(currency.getCurrencyCode())) {
								if (isCounterValuePayment(transaction)) {
										throw new IOException("Konvertierung in eine DT-Datei des BBK-Swift-Formats nicht möglich. "+
														"Die "+transactionCounter+". Zahlung der "+fileCounter+
														". logischen Datei ist eine Gegenwertzahlung, für die der Dateityp WT verwendet werden muß.");
								} else {
										throw new IOException("Konvertierung in eine DT-Datei des BBK-Swift-Formats nicht möglich. "+
														"Die "+transactionCounter+". Zahlung der "+fileCounter+
														". logischen Datei ist eine "+currency.getCurrencyCode()+"-Zahlung, für die der Dateityp WT verwendet werden muß.");
								}
						} else {
								// DT items always use instruction codes type 0, and the DTAZV
								// instruction codes are not carried over.
								byte instructionCodesType = (byte)0;

								String recipientCountry = null;

								//we ignore instructionCode1, instructionCode2, instructionCode3, instructionCode4,
								String[] ibanBicOfReceiverForReportingFile = null;
								String remittanceInformationReference = null;
								String[] fxDealReference = null;

								String[] bankReceiverName = null;
								// Bank name lines are sent only when there is no receiver BIC,
								// whether it was given directly or resolved from a bank code.
								if ((bicReceiver == null) || bicReceiver.length() == 0) {
										bankReceiverName = getRecipientBank(transaction);
										bankReceiverName = StringUtils.addSpaceWhenLineStartsWithMinus(bankReceiverName, 4, 35);
								}

								// DT items are always built with EURO and no cheque format code.
								return new BundesbankForeignSwiftItem((BundesbankDtaLogicalFile)logicalFile,
										betrag, EURO, instructionCodesType,
										MT103, getReferenceFromT23(transaction), id, CRED,
										originator, originatorIban, originatorBic, receiver,
										ibanReceiver, bicReceiver, bankReceiverName,
										recipientCountry, ibanBicOfReceiverForReportingFile,
										remittanceInformationReference, fxDealReference, purpose,
										feeCodesNames, null
									);
						}
				} else if(WT.equals(fileType)) {
						String ccyCode = currency.getCurrencyCode();
						// WT is the opposite of DT and rejects EUR payments.
						if (EUR.equals(ccyCode)) {
								throw new IOException("Konvertierung in eine WT-Datei des BBK-Swift-Formats nicht möglich. "+
												"Die "+transactionCounter+". Zahlung der "+fileCounter+
												". logischen Datei ist eine EUR-Zahlung, für die der Dateityp DT verwendet werden muß.");
						} else {
								// Yields 2 for a counter-value payment and 0 otherwise.
								int instructionCodesType = getCounterValueType(transaction);

								String recipientCountry = null;

								String[] ibanBicOfReceiverForReportingFile = null;
								String remittanceInformationReference = null;
								String[] fxDealReference = null;

								String chequeFormatCode = null;

								String[] bankReceiverName = null;
								byte t2 = transaction.getPaymentType();
								// The payment type byte is compared as decimal text, so type 21
								// becomes "21" and marks a cheque payment, while 11 does not.
								String t2ASCheque = String.valueOf(t2);
								if (StringUtils.isContainedInArray(t2ASCheque, CHEQUE_PAYMENT_TYPES)) {
										// Cheque payments get the format code CHQB, and every
										// other WT payment gets null.
										chequeFormatCode = "CHQB";

										// A BIC that is null, empty or shorter than 8 characters
										// is replaced by the property for the currency code. For
										// example, a USD cheque without a BIC takes the property
										// "USD".
										if (bicReceiver == null || bicReceiver.length() < 8) {
												bicReceiver = swiftToChequeProperties.getProperty(ccyCode);
										}
										// If the property is also missing or shorter than 8
										// characters, the currency is treated as not permitted for
										// cheques.
										if (bicReceiver == null || bicReceiver.length() < 8) {
												throw new IOException("Konvertierung in eine WT-Datei des BBK-Swift-Formats nicht möglich. Die "+transactionCounter+
																". Scheck-Zahlung der "+fileCounter+". logischen Datei hat die Währung "+ccyCode+
																", die nicht für das SWIFT-To-Cheque-Verfahren zugelassen ist.");
										} else {
												// Characters 5 and 6 of a BIC are its country code,
												// so "AAAAUS33" gives "US". This must equal the
												// transaction's recipient country exactly, or the
												// cheque is rejected.
												String countryVia = bicReceiver.substring(4, 6);
												if (!countryVia.equals(transaction.getRecipientCountry())) {
														throw new IOException("Konvertierung in eine WT-Datei des BBK-Swift-Formats nicht möglich. "+
																		"Die "+transactionCounter+". Scheck-Zahlung der "+fileCounter+
																		". logischen Datei hat das Empfängerland "+transaction.getRecipientCountry()+
																		", das nicht für das SWIFT-To-Cheque-Verfahren zugelassen ist.");
												}
										}
								} else {
										// For non-cheque WT payments, bank name lines are sent
										// only when no receiver BIC is present.
										if ((bicReceiver == null) || bicReceiver.length() == 0) {
												bankReceiverName = getRecipientBank(transaction);
												bankReceiverName = StringUtils.addSpaceWhenLineStartsWithMinus(bankReceiverName, 4, 35);
										}
								}

								// Unlike DT and TG, WT items carry the transaction's own currency
								// and the computed counter-value code.
								return new BundesbankForeignSwiftItem((BundesbankDtaLogicalFile)logicalFile,
										betrag, currency, instructionCodesType,
										MT103, getReferenceFromT23(transaction), id, CRED,
										originator, originatorIban, originatorBic, receiver,
										ibanReceiver, bicReceiver, bankReceiverName,
										recipientCountry, ibanBicOfReceiverForReportingFile,
										remittanceInformationReference, fxDealReference,
										purpose, feeCodesNames, chequeFormatCode);
						}

				} else if (TG.equals(fileType)) {
						// TG applies the same EUR-only rule as DT.
						if (!EUR.equals(currency.getCurrencyCode())) {
								if (isCounterValuePayment(transaction)) {
										throw new IOException("Konvertierung in eine TG-Datei des BBK-Swift-Formats nicht möglich. "+
														"Die "+transactionCounter+". Zahlung der "+fileCounter+
														". logischen Datei ist eine Gegenwertzahlung, für die der Dateityp WT verwendet werden muß.");
								} else {
										throw new IOException("Konvertierung in eine TG-Datei des BBK-Swift-Formats nicht möglich: "+
														"Die "+transactionCounter+". Zahlung der "+fileCounter+
														". logischen Datei ist eine "+currency.getCurrencyCode()+"-Zahlung, für die der Dateityp WT verwendet werden muß.");
								}
						} else {
								// TG also requires a receiver BIC and, unlike DT, never sends bank
								// name lines.
								if (bicReceiver == null || bicReceiver.length() == 0) {
										throw new IOException("Konvertierung in eine TG-Datei des BBK-Swift-Formats nicht möglich: "+
														"Die "+transactionCounter+". Zahlung der "+fileCounter+". logischen Datei hat keinen Empfänger-BIC.");
								}

								byte instructionCodesType = (byte)0;

								String recipientCountry = null;

								//we ignore instructionCode1, instructionCode2, instructionCode3, instructionCode4,
								String[] ibanBicOfReceiverForReportingFile = null;
								String remittanceInformationReference = null;
								String[] fxDealReference = null;

								String[] bankReceiverName = null;

								return new BundesbankForeignSwiftItem((BundesbankDtaLogicalFile)logicalFile,
										betrag, EURO, instructionCodesType,
										MT103, getReferenceFromT23(transaction), id, CRED,
										originator, originatorIban, originatorBic, receiver,
										ibanReceiver, bicReceiver, bankReceiverName,
										recipientCountry, ibanBicOfReceiverForReportingFile,
										remittanceInformationReference, fxDealReference,
										purpose, feeCodesNames, null
									);

						}
				} else if (GS.equals(fileType)) {
						// GS requires a receiver BIC and the fee code SHA. The currency is not
						// checked for GS.
						if (bicReceiver == null || bicReceiver.length() == 0) {
								throw new IOException("Konvertierung in eine GS-Datei des BBK-Swift-Formats nicht möglich. "+
												"Die "+transactionCounter+". Zahlung der "+fileCounter+". logischen Datei hat keinen Empfänger-BIC.");
						} else if (!SHA.equals(feeCodesNames)) {
								throw new IOException("Konvertierung in eine GS-Datei des BBK-Swift-Formats nicht möglich. "+
												"Die "+transactionCounter+". Zahlung der "+fileCounter+
												". logischen Datei hat die Gebührenregelung "+feeCodesNames+", es ist aber nur "+SHA+" erlaubt ist.");
						}

						// GS items use the simpler EMZ item, which takes no reference, fee code or
						// instruction codes.
						return new BundesbankEMZSwiftItem(betrag, currency, id,
										originator, originatorIban, originatorBic, receiver, ibanReceiver, bicReceiver, purpose);

				} else {
						// Any other file type, null included, ends the conversion here.
						throw new IOException("Konvertierung in das BBK-Swift-Format nicht möglich, da der Dateityp '"+fileType+"' nicht unterstützt wird.");
				}
		}

		/**
		 * Gets the type of counter value of this transaction.
		 */
		private int getCounterValueType(DTAZVTransaction transaction) {
				return isCounterValuePayment(transaction) ? COUNTER_VALUE_CODE_2 : NO_COUNTER_VALUE_CODE_0;
		}

		/**
		 * Tests, if this transaction is a counter-value payment (instructionCode4=91)
		 */
		private boolean isCounterValuePayment(DTAZVTransaction transaction) {
				// Compares the decimal text of instruction code 4 with "91", so only a byte value
				// of 91 marks a counter-value payment.
				return ("91".equals(Byte.toString(transaction.getInstructionCode4())));
		}

		public static void main(String args[]) throws IOException {
				// Five arguments are required: input file, file format, output file, bank
				// information file and cheque properties file.
				if (args.length<5) {
						System.out.println("usage:");
						System.out.println("To convert a DTAZV into XWT or XDT you can use the following command:");
						System.out.println();
						System.out.println("java -classpath bbtools.jar de.garvovio.format.dta.DTAZVBubaSwiftConverter");
						System.out.println(" <input-file> <file-format> <output-file> blz.txt SwiftToCheque.properties");
						System.out.println();
						System.out.println("Where <input-file> is the file that should be parsed and is in DTAZV format.");
						System.out.println("And <file-format> is the desired output file format, that can be one of:");
						System.out.println(" DT, WT, TG or GS");
						System.out.println("The destination file is defined by <output-file>.");
						System.out.println("The fourth parameter is a BLZ to BIC mapping file. You can use the BLZ file");
						System.out.println("from the Deutsche Bundesbank: http:// www.bundesbank.de/zahlungsverkehr/zahlungsverkehr_bankleitzahlen_download.php");
						System.exit(-1);
				}

				// The bank information file is loaded first, and every lookup made by the
				// converter goes to this cache.
				final BankInfoCache blzCache = new BankInfoCache(new FileInputStream(args[3]));
				FileInputStream in = new FileInputStream(args[0]);
				String fileFormat = args[1];
				FileOutputStream out = new FileOutputStream(args[2]);

				Properties props = new Properties();
				props.load(new FileInputStream(args[4]));

				// The anonymous converter passes each bank code and account number straight to the
				// cache, so a cache miss surfaces as the conversion errors above.
				DTAZVBubaSwiftConverter c = new DTAZVBubaSwiftConverter(new SEPABankConnectionConverter() {

																				@Override
																				public SEPABankConnection getSEPABankConnection(String blz, String kontonummer) {
																						return blzCache.getSEPABankConnection(blz, kontonummer);
																				}
																		}, false, props);
				// No sender id is supplied on the command line, so null is passed to every logical
				// file header.
				List<BundesbankSwiftPaymentFile> list = c.getSwiftPayments(null, fileFormat, in);

				BundesbankSwiftWriter w = new BundesbankSwiftWriter(out);

				// The running file number is kept in the user preferences node of ConverterGUI's
				// package and starts at 1 when nothing is stored.
				Preferences prefs = Preferences.userNodeForPackage(ConverterGUI.class);
				int number = Integer.parseInt(prefs.get("number", "1"));
				for (BundesbankSwiftPaymentFile file : list) {
						DTAUSLogicalFile lf = file.getLogicalFile();
						// The date-based file number is replaced by the running counter. The
						// counter wraps after 1999, so a stored 1999 is given to this file and the
						// next file gets 1.
						lf.setFileNumber(number);
						number++;
						if (number > 1999) {
								number = 1;
						}
						// Each logical file must be started on the writer before its items are
						// written.
						w.startLogicalFile(lf);
						for (BundesbankSwiftItem item : file.getItems()) {
								w.write(item);
						}
				}
				w.close();
				// The next number is stored only after the writer closes without an exception, so
				// a failed run does not use up numbers.
				prefs.put("number", String.valueOf(number));
		}

		/**
		 * A converter interface to convert a bankins bank account into
		 * SEPABankConnection, e.g. to get the BIC.
		 */
		public interface SEPABankConnectionConverter {
				/**
				 * Searches for a SEPABankConnection for the given blz and kontonummer.
				 * @return a SEPABankConnection or null, if none could be found.
				 */
				public SEPABankConnection getSEPABankConnection(String blz, String kontonummer);
		}
}

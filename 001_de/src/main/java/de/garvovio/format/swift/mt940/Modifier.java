package de.garvovio.format.swift.mt940;

import de.garvovio.format.swift.Field28C;
import de.garvovio.format.swift.Field60F;
import de.garvovio.format.swift.Field60M;
import de.garvovio.format.swift.Field62F;
import de.garvovio.format.swift.Field62M;
import de.garvovio.format.swift.Field86;
import de.garvovio.format.swift.StructuredField86;
import de.garvovio.nio.charset.MT940;
import de.garvovio.util.ChangeAwareProperties;
import de.garvovio.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class is used to modify incoming MT940 statements: bookings matching
 * the configured rules are omitted and the beginning and ending balances are
 * adjusted by the amounts of the omitted bookings.
 * 
 * <p>
 * <b>Configuration file</b>
 * 
 * <dl>
 * <dt>[account]=[modes]</dt>
 * <dd>[account] is the plain value of field :25 of a statement. [modes] is a
 * comma separated list of rule names. Statements of accounts without such an
 * entry are written unchanged.</dd>
 * <dt>[mode]_[CHECK]=[EQUALS]</dt>
 * <dd>[EQUALS] is a regular expression that must match the whole checked
 * text. [CHECK] is one of BOOKING (booking text of :86), 61 (whole field :61),
 * BOOKING_KEY, BOOKING_KEY_EXTENSION, CREDIT_DEBIT_FLAG, GVC, PRIMANOTA,
 * ACCOUNT, BANKCODE, RECIPIENT_NAME, PURPOSE or 86 (all lines of field :86).
 * A booking is omitted if one rule has a matching expression and none of its
 * checked expressions fails.</dd>
 * <dt>[account]_START_28C</dt>
 * <dd>The statement number used initially, as long as the data for
 * statements has no [account]_CURRENT_28C.</dd>
 * </dl>
 * 
 * <p>
 * <b>Data for statements</b>
 * 
 * <dl>
 * <dt>[account]_END_BALANCE</dt>
 * <dd>End balance of the last statement. The beginning balance of the next
 * statement must be equal to it.</dd>
 * <dt>[account]_END_DATE</dt>
 * <dd>Date of the end balance of the last statement. The date of the
 * beginning balance of the next statement must be equal to it.</dd>
 * <dt>[account]_CURRENT_BALANCE</dt>
 * <dd>The current modified balance for the account. Gets set by the
 * modifier.</dd>
 * <dt>[account]_CURRENT_28C</dt>
 * <dd>The next statement number for the account. Gets set by the
 * modifier.</dd>
 * </dl>
 */
public class Modifier implements MT940Listener {

	private static final String END_BALANCE = "_END_BALANCE";

	private static final String END_DATE = "_END_DATE";

	private static final String CURRENT_BALANCE = "_CURRENT_BALANCE";

	private static final String CURRENT_28C = "_CURRENT_28C";

	private static final String START_28C = "_START_28C";

	private static final String ACCOUNT = "_ACCOUNT";

	private static final String BANKCODE = "_BANKCODE";

	private static final String CREDIT_DEBIT = "_CREDIT_DEBIT_FLAG";

	private static final String RECIPIENT_NAME = "_RECIPIENT_NAME";

	private static final String BOOKING = "_BOOKING";

	private static final String BOOKING_KEY = "_BOOKING_KEY";

	private static final String BOOKING_KEY_EXTENSION = "_BOOKING_KEY_EXTENSION";

	private static final String GVC = "_GVC";

	private static final String PRIMANOTA = "_PRIMANOTA";

	private static final String PURPOSE = "_PURPOSE";

	private static final String RAW_86 = "_86";

	private static final String RAW_61 = "_61";

	/**
	 * Rule set: per-account mode lists, per-mode regular expressions and optional start values for
	 * :28C.
	 */
	private Properties config = null;

	/**
	 * Per-account state carried between runs; may be the same object as config.
	 */
	private Properties memory = null;

	private Writer out = null;

	private String modes = null;

	/**
	 * Modified balance of the current statement, written in place of the bank's balances.
	 */
	private BigDecimal currentBalance = null;

	/**
	 * Bank balance minus modified balance, raised by the amount of every omitted booking and
	 * subtracted from :62F at the trailer.
	 */
	private BigDecimal difference = null;

	private String accountId = null;

	/**
	 * Header of a modified statement, held back until the first kept booking; null once written or
	 * when the statement is not modified.
	 */
	private MT940Header headerToWrite = null;

	/**
	 * This public constructor instantiates the modifier.
	 * 
	 * @param config
	 *            is a property file containing the modification rules.
	 * @param out
	 *            is where the modified MT940 is written to.
	 */
	public Modifier(Properties config, Writer out) {
		this.config = config;
		this.out = out;
		// the same properties is used
		// if only one parameter set is available (one properties required)
		// this is needed to check begin and end balance
		this.memory = config;
	}

	/**
	 * This public constructor instantiates the modifier.
	 * 
	 * @param memory
	 *            has the information (latest balance, ...) for each account
	 *            the modifier modified.
	 */
	public Modifier(Properties config, Properties memory, Writer out) {
		this.config = config;
		this.out = out;
		this.memory = memory;
	}

	/**
	 * Arguments are the config file, the MT940 input, the output and an optional data file. A
	 * config or data file that does not exist starts empty and is written on store.
	 */
	public static void main(String[] args) throws Exception {
		if ((args == null) || (args.length < 3)) {
			System.err.println("usage: ");
			System.err.println(
					"Modifier <config-file> <input-file> <output-file> [<data-config-file>]");
			System.err.println(
					"<config-file> is a property file containing the modification rules.");
			System.err.println("<input-file> is the MT940 to parse.");
			System.err.println(
					"<output-file> is where the modified MT940 is written to.");
			System.err.println(
					"the optional parameter <data-config-file> is where the information (latest balance, ...) for each account we modify are stored.");

			System.exit(-1);
		}

		FileInputStream raw = new FileInputStream(args[1]);
		ChangeAwareProperties config = new ChangeAwareProperties();
		File configFile = new File(args[0]);

		if (configFile.exists()) {
			config.load(new FileInputStream(args[0]));
		}

		File memoryFile = null;
		// Without a fourth argument the balance data is kept in the config file itself.
		ChangeAwareProperties memory = config;
		// Output is encoded with the MT940 charset, not the platform default.
		Writer out = new OutputStreamWriter(new FileOutputStream(args[2]), new MT940());

		if (args.length > 3) {
			memoryFile = new File(args[3]);
			memory = new ChangeAwareProperties();

			if (memoryFile.exists()) {
				memory.load(new FileInputStream(args[3]));
			}
		}

		Modifier modifier = new Modifier(config, memory, out);
		(new MT940Parser((MT940Listener) modifier)).parse(raw);
		out.close();
		// The config file is always stored, even when a separate data file holds the balance data.
		config.store(configFile, null);

		if (memoryFile != null) {
			memory.store(memoryFile, null);
		}
	}

	/**
	 * Omits or writes one booking entry depending on the configuration of the
	 * content.
	 * 
	 * @see de.garvovio.format.swift.mt940.MT940Listener#handle(de.garvovio.format.swift.mt940.MT940Booking)
	 */
	@Override
	public void handle(MT940Booking booking) {
		// IOException from writing is rethrown unchecked, since handle declares no checked
		// exception.
		try {
			if (this.modes != null) {
				// Commas and blanks both separate mode names, so "A, B" and "A,B" name the same
				// two rules.
				StringTokenizer tokenizer = new StringTokenizer(this.modes,
						", ");

				while (tokenizer.hasMoreTokens()) {
					String token = tokenizer.nextToken();
					// A rule omits the booking only if at least one of its checks matched. Every
					// failed check moves on to the next rule via continue, and a rule with no
					// check configured never omits.
					boolean omit = false;

					// Checks on :86 subfields are skipped, neither matching nor failing, when :86
					// is not structured or the subfield is null.
					if (this.config.getProperty(token + BOOKING) != null) {
						// XXX only look in :86 field?
						if (booking.getField86() instanceof StructuredField86) {
							StructuredField86 field86 = ((StructuredField86) booking
									.getField86());
							String regEx = this.config.getProperty(token
									+ BOOKING);

							if (!field86.getBookingText().matches(regEx)) {
								continue;
							} else {
								omit = true;
							}
						}
					}

					// The text is :61 as produced by its writeTo, so the expression must match
					// that whole serialized form.
					if (this.config.getProperty(token + RAW_61) != null) {
						String regEx = this.config.getProperty(token + RAW_61);
						StringWriter writer = new StringWriter();
						booking.getField61().writeTo(writer);
						String text = writer.toString();

						if (!text.matches(regEx)) {
							continue;
						} else {
							omit = true;
						}
					}

					if (this.config.getProperty(token + BOOKING_KEY) != null) {
						String regEx = this.config
								.getProperty(token + BOOKING_KEY);

						if (booking.getField61().getBookingKey().matches(regEx)) {
							omit = true;
						} else {
							continue;
						}
					}

					if (this.config.getProperty(token
							+ BOOKING_KEY_EXTENSION) != null) {
						String regEx = this.config.getProperty(token
								+ BOOKING_KEY_EXTENSION);

						if (booking.getField86() instanceof StructuredField86) {
							StructuredField86 field86 = ((StructuredField86) booking
									.getField86());
							String ext = field86.getTextKeyAppendix();

							if (ext != null) {
								if (ext.matches(regEx)) {
									omit = true;
								} else {
									continue;
								}
							}
						}
					}

					if (this.config.getProperty(token + CREDIT_DEBIT) != null) {
						String regEx = this.config.getProperty(token
								+ CREDIT_DEBIT);

						if (booking.getField61().getCreditDebitFlag()
								.matches(regEx)) {
							omit = true;
						} else {
							continue;
						}
					}

					if (this.config.getProperty(token + GVC) != null) {
						String regEx = this.config.getProperty(token + GVC);

						if (booking.getField86() instanceof StructuredField86) {
							StructuredField86 field86 = ((StructuredField86) booking
									.getField86());

							if (field86.getGeschaeftsvorfallcode().matches(
									regEx)) {
								omit = true;
							} else {
								continue;
							}
						}
					}

					if (this.config.getProperty(token + PRIMANOTA) != null) {
						String regEx = this.config
								.getProperty(token + PRIMANOTA);
						Field86 field = booking.getField86();

						if (field instanceof StructuredField86) {
							StructuredField86 field86 = ((StructuredField86) booking
									.getField86());

							String primaNota = field86.getPrimaNota();

							if (primaNota != null) {
								if (primaNota.matches(regEx)) {
									omit = true;
								} else {
									continue;
								}
							}

						}
					}

					if (this.config.getProperty(token + ACCOUNT) != null) {
						String regEx = this.config.getProperty(token + ACCOUNT);

						if (booking.getField86() instanceof StructuredField86) {
							StructuredField86 field86 = ((StructuredField86) booking
									.getField86());
							String account = field86.getOtherAccount();

							if (account != null) {
								if (account.matches(regEx)) {
									omit = true;
								} else {
									continue;
								}
							}
						}
					}

					if (this.config.getProperty(token + BANKCODE) != null) {
						String regEx = this.config.getProperty(token + BANKCODE);

						if (booking.getField86() instanceof StructuredField86) {
							StructuredField86 field86 = ((StructuredField86) booking
									.getField86());
							String bankcode = field86.getOtherBankcode();

							if (bankcode != null) {
								if (bankcode.matches(regEx)) {
									omit = true;
								} else {
									continue;
								}
							}
						}
					}

					if (this.config.getProperty(token + RECIPIENT_NAME) != null) {
						String regEx = this.config.getProperty(token
								+ RECIPIENT_NAME);

						if (booking.getField86() instanceof StructuredField86) {
							StructuredField86 field86 = ((StructuredField86) booking
									.getField86());
							String name = StringUtils
									.getStringFromStringArray(field86
											.getOtherName());

							if (name != null) {
								if (name.matches(regEx)) {
									omit = true;
								} else {
									continue;
								}
							}
						}
					}

					if (this.config.getProperty(token + PURPOSE) != null) {
						String regEx = this.config.getProperty(token + PURPOSE);
						Field86 field = booking.getField86();

						if (field instanceof StructuredField86) {
							StructuredField86 field86 = ((StructuredField86) field);
							String pupose = StringUtils
									.getStringFromStringArray(field86
											.getPurpose());

							if (pupose.matches(regEx)) {
								omit = true;
							} else {
								continue;
							}
						} else {
							String pupose = StringUtils
									.getStringFromStringArray(field
											.getRawLines());

							// a match on an unstructured :86 alone does not omit the booking
							if (!pupose.matches(regEx)) {
								continue;
							}
						}
					}

					if (this.config.getProperty(token + RAW_86) != null) {
						String regEx = this.config.getProperty(token + RAW_86);
						String text = StringUtils
								.getStringFromStringArray(booking.getField86()
										.getRawLines());

						if (!text.matches(regEx)) {
							continue;
						} else {
							omit = true;
						}
					}

					// Only the first omitting rule counts, so each booking's amount is added once.
					if (omit) {
						// With a difference of 0, omitting bookings whose getAmount is 100 and 50
						// gives 150, and a bank end balance of 1200 is then written as 1050.
						this.difference = this.difference.add(booking
								.getField61().getAmount());

						return;
					}
				}

				// each modified file has a header
				// for each booking we find a modified header should have been found before.
			}

			// Reached only for kept bookings. Because the header is written here, a statement
			// whose bookings are all omitted produces no output and uses up no statement number.
			if (this.headerToWrite != null) {

				// each booking belongs to a header
				// we couldn't have written the header before because
				// until now we couldn't say whether or not
				// the statement has any booking left to write

				this.memory.setProperty(this.accountId + Modifier.CURRENT_28C,
						String.valueOf(this.headerToWrite.getField28C()
								.getNumber() + 1));
				this.headerToWrite.writeTo(this.out);
				this.headerToWrite = null;
			}

			booking.writeTo(this.out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Determines whether or not the message account is one of the messages 
	 * to modify. 
	 * 
	 * @see de.garvovio.format.swift.mt940.MT940Listener#handle(de.garvovio.format.swift.mt940.MT940Header)
	 */
	@Override
	public void handle(MT940Header header) {
		try {
			// The plain :25 value is the key for the mode list and for all stored data.
			this.accountId = header.getField25().getPlainValue();
			this.modes = this.config.getProperty(this.accountId);

			if (this.modes != null) {
				Field60F begin = header.getField60F();
				Field28C field28C;

				// get the last end balance (beginning balance of the new batch)
				String endBalance = this.memory.getProperty(this.accountId
						+ Modifier.END_BALANCE);
				String endDate = this.memory.getProperty(this.accountId
						+ Modifier.END_DATE);

				// Continuity check: the bank's opening balance and date must equal the closing
				// ones stored from the previous statement of this account. Otherwise the run stops
				// with an exception.
				if ((endBalance != null) && (endDate != null)) {
					BigDecimal abalance = new BigDecimal(endBalance);
					BigDecimal bbalance = begin.getBalance();

					// BigDecimal.equals also compares scale, so 100.0 and 100.00 count as
					// different.
					if (!abalance.equals(bbalance)) {
						throw new RuntimeException("Statement "
								+ this.accountId + " ERROR: Latest END "
								+ "BALANCE (" + endBalance + ") differes "
								+ "" + "from " + bbalance);
					}

					if (!endDate.equals(begin.getBookingDate())) {
						throw new RuntimeException("Statement "
								+ this.accountId + " ERROR: Lastest END "
								+ "DATE (" + endDate + ") differes " + ""
								+ "from " + begin.getBookingDate());
					}
				}

				String startField28C = this.config.getProperty(this.accountId
						+ Modifier.START_28C);
				String lastField28C = this.memory.getProperty(this.accountId
						+ Modifier.CURRENT_28C);

				// Statement number priority is the stored next number, then the configured start
				// number, then the bank's own :28C. The first two get sequence number 0, and
				// Integer.valueOf throws NumberFormatException if the value is not an integer.
				if (lastField28C != null) {
					field28C = new Field28C(Integer.valueOf(lastField28C), 0);
				} else {
					if (startField28C != null) {
						field28C = new Field28C(Integer.valueOf(startField28C), 0);
					} else {
						field28C = header.getField28C();
					}
				}

				String lastBalance = this.memory.getProperty(this.accountId
						+ Modifier.CURRENT_BALANCE);

				if (lastBalance != null) {
					this.currentBalance = new BigDecimal(lastBalance);
					// With a bank opening balance of 1000 and a stored modified balance of 900,
					// the difference is 100 and the header shows 900.
					this.difference = begin.getBalance()
							.subtract(this.currentBalance);

					// Field60M is a subtype of Field60F, so it is tested first to keep the M
					// variant.
					if (begin instanceof Field60M) {
						Field60M field60M = (Field60M) begin;
						begin = new Field60M(field60M.getBooking(),
								this.currentBalance, field60M.getCurrency());
					} else {
						begin = new Field60F(begin.getBooking(),
								this.currentBalance, begin.getCurrency());
					}
				} else {
					// First modified statement of an account: start from the bank's balance with
					// no difference.
					this.currentBalance = begin.getBalance();
					this.difference = BigDecimal.ZERO;
				}

				this.headerToWrite = new MT940Header(header.getField20(),
						header.getField21(), header.getField25(), field28C,
						begin);
			} else {
				// Accounts without modes pass through unchanged, header included.
				header.writeTo(this.out);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Modifies the content of the trailers of the modified statements.
	 * 
	 * @see de.garvovio.format.swift.mt940.MT940Listener#handle(de.garvovio.format.swift.mt940.MT940Trailer)
	 */
	@Override
	public void handle(MT940Trailer trailer) {
		try {
			if (this.modes != null) {
				// End balance and date are stored from the unmodified :62F, because the next
				// statement's unmodified :60F is checked against them.
				this.memory.setProperty(this.accountId + Modifier.END_BALANCE,
						trailer.getField62F().getBalance().toString());
				this.memory.setProperty(this.accountId + Modifier.END_DATE,
						trailer.getField62F().getBookingDate());

				// A null header here means a kept booking already wrote it, so a trailer is due.
				// Otherwise CURRENT_BALANCE stays as it was, and the next statement's difference
				// also takes in this statement's omitted amounts.
				if (this.headerToWrite == null) {
					Field62F field62F = trailer.getField62F();
					// Modified closing balance, stored so that the next modified statement opens
					// with it.
					this.currentBalance = field62F.getBalance().subtract(
							this.difference);
					this.memory.setProperty(this.accountId
							+ Modifier.CURRENT_BALANCE,
							this.currentBalance.toString());

					// Field62M is a subtype of Field62F, so it is tested first to keep the M
					// variant.
					if (field62F instanceof Field62M) {
						field62F = new Field62M(((Field62M) field62F)
								.getBooking(), this.currentBalance, field62F
								.getCurrency());
					} else {
						field62F = new Field62F(field62F.getBooking(),
								this.currentBalance, field62F.getCurrency());
					}

					// Only :62 and :86 of the original trailer are passed on to the written
					// trailer.
					new MT940Trailer(field62F, null, null,
							trailer.getField86()).writeTo(this.out);
				} else {
					// a header was scheduled for writing but
					// there was no booking so the header wasn't written.
					// so we don't have to write a trailer too.

					this.headerToWrite = null;
				}
			} else {
				trailer.writeTo(this.out);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}

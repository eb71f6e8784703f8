/*
 * Turns MT101 parser callbacks into a BulkMT101Ticket. Each message header opens a new
 * MT101Ticket. Each sequence B transaction goes into a subticket keyed by servicing bank, ordering
 * account and initiator, with a count and a sum per currency. Fields missing from sequence B are
 * taken from the current sequence A, so a header callback must come before its transactions.
 * Across all messages it also tracks one total amount and currency; getTotalAmount and getCurrency
 * return these until a second currency, or a first transaction without an amount, makes them
 * invalid.
 */
package de.garvovio.format.ticket;

import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.format.swift.AccountServicingInstitution;
import de.garvovio.format.swift.Field32B;
import de.garvovio.format.swift.Field33B;
import de.garvovio.format.swift.Field50F;
import de.garvovio.format.swift.Field50H;
import de.garvovio.format.swift.Field50L;
import de.garvovio.format.swift.Field52A;
import de.garvovio.format.swift.InstructingParty;
import de.garvovio.format.swift.OrderingCustomer;
import de.garvovio.format.swift.mt101.MT101Listener;
import de.garvovio.format.swift.mt101.MT101Parser;
import de.garvovio.format.swift.mt101.MT101SequenceA;
import de.garvovio.format.swift.mt101.MT101SequenceB;
import de.garvovio.util.Currency;
import de.garvovio.util.Objects;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashMap;

public class MT101Generator implements MT101Listener, DisplayMessageGenerator {
	private BulkMT101Ticket ticket = new BulkMT101Ticket();
	private MT101SequenceA currentA;
	private MT101Ticket currentMT101;
	/**
	 * Cleared for each message, so subtickets never span messages, while totalAmount and
	 * currencyCode keep running across messages.
	 */
	private HashMap<Lookup, MT101Subticket> subtickets = new HashMap<>();
	private BigDecimal totalAmount = null;
	private String currencyCode = null;

	/**
	 * True as long as total amount and currency are valid. They become invalid
	 * when an instruction uses a different currency, or when the first
	 * instruction has no non-zero amount.
	 */
	private boolean hasUniqueCurrency = true;

	@Override
	public DisplayMessage getMessage(final InputStream is) throws Exception {
		new MT101Parser(this).parse(is);
		return ticket;
	}

	public BulkMT101Ticket getMessage() {
		return ticket;
	}

	@Override
	public void handleEOF() {
	}

	@Override
	public void handle(final String senderBIC, final String receiverBIC, final MT101SequenceA sequenceA) {
		currentMT101 = new MT101Ticket(senderBIC, receiverBIC, sequenceA);
		ticket.tickets.add(currentMT101);
		currentA = sequenceA;
		// After clearing, a matching key in a later message creates a new subticket in that
		// message.
		subtickets.clear();
	}

	@Override
	public void handle(final MT101SequenceB sequenceB) {
		final Field32B currencyAmount = sequenceB.getTransactionAmount();
		String currencyCode = currencyAmount.getCurrency().getCurrencyCode();
		BigDecimal amount = currencyAmount.getAmount();
		boolean accountWithAmount = true;
		boolean hasAmount = BigDecimal.ZERO.compareTo(amount) != 0;
		if (accountWithAmount) {
			final Field33B orderedAmount = sequenceB.getOriginalOrderedAmount();
			// A zero 32B amount is replaced by the 33B ordered amount and its currency. For
			// example, 32B EUR 0 with 33B USD 250 is recorded as USD 250.
			if (!hasAmount && orderedAmount != null) {
				amount = orderedAmount.getAmount();
				currencyCode = orderedAmount.getCurrency().getCurrencyCode();
				hasAmount = BigDecimal.ZERO.compareTo(amount) != 0;
			}
		}
		// Servicing institution, ordering customer and instructing party each fall back separately
		// to sequence A when sequence B leaves them out.
		AccountServicingInstitution accountServicingInstitution = sequenceB.getAccountServicingInstitution();
		if (accountServicingInstitution == null) {
			accountServicingInstitution = currentA.getAccountServicingInstitution();
		}
		OrderingCustomer ordPty = sequenceB.getOrderingCustomer();
		if (ordPty == null) {
			ordPty = currentA.getOrderingCustomer();
		}
		InstructingParty instrPty = sequenceB.getInstructingParty();
		if (instrPty == null) {
			instrPty = currentA.getInstructingParty();
		}
		final Lookup fields = new Lookup(accountServicingInstitution, ordPty, instrPty);
		// Lookup compares by value, so transactions with the same bank, account and initiator
		// share one subticket. Subtickets appear in the message in the order their key was first
		// seen.
		MT101Subticket st = subtickets.get(fields);
		if (st == null) {
			st = new MT101Subticket(fields.initiator, fields.bankCode, fields.account);
			subtickets.put(fields, st);
			currentMT101.subtickets.add(st);
		}
		// Zero amounts are still passed to the currency entry, the same as non-zero ones.
		final CurrencyInfo info = st.currencies.get(currencyCode);
		if (info == null) {
			st.currencies.put(currencyCode, new CurrencyInfo(amount));
		} else {
			info.add(amount);
		}
		// Trace: EUR 100 first sets the total to 100 EUR; then EUR 0 leaves it unchanged; then USD
		// 5 clears both fields. Once hasUniqueCurrency is false it stays false for this generator,
		// including for later messages.
		if (hasUniqueCurrency) {
			if (this.currencyCode == null) {
				if (hasAmount) {
					totalAmount = amount;
					this.currencyCode = currencyCode;
				} else {
					hasUniqueCurrency = false;
					totalAmount = null;
					this.currencyCode = null;
				}
			} else if (this.currencyCode.equals(currencyCode)) {
				if (hasAmount) {
					totalAmount = totalAmount.add(amount);
				}
			} else {
				hasUniqueCurrency = false;
				totalAmount = null;
				this.currencyCode = null;
			}
		}
	}

	/**
	 * Returns null when no valid single-currency total exists, including before any transaction.
	 */
	public BigDecimal getTotalAmount() throws Exception {
		return totalAmount;
	}

	public Currency getCurrency() {
		// Returns null when no unique currency exists.
		if (currencyCode != null) {
			return Currency.getInstance(currencyCode);
		} else {
			return null;
		}
	}

	/**
	 * Grouping key for subtickets; any field may be null. bankCode is set only when the
	 * institution is a Field52A. The initiator comes from a Field50L instructing party if there is
	 * one, otherwise from the first address line of a Field50H ordering customer, otherwise from
	 * the first parsed name line of a Field50F.
	 */
	private static class Lookup {
		String bankCode;
		String account;
		String initiator;

		public Lookup(final AccountServicingInstitution accountServicingInstitution, final OrderingCustomer ordPty, final InstructingParty instrPty) {
			if (accountServicingInstitution instanceof Field52A) {
				this.bankCode = ((Field52A) accountServicingInstitution).getBIC();
			}
			if (instrPty instanceof Field50L) {
				this.initiator = ((Field50L) instrPty).getIdentifier();
			} else if (ordPty instanceof Field50H) {
				this.initiator = ((Field50H) ordPty).getAddress()[0];
			} else if (ordPty instanceof Field50F) {
				final String[] address = ((Field50F) ordPty).getParsedName();
				if (address != null && address.length != 0) {
					this.initiator = address[0];
				}
			}
			// The account is read from any kind of ordering customer, not only the three handled
			// above.
			if (ordPty != null) {
				this.account = ordPty.getAccount();
			}
		}

		@Override
		public boolean equals(final Object o) {
			if (!(o instanceof Lookup)) {
				return false;
			}
			final Lookup f = (Lookup) o;
			return Objects.equals(this.bankCode, f.bankCode) && Objects.equals(this.account, f.account) && Objects.equals(this.initiator, f.initiator);
		}

		@Override
		public int hashCode() {
			// Rotating the account and initiator hashes makes the same string give different bits
			// in different fields; null fields add nothing, which keeps the hash consistent with
			// equals.
			int h = 0;
			if (this.bankCode != null) {
				h = this.bankCode.hashCode();
			}
			if (this.account != null) {
				h ^= Integer.rotateLeft(this.account.hashCode(), 10);
			}
			if (this.initiator != null) {
				h ^= Integer.rotateLeft(this.initiator.hashCode(), 20);
			}
			return h;
		}
	}
}

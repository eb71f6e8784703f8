/*
 * Generates random SEPA credit-transfer files in the pain.001.001.03 schema, either as one
 * Document or, once any payment count was negative, as a container holding several Documents.
 * Callers alternate setAccount and setPayments calls, each setPayments closing one payment
 * instruction over the accounts given since the previous one, then call getContent, which builds
 * the element tree once and streams it as XML. buildDocument consumes PaymentInfo entries through
 * the shared cursor paymentPos. Transactions are never stored; they are regenerated from a
 * reseeded Random whenever an instruction is summed or written. With an SRZ id set, each Document
 * in a container gets a SHA-256 hash, computed by writing the container once during buildFile.
 */
package de.garvovio.format.sepa.pain00100103;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.ElementDigester;
import de.garvovio.ebics.ElementList;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.format.Random;
import de.garvovio.format.sepa.containernnn00102.Conxml;
import de.garvovio.format.sepa.containernnn00102.ConxmlType;
import de.garvovio.format.sepa.containernnn00102.HashAlgorithm;
import de.garvovio.format.sepa.containernnn00102.HashSHA256;
import de.garvovio.format.sepa.containernnn00102.MsgPain001;
import de.garvovio.io.ContentFactory;
import de.garvovio.util.HexTool;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class RandomPain00100103Dk31Generator implements ContentFactory {
	private static final long serialVersionUID = 1L;

	public String getAccount() {
		return null;
	}

	/**
	 * Accounts collect into the current list until setPayments is called; the first setAccount
	 * after it starts a fresh list, so each earlier PaymentInfo keeps its own accounts. Values are
	 * read as "BIC/IBAN" by buildDocument.
	 */
	public void setAccount(String account) {
		if (paymentsSet) {
			accounts = new ArrayList<String>();
			paymentsSet = false;
		}
		accounts.add(account);
	}

	public long getMaxAmount() {
		return maxAmount;
	}

	public void setMaxAmount(long maxAmount) {
		this.maxAmount = maxAmount;
	}

	public long getMinAmount() {
		return minAmount;
	}

	public void setMinAmount(long minAmount) {
		this.minAmount = minAmount;
	}

	public int getPayments() {
		return 0;
	}

	public void setPayments(int payments) {
		// A negative count switches the whole output to container mode and also marks this
		// instruction as the last one of its Document.
		container |= payments < 0;
		// At least one account must have been set before a Document is built, otherwise picking an
		// account calls nextInt(0), which throws IllegalArgumentException.
		this.payments.add(new PaymentInfo(accounts, payments));
		paymentsSet = true;
	}

	public String getSrz() {
		return srz;
	}

	public void setSrz(String srz) {
		this.srz = srz;
	}

	public boolean isFillCdtrAgt() {
		return fillCdtrAgt;
	}

	public void setFillCdtrAgt(boolean fillCdtrAgt) {
		this.fillCdtrAgt = fillCdtrAgt;
	}

	public boolean isFillDbtrAgt() {
		return fillDbtrAgt;
	}

	public void setFillDbtrAgt(boolean fillDbtrAgt) {
		this.fillDbtrAgt = fillDbtrAgt;
	}

	/**
	 * The tree is built only if no earlier call built it, so setter calls made after the first
	 * build have no effect unless buildFile is called again.
	 */
	public InputStream getContent() throws IOException {
		if (document == null)
			buildFile();
		PipedInputStream pis = new PipedInputStream();
		final PipedOutputStream pos = new PipedOutputStream(pis);
		// The writer runs on its own thread because a piped stream's writer blocks once the pipe
		// buffer is full until the caller reads; an IOException there surfaces only in that
		// thread, not to the caller.
		new Thread() {
			public void run() {
				try {
					new XmlWriter(pos).writeDocument(document);
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
		}.start();
		return pis;
	}

	public void buildFile() {
		// With no setPayments call, the file holds one instruction with one transaction over the
		// accounts set so far.
		if (payments.isEmpty())
			setPayments(1);

		// Rewinds the cursor so that a repeated build starts again at the first PaymentInfo.
		paymentPos = 0;
		BaseElement document;

		if (container) {
			ConxmlType.Conxml_C1 msgs = new ConxmlType.Conxml_C1();
			final List<MsgPain001> msg001s = new ElementList<MsgPain001>(
					MsgPain001.class, "MsgPain001");
			if (msgs.getMsgPain001s() != null)
				msg001s.addAll(msgs.getMsgPain001s());
			Conxml container = new Conxml(new de.garvovio.format.sepa.containernnn00102.ISODateTime(),
					ConxmlType.Conxml_C1.fromMsgPain001s((ElementList<MsgPain001>) msg001s));
			document = container;
			// Each buildDocument call advances paymentPos past one negative-count entry or to the
			// end, so this loop yields one MsgPain001 per Document group.
			while (paymentPos < payments.size()) {
				Document doc = buildDocument();
				msg001s.add(new MsgPain001(doc));
			}

			if (srz != null) {
				final HashAlgorithm alg = new HashAlgorithm("SHA256");
				// Writing the container through this digester produces one digest per pain.001
				// Document element, in document order.
				ElementDigester digester = new ElementDigester(
						"urn:iso:std:iso:20022:tech:xsd:pain.001.001.03",
						"Document") {
					int count = 0;

					@Override
					protected void endDigest() {
						super.endDigest();
						// The count-th digest belongs to the count-th MsgPain001 because both
						// follow the order in which the Documents were added.
						MsgPain001 msg001 = msg001s.get(count++);
						msg001.setHashAlgorithm(alg);
						msg001.setHashValue(new HashSHA256(HexTool
								.toHex(getLastDigest())));
					}
				};
				XmlWriter xmlWriter = new XmlWriter(digester);
				try {
					xmlWriter.writeDocument(document);
				} catch (IOException e) {
					throw new RuntimeException("Should never happen", e);
				}
			}
		} else
			document = buildDocument();

		this.document = document;
	}

	/**
	 * Default debtors; the static block below replaces this and the other tables when
	 * Random.getStrings finds a value under the matching key.
	 */
	private static PartyIdentificationSEPA2[] DBTRS = new PartyIdentificationSEPA2[] {
			new PartyIdentificationSEPA2(new Max70Text("Max Schwalbe GmbH")),
			new PartyIdentificationSEPA2(new Max70Text("Lower croft Inc.")),
			new PartyIdentificationSEPA2(new Max70Text(
					"A debitor with a long naaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaame")) };

	private static PartyIdentificationSEPA1[] INITG_PTYS = new PartyIdentificationSEPA1[] {
			new PartyIdentificationSEPA1(), new PartyIdentificationSEPA1(),
			new PartyIdentificationSEPA1() };

	private static PartyIdentificationSEPA2[] CDTRS = new PartyIdentificationSEPA2[] {
			new PartyIdentificationSEPA2(new Max70Text("Example Creditor GmbH")),
			new PartyIdentificationSEPA2(new Max70Text("Anonymous")),
			new PartyIdentificationSEPA2(new Max70Text("Bob der Baumeister")) };

	private static FinancialInstitutionIdentificationSEPA3 NOTPROVIDED_AGT = new FinancialInstitutionIdentificationSEPA3(
			FinancialInstitutionIdentificationSEPA3.FinancialInstitutionIdentificationSEPA3_C1
					.fromOthr(new OthrIdentification(
							new OthrIdentificationCode("NOTPROVIDED"))));

	private static FinancialInstitutionIdentificationSEPA1[] CDTR_AGTS = new FinancialInstitutionIdentificationSEPA1[] { new FinancialInstitutionIdentificationSEPA1(
			new BICIdentifier("BFSWDE33MNZ")) };
	private static AccountIdentificationSEPA[] CDTR_ACCTS = new AccountIdentificationSEPA[] { new AccountIdentificationSEPA(
			new IBAN2007Identifier("DE89370400440532013000")) };

	static {
		// Each key is checked independently, so only the tables with configured values are
		// replaced.
		String[] strings = Random.getStrings("RandomPain00100303Generator.DBTRS");
		if (strings != null) {
			DBTRS = new PartyIdentificationSEPA2[strings.length];
			int i = 0;
			for (String string : strings)
				DBTRS[i++] = new PartyIdentificationSEPA2(new Max70Text(
						string));
		}

		strings = Random.getStrings("RandomPain00100303Generator.INITG_PTYS");
		if (strings != null) {
			INITG_PTYS = new PartyIdentificationSEPA1[strings.length];
			int i = 0;
			for (String string : strings) {
				INITG_PTYS[i] = new PartyIdentificationSEPA1();
				INITG_PTYS[i++].setNm(new Max70Text(string));
			}
		} else {
			// Default initiating-party names are filled in only when no configured names exist,
			// since the configured branch already sets them.
			INITG_PTYS[0]
					.setNm(new Max70Text("The one and only initiating party"));
			INITG_PTYS[1].setNm(new Max70Text("Hans Beispiel"));
			INITG_PTYS[2].setNm(new Max70Text("Paul Sample"));
		}

		strings = Random.getStrings("RandomPain00100303Generator.CDTRS");
		if (strings != null) {
			CDTRS = new PartyIdentificationSEPA2[strings.length];
			int i = 0;
			for (String string : strings)
				CDTRS[i++] = new PartyIdentificationSEPA2(new Max70Text(string));
		}

		strings = Random.getStrings("RandomPain00100303Generator.CDTR_AGTS");
		if (strings != null) {
			CDTR_AGTS = new FinancialInstitutionIdentificationSEPA1[strings.length];
			int i = 0;
			for (String string : strings)
				CDTR_AGTS[i++] = new FinancialInstitutionIdentificationSEPA1(
						new BICIdentifier(string));
		}

		strings = Random.getStrings("RandomPain00100303Generator.CDTR_ACCTS");
		if (strings != null) {
			CDTR_ACCTS = new AccountIdentificationSEPA[strings.length];
			int i = 0;
			for (String string : strings)
				CDTR_ACCTS[i++] = new AccountIdentificationSEPA(
						new IBAN2007Identifier(string));
		}
	}

	private Document buildDocument() {
		// Counts the transactions of this Document for the header: positive counts add up and the
		// first negative one adds its absolute value and ends the group. Example: counts 3, -2, 4
		// give 5 for the first Document and 4 for the second.
		int payments = 0;
		for (int p = paymentPos; p < this.payments.size(); p++) {
			int paymentCount = this.payments.get(p).payments;
			if (paymentCount < 0) {
				payments -= paymentCount;
				break;
			} else
				payments += paymentCount;
		}

		PartyIdentificationSEPA1 initiatingParty;
		// With an SRZ id, the initiating party is a fixed organisation identified by that id under
		// issuer DK and proprietary scheme SRZ instead of a random name.
		if (srz != null) {
			initiatingParty = new PartyIdentificationSEPA1();
			initiatingParty.setNm(new Max70Text(
					"ServiceRechenzentrum rechts der Isar"));
			GenericOrganisationIdentification1 srzId = new GenericOrganisationIdentification1(
					new Max35Text(srz));
			srzId.setIssr(new Max35Text("DK"));
			OrganisationIdentificationSchemeName1Choice.OrganisationIdentificationSchemeName1Choice_C1 schema = OrganisationIdentificationSchemeName1Choice.OrganisationIdentificationSchemeName1Choice_C1
					.fromPrtry(new Max35Text("SRZ"));
			srzId.setSchmeNm(new OrganisationIdentificationSchemeName1Choice(
					schema));
			OrganisationIdentificationSEPAChoice.OrganisationIdentificationSEPAChoice_C1 choice = OrganisationIdentificationSEPAChoice.OrganisationIdentificationSEPAChoice_C1
					.fromOthr(srzId);
			PartySEPAChoice.PartySEPAChoice_C1 partyChoice = PartySEPAChoice.PartySEPAChoice_C1
					.fromOrgId(new OrganisationIdentificationSEPAChoice(choice));
			initiatingParty.setId(new PartySEPAChoice(partyChoice));
		} else
			initiatingParty = INITG_PTYS[random.nextInt(INITG_PTYS.length)];
		GroupHeaderSCT header = new GroupHeaderSCT(new RestrictedIdentificationSEPA1(
				"Credit-File-" + random.nextLong()), new ISODateTime(),
				new Max15NumericText(Integer.toString(payments)), initiatingParty);
		CustomerCreditTransferInitiationV03 cctm = new CustomerCreditTransferInitiationV03(
				header);
		// Consumes PaymentInfo entries from the shared cursor, making one payment instruction
		// each, and stops after a negative entry so the rest go into the next Document.
		while (paymentPos < this.payments.size()) {
			PaymentInfo paymentInfo = this.payments.get(paymentPos);
			int payments2 = paymentInfo.payments;
			payments = Math.abs(payments2);
			paymentPos++;

			PartyIdentificationSEPA2 dbtr = DBTRS[random.nextInt(DBTRS.length)];
			String accountId = paymentInfo.accounts.get(random
					.nextInt(paymentInfo.accounts.size()));
			// Everything after the slash is the IBAN; without a slash indexOf returns -1 and the
			// whole value is used. The BIC before the slash is read only when fillDbtrAgt is set,
			// and then a value without a slash makes substring(0, -1) throw.
			int index = accountId.indexOf('/');
			CashAccountSEPA1 dbtrAcct = new CashAccountSEPA1(
					new AccountIdentificationSEPA(new IBAN2007Identifier(
							accountId.substring(index + 1))));
			BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA3(
					fillDbtrAgt ? new FinancialInstitutionIdentificationSEPA3(
							FinancialInstitutionIdentificationSEPA3.FinancialInstitutionIdentificationSEPA3_C1
									.fromBIC(new BICIdentifier(accountId
											.substring(0, index)))) : NOTPROVIDED_AGT);
			PaymentInstructionInformationSCT pmtInfo = new PaymentInstructionInformationSCTStreaming(
					new RestrictedIdentificationSEPA1("Id " + random.nextLong()),
					new PaymentMethodSCTCode("TRF"), new ISODate(new YYMMDD()),
					dbtr, dbtrAcct, dbtrAgt, payments);
			pmtInfo.setChrgBr(new ChargeBearerTypeSEPACode("SLEV"));
			cctm.getPmtInfs().add(pmtInfo);
			ExternalServiceLevel1Code code = new ExternalServiceLevel1Code(externalServiceLevel);
			ServiceLevel level = new ServiceLevel(code);
			pmtInfo.setPmtTpInf(new PaymentTypeInformationSCT1(level));
			// The negative count was already used as its absolute value; here it only ends the
			// group.
			if (payments2 < 0)
				break;
		}
		BigDecimal allPayments = BigDecimal.ZERO;
		for (Iterator<PaymentInstructionInformationSCT> iterator = cctm
				.getPmtInfs().iterator(); iterator.hasNext();) {
			PaymentInstructionInformationSCTStreaming pmtInfo = (PaymentInstructionInformationSCTStreaming) iterator
					.next();
			BigDecimal sum = BigDecimal.ZERO;
			// Resetting reseeds the generator, so the amounts summed here are regenerated as long
			// as hashCode() returns the same value.
			pmtInfo.reset();
			while (pmtInfo.hasMoreElements())
				sum = sum.add(pmtInfo.nextElement().getAmt().getInstdAmt()
						.getValue());
			pmtInfo.setCtrlSum(new DecimalNumber(sum));
			pmtInfo.setNbOfTxs(new Max15NumericText(Integer
					.toString(pmtInfo.numSCTs)));
			allPayments = allPayments.add(sum);
		}
		// Control sum over all payment instructions
		header.setCtrlSum(new DecimalNumber(allPayments));
		return new Document(cctm);
	}

	/**
	 * Serves its transactions as an Enumeration generated on demand instead of holding them in a
	 * list, so large counts need no memory per transaction.
	 */
	private class PaymentInstructionInformationSCTStreaming extends
			PaymentInstructionInformationSCT implements
			Enumeration<CreditTransferTransactionInformationSCT> {
		private static final long serialVersionUID = 1L;
		private int currentSCT;
		private final int numSCTs;

		public PaymentInstructionInformationSCTStreaming(
				RestrictedIdentificationSEPA1 pmtInfId,
				PaymentMethodSCTCode pmtMtd, ISODate parsedTime,
				PartyIdentificationSEPA2 dbtr, CashAccountSEPA1 dbtrAcct,
				BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt,
				int payments) {
			super(pmtInfId, pmtMtd, parsedTime, dbtr, dbtrAcct, dbtrAgt);
			this.numSCTs = payments;
		}

		public void reset() {
			currentSCT = 0;
			// Reseeding the shared generator with the instance seed plus this object's hashCode
			// makes each replay of this instruction draw the same sequence; it also changes every
			// later draw made on the outer instance.
			random.setSeed(seed + hashCode());
		}

		public boolean hasMoreElements() {
			return currentSCT < numSCTs;
		}

		public CreditTransferTransactionInformationSCT nextElement() {
			currentSCT++;
			PaymentIdentificationSEPA pmtId = new PaymentIdentificationSEPA(
					new RestrictedIdentificationSEPA1("EndToEnd "
							+ random.nextLong()));
			// About one transaction in four also gets an instruction id.
			if (random.nextInt(4) == 0)
				pmtId.setInstrId(new RestrictedIdentificationSEPA1("InstrID "
						+ random.nextLong()));
			// Amounts are cents drawn from minAmount up to, but excluding, maxAmount; with the
			// defaults 100 and 5000000 that is 1.00 to 49999.99 EUR. Scale 2 turns 12345 cents
			// into 123.45.
			long cents = (minAmount + (long) (random.nextDouble() * (maxAmount - minAmount)));
			BigDecimal value = new BigDecimal(BigInteger.valueOf(cents), 2);
			AmountTypeSEPA amt = new AmountTypeSEPA(
					new ActiveOrHistoricCurrencyAndAmountSEPA(value,
							new ActiveOrHistoricCurrencyCodeEUR("EUR")));
			PartyIdentificationSEPA2 cdtr = CDTRS[random.nextInt(CDTRS.length)];
			CashAccountSEPA2 cdtrAcct = new CashAccountSEPA2(CDTR_ACCTS[random
					.nextInt(CDTR_ACCTS.length)]);
			CreditTransferTransactionInformationSCT txInfo = new CreditTransferTransactionInformationSCT(
					pmtId, amt, cdtr, cdtrAcct);
			// About half of the transactions carry unstructured remittance text.
			if (random.nextBoolean()) {
				Max140Text details = new Max140Text("Please note "
						+ random.nextInt());
				txInfo.setRmtInf(new RemittanceInformationSEPA1Choice(
						RemittanceInformationSEPA1Choice.RemittanceInformationSEPA1Choice_C1
								.fromUstrd(details)));
			}
			if (fillCdtrAgt) {
				txInfo.setCdtrAgt(new BranchAndFinancialInstitutionIdentificationSEPA1(
						CDTR_AGTS[random.nextInt(CDTR_AGTS.length)]));
			}
			return txInfo;
		}

		@Override
		protected void printValue(XmlWriter xmlWriter) {
			super.printValue(xmlWriter);
			// Regenerates the transactions after the instruction's own fields, drawing the same
			// values that were summed for the control sum, provided the seed sum is unchanged.
			reset();
			while (hasMoreElements())
				xmlWriter.writeNamespacedElement(null, "CdtTrfTxInf",
						nextElement());
		}
	}

	private long minAmount = 100;
	private long maxAmount = 5000000;
	/**
	 * Set once any setPayments call receives a negative count and never cleared.
	 */
	private boolean container;
	protected List<PaymentInfo> payments = new ArrayList<PaymentInfo>();
	/**
	 * True after setPayments, telling the next setAccount to begin a new account list.
	 */
	private boolean paymentsSet = false;
	protected List<String> accounts = new ArrayList<String>();
	/**
	 * Cached tree built by buildFile and written by getContent.
	 */
	private BaseElement document = null;
	private final java.util.Random random = new java.util.Random();
	/**
	 * Base seed fixed per generator instance; the reseed in reset adds each instruction's hashCode
	 * to it.
	 */
	private final long seed = System.currentTimeMillis();
	private String srz = null;
	private boolean fillCdtrAgt = false;
	private boolean fillDbtrAgt = false;

	/**
	 * One payment instruction request: the accounts its debtor account is picked from and its
	 * transaction count, where the sign marks the last instruction of a Document.
	 */
	protected static class PaymentInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		public final List<String> accounts;

		public final int payments;

		public PaymentInfo(List<String> accounts, int payments) {
			super();
			this.accounts = accounts;
			this.payments = payments;
		}

	}

	protected String externalServiceLevel = "SEPA";

	/**
	 * Index of the next PaymentInfo to turn into an instruction, shared by buildFile and
	 * buildDocument.
	 */
	int paymentPos;
}

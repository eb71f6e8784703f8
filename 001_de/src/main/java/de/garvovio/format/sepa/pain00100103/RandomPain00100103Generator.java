/*
 * Builds a randomized pain.001.001.03 credit-transfer file, either a single Document or, once any
 * negative payment count has been set, a Conxml container holding one MsgPain001 per Document.
 * Callers configure it bean-style: setAccount calls collect debtor accounts, and each setPayments
 * call captures the current account list together with a transaction count. getContent builds the
 * tree lazily and streams its XML through a pipe that a background thread writes. Credit
 * transactions are never stored: each payment block regenerates them from a fixed seed whenever it
 * is traversed, so the control sums and hashes computed while building match the transactions
 * written later.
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
import java.util.List;

/**
 * This implementation of a ContentFactory generates a randomized PAIN001 file according to the provided parameters.
 */
public class RandomPain00100103Generator implements ContentFactory {
	private static final long serialVersionUID = 1L;
	/**
	 * Debtor names, one drawn at random for each payment block; the static initializer replaces
	 * them when Random.getStrings returns a list for the matching key.
	 */
	private static PartyIdentificationSEPA2[] DBTRS = new PartyIdentificationSEPA2[] {
		new PartyIdentificationSEPA2(new Max70Text("Max Schwalbe GmbH")),
		new PartyIdentificationSEPA2(new Max70Text("Lower croft Inc.")),
		new PartyIdentificationSEPA2(new Max70Text("A debitor with a long naaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaame"))
	};
	/**
	 * Created without names because the static block names them, from configured strings or from
	 * three built-in defaults; they are used only when no SRZ is set.
	 */
	private static PartyIdentificationSEPA1[] INITG_PTYS = new PartyIdentificationSEPA1[] {
		new PartyIdentificationSEPA1(),
		new PartyIdentificationSEPA1(),
		new PartyIdentificationSEPA1()
	};
	private static PartyIdentificationSEPA2[] CDTRS = new PartyIdentificationSEPA2[] {
		new PartyIdentificationSEPA2(new Max70Text("Sample Payee Corp.")),
		new PartyIdentificationSEPA2(new Max70Text("Anonymous")),
		new PartyIdentificationSEPA2(new Max70Text("Bob der Baumeister"))
	};
	/**
	 * Shared debtor agent used when fillDbtrAgt is false; it identifies the agent by an Othr code
	 * rather than by a BIC.
	 */
	private static FinancialInstitutionIdentificationSEPA3 NOTPROVIDED_AGT = new FinancialInstitutionIdentificationSEPA3(
			FinancialInstitutionIdentificationSEPA3.FinancialInstitutionIdentificationSEPA3_C1.fromOthr(
					new OthrIdentification(new OthrIdentificationCode(
							"NOTPROVIDED"
					))
			)
	);
	/**
	 * Creditor agent BICs, drawn from only when fillCdtrAgt is true.
	 */
	private static FinancialInstitutionIdentificationSEPA1[] CDTR_AGTS = new FinancialInstitutionIdentificationSEPA1[] {
		new FinancialInstitutionIdentificationSEPA1(new BICIdentifier("BFSWDE33MNZ"))
	};
	/**
	 * Creditor accounts, one drawn for each transaction.
	 */
	private static AccountIdentificationSEPA[] CDTR_ACCTS = new AccountIdentificationSEPA[] {
		new AccountIdentificationSEPA(new IBAN2007Identifier("DE89370400440532013000"))
	};

	// Parameter
	private long minAmount = 100L, maxAmount = 5000000L;	// Amounts in cents
	/**
	 * Set by the first negative count passed to setPayments and never cleared; it switches
	 * buildFile to container output.
	 */
	private boolean container;
	/**
	 * Payment blocks in call order; the sign of each count marks whether the block ends its
	 * Document.
	 */
	protected java.util.List<PaymentInfo> payments = new ArrayList<PaymentInfo>();
	/**
	 * True after setPayments, so the next setAccount starts a new list; without this, new accounts
	 * would be appended to the list already shared with the last PaymentInfo.
	 */
	private boolean paymentsSet = false;
	// Debitor accounts, formatted as 'debitorBIC/debitorIBAN'
	protected java.util.List<String> accounts = new ArrayList<String>();

	/**
	 * Cached result of buildFile; getContent builds only while this is null.
	 */
	private BaseElement document = null;
	/**
	 * Shared by Document-level draws and transaction generation; reset re-seeds it, so draws made
	 * after a reset continue from the re-seeded state.
	 */
	private final java.util.Random random = new java.util.Random();
	/**
	 * Fixed at construction, so every reset of the same block reproduces the same transactions.
	 */
	private final long seed = System.currentTimeMillis();
	/**
	 * When non-null, the initiating party is built from this id and control sums are always added;
	 * in container mode each message also gets a SHA-256 hash.
	 */
	private String srz = null;
	private boolean fillCdtrAgt = false;
	private boolean fillDbtrAgt = false;
	/**
	 * Code written into every payment block's service level; subclasses can change it.
	 */
	protected String externalServiceLevel = "SEPA";

	static {
		// Each list is replaced only when Random.getStrings returns non-null for its key;
		// otherwise the defaults declared above stay in place.
		String[] dbtrs = Random.getStrings("RandomPain00100303Generator.DBTRS");
		if(dbtrs != null) {
			DBTRS = new PartyIdentificationSEPA2[dbtrs.length];
			int i = 0;
			for(String dbtr : dbtrs) {
				DBTRS[i++] = new PartyIdentificationSEPA2(new Max70Text(dbtr));
			}
		}

		String[] initgPtys = Random.getStrings("RandomPain00100303Generator.INITG_PTYS");
		if(initgPtys != null) {
			INITG_PTYS = new PartyIdentificationSEPA1[initgPtys.length];
			int i = 0;
			for(String initgPty : initgPtys) {
				INITG_PTYS[i] = new PartyIdentificationSEPA1();
				INITG_PTYS[i++].setNm(new Max70Text(initgPty));
			}
		}
		else {
			// Names the three unnamed placeholder parties created in INITG_PTYS.
			INITG_PTYS[0].setNm(new Max70Text("The one and only initiating party"));
			INITG_PTYS[1].setNm(new Max70Text("Erika Mustermann"));
			INITG_PTYS[2].setNm(new Max70Text("John Sample"));
		}

		String[] cdtrs = Random.getStrings("RandomPain00100303Generator.CDTRS");
		if(cdtrs != null) {
			CDTRS = new PartyIdentificationSEPA2[cdtrs.length];
			int i = 0;
			for(String cdtr : cdtrs) {
				CDTRS[i++] = new PartyIdentificationSEPA2(new Max70Text(cdtr));
			}
		}

		String[] cdtrAgts = Random.getStrings("RandomPain00100303Generator.CDTR_AGTS");
		if(cdtrAgts != null) {
			CDTR_AGTS = new FinancialInstitutionIdentificationSEPA1[cdtrAgts.length];
			int i = 0;
			for(String cdtrAgt : cdtrAgts) {
				CDTR_AGTS[i++] = new FinancialInstitutionIdentificationSEPA1(new BICIdentifier(cdtrAgt));
			}
		}

		String[] cdtrAccts = Random.getStrings("RandomPain00100303Generator.CDTR_ACCTS");
		if(cdtrAccts != null) {
			CDTR_ACCTS = new AccountIdentificationSEPA[cdtrAccts.length];
			int i = 0;
			for(String cdtrAcct : cdtrAccts) {
				CDTR_ACCTS[i++] = new AccountIdentificationSEPA(new IBAN2007Identifier(cdtrAcct));
			}
		}
	}

	public String getAccount() {
		return null;
	}

	/**
	 * Consecutive calls add to one list until setPayments captures it. Example: setAccount(a),
	 * setAccount(b), setPayments(3), setAccount(c), setPayments(2) give the blocks {[a,b],3} and
	 * {[c],2}.
	 */
	public void setAccount(String account) {
		if(paymentsSet) {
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

	/**
	 * A positive count adds a block to the current Document; a negative count adds a block of its
	 * absolute size that ends that Document. Example: counts 2, -3, 4 give two Documents, the
	 * first with blocks of 2 and 3 transactions and the second with a block of 4.
	 */
	public void setPayments(int payments) {
		container |= payments < 0;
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

	@Override
	public InputStream getContent() throws IOException {
		// The tree is built once and reused, so repeated reads share the same IDs and blocks.
		if(document == null) buildFile();
		PipedInputStream in = new PipedInputStream();
		final PipedOutputStream pos = new PipedOutputStream(in);
		// The writer needs its own thread because the two ends of a pipe are meant for different
		// threads; the caller reads while the XML is produced. An IOException while writing is
		// rethrown on the writer thread, not to the reader.
		new Thread() {
			@Override
			public void run() {
				try {
					new XmlWriter(pos).writeDocument(document);
				} catch(IOException e) {
					throw new RuntimeException(e);
				}
			}
		}.start();
		return in;
	}

	/**
	 * Pairs a debtor account list with a signed transaction count; the list is the generator's
	 * accounts list at the time of setPayments, stored by reference.
	 */
	protected static class PaymentInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public final List<String> accounts;
		public final int payments;

		public PaymentInfo(List<String> accounts, int payments) {
			this.accounts = accounts;
			this.payments = payments;
		}
	}

	/**
	 * Index of the next PaymentInfo to consume; each buildDocument call advances it past the
	 * blocks it used, so successive calls take successive runs of blocks.
	 */
	int paymentPos;
	public void buildFile() {
		// With nothing configured, one block of one transaction is added using the current
		// accounts.
		if(payments.isEmpty()) setPayments(1);
		paymentPos = 0;
		if(container) {
			ConxmlType.Conxml_C1 choice = new ConxmlType.Conxml_C1();
			// The list is passed into the Conxml before the loop fills it, so MsgPain001 entries
			// added afterwards belong to the container.
			final ElementList<MsgPain001> msg001s = new ElementList<MsgPain001>(MsgPain001.class, "MsgPain001");
			if(choice.getMsgPain001s() != null) msg001s.addAll(choice.getMsgPain001s());
			final Conxml conxml = new Conxml(new de.garvovio.format.sepa.containernnn00102.ISODateTime(), ConxmlType.Conxml_C1.fromMsgPain001s(msg001s));
			document = conxml;
			while(paymentPos < payments.size()) {
				Document doc = buildDocument();
				msg001s.add(new MsgPain001(doc));
			}
			// The container is written once into a digester that hashes each Document element;
			// endDigest runs once per Document in document order, so the counter pos pairs each
			// digest with the message at the same position.
			if(srz != null) {
			    final HashAlgorithm alg = new HashAlgorithm("SHA256");
				final ElementDigester digest = new ElementDigester("urn:iso:std:iso:20022:tech:xsd:pain.001.001.03", "Document") {
					int pos = 0;
					protected void endDigest() {
						super.endDigest();
						MsgPain001  msg = msg001s.get(pos++);
						msg.setHashAlgorithm(alg); msg.setHashValue(new HashSHA256(HexTool.toHex(getLastDigest())));
					}
				};
				XmlWriter writer = new XmlWriter(digest);
				try {
					writer.writeDocument(conxml);
				} catch (IOException e) {
					throw new RuntimeException("Should never happen", e);
				}
			}
		}
		else document = buildDocument();
	}

	/**
	 * The first pass counts transactions for the group header without moving paymentPos: it sums
	 * counts up to and including the first negative block. Example: blocks 2, -3, 4 starting at
	 * position 0 give 5.
	 */
	private Document buildDocument() {
		int numSCTs = 0;
		for(int i = paymentPos; i < payments.size(); i++) {
			PaymentInfo info = payments.get(i);
			int  payments = info.payments;
			if(payments < 0) {
				numSCTs -= payments;  // No changes to paymentPos yet!
				break;
			}
			numSCTs += payments;
		}
		PartyIdentificationSEPA1 initiatingParty;
		// With an SRZ, a new party carries the SRZ as an organisation id with a fixed issuer and
		// scheme name; otherwise a shared party is drawn at random.
		if (srz != null) {
			initiatingParty = new PartyIdentificationSEPA1();
			 initiatingParty.setNm(new Max70Text("ServiceRechenzentrum rechts der Isar"));
			 GenericOrganisationIdentification1 genericOrganisationIdentification1 = new GenericOrganisationIdentification1(new Max35Text(srz));
			 genericOrganisationIdentification1.setIssr(new Max35Text("ZKA"));
			 OrganisationIdentificationSchemeName1Choice.OrganisationIdentificationSchemeName1Choice_C1 organisationIdentificationSchemeName1Choice_C1 = OrganisationIdentificationSchemeName1Choice.OrganisationIdentificationSchemeName1Choice_C1.fromPrtry(new Max35Text("SRZ"));
			 genericOrganisationIdentification1.setSchmeNm(new OrganisationIdentificationSchemeName1Choice(organisationIdentificationSchemeName1Choice_C1));
			 OrganisationIdentificationSEPAChoice.OrganisationIdentificationSEPAChoice_C1 organisationIdentificationSEPAChoice_C1 = OrganisationIdentificationSEPAChoice.OrganisationIdentificationSEPAChoice_C1.fromOthr(genericOrganisationIdentification1);
			 PartySEPAChoice.PartySEPAChoice_C1 partySEPAChoice_C1 = PartySEPAChoice.PartySEPAChoice_C1.fromOrgId(new OrganisationIdentificationSEPAChoice(organisationIdentificationSEPAChoice_C1));
			 initiatingParty.setId(new PartySEPAChoice(partySEPAChoice_C1));
		} else {
			initiatingParty = INITG_PTYS[random.nextInt(INITG_PTYS.length)];
		}

		// Message and payment block IDs come from random longs, so they differ on every build.
		GroupHeaderSCT grpHdr = new GroupHeaderSCT(new RestrictedIdentificationSEPA1("Credit-File-" + random.nextLong()), new ISODateTime(),
				new Max15NumericText(Integer.toString(numSCTs)),
				initiatingParty
				);
		CustomerCreditTransferInitiationV03 cstmrCdtTrfInitnV03 = new CustomerCreditTransferInitiationV03(grpHdr);
		// add PmtInfSCT for each debitor with a streaming enumeration over all credit transactions
		while(paymentPos < payments.size()) {
			PaymentInfo paymentInfo = payments.get(paymentPos);
			int  payments = paymentInfo.payments;
			int sctsPerDebitor = Math.abs(payments);
			paymentPos++;
			PartyIdentificationSEPA2 dbtr = DBTRS[random.nextInt(DBTRS.length)];
			// A debtor account is drawn from the block's own list; the IBAN is the text after the
			// first '/' and, with fillDbtrAgt, the BIC is the text before it.
			String acct = paymentInfo.accounts.get(random.nextInt(paymentInfo.accounts.size()));
			int slashIndex = acct.indexOf('/');
			CashAccountSEPA1 dbtrAcct = new CashAccountSEPA1(new AccountIdentificationSEPA(new IBAN2007Identifier(acct.substring(slashIndex+1))));
			BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt = new BranchAndFinancialInstitutionIdentificationSEPA3(
					fillDbtrAgt ?
							new FinancialInstitutionIdentificationSEPA3(FinancialInstitutionIdentificationSEPA3.FinancialInstitutionIdentificationSEPA3_C1.fromBIC(new BICIdentifier(acct.substring(0, slashIndex)))) :
								NOTPROVIDED_AGT
					);
			RestrictedIdentificationSEPA1 pmtInfId = new RestrictedIdentificationSEPA1("Id " + random.nextLong());
			// The block receives only its transaction count; its transactions come from its own
			// enumeration.
			PaymentInstructionInformationSCTStreaming pmtInf = new PaymentInstructionInformationSCTStreaming(pmtInfId, new PaymentMethodSCTCode("TRF"), new ISODate(new YYMMDD()), dbtr, dbtrAcct, dbtrAgt, sctsPerDebitor);
			pmtInf.setChrgBr(new ChargeBearerTypeSEPACode("SLEV"));
			cstmrCdtTrfInitnV03.getPmtInfs().add(pmtInf);
			ExternalServiceLevel1Code externalServiceLevel1Code = new ExternalServiceLevel1Code(externalServiceLevel);
			ServiceLevel serviceLevel = new ServiceLevel(externalServiceLevel1Code);
			pmtInf.setPmtTpInf(new PaymentTypeInformationSCT1(serviceLevel));
			// paymentPos already points past this block, so the next buildDocument call starts
			// with the block that follows.
			if(payments < 0) break;
		}
		// Without an SRZ, the group control sum is added with probability 3/4, and the per-block
		// sums and counts with a further 3/4, so a group sum can appear without block sums.
		boolean addControlSums = srz != null || random.nextInt(4) != 0;  // Always set when an SRZ is given
		if(addControlSums) {
			boolean addToObjects = srz != null || random.nextInt(4) != 0;  // Always set when an SRZ is given
			BigDecimal totalCtlSum = BigDecimal.ZERO;
			for(PaymentInstructionInformationSCT pmtInfSCT : cstmrCdtTrfInitnV03.getPmtInfs()) {
				PaymentInstructionInformationSCTStreaming pmtInfSCTStreaming = (PaymentInstructionInformationSCTStreaming) pmtInfSCT;
				BigDecimal ctrlSum = BigDecimal.ZERO;
				// Re-seeding before enumerating makes the amounts summed here the same ones
				// printValue regenerates at output time; the transactions themselves are discarded
				// after summing.
				pmtInfSCTStreaming.reset();
				while(pmtInfSCTStreaming.hasMoreElements()) {
					CreditTransferTransactionInformationSCT cdtTrfTxInf = pmtInfSCTStreaming.nextElement();
					ctrlSum = ctrlSum.add(cdtTrfTxInf.getAmt().getInstdAmt().getValue());
				}
				if(addToObjects) {
					pmtInfSCTStreaming.setCtrlSum(new DecimalNumber(ctrlSum));
					pmtInfSCTStreaming.setNbOfTxs(new Max15NumericText(Integer.toString(pmtInfSCTStreaming.numSCTs)));
				}
				totalCtlSum = totalCtlSum.add(ctrlSum);
			}
			grpHdr.setCtrlSum(new DecimalNumber(totalCtlSum));
		}
		Document document = new Document(cstmrCdtTrfInitnV03);
		return document;
	}

	/**
	 * A payment block that creates its transactions on demand instead of holding them; as an inner
	 * class it reads the generator's amount range, fillCdtrAgt and shared Random.
	 */
	private class PaymentInstructionInformationSCTStreaming extends PaymentInstructionInformationSCT implements Enumeration<CreditTransferTransactionInformationSCT> {
		private static final long serialVersionUID = 1L;
		private int currentSCT;
		private final int numSCTs;
		public PaymentInstructionInformationSCTStreaming(RestrictedIdentificationSEPA1 pmtInfId, PaymentMethodSCTCode paymentMethodSCTCode, ISODate reqdColltnDt, PartyIdentificationSEPA2 dbtr, CashAccountSEPA1 dbtrAcct, BranchAndFinancialInstitutionIdentificationSEPA3 dbtrAgt, int numSCTs) {
			super(pmtInfId, paymentMethodSCTCode, reqdColltnDt, dbtr, dbtrAcct, dbtrAgt);
			this.numSCTs = numSCTs;
		}
		public void reset() {
			currentSCT = 0;
			// Mixing in hashCode gives each block its own sequence while keeping it repeatable for
			// that block.
			random.setSeed(seed + hashCode());
		}
		@Override
		public boolean hasMoreElements() {
			return currentSCT < numSCTs;
		}
		@SuppressWarnings("unused")
		@Override
		public CreditTransferTransactionInformationSCT nextElement() {
			// Each call consumes random draws in a fixed order; changing that order changes every
			// later transaction, but sums and output stay consistent as long as both start from
			// reset.
			currentSCT++;
			PaymentIdentificationSEPA pmtId = new PaymentIdentificationSEPA(new RestrictedIdentificationSEPA1("EndToEnd " + random.nextLong()));
			// About one transaction in four also gets an instruction ID.
			if(random.nextInt(4) == 0) pmtId.setInstrId(new RestrictedIdentificationSEPA1("InstrID " + random.nextLong()));

			// The amount in cents falls in [minAmount, maxAmount). Example with the defaults and
			// nextDouble 0.5: 100 + 2499950 = 2500050 cents, which scale 2 writes as 25000.50 EUR.
			long amt = minAmount + (long) (random.nextDouble() * (maxAmount - minAmount));
			BigDecimal bigAmt = new BigDecimal(BigInteger.valueOf(amt), 2);
			AmountTypeSEPA amount = new AmountTypeSEPA(new ActiveOrHistoricCurrencyAndAmountSEPA(bigAmt, new ActiveOrHistoricCurrencyCodeEUR("EUR")));

			PartyIdentificationSEPA2 cdtr = CDTRS[random.nextInt(CDTRS.length)];
			CashAccountSEPA2 cdtrAcct = new CashAccountSEPA2(CDTR_ACCTS[random.nextInt(CDTR_ACCTS.length)]);
			CreditTransferTransactionInformationSCT txInf = new CreditTransferTransactionInformationSCT(pmtId, amount, cdtr, cdtrAcct);
			// About half of the transactions get unstructured remittance text.
			if(random.nextBoolean()) {
				Max140Text stringParam = new Max140Text("Please note " +  random.nextInt());
				txInf.setRmtInf(new RemittanceInformationSEPA1Choice(RemittanceInformationSEPA1Choice.RemittanceInformationSEPA1Choice_C1.fromUstrd(stringParam)));
			}

			if(fillCdtrAgt) txInf.setCdtrAgt(new BranchAndFinancialInstitutionIdentificationSEPA1(CDTR_AGTS[random.nextInt(CDTR_AGTS.length)]));
			return txInf;
		}
		@Override
		protected void printValue(XmlWriter writer) {
			// The block's own fields are written first, then each regenerated transaction as a
			// CdtTrfTxInf element.
			super.printValue(writer);
			// Transactions are regenerated from the seed on each output
			reset();
			while(hasMoreElements()) {
				writer.writeNamespacedElement(null, "CdtTrfTxInf", nextElement());
			}
		}
	}
}

/*
 * Collects a summary of a pain.001 credit transfer initiation file in several schema versions
 * while it is parsed, then renders that summary as localized text. startParsing builds a
 * DocumentParser whose resolver knows the supported Document classes, and it installs a
 * SwissArmyKnife as listener; that inner handler writes straight into this wrapper's fields as
 * parse events arrive. Each payment instruction becomes one ticket: a start event creates
 * currentTicket2, each transaction's end event adds its amount, and the instruction's end event
 * completes the ticket and appends it to singleTickets. Header data such as message id, creation
 * time, control sum and initiator is read from the group header, and appendText then formats it
 * together with every ticket's own text.
 */
package de.garvovio.format.sepa;

import de.garvovio.bcs.core.YYYYMMDDHHMMSS;
import de.garvovio.ebics.ElementHandler;
import de.garvovio.ebics.ChildResolver;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.BaseElement;
import de.garvovio.format.ch.pain0010010302.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.ch.pain0010010302.CreditTransferTransactionInformation10_CH;
import de.garvovio.format.ch.pain0010010302.GroupHeader32_CH;
import de.garvovio.format.ch.pain0010010302.PaymentInstructionInformation3_CH;
import de.garvovio.format.ch.pain0010010302.PaymentTypeInformation19_CH;
import de.garvovio.format.iso20022.pain00100102.CreditTransferTransactionInformation1;
import de.garvovio.format.iso20022.pain00100102.GroupHeader1;
import de.garvovio.format.iso20022.pain00100102.PaymentInstructionInformation1;
import de.garvovio.format.iso20022.pain00100103.CreditTransferTransactionInformation10;
import de.garvovio.format.iso20022.pain00100103.GroupHeader32;
import de.garvovio.format.iso20022.pain00100103.OrganisationIdentification4;
import de.garvovio.format.iso20022.pain00100103.Party6Choice;
import de.garvovio.format.iso20022.pain00100103.PartyIdentification32;
import de.garvovio.format.iso20022.pain00100103.PaymentTypeInformation19;
import de.garvovio.format.iso20022.pain00100108.CreditTransferTransaction26;
import de.garvovio.format.iso20022.pain00100108.DateAndDateTimeChoice;
import de.garvovio.format.iso20022.pain00100108.GroupHeader48;
import de.garvovio.format.iso20022.pain00100108.PaymentInstruction22;
import de.garvovio.format.iso20022.pain00100109.CreditTransferTransaction34;
import de.garvovio.format.iso20022.pain00100109.DateAndDateTime2Choice;
import de.garvovio.format.iso20022.pain00100109.GroupHeader85;
import de.garvovio.format.iso20022.pain00100109.PaymentInstruction30;
import de.garvovio.format.iso20022.pain00100109.PaymentTypeInformation26;
import de.garvovio.format.ptk2.XmlDisplayMessage;
import de.garvovio.format.sepa.pain00100202.CreditTransferTransactionInformationSCT;
import de.garvovio.format.sepa.pain00100202.GroupHeaderSCT;
import de.garvovio.format.sepa.pain00100202.PaymentInstructionInformationSCT;
import de.garvovio.format.sepa.pain00100202.PaymentTypeInformationSCT1;
import de.garvovio.format.sepa.pain00100203.ActiveOrHistoricCurrencyCode;
import de.garvovio.format.sepa.pain00100203.CustomerCreditTransferInitiationV03;
import de.garvovio.format.sepa.pain00100203.Document;
import de.garvovio.format.sepa.pain00100203.GenericOrganisationIdentification1;
import de.garvovio.format.sepa.pain00100203.OrganisationIdentificationSEPAChoice;
import de.garvovio.format.sepa.pain00100203.PartyIdentificationSEPA1;
import de.garvovio.format.sepa.pain00100203.PartySEPAChoice;
import de.garvovio.format.sepa.pain00100303.BICIdentifier;
import de.garvovio.util.Currency;
import de.garvovio.util.StringUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

public class CCTTicketWrapper implements XmlDisplayMessage {

	private static final long serialVersionUID = 1L;

	public CCTTicketWrapper() {
		super();
	}

	/**
	 * One entry per payment instruction, in the order their end events arrive; appendMost prints
	 * them in this order and the totals are summed from them. The list is final and never cleared,
	 * so it keeps growing if the same wrapper is parsed more than once.
	 */
	private final List<CCTTicketI> singleTickets = new ArrayList<CCTTicketI>();

	/**
	 * Set by the handler from the group header, on the Document element's end for element-based
	 * formats or on endDocument for the listener-based ones; before that it is null.
	 */
	private String messageIdentification;
	
	private Date creationDateTime;
	
	private String forwardingAgentBic;
	
	/**
	 * Holds the header's own CtrlSum and stays null when the header has none; it is not checked
	 * against the per-ticket sums that getTotalAmount adds up.
	 */
	private BigDecimal controlSum;
	
	/**
	 * Header NbOfTxs parsed as a number; -1 marks a value that was missing or not numeric, because
	 * the parse is wrapped in a catch of Exception that also covers a missing element.
	 */
	private long numberOfTxs;

	/**
	 * Distinct payment method, service level and local instrument values seen across all tickets;
	 * appendMost treats a value as file-wide only when its set holds exactly one entry.
	 */
	private final Set<String> paymentMethods = new HashSet<String>();

	private final Set<String> serviceLevels = new HashSet<String>();

	private final Set<String> localInstruments = new HashSet<String>();

	/**
	 * Sticky flag: once any purpose code or category purpose is judged a salary payment it stays
	 * true for the whole file and is never reset to false.
	 */
	private boolean containsSalaryPayments;
	
	/**
	 * Namespace of the root Document, recorded only on the element-handler paths; the
	 * listener-based pain.001.001.02 variants leave it null.
	 */
	private String nameSpace;
	
	/**
	 * Both stay null unless the group header carries an initiating party; the name is read on four
	 * of the paths and the id only on the two pain.001.001.03 SEPA paths, and appendMost omits
	 * each line while its value is null.
	 */
	private String initiatorName;
	private String initiatorId;
	
	public String getNameSpace() {
		return nameSpace;
	}
	
	public String getInitiatorName() {
		return initiatorName;
	}
	
	public String getInitiatorId() {
		return initiatorId;
	}

	public String getMessageIdentification() {
		return messageIdentification;
	}

	public Date getCreationDateTime() {
		return creationDateTime;
	}
	
	/**
	 * Returns the internal list itself rather than a copy, so changes a caller makes show up in
	 * the totals and in the rendered text.
	 */
	public List<CCTTicketI> getSingleTickets() {
		return singleTickets;
	}
	
	/**
	 * Default entry point: no Bundesbank handling and no extra schema descriptors.
	 */
	@Override
	public DocumentParser startParsing() {
		return startParsing(false);
	}
	
	/**
	 * Keeps the extra schema descriptors switched off; only the Bundesbank substitution of the
	 * debtor identifiers can be chosen here.
	 */
	public DocumentParser startParsing(boolean bundesBank) {
		return startParsing(bundesBank, false);
	}
	
	/**
	 * Builds a parser wired to a fresh SwissArmyKnife, which only knows the formats registered
	 * below. Each call makes a new handler, but the wrapper's own fields are not reset, so results
	 * from every document parsed through one instance accumulate.
	 */
	public DocumentParser startParsing(boolean bundesBank, boolean withAllExtensions) {
		SwissArmyKnife arSwissArmyKnife = new SwissArmyKnife();
		// Read later in endElement: when true, an ultimate debtor's organisation id replaces the
		// debtor BIC and IBAN on the SEPA and ISO pain.001.001.03 paths.
		arSwissArmyKnife.bundesBank = bundesBank;
		
		ChildResolver childResolver = new ChildResolver();
		// The handler is handed to this parser as well as set as the document's listener below, so
		// one object receives both the listener callbacks and the generic element events.
		childResolver.addChild(new CCTWrapperDocument.Parser(arSwissArmyKnife));
		childResolver.addChildDescriptorFromClass(Document.class);
		childResolver.addChildDescriptorFromClass(de.garvovio.format.sepa.pain00100303.Document.class);
		// Only with this flag are the ISO pain.001.001.02 and pain.001.001.03 documents
		// recognised, together with four extra namespace strings that are all mapped to the
		// pain.001.001.03 Document class under the element name Document.
		if (withAllExtensions) {
			childResolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.pain00100102.Document.class);
			childResolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.pain00100103.Document.class);
			childResolver.addChildDescriptor("ISO:pain.001.001.03:APC:STUZZA:payments:004:N", "Document", de.garvovio.format.iso20022.pain00100103.Document.class);
			childResolver.addChildDescriptor("ISO:pain.001.001.03:APC:STUZZA:payments:004", "Document", de.garvovio.format.iso20022.pain00100103.Document.class);
			childResolver.addChildDescriptor("ISO:pain.001.001.03:APC:STUZZA:payments:003:N", "Document", de.garvovio.format.iso20022.pain00100103.Document.class);
			childResolver.addChildDescriptor("ISO:pain.001.001.03:APC:STUZZA:payments:003", "Document", de.garvovio.format.iso20022.pain00100103.Document.class);
		}
		// These four descriptors are registered in every case, whatever the flags say.
		childResolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.pain00100108.Document.class);
		childResolver.addChildDescriptorFromClass(de.garvovio.format.iso20022.pain00100109.Document.class);
		childResolver.addChildDescriptorFromClass(de.garvovio.format.stuzza.pain00100102at02.Document.class);
		childResolver.addChildDescriptorFromClass(de.garvovio.format.ch.pain0010010302.Document.class);
		DocumentParser documentParser = new DocumentParser(childResolver);
		// Without this listener no start or end events reach the handler, and every field of this
		// wrapper would stay at its initial value.
		documentParser.setListener(arSwissArmyKnife);
		return documentParser;
	}

	/**
	 * Writes the heading, header lines, optional totals and each ticket's text, but not the
	 * closing separator, which appendText adds. The heading depends on values that are uniform
	 * across the file, so it is meaningful only after parsing has finished.
	 */
	protected void appendMost(ResourceBundle resourceBundle, Locale locale, StringBuilder stringBuilder) {
		// A value counts as file-wide only if all tickets agree; for example the set {"TRF"}
		// yields "TRF", while {"TRF", "CHK"} or an empty set yields null, and then the matching
		// heading test cannot succeed.
		String paymentMethod = paymentMethods.size() == 1 ? paymentMethods.iterator().next() : null;
		String serviceLevel = serviceLevels.size() == 1 ? serviceLevels.iterator().next() : null;
		String localInstrument = localInstruments.size() == 1 ? localInstruments.iterator().next() : null;

		stringBuilder.append(resourceBundle.getString("MAIN_SEPARATOR")).append("\r\n");

		// The first matching test wins, in this order: instant local instrument, urgent service
		// level, SEPA service level, cheque payment method, a forwarding agent, and otherwise the
		// plain heading. For example a file whose only local instrument is INST gets the instant
		// heading even if its service level is SEPA.
		if (SEPALocalInstrument.INST.name().equals(localInstrument)) {
			stringBuilder.append(resourceBundle.getString("ECHTZEIT_UEBERWEISUNGEN"));
		} else if (GeneralSEPAExtractor.URGP.equals(serviceLevel)) {
			stringBuilder.append(resourceBundle.getString("EIL_UEBERWEISUNGEN"));
		} else if (GeneralSEPAExtractor.SEPA.equals(serviceLevel)) {
			stringBuilder.append(resourceBundle.getString("SEPA_UEBERWEISUNGEN"));
		} else if (SEPAPaymentMethod.CHK.name().equals(paymentMethod)) {
			stringBuilder.append(resourceBundle.getString("SCHECK_ZAHLUNGEN"));
		} else if (forwardingAgentBic != null) {
			stringBuilder.append(resourceBundle.getString("RELAY_UEBERWEISUNGEN"));
			stringBuilder.append("\r\n").append(resourceBundle.getString("SENDENDES_INSTITUT")).append(forwardingAgentBic);
		} else {
			stringBuilder.append(resourceBundle.getString("UEBERWEISUNGEN"));
		}
		stringBuilder.append("\r\n").append(resourceBundle.getString("FILE_ID")).append(messageIdentification).append("\r\n");
		// The pattern comes from the bundle, but SimpleDateFormat built this way uses the JVM
		// default locale and time zone, not the locale parameter; creationDateTime must be
		// non-null here or format throws.
		stringBuilder.append(resourceBundle.getString("TIMESTAMP")).append(
				new SimpleDateFormat(resourceBundle.getString("TIMESTAMP_FORMAT")).format(creationDateTime)).append("\r\n");
		if (initiatorName != null) {
			stringBuilder.append(resourceBundle.getString("INITIATOR_NAME"));
			stringBuilder.append(initiatorName);
			stringBuilder.append("\r\n");
		}
		if (initiatorId != null) {
			stringBuilder.append(resourceBundle.getString("INITIATOR_ID"));
			stringBuilder.append(initiatorId);
			stringBuilder.append("\r\n");
		}
				
		// Boolean.getBoolean reads the JVM system property of that name and is true only if it
		// equals "true", ignoring case; without it no group total lines are written.
		if (Boolean.getBoolean("de.garvovio.format.sepa.WithGroupTotal")) {
			stringBuilder.append(resourceBundle.getString("MINOR_SEPARATOR"));
			stringBuilder.append("\r\n");
			stringBuilder.append(resourceBundle.getString("TOTAL_ANZAHL"));
			// Both totals are recomputed from the tickets rather than taken from the header's
			// NbOfTxs and CtrlSum, so they reflect what was actually read.
			stringBuilder.append(this.getTotalNumberOfPayments());
			stringBuilder.append("\r\n");
			stringBuilder.append(resourceBundle.getString("TOTOAL_AMOUNT"));
			// Grouping and decimal separators follow the given locale; for example 1234.5 is
			// written as 1.234,50 with German symbols and as 1,234.50 with English ones.
			stringBuilder.append(new DecimalFormat("#,##0.00", new DecimalFormatSymbols(locale)).format(this.getTotalAmount()));
			stringBuilder.append("\r\n");
		}

		// Each ticket appends its own block with the same bundle and locale, after the header
		// part.
		for (CCTTicketI eachPaymentInstructionInfo : singleTickets) {
			eachPaymentInstructionInfo.appendMost(resourceBundle, locale, stringBuilder);
		}

	}

	@Override
	public void appendText(Locale locale, StringBuilder stringBuilder) {
		// Loads the Sepa bundle for the requested locale; every key used in appendMost must exist
		// in it, otherwise getString throws a MissingResourceException.
		ResourceBundle resourceBundle = ResourceBundle.getBundle("de.garvovio.format.sepa.Sepa", locale);

		appendMost(resourceBundle, locale, stringBuilder);
		stringBuilder.append(resourceBundle.getString("MAIN_SEPARATOR"));
		stringBuilder.append("\r\n");
	}
	
	/**
	 * Sums each ticket's control sum starting from zero; two tickets with 100.00 and 25.50 give
	 * 125.50, and no tickets give 0. BigDecimal.add does not accept null, so every ticket must
	 * report a non-null sum here.
	 */
	public BigDecimal getTotalAmount() {
		BigDecimal totalControlSum = BigDecimal.ZERO;
		for (CCTTicketI eachPaymentInstructionInfo : singleTickets) {
			totalControlSum = totalControlSum.add(eachPaymentInstructionInfo.getCtrlSum());
		}
		return totalControlSum;
	}

	/**
	 * Adds up each ticket's payment count; with no tickets the result is 0, unlike numberOfTxs,
	 * which uses -1 for an unreadable header value.
	 */
	public long getTotalNumberOfPayments() {
		long totalNumberOfTxs = 0;
		for (CCTTicketI eachPaymentInstructionInfo : singleTickets) {
			totalNumberOfTxs += eachPaymentInstructionInfo.getNumberOfPayments();
		}
		return totalNumberOfTxs;
	}
	
	/**
	 * The header's declared CtrlSum, which may be null; compare getTotalAmount for the sum
	 * actually computed from the tickets.
	 */
	public BigDecimal getControlSum() {
		return controlSum;
	}
	
	public long getNumberOfTxs() {
		return numberOfTxs;
	}

	/**
	 * Records the value on the ticket and, after checkNullAndTrim, in the file-wide set that
	 * decides the heading in appendMost; the other two set helpers below work the same way.
	 */
	private void setPaymentMethod(CCTSingleTicket paymentInstructionInfo, String paymentMethod) {
		paymentInstructionInfo.setPaymentMethod(paymentMethod);
		paymentMethods.add(StringUtils.checkNullAndTrim(paymentMethod));
	}

	/**
	 * Returns a new array built from the set; its order follows HashSet iteration, not the order
	 * of the file.
	 */
	public String[] getPaymentMethods() {
		return paymentMethods.toArray(new String[paymentMethods.size()]);
	}

	private void setServiceLevel(CCTSingleTicket paymentInstructionInfo, String serviceLevel) {
		paymentInstructionInfo.setServiceLevel(serviceLevel);
		serviceLevels.add(StringUtils.checkNullAndTrim(serviceLevel));
	}

	public String[] getServiceLevels() {
		return serviceLevels.toArray(new String[serviceLevels.size()]);
	}

	private void setLocalInstrument(CCTSingleTicket paymentInstructionInfo, String localInstrument) {
		paymentInstructionInfo.setLocalInstrument(localInstrument);
		localInstruments.add(StringUtils.checkNullAndTrim(localInstrument));
	}

	public String[] getLocalInstruments() {
		return localInstruments.toArray(new String[localInstruments.size()]);
	}
	
	/**
	 * True once any ticket or transaction carried a salary purpose or category, as recorded by the
	 * two check methods below.
	 */
	public boolean containsSalaryPayments() {
		return containsSalaryPayments;
	}
	
	@Override
	public String toString() {
		StringBuilder sbTotalCctTicket = new StringBuilder();
		appendText(Locale.getDefault(), sbTotalCctTicket);
		return sbTotalCctTicket.toString();
	}
	
	/**
	 * A transaction-level purpose code is passed as the second argument, with the category left
	 * null; a null code is skipped and never clears the flag.
	 */
	private void checkPurposeCodeForSalary(String purposeCode) {
		if (purposeCode != null && SEPAUtil.isSalaryPayment(null, purposeCode)) {
			containsSalaryPayments = true;
		}
	}
	
	/**
	 * The mirror case: a payment-level category purpose is passed as the first argument with the
	 * purpose code left null.
	 */
	private void checkPaymentCategoryForSalary(String categoryPurpose) {
		if (categoryPurpose != null && SEPAUtil.isSalaryPayment(categoryPurpose, null)) {
			containsSalaryPayments = true;
		}
	}

	/**
	 * Inner, non-static handler, so all its callbacks write into the enclosing wrapper. It takes
	 * two routes: the typed listener callbacks for the pain.001.001.02 group and SEPA documents,
	 * and startElement/endElement for every other format, which look at the element's class to
	 * decide what to do.
	 */
	public class SwissArmyKnife implements ElementHandler, CCTListener {

		
		/**
		 * Listener route: the group header is read only when the document ends, so the header
		 * fields are available only after parsing has finished.
		 */
		@Override
		public void endDocument(Pain00100102GrpDocument pain00100102grpDocument) {
			GroupHeader23 grpHdr = pain00100102grpDocument.getPain00100102().getGrpHdr();
			messageIdentification = grpHdr.getMsgId();
			creationDateTime = grpHdr.getCreDtTm();
			controlSum = grpHdr.getCtrlSum();
			numberOfTxs = grpHdr.getNbOfTxs();
			// Only the initiator name is taken on this path; the initiator id stays null.
			if (grpHdr.getInitgPty() != null) {
				initiatorName = grpHdr.getInitgPty().getNm();
			}
		}

		@Override
		public void handleTransaction(
				CreditTransferTransactionInformation5 creditTransferTransactionInfo) {
			// Relies on startPaymentInstructionInformation having created currentTicket1 first;
			// transactions are only added to it, and the ticket is stored when its instruction
			// ends.
			currentTicket1.handleTransaction(creditTransferTransactionInfo);
		}

		@Override
		public void startDocument(Pain00100102GrpDocument pain00100102grpDocument) {
			// Nothing
		}

		@Override
		public void endPaymentInstructionInformation(
				PaymentInstructionInformation3 paymentInstructionInfo) {
			currentTicket1.endPaymentInstructionInformation(paymentInstructionInfo);
			// The ticket is appended only after it has been completed, so singleTickets never
			// holds a half-filled ticket from this path.
			singleTickets.add(currentTicket1);
		}

		@Override
		public void startPaymentInstructionInformation(
				PaymentInstructionInformation3 paymentInstructionInfo) {
			// A fresh ticket for each instruction, so transactions of different instructions are
			// never mixed.
			currentTicket1 = new Pain00100102GrpSingleTicket();
			currentTicket1.startPaymentInstructionInformation(paymentInstructionInfo);
		}

		/**
		 * Current ticket for the pain.001.001.02 group listener route only; the other routes share
		 * currentTicket2.
		 */
		private Pain00100102GrpSingleTicket currentTicket1;

		@Override
		public void endDocument(de.garvovio.format.sepa.pain00100202.Document document) {
			GroupHeaderSCT grpHdr = document.getPain_001_001_02().getGrpHdr();
			messageIdentification = grpHdr.getMsgId().getValue();
			creationDateTime = grpHdr.getCreDtTm().getDate();
			if (grpHdr.getCtrlSum() != null) {
				controlSum = grpHdr.getCtrlSum().getValue();
			}
			// A missing or non-numeric NbOfTxs becomes -1; catching Exception also covers the null
			// dereference when the element is absent.
			try {
				numberOfTxs = Long.parseLong(grpHdr.getNbOfTxs().getValue());
			} catch (Exception e) {
				numberOfTxs = -1;
			}
			// The name element is optional, so it is checked separately from the party itself.
			if (grpHdr.getInitgPty() != null) {
				if (grpHdr.getInitgPty().getNm() != null) {
					initiatorName = grpHdr.getInitgPty().getNm().getValue();
				}
			}
		}

		@Override
		public void handleTransaction(
				CreditTransferTransactionInformationSCT creditTransferTransactionInfo) {
			currentTicket2.handleTransaction(creditTransferTransactionInfo);
			// Besides the amount handling done by the ticket, the purpose code of each transaction
			// can switch on the file-wide salary flag.
			if (creditTransferTransactionInfo.getPurp() != null) {
				checkPurposeCodeForSalary(creditTransferTransactionInfo.getPurp().getCd().getValue());
			}
		}

		@Override
		public void startDocument(de.garvovio.format.sepa.pain00100202.Document document) {
			// Nothing
		}

		@Override
		public void endPaymentInstructionInformation(
				PaymentInstructionInformationSCT paymentInstructionInfo) {
			currentTicket2.endPaymentInstructionInformation(paymentInstructionInfo);
			singleTickets.add(currentTicket2);
			// Only the service level set and the salary flag are updated here; the ticket's own
			// service level is not set by this method, and the payment method and local instrument
			// sets stay untouched.
			if (paymentInstructionInfo.getPmtTpInf() != null) {
				PaymentTypeInformationSCT1 lclPmtInfo = paymentInstructionInfo.getPmtTpInf();
				// This chain assumes that a present PmtTpInf always carries SvcLvl and Cd.
				serviceLevels.add(StringUtils.checkNullAndTrim(lclPmtInfo.getSvcLvl().getCd().getValue()));
				if (lclPmtInfo.getCtgyPurp() != null) {
					checkPaymentCategoryForSalary(lclPmtInfo.getCtgyPurp().getValue());
				}
			}
			
		}

		@Override
		public void startPaymentInstructionInformation(
				PaymentInstructionInformationSCT paymentInstructionInfo) {
			// Shares currentTicket2 with the element-handler route; that is safe only because a
			// document takes a single route.
			currentTicket2 = new CCTSingleTicket();
			currentTicket2.startPaymentInstructionInformation(paymentInstructionInfo);
		}

		/**
		 * Header events carry nothing needed here, since the header is read from the finished
		 * document in endDocument.
		 */
		@Override
		public void endGroupHeader(GroupHeaderSCT groupHeader) {
			// Nothing
		}

		@Override
		public void startGroupHeader(GroupHeaderSCT groupHeader) {
			// Nothing
		}

		@Override
		public void endGroupHeader(GroupHeader23 groupHeader) {
			// Nothing
		}

		@Override
		public void startGroupHeader(GroupHeader23 groupHeader) {
			// Nothing
		}

		/**
		 * Ticket currently being filled on the SEPA listener route and on every element-handler
		 * route; a startElement for a payment instruction replaces it, and its end element stores
		 * it.
		 */
		private CCTSingleTicket currentTicket2;
		/**
		 * List of payment instructions of the current initiation message; it is cleared each time
		 * a new SEPA pain.001.001.03 instruction starts.
		 */
		private List<?> list1ToClear;
		/**
		 * Transaction list of the current payment instruction; each handled transaction clears it,
		 * and it is set back to null when the instruction ends.
		 */
		private List<?> list2ToClear;
		/**
		 * Copied from startParsing; switches on the ultimate-debtor substitution.
		 */
		private boolean bundesBank;

		/**
		 * Dispatches on the element's class. Transaction and payment instruction elements end
		 * before their enclosing ones, so per format the order is transactions, then their
		 * instruction, then the Document, which reads the group header last. The order of the
		 * instanceof tests matters only where types could overlap; each format's classes live in
		 * their own package.
		 */
		@Override
		public void endElement(BaseElement xmlElement) {
			if (xmlElement instanceof de.garvovio.format.sepa.pain00100203.PaymentInstructionInformationSCT) {
				de.garvovio.format.sepa.pain00100203.PaymentInstructionInformationSCT paymentInstructionInfo = (de.garvovio.format.sepa.pain00100203.PaymentInstructionInformationSCT) xmlElement;
				// Instruction-level control sum and count are optional; null and -1 are handed on
				// to the ticket when they are missing.
				BigDecimal lclControlSum = null;
				if (paymentInstructionInfo.getCtrlSum() != null) {
					lclControlSum = paymentInstructionInfo.getCtrlSum().getValue();
				}
				int lclNumberOfTxs = -1;
				if (paymentInstructionInfo.getNbOfTxs() != null) {
					try {
						// An empty catch keeps -1 for a non-numeric value such as "abc", while
						// "12" gives 12.
						lclNumberOfTxs = Integer.parseInt(paymentInstructionInfo.getNbOfTxs().getValue());
					} catch (Exception e) {
					}
				}

				de.garvovio.format.sepa.pain00100203.PaymentTypeInformationSCT1 lclPmtInfo = paymentInstructionInfo.getPmtTpInf();
				if (lclPmtInfo != null) {
					// Only the file-wide service level set is updated here; the ticket itself gets
					// no service level, payment method or local instrument on this path.
					serviceLevels.add(StringUtils.checkNullAndTrim(lclPmtInfo.getSvcLvl().getCd().getValue()));
					if (lclPmtInfo.getCtgyPurp() != null) {
						checkPaymentCategoryForSalary(lclPmtInfo.getCtgyPurp().getCd().getValue());
					}
				}
				
				// In this schema the debtor agent BIC, the debtor account and its IBAN are read
				// without null checks, so the element must be present.
				String bic = paymentInstructionInfo.getDbtrAgt().getFinInstnId().getBIC().getValue();
				String iban = paymentInstructionInfo.getDbtrAcct().getId().getIBAN().getValue();
				ActiveOrHistoricCurrencyCode ccyVal = paymentInstructionInfo.getDbtrAcct().getCcy();
				String currencyCode = ccyVal == null ? null : ccyVal.getValue();
				// With the Bundesbank option, an organisation id of the ultimate debtor replaces
				// the account: BIC becomes null and its Othr id is used as the account identifier.
				// Each level is checked for null, and if any is missing the original BIC and IBAN
				// are kept.
				if (bundesBank) {
					PartyIdentificationSEPA1 ultmtDbtr = paymentInstructionInfo.getUltmtDbtr();
					if (ultmtDbtr != null) {
						PartySEPAChoice id = ultmtDbtr.getId();
						if (id != null) {
							OrganisationIdentificationSEPAChoice orgId = id.getChoice1().getOrgId();
							if (orgId != null) {
								GenericOrganisationIdentification1 othr = orgId.getChoice1().getOthr();
								if (othr != null) {
									bic = null;
									iban = othr.getId().getValue();
								}
							}
						}
					}
				}
				
				// Hands the whole instruction summary to the ticket at once; the execution date is
				// passed as the date of ReqdExctnDt.
				currentTicket2.endPaymentInstructionInformation(paymentInstructionInfo.getPmtInfId().getValue(), bic, iban, currencyCode, paymentInstructionInfo.getDbtr().getNm().getValue(), paymentInstructionInfo.getReqdExctnDt().getDate(), lclControlSum, lclNumberOfTxs);
				// The ticket is added only now, after endPaymentInstructionInformation, matching
				// the listener route.
				singleTickets.add(currentTicket2);
				// Drops the reference to this instruction's transaction list, since the next
				// instruction's startElement sets a new one.
				list2ToClear = null;

			} else if (xmlElement instanceof de.garvovio.format.sepa.pain00100203.CreditTransferTransactionInformationSCT) {
				de.garvovio.format.sepa.pain00100203.CreditTransferTransactionInformationSCT creditTransferTransactionInfo = (de.garvovio.format.sepa.pain00100203.CreditTransferTransactionInformationSCT) xmlElement;

				// Only the instructed amount is passed; the currency is not given to the ticket on
				// this path.
				currentTicket2.handleTransaction(creditTransferTransactionInfo.getAmt().getInstdAmt().getValue());
				if (creditTransferTransactionInfo.getPurp() != null) {
					checkPurposeCodeForSalary(creditTransferTransactionInfo.getPurp().getCd().getValue());
				}
				// Clears the transaction list taken in startElement for this instruction after the
				// transaction has been counted; startElement must have set list2ToClear before
				// this runs.
				list2ToClear.clear();

			} else if (xmlElement instanceof Document) {
				// Uses the outer nameSpace field; in startElement a parameter of the same name
				// hides it.
				nameSpace = xmlElement.namespace();
				de.garvovio.format.sepa.pain00100203.GroupHeaderSCT grpHdr = ((Document) xmlElement).getCstmrCdtTrfInitn().getGrpHdr();

				messageIdentification = grpHdr.getMsgId().getValue();
				creationDateTime = grpHdr.getCreDtTm().getDate();
				if (grpHdr.getCtrlSum() != null) {
					controlSum = grpHdr.getCtrlSum().getValue();
				}
				try {
					// Parsed with Integer.parseInt into the long field, so a count beyond the int
					// range also lands in the catch and becomes -1.
					numberOfTxs = Integer.parseInt(grpHdr.getNbOfTxs().getValue());
				} catch (Exception e) {
					numberOfTxs = -1;
				}
				if (grpHdr.getInitgPty() != null) {
					if (grpHdr.getInitgPty().getNm() != null) {
						initiatorName = grpHdr.getInitgPty().getNm().getValue();
					}
					// The initiator id is taken only from an organisation id with an Othr element
					// that has an Id; a private-person id or a missing element leaves initiatorId
					// null.
					PartySEPAChoice id = grpHdr.getInitgPty().getId();
					if (id != null) {
						OrganisationIdentificationSEPAChoice orgId  = id.getChoice1().getOrgId();
						if (orgId != null) {
							GenericOrganisationIdentification1 othr = orgId.getChoice1().getOthr();
							if (othr != null && othr.getId() != null) {
								initiatorId = othr.getId().getValue();
							}
						}
					}
				}
			} else if (xmlElement instanceof de.garvovio.format.sepa.pain00100303.PaymentInstructionInformationSCT) {
				// Same flow as the pain.001.001.03 branch above, except that the debtor agent BIC
				// is optional in this schema and may stay null.
				de.garvovio.format.sepa.pain00100303.PaymentInstructionInformationSCT paymentInstructionInfo = (de.garvovio.format.sepa.pain00100303.PaymentInstructionInformationSCT) xmlElement;
				BigDecimal lclControlSum = null;
				if (paymentInstructionInfo.getCtrlSum() != null) {
					lclControlSum = paymentInstructionInfo.getCtrlSum().getValue();
				}
				int lclNumberOfTxs = -1;
				if (paymentInstructionInfo.getNbOfTxs() != null) {
					try {
						lclNumberOfTxs = Integer.parseInt(paymentInstructionInfo.getNbOfTxs().getValue());
					} catch (Exception e) {
					}
				}

				de.garvovio.format.sepa.pain00100303.PaymentTypeInformationSCT1 lclPmtInfo = paymentInstructionInfo.getPmtTpInf();
				if (lclPmtInfo != null) {
					serviceLevels.add(StringUtils.checkNullAndTrim(lclPmtInfo.getSvcLvl().getCd().getValue()));
					if (lclPmtInfo.getCtgyPurp() != null) {
						checkPaymentCategoryForSalary(lclPmtInfo.getCtgyPurp().getCd().getValue());
					}
				}
				
				String bic = null;
				// When no BIC element is present the bank identifier stays null rather than
				// failing, which the branch above does not allow.
				BICIdentifier bicObj = paymentInstructionInfo.getDbtrAgt().getFinInstnId().getChoice1().getBIC();
				if (bicObj != null) {
					bic = bicObj.getValue();
				}
				String iban = paymentInstructionInfo.getDbtrAcct().getId().getIBAN().getValue();
				de.garvovio.format.sepa.pain00100303.ActiveOrHistoricCurrencyCode ccyVal = paymentInstructionInfo.getDbtrAcct().getCcy();
				String currencyCode = ccyVal == null ? null : ccyVal.getValue();
				if (bundesBank) {
					de.garvovio.format.sepa.pain00100303.PartyIdentificationSEPA1 ultmtDbtr = paymentInstructionInfo.getUltmtDbtr();
					if (ultmtDbtr != null) {
						de.garvovio.format.sepa.pain00100303.PartySEPAChoice id = ultmtDbtr.getId();
						if (id != null) {
							de.garvovio.format.sepa.pain00100303.OrganisationIdentificationSEPAChoice orgId = id.getChoice1().getOrgId();
							if (orgId != null) {
								de.garvovio.format.sepa.pain00100303.GenericOrganisationIdentification1 othr = orgId.getChoice1().getOthr();
								if (othr != null) {
									bic = null;
									iban = othr.getId().getValue();
								}
							}
						}
					}
				}
				
				// The same argument order as the other paths: id, bank, account, currency, debtor
				// name, execution date, control sum, count.
				currentTicket2.endPaymentInstructionInformation(paymentInstructionInfo.getPmtInfId().getValue(), bic, iban, currencyCode, paymentInstructionInfo.getDbtr().getNm().getValue(), paymentInstructionInfo.getReqdExctnDt().getDate(), lclControlSum, lclNumberOfTxs);
				singleTickets.add(currentTicket2);
				list2ToClear = null;

			} else if (xmlElement instanceof de.garvovio.format.sepa.pain00100303.CreditTransferTransactionInformationSCT) {
				de.garvovio.format.sepa.pain00100303.CreditTransferTransactionInformationSCT creditTransferTransactionInfo = (de.garvovio.format.sepa.pain00100303.CreditTransferTransactionInformationSCT) xmlElement;

				currentTicket2.handleTransaction(creditTransferTransactionInfo.getAmt().getInstdAmt().getValue());
				if (creditTransferTransactionInfo.getPurp() != null) {
					checkPurposeCodeForSalary(creditTransferTransactionInfo.getPurp().getCd().getValue());
				}
				list2ToClear.clear();

			} else if (xmlElement instanceof de.garvovio.format.sepa.pain00100303.Document) {
				nameSpace = xmlElement.namespace();
				de.garvovio.format.sepa.pain00100303.GroupHeaderSCT grpHdr = ((de.garvovio.format.sepa.pain00100303.Document) xmlElement).getCstmrCdtTrfInitn().getGrpHdr();

				messageIdentification = grpHdr.getMsgId().getValue();
				creationDateTime = grpHdr.getCreDtTm().getDate();
				if (grpHdr.getCtrlSum() != null) {
					controlSum = grpHdr.getCtrlSum().getValue();
				}
				try {
					numberOfTxs = Integer.parseInt(grpHdr.getNbOfTxs().getValue());
				} catch (Exception e) {
					numberOfTxs = -1;
				}
				if (grpHdr.getInitgPty() != null) {
					if (grpHdr.getInitgPty().getNm() != null) {
						initiatorName = grpHdr.getInitgPty().getNm().getValue();
					}
					de.garvovio.format.sepa.pain00100303.PartySEPAChoice id = grpHdr.getInitgPty().getId();
					if (id != null) {
						de.garvovio.format.sepa.pain00100303.OrganisationIdentificationSEPAChoice orgId = id.getChoice1().getOrgId();
						if (orgId != null) {
							de.garvovio.format.sepa.pain00100303.GenericOrganisationIdentification1 othr = orgId.getChoice1().getOthr();
							if (othr != null && othr.getId() != null) {
								initiatorId = othr.getId().getValue();
							}
						}
					}
				}
			} else if (xmlElement instanceof PaymentInstructionInformation1) {
				evaluateLogicalFile((PaymentInstructionInformation1) xmlElement);
			} else if (xmlElement instanceof CreditTransferTransactionInformation1) {
				evaluateTransaction((CreditTransferTransactionInformation1) xmlElement);
			} else if (xmlElement instanceof de.garvovio.format.iso20022.pain00100102.Document) {
				// Records the namespace before the header is read; the ISO group header variants
				// do not read the initiator, so initiatorName and initiatorId stay null for these
				// formats.
				nameSpace = xmlElement.namespace();
				evaluateGroupHeader(((de.garvovio.format.iso20022.pain00100102.Document) xmlElement).getPain_001_001_02().getGrpHdr());
			} else if (xmlElement instanceof de.garvovio.format.iso20022.pain00100103.PaymentInstructionInformation3) {
				evaluateLogicalFileISO113((de.garvovio.format.iso20022.pain00100103.PaymentInstructionInformation3) xmlElement);
			} else if (xmlElement instanceof CreditTransferTransactionInformation10) {
				evaluateTransactionISO113((CreditTransferTransactionInformation10) xmlElement);
			} else if (xmlElement instanceof de.garvovio.format.iso20022.pain00100103.Document) {
				nameSpace = xmlElement.namespace();
				evaluateGroupHeader(((de.garvovio.format.iso20022.pain00100103.Document) xmlElement).getCstmrCdtTrfInitn().getGrpHdr());
			} else if (xmlElement instanceof de.garvovio.format.stuzza.pain00100102at02.PaymentInstructionInformation1) {
				evaluateLogicalFile((de.garvovio.format.stuzza.pain00100102at02.PaymentInstructionInformation1) xmlElement);
			} else if (xmlElement instanceof de.garvovio.format.stuzza.pain00100102at02.CreditTransferTransactionInformation1) {
				evaluateTransaction((de.garvovio.format.stuzza.pain00100102at02.CreditTransferTransactionInformation1) xmlElement);
			} else if (xmlElement instanceof de.garvovio.format.stuzza.pain00100102at02.Document) {
				nameSpace = xmlElement.namespace();
				evaluateGroupHeader(((de.garvovio.format.stuzza.pain00100102at02.Document) xmlElement).getPain_001_001_02().getGrpHdr());
			} else if (xmlElement instanceof PaymentInstructionInformation3_CH) {
				evaluateLogicalFileCH((PaymentInstructionInformation3_CH) xmlElement);
			} else if (xmlElement instanceof CreditTransferTransactionInformation10_CH) {
				evaluateTransactionCH((CreditTransferTransactionInformation10_CH) xmlElement);
			} else if (xmlElement instanceof de.garvovio.format.ch.pain0010010302.Document) {
				nameSpace = xmlElement.namespace();
				evaluateGroupHeader(((de.garvovio.format.ch.pain0010010302.Document) xmlElement).getCstmrCdtTrfInitn().getGrpHdr());
			} else if (xmlElement instanceof PaymentInstruction22) {
				evaluateLogicalFileISO118((PaymentInstruction22) xmlElement);
			} else if (xmlElement instanceof CreditTransferTransaction26) {
				evaluateTransactionISO118((CreditTransferTransaction26) xmlElement);
			} else if (xmlElement instanceof de.garvovio.format.iso20022.pain00100108.Document) {
				nameSpace = xmlElement.namespace();
				evaluateGroupHeader(((de.garvovio.format.iso20022.pain00100108.Document) xmlElement).getCstmrCdtTrfInitn().getGrpHdr());
			} else if (xmlElement instanceof PaymentInstruction30) {
				evaluateLogicalFileISO119((PaymentInstruction30) xmlElement);
			} else if (xmlElement instanceof CreditTransferTransaction34) {
				evaluateTransactionISO119((CreditTransferTransaction34) xmlElement);
			} else if (xmlElement instanceof de.garvovio.format.iso20022.pain00100109.Document) {
				nameSpace = xmlElement.namespace();
				evaluateGroupHeader(((de.garvovio.format.iso20022.pain00100109.Document) xmlElement).getCstmrCdtTrfInitn().getGrpHdr());
			}
			
		}

		/**
		 * Creates the ticket when a payment instruction starts, so transactions ending inside it
		 * have a target. The nameSpace parameter hides the outer field here, so this method never
		 * writes the wrapper's namespace.
		 */
		@Override
		public void startElement(String nameSpace, String name, BaseElement xmlElement) {
			if (xmlElement instanceof CustomerCreditTransferInitiationV03) {
				CustomerCreditTransferInitiationV03 customerCreditTransferInitiationV03 = (CustomerCreditTransferInitiationV03) xmlElement;
				// Only the two SEPA pain.001.001.03 formats record the instruction list; the other
				// formats never set list1ToClear.
				list1ToClear = customerCreditTransferInitiationV03.getPmtInfs();

			} else if (xmlElement instanceof de.garvovio.format.sepa.pain00100203.PaymentInstructionInformationSCT) {
				de.garvovio.format.sepa.pain00100203.PaymentInstructionInformationSCT information10 = (de.garvovio.format.sepa.pain00100203.PaymentInstructionInformationSCT) xmlElement;
				// Keeps this instruction's transaction list so each transaction's end event can
				// clear it.
				list2ToClear = information10.getCdtTrfTxInfs();
				currentTicket2 = new CCTSingleTicket();
				// The ticket is started with null, because its data is supplied later when the
				// instruction element has ended and is complete.
				currentTicket2.startPaymentInstructionInformation(null);
				// Needs list1ToClear from the enclosing CstmrCdtTrfInitn start; a payment
				// instruction arriving without that start event would find the field unset.
				list1ToClear.clear();

			} else if (xmlElement instanceof de.garvovio.format.sepa.pain00100303.CustomerCreditTransferInitiationV03) {
				de.garvovio.format.sepa.pain00100303.CustomerCreditTransferInitiationV03 customerCreditTransferInitiationV03 = (de.garvovio.format.sepa.pain00100303.CustomerCreditTransferInitiationV03) xmlElement;
				list1ToClear = customerCreditTransferInitiationV03.getPmtInfs();

			} else if (xmlElement instanceof de.garvovio.format.sepa.pain00100303.PaymentInstructionInformationSCT) {
				de.garvovio.format.sepa.pain00100303.PaymentInstructionInformationSCT information10 = (de.garvovio.format.sepa.pain00100303.PaymentInstructionInformationSCT) xmlElement;
				list2ToClear = information10.getCdtTrfTxInfs();
				currentTicket2 = new CCTSingleTicket();
				currentTicket2.startPaymentInstructionInformation(null);
				list1ToClear.clear();

			} else if (xmlElement instanceof PaymentInstructionInformation1) {
				PaymentInstructionInformation1 information9 = (PaymentInstructionInformation1) xmlElement;
				list2ToClear = information9.getCdtTrfTxInfs();
				currentTicket2 = new CCTSingleTicket();
				currentTicket2.startPaymentInstructionInformation(null);
				
			} else if (xmlElement instanceof de.garvovio.format.stuzza.pain00100102at02.PaymentInstructionInformation1) {
				de.garvovio.format.stuzza.pain00100102at02.PaymentInstructionInformation1 information9 = (de.garvovio.format.stuzza.pain00100102at02.PaymentInstructionInformation1) xmlElement;
				list2ToClear = information9.getCdtTrfTxInfs();
				currentTicket2 = new CCTSingleTicket();
				currentTicket2.startPaymentInstructionInformation(null);
				
			} else if (xmlElement instanceof de.garvovio.format.iso20022.pain00100103.PaymentInstructionInformation3) {
				de.garvovio.format.iso20022.pain00100103.PaymentInstructionInformation3 information10 = (de.garvovio.format.iso20022.pain00100103.PaymentInstructionInformation3) xmlElement;
				list2ToClear = information10.getCdtTrfTxInfs();
				currentTicket2 = new CCTSingleTicket();
				currentTicket2.startPaymentInstructionInformation(null);

			} else if (xmlElement instanceof PaymentInstructionInformation3_CH) {
				PaymentInstructionInformation3_CH information10 = (PaymentInstructionInformation3_CH) xmlElement;
				list2ToClear = information10.getCdtTrfTxInfs();
				currentTicket2 = new CCTSingleTicket();
				currentTicket2.startPaymentInstructionInformation(null);
				
			} else if (xmlElement instanceof PaymentInstruction22) {
				PaymentInstruction22 instruction22 = (PaymentInstruction22) xmlElement;
				list2ToClear = instruction22.getCdtTrfTxInfs();
				currentTicket2 = new CCTSingleTicket();
				currentTicket2.startPaymentInstructionInformation(null);
				
			} else if (xmlElement instanceof PaymentInstruction30) {
				PaymentInstruction30 instruction30 = (PaymentInstruction30) xmlElement;
				list2ToClear = instruction30.getCdtTrfTxInfs();
				currentTicket2 = new CCTSingleTicket();
				currentTicket2.startPaymentInstructionInformation(null);
			}
			
		}
		
		/**
		 * Takes the amount from the first choice of Amt through the extractor; when it returns
		 * null the transaction adds nothing to the ticket, yet the purpose check and the list
		 * clearing still run.
		 */
		private void evaluateTransaction(CreditTransferTransactionInformation1 creditTransferTransactionInfo) {
			de.garvovio.format.iso20022.pain00100102.CurrencyAndAmount currencyAndAmount = SEPAExtractorV2Iso.getCurrencyAndAmount(creditTransferTransactionInfo.getAmt().getChoice1());
			if (currencyAndAmount != null) {
				// The ISO currency code text is turned into a Currency instance before it is
				// passed to the ticket.
				currentTicket2.handleTransaction(currencyAndAmount.getValue(), Currency.getInstance(currencyAndAmount.getCcy().getValue()));
			}
			// A purpose given without a code is skipped, so it cannot set the salary flag.
			if (creditTransferTransactionInfo.getPurp() != null && creditTransferTransactionInfo.getPurp().getChoice1().getCd() != null) {
				checkPurposeCodeForSalary(creditTransferTransactionInfo.getPurp().getChoice1().getCd().getValue());
			}
			list2ToClear.clear();
		}

		private void evaluateTransaction(de.garvovio.format.stuzza.pain00100102at02.CreditTransferTransactionInformation1 creditTransferTransactionInfo) {
			// Here the extractor's amount object already supplies the currency value, so it is
			// passed on without a lookup.
			CurrencyAndAmount currencyAndAmount = SEPAExtractorV2Stuzza.getCurrencyAndAmount(creditTransferTransactionInfo.getAmt().getChoice1());
			if (currencyAndAmount != null) {
				currentTicket2.handleTransaction(currencyAndAmount.getValue(), currencyAndAmount.getCcy());
			}
			if (creditTransferTransactionInfo.getPurp() != null && creditTransferTransactionInfo.getPurp().getChoice1().getCd() != null) {
				checkPurposeCodeForSalary(creditTransferTransactionInfo.getPurp().getChoice1().getCd().getValue());
			}
			list2ToClear.clear();
		}

		/**
		 * Swiss variant: unlike the ISO paths, the purpose element has no choice wrapper, so Cd is
		 * read directly from Purp.
		 */
		private void evaluateTransactionCH(CreditTransferTransactionInformation10_CH creditTransferTransactionInfo) {
			ActiveOrHistoricCurrencyAndAmount currencyAndAmount = SEPAExtractorV3Ch.getCurrencyAndAmount(creditTransferTransactionInfo.getAmt().getChoice1());
			if (currencyAndAmount != null) {
				currentTicket2.handleTransaction(currencyAndAmount.getValue(), Currency.getInstance(currencyAndAmount.getCcy().getValue()));
			}
			if (creditTransferTransactionInfo.getPurp() != null && creditTransferTransactionInfo.getPurp().getCd() != null) {
				checkPurposeCodeForSalary(creditTransferTransactionInfo.getPurp().getCd().getValue());
			}
			list2ToClear.clear();
		}
		
		/**
		 * ISO pain.001.001.03; the flow matches evaluateTransaction, with the amount from the
		 * version 3 extractor.
		 */
		private void evaluateTransactionISO113(CreditTransferTransactionInformation10 creditTransferTransactionInfo) {
			de.garvovio.format.iso20022.pain00100103.ActiveOrHistoricCurrencyAndAmount currencyAndAmount = SEPAExtractorV3Iso.getCurrencyAndAmount(creditTransferTransactionInfo.getAmt().getChoice1());
			if (currencyAndAmount != null) {
				currentTicket2.handleTransaction(currencyAndAmount.getValue(), Currency.getInstance(currencyAndAmount.getCcy().getValue()));
			}
			if (creditTransferTransactionInfo.getPurp() != null && creditTransferTransactionInfo.getPurp().getChoice1().getCd() != null) {
				checkPurposeCodeForSalary(creditTransferTransactionInfo.getPurp().getChoice1().getCd().getValue());
			}
			list2ToClear.clear();
		}

		/**
		 * ISO pain.001.001.08; same flow with its own extractor and amount type.
		 */
		private void evaluateTransactionISO118(CreditTransferTransaction26 creditTransferTransaction) {
			de.garvovio.format.iso20022.pain00100108.ActiveOrHistoricCurrencyAndAmount currencyAndAmount = SEPAExtractorV8Iso.getCurrencyAndAmount(creditTransferTransaction.getAmt().getChoice1());
			if (currencyAndAmount != null) {
				currentTicket2.handleTransaction(currencyAndAmount.getValue(), Currency.getInstance(currencyAndAmount.getCcy().getValue()));
			}
			if (creditTransferTransaction.getPurp() != null && creditTransferTransaction.getPurp().getChoice1().getCd() != null) {
				checkPurposeCodeForSalary(creditTransferTransaction.getPurp().getChoice1().getCd().getValue());
			}
			list2ToClear.clear();
		}

		/**
		 * ISO pain.001.001.09; same flow as version 8.
		 */
		private void evaluateTransactionISO119(CreditTransferTransaction34 creditTransferTransaction) {
			de.garvovio.format.iso20022.pain00100109.ActiveOrHistoricCurrencyAndAmount currencyAndAmount = SEPAExtractorV9Iso.getCurrencyAndAmount(creditTransferTransaction.getAmt().getChoice1());
			if (currencyAndAmount != null) {
				currentTicket2.handleTransaction(currencyAndAmount.getValue(), Currency.getInstance(currencyAndAmount.getCcy().getValue()));
			}
			if (creditTransferTransaction.getPurp() != null && creditTransferTransaction.getPurp().getChoice1().getCd() != null) {
				checkPurposeCodeForSalary(creditTransferTransaction.getPurp().getChoice1().getCd().getValue());
			}
			list2ToClear.clear();
		}
		
		/**
		 * Older-format instruction: there is no instruction-level control sum or count here, so
		 * null and -1 are passed, and no payment method, service level or local instrument is
		 * recorded, which leaves those sets untouched.
		 */
		private void evaluateLogicalFile(PaymentInstructionInformation1 paymentInstructionInfo) {
			String pmtInfId = TextValue.getNonNullValue(paymentInstructionInfo.getPmtInfId());
			String bankIdentifier = SEPAExtractorV2Iso.getBankIdentifier(paymentInstructionInfo.getDbtrAgt().getFinInstnId().getChoice1());
			String accountIdentifier = SEPAExtractorV2Iso.getAccountIdentifier(paymentInstructionInfo.getDbtrAcct().getId().getChoice1());
			String name = TextValue.getNonNullValue(paymentInstructionInfo.getDbtr().getNm());
			de.garvovio.format.iso20022.pain00100102.CurrencyCode ccyVal = paymentInstructionInfo.getDbtrAcct().getCcy();
			String currencyCode = ccyVal == null ? null : ccyVal.getValue();
			currentTicket2.endPaymentInstructionInformation(pmtInfId, bankIdentifier, accountIdentifier, currencyCode, name, paymentInstructionInfo.getReqdExctnDt().getDate(), null, -1);
			singleTickets.add(currentTicket2);
			list2ToClear = null;
		}

		/**
		 * Same as the overload above, but this format's extractor reads the account identifier
		 * from the Id element itself, not from a choice inside it.
		 */
		private void evaluateLogicalFile(de.garvovio.format.stuzza.pain00100102at02.PaymentInstructionInformation1 paymentInstructionInfo) {
			String pmtInfId = TextValue.getNonNullValue(paymentInstructionInfo.getPmtInfId());
			String bankIdentifier = SEPAExtractorV2Stuzza.getBankIdentifier(paymentInstructionInfo.getDbtrAgt().getFinInstnId().getChoice1());
			String accountIdentifier = SEPAExtractorV2Stuzza.getAccountIdentifier(paymentInstructionInfo.getDbtrAcct().getId());
			String name = TextValue.getNonNullValue(paymentInstructionInfo.getDbtr().getNm());
			de.garvovio.format.stuzza.pain00100102at02.CurrencyCode ccyVal = paymentInstructionInfo.getDbtrAcct().getCcy();
			String currencyCode = ccyVal == null ? null : ccyVal.getValue();
			currentTicket2.endPaymentInstructionInformation(pmtInfId, bankIdentifier, accountIdentifier, currencyCode, name, paymentInstructionInfo.getReqdExctnDt().getDate(), null, -1);
			singleTickets.add(currentTicket2);
			list2ToClear = null;
		}
		
		/**
		 * Swiss variant: fills payment type data on the ticket and in the file-wide sets before
		 * completing it. The setters must run before endPaymentInstructionInformation so the
		 * ticket is complete when it is added to singleTickets.
		 */
		private void evaluateLogicalFileCH(PaymentInstructionInformation3_CH paymentInstructionInfo) {
			String pmtInfId = TextValue.getNonNullValue(paymentInstructionInfo.getPmtInfId());
			String bankIdentifier = SEPAExtractorV3Ch.getBankIdentifier(paymentInstructionInfo.getDbtrAgt().getFinInstnId());
			// The account number comes from an info object and stays null when the extractor finds
			// none.
			AccountNumberInfo accountNumberInfo = SEPAExtractorV3Ch.getAccountNumberInfo(paymentInstructionInfo.getDbtrAcct().getId().getChoice1());
			String accountIdentifier = accountNumberInfo != null ? accountNumberInfo.getAccountNumber() : null;
			String name = TextValue.getNonNullValue(paymentInstructionInfo.getDbtr().getNm());
			de.garvovio.format.ch.pain0010010302.ActiveOrHistoricCurrencyCode ccyVal = paymentInstructionInfo.getDbtrAcct().getCcy();
			String currencyCode = ccyVal == null ? null : ccyVal.getValue();
			BigDecimal lclControlSum = null;
			if (paymentInstructionInfo.getCtrlSum() != null) {
				lclControlSum = paymentInstructionInfo.getCtrlSum().getValue();
			}
			int lclNumberOfTxs = -1;
			if (paymentInstructionInfo.getNbOfTxs() != null) {
				try {
					lclNumberOfTxs = Integer.parseInt(paymentInstructionInfo.getNbOfTxs().getValue());
				} catch (Exception e) {
				}
			}

			String serviceLevel = null;
			String localInstrument = null;
			String instructionPriority = null;
			String categoryPurpose = null;
			PaymentTypeInformation19_CH lclPmtInfo = paymentInstructionInfo.getPmtTpInf();
			if (lclPmtInfo != null) {
				// Each field stays null when PmtTpInf is absent; the set helpers below then record
				// null or its checkNullAndTrim result in the sets.
				serviceLevel = SEPAExtractorV3Ch.getServiceLevel(lclPmtInfo.getSvcLvl());
				localInstrument = SEPAExtractorV3Ch.getLocalInstrument(lclPmtInfo.getLclInstrm());
				instructionPriority = TextValue.getNonNullValue(lclPmtInfo.getInstrPrty());
				categoryPurpose = SEPAExtractorV3Ch.getPaymentCategory(lclPmtInfo.getCtgyPurp());
				checkPaymentCategoryForSalary(categoryPurpose);
			}
			// PmtMtd is read without a null check, so a payment method must be present.
			setPaymentMethod(currentTicket2, paymentInstructionInfo.getPmtMtd().getValue());
			setServiceLevel(currentTicket2, serviceLevel);
			setLocalInstrument(currentTicket2, localInstrument);
			currentTicket2.setInstructionPriority(instructionPriority);
			currentTicket2.setPaymentCategory(categoryPurpose);
			currentTicket2.endPaymentInstructionInformation(pmtInfId, bankIdentifier, accountIdentifier, currencyCode, name, paymentInstructionInfo.getReqdExctnDt().getDate(), lclControlSum, lclNumberOfTxs);
			singleTickets.add(currentTicket2);
			list2ToClear = null;
		}

		/**
		 * ISO pain.001.001.03: same steps as the Swiss variant, plus the optional Bundesbank
		 * substitution before the ticket is completed.
		 */
		private void evaluateLogicalFileISO113(de.garvovio.format.iso20022.pain00100103.PaymentInstructionInformation3 paymentInstructionInfo) {
			String pmtInfId = TextValue.getNonNullValue(paymentInstructionInfo.getPmtInfId());
			String bankIdentifier = SEPAExtractorV3Iso.getBankIdentifier(paymentInstructionInfo.getDbtrAgt().getFinInstnId());
			AccountNumberInfo accountNumberInfo = SEPAExtractorV3Iso.getAccountNumberInfo(paymentInstructionInfo.getDbtrAcct().getId().getChoice1());
			String accountIdentifier = accountNumberInfo != null ? accountNumberInfo.getAccountNumber() : null;
			String name = TextValue.getNonNullValue(paymentInstructionInfo.getDbtr().getNm());
			de.garvovio.format.iso20022.pain00100103.ActiveOrHistoricCurrencyCode ccyVal = paymentInstructionInfo.getDbtrAcct().getCcy();
			String currencyCode = ccyVal == null ? null : ccyVal.getValue();
			BigDecimal lclControlSum = null;
			if (paymentInstructionInfo.getCtrlSum() != null) {
				lclControlSum = paymentInstructionInfo.getCtrlSum().getValue();
			}
			int lclNumberOfTxs = -1;
			if (paymentInstructionInfo.getNbOfTxs() != null) {
				try {
					lclNumberOfTxs = Integer.parseInt(paymentInstructionInfo.getNbOfTxs().getValue());
				} catch (Exception e) {
				}
			}

			String serviceLevel = null;
			String localInstrument = null;
			String instructionPriority = null;
			String categoryPurpose = null;
			PaymentTypeInformation19 lclPmtInfo = paymentInstructionInfo.getPmtTpInf();
			if (lclPmtInfo != null) {
				serviceLevel = SEPAExtractorV3Iso.getServiceLevel(lclPmtInfo.getSvcLvl());
				localInstrument = SEPAExtractorV3Iso.getLocalInstrument(lclPmtInfo.getLclInstrm());
				instructionPriority = TextValue.getNonNullValue(lclPmtInfo.getInstrPrty());
				categoryPurpose = SEPAExtractorV3Iso.getPaymentCategory(lclPmtInfo.getCtgyPurp());
				checkPaymentCategoryForSalary(categoryPurpose);
			}
			setPaymentMethod(currentTicket2, paymentInstructionInfo.getPmtMtd().getValue());
			setServiceLevel(currentTicket2, serviceLevel);
			setLocalInstrument(currentTicket2, localInstrument);
			currentTicket2.setInstructionPriority(instructionPriority);
			currentTicket2.setPaymentCategory(categoryPurpose);
			// With the option on, the first Othr entry of the ultimate debtor's organisation id
			// becomes the account identifier and the bank identifier is cleared; an empty Othr
			// list leaves both as they are.
			if (bundesBank) {
				PartyIdentification32 ultmtDbtr = paymentInstructionInfo.getUltmtDbtr();
				if (ultmtDbtr != null) {
					Party6Choice id = ultmtDbtr.getId();
					if (id != null) {
						OrganisationIdentification4 orgId = id.getChoice1().getOrgId();
						if (orgId != null && orgId.getOthrs().size() > 0) {
							accountIdentifier = orgId.getOthrs().get(0).getId().getValue();
							bankIdentifier = null;
						}
					}
				}
			}
			currentTicket2.endPaymentInstructionInformation(pmtInfId, bankIdentifier, accountIdentifier, currencyCode, name, paymentInstructionInfo.getReqdExctnDt().getDate(), lclControlSum, lclNumberOfTxs);
			singleTickets.add(currentTicket2);
			list2ToClear = null;
		}
		
		/**
		 * ISO pain.001.001.08: service level, local instrument and category are read inline from
		 * their Cd values, so a proprietary code leaves them null, and no instruction priority is
		 * set on this path.
		 */
		private void evaluateLogicalFileISO118(PaymentInstruction22 paymentInstruction) {
			String pmtInfId = TextValue.getNonNullValue(paymentInstruction.getPmtInfId());
			String bankIdentifier = SEPAExtractorV8Iso.getBankIdentifier(paymentInstruction.getDbtrAgt().getFinInstnId());
			AccountNumberInfo accountNumberInfo = SEPAExtractorV8Iso.getAccountNumberInfo(paymentInstruction.getDbtrAcct().getId().getChoice1());
			String accountIdentifier = accountNumberInfo != null ? accountNumberInfo.getAccountNumber() : null;
			String name = TextValue.getNonNullValue(paymentInstruction.getDbtr().getNm());
			de.garvovio.format.iso20022.pain00100108.ActiveOrHistoricCurrencyCode ccyVal = paymentInstruction.getDbtrAcct().getCcy();
			String currencyCode = ccyVal == null ? null : ccyVal.getValue();
			BigDecimal lclControlSum = null;
			if (paymentInstruction.getCtrlSum() != null) {
				lclControlSum = paymentInstruction.getCtrlSum().getValue();
			}
			int lclNumberOfTxs = -1;
			if (paymentInstruction.getNbOfTxs() != null) {
				try {
					lclNumberOfTxs = Integer.parseInt(paymentInstruction.getNbOfTxs().getValue());
				} catch (Exception e) {
				}
			}

			String serviceLevel = null;
			String localInstrument = null;
			String categoryPurpose = null;
			de.garvovio.format.iso20022.pain00100108.PaymentTypeInformation19 lclPmtInfo = paymentInstruction.getPmtTpInf();
			if (lclPmtInfo != null) {
				if (lclPmtInfo.getSvcLvl() != null && lclPmtInfo.getSvcLvl().getChoice1().getCd() != null) {
					serviceLevel = lclPmtInfo.getSvcLvl().getChoice1().getCd().getValue();
				}
				if (lclPmtInfo.getLclInstrm() != null && lclPmtInfo.getLclInstrm().getChoice1().getCd() != null) {
					localInstrument = lclPmtInfo.getLclInstrm().getChoice1().getCd().getValue();
				}
				if (lclPmtInfo.getCtgyPurp() != null && lclPmtInfo.getCtgyPurp().getChoice1().getCd() != null) {
					categoryPurpose = lclPmtInfo.getCtgyPurp().getChoice1().getCd().getValue();
					checkPaymentCategoryForSalary(categoryPurpose);
				}
			}
			setPaymentMethod(currentTicket2, paymentInstruction.getPmtMtd().getValue());
			setServiceLevel(currentTicket2, serviceLevel);
			setLocalInstrument(currentTicket2, localInstrument);
			currentTicket2.setPaymentCategory(categoryPurpose);
			// The requested execution date is a choice between a date and a date-time; a plain
			// date is used when present.
			DateAndDateTimeChoice.DateAndDateTimeChoice_C1 reqdExctnDt = paymentInstruction.getReqdExctnDt().getChoice1();
			if (reqdExctnDt.getDt() != null) {
				currentTicket2.endPaymentInstructionInformation(pmtInfId, bankIdentifier, accountIdentifier, currencyCode, name, reqdExctnDt.getDt().getDate(), lclControlSum, lclNumberOfTxs);
			} else {
				// Otherwise the date-time's milliseconds are wrapped in a YYYYMMDDHHMMSS and
				// passed to the ticket's overload for that type; if neither is set, getDtTm
				// returns null and the call fails.
				YYYYMMDDHHMMSS yyyymmddhhmmss = new YYYYMMDDHHMMSS(reqdExctnDt.getDtTm().getDate().getTime());
				currentTicket2.endPaymentInstructionInformation(pmtInfId, bankIdentifier, accountIdentifier, currencyCode, name, yyyymmddhhmmss, lclControlSum, lclNumberOfTxs);
			}
			singleTickets.add(currentTicket2);
			list2ToClear = null;
		}
		
		/**
		 * ISO pain.001.001.09: like version 8 for the execution date choice, but payment type data
		 * goes through the version 9 extractor, including instruction priority.
		 */
		private void evaluateLogicalFileISO119(PaymentInstruction30 paymentInstruction) {
			String pmtInfId = TextValue.getNonNullValue(paymentInstruction.getPmtInfId());
			String bankIdentifier = SEPAExtractorV9Iso.getBankIdentifier(paymentInstruction.getDbtrAgt().getFinInstnId());
			AccountNumberInfo accountNumberInfo = SEPAExtractorV9Iso.getAccountNumberInfo(paymentInstruction.getDbtrAcct().getId().getChoice1());
			String accountIdentifier = accountNumberInfo != null ? accountNumberInfo.getAccountNumber() : null;
			String name = TextValue.getNonNullValue(paymentInstruction.getDbtr().getNm());
			de.garvovio.format.iso20022.pain00100109.ActiveOrHistoricCurrencyCode ccyVal = paymentInstruction.getDbtrAcct().getCcy();
			String currencyCode = ccyVal == null ? null : ccyVal.getValue();
			BigDecimal lclControlSum = null;
			if (paymentInstruction.getCtrlSum() != null) {
				lclControlSum = paymentInstruction.getCtrlSum().getValue();
			}
			int lclNumberOfTxs = -1;
			if (paymentInstruction.getNbOfTxs() != null) {
				try {
					lclNumberOfTxs = Integer.parseInt(paymentInstruction.getNbOfTxs().getValue());
				} catch (Exception e) {
				}
			}

			String serviceLevel = null;
			String localInstrument = null;
			String instructionPriority = null;
			String categoryPurpose = null;
			PaymentTypeInformation26 lclPmtInfo = paymentInstruction.getPmtTpInf();
			if (lclPmtInfo != null) {
				// This schema can carry several service levels, and the extractor reduces the list
				// to one value.
				serviceLevel = SEPAExtractorV9Iso.getServiceLevel(lclPmtInfo.getSvcLvls());
				localInstrument = SEPAExtractorV9Iso.getLocalInstrument(lclPmtInfo.getLclInstrm());
				instructionPriority = TextValue.getNonNullValue(lclPmtInfo.getInstrPrty());
				categoryPurpose = SEPAExtractorV9Iso.getPaymentCategory(lclPmtInfo.getCtgyPurp());
				checkPaymentCategoryForSalary(categoryPurpose);
			}
			setPaymentMethod(currentTicket2, paymentInstruction.getPmtMtd().getValue());
			setServiceLevel(currentTicket2, serviceLevel);
			setLocalInstrument(currentTicket2, localInstrument);
			currentTicket2.setInstructionPriority(instructionPriority);
			currentTicket2.setPaymentCategory(categoryPurpose);
			DateAndDateTime2Choice.DateAndDateTime2Choice_C1 reqdExctnDt = paymentInstruction.getReqdExctnDt().getChoice1();
			if (reqdExctnDt.getDt() != null) {
				currentTicket2.endPaymentInstructionInformation(pmtInfId, bankIdentifier, accountIdentifier, currencyCode, name, reqdExctnDt.getDt().getDate(), lclControlSum, lclNumberOfTxs);
			} else {
				YYYYMMDDHHMMSS yyyymmddhhmmss = new YYYYMMDDHHMMSS(reqdExctnDt.getDtTm().getDate().getTime());
				currentTicket2.endPaymentInstructionInformation(pmtInfId, bankIdentifier, accountIdentifier, currencyCode, name, yyyymmddhhmmss, lclControlSum, lclNumberOfTxs);
			}
			singleTickets.add(currentTicket2);
			list2ToClear = null;
		}
		
		/**
		 * Older ISO header: it sets id, time, control sum and count only; no forwarding agent or
		 * initiator is read, so values left from an earlier parse stay unchanged.
		 */
		private void evaluateGroupHeader(GroupHeader1 groupHeader) {
			messageIdentification = groupHeader.getMsgId().getValue();
			creationDateTime = groupHeader.getCreDtTm().getDate();
			if (groupHeader.getCtrlSum() != null) {
				controlSum = groupHeader.getCtrlSum().getValue();
			}
			try {
				numberOfTxs = Integer.parseInt(groupHeader.getNbOfTxs().getValue());
			} catch (Exception e) {
				numberOfTxs = -1;
			}
		}
		
		/**
		 * Sets forwardingAgentBic, or resets it to null when no forwarding agent BIC is present,
		 * so a value from an earlier document does not carry over to this one.
		 */
		private void evaluateGroupHeader(GroupHeader32 groupHeader) {
			messageIdentification = groupHeader.getMsgId().getValue();
			creationDateTime = groupHeader.getCreDtTm().getDate();
			
			if (groupHeader.getFwdgAgt() != null && groupHeader.getFwdgAgt().getFinInstnId().getBIC() != null) {
				forwardingAgentBic = groupHeader.getFwdgAgt().getFinInstnId().getBIC().getValue();
			} else {
				forwardingAgentBic = null;
			}
			if (groupHeader.getCtrlSum() != null) {
				controlSum = groupHeader.getCtrlSum().getValue();
			}
			try {
				numberOfTxs = Integer.parseInt(groupHeader.getNbOfTxs().getValue());
			} catch (Exception e) {
				numberOfTxs = -1;
			}
		}
		
		/**
		 * Version 8 header: the agent identifier is read from BICFI instead of BIC, otherwise the
		 * same as the version 3 header.
		 */
		private void evaluateGroupHeader(GroupHeader48 groupHeader) {
			messageIdentification = groupHeader.getMsgId().getValue();
			creationDateTime = groupHeader.getCreDtTm().getDate();
			
			if (groupHeader.getFwdgAgt() != null && groupHeader.getFwdgAgt().getFinInstnId().getBICFI() != null) {
				forwardingAgentBic = groupHeader.getFwdgAgt().getFinInstnId().getBICFI().getValue();
			} else {
				forwardingAgentBic = null;
			}
			if (groupHeader.getCtrlSum() != null) {
				controlSum = groupHeader.getCtrlSum().getValue();
			}
			try {
				numberOfTxs = Integer.parseInt(groupHeader.getNbOfTxs().getValue());
			} catch (Exception e) {
				numberOfTxs = -1;
			}
		}
		
		/**
		 * Version 9 header, identical in handling to version 8.
		 */
		private void evaluateGroupHeader(GroupHeader85 groupHeader) {
			messageIdentification = groupHeader.getMsgId().getValue();
			creationDateTime = groupHeader.getCreDtTm().getDate();
			
			if (groupHeader.getFwdgAgt() != null && groupHeader.getFwdgAgt().getFinInstnId().getBICFI() != null) {
				forwardingAgentBic = groupHeader.getFwdgAgt().getFinInstnId().getBICFI().getValue();
			} else {
				forwardingAgentBic = null;
			}
			if (groupHeader.getCtrlSum() != null) {
				controlSum = groupHeader.getCtrlSum().getValue();
			}
			try {
				numberOfTxs = Integer.parseInt(groupHeader.getNbOfTxs().getValue());
			} catch (Exception e) {
				numberOfTxs = -1;
			}
		}
		
		/**
		 * Older header of the pain00100102at02 format; like GroupHeader1, it does not touch the
		 * forwarding agent or the initiator.
		 */
		private void evaluateGroupHeader(de.garvovio.format.stuzza.pain00100102at02.GroupHeader1 grpHdr) {
			messageIdentification = grpHdr.getMsgId().getValue();
			creationDateTime = grpHdr.getCreDtTm().getDate();
			if (grpHdr.getCtrlSum() != null) {
				controlSum = grpHdr.getCtrlSum().getValue();
			}
			try {
				numberOfTxs = Integer.parseInt(grpHdr.getNbOfTxs().getValue());
			} catch (Exception e) {
				numberOfTxs = -1;
			}
		}
		
		/**
		 * Swiss header: the forwarding agent is read before the other fields, with the same reset
		 * to null as the ISO version 3 header.
		 */
		private void evaluateGroupHeader(GroupHeader32_CH groupHeader) {
			if (groupHeader.getFwdgAgt() != null && groupHeader.getFwdgAgt().getFinInstnId().getBIC() != null) {
				forwardingAgentBic = groupHeader.getFwdgAgt().getFinInstnId().getBIC().getValue();
			} else {
				forwardingAgentBic = null;
			}
			messageIdentification = groupHeader.getMsgId().getValue();
			creationDateTime = groupHeader.getCreDtTm().getDate();
			if (groupHeader.getCtrlSum() != null) {
				controlSum = groupHeader.getCtrlSum().getValue();
			}
			try {
				numberOfTxs = Integer.parseInt(groupHeader.getNbOfTxs().getValue());
			} catch (Exception e) {
				numberOfTxs = -1;
			}
		}

	}
	
}

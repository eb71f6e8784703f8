/*
 * Builds a readable summary of a SEPA or ISO 20022 direct debit initiation (pain.008) document
 * while that document is parsed. startParsing registers the accepted document classes with a
 * ChildResolver and attaches a new inner SwissArmyKnife as the parser's listener. The parser then
 * calls the listener: startElement, endElement and the Pain00800201Listener callbacks. These copy
 * group header values into the outer object's fields and build one Pain00800201PmtInfTicket per
 * payment instruction, which goes into singleTickets. The listener expects an instruction's start
 * to arrive before its transactions and its end, because currentTicket and list2ToClear are only
 * set there. After parsing, appendText or appendMost renders the header and then each instruction
 * ticket with labels from a resource bundle.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.TextValue;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementHandler;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.ChildResolver;
import de.garvovio.format.iso20022.pain00800101.CurrencyAndAmount;
import de.garvovio.format.iso20022.pain00800101.DirectDebitTransactionInformation1;
import de.garvovio.format.iso20022.pain00800101.GroupHeader1;
import de.garvovio.format.iso20022.pain00800101.PaymentInstructionInformation2;
import de.garvovio.format.iso20022.pain00800102.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.pain00800102.DirectDebitTransactionInformation9;
import de.garvovio.format.iso20022.pain00800102.GroupHeader39;
import de.garvovio.format.iso20022.pain00800102.OrganisationIdentification4;
import de.garvovio.format.iso20022.pain00800102.Party6Choice;
import de.garvovio.format.iso20022.pain00800102.PartyIdentification32;
import de.garvovio.format.iso20022.pain00800102.PaymentInstructionInformation4;
import de.garvovio.format.iso20022.pain00800108.DirectDebitTransactionInformation23;
import de.garvovio.format.iso20022.pain00800108.GroupHeader83;
import de.garvovio.format.iso20022.pain00800108.OrganisationIdentification29;
import de.garvovio.format.iso20022.pain00800108.Party38Choice;
import de.garvovio.format.iso20022.pain00800108.PartyIdentification135;
import de.garvovio.format.iso20022.pain00800108.PaymentInstruction29;
import de.garvovio.format.ptk2.XmlDisplayMessage;
import de.garvovio.format.sepa.AccountNumberInfo;
import de.garvovio.format.sepa.GroupHeaderSDD;
import de.garvovio.format.sepa.SEPADebitExtractorV2Iso;
import de.garvovio.format.sepa.SEPADebitExtractorV3Iso;
import de.garvovio.format.sepa.SEPADebitExtractorV8Iso;
import de.garvovio.format.sepa.pain00800202.CustomerDirectDebitInitiationV02;
import de.garvovio.format.sepa.pain00800202.Document;
import de.garvovio.format.sepa.pain00800202.GenericOrganisationIdentification1;
import de.garvovio.format.sepa.pain00800202.OrganisationIdentificationSEPAChoice;
import de.garvovio.format.sepa.pain00800202.PartyIdentificationSEPA1;
import de.garvovio.format.sepa.pain00800202.PartySEPAChoice;
import de.garvovio.format.sepa.pain00800302.BICIdentifier;
import de.garvovio.util.Currency;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Holds the header values and the per-instruction tickets of one parsed document; all of this
 * state is written by the SwissArmyKnife that startParsing creates for this object.
 */
public class Pain00800201Ticket implements XmlDisplayMessage {

	private static final long serialVersionUID = 1L;

	/**
	 * One ticket per payment instruction, added when the instruction ends, so the order matches
	 * the document; the getter returns this list itself, not a copy.
	 */
	private List<Pain00800201PmtInfTicket> singleTickets = new ArrayList<Pain00800201PmtInfTicket>();
	private String messageIdentification;
	private Date creationDateTime;
	/**
	 * Null when no group header control sum was read; getTotalAmount is computed separately from
	 * the tickets.
	 */
	private BigDecimal controlSum;
	/**
	 * Holds -1 when the header's transaction count could not be parsed as a number.
	 */
	private long numberOfTxs;
	/**
	 * Starts true and is set false by checkDebitType at the first differing code; nothing sets it
	 * back.
	 */
	private boolean isDebitTypeUnique = true;
	/**
	 * The first local instrument code seen; later differing codes do not replace it.
	 */
	private String debitType;
	/**
	 * Set only on the endElement paths from the element's namespace; the endDocument path leaves
	 * it unchanged.
	 */
	private String nameSpace;
	private String initiatorName;

	/**
	 * Set only for pain.008.002.02 and pain.008.003.02 documents, from the initiating party's
	 * organisation Othr Id.
	 */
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
	 * Live list: callers that change it change what appendMost prints.
	 */
	public List<Pain00800201PmtInfTicket> getSingleTickets() {
		return singleTickets;
	}

	@Override
	public DocumentParser startParsing() {
		return startParsing(false);
	}

	public DocumentParser startParsing(boolean bundesBank) {
		return startParsing(bundesBank, false);
	}
	
	public DocumentParser startParsing(boolean bundesBank, boolean iso20022Documents) {
		return startParsing(bundesBank, iso20022Documents, false);
	}

	/**
	 * Each call makes a new listener bound to this ticket, but no field is reset, so parsing a
	 * second document into the same ticket appends more instruction tickets and overwrites the
	 * header values.
	 */
	public DocumentParser startParsing(boolean bundesBank, boolean iso20022Documents, boolean apcDocuments) {
		SwissArmyKnife swissArmyKnife = new SwissArmyKnife();
		swissArmyKnife.bundesBank = bundesBank;
		ChildResolver childResolver = new ChildResolver();
		// The pain.008.002.01 parser receives the listener itself; the Pain00800201Listener
		// methods of SwissArmyKnife handle what it reports.
		childResolver.addChild(new Pain00800201Document.Parser(swissArmyKnife));
		// The pain.008.002.02 and pain.008.003.02 element classes are always accepted; their
		// elements reach the listener through startElement and endElement.
		childResolver
				.addChildDescriptorFromClass(de.garvovio.format.sepa.pain00800202.Document.class);
		childResolver
				.addChildDescriptorFromClass(de.garvovio.format.sepa.pain00800302.Document.class);
		// Plain ISO 20022 versions 001.01, 001.02 and 001.08 are recognised only when the caller
		// asks for them.
		if (iso20022Documents) {
			childResolver
					.addChildDescriptorFromClass(de.garvovio.format.iso20022.pain00800101.Document.class);
			childResolver
					.addChildDescriptorFromClass(de.garvovio.format.iso20022.pain00800102.Document.class);
			childResolver
					.addChildDescriptorFromClass(de.garvovio.format.iso20022.pain00800108.Document.class);
		}
		// Both APC namespaces map to the pain.008.001.02 classes, so such documents go through the
		// PaymentInstructionInformation4 and GroupHeader39 branches, even without
		// iso20022Documents.
		if(apcDocuments) {
			childResolver.addChildDescriptor("ISO:pain.008.001.02:APC:STUZZA:payments:003", "Document", de.garvovio.format.iso20022.pain00800102.Document.class);
			childResolver.addChildDescriptor("ISO:pain.008.001.02:APC:STUZZA:payments:004", "Document", de.garvovio.format.iso20022.pain00800102.Document.class);
		}
		DocumentParser documentParser = new DocumentParser(childResolver);
		// Without this listener the parse would build the element tree but fill nothing in this
		// ticket.
		documentParser.setListener(swissArmyKnife);
		return documentParser;
	}

	@Override
	public void appendText(Locale locale, StringBuilder result) {
		ResourceBundle rb = ResourceBundle.getBundle(
				"de.garvovio.format.sepa.Sepa", locale);

		appendMost(rb, locale, result);

		// appendMost leaves the closing separator off, so a caller can add more text before
		// closing the block.
		result.append(rb.getString("MAIN_SEPARATOR"));
	}

	/**
	 * Writes lines separated by CRLF: header, optional initiator lines, optional group totals,
	 * then each instruction ticket's own section.
	 */
	public void appendMost(ResourceBundle rb, Locale locale, StringBuilder result) {
		result.append(rb.getString("MAIN_SEPARATOR"));
		result.append("\r\n");
		result.append(rb.getString("LASTSCHRIFTEN"));
		// Shows the first debit type seen even when isDebitTypeUnique is false, e.g. "CORE" for a
		// file with CORE and B2B instructions.
		if (debitType != null) {
			result.append("  (");
			result.append(debitType);
			result.append(")");
		}
		result.append("\r\n");
		result.append(rb.getString("FILE_ID"));
		result.append(messageIdentification);
		result.append("\r\n");
		result.append(rb.getString("TIMESTAMP"));
		// The pattern comes from the bundle, so the timestamp layout can differ per locale;
		// creationDateTime must already be set by a parsed group header.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				rb.getString("TIMESTAMP_FORMAT"));
		result.append(dateFormat.format(creationDateTime));
		result.append("\r\n");
		if(initiatorName != null) {
			result.append(rb.getString("INITIATOR_NAME"));
			result.append(initiatorName);
			result.append("\r\n");
		}
		if(initiatorId != null) {
			result.append(rb.getString("INITIATOR_ID"));
			result.append(initiatorId);
			result.append("\r\n");
		}
		// Boolean.getBoolean reads a JVM system property and is true only for the text "true",
		// ignoring case; when unset, no totals are printed.
		if (Boolean.getBoolean("de.garvovio.format.sepa.WithGroupTotal")) {
			result.append(rb.getString("MINOR_SEPARATOR"));
			result.append("\r\n");
			result.append(rb.getString("TOTAL_ANZAHL"));
			// The count and amount printed here are summed from the instruction tickets, not the
			// header's numberOfTxs and controlSum.
			result.append(getTotalNumberOfPayments());
			result.append("\r\n");
			result.append(rb.getString("TOTOAL_AMOUNT"));
			// Grouping and decimal separators follow the locale: 1234.5 prints as "1.234,50" for
			// German and "1,234.50" for English.
			DecimalFormat decimalFormat = new DecimalFormat("#,##0.00",
					new DecimalFormatSymbols(locale));
			result.append(decimalFormat.format(getTotalAmount()));
			result.append("\r\n");
		}

		for (Pain00800201PmtInfTicket t : singleTickets) {
			t.appendMost(rb, locale, result);
		}
	}

	/**
	 * Sums each ticket's control sum starting from zero; e.g. tickets of 100.00 and 50.50 give
	 * 150.50, and with no tickets the result is 0.
	 */
	public BigDecimal getTotalAmount() {
		BigDecimal total = BigDecimal.ZERO;
		for (Pain00800201PmtInfTicket t : singleTickets) {
			total = total.add(t.getCtrlSum());
		}
		return total;
	}

	/**
	 * Adds up each ticket's payment count; no tickets gives 0.
	 */
	public long getTotalNumberOfPayments() {
		long total = 0;
		for (Pain00800201PmtInfTicket t : singleTickets) {
			total += t.getNumberOfPayments();
		}
		return total;
	}

	/**
	 * The value read from the group header, which may differ from getTotalAmount.
	 */
	public BigDecimal getControlSum() {
		return controlSum;
	}

	public long getNumberOfTxs() {
		return numberOfTxs;
	}

	public boolean isDebitTypeUnique() {
		return isDebitTypeUnique;
	}

	public String getDebitType() {
		return debitType;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		appendText(Locale.getDefault(), builder);
		return builder.toString();
	}

	/**
	 * The first call fixes debitType; each later call only compares against it. Example: CORE,
	 * CORE, B2B leaves debitType "CORE" and isDebitTypeUnique false. Once false, no more
	 * comparisons are made.
	 */
	private void checkDebitType(String x) {
		if (debitType == null) {
			debitType = x;
		} else if (isDebitTypeUnique) {
			// A null code arriving after a non-null one counts as a difference, because
			// equals(null) is false.
			if (!debitType.equals(x)) {
				isDebitTypeUnique = false;
			}
		}
	}

	/**
	 * A non-static inner class: it writes the enclosing ticket's fields directly, so each instance
	 * belongs to exactly one ticket.
	 */
	public class SwissArmyKnife implements ElementHandler,
			Pain00800201Listener {

		/**
		 * The payment instruction list of a pain.008.002.02 or 003.02 root element, which is
		 * emptied as each new instruction starts.
		 */
		private List<?> list1ToClear;
		/**
		 * The transaction list of the instruction being parsed. It is emptied after each handled
		 * transaction and nulled when the instruction ends, so handled transactions are not
		 * retained by the parsed tree.
		 */
		private List<?> list2ToClear;
		/**
		 * Replaced at every instruction start; transactions and the instruction end are always
		 * applied to the latest one.
		 */
		private Pain00800201PmtInfTicket currentTicket;
		/**
		 * When true, the ultimate creditor's organisation identifier takes the place of the
		 * creditor account and the bank identifier becomes null.
		 */
		private boolean bundesBank;

		@Override
		public void endGroupHeaderSDD(GroupHeaderSDD x) {
		}

		@Override
		public void endDocument(Pain00800201Document x) {
			// The header is taken from the finished document, so its values are only available
			// after the document end.
			GroupHeaderSDD groupHeader = x.getPain00800101().getGrpHdr();
			messageIdentification = groupHeader.getMsgId().getValue();
			creationDateTime = groupHeader.getCreDtTm();
			controlSum = groupHeader.getCtrlSum();
			numberOfTxs = groupHeader.getNbOfTxs();
			// Only the initiating party's name is read on this path; initiatorId stays as it was.
			if(groupHeader.getInitgPty() != null) {
				initiatorName = groupHeader.getInitgPty().getNm();
			}
		}

		@Override
		public void handleTransaction(DirectDebitTransactionInformationSDD x) {
			// Passes the whole transaction object on; the ticket extracts the amount itself.
			currentTicket.handleTransaction(x);
		}

		@Override
		public void startDocument(Pain00800201Document x) {
		}

		@Override
		public void endPaymentInstructionInformation(
				PaymentInstructionInformationSDD x) {
			// The ticket must be completed before it is stored, so singleTickets only holds
			// completed tickets.
			currentTicket.endPaymentInstructionInformation(x);
			singleTickets.add(currentTicket);
			// Assumes PmtTpInf, LclInstrm and Cd are all present, since none of them is
			// null-checked.
			checkDebitType(x.getPmtTpInf().getLclInstrm().getCd().getValue());
		}

		@Override
		public void startPaymentInstructionInformation(
				PaymentInstructionInformationSDD x) {
			// The fresh ticket collects the instruction's transactions until
			// endPaymentInstructionInformation stores it.
			currentTicket = new Pain00800201PmtInfTicket();
			currentTicket.startPaymentInstructionInformation();
		}

		@Override
		public void endElement(BaseElement x) {
			if (x instanceof de.garvovio.format.sepa.pain00800202.PaymentInstructionInformationSDD) {
				de.garvovio.format.sepa.pain00800202.PaymentInstructionInformationSDD p = (de.garvovio.format.sepa.pain00800202.PaymentInstructionInformationSDD) x;
				BigDecimal ctrlSum = null;
				if (p.getCtrlSum() != null) {
					ctrlSum = p.getCtrlSum().getValue();
				}
				// -1 stands for a missing or non-numeric count: "12" gives 12, "12a" stays -1.
				int nbOfTxs = -1;
				if (p.getNbOfTxs() != null) {
					try {
						nbOfTxs = Integer.parseInt(p.getNbOfTxs().getValue());
					} catch (Exception e) {
						// not numeric: keep -1
					}
				}

				// Unlike the ISO paths, this passes the code untrimmed, and does not skip blank
				// values.
				checkDebitType(p.getPmtTpInf().getLclInstrm().getCd()
						.getValue());
				// BIC and IBAN are read without null checks, so this path needs both elements.
				String bic = p.getCdtrAgt().getFinInstnId().getBIC().getValue();
				String iban = p.getCdtrAcct().getId().getIBAN().getValue();
				String currency = null;
				if (p.getCdtrAcct().getCcy() != null) {
					currency = p.getCdtrAcct().getCcy().getValue();
				}
				// Example: with UltmtCdtr/Id/OrgId/Othr/Id holding a value, that value becomes the
				// account and bic becomes null; if any level is absent the IBAN and BIC are kept.
				if (bundesBank) {
					PartyIdentificationSEPA1 ultmtCdtr = p.getUltmtCdtr();
					if (ultmtCdtr != null) {
						PartySEPAChoice id = ultmtCdtr.getId();
						if (id != null) {
							OrganisationIdentificationSEPAChoice orgId = id
									.getChoice1().getOrgId();
							if (orgId != null) {
								GenericOrganisationIdentification1 othr = orgId
										.getChoice1().getOthr();
								if (othr != null) {
									iban = othr.getId().getValue();
									bic = null;
								}
							}
						}
					}
				}	
				// Completes the ticket with instruction id, BIC, account, currency, creditor name,
				// collection date, control sum and count.
				currentTicket.endPaymentInstructionInformation(p.getPmtInfId()
						.getValue(), bic, iban, currency, p.getCdtr().getNm().getValue(), p.getReqdColltnDt().getDate(), 
						ctrlSum, nbOfTxs);
				singleTickets.add(currentTicket);
				// Further transactions must wait for the next instruction start, which sets this
				// list again.
				list2ToClear = null;
			} else if (x instanceof de.garvovio.format.sepa.pain00800202.DirectDebitTransactionInformationSDD) {
				de.garvovio.format.sepa.pain00800202.DirectDebitTransactionInformationSDD dt = (de.garvovio.format.sepa.pain00800202.DirectDebitTransactionInformationSDD) x;
				currentTicket.handleTransaction(dt.getInstdAmt().getValue());
				// Empties the instruction's transaction list after each transaction so the parsed
				// tree does not keep them.
				list2ToClear.clear();
			} else if (x instanceof Document) {
				Document doc = (Document) x;
				// The namespace is taken from the element, so it reflects the document actually
				// parsed.
				nameSpace = x.namespace();
				de.garvovio.format.sepa.pain00800202.GroupHeaderSDD groupHeader = doc
						.getCstmrDrctDbtInitn().getGrpHdr();
				messageIdentification = groupHeader.getMsgId().getValue();
				creationDateTime = groupHeader.getCreDtTm().getDate();
				if (groupHeader.getCtrlSum() != null) {
					controlSum = groupHeader.getCtrlSum().getValue();
				}
				// Any exception while reading or parsing the count, e.g. for "abc", gives -1.
				try {
					numberOfTxs = Integer.parseInt(groupHeader.getNbOfTxs()
							.getValue());
				} catch (Exception e) {
					numberOfTxs = -1;
				}
				// The initiating party itself is read without a null check; only its name and Id
				// are optional.
				if (groupHeader.getInitgPty().getNm() != null) {
					initiatorName = groupHeader.getInitgPty().getNm().getValue();
				}
				// Only an organisation Othr Id is used; other kinds of identification leave
				// initiatorId unchanged.
				if (groupHeader.getInitgPty().getId() != null) {
					PartySEPAChoice.PartySEPAChoice_C1 choice = groupHeader.getInitgPty().getId().getChoice1();
					if(choice.getOrgId() != null) {
						GenericOrganisationIdentification1 othr = choice.getOrgId().getChoice1().getOthr();
						if(othr != null) {
							initiatorId = othr.getId().getValue();
						}
					}
				}
			} 
			
			
			else if (x instanceof de.garvovio.format.sepa.pain00800302.PaymentInstructionInformationSDD) {
				// Same steps as the pain.008.002.02 branch, using the pain.008.003.02 classes.
				de.garvovio.format.sepa.pain00800302.PaymentInstructionInformationSDD p = (de.garvovio.format.sepa.pain00800302.PaymentInstructionInformationSDD) x;
				BigDecimal ctrlSum = null;
				if (p.getCtrlSum() != null) {
					ctrlSum = p.getCtrlSum().getValue();
				}
				int nbOfTxs = -1;
				if (p.getNbOfTxs() != null) {
					try {
						nbOfTxs = Integer.parseInt(p.getNbOfTxs().getValue());
					} catch (Exception e) {
						// not numeric: keep -1
					}
				}

				checkDebitType(p.getPmtTpInf().getLclInstrm().getCd()
						.getValue());
				// In this version the BIC is one choice of the institution id and may be absent,
				// so bic can stay null.
				String bic = null;
				BICIdentifier bicIdentifier = p.getCdtrAgt().getFinInstnId().getChoice1().getBIC();
				if(bicIdentifier != null) {
					bic = bicIdentifier.getValue();
				}
				
				String iban = p.getCdtrAcct().getId().getIBAN().getValue();
				String currency = null;
				if (p.getCdtrAcct().getCcy() != null) {
					currency = p.getCdtrAcct().getCcy().getValue();
				}
				if (bundesBank) {
					de.garvovio.format.sepa.pain00800302.PartyIdentificationSEPA1 ultmtCdtr = p.getUltmtCdtr();
					if (ultmtCdtr != null) {
						de.garvovio.format.sepa.pain00800302.PartySEPAChoice id = ultmtCdtr.getId();
						if (id != null) {
							de.garvovio.format.sepa.pain00800302.OrganisationIdentificationSEPAChoice orgId = id
									.getChoice1().getOrgId();
							if (orgId != null) {
								de.garvovio.format.sepa.pain00800302.GenericOrganisationIdentification1 othr = orgId
										.getChoice1().getOthr();
								if (othr != null) {
									iban = othr.getId().getValue();
									bic = null;
								}
							}
						}
					}
				}	
				currentTicket.endPaymentInstructionInformation(p.getPmtInfId()
						.getValue(), bic, iban, currency, p.getCdtr().getNm().getValue(), p.getReqdColltnDt().getDate(), 
						ctrlSum, nbOfTxs);
				singleTickets.add(currentTicket);
				list2ToClear = null;
			} else if (x instanceof de.garvovio.format.sepa.pain00800302.DirectDebitTransactionInformationSDD) {
				de.garvovio.format.sepa.pain00800302.DirectDebitTransactionInformationSDD dt = (de.garvovio.format.sepa.pain00800302.DirectDebitTransactionInformationSDD) x;
				currentTicket.handleTransaction(dt.getInstdAmt().getValue());
				list2ToClear.clear();
			} else if (x instanceof de.garvovio.format.sepa.pain00800302.Document) {
				de.garvovio.format.sepa.pain00800302.Document doc = (de.garvovio.format.sepa.pain00800302.Document) x;
				nameSpace = x.namespace();
				de.garvovio.format.sepa.pain00800302.GroupHeaderSDD groupHeader = doc
						.getCstmrDrctDbtInitn().getGrpHdr();
				messageIdentification = groupHeader.getMsgId().getValue();
				creationDateTime = groupHeader.getCreDtTm().getDate();
				if (groupHeader.getCtrlSum() != null) {
					controlSum = groupHeader.getCtrlSum().getValue();
				}
				try {
					numberOfTxs = Integer.parseInt(groupHeader.getNbOfTxs()
							.getValue());
				} catch (Exception e) {
					numberOfTxs = -1;
				}
				if (groupHeader.getInitgPty().getNm() != null) {
					initiatorName = groupHeader.getInitgPty().getNm().getValue();
				}
				if (groupHeader.getInitgPty().getId() != null) {
					de.garvovio.format.sepa.pain00800302.PartySEPAChoice.PartySEPAChoice_C1 choice = groupHeader.getInitgPty().getId().getChoice1();
					if(choice.getOrgId() != null) {
						de.garvovio.format.sepa.pain00800302.GenericOrganisationIdentification1 othr = choice.getOrgId().getChoice1().getOthr();
						if(othr != null) {
							initiatorId = othr.getId().getValue();
						}
					}
				}
			}
			else if (x instanceof PaymentInstructionInformation2) {
				evaluateLogicalFile((PaymentInstructionInformation2) x);
			} else if (x instanceof DirectDebitTransactionInformation1) {
				evaluateTransaction((DirectDebitTransactionInformation1) x);
			} else if (x instanceof de.garvovio.format.iso20022.pain00800101.Document) {
				// pain.008.001.01 keeps its header under a different root accessor than later
				// versions.
				nameSpace = x.namespace();
				evaluateGroupHeader(((de.garvovio.format.iso20022.pain00800101.Document) x)
						.getPain_008_001_01().getGrpHdr());
			} else if (x instanceof PaymentInstructionInformation4) {
				evaluateLogicalFile((PaymentInstructionInformation4) x);
			} else if (x instanceof DirectDebitTransactionInformation9) {
				evaluateTransaction((DirectDebitTransactionInformation9) x);
			} else if (x instanceof de.garvovio.format.iso20022.pain00800102.Document) {
				nameSpace = x.namespace();
				evaluateGroupHeader(((de.garvovio.format.iso20022.pain00800102.Document) x)
						.getCstmrDrctDbtInitn().getGrpHdr());
			} else if (x instanceof PaymentInstruction29) {
				evaluateLogicalFile((PaymentInstruction29) x);
			} else if (x instanceof DirectDebitTransactionInformation23) {
				evaluateTransaction((DirectDebitTransactionInformation23) x);
			} else if (x instanceof de.garvovio.format.iso20022.pain00800108.Document) {
				nameSpace = x.namespace();
				evaluateGroupHeader(((de.garvovio.format.iso20022.pain00800108.Document) x)
						.getCstmrDrctDbtInitn().getGrpHdr());
			}

		}

		@Override
		public void startElement(String nameSpace, String localName,
				BaseElement x) {
			if (x instanceof CustomerDirectDebitInitiationV02) {
				CustomerDirectDebitInitiationV02 cdd = (CustomerDirectDebitInitiationV02) x;
				// Must come before any instruction start, because the SEPA instruction branches
				// clear this list.
				list1ToClear = cdd.getPmtInfs();
			} else if (x instanceof de.garvovio.format.sepa.pain00800202.PaymentInstructionInformationSDD) {
				de.garvovio.format.sepa.pain00800202.PaymentInstructionInformationSDD pas = (de.garvovio.format.sepa.pain00800202.PaymentInstructionInformationSDD) x;
				// Records the transaction list now, so each transaction end can empty it.
				list2ToClear = pas.getDrctDbtTxInfs();
				currentTicket = new Pain00800201PmtInfTicket();
				currentTicket.startPaymentInstructionInformation();
				// Drops earlier instructions from the root's list, whose tickets are already
				// stored.
				list1ToClear.clear();
			} 
			else if (x instanceof de.garvovio.format.sepa.pain00800302.CustomerDirectDebitInitiationV02) {
				de.garvovio.format.sepa.pain00800302.CustomerDirectDebitInitiationV02 cdd = (de.garvovio.format.sepa.pain00800302.CustomerDirectDebitInitiationV02) x;
				list1ToClear = cdd.getPmtInfs();
			} else if (x instanceof de.garvovio.format.sepa.pain00800302.PaymentInstructionInformationSDD) {
				de.garvovio.format.sepa.pain00800302.PaymentInstructionInformationSDD pas = (de.garvovio.format.sepa.pain00800302.PaymentInstructionInformationSDD) x;
				list2ToClear = pas.getDrctDbtTxInfs();
				currentTicket = new Pain00800201PmtInfTicket();
				currentTicket.startPaymentInstructionInformation();
				list1ToClear.clear();
			}
			else if (x instanceof PaymentInstructionInformation2) {
				list2ToClear = ((PaymentInstructionInformation2) x)
						.getDrctDbtTxInfs();
				currentTicket = new Pain00800201PmtInfTicket();
				currentTicket.startPaymentInstructionInformation();
			} else if (x instanceof PaymentInstructionInformation4) {
				list2ToClear = ((PaymentInstructionInformation4) x)
						.getDrctDbtTxInfs();
				currentTicket = new Pain00800201PmtInfTicket();
				currentTicket.startPaymentInstructionInformation();
			} else if (x instanceof PaymentInstruction29) {
				list2ToClear = ((PaymentInstruction29) x).getDrctDbtTxInfs();
				currentTicket = new Pain00800201PmtInfTicket();
				currentTicket.startPaymentInstructionInformation();
			}
		}

		/**
		 * Passes the amount together with its currency, converted by Currency.getInstance from the
		 * Ccy code, then empties the transaction list.
		 */
		private void evaluateTransaction(
				DirectDebitTransactionInformation1 transaction) {
			CurrencyAndAmount currencyAndAmount = transaction.getInstdAmt();
			currentTicket.handleTransaction(currencyAndAmount.getValue(),
					Currency.getInstance(currencyAndAmount.getCcy().getValue()));
			list2ToClear.clear();
		}

		private void evaluateTransaction(
				DirectDebitTransactionInformation9 transaction) {

			ActiveOrHistoricCurrencyAndAmount currencyAndAmount = transaction
					.getInstdAmt();
			currentTicket.handleTransaction(currencyAndAmount.getValue(),
					Currency.getInstance(currencyAndAmount.getCcy().getValue()));
			list2ToClear.clear();
		}
		
		private void evaluateTransaction(
				DirectDebitTransactionInformation23 transaction) {

			de.garvovio.format.iso20022.pain00800108.ActiveOrHistoricCurrencyAndAmount currencyAndAmount = transaction
					.getInstdAmt();
			currentTicket.handleTransaction(currencyAndAmount.getValue(),
					Currency.getInstance(currencyAndAmount.getCcy().getValue()));
			list2ToClear.clear();

		}

		/**
		 * Builds the ticket's fields with the version 2 extractor helpers. No control sum or count
		 * is read here, so the ticket receives null and -1.
		 */
		private void evaluateLogicalFile(
				PaymentInstructionInformation2 logicalFile) {
			String id = TextValue.getNonNullValue(logicalFile.getPmtInfId());
			String creditorBankIdentifier = SEPADebitExtractorV2Iso
					.getBankIdentifier(logicalFile.getCdtrAgt().getFinInstnId()
							.getChoice1());
			String creditorAccountNumber = SEPADebitExtractorV2Iso
					.getAccountIdentifier(logicalFile.getCdtrAcct().getId()
							.getChoice1());
			String currency = null;
			if (logicalFile.getCdtrAcct().getCcy() != null) {
				currency = logicalFile.getCdtrAcct().getCcy().getValue();
			}
			String creditorName = TextValue.getNonNullValue(logicalFile.getCdtr()
					.getNm());
			String debitType = SEPADebitExtractorV2Iso.getDebitType(logicalFile
					.getPmtTpInf());
			// Blank codes are skipped and others trimmed, e.g. " CORE " is checked as "CORE".
			if (debitType != null && (debitType.trim().length() > 0)) {
				checkDebitType(debitType.trim());
			}
			currentTicket.endPaymentInstructionInformation(id,
					creditorBankIdentifier, creditorAccountNumber, currency,
					creditorName, logicalFile.getReqdColltnDt().getDate(),
					null, -1);
			singleTickets.add(currentTicket);
			list2ToClear = null;
		}

		private void evaluateLogicalFile(
				PaymentInstructionInformation4 logicalFile) {
			// getNonNullValue is used for the id and creditor name, so absent values are handled
			// by TextValue rather than by direct dereferencing.
			String id = TextValue.getNonNullValue(logicalFile.getPmtInfId());
			String creditorBankIdentifier = SEPADebitExtractorV3Iso
					.getBankIdentifier(logicalFile.getCdtrAgt()
							.getFinInstnId());
			AccountNumberInfo account = SEPADebitExtractorV3Iso.getAccountNumberInfo(logicalFile.getCdtrAcct().getId().getChoice1());
			// A null AccountNumberInfo leaves the account null instead of failing.
			String creditorAccountNumber = account != null ? account.getAccountNumber() : null;
			String currency = null;
			if (logicalFile.getCdtrAcct().getCcy() != null) {
				currency = logicalFile.getCdtrAcct().getCcy().getValue();
			}
			String creditorName = TextValue.getNonNullValue(logicalFile
					.getCdtr().getNm());
			String debitType = SEPADebitExtractorV3Iso.getDebitType(logicalFile
					.getPmtTpInf());
			if (debitType != null && (debitType.trim().length() > 0)) {
				checkDebitType(debitType.trim());
			}
			
			
			BigDecimal ctrlSum = null;
			if (logicalFile.getCtrlSum() != null) {
				ctrlSum = logicalFile.getCtrlSum().getValue();
			}
			int nbOfTxs = -1;
			if (logicalFile.getNbOfTxs() != null) {
				try {
					nbOfTxs = Integer.parseInt(logicalFile.getNbOfTxs().getValue());
				} catch (Exception e) {
					// not numeric: keep -1
				}
			}
			if (bundesBank) {
				PartyIdentification32 ultmtCdtr = logicalFile.getUltmtCdtr();
				if (ultmtCdtr != null) {
					Party6Choice id2 = ultmtCdtr.getId();
					if (id2 != null) {
						OrganisationIdentification4 orgId = id2
								.getChoice1().getOrgId();
						// Only the first Othr entry is used; e.g. with two entries, index 0
						// replaces the account and the bank identifier becomes null.
						if (orgId != null && orgId.getOthrs().size() > 0) {
							de.garvovio.format.iso20022.pain00800102.GenericOrganisationIdentification1 othr = (de.garvovio.format.iso20022.pain00800102.GenericOrganisationIdentification1) orgId.getOthrs().get(0);
							creditorAccountNumber = othr.getId().getValue();
							creditorBankIdentifier = null;
						}
					}
				}
			}	
			
			
			currentTicket.endPaymentInstructionInformation(id,
					creditorBankIdentifier, creditorAccountNumber, currency,
					creditorName, logicalFile.getReqdColltnDt().getDate(),
					ctrlSum, nbOfTxs);
			singleTickets.add(currentTicket);
			list2ToClear = null;
		}

		/**
		 * Same steps as the version 3 helper, using the pain.008.001.08 classes and extractor.
		 */
		private void evaluateLogicalFile(PaymentInstruction29 logicalFile) {
			String id = TextValue.getNonNullValue(logicalFile.getPmtInfId());
			String creditorBankIdentifier = SEPADebitExtractorV8Iso
					.getBankIdentifier(logicalFile.getCdtrAgt()
							.getFinInstnId());
			AccountNumberInfo account = SEPADebitExtractorV8Iso.getAccountNumberInfo(logicalFile.getCdtrAcct().getId().getChoice1());
			String creditorAccountNumber = account != null ? account.getAccountNumber() : null;
			String currency = null;
			if (logicalFile.getCdtrAcct().getCcy() != null) {
				currency = logicalFile.getCdtrAcct().getCcy().getValue();
			}
			String creditorName = TextValue.getNonNullValue(logicalFile
					.getCdtr().getNm());
			String debitType = SEPADebitExtractorV8Iso.getDebitType(logicalFile
					.getPmtTpInf());
			if (debitType != null && (debitType.trim().length() > 0)) {
				checkDebitType(debitType.trim());
			}
			
			
			BigDecimal ctrlSum = null;
			if (logicalFile.getCtrlSum() != null) {
				ctrlSum = logicalFile.getCtrlSum().getValue();
			}
			int nbOfTxs = -1;
			if (logicalFile.getNbOfTxs() != null) {
				try {
					nbOfTxs = Integer.parseInt(logicalFile.getNbOfTxs().getValue());
				} catch (Exception e) {
					// not numeric: keep -1
				}
			}
			if (bundesBank) {
				PartyIdentification135 ultmtCdtr = logicalFile.getUltmtCdtr();
				if (ultmtCdtr != null) {
					Party38Choice id2 = ultmtCdtr.getId();
					if (id2 != null) {
						OrganisationIdentification29 orgId = id2
								.getChoice1().getOrgId();
						// An empty Othrs list leaves the creditor account and bank identifier as
						// extracted.
						if (orgId != null && orgId.getOthrs().size() > 0) {
							de.garvovio.format.iso20022.pain00800108.GenericOrganisationIdentification1 othr = (de.garvovio.format.iso20022.pain00800108.GenericOrganisationIdentification1) orgId.getOthrs().get(0);
							creditorAccountNumber = othr.getId().getValue();
							creditorBankIdentifier = null;
						}
					}
				}
			}	
			
			
			currentTicket.endPaymentInstructionInformation(id,
					creditorBankIdentifier, creditorAccountNumber, currency,
					creditorName, logicalFile.getReqdColltnDt().getDate(),
					ctrlSum, nbOfTxs);
			singleTickets.add(currentTicket);
			list2ToClear = null;
		}

		/**
		 * Copies the header into the outer fields. The ISO paths read no initiating party, so
		 * initiatorName and initiatorId keep their previous values.
		 */
		private void evaluateGroupHeader(GroupHeader1 header) {
			messageIdentification = header.getMsgId().getValue();
			creationDateTime = header.getCreDtTm().getDate();
			if (header.getCtrlSum() != null) {
				controlSum = header.getCtrlSum().getValue();
			}
			// Any exception while reading or parsing the count sets -1, overwriting an earlier
			// value.
			try {
				numberOfTxs = Integer.parseInt(header.getNbOfTxs().getValue());
			} catch (Exception e) {
				numberOfTxs = -1;
			}
		}

		/**
		 * Same as the GroupHeader1 version, for pain.008.001.02 headers including the APC
		 * namespaces.
		 */
		private void evaluateGroupHeader(GroupHeader39 header) {
			messageIdentification = header.getMsgId().getValue();
			creationDateTime = header.getCreDtTm().getDate();
			if (header.getCtrlSum() != null) {
				controlSum = header.getCtrlSum().getValue();
			}
			try {
				numberOfTxs = Integer.parseInt(header.getNbOfTxs().getValue());
			} catch (Exception e) {
				numberOfTxs = -1;
			}
		}
		
		/**
		 * Same again for pain.008.001.08 headers.
		 */
		private void evaluateGroupHeader(GroupHeader83 header) {
			messageIdentification = header.getMsgId().getValue();
			creationDateTime = header.getCreDtTm().getDate();
			if (header.getCtrlSum() != null) {
				controlSum = header.getCtrlSum().getValue();
			}
			try {
				numberOfTxs = Integer.parseInt(header.getNbOfTxs().getValue());
			} catch (Exception e) {
				numberOfTxs = -1;
			}
		}
	}
}

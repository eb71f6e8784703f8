/*
 * Holds one parsed MT202 message. The base SwiftTransferMessage keeps the sender's reference and
 * the settlement amount; this class adds the related reference, the time indications and the
 * institution fields, and the constructor takes the beneficiary. The party accessors test which
 * concrete option each institution field holds (A or D) and return its BIC, address lines or
 * account number, or null when that option carries no such item. Some base-contract setters
 * discard their argument, and the matching getters return null, because no field here holds that
 * data. writeTo renders the fields in a fixed order and ends with a '-' line.
 */
package de.garvovio.format.swift.mt202;

import de.garvovio.format.swift.AccountServicingInstitution;
import de.garvovio.format.swift.AccountWithInstitution;
import de.garvovio.format.swift.BeneficiaryInstitution;
import de.garvovio.format.swift.Field13C;
import de.garvovio.format.swift.Field20;
import de.garvovio.format.swift.Field21;
import de.garvovio.format.swift.Field32A;
import de.garvovio.format.swift.Field33B;
import de.garvovio.format.swift.Field36;
import de.garvovio.format.swift.Field52A;
import de.garvovio.format.swift.Field52D;
import de.garvovio.format.swift.Field54A;
import de.garvovio.format.swift.Field54D;
import de.garvovio.format.swift.Field56A;
import de.garvovio.format.swift.Field56D;
import de.garvovio.format.swift.Field58A;
import de.garvovio.format.swift.Field58D;
import de.garvovio.format.swift.Field70;
import de.garvovio.format.swift.Field71A;
import de.garvovio.format.swift.Field71F;
import de.garvovio.format.swift.Field71G;
import de.garvovio.format.swift.Intermediary;
import de.garvovio.format.swift.PartyIdentifier;
import de.garvovio.format.swift.ReceiversCorrespondent;
import de.garvovio.format.swift.SendersCorrespondent;
import de.garvovio.format.swift.SwiftTransferMessage;

import java.io.IOException;
import java.io.Writer;

public class MT202Message extends SwiftTransferMessage {

	private static final long serialVersionUID = 1L;

	/**
	 * This shared zero-length default keeps timeIndicators non-null unless a caller sets null, so
	 * writeTo can loop over it without a check.
	 */
	private static final Field13C[] EMPTY_TIME_INDICATORS = new Field13C[0];

	private Field21 bankReference;

	private Field13C[] timeIndicators = EMPTY_TIME_INDICATORS;

	private AccountServicingInstitution accountServicingInstitution;

	private SendersCorrespondent sendersCorrespondent;

	private ReceiversCorrespondent receiversCorrespondent;

	private Intermediary intermediaryInstitution;

	private AccountWithInstitution accountWithInstitution;

	private BeneficiaryInstitution beneficiaryInstitution;

	/**
	 * writeTo calls writeTo on bankReference and beneficiary without null checks, so both must be
	 * non-null before writing. The parser passes whatever it collected, which can be null if no
	 * field 58 was parsed.
	 */
	public MT202Message(Field20 senderReference, Field21 bankReference, Field32A settlementAmount, BeneficiaryInstitution beneficiary) {
		super(senderReference, settlementAmount);
		this.bankReference = bankReference;
		this.beneficiaryInstitution = beneficiary;
	}

	public Field21 getBankReference() {
		return bankReference;
	}

	public void setBankReference(Field21 bankReference) {
		this.bankReference = bankReference;
	}

	/**
	 * The internal array itself is returned, so any change the caller makes to its entries also
	 * appears in writeTo output.
	 */
	public Field13C[] getTimeIndicators() {
		return timeIndicators;
	}

	public void setTimeIndicators(Field13C[] timeIndicators) {
		this.timeIndicators = timeIndicators;
	}

	public AccountServicingInstitution getAccountServicingInstitution() {
		return accountServicingInstitution;
	}

	@Override
	public void setAccountServicingInstitution(AccountServicingInstitution orderingInstitution) {
		this.accountServicingInstitution = orderingInstitution;
	}

	public SendersCorrespondent getSendersCorrespondent() {
		return sendersCorrespondent;
	}

	public void setSendersCorrespondent(SendersCorrespondent sendersCorrespondent) {
		this.sendersCorrespondent = sendersCorrespondent;
	}

	public ReceiversCorrespondent getReceiversCorrespondent() {
		return receiversCorrespondent;
	}

	@Override
	public void setReceiversCorrespondent(ReceiversCorrespondent receiversCorrespondent) {
		this.receiversCorrespondent = receiversCorrespondent;
	}

	public Intermediary getIntermediary() {
		return intermediaryInstitution;
	}

	@Override
	public void setIntermediary(Intermediary intermediaryInstitution) {
		this.intermediaryInstitution = intermediaryInstitution;
	}

	public AccountWithInstitution getAccountWithInstitution() {
		return accountWithInstitution;
	}

	@Override
	public void setAccountWithInstitution(AccountWithInstitution accountWithInstitution) {
		this.accountWithInstitution = accountWithInstitution;
	}

	public BeneficiaryInstitution getBeneficiaryInstitution() {
		return beneficiaryInstitution;
	}

	public void setBeneficiaryInstitution(BeneficiaryInstitution beneficiary) {
		this.beneficiaryInstitution = beneficiary;
	}

	@Override
	public String[] getLocalParty() {
		// Only a Field52D value yields address lines. A Field52A value, any other implementation,
		// or null yields null.
		if (accountServicingInstitution != null && accountServicingInstitution instanceof Field52D) {
			return ((Field52D)accountServicingInstitution).getAddress();
		} else return null;
	}
	
	@Override
	public String getLocalPartyBankCode() {
		// Only option A carries a BIC. For example, a Field52D value returns null here even though
		// getLocalParty returns its lines.
		if (accountServicingInstitution != null && accountServicingInstitution instanceof Field52A) {
			return ((Field52A)accountServicingInstitution).getBIC();
		} else {
			return null;
		}
	}
	
	@Override
	public String getLocalPartyAccountNumber() {
		// Options A and D both may hold a party identifier. Any other implementation, or an option
		// without an identifier, gives null instead of an account number.
		if(accountServicingInstitution != null) {
			PartyIdentifier partyIdentifier = null;
			if(accountServicingInstitution instanceof Field52A) {
				partyIdentifier = ((Field52A)accountServicingInstitution).getPartyIdentifier();
			}
			else if(accountServicingInstitution instanceof Field52D) {
				partyIdentifier = ((Field52D)accountServicingInstitution).getPartyIdentifier();
			}
			else return null;
			return partyIdentifier != null ? partyIdentifier.getAccountNumber() : null;
		}
		else return null;
	}

	@Override
	public String[] getCounterPartyCorrespondentAddress() {
		// Only Field54D gives address lines; any other receiver's correspondent value gives null.
		if (receiversCorrespondent != null && receiversCorrespondent instanceof Field54D) {
			return ((Field54D)receiversCorrespondent).getAddress();
		} else {
			return null;
		}
	}

	@Override
	public String getCounterPartyCorrespondentBIC() {
		// Only Field54A gives a BIC; a D-option or other value gives null.
		if (receiversCorrespondent != null && receiversCorrespondent instanceof Field54A) {
			return ((Field54A)receiversCorrespondent).getBIC();
		} else {
			return null;
		}
	}	
	

	@Override
	public String[] getIntermediaryInstitutionAddress() {
		// Field 56 follows the same rule: only option D gives address lines here.
		if (intermediaryInstitution != null && intermediaryInstitution instanceof Field56D) {
			return ((Field56D)intermediaryInstitution).getAddress();
		} else {
			return null;
		}
	}

	@Override
	public String getIntermediaryInstitutionBIC() {
		// Only option A of field 56 gives a BIC.
		if (intermediaryInstitution != null && intermediaryInstitution instanceof Field56A) {
			return ((Field56A)intermediaryInstitution).getBIC();
		} else {
			return null;
		}
	}	

	@Override
	public String[] getCounterParty() {
		// The counterparty is the beneficiary institution. Only its D option gives address lines.
		if (beneficiaryInstitution != null && beneficiaryInstitution instanceof Field58D) {
			return ((Field58D)beneficiaryInstitution).getAddress();
		} else {
			return null;
		}
	}

	@Override
	public String getCounterPartyBIC() {
		if (beneficiaryInstitution != null && beneficiaryInstitution instanceof Field58A) {
			return ((Field58A)beneficiaryInstitution).getBIC();
		} else {
			return null;
		}
	}

	@Override
	public String getCounterPartyAccountNumber() {
		// This mirrors getLocalPartyAccountNumber for the beneficiary: the account number comes
		// from the party identifier of option A or D, and is null otherwise.
		if(beneficiaryInstitution != null) {
			PartyIdentifier partyIdentifier = null;
			if(beneficiaryInstitution instanceof Field58A) {
				partyIdentifier = ((Field58A)beneficiaryInstitution).getPartyIdentifier();
			}
			else if(beneficiaryInstitution instanceof Field58D) {
				partyIdentifier = ((Field58D)beneficiaryInstitution).getPartyIdentifier();
			}
			else return null;
			return partyIdentifier != null ? partyIdentifier.getAccountNumber() : null;
		}
		else return null;
	}
	
	@Override
	public String[] getPurpose() {
		// Purpose lines come from the sender-to-receiver information held by the base class, which
		// the parser fills from field 72. The result is null when none was set.
		if (getSenderToReceiverInformation() != null) {
			return getSenderToReceiverInformation().getInformation();
		} else return null;
	}
	
	/**
	 * These getters always return null, because this class keeps no bank address, BEI, charges,
	 * exchange rate or original amount.
	 */
	@Override
	public String[] getCounterPartyBankAddress() {
		return null;
	}	

	@Override
	public String getCounterPartyBEI() {
		return null;
	}	
	@Override
	public Field71A getDetailsOfCharges() {
		return null;
	}	
	@Override
	public Field36 getExchangeRate() {
		return null;
	}	
	@Override
	public Field33B getOriginalAmount() {
		return null;
	}	

	/**
	 * These setters discard their argument. A value set through the base type is therefore lost,
	 * and getExchangeRate and getOriginalAmount still return null.
	 */
	@Override
	public void setExchangeRate(Field36 exchangeRate) {
	}
	@Override
	public void setOriginalAmount(Field33B OriginalAmount) {
	}
	@Override
	public void setReceiversCharges(Field71G receiversCharges) {
	}
	@Override
	public void setRemittanceInformation(Field70 remittanceInformation) {
	}
	@Override
	public void setSendersCharges(Field71F[] sendersCharges) {
	}

	@Override
	public void writeTo(Writer out) throws IOException {
		// This writes the plain form, without the block wrapper. The message ends with '-' and
		// CRLF.
		writeTo(out, false);
	}

	/**
	 * Fields are written in the same order in which the parser's grammar reads them: 20, 21, each
	 * 13C, 32A, then 52, 53, 54, 56, 57, 58 and 72.
	 */
	public void writeTo(Writer out, boolean withSWIFTHeader) throws IOException {
		// With the header flag, the output opens with '{4:' and CRLF and closes with '-}' and no
		// trailing CRLF.
		if (withSWIFTHeader) {
			out.write("{4:");
			out.write("\r\n");
		}
		// The sender's reference, bank reference, settlement amount and beneficiary institution
		// are written without null checks, so each must be set first.
		getSendersReference().writeTo(out);
		bankReference.writeTo(out);
		// An empty array writes nothing between the references and the settlement amount.
		for (int i = 0; i < timeIndicators.length; i++) {
			timeIndicators[i].writeTo(out);
		}
		getSettlementAmount().writeTo(out);
		if (accountServicingInstitution != null) {
			accountServicingInstitution.writeTo(out);
		}
		if (sendersCorrespondent != null) {
			sendersCorrespondent.writeTo(out);
		}
		if (receiversCorrespondent != null) {
			receiversCorrespondent.writeTo(out);
		}
		if (intermediaryInstitution != null) {
			intermediaryInstitution.writeTo(out);
		}
		if (accountWithInstitution != null) {
			accountWithInstitution.writeTo(out);
		}
		// The beneficiary is written unconditionally, unlike the optional institutions before it.
		beneficiaryInstitution.writeTo(out);
		if (getSenderToReceiverInformation() != null) {
			getSenderToReceiverInformation().writeTo(out);
		}
		out.write("-");
		if (withSWIFTHeader) {
			out.write("}");
		} else {
			out.write("\r\n");
		}
	}
}

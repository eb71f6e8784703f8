/*
 * Models sequence A of an MT101 message, the general part shared by its transactions. Fields 20,
 * 28D and 30 are final and come in through the constructor; the other six are optional and set
 * afterwards. writeTo emits the fields in one fixed order and skips each optional one that is
 * null. MT101PaymentData reads the ordering customer and the account servicing institution from
 * here, and prefers them to the ones in sequence B.
 */
package de.garvovio.format.swift.mt101;

import de.garvovio.format.swift.AccountServicingInstitution;
import de.garvovio.format.swift.Field20;
import de.garvovio.format.swift.Field21R;
import de.garvovio.format.swift.Field25;
import de.garvovio.format.swift.Field28D;
import de.garvovio.format.swift.Field30;
import de.garvovio.format.swift.Field51A;
import de.garvovio.format.swift.InstructingParty;
import de.garvovio.format.swift.OrderingCustomer;
import de.garvovio.format.swift.SwiftElement;

import java.io.IOException;
import java.io.Writer;

public class MT101SequenceA extends SwiftElement {

	private static final long serialVersionUID = 1L;

	private final Field20 sendersReference;
	
	private Field21R customerSpecifiedReference;

	private final Field28D messageIndex;
	private InstructingParty instructingParty;

	private OrderingCustomer orderingCustomer;

	private AccountServicingInstitution accountServicingInstitution;

	private Field51A sendingInstitution;

	private final Field30 requestedExecutionDate;
	
	private Field25 authorisation;
	
	/**
	 * There are no null checks here, but writeTo calls writeTo on all three of these fields
	 * without checking. Each must therefore be non-null before the sequence is written.
	 */
	public MT101SequenceA(Field20 sendersReference, Field28D messageIndex, Field30 requestedExecutionDate) {
		this.sendersReference = sendersReference;
		this.messageIndex = messageIndex;
		this.requestedExecutionDate = requestedExecutionDate;
	}

	public AccountServicingInstitution getAccountServicingInstitution() {
		return this.accountServicingInstitution;
	}
	public void setAccountServicingInstitution(
			AccountServicingInstitution accountServicingInstitution) {
		this.accountServicingInstitution = accountServicingInstitution;
	}
	
	public Field25 getAuthorisation() {
		return authorisation;
	}
	public void setAuthorisation(Field25 authorisation) {
		this.authorisation = authorisation;
	}

	public Field21R getCustomerSpecifiedReference() {
		return this.customerSpecifiedReference;
	}
	public void setCustomerSpecifiedReference(Field21R customerSpecifiedReference) {
		this.customerSpecifiedReference = customerSpecifiedReference;
	}

	public InstructingParty getInstructingParty() {
		return this.instructingParty;
	}

	public void setInstructingParty(InstructingParty instructingParty) {
		this.instructingParty = instructingParty;
	}

	public OrderingCustomer getOrderingCustomer() {
		return this.orderingCustomer;
	}

	public void setOrderingCustomer(OrderingCustomer orderingCustomer) {
		this.orderingCustomer = orderingCustomer;
	}

	public Field51A getSendingInstitution() {
		return this.sendingInstitution;
	}
	public void setSendingInstitution(Field51A sendingInstitution) {
		this.sendingInstitution = sendingInstitution;
	}

	public Field28D getMessageIndex() {
		return this.messageIndex;
	}

	public Field30 getRequestedExecutionDate() {
		return this.requestedExecutionDate;
	}

	public Field20 getSendersReference() {
		return this.sendersReference;
	}

	/**
	 * The order of these calls is the order of the output: 20, 21R, 28D, instructing party,
	 * ordering customer, account servicing institution, 51A, 30, 25. Moving a call changes the
	 * written message.
	 */
	@Override
	public void writeTo(Writer stream) throws IOException {
		this.sendersReference.writeTo(stream);
		if(this.customerSpecifiedReference != null) {
			this.customerSpecifiedReference.writeTo(stream);
		}
		this.messageIndex.writeTo(stream);
		if(this.instructingParty != null) {
			this.instructingParty.writeTo(stream);
		}
		if(this.orderingCustomer != null) {
			this.orderingCustomer.writeTo(stream);
		}
		if(this.accountServicingInstitution != null) {
			this.accountServicingInstitution.writeTo(stream);
		}
		if(this.sendingInstitution != null) {
			this.sendingInstitution.writeTo(stream);
		}
		this.requestedExecutionDate.writeTo(stream);
		if(this.authorisation != null) {
			this.authorisation.writeTo(stream);
		}
	}
}

/*
 * Shows the transfers of a pain.001.zzv.05 file one at a time in a scrollable dialog tray, reusing
 * the PaymentTray originator, recipient and payment-data groups. The constructor parses the whole
 * stream up front with XZVParser, and createContents builds the widgets. next, previous and
 * setPosition move pos within the parsed list and call updateCurrent to refill the fields.
 */
package de.garvovio.banking.transfer;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.xml.sax.SAXException;

public class XZVPaymentTray extends PaymentTray {
	/**
	 * Replaced by the parser's list in the constructor; pos indexes into it.
	 */
	private List<XZVParser.XZVElement> list = new ArrayList<XZVParser.XZVElement>();
	private int pos = 0;
	private XZVParser.XZVElement current = null;
	
	public XZVPaymentTray(BankSettings bank, InputStream is) throws IOException {
		super(bank);
		XZVParser p = new XZVParser();
		try {
			p.parse(is);
		} catch (SAXException e) {
			// SAX failures are rethrown as IOException, so callers handle a single checked
			// exception type.
			throw new IOException(e);
		}
		list = p.getElements();
	}
	
	@Override
	protected Control createContents(Composite parent) {
		int heightHint = getWidthHint(parent);
		int size = -1;
		
		ScrolledComposite sc = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		
		Composite head = new Composite(sc, SWT.NONE);
		sc.setContent(head);
		GridLayout gl_head = new GridLayout(2, false);
		head.setLayout(gl_head);
		
		createOriginatorGroup(head, heightHint, BankingApiMessages.getString("GeneralMessages.accountNumber"), BankingApiMessages.getString("GeneralMessages.bankleitzahl"));
		// The recipient group is labelled street and city, which is why updateCurrent puts the
		// street into the account field and postcode plus town into the bank-code field.
		createRecipientGroup(head, heightHint, BankingApiMessages.getString("GeneralMessages.street"), BankingApiMessages.getString("GeneralMessages.city"));		
		createPaymentDataGroup(head, heightHint, size);
		
		// Needs at least one parsed transaction; an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		current = list.get(0);
		
		createNavigationButtons(head, false);
		
		sc.setMinSize(head.computeSize(-1, -1));
		
		return sc;
	}
	
	@Override
	protected void addPaymentDataElements(Composite paymentDataComposite, int heightHint, int index) {
		createReferenceTF(paymentDataComposite);
		createExecutionDateTF(paymentDataComposite);
		createAmountTF(paymentDataComposite);
		createPurposeTF(paymentDataComposite, heightHint);
	}
	
	@Override
	protected void updateCurrent() {
		current = list.get(pos);
		setOrigGroupLabel(true);
		setRecipGroupLabel(true);
		
		setOriginatorName(current.header.originatorName);
		setOriginatorAccountNumber(String.valueOf(current.header.account));
		// String.valueOf turns a null account or bank code into the text "null".
		setOriginatorBankCode(String.valueOf(current.header.bankcode));
		
		setRecipientName(current.recipient);
		setRecipientAccountNumber(current.street);
		// E.g. postCode "12345" and town "Musterstadt" become "12345 Musterstadt".
		setRecipientBankCode(current.postCode + " " + current.town);
		
		setExecutionDate(current.header.executionDate);
		setReference(String.valueOf(current.reference));
		setAmount(current.amount, Currency.getInstance(current.currency));
		
		setPurpose(current.purpose);
		
		setNavigationButtons(pos);
		
	}

	@Override
	protected void next() {
		pos++;
		// Clamps at the last entry: with three transfers and pos 2, pos becomes 3 and is pulled
		// back to 2.
		if (pos >= list.size())
			pos = list.size() - 1;

		updateCurrent();
	}

	@Override
	protected void previous() {
		pos--;
		if (pos <= 0)
			pos = 0;
		updateCurrent();
	}

	@Override
	protected int getSize() {
		return list.size();
	}

	@Override
	protected int getPosition() {
		return pos;
	}

	@Override
	protected void setPosition(int pos) {
		// There is no range check here, so pos must lie in 0..getSize()-1 or list.get in
		// updateCurrent throws.
		this.pos = pos;
		updateCurrent();
	}
	
}

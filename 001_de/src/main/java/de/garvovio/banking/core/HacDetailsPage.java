/*
 * Read-only page that shows one HacEntry as label/value pairs in a two-column grid. The bank and
 * the order identification always appear. The time, action and user rows appear only when their
 * fields are non-null. A reason and additional information are shown mutually exclusively, with
 * the reason taking precedence.
 */
package de.garvovio.banking.core;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PaymentTypeUtil;
import de.garvovio.banking.api.PrintUtil;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.format.iso20022.pain00200103.HAC30Entry;

import java.text.DateFormat;
import java.util.Locale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class HacDetailsPage extends BaseDisplayMessagePage {

	private HacEntry entry;

	public HacDetailsPage(HacEntry entry) {
		super("hacDetailsPage", "");
		this.entry = entry;
	}

	@Override
	public void createControl(Composite parent) {
		setTitle(Messages.getString("ProtocolActionBase.protocolEntry.details"));
		Composite comp = new Composite(parent, SWT.NONE);
		comp.setLayout(new GridLayout(2, false));
		setControl(comp);
		// Short date style with medium time style.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
		Label l = new Label(comp, SWT.NONE);
		l.setText(BankingApiMessages.getString("GeneralMessages.bank"));
		l = new Label(comp, SWT.NONE);
		l.setText(entry.getBank().getDisplayName());
		if (entry.getHacTime() != null) {
			l = new Label(comp, SWT.NONE);
			l.setText(BankingApiMessages.getString("GeneralMessages.dateTime"));
			l = new Label(comp, SWT.NONE);
			l.setText(df.format(entry.getHacTime()));
		}
		l = new Label(comp, SWT.NONE);
		l.setText(BankingApiMessages.getString("GeneralMessages.order"));
		l = new Label(comp, SWT.NONE);
		l.setText(PaymentTypeUtil.geOrderIdentification(entry));
		if (entry.getAction() != null) {
			l = new Label(comp, SWT.NONE);
			l.setText(BankingApiMessages.getString("GeneralMessages.action"));
			l = new Label(comp, SWT.NONE);
			// The stored action is an ordinal into HAC30Entry.Action.values(), so 0 selects the
			// first constant.
			l.setText(HAC30Entry.getActionRepresentation(Locale.getDefault(),
					HAC30Entry.Action.values()[entry.getAction().intValue()]));
		}
		if (entry.getUserId() != null) {
			l = new Label(comp, SWT.NONE);
			l.setText(Messages.getString("HTDPropertyPage.general.user"));
			PrintUtil.NameTranslator nt = new PrintUtil.NameTranslator();
			nt.setBank(entry.getBank());
			l = new Label(comp, SWT.NONE);
			// The translator, bound to the entry's bank, turns the customer and user ids into a
			// displayable user name.
			l.setText(nt.getUserName(entry.getCustomerId(), entry.getUserId()));
		}
		if (entry.getReason() != null) {
			// This line also indexes the action, so a non-null reason requires a non-null action.
			// The row is added only when a message exists for that reason and action.
			String text = HAC30Entry.getReasonMessage(Locale.getDefault(),
					entry.getReason(),
					HAC30Entry.Action.values()[entry.getAction().intValue()]);
			if (text != null) {
				l = new Label(comp, SWT.NONE);
				l.setText(BankingApiMessages.getString("GeneralMessages.reason"));
				l = new Label(comp, SWT.NONE);
				l.setText(text);
			}
		} else if (entry.getAdditionalInformation() != null) {
			// Additional information is shown only when no reason is set.
			createDisplayFileElement(comp, entry.getAdditionalInformation());
		}
		Dialog.applyDialogFont(comp);
		// Marks the page as not complete; it only displays data and collects no input.
		setPageComplete(false);
	}

}

/*
 * Shows the payments of a ZZV file one at a time in a dialog tray. The constructor streams the
 * input through a ZzvExtractor whose listener groups each logical file's ZzvBlockA header with its
 * ZzvBlockC items into ZzvBlock entries, and it counts all items in total. Navigation keeps a flat
 * position pos from 0 to total-1 in step with a two-level cursor made of listIndex, itemIndex and
 * current. next, previous and setPosition update both, then call updateCurrent to refill the
 * fields.
 */
package de.garvovio.banking.transfer;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.format.zzv.ZzvBlockA;
import de.garvovio.format.zzv.ZzvBlockC;
import de.garvovio.format.zzv.ZzvBlockE;
import de.garvovio.format.zzv.ZzvExtractor;
import de.garvovio.io.Streams;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ZZVPaymentTray extends PaymentTray {

	/**
	 * One logical file: its header and its items in file order.
	 */
	private static class ZzvBlock {
		public ZzvBlockA header;
		public List<ZzvBlockC> items = new ArrayList<ZzvBlockC>();
	}
	
	
	private final List<ZzvBlock> list = new ArrayList<ZzvBlock>();
	/**
	 * Item count across all blocks; getSize reports it, so navigation spans block boundaries.
	 */
	private int total = 0;
	private int pos = 0;
	/**
	 * listIndex picks the block in list and itemIndex the item inside it; current is
	 * list.get(listIndex).
	 */
	private int listIndex = 0;
	private int itemIndex = 0;
	private ZzvBlock current = null;

	public ZZVPaymentTray(BankSettings bank, InputStream is) throws IOException {
		super(bank);

		// handleItem needs startLogicalFile to have run first, because currentBlock starts null.
		Streams.copy(is, 
			new ZzvExtractor(new ZzvExtractor.Listener() {
				private ZzvBlock currentBlock;
				@Override
				public void startLogicalFile(ZzvBlockA header) {
					currentBlock = new ZzvBlock();
					
					currentBlock.header = header;
					list.add(currentBlock);
				}
				
				@Override
				public void handleItem(ZzvBlockC item) {
					currentBlock.items.add(item);
					total++;
				}

				@Override
				public void endLogicalFile(ZzvBlockE trailer) {
				}
			})
			);	
		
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
		createRecipientGroup(head, heightHint, BankingApiMessages.getString("GeneralMessages.street"), BankingApiMessages.getString("GeneralMessages.city"));		
		createPaymentDataGroup(head, heightHint, size);
		
		// Needs at least one block, and the cursor starts at block 0, item 0, matching pos 0; a
		// first block without items makes items.get(0) in updateCurrent throw.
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
		setOrigGroupLabel(true);
		setRecipGroupLabel(true);

		setOriginatorName(current.header.getOriginatorName());
		setOriginatorAccountNumber(String.valueOf(current.header.getAccount()));
		setOriginatorBankCode(String.valueOf(current.header.getBankcode()));
		
		ZzvBlockC item = current.items.get(itemIndex);
		
		setRecipientName(StringUtils.getStringFromStringArray(item.getRecipientName()));
		setRecipientAccountNumber(StringUtils.getStringFromStringArray(item.getAddress()));
		setRecipientBankCode(item.getRecipientPostcode() + " " + item.getRecipientTown());
		
		setExecutionDate(current.header.getExectionDate());
		setReference(String.valueOf(item.getOrderNumber()));
		// The amount is shifted two decimal places and always shown in EUR: 1999 becomes 19.99.
		setAmount(new BigDecimal(item.getAmount()).movePointLeft(2), EUR);
		
		setPurpose(StringUtils.getStringFromStringArray(item.getPurpose(), "\r\n"));
		
		setNavigationButtons(pos);
		
	}

	@Override
	protected void next() {
		pos++;
		// Moves within the block when possible, otherwise to item 0 of the next block; with no
		// bounds check, calling this on the last item throws from list.get.
		if (itemIndex < (current.items.size()-1)) {
			itemIndex++;
		} else {
			listIndex++;
			current = list.get(listIndex);
			itemIndex = 0;
		}
		updateCurrent();
	}

	@Override
	protected void previous() {
		pos--;
		if (itemIndex > 0) {
			itemIndex--;
		} else {
			// Steps back to the last item of the previous block; at position 0 listIndex becomes
			// -1 and list.get throws.
			listIndex--;
			current = list.get(listIndex);
			itemIndex = current.items.size()-1;
		}
		updateCurrent();		
	}

	@Override
	protected int getSize() {
		return total;
	}

	@Override
	protected int getPosition() {
		return pos;
	}

	@Override
	protected void setPosition(int pos) {
		// The field keeps the flat position while the parameter is reduced by each skipped block's
		// size. Example with blocks of 3 and 2 items and pos 4: 4 is not below 3, so pos becomes 1
		// in block 1, and 1 is below 2, giving item 1 of the second block. A position at or past
		// total matches no block and leaves the cursor unchanged.
		this.pos = pos;
		int blockIndex = 0;
		for (ZzvBlock b: list) {
			if (pos < b.items.size()) {
				current = b;
				listIndex = blockIndex;
				itemIndex = pos;
				break;
			}
			pos -= b.items.size();
			blockIndex++;
		}
		updateCurrent();		
	}

}

/*
 * Provides the wizard page for entering a transit-trade message, with purchase fields always
 * required and two optional sale sections switched on by checkboxes. Each input has a verify
 * listener that filters keystrokes and a modify listener that validates the full text. When the
 * text passes, the listener stores it in a matching state field; otherwise it clears that field
 * and shows a message. checkPage then walks those state fields in a fixed order and reports only
 * the first problem it finds. updateDTAZVMessage copies the validated state into the message, so
 * it needs a page that checkPage has accepted.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.dta.api.DtazvApi;
import de.garvovio.format.dta.DTAZVMessage;
import de.garvovio.format.dta.DTAZVTransitMessage;
import de.garvovio.util.PaymentUtils;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;

import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.IControlCreator;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.fieldassist.ContentAssistField;

public class DTAZVTransitMessagePage extends DTAZVMessagePage {


	/**
	 * One instance per page, used both to parse the four-digit sale date typed by the user and to
	 * format the stored sale date back into the field, so both directions use the same two-digit
	 * year and two-digit month layout.
	 */
	private SimpleDateFormat YYMM = new SimpleDateFormat("yyMM"); //$NON-NLS-1$
	
	/**
	 * Text widgets for the purchase description, purchase category, sale description, sale
	 * category, sale amount, sale date and the resident buyer entry; amountTF and countryCombo for
	 * the purchase come from the superclass.
	 */
	private Text descriptionTF;
	private Text categoryTF;
	private Text optionalDescriptionTF;
	private Text optionalCategoryTF;
	private Text optionalAmountTF;
	private Text optionalDateTF;
	private Text soldToTF;

	/**
	 * Validated values written by the modify listeners; each is null while its field is empty or
	 * invalid, and checkPage treats null as not yet valid.
	 */
	private String description;
	private String category;
	private String optionalDescription;
	private String optionalCategory;
	private String soldTo;
	private BigDecimal optionalAmount;
	private Date optionalDate;
	/**
	 * Checkbox state decides which optional fields are enabled, which modify listeners validate,
	 * and which values updateDTAZVMessage copies into the message.
	 */
	Button soldNonResidentButton;
	Button soldResidentButton;
	Button storeButton;
	/**
	 * Null on the new-message path until initializePage replaces it with a fresh instance; on the
	 * edit path it holds the message passed in and is updated in place.
	 */
	private DTAZVTransitMessage message;

	/**
	 * Each limit is applied with setTextLimit and passed to convertString for its field; a
	 * two-character category limit keeps the value at 99 or less, which fits in the byte that
	 * Byte.parseByte produces later.
	 */
	private static final int MAX_LENGTH_V3 = 27; 
	private static final int MAX_LENGTH_V12 = 27; 
	private static final int MAX_LENGTH_V4a = 2; 
	private static final int MAX_LENGTH_V13a = 2; 
	private static final int MAX_LENGTH_V14 = 4; 
	private static final int MAX_LENGTH_V18 = 40; 
	
	
	/**
	 * Used for a new message; message stays null here so initializePage takes the new-message
	 * branch.
	 */
	protected DTAZVTransitMessagePage(DTAZVMessageOverviewPage overviewPage) {
		super("DTAZVTransitMessagePage", overviewPage); //$NON-NLS-1$
		setTitle(Messages.getString("DTAZVTransitMessagePage.title.new")); //$NON-NLS-1$
		setDescription(Messages.getString("DTAZVTransitMessagePage.description.new")); //$NON-NLS-1$
	}

	/**
	 * Used to edit an existing message; the edit description is only set when the inherited
	 * isReadOnly flag is false.
	 */
	protected DTAZVTransitMessagePage(DTAZVTransitMessage message, DTAZVMessageOverviewPage overviewPage) {
		super("DTAZVTransitMessagePage", overviewPage); //$NON-NLS-1$
		this.message = message;
		setTitle(Messages.getString("DTAZVMessageSelectionPage.transitMessage")); //$NON-NLS-1$
		if (!isReadOnly) {
			setDescription(Messages.getString("DTAZVTransitMessagePage.description.edit")); //$NON-NLS-1$
		}
	}

	/**
	 * Builds the layout in three stacked parts: the purchase group, a row of three checkboxes, and
	 * the sale group. initializePage runs last because it writes into every widget created above,
	 * including the inherited country combos and amount field.
	 */
	public void createControl(Composite parent) {
		
		Composite control = new Composite(parent, SWT.NONE);
		setControl(control);
		control.setLayout(new GridLayout(2, false));
		
		Group buyGroup = new Group(control, SWT.NONE);
		buyGroup.setLayout(new GridLayout(2, false));
		buyGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		buyGroup.setText(Messages.getString("DTAZVTransitMessagePage.buy")); //$NON-NLS-1$

		Label label;

		label = new Label(buyGroup, SWT.NONE);
		label.setText(Messages.getString("DTAZVTransitMessagePage.sold.description")); //$NON-NLS-1$
		createDescriptionTF(buyGroup);
		
		label = new Label(buyGroup, SWT.NONE);
		label.setText(Messages.getString("DTAZVTransitMessagePage.buy.category")); //$NON-NLS-1$
		createCategoryTF(buyGroup);
	
		label = new Label(buyGroup, SWT.NONE);
		label.setText(Messages.getString("DTAZVTransitMessagePage.buy.country")); //$NON-NLS-1$
		createCountryCombo(buyGroup);
		
		label = new Label(buyGroup, SWT.NONE);
		// The currency code of the overview page is appended to the amount label, so amounts are
		// entered in that currency.
		label.setText(Messages.getString("DTAZVTransitMessagePage.buy.amount") + overviewPage.getCurrency().getCurrencyCode()); //$NON-NLS-1$
		createAmountTF(buyGroup);

		
		Composite buttonComposite = new Composite(control, SWT.NONE);
		buttonComposite.setLayout(new GridLayout(3, false));
		buttonComposite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		
		// Toggling this box enables or disables the five non-resident sale fields and re-runs
		// checkPage, because the set of required fields changes.
		soldNonResidentButton = new Button(buttonComposite, SWT.CHECK);
		soldNonResidentButton.setText(Messages.getString("DTAZVTransitMessagePage.soldNonResident")); //$NON-NLS-1$
		soldNonResidentButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				doEnableNonResidentFields(soldNonResidentButton.getSelection());
				checkPage();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});

		// Toggling this box enables or disables only the resident buyer field and re-runs
		// checkPage.
		soldResidentButton = new Button(buttonComposite, SWT.CHECK);
		soldResidentButton.setText(Messages.getString("DTAZVTransitMessagePage.soldResident")); //$NON-NLS-1$
		soldResidentButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				doEnableResidentFields(soldResidentButton.getSelection());
				checkPage();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
		
		// This box takes no part in validation; it only re-runs checkPage, and its state is
		// written into the message by updateDTAZVMessage.
		storeButton = new Button(buttonComposite, SWT.CHECK);
		storeButton.setText(Messages.getString("DTAZVTransitMessagePage.stored")); //$NON-NLS-1$
		storeButton.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				checkPage();
			}
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		});
		
		Group soldGroup = new Group(control, SWT.NONE);
		soldGroup.setLayout(new GridLayout(2, false));
		soldGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		soldGroup.setText(Messages.getString("DTAZVTransitMessagePage.sold")); //$NON-NLS-1$
		
		
		label = new Label(soldGroup, SWT.NONE);
		label.setText(Messages.getString("DTAZVTransitMessagePage.sold.description")); //$NON-NLS-1$
		createOptionalDescriptionTF(soldGroup);

		label = new Label(soldGroup, SWT.NONE);
		label.setText(Messages.getString("DTAZVTransitMessagePage.buy.category")); //$NON-NLS-1$
		createOptionalCategoryTF(soldGroup);

		label = new Label(soldGroup, SWT.NONE);
		label.setText(Messages.getString("DTAZVTransitMessagePage.sold.country")); //$NON-NLS-1$
		createOptionalCountryCombo(soldGroup);
		
		label = new Label(soldGroup, SWT.NONE);
		label.setText(Messages.getString("DTAZVTransitMessagePage.sold.amount") + overviewPage.getCurrency().getCurrencyCode()); //$NON-NLS-1$
		createOptionalAmountTF(soldGroup);

		label = new Label(soldGroup, SWT.NONE);
		label.setText(Messages.getString("DTAZVTransitMessagePage.sold.Date")); //$NON-NLS-1$
		createOptionalDateTF(soldGroup);

		label = new Label(soldGroup, SWT.NONE);
		label.setText(Messages.getString("DTAZVTransitMessagePage.sold.additional")); //$NON-NLS-1$
		createSoldToTF(soldGroup);
		
		// initialize with values from message (if provided)
		initializePage();
	}

	/**
	 * Creates the description input control
	 */
	private void createDescriptionTF(Composite parent) {
		descriptionTF = new Text(parent, SWT.BORDER);
		descriptionTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false, 1, 1));
		// Rejects a keystroke whose character fails Util.isCharacterValid against the DTAZV
		// pattern; accepted text is then passed through convertString with the field limit before
		// insertion.
		descriptionTF.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				e.doit = Util.isCharacterValid(e.character, dtazvCharacterPattern);
				if (e.doit) {
					e.text = convertString(e.text, MAX_LENGTH_V3);
				}
			}
		});
		// Validates the whole text, because the per-keystroke check only sees single characters.
		// An empty field gives the mandatory message and a pattern mismatch gives the invalid
		// message; both clear description and return without calling checkPage. A match stores the
		// text and rechecks the page.
		descriptionTF.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent ev) {
				if (descriptionTF.getText().length() == 0) {
					setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.buy.description.mandatory")); //$NON-NLS-1$
					description = null;
					return;
				}
				
				Matcher matcher = dtazvCharacterPattern.matcher(descriptionTF.getText());
				if (!matcher.matches()) {
					setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.buy.description.invalid")); //$NON-NLS-1$
					description = null;
					return;
				}
				description = descriptionTF.getText();
				checkPage();
			}
		});
		descriptionTF.setTextLimit(MAX_LENGTH_V3);
	}

	/**
	 * Creates an auto complete field with validation
	 */
	private void createCategoryTF(Composite parent) {
		// The Text is built inside the IControlCreator callback while ContentAssistField is
		// constructed, so categoryTF is assigned during this call. Proposals come from
		// TradeGoodsProposalProvider and pop up automatically when a digit is typed.
		ContentAssistField categoryField = new ContentAssistField(parent, SWT.NONE, 
				new IControlCreator() {
					public Control createControl(Composite parent,
							int style) {
						
						categoryTF = new Text(parent, SWT.BORDER);
						categoryTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
								false, 1, 1));
						categoryTF.addVerifyListener(new VerifyListener() {
							public void verifyText(VerifyEvent e) {
								// checkDigit from the superclass decides which keystrokes are
								// accepted for this numeric field.
								checkDigit(e);
							}
						});
						categoryTF.addModifyListener(new ModifyListener() {
							public void modifyText(ModifyEvent ev) {
								if (categoryTF.getText().length() == 0) {
									setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.buy.category.mandatory")); //$NON-NLS-1$
									category = null;
									return;
								}
								// Text of all zeros is rejected. For example, "00" parses to 0 and
								// gives the invalid message, while "07" parses to 7 and is stored
								// as "07".
								if (Integer.parseInt(categoryTF.getText()) == 0) {
									setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.buy.category.invalid")); //$NON-NLS-1$
									category = null;
									return;
								}
								category = categoryTF.getText();
								checkPage();
							}
						});
						// Pads a single digit to two on focus loss. For example, "5" becomes "05",
						// and the setText call fires the modify listener again, which stores "05".
						categoryTF.addFocusListener(new FocusAdapter() {
							public void focusLost(FocusEvent e) {
								if (category != null) {
									if (category.length() == 1)
										category = "0" + category; //$NON-NLS-1$
									categoryTF.setText(category);
									checkPage();
								}
							}
						});

						categoryTF.setTextLimit(MAX_LENGTH_V4a);
						return categoryTF;
					}
		}, new TextContentAdapter(),
		new TradeGoodsProposalProvider(), null, new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' });
		// PROPOSAL_REPLACE makes an accepted proposal replace the field text instead of being
		// inserted at the caret.
		categoryField.getContentAssistCommandAdapter().setProposalAcceptanceStyle(
				ContentProposalAdapter.PROPOSAL_REPLACE);
		// Layout data goes on the layout control of the decorated field, because that control, not
		// the inner Text, is the child of the group's grid.
		categoryField.getLayoutControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}
	
	/**
	 * Creates the description input control
	 */
	protected void createOptionalDescriptionTF(Composite parent) {
		optionalDescriptionTF = new Text(parent, SWT.BORDER);
		optionalDescriptionTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false, 1, 1));
		optionalDescriptionTF.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				e.doit = Util.isCharacterValid(e.character, dtazvCharacterPattern);
				if (e.doit) {
					e.text = convertString(e.text, MAX_LENGTH_V12);
				}
			}
		});
		optionalDescriptionTF.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent ev) {
				// Validation runs only while the non-resident box is checked. When it is
				// unchecked, edits leave optionalDescription unchanged and checkPage does not look
				// at it.
				if (soldNonResidentButton.getSelection()) {
					if (optionalDescriptionTF.getText().length() == 0) {
						setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.transit.description.mandatory")); //$NON-NLS-1$
						optionalDescription = null;
						return;
					}
					
					Matcher matcher = dtazvCharacterPattern.matcher(optionalDescriptionTF.getText());
					if (!matcher.matches()) {
						setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.transit.description.invalid")); //$NON-NLS-1$
						optionalDescription = null;
						return;
					}
					optionalDescription = optionalDescriptionTF.getText();
					checkPage();
				}
			}
		});
		optionalDescriptionTF.setTextLimit(MAX_LENGTH_V12);
	}

	/**
	 * Creates an auto complete field with validation
	 */
	private void createOptionalCategoryTF(Composite parent) {
		final ContentAssistField categoryField = new ContentAssistField(parent, SWT.NONE, 
				new IControlCreator() {
					public Control createControl(Composite parent,
							int style) {
						
						optionalCategoryTF = new Text(parent, SWT.BORDER);
						optionalCategoryTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true,
								false, 1, 1));
						optionalCategoryTF.addVerifyListener(new VerifyListener() {
							public void verifyText(VerifyEvent e) {
								checkDigit(e);
							}
						});
						optionalCategoryTF.addModifyListener(new ModifyListener() {
							public void modifyText(ModifyEvent ev) {
								if (soldNonResidentButton.getSelection()) {
									if (optionalCategoryTF.getText().length() == 0) {
										setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.buy.category.mandatory")); //$NON-NLS-1$
										optionalCategory = null;
										return;
									}
									// Same rule as the purchase category: text that parses to 0 is
									// rejected, but only while the non-resident box is checked.
									if (Integer.parseInt(optionalCategoryTF.getText()) == 0) {
										setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.buy.category.invalid")); //$NON-NLS-1$
										optionalCategory = null;
										return;
									}
									optionalCategory = optionalCategoryTF.getText();
									checkPage();
								}
							}
						});
						// Pads to two digits on focus loss, as for the purchase category; the
						// stored value is re-padded even when the box is unchecked.
						optionalCategoryTF.addFocusListener(new FocusAdapter() {
							public void focusLost(FocusEvent e) {
								if (optionalCategory != null) {
									if (optionalCategory.length() == 1)
										optionalCategory = "0" + optionalCategory; //$NON-NLS-1$
									optionalCategoryTF.setText(optionalCategory);
									checkPage();
								}
							}
						});

						optionalCategoryTF.setTextLimit(MAX_LENGTH_V13a);
						return optionalCategoryTF;
					}
		}, new TextContentAdapter(),
		new TradeGoodsProposalProvider(), null, new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' });
		categoryField.getContentAssistCommandAdapter().setProposalAcceptanceStyle(
				ContentProposalAdapter.PROPOSAL_REPLACE);
		categoryField.getLayoutControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	private void createOptionalDateTF(Composite parent) {
		optionalDateTF = new Text(parent, SWT.BORDER);
		optionalDateTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false, 1, 1));
		optionalDateTF.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				checkDigit(e);
			}
		});
		optionalDateTF.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent ev) {
				if (soldNonResidentButton.getSelection()) {
					if (optionalDateTF.getText().length() == 0) {
						setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.sold.date.mandatory")); //$NON-NLS-1$
						optionalDate = null;
						return;
					}
					// The date must be exactly four digits, two for the year and two for the
					// month. For example, "071" fails this length check.
					if (optionalDateTF.getText().length() != 4) {
						setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.sold.date.invalid")); //$NON-NLS-1$
						optionalDate = null;
						return;
					}
					// The month is checked explicitly because SimpleDateFormat is lenient by
					// default and would roll a month of 13 into the next year instead of failing.
					// Text ending in "13" or "00" is rejected here, while text ending in "07" goes
					// on to be parsed.
					int numericMonth = Integer.parseInt(optionalDateTF.getText().substring(2));
					if ((numericMonth < 1) || (numericMonth > 12)) {
						setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.sold.date.invalid")); //$NON-NLS-1$
						optionalDate = null;
						return;
					}
					try {
						optionalDate = YYMM.parse(optionalDateTF.getText());
					} catch (ParseException e) {
						setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.sold.date.invalid")); //$NON-NLS-1$
						optionalDate = null;
						return;						
					}
					checkPage();
				}
			}
		});
		optionalDateTF.setTextLimit(MAX_LENGTH_V14);
	}


	/**
	 * Creates the amount input composite
	 */
	protected void createOptionalAmountTF(Composite parent) {
		optionalAmountTF = new Text(parent, SWT.BORDER);
		optionalAmountTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Accepts only keystrokes that match the inherited POSITIVE_NUMERIC pattern; grouping and
		// decimal handling is left to PaymentUtils.parseAmount.
		optionalAmountTF.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				e.doit = Util.isCharacterValid(e.character, POSITIVE_NUMERIC);
			}
		});
		optionalAmountTF.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent ev) {
				if (soldNonResidentButton.getSelection()) {
					checkOptionalAmount(ev);
				}
			}
		});
		// On focus loss a valid amount is rewritten through PaymentUtils.formatBigDecimal with 0
		// as its last argument. This setText fires the modify listener again, which re-parses the
		// formatted text.
		optionalAmountTF.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				if (optionalAmount != null) {
					optionalAmountTF.setText(PaymentUtils.formatBigDecimal(optionalAmount, Locale.getDefault(), 0));
					checkPage();
				}
			}
		});
	}

	/**
	 * Checks a new amount entered.
	 */
	private void checkOptionalAmount(ModifyEvent ev) {
		// Runs in order: empty, unparsable, not positive, above DtazvApi.MAX_AMOUNT_DTAZV_MESSAGE.
		// Each failure clears optionalAmount and stops, so only one message shows. For example, an
		// input that parses to zero fails the third test and shows the positive-amount message.
		if (optionalAmountTF.getText().length() == 0) {
			setPageIncomplete(BankingApiMessages.getString("GeneralMessages.amountIsMandatory")); //$NON-NLS-1$
			optionalAmount = null;
			return;
		}
		try {
			optionalAmount = PaymentUtils.parseAmount(optionalAmountTF.getText(), Locale.getDefault());
			// The formatted amount is stored in the event's data field only when an event was
			// passed.
			if (ev != null) {
				ev.data = PaymentUtils.formatBigDecimal(optionalAmount, Locale.getDefault(), 0);
			}
		} catch (NumberFormatException ex) {
			setPageIncomplete(BankingApiMessages.getString("GeneralMessages.amountInvalid")); //$NON-NLS-1$
			optionalAmount = null;
			return;
		}
		if (optionalAmount.compareTo(BigDecimal.ZERO) <= 0) {
			setPageIncomplete(BankingApiMessages.getString("GeneralMessages.amountPositive")); //$NON-NLS-1$
			optionalAmount = null;
			return;
		}
		if (optionalAmount.compareTo(DtazvApi.MAX_AMOUNT_DTAZV_MESSAGE) > 0) {
			setPageIncomplete(MessageFormat.format(BankingApiMessages.getString("GeneralMessages.amountLimitExceeded"), DtazvApi.MAX_AMOUNT_DTAZV_MESSAGE)); //$NON-NLS-1$
			optionalAmount = null;
			return;
		}
		checkPage();
	}

	/**
	 * Creates the soldToTF input control
	 */
	protected void createSoldToTF(Composite parent) {
		soldToTF = new Text(parent, SWT.BORDER);
		soldToTF.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
				true, false, 1, 1));
		// The same character filter as the description fields, with the longer limit for the buyer
		// entry.
		soldToTF.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				e.doit = Util.isCharacterValid(e.character, dtazvCharacterPattern);
				if (e.doit) {
					e.text = convertString(e.text, MAX_LENGTH_V18);
				}
			}
		});
		soldToTF.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent ev) {
				// Only validated while the resident box is checked; otherwise soldTo keeps
				// whatever value it last had.
				if (soldResidentButton.getSelection()) {
					if (soldToTF.getText().length() == 0) {
						setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.sold.additional.mandatory")); //$NON-NLS-1$
						soldTo = null;
						return;
					}
					
					Matcher matcher = dtazvCharacterPattern.matcher(soldToTF.getText());
					if (!matcher.matches()) {
						setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.sold.additional.invalid")); //$NON-NLS-1$
						soldTo = null;
						return;
					}
					soldTo = soldToTF.getText();
					checkPage();
				}
			}
		});
		soldToTF.setTextLimit(MAX_LENGTH_V18);
	}

	@Override
	protected void initializePage() {
		// For a new message, the purchase amount is pre-filled with the overview page's remaining
		// amount, and both optional sections start disabled. This branch returns before the final
		// setPageComplete call.
		if (message == null) {
			amountTF.setText(PaymentUtils.formatBigDecimal(overviewPage.getRemainingAmount(), Locale.getDefault(), 0));
			message = new DTAZVTransitMessage();
			doEnableNonResidentFields(false);
			doEnableResidentFields(false);
			return;
		} else {
			// Each setText here fires the field's modify listener, so the validated state fields
			// are filled as a side effect of loading the message.
			if (message.getBuyDesciption() != null) {
				descriptionTF.setText(message.getBuyDesciption());
			}
			// A category of 0 means none was stored; other values are padded to two digits, so 5
			// is shown as "05".
			if (message.getBuyCategory() != 0) {
				String category = Byte.toString(message.getBuyCategory());
				if (category.length() == 1) {
					category = "0" + category; //$NON-NLS-1$
				}
				categoryTF.setText(category);
			}
			if (message.getBuyCountry() != null) {
				// A country index is selected only when it lies within the combo's items; an
				// unknown or out-of-range index leaves the combo unselected.
				int index = countriesLoader.getIndexForCountry(message.getBuyCountry());
				if ((index >= 0) && (index < countryCombo.getItemCount())) {
					countryCombo.select(index);
				}
			}
			// The stored price is a whole number of currency units held as a long, so a price of 0
			// or less leaves the amount field empty.
			if (message.getBuyPrice() > 0) {
				amountTF.setText(PaymentUtils.formatBigDecimal(new BigDecimal(message.getBuyPrice()), Locale.getDefault(), 0));
			}
			// The checkboxes are set before the sale fields are filled, because the sale modify
			// listeners validate only when their box is selected. Reversing this order would leave
			// optionalDescription and the other sale values null even when the loaded message
			// holds them.
			soldNonResidentButton.setSelection(message.isSoldNonResident());
			doEnableNonResidentFields(message.isSoldNonResident());
			soldResidentButton.setSelection(message.isSoldResident());
			doEnableResidentFields(message.isSoldResident());
			storeButton.setSelection(message.isStore());
			
			if (message.getSoldDecription() != null) {
				optionalDescriptionTF.setText(message.getSoldDecription());
			}
			if (message.getSoldCategory() != 0) {
				String category = Byte.toString(message.getSoldCategory());
				if (category.length() == 1) {
					category = "0" + category; //$NON-NLS-1$
				}
				optionalCategoryTF.setText(category);
			}
			// The sale country is looked up only when it is exactly two characters, so the empty
			// string written for a message without non-resident sale data is skipped.
			if ((message.getSoldCountry() != null) && (message.getSoldCountry().length() == 2)) {
				int index = countriesLoader.getIndexForCountry(message.getSoldCountry());
				if ((index >= 0) && (index < optionalCountryCombo.getItemCount())) {
					optionalCountryCombo.select(index);
				}
			}
			if (message.getSoldPrice() > 0) {
				optionalAmountTF.setText(PaymentUtils.formatBigDecimal(new BigDecimal(message.getSoldPrice()), Locale.getDefault(), 0));
			}
			if (message.getSoldDate() != null) {
				optionalDateTF.setText(YYMM.format(message.getSoldDate()));
			}
			if (message.getSoldTo() != null) {
				soldToTF.setText(message.getSoldTo());
			}
		}
		// The page starts incomplete on the edit path, even though the loaded values went through
		// the listeners.
		setPageComplete(false);
	}

	/**
	 * The disabled state only blocks input. The fields keep their text, and updateDTAZVMessage
	 * decides from the checkbox whether their values are used.
	 */
	private void doEnableNonResidentFields(boolean enable) {
		optionalDescriptionTF.setEnabled(enable);
		optionalCategoryTF.setEnabled(enable);
		optionalCountryCombo.setEnabled(enable);
		optionalAmountTF.setEnabled(enable);
		optionalDateTF.setEnabled(enable);
	}
	
	private void doEnableResidentFields(boolean enable) {
		soldToTF.setEnabled(enable);	
	}

	@Override
	protected void checkPage() {
		// A read-only page is never validated, so its completion state is not changed here.
		if (isReadOnly) return;

		// The checks run in page order: purchase description, category, country, amount, then the
		// non-resident block, then the resident block. The first failure sets its message and
		// returns. For example, with a valid purchase and the non-resident box checked but no sale
		// date, the date-mandatory message is shown and the resident block is not reached.
		if (description == null) {
			// A null value with non-empty text means the text was rejected, so the message is
			// invalid rather than mandatory.
			if (descriptionTF.getText().length() == 0) {
				setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.buy.description.mandatory")); //$NON-NLS-1$
			} else {
				setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.buy.description.invalid")); //$NON-NLS-1$
			}
			return;
		}
		if (category == null) {
			if (categoryTF.getText().length() == 0) {
				setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.buy.category.mandatory")); //$NON-NLS-1$
			} else {
				setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.buy.category.invalid")); //$NON-NLS-1$
			}
			return;
		}
		// The purchase country is judged only by the combo text being non-empty; there is no
		// separate state field for it.
		if (countryCombo.getText().length() == 0) {
				setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.buy.country.mandatory")); //$NON-NLS-1$
			return;
		}
		// amount is the purchase amount field inherited from the superclass and is set by its own
		// listeners.
		if (amount == null) {
			if (amountTF.getText().length() == 0) {
				setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.buy.amount.mandatory")); //$NON-NLS-1$
			} else {
				setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.buy.amount.invalid")); //$NON-NLS-1$
			}
			return;
		}
		// These sale checks apply only while the non-resident box is checked, matching the gating
		// in the sale fields' modify listeners.
		if (soldNonResidentButton.getSelection()) {
			if (optionalDescription == null) {
				if (optionalDescriptionTF.getText().length() == 0) {
					setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.sold.description.mandatory")); //$NON-NLS-1$
				} else {
					setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.sold.description.invalid")); //$NON-NLS-1$
				}
				return;
			}
			if (optionalCategory == null) {
				if (optionalCategoryTF.getText().length() == 0) {
					setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.buy.category.mandatory")); //$NON-NLS-1$
				} else {
					setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.buy.category.invalid")); //$NON-NLS-1$
				}
				return;
			}
			if (optionalCountryCombo.getText().length() == 0) {
				setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.sold.country.mandatory")); //$NON-NLS-1$
				return;
			}
			if (optionalAmount == null) {
				if (optionalAmountTF.getText().length() == 0) {
					setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.sold.amount.mandatory")); //$NON-NLS-1$
				} else {
					setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.sold.amount.invalid")); //$NON-NLS-1$
				}
				return;
			}
			if (optionalDate == null) {
				if (optionalDateTF.getText().length() == 0) {
					setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.sold.date.mandatory")); //$NON-NLS-1$
				} else {
					setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.sold.date.invalid")); //$NON-NLS-1$
				}
				return;
			}
		}
		
		if (soldResidentButton.getSelection()) {
			if (soldTo == null) {
				if (soldToTF.getText().length() == 0) {
					setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.sold.additional.mandatory")); //$NON-NLS-1$
				} else {
					setPageIncomplete(Messages.getString("DTAZVTransitMessagePage.sold.additional.invalid")); //$NON-NLS-1$
				}
				return;
			}
		}

		// Clearing the error message before marking the page complete removes any earlier
		// setPageIncomplete text.
		setErrorMessage(null);
		setPageComplete(true);
	}


	@Override
	void updateDTAZVMessage() {
		message.setBuyDesciption(description);
		message.setBuyCategory(Byte.parseByte(category));
		// The buy country is written only when the combo index is inside the loader's code array;
		// otherwise the message keeps its previous country.
		if ((countryCombo.getSelectionIndex() >= 0) 
				&& (countryCombo.getSelectionIndex() < countriesLoader.getCountryCodes().length)) {
			message.setBuyCountry(countriesLoader.getCountryCodes()[countryCombo.getSelectionIndex()]);
		}
		// longValue drops any fraction, so an amount of 12.75 is stored as 12.
		message.setBuyPrice(amount.longValue());
		message.setSoldNonResident(soldNonResidentButton.getSelection());
		message.setSoldResident(soldResidentButton.getSelection());
		message.setStore(storeButton.getSelection());
		// When the non-resident box is unchecked, the sale fields are reset to empty string, zero
		// or null, so values from an earlier edit or still sitting in the disabled widgets are not
		// written.
		if (message.isSoldNonResident()) {
			message.setSoldDecription(optionalDescription);
			message.setSoldCategory(Byte.parseByte(optionalCategory));
			message.setSoldDate(optionalDate);
			if ((optionalCountryCombo.getSelectionIndex() >= 0) 
					&& (optionalCountryCombo.getSelectionIndex() < countriesLoader.getCountryCodes().length)) {
				message.setSoldCountry(countriesLoader.getCountryCodes()[optionalCountryCombo.getSelectionIndex()]);
			}
			message.setSoldPrice(optionalAmount.longValue());
		} else {
			message.setSoldDecription(""); //$NON-NLS-1$
			message.setSoldCategory((byte) 0);
			message.setSoldCountry(""); //$NON-NLS-1$
			message.setSoldPrice(0L);
			message.setSoldDate(null);
		}
		// The buyer entry is written only while the resident box is checked and is otherwise
		// replaced by an empty string.
		if (message.isSoldResident()) {
			message.setSoldTo(soldTo);
		} else {
			message.setSoldTo(""); //$NON-NLS-1$
		}
	}

	
	@Override
	DTAZVMessage getDTAZVMessage() {
		return message;
	}

	@Override
	protected BigDecimal getRemainingAmount() {
		if ((message != null) && (message.getBuyPrice() > 0)) {
			return overviewPage.getRemainingAmount().add(new BigDecimal(message.getBuyPrice()));
		} else {
			return overviewPage.getRemainingAmount();
		}
	}

}

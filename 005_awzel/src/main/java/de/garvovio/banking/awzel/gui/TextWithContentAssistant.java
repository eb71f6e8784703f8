/*
 * Builds a Text widget with field assist attached: a content-proposal decoration at its top left
 * and a command adapter that asks the given provider for proposals. Typing any digit opens the
 * proposal popup automatically, and an accepted proposal replaces the whole field content. The
 * widget is created in the constructor and exposed through getText.
 */
package de.garvovio.banking.awzel.gui;

import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.fieldassist.IContentProposalProvider;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.fieldassist.ContentAssistCommandAdapter;

/**
 * Text-Widget mit Content Assistant.
 */
public final class TextWithContentAssistant {
	/**
	 * Textwidget
	 */
	private final Text text;

	/**
	 * Erzeugt einen Text mit Inhaltsvorschlägen.
	 * 
	 * @param parent
	 *            Eltern-Element
	 * @param textStyle
	 *            SWT-Stil des Textes
	 * @param contentProposalProvider
	 *            Vorschlagsgeber für die Inhaltsassistenz
	 */
	public TextWithContentAssistant(final Composite parent, final int textStyle, final IContentProposalProvider contentProposalProvider) {
		text = new Text(parent, textStyle);
		ControlDecoration decoration = new ControlDecoration(text, SWT.TOP | SWT.LEFT);
		decoration.setImage(FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_CONTENT_PROPOSAL).getImage());
		// A null command id makes the adapter use the workbench's default content-assist command.
		// The digits 0 to 9 act as auto-activation characters.
		ContentAssistCommandAdapter contentAssistant = new ContentAssistCommandAdapter(text, new TextContentAdapter(), contentProposalProvider, null, "0123456789".toCharArray(), true); //$NON-NLS-1$
		// Replace mode overwrites the whole text with the chosen proposal instead of inserting it
		// at the cursor.
		contentAssistant.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
		// getControl returns the text itself, which is laid out to fill its column horizontally.
		// This requires the parent to use a GridLayout.
		contentAssistant.getControl().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}

	/**
	 * Gibt den erzeugten Text zurück.
	 * 
	 * @return Text
	 */
	public Text getText() {
		return text;
	}
}

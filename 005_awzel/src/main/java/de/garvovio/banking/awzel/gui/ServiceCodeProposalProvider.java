/*
 * Serves field-assist proposals for service codes by delegating to a ServiceCodeProvider for one
 * entry type, created with the bundle logger and the default locale. The provider starts at
 * category -1, which per its setter means the whole directory. Each looked-up detail becomes a
 * ContentProposal whose inserted content is the service code, with its label and description shown
 * alongside.
 */
package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.awzel.Activator;
import de.garvovio.banking.awzel.api.ServiceCodeProvider;
import de.garvovio.banking.awzel.api.ServiceCodeProvider.ServiceCodeDetails;
import de.garvovio.banking.database.vo.AwzelEntry.EntryType;

import java.util.List;
import java.util.Locale;

import org.eclipse.jface.fieldassist.ContentProposal;
import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.IContentProposalProvider;

/**
 * Zweccode-Vorschlagsanbieter
 * 
 */
public final class ServiceCodeProposalProvider implements IContentProposalProvider {
	/**
	 * Zweccode-Anbieter.
	 */
	private final ServiceCodeProvider provider;

	/**
	 * KOnstruktor
	 * 
	 * @param entryType
	 *            Meldungsart
	 */
	public ServiceCodeProposalProvider(final EntryType entryType) {
		this.provider = new ServiceCodeProvider(entryType, Activator.getBLLogger(), Locale.getDefault());
		// Starts unrestricted. Callers narrow the search later through setCategory.
		this.provider.setCategory(-1);
	}

	@Override
	public IContentProposal[] getProposals(final String contents, final int position) {
		// The cursor position is ignored and the whole field content is used as the query.
		List<ServiceCodeDetails> details = provider.getProposals(contents);
		// The array is sized to the result list and keeps its order, so an empty list yields an
		// empty array.
		IContentProposal rc[] = new IContentProposal[details.size()];
		for (int i = 0; i < rc.length; i++) {
			ServiceCodeDetails detail = details.get(i);
			rc[i] = new ContentProposal(detail.getServiceCode(), detail.getLabel(), detail.getDescription());
		}
		return rc;
	}

	/**
	 * Liefert die Beschreibung eines Zwecks.
	 * 
	 * @param serviceCode
	 *            Eingegebener Zweck
	 * @return Beschreibung
	 */
	public String getServiceDescription(final String serviceCode) {
		return provider.getServiceDescription(serviceCode);
	}

	/**
	 * Setzt die Kategorie für die die Zweckdaten genutzt werden sollen.
	 * 
	 * @param category
	 *            Kategorie, -1 für Gesamtes Verzeichnis mit allen
	 */
	public void setCategory(final int category) {
		provider.setCategory(category);
	}
}

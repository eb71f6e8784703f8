package de.garvovio.banking.awzel.gui;

import de.garvovio.banking.awzel.api.WareCodeProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.jface.fieldassist.ContentProposal;
import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.IContentProposalProvider;

/**
 * Provider for ware codes and descriptions.
 */
public final class WareCodeProposalProvider implements IContentProposalProvider {

	/**
	 * The API.
	 */
	private final WareCodeProvider provider;


	/**
	 * Creates a proposal provider which uses the default locale.
	 */
	public WareCodeProposalProvider() {
		super();
		
		// The locale is fixed when the provider is created, and later locale changes are not
		// picked up.
		provider = new WareCodeProvider( Locale.getDefault() );
	}


	/* (non-Javadoc)
	 * @see org.eclipse.jface.fieldassist.IContentProposalProvider#getProposals(java.lang.String, int)
	 */
	public IContentProposal[] getProposals( final String contents, final int position ) {
		final Map<String, String> proposalsMap = provider.getProposals( contents );
		final List<IContentProposal> proposalsList = new ArrayList<IContentProposal>( proposalsMap.size() );
		
		// Proposals appear in the map's key iteration order.
		for ( final String code : proposalsMap.keySet() ) {
			final String description = proposalsMap.get( code );
			
			// truncated labels get the full ware description as proposal description
			final String descriptionText;
			// The full description is fetched only when the label is longer than 45 characters and
			// ends with the ellipsis character. Every other label gets a null description.
			if ( description.length() > 45 && description.endsWith( "\u2026" ) ) { //$NON-NLS-1$
				descriptionText = provider.getWareDescription( code );
			} else {
				descriptionText = null;
			}
			
			// The code is the inserted content, and the possibly truncated description is the
			// label.
			proposalsList.add( new ContentProposal( code, description, descriptionText ) );
		}
		
		return proposalsList.toArray( new IContentProposal[ proposalsList.size() ] );
	}
}

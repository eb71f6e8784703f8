/*
 * Defines a closed set of instruction code constants that register themselves by code string
 * during class initialisation, so getInstance and readResolve can map a string or a deserialised
 * copy back to the shared constant. Codes whose MT101 category is anything but NotAllowed also go
 * into a second map. getAllowedMT101Codes starts from that map and removes the codes already in
 * use and the codes that getForbiddenMT101Codes lists as conflicting with them. compareMT101Codes
 * orders codes by the declaration order of their category.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.Serializable;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

/**
 * an {@code InstructionCode} of a SWIFT message
 */
public class InstructionCode extends SwiftElement implements Serializable
{
	private static final long serialVersionUID = 1L;

	// must be initialized before the constants below, which register themselves here
	private final static HashMap<String, InstructionCode> INSTANCES = new HashMap<String, InstructionCode>();
	/**
	 * Holds only codes built with a category other than NotAllowed; these are the candidates
	 * getAllowedMT101Codes offers.
	 */
	private final static HashMap<String, InstructionCode> MT101_INSTANCES = new HashMap<String, InstructionCode>();

	/**
	 * Declaration order is the sort order of compareMT101Codes, because enum compareTo compares
	 * ordinals: ReceiverInstruction sorts first and NotAllowed last.
	 */
	private enum MT101Category
	{
		ReceiverInstruction, Routing, FollowingPartyInstruction, Information, Unknown, NotAllowed
	}

	public final static InstructionCode CHQB = new InstructionCode("CHQB", MT101Category.FollowingPartyInstruction);

	public final static InstructionCode CMSW = new InstructionCode("CMSW", MT101Category.ReceiverInstruction);

	/**
	 * The third argument true marks codes that may carry additional information; among the
	 * constants only CMTO, PHON, REPA and OTHR pass it.
	 */
	public final static InstructionCode CMTO = new InstructionCode("CMTO", MT101Category.ReceiverInstruction, true);

	public final static InstructionCode CMZB = new InstructionCode("CMZB", MT101Category.ReceiverInstruction);

	public final static InstructionCode CORT = new InstructionCode("CORT", MT101Category.ReceiverInstruction);

	public final static InstructionCode INTC = new InstructionCode("INTC", MT101Category.ReceiverInstruction);

	public final static InstructionCode NETS = new InstructionCode("NETS", MT101Category.Routing);

	public final static InstructionCode PHON = new InstructionCode("PHON", MT101Category.FollowingPartyInstruction, true);

	public final static InstructionCode REPA = new InstructionCode("REPA", MT101Category.ReceiverInstruction, true);

	public final static InstructionCode RTGS = new InstructionCode("RTGS", MT101Category.Routing);

	public final static InstructionCode URGP = new InstructionCode("URGP", MT101Category.ReceiverInstruction);

	/**
	 * OTHR (Other)
	 */
	public final static InstructionCode OTHR = new InstructionCode("OTHR", MT101Category.Information, true);

	/**
	 * The single-argument constructor gives category NotAllowed, so SDVA through TELI resolve
	 * through getInstance but are never offered for MT101.
	 */
	public final static InstructionCode SDVA = new InstructionCode("SDVA");

	public final static InstructionCode BONL = new InstructionCode("BONL");

	public final static InstructionCode HOLD = new InstructionCode("HOLD");

	public final static InstructionCode PHOB = new InstructionCode("PHOB");

	public final static InstructionCode TELB = new InstructionCode("TELB");

	public final static InstructionCode TELE = new InstructionCode("TELE");

	public final static InstructionCode PHOI = new InstructionCode("PHOI");

	public final static InstructionCode TELI = new InstructionCode("TELI");

	/**
	 * Unknown is still a category other than NotAllowed, so EQUI is an MT101 candidate and sorts
	 * after Information.
	 */
	public final static InstructionCode EQUI = new InstructionCode("EQUI", MT101Category.Unknown);

	private final boolean additionalInfoAllowed;
	private final String code;
	private final MT101Category mt101Category;

	private InstructionCode(final String code)
	{
		this(code, MT101Category.NotAllowed, false);
	}

	private InstructionCode(final String code, final MT101Category mt101Category)
	{
		this(code, mt101Category, false);
	}

	private InstructionCode(final String code, final MT101Category mt101Category, final boolean additionalInfoAllowed)
	{
		this.code = code;
		this.mt101Category = mt101Category;
		this.additionalInfoAllowed = additionalInfoAllowed;
		// Registration happens here, during static initialisation; a second constant with the same
		// code would replace the first in both maps.
		INSTANCES.put(code, this);
		if (!MT101Category.NotAllowed.equals(mt101Category))
		{
			MT101_INSTANCES.put(code, this);
		}
	}

	/**
	 * @return whether additional information may follow this code
	 */
	public boolean isAdditionalInfoAllowed()
	{
		return this.additionalInfoAllowed;
	}

	/**
	 * @return all MT101 codes still allowed besides the codes already in use
	 */
	public static Set<String> getAllowedMT101Codes(final Collection<String> codesAlreadyInUse)
	{
		// Copying the keys into a new TreeSet keeps the registry untouched by the removals below
		// and returns the codes in alphabetical order.
		final Set<String> out = new TreeSet<String>();
		out.addAll(MT101_INSTANCES.keySet());

		// A null or empty collection leaves every MT101 code allowed.
		if ((codesAlreadyInUse != null) && (codesAlreadyInUse.size() > 0))
		{
			for (final String codeAlreadyInUse : codesAlreadyInUse)
			{
				// A code in use is dropped so it cannot be chosen twice; e.g. with codes in use
				// {CMSW} the result loses CMSW plus CHQB, CMTO, CMZB, CORT and EQUI, leaving INTC,
				// NETS, OTHR, PHON, REPA, RTGS and URGP.
				if (InstructionCode.OTHR.code.equals(codeAlreadyInUse) == false)
				{
					// OTHR can be used several times
					out.remove(codeAlreadyInUse);
				}

				// remove forbidden ones:
				final String[] codesNoLongerAllowed = getForbiddenMT101Codes(codeAlreadyInUse);

				// Null means the code has no conflicts, as for INTC, OTHR or any string not listed
				// in the switch.
				if (codesNoLongerAllowed != null)
				{
					for (final String codeToForbid : codesNoLongerAllowed)
					{
						out.remove(codeToForbid);
					}
				}
				// end remove forbidden ones
			}
		}
		return out;
	}

	/**
	 * @return the codes that must not be combined with the given code, or {@code null}
	 */
	public static String[] getForbiddenMT101Codes(final String codeToLookup)
	{
		String[] out = null;

		// The argument must not be null: a switch on a null String throws NullPointerException,
		// which also applies to a null element passed through getAllowedMT101Codes.
		switch (codeToLookup)
		{
			case "CHQB":
				out = new String[] { CMSW.code, CMTO.code, CMZB.code, CORT.code, NETS.code, PHON.code, REPA.code, RTGS.code, URGP.code };
				break;
			case "CMSW":
				out = new String[] { CHQB.code, CMTO.code, CMZB.code, CORT.code, EQUI.code };
				break;
			case "CMTO":
				out = new String[] { CHQB.code, CMSW.code, CMZB.code, CORT.code, EQUI.code };
				break;
			case "CMZB":
				out = new String[] { CHQB.code, CMSW.code, CMTO.code, CORT.code, EQUI.code };
				break;
			case "CORT":
				out = new String[] { CHQB.code, CMSW.code, CMTO.code, CMZB.code, REPA.code };
				break;
			case "EQUI":
				out = new String[] { CMSW.code, CMTO.code, CMZB.code };
				break;
			case "NETS":
				out = new String[] { CHQB.code, RTGS.code };
				break;
			case "PHON":
				out = new String[] { CHQB.code };
				break;
			case "REPA":
				out = new String[] { CHQB.code, CORT.code };
				break;
			case "RTGS":
				out = new String[] { CHQB.code, NETS.code };
				break;
			case "URGP":
				out = new String[] { CHQB.code };
				break;
			default:
				break;
		}
		return out;
	}

	/**
	 * allows to sort in a desired order: first all "Receiver Instructions", then "Routing", then "Following Party Instructions", then "Information"
	 */
	public static int compareMT101Codes(InstructionCode first, final InstructionCode second)
	{
		// Codes sharing a category compare as 0; the first argument must not be null.
		return first.mt101Category.compareTo(second.mt101Category);
	}

	public static InstructionCode getInstance(final String code)
	{
		// Returns null for a string that no constant registered.
		return INSTANCES.get(code);
	}

	private Object readResolve() throws InvalidObjectException
	{
		// Swaps the deserialised copy for the registered constant so each code keeps a single
		// instance; a code absent from the registry fails deserialisation with
		// InvalidObjectException.
		final Object out = INSTANCES.get(this.code);
		if (out != null)
		{
			return out;
		}
		throw new InvalidObjectException("No such instance: " + this.code);
	}

	/** {@inheritDoc} */
	@Override
	public String toString()
	{
		return this.code;
	}

	/** {@inheritDoc} */
	@Override
	public void writeTo(final Writer writer) throws IOException
	{
		writer.write(this.code);
	}

	public static Set<String> getInstuctionCodes()
	{
		// The result is the HashMap's live key view with no defined order, and removing from it
		// removes constants from the registry.
		return INSTANCES.keySet();
	}
}

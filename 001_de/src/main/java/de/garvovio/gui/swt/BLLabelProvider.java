package de.garvovio.gui.swt;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * Base class of the label providers of the program's tables
 */
public class BLLabelProvider extends LabelProvider {
}

/*
 * Implements the de.garvovio.pdf table interface on top of this package's Table element, which the
 * wrapper creates in its constructor and keeps in the table field. The many addCell overloads fill
 * in defaults and funnel into a few full forms. Those forms build a Text, Paragraph or nested
 * table cell and translate the neutral alignment and border values into this package's Alignment
 * and Border. Any IOException from Table is rethrown as a PDFException. The setters and getters
 * forward table-wide defaults such as padding, colors, border, header rows and margins to the
 * matching Table methods.
 */
package de.garvovio.pdf.pdfbox;

import de.garvovio.pdf.BLBorder;
import de.garvovio.pdf.BLFont;
import de.garvovio.pdf.PDFException;

import java.awt.Color;
import java.io.IOException;

/**
 * A PDFTable represents a table with rows and columns.
 */
public class BLTable implements de.garvovio.pdf.BLTable<Table> {

	/** the table. */
	protected Table table;
	
	/**
	 * Every other member works on the Table created here with the given column count.
	 */
	public BLTable ( int columns ) {
		this.table = new Table( columns );
	}
	
	public BLTable ( int columns, de.garvovio.pdf.Alignment horizontalAlign ) {
		this( columns );
		// Alignment.getValue takes the vertical value first, so passing null there lets only the
		// horizontal choice reach Table.setAlignment.
		table.setAlignment( Alignment.getValue( null, horizontalAlign ) );
	}

	@Override
	public Table getElement() {
		return table;
	}
	
	/**
	 * The shorter text overloads fill in FONT_NORMAL, a colspan of 0, null alignments and a null
	 * background and border, and each of them ends at the seven-argument form below.
	 */
	@Override
	public void addCell ( String text ) throws PDFException {
		addCell ( text, BLFont.FONT_NORMAL );
	}
	
	@Override
	public void addCell ( String text, BLFont font ) throws PDFException {
		addCell ( text, font, 0 );
	}
	
	@Override
	public void addCell ( String text, int colspan ) throws PDFException {
		addCell ( text, BLFont.FONT_NORMAL, colspan );
	}

	@Override
	public void addCell ( String text, BLFont font, int colspan ) throws PDFException {
		addCell ( text, font, colspan, null, null );
	}
	
	@Override
	public void addCell ( String text, de.garvovio.pdf.Alignment horizontal, de.garvovio.pdf.Alignment vertical ) throws PDFException {
		addCell ( text, BLFont.FONT_NORMAL, horizontal, vertical );
	}
	
	@Override
	public void addCell ( String text, BLFont font, de.garvovio.pdf.Alignment horizontal, de.garvovio.pdf.Alignment vertical ) throws PDFException {
		addCell ( text, font, 0, horizontal, vertical );
	}
	
	@Override
	public void addCell ( String text, int colspan, de.garvovio.pdf.Alignment horizontal, de.garvovio.pdf.Alignment vertical ) throws PDFException {
		addCell ( text, BLFont.FONT_NORMAL, colspan, horizontal, vertical );
	}

	@Override
	public void addCell ( String text, BLFont font, int colspan, de.garvovio.pdf.Alignment horizontal, de.garvovio.pdf.Alignment vertical ) throws PDFException {
		addCell ( text, font, colspan, horizontal, vertical, null, null );
	}
	
	@Override
	public void addCell ( String text, BLFont font, de.garvovio.pdf.Alignment horizontal, de.garvovio.pdf.Alignment vertical, java.awt.Color bgColor, BLBorder border ) throws PDFException {
		addCell ( text, font, 0, horizontal, vertical, bgColor, border );
	}
	
	@Override
	public void addCell ( String text, BLFont font, int colspan, de.garvovio.pdf.Alignment horizontal, de.garvovio.pdf.Alignment vertical, java.awt.Color bgColor, BLBorder border ) throws PDFException {
		// Vertical goes first in getValue, the reverse of this method's parameter order.
		Alignment alignment = Alignment.getValue( vertical, horizontal );
		try {
			// A null text becomes an empty string before it reaches Text.
			if ( text == null ) text = "";
			Text element = new Text( text, Font.getFont( font ), alignment );
			// Border.valueOf needs the BLBorder's toString to equal one of the Border constant
			// names, otherwise Enum.valueOf throws IllegalArgumentException; a null border and a
			// null bgColor are handed to Table as null.
			table.addCell( element, colspan, border != null ? Border.valueOf( border.toString() ) : null, bgColor );
		} catch ( IOException e ) {
			throw new PDFException( e );
		}
	}
	
	@Override
	public void addCell(String text, BLFont font, float height, java.awt.Color bgColor, de.garvovio.pdf.Alignment horizontal, de.garvovio.pdf.Alignment vertical) throws PDFException {
		Alignment alignment = Alignment.getValue( vertical, horizontal );
		try {
			Text element = new Text( text, Font.getFont( font ), alignment );
			// In this Table.addCell form the height comes before the colspan, here 0, with no
			// border.
			table.addCell( element, height, 0, null, bgColor );
		} catch ( IOException e ) {
			throw new PDFException( e );
		}
	}
	
	@Override
	public void addCell ( de.garvovio.pdf.BLParagraph<?> paragraph ) throws PDFException {
		try {
			// The cast means only paragraphs whose getElement returns this package's Paragraph are
			// accepted; any other element type throws ClassCastException.
			table.addCell( (Paragraph) paragraph.getElement() );
		} catch ( IOException e ) {
			throw new PDFException( e );
		}
	}
	
	@Override
	public void addCell ( de.garvovio.pdf.BLParagraph<?> paragraph, int colspan ) throws PDFException {
		try {
			table.addCell( (Paragraph) paragraph.getElement(), colspan );
		} catch ( IOException e ) {
			throw new PDFException( e );
		}
	}
	
	@Override
	public void addCell ( de.garvovio.pdf.BLParagraph<?> paragraph, BLBorder border, int colspan ) throws PDFException {
		try {
			table.addCell( (Paragraph) paragraph.getElement(), colspan, border != null ? Border.valueOf( border.toString() ) : null, null );
		} catch ( IOException e ) {
			throw new PDFException( e );
		}
	}
	
	@Override
	public void addCell ( de.garvovio.pdf.BLTable<?> table ) throws PDFException {
		try {
			// The width of 100 is set on the nested table passed in, not on this one, and the cast
			// limits the argument to this package's BLTable.
			table.setWidth( 100f );
			this.table.addCell( ((BLTable) table).getElement() );
		} catch ( IOException e ) {
			throw new PDFException( e );
		}
	}
	
	@Override
	public void addEmptyCell () throws PDFException {
		try {
			// Empty cells are Text with an empty string; the overloads differ only in height,
			// colspan, border and background.
			table.addCell( new Text( "" ) );
		} catch ( IOException e ) {
			throw new PDFException( e );
		}
	}
	
	@Override
	public void addEmptyCell ( float height ) throws PDFException {
		try {
			table.addCell( new Text( "" ), height, 0 , null, null );
		} catch ( IOException e ) {
			throw new PDFException( e );
		}
	}
	
	@Override
	public void addEmptyCell ( int colspan ) throws PDFException {
		try {
			table.addCell( new Text( "" ), colspan, null, null );
		} catch ( IOException e ) {
			throw new PDFException( e );
		}
	}
	
	@Override
	public void addEmptyCell ( int colspan, BLBorder border ) throws PDFException {
		try {
			// Unlike the other empty cells, this one gets an explicit white background.
			table.addCell( new Text( "" ), colspan, border != null ? Border.valueOf( border.toString() ) : null, Color.WHITE );
		} catch ( IOException e ) {
			throw new PDFException( e );
		}
	}
	
	/**
	 * Deletes all the rows.
	 * If header rows are set, they are not deleted.
	 */
	@Override
	public void deleteAllRows() {
		table.deleteBodyRows();
	}
	
	@Override
	public boolean isEmpty() {
		return table.isEmpty();
	}
	
	@Override
	public Color getBackgroundColor() {
		return table.getDefaultCellBackgroundColor();
	}
	
	@Override
	public void setBackgroundColor(Color bgColor) {
		table.setDefaultCellBackgroundColor( bgColor );
	}

	@Override
	public void setBorder(BLBorder border) {
		// Border.getBorder maps by constant name, the same rule as in addCell.
		table.setDefaultCellBorder( Border.getBorder( border ));
	}

	@Override
	public Color getBorderColor() {
		return table.getDefaultCellBorderColor();
	}

	@Override
	public int getColumnCount() {
		return table.getColumnCount();
	}

	@Override
	public float getDefaultPaddingTop() {
		return table.getDefaultCellPaddingTop();
	}

	@Override
	public void resetDefaults() {
		// Only background, colspan, padding and descender are reset; border, alignment, spacing
		// and widths keep their current values.
		setBackgroundColor( null );
		setDefaultColspan( 1 );
		setPadding( 0 );
		setUseDescender( false );
	}

	@Override
	public void setBorderColor(Color borderColor) {
		table.setDefaultCellBorderColor( borderColor );
	}

	@Override
	public void setBorderWidth(float borderWidth) {
		table.setDefaultCellBorderSize( borderWidth );
	}

	@Override
	public void setCellspacing(float cellspacing) {
		table.setSpacing( cellspacing );
	}

	@Override
	public void setDefaultColspan(int colspan) {
		table.setDefaultColspan( colspan );
	}

	@Override
	public void setDefaultPaddingBottom(float padding) {
		table.setDefaultCellPaddingBottom( padding );
	}

	@Override
	public void setDefaultPaddingTop(float padding) {
		table.setDefaultCellPaddingTop( padding );
	}

	@Override
	public void setHeaderRows(int rows) {
		table.setHeaderRows( rows );
	}
	
	@Override
	public void setHorizontalAlignment(de.garvovio.pdf.Alignment align) {
		Alignment value = Alignment.getValue( null, align );
		// Each default alignment setter fills only its own half of getValue and leaves the other
		// half null.
		table.setDefaultHorizontalCellAlignment( value );
	}

	@Override
	public void setVerticalAlignment(de.garvovio.pdf.Alignment valign) {
		Alignment value = Alignment.getValue( valign, null );
		table.setDefaultVerticalCellAlignment( value );
	}
	
	@Override
	public void setPadding(float padding) {
		table.setDefaultCellPadding( padding );
	}

	@Override
	public void setSkipFirstHeader(boolean skipFirstHeader) {
		table.setSkipFirstHeader( skipFirstHeader );
	}

	@Override
	public void setSpacingAfter(float spacingAfter) {
		// Spacing before and after map to the table's top and bottom margins.
		table.setMarginBottom( spacingAfter );
	}

	@Override
	public void setSpacingBefore(float spacingBefore) {
		table.setMarginTop( spacingBefore );
	}

	@Override
	public float getTotalWidth() {
		return table.getHeight();
	}

	@Override
	public void setTotalWidth(float totalWidth) {
		// Goes to setFixedWidth, while setWidth below forwards its value to Table.setWidth.
		table.setFixedWidth( totalWidth );
	}
	
	@Override
	 public void setUseDescender(boolean useDescender) {
		table.setUseDescender( useDescender );
	}


	@Override
	public void setWidth(float width) {
		table.setWidth( width );
	}

	@Override
	public void setWidths(int[] relativeWidths) throws PDFException {
		// Converts integer weights into fractions of their sum, e.g. {1, 3} gives a sum of 4 and
		// widths {0.25, 0.75}; multiplying by 1f forces float division.
		int sum = 0;
		for (int i : relativeWidths)
			sum += i;
		
		float[] widths = new float[relativeWidths.length];
		for (int i=0; i<relativeWidths.length; i++)
			widths[i] = relativeWidths[i] * 1f / sum;
		
		table.setWidths( widths );
	}

	@Override
	public void setWidths(float[] relativeWidths) throws PDFException {
		float sum = 0;
		for (float i : relativeWidths)
			sum += i;
		
		// Normalises in place, so the caller's array is changed: {2, 2, 4} becomes {0.25, 0.25,
		// 0.5}, and that same array is handed to Table.
		for (int i=0; i<relativeWidths.length; i++)
			relativeWidths[i] /= sum;
		
		table.setWidths( relativeWidths );
	}

}

package de.garvovio.pdf.pdfbox;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;

/**
 * With this class tables can be created. It supports styling, multipage tables
 * and styled cells.
 */
public class Table extends PDFElement {

	public static final int TOP = 1;

	/**
	 * Wraps one element and sizes it to its row. Padding is copied from the table defaults when
	 * the cell is built, so changing the defaults later does not affect cells already added; a
	 * default of zero or less leaves that side at 0.
	 */
	protected class Cell extends PDFElement {

		PDFElement element;

		int colspan = 1;

		float paddingTop, paddingBottom, paddingLeft, paddingRight;

		public Cell(PDFElement pdfElement, Table parentElement,
				int colspan, Border border, Color backgroundColor)
				throws IOException {
			
			this.parentElement = parentElement;
			
			if (defaultCellPaddingTop > 0) {
				paddingTop = defaultCellPaddingTop;
			}

			if (defaultCellPaddingBottom > 0) {
				paddingBottom = defaultCellPaddingBottom;
			}

			if (defaultCellPaddingLeft > 0) {
				paddingLeft = defaultCellPaddingLeft;
			}

			if (defaultCellPaddingRight > 0) {
				paddingRight = defaultCellPaddingRight;
			}

			this.colspan = colspan;
			this.setBorder(border);
			this.setBorderSize(parentElement.defaultCellBorderWidth);
			this.setBorderColor(parentElement.defaultCellBorderColor);
			this.setBackgroundColor(backgroundColor);

			// Must run after the padding and parentElement are set, because setCellElement turns
			// the padding into margins and casts parentElement to Table.
			setCellElement(pdfElement);

			structureElementType = "TD";
		}

		@Override
		public void calculateSize() throws IOException {

			element.setRoot(root);
			
			element.calculateSize();
			// Runs after the content is measured, so that content plus its vertical margins fills
			// the cell's fixed height.
			element.setFixedHeight(fixedHeight - element.getMarginVertical());
			
			// Capped at the A4 layout height so that a single cell never asks for more than one
			// page.
			height = (float)Math.min(element.getHeight() + element.getMarginVertical(), PageLayout.A4.getLayout().getHeight());
		}

		@Override
		public boolean renderTo(Page page, float top, PDStructureElement parentElement, COSArray parentKidsArray) throws IOException {

			if (super.renderTo(page, top)) {

				element.setStartPoint((PDFElement) null);
				renderStyle(page, top);
				element.renderTo(page, top, parentElement, parentKidsArray);
				
				// The cell counts as rendered only when its content finished rendering.
				isRenderedOnce = element.isRenderedOnce;
				
				return isRenderedOnce;
			}

			return false;
		}

		@Override
		public void setRenderedOnEachPage(boolean renderedOnEachPage) {
			if(renderedOnEachPage != isRenderedOnEachPage()) {
				super.setRenderedOnEachPage(renderedOnEachPage);
				element.setRenderedOnEachPage(isRenderedOnEachPage());
			}
		}

		/**
		 * @return the number of columns this cell spans
		 */
		public int getColspan() {
			return colspan;
		}

		/**
		 * @param colspan the number of columns this cell spans
		 */
		public void setColspan(int colspan) {
			this.colspan = colspan;
		}

		
		private void setCellElement(PDFElement pdfElement) throws IOException {
			
			Table table = (Table) parentElement;

			// Text is wrapped in a Paragraph so the table's default alignments apply to it. The
			// text's own alignment overrides the horizontal default and is then cleared on the
			// Text itself.
			if (pdfElement instanceof Text) {
				
				Paragraph paragraph = new Paragraph();
				paragraph.add(pdfElement);

				paragraph.setAlignment(table.getDefaultVerticalAlignment());
				paragraph.setTextAlignment(table.getDefaultHorizontalAlignment());
				if (pdfElement.getAlignment() != null) {
					paragraph.setTextAlignment(pdfElement.getAlignment());
				}
				pdfElement.setAlignment(null);

				element = paragraph;

			} else {
				element = pdfElement;
			}
			
			if (element instanceof Paragraph) {
				((Paragraph)element).noLineSpacing = true;
				((Paragraph)element).leading = 0;
			}
			
			// Nested tables get no padding margins.
			if (!(element instanceof Table)) {
				
				float minTop = 1.5f;
				
				// Padding above 1.5 is used as it is; otherwise 1.5 is added to it. A padding of 1
				// gives 2.5 and a padding of 4 gives 4.
				element.setMarginTop(paddingTop > minTop ? paddingTop : minTop + paddingTop);
				element.setMarginLeft(paddingLeft > minTop ? paddingLeft : minTop + paddingLeft);
				// The content's own right margin is kept on top of the padding.
				element.setMarginRight((paddingRight > minTop ? paddingRight : minTop + paddingRight) + pdfElement.getMarginRight());
				float minBottom = minTop;
				// With useDescender the bottom minimum becomes 3.5, so zero padding gives a bottom
				// margin of 3.5.
				if (((Table)parentElement).useDescender) {
					minBottom += 2;
				}
				element.setMarginBottom(paddingBottom > minBottom  ? paddingBottom : minBottom + paddingBottom);
				
			}

			element.parentElement = this;
		}
	}

	private float cellspacing = 0, columnWidths[], headerHeight;

	private int headerRows = 0;

	private float[] rowHeights;

	/**
	 * Percent of the parent width, not an absolute size.
	 */
	private float widthRate = 80.0f;

	private Alignment defaultVerticalCellAlignment;

	private Color defaultCellBackgroundColor;

	private Border defaultCellBorder = Border.BOX;

	private float defaultCellBorderWidth = 0.5f;

	private Color defaultCellBorderColor = Color.black;

	private float defaultCellPaddingTop, defaultCellPaddingBottom, defaultCellPaddingLeft, defaultCellPaddingRight;

	private int defaultColspan = 1;

	private Alignment defaultHorizontalCellAlignment = null;

	private int numberOfCols;

	private boolean skipFirstHeader, useDescender = false;

	private List<Cell[]> cells = new ArrayList<Cell[]>();

	/**
	 * The current column in which the next added cell will be.
	 */
	private int currentColumn = 0;

	/**
	 * The line in which the next added cell will be.
	 */
	private int lineCounter = -1;

	private Table() {
		structureElementType = "Table";
	}

	/**
	 * @param columns
	 *            the number of columns for this table
	 */
	public Table(int columns) {
		this();
		this.numberOfCols = columns;

		columnWidths = new float[columns];
		for (int i = 0; i < columns; i++) {
			// Equal fractions of the table width, for example 0.25 each for 4 columns.
			columnWidths[i] = (1.0f / columns);
		}
		setAlignment(Alignment.ALIGN_CENTER_HORIZONTAL);
	}

	/**
	 * Add a cell to the table.
	 * 
	 * @param pdfElement
	 *            a page element that should appear in the cell
	 */
	public void addCell(PDFElement pdfElement) throws IOException {
		addCell(pdfElement, defaultColspan, defaultCellBorder, null);
	}

	/**
	 * Add a cell to the table.
	 * 
	 * @param pdfElement
	 *            a page element that should appear in the cell
	 * @param colspan
	 *            if the cell should span over several columns
	 */
	public void addCell(PDFElement pdfElement, int colspan) throws IOException {
		addCell(pdfElement, colspan, defaultCellBorder, null);
	}

	/**
	 * Add a cell to the table.
	 * 
	 * @param pdfElement
	 *            a page element that should appear in the cell
	 * @param colspan
	 *            if the cell should span over several columns
	 * @param border
	 *            the border of the cell
	 * @param backgroundColor
	 *            the backgroundcolor of the cell
	 */
	public void addCell(PDFElement pdfElement, int colspan, Border border, Color backgroundColor) throws IOException {
		addCell(pdfElement, 0, colspan, border, backgroundColor);
	}

	/**
	 * Add a cell to the table.
	 * 
	 * @param pdfElement
	 *            a page element that should appear in the cell
	 * @param fixedHeight
	 *            if the height of the cell is fixed
	 * @param colspan
	 *            if the cell should span over several columns
	 * @param border
	 *            the border of the cell
	 * @param backgroundColor
	 *            the backgroundcolor of the cell
	 */
	public void addCell(PDFElement pdfElement, float fixedHeight, int colspan, Border border, Color backgroundColor) throws IOException {

		// The cell is built from the defaults, and only arguments that differ from a default are
		// applied. A colspan of 0 or less keeps the default.
		Cell cell = new Cell(pdfElement, this, defaultColspan, defaultCellBorder, defaultCellBackgroundColor);

		if (colspan > 0 && colspan != defaultColspan) {
			cell.setColspan(colspan);
		}
		if (currentColumn + cell.getColspan() > numberOfCols) {
			// Clips the span at the last column: with 3 columns, a cell starting at column 2 with
			// colspan 3 gets colspan 1.
			cell.setColspan(numberOfCols - currentColumn);
		}
		if (border != null && border != defaultCellBorder) {
			cell.setBorder(border);
		}
		if (backgroundColor != null && !backgroundColor.equals(defaultCellBackgroundColor)) {
			cell.setBackgroundColor(backgroundColor);
		}
		if (fixedHeight > 0) {
			cell.setFixedHeight(fixedHeight);
		}

		// Erstellt Zeilen bei Zeilenumbruch
		if (currentColumn == 0) {
			// Slots covered by a colspan stay null in the row array.
			cells.add(new Cell[numberOfCols]);
			lineCounter++;
		}

		// Element in die neue Tabellenzelle setzen
		cells.get(lineCounter)[currentColumn] = cell;

		// Durch die colspan-Eigenschaft verbundene Spalten werden übersprungen
		currentColumn += cell.getColspan();

		if (currentColumn == numberOfCols) { // Neue Zeile
			currentColumn = 0;
		}
	}

	/** {@inheritDoc} */
	public void calculateSize() throws IOException {
		
		// A table holding only header rows is not measured, and rowHeights keeps its earlier
		// value.
		if (isEmpty()) {
			return;
		}

		// width of the parent, or of an A4 page if the parent has no width
		width = (parentElement.getWidth() > 0 ? parentElement.getWidth() : PageLayout.A4.pageSize.getWidth()) * (widthRate / 100);

		rowHeights = new float[cells.size()];
		headerHeight = 0;
		height = 0;
		
		int skipCol;

		for (int i = 0; i < cells.size(); i++) {

			rowHeights[i] = 0;

			for (int j = 0; j < numberOfCols; j++) {

				Cell currentCell = cells.get(i)[j];

				if (currentCell == null) {
					continue;
				}
				
				float cellWidth = columnWidths[j];
				skipCol = j + currentCell.colspan;

				// Adds the widths of the spanned columns and advances j past their null slots.
				for (int skippedCol = 1 + j; skippedCol < skipCol; skippedCol++) {
					cellWidth += columnWidths[skippedCol];
					j++;
				}

				// Setzt Zellenbreite
				currentCell.setWidth((cellWidth * getWidth()) - cellspacing);

				// already rendered body cells no longer count towards the row height
				if (currentCell.isRenderedOnce && i >= headerRows) {
					continue;
				}
				
				// Header cells that were already rendered keep their earlier size but still count
				// towards the row height.
				if (!currentCell.isRenderedOnce) {
					currentCell.setRoot(root);
					currentCell.calculateSize();
				}
				
				rowHeights[i] = Math.max(rowHeights[i], currentCell.getHeight());
			}

			// Setzt die berechnete Zeilenhöhe für alle Zellen der Zeile
			for (int j = 0; j < numberOfCols; j++) {
				Cell currentCell = cells.get(i)[j];
				if (currentCell != null) {
					// Every cell in a row is stretched to the tallest one so that borders and
					// backgrounds line up.
					currentCell.setHeight(rowHeights[i]);
				}
			}

			if (i < headerRows) {
				headerHeight += rowHeights[i];
			}
			height += rowHeights[i];
		}
	}

	/**
	 * Deletes all rows except for header rows
	 */
	public void deleteBodyRows() {
		List<Cell[]> newCells = new ArrayList<>();

		// Kopiere header Reihen
		for (int i = 0; i < headerRows; i++) {
			newCells.add(cells.get(i));
		}
		cells = newCells;
		// Needs at least headerRows rows to exist, otherwise cells.get throws. The next added cell
		// starts the first body row.
		lineCounter = headerRows - 1;
		currentColumn = 0;
	}

	/**
	 * Returns the spacing between the table cells
	 * 
	 * @return the spacing between the table cells
	 */
	public float getCellSpacing() {
		return cellspacing;
	}

	/**
	 * Returns the number of columns
	 * 
	 * @return the number of columns
	 */
	public int getColumnCount() {
		return numberOfCols;
	}

	/**
	 * Returns the current height (of this part) of the table
	 * 
	 * @return the current height (of this part) of the table
	 */
	public float getCurrentHeight() {
		// Counts the header rows plus the rows not yet rendered, so this is the height of the part
		// on the current page. calculateSize must have run first.
		float height = 0;

		for (int i = 0; i < headerRows; i++) {
			height += rowHeights[i];
		}
		for (int i = getFirstNotRenderedRow(); i < cells.size(); i++) {
			height += rowHeights[i];
		}
		return height;
	}

	/**
	 * Returns the default top padding for cells
	 * 
	 * @return the default top padding for cells
	 */
	public float getDefaultCellPaddingTop() {
		return defaultCellPaddingTop;
	}

	/**
	 * Returns the default horizontal alignment of the cell elements
	 * 
	 * @return the default horizontal alignment of the cell elements
	 */
	public Alignment getDefaultHorizontalAlignment() {
		return defaultHorizontalCellAlignment;
	}

	/**
	 * Returns the default vertical alignment of the cell elements
	 * 
	 * @return the default vertical alignment of the cell elements
	 */
	public Alignment getDefaultVerticalAlignment() {
		return defaultVerticalCellAlignment;
	}

	/** {@inheritDoc} */
	public boolean renderTo(Page page, float top, PDStructureElement parentElement, COSArray parentKidsArray) throws IOException {

		if (super.renderTo(page, top)) {

			if (!isEmpty()) {

				int firstRowNotRendered = getFirstNotRenderedRow();
				// If no body row has been rendered yet and the header plus the first body row do
				// not fit, the whole table is deferred to the next page so that no header is left
				// on its own.
				if (firstRowNotRendered > 0 && firstRowNotRendered == headerRows && !isEnoughSpaceFor(page.getHeight(), headerHeight + rowHeights[firstRowNotRendered], top)) {
					return false;
				}

				// Table structure:
				COSDictionary layoutDict = new COSDictionary();
				layoutDict.setItem(COSName.O, COSName.getPDFName("Layout"));
				layoutDict.setItem(COSName.getPDFName("Placement"), COSName.getPDFName("Block"));

				PDStructureElement table = new PDStructureElement(structureElementType, parentElement);
				table.setPage(getCurrentPDPage());
				parentElement.appendKid(table);
				table.getCOSObject().setItem(COSName.A, layoutDict);

				// Only the part drawn on this page.
				height = getCurrentHeight();

				// Pads the last row with empty cells so that every row is complete before it is
				// drawn.
				fillMissingCells();

				renderStyle(page, top);

				// Skipping the header applies once; the flag is reset so later pages print it.
				if (!skipFirstHeader && headerRows > 0) {
					printHeaderRows(page, top, table, parentKidsArray);
				} else {
					skipFirstHeader = false;
				}

				// Body rows start below the header area whether or not the header was printed.
				top -= headerHeight;
				for (int i = firstRowNotRendered; i < cells.size(); i++) {
					// The first pending row is always attempted. Later rows need room, and
					// returning false leaves them for the next page.
					if (i > firstRowNotRendered && !isEnoughSpaceFor(page.getHeight(), rowHeights[i], top)) {
						return false;
					}

					PDStructureElement tableRow = new PDStructureElement("TR", table);
					tableRow.setPage(getCurrentPDPage());
					// A row not fully drawn is not appended to the structure tree, and the table
					// stays unfinished.
					if (!printRow(page, top, cells.get(i), rowHeights[i], false, tableRow, parentKidsArray)) {
						return false;
					}
					top -= rowHeights[i];
					table.appendKid(tableRow);
				}

			}

			isRenderedOnce = true;
			return true;
		}

		return false;
	}

	/**
	 * Sets the default vertical cell alignment.
	 * 
	 * @param verticalAlignment the default vertical cell alignment
	 */
	public void setDefaultVerticalCellAlignment(Alignment verticalAlignment) {
		defaultVerticalCellAlignment = verticalAlignment;
	}

	/**
	 * Returns the default background color for cells.
	 * 
	 * @return the default background color for cells
	 */
	public Color getDefaultCellBackgroundColor() {
		return defaultCellBackgroundColor;
	}

	/**
	 * Set the default background color for cells.
	 * 
	 * @param defaultCellBackgroundColor the default background color for cells
	 */
	public void setDefaultCellBackgroundColor(Color defaultCellBackgroundColor) {
		this.defaultCellBackgroundColor = defaultCellBackgroundColor;
	}

	/**
	 * Set the default border style for cells.
	 * 
	 * @param defaultCellBorder the default border style for cells
	 */
	public void setDefaultCellBorder(Border defaultCellBorder) {
		this.defaultCellBorder = defaultCellBorder;
	}

	/**
	 * Returns the default border color for cells.
	 * 
	 * @return the default border color for cells
	 */
	public Color getDefaultCellBorderColor() {
		return defaultCellBorderColor;
	}

	/** @see Table.Cell#setBorderColor(java.awt.Color) */
	public void setDefaultCellBorderColor(Color defaultCellBorderColor) {
		this.defaultCellBorderColor = defaultCellBorderColor;
	}

	/**
	 * Set the default border thickness for cells.
	 * 
	 * @param defaultCellBorderSize the default border thickness for cells
	 */
	public void setDefaultCellBorderSize(float defaultCellBorderSize) {
		this.defaultCellBorderWidth = defaultCellBorderSize;
	}

	/**
	 * Set the default padding for cells.
	 * 
	 * @param defaultCellPadding the padding for all four sides
	 */
	public void setDefaultCellPadding(float defaultCellPadding) {
		this.defaultCellPaddingTop = defaultCellPadding;
		this.defaultCellPaddingBottom = defaultCellPadding;
		this.defaultCellPaddingLeft = defaultCellPadding;
		this.defaultCellPaddingRight = defaultCellPadding;
	}

	/** Set the default bottom padding for cells. */
	public void setDefaultCellPaddingBottom(float padding) {
		this.defaultCellPaddingBottom = padding;
	}

	/** Set the default top padding for cells. */
	public void setDefaultCellPaddingTop(float padding) {
		this.defaultCellPaddingTop = padding;
	}

	/** @see Table.Cell#setColspan(int) */
	public void setDefaultColspan(int defaultColspan) {
		this.defaultColspan = defaultColspan;
	}

	/**
	 * Sets the number of header rows.
	 * 
	 * @param headerRows the number of header rows
	 */
	public void setHeaderRows(int headerRows) {
		this.headerRows = headerRows;
	}

	/** {@inheritDoc} */
	@Override
	public void setRenderedOnEachPage(boolean renderedOnEachPage) {
	
		if(renderedOnEachPage != isRenderedOnEachPage()) {
			super.setRenderedOnEachPage(renderedOnEachPage);
	
			for (Cell[] cellRows: cells) {
				for (Cell cell: cellRows) {
					if (cell != null) {
						cell.setRenderedOnEachPage(isRenderedOnEachPage());
					}
				}
			}
		}
	}
	
	public void setSkipFirstHeader(boolean skipFirstHeader) {
		this.skipFirstHeader = skipFirstHeader;
	}

	/**
	 * Sets the spacing between the tables cells
	 * 
	 * @param spacing
	 *            the spacing between the table cells
	 */
	public void setSpacing(float spacing) {
		cellspacing = spacing;
	}

	/**
	 * Sets the default horizontal cell alignment.
	 * 
	 * @param horizontalAlignment the default horizontal cell alignment
	 */
	public void setDefaultHorizontalCellAlignment(Alignment horizontalAlignment) {
		defaultHorizontalCellAlignment = horizontalAlignment;
	}

	/**
	 * Adds extra bottom margin to the cell contents to keep the text inside
	 * the cell.
	 */
	public void setUseDescender(boolean useDescender) {
		this.useDescender = useDescender;
	}

	/** {@inheritDoc} */
    @Override
	public void setWidth(float width) {
		// Takes a percent of the parent width, for example 50 for half.
		widthRate = width;
	}

	/**
	 * Sets the column widths of the table as relative values
	 * 
	 * @param widthRates
	 *            the column widths of the table as relative values
	 */
	public void setWidths(float[] widthRates) {
		// Relative fractions of the table width, for example {0.3f, 0.7f}. calculateSize reads one
		// entry per column, so a shorter array throws.
		columnWidths = widthRates;
	}

	boolean isEmpty() {
		// True when there are no body rows.
		return cells.size() <= headerRows;
	}

	private void fillMissingCells() throws IOException {

		while (currentColumn != 0) {
			// Each call advances currentColumn until the row wraps back to 0.
			addCell(new Text(""), 0, null, null);
		}
	}

	private int getFirstNotRenderedRow() {
		// A table drawn on each page always starts again from the first row.
		if (isRenderedOnEachPage()) {
			return 0;
		}
		// Only body rows are scanned; header rows are drawn again on every page.
		for (int i = headerRows; i < cells.size(); i++) {
			for (int j = 0; j < numberOfCols; j++) {
				Cell currentCell = cells.get(i)[j];
				if (currentCell != null && !currentCell.isRenderedOnce) {
					return i;
				}
			}
		}
		return cells.size();
	}
	
	private void printHeaderRows(Page page, float top, PDStructureElement getTableElm, COSArray parentKidsArray) throws IOException {

		for (int i = 0; i < headerRows; i++) {

			PDStructureElement tableRow = new PDStructureElement("TR", getTableElm);
			tableRow.setPage(getCurrentPDPage());

			// Stops when the header row would end below the parent's bottom edge. The 0.1 allows
			// for float rounding.
			if(getCursor().getY() - rowHeights[i] + 0.1 < parentElement.getStartPoint().getY() - parentElement.getHeight()) {
				// no space on page for the header row
				break;
			}
			
			printRow(page, top, cells.get(i), rowHeights[i], true, tableRow, parentKidsArray);
			getTableElm.appendKid(tableRow);
		}
	}

	private boolean printRow(Page page, float top, Cell[] row, float height, boolean header, PDStructureElement tableRow,
			COSArray parentKidsArray) throws IOException {

		boolean isCompletelyDisplayed = true;
		
		// A half-spacing inset at the start of the row, combined with the full spacing added after
		// each cell, leaves one spacing between neighbouring cells.
		getCursor().setPosition(getCursor().getX() + cellspacing / 2, getCursor().getY() - cellspacing / 2);

		Cell previousCell = null;

		// tds:
		COSDictionary rowLayoutDict = new COSDictionary();
		rowLayoutDict.setItem(COSName.O, COSName.getPDFName("Layout"));
		rowLayoutDict.setItem(COSName.getPDFName("Placement"), COSName.getPDFName("Block"));
		tableRow.getCOSObject().setItem(COSName.A, rowLayoutDict);

		for (int i = 0; i < numberOfCols; i++) {

			if (row[i] == null) {
				continue;
			}
			PDStructureElement tableCell = new PDStructureElement((header ? "TH" : "TD"), tableRow);
			tableCell.setPage(getCurrentPDPage());
			COSArray cellColumnAttributes = new COSArray();
			COSDictionary cellLayoutDict = new COSDictionary();
			cellLayoutDict.setItem(COSName.O, COSName.getPDFName("Table"));
			cellLayoutDict.setItem(COSName.getPDFName("Scope"), header ? COSName.getPDFName("Column") : COSName.getPDFName("None"));
			if (header) {
				// IDs follow the column index, so every header row reuses Header1, Header2 and so
				// on.
				tableCell.getCOSObject().setString(COSName.ID, "Header" + (i + 1));
			}
			if (row[i].colspan > 1) {
				cellLayoutDict.setInt(COSName.getPDFName("ColSpan"), row[i].colspan);
			}
			// The table attribute dictionary is added only when it carries a header scope or a
			// span.
			if (header || row[i].colspan > 1) {
				cellColumnAttributes.add(cellLayoutDict);
			}
			COSDictionary layoutDict = new COSDictionary();
			layoutDict.setItem(COSName.O, COSName.getPDFName("Layout"));
			layoutDict.setItem(COSName.getPDFName("Placement"), COSName.getPDFName("Inline"));
			cellColumnAttributes.add(layoutDict);
			tableCell.getCOSObject().setItem(COSName.A, cellColumnAttributes);

			row[i].setStartPoint(previousCell);
			// Reset so that cells are drawn again, which repeats the header rows on every page.
			row[i].isRenderedOnce = false;
			
			if (header) {
				row[i].setRenderedOnEachPage(true);
			}
			
			if(!row[i].renderTo(page, top, tableCell, parentKidsArray)) {
				isCompletelyDisplayed = false;
			}

			getCursor().setPosition(getCursor().getX() + row[i].getWidth() + cellspacing, getCursor().getY());
			previousCell = row[i];
			tableRow.appendKid(tableCell);
		}
		
		// Returns to the table's left edge, one row height plus half a spacing lower.
		getCursor().setPosition(this.getStartPoint().getX(), getCursor().getY() - (height + cellspacing / 2));
		return isCompletelyDisplayed;
	}

}

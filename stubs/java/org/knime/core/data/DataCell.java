// Stand-in for KNIME's class of this name: one cell of a table, holding its text.
package org.knime.core.data;

/**
 * One cell of a data row.
 */
public class DataCell
{
    /** The cell's text. */
    private final String text;

    /**
     * Creates a cell.
     * 
     * @param text
     *            the cell's value as text.
     */
    public DataCell(final String text)
    {
        this.text = text;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString()
    {
        return text;
    }
}

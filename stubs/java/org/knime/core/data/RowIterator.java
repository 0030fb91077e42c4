// Stand-in for KNIME's class of this name: walks over the rows of a table.
package org.knime.core.data;

import java.util.Iterator;

/**
 * Iterator over the rows of a data table.
 */
public class RowIterator
{
    /** The rows still to come. */
    private final Iterator<DataRow> rows;

    /**
     * Creates an iterator.
     * 
     * @param rows
     *            to walk over.
     */
    public RowIterator(final Iterator<DataRow> rows)
    {
        this.rows = rows;
    }

    /**
     * @return whether another row follows.
     */
    public boolean hasNext()
    {
        return rows.hasNext();
    }

    /**
     * @return the next row.
     */
    public DataRow next()
    {
        return rows.next();
    }
}

// Stand-in for KNIME's class of this name: one row of a table, iterable over its cells.
package org.knime.core.data;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * One row of a data table.
 */
public class DataRow implements Iterable<DataCell>
{
    /** The row's cells, in column order. */
    private final List<DataCell> cells;

    /**
     * Creates a row.
     * 
     * @param cells
     *            in column order.
     */
    public DataRow(final DataCell... cells)
    {
        this.cells = Arrays.asList(cells);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Iterator<DataCell> iterator()
    {
        return cells.iterator();
    }
}

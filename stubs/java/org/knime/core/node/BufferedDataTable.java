// Stand-in for KNIME's class of this name: a table held in memory, its spec and its rows.
package org.knime.core.node;

import java.util.List;

import org.knime.core.data.DataRow;
import org.knime.core.data.DataTableSpec;
import org.knime.core.data.RowIterator;

/**
 * A data table with its spec and rows.
 */
public class BufferedDataTable
{
    /** The column names. */
    private final DataTableSpec spec;

    /** The rows. */
    private final List<DataRow> rows;

    /**
     * Creates a table.
     * 
     * @param spec
     *            the column names.
     * @param rows
     *            the rows.
     */
    public BufferedDataTable(final DataTableSpec spec, final List<DataRow> rows)
    {
        this.spec = spec;
        this.rows = rows;
    }

    /**
     * @return the table's spec.
     */
    public DataTableSpec getDataTableSpec()
    {
        return spec;
    }

    /**
     * @return an iterator over the rows.
     */
    public RowIterator iterator()
    {
        return new RowIterator(rows.iterator());
    }
}

// Stand-in for KNIME's class of this name: the column names of a table.
package org.knime.core.data;

import java.util.Arrays;
import java.util.List;

/**
 * The structure of a data table: its column names.
 */
public class DataTableSpec
{
    /** The column names, in column order. */
    private final List<String> columnNames;

    /**
     * Creates a spec.
     * 
     * @param columnNames
     *            in column order.
     */
    public DataTableSpec(final String... columnNames)
    {
        this.columnNames = Arrays.asList(columnNames);
    }

    /**
     * Finds a column by its name.
     * 
     * @param columnName
     *            to look for.
     * @return the column's 0-based index, or -1 if there is no such column.
     */
    public int findColumnIndex(final String columnName)
    {
        return columnNames.indexOf(columnName);
    }
}

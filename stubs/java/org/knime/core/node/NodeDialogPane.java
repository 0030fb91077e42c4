// Stand-in for KNIME's class of this name: the panel in which the user edits a node's settings.
package org.knime.core.node;

import javax.swing.JPanel;

import org.knime.core.data.DataTableSpec;

/**
 * Base class of a node's dialog.
 */
public abstract class NodeDialogPane
{
    /** The dialog's content. */
    private final JPanel panel = new JPanel();

    /**
     * @return the dialog's content.
     */
    public JPanel getPanel()
    {
        return panel;
    }

    /**
     * Shows the settings in the dialog.
     * 
     * @param settings
     *            to show.
     * @param specs
     *            the specs of the input tables.
     * @throws InvalidSettingsException
     *             if the settings are missing or invalid.
     */
    protected abstract void loadSettingsFrom(NodeSettingsRO settings, DataTableSpec[] specs)
            throws InvalidSettingsException;

    /**
     * Writes the dialog's values to the settings.
     * 
     * @param settings
     *            to write to.
     */
    protected abstract void saveSettingsTo(NodeSettingsWO settings);
}

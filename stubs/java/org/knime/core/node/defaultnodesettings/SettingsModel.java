// Stand-in for KNIME's class of this name: one setting, saved and loaded under its key.
package org.knime.core.node.defaultnodesettings;

import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;

/**
 * Base class of a setting with its key.
 */
public abstract class SettingsModel
{
    /**
     * @param settings
     *            to write the value to.
     */
    public abstract void saveSettingsTo(NodeSettingsWO settings);

    /**
     * @param settings
     *            to read the value from.
     * @throws InvalidSettingsException
     *             if the value is missing.
     */
    public abstract void loadSettingsFrom(NodeSettingsRO settings) throws InvalidSettingsException;

    /**
     * @param settings
     *            to check for the value.
     * @throws InvalidSettingsException
     *             if the value is missing.
     */
    public abstract void validateSettings(NodeSettingsRO settings) throws InvalidSettingsException;
}

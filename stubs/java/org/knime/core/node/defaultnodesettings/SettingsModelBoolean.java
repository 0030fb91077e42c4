// Stand-in for KNIME's class of this name: a boolean setting.
package org.knime.core.node.defaultnodesettings;

import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;

/**
 * A boolean setting.
 */
public class SettingsModelBoolean extends SettingsModel
{
    /** The key. */
    private final String configName;

    /** The value. */
    private boolean value;

    /**
     * Creates the setting.
     * 
     * @param configName
     *            the key.
     * @param defaultValue
     *            the value until another is set or loaded.
     */
    public SettingsModelBoolean(final String configName, final boolean defaultValue)
    {
        this.configName = configName;
        value = defaultValue;
    }

    /**
     * @return the value.
     */
    public boolean getBooleanValue()
    {
        return value;
    }

    /**
     * @param newValue
     *            the new value.
     */
    public void setBooleanValue(final boolean newValue)
    {
        value = newValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void saveSettingsTo(final NodeSettingsWO settings)
    {
        settings.addBoolean(configName, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadSettingsFrom(final NodeSettingsRO settings) throws InvalidSettingsException
    {
        value = settings.getBoolean(configName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateSettings(final NodeSettingsRO settings) throws InvalidSettingsException
    {
        settings.getBoolean(configName);
    }
}

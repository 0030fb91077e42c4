// Stand-in for KNIME's class of this name: a string setting.
package org.knime.core.node.defaultnodesettings;

import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;

/**
 * A string setting.
 */
public class SettingsModelString extends SettingsModel
{
    /** The key. */
    private final String configName;

    /** The value. */
    private String value;

    /**
     * Creates the setting.
     * 
     * @param configName
     *            the key.
     * @param defaultValue
     *            the value until another is set or loaded.
     */
    public SettingsModelString(final String configName, final String defaultValue)
    {
        this.configName = configName;
        value = defaultValue;
    }

    /**
     * @return the value.
     */
    public String getStringValue()
    {
        return value;
    }

    /**
     * @param newValue
     *            the new value.
     */
    public void setStringValue(final String newValue)
    {
        value = newValue;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void saveSettingsTo(final NodeSettingsWO settings)
    {
        settings.addString(configName, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadSettingsFrom(final NodeSettingsRO settings) throws InvalidSettingsException
    {
        value = settings.getString(configName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void validateSettings(final NodeSettingsRO settings) throws InvalidSettingsException
    {
        settings.getString(configName);
    }
}

// Stand-in for KNIME's interface of this name: settings to read from.
package org.knime.core.node;

/**
 * Read access to a node's settings.
 */
public interface NodeSettingsRO
{
    /**
     * @param key
     *            of the value.
     * @return the string stored under the key.
     * @throws InvalidSettingsException
     *             if the key is missing.
     */
    String getString(String key) throws InvalidSettingsException;

    /**
     * @param key
     *            of the value.
     * @return the boolean stored under the key.
     * @throws InvalidSettingsException
     *             if the key is missing.
     */
    boolean getBoolean(String key) throws InvalidSettingsException;
}

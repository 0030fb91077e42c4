// Stand-in for KNIME's interface of this name: settings to write to.
package org.knime.core.node;

/**
 * Write access to a node's settings.
 */
public interface NodeSettingsWO
{
    /**
     * @param key
     *            of the value.
     * @param value
     *            to store.
     */
    void addString(String key, String value);

    /**
     * @param key
     *            of the value.
     * @param value
     *            to store.
     */
    void addBoolean(String key, boolean value);
}

// Stand-in for KNIME's class of this name: string and boolean values by key.
package org.knime.core.node;

import java.util.HashMap;
import java.util.Map;

/**
 * A node's settings, written and read by key.
 */
public class NodeSettings implements NodeSettingsRO, NodeSettingsWO
{
    /** The values by key. */
    private final Map<String, Object> values = new HashMap<>();

    /**
     * @param key
     *            of the value.
     * @return the value stored under the key.
     * @throws InvalidSettingsException
     *             if the key is missing.
     */
    private Object get(final String key) throws InvalidSettingsException
    {
        if (!values.containsKey(key))
        {
            throw new InvalidSettingsException("No setting '" + key + "'");
        }
        return values.get(key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getString(final String key) throws InvalidSettingsException
    {
        return (String)get(key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean getBoolean(final String key) throws InvalidSettingsException
    {
        return (Boolean)get(key);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addString(final String key, final String value)
    {
        values.put(key, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addBoolean(final String key, final boolean value)
    {
        values.put(key, value);
    }
}

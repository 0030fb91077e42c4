// Stand-in for KNIME's class of this name.
package org.knime.core.node;

/**
 * Thrown when settings are missing or invalid.
 */
public class InvalidSettingsException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception.
     * 
     * @param message
     *            what is wrong.
     */
    public InvalidSettingsException(final String message)
    {
        super(message);
    }
}

// Stand-in for KNIME's class of this name: writes each line with its level to stderr.
package org.knime.core.node;

/**
 * Logger for the node's messages.
 */
public final class NodeLogger
{
    /** The name of the logging class. */
    private final String name;

    /**
     * Creates a logger.
     * 
     * @param name
     *            of the logging class.
     */
    private NodeLogger(final String name)
    {
        this.name = name;
    }

    /**
     * @param c
     *            the logging class.
     * @return a logger for it.
     */
    public static NodeLogger getLogger(final Class<?> c)
    {
        return new NodeLogger(c.getName());
    }

    /**
     * Writes one line.
     * 
     * @param level
     *            of the message.
     * @param message
     *            to write.
     */
    private void log(final String level, final Object message)
    {
        System.err.println(level + " " + name + " : " + message);
    }

    /**
     * @param message
     *            to write at debug level.
     */
    public void debug(final Object message)
    {
        log("DEBUG", message);
    }

    /**
     * @param message
     *            to write at debug level.
     * @param t
     *            whose stack trace follows the message.
     */
    public void debug(final Object message, final Throwable t)
    {
        log("DEBUG", message);
        t.printStackTrace();
    }

    /**
     * @param message
     *            to write at info level.
     */
    public void info(final Object message)
    {
        log("INFO", message);
    }

    /**
     * @param message
     *            to write at warning level.
     */
    public void warn(final Object message)
    {
        log("WARN", message);
    }
}

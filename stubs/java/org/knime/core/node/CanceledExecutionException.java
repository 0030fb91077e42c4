// Stand-in for KNIME's class of this name.
package org.knime.core.node;

/**
 * Thrown when the user cancels an execution.
 */
public class CanceledExecutionException extends Exception
{
    private static final long serialVersionUID = 1L;
}

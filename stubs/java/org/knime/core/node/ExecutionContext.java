// Stand-in for KNIME's class of this name: the context the host hands to execute.
package org.knime.core.node;

/**
 * The context of a node's execution.
 */
public class ExecutionContext extends ExecutionMonitor
{
}

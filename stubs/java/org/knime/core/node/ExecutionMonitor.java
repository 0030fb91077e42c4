// Stand-in for KNIME's class of this name: the host's progress monitor, which this node does not use.
package org.knime.core.node;

/**
 * Monitors the progress of a node.
 */
public class ExecutionMonitor
{
}

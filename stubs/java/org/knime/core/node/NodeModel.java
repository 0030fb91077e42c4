// Stand-in for KNIME's class of this name: the part of a node that holds its settings and runs.
package org.knime.core.node;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import org.knime.core.data.DataTableSpec;

/**
 * Base class of a node's model.
 */
public abstract class NodeModel
{
    /** Number of input tables. */
    private final int nrInPorts;

    /** Flow variables by name: String, Integer or Double. */
    private final Map<String, Object> flowVariables = new HashMap<>();

    /**
     * Creates a model.
     * 
     * @param nrInDataPorts
     *            number of input tables.
     * @param nrOutDataPorts
     *            number of output tables, not passed on by this stand-in.
     */
    protected NodeModel(final int nrInDataPorts, final int nrOutDataPorts)
    {
        nrInPorts = nrInDataPorts;
    }

    /**
     * @return the number of input tables.
     */
    public int getNrInPorts()
    {
        return nrInPorts;
    }

    /**
     * Sets a flow variable, as the host does.
     * 
     * @param name
     *            of the variable.
     * @param value
     *            a String, Integer or Double.
     */
    public void setFlowVariable(final String name, final Object value)
    {
        flowVariables.put(name, value);
    }

    /**
     * @param name
     *            of the variable.
     * @param type
     *            the variable must have.
     * @return its value.
     * @throws NoSuchElementException
     *             if there is no variable of that name and type.
     */
    private <T> T peekFlowVariable(final String name, final Class<T> type)
    {
        final Object value = flowVariables.get(name);
        if (!type.isInstance(value))
        {
            throw new NoSuchElementException("No flow variable '" + name + "' of type " + type.getSimpleName());
        }
        return type.cast(value);
    }

    /**
     * @param name
     *            of the variable.
     * @return the value of the string flow variable.
     * @throws NoSuchElementException
     *             if there is no string variable of that name.
     */
    protected final String peekFlowVariableString(final String name)
    {
        return peekFlowVariable(name, String.class);
    }

    /**
     * @param name
     *            of the variable.
     * @return the value of the int flow variable.
     * @throws NoSuchElementException
     *             if there is no int variable of that name.
     */
    protected final int peekFlowVariableInt(final String name)
    {
        return peekFlowVariable(name, Integer.class);
    }

    /**
     * @param name
     *            of the variable.
     * @return the value of the double flow variable.
     * @throws NoSuchElementException
     *             if there is no double variable of that name.
     */
    protected final double peekFlowVariableDouble(final String name)
    {
        return peekFlowVariable(name, Double.class);
    }

    /**
     * Runs the node.
     * 
     * @param inData
     *            the input tables.
     * @param exec
     *            the execution context.
     * @return the output tables.
     * @throws Exception
     *             if the execution fails.
     */
    protected abstract BufferedDataTable[] execute(BufferedDataTable[] inData, ExecutionContext exec)
            throws Exception;

    /**
     * @param inSpecs
     *            the specs of the input tables.
     * @return the specs of the output tables.
     * @throws InvalidSettingsException
     *             if the node cannot run with its settings.
     */
    protected abstract DataTableSpec[] configure(DataTableSpec[] inSpecs) throws InvalidSettingsException;

    /**
     * Drops the results of an execution.
     */
    protected abstract void reset();

    /**
     * @param settings
     *            to write the model's settings to.
     */
    protected abstract void saveSettingsTo(NodeSettingsWO settings);

    /**
     * @param settings
     *            to validate.
     * @throws InvalidSettingsException
     *             if they are missing or invalid.
     */
    protected abstract void validateSettings(NodeSettingsRO settings) throws InvalidSettingsException;

    /**
     * @param settings
     *            validated settings to take over.
     * @throws InvalidSettingsException
     *             if they are missing or invalid.
     */
    protected abstract void loadValidatedSettingsFrom(NodeSettingsRO settings) throws InvalidSettingsException;

    /**
     * @param internDir
     *            the node's own folder.
     * @param exec
     *            the progress monitor.
     * @throws IOException
     *             if reading fails.
     * @throws CanceledExecutionException
     *             if the user cancels.
     */
    protected abstract void loadInternals(File internDir, ExecutionMonitor exec)
            throws IOException, CanceledExecutionException;

    /**
     * @param internDir
     *            the node's own folder.
     * @param exec
     *            the progress monitor.
     * @throws IOException
     *             if writing fails.
     * @throws CanceledExecutionException
     *             if the user cancels.
     */
    protected abstract void saveInternals(File internDir, ExecutionMonitor exec)
            throws IOException, CanceledExecutionException;
}

// Stand-in for KNIME's part that starts a node: finds the factory in plugin.xml, shows the
// dialog, executes the node on a CSV table and opens its views.
package org.knime.core.node;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.knime.core.data.DataCell;
import org.knime.core.data.DataRow;
import org.knime.core.data.DataTableSpec;
import org.w3c.dom.Element;

/**
 * Runs the node that plugin.xml names, as the host does.
 */
public final class NodeLauncher
{
    /**
     * Not to be created.
     */
    private NodeLauncher()
    {
    }

    /**
     * Starts the node.
     * 
     * @param args
     *            the table as CSV (first line the column names), then flow variables as name=value.
     * @throws Exception
     *             if plugin.xml, the table or the execution fails.
     */
    @SuppressWarnings("unchecked")
    public static void main(final String[] args) throws Exception
    {
        final NodeFactory<NodeModel> factory;
        try (InputStream in = NodeLauncher.class.getResourceAsStream("/plugin.xml"))
        {
            final Element node = (Element)DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getElementsByTagName("node").item(0);
            factory = (NodeFactory<NodeModel>)Class.forName(node.getAttribute("factory-class"))
                    .getDeclaredConstructor().newInstance();
        }
        final NodeModel model = factory.createNodeModel();
        for (int i = 1; i < args.length; i++)
        {
            final int eq = args[i].indexOf('=');
            model.setFlowVariable(args[i].substring(0, eq), parseValue(args[i].substring(eq + 1)));
        }
        final BufferedDataTable table = readTable(args[0]);
        final BufferedDataTable[] inData = new BufferedDataTable[model.getNrInPorts()];
        Arrays.fill(inData, table);
        final DataTableSpec[] specs = new DataTableSpec[inData.length];
        Arrays.fill(specs, table.getDataTableSpec());

        if (factory.hasDialog() && !configureInDialog(factory.createNodeDialogPane(), model, specs))
        {
            return;
        }
        model.configure(specs);
        model.execute(inData, new ExecutionContext());
        for (int i = 0; i < factory.getNrNodeViews(); i++)
        {
            factory.createNodeView(i, model).openView();
        }
    }

    /**
     * @param value
     *            of a flow variable, as text.
     * @return an Integer where it parses as one, else a Double where it parses as one, else the text.
     */
    private static Object parseValue(final String value)
    {
        try
        {
            return Integer.valueOf(value);
        } catch (NumberFormatException notInt)
        {
            try
            {
                return Double.valueOf(value);
            } catch (NumberFormatException notDouble)
            {
                return value;
            }
        }
    }

    /**
     * @param file
     *            CSV, comma-separated, first line the column names.
     * @return the table.
     * @throws Exception
     *             if the file cannot be read.
     */
    private static BufferedDataTable readTable(final String file) throws Exception
    {
        final List<String> lines = Files.readAllLines(Paths.get(file));
        final List<DataRow> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size()))
        {
            rows.add(new DataRow(Arrays.stream(line.split(",", -1)).map(DataCell::new).toArray(DataCell[]::new)));
        }
        return new BufferedDataTable(new DataTableSpec(lines.get(0).split(",", -1)), rows);
    }

    /**
     * Shows the model's settings in the dialog; OK hands the edited ones back to the model.
     * 
     * @param dialog
     *            the node's dialog.
     * @param model
     *            the node's model.
     * @param specs
     *            the specs of the input tables.
     * @return false if the edited settings were invalid, which ends the run.
     * @throws InvalidSettingsException
     *             if the model's own settings do not load into the dialog.
     */
    private static boolean configureInDialog(final NodeDialogPane dialog, final NodeModel model,
            final DataTableSpec[] specs) throws InvalidSettingsException
    {
        final NodeSettings settings = new NodeSettings();
        model.saveSettingsTo(settings);
        dialog.loadSettingsFrom(settings, specs);
        if (JOptionPane.showConfirmDialog(null, dialog.getPanel(), "Configure", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
        {
            // Cancel keeps the model's settings.
            return true;
        }
        final NodeSettings edited = new NodeSettings();
        dialog.saveSettingsTo(edited);
        try
        {
            model.validateSettings(edited);
            model.loadValidatedSettingsFrom(edited);
            return true;
        } catch (InvalidSettingsException ise)
        {
            JOptionPane.showMessageDialog(null, ise.getMessage(), "Invalid settings", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }
}

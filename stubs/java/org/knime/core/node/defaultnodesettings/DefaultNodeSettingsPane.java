// Stand-in for KNIME's class of this name: a dialog that stacks one editor per setting.
package org.knime.core.node.defaultnodesettings;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BoxLayout;

import org.knime.core.data.DataTableSpec;
import org.knime.core.node.InvalidSettingsException;
import org.knime.core.node.NodeDialogPane;
import org.knime.core.node.NodeSettingsRO;
import org.knime.core.node.NodeSettingsWO;

/**
 * A dialog made of editors, one below the other.
 */
public class DefaultNodeSettingsPane extends NodeDialogPane
{
    /** The editors, top to bottom. */
    private final List<DialogComponent> components = new ArrayList<>();

    /**
     * Creates an empty dialog.
     */
    public DefaultNodeSettingsPane()
    {
        getPanel().setLayout(new BoxLayout(getPanel(), BoxLayout.Y_AXIS));
    }

    /**
     * @param component
     *            the editor to add below the others.
     */
    public void addDialogComponent(final DialogComponent component)
    {
        components.add(component);
        getPanel().add(component.getComponentPanel());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void loadSettingsFrom(final NodeSettingsRO settings, final DataTableSpec[] specs)
            throws InvalidSettingsException
    {
        for (DialogComponent component : components)
        {
            component.getModel().loadSettingsFrom(settings);
            component.updateComponent();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void saveSettingsTo(final NodeSettingsWO settings)
    {
        for (DialogComponent component : components)
        {
            component.updateModel();
            component.getModel().saveSettingsTo(settings);
        }
    }
}

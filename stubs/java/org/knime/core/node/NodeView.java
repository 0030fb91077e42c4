// Stand-in for KNIME's class of this name: a window that shows a node's model.
package org.knime.core.node;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;

/**
 * Base class of a node's view.
 * 
 * @param <T>
 *            the model's class.
 */
public abstract class NodeView<T extends NodeModel>
{
    /** The model shown. */
    private final T nodeModel;

    /** The window's menu bar. */
    private final JMenuBar menuBar = new JMenuBar();

    /** The logger of the view's class. */
    private final NodeLogger logger = NodeLogger.getLogger(getClass());

    /** The window's content. */
    private Component component;

    /**
     * Creates a view.
     * 
     * @param nodeModel
     *            the model to show.
     */
    protected NodeView(final T nodeModel)
    {
        this.nodeModel = nodeModel;
    }

    /**
     * @return the model shown.
     */
    protected T getNodeModel()
    {
        return nodeModel;
    }

    /**
     * @return the window's menu bar.
     */
    public JMenuBar getJMenuBar()
    {
        return menuBar;
    }

    /**
     * @param comp
     *            the window's content.
     */
    protected void setComponent(final Component comp)
    {
        component = comp;
    }

    /**
     * @return the logger of the view's class.
     */
    protected NodeLogger getLogger()
    {
        return logger;
    }

    /**
     * Called when the model has changed.
     */
    protected abstract void modelChanged();

    /**
     * Called when the window opens.
     */
    protected abstract void onOpen();

    /**
     * Called when the window closes.
     */
    protected abstract void onClose();

    /**
     * Shows the view in a window, as the host does.
     */
    public void openView()
    {
        final JFrame frame = new JFrame(getClass().getSimpleName());
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setJMenuBar(menuBar);
        frame.add(new JScrollPane(component));
        frame.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosed(final WindowEvent e)
            {
                onClose();
            }
        });
        onOpen();
        modelChanged();
        frame.pack();
        frame.setVisible(true);
    }
}

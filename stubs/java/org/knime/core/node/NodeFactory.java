// Stand-in for KNIME's class of this name: creates a node's model, views and dialog.
package org.knime.core.node;

/**
 * Base class of a node's factory.
 * 
 * @param <T>
 *            the model's class.
 */
public abstract class NodeFactory<T extends NodeModel>
{
    /**
     * @return a new model.
     */
    public abstract T createNodeModel();

    /**
     * @return the number of views.
     */
    public abstract int getNrNodeViews();

    /**
     * @param viewIndex
     *            which view.
     * @param nodeModel
     *            the model to show.
     * @return a new view.
     */
    public abstract NodeView<T> createNodeView(int viewIndex, T nodeModel);

    /**
     * @return whether the node has a dialog.
     */
    public abstract boolean hasDialog();

    /**
     * @return a new dialog.
     */
    public abstract NodeDialogPane createNodeDialogPane();
}

package de.rallenia.knime.gnuplotview;

import org.knime.core.node.NodeDialogPane;
import org.knime.core.node.NodeFactory;
import org.knime.core.node.NodeView;

/**
 * <code>NodeFactory</code> for the "GnuplotView" Node. Supply a
 * Gnuplot-command and a place for wgnuplot.exe make it's image-output. Enables
 * you to debug gnuplot-code or save single files.
 */
public class GnuplotViewNodeFactory extends
    NodeFactory<GnuplotViewNodeModel>
{

    /**
     * {@inheritDoc}
     */
    @Override
    public GnuplotViewNodeModel createNodeModel()
    {
        return new GnuplotViewNodeModel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getNrNodeViews()
    {
        // createNodeView ignores viewIndex, so every index would get the same image view.
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeView<GnuplotViewNodeModel> createNodeView(final int viewIndex,
            final GnuplotViewNodeModel nodeModel)
    {
        return new GnuplotViewNodeView(nodeModel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasDialog()
    {
        // Must be true, otherwise createNodeDialogPane is never used.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NodeDialogPane createNodeDialogPane()
    {
        return new GnuplotViewNodeDialog();
    }
}

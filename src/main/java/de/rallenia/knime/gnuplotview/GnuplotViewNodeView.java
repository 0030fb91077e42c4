package de.rallenia.knime.gnuplotview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.knime.core.node.NodeLogger;
import org.knime.core.node.NodeView;

/**
 * <code>NodeView</code> for the "GnuplotView" Node. Supply a Gnuplot-command
 * and a place for wgnuplot.exe make it's image-output. Enables you to debug
 * gnuplot-code or save single files.
 */
public class GnuplotViewNodeView extends NodeView<GnuplotViewNodeModel>
{

    ImagePanel imgPanel;
    JPanel graphPanel;

    /**
     * Creates a new view.
     * 
     * @param nodeModel
     *            The model (class: {@link GnuplotViewNodeModel})
     */
    protected GnuplotViewNodeView(final GnuplotViewNodeModel nodeModel)
    {
        super(nodeModel);

        // Errors from opening are printed, not passed on, so the view stays open.
        JMenuItem open = new JMenuItem("Open using Standard Viewer");
        open.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(final ActionEvent event)
            {
                try
                {
                    // Uses the PNG name from the model's latest setFilenames call, which is the
                    // constructor default before any execution.
                    getNodeModel().openImage();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        graphPanel = new JPanel();
        imgPanel = new ImagePanel();

        // In the constructor we may open the default view:
        getJMenuBar().add(open);
        setComponent(imgPanel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void modelChanged()
    {

        GnuplotViewNodeModel nodeModel = getNodeModel();
        assert nodeModel != null;
        NodeLogger logger = getLogger();

        try
        {
            // Reloads the PNG on every model change. On a read failure the panel falls back to
            // 100x100 and draws nothing.
            imgPanel.setImage(nodeModel.png_filename);
        } catch (IOException ioe)
        {
            logger.debug(nodeModel.png_filename, ioe);
            logger.warn(ioe.getMessage());
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void onClose()
    {
        // Nothing to do here.
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onOpen()
    {
        // Nothing to do here.
    }

}

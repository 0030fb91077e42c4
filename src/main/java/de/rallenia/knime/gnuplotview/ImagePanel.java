package de.rallenia.knime.gnuplotview;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * A JPanel capable of rendering Images.
 * 
 */
class ImagePanel extends JPanel {

  private static final long serialVersionUID = 1L;
  private BufferedImage image;

  /**
   * Initialisation to default size and empty.
   */
  public ImagePanel() {
    super();
    // 100x100 placeholder until an image is loaded.
    setPreferredSize(new Dimension(100, 100));
    setSize(new Dimension(100, 100));
    image = null;
  }

  /**
   * Initialisation from file.
   * 
   * @param filename
   *          of the image.
   * @throws IOException
   *           if anything goes wrong with the image.
   */
  public ImagePanel(String filename) throws IOException {
    this();
    setImage(filename);
  }

  /**
   * Setting a filename for image loading.
   * 
   * @param filename
   *          of the image.
   * @throws IOException
   *           if anything goes wrong with the image.
   */
  public void setImage(String filename) throws IOException {
    if (filename == null) {
      image = null;
    }
    // Cleared before reading, so a failed read never leaves the previous image shown.
    image = null;
    Dimension dimension = new Dimension(100,100);
    try{
      image=ImageIO.read(new File(filename));
      // ImageIO returns null for an empty or unknown file.
      if (image == null) {
        throw new IOException("Could not read image '" + filename + "'");
      }
      dimension=new Dimension(image.getWidth(), image.getHeight());
    }finally{
      // Runs even when reading throws, so the panel falls back to 100x100.
      setPreferredSize(dimension);
      repaint();
    }
  }

  @Override
  public void paintComponent(Graphics g) {
    if (image != null) {
      // Drawn unscaled at the top-left. The background is painted only when there is no image.
      g.drawImage(image, 0, 0, null);
    }else{
      super.paintComponent(g);
    }
  }
}

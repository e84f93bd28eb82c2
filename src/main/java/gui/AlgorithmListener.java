/*
 * Subclasses receive each AlgorithmEvent through the one abstract callback.
 */
package gui;

public abstract class AlgorithmListener {

  public abstract void algorithmActionPerformed(AlgorithmEvent event);

}

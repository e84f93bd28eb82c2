/*
 * Reports one performed comparison: the block coordinate compared and the distance that comparison
 * gave.
 */
package gui;

import java.awt.Point;

public class ComparisonPerformedEvent extends AlgorithmEvent {

  private double distance;
  private Point coordinate;

  public ComparisonPerformedEvent(Point coordinate, double distance) {
    super();
    this.coordinate = coordinate;
    this.distance = distance;
  }

  /**
   * Same as the Point form, but it builds a new Point from x and y.
   */
  public ComparisonPerformedEvent(int x, int y, double distance) {
    super();
    this.coordinate = new Point(x, y);
    this.distance = distance;
  }

  /**
   * Returns the stored Point itself, so a caller that changes it also changes this event's
   * coordinate.
   */
  public Point getBlockCoordinate(){
    return this.coordinate;
  }

  public double getBlockDistance(){
    return this.distance;
  }

  public int getX(){
    return this.coordinate.x;
  }

  public int getY(){
    return this.coordinate.y;
  }
}

/*
 * Carries no data; subclasses such as ComparisonPerformedEvent add their own fields.
 */
package gui;

public class AlgorithmEvent {

  public AlgorithmEvent() {
  }
}

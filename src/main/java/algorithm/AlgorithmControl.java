/*
 * Abstract driver contract: choose an algorithm, then advance it by whole steps or by single
 * comparisons.
 */
package algorithm;

public abstract class AlgorithmControl {

    public abstract void setAlgorithm(MotionEstimationAlgorithm algo);

    public abstract MotionEstimationAlgorithm getAlgorithm();

    public abstract void performNextStep();

    public abstract boolean performNextComparison();
}

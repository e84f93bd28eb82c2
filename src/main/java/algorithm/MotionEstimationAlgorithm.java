package algorithm;

import gui.AlgorithmEvent;
import gui.AlgorithmListener;
import gui.ComparisonPerformedEvent;
import gui.Grid;
import gui.Gui;
import gui.ImageHolder;
import gui.ImageViewer;

import java.awt.Point;
import java.net.URL;
import java.util.LinkedList;

/**
 * This abstract class defines the basic interface of a motion estimation algorithm.
 *
 */
public abstract class MotionEstimationAlgorithm {
	int NUM_STEPS;
	int stepCounter;
	private Grid grid;
	Gui gui;
	ImageViewer imageViewer;
	/* The motion vector of the currently found optimal macroblock position, initialized to "null" */
	protected Point optPos;
	/* A reference to the ImageHolder object that contains current image informations*/
	protected ImageHolder images;
	/* This counter stores the number of actually performed block comparisons for the current sequence */
	protected long counter;
	/* This counter stores the current experienced minimum error */
	protected double minError;
	/* This counter stores the current experienced maximum error */
	protected double maxError;
	/* This integer defines the search range in both directions, initialized to "-1" */
	protected int searchRange;
	/* This integer defines the current threshold for controlling the search for a motion vector, initialized to "-1" */
	protected int threshold;
	/* List of all Objects currently listening to this object */
	protected LinkedList listenerList;
	
	/* This boolean stores if this object should send AlgorithmEvents */
	private boolean quietMode;
	
	/**
	 * The algorithms shown declare their own private docCounter, so getDocCounter in them does not
	 * read this field.
	 */
	protected int docCounter;
	
	/**
	 * Constructor for abstract motion estimation algorithm, sets all elements to standard values.
	 * 
	 * @param images a reference to the ImageHolder object that contains current image informations
	 */
	public MotionEstimationAlgorithm(ImageHolder images) {
		this.images = images;
		// Starting at positive infinity makes the first finite error always become the minimum;
		// maxError likewise starts below every value.
		this.minError = Double.POSITIVE_INFINITY;
		this.maxError = Double.NEGATIVE_INFINITY;
		// Stays -1 until a subclass or setSearchRange assigns a range.
		this.searchRange = -1;
		this.optPos = null;
		this.counter = 0L;
		this.threshold = -1;
		this.quietMode = false;
		
		listenerList = new LinkedList();
	}
	/**
	 * initialize the error values, the optimal position and the comparison counter
	 *
	 */
	public void init() {
		// Resets only per-run results; searchRange, threshold, listeners and quietMode keep their
		// values.
		this.minError = Double.POSITIVE_INFINITY;
		this.maxError = Double.NEGATIVE_INFINITY;		
		// getOptimalPostion returns null until some comparison yields an error below the current
		// minimum.
		this.optPos = null;
		this.counter = 0L;
	}
	/**
	 * get the docCounter value of the concrete algorithm
	 * @return int the value of the doc.count. variable
	 */
	public abstract int getDocCounter();
	

	/**
	 * Returns the current optimal motion vector
	 *
	 * @return current optimal motion vector
	 */
	public Point getOptimalPostion() {
		return optPos;
	}
	
	/** 
	 * Returns the current minimum error value
	 * 
	 * @return current minimum error value
	 */
	public double getMinError() {
		return minError;
	}
	
	/** 
	 * Returns the current maximum error value
	 * 
	 * @return current maximum error value
	 */
	public double getMaxError() {
		return maxError;
	}
	
	/**
	 * Sets the search range which should be used in the following algorithm run.
	 * 
	 * @param searchRange		 the search range defining the boundaries for the motion vector in the following motion 
	 * estimation run.
	 */
	public void setSearchRange(int searchRange) {
		this.searchRange = searchRange;
	}
	
	/**
	 * Sets the threshold with which the motion vector can be found in a faster but less exact manner.
	 * 
	 * @param threshold the new threshold value
	 */
	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}
	
	/** 
	 * Returns the current search range.
	 * 
	 * @return current search range
	 */
	public int getSearchRange() {
		return searchRange;
	}
	
	/**
	 * Returns the actual number of performed comparisons.
	 *
	 * @return number of performed comparisons for current frame
	 */
	public long getNumComparisons() {
		return counter;
	}
	
	/** 
	 * Incrementes the actual number of performed comparisons.
	 *
	 */
	private void incrementCounter() {
		counter++;
	}
	
	/**
	 * Perfoms the next comparison step in this motion estimation algorithm
	 * 
	 * @return false when the algorithm has come to a halt by it's own, true otherwise
	 */
	public abstract boolean performNextComparison();
	/**
	 * Method which fills the search coordinates queue with suitable points depending on the algorithm.
	 *
	 */
	public abstract void fillSearchCoordinatesQueue();
	/**
	 * Tells whether this algorithm uses a search range defined by the user.
	 * @return boolean true if the search range is user defined, false if not.
	 */
	public abstract boolean hasUserDefinedSearchRange();
	/**
	 * Tells whether this algorithm uses a threshold defined by the user.
	 * @return boolean true if the threshold is user defined, false if not
	 */
	public abstract boolean hasUserDefinedThreshold();
	/**
	 * Method which returns the next explenation document URL according to the current algorithm
	 * @return URL next URL to the explenation document for current algorithm
	 */
	public abstract URL getNextExplenationURL();
	/**
	 * Method which resets the state of the current algorithm.
	 *
	 */
	public abstract void reset();
	/**
	 * Put this algorithm into quiet mode? This mean that the algorithm sends it's AlgorithmEvents to it's listener objects or not.
	 *
	 * @param quietMode true: no AlgorithmEvents will be send to it's listeners, false: AlgorithmEvents may be send
	 */
	public void setQuietMode(boolean quietMode) {
		this.quietMode = quietMode;
	}
	
	/**
	 * Adds an algorithm listener to this object.
	 *
	 * @param	listener	listener to add to this object
	 */
	public void  addAlgorithmListener (AlgorithmListener listener) {
		// Duplicates are allowed, so a listener added twice gets every event twice.
		listenerList.add(listener);
	}
	
	/**
	 * Removes an algorithm listener from this object.
	 *
	 * @param	listener	listener to remove from this object
	 */
	public boolean removeAlgorithmListener (AlgorithmListener listener) {
		// Removes only the first occurrence; returns false if the listener was not registered.
		return listenerList.remove(listener);
	}
	
	/**
	 * Sends the given AlgorithmEvent to all registered listeners.
	 *
	 * @param	event	 event to send to all registered listeners
	 */
	protected void fireAlgorithmEvent (AlgorithmEvent event) {
		// Counting happens before the quiet-mode check, so getNumComparisons stays accurate even
		// when no events are sent.
		if(event instanceof ComparisonPerformedEvent) {
			incrementCounter();
		}
		if (!this.quietMode) {
			// Listeners are notified in registration order on the calling thread.
			for (int i = 0; i < listenerList.size(); i++)
				((AlgorithmListener)listenerList.get(i)).algorithmActionPerformed(event);
		}
	}	
	
}

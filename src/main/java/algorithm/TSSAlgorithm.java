package algorithm;

import gui.ComparisonPerformedEvent;
import gui.Grid;
import gui.GridChangeEvent;
import gui.ImageHolder;
import gui.SearchFinishedEvent;

import java.awt.Point;
import java.net.URL;
import java.util.LinkedList;
import java.util.NoSuchElementException;

import brirodor.Options;

/**
 * Class that represents the Three Step algorithm for motion estimation.
 *
 */
public class TSSAlgorithm extends MotionEstimationAlgorithm {
	/* This integer stores the counter for displaying the correct explanation document */
	private int docCounter;
	/* This  integer stores the number of actual search steps */
	private int searchCounter;
	/* A queue to store the coordinates of the next points to check */
	private LinkedList searchQueue;
	/* Extra list of points, not used by this algorithm */
	private LinkedList extraList;
	
	public TSSAlgorithm(ImageHolder images) {
		super(images);
		// Starts at -1 because getNextExplenationURL increments before reading, so the first call
		// uses index 0.
		this.docCounter = -1;
		// Fixed at 7; hasUserDefinedSearchRange reports false.
		this.searchRange = 7;
		this.searchCounter = 0;
		searchQueue = new LinkedList();
	}
			
	public int getDocCounter() {
		return docCounter;
	}
	
	public String toString() {
		return new String("Three Step Search Algorithm");		
	}
	
	public void reset() {
		super.init();
		this.docCounter = -1;
		this.searchRange = 7;
		this.searchCounter = 0;
		searchQueue = new LinkedList();
	}
	
	public boolean hasUserDefinedThreshold() {
		return false;
	}
	
	public boolean performNextComparison() {
		try {
			Point position = (Point)searchQueue.removeFirst();
			fireAlgorithmEvent(new GridChangeEvent(position, Grid.CURRENT_SEARCH_POS));
			// The ComparisonPerformedEvent after this call increments the comparison counter, even
			// in quiet mode.
			double actError = this.images.createImageSegements(position, ImageHolder.MEAN_ABSOLUTE_ERROR);
			fireAlgorithmEvent(new ComparisonPerformedEvent(position, actError));
			
			if(actError < super.minError) {
				super.minError = actError;
				// Strict less-than keeps the earlier point on ties; the clone detaches optPos from
				// the queued Point.
				super.optPos = (Point)position.clone();
				fireAlgorithmEvent(new GridChangeEvent(position, Grid.OPTIMAL_POSITION));
			}
			// Infinite errors never become maxError.
			if(actError > super.maxError && actError != Double.POSITIVE_INFINITY) {
				super.maxError = actError;
			}
			
			if(!searchQueue.isEmpty()) {
				return true;
			}
			else if(this.searchCounter < 2) {
				// Unlike the new three step search, all three steps always run, even when the
				// centre is best.
				this.searchCounter++;
				fillSearchCoordinatesQueue();
				return true;
			}
			else {
				fireAlgorithmEvent(new SearchFinishedEvent());
				return false;
			}
		}
		catch(NullPointerException npe) {
			System.err.println("NullPointerException!\nSearch coordinates queue may not have been initialized!");
			return false;
		}
		catch(NoSuchElementException nsee) {
			System.err.println("Error while processing search:\nSearch coordinates queue is empty!");
			return false;
		}		
	}
	
	public boolean hasUserDefinedSearchRange() {
		return false;
	}
	
	public URL getNextExplenationURL() {
		this.docCounter++;
		// Calling past the list's length throws ArrayIndexOutOfBoundsException.
		return Options.getExplenationURLs(Options.THREE_STEP_SEARCH)[this.docCounter];
	}
	
	public void fillSearchCoordinatesQueue() {
		switch(searchCounter) {
			/* Fill in the checking points for the first step of the algorithm into the queue */
			case 0:
				// Nine points spaced 4 apart, centre included, queued top row first.
				Point tmp1 = new Point(-4, 4);
				searchQueue.addLast(tmp1);
				fireAlgorithmEvent(new GridChangeEvent(tmp1, Grid.SEARCH_CANDIDATE));
				tmp1 = new Point(0, 4);
				searchQueue.addLast(tmp1);
				fireAlgorithmEvent(new GridChangeEvent(tmp1, Grid.SEARCH_CANDIDATE));
				tmp1 = new Point(4, 4);
				searchQueue.addLast(tmp1);
				fireAlgorithmEvent(new GridChangeEvent(tmp1, Grid.SEARCH_CANDIDATE));
				tmp1 = new Point(-4, 0);
				searchQueue.addLast(tmp1);
				fireAlgorithmEvent(new GridChangeEvent(tmp1, Grid.SEARCH_CANDIDATE));
				tmp1 = new Point(0, 0);
				searchQueue.addLast(tmp1);
				fireAlgorithmEvent(new GridChangeEvent(tmp1, Grid.SEARCH_CANDIDATE));
				tmp1 = new Point(4, 0);
				searchQueue.addLast(tmp1);
				fireAlgorithmEvent(new GridChangeEvent(tmp1, Grid.SEARCH_CANDIDATE));
				tmp1 = new Point(-4, -4);
				searchQueue.addLast(tmp1);
				fireAlgorithmEvent(new GridChangeEvent(tmp1, Grid.SEARCH_CANDIDATE));
				tmp1 = new Point(0, -4);
				searchQueue.addLast(tmp1);
				fireAlgorithmEvent(new GridChangeEvent(tmp1, Grid.SEARCH_CANDIDATE));
				tmp1 = new Point(4, -4);
				searchQueue.addLast(tmp1);
				fireAlgorithmEvent(new GridChangeEvent(tmp1, Grid.SEARCH_CANDIDATE));
			
			break;
			/* Fill in the checking points for the second step of the algorithm into the queue */
			case 1:
				// All but the centre pass, so eight neighbours at ±2 remain; for optPos (4,-4):
				// (2,-2), (4,-2), (6,-2), (2,-4), (6,-4), (2,-6), (4,-6), (6,-6).
				for(int i=2; i>=-2; i-=2) {
					for(int j=-2; j<=2;j+=2) {
						Point result = new Point((super.optPos.x + j), (super.optPos.y + i));
						// The test is on optPos, at most 4 here and 6 in the last step, so with
						// range 7 every point stays within ±7.
						if(super.optPos.x <= this.searchRange && super.optPos.x >= -this.searchRange &&
							super.optPos.y <= this.searchRange && super.optPos.y >= - this.searchRange &&
							(j != 0 || i != 0)) {
							searchQueue.addLast(result);
							fireAlgorithmEvent(new GridChangeEvent(result, Grid.SEARCH_CANDIDATE));
						}
					}
				}
			break;
			
			/* Fill in the checking points for the third step of the algorithm into the queue */
			case 2:
				// The eight neighbours at distance 1 around the current best point.
				for(int i=1; i>=-1; i--) {
					for(int j=-1; j<=1;j++) {
						Point result = new Point((super.optPos.x + j), (super.optPos.y + i));
						if(super.optPos.x <= this.searchRange && super.optPos.x >= -this.searchRange &&
							super.optPos.y <= this.searchRange && super.optPos.y >= - this.searchRange &&
							(j != 0 || i != 0)) {
							searchQueue.addLast(result);
							fireAlgorithmEvent(new GridChangeEvent(result, Grid.SEARCH_CANDIDATE));
						}
					}
				}				
			break;
		}
	}

}

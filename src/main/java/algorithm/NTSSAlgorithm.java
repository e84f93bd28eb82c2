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
 * Class that represents the New Three Step algorithm for motion estimation.
 *
 */
public class NTSSAlgorithm extends MotionEstimationAlgorithm {
	/* This integer stores the counter for displaying the correct explanation document */
	private int docCounter;
	/* This integer stores the number of actual search steps */
	private int searchCounter;
	/* A queue to store the coordinates of the next points to check */
	private LinkedList searchQueue;
	/* List holding the inner ring points evaluated in the first step */
	private LinkedList innerRing;

	public NTSSAlgorithm(ImageHolder images) {
		super(images);
		// Starts at -1 because getNextExplenationURL increments before reading, so the first call
		// uses index 0.
		docCounter = -1;
		// Fixed at 7; hasUserDefinedSearchRange reports false, so this range is not taken from the
		// user.
		searchRange = 7;
		searchCounter = 0;
		searchQueue = new LinkedList();
	}
	
	public int getDocCounter() {
		return docCounter;
	}	
	
	public String toString() {
		return new String("New Three Step Search Algorithm");		
	}
	
	public void reset() {
		super.init();
		docCounter = -1;
		searchRange = 7;
		searchCounter = 0;
		// A fresh queue drops pending points; innerRing is rebuilt when step one is filled again.
		searchQueue = new LinkedList();
		
	}
	
	public boolean hasUserDefinedThreshold() {
		return false;
	}
	
	public boolean performNextComparison() {
		try {
			// Throws NoSuchElementException if fillSearchCoordinatesQueue was not called first;
			// the catch below ends the search.
			Point position = (Point)searchQueue.removeFirst();
			fireAlgorithmEvent(new GridChangeEvent(position, Grid.CURRENT_SEARCH_POS));
			double actError = this.images.createImageSegements(position, ImageHolder.MEAN_ABSOLUTE_ERROR);
			// This event increments the comparison counter, even in quiet mode.
			fireAlgorithmEvent(new ComparisonPerformedEvent(position, actError));
			
			if(actError < super.minError) {
				super.minError = actError;
				// Strict less-than keeps the earlier point on ties, so queue order decides between
				// equal errors; the clone detaches optPos from the queued Point.
				super.optPos = (Point)position.clone();
				fireAlgorithmEvent(new GridChangeEvent(position, Grid.OPTIMAL_POSITION));
			}
			// Infinite errors are kept out of maxError; if every error is infinite it stays at
			// negative infinity.
			if(actError > super.maxError && actError != Double.POSITIVE_INFINITY) {
				super.maxError = actError;
			}
			
			if(!searchQueue.isEmpty()) {
				return true;
			}
			else if(this.searchCounter < 2) {
				// A best match at the centre ends the search early. If no error was below
				// infinity, optPos is null here and the NullPointerException handler stops the
				// search.
				if(!super.optPos.equals(new Point(0,0))) {
				this.searchCounter++;
				fillSearchCoordinatesQueue();
				return true;
				}
				else {
					fireAlgorithmEvent(new SearchFinishedEvent());
					return false;
				}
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
		return Options.getExplenationURLs(Options.NTSS)[this.docCounter];
	}
	
	public void fillSearchCoordinatesQueue() {
		switch(searchCounter) {
			/* Fill in the checking points for the first step of the algorithm into the queue */
			case 0:
				// Rows y = 1, 0, -1 with x = -1..1 give the nine inner points, centre included,
				// top-left first.
				for(int i=1; i> -2; i--) {
					for(int j=-1; j<2; j++) {
						Point result = new Point(j, i);
						searchQueue.addLast(result);
						fireAlgorithmEvent(new GridChangeEvent(result, Grid.SEARCH_CANDIDATE));
					}
				}
				// Cloned before the outer points are appended, so innerRing holds exactly the nine
				// inner points.
				this.innerRing = (LinkedList)this.searchQueue.clone(); // remember the inner ring points
				// Eight outer points at distance 4 follow, 17 points in step one.
				searchQueue.addLast(new Point(-4,4));
				fireAlgorithmEvent(new GridChangeEvent(new Point(-4,4), Grid.SEARCH_CANDIDATE));
				searchQueue.addLast(new Point(0,4));
				fireAlgorithmEvent(new GridChangeEvent(new Point(0,4), Grid.SEARCH_CANDIDATE));
				searchQueue.addLast(new Point(4,4));
				fireAlgorithmEvent(new GridChangeEvent(new Point(4,4), Grid.SEARCH_CANDIDATE));
				searchQueue.addLast(new Point(-4,0));
				fireAlgorithmEvent(new GridChangeEvent(new Point(-4,0), Grid.SEARCH_CANDIDATE));
				searchQueue.addLast(new Point(4,0));
				fireAlgorithmEvent(new GridChangeEvent(new Point(4,0), Grid.SEARCH_CANDIDATE));
				searchQueue.addLast(new Point(-4,-4));
				fireAlgorithmEvent(new GridChangeEvent(new Point(-4,-4), Grid.SEARCH_CANDIDATE));
				searchQueue.addLast(new Point(0,-4));
				fireAlgorithmEvent(new GridChangeEvent(new Point(0,-4), Grid.SEARCH_CANDIDATE));
				searchQueue.addLast(new Point(4,-4));
				fireAlgorithmEvent(new GridChangeEvent(new Point(4,-4), Grid.SEARCH_CANDIDATE));
				
				break;
			/* Fill in the checking points for the second step of the algorithm into the queue */
			case 1:
				/* check if current evaluation point is part of the inner ring (consisting of points evaluated in the first step) */
				if(this.isInInnerRing(super.optPos)) {
					// A best point in the inner ring skips the ±2 step and goes straight to the ±1
					// step.
					this.searchCounter++;
					fillSearchCoordinatesQueue();
					break;
				}
				// All but the centre pass, so eight neighbours remain; for optPos (4,0): (2,2),
				// (4,2), (6,2), (2,0), (6,0), (2,-2), (4,-2), (6,-2).
				for(int i=2; i>=-2; i-=2) {
					for(int j=-2; j<=2;j+=2) {
						Point result = new Point((super.optPos.x + j), (super.optPos.y + i));
						// The bounds test checks optPos. At most 4 here and 6 in the next step, so
						// with range 7 it always passes.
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
				// Again the eight neighbours, now at distance 1.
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
	
	/**
	 * Helper method which checks whether a given point is one of the inner ring points evaluated at the first step.
	 * @param origin checking point
	 * @return true if the origin point is one of the points surrounding the center of the macroblock, false if not.
	 */
	private boolean isInInnerRing(Point origin) {
		// innerRing is set only by step one, which always runs before this is reached.
		for(int i=0; i<this.innerRing.size(); i++) {
			if(origin.equals(this.innerRing.get(i))) {
				return true;
			}
		}
		return false;
	}

}

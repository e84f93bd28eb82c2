package gui;

/**
 *  for informing the GUI that the search is finished
 */
public class SearchFinishedEvent extends AlgorithmEvent{
}

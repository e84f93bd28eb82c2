/*
 * Resolves the applet's HTML pages as class-relative resources and assembles, for each search
 * algorithm, the ordered pages an explanation steps through. The shared steps (motion, block
 * selection, search range, finish) are looked up once in the constructor and reused in every list.
 * Algorithm-specific pages are looked up anew on each call. Every list starts with motion and
 * blockSelection and ends with finish. The three-step, new three-step, four-step and cross lists
 * leave out searchRange. getResource returns null for a missing page, so entries can be null.
 */
package brirodor;

import java.net.URL;

/**
 * <p>Title: URLHandler</p>
 * <p>Description: This class is used from the Options class to associate a
 * given Block Matching Algorithm to its belonging html-files for the explenation
 * mode i.e it is possible to work through the algorithm.</p>
 */

public class URLHandler
{
   // First Step
   private URL motion;

   //Second Step
   private URL blockSelection;

   //Third Step
   private URL searchRange;

   /**
    * Single pages not part of any step list, handed out by the plain getters at the end.
    */
   private URL fnf;
   private URL welcome;
   private URL algoOptions;
   private URL results;

   // Last Step (results)
   private URL finish;

   public URLHandler()
   {
      // Class.getResource resolves a name without a leading slash relative to this class's
      // package, so these paths start from the brirodor package folder.
      motion         = getClass().getResource("../html/motion.html");
      blockSelection = getClass().getResource("../html/blockSelection.html");
      searchRange    = getClass().getResource("../html/searchRange.html");
      finish         = getClass().getResource("../html/finish.html");
      fnf            = getClass().getResource("../html/fnf.html");
      welcome        = getClass().getResource("../html/welcome.html");
      // Prints the resolved welcome URL to standard output, or null when the page was not found.
      System.out.println(welcome);
      algoOptions    = getClass().getResource("../html/algoOptions.html");
      results        = getClass().getResource("../html/results.html");

   }
   public URL[] get1DFullSearchURLs()
   {
      // Five entries: the three shared steps, the one-dimensional full-search page, then finish.
      // Index i is step i+1 of the walkthrough.
      URL[] urls = new URL[5];
      urls[0]  = motion;
      urls[1]  = blockSelection;
      urls[2]  = searchRange;
      urls[3]  = getClass().getResource("../html/fs1D_search.html");
      urls[4]  = finish;
      return urls;
   }
   
   public URL[] getFullSearchURLs()
   {
      URL[] urls = new URL[5];
      urls[0]  = motion;
      urls[1]  = blockSelection;
      urls[2]  = searchRange;
      urls[3]  = getClass().getResource("../html/fs_search.html");
      urls[4]  = finish;
      return urls;
   }

   public URL[] getNtssURLS()
   {
      // Four entries, with no search-range step: the algorithm page follows block selection
      // directly.
      URL[] urls = new URL[4];
      urls[0]  = motion;
      urls[1]  = blockSelection;
      urls[2]  = getClass().getResource("../html/ntss_search.html");
      urls[3]  = finish;
      return urls;
   }

   public URL[] getTssURLS()
   {
      URL[] urls = new URL[4];
      urls[0]  = motion;
      urls[1]  = blockSelection;
      urls[2]  = getClass().getResource("../html/tss_search.html");
      urls[3]  = finish;
      return urls;
   }

   public URL[] getCzsURLS()
   {
      // Six entries, the longest list: a threshold page is placed between search range and the
      // search page.
      URL[] urls = new URL[6];
      urls[0]  = motion;
      urls[1]  = blockSelection;
      urls[2]  = searchRange;
      urls[3]  = getClass().getResource("../html/czs_threshold.html");
      urls[4]  = getClass().getResource("../html/czs_search.html");
      urls[5]  = finish;
      return urls;
   }

   public URL[] getCrossSearchURLs()
   {
      // No search-range step here; the threshold page comes before the search page.
      URL[] urls = new URL[5];
      urls[0]  = motion;
      urls[1]  = blockSelection;
      urls[2]  = getClass().getResource("../html/csa_threshold.html");
      urls[3]  = getClass().getResource("../html/csa_search.html");
      urls[4]  = finish;
      return urls;
   }

   public URL[] getGradientDescentSearchURLs()
   {
      URL[] urls = new URL[5];
      urls[0]  = motion;
      urls[1]  = blockSelection;
      urls[2]  = searchRange;
      urls[3]  = getClass().getResource("../html/gds_search.html");
      urls[4]  = finish;
      return urls;
   }

   public URL[] get1DGradientDescentSearchURLs()
   {
      URL[] urls = new URL[5];
      urls[0]  = motion;
      urls[1]  = blockSelection;
      urls[2]  = searchRange;
      urls[3]  = getClass().getResource("../html/gds1d_search.html");
      urls[4]  = finish;
      return urls;
   }

   public URL[] getFourStepSearchURLs()
   {
      URL[] urls = new URL[4];
      urls[0]  = motion;
      urls[1]  = blockSelection;
      urls[2]  = getClass().getResource("../html/fss_search.html");
      urls[3]  = finish;
      return urls;
   }
   /**
    * Options also uses this page as the single entry returned for an unknown algorithm.
    */
   public URL getFileNotFoundURL()
   {
      return fnf;
   }

   public URL getWelcomeURL()
   {
      return welcome;
   }

   public URL getAlgorithmOptionURL()
   {
      return algoOptions;
   }

   public URL getResultURL()
   {
      return results;
   }
}

package brirodor;

import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class OptionsTest
{
    private static List pages(int id)
    {
        List names = new ArrayList();
        for (URL url : Options.getExplenationURLs(id))
            names.add(url.getPath().substring(url.getPath().lastIndexOf('/') + 1));
        return names;
    }

    private static List steps(String... names)
    {
        List steps = new ArrayList(Arrays.asList("motion.html", "blockSelection.html"));
        steps.addAll(Arrays.asList(names));
        steps.add("finish.html");
        return steps;
    }

    @Test
    public void eachAlgorithmHasItsPagesInOrder()
    {
        assertEquals(steps("searchRange.html", "fs_search.html"), pages(Options.FULL_SEARCH_2D));
        assertEquals(steps("searchRange.html", "fs1D_search.html"), pages(Options.FULL_SEARCH_1D));
        assertEquals(steps("tss_search.html"), pages(Options.THREE_STEP_SEARCH));
        assertEquals(steps("csa_threshold.html", "csa_search.html"), pages(Options.CROSS_SEARCH));
        assertEquals(steps("ntss_search.html"), pages(Options.NTSS));
        assertEquals(steps("searchRange.html", "gds_search.html"), pages(Options.GRADIENT_DESCENT_SEARCH));
        assertEquals(steps("searchRange.html", "czs_threshold.html", "czs_search.html"), pages(Options.CIRCULAR_ZONE_SEARCH));
        assertEquals(steps("searchRange.html", "gds1d_search.html"), pages(Options.GRADIENT_DESCENT_1D));
        assertEquals(steps("fss_search.html"), pages(Options.FOUR_STEP_SEARCH));
        assertEquals(Arrays.asList("fnf.html"), pages(9));
    }
}

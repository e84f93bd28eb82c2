package gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import brirodor.ImageSet;
import brirodor.MotionEstimation;
import brirodor.Options;

/**
 * Test helper: starts the program as main does, runs code on the event queue, answers the
 * program's dialogs and closes what a test opened.
 */
public class Driver
{
    public static Gui start() throws Exception
    {
        MotionEstimation.main(new String[0]);
        edt(new Runnable() { public void run() {} });
        for (Frame f : Frame.getFrames())
            if (f instanceof Gui && f.isShowing())
                return (Gui)f;
        return null;
    }

    public static void edt(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Clicks a button on the event queue and waits for what it does. A dialog that is still open
     * after that fails the test.
     */
    public static void click(final AbstractButton b) throws Exception
    {
        SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
        for (int i = 0; i < 250; i++) {
            edt(new Runnable() { public void run() {} });
            JDialog open = null;
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing())
                    open = (JDialog)w;
            if (open == null)
                return;
            if (i == 249)
                throw new AssertionError("dialog left open: " + open.getTitle());
            Thread.sleep(20);
        }
    }

    /** Clicks the menu item, or the button, with the text. */
    public static void click(Component c, String text) throws Exception
    {
        click(find(c, AbstractButton.class, text));
    }

    public static void mouse(final Component c, final int id, final int x, final int y, final boolean popup) throws Exception
    {
        edt(new Runnable() {
            public void run() {
                c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, 1, popup, popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1));
            }
        });
    }

    /** The title of the dialog that answer() last answered. */
    public static volatile String answered;

    /** Presses the named button of the next dialog that shows up. */
    public static void answer(final String button)
    {
        answered = null;
        new Thread() {
            public void run() {
                for (int i = 0; i < 500; i++) {
                    for (Window w : Window.getWindows()) {
                        final AbstractButton b = w instanceof JDialog && w.isShowing() ? find(w, AbstractButton.class, button) : null;
                        if (b != null) {
                            answered = ((JDialog)w).getTitle();
                            SwingUtilities.invokeLater(new Runnable() { public void run() { b.doClick(); } });
                            return;
                        }
                    }
                    try { Thread.sleep(20); } catch (InterruptedException e) { return; }
                }
            }
        }.start();
    }

    /** The first component of the type, and with the text where one is given. */
    public static <T> T find(Component c, Class<T> type, String text)
    {
        if (type.isInstance(c) && (text == null || text.equals(((AbstractButton)c).getText())))
            return type.cast(c);
        if (c instanceof Container)
            for (Component child : c instanceof JMenu ? ((JMenu)c).getMenuComponents() : ((Container)c).getComponents()) {
                T found = find(child, type, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The text of a row of the Statistics tab, counted from 0. */
    public static String statistic(Gui gui, int row)
    {
        return ((JTextField)gui.getImageViewer().getStatisticTab().getComponent(2 * row + 1)).getText();
    }

    /** Waits until the pane has loaded the page, which it does in the background. */
    public static URL page(ExplenationPane pane, URL expected) throws Exception
    {
        for (int i = 0; i < 100 && !expected.equals(pane.explenationAera.getPage()); i++)
            Thread.sleep(20);
        return pane.explenationAera.getPage();
    }

    public static void closeAll() throws Exception
    {
        edt(new Runnable() {
            public void run() {
                for (Window w : Window.getWindows())
                    w.dispose();
            }
        });
        ImageSet.init();
        if (Options.showGridScale())
            Options.gridScaleChangeStatus();
    }
}

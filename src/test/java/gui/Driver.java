package gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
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

    /** Clicks a button on the event queue and waits for what it does. */
    public static void click(final AbstractButton b) throws Exception
    {
        edt(new Runnable() { public void run() { b.doClick(); } });
    }

    /** Presses the named button of the next dialog that shows up. */
    public static void answer(final String button)
    {
        new Thread() {
            public void run() {
                for (int i = 0; i < 500; i++) {
                    for (Window w : Window.getWindows()) {
                        final AbstractButton b = w instanceof JDialog && w.isShowing() ? find(w, AbstractButton.class, button) : null;
                        if (b != null) {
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
            for (Component child : ((Container)c).getComponents()) {
                T found = find(child, type, text);
                if (found != null)
                    return found;
            }
        return null;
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

/*
 * A titled help panel: a bold italic white label on a dark green bar above a read-only,
 * light-yellow HTML view in a scroll pane. setExplenation loads a page from a URL into the view.
 * If loading fails, it shows an error dialog and a fixed "404 File not found" message instead.
 * setExplenationTitle changes the bar's text.
 */
package gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.text.html.HTMLEditorKit;

/**
 * Displays a JPanelobject which has a big Header-Label on the top side of the panel and a
 * big textfield below it.
 */
public class ExplenationPane extends JPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel titleLabel = new JLabel();
    JScrollPane scrollPane;

    HTMLEditorKit kit;

    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * The only text view shown. It sits in jScrollPane1's viewport, not in scrollPane.
     */
    JEditorPane explenationAera = new JEditorPane();

    public ExplenationPane()
    {
        // A failure while building the components is only printed, so the panel can come up only
        // partly built.
        try
        {
            this.kit = new HTMLEditorKit();
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        titleLabel.setBackground(new Color(68, 92, 0));
        titleLabel.setFont(new java.awt.Font("Dialog", Font.BOLD | Font.ITALIC, 16));
        titleLabel.setForeground(Color.white);
        titleLabel.setOpaque(true);
        titleLabel.setVerifyInputWhenFocusTarget(true);
        titleLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        titleLabel.setIconTextGap(15);
        titleLabel.setText("Welcome");
        this.setLayout(borderLayout1);
        this.scrollPane = new JScrollPane();
        this.scrollPane.setHorizontalScrollBarPolicy(JScrollPane.
            HORIZONTAL_SCROLLBAR_ALWAYS);
        this.explenationAera.setBackground(new Color(255, 255, 204));
        // Read-only, so the loaded HTML is only displayed.
        this.explenationAera.setEditable(false);
        jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.
                                                  HORIZONTAL_SCROLLBAR_ALWAYS);
        this.add(titleLabel, BorderLayout.NORTH);
        this.add(jScrollPane1, BorderLayout.CENTER);
        // Added last so the editor becomes the scroll pane's view and scrolls inside it.
        jScrollPane1.getViewport().add(explenationAera, null);
    }

    /**
     * This method reads the HTML coded content of the URL and displays it inside
     * the text pane area.
     * @param url URL to a html file
     */
    public void setExplenation(URL url)
    {
        try
        {
            this.jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.
                HORIZONTAL_SCROLLBAR_ALWAYS);

            // JEditorPane.setPage loads the document from the URL; a null or unreadable URL throws
            // an IOException and goes to the catch block.
            this.explenationAera.setPage(url);
        }
        catch (Exception e)
        {
            // Shows a modal dialog with no parent window, then replaces the pane's text with a
            // fixed message in 16-point bold.
            JOptionPane.showMessageDialog(null, "Sorry, can't load " + url,
                                          "Error loading explenation text",
                                          JOptionPane.ERROR_MESSAGE);
            this.explenationAera.setFont(new Font("Dialog", Font.BOLD, 16));
            this.explenationAera.setText("404 File not found");
        }
    }

    public void setExplenationTitle(String title)
    {
        this.titleLabel.setText(title);
    }

    public void reset()
    {
        // Only sets the horizontal scroll bar policy again; the title and the loaded text stay as
        // they are.
        this.jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.
            HORIZONTAL_SCROLLBAR_ALWAYS);
    }
}

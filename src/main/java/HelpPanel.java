/*
 * Builds the help page URL from the applet's code base plus help.html, loads it into a read-only
 * editor pane and shows that pane, scrolled, in a message dialog. Any exception while building the
 * URL or loading the page leads to an error dialog instead.
 */
import java.awt.Dimension;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class HelpPanel extends JEditorPane
{
    private BinaryConverter parent;
    private String pageName = "help.html";
    private String url = "";
    private URL helpURL = null;
    
  public HelpPanel(BinaryConverter parent)
  {  
     this.parent = parent;
     this.setEditable(false);
     
     try 
     {
          url = this.parent.getCodeBase() + pageName;
          helpURL = new URL(url); 
          this.setPage(helpURL); 
          JScrollPane scrollPane = new JScrollPane(this);
          scrollPane.setPreferredSize(new Dimension(540,300));
          // Showing the dialog from the constructor means creating a HelpPanel displays the help
          // by itself, and the constructor only returns once the dialog is closed.
          JOptionPane.showMessageDialog(this.parent, scrollPane,
          "Binary Conversion Help File", JOptionPane.PLAIN_MESSAGE); 
     } 
     catch (Exception e) 
     {
         JOptionPane.showMessageDialog(this.parent, "The help page can't be found - sorry!","Sorry there has been an error", JOptionPane.ERROR_MESSAGE); 
     }


   }
    
  
}

/*
 * Builds the row of seven command buttons under the applet, each with a tooltip and a keyboard
 * mnemonic, and wires them all to one MenuListener. Because that single listener serves every
 * button, the flags it keeps are shared across New, Hint, Reveal and Submit.
 */
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

public class MenuPanel extends JPanel 
{
    private BinaryConverter parent;
    /**
     * Each button's text also acts as its action command, which MenuListener compares against, so
     * changing a label changes which branch runs.
     */
    private JButton newQuestion = new JButton("New");
    private JButton help = new JButton("Help");
    private JButton hint = new JButton("Hint");
    private JButton reveal = new JButton("Reveal");
    private JButton check = new JButton("Submit");
    private JButton reset = new JButton("Reset");
    private JButton refresh = new JButton("Refresh");
    private MenuListener mListener;
        
     public MenuPanel(BinaryConverter parent)
     {
         this.parent = parent;
         this.setLayout(new FlowLayout());
         this.setBorder(BorderFactory.createEtchedBorder());
         // Receives parent while the applet is still being constructed. MenuListener only stores
         // that reference until a button is pressed.
         addListeners();  
         newQuestion.setToolTipText("Get's a new question");
         help.setToolTipText("Displays a help page");
         hint.setToolTipText("Get a hint on the answer");
         reveal.setToolTipText("Displays the correct answer");
         check.setToolTipText("Check if your answer is correct");
         reset.setToolTipText("Reset panels to zero ");
         refresh.setToolTipText("Refresh the display");
         
         // Mnemonics make each button reachable from the keyboard, with Alt plus the letter on
         // most look and feels. Help and Reveal take h and r, so Hint and Reset use i and t.
         newQuestion.setMnemonic('n');
         help.setMnemonic('h');
         hint.setMnemonic('i');
         reveal.setMnemonic('r');
         check.setMnemonic('s');
         reset.setMnemonic('t');
         refresh.setMnemonic('f');
         this.add(newQuestion);
         this.add(help);
         this.add(hint);
         this.add(reveal);
         this.add(check);
         this.add(reset);
         this.add(refresh);
         

     }
     
     public void addListeners()
     {
         mListener = new MenuListener(parent);
         newQuestion.addActionListener(mListener);
         help.addActionListener(mListener);
         hint.addActionListener(mListener);
         reveal.addActionListener(mListener);
         check.addActionListener(mListener);
         reset.addActionListener(mListener);
         refresh.addActionListener(mListener);

     }
     
        
   
}

/*
 * Dispatches the menu buttons by their action command text and keeps per-question flags that shape
 * the replies: whether the answer was revealed, whether a hint was given and whether a correct
 * answer was already submitted. New clears all three flags along with the tables, while Reveal,
 * Hint and a correct Submit set them. Submit marks through the answer table and reads its
 * missing-cell flag so that a second dialog is not shown after checkAnswer has warned about empty
 * cells.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class MenuListener implements ActionListener 
{
    private BinaryConverter parent; 
    /**
     * Set by Reveal, and from then on Hint and Submit refuse to help or mark until New is pressed.
     */
    private boolean cheater = false;
    private boolean helpedAlready = false;
    /**
     * Only a correct submission sets this, so a wrong answer can be edited and submitted again.
     */
    private boolean submittedAnswerAlready = false;
    
     public MenuListener(BinaryConverter parent)
     {
         this.parent = parent;
     }
    public void actionPerformed(ActionEvent evt) 
    {

        // These strings must match the button labels in MenuPanel, because a JButton's action
        // command defaults to its text.
        if (evt.getActionCommand().equals ("New"))
        {
            parent.getQuestionPanel().generateQuestion();
            // The score is not touched here, because generateQuestion already counts the new
            // question as asked.
            parent.clearAllTables();
            cheater=false;
            helpedAlready=false;
            submittedAnswerAlready=false;

        }
        else if (evt.getActionCommand().equals("Help"))
        {
            new HelpPanel(parent); 
  
        }
        else if (evt.getActionCommand().equals ("Hint"))
        {
            if (cheater)
                JOptionPane.showMessageDialog(parent, "The answer is already in the table..., Please try a new question",
                                  "Answer Already Given", JOptionPane.INFORMATION_MESSAGE);
            else
            {
                parent.getWorkSpacePanel().giveHint();
                helpedAlready = true;
            }
        }
        else if (evt.getActionCommand().equals("Reveal"))
        {
            parent.getAnswerTablePanel().showCorrectAnswer();
            cheater =true;
            JOptionPane.showMessageDialog(parent, "The answer is in the table..., Please try a new question",
                                  "Answer Completed", JOptionPane.INFORMATION_MESSAGE);
        }
        else if (evt.getActionCommand().equals("Submit"))
        {
            if (cheater | submittedAnswerAlready)
            {
                if (cheater)
                {
                    JOptionPane.showMessageDialog(parent, "Don't you trust the answer I gave you?", "Thinking of cheating?", 
                                                                            JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                     JOptionPane.showMessageDialog(parent, "You've already submitted this answer! Use the NEW button for a new question to try", "Thinking of cheating?", 
                                                                            JOptionPane.ERROR_MESSAGE);
                }    
            }
            else
            {
                // checkAnswer adds to the score itself when the answer matches, so this branch
                // only reports the result.
                if (parent.getAnswerTablePanel().checkAnswer())
                {  
                    submittedAnswerAlready=true;
                    JOptionPane.showMessageDialog(parent, "Why don't you try another question", "Well Done: Correct Answer",
                          JOptionPane.INFORMATION_MESSAGE);
                }
                // checkAnswer has already named the missing cells, so only a wrong answer is reported.
                else if (!parent.getAnswerTablePanel().hasMissingCells())
                {
                    if (helpedAlready) 
                        JOptionPane.showMessageDialog(parent, "If you're really stuck then use reveal", "Sorry: Incorrect Answer",
                          JOptionPane.WARNING_MESSAGE);
                    else
                        JOptionPane.showMessageDialog(parent, "Why not try hint to get some ideas?", "Sorry: Incorrect Answer",
                             JOptionPane.WARNING_MESSAGE);
                }      
             }
         }
        else if (evt.getActionCommand().equals("Reset"))
        {
            // Reset only clears the tables. The score, the question and the flags are left as they
            // are, unlike BinaryConverter.clearAll.
            parent.clearAllTables();
        } 
        else if (evt.getActionCommand().equals("Refresh"))
        {
            parent.repaint();
        }
                 
    }
    
}

import java.awt.BorderLayout;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * Applet that owns the four panels and passes itself to each one, so the panels can reach each
 * other.
 */
public class BinaryConverter extends JApplet 
{
    private MenuPanel menuPanel = new MenuPanel(this);
    private QuestionArea questionPanel = new QuestionArea(this);
    private TempWorkSpace tempWork = new TempWorkSpace(this);
    /**
     * Fields are built in declaration order. The answer table exists only after QuestionArea is
     * built, so QuestionArea's constructor must not use it.
     */
    private AnswerTable ansTable = new AnswerTable(this);
    private JPanel containPanel = new JPanel();
    
     //Construct the applet
     public BinaryConverter() {}

     //Initialize the applet
     public void init() 
     {
        super.init();
        // Called here rather than in the constructor because generateQuestion updates the answer
        // table's score. This also counts the first question as asked.
        questionPanel.generateQuestion();
  
        addAllPanels();
     }
     
     //Add all subpanels to the frame 
     public void addAllPanels()
     {
        getContentPane().setLayout(new BorderLayout());
        containPanel.setLayout(new BorderLayout());
        getContentPane().add(questionPanel,BorderLayout.NORTH);
        getContentPane().add(menuPanel,BorderLayout.SOUTH);
        containPanel.add(tempWork,BorderLayout.CENTER);
        containPanel.add(ansTable,BorderLayout.SOUTH);
        getContentPane().add(containPanel,BorderLayout.CENTER);
     }
     
     //Start the applet
     public void start()
     {
         super.start();
     }
     
     //Stop the applet
     public void stop()
     {
         super.stop();
     }
     
     
     //Clear the tables associated with the application
     public void clearAllTables()
     {
        getAnswerTablePanel().clearFields();
        getWorkSpacePanel().clearFields();
     }
     
     //Reset the tables and the scoring panel
     public void clearAll()
     {
         clearAllTables();
         // The score restarts at 1 asked, which covers the current question.
         getAnswerTablePanel().resetScore();
     }
     
     //Returns a reference to the answer table panel
     public AnswerTable getAnswerTablePanel()
     {
         return ansTable;
     }
     
     //Returns a reference to the question area panel
     public QuestionArea getQuestionPanel()
     {
         return questionPanel;
     }
     
     //Returns a reference to the work space panel
     public TempWorkSpace getWorkSpacePanel()
     {
         return tempWork;
     }
     
     //Returns a reference to the menu panel
     public MenuPanel getMenuPanel()
     {
         return menuPanel;    
     }
     
}

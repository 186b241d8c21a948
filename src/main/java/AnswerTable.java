import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Panel with the one-row answer grid and a score label. It reaches the current answer and the work
 * space through parent.
 */
public class AnswerTable extends JPanel
{
    private BinaryConverter parent;
    private int numAsked = 0; 
    private int numRight = 0;
    /**
     * The label is rebuilt from both counters whenever either changes, so 3 right out of 5 asked
     * reads "3 correct out of 5".
     */
    private JLabel score = new JLabel(numRight + " correct out of " + numAsked + "  ");
    private JTable ansTable;
    private JScrollPane tableHolder; 
    private JPanel scoreHolder = new JPanel();
    // Set by checkAnswer, so that its caller can tell missing cells from a wrong answer.
    private boolean cellsMissing = false;
    
    //Construct the table and place it in a scrollpane
    public AnswerTable(BinaryConverter parent)
    {
        this.parent=parent;
        setLayout(new BorderLayout());
        setPreferredSize(new Dimension(100,75));
        // setUpTable creates ansTable, so it must run before the scroll pane that wraps it is
        // built.
        setUpTable();
        tableHolder = new JScrollPane(ansTable);
        tableHolder.setBorder(BorderFactory.createTitledBorder("Answer Table"));
        scoreHolder.add(score);
        scoreHolder.setBorder(BorderFactory.createTitledBorder("Score Tracker"));
        add(tableHolder,BorderLayout.CENTER);
        add(scoreHolder,BorderLayout.EAST);
    }
        
    //Set up the table and associated listeners and editors for the cells
    public void setUpTable()
    {
        
        AnswerTableModel model = new AnswerTableModel(parent);
        ansTable = new JTable(model);
        ansTable.setRowSelectionAllowed(true);
        // Allowing both row and column selection lets a single cell be selected, which
        // CellListener uses to pick the cell to highlight.
        ansTable.setColumnSelectionAllowed(true);
        // Fixed column order keeps column i matching character i of the answer string, which
        // checkAnswer and showCorrectAnswer both assume.
        ansTable.getTableHeader().setReorderingAllowed(false);
        ansTable.getTableHeader().setResizingAllowed(false);

        CellListener listener = new CellListener(ansTable);
        // The listener is added to both selection models so that moving to another column in the
        // same row still fires it.
        ansTable.getSelectionModel().addListSelectionListener(listener);
        ansTable.getColumnModel().getSelectionModel().
                                      addListSelectionListener(listener);
        // One editor is shared by every column. A click count of 0 lets any mouse click start
        // editing.
        DefaultCellEditor editor = new DefaultCellEditor(new JTextField());
        for (int i = 0; i<ansTable.getColumnCount();i++)
        {
            ansTable.getColumnModel().getColumn(i).setCellEditor(editor);
            editor.setClickCountToStart(0);
        }
        setUpToolTips();    
    }
    
    //Set up tooltips for each cell
    private void setUpToolTips()
    {
        
        // Column 0 is the most significant bit, so the tooltips run from 2^7 in column 0 down to
        // 2^0 in column 7. This loop needs at least eight columns.
        int exponent = 7;
        for (int i=0;i<=7;i++)
        {   
            TableColumn col = ansTable.getColumnModel().getColumn(i);
            DefaultTableCellRenderer renderer = new CellRenderer();
            renderer.setToolTipText("2^"+exponent);
            col.setCellRenderer(renderer);
            TableCellRenderer tableRenderer;
            
            // The default renderer for the column's class gets the same tooltip.
            tableRenderer = ansTable.getDefaultRenderer(ansTable.getModel().
                                                         getColumnClass(i));
            if (tableRenderer instanceof DefaultTableCellRenderer) 
            {
                ((DefaultTableCellRenderer)tableRenderer).
                              setToolTipText("2^"+exponent);
            }
            exponent--;                         
        }
    }
    
    //Add one to the number the student has been given, and update the score
    public void addToNumAsked()
    {
        numAsked++;
        score.setText(numRight + " correct out of " + numAsked + "  ");
    }
    
    //Increase the score, and update the display
    public void addToScore()
    {
        numRight++;
        score.setText(numRight + " correct out of " + numAsked + "  ");
    }
    
    //Resets the score, counting the current question as asked
    public void resetScore()
    {
        // Asked starts at 1, not 0, because the question on screen counts as asked.
        numAsked = 1;
        numRight = 0;
        score.setText(numRight + " correct out of " + numAsked + "  ");
    }
    
    //Get the correct answer from the model, and place it in the table
    public void showCorrectAnswer()
    {
        String answer = parent.getQuestionPanel().getAnswer();
        
        //place answer in with reveal running side by side
        for (int i=0;i<answer.length();i++)
        {
            // Each character of the answer goes into the column with the same index.
            ansTable.setValueAt(answer.substring(i,i+1),0,i);
        }
        
    parent.getWorkSpacePanel().showFullWorking();
     
    }
    //Make sure that the cell being edited has its value accepted
    private void removeEditingFocus()
    {
        // Committing the open edit makes the typed text part of the table value. Otherwise
        // getValueAt would still return the old value.
        int row = ansTable.getSelectedRow();
        int col = ansTable.getSelectedColumn();
        if(ansTable.isEditing() )
        {
            ansTable.getCellEditor(row,col).stopCellEditing();
        }
    }
    
     //Check the answer for the current question and output the result
    public boolean checkAnswer()
    {
        
        String answer = parent.getQuestionPanel().getAnswer();
        StringBuffer answerStr = new StringBuffer("");
        StringBuffer missingValues = new StringBuffer("");
        // Must come before the values are read, so that a cell still being typed in is marked.
        removeEditingFocus();
        for (int i=0;i<ansTable.getColumnCount();i++)
        {
           // Cells are joined left to right. A cell that has not been filled holds "?".
           answerStr.append(ansTable.getValueAt(0,i));
        }
       //error checking
        // are there missing cells?
        boolean firstMissing = true;
        // Positions are reported from 1, so empty cells 2 and 5 give "2, 5".
        for (int i=0; i<answerStr.length();i++)
        {
            if (answerStr.charAt(i)=='?')
            { 
                if (firstMissing)
                {
                    missingValues.append(i + 1);
                    firstMissing = false;
                }
                else
                {
                   missingValues.append(", " + (i+1));
                }
            }

        }
        cellsMissing = missingValues.length() != 0;
        //no missing cell so proceed with marking
        if (missingValues.length()==0)
        {
            // The whole string is compared, so the entry must match the 8-digit form, leading
            // zeros included.
            if (answerStr.toString().equals(answer))
            {
                // Only a correct answer changes the score. The question was already counted as
                // asked when it was generated.
                addToScore();
                return true;
            }
            else 
            {    
                return false;   
            }
        }
        //one missing cell - tell user where it is
        else if (missingValues.length()==1)
        {
            JOptionPane.showMessageDialog(parent, "You need to complete the cell at location " + missingValues, 
                                      "Missing Cell Information",JOptionPane.WARNING_MESSAGE);
            return false;
        }
        //many missing cells - so tell user where they are
        else 
        {
            JOptionPane.showMessageDialog(parent, "You need to complete the cells at locations " + missingValues, 
                                      "Missing Cell Information",JOptionPane.WARNING_MESSAGE);
            return false;
        }    
    }
    
    //Tell whether the last check found cells still holding "?"
    public boolean hasMissingCells()
    {
        return cellsMissing;
    }
     
    //Clear the values in the table
    public void clearFields()
    
    {
        for (int i=0;i<ansTable.getColumnCount();i++)
        {
            // "?" marks an empty cell, and checkAnswer searches for this character.
            ansTable.setValueAt("?",0,i);
        }
    }
}

/*
 * Selects the first character in the cell editor's text field each time the table's row or column
 * selection moves, so typing a digit replaces the one already in the cell.
 */
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;

//Listens to when cell selections occur
class CellListener implements ListSelectionListener   
{
    private JTable ansTable;
    
    public CellListener(JTable ansTable)
    {
        this.ansTable=ansTable;
    }
    
    public void valueChanged(ListSelectionEvent evt) 
    {
        int col = ansTable.getSelectedColumn();
        int row = ansTable.getSelectedRow();
        // Skips the work when no row is selected, as getSelectedRow then returns -1.
        if (row>=0)
        {

            TableCellEditor editor = ansTable.getCellEditor(row,col);
            ((JTextField)editor.getTableCellEditorComponent(ansTable, ansTable.getValueAt(row,col),
                                                                                true, row, col)).select(0,1);           
        }
    }
}

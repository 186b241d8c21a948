import javax.swing.table.AbstractTableModel;

/**
 * Model behind the answer grid: one row of eight cells, one for each bit from 2^7 down to 2^0.
 * Every cell starts as "?", which AnswerTable treats as an empty cell, and every cell can be edited.
 */
public class AnswerTableModel extends AbstractTableModel
{
    private BinaryConverter parent;
    private Object[] cells = {"?", "?", "?", "?", "?", "?", "?", "?"};
    
    public AnswerTableModel(BinaryConverter parent)
    {
        this.parent = parent;
    }
    
    public int getRowCount()
    {
        return 1;
    }
    
    public int getColumnCount()
    {
        return cells.length;
    }
    
    public Object getValueAt(int row, int col)
    {
        return cells[col];
    }
    
    //Every cell takes the student's answer
    public boolean isCellEditable(int row, int col)
    {
        return true;
    }
    
    //Keep the new value and tell the table to show it
    public void setValueAt(Object value, int row, int col)
    {
        cells[col] = value;
        fireTableCellUpdated(row, col);
    }
}

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for one answer column. AnswerTable makes one per column so that each column can carry
 * its own place value tooltip.
 */
public class CellRenderer extends DefaultTableCellRenderer
{
    public CellRenderer()
    {
        super();
    }
}

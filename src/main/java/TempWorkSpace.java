/*
 * Builds an eight-row grid where a user can write out the repeated halving of a decimal number,
 * and can fill that grid with a hint or with the full working. The constructor lays out five
 * columns: the dividend field, a " = " label, the quotient field, a " r " label and the remainder
 * field, one row for each gridy value from 0 to 7. giveHint and showFullWorking read the number
 * from the parent's question panel and write into the fields through three arrays indexed by row.
 * clearFields empties all twenty-four fields. Placement goes through the shared gridBag and cons
 * fields, which each display method resets from getDefaultConstraints.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

//display various fields to allow user to work out binary answers
public class TempWorkSpace extends JPanel {

    //ref to parent to allow access to its methods
    private BinaryConverter parent;

    /**
     * Column 0 dividend fields, top to bottom; showFullWorking and giveHint write text of the form
     * "n/2" into them.
     */
    private JTextField one = new JTextField(5);
    private JTextField two = new JTextField(5);
    private JTextField three = new JTextField(5);
    private JTextField four = new JTextField(5);
    private JTextField five = new JTextField(5);
    private JTextField six = new JTextField(5);
    private JTextField seven = new JTextField(5);
    private JTextField eight = new JTextField(5);

    /**
     * Column 2 quotient fields, one per row, matching the dividend field at the same index.
     */
    private JTextField ansOne = new JTextField(4);
    private JTextField ansTwo = new JTextField(4);
    private JTextField ansThree = new JTextField(4);
    private JTextField ansFour = new JTextField(4);
    private JTextField ansFive = new JTextField(4);
    private JTextField ansSix = new JTextField(4);
    private JTextField ansSeven = new JTextField(4);
    private JTextField ansEight = new JTextField(4);

    /**
     * Column 4 remainder fields; showFullWorking writes 0 or 1 here for non-negative input.
     */
    private JTextField remainderOne = new JTextField(2);
    private JTextField remainderTwo = new JTextField(2);
    private JTextField remainderThree = new JTextField(2);
    private JTextField remainderFour = new JTextField(2);
    private JTextField remainderFive = new JTextField(2);
    private JTextField remainderSix = new JTextField(2);
    private JTextField remainderSeven = new JTextField(2);
    private JTextField remainderEight = new JTextField(2);

    //used to access particular field to set value text
    private Object[] sumBoxes = {one, two, three, four, five, six, seven, eight};
    /**
     * Element i of sumBoxes, answerBoxes and remainderBoxes is row i. Java runs field initializers
     * in textual order, so these arrays pick up the already-created fields; declared above the
     * fields, they would hold nulls, and the casts in giveHint and showFullWorking would then
     * fail.
     */
    private Object[] answerBoxes = {ansOne, ansTwo, ansThree, ansFour, ansFive, ansSix, ansSeven, ansEight};
    private Object[] remainderBoxes = {remainderOne, remainderTwo, remainderThree, remainderFour, remainderFive, remainderSix, remainderSeven, remainderEight};

    private JLabel equals1 = new JLabel(" = ");
    private JLabel equals2 = new JLabel(" = ");
    private JLabel equals3 = new JLabel(" = ");
    private JLabel equals4 = new JLabel(" = ");
    private JLabel equals5 = new JLabel(" = ");
    private JLabel equals6 = new JLabel(" = ");
    private JLabel equals7 = new JLabel(" = ");
    private JLabel equals8 = new JLabel(" = ");

    private JLabel equals9 = new JLabel(" = ");

    /**
     * Column 3 labels separating each quotient from its remainder.
     */
    private JLabel remainder1 = new JLabel(" r ");
    private JLabel remainder2 = new JLabel(" r ");
    private JLabel remainder3 = new JLabel(" r ");
    private JLabel remainder4 = new JLabel(" r ");
    private JLabel remainder5 = new JLabel(" r ");
    private JLabel remainder6 = new JLabel(" r ");
    private JLabel remainder7= new JLabel(" r ");
    private JLabel remainder8 = new JLabel(" r ");

    /**
     * gridBag is created in the constructor and must exist before any display method runs. cons is
     * overwritten by every display method, so it carries no state between them.
     */
    private GridBagLayout gridBag;
    private GridBagConstraints cons;

    /**
     * The parent is kept only so the hint methods can fetch the current number later; it is not
     * read during construction.
     */
    public TempWorkSpace(BinaryConverter parent) {
        this.parent=parent;

        setBorder(BorderFactory.createTitledBorder("WorkSpace Area"));
        gridBag = new GridBagLayout();
        setLayout(gridBag);

        setToolTipText("Space for working out answers N.B. Not used in answer checking!");

        // Each call places its own column with explicit gridx and gridy values, so the grid layout
        // does not depend on the order of these calls.
        displaySumFields();
        displayEquals();
        displayAnswerFields();
        displayRemainders();
        displayRemainderFields();
    }

    /**
     * Puts the eight dividend fields in column 0, rows 0 to 7.
     */
    public void displaySumFields() {
        cons = getDefaultConstraints();
        cons.gridx = 0;
        cons.gridy = 0;
        // GridBagLayout.setConstraints stores a copy of cons, so changing gridy on the same object
        // for the next row leaves this field's position unchanged.
        gridBag.setConstraints(one, cons);
        add(one);

        cons.gridx = 0;
        cons.gridy = 1;
        gridBag.setConstraints(two, cons);
        add(two);

        cons.gridx = 0;
        cons.gridy = 2;
        gridBag.setConstraints(three, cons);
        add(three);

        cons.gridx = 0;
        cons.gridy = 3;
        gridBag.setConstraints(four, cons);
        add(four);

        cons.gridx = 0;
        cons.gridy = 4;
        gridBag.setConstraints(five, cons);
        add(five);

        cons.gridx = 0;
        cons.gridy = 5;
        gridBag.setConstraints(six, cons);
        add(six);

        cons.gridx = 0;
        cons.gridy = 6;
        gridBag.setConstraints(seven, cons);
        add(seven);

        cons.gridx = 0;
        cons.gridy = 7;
        gridBag.setConstraints(eight, cons);
        add(eight);

    }

    /**
     * Puts the " = " labels in column 1 beside each dividend field.
     */
    public void displayEquals() {
        cons = getDefaultConstraints();
        cons.gridx = 1;
        cons.gridy = 0;
        gridBag.setConstraints(equals1, cons);
        add(equals1);

        cons.gridx = 1;
        cons.gridy = 1;
        gridBag.setConstraints(equals2, cons);
        add(equals2);

        cons.gridx = 1;
        cons.gridy = 2;
        gridBag.setConstraints(equals3, cons);
        add(equals3);

        cons.gridx = 1;
        cons.gridy = 3;
        gridBag.setConstraints(equals4, cons);
        add(equals4);

        cons.gridx = 1;
        cons.gridy = 4;
        gridBag.setConstraints(equals5, cons);
        add(equals5);

        cons.gridx = 1;
        cons.gridy = 5;
        gridBag.setConstraints(equals6, cons);
        add(equals6);

        cons.gridx = 1;
        cons.gridy = 6;
        gridBag.setConstraints(equals7, cons);
        add(equals7);

        cons.gridx = 1;
        cons.gridy = 7;
        gridBag.setConstraints(equals8, cons);
        add(equals8);
    }

    /**
     * Puts the quotient fields in column 2, rows 0 to 7.
     */
    public void displayAnswerFields() {
        cons = getDefaultConstraints();
        cons.gridx = 2;
        cons.gridy = 0;
        gridBag.setConstraints(ansOne, cons);
        add(ansOne);

        cons.gridx = 2;
        cons.gridy = 1;
        gridBag.setConstraints(ansTwo, cons);
        add(ansTwo);

        cons.gridx = 2;
        cons.gridy = 2;
        gridBag.setConstraints(ansThree, cons);
        add(ansThree);

        cons.gridx = 2;
        cons.gridy = 3;
        gridBag.setConstraints(ansFour, cons);
        add(ansFour);

        cons.gridx = 2;
        cons.gridy = 4;
        gridBag.setConstraints(ansFive, cons);
        add(ansFive);

        cons.gridx = 2;
        cons.gridy = 5;
        gridBag.setConstraints(ansSix, cons);
        add(ansSix);

        cons.gridx = 2;
        cons.gridy = 6;
        gridBag.setConstraints(ansSeven, cons);
        add(ansSeven);

        cons.gridx = 2;
        cons.gridy = 7;
        gridBag.setConstraints(ansEight, cons);
        add(ansEight);
    }

    /**
     * Puts the " r " labels in column 3.
     */
    public void displayRemainders() {
        cons = getDefaultConstraints();
        cons.gridx = 3;
        cons.gridy = 0;
        gridBag.setConstraints(remainder1, cons);
        add(remainder1);

        cons.gridx = 3;
        cons.gridy = 1;
        gridBag.setConstraints(remainder2, cons);
        add(remainder2);

        cons.gridx = 3;
        cons.gridy = 2;
        gridBag.setConstraints(remainder3, cons);
        add(remainder3);

        cons.gridx = 3;
        cons.gridy = 3;
        gridBag.setConstraints(remainder4, cons);
        add(remainder4);

        cons.gridx = 3;
        cons.gridy = 4;
        gridBag.setConstraints(remainder5, cons);
        add(remainder5);

        cons.gridx = 3;
        cons.gridy = 5;
        gridBag.setConstraints(remainder6, cons);
        add(remainder6);

        cons.gridx = 3;
        cons.gridy = 6;
        gridBag.setConstraints(remainder7, cons);
        add(remainder7);

        cons.gridx = 3;
        cons.gridy = 7;
        gridBag.setConstraints(remainder8, cons);
        add(remainder8);
    }

    /**
     * Puts the remainder fields in column 4, completing each row as dividend = quotient r
     * remainder.
     */
    public void displayRemainderFields() {
        cons = getDefaultConstraints();
        cons.gridx = 4;
        cons.gridy = 0;
        gridBag.setConstraints(remainderOne, cons);
        add(remainderOne);

        cons.gridx = 4;
        cons.gridy = 1;
        gridBag.setConstraints(remainderTwo, cons);
        add(remainderTwo);

        cons.gridx = 4;
        cons.gridy = 2;
        gridBag.setConstraints(remainderThree, cons);
        add(remainderThree);

        cons.gridx = 4;
        cons.gridy = 3;
        gridBag.setConstraints(remainderFour, cons);
        add(remainderFour);

        cons.gridx = 4;
        cons.gridy = 4;
        gridBag.setConstraints(remainderFive, cons);
        add(remainderFive);

        cons.gridx = 4;
        cons.gridy = 5;
        gridBag.setConstraints(remainderSix, cons);
        add(remainderSix);

        cons.gridx = 4;
        cons.gridy = 6;
        gridBag.setConstraints(remainderSeven, cons);
        add(remainderSeven);

        cons.gridx = 4;
        cons.gridy = 7;
        gridBag.setConstraints(remainderEight, cons);
        add(remainderEight);
    }

    //pulls decimal value from parent in order to show hint to user
    //hint shows what the parts of the sum are only
    public void giveHint() {
        //get decimal number required for conversion
        int numberForConversion = parent.getQuestionPanel().getNumberForConversion();
        // index picks the row to write. The loop stops when the number reaches zero or all eight
        // rows are used. For 13 it writes "13/2", "6/2", "3/2" and "1/2", then stops at 0, leaving
        // the last four rows empty because clearFields ran first.
        int index = 0;
        //clear textboxes ready for new values
        clearFields();
        //as long as value can be halved, continue - value changes on each iteration,
        //index used apply new options the correct sum box
        while(numberForConversion != 0 && index < 8) {
            ((JTextField) sumBoxes[index]).setText(numberForConversion + "/2");
            // Integer division drops the remainder. For a negative number it truncates toward
            // zero, so -5 goes to -2, then -1, then 0.
            numberForConversion = numberForConversion /2;
            index++;
        }
    }

    //pulls decimal value from parent in order to show full working to user
    //any remainder of 1 results in a binary 1 = otherwise binary 0 (remainder of 0)
    public void showFullWorking() {
        //get decimal number required for conversion
        int theNum = parent.getQuestionPanel().getNumberForConversion();
        // Unlike giveHint, this method does not clear the fields or stop early; it always fills
        // all eight rows. Once the number reaches zero, the remaining rows show "0/2", "0" and
        // "0". For 13 the rows read 13/2=6 r1, 6/2=3 r0, 3/2=1 r1, 1/2=0 r1, then four zero rows.
        // Read bottom-up, the remainders give 00001101, which is 13.
        int remainder = 0;

        for(int i =0; i < 8; i++){
            // The remainder is taken before theNum is halved, so it belongs to this row's
            // dividend. For an odd negative number, Java's % gives -1.
            remainder = theNum % 2;

            ((JTextField)sumBoxes[i]).setText(theNum + "/2");
            ((JTextField)answerBoxes[i]).setText("" + (theNum/2));
            ((JTextField)remainderBoxes[i]).setText(remainder + "");
            // Halving here feeds the next row's dividend. Only eight rows are produced, so any
            // bits above the eighth never appear.
            theNum = theNum / 2;
        }
    }

    //clear all textboxes ready for user to work out another problem
    public void clearFields() {
        // Each field is cleared by name rather than through the arrays, so a new field added to
        // the grid must also be listed here.
        one.setText("");
        two.setText("");
        three.setText("");
        four.setText("");
        five.setText("");
        six.setText("");
        seven.setText("");
        eight.setText("");
        ansOne.setText("");
        ansTwo.setText("");
        ansThree.setText("");
        ansFour.setText("");
        ansFive.setText("");
        ansSix.setText("");
        ansSeven.setText("");
        ansEight.setText("");
        remainderOne.setText("");
        remainderTwo.setText("");
        remainderThree.setText("");
        remainderFour.setText("");
        remainderFive.setText("");
        remainderSix.setText("");
        remainderSeven.setText("");
        remainderEight.setText("");
    }


    /**
     *
     * Returns a set of default constraints.
     */
    private GridBagConstraints getDefaultConstraints(){
        // A new object is built on every call, so a column's gridx and gridy settings never carry
        // into the next display method.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.NORTH;
        c.fill = GridBagConstraints.NONE;
        c.gridheight = 1;
        c.gridwidth = 1;
        // Every display method replaces RELATIVE with an explicit cell before adding a component.
        c.gridx = GridBagConstraints.RELATIVE; //arbitrarily set
        c.gridy = GridBagConstraints.RELATIVE; //arbitrarily set
        // A one-pixel gap on every side keeps neighbouring cells from touching; zero padding and
        // zero weights keep each field at its preferred size and leave the grid compact.
        c.insets = new Insets(1, 1, 1, 1);
        c.ipadx = 0;//horizontal padding
        c.ipady = 0;//vertical padding
        c.weightx = 0.0;//horizontal expansion
        c.weighty = 0.0;//vertical expansion
        return c;
    }


}

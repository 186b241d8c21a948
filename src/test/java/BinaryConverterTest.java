/*
 * Tests the binary-conversion applet end to end through its menu buttons, its answer table and its
 * 24 workspace fields, with a fresh applet and host frame built before each test and disposed
 * after it. Every assertion reads state back through the component tree: find walks the applet's
 * panels, number parses the question text, and answer works out the expected eight bits on its
 * own. click hands a button press to onEdt, which records the title and option pane of each dialog
 * the press opens and closes it, so the test can check both the dialogs and the changes they leave
 * behind.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives a real BinaryConverter as its host does: added to a frame, then init() and start(). The
 * jobs open modal dialogs, so each action runs on the event thread while the test reads and
 * closes every dialog it opens. Needs a display (the README runs it under Xvfb).
 */
public class BinaryConverterTest
{
    /**
     * The model's starting cells; cells() turns each value into a string before it is compared
     * with this list.
     */
    private static final List<String> EMPTY_CELLS = List.of("?", "?", "?", "?", "?", "?", "?", "?");

    private JFrame frame;
    private BinaryConverter applet;
    /**
     * Kept in a field so that HostStub returns whatever value it holds now; the help test swaps it
     * for an empty directory partway through.
     */
    private URL codeBase;

    @BeforeEach
    public void startApplet() throws Exception
    {
        // Resolved against the working directory, and the help test expects the help page to be
        // served from it.
        codeBase = new File("target").getAbsoluteFile().toURI().toURL();
        // The stub is set before init so the code base can be read during init, and invokeAndWait
        // makes sure the frame is showing before the test body runs.
        SwingUtilities.invokeAndWait(() -> {
            applet = new BinaryConverter();
            applet.setStub(new HostStub());
            frame = new JFrame("host");
            frame.add(applet);
            applet.init();
            applet.start();
            frame.setSize(640, 420);
            frame.setVisible(true);
        });
    }

    @AfterEach
    public void stopApplet() throws Exception
    {
        // Disposing the frame stops its windows from staying open into the next test, whose onEdt
        // scans every open window.
        SwingUtilities.invokeAndWait(() -> frame.dispose());
    }

    @Test
    public void startShowsQuestionEmptyWorkspaceAndTableAndButtons()
    {
        // The test accepts only questions from 0 to 254.
        assertTrue(number() >= 0 && number() <= 254);
        // 8 sums, 8 quotients and 8 remainders.
        assertEquals(24, workspace().size());
        assertTrue(workspace().stream().allMatch(String::isEmpty));
        assertEquals(EMPTY_CELLS, cells());
        assertEquals("0 correct out of 1", score());
        List<String> labels = new ArrayList<>();
        for (AbstractButton button : find(applet.getMenuPanel(), AbstractButton.class))
        {
            labels.add(button.getText());
        }
        // The order here is the order the buttons sit in the menu panel, because find keeps the
        // child order.
        assertEquals(List.of("New", "Help", "Hint", "Reveal", "Submit", "Reset", "Refresh"), labels);
    }

    @Test
    public void newAsksAgainAndClearsTablesAndFlags() throws Exception
    {
        // Sets all three flags: Hint, a correct Submit and Reveal.
        click("Hint");
        fill(answer());
        assertEquals(List.of("Well Done: Correct Answer"), titles(click("Submit")));
        click("Reveal");

        // New opens no dialog and adds one to the question count while keeping the correct count,
        // so the score goes from 1 of 1 to 1 of 2.
        assertEquals(List.of(), titles(click("New")));
        assertEquals("1 correct out of 2", score());
        assertEquals(EMPTY_CELLS, cells());
        assertTrue(workspace().stream().allMatch(String::isEmpty));
        // Hint was used before New, but the message below is the one given when no hint was taken,
        // so New must clear the hint flag.
        fill(wrong());
        List<Shown> dialogs = click("Submit");
        assertEquals(List.of("Sorry: Incorrect Answer"), titles(dialogs));
        assertEquals("Why not try hint to get some ideas?", message(dialogs.get(0)));
    }

    @Test
    public void helpShowsThePageFromTheCodeBaseOrAnError() throws Exception
    {
        List<Shown> dialogs = click("Help");
        assertEquals(List.of("Binary Conversion Help File"), titles(dialogs));
        HelpPanel page = find(dialogs.get(0).pane(), HelpPanel.class).get(0);
        // The page loads without blocking, so its text is polled for up to ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!page.getText().contains("Binary Conversion Help") && System.currentTimeMillis() < end)
        {
            Thread.sleep(20);
        }
        assertTrue(page.getText().contains("Binary Conversion Help"));

        // This directory has no help page, and because HostStub reads the field, the next Help
        // click looks for the page here.
        codeBase = Files.createTempDirectory("nohelp").toUri().toURL();
        dialogs = click("Help");
        assertEquals(List.of("Sorry there has been an error"), titles(dialogs));
        assertEquals("The help page can't be found - sorry!", message(dialogs.get(0)));
    }

    @Test
    public void hintFillsTheHalvingsUnlessTheAnswerWasRevealed() throws Exception
    {
        assertEquals(List.of(), titles(click("Hint")));
        int n = number();
        List<String> sums = workspace().subList(0, 8);
        for (int i = 0; i < 8; i++)
        {
            // Hint fills only the sums, and only while the shifted value is above zero: for 13 the
            // sums are 13/2, 6/2, 3/2, 1/2, then four empty fields.
            assertEquals(n >> i > 0 ? (n >> i) + "/2" : "", sums.get(i));
        }
        assertTrue(workspace().subList(8, 24).stream().allMatch(String::isEmpty));

        click("Reveal");
        assertEquals(List.of("Answer Already Given"), titles(click("Hint")));
    }

    @Test
    public void revealFillsTheAnswerAndAllTheWorking() throws Exception
    {
        assertEquals(List.of("Answer Completed"), titles(click("Reveal")));
        assertEquals(answer(), String.join("", cells()));
        int n = number();
        List<String> work = workspace();
        for (int i = 0; i < 8; i++)
        {
            // Reveal fills all eight columns, zero values included: for 13, column 4 holds "0/2",
            // quotient "0" and remainder "0".
            assertEquals((n >> i) + "/2", work.get(i));
            assertEquals("" + (n >> (i + 1)), work.get(8 + i));
            assertEquals("" + ((n >> i) & 1), work.get(16 + i));
        }
    }

    @Test
    public void submitMarksTheCellsWithTheDigitStillBeingTyped() throws Exception
    {
        String answer = answer();
        // The last cell is left as a committed "?" and its digit is typed into a live editor that
        // is never stopped, so Submit has to pick up the digit still being edited.
        fill(answer.substring(0, 7) + "?");
        clickCell(7);
        type(answer.charAt(7));
        assertTrue(table().isEditing());

        assertEquals(List.of("Well Done: Correct Answer"), titles(click("Submit")));
        assertEquals("1 correct out of 1", score());
        // A second Submit after a correct answer is refused, and the score does not change.
        List<Shown> again = click("Submit");
        assertEquals(List.of("Thinking of cheating?"), titles(again));
        assertTrue(message(again.get(0)).startsWith("You've already submitted"));
        assertEquals("1 correct out of 1", score());
    }

    @Test
    public void submitReportsMissingCellsWrongAnswersAndRevealedAnswers() throws Exception
    {
        String wrong = wrong();
        // Locations are counted from 1, so the "?" at index 2 is reported as location 3.
        fill(wrong.substring(0, 2) + "?" + wrong.substring(3));
        List<Shown> dialogs = click("Submit");
        assertEquals(List.of("Missing Cell Information"), titles(dialogs));
        assertEquals("You need to complete the cell at location 3", message(dialogs.get(0)));

        // The "?" marks at indices 1 and 4 give locations 2 and 5, and the message switches to the
        // plural wording.
        fill("0?00?000");
        dialogs = click("Submit");
        assertEquals("You need to complete the cells at locations 2, 5", message(dialogs.get(0)));

        fill(wrong);
        dialogs = click("Submit");
        assertEquals(List.of("Sorry: Incorrect Answer"), titles(dialogs));
        assertEquals("Why not try hint to get some ideas?", message(dialogs.get(0)));
        click("Hint");
        // Once a hint has been used, a wrong answer gets the message that points to Reveal
        // instead.
        assertEquals("If you're really stuck then use reveal", message(click("Submit").get(0)));
        assertEquals("0 correct out of 1", score());

        click("Reveal");
        dialogs = click("Submit");
        assertEquals(List.of("Thinking of cheating?"), titles(dialogs));
        assertEquals("Don't you trust the answer I gave you?", message(dialogs.get(0)));
        assertEquals("0 correct out of 1", score());
    }

    @Test
    public void resetClearsTheTablesButKeepsScoreAndFlags() throws Exception
    {
        fill(answer());
        click("Submit");
        click("Reveal");
        // Reset opens no dialog and keeps the reveal flag, as the refused Submit below shows.
        assertEquals(List.of(), titles(click("Reset")));
        assertEquals(EMPTY_CELLS, cells());
        assertTrue(workspace().stream().allMatch(String::isEmpty));
        assertEquals("1 correct out of 1", score());
        assertEquals(List.of("Thinking of cheating?"), titles(click("Submit")));
    }

    @Test
    public void refreshRepaintsTheApplet() throws Exception
    {
        List<Applet> repainted = new ArrayList<>();
        // Overrides the applet form of addDirtyRegion, so only repaint requests made for an applet
        // are recorded.
        RepaintManager recorder = new RepaintManager()
        {
            public void addDirtyRegion(Applet applet, int x, int y, int w, int h)
            {
                repainted.add(applet);
                super.addDirtyRegion(applet, x, y, w, h);
            }
        };
        // The recorder is in place only while the click runs, so no paint of the host's counts.
        List<Shown> dialogs = onEdt(() -> {
            // Installed inside the event-thread action so that only requests made during this
            // click are caught; passing null afterwards puts a default manager back in place.
            RepaintManager.setCurrentManager(recorder);
            try
            {
                button("Refresh").doClick();
            }
            finally
            {
                RepaintManager.setCurrentManager(null);
            }
        });
        assertEquals(List.of(), titles(dialogs));
        // Exactly one repaint request is recorded, and it is for this applet.
        assertEquals(List.of(applet), repainted);
    }

    @Test
    public void clickedCellTakesTheTypedDigitAndEachColumnShowsItsPlaceValue() throws Exception
    {
        // Clicking starts an edit whose editor selects the existing "?", so the typed digit
        // replaces it rather than being added to it.
        clickCell(2);
        JTextField editor = (JTextField) table().getEditorComponent();
        assertEquals("?", editor.getSelectedText());
        type('1');
        assertEquals("1", editor.getText());
        // Stopping the edit commits the editor's text to the model, where getValueAt can then read
        // it.
        SwingUtilities.invokeAndWait(() -> table().getCellEditor().stopCellEditing());
        assertEquals("1", table().getValueAt(0, 2));

        for (int col = 0; col < 8; col++)
        {
            Rectangle cell = table().getCellRect(0, col, false);
            // A point two pixels inside each cell: column 0 must show 2^7 and column 7 must show
            // 2^0.
            MouseEvent hover = new MouseEvent(table(), MouseEvent.MOUSE_MOVED, 0, 0,
                                              cell.x + 2, cell.y + 2, 0, false);
            assertEquals("2^" + (7 - col), table().getToolTipText(hover));
        }
    }

    @Test
    public void clearAllEmptiesBothTablesAndResetsTheScore() throws Exception
    {
        fill(answer());
        click("Submit");
        click("New");
        fill("01010101");
        click("Hint");
        // clearAll has no button and is called directly; it empties both tables and sets the score
        // back to 0 correct out of 1.
        SwingUtilities.invokeAndWait(() -> applet.clearAll());
        assertEquals(EMPTY_CELLS, cells());
        assertTrue(workspace().stream().allMatch(String::isEmpty));
        assertEquals("0 correct out of 1", score());
    }

    // The host's side of the applet: only the code base is asked for.
    private class HostStub implements AppletStub
    {
        public boolean isActive() { return true; }
        public URL getDocumentBase() { return codeBase; }
        public URL getCodeBase() { return codeBase; }
        public String getParameter(String name) { return null; }
        public AppletContext getAppletContext() { return null; }
        public void appletResize(int width, int height) {}
    }

    // A dialog as it was shown: its title and the option pane inside it.
    private record Shown(String title, JOptionPane pane) {}

    /**
     * Runs the action on the event thread and returns the dialogs it opened, each closed once
     * shown.
     */
    private List<Shown> onEdt(Runnable action) throws Exception
    {
        // Set in finally so the loop below ends even when the action throws.
        AtomicBoolean done = new AtomicBoolean();
        // invokeLater rather than invokeAndWait: a modal dialog holds action.run until it is
        // closed, so this thread has to stay free to close it.
        SwingUtilities.invokeLater(() -> {
            try
            {
                action.run();
            }
            finally
            {
                done.set(true);
            }
        });
        List<Shown> dialogs = new ArrayList<>();
        List<Window> seen = new ArrayList<>();
        // The test fails if the action has not finished after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!done.get())
        {
            assertTrue(System.currentTimeMillis() < end, "the action did not finish");
            for (Window window : Window.getWindows())
            {
                // seen stops a dialog whose dispose is still pending from being recorded a second
                // time.
                if (window instanceof JDialog && window.isShowing() && !seen.contains(window))
                {
                    seen.add(window);
                    dialogs.add(new Shown(((JDialog) window).getTitle(), find((JDialog) window, JOptionPane.class).get(0)));
                    // Disposing the modal dialog lets its show call return, so the action goes on,
                    // and any dialog it opens next is caught on a later pass.
                    SwingUtilities.invokeLater(window::dispose);
                }
            }
            Thread.sleep(10);
        }
        return dialogs;
    }

    private List<Shown> click(String label) throws Exception
    {
        // button(label) runs here on the test thread, and the method reference is bound to that
        // button before the action is queued.
        return onEdt(button(label)::doClick);
    }

    private AbstractButton button(String label)
    {
        for (AbstractButton button : find(applet.getMenuPanel(), AbstractButton.class))
        {
            if (button.getText().equals(label))
            {
                return button;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private void clickCell(int col) throws Exception
    {
        Rectangle cell = table().getCellRect(0, col, false);
        // The centre of the cell.
        int x = cell.x + cell.width / 2;
        int y = cell.y + cell.height / 2;
        onEdt(() -> {
            // A press with button 1 down, then a release, as a real click makes, sent straight to
            // the table.
            table().dispatchEvent(new MouseEvent(table(), MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                                                 InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
            table().dispatchEvent(new MouseEvent(table(), MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
                                                 0, x, y, 1, false, MouseEvent.BUTTON1));
        });
    }

    private void type(char digit) throws Exception
    {
        Component editor = table().getEditorComponent();
        // A KEY_TYPED event carries the character and uses VK_UNDEFINED as its key code.
        onEdt(() -> editor.dispatchEvent(new KeyEvent(editor, KeyEvent.KEY_TYPED, System.currentTimeMillis(),
                                                      0, KeyEvent.VK_UNDEFINED, digit)));
    }

    // Puts one character of the string in each answer cell, as committed entries.
    private void fill(String digits) throws Exception
    {
        onEdt(() -> {
            for (int i = 0; i < 8; i++)
            {
                // Goes through the table to the model as committed values, without opening an
                // editor.
                table().setValueAt(digits.substring(i, i + 1), 0, i);
            }
        });
    }

    private List<String> titles(List<Shown> dialogs)
    {
        List<String> titles = new ArrayList<>();
        for (Shown dialog : dialogs)
        {
            titles.add(dialog.title());
        }
        return titles;
    }

    private String message(Shown dialog)
    {
        // Concatenation with "" turns a null message into the text "null".
        return "" + dialog.pane().getMessage();
    }

    private int number()
    {
        String question = find(applet.getQuestionPanel(), JTextField.class).get(0).getText();
        // The whole question must match, and on failure the assertion reports the question text.
        Matcher m = Pattern.compile("Can you convert the decimal number (\\d+) to binary representation\\?").matcher(question);
        assertTrue(m.matches(), question);
        return Integer.parseInt(m.group(1));
    }

    // The expected answer, worked out here rather than taken from the applet.
    private String answer()
    {
        String bits = Integer.toBinaryString(number());
        // Pads on the left to eight digits: 13 gives "1101", then "0000" + "1101" = "00001101".
        return "00000000".substring(bits.length()) + bits;
    }

    private String wrong()
    {
        // All zeros, unless the answer is itself all zeros (question 0), in which case all ones,
        // so this always differs from the answer.
        return "00000000".equals(answer()) ? "11111111" : "00000000";
    }

    private JTable table()
    {
        // The first JTable inside the answer panel.
        return find(applet.getAnswerTablePanel(), JTable.class).get(0);
    }

    private List<String> cells()
    {
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < 8; i++)
        {
            cells.add("" + table().getValueAt(0, i));
        }
        return cells;
    }

    // The 8 sums, then the 8 quotients, then the 8 remainders, in the order the panel adds them.
    private List<String> workspace()
    {
        List<String> texts = new ArrayList<>();
        for (JTextField field : find(applet.getWorkSpacePanel(), JTextField.class))
        {
            texts.add(field.getText());
        }
        return texts;
    }

    private String score()
    {
        // The score label is found by its text, and the text is trimmed before it is returned.
        for (JLabel label : find(applet.getAnswerTablePanel(), JLabel.class))
        {
            if (label.getText().contains("correct out of"))
            {
                return label.getText().trim();
            }
        }
        throw new AssertionError("no score label");
    }

    /**
     * Depth first: each component is added before its own children, in getComponents order.
     */
    private static <T> List<T> find(Container root, Class<T> type)
    {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents())
        {
            if (type.isInstance(child))
            {
                found.add(type.cast(child));
            }
            if (child instanceof Container)
            {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }
}

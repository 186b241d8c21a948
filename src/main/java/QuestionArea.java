/*
 * Shows a random decimal question and holds its eight-digit binary answer. generateQuestion picks
 * the number, counts it in the answer table's score and computes the answer by subtracting powers
 * of two from the highest down. The answer table reads the result through getAnswer.
 */
import java.awt.FlowLayout;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class QuestionArea extends JPanel 
{
     private BinaryConverter parent;
     private String partOne = "Can you convert the decimal number ";
     private String partTwo = " to binary representation?";
     private JTextField question = new JTextField(partOne + "X" + partTwo, 40);
     private int number;
     private String answer;
     
     public QuestionArea(BinaryConverter parent)
     {
         this.parent=parent;
         this.setLayout(new FlowLayout());
         this.setBorder(BorderFactory.createTitledBorder("Please answer the following"));
         
         question.setEditable(false);
         this.add(question);
     }
     
     //Get a random number from 0 to 254, and create the question for the conversion to binary
     public void generateQuestion()
     {
         // nextInt(255) returns 0 to 254, all of which fit in the eight binary digits built below.
         number = (new Random()).nextInt(255);
         // This reaches the answer table through parent, so it must not run before the applet has
         // created its AnswerTable. BinaryConverter calls it from init.
         parent.getAnswerTablePanel().addToNumAsked();
         question.setText(partOne + number + partTwo);
         answer = calculateAnswerToQuestion();
     }
     
     //Generate the answer through the conversion algorithm
     private String calculateAnswerToQuestion() 
     {
         
        int n = 2;
        int p = number;
        StringBuffer ans = new StringBuffer("");
        // Always appends exactly eight digits, most significant first. For 13, the tests 128, 64,
        // 32 and 16 give 0000, then 8 leaves 5, 4 leaves 1, 2 gives 0 and 1 leaves 0, giving
        // 00001101.
        for (int pwr = 7; pwr >=0; pwr--)
        {
            int test = calcPower(n,pwr);
            if (p>=test)
            {
                ans.append("1");
                p = p - test;   
            }
            else 
            {
                ans.append("0");
               
            }
        }
            
            return ans.toString();
         
     }
     
     //Calculate powers for the conversion algorithm
     private int calcPower(int n,int p)
     {
          int ans = 1;
          int temp = n;
          int power = p;
          // Squares temp while halving power, multiplying temp into ans whenever power is odd. For
          // 2^5, ans becomes 2 and then 32, while temp goes 4, 16, 256.
          while (power>0)
          {
              if (power%2 !=0)
                  ans = ans * temp;
              power = power / 2;
              temp = temp *temp;
          }
          return ans;
      }
     
     //Return value to answer
     public String getAnswer()
     {
         return answer;
     }
     
     //Return the decimal value 
     public int getNumberForConversion()
     {
         return number;
     }
    
}

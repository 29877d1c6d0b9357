/*
 * Shows an editable expression and, on OK, passes calculate's text result to the listener; a null
 * result keeps the dialog open and shows an error toast instead.
 */
package mic.app.gastosdiarios.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.utils.CustomDialog;

/** Evaluates a typed expression of + - * / and hands the result to its listener. */
public class DialogCalculator {
    private final Context context;
    private final OnUpdateResultListener listener;

    public interface OnUpdateResultListener {
        void onUpdateResult(String result);
    }

    public DialogCalculator(Context context, OnUpdateResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show(String expression) {
        CustomDialog customDialog = new CustomDialog(context);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_calculator, true);
        EditText editExpression = dialog.findViewById(R.id.editExpression);
        editExpression.setText(expression);
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            String result = calculate(editExpression.getText().toString());
            if (result == null) {
                Toast.makeText(context, R.string.calculator_error, Toast.LENGTH_SHORT).show();
                return;
            }
            listener.onUpdateResult(result);
            dialog.dismiss();
        });
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(v -> CustomDialog.closeDialog(dialog, v));
    }

    /**
     * Value of numbers joined by + - * / (* and / first, left to right), rounded to cents;
     * null when the expression is empty, malformed or divides by zero.
     */
    public static String calculate(String expression) {
        // Commas become dots and whitespace is removed. The split cuts around each operator and
        // keeps it as a token, so "2+3*4" gives 2, +, 3, *, 4.
        String[] tokens = expression.replace(',', '.').replaceAll("\\s", "")
                .split("(?<=[-+*/])|(?=[-+*/])");
        // term is the running product or quotient of the current term, addition is the sign
        // waiting for that term, product is the pending * or / (0 for none), and operand records
        // whether the last token was a number.
        double total = 0;
        double term = 0;
        char addition = '+';
        char product = 0;
        boolean negative = false;
        boolean operand = false;
        for (String token : tokens) {
            if (!operand && (token.equals("-") || token.equals("+"))) {
                // Signs that come before a number are unary and toggle, so "--3" is 3 and "3*-2"
                // is -6.
                negative ^= token.equals("-");
            } else if (!operand) {
                // An empty token, as from an empty expression, fails here, and so does a second
                // operator such as the second * in "3**4".
                if (!token.matches("\\d+(\\.\\d*)?|\\.\\d+")) {
                    return null;
                }
                double value = negative ? -Double.parseDouble(token) : Double.parseDouble(token);
                term = product == '*' ? term * value : product == '/' ? term / value : value;
                negative = false;
                operand = true;
            } else {
                char operator = token.charAt(0);
                if (operator == '*' || operator == '/') {
                    product = operator;
                } else {
                    // For "2+3*4", the + adds the term 2; then 3*4 becomes 12 and is added after
                    // the loop, giving 14.
                    total += addition == '-' ? -term : term;
                    addition = operator;
                    product = 0;
                }
                operand = false;
            }
        }
        total += addition == '-' ? -term : term;
        // A trailing operator leaves operand false, and dividing by zero gives infinity or NaN.
        if (!operand || Double.isInfinite(total) || Double.isNaN(total)) {
            return null;
        }
        // 10/3 rounds to "3.33", 2.50 is shown as "2.5", and 14.00 as "14".
        return BigDecimal.valueOf(total).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros()
                .toPlainString();
    }
}

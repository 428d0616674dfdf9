/*
 * Turns calculator text into a result string with an operator-precedence scan over two stacks: k4
 * holds operands, while k3 and k1 hold operators and their precedence levels. Numbers come from a
 * StringTokenizer split on the operator characters, which stays in step with the character scan,
 * and parentheses raise the level of the operators inside them by 4 instead of being stacked. Each
 * operator first applies every stacked operator of equal or higher level, and whatever remains is
 * applied at the end. evaluate rounds the result to a limited number of significant digits, prints
 * it with two decimals and reports errors as message strings rather than exceptions. The X helpers
 * substitute a value into a formula before evaluating it, and getPremiumByAmount is a fixed table
 * lookup.
 */
package com.teltenex.calculator.utils;

import android.content.Context;

import com.Calculators.prevow.R;
import com.teltenex.calculator.activity.CarLoanActivity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Evaluates simple mathematical expressions.
 */
public class ExpressionEvaluator {


    // informative error messages
    private final static int UNBALANCED_PARENTHESES = 0;
    /**
     * Codes passed to errorMessage to pick the text that is returned.
     */
    private final static int DIVISION_BY_ZERO = 1;
    private final static int LOGARITHMIC_ERROR = 2;
    private final static int VALUE_OVERFLOW = 3;

    /**
     * π computed as 4·atan(1), used to turn degrees into radians.
     */
    private static double PI = 4 * Math.atan(1);

    public static String evaluate(Context context, String expression, boolean isDegree) {
        String currentExpression = expression;

        try {
            // Scan position; the number reader below moves it as well as the for loop.
            int i = 0;

            // Number of operands on k4, so k - 1 is the top and k - 2 the one below it.
            int k = 0;

            // precedence offset added by open parentheses
            int parenLevel = 0;
            // number of operators on the stack
            int operatorCount = 0;

            char c;

            // k1: precedence levels of the stacked operators
            // k3: stacked operators
            // k4: stacked operands
            int[] k1 = new int[500];
            double[] k4 = new double[500];
            char[] k3 = new char[500];

            // Each digit, '.' or 'E' that starts a number takes exactly one token, which keeps the
            // tokens in step with the scan; 'E' is not a delimiter, so "1E5" stays one token.
            StringTokenizer stNumeros = new StringTokenizer(currentExpression, "+-×÷()sctgl!√^");


            for (i = 0; i < currentExpression.length(); i++) {
                c = currentExpression.charAt(i);

                // A leading '-', or one right after '(', gets a 0 operand before it, so that it
                // negates the whole term that follows: -(2+3) is -5 and -2^2 is -4.
                if (i == 0) {
                    if (c == '-')
                        k4[k++] = 0;
                } else if (currentExpression.charAt(i - 1) == '(') {
                    if (c == '-')
                        k4[k++] = 0;
                }
                if ((c <= '9' && c >= '0') ||
                        c == '.' || c == 'E') {
                    // Reads the whole number at once; the loop below only moves i past its
                    // characters.
                    String strNumber = stNumeros.nextToken();

                    char next = c;
                    // Stops one character past the number with i one beyond that. For "12+3" from
                    // i = 0 it ends with i = 3, and i -= 2 makes it 1, so the for loop's i++ lands
                    // on '+'.
                    while ((i < currentExpression.length()) &&
                            ((next <= '9' && next >= '0') ||
                                    next == '.' || next == 'E')) {

                        next = currentExpression.charAt(i);
                        i++;
                    }

                    // At the end of the text the last character is passed over, unless it is a
                    // final '!', as in "5!", which is read next.
                    if (i >= currentExpression.length() && next != '!') {
                        i--;
                    } else {
                        i -= 2;
                    }

                    // A token of only "." counts as 0.
                    if (strNumber.compareTo(".") == 0) {
                        k4[k] = 0.0;
                        k++;
                    } else {
                        k4[k] = Double.parseDouble(strNumber);
                        k++;
                    }
                }

                // current character is start of parentheses? update precedence level
                if (c == '(')
                    parenLevel = parenLevel + 4;

                // current character is end of parentheses? update precedence level
                if (c == ')')
                    parenLevel = parenLevel - 4;
                int precedenceLevel;

                // current character is operator?
                if (c == '-' || c == '+' || c == '×' || c == '÷' || c == 's' || c == 'c' || c == 't' || c == 'g' || c == 'l' || c == '!' || c == '√' || c == '^') {

                    // assign precedence level over operator
                    switch (c) {
                        case '!':
                        case 'c':
                        case 't':
                        case 'g':
                        case 'l':
                        case 's':
                            // Function letters and '!' rank above '×' and '÷', and '^' and '√'
                            // above them. "2+3×4" keeps '+' (1) stacked under '×' (2), so 3×4 is
                            // done first, giving 14.
                            precedenceLevel = parenLevel + 3;
                            break;
                        case '+':
                        case '-':
                            precedenceLevel = parenLevel + 1;
                            break;
                        case '×':
                        case '÷':
                            precedenceLevel = parenLevel + 2;
                            break;
                        case '^':
                        case '√':
                            precedenceLevel = parenLevel + 4;
                            break;
                        default:
                            precedenceLevel = parenLevel + 4;
                            break;
                    }

                    // is the operator stack not empty?
                    if (operatorCount != 0) {
                        // last operator takes priority over current one?
                        if (k1[operatorCount - 1] >= precedenceLevel) {
                            // Equal levels are applied too, which makes operators of one level
                            // group left to right: "2^3^2" is (2^3)^2 = 64.
                            while ((operatorCount > 0) && (k1[operatorCount - 1] >= precedenceLevel)) {
                                // apply stacked operations
                                switch (k3[operatorCount - 1]) {
                                    case '!':
                                        // 171! no longer fits in a double, so larger arguments
                                        // report overflow and negative ones the function error.
                                        if (k4[k - 1] > 170) {
                                            return errorMessage(context, VALUE_OVERFLOW);
                                        } else if (k4[k - 1] < 0) {
                                            return errorMessage(context, LOGARITHMIC_ERROR);
                                        }
                                        k4[k - 1] = factorial(k4[k - 1]);
                                        k++;
                                        break;
                                    case 't':
                                        if (isDegree) {
                                            // In degrees an odd multiple of 90 has no tangent:
                                            // 270/90 = 3 and 3 % 2 == 1, while 180 gives 0 and is
                                            // computed.
                                            if (Math.abs(k4[k - 1]) / 90 % 2 == 1) {
                                                return errorMessage(context, LOGARITHMIC_ERROR);
                                            } else {
                                                k4[k - 1] = Math.tan(k4[k - 1] / 180 * PI);
                                            }
                                        } else {
                                            if (Math.abs(k4[k - 1]) / (PI / 2) % 2 == 1) {
                                                return errorMessage(context, LOGARITHMIC_ERROR);
                                            } else {
                                                k4[k - 1] = Math.tan(k4[k - 1]);
                                            }
                                        }
                                        k++;
                                        break;
                                    case '√':
                                        k4[k - 1] = Math.sqrt(k4[k - 1]);
                                        k++;
                                        break;
                                    case '^':
                                        k4[k - 2] = Math.pow(k4[k - 2], k4[k - 1]);
                                        break;
                                    case 's':
                                        if (isDegree) {
                                            k4[k - 1] = Math.sin(k4[k - 1] / 180 * PI);
                                        } else {
                                            k4[k - 1] = Math.sin(k4[k - 1]);
                                        }
                                        k++;
                                        break;
                                    case 'c':
                                        if (isDegree) {
                                            k4[k - 1] = Math.cos(k4[k - 1] / 180 * PI);
                                        } else {
                                            k4[k - 1] = Math.cos(k4[k - 1]);
                                        }

                                        k++;
                                        break;
                                    case 'g':
                                        if (k4[k - 1] <= 0) {
                                            return errorMessage(context, LOGARITHMIC_ERROR);
                                        }
                                        k4[k - 1] = Math.log10(k4[k - 1]);
                                        k++;
                                        break;
                                    case 'l':
                                        if (k4[k - 1] <= 0) {
                                            return errorMessage(context, LOGARITHMIC_ERROR);
                                        }
                                        k4[k - 1] = Math.log(k4[k - 1]);
                                        k++;
                                        break;
                                    case '+':
                                        k4[k - 2] = k4[k - 2] + k4[k - 1];
                                        break;
                                    case '-':
                                        k4[k - 2] = k4[k - 2] - k4[k - 1];
                                        break;
                                    case '×':
                                        k4[k - 2] = k4[k - 2] * k4[k - 1];
                                        break;
                                    case '÷':
                                        if (k4[k - 1] == 0) {
                                            return errorMessage(context, DIVISION_BY_ZERO);
                                        } else {
                                            k4[k - 2] = k4[k - 2] / k4[k - 1];
                                        }
                                        break;
                                }
                                // Binary operators pop one operand here; the one-argument cases
                                // add 1 beforehand, so for them the net operand count stays the
                                // same.
                                k--;
                                operatorCount--;
                            }
                            // The current operator goes on the stack only after every higher or
                            // equal one has been applied.
                            k1[operatorCount] = precedenceLevel;
                            k3[operatorCount] = c;
                            operatorCount++;
                        } else {
                            k1[operatorCount] = precedenceLevel;
                            k3[operatorCount] = c;
                            operatorCount++;
                        }
                    } else {
                        k1[operatorCount] = precedenceLevel;
                        k3[operatorCount] = c;
                        operatorCount++;
                    }
                }
            }


            // The operators still stacked at the end are applied from the top down.
            while (operatorCount > 0) {
                // apply remaining operations
                switch (k3[operatorCount - 1]) {
                    case '!':
                        if (k4[k - 1] > 170) {
                            return errorMessage(context, VALUE_OVERFLOW);
                        } else if (k4[k - 1] < 0) {
                            return errorMessage(context, LOGARITHMIC_ERROR);
                        }
                        k4[k - 1] = factorial(k4[k - 1]);
                        k++;
                        break;
                    case 't':
                        if (isDegree) {
                            if (Math.abs(k4[k - 1]) / 90 % 2 == 1) {
                                return errorMessage(context, LOGARITHMIC_ERROR);
                            } else if (k4[k - 1] % 180 == 0) {
                                k4[k - 1] = Math.sin(0);
                            } else {
                                k4[k - 1] = Math.tan(k4[k - 1] / 180 * PI);
                            }
                        } else {
                            if (Math.abs(k4[k - 1]) / (PI / 2) % 2 == 1) {
                                return errorMessage(context, LOGARITHMIC_ERROR);
                            } else {
                                k4[k - 1] = Math.tan(k4[k - 1]);
                            }
                        }
                        k++;
                        break;
                    case '√':
                        k4[k - 1] = Math.sqrt(k4[k - 1]);
                        k++;
                        break;
                    case '^':
                        k4[k - 2] = Math.pow(k4[k - 2], k4[k - 1]);
                        break;
                    case 's':
                        if (isDegree) {
                            // Same exact-zero case for sine at multiples of 180 degrees.
                            if (k4[k - 1] % 180 == 0) {
                                k4[k - 1] = Math.sin(0);
                            } else {
                                k4[k - 1] = Math.sin(k4[k - 1] / 180 * PI);
                            }
                        } else {
                            k4[k - 1] = Math.sin(k4[k - 1]);
                        }
                        k++;
                        break;
                    case 'c':
                        if (isDegree) {
                            // Odd multiples of 90 degrees give a cosine of exactly 0: 90/90 = 1
                            // and 1 % 2 == 1.
                            if ((k4[k - 1] / 90) % 2 == 1) {
                                k4[k - 1] = 0;
                            } else {
                                k4[k - 1] = Math.cos(k4[k - 1] / 180 * PI);
                            }
                        } else {
                            k4[k - 1] = Math.cos(k4[k - 1]);
                        }
                        k++;
                        break;
                    case 'g':
                        if (k4[k - 1] <= 0) {
                            return errorMessage(context, LOGARITHMIC_ERROR);
                        }
                        k4[k - 1] = Math.log10(k4[k - 1]);
                        k++;
                        break;
                    case 'l':
                        if (k4[k - 1] <= 0) {
                            return errorMessage(context, LOGARITHMIC_ERROR);
                        }
                        k4[k - 1] = Math.log(k4[k - 1]);
                        k++;
                        break;
                    case '+':
                        k4[k - 2] = k4[k - 2] + k4[k - 1];
                        break;
                    case '-':
                        k4[k - 2] = k4[k - 2] - k4[k - 1];
                        break;
                    case '×':
                        k4[k - 2] = k4[k - 2] * k4[k - 1];
                        break;
                    case '÷':
                        if (k4[k - 1] == 0) {
                            return errorMessage(context, DIVISION_BY_ZERO);
                        } else {
                            k4[k - 2] = k4[k - 2] / k4[k - 1];
                        }
                        break;
                }
                k--;
                operatorCount--;
            }

            // 170!, about 7.26e306, still passes; anything beyond ±7.3e306 is reported as overflow.
            if (Math.abs(k4[0]) > 7.3e306) {
                return errorMessage(context, VALUE_OVERFLOW);
            }

            String strModified = "";

            // The plain double text is kept only when the formatted form would be 18 characters or
            // more.
            strModified = String.valueOf(normalizeDouble(k4[0]));

            // A result of 14 prints as "14.00", and 1234.567 prints as "1,234.57", which becomes
            // "1234.57" once the separators are removed.
            if (formatNumber(normalizeDouble(k4[0])).length() < 18) {
                strModified = formatNumber(normalizeDouble(k4[0]));
            }

            // Removes grouping separators, in both ASCII and full-width form.
            strModified = strModified.replaceAll(",", "");
            strModified = strModified.replaceAll("，", "");

            // Only text ending in ".0", such as "23.0", loses those two characters; "14.00" ends
            // in "00" and is left as it is.
            if (strModified.contains(".0")) {
                String a1 = strModified.substring(strModified.length() - 1, strModified.length());
                String a2 = strModified.substring(strModified.length() - 2, strModified.length() - 1);

                // check for type 23.000...
                if (a2.equals(".") && a1.equals("0")) {
                    strModified = strModified.substring(0, strModified.length() - 2);
                }
            }

            // A negative value that rounds to zero prints as "0".
            if ("-0".equals(strModified)) {
                strModified = "0";
            }

            return strModified;
        } catch (Exception e) {
            e.printStackTrace();
            return errorMessage(context, UNBALANCED_PARENTHESES);
        }
    }

    /**
     * Always two decimals, rounded half up, grouped as in China whatever the device's locale: 1.5
     * gives "1.50" and 1234.567 gives "1,234.57".
     */
    private static String formatNumber(double result) {
        // Built on each call with the Chinese locale, so the grouping and decimal marks do not
        // depend on the device.
        NumberFormat formatter = NumberFormat.getInstance(Locale.CHINA);
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(2);
        formatter.setRoundingMode(RoundingMode.HALF_UP);
        formatter.setGroupingUsed(true);
        return formatter.format(result);
    }

    /**
     * A round trip through scientific notation cuts the value to the pattern's significant digits;
     * a value whose text can't be read back is kept as it is.
     */
    private static double normalizeDouble(double d) {
        double result;

        // Exponent notation keeps a fixed number of significant digits, so 0.1 + 0.2 =
        // 0.30000000000000004 comes back as 0.3.
        DecimalFormat df = new DecimalFormat(
                "#.##########E00", DecimalFormatSymbols.getInstance(Locale.CHINA));

        try {
            String expoString = df.format(d);
            result = Double.parseDouble(expoString);
        } catch (Exception e) {
            String str = String.valueOf(d);
            if (str.contains(",")) {
                str = str.replaceAll(",", "");
            } else if (str.contains("，")) {
                str = str.replaceAll("，", "");
            }

            result = Double.parseDouble(str);
        }

        return result;
    }

    private static double factorial(double n) {
        // Multiplies 1 through the largest integer not above n, so 3.5 gives 1·2·3 = 6, and 0
        // gives 1.
        double k = 1.0f;

        for (int i = 1; i <= n; i++) {
            k *= i;
        }

        return k;
    }

    private static String errorMessage(Context context, int message) {
        String strMessage;

        // Codes other than the three with string resources fall to the fixed literal text.
        switch (message) {
            case DIVISION_BY_ZERO:
                strMessage = context.getString(R.string.zero);
                break;
            case LOGARITHMIC_ERROR:
                strMessage = context.getString(R.string.function_error);
                break;
            case VALUE_OVERFLOW:
                strMessage = context.getString(R.string.max);
                break;
            case UNBALANCED_PARENTHESES:
            default:
                strMessage = "表达式异常";
                break;
        }

        return strMessage;
    }

    /**
     * Every "X" is replaced by the decimal text of x and evaluated in radian mode: "X×2" with x =
     * 3 becomes "3.0×2" and gives "6.00". A message string returned by evaluate makes
     * Double.valueOf throw NumberFormatException to the caller.
     */
    public static String evaluateWithX(Context context, String formula, double x) {
        if (formula.contains("X")) {
            formula = formula.replaceAll("X", String.valueOf(x));
            return CarLoanActivity.formatMoney(Double.valueOf(ExpressionEvaluator.evaluate(context, formula, false)));
        } else {
            // A formula with no X must itself be a number, or Double.valueOf throws.
            return CarLoanActivity.formatMoney(Double.valueOf(formula));
        }
    }

    /**
     * x is used as a replaceAll replacement, where '$' and '\' have special meaning.
     */
    public static String evaluateWithXText(Context context, String formula, String x) {
        if (formula.contains("X")) {
            formula = formula.replaceAll("X", x);
            return CarLoanActivity.formatMoney(Double.valueOf(ExpressionEvaluator.evaluate(context, formula, false)));
        } else {
            return CarLoanActivity.formatMoney(Double.valueOf(formula));
        }
    }

    /**
     * Unknown types return "0". Each of the four types has three bands, below 300000, below 500000
     * and the rest, so 300000 falls in the middle band: type 2 with 400000 gives "900".
     */
    public static String getPremiumByAmount(Context context, String type, double loanAmount) {
        String premium = "0";

        if (context.getString(R.string.dialog_n_1).equals(type)) {
            if (loanAmount < 300000) {
                premium = "400";
            } else if (loanAmount < 500000) {
                premium = "585";
            } else {
                premium = "850";
            }
        } else if (context.getString(R.string.dialog_n_2).equals(type)) {
            if (loanAmount < 300000) {
                premium = "570";
            } else if (loanAmount < 500000) {
                premium = "900";
            } else {
                premium = "1100";
            }
        } else if (context.getString(R.string.dialog_n_3).equals(type)) {
            if (loanAmount < 300000) {
                premium = "760";
            } else if (loanAmount < 500000) {
                premium = "1170";
            } else {
                premium = "1500";
            }
        } else if (context.getString(R.string.dialog_n_4).equals(type)) {
            if (loanAmount < 300000) {
                premium = "1140";
            } else if (loanAmount < 500000) {
                premium = "1780";
            } else {
                premium = "2250";
            }
        }

        return premium;
    }

}

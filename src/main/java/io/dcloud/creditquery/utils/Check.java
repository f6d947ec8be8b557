/*
 * Format checks for a mainland mobile number, a Chinese-character name and an 18-digit ID number;
 * each returns false on null rather than throwing.
 */
package io.dcloud.creditquery.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class Check {
    private static final Pattern PHONE =
            Pattern.compile("^1(3\\d|4[5-9]|5[0-35-9]|6[2567]|7[0-8]|8\\d|9[0-35-9])\\d{8}$");
    private static final Pattern CHINESE =
            Pattern.compile("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*$");
    /**
     * Checks the shape only; the birth date and the check character are verified in isChinaIDCard.
     */
    private static final Pattern IDCARD = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 大陆手机号码：11位，号段 13x 14[5-9] 15[0-35-9] 16[2567] 17[0-8] 18x 19[0-35-9]
     */
    public static boolean isChinaPhoneLegal(String str) {
        return str != null && PHONE.matcher(str).matches();
    }

    /**
     * 至少两个汉字，允许中间点（如少数民族姓名）
     */
    public static boolean checkChinese(String str) {
        // The pattern alone accepts a single character; the length test makes two the minimum.
        return str != null && str.length() >= 2 && CHINESE.matcher(str).matches();
    }

    /**
     * 18位身份证号：出生日期有效且不晚于今天，末位为 ISO 7064 MOD 11-2 校验码
     */
    public static boolean isChinaIDCard(String str) {
        if (str == null || !IDCARD.matcher(str).matches()) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects impossible dates such as a 30th of February instead of rolling
        // them over into the next month.
        format.setLenient(false);
        try {
            Date birth = format.parse(str.substring(6, 14));
            if (birth.after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (str.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits modulo 11 picks the expected last character: a
        // sum of 100 gives 100 % 11 = 1, so the last character must be '0'. A lowercase x is
        // accepted as X.
        return CHECK_CODES[sum % 11] == Character.toUpperCase(str.charAt(17));
    }
}

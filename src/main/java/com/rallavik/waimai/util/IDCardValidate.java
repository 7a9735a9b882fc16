/*
 * Checks a resident ID number step by step and returns either the number itself or the reason for
 * the first check that fails. A 15-digit number is widened to 17 digits by inserting 19 after the
 * area code, so the digit, area and birthday checks share one path. Only 18-digit numbers carry a
 * check character.
 */
package com.rallavik.waimai.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 居民身份证号码校验（GB 11643）：长度、数字、地区码、出生日期和 18 位号码的校验码
 */
public class IDCardValidate {
    //省级行政区代码
    private static final List<String> AREA_CODES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91");
    //前 17 位的加权因子
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    //校验码，按加权和除以 11 的余数取；X 用小写，与调用方转小写后的号码一致
    private static final String[] CHECK_CODES = {"1", "0", "x", "9", "8", "7", "6", "5", "4", "3", "2"};

    /**
     * 校验身份证号码
     *
     * @return 合法时原样返回号码，否则返回失败原因
     */
    public static String validate_effective(String idcard) {
        if (idcard == null || (idcard.length() != 15 && idcard.length() != 18)) {
            return "身份证号码长度应该为15位或18位";
        }
        String first17 = idcard.length() == 18 ? idcard.substring(0, 17)
                : idcard.substring(0, 6) + "19" + idcard.substring(6);
        if (!first17.matches("\\d+")) {
            return "身份证15位号码都应为数字，18位号码除最后一位外都应为数字";
        }
        if (!AREA_CODES.contains(first17.substring(0, 2))) {
            return "身份证地区编码错误";
        }
        // Characters 7 to 14 of the widened number are the yyyyMMdd birth date.
        if (!isBirthday(first17.substring(6, 14))) {
            return "身份证出生日期无效";
        }
        if (idcard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (first17.charAt(i) - '0') * WEIGHTS[i];
            }
            // For example, a weighted sum of 189 leaves remainder 2, so the last character must be
            // x or X, since the comparison ignores case.
            if (!CHECK_CODES[sum % 11].equalsIgnoreCase(idcard.substring(17))) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return idcard;
    }

    //yyyyMMdd，在 1900 年之后且不晚于今天
    private static boolean isBirthday(String birthday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible dates such as 19710231 instead of rolling them
        // into March.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            // At the edges, 1900-01-01 itself fails because after() is strict, while today's date
            // passes.
            return date.after(format.parse("19000101")) && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}

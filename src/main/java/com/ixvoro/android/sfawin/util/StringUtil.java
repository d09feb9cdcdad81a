/*
 * String and number-formatting helpers: null and empty checks, BigDecimal subtraction of Doubles,
 * decimal-length checks and formatting based on a double's text, quantities split into big and
 * small units, MD5 hex digests, and digit patterns. The decimal helpers measure the fraction on
 * Double's text including the dot, so a length of 4 means three decimal places.
 */
package com.ixvoro.android.sfawin.util;

import android.text.TextUtils;

import com.ixvoro.android.sfawin.analytics.Logger;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * 检查字符串是否为空
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * null转空字符串
     *
     * @param s 待转化字符串
     */
    public static String nullToEmpty(String s) {
        // TextUtils.isEmpty treats null and an empty string alike, so both become "".
        return TextUtils.isEmpty(s) ? "" : s;
    }

    public static Double subtract(Double minuend, Double subtrahend) {
        // Both arguments must be non-null; toString keeps the shortest decimal, so 0.3 minus 0.1
        // gives 0.2.
        BigDecimal minuendDecimal = new BigDecimal(minuend.toString());
        BigDecimal subtrahendDecimal = new BigDecimal(subtrahend.toString());
        return minuendDecimal.subtract(subtrahendDecimal).doubleValue();
    }

    /**
     * 小数部分（含小数点）是否不超过四位
     */
    public static boolean hasAtMostThreeDecimals(double number) {
        // 1.25 gives ".25", length 3, so true; 1.2345 gives ".2345", length 5, so false. Exponent
        // text such as 1.0E-5 is measured as written.
        String str = number + "";
        if(str.contains(".")) {
            String decimal = str.substring(str.indexOf("."));
            if(decimal.length() <= 4) {
                return true;
            }else {
                return false;
            }
        } else{
            return true;
        }
    }

    /**
     * 格式化为四位小数以内
     * @param number 原数值
     */
    public static String formatFourDecimals(double number) {
        String result = null;
        String str = number + "";
        if(str.contains(".")) {
            String decimal = str.substring(str.indexOf("."));
            // 1.23456 becomes "1.2346" under the 0.0000 pattern, which rounds half-even by
            // default, while 1.5 stays "1.5".
            if(decimal.length() > 4) {
                result = new DecimalFormat("0.0000").format(number);
            }else {
                result = str;
            }
        }else{
            // Double text always contains a dot except for NaN and Infinity, so only those reach
            // this branch.
            result = str;
        }
        return result;
    }

    /**
     * 单位拼接计算
     *
     * @param number     数量
     * @param conversion 转换率
     * @param smallUnit  小单位
     * @param bigUnit    大单位
     */
    public static String formatWithUnits(double number, double conversion, String smallUnit, String bigUnit) {
        String result = null;
        int unitsNum = 0;//大单位
        // Units are split only when conversion is nonzero and the unit names differ; a null
        // smallUnit counts as differing.
        if (conversion != 0 && (smallUnit == null || !smallUnit.equals(bigUnit))) {
            // Counts whole conversion steps by repeated subtraction. With number 25, conversion
            // 10, smallUnit "S" and bigUnit "B" this gives "2B5.0S". With number 20 it gives "2B".
            while (number >= conversion) {
                number -= conversion;
                unitsNum++;
            }
            result = formatFourDecimals(number) + smallUnit;
            // An exact multiple drops the small part. A remainder with no whole big unit keeps
            // only the small part: 5 with conversion 10 gives "5.0S".
            if (number == 0) {
                result = unitsNum + bigUnit;
            } else {
                if (unitsNum != 0) {
                    result = unitsNum + bigUnit + result;
                }
            }
        } else {
            // Zero conversion or equal units: the whole amount in big units, e.g. 25 gives
            // "25.0B".
            result = formatFourDecimals(number) + bigUnit;
        }
        return result;
    }

    /**
     * 超过三位小数时截断为三位小数
     *
     * @param str 原数值
     */
    public static String truncateToThreeDecimals(String str) {
        String result = null;
        if(str == null){
            result = "";
        } else{
            // Reparsing through Double normalizes the text first, so "1.50000" becomes "1.5";
            // non-numeric text throws NumberFormatException.
            str =  Double.parseDouble(str) + "";
            if(str.contains(".")) {
                int index = str.indexOf(".");
                String decimal = str.substring(index);
                if(decimal.length() > 4) {
                    // Cuts rather than rounds: "2.34567" gives "2.345", the dot plus three digits.
                    result = str.substring(0, index + 4);
                }else {
                    result = str;
                }
            }else{
                result = str;
            }
        }
        return result;
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            // Any failure is logged and returns null; a null string throws NullPointerException
            // inside the try, so it also returns null.
            hash = MessageDigest.getInstance("MD5").digest(
                    string.getBytes("UTF-8"));
        } catch (Exception e) {
            Logger.logInfo("StringUtils", e.getMessage());
            return null;
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pads bytes below 0x10 with a leading zero so that each byte is two hex digits,
            // giving 32 lowercase characters.
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * 为null或空字符串时返回""，否则返回原字符串
     */
    public static String blankToEmpty(String str) {
        if (TextUtils.isEmpty(str))
            return "";
        else
            return str;
    }

    /**** 判断是否全是数字 ****/
    public static boolean isDigits(String str) {
        // The * lets an empty string match, so "" returns true; a null argument throws.
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    /**** 判断是否为数字组合 ****/
    public static boolean isNumeric(String str) {
        // Only the allowed characters are checked, so "1.2.3", "." and "" all match.
        return Pattern.compile("^[-\\+]?[.\\d]*$").matcher(str).matches();
    }
}

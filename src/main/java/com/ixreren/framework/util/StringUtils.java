/*
 * String helpers for width-based truncation and measuring, count and size formatting, null and
 * empty checks, regex validation, escaping, padding of date text and IP conversion. Width is
 * counted two ways: several helpers match each char against the range U+0391 to U+FFE5 and count
 * matches as 2, while truncateByWidthWithSuffix counts any char above 256 as 2 and first checks
 * GBK byte length through getByteLength. Most checks route null and empty input through
 * isNullOrEmpty; a few also treat the literal text "null" as empty.
 */
package com.ixreren.framework.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 * getByteLength -- 返回字符串按指定编码的字节长度
 * getChineseWidth -- 返回字符串中汉字所占的宽度（每个汉字算2）
 * truncateByWidthWithSuffix -- 按宽度截取，截断时在结尾添加suffix
 * highlight -- 高亮字符串
 * escapeNonAscii -- 使用Java Escape 机制
 * </pre>
 */
public class StringUtils {

    /**
     * 中文，全角符号等，包括 “ ” 匹配字符集
     */
    public static final String CHINESE_WORD_PATTERN = "^[\\u0020-\\u007E\\u2E80-\\uFE4F"
            + "\\uFF01-\\uFF61\\u201C\\u201D"
            + "\r\n"
            + "]+$";
    
    /**
     * Anchored at both ends, so a string matches only when every char is in the class; the + makes
     * an empty string fail.
     */
    public static final String PRINTABLE_TEXT_PATTERN = "^[\\u4e00-\\u9fff0-9a-zA-Z._]+$";

    /**
     * 按宽度查找下标，中文字符算2，其他字符算1，
     * 返回累计宽度达到width时的下标，达不到时返回最后一个下标
     *
     * @param width 指定获取的长度
     */
    public static int findIndexByWidth(String str, int width){
        // Example with width 3: "ab" followed by one char in the range gives running widths 1, 2
        // and 4, so index 2 is returned once 4 ≥ 3. An empty string returns -1, and a width of 0
        // or less returns 0 for any non-empty string.
        int chinese_index = 0;
        for(int i=0; i<str.length(); i++){
            // 含有中文
            if(str.substring(i, i+1).matches("[\u0391-\uffe5]"))
            {
                chinese_index +=2 ;

            }else{
                chinese_index +=1;
            }

            if(chinese_index >= width)
                return i;
        }

        return str.length()-1;
    }

    /**
     * Counts under 10000 are printed as they are, negatives included; larger ones are shown in
     * units of 10000 with integer division, so 20000 gives "2w" and 25000 gives "2w+".
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }

        if (count%10000 == 0) {
            return String.valueOf(count/10000 + "w");
        }

        return String.valueOf((count/10000) + "w+");
    }

    /**
     * Each step shifts right by 10 and drops the remainder: 1536 gives "1K", and 5,000,000 gives
     * 4882 and then "4M". G is the largest unit, so anything past 1024G stays in G.
     */
    public static String formatFileSize(long bytes) {
        long value = bytes;
        String suffix = "B";

        if (value >= 1024) {
            suffix = "K";
            value >>= 10;

            if (value >= 1024) {
                suffix = "M";
                value >>= 10;
                if (value >= 1024) {
                    suffix = "G";
                    value >>= 10;
                }
            }
        }

        return String.valueOf(value) + suffix;
    }

    public static String readStreamToString(InputStream stream) {

        // InputStreamReader without a charset decodes with the platform default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder sb = new StringBuilder();
        try {
            try {
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // readLine strips "\n", "\r" and "\r\n", so the output joins lines with "\n"
                    // whatever the input used.
                    sb.append(line).append("\n");
                }
                // Removes the "\n" appended after the last line; any line read makes this true, so
                // "a\n\n" comes back as "a\n".
                if (sb.indexOf("\n") != -1 && sb.lastIndexOf("\n") == sb.length() - 1) {
                    sb.delete(sb.lastIndexOf("\n"), sb.lastIndexOf("\n") + 1);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } finally {
            try {
                // The stream is closed in every case, so callers must not read from it afterwards.
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * 按宽度截取，非单字节字符算2，截断时在结尾添加suffix
     *
     * @see #truncateByWidth(String, int)
     */
    public static String truncateByWidthWithSuffix(final String string, final int width,
                                                   final String suffix) {
        // GBK字节长度不超过指定宽度则直接返回
        if (getByteLength(string, "GBK") <= width)
            return string;

        // Past the GBK check, width counts chars above 256 as 2. Example: width 4, three such
        // chars and suffix "...": the widths run 2 and then 4, so the loop stops after the second
        // char and returns those two chars plus "...", with the suffix added beyond width. A null
        // string passes the check as length 0 and is returned as null when width is 0 or more.
        StringBuilder sb = new StringBuilder(width);
        int chinese_index = 0;
        for (char c : string.toCharArray()) {
            sb.append(c);
            if (c > 256) {
                chinese_index += 2;

            } else {
                chinese_index += 1;
            }
            // 已经达到指定长度，结束循环，并且尝试添加suffix
            if (chinese_index >= width) {
                if (suffix != null)
                    sb.append(suffix);
                break;
            }

        }
        return sb.toString();
    }

    /**
     * keyword所在位置偏移offset之后的字符串
     */
    public static String substringAfterOffset(String str, String keyword, int offset) {
        if (isNullOrEmpty(str)) {
            return "";
        }
        // offset counts from the keyword's start, not its end: "key=value" with keyword "key=" and
        // offset 4 gives "value". A missing keyword, or an offset reaching the end, gives "".
        final int keywordIndex = str.indexOf(keyword);
        if (keywordIndex == -1 || str.length() <= keywordIndex + offset) {
            return "";
        }
        return str.substring(keywordIndex + offset);
    }

    /**
     * 判断字符串是否为空或为"null"
     */
    public static boolean isEmptyOrNullString(CharSequence s) {
        // equals("null") matches only when s is a String; a StringBuilder holding "null" is not
        // treated as empty.
        return s == null || s.length() == 0 || s.equals("null");
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isNullOrEmpty(String s) {
        return s== null || s.isEmpty();
    }

    /**
     * 判断字符串中是否能找到匹配正则表达式的部分（忽略大小写）
     */
    public static boolean containsPattern(String s, String regex) {
        // The regex is compiled on every call and may match anywhere in s.
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        final Matcher matcher = pattern.matcher(s);
        return matcher.find();
    }

    public static boolean anyNullOrEmpty(String... items) {
        // An empty argument list gives false.
        boolean isEmptyOrNull = false;
        for (String item : items) {
            if (isNullOrEmpty(item)) {
                isEmptyOrNull = true;
                break;
            }
        }

        return isEmptyOrNull;
    }

    /**
     * 获取字符串按某种编码时的字节长度
     */
    public static int getByteLength(String str, String encoding) {
        try {
            // An unsupported encoding name throws, is caught and gives 0, the same result as null
            // or empty input.
            return str == null || str.length() == 0 ? 0 : str.getBytes(encoding).length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 在字符串的中取出来关键词并染色
     */
    public static SpannableStringBuilder highlight(String string, String keyword, int color) {
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        // keyword is a regex, so characters such as '.' or '(' act as pattern syntax; each match
        // gets its own color span.
        Pattern p = Pattern.compile(keyword);
        Matcher m = p.matcher(string);
        while (m.find()) {
            style.setSpan(new ForegroundColorSpan(color), m.start(), m.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    /**
     * 编码其他语言
     */
    public static String escapeNonAscii(String string) {

        char[] chars = string.toCharArray();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < string.length(); i++) {
            // Works one UTF-16 char at a time, so a surrogate pair becomes two escapes.
            final Character.UnicodeBlock block = Character.UnicodeBlock.of(chars[i]);
            if (block == Character.UnicodeBlock.BASIC_LATIN) {
                builder.append(chars[i]);
            } else if (block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                //全角转换成半角
                int j = (int) chars[i] - 65248;
                // Subtracting 65248 (0xFEE0) moves a full-width form to its ASCII counterpart; for
                // example U+FF21 becomes 'A' (0x41).
                builder.append((char) j);
            } else {
                // Any other char becomes a lowercase hex escape padded with zeros to 4 digits;
                // U+00E9 gives backslash-u00e9.
                String hexString = Integer.toHexString(chars[i]);
                while (hexString.length() < 4) {
                    hexString = "0" + hexString;
                }
                builder.append(("\\u" + hexString).toLowerCase());
            }
        }
        return builder.toString();

    }

    /**
     * 按宽度截取，不添加后缀
     */
    public static String truncateByWidth(String string, int width) {
        return truncateByWidthWithSuffix(string, width, "");
    }

    public static List<String> toList(String[] array) {
        // Returns a new list even for null input, so callers never get null back.
        List<String> list = new ArrayList<>();

        if (array == null) {
            return list;
        }

        for (String s : array) {
            list.add(s);
        }
        return list;
    }


    public static int parseIntOrDefault(String string, int defaultValue) {
        int ret = defaultValue;

        try {
            ret = Integer.parseInt(string);
        } catch (Exception e) {

        }

        return ret;
    }

    public static String trimOrEmpty(String str) {
        // The "null" check runs on the trimmed text, so "  null " also gives "".
        if (str == null || "null".equals(str.trim())) {
            str = "";
        }
        return str.trim();
    }


    public static boolean isBlank(String str) {
        // Only the length check ignores spaces; the case-insensitive "null" match runs on the
        // untrimmed text, so "NULL" is blank while " null" is not.
        return isNullOrEmpty(str) || str.trim().length() == 0 || str.equalsIgnoreCase("null");
    }


    public static int getChineseWidth(String str) {
        int chinese_width = 0;
        if (!isNullOrEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                // Only chars in the range add width, 2 each, and all other chars add nothing: "ab"
                // plus one such char gives 2, where getDisplayWidth gives 4.
                if (str.substring(i, i + 1).matches("[\u0391-\uffe5]")) {
                    chinese_width += 2;

                }
            }
        }
        return chinese_width;

    }

    /**
     * 计算字符串按照 中文两个宽度一个字符 的长度
     */
    public static int getDisplayWidth(String str) {
        int chinese_width = 0;
        if (!isNullOrEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                // 含有中文
                if (str.substring(i, i + 1).matches("[\u0391-\uffe5]")) {
                    chinese_width += 2;

                } else {
                    chinese_width += 1;
                }
            }
        }
        return chinese_width;

    }

	/*
	 * 非Latin1字符按2计算长度
	 */

    public static int getLatin1Length(String str) {
        // Each char outside 0x00-0xFF becomes two chars, so "aé" plus one such char measures 1 + 1
        // + 2 = 4.
        String latin1 = str.replaceAll("[^\\x00-\\xff]", "**");
        return latin1.length();
    }

    /**
     * 判断电话是11位并且都是数字并且第一位是1
     */
    public static boolean isMobilePhone(String phone) {
        // phone must not be null here; unlike isMobilePhoneFormat, this also requires every char
        // to be a digit.
        return phone.length() == 11 && isDigitsOnly(phone) && phone.startsWith("1");
    }

    /**
     * 判断电话是否是1开头的11位电话
     */
    public static Boolean isMobilePhoneFormat(String phone) {
        // Null-safe, but does not check that the other ten chars are digits.
        return !TextUtils.isEmpty(phone) &&
                phone.startsWith("1") &&
                phone.length() == 11;
    }

    /**
     * 判断只包含数字和字母
     */
    public static Boolean isAlphanumeric(String sequence) {
        Boolean re = false;
        // The + makes an empty string give false; only ASCII letters and digits are accepted.
        if (sequence.matches("^[A-Za-z0-9]+$")) {
            re = true;
        }

        return re;
    }

    /**
     * 判断只包含数字
     */
    public static boolean isDigitsOnly(String sequence) {
        Boolean re = false;
        if (sequence.matches("^[0-9]+$")) {
            re = true;
        }

        return re;
    }

    /**
     * 判断是email格式
     */
    public static Boolean isValidEmail(String sequence) {
        Boolean re = false;
        if (sequence.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
            re = true;
        }

        return re;
    }

    /**
     * 完全是中文
     */
    public static Boolean isAllChinese(String sequence) {
        // Null or empty input returns true, because no char fails the check.
        Boolean re = true;
        if (!isNullOrEmpty(sequence)) {
            for (int i = 0; i < sequence.length(); i++) {
                // 含有非中文
                if (!sequence.substring(i, i + 1).matches("[\u0391-\uffe5]")) {
                    re = false;

                }
            }
        }
        return re;

    }

    /**
     * 包含有中文
     */
    public static Boolean containsChinese(String sequence) {
        Boolean re = false;
        if (!isNullOrEmpty(sequence)) {
            for (int i = 0; i < sequence.length(); i++) {
                // 含有中文
                if (sequence.substring(i, i + 1).matches("[\u0391-\uffe5]")) {
                    re = true;

                }
            }
        }
        return re;

    }
    /**
     * 标准化时间字符，补零 例如 2014-6-3 变为 2014-06-03
     */
    public static String padDateTimeParts(String datetimeString) {
        // Example: "2014-6-3 8:5" becomes "2014-06-03 08:05". Parts with neither '-' nor ':' are
        // dropped, and a time part always gets a leading space, so "8:5" alone gives " 08:05".
        // Null or empty input returns null.
        String re = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            if (isNullOrEmpty(datetimeString)) {
                return re;
            }
            String[] dateTime = datetimeString.split(" ");
            if (dateTime.length > 0) {

                for (String part : dateTime) {
                    if (part.indexOf("-") != -1) {
                        String[] dateParts = part.split("-");
                        for (int i = 0; i < dateParts.length; i++) {
                            stringBuilder.append(zeroPadSingleDigit(dateParts[i]));
                            if (i < dateParts.length - 1) {
                                stringBuilder.append("-");
                            }
                        }

                    } else if (part.indexOf(":") != -1) {
                        stringBuilder.append(" ");
                        String[] timeParts = part.split(":");
                        for (int i = 0; i < timeParts.length; i++) {
                            stringBuilder.append(zeroPadSingleDigit(timeParts[i]));
                            if (i < timeParts.length - 1) {
                                stringBuilder.append(":");
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return re;
        }

        return stringBuilder.toString();
    }

    public static String zeroPadSingleDigit(String digit) {
        try {
            // An empty part becomes "0"; a null part throws here and null is returned.
            if (digit.length() <= 1) {
                digit = "0" + digit;
            }
            return digit;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return digit;
    }

    /**
     * converts an ip string into a long number
     *
     * @param ip The ip to be converted
     * @return The converted number/ip
     */

    public static long ipToLong(String ip) {
        String[] parts = ip.replace(".", ",").split(",");

        return (Long.valueOf(parts[0]) << 24) | (Long.valueOf(parts[1]) << 16) | (Long.valueOf(parts[2]) << 8) | Long.valueOf(parts[3]);
    }

    public static double parseDoubleOrMinusOne(String s){
        // An input of "-1" cannot be told apart from a failed parse.
        double value=-1;
        try{
            value = Double.parseDouble(s);
        }catch (Exception e){

        }
        return value;
    }

    /**
     * A hash that agrees with equalsIgnoreCase: each char is folded the way that method compares
     * it. A null string gives 0.
     */
    public static int hashCodeIgnoreCase(String s) {
        if (s == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            // Folding through upper and then lower case maps chars that equalsIgnoreCase treats as
            // equal to one value, so "Ab" and "aB" both give 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }

    public static int parseIntOrMinusOne(String s){
        // As with parseDoubleOrMinusOne, -1 is both the failure value and a valid result.
        int value=-1;
        try{
            value= Integer.parseInt(s);
        }catch (Exception e){

        }
        return value;
    }


}

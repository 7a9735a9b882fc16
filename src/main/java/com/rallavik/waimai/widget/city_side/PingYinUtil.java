/*
 * Reduces a string to the first letter of each Chinese character's toneless lowercase pinyin,
 * keeping every other character as it is, e.g. "北京2" becomes "bj2". pinyin4j supplies the
 * readings.
 */
package com.rallavik.waimai.widget.city_side;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）
 */
public class PingYinUtil {

    /**
     * 取每个汉字拼音的首字母，其他字符原样保留，如 "合肥" → "hf"，"hefei" → "hefei"
     */
    public static String converterToFirstSpell(String chines) {
        StringBuilder pinyinName = new StringBuilder();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char c : chines.toCharArray()) {
            String[] pinyins = null;
            // Characters at or below 128 skip the lookup and are copied as they are.
            if (c > 128) {
                try {
                    // The lookup returns null for characters that are not Han, so they fall
                    // through to the copy branch as well.
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            }
            if (pinyins != null && pinyins.length > 0) {
                // For a character with several readings only the first is used.
                pinyinName.append(pinyins[0].charAt(0));
            } else {
                pinyinName.append(c);
            }
        }
        return pinyinName.toString();
    }
}

/*
 * Pins the accept and reject cases of Check's phone, ID card and Chinese-name rules.
 */
package io.dcloud.creditquery.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.dcloud.creditquery.AppTestBase;

import org.junit.Test;

/** The input rules behind login and the report query. */
public class CheckTest extends AppTestBase {

    @Test
    public void phone() {
        assertTrue(Check.isChinaPhoneLegal("13800138000"));
        assertTrue(Check.isChinaPhoneLegal("19912345678"));
        // It has eleven digits, but its second digit is one the rule does not accept.
        assertFalse(Check.isChinaPhoneLegal("12345678901"));
        assertFalse(Check.isChinaPhoneLegal("1380013800"));
        // Twelve digits are rejected just as ten are.
        assertFalse(Check.isChinaPhoneLegal("138001380001"));
        assertFalse(Check.isChinaPhoneLegal("1380013800a"));
    }

    @Test
    public void idCard() {
        assertTrue(Check.isChinaIDCard("11010519491231002X"));
        // A lower-case x is accepted as the check character.
        assertTrue(Check.isChinaIDCard("11010519491231002x"));
        // These are the valid number's digits with only the check character changed, so the
        // checksum is verified.
        assertFalse(Check.isChinaIDCard("110105194912310021"));
        // The birth-date digits give February 30, which is rejected.
        assertFalse(Check.isChinaIDCard("110105194902300020"));
        // A birth year of 2099 is rejected.
        assertFalse(Check.isChinaIDCard("110105209912310029"));
        assertFalse(Check.isChinaIDCard("1101051949123100"));
    }

    @Test
    public void chinese() {
        assertTrue(Check.checkChinese("张三"));
        // A middle dot between the parts of a name is accepted.
        assertTrue(Check.checkChinese("阿依古丽·买买提"));
        // A single character is too short.
        assertFalse(Check.checkChinese("张"));
        assertFalse(Check.checkChinese("张san"));
        assertFalse(Check.checkChinese(""));
    }
}

/*
 * Checks EmailChecker.isEmailIsCorrect on two well-formed addresses and five inputs that must be
 * rejected. The accepted ones include a dot and a plus tag in the local part and a multi-part
 * domain. The rejected ones are null, empty, missing domain, missing @, and a space in the local
 * part.
 */
package com.cydeno.washbox.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The e-mail check of sign-up, the Facebook details popup and the profile form.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailCheckerTest {

    @Test
    public void acceptsAnAddress() {
        assertTrue(new EmailChecker().isEmailIsCorrect("sara@example.com"));
        assertTrue(new EmailChecker().isEmailIsCorrect("first.last+tag@mail.washbox.co"));
    }

    @Test
    public void rejectsWhatIsNoAddress() {
        EmailChecker checker = new EmailChecker();
        // Null is passed directly, so the checker must return false rather than throw.
        assertFalse(checker.isEmailIsCorrect(null));
        assertFalse(checker.isEmailIsCorrect(""));
        assertFalse(checker.isEmailIsCorrect("sara@"));
        assertFalse(checker.isEmailIsCorrect("sara.example.com"));
        assertFalse(checker.isEmailIsCorrect("sara @example.com"));
    }
}

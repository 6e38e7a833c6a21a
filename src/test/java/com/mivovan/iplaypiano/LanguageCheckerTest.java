/*
 * Sets the JVM default locale to each case in turn and checks LanguageChecker's three locale
 * predicates against it. The saved locale is restored after every test so other tests see the
 * original default. A separate test checks that asking for a font asset that does not exist gives
 * null.
 */
package com.mivovan.iplaypiano;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LanguageCheckerTest {
    /**
     * Captured when the test instance is built, before any test changes the default.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    /** Per locale: Chinese (Chinese song list), simplified (mainland artists), traditional titles. */
    @Test
    public void localeRules() {
        check(Locale.SIMPLIFIED_CHINESE, true, true, false);
        check(Locale.TRADITIONAL_CHINESE, true, false, true);
        // zh_HK counts as Chinese but not simplified, and gets localized titles just like zh_TW.
        check(new Locale("zh", "HK"), true, false, true);
        check(Locale.US, false, false, false);
        check(Locale.JAPAN, false, false, false);
    }

    @Test
    public void missingFontGivesNull() {
        assertNull(LanguageChecker.getTypeface(RuntimeEnvironment.getApplication(), "no_such_font.ttf"));
    }

    private static void check(final Locale locale, final boolean chinese, final boolean simplified,
            final boolean traditionalTitles) {
        Locale.setDefault(locale);
        // The locale string labels each assertion, so a failure names the locale that broke.
        assertEquals(locale.toString(), chinese, LanguageChecker.isChinese());
        assertEquals(locale.toString(), simplified, LanguageChecker.isSimplifiedChinese());
        assertEquals(locale.toString(), traditionalTitles, LanguageChecker.useLocalizedTitles());
    }
}

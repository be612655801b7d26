/*
 * Builds the shared arabicCollator once, at class load, from the default Arabic collation rules
 * plus an appended tailoring.
 */
package app.common2;

import java.text.Collator;
import java.text.ParseException;
import java.text.RuleBasedCollator;
import java.util.Locale;

public abstract class ArabicCollator {
    public static final RuleBasedCollator arabicCollator;

    static {
        final var locale = new Locale("ar", "");
        Collator.getInstance(locale);
        RuleBasedCollator collator;

        final var defaultCollator = (RuleBasedCollator) Collator.getInstance(locale);
        try {
            // In the appended rules, & resets to a character, and <, ; and = place the next
            // character after it with a primary, secondary or no difference. Each ASCII digit is
            // thus followed by two other characters. Invalid rules make class loading fail.
            collator = new RuleBasedCollator(defaultCollator.getRules() +
                    "&\u0646" + "<\u0624" + ";\u0648" + "<\u0647" + "<\u0626" + "=\u06CC" + "<\u0649" + "&\u0643" + "<\u06A9" +
                    "&0" + "<\u06F0" + "<\u0660" + "&1" + "<\u06F1" + "<\u0661" + "&2" + "<\u06F2" + "<\u0662" + "&3" + "<\u06F3" + "<\u0663" + "&4" + "<\u06F4" + "<\u0664" + "&5" + "<\u06F5" + "<\u0665" + "&6" + "<\u06F6" + "<\u0666" + "&7" + "<\u06F7" + "<\u0667" + "&8" + "<\u06F8" + "<\u0668" + "&9" + "<\u06F9" + "<\u0669" +
                    "&\u00A5" +
                    "<\uFDFC" +
                    "<'*'"
            );
        } catch (final ParseException e) {
            throw new RuntimeException(e);
        }
        arabicCollator = collator;
    }
}

/*
 * Decides audience filter conditions with three-state results: TRUE or FALSE when a match is
 * decided, and null when the filter is incomplete, malformed or of an unknown type. Numeric
 * conditions go through compareNumber on BigDecimal values, with compareLong as a long entry point
 * that uses no epsilon. String conditions go through matchString, and applyNegation inverts a
 * decided result while passing null through. The static methods share no state, and the instance
 * fields other than kind are plain slots set by callers.
 */
package app.config;

import com.google.android.gms.internal.measurement.a2_2;
import com.google.android.gms.internal.measurement.d2_2;
import com.google.android.gms.internal.measurement.e2_2;
import com.google.android.gms.internal.measurement.t5_2;
import com.google.android.gms.internal.measurement.z1_2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import validation.Checks;

public final class AudienceFilterEvaluator {
    public Boolean firstResult;
    public Boolean secondResult;
    public Long firstValue;
    public Long secondValue;
    public t5_2 details;
    public final int kind;

    public AudienceFilterEvaluator(int kind) {
        this.kind = kind;
    }

    /**
     * A NumberFormatException reaching here becomes null, and epsilon 0 makes EQUAL an exact test.
     */
    public static Boolean compareLong(long testValue, a2_2 comparison) {
        try {
            return compareNumber(new BigDecimal(testValue), comparison, 0.0d);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Boolean compareNumber(BigDecimal testValue, a2_2 comparison, double epsilon) {
        BigDecimal singleThreshold;
        BigDecimal upperThreshold;
        BigDecimal lowerThreshold;
        Checks.checkNotNull(comparison);
        // Returns null unless u() holds and o() is not UNKNOWN_COMPARISON_TYPE; BETWEEN then needs
        // both y() and x(), and other types need v().
        if (!comparison.u() || comparison.o() == z1_2.UNKNOWN_COMPARISON_TYPE) {
            return null;
        }
        z1_2 matchType = comparison.o();
        z1_2 betweenType = z1_2.BETWEEN;
        if (matchType == betweenType) {
            if (!comparison.y() || !comparison.x()) {
                return null;
            }
        } else if (!comparison.v()) {
            return null;
        }
        z1_2 matchType2 = comparison.o();
        // BETWEEN reads its lower bound from s() and its upper bound from r(), while other types
        // read q(); a value failing isNumeric or BigDecimal parsing yields null.
        if (comparison.o() == betweenType) {
            if (ValueUtils.isNumeric(comparison.s()) && ValueUtils.isNumeric(comparison.r())) {
                try {
                    lowerThreshold = new BigDecimal(comparison.s());
                    upperThreshold = new BigDecimal(comparison.r());
                    singleThreshold = null;
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                return null;
            }
        } else {
            if (ValueUtils.isNumeric(comparison.q())) {
                try {
                    singleThreshold = new BigDecimal(comparison.q());
                    lowerThreshold = null;
                    upperThreshold = null;
                } catch (NumberFormatException e2) {
                    return null;
                }
            } else {
                return null;
            }
        }
        // Types outside the four cases below fall through to null.
        if (matchType2 == betweenType ? lowerThreshold != null : singleThreshold != null) {
            switch (matchType2) {
                // Comparisons are strict: with threshold 10, a test value of 10 gives FALSE for
                // both LESS_THAN and GREATER_THAN.
                case LESS_THAN:
                    if (singleThreshold != null) {
                        return Boolean.valueOf(testValue.compareTo(singleThreshold) < 0);
                    }
                    break;
                case GREATER_THAN:
                    if (singleThreshold != null) {
                        return Boolean.valueOf(testValue.compareTo(singleThreshold) > 0);
                    }
                    break;
                case EQUAL:
                    if (singleThreshold != null) {
                        // A nonzero epsilon widens EQUAL to an open interval of half-width
                        // 2*epsilon: threshold 5 with epsilon 0.1 accepts values strictly between
                        // about 4.8 and 5.2, with the bounds carrying the double's binary
                        // expansion.
                        if (epsilon != 0.0d) {
                            BigDecimal delta = new BigDecimal(epsilon).multiply(new BigDecimal(2));
                            return Boolean.valueOf(testValue.compareTo(singleThreshold.subtract(delta)) > 0 &&
                                    testValue.compareTo(singleThreshold.add(delta)) < 0);
                        } else {
                            // compareTo ignores scale, so 5 and 5.00 count as equal here.
                            return Boolean.valueOf(testValue.compareTo(singleThreshold) == 0);
                        }
                    }
                    break;
                case BETWEEN:
                    if (lowerThreshold != null) {
                        // The range is inclusive at both ends, so bounds 1 and 3 accept both 1 and
                        // 3; upperThreshold is always parsed together with lowerThreshold.
                        return Boolean.valueOf(testValue.compareTo(lowerThreshold) >= 0 && testValue.compareTo(upperThreshold) <= 0);
                    }
                    break;
            }
        }
        return null;
    }

    public static Boolean matchString(String subject, e2_2 filter, EventLog log) {
        String replacement;
        String caseInsensitive;
        boolean hasExpected;
        Checks.checkNotNull(filter);
        if (subject == null) {
            return null;
        }
        // Returns null for a filter where w() is false or the type is UNKNOWN_MATCH_TYPE; IN_LIST
        // then needs a nonzero o(), and other types need v().
        if (!filter.w() || filter.p() == d2_2.UNKNOWN_MATCH_TYPE) {
            return null;
        }
        if (filter.p() == d2_2.IN_LIST) {
            if (filter.o() == 0) {
                return null;
            }
        } else {
            if (!filter.v()) {
                return null;
            }
        }
        d2_2 matchType = filter.p();
        boolean caseSensitiveOriginal = filter.t();
        // The expected r() value is upper-cased in the English locale only when t() is false and
        // the type is neither REGEXP nor IN_LIST.
        if (caseSensitiveOriginal || matchType == d2_2.REGEXP || matchType == d2_2.IN_LIST) {
            replacement = filter.r();
        } else {
            replacement = filter.r().toUpperCase(Locale.ENGLISH);
        }
        String replacement2 = replacement;
        List<String> collections = null;
        // When t() is false, the s() list is copied upper-cased into an unmodifiable list; when
        // t() is true, it is used as returned.
        if (filter.o() != 0) {
            List<String> replacementValues = filter.s();
            if (caseSensitiveOriginal) {
                collections = replacementValues;
            } else {
                ArrayList<String> upperCaseValues = new ArrayList<>(replacementValues.size());
                for (String str : replacementValues) {
                    upperCaseValues.add(str.toUpperCase(Locale.ENGLISH));
                }
                collections = Collections.unmodifiableList(upperCaseValues);
            }
        }
        String replacement3 = matchType == d2_2.REGEXP ? replacement2 : null;
        if (matchType == d2_2.IN_LIST) {
            hasExpected = collections != null && !collections.isEmpty();
        } else {
            hasExpected = replacement2 != null;
        }
        if (!hasExpected) {
            return null;
        }
        // The subject follows the same case rule, so with t() false "abc" EXACT-matches "ABC", and
        // IN_LIST compares upper-case entries.
        if (!caseSensitiveOriginal && matchType != d2_2.REGEXP) {
            caseInsensitive = subject.toUpperCase(Locale.ENGLISH);
        } else {
            caseInsensitive = subject;
        }
        switch (matchType) {
            case EXACT:
                // With t() true, subject "Home" and expected "ome", PARTIAL and ENDS_WITH give
                // TRUE, while EXACT and BEGINS_WITH give FALSE.
                return Boolean.valueOf(caseInsensitive.equals(replacement2));
            case PARTIAL:
                return Boolean.valueOf(caseInsensitive.contains(replacement2));
            case ENDS_WITH:
                return Boolean.valueOf(caseInsensitive.endsWith(replacement2));
            case BEGINS_WITH:
                return Boolean.valueOf(caseInsensitive.startsWith(replacement2));
            case IN_LIST:
                if (collections != null) {
                    return Boolean.valueOf(collections.contains(caseInsensitive));
                }
                return null;
            case REGEXP:
                if (replacement3 != null) {
                    // 66 = CASE_INSENSITIVE | UNICODE_CASE
                    int flags = caseSensitiveOriginal ? 0 : 66;
                    try {
                        // matches() needs the whole subject to match, so pattern "ab" against
                        // "abc" gives FALSE.
                        return Boolean.valueOf(Pattern.compile(replacement3, flags).matcher(caseInsensitive).matches());
                    } catch (PatternSyntaxException e) {
                        // An invalid pattern is logged with its text and yields null, not FALSE.
                        log.warnings.log(replacement3, "Invalid regular expression in REGEXP audience filter. expression");
                        return null;
                    }
                }
                return null;
            default:
                return null;
        }
    }

    /**
     * The inequality acts as XOR: TRUE with negate gives FALSE, FALSE with negate gives TRUE, and
     * null stays null.
     */
    public static Boolean applyNegation(Boolean bool, boolean negate) {
        if (bool == null) {
            return null;
        }
        return Boolean.valueOf(bool.booleanValue() != negate);
    }
}

/*
 * Describes one rating level: its point and the options offered for it.
 */
package ticket.satisfaction;

import java.util.ArrayList;

public final class SatisfactionRating {

    public int point;
    public ArrayList<SatisfactionOption> options;
}

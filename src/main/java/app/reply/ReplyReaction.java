/*
 * Lists the reactions a reply can carry; get maps a numeric code to its constant by ordinal.
 */
package app.reply;

public enum ReplyReaction {
    NONE, // default
    LIKE,
    DISLIKE;

    public static ReplyReaction get(int ordinal) {
        ReplyReaction[] types = ReplyReaction.values();
        // Out-of-range codes, including negatives, map to NONE instead of throwing.
        if (ordinal < 0 || ordinal >= types.length) return NONE;
        return types[ordinal];
    }
}

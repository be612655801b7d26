package androidx.recyclerview.widget;

/**
 * The app's grid span lookup (an app class that R8 placed in this library package). Kind 1: the
 * trial features table, a title of 4 columns then a subscription icon of 1.
 */
public final class s_2 extends GridLayoutManager.SpanSizeLookup {
    public final int kind;

    public s_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int getSpanSize(int position) {
        // Even positions take 4 spans and odd positions 1, so positions 0 and 1 together fill a
        // 5-span row.
        return position % 2 == 0 ? 4 : 1;
    }
}

package app.logging;

/**
 * The folder of the log files that LogZipper zips. The kind is the role of the R8-merged class
 * this was built as (29); it has no other role here.
 */
public final class LogStorage {
    public final Object directory;

    public LogStorage(int kind, Object directory) {
        this.directory = directory;
    }
}

package app.logging;

/**
 * Where the log files are: the directory that the share-log job zips.
 */
public final class LogStorage {
    /**
     * directory is an Object, so readers cast it to the type they expect.
     */
    public final int kind;
    public final Object directory;

    public LogStorage(int kind, Object directory) {
        this.kind = kind;
        this.directory = directory;
    }
}

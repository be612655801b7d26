/*
 * Packs the files in the log directory into one zip at zipPath and reports the outcome to the
 * listener through the handler. zipLogFiles deletes older log archives, zips the rest and posts a
 * ZipStatus of 0 when nothing remains or 1 once the archive is closed. The sleep and all file work
 * run on the calling thread.
 */
package app.support;

import android.os.Handler;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.common2.AppUtils;
import app.delegate.TypedDelegate;
import app.listener.ScrollToTopTask;
import app.logging.LogStorage;

public final class LogZipper {
    public final Handler handler;
    public final TypedDelegate callback;
    public final String zipPath;
    /**
     * inProgress starts true and is cleared only on the two nothing-to-zip paths.
     */
    public boolean inProgress;
    public boolean success;
    public final LogStorage config;

    public LogZipper(LogStorage logStorage, Object exceptionHandlerDelegate, Executor diskIO, Handler uiHandler, TypedDelegate listener, String zipPath) {
        this.config = logStorage;
        this.callback = listener;
        this.zipPath = zipPath;
        this.handler = uiHandler;
        this.success = false;
        this.inProgress = true;
    }

    public final void zipLogFiles() throws IOException, InterruptedException {
        ArrayList paths = new ArrayList();
        File[] logFiles = ((File) this.config.directory).listFiles();
        TypedDelegate listener = this.callback;
        Handler handler = this.handler;
        // listFiles returns null when the directory is missing or unreadable; that and an empty
        // directory both fall through to status 0 at the end.
        if (logFiles != null && logFiles.length != 0) {
            for (File logFile : logFiles) {
                // Subdirectories are skipped, not zipped.
                if (logFile.isFile()) {
                    // Earlier log archives are deleted; every other file gets zipped.
                    if (!logFile.getName().startsWith("Logs_") || !logFile.getName().endsWith(".zip")) {
                        paths.add(logFile.getPath());
                    } else {
                        logFile.delete();
                    }
                }
            }
            // Reached when every file was an old archive, such as a directory holding only
            // Logs_1.zip.
            if (AppUtils.isNullOrEmpty(paths)) {
                this.inProgress = false;
                ZipStatus status = new ZipStatus(listener, 0);
                handler.post(new ScrollToTopTask(16, status));
                return;
            }
            // Status 1 is posted, and success turns true, only once the
            // archive is closed.
            ZipStatus status = new ZipStatus(listener, 1);
            // Half a second passes before writing begins.
            Thread.sleep(500L);
            byte[] buffer = new byte[1024];
            // The file at zipPath is created or overwritten.
            FileOutputStream fileOutputStream = new FileOutputStream(this.zipPath);
            ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);
            for (int i = 0; i < paths.size(); i++) {
                File file = new File((String) paths.get(i));
                FileInputStream fileInputStream = new FileInputStream(file);
                // Entries use the bare file name, so the archive is flat.
                zipOutputStream.putNextEntry(new ZipEntry(file.getName()));
                while (true) {
                    int read = fileInputStream.read(buffer);
                    // read returns -1 at end of file; each chunk of up to 1024 bytes is copied as
                    // it is read.
                    if (read <= 0) {
                        break;
                    } else {
                        zipOutputStream.write(buffer, 0, read);
                    }
                }
                zipOutputStream.closeEntry();
                fileInputStream.close();
            }
            // An IOException anywhere above leaves the method with no status posted and success
            // still false.
            zipOutputStream.close();
            this.success = true;
            handler.post(new ScrollToTopTask(16, status));
            return;
        }
        ZipStatus emptyStatus = new ZipStatus(listener, 0);
        handler.post(new ScrollToTopTask(16, emptyStatus));
        this.inProgress = false;
    }
}

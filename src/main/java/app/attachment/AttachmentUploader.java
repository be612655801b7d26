/*
 * Holds one attachment's metadata and turns it into a size label, a lowercase extension, a type
 * icon, a local file path, a view intent or an upload request. The extension taken from fileName
 * drives getIconResource and also names the local copy from getLocalFile. open shows that local
 * copy through a FileProvider URI when it exists, and otherwise falls back to remoteFile's own uri
 * and mime type. upload sends remoteFile alone to the base URL plus "/upload". Only id takes part
 * in equals and hashCode.
 */
package app.attachment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import api.ApiConstants;
import app.common2.DocumentFileInfo;
import app.menu.TypedWrapper;
import app.network.ResourceLoadTask;
import app.network.WebRequestManager;
import app.text.StringUtils;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;
import com.jaltetec.nordemex.customerportal.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Wraps one attachment for display, opening and upload. Two instances are equal when their
 * id matches, whatever else differs.
 */
public final class AttachmentUploader
{
    /**
     * Also names the local copy, so two attachments with the same id share one file; a null id
     * yields "null.<ext>".
     */
    public String           id;
    public String           title;
    /**
     * Source of fileName and fileSize in the one-argument constructor, the fallback target in open
     * and the only file upload sends; null after the no-argument constructor.
     */
    public DocumentFileInfo remoteFile;
    public String           fileName;
    public long             fileSize;
    /** Where the server serves the file. */
    public String           url;

    /**
     * Copies name and size from the remote descriptor. id and title stay null until set.
     */
    public AttachmentUploader(DocumentFileInfo l_remoteFile)
    {
        // A null descriptor throws NullPointerException on the next line.
        this.remoteFile = l_remoteFile;
        this.fileName = l_remoteFile.displayName;
        this.fileSize = l_remoteFile.size;
    }

    /**
     * Picks the unit by powers of 1024 and prints two decimals with Locale.US, so the separator is
     * always a dot. Unit suffixes come from string resources, and a null context gives "".
     * Example: 1536 bytes gives 1536 / 1024 = 1.5, printed as "1.50" plus the kb string; 1023
     * gives "1023" plus the byte string.
     */
    public String formatSize(Context context)
    {
        if (context == null)
        {
            return "";
        }

        // Negative sizes also fall into this byte branch.
        if (fileSize < 1024)
        {
            return "" + fileSize + context.getString(R.string.file_size_byte);
        }
        else if (fileSize < 1024 * 1024)
        {
            return String.format(Locale.US, "%.2f", ((float) ((double) fileSize * 1.0 / 1024.0))) + context.getString(R.string.file_size_kb);
        }
        else if (fileSize < 1024 * 1024 * 1024)
        {
            return String.format(Locale.US, "%.2f", ((float) ((double) fileSize * 1.0 / (1024.0 * 1024.0)))) + context.getString(R.string.file_size_mb);
        }
        else
        {
            // Nothing larger than GB is used, so 5 TiB prints "5120.00" plus the gb string.
            return String.format(Locale.US, "%.2f", ((float) ((double) fileSize * 1.0 / (1024.0 * 1024.0 * 1024.0)))) + context.getString(R.string.file_size_gb);
        }
    }

    /**
     * Takes the text after the last dot and lowercases it. With no dot, lastIndexOf gives -1, so
     * substring(0) returns the whole name lowercased ("README" gives "readme"). "a." gives "". A
     * null fileName throws inside the try and the catch returns that null.
     */
    public String getExtension()
    {
        try
        {
            return this.fileName.substring(this.fileName.lastIndexOf(".") + 1).toLowerCase();
        }
        catch (Exception e)
        {
            return this.fileName;
        }
    }

    /**
     * The local copy lives in the app's private files directory, named id plus the
     * extension.
     */
    public File getLocalFile(Context context)
    {
        if (context == null)
        {
            return null;
        }

        // Example: id "42" and fileName "Report.PDF" give files/42.pdf.
        return new File(context.getFilesDir(), id + "." + getExtension());
    }

    /**
     * The same local copy, under the name the reply click handler calls.
     */
    public File getCacheFile(Context context)
    {
        return getLocalFile(context);
    }

    /**
     * Because getExtension lowercases, "JPG" matches "jpg". TextUtils.isEmpty also catches a null
     * extension before the switch, which would throw on null. Unlisted extensions get the unknown
     * icon. A dotless name such as "pdf" is taken whole as the extension and so gets the pdf icon.
     */
    public int getIconResource()
    {
        int attachmentIconResource;
        String extension = getExtension();

        if (TextUtils.isEmpty(extension))
        {
            attachmentIconResource = R.drawable.ic_file_type_unknown;
        }
        else
        {
            switch (extension)
            {
                case "doc":
                case "docx":
                    attachmentIconResource = R.drawable.ic_file_type_doc;
                    break;

                case "xls":
                case "xlsx":
                    attachmentIconResource = R.drawable.ic_file_type_xls;
                    break;

                case "ppt":
                case "pptx":
                    attachmentIconResource = R.drawable.ic_file_type_ppt;
                    break;

                case "html":
                case "htm":
                case "mht":
                case "mth":
                    attachmentIconResource = R.drawable.ic_file_type_html;
                    break;

                case "eml":
                    attachmentIconResource = R.drawable.ic_file_type_eml;
                    break;

                case "tif":
                case "tiff":
                    attachmentIconResource = R.drawable.ic_file_type_tiff;
                    break;

                case "png":
                    attachmentIconResource = R.drawable.ic_file_type_png;
                    break;

                case "jpg":
                case "jpeg":
                    attachmentIconResource = R.drawable.ic_file_type_jpg;
                    break;

                case "bmp":
                    attachmentIconResource = R.drawable.ic_file_type_bmp;
                    break;

                case "gif":
                    attachmentIconResource = R.drawable.ic_file_type_gif;
                    break;

                case "mp3":
                    attachmentIconResource = R.drawable.ic_file_type_music;
                    break;

                case "pdf":
                    attachmentIconResource = R.drawable.ic_file_type_pdf;
                    break;

                case "txt":
                    attachmentIconResource = R.drawable.ic_file_type_txt;
                    break;

                case "zip":
                    attachmentIconResource = R.drawable.ic_file_type_zip;
                    break;

                case "rar":
                    attachmentIconResource = R.drawable.ic_file_type_rar;
                    break;

                default:
                    attachmentIconResource = R.drawable.ic_file_type_unknown;
                    break;
            }
        }

        return attachmentIconResource;
    }

    /**
     * Prefers an existing local copy and falls back to the remote descriptor. An .apk name is
     * refused with a toast in either case. The intent is only started after queryIntentActivities
     * finds a handler, so a missing viewer produces a toast instead of a launch failure.
     */
    public void open(FragmentActivity fragmentActivity)
    {
        Context context = fragmentActivity;

        Intent intent = new Intent();
        intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (context != null && getLocalFile(context).exists())
        {
            File file = getLocalFile(context);

            // The local name is id plus getExtension, so this check follows fileName's extension,
            // not the id.
            if (file.getName().toLowerCase(Locale.US).endsWith(".apk"))
            {
                Toast.makeText(context, R.string.file_cannot_open, Toast.LENGTH_LONG).show();

                return;
            }

            String mimeType = null;

            // The authority is the package name plus ".fileprovider"; FileProvider.getUriForFile
            // throws IllegalArgumentException when no provider with that authority covers the
            // file.
            Uri uri = context == null ? null : FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            if (context != null)
            {
                MimeTypeMap mime = MimeTypeMap.getSingleton();
                Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                String extension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString()).toLowerCase();
                if (mime.hasExtension(extension))
                {
                    mimeType = mime.getMimeTypeFromExtension(extension);
                }
                else
                {
                    mimeType = "*/*";
                }
            }

            intent.setDataAndType(uri, mimeType);
        }
        else if (remoteFile != null)
        {
            if (remoteFile.displayName.toLowerCase(Locale.US).endsWith(".apk"))
            {
                Toast.makeText(context, R.string.file_cannot_open, Toast.LENGTH_LONG).show();

                return;
            }

            // The remote URI and mime type are used exactly as stored on the descriptor.
            intent.setDataAndType(Uri.parse(remoteFile.uri), remoteFile.mimeType);
        }

        // Lets the receiving app read the content URI from FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // MATCH_DEFAULT_ONLY keeps only activities declaring CATEGORY_DEFAULT, the ones an
        // implicit startActivity can launch.
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (resolveInfoList.isEmpty())
        {
            Toast.makeText(context, R.string.error_file_appropriate_app_not_installed, Toast.LENGTH_LONG).show();
        }
        else
        {
            context.startActivity(intent);
        }
    }

    /**
     * Title, file name, size and url are ignored, so list lookups such as contains or remove find
     * an attachment by id alone.
     */
    @Override
    public boolean equals(Object obj)
    {
        // Two instances whose id is null compare equal.
        return obj instanceof AttachmentUploader && TextUtils.equals(this.id, ((AttachmentUploader) obj).id);
    }

    /**
     * Builds the service URL from ApiConstants.BASE_URL and sends remoteFile as a one-element
     * list. The "token" parameter's value comes from d_2.t. Nothing is sent until execute() runs
     * the ResourceLoadTask.
     */
    public void upload(int requestId, FragmentActivity fragmentActivity, c_2 callback)
    {
        String serviceURL = StringUtils.concat(new StringBuilder(), ApiConstants.BASE_URL, "/upload");

        ArrayList<DocumentFileInfo> files = new ArrayList<>();
        files.add(remoteFile);

        WebRequestManager manager = WebRequestManager.getInstanceForContext(fragmentActivity);
        Pair<String, String> staticParameter = new Pair<>("token", d_2.t(fragmentActivity));
        TypedWrapper resultForm = new TypedWrapper(1, serviceURL);
        ResourceLoadTask request = new ResourceLoadTask(manager, requestId, fragmentActivity, staticParameter, files, callback, resultForm);
        request.execute();
    }

    @Override
    public int hashCode()
    {
        // A constant value stays consistent with equals on id, but every instance hashes to
        // the same bucket.
        return 0;
    }

    /**
     * Leaves every field at its default, so fileName and remoteFile are null until set.
     * getExtension then returns null and getIconResource falls back to the unknown icon.
     */
    public AttachmentUploader()
    {
    }
}

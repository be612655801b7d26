/*
 * Serializable snapshot of a DocumentFile: name and MIME type come from queryColumn by column
 * name, size comes from the file, and the uri is stored as a string. A directory MIME type is
 * stored as null.
 */
package app.common2;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import androidx.documentfile.provider.DocumentFile;

import java.io.Serializable;

import app.compat.util.NotificationHelper;

public final class DocumentFileInfo implements Serializable {

	public final String displayName;
	public String mimeType;
	public long size;
	public final String uri;


	public DocumentFileInfo(final FragmentActivity f, final DocumentFile df) {
		final var uri = df.getUri();

		displayName = NotificationHelper.queryColumn(f, uri, "_display_name");
		size = df.length();
		{
			final var mime = NotificationHelper.queryColumn(f, uri, "mime_type");
			mimeType = "vnd.android.document/directory".equals(mime) ? null : mime;
		}
		this.uri = uri.toString();
	}
}

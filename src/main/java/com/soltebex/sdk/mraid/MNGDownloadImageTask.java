package com.soltebex.sdk.mraid;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.soltebex.sdk.util.MNGHttpsUrlConnection;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Thread that downloads an image from a given URI, saves it to the pictures directory and
 * adds it to the gallery.
 */
public class MNGDownloadImageTask extends Thread {

    public interface DownloadImageAsyncTaskListener {
        void onFailure();

        void onSuccess();
    }

    private static final String MIME_TYPE_HEADER = "Content-Type";

    private final String mUriString;
    private final Context mContext;
    private final DownloadImageAsyncTaskListener mListener;

    public MNGDownloadImageTask(final Context context,
                                final DownloadImageAsyncTaskListener listener,
                                final String uri) {
        super();
        mContext = context;
        mListener = listener;
        mUriString = uri;
    }

    /**
     * Returns the file name from the URI and HTTP response headers
     *
     * @param uri        to compute the file name
     * @param resHeaders to compute the file name
     * @return the file name computed from the URI, with the image extension from the content type
     * appended when the name does not already end with it; null if the path or headers are missing
     */
    private String getFileNameForUriAndHeaders(URI uri, @Nullable Map<String, List<String>> resHeaders) {
        String path = uri.getPath();
        if (path == null || resHeaders == null) {
            return null;
        }
        String filename = new File(path).getName();
        List<String> mimeType = resHeaders.get(MIME_TYPE_HEADER);
        if (mimeType != null && !mimeType.isEmpty() && mimeType.get(0) != null) {
            // the media type may be followed by parameters separated with semicolons
            for (String mimeTypePart : mimeType.get(0).split(";")) {
                if (mimeTypePart.contains("image/")) {
                    // For content type like "image/png" -> extension ".png"
                    String extension = "." + mimeTypePart.split("/")[1];
                    if (!filename.endsWith(extension)) {
                        filename += extension;
                    }
                    break;
                }
            }
        }
        return filename;
    }

    private File getPictureStoragePath() {
        return new File(Environment.getExternalStorageDirectory(), "Pictures");
    }

    /**
     * Scans the saved picture with a MediaScannerConnection so that it shows up in the gallery.
     *
     * @param absolutePath of the picture to load into the gallery
     */
    private void loadPictureIntoGalleryApp(String absolutePath) {
        final MediaScannerConnectionClient client = new MediaScannerConnectionClient(
                absolutePath, /* mimeType == */ null);
        final MediaScannerConnection connection = new MediaScannerConnection(mContext, client);
        client.setMediaScannerConnection(connection);
        connection.connect();
    }

    @Override
    public void run() {
        super.run();

        if (mUriString == null) {
            return;
        }
        final File pictureStoragePath = getPictureStoragePath();
        //noinspection ResultOfMethodCallIgnored
        pictureStoragePath.mkdirs();

        InputStream is = null;
        HttpURLConnection connection = null;
        FileOutputStream out = null;
        final URI uri = URI.create(mUriString);
        try {
            connection = MNGHttpsUrlConnection.getHttpsUrlConnection(mUriString);
            is = new BufferedInputStream(connection.getInputStream());

            final String location = connection.getHeaderField("Location");
            final URI locationUri = TextUtils.isEmpty(location) ? uri : URI.create(location);
            final File where = new File(pictureStoragePath, getFileNameForUriAndHeaders(locationUri,
                    connection.getHeaderFields()));
            out = new FileOutputStream(where);
            MNGStreams.copyContent(is, out);

            loadPictureIntoGalleryApp(where.toString());
            if (mListener != null) {
                mListener.onSuccess();
            }
        } catch (Exception e) {
            if (mListener != null) {
                mListener.onFailure();
            }
        } finally {
            MNGStreams.closeStream(is);
            MNGStreams.closeStream(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private class MediaScannerConnectionClient implements
            MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection mMediaScannerConnection;
        private final String mFilename;
        private final String mMimeType;

        private MediaScannerConnectionClient(String filename, String mimeType) {
            mFilename = filename;
            mMimeType = mimeType;
        }

        private void setMediaScannerConnection(MediaScannerConnection connection) {
            mMediaScannerConnection = connection;
        }

        @Override
        public void onMediaScannerConnected() {
            if (mMediaScannerConnection != null) {
                mMediaScannerConnection.scanFile(mFilename, mMimeType);
            }
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            if (mMediaScannerConnection != null) {
                mMediaScannerConnection.disconnect();
            }
        }
    }
}

/*
 * Records uncaught exceptions as serialized ExceptionReport objects appended to one file. It then
 * uploads every stored report on a background thread, deletes the file once the upload succeeds,
 * and passes the exception on to the handler that was the default at construction. Only the first
 * report in a new file carries the object-stream header; later ones go through
 * NoHeaderObjectOutputStream. This lets a single ObjectInputStream read the whole concatenated
 * file back.
 */
package redshift.push;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import redshift.notification.ExceptionReport;
import redshift.notification.NoHeaderObjectOutputStream;
import redshift.util.FileUtil;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Captured when the instance is created, so this is whatever was the default handler at that
     * moment.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    private String deviceId;
    private PushConfig requestManager;
    String filePath;

    /**
     * Loads the list of saved ExceptionReport
     * from a file
     */
    protected static List<ExceptionReport> loadReports(String filePath) {
        List<ExceptionReport> requests = new ArrayList<ExceptionReport>();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            ObjectInputStream ois = new ObjectInputStream(fis);
            // The loop ends on a null object, or on the IOException raised at end of file, which
            // is swallowed. Reports read before that point are kept.
            boolean reading = true;
            while (reading) {
                Object crashObject = ois.readObject();
                if (crashObject != null) {
                    ExceptionReport request = (ExceptionReport) crashObject;
                    requests.add(request);
                } else
                    reading = false;
            }
            ois.close();
        } catch (ClassNotFoundException e) {
            Log.e("CamException", "class not found error", e);
        } catch (IOException e) {
            // reading stops at the end of the file or on a read error
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return requests;
    }

    /**
     * Save a request in a file
     */
    protected static void saveReport(ExceptionReport report, String filePath) {
        // The header is written only when the file does not exist yet. A second header in the
        // middle of the file would break reading in loadReports.
        boolean isFirst = !(new File(filePath)).exists();
        byte[] bytes = serialize(report, isFirst);
        FileUtil.appendBytes(filePath, bytes);
    }

    /**
     * Serializes an ExceptionReport to write it in a file
     */
    protected static byte[] serialize(ExceptionReport report, boolean writeHeader) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            if (writeHeader)
                oos = new ObjectOutputStream(bos);
            else
                oos = new NoHeaderObjectOutputStream(bos);
            oos.writeObject(report);
            // Closing flushes the stream into bos before its bytes are taken.
            oos.close();
            return bos.toByteArray();
        } catch (IOException e) {
            Log.e("serialize CamException", "error", e);
        }
        return null;
    }

    /**
     * Keeps the manager, its device id and the report file path
     */
    public CrashHandler(PushConfig requestManager, String filePath) {
        this.requestManager = requestManager;
        // The device id is read once, at construction.
        deviceId = requestManager.getDeviceId();
        this.filePath = filePath;
    }

    /**
     * Uploads the saved reports
     */
    protected void sendSavedReports() {
        // The load and upload run on a new thread so the caller does not wait on them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if ((new File(filePath)).exists()) {
                    try {
                        List<ExceptionReport> requests = loadReports(filePath);
                        boolean sent = requestManager.sendReports(requests);
                        // The file is deleted only when sendReports reports success, so reports
                        // survive a failed upload for the next attempt. On OutOfMemoryError while
                        // loading or sending, the file is deleted and its reports are discarded.
                        if (sent) {
                            (new File(filePath)).delete();
                        }
                    } catch (OutOfMemoryError e) {
                        (new File(filePath)).delete();
                    }

                }
            }
        }).start();
    }

    /**
     * Method called when an exception is
     * not caught by the application's code
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            StackTraceElement[] stack = e.getStackTrace();
            String trace = "";
            // Builds one string with a stack frame per line, each followed by CRLF.
            for (StackTraceElement element : stack) {
                trace += element.toString() + "\r\n";

            }

            String sessionId = requestManager.getSessionId();
            String reason = e.getClass().toString() + ": " + e.getMessage();
            String cause = (e.getCause() == null) ? "" : e.getCause().toString();
            ExceptionReport report = new ExceptionReport(cause, 0, new Date(), reason, trace, requestManager.getVersion(), sessionId);
            // The report is written to disk before the upload starts and before the default
            // handler runs.
            saveReport(report, filePath);
            sendSavedReports();

            defaultHandler.uncaughtException(thread, e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}

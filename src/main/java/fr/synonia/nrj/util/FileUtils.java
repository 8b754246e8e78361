/*
 * Deletes a directory tree without recursion, and extracts a zip archive into a directory.
 * deleteRecursively cycles a queue: it deletes entries that list no children and re-queues
 * non-empty directories until they are emptied. unzip streams each entry to disk through an 8 KB
 * buffer and logs failures instead of passing them up.
 */
package fr.synonia.nrj.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

  public static void deleteRecursively(File root) {
    LinkedList<File> deleteList = new LinkedList<>();
    deleteList.add(root);
    // Each directory's children are queued only once, even though the directory itself returns to
    // the queue several times while they are removed.
    Set<File> expanded = new HashSet<>();
    // Counts consecutive visits to directories that were already expanded but are still non-empty.
    // It resets whenever a deletion or an expansion happens.
    int idle = 0;
    // Stops once a whole pass over the queue makes no progress.
    while (!deleteList.isEmpty() && idle <= deleteList.size()) {
      File file = deleteList.removeFirst();
      File[] list = file.listFiles();
      // listFiles returns null for plain files and unreadable directories, so both go to delete.
      // The result of delete is not checked: an entry that cannot be removed still leaves the
      // queue, and its parent keeps raising idle until idle exceeds the queue size.
      if (list == null || list.length == 0) {
        file.delete();
        idle = 0;
      } else {
        if (expanded.add(file)) {
          deleteList.addAll(Arrays.asList(list));
          idle = 0;
        } else {
          idle++;
        }
        deleteList.addLast(file);
      }
    }
  }

  public static void unzip(String zipFile, String location) throws IOException {
    int size;
    final int BUFFER_SIZE = 8 * 1024;
    byte[] buffer = new byte[BUFFER_SIZE];

    try {
      // The trailing slash makes each entry name concatenate as a child path of the target
      // directory.
      if (!location.endsWith("/")) {
        location += "/";
      }
      File f = new File(location);
      if (!f.isDirectory()) {
        f.mkdirs();
      }
      ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile), BUFFER_SIZE));
      try {
        ZipEntry zipEntry;
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
          String path = location + zipEntry.getName();

          File unzipFile = new File(path);

          // Skip entries whose path would escape the target directory
          if (!unzipFile.getCanonicalPath().startsWith(f.getCanonicalPath() + File.separator)) {
            continue;
          }

          // A file entry creates any missing parent directories first, since an archive may list
          // files without separate directory entries.
          if (zipEntry.isDirectory()) {
            if (!unzipFile.isDirectory()) {
              unzipFile.mkdirs();
            }
          } else {
            File parentFile = unzipFile.getParentFile();
            if (parentFile != null) {
              if (!parentFile.isDirectory()) {
                parentFile.mkdirs();
              }
            }

            // Passing false overwrites any existing file at this path rather than appending to it.
            FileOutputStream fileOutputStream = new FileOutputStream(unzipFile, false);
            BufferedOutputStream bufferOutputStream = new BufferedOutputStream(fileOutputStream, BUFFER_SIZE);
            try {
              // read returns -1 at the end of the current entry, not the end of the archive.
              while ((size = zipInputStream.read(buffer, 0, buffer.length)) != -1) {
                bufferOutputStream.write(buffer, 0, size);
              }

              zipInputStream.closeEntry();
            }
            finally {
              try {
                bufferOutputStream.flush();
              } finally {
                bufferOutputStream.close();
              }
            }
          }
        }

      }
      finally {
        zipInputStream.close();
      }
    }
    catch (Exception e) {
      // Every exception is caught here, so the method returns normally after a failure, and any
      // files already written stay on disk.
      Log.e("FileUtils", "Unzip exception", e);
    }
  }

}

/*
 * Returns a random UUID string that persists for the installation. It is stored in the file
 * "INSTALLATION" under the app's files directory and cached in a static field after the first
 * read.
 */
package redshift.push;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public final class InstallationId
{
  private static String installationId = null;
 
  /**
   * Synchronized so that concurrent first calls cannot create the file twice. Any I/O failure is
   * rethrown wrapped in a RuntimeException.
   */
  public synchronized static String getInstallationId(Context context)
  {
    if(installationId == null)
    {
      File installation = new File(context.getFilesDir(), "INSTALLATION");
      try
      {
        if(!installation.exists())
          writeFile(installation);
        installationId = readFile(installation);
      }
      catch(Exception e)
      {
        throw new RuntimeException(e);
      }
    }
    return installationId;
  }
 
  private static String readFile(File file) throws IOException
  {
    RandomAccessFile f = new RandomAccessFile(file, "r");
    byte[] bytes = new byte[(int)f.length()];
    f.readFully(bytes);
    f.close();
    // Both writing and reading use the platform default charset.
    return new String(bytes);
  }
 
  private static void writeFile(File file) throws IOException
  {
    FileOutputStream out = new FileOutputStream(file);
    String id = UUID.randomUUID().toString();
    out.write(id.getBytes());
    out.close();
  }
}

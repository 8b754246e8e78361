package com.valbedex.arnage.common.library;

import java.io.InputStream;

/**
 * A copy of the core library: its content and its version, null when there is none.
 */
public interface ILibrary {

  InputStream getInputStream() throws Exception;

  String getVersion() throws Exception;

}

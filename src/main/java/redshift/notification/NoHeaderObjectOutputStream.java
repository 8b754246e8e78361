package redshift.notification;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Used to append objects to a file whose serialization stream header is already written.
 */
public class NoHeaderObjectOutputStream extends ObjectOutputStream {
	
	public NoHeaderObjectOutputStream(OutputStream out) throws IOException {
		super(out);
	}
	
	/**
	 * Overriding the base writeStreamHeader() method.
	 * We will write absolutely no Header to our file.
	 */
	@Override
	protected void writeStreamHeader() throws IOException {
	}

}

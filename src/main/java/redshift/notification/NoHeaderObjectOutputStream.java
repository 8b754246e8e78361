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
	 * We will write no Header to our file, only a reset, so that the reader numbers this object's
	 * back-references afresh, as this stream does.
	 */
	@Override
	protected void writeStreamHeader() throws IOException {
		reset();
	}

}

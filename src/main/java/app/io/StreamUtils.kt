/*
 * Copies an input stream to an output stream through one reused buffer until read returns -1, and
 * returns the total bytes written; neither stream is closed.
 */
package app.io

import java.io.InputStream
import java.io.OutputStream

fun InputStream.copyStream(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    val buffer = ByteArray(bufferSize)

    var bytesCopied = 0L
    var bytesRead = read(buffer)
    while (bytesRead >= 0) {
        out.write(buffer, 0, bytesRead)
        bytesCopied += bytesRead
        bytesRead = read(buffer)
    }

    return bytesCopied
}

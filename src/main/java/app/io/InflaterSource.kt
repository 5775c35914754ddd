package app.io

import streams.buffered
import java.io.EOFException
import java.io.IOException
import java.util.zip.DataFormatException
import java.util.zip.Inflater

class InflaterSource internal constructor(
  /** Compressed input. */
  private val bufferedSource: BufferedSource,

  /** Decompression engine. */
  private val inflater: Inflater
) : Source {
  /**
   * When we call Inflater.setInput(), the inflater keeps our byte array until it needs input again.
   * This tracks how many bytes the inflater is currently holding on to.
   */
  private var bytesInBuffer: Int = 0

  private var closed: Boolean = false

  /**
   * Creates an inflater source that takes input from [source].
   */
  constructor(source: Source, inflater: Inflater) : this(source.buffered(), inflater)

  override fun read(sink: Buffer, byteCount: Long): Long {
    while (true) {
      val result = inflateInto(sink, byteCount)
      if (result > 0) return result // Successfully inflated bytes into the sink.

      // Zero bytes together with a finished or dictionary-needing inflater means end of stream.
      if (inflater.finished() || inflater.needsDictionary()) return -1
      // The inflater wants more input, but none is left, so the compressed data is truncated.
      if (bufferedSource.exhausted()) throw EOFException("source exhausted prematurely")
      // The inflater consumed all of the input bytes but that wasn't sufficient to complete
      // decompression. Read more input and try again.
    }
  }

  @Throws(EOFException::class)
  fun inflateInto(sink: Buffer, byteCount: Long): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    check(!closed) { "closed" }
    if (byteCount == 0L) return 0L

    try {
      val tail = sink.writableSegment(1)
      // This writes no further than the end of the tail segment's 8192-byte array. E.g. a limit of
      // 8000 allows at most 192 bytes.
      val toRead = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()

      // Only the head segment is handed over. Later segments are fed on later calls.
      if (inflater.needsInput() && !bufferedSource.exhausted()) {
        val head = bufferedSource.buffer().head!!
        bytesInBuffer = head.limit - head.pos
        inflater.setInput(head.data, head.pos, bytesInBuffer)
      }

      val bytesInflated = inflater.inflate(tail.data, tail.limit, toRead)

      // Skip the input bytes the inflater has consumed.
      if (bytesInBuffer != 0) {
        val bytesRemaining = inflater.remaining
        // E.g. 100 bytes given with 30 remaining means 70 were consumed and are skipped from the
        // source.
        val bytesConsumed = bytesInBuffer - bytesRemaining
        bytesInBuffer -= bytesConsumed
        bufferedSource.skip(bytesConsumed.toLong())
      }

      when {
        bytesInflated > 0 -> {
          tail.limit += bytesInflated
          sink.size += bytesInflated
          return bytesInflated.toLong()
        }
        tail.pos == tail.limit -> {
          // We allocated a tail segment, but didn't end up needing it. Recycle!
          sink.head = tail.pop()
          PageEntry.recycle(tail)
        }
      }

      return 0
    } catch (e: DataFormatException) {
      throw IOException(e)
    }
  }

  override fun timeout(): Timeout = bufferedSource.timeout()

  @Throws(IOException::class)
  override fun close() {
    // Close is idempotent. The inflater is ended before the source is closed.
    if (closed) return
    inflater.end()
    closed = true
    bufferedSource.close()
  }
}

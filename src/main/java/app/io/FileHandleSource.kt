package app.io

import java.io.Closeable
import java.io.RandomAccessFile
import java.nio.channels.FileChannel

class FileHandleSource : FileHandle {
  /**
   * 0 marks a RandomAccessFile and 1 a FileChannel. doClose and FileHandle.size cast the handle by this tag.
   */
  val handleType: Int
  val handle: Closeable

  constructor(readWrite: Boolean, randomAccessFile: RandomAccessFile) : super() {
    this.handleType = 0
    this.handle = randomAccessFile
  }

  constructor(readWrite: Boolean, fileChannel: FileChannel) : super() {
    this.handleType = 1
    this.handle = fileChannel
  }

  override fun doClose() {
    synchronized(this) {
      when (handleType) {
        0 -> (handle as RandomAccessFile).close()
        else -> (handle as FileChannel).close()
      }
    }
  }
}

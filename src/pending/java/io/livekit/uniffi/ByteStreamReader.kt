package io.livekit.uniffi

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class ByteStreamReader :
    Disposable,
    AutoCloseable,
    ByteStreamReaderInterface
{

    constructor(withHandle: UniffiWithHandle, handle: Long) : super() {
        this.handle = handle
        // The clean action holds only the handle, not this object, so the object can still be
        // collected.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    // This constructor can be used to instantiate a fake object. Any attempt to actually
    // use an object constructed this way will fail as there is no connected Rust object.
    constructor(noHandle: NoHandle) : super() {
        this.handle = 0L
        this.cleanable = null
    }

    companion object

    val handle: Long
    val cleanable: UniffiCleaner.Cleanable?

    private val wasDestroyed = AtomicBoolean(false)
    // The counter starts at 1 for the owner's reference; destroy() drops it and each call holds
    // one more while running. The native object is freed only at 0. For example, destroy() during
    // two calls goes 3→2, then the calls end at 1 and 0, and the last one cleans.
    private val callCounter = AtomicLong(1)

    class UniffiCleanAction(private val handle: Long) : Runnable {

        override fun run() {
            // A handle of 0 comes from the NoHandle constructor and has no native object to free.
            if (this.handle == 0.toLong()) {
                return
            } else {
                val status = UniffiRustCallStatus()
                UniffiLib.uniffi_livekit_uniffi_fn_free_bytestreamreader(handle, status)
                    .also { uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status) }
            }
        }
    }

    override fun destroy() {
        // compareAndSet lets only the first destroy() decrement, so repeated calls cannot drop the
        // count below the in-flight calls and free it early.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithHandle(block: (handle: Long) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // A count of 0 means the object is already freed. MAX_VALUE is refused because adding
            // one would wrap negative.
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The block gets a cloned handle, not the stored one.
            return block(this.uniffiCloneHandle())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable?.clean()
            }
        }
    }

    
    override fun info(): ByteStreamInfo {
        return FfiConverterTypeByteStreamInfo.lift(
            callWithHandle {
                val status = UniffiRustCallStatus()
                val value = UniffiLib.uniffi_livekit_uniffi_fn_method_bytestreamreader_info(
                    it,
                    status,
                )
                // The status is checked before lifting, so a failed call throws instead of
                // converting a bad value.
                uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
                value
            }
        )
    }

    
    override suspend fun next()
    : ByteArray? {
        // callWithHandle only guards creating the future, so the count is released before
        // awaiting.
        return uniffiRustCallAsync(
        callWithHandle {
            UniffiLib.uniffi_livekit_uniffi_fn_method_bytestreamreader_next(
                it,
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_livekit_uniffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.ffi_livekit_uniffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.ffi_livekit_uniffi_rust_future_free_rust_buffer(future) },
        // lift function
        { FfiConverterOptionalTypeBytes.lift(it) },
        // Error FFI converter
        DataStreamException.ErrorHandler,
    )
    }

    
    override suspend fun readAll()
    : ByteArray? {
        return uniffiRustCallAsync(
        callWithHandle {
            UniffiLib.uniffi_livekit_uniffi_fn_method_bytestreamreader_read_all(
                it,
            )
        },
        { future, callback, continuation -> UniffiLib.ffi_livekit_uniffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation ->
            // Copy the buffer into the livekit_common buffer type expected by its converter
            val buffer: RustBuffer = UniffiLib.ffi_livekit_uniffi_rust_future_complete_rust_buffer(future, continuation)
            uniffi.livekit_common.RustBuffer.ByValue().apply {
                capacity = buffer.capacity
                len = buffer.len
                data = buffer.data
            }
        },
        { future -> UniffiLib.ffi_livekit_uniffi_rust_future_free_rust_buffer(future) },
        // lift function
        { uniffi.livekit_common.a.a.a(it) as ByteArray },
        // Error FFI converter
        DataStreamException.ErrorHandler,
    )
    }

    

    
    fun uniffiCloneHandle(): Long {
        if (handle == 0.toLong()) {
            throw InternalException("uniffiCloneHandle() called on NoHandle object");
        }
        val status = UniffiRustCallStatus()
        val clonedHandle = UniffiLib.uniffi_livekit_uniffi_fn_clone_bytestreamreader(handle, status)
        uniffiCheckCallStatus(UniffiNullRustCallStatusErrorHandler, status)
        return clonedHandle
    }

    // No primary constructor declared.

}

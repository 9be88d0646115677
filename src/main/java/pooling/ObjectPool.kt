package pooling

typealias ObjectPool = androidx.core.util.Pools.SynchronizedPool<Any>

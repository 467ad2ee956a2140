package com.vk.common.cache

import com.vk.core.util.AppContextHolder
import io.reactivex.Observable
import com.vk.core.serialize.Serializer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/** Lists and objects kept across runs, one file per key in the app's files folder. */
object SerializerCache {
    private fun file(key: String) = File(File(AppContextHolder.context.filesDir, "serializer_cache"), key)

    fun <T> put(key: String, items: List<T>) {
        val f = file(key)
        f.parentFile?.mkdirs()
        ObjectOutputStream(f.outputStream()).use { it.writeObject(ArrayList(items)) }
    }

    fun remove(key: String) {
        file(key).delete()
    }

    /** Emits the stored list, or an empty one when nothing is stored. */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): Observable<List<T>> = Observable.fromCallable {
        val f = file(key)
        if (f.exists()) ObjectInputStream(f.inputStream()).use { it.readObject() as List<T> } else emptyList()
    }

    fun save(key: String, value: Serializable) {
        val f = file(key)
        f.parentFile?.mkdirs()
        ObjectOutputStream(f.outputStream()).use { it.writeObject(value) }
    }

    /** Keeps a stream object as its Serializer bytes (class name first). */
    fun save(key: String, value: Serializer.StreamParcelable) {
        val bytes = ByteArrayOutputStream()
        Serializer(DataOutputStream(bytes)).writeStreamParcelable(value)
        save(key, bytes.toByteArray())
    }

    /** Emits the stored object, or completes empty when nothing is stored. */
    @Suppress("UNCHECKED_CAST")
    fun <T> load(key: String): Observable<T> = Observable.defer {
        val f = file(key)
        if (!f.exists()) return@defer Observable.empty<T>()
        val value = ObjectInputStream(f.inputStream()).use { it.readObject() }
        Observable.just((if (value is ByteArray) Serializer.of(value).readStreamParcelable<Serializer.StreamParcelable>(javaClass.classLoader) else value) as T)
    }
}

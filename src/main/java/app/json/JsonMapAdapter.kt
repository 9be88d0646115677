/*
 * Wraps Moshi's adapter for Any and changes how it reads and writes according to mode. Modes 0, 1
 * and 2 delegate to it while temporarily setting one flag: null serialization on write, leniency
 * on both sides, or fail-on-unknown on read. A finally block restores each flag afterwards. Any
 * other mode handles a single JSON object entry by entry, reads numbers as BigDecimal and drops
 * entries whose value cannot be read or written.
 */
package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.math.BigDecimal
import java.util.Date
import ui.CompatUtils

class JsonMapAdapter private constructor(
  moshi: Moshi,
  val mode: Int
) : JsonAdapter<Any>() {
  val delegate: JsonAdapter<Any>
  val numberAdapter: JsonAdapter<BigDecimal>

  /**
   * The public constructor always picks mode 3, which falls to the entry-by-entry branches; modes
   * 0 to 2 can only be chosen through the private constructor.
   */
  constructor(moshi: Moshi) : this(moshi, 3)

  init {
    delegate = moshi.adapter(Any::class.java)
    numberAdapter = moshi.adapter(BigDecimal::class.java)
  }

  fun isLenient(): Boolean {
    when (mode) {
      0 -> return false
      1 -> return true
      2 -> return false
    }
    return false
  }

  override fun fromJson(reader: JsonReader): Any? {
    when (mode) {
      0 -> return delegate.fromJson(reader)
      1 -> {
        val lenient = reader.isLenient
        reader.setLenient(true)
        try {
          return delegate.fromJson(reader)
        } finally {
          reader.setLenient(lenient)
        }
      }
      2 -> {
        val failOnUnknown = reader.failOnUnknown()
        reader.setFailOnUnknown(true)
        try {
          return delegate.fromJson(reader)
        } finally {
          reader.setFailOnUnknown(failOnUnknown)
        }
      }
      else -> {
        val mostRecentObject: MutableMap<String, Any?> = LinkedHashMap()
        reader.beginObject()
        while (reader.peek() != JsonReader.Token.END_OBJECT) {
          try {
            val name: String = reader.nextName()
            // Reading from a peeked copy leaves the outer reader at the start of the value, so a
            // value that fails halfway is still skipped whole and the loop stays aligned on the
            // next name.
            val valueJson = reader.peekJson()
            val value = if (valueJson.peek() === JsonReader.Token.NUMBER) {
              numberAdapter.fromJson(valueJson)
            } else {
              delegate.fromJson(valueJson)
            }
            // If a name appears twice, the later value replaces the earlier one but keeps the
            // position where the name first appeared.
            mostRecentObject[name] = value
          } catch (e: JsonDataException) {
            // Entries that cannot be read are left out.
          }
          // The value was only peeked; consume it here.
          reader.skipValue()
        }
        reader.endObject()
        return mostRecentObject
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: Any?) {
    when (mode) {
      0 -> {
        val serializeNulls: Boolean = writer.serializeNulls
        writer.serializeNulls = true
        try {
          delegate.toJson(writer, value)
        } finally {
          writer.serializeNulls = serializeNulls
        }
      }
      1 -> {
        val lenient = writer.isLenient
        writer.setLenient(true)
        try {
          delegate.toJson(writer, value)
        } finally {
          writer.setLenient(lenient)
        }
      }
      2 -> delegate.toJson(writer, value)
      else -> {
        // A null value reaches the explicit throw below; a value that is not a map fails this cast
        // with a ClassCastException.
        val valueMap = value as Map<String?, Any?>?
        if (valueMap == null) {
          throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        val resultMap = valueMap.mapValues { entry ->
          when (entry.value) {
            is Date -> CompatUtils.toEpochSeconds(entry.value as Date)
            is Enum<*> -> (entry.value as Enum<*>).name
            else -> entry.value
          }
        }
        writer.beginObject()
        for (entry in resultMap.entries) {
          try {
            // Converting the value first and discarding the result makes an unserializable value
            // throw before its name is written, so no name is left without a value.
            delegate.toJsonValue(entry.value)
            writer.name(entry.key)
            delegate.toJson(writer, entry.value)
          } catch (t: Throwable) {
            // Values that cannot be serialized are left out.
          }
        }
        writer.endObject()
      }
    }
  }

  override fun toString(): String {
    when (mode) {
      0 -> return "$delegate.serializeNulls()"
      1 -> return "$delegate.lenient()"
      2 -> return "$delegate.failOnUnknown()"
    }
    // Modes outside 0 to 2 fall back to the default description.
    return super.toString()
  }
}

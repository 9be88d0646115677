package app.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.math.BigDecimal
import java.util.Date
import java.util.concurrent.TimeUnit.SECONDS
import okio.Buffer
import org.junit.Assert.*
import org.junit.Test

class JsonMapAdapterTest {
  /**
   * Reading the number as a string keeps its scale, so 1.50 stays 1.50 rather than 1.5.
   */
  private val moshi = Moshi.Builder().add(BigDecimal::class.java, object : JsonAdapter<BigDecimal>() {
    override fun fromJson(r: JsonReader) = BigDecimal(r.nextString())
    override fun toJson(w: JsonWriter, v: BigDecimal?) { w.value(v) }
  })
  private val adapter = JsonMapAdapter(moshi.build())

  @Test fun readsAndWritesMaps() {
    // Moshi refuses the repeated key in "c" and the NaN.
    val read = adapter.fromJson("""{"a":1.50,"b":"x","c":{"k":1,"k":2},"d":null}""")
    // An entry Moshi refuses is dropped while the others stay. A JSON null stays as a null value.
    assertEquals(mapOf("a" to BigDecimal("1.50"), "b" to "x", "d" to null), read)
    val map = linkedMapOf("at" to Date(5500), "unit" to SECONDS, "nan" to Double.NaN, "n" to 3)
    // Dates are written as whole seconds, so 5500 ms gives 5. Enums are written by name, and NaN
    // is skipped.
    assertEquals("""{"at":5,"unit":"SECONDS","n":3}""", adapter.toJson(map))
    assertThrows(NullPointerException::class.java) { adapter.toJson(JsonWriter.of(Buffer()), null) }
  }

  @Test fun modesSetAndRestoreOneSetting() {
    val seen = mutableListOf<String>()
    val recording = moshi.add(Any::class.java, object : JsonAdapter<Any>() {
      override fun fromJson(r: JsonReader): Any { seen += "${r.isLenient}/${r.failOnUnknown()}"; return r.nextInt() }
      override fun toJson(w: JsonWriter, v: Any?) { seen += "${w.serializeNulls}/${w.isLenient}"; w.nullValue() }
    }).build()
    // The mode constructor is private, so it is reached by reflection.
    val create = JsonMapAdapter::class.java.getDeclaredConstructor(Moshi::class.java, Int::class.java)
    create.isAccessible = true
    for (mode in 0..2) {
      val a = create.newInstance(recording, mode)
      val r = JsonReader.of(Buffer().writeUtf8("1"))
      val w = JsonWriter.of(Buffer())
      a.fromJson(r)
      a.toJson(w, 1)
      // Each mode changes one setting for the call and puts it back afterward.
      assertFalse(r.isLenient || r.failOnUnknown() || w.serializeNulls || w.isLenient)
      assertEquals(mode == 1, a.isLenient())
    }
    // Per mode: reader lenient/failOnUnknown, writer serializeNulls/lenient.
    assertEquals(listOf("false/false", "true/false", "true/false", "false/true", "false/true", "false/false"), seen)
  }
}

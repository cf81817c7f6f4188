/*
 * A Gson adapter that writes booleans as the strings "true" or "false". On reading, a JSON null
 * gives false and a JSON boolean is taken as it is. Any other token is read as a string that is
 * true only for "1" or "true", so the number 1 reads as true.
 */
package com.ss.android.article.base.feature.feed.model.aweme

import android.text.TextUtils
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class BooleanTypeAdapter : TypeAdapter<Boolean>() {

    @Throws(IOException::class)
    override fun write(jsonWriter: JsonWriter, value: Boolean?) {
        value?.let { jsonWriter.value(value.toString()) } ?: run { jsonWriter.nullValue() }
    }

    @Throws(IOException::class)
    override fun read(jsonReader: JsonReader): Boolean = when (JsonToken.NULL) {
        jsonReader.peek() -> false.apply { jsonReader.nextNull() }
        else ->
            try {
                when (JsonToken.BOOLEAN) {
                    jsonReader.peek() -> jsonReader.nextBoolean()
                    else -> jsonReader.nextString().let { !TextUtils.isEmpty(it) && ("1" == it || "true" == it) }
                }
            } catch (e: Exception) {
                // Read errors are printed and turned into false, so a malformed value does not
                // fail the whole parse.
                e.printStackTrace()
                false
            }
    }
}

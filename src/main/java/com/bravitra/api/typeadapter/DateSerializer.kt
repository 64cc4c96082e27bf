/*
 * Converts java.util.Date to and from JSON for Gson: serialize always writes the first pattern in
 * UTC, while deserialize accepts a number of epoch milliseconds or tries the patterns in turn.
 */
package com.bravitra.api.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates travel as ISO 8601 in UTC (2024-05-01T10:00:00.000Z); dates without time or milliseconds
 * and numbers of epoch milliseconds are read too.
 */
class DateSerializer : JsonSerializer<Date>, JsonDeserializer<Date> {
    /**
     * Order matters: SimpleDateFormat.parse may stop before the end of the text, so the date-only
     * pattern would accept a full timestamp and drop its time if it came earlier.
     */
    private val formats = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd")

    /**
     * A fresh formatter per call, since SimpleDateFormat keeps mutable state between calls.
     */
    private fun format(pattern: String) =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    override fun serialize(src: Date, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        JsonPrimitive(format(formats[0]).format(src))

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Date {
        val primitive = json.asJsonPrimitive
        if (primitive.isNumber) return Date(primitive.asLong)
        formats.forEach { pattern ->
            try {
                return format(pattern).parse(primitive.asString)!!
            } catch (_: ParseException) {
            }
        }
        throw JsonParseException("Not a date: $json")
    }
}

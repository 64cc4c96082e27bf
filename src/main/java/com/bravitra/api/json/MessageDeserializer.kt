/*
 * Turns a JSON object into a Message. The "message" and "code" entries become its two strings.
 * Every other entry becomes a nested Message stored under its key, parsed by a newly built Gson
 * rather than by the context.
 */
package com.bravitra.api.json

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.bravitra.model.marketplace.business.data.Message
import java.lang.reflect.Type

class MessageDeserializer: JsonDeserializer<Message> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Message {
        val kvMap = mutableMapOf<String, Message>()

        var message: String? = null
        var code: String? = null

        val jsonObject: JsonObject = json.asJsonObject
        // Keys are matched without regard to case, so if both "code" and "CODE" are present, the
        // one iterated later wins. An object or null value under either key makes asString throw.
        jsonObject.entrySet().forEach { (key, value) ->
            when {
                key.equals("message", true) ->
                    message = value.asString
                key.equals("code", true) ->
                    code = value.asString
                else ->
                    kvMap[key] = Gson().fromJson(value, Message::class.java)
            }
        }

        return Message(message, code, kvMap)
    }
}

/*
 * Turns a JSON object whose entries sit under "index0", "index1" and so on into a Producer holding
 * a list of ProducerItem. Null input, JSON null, an array or a missing context gives null.
 */
package com.bravitra.api.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.bravitra.model.marketplace.business.data.Producer
import com.bravitra.model.marketplace.business.data.ProducerItem
import java.lang.reflect.Type

class ProducerDeserializer : JsonDeserializer<Producer?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Producer? {
        if (json == null || json.isJsonNull || json.isJsonArray) return null
        context ?: return null
        val jobject = json.asJsonObject
        val items = mutableListOf<ProducerItem>()
        // Items are stored under consecutive "index0", "index1", ... keys
        var i = 0
        // The scan stops at the first missing index, so keys index0 and index2 yield only the
        // first item.
        while (jobject.has("index$i")) {
            val jelem = jobject["index$i"]
            if (jelem.isJsonObject) {
                val item = context.deserialize<ProducerItem>(jelem, ProducerItem::class.java)
                // Entries that are not objects, or whose name is null or blank, are dropped.
                if (item != null && !item.name.isNullOrBlank()) items.add(item)
            }
            i++
        }
        return Producer(items)
    }
}

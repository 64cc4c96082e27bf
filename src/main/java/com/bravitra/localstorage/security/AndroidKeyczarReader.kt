package com.bravitra.localstorage.security

import android.content.res.Resources
import org.keyczar.exceptions.KeyczarException
import org.keyczar.interfaces.KeyczarReader
import java.io.IOException

/**
 * Reads a key set from the app's assets: <folder>/meta and one file per key version (<folder>/1, ...).
 */
class AndroidKeyczarReader(private val resources: Resources, private val folder: String) : KeyczarReader {
    private fun read(name: String): String = try {
        resources.assets.open("$folder/$name").bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        throw KeyczarException("Missing key file $folder/$name", e)
    }

    override fun getMetadata() = read("meta")

    override fun getKey(version: Int) = read(version.toString())
}

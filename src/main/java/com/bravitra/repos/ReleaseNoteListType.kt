/*
 * Captures the generic type List<ReleaseNote> so Gson can deserialize a list of release notes.
 */
package com.bravitra.repos

import com.google.gson.reflect.TypeToken
import com.bravitra.model.iot.ReleaseNote

class ReleaseNoteListType : TypeToken<List<ReleaseNote>>()

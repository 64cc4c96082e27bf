/*
 * Room entity for a recipe release slug and its pop-up flag; new rows start unshown, so getAllNew
 * selects them.
 */
package com.bravitra.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "recipe_release")
class RecipeRelease {

    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    @ColumnInfo(name = "slug")
    var slug: String = ""

    @ColumnInfo(name = "popUpShown")
    var popUpShown: Boolean = false
}

/*
 * Room entity holding one thing name and its host version string per row; both text columns may be
 * null.
 */
package com.bravitra.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "coffee_maker_host_version")
class CoffeeMakerHostVersion {

    /**
     * Room treats a key of 0 as unset and generates one on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    @ColumnInfo(name = "thingName")
    var thingName: String? = null

    @ColumnInfo(name = "hostVersion")
    var hostVersion: String? = null
}

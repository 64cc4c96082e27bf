/*
 * Room data-access interface for the coffee_maker_host_version table: one lookup by thingName plus
 * insert, update and delete, all suspending so callers must run them from a coroutine.
 */
package com.bravitra.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.bravitra.database.entities.CoffeeMakerHostVersion

@Dao
interface CoffeeMakerHostVersionDao {

    /**
     * SQL = is never true against NULL, so a null thingName matches no row.
     */
    @Query("select * from coffee_maker_host_version where thingName = :thingName")
    suspend fun findByThingName(thingName: String?): CoffeeMakerHostVersion

    @Insert
    suspend fun insert(hostVersion: CoffeeMakerHostVersion)

    @Update
    suspend fun update(hostVersion: CoffeeMakerHostVersion)

    @Delete
    suspend fun delete(hostVersion: CoffeeMakerHostVersion)

}

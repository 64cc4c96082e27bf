/*
 * Singleton that passes each suspend call straight through to the host-version DAO. The DAO is
 * fetched from SpinnDatabase when the object first initializes, which reads Db.context, so Db.init
 * must run before any first use or initialization throws.
 */
package com.bravitra.database

import com.bravitra.database.entities.CoffeeMakerHostVersion

object CoffeeMakerHostVersionRepository {
    private val coffeeMakerHostVersionDao = SpinnDatabase.getDatabase(Db.context).coffeeMakerHostVersionDao()

    suspend fun getHostVersion(thingName: String?) = coffeeMakerHostVersionDao.findByThingName(thingName)

    suspend fun insert(hostVersion: CoffeeMakerHostVersion) {
        coffeeMakerHostVersionDao.insert(hostVersion)
    }

    suspend fun delete(hostVersion: CoffeeMakerHostVersion) {
        coffeeMakerHostVersionDao.delete(hostVersion)
    }

    suspend fun update(hostVersion: CoffeeMakerHostVersion) {
        coffeeMakerHostVersionDao.update(hostVersion)
    }
}

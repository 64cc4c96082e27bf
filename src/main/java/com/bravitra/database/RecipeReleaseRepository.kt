/*
 * Singleton that forwards recipe-release reads and writes to its DAO, including marking one slug
 * or every row as shown. The DAO is obtained from SpinnDatabase on first access of the object,
 * which reads Db.context and therefore needs Db.init beforehand.
 */
package com.bravitra.database

import com.bravitra.database.entities.RecipeRelease

object RecipeReleaseRepository {
    private val recipeReleaseDao = SpinnDatabase.getDatabase(Db.context).recipeReleaseDao()

    suspend fun getAllNew() = recipeReleaseDao.getAllNew()

    suspend fun getRecipeRelease(slug: String) = recipeReleaseDao.findBySlug(slug)

    suspend fun insert(recipeRelease: RecipeRelease) {
        recipeReleaseDao.insert(recipeRelease)
    }

    suspend fun delete(recipeRelease: RecipeRelease) {
        recipeReleaseDao.delete(recipeRelease)
    }

    suspend fun update(recipeRelease: RecipeRelease) {
        recipeReleaseDao.update(recipeRelease)
    }

    suspend fun updateAllWithShown() {
        recipeReleaseDao.updateAllWithShown()
    }

    suspend fun updateWithShown(slug: String) {
        recipeReleaseDao.updateWithShown(slug = slug)
    }
}
